/*
 * A search text field that shows a clear icon at its right edge while it has focus and holds text,
 * and empties itself when a tap is released over that icon. The view registers itself as its own
 * focus, key and text listener in init. Those callbacks decide whether the icon is visible through
 * setClearIconVisible, which swaps only the right compound drawable. afterTextChanged keeps
 * activeIcon in step with whether text exists, and onTouchEvent reads activeIcon before it
 * hit-tests a tap against the icon's area at the right end of the view's visible rectangle.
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
import android.widget.EditText;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;

@SuppressLint("AppCompatCustomView")
public class SearchEditText extends EditText implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {
    /**
     * Gates the clear-icon hit test: afterTextChanged sets it to null when the field is empty and
     * to clearIcon otherwise, and onTouchEvent also reassigns it.
     */
    private Drawable activeIcon;
    private boolean hasFocus;
    /**
     * Reused across touch events; holds the view's global visible rectangle with its left edge
     * pulled in to cover only the icon area.
     */
    private Rect clearBounds;
    private int touchX;
    private int touchY;
    private Drawable searchIcon;
    private Drawable clearIcon;
    private Drawable[] originalDrawables;
    private boolean centerHint = true;
    private boolean enterPressed = false;

    public SearchEditText(Context context) {
        this(context, null);
        init();
    }

    private void init() {
        clearIcon = DrawableUtils.resolveThemeDrawable(getContext(), R.attr.ico_close);
        // setCompoundDrawables draws a drawable at whatever bounds it already has, so the bounds
        // are set once here to the intrinsic size; with empty bounds the icon would draw nothing.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        searchIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_search));
        searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());
        // Registering itself means a caller that later sets another focus or key listener replaces
        // these, and the icon then stops following focus.
        setOnKeyListener(this);
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        init();

    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a focused field updates the icon; when unfocused, onFocusChange has already hidden
        // it, so text set from code leaves it hidden.
        if (hasFocus) {
            this.setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after onTextChanged for the same edit, so when setText("") empties the field,
        // activeIcon drops to null.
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
        // The flag is recorded on both down and up events and nothing else reads it here.
        enterPressed = keyCode == KeyEvent.KEYCODE_ENTER;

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
        // Clearing happens on release: the field must have an active icon and a right drawable
        // must be shown. For example, a visible rectangle ending at right 1080, with a 48 px icon
        // and 24 px right padding, gives a hit area from 1008 to 1080, so a release at raw x 1020
        // empties the text.
        if (activeIcon != null && getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
            if (clearBounds == null) {
                clearBounds = new Rect();
            }
            getGlobalVisibleRect(clearBounds);
            clearBounds.left = clearBounds.right - activeIcon.getIntrinsicWidth() - getPaddingRight();
            if (clearBounds.contains(touchX, touchY)) {
                // Setting empty text runs the text callbacks, which hide the icon when focused and
                // set activeIcon to null.
                this.setText("");
            }
        }
        // Any action other than DOWN, including the UP handled above, sets activeIcon to
        // clearIcon; a DOWN over the icon also sets it to clearIcon, and a DOWN elsewhere leaves
        // it unchanged.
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
            activeIcon = clearIcon;
        }
        // The event always reaches EditText handling, so focus and cursor placement still happen
        // on a tap over the icon.
        return super.onTouchEvent(event);
    }

    public void setOnSearchClickListener(SearchEditText.OnSearchClickListener listener) {
    }
    /**
     * Only the right slot changes; the current left, top and bottom drawables are read back and
     * passed through, so drawables set elsewhere in those slots are kept.
     */
    public void setClearIconVisible(boolean visible) {
        Drawable clearDrawable = visible ? clearIcon : null;
        Drawable left = this.getCompoundDrawables()[0];
        Drawable top = this.getCompoundDrawables()[1];
        Drawable right = clearDrawable;
        Drawable bottom = this.getCompoundDrawables()[3];
        this.setCompoundDrawables(left, top, right, bottom);
    }
    public interface OnSearchClickListener {
    }
}
