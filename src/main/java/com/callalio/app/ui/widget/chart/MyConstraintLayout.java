/*
 * Layout that lets only ACTION_DOWN reach its children and takes every later event of the gesture
 * for itself.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 拦截除了ACTION_DOWN以外的所有touch事件的layout
 */
public class MyConstraintLayout extends ConstraintLayout {
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Letting DOWN through allows a child to start the gesture. Returning true for everything
        // else sends that child ACTION_CANCEL and routes the rest of the gesture to this layout's
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return true;
    }

    public MyConstraintLayout(Context context) {
        super(context);
    }

    public MyConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
