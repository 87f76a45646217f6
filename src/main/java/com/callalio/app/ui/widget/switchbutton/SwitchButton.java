package com.callalio.app.ui.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 开关按钮。切换前先询问 {@link OnBeforeCheckedChangeListener}；{@link #isUserTriggered()} 让
 * 选中监听区分用户点击与代码里的 setChecked。
 */
public class SwitchButton extends SwitchCompat {

    /**
     * 用户切换开关前调用，返回 false 时开关保持原状态
     */
    public interface OnBeforeCheckedChangeListener {
        boolean onBeforeCheckedChanged(SwitchButton button, boolean isChecked);
    }

    private OnBeforeCheckedChangeListener onBeforeCheckedChangeListener;
    private boolean userTriggered;
    private boolean inTouch;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBeforeCheckedChangeListener(OnBeforeCheckedChangeListener listener) {
        this.onBeforeCheckedChangeListener = listener;
    }

    /**
     * 当前的选中变化是否来自用户点击
     */
    public boolean isUserTriggered() {
        return userTriggered;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        inTouch = true;
        try {
            return super.onTouchEvent(event);
        } finally {
            inTouch = false;
        }
    }

    // Dragging the thumb sets the state from inside the touch handling rather than through
    // toggle(); it is asked and marked the same way as a click.
    @Override
    public void setChecked(boolean checked) {
        if (userTriggered || !inTouch || checked == isChecked()) {
            super.setChecked(checked);
            return;
        }
        if (onBeforeCheckedChangeListener != null
                && !onBeforeCheckedChangeListener.onBeforeCheckedChanged(this, checked)) {
            // Vetoed: the thumb goes back to the current state.
            super.setChecked(isChecked());
            return;
        }
        userTriggered = true;
        try {
            super.setChecked(checked);
        } finally {
            userTriggered = false;
        }
    }

    // A click toggles through here; the listener may veto it, and the checked-change callbacks
    // that follow see isUserTriggered() == true.
    @Override
    public void toggle() {
        if (onBeforeCheckedChangeListener != null
                && !onBeforeCheckedChangeListener.onBeforeCheckedChanged(this, !isChecked())) {
            return;
        }
        userTriggered = true;
        try {
            super.toggle();
        } finally {
            userTriggered = false;
        }
    }
}
