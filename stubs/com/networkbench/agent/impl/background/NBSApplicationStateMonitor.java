/*
 * Stand-in for com.networkbench.agent.impl.background.NBSApplicationStateMonitor (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. Each hook logs what it is given.
 */
package com.networkbench.agent.impl.background;

import android.util.Log;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
        Log.v("NBSAgent", "activity started " + name);
    }

    public void activityStopped(String name) {
        Log.v("NBSAgent", "activity stopped " + name);
    }
}
