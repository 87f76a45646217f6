/*
 * Stand-in for com.crowdin.platform.Crowdin (Crowdin Android SDK), written for this build: the
 * SDK is not served and its translation service cannot be had here. There are no downloaded
 * translations and forceUpdate has nothing to fetch; getString finds only the texts the exchange
 * stand-in (server.ExchangeServer) publishes for its error codes ("ErrCode_" + code, in English,
 * the latest reason it refused with), else null, and the app uses its bundled strings.
 */
package com.crowdin.platform;

import android.content.Context;
import android.util.Log;

public class Crowdin {
    /** Key to text, for every language. */
    public static final java.util.Map<String, String> TEXTS = new java.util.concurrent.ConcurrentHashMap<>();

    public static String getString(String sourceLanguage, String stringKey) {
        return stringKey == null ? null : TEXTS.get(stringKey);
    }

    public static void forceUpdate(Context context, Object onFinished) {
        Log.i("Crowdin", "forceUpdate: no translation service");
    }
}
