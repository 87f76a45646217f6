package com.callalio.app.Utils;

/** Analytics events of the balance screens; see {@link FirebaseTracker}. */
public class AnalyticsUtils2 {

    public static void logEvent(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    public static void logScreen(String screenName, String screenClass) {
        FirebaseTracker.logScreenView(screenName, screenClass);
    }
}
