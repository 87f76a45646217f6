/*
 * A RecyclerView whose flings stop on a single item through a PagerSnapHelper, with the snapped
 * item's adapter position kept as currentPage. When scrolling goes idle, onScrollStateChanged
 * reads the snapped item and calls the listener only if the page changed; refreshPages applies
 * currentPage again after the adapter's data changes.
 */
package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按页滑动的 RecyclerView：每次滑动停在整项上，停下时回调当前页
 */
public class RecyclerPagerView extends RecyclerView {

    public interface OnPageChangeListener {
        void onPageChanged(int index);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnPageChangeListener onPageChangeListener;
    /**
     * This starts at 0, so settling on the first item after setup calls no listener.
     */
    private int currentPage = 0;

    public RecyclerPagerView(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    // After the list is replaced, keeps the current page if it still exists, else goes back to the
    // first page.
    public void refreshPages() {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        // A page that no longer exists resets to 0; for example, currentPage 4 with 3 items
        // becomes 0.
        if (currentPage >= count) {
            currentPage = 0;
        }
        // With an empty list or no adapter, currentPage ends at 0 and no scroll happens.
        if (count > 0) {
            // scrollToPosition jumps to the page without an animation.
            scrollToPosition(currentPage);
        }
    }

    // When a swipe settles, the snapped item is the current page; the listener hears only real
    // page changes.
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state is handled, so the page is read once, after the snap has finished.
        if (state != SCROLL_STATE_IDLE || getLayoutManager() == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(getLayoutManager());
        if (snapView == null) {
            return;
        }
        int page = getLayoutManager().getPosition(snapView);
        // NO_POSITION is skipped, and an unchanged page does not call the listener again.
        if (page != NO_POSITION && page != currentPage) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page);
            }
        }
    }
}
