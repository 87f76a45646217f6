/*
 * Drives the decimal-input watchers and CommUtils helpers by setting text on Robolectric EditText
 * fields and reading back what the watchers leave. A watcher stays attached to its field, so later
 * text set on that field passes through it again. Results show that extra digits are cut off
 * rather than rounded.
 */
package com.callalio.app.Utils;

import static org.junit.Assert.assertEquals;

import android.text.TextWatcher;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputTest {

    /**
     * The watcher is attached only when one is given, so a null call reuses the watchers already
     * on the field. setText fires them before the text is read back.
     */
    private static String type(TextWatcher watcher, EditText field, String text) {
        if (watcher != null) {
            field.addTextChangedListener(watcher);
        }
        field.setText(text);
        return field.getText().toString();
    }

    /**
     * Each case that needs a different watcher gets a new field, because the watchers on an old
     * field would still act on its text.
     */
    private static EditText field() { return new EditText(RuntimeEnvironment.getApplication()); }

    @Test
    public void amountWatchersCapDecimalsAndTidyZeros() {
        EditText f = field();
        // The leading zero goes, and the ninth decimal is dropped rather than rounded up:
        // 012.123456789 becomes 12.12345678.
        assertEquals("12.12345678", type(new PrecisionTextWatcher(f), f, "012.123456789"));
        // The watcher from the line above is still attached, so a bare leading point gets a 0 in
        // front.
        assertEquals("0.5", type(null, f, ".5"));
        EditText whole = field();
        // With false the watcher keeps no fraction at all.
        assertEquals("12", type(new PrecisionTextWatcher(whole, false), whole, "12.5"));
        EditText capped = field();
        // With limits of 3 and 2, the whole part keeps its first three digits (123) and the
        // fraction is cut to two (678 becomes 67).
        assertEquals("123.67", type(new AmountInputWatcher(capped, 3, 2), capped, "12345.678"));
    }

    @Test
    public void tradeFieldWatcherCapsDigitsLeadingZeroAndMaximum() {
        EditText f = field();
        DecimalTextWatcher watcher = new DecimalTextWatcher(f, 8, 2, null, null, 0);
        // With 2 decimals, 1.2345 is cut to 1.23.
        assertEquals("1.23", type(watcher, f, "1.2345"));
        assertEquals("12345678", type(null, f, "123456789"));
        assertEquals("0.", type(null, f, "."));
        // "05" becomes "0": after a leading zero the next digit is refused.
        assertEquals("0", type(null, f, "05"));
        // setDecimals changes the scale of the watcher that is already attached; the next text is
        // cut to 4 places.
        watcher.setDecimals(4);
        assertEquals("1.2345", type(null, f, "1.234567"));
        // setMaxValue clamps any larger value to the maximum: 150 becomes 100.
        watcher.setMaxValue(100);
        assertEquals("100", type(null, f, "150"));
    }

    @Test
    public void typedTextIsCutToTheScaleAndRange() {
        EditText f = field();
        // formatDecimalInput writes the cut text into the field itself, so the result is read from
        // the field.
        CommUtils.formatDecimalInput("3.14159", 2, f);
        assertEquals("3.14", f.getText().toString());
        CommUtils.formatDecimalInput(".5", 2, f);
        assertEquals("0.5", f.getText().toString());
        EditText limited = field();
        CommUtils.setInputLimit(limited, 100, 2);
        // A value over the limit is replaced by the limit itself, with no padded decimals; a value
        // within it keeps two decimals, truncated.
        assertEquals("100", type(null, limited, "123.456"));
        assertEquals("12.34", type(null, limited, "12.345"));
    }

    @Test
    public void tradeFieldWatcherCapsTheWholeDigitsOfANumberWithAPoint() {
        EditText f = field();
        DecimalTextWatcher watcher = new DecimalTextWatcher(f, 8, 2, null, null, 0);
        assertEquals("1.5", type(watcher, f, "1.5"));
        // The 8-digit whole-part cap also holds when a point follows: 123456789.5 becomes
        // 12345678.5.
        assertEquals("12345678.5", type(null, f, "123456789.5"));
    }
}
