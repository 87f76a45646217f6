package com.callalio.app.Utils;

import android.app.Activity;

/**
 * A copy-trading web page was opened: the analytics count it as a page view, and the page hands
 * over to the app's own copy trading (the futures tab's copy screen, as the CopyFragment route
 * opens it) in its place.
 */
public class CopyTradeUtils {

    public static void onCopyTradePage(Activity activity) {
        AnalyticsUtils2.logScreen("copy-trade", activity.getClass().getSimpleName());
        UrlJumpUtils.jump(activity, "exchange://jump/splash?action=CopyFragment");
        activity.finish();
    }
}
