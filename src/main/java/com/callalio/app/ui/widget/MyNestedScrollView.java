/*
 * A NestedScrollView that reports each change of scroll position to one optional listener, set
 * through setOnScrollChanged.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    private ScrollChangedListener scrollListener;

    public MyNestedScrollView(Context context) {
        this(context, null);
    }


    public MyNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Called after super, with the new scroll x and y first and the previous ones after,
            // e.g. (0, 120, 0, 100) for a 20 px scroll down.
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChanged(ScrollChangedListener listener) {
        // Only one listener is held; passing null stops reporting.
        scrollListener = listener;
    }


    public interface ScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
