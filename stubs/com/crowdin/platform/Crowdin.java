/*
 * Stand-in for com.crowdin.platform.Crowdin (Crowdin Android SDK), written for this build: the
 * SDK is not served and its translation service cannot be had here. There are no downloaded
 * translations, so getString finds none (null) and forceUpdate has nothing to fetch; the
 * app then uses its bundled strings.
 */
package com.crowdin.platform;

import android.content.Context;
import android.util.Log;

public class Crowdin {
    public static String getString(String sourceLanguage, String stringKey) {
        return null;
    }

    public static void forceUpdate(Context context, Object onFinished) {
        Log.i("Crowdin", "forceUpdate: no translation service");
    }
}
