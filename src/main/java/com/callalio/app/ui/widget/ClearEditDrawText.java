/*
 * Adds nothing to ClearNormalEditText: each constructor passes its arguments straight to the
 * matching parent constructor, so the field behaves exactly like its parent.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 提币页面的输入框，带清除按钮
 */
public class ClearEditDrawText extends ClearNormalEditText {

    public ClearEditDrawText(Context context) {
        super(context);
    }

    public ClearEditDrawText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditDrawText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
