/*
 * A ViewPager whose height follows the registered view of the current page instead of its tallest
 * child, and whose swiping can be switched off. Pages are registered by position with putPageView.
 * updateLayoutHeight records the current position and writes the last measured height into the
 * layout params. onMeasure then measures that page's view with no height bound to refresh
 * currentHeight, and measures the pager at exactly that height.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 解决ViewPager的高度问题，
 * 它会取当前显示的view，而不是children中最大的
 *
 */
public class MyAutoHeightViewPager extends ViewPager {
    /**
     * Last measured height of the current page, reused when no view is registered at the position.
     */
    private int currentHeight = 0;

    public MyAutoHeightViewPager(Context context) {
        super(context);
    }



    public MyAutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();
    private int currentPosition;

    public void updateLayoutHeight(int position) {
        currentPosition = position;
        // The map size is compared with the position, so this assumes pages are registered at
        // positions 0 upward without gaps.
        if (pageViews.size() > position) {
            // The cast needs LinearLayout params from the parent; any other params type throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams==null){
                layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,currentHeight);
            }else {
                layoutParams.height =currentHeight;
            }
            // Setting the params again triggers a new layout pass, in which onMeasure recomputes
            // the height.
            setLayoutParams(layoutParams);
        }
    }

    public void putPageView(View view, int position) {
        pageViews.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageViews.size() > currentPosition) {
            View view = pageViews.get(currentPosition);
            if (view == null){
                // No page is registered at this position, so the last known height is kept.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec
                        .EXACTLY));
                return;
            }
            // An UNSPECIFIED height lets the page report its full content height, e.g. 640 px,
            // which then becomes the pager's exact height.
            view.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(0, MeasureSpec
                    .UNSPECIFIED));
            currentHeight = view.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec
                .EXACTLY));

    }

    private boolean scrollable = true;


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            // Returning true swallows the touch, so swiping is blocked.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            // Returning false leaves touches to the children, so taps still work while swiping is
            // off.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollble(boolean can) {
        scrollable = can;
    }
}
