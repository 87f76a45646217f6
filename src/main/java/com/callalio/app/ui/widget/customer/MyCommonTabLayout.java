package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.util.AttributeSet;

/** The tab bar of {@link CommonTabLayout} under the name these layouts use. */
public class MyCommonTabLayout extends CommonTabLayout {

    public MyCommonTabLayout(Context context) {
        super(context);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
