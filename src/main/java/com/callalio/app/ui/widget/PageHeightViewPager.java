package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

/**
 * ViewPager that records the natural height of each page, by position, every time it lays its
 * pages out. A screen that sizes the pager to the selected page reads {@link #heights}; a page
 * that has not been laid out yet reads 0.
 */
public class PageHeightViewPager extends ViewPager {

    public int[] heights = new int[0];

    public PageHeightViewPager(Context context) {
        super(context);
    }

    public PageHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getAdapter() == null) {
            return;
        }
        int count = getAdapter().getCount();
        if (heights.length < count) {
            heights = Arrays.copyOf(heights, count);
        }
        // Pages are laid out side by side, position p starting at p * (width + page margin).
        int pageWidth = getWidth() + getPageMargin();
        if (pageWidth <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            int position = Math.round((float) child.getLeft() / pageWidth);
            if (position < 0 || position >= heights.length) {
                continue;
            }
            // Measured with no height limit, the page reports the height its content needs.
            child.measure(MeasureSpec.makeMeasureSpec(child.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heights[position] = child.getMeasuredHeight();
        }
    }
}
