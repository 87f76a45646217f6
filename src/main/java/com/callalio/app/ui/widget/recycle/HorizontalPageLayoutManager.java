/*
 * onLayoutChildren computes a fixed frame for every item and stores it in itemFrames, and offsetX
 * holds the horizontal scroll position. fill attaches only the items whose frames meet the window
 * at offsetX. scrollHorizontallyBy clamps offsetX to the range 0 to totalWidth minus one page and
 * then refills. Within a page, items run row by row, and pages sit side by side.
 */
package com.callalio.app.ui.widget.recycle;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向分页布局：每页 rows 行 columns 列，按页从左到右排列，整体横向滚动
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    private final SparseArray<Rect> itemFrames = new SparseArray<>();
    private int offsetX = 0;
    private int totalWidth = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Values below 1 become 1, so the divisions by rows, columns and perPage never divide by
        // zero.
        this.rows = Math.max(rows, 1);
        this.columns = Math.max(columns, 1);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            return;
        }
        // Frames are computed only in the real layout pass; pre-layout leaves the current views as
        // they are.
        if (state.isPreLayout()) {
            return;
        }
        int pageWidth = getUsableWidth();
        int itemWidth = pageWidth / columns;
        int itemHeight = getUsableHeight() / rows;
        int perPage = rows * columns;
        itemFrames.clear();
        for (int i = 0; i < getItemCount(); i++) {
            // e.g. rows 2, columns 3 gives perPage 6; item 8 lands on page 1 at index 2, so left =
            // pageWidth + 2 * itemWidth and top = 0.
            int page = i / perPage;
            int index = i % perPage;
            int left = page * pageWidth + (index % columns) * itemWidth;
            int top = (index / columns) * itemHeight;
            itemFrames.put(i, new Rect(left, top, left + itemWidth, top + itemHeight));
        }
        // Rounds up: 7 items at 6 per page need 2 pages.
        int pages = (getItemCount() + perPage - 1) / perPage;
        totalWidth = pages * pageWidth;
        // Pulls the offset back when the item count has shrunk, so the last page still fills the
        // view.
        offsetX = Math.min(offsetX, Math.max(totalWidth - pageWidth, 0));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(totalWidth - getUsableWidth(), 0);
        // e.g. totalWidth 2000 and width 1000 give a max of 1000; offset 900 plus dx 300 becomes
        // 1000 with 100 consumed, and returning less than dx tells RecyclerView the edge was
        // reached.
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    // Lays out the items whose frame overlaps the visible window; the rest go back to the pool.
    private void fill(RecyclerView.Recycler recycler) {
        // Every view goes to scrap first; getViewForPosition then reuses the scrapped views for
        // positions still visible.
        detachAndScrapAttachedViews(recycler);
        Rect visible = new Rect(offsetX, 0, offsetX + getUsableWidth(), getUsableHeight());
        for (int i = 0; i < getItemCount(); i++) {
            Rect frame = itemFrames.get(i);
            if (frame == null || !Rect.intersects(visible, frame)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            // The used space is the usable size minus the frame size, which leaves exactly the
            // frame for the child to measure into.
            measureChildWithMargins(child, getUsableWidth() - frame.width(), getUsableHeight() - frame.height());
            layoutDecorated(child, frame.left - offsetX + getPaddingLeft(), frame.top + getPaddingTop(),
                    frame.right - offsetX + getPaddingLeft(), frame.bottom + getPaddingTop());
        }
        // Copied, because removeAndRecycleView changes the scrap list while it is being walked.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
