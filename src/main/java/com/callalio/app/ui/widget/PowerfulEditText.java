package com.callalio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The account and password fields: a {@link ClearEditText}. */
public class PowerfulEditText extends ClearEditText {

    public PowerfulEditText(Context context) {
        super(context);
    }

    public PowerfulEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
