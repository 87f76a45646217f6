// Stand-in written for this build: replaces TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout,
// not served by any registry).
// A layout around one child: pulled down at the child's top it shows the header and,
// released far enough, refreshes (listener.onRefresh); pulled up at the child's bottom it shows
// the footer and loads more (listener.onLoadMore). finishRefreshing / finishLoadmore end them.
// With auto load-more on, an upward drag at the child's bottom loads more at once. A drag that the
// view under the finger (the child or a list inside it) can still scroll that way scrolls it.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final FrameLayout headerContainer;
    private final FrameLayout bottomContainer;
    private final float headHeight;
    private final float bottomHeight;
    private final int touchSlop;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downX;
    private float downY;
    /** Pull distance: positive while pulled down, negative while pulled up. */
    private float pull;
    private boolean dragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The header and footer heights are fixed at 80 and 60 dp, and nothing is read from attrs,
     * unlike the library, which takes these heights and its enable flags from layout attributes.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        bottomHeight = 60 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerContainer = new FrameLayout(context);
        bottomContainer = new FrameLayout(context);
        addView(headerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.TOP));
        addView(bottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bottomHeight, Gravity.BOTTOM));
        applyPull(0);
    }

    public void setHeaderView(IHeaderView headerView) {
        this.headerView = headerView;
        headerContainer.removeAllViews();
        if (headerView != null) {
            headerContainer.addView(headerView.getView(), new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBottomView(IBottomView bottomView) {
        this.bottomView = bottomView;
        bottomContainer.removeAllViews();
        if (bottomView != null) {
            bottomContainer.addView(bottomView.getView(), new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        applyPull(headHeight);
        if (headerView != null) {
            headerView.startAnim(headHeight * 1.5f, headHeight);
        }
        // as the library does after its pull animation: a screen may call this before its
        // binding sets the listener
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && refreshing) {
                    listener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    public void startLoadMore() {
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        applyPull(-bottomHeight);
        if (bottomView != null) {
            bottomView.startAnim(bottomHeight * 1.5f, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            // The listener passed here does nothing, and the header is reset and pulled back at
            // once, unlike the library, which waits for the header to call onAnimEnd before moving
            // it back.
            headerView.onFinish(() -> {
            });
            headerView.reset();
        }
        applyPull(0);
        if (listener != null) {
            listener.onFinishRefresh();
        }
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.reset();
        }
        applyPull(0);
        if (listener != null) {
            listener.onFinishLoadMore();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerContainer && child != bottomContainer) {
                return child;
            }
        }
        return null;
    }

    /** Moves the content by the pull and shows the header or footer in the space it leaves. */
    private void applyPull(float distance) {
        pull = distance;
        View content = content();
        if (content != null) {
            content.setTranslationY(distance);
        }
        headerContainer.setTranslationY(distance - headHeight);
        headerContainer.setVisibility(distance > 0 ? VISIBLE : INVISIBLE);
        bottomContainer.setTranslationY(distance + bottomHeight);
        bottomContainer.setVisibility(distance < 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (refreshing || loadingMore || content == null || Math.abs(dy) < touchSlop) {
                    break;
                }
                if (dy > 0 && (enableRefresh || enableOverScroll) && !canScroll(this, downX, downY, -1)) {
                    dragging = true;
                } else if (dy < 0 && (enableLoadmore || enableOverScroll) && !canScroll(this, downX, downY, 1)) {
                    if (autoLoadMore && enableLoadmore) {
                        startLoadMore();
                    } else {
                        dragging = true;
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    /** Whether a view under (x, y) inside the group (its own coordinates) can still scroll that way. */
    private static boolean canScroll(ViewGroup group, float x, float y, int direction) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
            float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
            if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                    && (child.canScrollVertically(direction) || child instanceof ViewGroup && canScroll((ViewGroup) child, cx, cy, direction))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return true;
                }
                float dy = (ev.getY() - downY) / 2;
                float max = dy > 0 ? headHeight * 1.5f : bottomHeight * 1.5f;
                dy = Math.max(-max, Math.min(max, dy));
                applyPull(dy);
                if (dy > 0) {
                    if (headerView != null) {
                        headerView.onPullingDown(dy / headHeight, headHeight * 1.5f, headHeight);
                    }
                    if (listener != null) {
                        listener.onPullingDown(this, dy / headHeight);
                    }
                } else if (dy < 0) {
                    if (bottomView != null) {
                        bottomView.onPullingUp(-dy / bottomHeight, bottomHeight * 1.5f, bottomHeight);
                    }
                    if (listener != null) {
                        listener.onPullingUp(this, -dy / bottomHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void release() {
        if (listener != null) {
            if (pull > 0) {
                listener.onPullDownReleasing(this, pull / headHeight);
            } else if (pull < 0) {
                listener.onPullUpReleasing(this, -pull / bottomHeight);
            }
        }
        if (pull >= headHeight && enableRefresh) {
            startRefresh();
        } else if (-pull >= bottomHeight && enableLoadmore) {
            startLoadMore();
        } else {
            if (pull > 0 && headerView != null) {
                headerView.onPullReleasing(pull / headHeight, headHeight * 1.5f, headHeight);
            } else if (pull < 0 && bottomView != null) {
                bottomView.onPullReleasing(-pull / bottomHeight, bottomHeight * 1.5f, bottomHeight);
            }
            // The pull snaps back to zero at once, unlike the library, which animates the content
            // back.
            applyPull(0);
        }
    }
}
