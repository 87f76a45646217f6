/*
 * Static event helpers that keep no state and pass straight through to FirebaseTracker. Each
 * method ends in one of four calls: logEvent with just a name, logEventWithParams,
 * logEventWithParamsAndFlag, or logScreenView. Many names lead to the same call, so trackEvent(e,
 * p), logClick(e, p) and logEventWithBundle(e, p) behave the same. Only logViewEvent builds its
 * parameters itself.
 */
package com.callalio.app.Utils;

import android.view.View;

/** Analytics events under the names the asset and trade screens use; see {@link FirebaseTracker}. */
public class AnalyticsUtils {

    public static void logEvent(String event) {
        FirebaseTracker.logEvent(event);
    }

    public static void logEvent(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    /**
     * isEquipment is passed on unchanged as the tracker's flag argument.
     */
    public static void logEvent(String event, Object params, boolean isEquipment) {
        FirebaseTracker.logEventWithParamsAndFlag(event, params, isEquipment);
    }

    public static void trackEvent(String event) {
        FirebaseTracker.logEvent(event);
    }

    public static void trackEvent(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    public static void trackEvent(String event, Object params, boolean isEquipment) {
        FirebaseTracker.logEventWithParamsAndFlag(event, params, isEquipment);
    }

    public static void track(String event) {
        FirebaseTracker.logEvent(event);
    }

    public static void track(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    public static void onEvent(String event) {
        FirebaseTracker.logEvent(event);
    }

    public static void log(String event) {
        FirebaseTracker.logEvent(event);
    }

    public static void logClick(String event) {
        FirebaseTracker.logEvent(event);
    }

    public static void logClick(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    public static void logClickEvent(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    public static void trackClick(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    public static void trackAction(String event) {
        FirebaseTracker.logEvent(event);
    }

    public static void logEventWithBundle(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    public static void logEventWithParams(String event, Object params) {
        FirebaseTracker.logEventWithParams(event, params);
    }

    /**
     * Logs a screen view rather than a named event, with the name and class in that order.
     */
    public static void trackPageView(String screenName, String screenClass) {
        FirebaseTracker.logScreenView(screenName, screenClass);
    }

    /** An item of a list seen: the event with its position. */
    public static void logViewEvent(View view, String event, String position) {
        // Builds a fresh Bundle whose only entry is the position string. For example, position "3"
        // sends the event with {"position": "3"}.
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("position", position);
        // The Bundle goes through the same Object-typed params call as the other overloads.
        FirebaseTracker.logEventWithParams(event, bundle);
    }
}
