/*
 * normalize and toBigDecimal are the shared entry point: the parsers, the arithmetic and the four
 * core formatters all turn their input into a BigDecimal there and convert to double, int or text
 * only at the end. The core formatters are fixed (exact scale), maxDigits (cap, then drop zeros),
 * plain (drop zeros) and grouped (US-style grouping); many named methods below are one-line
 * aliases of them with a fixed RoundingMode. Methods that need exchange rates, symbols, caches or
 * position fields hand off to DigitalAmountFormatter, CommUtils, AppGlobals, AppConfig or AppUtils
 * and read their current values on each call. The class keeps no mutable state of its own; its
 * only fields are precompiled regex Patterns.
 */
package com.callalio.app.Utils;

import com.callalio.bz_futures.contract.data.model.DrvPositionBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Number parsing, exact arithmetic and display formatting for prices, amounts and rates.
 *
 * <p>Values arrive as server text ("1,234.50", "", null) or as numbers; every method takes either
 * and reads text that does not parse as 0. Sums and products are done in BigDecimal so that
 * 0.1 + 0.2 gives 0.3. Scaled output truncates (RoundingMode.DOWN) unless a method names another
 * rounding: a balance or an order quantity shown to the user is never larger than the one held.
 * Output uses "." as decimal separator and no grouping unless the method says so, because the
 * text is also fed back into inputs and parsers. Formatters already kept by
 * {@link DigitalAmountFormatter} are called, not written again.
 */
public class NumberUtils {

    /**
     * All of these are used with matches(), which needs the whole text to fit. DIGITS needs at
     * least one ASCII digit, so "" fails. Each Pattern is compiled once and shared, and each call
     * makes its own Matcher.
     */
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    /**
     * Exactly 6 to 20 digits: "12345" fails, and so does a 21-digit string.
     */
    private static final Pattern DIGITS_6_20 = Pattern.compile("\\d{6,20}");
    /**
     * An optional "+" directly before 5 to 15 digits; a space or "-" anywhere fails the match.
     */
    private static final Pattern PHONE = Pattern.compile("\\+?\\d{5,15}");
    /**
     * Printable ASCII from "!" (0x21) to "~" (0x7E). The space (0x20) lies outside this range, and
     * because of the "*" an empty string matches.
     */
    private static final Pattern PASSWORD_CHARS = Pattern.compile("[\\x21-\\x7E]*");

    // ------------------------------------------------------------------ parsing

    /** Text without grouping separators, blanks, the "≈" mark and currency symbols ("≈ $ 1.5"), ready for a number parser. */
    public static String normalize(Object value) {
        // null becomes "", which toBigDecimal reads as 0.
        if (value == null) {
            return "";
        }
        String text = value.toString().trim();
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any currency-symbol char such as "$", "¥" or "€" is skipped wherever it appears, but
            // "+" only while nothing has been kept yet. So "≈ +5" gives "5" while "1E+5" keeps its
            // exponent sign, and "-" and letters stay, so "12abc" later fails to parse.
            if (c == ',' || c == ' ' || c == '\u00A0' || c == '≈' || Character.getType(c) == Character.CURRENCY_SYMBOL
                    || (c == '+' && out.length() == 0)) {
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }

    /** The value as BigDecimal; null, NaN, infinite or unparsable values give 0. */
    public static BigDecimal toBigDecimal(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        // A BigDecimal is returned as the same object, scale included.
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        // Doubles and Floats are read from their shortest decimal text, not their binary value:
        // 0.1 becomes 0.1 rather than 0.1000000000000000055511151231257827…, and 0.1f becomes 0.1
        // rather than the widened 0.10000000149011612.
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            // BigDecimal has no NaN or infinity, so these read as 0 here instead of reaching the
            // constructor, which would throw.
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return BigDecimal.ZERO;
            }
            return new BigDecimal(value instanceof Float ? Float.toString((Float) value) : Double.toString(d));
        }
        // Integer, Long, Short and Byte convert exactly; any other Number type goes through
        // longValue, which drops a fraction.
        if (value instanceof Number) {
            return BigDecimal.valueOf(((Number) value).longValue());
        }
        // Anything else, Strings included, is read from its toString text after normalize cleans
        // it: "1,234.50" becomes 1234.50.
        String text = normalize(value);
        if (text.isEmpty()) {
            return BigDecimal.ZERO;
        }
        // BigDecimal accepts exponent forms such as "1.5E3" but not "NaN", "Infinity", "1.2.3" or
        // "--1", which all land in the catch and read as 0.
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * doubleValue can still overflow: "1E400" gives Infinity.
     */
    public static double toDouble(Object value) {
        return toBigDecimal(value).doubleValue();
    }

