/*
 * A TwinklingRefreshLayout that acts as a nested scrolling child, so a nested scrolling parent can
 * take part in its scrolls and flings. Every NestedScrollingChild call is forwarded to one
 * NestedScrollingChildHelper built in each constructor. The helper holds the enabled flag and the
 * current parent. Only the two-argument constructor, the one used when inflating from XML, turns
 * nested scrolling on.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingChild;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 支持嵌套滑动的TwinklingRefreshLayout
 */

public class MyRefreshLayout extends TwinklingRefreshLayout implements NestedScrollingChild {

    /**
     * Final and set in every constructor, since each delegating method dereferences it.
     */
    private final NestedScrollingChildHelper scrollingChildHelper;

    public MyRefreshLayout(Context context) {
        super(context);
        this.scrollingChildHelper =  new NestedScrollingChildHelper(this);

    }

    public MyRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scrollingChildHelper =  new NestedScrollingChildHelper(this);
    }

    private NestedScrollingChildHelper getScrollingChildHelper() {
        return scrollingChildHelper;
    }


    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollingChildHelper =  new NestedScrollingChildHelper(this);
        // Must come after the helper is created, because this override writes into the helper; the
        // other constructors leave nested scrolling at the helper's default of disabled.
        setNestedScrollingEnabled(true);
    }

    // 嵌套滑动相关方法均委托给helper处理

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Returns true if the parent consumed the fling.
        return scrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return scrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The parent may fill consumed with the dx and dy it took, and offsetInWindow with how far
        // this view moved; returns true if the parent consumed any of the scroll.
        return scrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return scrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }


    @Override
    public boolean hasNestedScrollingParent() {
        return scrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return scrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean b) {
        scrollingChildHelper.setNestedScrollingEnabled(b);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Finds and records a parent that accepts a scroll along axes; returns false if nested
        // scrolling is disabled or no parent accepts.
        return scrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        scrollingChildHelper.stopNestedScroll();
    }

    public void stopNestedScroll(int type) {
        // type tells the helper which scroll to end, touch or non-touch.
        getScrollingChildHelper().stopNestedScroll(type);
    }
}
