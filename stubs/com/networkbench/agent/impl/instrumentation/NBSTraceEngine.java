/*
 * Stand-in for com.networkbench.agent.impl.instrumentation.NBSTraceEngine (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. Each hook logs what it is given.
 */
package com.networkbench.agent.impl.instrumentation;

import android.util.Log;

public class NBSTraceEngine {
    public static void startTracing(String name) {
        Log.v("NBSAgent", "trace " + name);
    }

    public static void startTracingInFragment(String name) {
        Log.v("NBSAgent", "trace fragment " + name);
    }
}
