/*
 * Keeps the text of an EditText to a decimal number with at most integerDigits digits before the
 * point and decimalDigits after it, by rewriting the Editable in place after each change.
 * afterTextChanged trims extra fraction and integer digits, turns a bare point into "0.", cuts a
 * leading zero, caps the value at maxValue, then notifies the SpotTradeViewModel with callbackId
 * and puts the cursor back. The updating flag guards against re-entry, because every replace on
 * the Editable fires the watcher again.
 */
package app.ui.decimal;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import app.trade2.SpotTradeViewModel;

import com.callalio.app.Utils.DigitalAmountFormatter;

public class DecimalInputWatcher implements TextWatcher {

    private int integerDigits;
    private int decimalDigits;
    /**
     * The value -1 means no upper limit, so setMaxValue(-1) turns the cap off.
     */
    private double maxValue = -1;
    private EditText editText;
    /**
     * Set while afterTextChanged edits the text, so the nested calls caused by its own replace and
     * append return at once.
     */
    private boolean updating = false;
    private SpotTradeViewModel callback;
    private int callbackId;
    /**
     * Picks the view model method that gets change notices: onPercentChanged when true,
     * refreshValues otherwise.
     */
    private boolean notifyAlternate = false;

    public DecimalInputWatcher(EditText editText, int integerDigits, int decimalDigits) {
        super();
        this.editText = editText;
        // Zero or negative integerDigits throws, while a negative decimalDigits is clamped to 0.
        if (integerDigits <= 0) {
            throw new RuntimeException("integerDigits must > 0");
        }

        if (decimalDigits < 0) {
            decimalDigits = 0;
        }
        this.decimalDigits = decimalDigits;
        this.integerDigits = integerDigits;
    }

    /**
     * Takes effect on the next edit, since the length filters and the truncation read this field
     * each time.
     */
    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (updating) {
            return;
        }
        updating = true;
        try {
            String text = s.toString();
            // Read before any rewrite so the cursor can be restored once the text has been
            // shortened.
            int selectionStart = editText.getSelectionStart();
            // Blank input skips every check but still notifies the callback.
            if (text.trim().isEmpty()) {
                if (callback != null) {
                    if (notifyAlternate) {
                        callback.onPercentChanged(callbackId);
                    } else {
                        callback.refreshValues(callbackId);
                    }
                }
                return;
            }

            if (text.contains(".")) {
                if (integerDigits > 0) {
                    // The filter allows the integer digits, the point and the fraction digits, so
                    // 8 and 2 give 11 characters.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(integerDigits + decimalDigits + 1)});
                }
                // With decimalDigits 2, "1.2345" has its point at 1 and 4 fraction digits, so it
                // is cut to "1.23".
                if ((text.length() - 1 - text.indexOf(".")) > decimalDigits) {
                    text = text.substring(0,
                            text.indexOf(".") + decimalDigits + 1);
                    s.replace(0, s.length(), text.trim());
                }
                // The point's index equals the count of integer digits; with integerDigits 3,
                // "12345.6" keeps "123" and appends ".6".
                if (text.indexOf(".") > integerDigits) {
                    text = text.substring(0, integerDigits) + text.substring(text.indexOf("."));
                    s.replace(0, s.length(), text.trim());
                }
            } else {
                if (integerDigits > 0) {
                    // One slot beyond integerDigits is allowed so a point can still be typed; with
                    // 3, typing "1234" is cut back to "123".
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(integerDigits + 1)});

                    if (text.length() > integerDigits) {
                        text = text.substring(0, integerDigits);
                        s.replace(0, s.length(), text.trim());
                    }
                }

            }
            if (text.trim().equals(".")) {
                text = "0" + text;
                s.replace(0, s.length(), text.trim());
            }

            // A leading zero may only be followed by the decimal point
            if (text.startsWith("0") && text.trim().length() > 1) {
                // "05" or "012" is replaced with "0", while "0.5" is kept.
                if (!text.substring(1, 2).equals(".")) {
                    s.replace(0, s.length(), "0");
                }
            }
            try {
                // Any exception while parsing, such as unparseable text, leaves the text as it is;
                // otherwise an over-limit value is replaced by maxValue formatted to
                // decimalDigits.
                if (maxValue != -1 && DigitalAmountFormatter.parseDecimal(s.toString()) > maxValue) {
                    s.clear();
                    s.append(DigitalAmountFormatter.formatDownMaxDigits(maxValue, decimalDigits));
                }
            } catch (Exception ignored) {

            }

            if (callback != null) {
                if (notifyAlternate) {
                    callback.onPercentChanged(callbackId);
                } else {
                    callback.refreshValues(callbackId);
                }
            }
            // getSelectionStart gives -1 with no selection, and the old position may lie past the
            // end of text that was shortened.
            if (selectionStart >= 0) {
                if (selectionStart <= editText.getText().length()) {
                    editText.setSelection(selectionStart);
                }
            }
        } finally {
            updating = false;
        }
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public DecimalInputWatcher(EditText editText, int integerDigits, int decimalDigits, SpotTradeViewModel callback, int callbackId) {
        // Defaults notifyAlternate to false, so notices go to refreshValues.
        this(editText, integerDigits, decimalDigits, callback, callbackId, false);
    }

    public DecimalInputWatcher(EditText editText, int integerDigits, int decimalDigits, SpotTradeViewModel callback, int callbackId, boolean notifyAlternate) {
        this(editText, integerDigits, decimalDigits);
        this.callback = callback;
        this.callbackId = callbackId;
        this.notifyAlternate = notifyAlternate;
    }
}
