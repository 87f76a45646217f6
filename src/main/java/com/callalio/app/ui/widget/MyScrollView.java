/*
 * A ScrollView with an optional height cap and a scroll callback. setMaxHeight stores the cap and
 * requests a layout. onMeasure clamps the parent's height spec to the cap, and onScrollChanged
 * forwards each change of position to the listener.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private ScrollChangedListener scrollListener;
    /**
     * Integer.MAX_VALUE means no cap; any smaller value turns the cap on.
     */
    private int maxHeight = Integer.MAX_VALUE;

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MyScrollView(Context context) {
        super(context);
    }


    public interface ScrollChangedListener {
        void onScrolled(MyScrollView v, int l, int t, int oldl, int oldt);
    }


    public void setMaxHeight(int h) {
        maxHeight = h;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent spec is kept unless its size exceeds the limit, or it is UNSPECIFIED while a
        // limit is set; then the view is measured AT_MOST the limit.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSize > maxHeight || (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && maxHeight != Integer.MAX_VALUE)) {
            // A parent spec of EXACTLY 800 with a cap of 500 becomes AT_MOST 500, while EXACTLY
            // 300 is kept because 300 is under the cap.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes itself first so one listener can serve several views.
        if (scrollListener != null)
            scrollListener.onScrolled(this, l, t, oldl, oldt);
    }

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollListener = listener;
    }
}
