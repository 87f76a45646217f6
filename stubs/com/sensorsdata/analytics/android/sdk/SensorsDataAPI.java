/*
 * Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAPI (Sensors Analytics SDK), written for this build: the
 * served SensorsAnalyticsSDK 6.6.1 needs modules that are not served (push, encrypt, exposure
 * 0.1.4), and the SDK reports to an analytics service that cannot be had here. Each call logs what it is given.
 */
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void trackViewScreen(Object screen) {
        Log.d("SensorsData", "screen " + (screen != null ? screen.getClass().getName() : "null"));
    }

    public void profilePushId(String pushTypeKey, String pushId) {
        Log.d("SensorsData", "push id " + pushTypeKey + "=" + pushId);
    }
}
