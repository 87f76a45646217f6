/*
 * Stand-in for com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. Each hook logs what it is given.
 */
package com.networkbench.agent.impl.instrumentation;

import android.util.Log;

public class NBSRunnableInstrumentation {
    public static void preRunMethod(Object runnable) {
        Log.v("NBSAgent", "run begin " + (runnable != null ? runnable.getClass().getName() : "null"));
    }

    public static void sufRunMethod(Object runnable) {
        Log.v("NBSAgent", "run end " + (runnable != null ? runnable.getClass().getName() : "null"));
    }
}
