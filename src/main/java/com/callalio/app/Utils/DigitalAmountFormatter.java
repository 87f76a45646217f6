/*
 * Static helpers that turn numeric strings and doubles into display text for amounts, percentages,
 * compact K/M/B figures and fiat values. Input is mostly read through lenient parsers that return
 * 0 on any exception, so most formatters show a zero rather than throw on bad text. Fiat
 * conversion reads rates kept in AppGlobals (usdtFiatRates under defaultCurrency, coinUsdtRates
 * under a coin, currencyRate as a divisor), multiplies through BigDecimal, and hands the product
 * to NumberFormat-based formatters. Those formatters differ only in grouping, fixed or maximum
 * fraction digits, and rounding mode. Three methods fill AppGlobals maps or baseRate from
 * CacheManager while these are still empty or at 1.0, so later calls reuse the in-memory values.
 */
package com.callalio.app.Utils;

import android.text.TextUtils;

import com.callalio.app.R;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.config.ConfigData;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.google.gson.reflect.TypeToken;

import cache.CacheManager;
import app.resource.LangManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class DigitalAmountFormatter {
    /**
     * new BigDecimal(double) keeps the exact binary value, so 0.1 yields
     * 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1; only trailing
     * zeros are removed. NaN or infinity make the constructor throw, and the catch then returns
     * Double's own text, such as "NaN".
     */
    public static String stripTrailingZeros2(double value) {
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            return bigDecimal.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return value + "";
        }
    }

    /**
     * Counts the characters after the first dot, trailing zeros included, so "12.340" gives 3. A
     * string without a dot gives 0, and a null string throws inside the try and also gives 0.
     */
    public static int countDecimalPlaces(String str) {
        try {
            if (str.contains(".")) {
                int index = str.indexOf(".");
                return str.length() - 1 - index;
            }
        } catch (Exception ignored) {

        }
        return 0;

    }

    /**
     * The pattern uses *, so an empty string returns true. A null param throws
     * NullPointerException, because the match is not inside a try.
     */
    public static boolean isDigitsOnly(String param) {
        if (!Pattern.compile("[0-9]*").matcher(param).matches()) {
            return false;
        }
        return true;
    }

    //6到20位的数字
    public static boolean isDigits6To20(String param) {
        // matches() needs the whole string to be digits, so "12345" and a 21-digit string both
        // return false, and so does "123456a".
        if (!Pattern.compile("[0-9]{6,20}").matcher(param).matches()) {
            return false;
        }
        return true;
    }

    public static String formatPercentTwoDigits(String num) {
        return formatPercent(num, 2);
    }

    /**
     * Any failure gives 0, so callers cannot tell bad input from a real zero. For example, if the
     * normalized text is "2.5", Integer.valueOf throws and the result is 0.
     */
    public static int toIntOrZero(String value) {
        try {
            return Integer.valueOf(NumberFormatUtils.normalizeNumber(value));
        } catch (Exception ex) {
            return 0;
        }
    }

    public static long toLongOrZero(String value) {
        try {
            return Long.valueOf(NumberFormatUtils.normalizeNumber(value));
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * The ratio is scaled to a percentage before formatting, so "0.12345" with digit 2 becomes
     * 12.345 and then "12.34%" through DOWN rounding. Input that parses to exactly 0, unparsable
     * text included, returns "0%".
     */
    public static String formatPercent(String num, int digit) {
        double data = parseDecimal(num) * 100;
        String temp = formatDownMaxDigits(data, digit);
        if (parseDecimal(num) == 0) {
            return "0%";
        }
        return temp + "%";
    }

    /**
     * This is the lenient parser behind most formatters here. Whatever normalizeNumber returns is
     * parsed as a double, and any exception from normalizing or parsing gives 0.0.
     */
    public static double parseDecimal(String value) {
        try {
            return Double.valueOf(NumberFormatUtils.normalizeNumber(value));
        } catch (Exception ex) {
            return 0.0;
        }
    }

    public static float toFloatOrZero(String value) {
        try {
            return Float.valueOf(NumberFormatUtils.normalizeNumber(value));
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Unlike toLongOrZero, the text is parsed as given without normalizeNumber, so "1.0" throws
     * and returns 0.
     */
    public static long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Double.parseDouble trims whitespace and accepts forms such as "1e3" or "NaN". A null value
     * throws NullPointerException, which the catch turns into 0.
     */
    public static double parseDoubleOrZero(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseFloatOrZero(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    // 整数值返回Integer，否则返回Double
    public static Number toIntegerIfWhole(String value) {
        // This is not lenient: null or non-numeric text throws. "3.0" returns Integer 3 and "3.5"
        // returns Double 3.5. The int cast saturates, so a whole value beyond int range becomes
        // Integer.MAX_VALUE or MIN_VALUE.
        double number = Double.parseDouble(value);
        if (number == Math.floor(number)) {
            return (int) number;
        }
        return number;
    }

    /**
     * BigDecimal keeps the exact decimal digits, so "0.1" plus "0.2" gives "0.3", where double
     * addition would give 0.30000000000000004. No arguments give "0", and a null or non-numeric
     * element throws.
     */
    public static String sumPlain(String... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String value : values) {
            sum = sum.add(new BigDecimal(value));
        }
        return sum.toPlainString();
    }

    public static String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    /**
     * Unlike formatPercent, the value is not multiplied by 100, so "12.345" gives "12.34%". The
     * DOWN rounding comes from formatDownMaxDigits.
     */
    public static String formatPercentNoSign(String num) {
        double temp = parseDecimal(num);
        String flowInfo = formatDownMaxDigits(temp, 2);
        if (temp == 0) {
            return "0%";
        }
        return flowInfo + "%";
    }


    /**
     * Fraction digits are trimmed and excess digits are cut toward zero. So 1.50 with digits 4
     * prints "1.5", and -1.239 with digits 2 prints "-1.23".
     */
    public static String formatDownNoGrouping(double value, int digits) {
        NumberFormat instance = NumberFormat.getNumberInstance(CommUtils.usLocale); //获取一个Locale语言的格式化类
        instance.setGroupingUsed(false); // 去掉千分符
        instance.setMinimumFractionDigits(0);
        instance.setMaximumFractionDigits(digits); // 设置最大显示到小数点后
        instance.setRoundingMode(RoundingMode.DOWN); // 设置超出最大显示位数后，采用舍弃方式
        return instance.format(value);
    }

    /**
     * This uses Locale.US directly and keeps NumberFormat's default HALF_EVEN rounding and
     * grouping. digits is both the minimum and the maximum, so 12345.6 with digits 2 gives
     * "12,345.60".
     */
    private static String formatFixedUs(double value, int digits) {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setMinimumFractionDigits(digits);
        nf.setMaximumFractionDigits(digits);
        return nf.format(value);
    }

    // 目前直接返回原值
    public static double adjustDigits(double value, int digits) {
        // digits is not read, so each formatter that routes its value through here formats exactly
        // the value it was given.
        return value;
    }

    //保持固定位数，不足补0
    public static String formatFixed(double value, int digits, boolean isGroupingUsed) {
        NumberFormat instance = NumberFormat.getNumberInstance(CommUtils.usLocale); //获取一个Locale语言的格式化类
        instance.setGroupingUsed(isGroupingUsed);
        instance.setMinimumFractionDigits(digits);
        instance.setMaximumFractionDigits(digits);
        return instance.format(adjustDigits(value, digits));
    }

    // 至少两位小数，最多digits位，向下舍弃
    public static String formatDownMinTwoDigits(double value, int digits) {
        NumberFormat instance = NumberFormat.getNumberInstance(CommUtils.usLocale);
        instance.setGroupingUsed(false);
        instance.setRoundingMode(RoundingMode.DOWN);
        instance.setMinimumFractionDigits(2);
        instance.setMaximumFractionDigits(digits);
        return instance.format(adjustDigits(value, digits));
    }

    // Remove the minimum limit
    public static String formatDownMaxDigits(double value, int digit) {
        NumberFormat instance = NumberFormat.getInstance(CommUtils.usLocale);
        instance.setGroupingUsed(false);

        instance.setMaximumFractionDigits(digit);
        instance.setRoundingMode(RoundingMode.DOWN);
        return instance.format(value);
    }

    // Reduce the number of digits and remove the minimum limit
    public static String formatDownMaxDigitsGrouped(double value, int digit, boolean isGroupUsed) {
        NumberFormat instance = NumberFormat.getInstance(CommUtils.usLocale);
        instance.setGroupingUsed(isGroupUsed);

        instance.setMaximumFractionDigits(digit);
        instance.setRoundingMode(RoundingMode.DOWN);
        return instance.format(value);
    }

    //计算法币值
    public static String fiatValueSigned(String value, boolean isPositive) {
        double data = multiplyDouble(parseDecimal(AppGlobals.usdtFiatRates.get(AppGlobals.defaultCurrency)), parseDecimal(value));
        return signedPlainAmount(data, isPositive);
    }

    // Fixed decimal places, rounded down, no scientific notation
    public static String formatFixedDown(double value, int digits, boolean isGroupUsed) {
        NumberFormat instance = NumberFormat.getNumberInstance(CommUtils.usLocale); //获取一个Locale语言的格式化类
        instance.setGroupingUsed(isGroupUsed);
        instance.setRoundingMode(RoundingMode.DOWN);
        instance.setMinimumFractionDigits(digits);
        instance.setMaximumFractionDigits(digits);
        return instance.format(adjustDigits(value, digits));
    }

    //计算法币值
    public static String fiatValue(String value, boolean isPositive) {
        double data = multiplyDouble(parseDecimal(AppGlobals.usdtFiatRates.get(AppGlobals.defaultCurrency)), parseDecimal(value));
        return signedSymbolValue(data, isPositive);
    }

    //去掉科学计数法，按需展示最多digits位，向下舍弃
    public static String formatDownTrimmed(double value, int digits, boolean isGroupUsed) {
        NumberFormat instance = NumberFormat.getNumberInstance(CommUtils.usLocale); //获取一个Locale语言的格式化类
        instance.setGroupingUsed(isGroupUsed);
        instance.setRoundingMode(RoundingMode.DOWN);
        instance.setMinimumFractionDigits(0);
        instance.setMaximumFractionDigits(digits);
        return instance.format(adjustDigits(value, digits));
    }

    //去掉科学计数法，去掉尾随0
    public static String formatTrimmed(double value, int digits, boolean isGroupUsed) {
        NumberFormat instance = NumberFormat.getNumberInstance(CommUtils.usLocale); //获取一个Locale语言的格式化类
        instance.setGroupingUsed(isGroupUsed);
        instance.setMinimumFractionDigits(0);
        instance.setMaximumFractionDigits(digits);
        return instance.format(adjustDigits(value, digits));
    }

    // 千分位分组，向下舍弃
    public static String formatDownGrouped(double value, int digits) {
        NumberFormat instance = NumberFormat.getNumberInstance(CommUtils.usLocale);
        instance.setGroupingUsed(true);
        instance.setRoundingMode(RoundingMode.DOWN);
        instance.setMaximumFractionDigits(digits);
        return instance.format(adjustDigits(value, digits));
    }


    public static String formatUnlimitedDecimals(String value) {
        // The pattern has no required integer digit and up to 15 optional decimals. So 0.5 prints
        // ".5", 0 prints "0", and rounding is HALF_EVEN. new DecimalFormat takes the default
        // locale's symbols, so the decimal separator can be a comma.
        DecimalFormat fm = new DecimalFormat("######.###############");

        return fm.format(parseDecimal(value));
    }

    public static String formatStringDown6(String exponent) {
        return formatStringDownNoGrouping(exponent, 6);
    }

    /**
     * The input is parsed leniently first, so unparsable exponent text prints "0".
     */
    public static String formatStringDownNoGrouping(String exponent, int digits) {
        return formatDownNoGrouping(parseDecimal(exponent), digits);
    }


    /**
     * No rounding mode is set, so HALF_EVEN applies and trailing zeros are dropped. With maxDigit
     * 2, 0.125 gives "0.12" and 0.375 gives "0.38".
     */
    public static String formatMaxDigits(double value, int maxDigit) {
        NumberFormat instance = NumberFormat.getInstance(CommUtils.usLocale);
        instance.setGroupingUsed(false);
        instance.setMaximumFractionDigits(maxDigit);
        return instance.format(value);
    }

    /**
     * The settings are the same as formatMaxDigits, so equal arguments give equal text.
     */
    public static String formatMaxFractionDigits(double value, int maxDigit) {
        NumberFormat instance = NumberFormat.getInstance(CommUtils.usLocale);
        instance.setGroupingUsed(false);
        instance.setMaximumFractionDigits(maxDigit);
        return instance.format(value);
    }

    /**
     * The settings are again the same as formatMaxDigits and formatMaxFractionDigits.
     */
    public static String formatPlainMaxDigits(double value, int maxDigit) {
        NumberFormat instance = NumberFormat.getInstance(CommUtils.usLocale);
        instance.setGroupingUsed(false);
        instance.setMaximumFractionDigits(maxDigit);
        return instance.format(value);
    }

    //智能展示法币
    public static String approxCurrencyValue(String rate, String cny) {
        // Inside convertAmount, rate is the amount to convert and cny is the fallback. The result
        // gets "≈", then the symbol with no space, then at most two decimals cut toward zero, with
        // grouping.
        String usdt_rate = convertAmount("USDT", rate, cny);
        return "≈" + CommUtils.getRateConfig().getSymbol() + formatDownTrimmed(parseDecimal(usdt_rate), 2, true);
    }

    //法币值以usdt为基本单位传入
    public static String approxSignedCurrency(String rate, String usdtRate, boolean positive) {
        // positive is passed straight through, so the text reads as "≈", then an optional sign,
        // then the symbol, a space and the amount.
        return "≈" + signedCurrencyAmount(rate, usdtRate, positive);
    }

    //智能展示法币
    public static String signedCurrencyValue(String rate, String usdtRate) {
        return signedCurrencyAmount(rate, usdtRate, true);
    }

    //智能展示法币,positive 是否带正负号展示
    public static String signedCurrencyAmount(String rate, String usdtRate, boolean positive) {
        // The sign is taken from usdtRate, and only when positive is true; zero gets no sign. Only
        // the fallback is made absolute, because convertAmount reads usdt_rate only when rate is
        // empty, equals it, or converts to 0.
        String prefix = "";
        String usdt_rate = usdtRate;
        if (positive) {
            if (parseDecimal(usdtRate) < 0) {
                prefix = "-";
                usdt_rate = "" + Math.abs(parseDecimal(usdtRate));
            } else if (parseDecimal(usdtRate) != 0) {
                prefix = "+";
            }
        }

        // convertAmount returns rate converted through the default currency, or the fallback
        // divided by AppGlobals.currencyRate.
        usdt_rate = convertAmount("USDT", rate, usdt_rate);
        // The symbol goes after the sign, e.g. "-$ 12.5". convertAmount converts rate when it is
        // given, which keeps its own sign, so a signed amount is written unsigned after its prefix
        // ("-$ 0.04", not "-$ -0.04").
        prefix = prefix + CommUtils.getRateConfig().getSymbol() + " ";
        // With positive false the value keeps its own minus sign, so -0.04 gives the symbol, a
        // space, then "-0.04".
        return prefix + formatDownTrimmed(positive ? Math.abs(parseDecimal(usdt_rate)) : parseDecimal(usdt_rate), 2, true);
    }

    //同signedCurrencyAmount，但不带法币符号
    public static String signedConvertedAmount(String rate, String usdtRate, boolean positive) {
        // The sign rule matches signedCurrencyAmount. Here the converted value is formatted as
        // returned, keeping its own sign. The prefix always ends in a space, so with positive
        // false the text starts with " ".
        String prefix = "";
        String usdt_rate = usdtRate;
        if (positive) {
            if (parseDecimal(usdtRate) < 0) {
                prefix = "-";
                usdt_rate = "" + Math.abs(parseDecimal(usdtRate));
            } else if (parseDecimal(usdtRate) != 0) {
                prefix = "+";
            }
        }

        usdt_rate = convertAmount("USDT", rate, usdt_rate);
        prefix = prefix + " ";
        return prefix + formatDownTrimmed(parseDecimal(usdt_rate), 2, true);
    }

    public static String signedPlainString(String value, boolean positive) {
        return signedPlainAmount(parseDecimal(value), positive);
    }

    //格式化以纯数字方式显示，例：+100
    public static String signedPlainAmount(double value, boolean positive) {
        // A negative value moves its minus into the prefix and the absolute value is formatted.
        // With positive true, -1.239 gives "-1.23"; with positive false the minus stays in the
        // number itself.
        String prefix = "";
        if (positive) {
            if (value < 0) {
                prefix = "-";
                value = Math.abs(value);
            } else if (value != 0) {
                prefix = "+";
            }
        }
        prefix = prefix + formatDownTrimmed(value, 2, true);
        return prefix;
    }

    /**
     * The sign rule is the same as the two-argument form, but the caller sets the maximum decimals
     * instead of 2.
     */
    public static String signedPlainAmount(double value, boolean positive, int digits) {
        String prefix = "";
        if (positive) {
            if (value < 0) {
                prefix = "-";
                value = Math.abs(value);
            } else if (value != 0) {
                prefix = "+";
            }
        }
        prefix = prefix + formatDownTrimmed(value, digits, true);
        return prefix;
    }

    /**
     * The sign rule is the same as signedPlainAmount. The number goes through
     * formatDownMaxDigitsGrouped with grouping on, which also cuts to digits toward zero and drops
     * trailing zeros.
     */
    public static String signedDownAmount(double value, boolean positive, int digits) {
        String prefix = "";
        if (positive) {
            if (value < 0) {
                prefix = "-";
                value = Math.abs(value);
            } else if (value != 0) {
                prefix = "+";
            }
        }
        prefix = prefix + formatDownMaxDigitsGrouped(value, digits, true);
        return prefix;
    }

    //带正负号和法币符号，以两位小数展示
    public static String signedSymbolValue(double value, boolean withSymbol) {
        // withSymbol controls only the +/- sign; the currency symbol and its trailing space are
        // added either way. Two fixed decimals are cut toward zero, so 12.345 with withSymbol
        // gives "+", the symbol, then " 12.34".
        String symbol = "";
        if (withSymbol) {
            if (value < 0) {
                symbol = "-";
                value = Math.abs(value);
            } else if (value != 0) {
                symbol = "+";
            }
        }
        String result = symbol + CommUtils.getRateConfig().getSymbol() + " ";
        result += formatFixedDown(value, 2, true);
        return result;
    }


    public static String formatUsdtDefault2(String value, boolean isShow) {
        // Shorthand that fixes decimals at 2 for a USDT amount.
        return formatUsdtApprox(value, isShow, 2);
    }

    public static String formatUsdtApprox(String value, boolean isShow, int decimals) {
        return formatConvertedApprox(value, "USDT", isShow, decimals);
    }

    public static String formatConvertedApprox(String value, String unit, boolean isShow, int decimals) {
        // isShow only adds the leading "≈", and the symbol is always followed by a space. The
        // number rounds HALF_EVEN to exactly decimals places without grouping.
        String converted_usdt = convertToUsdt(unit, value);
        String ret = "";
        if (isShow) {
            ret = "≈";
        }
        ret += CommUtils.getRateConfig().getSymbol() + " " + formatFixed(parseDecimal(converted_usdt), decimals, false);
        return ret;
    }

    public static String convertToUsdt(String unit, String value) {
        // Null or empty input returns "" before any rate lookup.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // A non-USDT unit is first priced through coinUsdtRates, then converted with the
        // default-currency rate; a missing map entry parses to 0 and the result becomes "0".
        double rate = "USDT".equals(unit) ? multiplyDouble(parseDecimal(AppGlobals.usdtFiatRates.get(AppGlobals.defaultCurrency)), parseDecimal(value)) : multiplyDouble(parseDecimal(AppGlobals.coinUsdtRates.get(unit)) * parseDecimal(AppGlobals.usdtFiatRates.get(AppGlobals.defaultCurrency)), parseDecimal(value));
        // stripTrailingZeros2 gives the exact binary expansion of the product, so the string can
        // carry many digits for callers to format.
        return stripTrailingZeros2(rate);
    }

    /**
     * Each double goes through Double.toString, so BigDecimal works on its shortest decimal text.
     * 0.1 times 3 gives exactly 0.3 before converting back; plain double math would give
     * 0.30000000000000004. NaN or infinite inputs make the BigDecimal constructor throw
     * NumberFormatException.
     */
    public static double multiplyDouble(final double v1, final double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * The product is cut to 2 decimals toward zero, so 1.239 times 1 gives 1.23 and -1.239 times 1
     * gives -1.23.
     */
    public static double multiplyScale2(final double v1, final double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * This uses the same decimal-string route as multiplyDouble, so 0.3 minus 0.1 gives 0.2
     * instead of 0.19999999999999998.
     */
    public static double subtractDouble(final double v1, final double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Likewise, 0.1 plus 0.2 gives 0.3 instead of 0.30000000000000004.
     */
    public static double addDouble(final double v1, final double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * The second argument is the amount to convert, and the third is a fallback divided by
     * AppGlobals.currencyRate. The fallback is used when the amount is empty or the same text as
     * the fallback. A non-USDT unit is priced first through coinUsdtRates, then through the
     * default-currency rate.
     */
    public static String convertAmount(String current_converted, String cny, String usdt_rate) {
        if (TextUtils.isEmpty(cny) || cny.equals(usdt_rate))
            return stripTrailingZeros2(parseDecimal(usdt_rate) / AppGlobals.currencyRate);
        double converted_rate = "USDT".equals(current_converted) ? multiplyDouble(parseDecimal(AppGlobals.usdtFiatRates.get(AppGlobals.defaultCurrency)), parseDecimal(cny)) : multiplyDouble(parseDecimal(AppGlobals.coinUsdtRates.get(current_converted)) * parseDecimal(AppGlobals.usdtFiatRates.get(AppGlobals.defaultCurrency)), parseDecimal(cny));
        // A zero product, from a zero amount or a rate that fails to parse, also switches to the
        // fallback. If currencyRate is 0 the division yields infinity or NaN, and
        // stripTrailingZeros2 then returns Double's text.
        if (converted_rate == 0)
            converted_rate = parseDecimal(usdt_rate) / AppGlobals.currencyRate;
        return stripTrailingZeros2(converted_rate);
    }

    /**
     * The caller picks the rounding mode, and the fixed decimal count is not grouped. With digits
     * 0, 1.5 gives "2" under HALF_UP and "1" under DOWN.
     */
    public static String formatFixedWithMode(double value, int digits, RoundingMode roundingMode) {
        NumberFormat instance = NumberFormat.getNumberInstance(CommUtils.usLocale);
        instance.setGroupingUsed(false);
        instance.setMinimumFractionDigits(digits);
        instance.setMaximumFractionDigits(digits);
        instance.setRoundingMode(roundingMode);
        return instance.format(value);
    }

    public static String formatStringFixedWithMode(String num, int digits, RoundingMode roundingMode) {
        return formatFixedWithMode(parseDecimal(num), digits, roundingMode);
    }

    public static String formatStringFixed(String num, int digits) {
        return formatFixedNoGrouping(parseDecimal(num), digits);
    }

    public static String formatFixedNoGrouping(double value, int digits) {
        return formatFixed(value, digits, false);
    }

    /**
     * Each band keeps about five significant digits, rounded HALF_EVEN, and switches to K, M and B
     * suffixes as the value grows. For example, 12345 gives "12.345K" and 1234567 gives "1234.6K".
     * Values of 1E13 and up return the original text. Negative or unparsable input falls below 10
     * and gets four decimals, so bad text prints "0.0000".
     */
    public static String formatCompact(String value) {
        double number = parseDecimal(value);
        if (number < 10) {
            return formatFixedNoGrouping(number, 4);
        }
        if (number < 100) {
            return formatFixedNoGrouping(number, 3);
        }
        if (number < 1000) {
            return formatFixedNoGrouping(number, 2);
        }
        if (number < 10000) {
            return formatFixedNoGrouping(number, 1);
        }
        if (number < 100000) {
            return formatFixedNoGrouping(number / 1000, 3) + "K";
        }
        if (number < 1E06) {
            return formatFixedNoGrouping(number / 1000, 2) + "K";
        }
        if (number < 1E07) {
            return formatFixedNoGrouping(number / 1000, 1) + "K";
        }
        if (number < 1E08) {
            return formatFixedNoGrouping(number / 1E06, 3) + "M";
        }
        if (number < 1E09) {
            return formatFixedNoGrouping(number / 1E06, 2) + "M";
        }
        if (number < 1E10) {
            return formatFixedNoGrouping(number / 1E06, 1) + "M";
        }
        if (number < 1E11) {
            return formatFixedNoGrouping(number / 1E09, 3) + "B";
        }
        if (number < 1E12) {
            return formatFixedNoGrouping(number / 1E09, 2) + "B";
        }
        return number < 1E13 ? formatFixedNoGrouping(number / 1E09, 1) + "B" : value;
    }

    /**
     * This differs from the one-argument form only in the decimal count used below 10.
     */
    public static String formatCompact(String value, int digits) {
        double number = parseDecimal(value);
        if (number < 10) {
            return formatFixedNoGrouping(number, digits);
        }
        if (number < 100) {
            return formatFixedNoGrouping(number, 3);
        }
        if (number < 1000) {
            return formatFixedNoGrouping(number, 2);
        }
        if (number < 10000) {
            return formatFixedNoGrouping(number, 1);
        }
        if (number < 100000) {
            return formatFixedNoGrouping(number / 1000, 3) + "K";
        }
        if (number < 1E06) {
            return formatFixedNoGrouping(number / 1000, 2) + "K";
        }
        if (number < 1E07) {
            return formatFixedNoGrouping(number / 1000, 1) + "K";
        }
        if (number < 1E08) {
            return formatFixedNoGrouping(number / 1E06, 3) + "M";
        }
        if (number < 1E09) {
            return formatFixedNoGrouping(number / 1E06, 2) + "M";
        }
        if (number < 1E10) {
            return formatFixedNoGrouping(number / 1E06, 1) + "M";
        }
        if (number < 1E11) {
            return formatFixedNoGrouping(number / 1E09, 3) + "B";
        }
        if (number < 1E12) {
            return formatFixedNoGrouping(number / 1E09, 2) + "B";
        }
        return number < 1E13 ? formatFixedNoGrouping(number / 1E09, 1) + "B" : value;
    }

    public static String formatStringDown(String data, int digit) {
        // Unparsable data parses to 0 and prints "0".
        return formatDownMaxDigits(parseDecimal(data), digit);
    }

    /**
     * This is strict: null or non-numeric text throws. Digits are cut toward zero, so "-1.999"
     * with digits 1 gives "-1.9". A negative count cuts into the integer part, so "1234" with -2
     * gives "1200".
     */
    public static String setScalePlain(String value, int digits) {
        // 创建BigDecimal对象
        BigDecimal bigDecimal = new BigDecimal(value);
// 设置保留digits位小数并转换为字符串
        return bigDecimal.setScale(digits, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * Only a positive value gains "+". A negative value already carries its own "-", and every
     * result has a space after the prefix. So "3" gives "+ 3" and "-3" gives " -3"; the value text
     * itself is not reformatted.
     */
    public static String signPrefixed(String value) {
        String prefix = "";
        if (parseDecimal(value) > 0) {
            prefix = "+";
        } else if (parseDecimal(value) < 0) {
            prefix = "";
        }
        prefix += " ";
        return prefix + value;
    }

    /**
     * This builds the smallest step for digit decimals, so 3 gives "0.001" and then 0.001. A
     * negative digit skips the loop and gives 0.1, the same as digit 1.
     */
    public static double minPrecisionValue(int digit) {
        if (digit == 0) {
            return 1;
        }
        StringBuffer buffer = new StringBuffer("0.");
        for (int i = 0; i < digit - 1; i++) {
            buffer.append("0");
        }
        buffer.append("1");
        return parseDecimal(buffer.toString());
    }

    /**
     * This builds the same text as minPrecisionValue and returns it without parsing.
     */
    public static String minPrecisionString(int digit) {
        if (digit == 0) {
            return "1";
        }
        StringBuffer buffer = new StringBuffer("0.");
        for (int i = 0; i < digit - 1; i++) {
            buffer.append("0");
        }
        buffer.append("1");
        return buffer.toString();
    }

    public static String formatOrDash(String value, int digits) {
        // Only the exact texts "0" and "0.00" become "-". "0.0" or "0.000" go on to formatting and
        // print "0".
        if (TextUtils.equals(value, "0") || TextUtils.equals(value, "0.00")) {
            return "-";
        } else {
            return formatStringDown(value, digits);
        }
    }

    public static String formatLargeWithUnit(String value, boolean isUsdt, int digits) {

        // The threshold test uses the lenient parser, but the division needs text that BigDecimal
        // accepts. At 10,000,000 and above the value is divided by 1000 with "K" when isUsdt,
        // otherwise by 10000 with the localized unit. Six decimals are kept with rounding mode 1
        // (ROUND_DOWN), so "12345678" with isUsdt gives "12345.678000K".
        if (parseDecimal(value) >= 10000000) {
            return new BigDecimal(value).divide(new BigDecimal(isUsdt ? 1000 : 10000)).setScale(6, 1).toPlainString() + (isUsdt ? "K" : LangManager.getString2(R.string.App_BalanceSpot_WanUnit));
        }
        return formatStringDown(value, digits);
    }

    public static String formatApproxLocalized(String value, String unit, String desUnit, int digits, boolean includeUnit) {

        // unit is the coin being converted, value is the amount, and desUnit is the fallback
        // handed to convertAmount.
        String converted_usdt = convertAmount(unit, value, desUnit);

        // digits and includeUnit are not used; a value of one unit or more shows cents, a smaller one its digits.
        double converted = parseDecimal(converted_usdt);
        return String.format("≈ %s %s", CommUtils.getRateConfig().getSymbol(), converted >= 1 ? NumberFormatUtils.formatAmount(converted, 2) : NumberFormatUtils.formatAmount(converted));
    }

    public static String formatCurrencyValue(String rate, String cny, int digits, boolean isShow) {
        // Always adds "≈" and a space after the symbol. isShow becomes the grouping flag of
        // formatFixed, not a prefix switch.
        return formatCurrencyFull(rate, cny, digits, isShow, true, true);
    }

    public static String formatCurrencyFull(String rate, String
            cny, int digits, boolean isShow, boolean hasTildePrefix, boolean hasSpace) {
        // rate is converted as USDT with cny as the fallback. The amount then rounds HALF_EVEN to
        // exactly digits places.
        String usdt_rate = convertAmount("USDT", rate, cny);
        String ret = hasTildePrefix ? "≈" : "";
        ret += CommUtils.getRateConfig().getSymbol() + (hasSpace ? " " : "");
        double doubleRate = parseDecimal(usdt_rate);
        ret += formatFixed(doubleRate, digits, isShow);
        return ret;
    }

    public static String getUnrealizedRateSafe(DrvPositionBean drvPositionBean) {
        // Any exception, a null bean included, returns "0". A getter that returns null passes that
        // null through.
        try {
            return drvPositionBean.getUnrealized_profit_rate_latest();
        } catch (Exception e) {
        }
        return "0";
    }

    public static String getAccountRateSafe(DrvPositionBean drvPositionBean) {
        // Same pattern: any exception returns "0", while a null from the getter is returned as is.
        try {
            return drvPositionBean.getAccountglRate();
        } catch (Exception e) {
        }
        return "0";
    }

    public static String formatApproxConverted(String rate, String
            cny, String desRate, int digits) {
        // Arguments map to formatApproxLocalized as value, unit and desUnit, in that order.
        return formatApproxLocalized(rate, cny, desRate, digits, false);
    }

    public static String formatSmartNumber(String value, int len, int digits) {
        // len picks the style, not the size of value: 8 or less keeps digits decimals, above 8
        // switches to K/M/B/T units. Null or empty value is returned unchanged, and text that
        // Double.parseDouble rejects becomes "--".
        try {
            if (value != null && !value.isEmpty()) {
                double number = Double.parseDouble(value);

                if (len <= 8) {
                    // 不超过8位，使用传入的digits
                    String formattedNumber = formatFixedWithMode(number, digits, RoundingMode.DOWN);

                    // formatFixedWithMode fixes the decimal count at digits. formatWithInputScale
                    // then reformats the original number at that count with grouping and HALF_EVEN
                    // rounding, so the final text can differ from the DOWN result: 1234.567 with
                    // digits 2 gives "1,234.57".
                    return formatWithInputScale(formattedNumber, number);
                } else {
                    // 超过8位，使用单位缩写
                    return formatAbbreviatedUnits(number, digits);
                }
            }

        } catch (NumberFormatException e) {
            value = "--";
        }
        return value;
    }


    /**
     * With digits 0 the formatted text has no dot, so the count is 0.
     */
    private static String formatWithInputScale(String formattedNumber, double number) {
        // 检查格式化结果的小数点位数
        int index = formattedNumber.contains(".") ? formattedNumber.split("\\.")[1].length() : 0;

        // 按该小数点位数重新格式化
        return formatFixedUs(number, index);
    }

    /**
     * 格式化带单位的数值
     * <p>
     * 该方法用于将数字格式化为带有单位（K、M、B、T）的字符串表示，
     * 并保留指定的小数位数，同时确保最终结果的格式化使用美国地区本地化
     *
     * @param number 要格式化的数字
     * @param unitDecimalPlaces 单位计算时保留的小数位数
     * @return 格式化后的字符串
     */
    private static String formatAbbreviatedUnits(double number, int unitDecimalPlaces) {
        String[] suffixes = {"K", "M", "B", "T"};
        int index = 3;

        // 计算基于指定小数位数的乘数
        double multiplier = Math.pow(10, unitDecimalPlaces);
        // 从大到小遍历单位，找到合适的单位进行格式化
        for (int i = 3; i >= 0; i--) {
            // Thresholds are 1E12, 1E9, 1E6 and 1E3 for T, B, M and K, tried from largest to
            // smallest; the first one the number reaches wins.
            double threshold = Math.pow(10, (i + 1) * 3);

            if (number >= threshold) {
                index = i;
                // Rounding works on number times 10^digits divided by the threshold. So 1234567
                // with 2 digits gives round(123.4567) = 123, then 1.23, shown as "1.23 M".
                double value = Math.round(number * multiplier / threshold) / multiplier;
                // 检查是否需要升级单位
                if (value == 1000 && i < 3) {
                    value = 1;
                    index = i + 1;
                }
                return formatFixedUs(value, unitDecimalPlaces) + " " + suffixes[index];
            }
        }
        // 如果数字太小，不需要单位
        return formatFixedUs(number, unitDecimalPlaces);
    }


    public static String formatSignedPercentString(String change) {
        return formatSignedPercentValue(parseDecimal(change));
    }

    public static String formatSignedPercentValue(double change) {
        // change is already a percentage here, unlike formatSignedPercent. 1.234 gives "+1.23%"
        // and -0.5 gives "-0.5%". A positive value below 0.01 formats to "0" but keeps the sign,
        // giving "+0%".
        String changeStr = formatDownMaxDigits(change, 2);
        if (change > 0) {
            return "+" + changeStr + "%";
        }
        if (change == 0) {
            return "0%";
        }
        return changeStr + "%";
    }

    public static String formatEmptyApproxPlaceholder() {
        // The placeholder is the configured symbol followed by two em-dash characters in place of
        // an amount.
        return LangManager.format("≈ %s %s", CommUtils.getRateConfig().getSymbol(), "\u2014\u2014");
    }

    public static String formatSignedPercent(String change) {
        //注意，change是小数，例如0.11%，所以取值的时候要乘以100
        String changeStr = formatDownMaxDigits(parseDecimal(change) * 100, 2);
        // A positive ratio below 0.0001 formats to "0" but still gets "+". For example, 0.00005
        // gives "+0%".
        if (parseDecimal(change) > 0) {
            return "+" + changeStr + "%";
        }
        if (parseDecimal(change) == 0) {
            return "0%";
        }
        return changeStr + "%";
    }

    public static String formatWithTemplate(String amount, String expression, int digits, String format, double use) {

        // amount is converted as USDT with expression as the fallback. The result, grouped and
        // rounded HALF_EVEN to digits places, is passed with format to LangManager.format.
        String decrease = convertAmount("USDT", amount, expression);
        return LangManager.format(format, formatFixed(parseDecimal(decrease), digits, true));
    }

    public static String getDecimalPattern(int digit) {
        try {
            // Any exception from the lookup, such as an index outside CommUtils.patterns, falls
            // back to a pattern with eight optional decimals.
            return CommUtils.patterns[digit];
        } catch (Exception e) {
            return "######.########";
        }
    }

    public static String formatConvertedFixed(String rate, int digits) {
        // rate is multiplied by the default-currency rate. An empty rate gives "", which is then
        // parsed leniently before fixed HALF_EVEN formatting.
        String decrease = convertToUsdt("USDT", rate);
        return formatFixed(parseDecimal(decrease), digits, false);
    }

    public static String formatStringWithPattern(String number, int digits) {
        return formatWithPattern(parseDecimal(number), digits);
    }

    public static String formatWithPattern(double value, int digits) {
        // new DecimalFormat uses the default locale's symbols and HALF_EVEN rounding.
        return new DecimalFormat(getDecimalPattern(digits)).format(value);
    }

    public static HashMap<String, String> getPriceDigitsCache() {
        // The "cache_price_digits" entry is loaded only while AppGlobals.contractMap is empty. The
        // shared map itself is returned, so changes made by a caller are seen by every later
        // caller.
        if (AppGlobals.contractMap.size() == 0) {
            HashMap<String, String> temp = CacheManager.getInstance().getObject("cache_price_digits", new TypeToken<HashMap<String, String>>() {
            });
            if (temp != null && temp.size() > 0) {
                AppGlobals.contractMap.putAll(temp);
            }
        }
        return AppGlobals.contractMap;
    }

    public static HashMap<String, String> getVolumeMultipleCache() {
        // Same pattern for AppGlobals.orderMapD, filled from the "cache_volume_multiple" entry
        // only while it is empty.
        if (AppGlobals.orderMapD.size() == 0) {
            HashMap<String, String> temp = CacheManager.getInstance().getObject("cache_volume_multiple", new TypeToken<HashMap<String, String>>() {
            });
            if (temp != null && temp.size() > 0) {
                AppGlobals.orderMapD.putAll(temp);
            }
        }
        return AppGlobals.orderMapD;
    }

    public static double loadEnglishRateFromCache() {
        // A baseRate of 1.0 is treated as not loaded, so the cached config list is scanned for the
        // "en-ww" entry and its rate is stored. If no entry matches, or the rate parses to 1.0,
        // the lookup runs again on the next call.
        if (AppGlobals.baseRate == 1.0) {
            ArrayList<ConfigData> configs = CacheManager.getInstance().getObject("cache_rate_list", new TypeToken<ArrayList<ConfigData>>() {
                    }
            );
            if (configs != null) {
                for (ConfigData item : configs) {
                    if (item.getLang().equals("en-ww")) {
                        AppGlobals.baseRate = parseDecimal(item.getRate());
                        break;
                    }
                }
            }
        }
        return AppGlobals.baseRate;
    }

    public static String formatCurrencyOrZero(String rate, String cny, boolean usdt_rate) {
        // An empty rate formats "0" with "0" as the fallback. usdt_rate here only chooses the "≈"
        // prefix; grouping is on and two decimals are shown.
        if (TextUtils.isEmpty(rate)) {
            return formatCurrencyFull("0", "0", 2, true, usdt_rate, true);
        }
        return formatCurrencyFull(rate, cny, 2, true, usdt_rate, true);
    }
}