    public static double parseDouble(Object value) {
        return toDouble(value);
    }

    public static double parseDecimal(Object value) {
        return toDouble(value);
    }

    public static double parseDoubleOrZero(Object value) {
        return toDouble(value);
    }

    public static double toDoubleOrZero(Object value) {
        return toDouble(value);
    }

    public static double parseDoubleSafe(Object value) {
        return toDouble(value);
    }

    public static double parseNumber(Object value) {
        return toDouble(value);
    }

    public static double parseAmount(Object value) {
        return toDouble(value);
    }

    public static double toNumber(Object value) {
        return toDouble(value);
    }

    /** Whole part of the value (a fraction is cut off). */
    public static int toInt(Object value) {
        // intValue cuts toward zero and, past the int range, keeps only the low 32 bits: "-2.9"
        // gives -2 and "3000000000" gives -1294967296.
        return toBigDecimal(value).intValue();
    }

    public static int parseInt(Object value) {
        return toInt(value);
    }

    public static int toIntOrZero(Object value) {
        return toInt(value);
    }

    public static int parseIntOrZero(Object value) {
        return toInt(value);
    }

    /** Direction code sent as "posi_direction". */
    public static Integer toDirection(Object direction) {
        // The result is boxed from toInt, so it is never null; a missing or bad direction text
        // gives 0.
        return toInt(direction);
    }

    public static Integer parseDirection(Object direction) {
        return toInt(direction);
    }

    /**
     * Truncates like toInt but in 64 bits: "9.99" gives 9.
     */
    public static long toLong(Object value) {
        return toBigDecimal(value).longValue();
    }

    public static long parseLong(Object value) {
        return toLong(value);
    }

    public static long toLongOrZero(Object value) {
        return toLong(value);
    }

    public static long toLongValue(Object value) {
        return toLong(value);
    }

    /**
     * floatValue keeps about 7 significant digits: "123456789" gives 1.23456792E8.
     */
    public static float toFloat(Object value) {
        return toBigDecimal(value).floatValue();
    }

    public static float parseFloat(Object value) {
        return toFloat(value);
    }

    public static float toFloatOrZero(Object value) {
        return toFloat(value);
    }

    // ------------------------------------------------------------------ checks

    public static boolean isDigits(String text) {
        // matches() needs the whole text to be ASCII digits, so "", "12 " and "-1" all give false.
        return text != null && DIGITS.matcher(text).matches();
    }

    public static boolean isNumeric(String text) {
        return isDigits(text);
    }

    public static boolean isDigits6To20(String text) {
        return text != null && DIGITS_6_20.matcher(text).matches();
    }

