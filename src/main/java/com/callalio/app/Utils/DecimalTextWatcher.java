package com.callalio.app.Utils;

import android.text.Editable;
import android.widget.EditText;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

import app.ui.decimal.DecimalInputWatcher;

/**
 * Decimal input of a contract trade field (quantity, price, trigger, take profit, stop loss):
 * caps integer and decimal digits as {@link DecimalInputWatcher} does. The host screen, its view
 * model and the field id (0 price, 1 quantity, -1 other) are kept for the screen to read; after
 * each edit the futures view model is told which field changed (refreshValue).
 */
public class DecimalTextWatcher extends DecimalInputWatcher {

    public final Object host;
    public final Object viewModel;
    public final int fieldId;
    public final boolean notifyAlternate;

    public DecimalTextWatcher(EditText editText, int integerDigits, int decimalDigits, Object host, Object viewModel, int fieldId) {
        this(editText, integerDigits, decimalDigits, host, viewModel, fieldId, false);
    }

    public DecimalTextWatcher(EditText editText, int integerDigits, int decimalDigits, Object host, Object viewModel, int fieldId, boolean notifyAlternate) {
        super(editText, integerDigits, decimalDigits);
        this.host = host;
        this.viewModel = viewModel;
        this.fieldId = fieldId;
        this.notifyAlternate = notifyAlternate;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (viewModel instanceof DrvTransactionViewModel) {
            ((DrvTransactionViewModel) viewModel).refreshValue(fieldId);
        }
    }

    public void setDecimals(int decimals) {
        setDecimalDigits(decimals);
    }
}
