/*
 * Display formats that hand their work to NumberUtils or DigitalAmountFormatter, adding at most a
 * sign, a "%", a fiat symbol or a cache lookup; isValidPhone is the one method that runs its own
 * check. To change an output, change those classes, because many names here map to the same few
 * calls. Values with no scale go through the private display and values with a scale through the
 * private down, and both truncate; the overloads that take a RoundingMode pass it to
 * NumberUtils.fixed. The currency formats read the fiat symbol from CommUtils.getRateConfig() and
 * the per-currency precision from the CacheManager limits on each call, so their text follows
 * whatever those hold at that moment. The class holds no state besides its constant.
 */
package com.callalio.app.Utils;

import com.callalio.app.persistence.database.entity.LimitEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Display formats of amounts, prices and rates under the names the asset, futures and copy-trade
 * screens use. The parsing, arithmetic and rounding live in {@link NumberUtils}; this class only
 * chooses the scale and rounding of each name. Values without a scale are shown with at most
 * {@link #DEFAULT_SCALE} decimals, truncated, trailing zeros dropped.
 */
public class NumberFormatUtils {

    /** Decimals shown for an amount whose precision is not given. */
    public static final int DEFAULT_SCALE = 8;

    // ------------------------------------------------------------------ text clean-up

    /** Text a number parser accepts: grouping, blanks and "≈" removed. */
    public static String normalizeNumber(Object value) {
        // Also drops currency symbols, the no-break space and a leading "+", but keeps "-" and
        // letters: "≈ $ 1,234.5" gives "1234.5", "-1,000" gives "-1000", and null gives "".
        return NumberUtils.normalize(value);
    }

    /**
     * normalize, stripFormat, removeGrouping, cleanNumber and normalizeAmount return the same text
     * as normalizeNumber, so any of these names can replace another without changing the output.
     */
    public static String normalize(Object value) {
        return NumberUtils.normalize(value);
    }

    public static String stripFormat(Object value) {
        return NumberUtils.normalize(value);
    }

    public static String removeGrouping(Object value) {
        return NumberUtils.normalize(value);
    }

    public static String cleanNumber(Object value) {
        return NumberUtils.normalize(value);
    }

    public static String normalizeAmount(Object value) {
        return NumberUtils.normalize(value);
    }

    // ------------------------------------------------------------------ parsing

    public static double parseDouble(Object value) {
        // Empty or unparsable text reads as 0.0 and nothing is thrown. A comma is taken as
        // grouping, so "1,5" reads as 15.0, and a value past the double range such as "1E400"
        // comes back as Infinity.
        return NumberUtils.toDouble(value);
    }

    public static double parseDecimal(Object value) {
        return NumberUtils.toDouble(value);
    }

    public static double toDouble(Object value) {
        return NumberUtils.toDouble(value);
    }

    public static double parseNumber(Object value) {
        return NumberUtils.toDouble(value);
    }

    /**
     * The fraction is cut toward zero ("-2.9" gives -2). A value outside the int range keeps only
     * its low 32 bits, as BigDecimal.intValue does.
     */
    public static int toInt(Object value) {
        return NumberUtils.toInt(value);
    }

    public static int parseInt(Object value) {
        return NumberUtils.toInt(value);
    }

    public static int toIntOrZero(Object value) {
        return NumberUtils.toInt(value);
    }

    /**
     * Parses the same way as toInt but into 64 bits: "9.99" gives 9.
     */
    public static long parseLong(Object value) {
        return NumberUtils.toLong(value);
    }

    /**
     * Each double is boxed and read through its Double.toString text into a BigDecimal, then the
     * two are added exactly. So 0.1 and 0.2 give 0.3, not 0.30000000000000004; rounding happens
     * only in the final doubleValue.
     */
    public static double addDouble(double a, double b) {
        return NumberUtils.add(a, b);
    }

    /**
     * Subtracts exactly by the same route: 1.0 minus 0.9 gives 0.1 rather than
     * 0.09999999999999998.
     */
    public static double subtractDouble(double a, double b) {
        return NumberUtils.subtract(a, b);
    }

    // ------------------------------------------------------------------ without a scale

    private static String display(Object value) {
        // Sets 8 decimals, truncating toward zero, then drops trailing zeros: "1,234.567890129"
        // gives "1234.56789012", "2.50" gives "2.5", and "0.000000009" truncates to zero and gives
        // "0".
        return NumberUtils.maxDigits(value, DEFAULT_SCALE, RoundingMode.DOWN);
    }

    /**
     * formatAmount(Object) and each one-argument method below it down to formatLocalValue return
     * display(value) as it is, so none of them adds grouping, a symbol or locale separators.
     */
    public static String formatAmount(Object value) {
        return display(value);
    }

    public static String format(Object value) {
        return display(value);
    }

    public static String formatNumber(Object value) {
        return display(value);
    }

    public static String formatPrice(Object value) {
        return display(value);
    }

    public static String formatValue(Object value) {
        return display(value);
    }

    public static String toDisplay(Object value) {
        return display(value);
    }

    public static String trimZeros(Object value) {
        return display(value);
    }

    public static String formatPlain(Object value) {
        return display(value);
    }

    public static String formatPlainValue(Object value) {
        return display(value);
    }

    public static String toPlainString(Object value) {
        return display(value);
    }

    public static String toPlain(Object value) {
        return display(value);
    }

    public static String formatAmountText(Object value) {
        return display(value);
    }

    public static String formatCurrencyText(Object value) {
        return display(value);
    }

    public static String formatDisplay(Object value) {
        return display(value);
    }

    public static String formatInputAmount(Object value) {
        return display(value);
    }

    public static String formatQuantity(Object value) {
        return display(value);
    }

    public static String formatAmountValue(Object value) {
        return display(value);
    }

    public static String formatUsdtValue(Object value) {
        return display(value);
    }

    public static String formatFeeValue(Object value) {
        return display(value);
    }

    public static String formatExperience(Object value) {
        return display(value);
    }

    public static String formatFloat(Object value) {
        return display(value);
    }

    public static String trimPrice(Object value) {
        return display(value);
    }

    public static String stripTrailingZeros(Object value) {
        return display(value);
    }

    public static String approximateValue(Object value) {
        return display(value);
    }

    public static String formatLocalized(Object value) {
        return display(value);
    }

    public static String formatLocalValue(Object value) {
        return display(value);
    }

    /** With "," grouping of the integer part, decimals kept as written. */
    public static String formatThousands(Object value) {
        // Trailing zeros are dropped before grouping, and the decimals that remain are all kept:
        // "1234567.50" gives "1,234,567.5" and "1200" gives "1,200".
        return NumberUtils.formatPrice(value, true);
    }

    public static String formatWithSeparators(Object value) {
        return NumberUtils.formatPrice(value, true);
    }

    /** Fraction as percent: "0.1234" gives "12.34%". */
    public static String formatPercent(Object value) {
        // A non-null value is passed on as its String.valueOf text, so a Double 0.25 reaches the
        // formatter as "0.25"; null is passed on as null.
        return NumberUtils.formatPercent(value == null ? null : String.valueOf(value));
    }

    /**
     * formatRatio, formatWinRate and formatRate(Object) give the same percent text. The
     * two-argument formatRate further down is a different format that does not multiply by 100.
     */
    public static String formatRatio(Object value) {
        return formatPercent(value);
    }

    public static String formatWinRate(Object value) {
        return formatPercent(value);
    }

    public static String formatRate(Object value) {
        return formatPercent(value);
    }

    public static String formatShareRate(Object value) {
        // Converts the value to String the same way formatPercent does, but
        // DigitalAmountFormatter.formatPercentNoSign builds the text.
        return NumberUtils.formatShareRate(value == null ? null : String.valueOf(value));
    }

    /** Discount fraction as percent off: "0.2" gives "20%". */
    public static String formatDiscount(Object value) {
        // The fraction is shifted two places exactly, truncated to 2 decimals with trailing zeros
        // dropped, and the "%" is appended here: "0.12345" gives "12.34%", and null or unparsable
        // text gives "0%".
        return NumberUtils.formatPercent(value, 2) + "%";
    }

    // ------------------------------------------------------------------ with a scale (truncated)

    private static String down(Object value, int scale) {
        // Always gives exactly scale decimals, padded with zeros, truncated toward zero and never
        // in exponent form: ("5", 3) gives "5.000", ("-1.239", 2) gives "-1.23", and a negative
        // scale acts as 0.
        return NumberUtils.fixed(value, scale, RoundingMode.DOWN);
    }

    /**
     * The two-argument (value, scale) methods from here down to formatApproxLocalized return
     * down(value, scale) as it is.
     */
    public static String formatAmount(Object value, int scale) {
        return down(value, scale);
    }

    /** With "," grouping when grouping is true. */
    public static String formatAmount(Object value, int scale, boolean grouping) {
        // Grouping always uses "," and ".", whatever the device locale, and keeps exactly scale
        // decimals: (1234567.891, 2, true) gives "1,234,567.89", and with false it gives
        // "1234567.89".
        return grouping ? NumberUtils.grouped(value, scale, RoundingMode.DOWN) : down(value, scale);
    }

    /**
     * An amount of the currency unit, truncated to that currency's amount precision from the
     * cached trading limits (8 when it has none), with "," grouping when grouping is true.
     */
    public static String formatAmount(Object value, String unit, boolean grouping) {
        // The limit is looked up by unit on each call. When no limit is cached for that unit the
        // precision falls back to 8, so ("0.123456789", unit, false) then gives "0.12345678".
        LimitEntity limit = cache.CacheManager.getInstance().getLimit(unit);
        return formatAmount(value, limit != null ? limit.getAmountPrecision() : 8, grouping);
    }

    public static String formatAmountFixed(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatAmountFixed(Object value, int scale, boolean grouping) {
        return formatAmount(value, scale, grouping);
    }

    public static String format(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatNumber(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatDecimal(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatPrice(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatScale(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatWithScale(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatDecimals(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatWithDecimals(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatDouble(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatWithDigits(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatTruncated(Object value, int scale) {
        return down(value, scale);
    }

    public static String truncateDecimals(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatDownFixed(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatPriceWithScale(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatStringAmount(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatPriceValue(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatAmountWithScale(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatFixedNumber(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatScaled(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatPrecision(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatAmountScaled(Object value, int scale) {
        return down(value, scale);
    }

    public static String toFixed(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatVolume(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatDecimalValue(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatPriceFixed(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatPrecise(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatNetValue(Object value, int scale) {
        return down(value, scale);
    }

    public static String formatApproxLocalized(Object value, int scale) {
        return down(value, scale);
    }

    /** The free balance of a pair at its price precision. */
    public static String convertCurrency(Object value, int scale) {
        return down(value, scale);
    }

    /** "0" for a zero value, else truncated to scale. */
    public static String formatScaledOrZero(Object value, int scale) {
        // A zero or unparsable value gives a bare "0" instead of zero padded to scale: ("0.0000",
        // 4) gives "0", while ("0.5", 2) gives "0.50".
        return NumberUtils.toBigDecimal(value).signum() == 0 ? "0" : down(value, scale);
    }

    public static String formatCurrencyOrZero(Object value, int scale) {
        return formatScaledOrZero(value, scale);
    }

    public static String formatFixed(Object value, int scale) {
        // The value is turned into a double by NumberUtils before it is formatted, so a value with
        // more significant digits than a double holds, such as "0.12345678901234567890", is
        // rounded on the way in.
        return NumberUtils.formatFixed(value, scale);
    }

    public static String formatFixedNoGrouping(double value, int scale) {
        return DigitalAmountFormatter.formatFixedNoGrouping(value, scale);
    }

    public static String formatDownMaxDigits(double value, int scale) {
        return DigitalAmountFormatter.formatDownMaxDigits(value, scale);
    }

    /** At most scale decimals, truncated, trailing zeros dropped. */
    public static String formatWithMaxDigits(Object value, int scale) {
        // Rounding happens before the zeros are dropped: ("1.50000", 4) gives "1.5", ("0.123456",
        // 4) gives "0.1234", and ("2.999", 2) gives "2.99".
        return NumberUtils.maxDigits(value, scale, RoundingMode.DOWN);
    }

    public static String formatAxisValue(Object value, int scale) {
        // Unlike the truncating formats, this rounds half up and drops trailing zeros: ("1.995",
        // 2) gives "2" and ("0.125", 2) gives "0.13".
        return NumberUtils.formatAxisValue(value, scale);
    }

    public static String formatAxis(Object value, int scale) {
        return NumberUtils.formatAxisValue(value, scale);
    }

    /** Percent number (already multiplied by 100) with at most scale decimals. */
    public static String formatRate(Object value, int scale) {
        // No "%" is added and trailing zeros are dropped: ("12.3456", 2) gives "12.34" and
        // ("5.000", 2) gives "5".
        return NumberUtils.maxDigits(value, scale, RoundingMode.DOWN);
    }

    /** Truncated to scale, keeping a leading "+" of the text for positive values. */
    public static String formatSignedValue(Object value, int scale) {
        // The text is truncated first. normalize strips a leading "+", so the sign has to be read
        // back from the raw text.
        String text = down(value, scale);
        // A "+" is put back only when the written value carried one and is above zero, and that
        // test uses the value before truncation: "+1.239" at scale 2 gives "+1.23", "1.239" gives
        // "1.23", and "+0.001" gives "+0.00".
        boolean plus = value != null && String.valueOf(value).trim().startsWith("+");
        return plus && NumberUtils.toBigDecimal(value).signum() > 0 ? "+" + text : text;
    }

    public static String formatWithPrecision(Object value, int scale) {
        return formatSignedValue(value, scale);
    }

    /** Grouped, trailing zeros dropped, when grouping is true. */
    public static String formatValue(Object value, boolean grouping) {
        // display runs first in both branches, so the grouped text has at most 8 decimals:
        // "1234567.123456789" gives "1,234,567.12345678".
        return grouping ? NumberUtils.formatPrice(display(value), true) : display(value);
    }

    // ------------------------------------------------------------------ with a rounding

    public static String format(Object value, int scale, RoundingMode mode) {
        // Each overload in this group that takes a RoundingMode passes it unchanged to
        // NumberUtils.fixed: ("2.345", 2) gives "2.35" with HALF_UP and "2.34" with DOWN.
        return NumberUtils.fixed(value, scale, mode);
    }

    public static String formatScale(Object value, int scale, RoundingMode mode) {
        return NumberUtils.fixed(value, scale, mode);
    }

    public static String formatWithScale(Object value, int scale, RoundingMode mode) {
        return NumberUtils.fixed(value, scale, mode);
    }

    public static String formatDouble(Object value, int scale, RoundingMode mode) {
        return NumberUtils.fixed(value, scale, mode);
    }

    public static String formatRounded(Object value, int scale) {
        // HALF_UP rounds ties away from zero and keeps exactly scale decimals: ("2.345", 2) gives
        // "2.35" and ("-2.345", 2) gives "-2.35".
        return NumberUtils.fixed(value, scale, RoundingMode.HALF_UP);
    }

    public static String roundToScale(Object value, int scale) {
        return NumberUtils.fixed(value, scale, RoundingMode.HALF_UP);
    }

    public static String formatRounded(Object value, int scale, RoundingMode mode) {
        return NumberUtils.fixed(value, scale, mode);
    }

    public static String formatRoundedDecimal(Object value, int scale, RoundingMode mode) {
        return NumberUtils.fixed(value, scale, mode);
    }

    public static String formatFixedWithMode(Object value, int scale, RoundingMode mode) {
        return NumberUtils.fixed(value, scale, mode);
    }

    public static String formatWithMode(Object value, int scale, RoundingMode mode) {
        return NumberUtils.fixed(value, scale, mode);
    }

    public static String formatWithRounding(Object value, int scale, RoundingMode mode) {
        return NumberUtils.fixed(value, scale, mode);
    }

    public static String formatRounding(Object value, int scale, RoundingMode mode) {
        return NumberUtils.fixed(value, scale, mode);
    }

    // ------------------------------------------------------------------ with a unit

    /** Price of a contract quoted in unit, at its precision. */
    public static String formatPrice(Object value, String unit, int scale) {
        return down(value, scale);
    }

    public static String formatWithUnit(Object value, String unit, int scale) {
        return down(value, scale);
    }

    public static String formatMarkPrice(Object value, String unit, int scale) {
        return down(value, scale);
    }

    public static String applyPrecision(Object value, String unit, int scale) {
        return down(value, scale);
    }

    /**
     * The amount of currency in the fiat currency the user chose, 2 decimals:
     * "≈ $ 12.30" when approx is true, "$ 12.30" otherwise.
     */
    public static String formatCurrency(Object value, String currency, boolean approx) {
        // A null value is sent to the conversion as "", with "" as the rate argument. down parses
        // the converted text again, so a result that does not parse shows as "0.00".
        String converted = NumberUtils.convertAmount(currency, value == null ? "" : String.valueOf(value), "");
        // The rate config is read twice. When the config or its symbol is null, the symbol and its
        // trailing space are left out, giving "12.30" or "≈ 12.30".
        String symbol = CommUtils.getRateConfig() == null ? null : CommUtils.getRateConfig().getSymbol();
        // The number is always cut to 2 decimals: a converted "12.3456" with symbol "$" and approx
        // true gives "≈ $ 12.34".
        return (approx ? "≈ " : "") + (symbol == null ? "" : symbol + " ") + down(converted, 2);
    }

    public static String format(Object value, String currency, boolean approx) {
        return formatCurrency(value, currency, approx);
    }

    public static String formatCurrencyValue(Object value, String currency, boolean approx) {
        return formatCurrency(value, currency, approx);
    }

    /** Fiat value of a USDT amount (the second, local amount is not needed for it). */
    public static String formatFiatValue(Object usdtValue, Object localValue, boolean approx) {
        return formatCurrency(usdtValue, "USDT", approx);
    }

    /** Fiat text of a USDT amount. */
    public static String formatEstimate(Object value, boolean approx) {
        return formatCurrency(value, "USDT", approx);
    }

    public static String convertToUsdt(Object value) {
        // Same as formatEstimate(value, true): the "≈" prefix is always added.
        return formatCurrency(value, "USDT", true);
    }

    /** Signed fiat change of an amount of currency: "+$ 1.20" / "-$ 1.20". */
    public static String formatChangeValue(Object value, String currency) {
        // The sign is taken from the unconverted value and the absolute value is what gets
        // formatted, so the sign lands in front of the symbol. With symbol "$" and a converted
        // 1.20, -1.2 gives "-$ 1.20"; zero and unparsable text get no sign.
        BigDecimal d = NumberUtils.toBigDecimal(value);
        String text = formatCurrency(d.abs(), currency, false);
        return (d.signum() > 0 ? "+" : d.signum() < 0 ? "-" : "") + text;
    }

    public static String formatCurrency(Object value) {
        // The single-argument form does no conversion and adds no symbol; it only applies the
        // display format: "12.345678912" gives "12.34567891".
        return display(value);
    }

    /** "≈ symbol amount": value (in unit) converted to the chosen fiat currency. */
    public static String approxCurrency(Object value, String unit, Object desUnit, int scale) {
        // A null value or desUnit is passed as "", and a non-String desUnit as its String.valueOf
        // text; DigitalAmountFormatter.formatApproxConverted builds the rest of the text.
        return DigitalAmountFormatter.formatApproxConverted(value == null ? "" : String.valueOf(value), unit,
                desUnit == null ? "" : String.valueOf(desUnit), scale);
    }

    /**
     * This formatCurrency overload and every four-argument method below it down to
     * formatPriceLabel return approxCurrency with the same arguments.
     */
    public static String formatCurrency(Object value, String unit, Object desUnit, int scale) {
        return approxCurrency(value, unit, desUnit, scale);
    }

    public static String formatCurrencyAmount(Object value, String unit, Object desUnit, int scale) {
        return approxCurrency(value, unit, desUnit, scale);
    }

    public static String formatUsdtTotal(Object value, String unit, Object desUnit, int scale) {
        return approxCurrency(value, unit, desUnit, scale);
    }

    public static String formatWithUnit(Object value, String unit, Object desUnit, int scale) {
        return approxCurrency(value, unit, desUnit, scale);
    }

    public static String formatFiatAmount(Object value, String unit, Object desUnit, int scale) {
        return approxCurrency(value, unit, desUnit, scale);
    }

    public static String formatConvertedPrice(Object value, String unit, Object desUnit, int scale) {
        return approxCurrency(value, unit, desUnit, scale);
    }

    public static String formatConverted(Object value, String unit, Object desUnit, int scale) {
        return approxCurrency(value, unit, desUnit, scale);
    }

    public static String formatPairValue(Object value, String unit, Object desUnit, int scale) {
        return approxCurrency(value, unit, desUnit, scale);
    }

    public static String formatPriceLabel(Object value, String unit, Object desUnit, int scale) {
        return approxCurrency(value, unit, desUnit, scale);
    }

    /** Signed profit truncated to scale ("+" for gains when signed is true). */
    public static String formatProfit(Object value, boolean signed, int scale) {
        // The value becomes a double before formatting, so text with more digits than a double
        // keeps, such as "0.1234567890123456789", is rounded on the way in.
        return NumberUtils.formatSigned(NumberUtils.toDouble(value), signed, scale);
    }

    public static String formatProfit(Object value) {
        // Gives exactly 8 decimals, with a "+" only if the text had one: "+0.5" gives
        // "+0.50000000", and the Double 0.5 gives "0.50000000".
        return formatSignedValue(value, DEFAULT_SCALE);
    }

    public static String formatValuation(String lastPrice, String valuation, boolean approx) {
        return NumberUtils.formatValuation(lastPrice, valuation, approx);
    }

    /** value cut down to at most digits decimals, grouped. */
    public static String signedSymbolValue(String value, int digits) {
        // The text is read by DigitalAmountFormatter.parseDecimal, not NumberUtils.toBigDecimal,
        // so that method decides how blanks, "," and bad text are handled.
        return DigitalAmountFormatter.formatDownMaxDigitsGrouped(DigitalAmountFormatter.parseDecimal(value), digits, true);
    }

    /** A phone number: 5 to 15 digits. */
    public static boolean isValidPhone(String phone) {
        // The text is trimmed first, and only 5 to 15 ASCII digits pass. Unlike
        // NumberUtils.isPhoneNumber, a leading "+" fails: "+85212345678" is false here and true
        // there.
        return phone != null && phone.trim().matches("\\d{5,15}");
    }
}
