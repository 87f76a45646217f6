/*
 * A pass-through layer. Almost every method hands its value straight to NumberUtils or
 * NumberFormatUtils and returns that result, so many names share one implementation, and changing
 * a target method changes every name routed to it. Only two methods compute here. formatPrice with
 * a step moves a price down onto the tick grid before fixing its decimals, and scale multiplies
 * two decimal texts and rounds the product. No state is kept, and every method is static and
 * independent of call order.
 */
package com.callalio.app.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal display helpers of the futures and earn screens. The same formats as
 * {@link NumberFormatUtils} (and the arithmetic of {@link NumberUtils}) under the names these
 * screens call; nothing is computed here twice.
 */
public class DecimalUtils {

    // ---- clean-up and parsing

    public static String normalize(Object value) {
        // Six clean-up names (normalize, normalizeNumber, normalizePrice, removeComma, unformat,
        // stripFormat) all resolve to NumberUtils.normalize, so they return identical text for the
        // same input.
        return NumberUtils.normalize(value);
    }

    public static String normalizeNumber(Object value) {
        return NumberUtils.normalize(value);
    }

    public static String normalizePrice(Object value) {
        return NumberUtils.normalize(value);
    }

    public static String removeComma(Object value) {
        return NumberUtils.normalize(value);
    }

    public static String unformat(Object value) {
        return NumberUtils.normalize(value);
    }

    public static String stripFormat(Object value) {
        return NumberUtils.normalize(value);
    }

    public static double toDouble(Object value) {
        return NumberUtils.toDouble(value);
    }

    // ---- without a scale

    public static String format(Object value) {
        return NumberFormatUtils.format(value);
    }

    public static String formatDisplay(Object value) {
        return NumberFormatUtils.formatDisplay(value);
    }

    public static String formatAmount(Object value) {
        return NumberFormatUtils.formatAmount(value);
    }

    public static String formatValue(Object value) {
        return NumberFormatUtils.formatValue(value);
    }

    public static String formatPrice(Object value) {
        return NumberFormatUtils.formatPrice(value);
    }

    public static String formatNumber(Object value) {
        return NumberFormatUtils.formatNumber(value);
    }

    public static String formatPlain(Object value) {
        return NumberFormatUtils.formatPlain(value);
    }

    public static String formatInput(Object value) {
        // Maps to formatInputAmount, a different NumberFormatUtils method from the one
        // formatAmount uses.
        return NumberFormatUtils.formatInputAmount(value);
    }

    public static String formatBalance(Object value) {
        // Balances share formatAmount with formatAmount(Object), so changing that target changes
        // both.
        return NumberFormatUtils.formatAmount(value);
    }

    public static String formatDouble(Object value) {
        // Same target as format(Object), so formatDouble and format give the same text.
        return NumberFormatUtils.format(value);
    }

    public static String toPlain(Object value) {
        return NumberFormatUtils.toPlain(value);
    }

    public static String toPlainString(Object value) {
        return NumberFormatUtils.toPlainString(value);
    }

    public static String toPlainText(Object value) {
        // Goes to toPlain, while toPlainString goes to the separate
        // NumberFormatUtils.toPlainString.
        return NumberFormatUtils.toPlain(value);
    }

    public static String trimZeros(Object value) {
        return NumberFormatUtils.trimZeros(value);
    }

    public static String trimTrailingZeros(Object value) {
        // The same call as trimZeros.
        return NumberFormatUtils.trimZeros(value);
    }

    public static String formatThousands(Object value) {
        return NumberFormatUtils.formatThousands(value);
    }

    public static String formatPercent(Object value) {
        return NumberFormatUtils.formatPercent(value);
    }

    public static String toPercent(Object value) {
        // The same call as formatPercent.
        return NumberFormatUtils.formatPercent(value);
    }

    // ---- with a scale (truncated)

    public static String format(Object value, int scale) {
        return NumberFormatUtils.format(value, scale);
    }

    public static String formatAmount(Object value, int scale) {
        return NumberFormatUtils.formatAmount(value, scale);
    }

    public static String formatAmount(Object value, int scale, boolean grouping) {
        return NumberFormatUtils.formatAmount(value, scale, grouping);
    }

    public static String formatDecimal(Object value, int scale) {
        return NumberFormatUtils.formatDecimal(value, scale);
    }

    public static String formatScale(Object value, int scale) {
        return NumberFormatUtils.formatScale(value, scale);
    }

    public static String formatNumber(Object value, int scale) {
        return NumberFormatUtils.formatNumber(value, scale);
    }

    public static String formatPlain(Object value, int scale) {
        // Without grouping, formatPlain with a scale is format(value, scale), while the
        // three-argument form below goes to formatAmount instead.
        return NumberFormatUtils.format(value, scale);
    }

    public static String formatPlain(Object value, int scale, boolean grouping) {
        return NumberFormatUtils.formatAmount(value, scale, grouping);
    }

    public static String formatDouble(Object value, int scale, boolean grouping) {
        // Same target as formatPlain and formatAmount with grouping.
        return NumberFormatUtils.formatAmount(value, scale, grouping);
    }

