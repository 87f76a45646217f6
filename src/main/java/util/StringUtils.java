package util;

import android.text.TextUtils;

import java.util.Locale;

import app.resource.LangManager;

/**
 * Small string checks and formats shared by screens and beans.
 */
public class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for null, "" or whitespace only. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    /** Null-safe equality; two nulls are equal. */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * The recommend grid's trailing "more" cell is a blank item with no id.
     */
    public static boolean isMoreEntry(String id) {
        return isEmpty(id);
    }

    /** Fills a description pattern's placeholders; a pattern without them is kept as is. */
    public static String formatDesc(String desc, Object... args) {
        if (desc == null) {
            return "";
        }
        return LangManager.format(desc, args);
    }

    /** First letter of a nickname, upper-cased, for the round avatar; "" for none. */
    public static String formatNick(String nick) {
        if (isBlank(nick)) {
            return "";
        }
        String s = nick.trim();
        return s.substring(0, s.offsetByCodePoints(0, 1)).toUpperCase(Locale.ROOT);
    }
}
