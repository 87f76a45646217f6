package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * flyco's CommonTabLayout as the app's layouts use it. With extendIndicatorWidth off (the
 * screens' choice) the indicator keeps a short width under the title instead of spanning the
 * whole tab.
 */
public class CommonTabLayout extends com.flyco.tablayout.CommonTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Per-tab flags the screens set after setTabData (index -> true), e.g. the trade screens' tab
     * that opens another page (copy trading / perpetual) rather than switching content.
     */
    public final HashMap<Integer, Boolean> tabFlags = new HashMap<>();

    /** Indicator width (dp) under the title when it does not span the tab. */
    private static final float TITLE_INDICATOR_WIDTH_DP = 16f;

    /** true: the indicator spans the tab; false: a short one under the title (unless set). */
    public void setExtendIndicatorWidth(boolean extend) {
        if (extend) {
            setIndicatorWidth(-1);
        } else if (getIndicatorWidth() < 0) {
            setIndicatorWidth(TITLE_INDICATOR_WIDTH_DP);
        }
    }
}
