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
}
