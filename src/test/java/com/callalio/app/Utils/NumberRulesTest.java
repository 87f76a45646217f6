/*
 * Fixes the results of the NumberUtils, NumberFormatUtils, DecimalUtils and DigitalAmountFormatter
 * formatters for text and floating-point input. Most cases truncate toward zero to the given
 * scale, and unparseable text falls back to a zero form rather than throwing. The few methods that
 * round are checked with tie values.
 */
package com.callalio.app.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberRulesTest {

    @Test
    public void pricesAndAmountsAreCutToThePrecisionWithoutRoundingUp() {
        // server text with grouping parses; scaled output truncates and pads
        assertEquals("1234.5000", NumberUtils.formatPrice("1,234.5", 4));
        // Negative values are also cut toward zero: -1.239 becomes -1.23, not -1.24.
        assertEquals("-1.23", NumberUtils.formatDecimal("-1.239", 2));
        assertEquals("0", NumberUtils.formatPrice("abc", 0));
        // Unlike formatPrice and formatDecimal, this method rounds, so 1.235 becomes 1.24.
        assertEquals("1.24", NumberUtils.toScaledStringRounded("1.235", 2));
        assertEquals("1,234,567.89", NumberUtils.formatNumber("1234567.899", 2, true));
        // Grouping is applied and trailing zeros are dropped: 1234567.50 becomes 1,234,567.5.
        assertEquals("1,234,567.5", NumberUtils.formatPrice("1234567.50", true));
        // A small double comes out in plain digits, not in exponent form.
        assertEquals("0.0000001", NumberUtils.formatPrice(1E-7));
        assertEquals("$ 1,234,567.89", NumberUtils.formatBalance("1234567.899", "$", 2, true));
        // amounts without a given precision: at most 8 decimals, zeros dropped
        assertEquals("0.12345678", NumberFormatUtils.format("0.123456789"));
        // a price moved down onto the tick grid
        assertEquals("100.35", DecimalUtils.formatPrice("100.37", "0.05", 2));
    }

    @Test
    public void appFormattersKeepTheirRoundingSignsAndUnits() {
        // fixed: HALF_EVEN; trimmed and max-digits: DOWN; "," grouping on request
        assertEquals("0.12", DigitalAmountFormatter.formatFixed(0.125, 2, false));
        // 0.125 and 0.375 are exact in binary, so the ties show HALF_EVEN: 0.125 becomes 0.12 and
        // 0.375 becomes 0.38.
        assertEquals("0.38", DigitalAmountFormatter.formatFixed(0.375, 2, false));
        assertEquals("1,234.50", DigitalAmountFormatter.formatFixed(1234.5, 2, true));
        assertEquals("1,234.56", DigitalAmountFormatter.formatDownTrimmed(1234.5678, 2, true));
        // Trimmed output does not pad: 1.5 stays 1.5 at a scale of 4.
        assertEquals("1.5", DigitalAmountFormatter.formatDownTrimmed(1.5, 4, false));
        assertEquals("-3.45", DigitalAmountFormatter.signedPlainAmount(-3.456, true, 2));
        // A positive value gets "+" and its trailing zeros trimmed; zero gets no sign.
        assertEquals("+2", DigitalAmountFormatter.signedPlainAmount(2.0, true, 2));
        assertEquals("0", DigitalAmountFormatter.signedPlainAmount(0, true, 2));
        // The ratio is shown times 100: 0.125 becomes +12.5%, -0.5 becomes -50%, and unparseable
        // text gives 0%.
        assertEquals("+12.5%", DigitalAmountFormatter.formatSignedPercent("0.125"));
        assertEquals("-50%", DigitalAmountFormatter.formatSignedPercent("-0.5"));
        assertEquals("0%", DigitalAmountFormatter.formatSignedPercent("x"));
        // The smallest step at the given number of decimals is 10^-3 = 0.001 here, and 1 at zero
        // decimals.
        assertEquals("0.001", DigitalAmountFormatter.minPrecisionString(3));
        assertEquals("1", DigitalAmountFormatter.minPrecisionString(0));
        // A value that is zero at the precision is shown as a dash.
        assertEquals("-", DigitalAmountFormatter.formatOrDash("0.00", 2));
        // 12345 / 1000 = 12.345 is followed by K with no space, while formatSmartNumber puts a
        // space before M.
        assertEquals("12.345K", DigitalAmountFormatter.formatCompact("12345"));
        assertEquals("1.23 M", DigitalAmountFormatter.formatSmartNumber("1234567", 9, 2));
        // The plus sign is followed by a space.
        assertEquals("+ 5", DigitalAmountFormatter.signPrefixed("5"));
    }

    @Test
    public void aFloatAmountIsReadAsTheDecimalItPrints() {
        // 0.29f widened to double is 0.28999999...; the amount is cut to 0.29, not to 0.28
        assertEquals("0.29", NumberUtils.formatDecimal(0.29f, 2));
        // 0.1f also prints as 0.1, not as its widened double value.
        assertEquals("0.1", NumberUtils.format(0.1f));
    }
}
