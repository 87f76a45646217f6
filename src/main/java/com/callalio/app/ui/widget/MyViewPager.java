/*
 * Each constructor turns swiping on right after the parent constructor, where it starts off, so
 * setCurrentItem also animates page changes.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A {@link NoScrollViewPager} that swipes until setUserInputEnabled(false). */
public class MyViewPager extends NoScrollViewPager {

    public MyViewPager(Context context) {
        super(context);
        setUserInputEnabled(true);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUserInputEnabled(true);
    }
}
