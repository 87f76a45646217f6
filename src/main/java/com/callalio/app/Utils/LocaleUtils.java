package com.callalio.app.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import app.storage.SpUtils;

/** The device locale, the locale the user chose for the app, and contexts that use it. */
public class LocaleUtils {

    public static final Locale TAIWAN = Locale.TAIWAN;
    public static final Locale US = Locale.US;

    /** Store key of the chosen locale (a language tag such as "zh-HK"). */
    private static final String LOCALE_KEY = "sp_locale_tag";

    /** Locale of the device (not the app's choice). */
    public static Locale getAppLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        return config.getLocales().isEmpty() ? Locale.getDefault() : config.getLocales().get(0);
    }

    /** The locale saved by saveLocale, or the device locale. */
    public static Locale getSavedLocale() {
        String tag = SpUtils.getDefault().getString(LOCALE_KEY);
        return TextUtils.isEmpty(tag) ? getAppLocale() : Locale.forLanguageTag(tag);
    }

    public static void saveLocale(Locale locale) {
        if (locale != null) {
            SpUtils.getDefault().putString(LOCALE_KEY, locale.toLanguageTag());
        }
    }

    /** Saves the locale and makes it the default of the process. */
    public static void setLocale(Locale locale) {
        saveLocale(locale);
        if (locale != null) {
            Locale.setDefault(locale);
        }
    }

    /** Saves the locale and applies it to the context's resources. */
    public static void setLocale(Context context, Locale locale) {
        applyLocale(context, locale, true);
    }

    /** Applies the locale to the context's resources; saves it too when persist is true. */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context, Locale locale, boolean persist) {
        if (context == null || locale == null) {
            return;
        }
        if (persist) {
            saveLocale(locale);
        }
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** A context whose resources use the app language code ("en-ww", "zh-hk" ...). */
    public static Context wrapContext(Context base, String language) {
        if (base == null || TextUtils.isEmpty(language)) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(language));
        return base.createConfigurationContext(config);
    }

    public static Context updateLocale(Context base, String language) {
        return wrapContext(base, language);
    }

    public static Context attachLanguage(Context base, String language) {
        return wrapContext(base, language);
    }

    public static Context applyLanguage(Context base, String language) {
        return wrapContext(base, language);
    }
}
