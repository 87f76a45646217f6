/*
 * A ConstraintLayout that stops its parent from intercepting a gesture when it starts, then lets
 * the parent intercept again once a move step is more horizontal than vertical. lastX and lastY
 * carry the previous event's position between calls.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TouchConstraintLayout extends ConstraintLayout {
    /**
     * 上次触摸的X坐标
     */
    private int lastX;
    /**
     * 上次触摸的Y坐标
     */
    private int lastY;
    
    public TouchConstraintLayout(Context context) {
        super(context);
    }
    
    public TouchConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public TouchConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            
            // A DOWN blocks parent interception, so a vertically scrolling parent cannot take the
            // gesture from the start.
            case MotionEvent
               .ACTION_DOWN: {
                //item 触摸事件时，竖向不可滑动
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                
                //X轴上滑动距离
                int xDistance = x - lastX;
                //Y轴上滑动距离
                int yDistance = y - lastY;
                //当X轴上滑动距离大于Y轴上滑动距离认为用户要左右滑动
                if (Math.abs(xDistance) > Math.abs(yDistance)) {
                    // Compared per event, not from the DOWN point: moving from (100, 200) to (110,
                    // 203) gives 10 against 3 and releases the parent; later moves in the gesture
                    // do not block it again.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default: {
            
            }
            break;
        }
        
        // Stored for every action so the next MOVE measures from this event.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }
    
    
}
