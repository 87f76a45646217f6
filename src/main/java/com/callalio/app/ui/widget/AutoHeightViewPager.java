/*
 * A ViewPager whose height follows its content instead of filling its parent. On each measure it
 * uses a stored height for the current page when one is marked as measured. Otherwise it measures
 * every child at its natural height and takes the tallest. The result is forced as an exact height
 * on the pager.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AutoHeightViewPager extends ViewPager {

    private int measuredHeight = 0;
    private int lastPosition = 0;
    private int currentPosition = 0;

    /**
     * Keyed by page position. They are used for currentPosition only when pageMeasured is TRUE and
     * a height is present.
     */
    private HashMap<Integer, Integer> pageHeights = new LinkedHashMap<>();
    private HashMap<Integer, Boolean> pageMeasured = new LinkedHashMap<>();

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int newHeight = 0;

        // A stored height is used when the current page has one; otherwise the children are
        // measured.
        if (Boolean.TRUE.equals(pageMeasured.get(currentPosition)) && pageHeights.get(currentPosition) != null){
            newHeight = pageHeights.get(currentPosition);
        } else {
            // 取所有子页面中的最大高度
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Measuring with an UNSPECIFIED height lets each child report its full natural
                // height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > newHeight) newHeight = h;
            }
            // With no children the loop leaves 0, so the pager then measures to zero height.
            measuredHeight = newHeight;
        }

        // With children of 120px and 300px, newHeight is 300 and the pager is measured exactly
        // 300px tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
    }

}
