package com.callalio.app.Utils;

import java.math.RoundingMode;

/** Amount and price formats under the names the futures order screens use; see {@link NumberFormatUtils}. */
public class CurrencyFormatter {

    /** Large amounts shortened with a unit (K for USDT, the local unit otherwise). */
    public static String formatAsset(String value, boolean usdt, int scale) {
        return DigitalAmountFormatter.formatLargeWithUnit(value, usdt, scale);
    }

    public static String format(Object value) {
        return NumberFormatUtils.format(value);
    }

    public static String format(Object value, int scale) {
        return NumberFormatUtils.format(value, scale);
    }

    public static String normalize(Object value) {
        return NumberUtils.normalize(value);
    }

    public static String formatCurrencyOrZero(Object value, int scale) {
        return NumberFormatUtils.formatScaledOrZero(value, scale);
    }

    public static String formatOrZero(Object value) {
        return NumberUtils.toBigDecimal(value).signum() == 0 ? "0" : NumberFormatUtils.format(value);
    }

    public static String formatValue(Object value) {
        return NumberFormatUtils.formatValue(value);
    }

    public static String formatDecimal(Object value, int scale) {
        return NumberFormatUtils.formatDecimal(value, scale);
    }

    public static String formatPrice(Object value, int scale) {
        return NumberFormatUtils.formatPrice(value, scale);
    }

    /** A price truncated to scale decimals, with "," grouping when grouping is true. */
    public static String formatPrice(Object value, int scale, boolean grouping) {
        return NumberFormatUtils.formatAmount(value, scale, grouping);
    }

    public static String formatPrice(Object value, String unit, int scale) {
        return NumberFormatUtils.formatPrice(value, unit, scale);
    }

    public static String formatPriceScale(Object value, int scale) {
        return NumberFormatUtils.formatPrice(value, scale);
    }

    public static String formatWithMark(Object value, int scale) {
        return NumberFormatUtils.formatPrice(value, scale);
    }

    public static String formatAmount(Object value) {
        return NumberFormatUtils.formatAmount(value);
    }

    public static String formatAmount(Object value, int scale, boolean grouping) {
        return NumberFormatUtils.formatAmount(value, scale, grouping);
    }

    public static String formatNumber(Object value) {
        return NumberFormatUtils.formatNumber(value);
    }

    public static String formatUsdtPrice(Object value) {
        return NumberUtils.fixed(value, 2, RoundingMode.DOWN);
    }

    /** "≈ symbol amount" of a profit or loss in unit. */
    public static String formatPnl(Object value, String unit, Object desUnit, int scale) {
        return NumberFormatUtils.approxCurrency(value, unit, desUnit, scale);
    }

    /** Large amounts shortened with a unit, with at most digits decimals when not shortened. */
    public static String formatAssetDigits(String value, boolean usdt, int scale, int digits) {
        return DigitalAmountFormatter.formatLargeWithUnit(value, usdt, Math.min(scale, digits));
    }
}
