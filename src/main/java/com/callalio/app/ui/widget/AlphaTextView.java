/*
 * A TextView that shows itself at half opacity while disabled and at full opacity while enabled.
 */
package com.callalio.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AlphaTextView extends TextView {
    public AlphaTextView(Context context) {
        super(context);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state is set first, and the alpha is then updated to match it in the same
        // call.
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.5f); // 根据 enabled 设置透明度
    }

    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
