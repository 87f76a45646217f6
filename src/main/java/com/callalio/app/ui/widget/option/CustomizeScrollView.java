/*
 * Forwards every scroll change to one optional listener, with the new and the previous scroll
 * positions, after the base class has applied it.
 */
package com.callalio.app.ui.widget.option;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 期权列表行的横向滚动容器，滚动时回调 ScrollViewListener，用于多行联动滚动
 */
public class CustomizeScrollView extends HorizontalScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * A single listener; setting another replaces it, and null stops forwarding.
     */
    private ScrollViewListener viewListener;

    public CustomizeScrollView(Context context) {
        super(context);
    }

    public CustomizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewListener(ScrollViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so the listener sees the view already at the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (viewListener != null) {
            viewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
