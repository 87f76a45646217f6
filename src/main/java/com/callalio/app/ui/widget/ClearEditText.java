/*
 * The clear icon owns the end compound-drawable slot. The constructor picks the icon, and the
 * focus and text listeners call updateClearIcon to put it in or take it out. onTouchEvent treats
 * an up event over whatever sits in that slot as a tap on the clear button.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Text field with a clear button at its end: the button shows while the field has focus and
 * text, and a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Uses the platform editTextStyle attribute as the default style, as the framework
        // EditText does, so the field keeps the standard look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable[] drawables = getCompoundDrawablesRelative();
        // An end drawable set in the layout is reused as the clear icon; otherwise the platform
        // close icon is used.
        clearIcon = drawables[2] != null ? drawables[2]
                : ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            // Relative compound drawables are drawn at their bounds, so without this call the icon
            // would have zero size.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // An unfocused field starts with the end slot empty, which also hides a layout-supplied
        // end icon until focus and text arrive.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawablesRelative();
        // The start, top and bottom drawables are kept; only the end slot changes.
        setCompoundDrawablesRelative(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            int width = end.getBounds().width();
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // The hit area is the icon's width inside the end padding, on the left edge in
            // right-to-left layouts; for example, a width of 400, end padding 20 and a 48-pixel
            // icon clear on x > 332.
            boolean onIcon = rtl ? event.getX() < getPaddingStart() + width
                    : event.getX() > getWidth() - getPaddingEnd() - width;
            if (onIcon) {
                // Returning here consumes the up event, so the parent's handling of it does not
                // run.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
