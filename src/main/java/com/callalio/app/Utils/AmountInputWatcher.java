package com.callalio.app.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field a plain decimal number while it is typed: at most decimalDigits after the
 * point and, when given, integerDigits before it; a leading point becomes "0." and a leading zero
 * is not followed by more digits ("05" becomes "5"). Subclasses add their own checks in
 * afterTextChanged after calling super.
 */
public class AmountInputWatcher implements TextWatcher {
    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;
    private boolean updating;

    public AmountInputWatcher(EditText editText, int decimalDigits) {
        this(editText, -1, decimalDigits);
    }

    /** integerDigits below 1 leaves the integer part unlimited. */
    public AmountInputWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = Math.max(decimalDigits, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (updating) {
            return;
        }
        String text = editable.toString();
        String limited = limit(text);
        if (limited.equals(text)) {
            return;
        }
        updating = true;
        try {
            int selection = editText.getSelectionStart() - (text.length() - limited.length());
            editable.replace(0, editable.length(), limited);
            editText.setSelection(Math.max(0, Math.min(selection, editable.length())));
        } finally {
            updating = false;
        }
    }

    private String limit(String text) {
        if (text.isEmpty()) {
            return text;
        }
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        int point = text.indexOf('.');
        String integer = point < 0 ? text : text.substring(0, point);
        String fraction = point < 0 ? null : text.substring(point + 1);
        while (integer.length() > 1 && integer.startsWith("0")) {
            integer = integer.substring(1);
        }
        if (integerDigits > 0 && integer.length() > integerDigits) {
            integer = integer.substring(0, integerDigits);
        }
        if (fraction == null) {
            return integer;
        }
        if (decimalDigits == 0) {
            return integer;
        }
        fraction = fraction.replace(".", "");
        if (fraction.length() > decimalDigits) {
            fraction = fraction.substring(0, decimalDigits);
        }
        return integer + "." + fraction;
    }
}
