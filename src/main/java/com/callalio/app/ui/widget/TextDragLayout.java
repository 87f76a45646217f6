/*
 * A drawer layout built on BaseDragLayout that dims a background view as it is dragged and
 * forwards open and closed changes to an optional listener. initView looks up the drag content,
 * the background and the scroll view by id. onInterceptTouchEvent then uses the scroll view so
 * that, while the drawer is open, touches on it go to scrolling instead of dragging.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.callalio.app.R;
import com.obdalia.mydrawer.BaseDragLayout;
import theme.ThemeUtils;

public class TextDragLayout extends BaseDragLayout {
    private View bgView, scrollView;
    private int shadowColor, transparentColor;
    private OnStatusChangedListener statusListener;

    public TextDragLayout(Context context) {
        this(context, null);
    }

    public TextDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowColor = ThemeUtils.getAttrColor(context, R.attr.half_black);
        transparentColor = ThemeUtils.getColor(R.color.transparent);
    }

    @Override
    public void initView() {
        // These ids must exist in the inflated layout; onDragPercent uses bgView without a null
        // check.
        setContentView(findViewById(R.id.layout_drag));
        bgView = findViewById(R.id.v_bg);
        scrollView = findViewById(R.id.scrollview);
    }

    @Override
    public void onDragPercent(float percent) {
        // Alpha scales linearly up to half: a percent of 1 gives 0.5, and a percent of 0.4 gives
        // 0.2.
        bgView.setAlpha(percent * 0.5f);
    }

    /**
     * 判断点是否落在View内
     *
     * @param view 待判断的View对象
     * @param x    点的x坐标
     * @param y    点的y坐标
     * @return 如果落在在View所在的矩形, 返回true, 否则返回false
     */
    private boolean isPointInView(View view, float x, float y) {
        // 获取view在屏幕中的位置，x,y代表是view左上角的坐标
        int[] location = new int[2];
        // Screen coordinates are used so the test matches the raw event coordinates passed in;
        // points on both edges count as inside.
        view.getLocationOnScreen(location);

        // 判断点在x轴是否在view内部
        boolean inHor = x >= location[0] && x <= location[0] + view.getWidth();

        // 判断点在y轴是否在view内部
        boolean inVer = y >= location[1] && y <= location[1] + view.getHeight();

        return inHor && inVer;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the drawer is open and the touch lands on the visible scroll view, the drag does not
        // intercept and the scroll view gets the gesture.
        if (isOpen() && scrollView != null && scrollView.getVisibility() == VISIBLE && isPointInView(scrollView, event.getRawX(), event.getRawY())) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    public void onStatusChanged(boolean isOpen) {
        // Optional listener; with none set, the change is ignored.
        if (statusListener != null) {
            statusListener.onStatusChanged(isOpen);
        }
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(boolean isOpen);
    }

    public void setStatusListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }
}
