/*
 * Stand-in for com.networkbench.agent.impl.instrumentation.NBSGestureInstrument (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. Logs the touch.
 */
package com.networkbench.agent.impl.instrumentation;

import android.util.Log;
import android.view.MotionEvent;

public class NBSGestureInstrument {
    public static void dispatchTouchEvent(MotionEvent event) {
        Log.v("NBSAgent", "touch " + (event != null ? event.getAction() : -1));
    }
}
