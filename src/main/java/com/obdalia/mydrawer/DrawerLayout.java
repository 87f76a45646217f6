/*
 * A vertical drawer container with two children looked up by resource id: a handle and a content
 * view. A ViewDragHelper captures drags on the handle only, and the handle's new top is stored in
 * offsetY. In top mode (direction 3), onLayout shifts both children down by that offset. On
 * release, the handle settles fully open or back at the top padding, and computeScroll drives that
 * animation frame by frame. In bottom mode (direction 2), both children are pinned to the bottom
 * edge.
 */
package com.obdalia.mydrawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.callalio.app.R;

public class DrawerLayout extends ViewGroup {
	// 3: drawer at the top, 2: drawer at the bottom
	public int direction = 3;
	private View handleView;
	private View contentView;
	/**
	 * 内容层高度
	 */
	private int contentHeight;
	private int handleId, contentId;
	private boolean touchEnabled = true;
	/**
	 * Last top reported for the handle while dragging; onLayout adds it to both children's tops in
	 * direction 3.
	 */
	private int offsetY;
	private final ViewDragHelper dragHelper = ViewDragHelper.create(this, 1.f, new DragHelperCallback());

	/**
	 * Fraction of contentHeight dragged, e.g. top 150 with content 300 gives 0.5; onViewReleased
	 * uses it to pick open or closed.
	 */
	private float slideOffset;

	public DrawerLayout(Context context) {
		this(context, null);
	}

	@Override
	public void computeScroll() {
		// continueSettling stays true while a settle animation runs, so posting another frame
		// keeps the animation moving until it ends.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(DrawerLayout.this);
		}
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A missing handle or content id reads as 0 and is rejected below, as is using one id for
		// both children.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyDrawerLayout,
				defStyle, 0);
		int handle = a.getResourceId(R.styleable.MyDrawerLayout_handle, 0);
		if (handle == 0)
			throw new IllegalArgumentException(
					"The handle attribute is required and must refer to a valid child.");
		int content = a.getResourceId(R.styleable.MyDrawerLayout_content, 0);
		if (content == 0)
			throw new IllegalArgumentException(
					"The content attribute is required and must refer to a valid child.");
		if (handle == content)
			throw new IllegalArgumentException(
					"The content and handle attributes must refer to different children.");
		handleId = handle;
		contentId = content;

		direction = a.getInt(R.styleable.MyDrawerLayout_direction, 3);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		// The children exist only after inflation, so the ids from the attributes are resolved
		// here rather than in the constructor.
		handleView = findViewById(handleId);
		contentView = findViewById(contentId);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Drop the current drag once the gesture ends.
		final int action = MotionEventCompat.getActionMasked(ev);
		// Cancelling on up or cancel makes the next gesture start fresh, and returning false lets
		// children still receive the end event.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			dragHelper.cancel();
			return false;
		}
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Cached here because it serves as the drag range, the clamp bound and the fully open
		// distance.
		contentHeight = contentView.getMeasuredHeight();
		switch (direction) {
		case 3: {
			// With offsetY 0 both children sit at the top; after a drag to 120, both are laid out
			// 120 pixels lower.
			contentView.layout(0, offsetY + 0, r,
					offsetY + contentView.getMeasuredHeight());

			handleView.layout(0, offsetY + 0, r,
					offsetY + handleView.getMeasuredHeight());
			break;
		}
		case 2: {
			// Each child is aligned to the bottom edge by its own height; offsetY is not used in
			// this mode.
			int parentBottom = getHeight() - contentView.getMeasuredHeight();
			contentView.layout(0, parentBottom + 0, r,
					parentBottom + contentView.getMeasuredHeight());

			int handleBottom = getHeight() - handleView.getMeasuredHeight();
			handleView.layout(0, handleBottom + 0, r, handleBottom
					+ handleView.getMeasuredHeight());
			break;
		}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(widthMeasureSpec);
		switch (direction) {
		case 3:
		case 2: {
			width = MeasureSpec.getSize(widthMeasureSpec);
			// Content plus handle, e.g. 300 + 60 = 360, which resolveSizeAndState then fits to the
			// height spec.
			height = contentView.getMeasuredHeight()
					+ handleView.getMeasuredHeight();
			break;
		}
		}
		setMeasuredDimension(
				resolveSizeAndState(width, widthMeasureSpec, 0),
				resolveSizeAndState(height, heightMeasureSpec, 0));
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (touchEnabled) {
			dragHelper.processTouchEvent(e);
			// Returning true keeps the rest of the gesture coming here so the helper can track it.
			return true;
		}
		return false;
	}

	public void setOnDrawerStatusListener(
			OnDrawerStatusListener onDrawerStatusListener) {

	}

	public interface OnDrawerStatusListener {

	}

	/**
	 * The drag handler which manages drag callbacks for the handle view.
	 *
	 */
	private class DragHelperCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only capture events dispatched for the handle view.
			return child == handleView;
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return contentHeight;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			int topBound = getPaddingTop();
			int bottomBound = contentView.getHeight();
			// Keeps the top between the top padding and the content height, e.g. with content 300
			// and padding 0, 350 becomes 300 and -20 becomes 0.
			return Math.min(Math.max(top, topBound), bottomBound);
		}

		@Override
		public void onViewPositionChanged(View changedView, int left,
				int top, int dx, int dy) {
			switch (direction) {
			case 3:
			case 2: {
				slideOffset = top / (float) (contentHeight);
				offsetY = top;
				handleView.setPivotY(handleView.getHeight());
				break;
			}
			}
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild,
				float xvel, float yvel) {
			int top = getPaddingTop();
			switch (direction) {
			case 3:
			case 2: {
				// A downward fling, or a release at rest past halfway (yvel 0, slideOffset 0.6),
				// moves the target to padding plus contentHeight; otherwise it stays at the
				// padding.
				if (yvel > 0 || (yvel == 0 && slideOffset > 0.5f)) {
					top += contentHeight;
				}
				if (top == 0) {
					performClickHandle();
				} else {
					performClickHandle();
				}
				// This starts the settle animation, which computeScroll then advances.
				dragHelper.settleCapturedViewAt(0, top);
				break;
			}
			}
			invalidate();
		}
	}

	private void performClickHandle() {

	}
}
