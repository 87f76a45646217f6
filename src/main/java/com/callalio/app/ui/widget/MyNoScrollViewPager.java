package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The tab-driven pager of {@link NoScrollViewPager} under the name these layouts use. */
public class MyNoScrollViewPager extends NoScrollViewPager {

    public MyNoScrollViewPager(Context context) {
        super(context);
    }

    public MyNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
