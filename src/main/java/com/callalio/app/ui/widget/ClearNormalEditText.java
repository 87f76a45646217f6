/*
 * An EditText that shows a clear icon at its right edge only while it has focus and holds text,
 * and empties itself when that icon is tapped. In initClearIcon the view registers itself as its
 * own focus listener and text watcher. onFocusChange and onTextChanged share the hasFocus flag,
 * and both end in setClearIconVisible, which swaps only the right compound drawable. onTouchEvent
 * checks whether a tap lands in the strip where that drawable sits.
 */
package com.callalio.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.callalio.app.R;

/**
 * 普通输入框
 */

@SuppressLint("AppCompatCustomView")
public class ClearNormalEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Kept even while hidden, so it can be put back into the right drawable slot.
     */
    private Drawable clearIcon;// 清除按钮图标
    private boolean hasFocus;

    public ClearNormalEditText(Context context) {
        super(context);
    }

    public ClearNormalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearNormalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon() {
        // 获取删除图标
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null){
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ico_close);
        }
        // 大小
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // A view holds only one focus listener, so a later setOnFocusChangeListener call replaces
        // this one and the icon stops reacting to focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    // 获得焦点，当text有长度时设置显示，其他任何情况都不显示
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    // 只有输入框有焦点的情况下，文字变化时判断是否显示清除按钮
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // 设置删除图标的显示/隐藏
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Slots 0, 1 and 3 are read back and passed unchanged, so only the right icon changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // 判断是否点击清除按钮
                boolean clearClick = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));
                if (clearClick) {
                    // The empty text reaches onTextChanged, which hides the icon while the view is
                    // focused.
                    this.setText("");  // 执行清除操作
                }
            }
        }
        // The event still goes to super, so cursor placement and focus behave as normal.
        return super.onTouchEvent(event);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
