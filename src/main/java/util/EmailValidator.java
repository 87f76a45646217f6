package util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks of what a user types: e-mail addresses, ID numbers, patterns.
 */
public class EmailValidator {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** Mainland resident ID: 17 digits and a digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    /** Other ID / passport numbers: 5 to 20 letters or digits. */
    private static final Pattern FOREIGN_ID = Pattern.compile("^[A-Za-z0-9]{5,20}$");

    private EmailValidator() {
    }

    public static boolean isEmail(CharSequence s) {
        return !TextUtils.isEmpty(s) && EMAIL.matcher(s).matches();
    }

    public static boolean isValid(CharSequence s) {
        return isEmail(s);
    }

    /** True when the whole input matches regex; false for null input. */
    public static boolean matches(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }

    public static boolean isIdCardNumber(String s) {
        return s != null && ID_CARD.matcher(s).matches();
    }

    public static boolean isForeignIdNumber(String s) {
        return s != null && FOREIGN_ID.matcher(s).matches();
    }
}
