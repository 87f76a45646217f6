/*
 * A search text field with a clear icon at its right edge and an Enter-to-search callback. The
 * view registers itself as its own focus and text listener, and these callbacks show the icon only
 * while the field is focused and non-empty by swapping the right compound drawable. onTouchEvent
 * hit-tests a released tap against the icon's area at the right end of the visible rectangle,
 * empties the text, then notifies the clear listener; activeIcon gates that test. Releasing Enter
 * hides the soft keyboard and calls the search listener.
 */
package com.callalio.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;

@SuppressLint("AppCompatCustomView")
public class SearchLeftEditText extends EditText implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {
    /**
     * Gates the clear-icon hit test; it is null while the field is empty and clearIcon otherwise,
     * kept in step by afterTextChanged and onTouchEvent.
     */
    private Drawable activeIcon;
    private Drawable[] originalDrawables;
    private boolean hasFocus;
    private Drawable searchIcon;
    private Drawable clearIcon;
    private Rect clearBounds;
    private int touchX;
    private int touchY;
    private boolean centerHint = true;
    private boolean enterPressed = false;
    /**
     * Optional; while it is null, Enter gets only the default key handling.
     */
    private SearchLeftEditText.OnSearchClickListener searchClickListener;
    /**
     * Optional; called with this view after a tap on the clear icon has emptied the text.
     */
    private View.OnClickListener clearClickListener;

    public SearchLeftEditText(Context context) {
        this(context, null);
        this.init();
    }

    public SearchLeftEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        this.init();
    }

    public SearchLeftEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        clearIcon = DrawableUtils.resolveThemeDrawable(getContext(), R.attr.ico_close);
        // setCompoundDrawables draws at the drawable's existing bounds, so the intrinsic size is
        // set here once; with empty bounds the icon would draw nothing.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        searchIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_search));
        searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());
        // Registering itself means a caller that sets another key or focus listener replaces
        // these, which turns off Enter handling or focus tracking.
        setOnKeyListener(this);
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a focused field updates the icon; onFocusChange hides it on blur, so text set from
        // code while unfocused leaves it hidden.
        if (hasFocus) {
            this.setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after onTextChanged for the same edit, so clearing the text sets activeIcon to null
        // before the clear listener is called.
        if (this.length() < 1) {
            activeIcon = null;
        } else {
            activeIcon = clearIcon;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            this.setClearIconVisible(getText().length() > 0);
        } else {
            this.setClearIconVisible(false);
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key up matches, so the search callback fires once per press.
        enterPressed = keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
        if (enterPressed && searchClickListener != null) {
            // The keyboard is dismissed before the callback runs; isActive checks that the input
            // method is currently serving a view before asking it to hide.
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            searchClickListener.onSearchClick(v);
        }
        // Returning false lets EditText still process the key after the callback.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (centerHint) {
            super.onDraw(canvas);
        } else {
            if (originalDrawables == null) {
                originalDrawables = getCompoundDrawables();
            }
            // Get the width of the hint text
            float adjustHintWidth = getHint() != null ? getPaint().measureText(getHint().toString()) : 0;
            int xPoint = getCompoundDrawablePadding();
            float finalText = adjustHintWidth + searchIcon.getIntrinsicWidth() + xPoint;
            // Translate the canvas so that hint and icon are centered before the text is drawn
            canvas.translate((getWidth() - finalText - getPaddingLeft() - getPaddingRight()) / 2, 0);
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clearing happens on release, while a right drawable is shown. For example, a visible
        // rectangle ending at right 1080, with a 48 px icon and 24 px right padding, gives a hit
        // area from 1008 to 1080, so a release at raw x 1020 clears.
        if (activeIcon != null && getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
            if (clearBounds == null) {
                clearBounds = new Rect();
            }
            getGlobalVisibleRect(clearBounds);
            clearBounds.left = clearBounds.right - activeIcon.getIntrinsicWidth() - getPaddingRight();
            if (clearBounds.contains(touchX, touchY)) {
                // setText runs the text callbacks first, so the clear listener sees an empty
                // field, with the icon already hidden if the field is focused.
                this.setText("");
                if (clearClickListener != null) {
                    clearClickListener.onClick(this);
                }
            }
        }
        // A DOWN over the icon keeps activeIcon at clearIcon; a DOWN elsewhere leaves it
        // unchanged.
        if (activeIcon != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
            if (clearBounds == null) {
                clearBounds = new Rect();
            }
            getGlobalVisibleRect(clearBounds);
            clearBounds.left = clearBounds.right - activeIcon.getIntrinsicWidth() - getPaddingRight();
            if (clearBounds.contains(touchX, touchY)) {
                activeIcon = clearIcon;
            }
        } else {
            // Every non-DOWN action resets activeIcon from the current text, as afterTextChanged
            // does, so it stays null while the field is empty.
            activeIcon = this.length() < 1 ? null : clearIcon;
        }
        // The event always reaches EditText handling, so focus and cursor placement still happen
        // on an icon tap.
        return super.onTouchEvent(event);
    }

    public void setOnSearchClickListener(SearchLeftEditText.OnSearchClickListener listener) {
        // Replaces any earlier listener; passing null turns Enter-to-search off again.
        searchClickListener = listener;
    }

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    /**
     * Only the right slot changes; the current left, top and bottom drawables are read back and
     * passed through unchanged.
     */
    public void setClearIconVisible(boolean visible) {
        Drawable clearDrawable = visible ? clearIcon : null;
        Drawable left = this.getCompoundDrawables()[0];
        Drawable top = this.getCompoundDrawables()[1];
        Drawable right = clearDrawable;
        Drawable bottom = this.getCompoundDrawables()[3];
        this.setCompoundDrawables(left, top, right, bottom);
    }

    public View.OnClickListener getClearClick() {
        return this.clearClickListener;
    }

    public void setClearClick(View.OnClickListener onClickListener) {
        this.clearClickListener = onClickListener;
    }
}
