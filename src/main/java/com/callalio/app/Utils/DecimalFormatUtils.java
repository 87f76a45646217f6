package com.callalio.app.Utils;

/** Decimal texts under the name the deposit screens use; the formats are those of {@link NumberFormatUtils}. */
public class DecimalFormatUtils {

    public static String format(Object value) {
        return NumberFormatUtils.format(value);
    }
}
