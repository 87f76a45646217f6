package com.callalio.app.Utils;

import android.widget.EditText;

import app.ui.decimal.DecimalInputWatcher;

/**
 * Decimal input of an option trade field: caps integer and decimal digits as
 * {@link DecimalInputWatcher} does. The view model and the field id (0 price, 1 quantity,
 * -1 other) are kept for the screen to read.
 */
public class OptionInputWatcher extends DecimalInputWatcher {

    public final Object viewModel;
    public final int fieldId;

    public OptionInputWatcher(EditText editText, int integerDigits, int decimalDigits, Object viewModel, int fieldId) {
        super(editText, integerDigits, decimalDigits);
        this.viewModel = viewModel;
        this.fieldId = fieldId;
    }

    public void setDecimals(int decimals) {
        setDecimalDigits(decimals);
    }
}