    /** A phone number as typed in the account field: digits, optionally after "+". */
    public static boolean isPhoneNumber(String text) {
        // The text is trimmed before matching, so outer blanks pass but "+ 12345" does not.
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isPhone(String text) {
        return isPhoneNumber(text);
    }

    /**
     * isPhone, isValidPhone and isValidNumber are all the same check;
     * NumberFormatUtils.isValidPhone is a separate check that rejects "+".
     */
    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidNumber(String text) {
        return isPhoneNumber(text);
    }

    /** True when the text holds anything but printable ASCII (blank, CJK, emoji ...). */
    public static boolean hasInvalidChars(String text) {
        // null and "" both give false. "abc def" gives true because of its space, and so does a
        // tab or any char above "~".
        return text != null && !PASSWORD_CHARS.matcher(text).matches();
    }

    // ------------------------------------------------------------------ arithmetic

    public static double add(Object a, Object b) {
        // Each operand is parsed on its own, so text and numbers can be mixed: ("1,000", 0.5)
        // gives 1000.5. The result is exact until the single doubleValue at the end.
        return toBigDecimal(a).add(toBigDecimal(b)).doubleValue();
    }

    public static double add(Object a, Object b, Object c) {
        return toBigDecimal(a).add(toBigDecimal(b)).add(toBigDecimal(c)).doubleValue();
    }

    public static double sum(Object a, Object b, Object c) {
        return add(a, b, c);
    }

    public static double addDouble(double a, double b) {
        return add(a, b);
    }

    public static double subtract(Object a, Object b) {
        // 1.0 minus 0.9 comes out as 0.1, not the 0.09999999999999998 that plain double
        // subtraction gives.
        return toBigDecimal(a).subtract(toBigDecimal(b)).doubleValue();
    }

    public static double sub(Object a, Object b) {
        return subtract(a, b);
    }

    public static double subtractDouble(double a, double b) {
        return subtract(a, b);
    }

    public static double multiply(Object a, Object b) {
        // The product is exact before doubleValue: ("1.1", "1.1") gives 1.21, where double
        // multiplication gives 1.2100000000000002.
        return toBigDecimal(a).multiply(toBigDecimal(b)).doubleValue();
    }

    public static double multiplyScale2(double a, double b) {
        return DigitalAmountFormatter.multiplyScale2(a, b);
    }

    /** Smallest step at the scale: 2 gives 0.01, 0 gives 1. */
    public static double getStep(int scale) {
        // A negative scale counts as 0 and gives 1; scale 8 gives 1.0E-8.
        return BigDecimal.ONE.movePointLeft(Math.max(scale, 0)).doubleValue();
    }

    /** Number of decimal places the value is written with ("0.0010" and "0.001" give 3). */
    public static int getDecimalCount(Object value) {
        // Trailing zeros are stripped first. A whole number with trailing zeros strips to a
        // negative scale (1200 becomes 1.2E+3, scale -2), which max turns into 0; unparsable text
        // also gives 0.
        BigDecimal d = toBigDecimal(value).stripTrailingZeros();
        return Math.max(d.scale(), 0);
    }

    /**
     * getScale, countDecimalPlaces, countDecimals and getDecimalPlaces all return the same count
     * as getDecimalCount.
     */
    public static int getScale(Object value) {
        return getDecimalCount(value);
    }

    public static int countDecimalPlaces(Object value) {
        return getDecimalCount(value);
    }

    public static int countDecimals(Object value) {
        return getDecimalCount(value);
    }

    public static int getDecimalPlaces(Object value) {
        return getDecimalCount(value);
    }

    // ------------------------------------------------------------------ core formatting

    /** Exactly scale decimals with the given rounding; plain digits, no grouping. */
    public static String fixed(Object value, int scale, RoundingMode mode) {
        // A negative scale counts as 0, and toPlainString keeps exponent form out: (1E-7, 8, DOWN)
        // gives "0.00000010", ("1.5", 3, DOWN) pads to "1.500", and ("-0.001", 2, DOWN) gives
        // "0.00" because BigDecimal has no negative zero.
        return toBigDecimal(value).setScale(Math.max(scale, 0), mode).toPlainString();
    }

    /** At most scale decimals with the given rounding, trailing zeros dropped. */
    public static String maxDigits(Object value, int scale, RoundingMode mode) {
        // Rounding happens before the zeros are dropped, so the mode matters: ("2.999", 2) gives
        // "2.99" with DOWN and "3" with HALF_UP.
        return plain(toBigDecimal(value).setScale(Math.max(scale, 0), mode));
    }

    /** Plain digits without trailing zeros ("1.2300" gives "1.23", 1E-7 gives "0.0000001"). */
    public static String plain(Object value) {
        BigDecimal d = toBigDecimal(value);
        // Zero is answered directly, whatever scale it carries, so "0.000" gives "0".
        if (d.signum() == 0) {
            return "0";
        }
        // toPlainString after stripping keeps exponent form out: 1200 strips to 1.2E+3 but prints
        // "1200".
        return d.stripTrailingZeros().toPlainString();
    }

    /** Exactly scale decimals, truncated, with "," grouping of the integer part. */
    public static String grouped(Object value, int scale, RoundingMode mode) {
        // Locale.US symbols fix "," and "." whatever the device locale. A new DecimalFormat is
        // made per call, so no instance of this unsynchronized class is shared between threads.
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        // The minimum and maximum fraction digits both equal the clamped scale, so the output has
        // exactly that many decimals: (1234567.891, 2, DOWN) gives "1,234,567.89", and scale 0
        // gives "1,234,567".
        format.setMinimumFractionDigits(Math.max(scale, 0));
        format.setMaximumFractionDigits(Math.max(scale, 0));
        format.setRoundingMode(mode);
        // The BigDecimal is formatted by its exact value, not through a double, so long decimals
        // are not rounded before the mode applies.
        return format.format(toBigDecimal(value));
    }

    // ------------------------------------------------------------------ named formats

    public static String format(Object value) {
        // From here down to formatWithRounding each name maps onto plain, fixed or grouped. A
        // scaled name without a mode argument truncates, except the names containing Rounded,
        // which round half up.
        return plain(value);
    }

    public static String format(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String format(Object value, int scale, RoundingMode mode) {
        return fixed(value, scale, mode);
    }

    public static String formatDecimal(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatDecimal(Object value, int scale, RoundingMode mode) {
        return fixed(value, scale, mode);
    }

    /** With grouping when grouping is true. */
    public static String formatDecimal(Object value, boolean grouping, int scale) {
        // The argument order here is (value, grouping, scale), unlike formatNumber's (value,
        // scale, grouping); both truncate.
        return grouping ? grouped(value, scale, RoundingMode.DOWN) : fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatDecimalText(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatScale(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatScaleDown(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatValue(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatDouble(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatDouble(Object value, int scale, RoundingMode mode) {
        return fixed(value, scale, mode);
    }

    public static String setScale(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String toPrecision(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String toScaledString(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String toScaledStringRounded(Object value, int scale) {
        // Rounds half up instead of truncating: ("0.125", 2) gives "0.13" where toScaledString
        // gives "0.12".
        return fixed(value, scale, RoundingMode.HALF_UP);
    }

    public static String formatRoundDown(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatTruncate(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String truncate(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatNumberFixed(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatWithDecimals(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatByPrecision(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatRounded(Object value, int scale) {
        return fixed(value, scale, RoundingMode.HALF_UP);
    }

    public static String formatRounded(Object value, int scale, RoundingMode mode) {
        return fixed(value, scale, mode);
    }

    public static String formatWithRounding(Object value, int scale, RoundingMode mode) {
        return fixed(value, scale, mode);
    }

    /** At most scale decimals, truncated, trailing zeros dropped. */
    public static String formatStringDownMax(Object value, int scale) {
        // ("1.2390", 3) gives "1.239", and ("1.2399", 2) gives "1.23".
        return maxDigits(value, scale, RoundingMode.DOWN);
    }

    public static String toPlainString(Object value, int scale) {
        return maxDigits(value, scale, RoundingMode.DOWN);
    }

    public static String formatAxisValue(Object value, int scale) {
        // Rounds half up and drops zeros, unlike the truncating formats: ("1.995", 2) gives "2".
        return maxDigits(value, scale, RoundingMode.HALF_UP);
    }

    public static String formatDownMaxDigits(double value, int scale) {
        return DigitalAmountFormatter.formatDownMaxDigits(value, scale);
    }

    public static String formatMaxDigits(double value, int scale) {
        return DigitalAmountFormatter.formatMaxDigits(value, scale);
    }

    public static String formatDownTrimmed(double value, int scale, boolean grouping) {
        return DigitalAmountFormatter.formatDownTrimmed(value, scale, grouping);
    }

    public static String formatWithPattern(double value, int scale) {
        return DigitalAmountFormatter.formatWithPattern(value, scale);
    }

    public static String formatFixed(Object value, int scale) {
        // The value is turned into a double before DigitalAmountFormatter.formatFixed runs, so
        // digits past double precision are rounded on the way in.
        return DigitalAmountFormatter.formatFixed(toDouble(value), scale, false);
    }

    public static String formatStringFixed(String value, int scale) {
        return DigitalAmountFormatter.formatStringFixed(value, scale);
    }

    public static String formatStringFixedWithMode(String value, int scale, RoundingMode mode) {
        return DigitalAmountFormatter.formatStringFixedWithMode(value, scale, mode);
    }

    public static String formatStringDown6(String value) {
        return DigitalAmountFormatter.formatStringDown6(value);
    }

    public static String formatOrDash(String value, int scale) {
        return DigitalAmountFormatter.formatOrDash(value, scale);
    }

    public static String stripTrailingZeros2(double value) {
        return DigitalAmountFormatter.stripTrailingZeros2(value);
    }

    public static String minPrecisionString(int scale) {
        return DigitalAmountFormatter.minPrecisionString(scale);
    }

    public static String formatLargeWithUnit(String value, boolean isUsdt, int scale) {
        return DigitalAmountFormatter.formatLargeWithUnit(value, isUsdt, scale);
    }

    /** Plain digits, trailing zeros dropped. */
    public static String formatPlain(Object value) {
        return plain(value);
    }

    public static String formatPlain(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String toPlainNumber(Object value) {
        return plain(value);
    }

    public static String formatNumber(Object value) {
        return plain(value);
    }

    public static String formatNumber(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatNumber(Object value, int scale, boolean grouping) {
        return grouping ? grouped(value, scale, RoundingMode.DOWN) : fixed(value, scale, RoundingMode.DOWN);
    }

    public static String formatPrice(Object value) {
        return plain(value);
    }

    public static String formatPrice(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    /** Trailing zeros dropped, "," grouping when grouping is true. */
    public static String formatPrice(Object value, boolean grouping) {
        // Without grouping this is plain: "1234.5000" gives "1234.5".
        if (!grouping) {
            return plain(value);
        }
        // The stripped scale is used as the grouped scale, so every written decimal is kept and
        // DOWN never cuts anything: "1234.5000" gives "1,234.5", and "1200" (stripped scale -2,
        // clamped to 0) gives "1,200".
        BigDecimal d = toBigDecimal(value).stripTrailingZeros();
        return grouped(d, Math.max(d.scale(), 0), RoundingMode.DOWN);
    }

    public static String formatAmount(Object value) {
        return plain(value);
    }

    public static String formatAmount(Object value, int scale) {
        return fixed(value, scale, RoundingMode.DOWN);
    }

    /** Trailing zeros dropped; with a sign ("+" for gains) when signed is true. */
    public static String formatAmount(Object value, boolean signed) {
        // "+" goes on positive values only; plain keeps the "-" of negatives and zero stays bare:
        // ("2.50", true) gives "+2.5", ("-2.50", true) gives "-2.5", and (0, true) gives "0".
        String text = plain(value);
        return signed && toBigDecimal(value).signum() > 0 ? "+" + text : text;
    }

    /** "≈ symbol amount": the value in unit converted to the chosen fiat currency. */
    public static String formatAmount(String value, String unit, String desUnit, int scale) {
        return DigitalAmountFormatter.formatApproxConverted(value, unit, desUnit, scale);
    }

    /**
     * This five-argument form and the five-argument ones below it go to formatApproxLocalized
     * instead, passing withUnit through.
     */
    public static String formatAmount(String value, String unit, String desUnit, int scale, boolean withUnit) {
        return DigitalAmountFormatter.formatApproxLocalized(value, unit, desUnit, scale, withUnit);
    }

    public static String formatApproxConverted(String value, String unit, String desUnit, int scale) {
        return DigitalAmountFormatter.formatApproxConverted(value, unit, desUnit, scale);
    }

    public static String formatWithUnit(String value, String unit, String desUnit, int scale) {
        return DigitalAmountFormatter.formatApproxConverted(value, unit, desUnit, scale);
    }

    public static String formatWithUnit(String value, String unit, String desUnit, int scale, boolean withUnit) {
        return DigitalAmountFormatter.formatApproxLocalized(value, unit, desUnit, scale, withUnit);
    }

    public static String formatEstimate(String value, String unit, String desUnit, int scale, boolean withUnit) {
        return DigitalAmountFormatter.formatApproxLocalized(value, unit, desUnit, scale, withUnit);
    }

    public static String getValuation(String value, String unit, String desUnit, int scale, boolean withUnit) {
        return DigitalAmountFormatter.formatApproxLocalized(value, unit, desUnit, scale, withUnit);
    }

    public static String toFiatText(String value, String unit, String desUnit, int scale, boolean withUnit) {
        return DigitalAmountFormatter.formatApproxLocalized(value, unit, desUnit, scale, withUnit);
    }

    /** The amount of currency converted to the chosen fiat currency (plain text). */
    public static String convertAmount(String currency, String amount, String usdtRate) {
        return DigitalAmountFormatter.convertAmount(currency, amount, usdtRate);
    }

    public static String getCurrencyValue(String currency, String amount, String usdtRate) {
        return DigitalAmountFormatter.convertAmount(currency, amount, usdtRate);
    }

    public static String convertToUsdt(String unit, String value) {
        return DigitalAmountFormatter.convertToUsdt(unit, value);
    }

    public static String formatConvertedFixed(String value, int scale) {
        return DigitalAmountFormatter.formatConvertedFixed(value, scale);
    }

    public static String formatCurrencyOrZero(String rate, String cny, boolean usdtRate) {
        return DigitalAmountFormatter.formatCurrencyOrZero(rate, cny, usdtRate);
    }

    /** Fiat value of a USDT amount, signed ("+"/"-") when signed is true. */
    public static String signedFiatAmount(String value, boolean signed) {
        return DigitalAmountFormatter.fiatValueSigned(value, signed);
    }

    public static String fiatValueSigned(String value, boolean signed) {
        return DigitalAmountFormatter.fiatValueSigned(value, signed);
    }

    /** "≈ symbol value" of a USDT amount, "≈" only when approx is true. */
    public static String formatConverted(String value, boolean approx) {
        return DigitalAmountFormatter.formatUsdtDefault2(value, approx);
    }

    public static String formatUsdt(String value, boolean approx) {
        return DigitalAmountFormatter.formatUsdtDefault2(value, approx);
    }

    /** "≈ symbol valuation" next to a last price; the "≈" only when approx is true. */
    public static String formatValuation(String lastPrice, String valuation, boolean approx) {
        // The rate config is read twice. A null config or symbol leaves the symbol out, and the
        // symbol is joined to the number without a space: symbol "$", valuation "12.3400" and
        // approx true give "≈ $12.34".
        String symbol = CommUtils.getRateConfig() == null ? "" : CommUtils.getRateConfig().getSymbol();
        // An empty or unparsable valuation shows as "0".
        return (approx ? "≈ " : "") + (symbol == null ? "" : symbol) + plain(valuation);
    }

    public static String formatRatio(String lastPrice, String valuation, boolean approx) {
        return formatValuation(lastPrice, valuation, approx);
    }

    public static String signPrefixed(String value) {
        return DigitalAmountFormatter.signPrefixed(value);
    }

    public static String signedAmountDown(double value, boolean signed, int scale) {
        return DigitalAmountFormatter.signedDownAmount(value, signed, scale);
    }

    public static String formatSigned(double value, boolean signed, int scale) {
        return DigitalAmountFormatter.signedPlainAmount(value, signed, scale);
    }

    public static String formatWithSign(double value, boolean signed, int scale) {
        return DigitalAmountFormatter.signedPlainAmount(value, signed, scale);
    }

    // ------------------------------------------------------------------ rates

    /** Fraction as percent, truncated to 2 decimals: "0.1234" gives "12.34%". */
    public static String formatPercent(String value) {
        return DigitalAmountFormatter.formatPercent(value, 2);
    }

    /** Fraction as percent number without the "%" sign, truncated to scale decimals. */
    public static String formatPercent(Object value, int scale) {
        // movePointRight(2) multiplies by 100 exactly before truncation: ("0.123456", 2) gives
        // "12.34", ("0.2", 2) gives "20", and null gives "0".
        return maxDigits(toBigDecimal(value).movePointRight(2), scale, RoundingMode.DOWN);
    }

    public static String formatPercentTwoDigits(String value) {
        return DigitalAmountFormatter.formatPercentTwoDigits(value);
    }

    public static String formatVolatility(String value) {
        return formatPercent(value);
    }

    public static String formatShareRate(String value) {
        return DigitalAmountFormatter.formatPercentNoSign(value);
    }

    /** Signed percent of a fraction: "0.05" gives "+5.00%". */
    public static String formatRate(String value) {
        return DigitalAmountFormatter.formatSignedPercent(value);
    }

    public static String formatRatio(String value) {
        return formatPercent(value);
    }

    public static String formatSignedPercent(String value) {
        return DigitalAmountFormatter.formatSignedPercent(value);
    }

    public static String formatSignedPercentValue(double value) {
        return DigitalAmountFormatter.formatSignedPercentValue(value);
    }

    /** Unrealized return rate of a futures position, "0" when it has none. */
    public static String getProfitRate(DrvPositionBean position) {
        return DigitalAmountFormatter.getUnrealizedRateSafe(position);
    }

    public static String getPositionRate(DrvPositionBean position) {
        return getProfitRate(position);
    }

    public static String getReturnRate(DrvPositionBean position) {
        return getProfitRate(position);
    }

    // ------------------------------------------------------------------ caches

    /** Price precision per instrument id (text), as cached by the futures lists. */
    public static HashMap<String, String> getPriceScaleMap() {
        return DigitalAmountFormatter.getPriceDigitsCache();
    }

    public static HashMap<String, String> getPrecisionMap() {
        return DigitalAmountFormatter.getPriceDigitsCache();
    }

    /** Contract size (volume multiple) per instrument id. */
    public static HashMap<String, String> getFaceValueMap() {
        return DigitalAmountFormatter.getVolumeMultipleCache();
    }

    /** Cost of a position: its average cost times its size. */
    public static double calcPositionCost(com.callalio.bz_futures.contract.data.model.DrvPositionBean position) {
        // Both fields are parsed through toBigDecimal and multiplied exactly: cost "100.5" and
        // position "2" give 201.0, and a missing or unparsable field gives 0.
        return toBigDecimal(position.getCost()).multiply(toBigDecimal(position.getPosition())).doubleValue();
    }

    /** USDT rate of the chosen fiat currency when the rate list has none yet. */
    public static double getDefaultUsdtRate() {
        // The static field is read on each call, so the result follows any later change to
        // AppGlobals.currencyRate.
        return com.callalio.app.app.AppGlobals.currencyRate;
    }

    /** Abbreviation of the fiat currency assets are valued in. */
    public static String getDefaultText() {
        return AppUtils.getCurrentCurrency();
    }

    public static double getUsdRate() {
        return com.callalio.app.app.AppConfig.usdRate;
    }

    /** A time in seconds given as text (0 when unreadable). */
    public static long parseSeconds(String seconds) {
        // A fraction is dropped: "12.9" gives 12.
        return toLong(seconds);
    }

    /** An amount typed by the user as a number for a JSON body. */
    public static BigDecimal toAmount(String text) {
        // Keeps the scale as typed after cleanup: "1,000.50" becomes 1000.50, and empty text
        // becomes 0.
        return toBigDecimal(text);
    }

    /** A balance with scale decimals (floor), grouped when grouping; the fiat unit first when one is given. */
    public static String formatBalance(Object value, String unit, int scale, boolean grouping) {
        // Truncation to scale happens first, so the grouped pass below only inserts separators and
        // does not round again: (1234.567, "$", 2, true) gives "$ 1,234.56".
        String number = fixed(value, scale, RoundingMode.DOWN);
        if (grouping) {
            // Formatting 0 with width scale yields scale zeros for after the point, so scale 3
            // gives "#,##0.000"; scale 0 or below uses "#,##0".
            DecimalFormat format = new DecimalFormat(scale > 0 ? "#,##0." + String.format(Locale.US, "%0" + scale + "d", 0) : "#,##0",
                    DecimalFormatSymbols.getInstance(Locale.US));
            format.setRoundingMode(RoundingMode.DOWN);
            // number is plain text from fixed and is parsed back exactly before grouping.
            number = format.format(toBigDecimal(number));
        }
        // A null or empty unit leaves the number alone; otherwise the unit and the number are
        // joined by a space.
        return unit == null || unit.isEmpty() ? number : unit + " " + number;
    }

    /** "≈ usdt USDT / rmb CNY" of a value in both currencies; signed puts "+" on positive values. */
    public static String formatDualCurrency(String usdt, String rmb, boolean signed) {
        // Both amounts are truncated to 2 decimals, and null or unparsable ones show as "0.00":
        // ("12.345", "88.999", false) gives "≈ 12.34 USDT / 88.99 CNY".
        String first = fixed(usdt, 2, RoundingMode.DOWN);
        String second = fixed(rmb, 2, RoundingMode.DOWN);
        if (signed) {
            // signPrefixed works on the text after truncation, not on the raw input.
            first = signPrefixed(first);
            second = signPrefixed(second);
        }
        return "≈ " + first + " USDT / " + second + " CNY";
    }

    /** A coin quantity with scale decimals, rounded down. */
    public static String formatQty(double value, int scale) {
        // The double is boxed and read through Double.toString, so 0.1 + 0.2 computed in double
        // (0.30000000000000004) gives "0.30000000" at scale 8.
        return fixed(value, scale, RoundingMode.DOWN);
    }
}
