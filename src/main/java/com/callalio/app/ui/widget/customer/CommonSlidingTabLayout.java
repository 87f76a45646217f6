package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/** flyco's SlidingTabLayout (tabs bound to a ViewPager) under the name these layouts use. */
public class CommonSlidingTabLayout extends SlidingTabLayout {

    public CommonSlidingTabLayout(Context context) {
        super(context);
    }

    public CommonSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
