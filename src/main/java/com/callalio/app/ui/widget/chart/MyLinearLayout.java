package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * Wrapping flow layout. Children are placed left to right with a 5 px gap and start a new row once
 * the running width reaches the available width.
 */
public class MyLinearLayout extends LinearLayout {
    int bottom;
    Hashtable<View, ChildBounds> childBounds = new Hashtable<>();
    int left;
    int right;
    int rowTop;

    private class ChildBounds {
        int bottom;
        int left;
        int right;
        int top;

        private ChildBounds() {
        }
    }

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Left edge of the i-th child in the current row, where i2 is its overall index. For example,
     * with padding 0 and earlier widths of 40 and 60, the third child starts at 40+5+60+5 = 110.
     */
    public int computeChildLeft(int i, int i2) {
        if (i <= 0) {
            return getPaddingLeft();
        }
        return computeChildLeft(i - 1, i2 - 1) + getChildAt(i2 - 1).getMeasuredWidth() + 5;
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        ChildBounds childBounds2;
        int childCount = getChildCount();
        for (int i5 = 0; i5 < childCount; i5++) {
            View childAt = getChildAt(i5);
            // Children not recorded by onMeasure are left where they are; positions are always
            // those from the last measure pass.
            if ((childBounds2 = this.childBounds.get(childAt)) != null) {
                childAt.layout(childBounds2.left, childBounds2.top, childBounds2.right, childBounds2.bottom);
            }
        }
    }

    @Override // android.view.View
    protected void onMeasure(int i, int i2) {
        int size = MeasureSpec.getSize(i);
        int childCount = getChildCount();
        this.bottom = 0;
        this.rowTop = 5;
        this.left = 0;
        this.right = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        for (int i6 = 0; i6 < childCount; i6++) {
            View childAt = getChildAt(i6);
            // Zero specs are UNSPECIFIED, so children take their natural size regardless of this
            // layout's width.
            childAt.measure(0, 0);
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            i4 += measuredWidth;
            ChildBounds childBounds = new ChildBounds();
            this.left = computeChildLeft(i6 - i5, i6);
            this.right = childAt.getMeasuredWidth() + this.left;
            // A child that crosses or touches the width wraps to a new row at x=0. The next row
            // starts 5 px below the previous row's top plus this child's height, not the tallest
            // child's height.
            if (this.right >= size - getPaddingRight()) {
                this.left = 0;
                this.right = 0 + childAt.getMeasuredWidth();
                this.rowTop = i3 + measuredHeight + 5;
                i4 = measuredWidth;
                i5 = i6;
            }
            this.bottom = this.rowTop + childAt.getMeasuredHeight();
            i3 = this.rowTop;
            childBounds.left = this.left;
            // The top edge is shifted 5 px further down while bottom is not, so each child is laid
            // out 5 px shorter than measured.
            childBounds.top = i3 + 5;
            childBounds.right = this.right;
            childBounds.bottom = this.bottom;
            this.childBounds.put(childAt, childBounds);
        }
        // Height is the bottom of the last child, which is 0 when there are no children.
        setMeasuredDimension(size, this.bottom);
    }

    @Override // android.widget.LinearLayout
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LinearLayout.LayoutParams(0, 0);
    }
}
