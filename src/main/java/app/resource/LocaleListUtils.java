/*
 * Builds a LocaleList, an API 24 class, from the given locales in their order.
 */
package app.resource;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListUtils {

    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
