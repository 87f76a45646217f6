/*
 * Stand-in for com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper (Sensors Analytics SDK), written for this build: the
 * served SensorsAnalyticsSDK 6.6.1 needs modules that are not served (push, encrypt, exposure
 * 0.1.4), and the SDK reports to an analytics service that cannot be had here. Each hook logs what it is given.
 */
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushAutoTrackHelper {
    public static void trackJPushAppOpenNotification(String extras, String title, String content, String appPushChannel) {
        Log.d("SensorsData", "push opened " + title + " / " + content + " " + extras);
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        Log.d("SensorsData", "broadcast " + (intent != null ? intent.getAction() : null) + " to "
                + (receiver != null ? receiver.getClass().getName() : "null"));
    }
}
