/*
 * Stand-in for com.crowdin.platform.util.ExtensionsKt (Crowdin Android SDK), written for this
 * build: the SDK is not served. getFormattedCode gives a locale's code as Crowdin names its
 * languages ("de", or "zh-CN" where a country is set).
 */
package com.crowdin.platform.util;

import java.util.Locale;

public class ExtensionsKt {
    public static String getFormattedCode(Locale locale) {
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
