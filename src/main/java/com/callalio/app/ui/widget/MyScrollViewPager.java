package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** ViewPager inside a scrolling page: as tall as its current page, swipeable. */
public class MyScrollViewPager extends ViewPager {

    public MyScrollViewPager(Context context) {
        super(context);
    }

    public MyScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page shown, as the screens report it when the page changes. */
    private int currentPosition;

    /** Records the page shown and measures the pager again for it. */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Children are not kept in page order, so the current page is the child laid out at its
        // offset; before the first layout the tallest child is used.
        int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            tallest = Math.max(tallest, child.getMeasuredHeight());
            if (pageWidth > 0 && Math.abs(child.getLeft() - getPaddingLeft() - currentPosition * pageWidth) < pageWidth / 2) {
                height = child.getMeasuredHeight();
            }
        }
        if (height == 0) {
            height = tallest;
        }
        if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
