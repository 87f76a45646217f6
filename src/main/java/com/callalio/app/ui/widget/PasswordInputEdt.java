/*
 * Shows up to six characters as a row of outlined boxes drawn over an EditText whose own text,
 * cursor and background are hidden. The constructor caps the length with a LengthFilter and adds a
 * TextWatcher that reports every change and then, at full length, the whole value. onDraw works
 * out the box size and position again on every frame from the view's size and padding, and picks
 * each box's colour from hasError, focus and how many characters are typed. setError changes that
 * flag and redraws.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.callalio.app.R;

/**
 * 验证码/密码分格输入框：6 个格子，每格一个字符，输满时回调 onInputOver
 */
public class PasswordInputEdt extends AppCompatEditText {

    /**
     * onInputChanged fires on every edit, including the one from clearText; in the same callback
     * onInputOver follows it, but only when the text is exactly BOX_COUNT long.
     */
    public interface OnInputListener {
        // 输满 6 位
        void onInputOver(String text);

        // 每次输入变化
        void onInputChanged(String text);
    }

    /**
     * One constant sets the input length limit, the number of boxes drawn and the length that
     * counts as complete, so changing it changes all three together.
     */
    private static final int BOX_COUNT = 6;

    // 是否显示错误状态（红框）
    public boolean hasError;

    /**
     * Holds one listener at a time; setting a new one replaces it, and while it is null edits are
     * drawn but not reported.
     */
    private OnInputListener onInputListener;
    /**
     * The paints and the rect are reused by every onDraw call rather than created each frame.
     */
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public PasswordInputEdt(Context context) {
        this(context, null);
    }

    public PasswordInputEdt(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputEdt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setFilters replaces the whole filter array, so the limit is six whatever maxLength the
        // layout sets.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        // Digits unless the layout asks for another keyboard.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "inputType") == null) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setGravity(Gravity.CENTER_VERTICAL);
        // The caret and the underline are hidden because onDraw marks the next empty box with its
        // outline colour instead.
        setCursorVisible(false);
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        // The box size is capped by the inner height, so this floor keeps the boxes visible; at
        // density 2 it is 96 px.
        setMinHeight((int) (48 * density));
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputListener == null) {
                    return;
                }
                String text = s.toString();
                onInputListener.onInputChanged(text);
                // An equality check is enough because the LengthFilter never lets the text grow
                // past BOX_COUNT.
                if (text.length() == BOX_COUNT) {
                    onInputListener.onInputOver(text);
                }
            }
        });
    }

    /**
     * Despite its name, the listener set here gets both callbacks.
     */
    public void setOnInputOverListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    public String getTextValue() {
        // Returns an empty string instead of null, so onDraw can call length() and charAt() on it
        // directly.
        return getText() == null ? "" : getText().toString();
    }

    public void clearText() {
        // Setting empty text runs afterTextChanged, so the listener hears onInputChanged("") and
        // not onInputOver.
        setText("");
    }

    // true 时格子变红，false 恢复
    public void setError(boolean error) {
        // hasError is also public; writing the field directly skips invalidate, so the boxes keep
        // their old colour until the next redraw.
        hasError = error;
        invalidate();
    }

    // The typed characters are drawn one per box instead of as a plain text line.
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the hint is not drawn either. For example, with an
        // inner width of 600 px at density 2, the gap is 16, size = min((600 - 80) / 6, inner
        // height) = 86.67, and the row fills the width. With an inner height of 60, size is 60 and
        // left = padding + (600 - 360 - 80) / 2 = padding + 80, so the row is centred.
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float size = Math.min((width - gap * (BOX_COUNT - 1)) / BOX_COUNT, getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (width - size * BOX_COUNT - gap * (BOX_COUNT - 1)) / 2;
        // The top is centred in the full height and ignores padding, unlike the size.
        float top = (getHeight() - size) / 2;
        String text = getTextValue();
        // Idle boxes use the hint colour; a value of 0 falls back to gray in the loop.
        int normalColor = getCurrentHintTextColor();
        int errorColor = ContextCompat.getColor(getContext(), R.color.btn_red_normal);
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        // The baseline is centerY - (ascent + descent) / 2; ascent is negative, so this puts the
        // middle of the glyphs at the middle of the box.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < BOX_COUNT; i++) {
            box.set(left, top, left + size, top + size);
            // The error colour overrides everything, including the highlight of the focused box.
            if (hasError) {
                boxPaint.setColor(errorColor);
            } else if (i == text.length() && isFocused()) {
                boxPaint.setColor(getCurrentTextColor());
            } else {
                boxPaint.setColor(normalColor == 0 ? Color.GRAY : normalColor);
            }
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint);
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(),
                        box.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
            }
            left += size + gap;
        }
    }
}