    public static String formatFixed(Object value, int scale) {
        return NumberFormatUtils.formatFixed(value, scale);
    }

    public static String formatScaled(Object value, int scale) {
        return NumberFormatUtils.formatScaled(value, scale);
    }

    public static String keepDecimals(Object value, int scale) {
        // The same call as format(value, scale).
        return NumberFormatUtils.format(value, scale);
    }

    public static String formatWithScale(Object value, int scale) {
        // Goes to formatSignedValue, a different method from format(value, scale).
        return NumberFormatUtils.formatSignedValue(value, scale);
    }

    /** At most scale decimals, truncated, trailing zeros dropped. */
    public static String formatTrimmed(Object value, int scale) {
        return NumberFormatUtils.formatWithMaxDigits(value, scale);
    }

    /** Grouped, trailing zeros dropped, when grouping is true. */
    public static String formatValue(Object value, boolean grouping) {
        return NumberFormatUtils.formatValue(value, grouping);
    }

    public static String round(Object value, int scale) {
        // Two-argument round uses formatRounded, while the three-argument round below takes an
        // explicit RoundingMode and goes to format instead.
        return NumberFormatUtils.formatRounded(value, scale);
    }

    // ---- with a rounding

    public static String format(Object value, int scale, RoundingMode mode) {
        // All five RoundingMode variants (format, round, formatRounded, formatWithMode,
        // formatRounding) resolve to this one call.
        return NumberFormatUtils.format(value, scale, mode);
    }

    public static String round(Object value, int scale, RoundingMode mode) {
        return NumberFormatUtils.format(value, scale, mode);
    }

    public static String formatRounded(Object value, int scale, RoundingMode mode) {
        return NumberFormatUtils.format(value, scale, mode);
    }

    public static String formatWithMode(Object value, int scale, RoundingMode mode) {
        return NumberFormatUtils.format(value, scale, mode);
    }

    public static String formatRounding(Object value, int scale, RoundingMode mode) {
        return NumberFormatUtils.format(value, scale, mode);
    }

    /** A price moved onto the price step grid (truncated), shown with the price decimals. */
    public static String formatPrice(Object value, Object step, int scale) {
        BigDecimal price = NumberUtils.toBigDecimal(value);
        BigDecimal tick = NumberUtils.toBigDecimal(step);
        if (tick.signum() > 0) {
            // Divides to a whole number of ticks, truncating toward zero, then multiplies back:
            // value 123.457 with step 0.05 gives 2469.14, then 2469 ticks, then 123.45. A zero or
            // negative step skips this, and the value is only cut to scale.
            price = price.divide(tick, 0, RoundingMode.DOWN).multiply(tick);
        }
        // Fixing the decimals also truncates, so neither step rounds a price up.
        return NumberUtils.fixed(price, scale, RoundingMode.DOWN);
    }

    // ---- with a unit

    /** The amount of currency in the chosen fiat currency ("≈ symbol x" when approx). */
    public static String formatAmount(Object value, String currency, boolean approx) {
        // formatAmount with a currency and formatAsset are the same call to formatCurrency.
        return NumberFormatUtils.formatCurrency(value, currency, approx);
    }

    public static String formatAsset(Object value, String currency, boolean approx) {
        return NumberFormatUtils.formatCurrency(value, currency, approx);
    }

    /** Price of a coin quoted in unit, at its precision. */
    public static String formatCoin(Object value, String unit, int scale) {
        return NumberFormatUtils.formatPrice(value, unit, scale);
    }

    public static String formatValue(Object value, String unit, Object desUnit, int scale) {
        // Five names (formatValue, formatValuation, toFiat, formatFiatPrice, formatFiat) resolve
        // to approxCurrency with the same arguments.
        return NumberFormatUtils.approxCurrency(value, unit, desUnit, scale);
    }

    public static String formatValuation(Object value, String unit, Object desUnit, int scale) {
        return NumberFormatUtils.approxCurrency(value, unit, desUnit, scale);
    }

    public static String toFiat(Object value, String unit, Object desUnit, int scale) {
        return NumberFormatUtils.approxCurrency(value, unit, desUnit, scale);
    }

    public static String formatFiatPrice(Object value, String unit, Object desUnit, int scale) {
        return NumberFormatUtils.approxCurrency(value, unit, desUnit, scale);
    }

    public static String formatFiat(Object value, String unit, Object desUnit, int scale) {
        return NumberFormatUtils.approxCurrency(value, unit, desUnit, scale);
    }

    /** value × factor, rounded half up to scale decimals. */
    public static java.math.BigDecimal scale(String value, String factor, int scale) {
        // A negative scale is raised to 0. For example, "2.5" × "1.3" = 3.25, which at scale 1
        // with HALF_UP gives 3.3; at scale -2 the scale becomes 0 and the result is 3.
        return NumberUtils.toBigDecimal(value).multiply(NumberUtils.toBigDecimal(factor)).setScale(Math.max(scale, 0), java.math.RoundingMode.HALF_UP);
    }
}
