/*
 * Stand-in for com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. Each hook logs what it is given.
 */
package com.networkbench.agent.impl.instrumentation;

import android.util.Log;
import android.view.View;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view) {
        Log.v("NBSAgent", "click begin " + (view != null ? view.getClass().getName() : "null"));
    }

    public static void onClickEventEnter(View view, Object source) {
        Log.v("NBSAgent", "click begin " + (view != null ? view.getClass().getName() : "null")
                + " in " + (source != null ? source.getClass().getName() : "null"));
    }

    public static void onClickEventExit() {
        Log.v("NBSAgent", "click end");
    }

    public static void onKeyDownAction(int keyCode) {
        Log.v("NBSAgent", "key down " + keyCode);
    }

    public static void onPageSelectedEnter(int position, Object source) {
        Log.v("NBSAgent", "page " + position + " begin in " + (source != null ? source.getClass().getName() : "null"));
    }

    public static void onPageSelectedExit() {
        Log.v("NBSAgent", "page end");
    }
}
