/*
 * An auto-complete text field with a clear icon drawn as its right compound drawable. The field
 * listens to its own focus and text changes and shows the icon only while it has focus and holds
 * text. A tap that lands on the icon area empties the field. Hints are wrapped in a span that
 * sizes them like the typed text, both at construction and through the setHint(String) overload.
 */
package com.callalio.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;

import util.StringUtils;

@SuppressLint("AppCompatCustomView")
public class AutoClearEditText extends AutoCompleteTextView implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Kept in step by onFocusChange and updateClearIconVisibility, because onTextChanged needs to
     * know whether the field has focus.
     */
    private boolean hasFocus;
    private Drawable clearIconDrawable;

    public AutoClearEditText(Context context) {
        super(context);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit-text style so the three-argument constructor runs and sets up
        // the clear icon.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 is the right drawable. A right drawable set in XML becomes the icon, and
        // otherwise the theme's ico_close attribute supplies it.
        clearIconDrawable = getCompoundDrawables()[2];
        if (clearIconDrawable == null) {
            clearIconDrawable = DrawableUtils.resolveThemeDrawable(getContext(), R.attr.ico_close);
        }
        // Bounds are required because setCompoundDrawables draws each drawable at its own bounds
        // instead of its intrinsic size.
        clearIconDrawable.setBounds(0, 0, clearIconDrawable.getIntrinsicWidth(), clearIconDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);

        CharSequence hint = getHint();
        if (!StringUtils.isEmpty(hint)) {
            float textSize = getTextSize();
            // The size is given in pixels (dip false), so a 42px text size gives a 42px hint.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) textSize, false);
            SpannableString ss = new SpannableString(hint);// 定义hint的值
            ss.setSpan(absoluteSizeSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setHint(new SpannedString(ss));
        }
    }

    /**
     * With showIcon true, the icon shows only while focused and non-empty. With showIcon false, it
     * is shown whatever the focus or text.
     */
    public void updateClearIconVisibility(View v, boolean hasFocus, boolean showIcon) {
        this.hasFocus = hasFocus;
        boolean visible;
        if (showIcon) {
            if (hasFocus) {
                visible = getText().length() > 0;
            } else {
                visible = false;
            }
        } else {
            visible = true;
        }
        setClearIconVisible(visible);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing without focus leaves the icon hidden.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The current right drawable is checked, so while the icon is hidden it is null and
            // taps there do not clear the field.
            Drawable drawable = getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawable == null) return super.onTouchEvent(event);
            //如果不是按下区域，不再处理
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                setText("");
            }
        }

        // The event is still passed on after clearing, so normal touch handling also runs.
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIconDrawable : null;
        // The left, top and bottom drawables are passed back as they are, and only the right one
        // is swapped.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }


    public void setHint(String hint) {
        // A null or empty hint is ignored, so the previous hint stays. The setHint call below
        // takes a CharSequence and goes to the TextView method, not back into this overload.
        if (!StringUtils.isEmpty(hint)) {
            float textSize = getTextSize();
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) textSize, false);
            SpannableString ss = new SpannableString(hint);// 定义hint的值
            ss.setSpan(absoluteSizeSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setHint(new SpannedString(ss));
        }
    }
}
