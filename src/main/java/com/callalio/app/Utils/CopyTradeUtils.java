package com.callalio.app.Utils;

import android.app.Activity;

/** The copy-trading web page was opened; the analytics count it as a page view. */
public class CopyTradeUtils {

    public static void onCopyTradePage(Activity activity) {
        AnalyticsUtils2.logScreen("copy-trade", activity.getClass().getSimpleName());
    }
}
