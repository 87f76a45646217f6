/*
 * A LinearLayout that appends a list of views in one batch with a single layout request.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.List;

public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public MyLinearLayout(Context context) {
        this(context, null);
    }

    public MyLinearLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void addViews(List<View> goodsLl) {
        for (View view : goodsLl) {
            // Index -1 appends; with preventRequestLayout set to true no layout is requested per
            // view, and each view must not already have a parent.
            addViewInLayout(view, -1, view.getLayoutParams(), true);
        }
        // One layout and redraw for the whole batch replace the per-view requests skipped above.
        requestLayout();
        invalidate();
    }
}
