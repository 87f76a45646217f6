/*
 * Stand-in for com.sensorsdata.analytics.android.sdk.ScreenAutoTracker (Sensors Analytics SDK), written for this build: the
 * served SensorsAnalyticsSDK 6.6.1 needs modules that are not served (push, encrypt, exposure
 * 0.1.4), and the SDK reports to an analytics service that cannot be had here. The interface a tracked screen implements.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScreenAutoTracker {
    String getScreenUrl();

    JSONObject getTrackProperties() throws JSONException;
}
