/*
 * Forwards analytics calls of the trade screens to FirebaseTracker. logEvent, log and the
 * two-argument track send an event with parameters, the one-argument track sends it without any,
 * and logPage and trackPage record a screen view.
 */
package com.callalio.app.Utils;

/** Analytics events of the trade screens; see {@link FirebaseTracker}. */
public class EventTracker {

    public static void logEvent(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    public static void log(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    public static void track(String event) {
        FirebaseTracker.logEvent(event);
    }

    public static void track(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    public static void logPage(String screenName, String screenClass) {
        FirebaseTracker.logScreenView(screenName, screenClass);
    }

    public static void trackPage(String screenName, String screenClass) {
        FirebaseTracker.logScreenView(screenName, screenClass);
    }
}
