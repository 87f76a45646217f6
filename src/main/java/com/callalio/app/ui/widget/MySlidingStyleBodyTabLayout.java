package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/** flyco's SlidingTabLayout (tabs bound to a ViewPager) under the name these layouts use. */
public class MySlidingStyleBodyTabLayout extends SlidingTabLayout {

    public MySlidingStyleBodyTabLayout(Context context) {
        super(context);
    }

    public MySlidingStyleBodyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlidingStyleBodyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
