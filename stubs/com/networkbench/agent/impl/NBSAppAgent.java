/*
 * Stand-in for com.networkbench.agent.impl.NBSAppAgent (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. reportError logs the error and its data.
 */
package com.networkbench.agent.impl;

import android.util.Log;

import java.util.Map;

public class NBSAppAgent {
    public static void reportError(String message, Map<String, ?> data) {
        Log.w("NBSAgent", "error " + message + " " + data);
    }
}
