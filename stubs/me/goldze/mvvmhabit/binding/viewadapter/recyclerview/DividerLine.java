// Stand-in written for this build: replaces MVVMHabit's DividerLine (me.goldze.mvvmhabit, not
// served by any registry): a thin divider drawn below and/or right of each RecyclerView item.
package me.goldze.mvvmhabit.binding.viewadapter.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerLine extends RecyclerView.ItemDecoration {
    public enum LineDrawMode {
        HORIZONTAL, VERTICAL, BOTH
    }

    private final Paint paint = new Paint();
    private final LineDrawMode mode;
    private int size;

    public DividerLine(Context context) {
        this(context, LineDrawMode.HORIZONTAL);
    }

    public DividerLine(Context context, LineDrawMode mode) {
        this.mode = mode;
        this.size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.LTGRAY);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, mode == LineDrawMode.HORIZONTAL ? 0 : size, mode == LineDrawMode.VERTICAL ? 0 : size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mode != LineDrawMode.VERTICAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
            if (mode != LineDrawMode.HORIZONTAL) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
