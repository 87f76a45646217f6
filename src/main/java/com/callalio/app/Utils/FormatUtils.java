package com.callalio.app.Utils;

/** Input checks and number formats of the close-position forms; see {@link NumberUtils}. */
public class FormatUtils {

    public static boolean isValidPhone(String text) {
        return NumberUtils.isPhoneNumber(text);
    }

    public static String formatNumber(Object value) {
        return NumberFormatUtils.formatNumber(value);
    }

    public static String format(Object value, int scale) {
        return NumberFormatUtils.format(value, scale);
    }
}
