/*
 * Places children left to right in rows that wrap, with a 5 px gap, instead of using
 * LinearLayout's own arrangement. onMeasure measures each child at its natural size, works out its
 * bounds and stores them in childBounds; onLayout then places each child from that table. Layout
 * therefore depends on a prior measure pass, and a child with no stored bounds is not laid out.
 * The measured height is the bottom of the last child.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class MyLinearLayout extends LinearLayout {
    /**
     * bottom, left, right and rowTop are working values from the latest onMeasure pass.
     */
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
     * Left edge of the child at indexInRow in the current row, where childIndex is its overall
     * index. For example, with padding 0 and earlier widths of 40 and 60, the third child starts
     * at 40+5+60+5 = 110.
     */
    public int computeChildLeft(int indexInRow, int childIndex) {
        if (indexInRow <= 0) {
            return getPaddingLeft();
        }
        // Recurses back to the row's first child, adding each earlier width plus a 5 px gap;
        // recursion depth equals indexInRow.
        return computeChildLeft(indexInRow - 1, childIndex - 1) + getChildAt(childIndex - 1).getMeasuredWidth() + 5;
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ChildBounds bounds;
        int childCount = getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View childAt = getChildAt(childIndex);
            if ((bounds = this.childBounds.get(childAt)) != null) {
                childAt.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        this.bottom = 0;
        this.rowTop = 5;
        this.left = 0;
        this.right = 0;
        int lastRowTop = 0;
        int rowWidth = 0;
        int rowStartIndex = 0;
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View childAt = getChildAt(childIndex);
            // A spec of 0 means UNSPECIFIED with size 0, so each child takes its natural size.
            childAt.measure(0, 0);
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            rowWidth += measuredWidth;
            ChildBounds childBounds = new ChildBounds();
            this.left = computeChildLeft(childIndex - rowStartIndex, childIndex);
            this.right = childAt.getMeasuredWidth() + this.left;
            // Wraps when the right edge reaches the width minus right padding. The wrapped child
            // starts at x 0, and the new row top is the last row top plus this child's height plus
            // 5. With width 300, left 250 and child width 60, right is 310, so the child moves to
            // 0..60.
            if (this.right >= size - getPaddingRight()) {
                this.left = 0;
                this.right = 0 + childAt.getMeasuredWidth();
                this.rowTop = lastRowTop + measuredHeight + 5;
                rowWidth = measuredWidth;
                rowStartIndex = childIndex;
            }
            this.bottom = this.rowTop + childAt.getMeasuredHeight();
            lastRowTop = this.rowTop;
            childBounds.left = this.left;
            // The top is 5 below rowTop while the bottom is rowTop plus the measured height; with
            // rowTop 5 and height 20, bounds run from 10 to 25.
            childBounds.top = lastRowTop + 5;
            childBounds.right = this.right;
            childBounds.bottom = this.bottom;
            this.childBounds.put(childAt, childBounds);
        }
        // With no children the height is 0.
        setMeasuredDimension(size, this.bottom);
    }

    @Override // android.widget.LinearLayout
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get a width and height of 0.
        return new LinearLayout.LayoutParams(0, 0);
    }
}
