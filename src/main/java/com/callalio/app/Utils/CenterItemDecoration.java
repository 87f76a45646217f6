/*
 * Works as a LinearSnapHelper that scrolls the snap target until its centre lines up with the
 * centre of the RecyclerView's padded area. The first item, when its decorated start is at 0, and
 * the last item, when its decorated end reaches the padded end, get a distance of 0.
 * attachToRecyclerView must run before any offset is computed, because centerOffset reads
 * positions and the item count through the stored RecyclerView. An OrientationHelper is built once
 * per axis and then reused.
 */
package com.callalio.app.Utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class CenterItemDecoration extends LinearSnapHelper {
    /**
     * Each helper is created on first use from the layout manager passed at that time and is kept
     * for all later calls.
     */
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;
    private RecyclerView recyclerView;

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @Override
    public void attachToRecyclerView(@NonNull RecyclerView parent) throws IllegalStateException {
        // The view is stored before super is called, so centerOffset can reach the adapter once
        // snapping begins.
        recyclerView = parent;
        super.attachToRecyclerView(parent);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 0 holds the x distance and index 1 the y distance; an axis that the layout manager
        // cannot scroll gets 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = centerOffset(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = centerOffset(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * 真正处理偏移的方法
     */
    public int centerOffset(View view, OrientationHelper helper) {
        // These two edge cases return 0 so an item already flush with an edge is not pulled toward
        // the centre. The last-item test needs a non-null adapter.
        if ((helper.getDecoratedStart(view) == 0 && recyclerView.getChildAdapterPosition(view) == 0) || //第一个item
                (helper.getDecoratedEnd(view) == helper.getEndAfterPadding() && recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1)) { //最后一个item
            return 0;
        }
        // Child centre minus padded-area centre: a child from 100 to 300 in an area from 0 to 1080
        // gives 200 - 540 = -340, so the list scrolls 340 pixels back and the child moves right to
        // the centre.
        return helper.getDecoratedStart(view) + (helper.getDecoratedEnd(view) - helper.getDecoratedStart(view)) / 2 - (helper.getStartAfterPadding() + (helper.getEndAfterPadding() - helper.getStartAfterPadding()) / 2);
    }

    /**
     * Offset of the view from the centre along the horizontal axis.
     */
    public int calcCenterOffset(View view, RecyclerView.LayoutManager layoutManager) {
        // The horizontal helper is used whatever the layout manager's orientation.
        return centerOffset(view, getHorizontalHelper(layoutManager));
    }
}
