/*
 * Stand-in for com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. Each hook logs what it is given.
 */
package com.networkbench.agent.impl.instrumentation;

import android.util.Log;

public class NBSAppInstrumentation {
    private static String name(Object activity) {
        if (activity == null) {
            return "null";
        }
        return activity instanceof String ? (String) activity : activity.getClass().getName();
    }

    public static void activityCreateBeginIns(Object activity) {
        Log.v("NBSAgent", "create begin " + name(activity));
    }

    public static void activityCreateEndIns() {
        Log.v("NBSAgent", "create end");
    }

    public static void activityRestartBeginIns(Object activity) {
        Log.v("NBSAgent", "restart begin " + name(activity));
    }

    public static void activityRestartEndIns() {
        Log.v("NBSAgent", "restart end");
    }

    public static void activityResumeBeginIns(Object activity) {
        Log.v("NBSAgent", "resume begin " + name(activity));
    }

    public static void activityResumeEndIns() {
        Log.v("NBSAgent", "resume end");
    }

    public static void activityStartBeginIns(Object activity) {
        Log.v("NBSAgent", "start begin " + name(activity));
    }

    public static void activityStartEndIns() {
        Log.v("NBSAgent", "start end");
    }

    public static void activityStop(Object activity) {
        Log.v("NBSAgent", "stop " + name(activity));
    }
}
