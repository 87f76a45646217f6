package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout1 extends LinearLayout {
    public MyLinearLayout1(Context context) {
        super(context);
    }

    public MyLinearLayout1(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyLinearLayout1(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Down reaches children, and every later event of the gesture is taken by this layout.
        return motionEvent.getAction() != MotionEvent.ACTION_DOWN;
    }
}
