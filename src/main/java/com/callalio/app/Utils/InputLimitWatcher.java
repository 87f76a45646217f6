/*
 * Forwards each TextWatcher callback and every setDecimals call unchanged to a single
 * PercentInputWatcher built around the same EditText, so how the field behaves is decided entirely
 * by that class; the one-argument constructor passes profit true.
 */
package com.callalio.app.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Rate input of a take-profit (profit true) or stop-loss field: two decimals and a trailing "%",
 * as {@link PercentInputWatcher} does.
 */
public class InputLimitWatcher implements TextWatcher {

    private final PercentInputWatcher watcher;

    public InputLimitWatcher(EditText editText) {
        // Without a flag the field is handled as a take-profit field.
        this(editText, true);
    }

    public InputLimitWatcher(EditText editText, boolean profit) {
        watcher = new PercentInputWatcher(editText, profit);
    }

    public void setDecimals(int decimals) {
        watcher.setDecimals(decimals);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        watcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        watcher.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        watcher.afterTextChanged(s);
    }
}
