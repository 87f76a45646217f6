package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.util.AttributeSet;

/** The tab bar of {@link CommonTabLayout} under the name these layouts use. */
public class MyCommonTabLayout1 extends CommonTabLayout {

    public MyCommonTabLayout1(Context context) {
        super(context);
    }

    public MyCommonTabLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCommonTabLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean useIndicatorWidth;

    /**
     * True keeps the indicator at the width the layout sets (tl_indicator_width), which is what
     * the base class draws; the screens call it with true.
     */
    public void setUseIndicatorWidth(boolean useIndicatorWidth) {
        this.useIndicatorWidth = useIndicatorWidth;
    }
}
