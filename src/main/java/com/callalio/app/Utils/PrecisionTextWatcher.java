package com.callalio.app.Utils;

import android.widget.EditText;

/**
 * A decimal input with a fixed precision: prices with up to 8 decimals, or, with decimals false,
 * a whole number (a percentage).
 */
public class PrecisionTextWatcher extends AmountInputWatcher {

    public PrecisionTextWatcher(EditText editText) {
        this(editText, true);
    }

    public PrecisionTextWatcher(EditText editText, boolean decimals) {
        super(editText, decimals ? 8 : 0);
    }
}
