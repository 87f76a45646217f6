/*
 * Adds a fixed bottom gap, in pixels, below every RecyclerView item except the adapter's final
 * item.
 */
package com.ixrevan.sns.core.presentation.base.adapter.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /** Adds bottom spacing to every item except the last one. */
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(@NotNull Rect rect, @NotNull View view, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        // Uses adapter positions, so with 3 items positions 0 and 1 get the gap and 2 does not.
        // With no adapter, itemCount is 0 and the comparison is against -1, which a view without
        // an adapter position (NO_POSITION) also matches.
        if (recyclerView.getChildAdapterPosition(view) != itemCount - 1) {
            rect.bottom = this.spacing;
        }
    }
}
