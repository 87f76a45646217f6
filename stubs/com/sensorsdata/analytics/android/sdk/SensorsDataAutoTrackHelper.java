/*
 * Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper (Sensors Analytics SDK), written for this build: the
 * served SensorsAnalyticsSDK 6.6.1 needs modules that are not served (push, encrypt, exposure
 * 0.1.4), and the SDK reports to an analytics service that cannot be had here. Each hook logs what it is given.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        Log.d("SensorsData", "click " + (view != null ? view.getClass().getName() : "null"));
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        Log.d("SensorsData", "dialog " + (dialog != null ? dialog.getClass().getName() : "null") + " button " + which);
    }
}
