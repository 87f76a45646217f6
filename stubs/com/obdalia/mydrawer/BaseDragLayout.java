// Stand-in written for this build: replaces the drag-drawer base class of com.obdalia.mydrawer (not
// served by any registry). The content view the subclass names (setContentView, from initView once
// the children are inflated) slides in from the right edge over the rest of the layout: open() and
// close() move it, and while slideable a drag from the right edge or on the content moves it too.
// The subclass hears the open fraction as it moves (onDragPercent, 0 closed .. 1 open) and each
// change of state (onStatusChanged).
package com.obdalia.mydrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public abstract class BaseDragLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private View contentView;
    private boolean slideable = true;
    private boolean open;
    private float percent;

    public BaseDragLayout(Context context) {
        this(context, null);
    }

    public BaseDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
    }

    /** Called once the children are inflated; the subclass names its content view here. */
    protected void initView() {
    }

    /** The content moved; percent is how far open it is, 0 closed .. 1 open. */
    protected void onDragPercent(float percent) {
    }

    /** The drawer became open or closed. */
    protected void onStatusChanged(boolean isOpen) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void setContentView(View view) {
        contentView = view;
        requestLayout();
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        slideTo(true);
    }

    public void close() {
        slideTo(false);
    }

    private void slideTo(boolean toOpen) {
        setOpen(toOpen);
        if (contentView == null || getWidth() == 0) {
            percent = toOpen ? 1f : 0f;
            onDragPercent(percent);
            requestLayout();
            return;
        }
        if (dragHelper.smoothSlideViewTo(contentView, toOpen ? openLeft() : closedLeft(), contentView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void setOpen(boolean isOpen) {
        if (open != isOpen) {
            open = isOpen;
            onStatusChanged(isOpen);
        }
    }

    private int openLeft() {
        return getWidth() - contentView.getWidth();
    }

    private int closedLeft() {
        return getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView != null && contentView.getParent() == this) {
            int target = closedLeft() - Math.round(percent * contentView.getWidth());
            contentView.offsetLeftAndRight(target - contentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return slideable && contentView != null && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideable || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return slideable && child == contentView;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (slideable && contentView != null) {
                dragHelper.captureChildView(contentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(openLeft(), Math.min(left, closedLeft()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int width = changedView.getWidth();
            percent = width == 0 ? 0f : (closedLeft() - left) / (float) width;
            onDragPercent(percent);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean toOpen = xvel < 0 || (xvel == 0 && percent > 0.5f);
            setOpen(toOpen);
            dragHelper.settleCapturedViewAt(toOpen ? openLeft() : closedLeft(), releasedChild.getTop());
            invalidate();
        }
    }
}
