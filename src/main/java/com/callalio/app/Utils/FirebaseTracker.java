/*
 * Turns analytics calls into TrackUtils calls, first converting any parameter object to a Bundle
 * through toBundle. Many public names are aliases. The event-with-parameters methods go through
 * logEventWithParams, events without parameters go to TrackUtils.logEvent, and the flag variant
 * passes isEquipment on unchanged.
 */
package com.callalio.app.Utils;

import android.os.Bundle;

import java.util.Map;

/**
 * Analytics events of the screens under the names they use, sent through {@link TrackUtils}
 * (Firebase and AppsFlyer). Parameters may be a Bundle or a Map of values.
 */
public class FirebaseTracker {

    /** The parameters as a Bundle (values as text, numbers and booleans kept). */
    static Bundle toBundle(Object params) {
        // A Bundle is returned as the same object, so its value types stay as the caller set them.
        if (params instanceof Bundle) {
            return (Bundle) params;
        }
        Bundle bundle = new Bundle();
        // Anything other than a Bundle or Map, null included, yields an empty Bundle, so the event
        // gets no parameters.
        if (params instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
                // Keys become text through String.valueOf, so a null key becomes "null".
                String key = String.valueOf(e.getKey());
                Object v = e.getValue();
                // Only Integer, Long, Double and Boolean keep their type. A Float, Short or any
                // other value becomes text, so {"px": 1.5f} gives the string "1.5", and a null
                // value gives an empty string.
                if (v instanceof Integer) {
                    bundle.putInt(key, (Integer) v);
                } else if (v instanceof Long) {
                    bundle.putLong(key, (Long) v);
                } else if (v instanceof Double) {
                    bundle.putDouble(key, (Double) v);
                } else if (v instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) v);
                } else {
                    bundle.putString(key, v == null ? "" : String.valueOf(v));
                }
            }
        }
        return bundle;
    }

    public static void logEventWithParams(String event, Object params) {
        TrackUtils.logEventWithParams(event, toBundle(params));
    }

    public static void logEventWithParamsAndFlag(String event, Object params, boolean isEquipment) {
        TrackUtils.logEventWithParamsAndFlag(event, toBundle(params), isEquipment);
    }

    public static void sendEvent(String event, Object params) {
        TrackUtils.sendEvent(event, toBundle(params));
    }

    public static void logEvent(String event) {
        TrackUtils.logEvent(event);
    }

    public static void logEvent(String event, Object params) {
        logEventWithParams(event, params);
    }

    public static void logEvent2(String event) {
        TrackUtils.logEvent(event);
    }

    public static void logSimpleEvent(String event) {
        TrackUtils.logEvent(event);
    }

    public static void track(String event) {
        TrackUtils.logEvent(event);
    }

    public static void logClickEvent(String event, Object params) {
        logEventWithParams(event, params);
    }

    public static void trackEvent(String event, Object params) {
        logEventWithParams(event, params);
    }

    public static void trackEvent(String event, Object params, boolean isEquipment) {
        logEventWithParamsAndFlag(event, params, isEquipment);
    }

    public static void logScreenView(String screenName, String screenClass) {
        TrackUtils.logScreenView(screenName, screenClass);
    }
}
