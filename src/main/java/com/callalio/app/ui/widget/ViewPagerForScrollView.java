package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 自定义ViewPager，在ScrollView中，ViewPager自动调整高度
 */
public class ViewPagerForScrollView extends ViewPager {
    /**
     * 需要测量的子View位置
     */
    private int measureChildIndex;

    /**
     * View高度
     */
    private int measuredHeight =0;

    private boolean scrollable = true;

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height follows the measureChildIndex page measured without a height limit; it measures normally
     * if that child does not exist yet, and measureChildIndex is never changed here so it stays 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(measureChildIndex);
        if (child == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        //计算宽高
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = child.getMeasuredHeight();
        //重新定义宽高
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight = height, MeasureSpec.EXACTLY));
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting leaves every swipe to the children, so paging by drag depends on them
        // not consuming it.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not scrollable, touches are consumed and dropped.
        if (!scrollable) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
