package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker wheel of the filter panels: the scrolling list of {@link RedTimeWheelView} that also
 * tells a listener which item came to rest in the middle row.
 */
public class WheelView extends RedTimeWheelView {

    /** Told the index (0-based, without the blank padding rows) and text of the chosen item. */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private OnWheelViewListener listener;
    private int notifiedIndex = -1;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyIfChanged();
    }

    @Override
    public void setSeletionAndNotice(int position) {
        super.setSeletionAndNotice(position);
        notifiedIndex = -1;
        notifyIfChanged();
    }

    /** Once the wheel rests (the scroll checker has set the middle row), the listener hears of it: a drag that ends on a row scrolls no more. */
    private final Runnable settled = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            if (getScrollY() != lastY) {
                lastY = getScrollY();
                postDelayed(this, 2L * scrollDelay);
            } else {
                lastY = -1;
                notifyIfChanged();
            }
        }
    };

    @Override
    public void checkScrollStopped() {
        super.checkScrollStopped();
        removeCallbacks(settled);
        postDelayed(settled, 2L * scrollDelay);
    }

    private void notifyIfChanged() {
        int index = getSeletedIndex();
        if (listener != null && index != notifiedIndex && index >= 0) {
            notifiedIndex = index;
            listener.onSelected(index, getSeletedItem());
        }
    }
}
