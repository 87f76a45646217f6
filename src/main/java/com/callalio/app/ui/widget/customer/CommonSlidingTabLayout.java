package com.callalio.app.ui.widget.customer;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** flyco's SlidingTabLayout (tabs bound to a ViewPager) under the name these layouts use. */
public class CommonSlidingTabLayout extends SlidingTabLayout {

    public CommonSlidingTabLayout(Context context) {
        super(context);
    }

    public CommonSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The titles the tabs show, the very list flyco keeps, so a caller can change an entry and
     * then call notifyDataSetChanged. Null until setViewPager has been given titles.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<String> getTitles() {
        try {
            Field field = SlidingTabLayout.class.getDeclaredField("mTitles");
            field.setAccessible(true);
            return (ArrayList<String>) field.get(this);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** True: the indicator keeps its own set width; false: it is as wide as its tab's title. */
    public void setUseIndicatorWidth(boolean use) {
        setIndicatorWidthEqualTitle(!use);
    }
}
