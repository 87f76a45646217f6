/*
 * Draws a horizontal divider over a RecyclerView under each attached child except the last. Each
 * line is inset by start and end margins and drawn with one Paint set up in the constructor from
 * the colour and stroke width.
 */
package com.ixrevan.sns.core.presentation.base.adapter.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public final int color;
    public final float endMargin;

    @NotNull
    public final Paint paint;
    public final float startMargin;
    public final float strokeWidth;

    public DividerDecoration(float startMargin, float endMargin, float strokeWidth, int color) {
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.strokeWidth = strokeWidth;
        this.color = color;
        // The Paint is configured once from the constructor values and reused on every draw.
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        this.paint = paint;
    }

    /** Draws a line under every child except the last one. */
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDrawOver(@NotNull Canvas canvas, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        int childCount = recyclerView.getChildCount();
        int index = 0;
        Iterator<View> it = ViewGroupKt.getChildren(recyclerView).iterator();
        while (it.hasNext()) {
            int nextIndex = index + 1;
            // Throws if the counter has wrapped past Integer.MAX_VALUE instead of continuing with
            // a negative index.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            View view = it.next();
            // The last index means the last attached child view, not the last adapter item. For
            // example, with 5 children on screen, lines go under indices 0 to 3, so the bottom
            // visible row gets no line even when more items follow.
            if (index != childCount - 1) {
                // The line sits at the child's layout bottom and runs from startMargin to the
                // child's right edge minus endMargin. Layout bounds ignore any translation set on
                // the child.
                float bottom = view.getBottom();
                canvas.drawLine(this.startMargin, bottom, view.getRight() - this.endMargin, bottom, this.paint);
            }
            index = nextIndex;
        }
    }
}
