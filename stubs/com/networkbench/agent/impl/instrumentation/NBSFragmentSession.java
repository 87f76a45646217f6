/*
 * Stand-in for com.networkbench.agent.impl.instrumentation.NBSFragmentSession (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. Each hook logs what it is given.
 */
package com.networkbench.agent.impl.instrumentation;

import android.util.Log;
import android.view.ViewGroup;

public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    /**
     * Only fullName is logged; name and container are ignored, and unlike the agent no
     * view-creation timing is kept.
     */
    public static void fragmentOnCreateViewBegin(String name, String fullName, ViewGroup container) {
        Log.v("NBSAgent", "fragment createView begin " + fullName);
    }

    public static void fragmentOnCreateViewEnd(String name, String fullName) {
        Log.v("NBSAgent", "fragment createView end " + fullName);
    }

    public static void fragmentOnCreateEnd(String name) {
        Log.v("NBSAgent", "fragment create end " + name);
    }

    public static void fragmentSessionResumeBegin(String name, String fullName) {
        Log.v("NBSAgent", "fragment resume begin " + fullName);
    }

    public static void fragmentSessionResumeEnd(String name, String fullName) {
        Log.v("NBSAgent", "fragment resume end " + fullName);
    }

    public static void fragmentStartEnd(String name, String fullName) {
        Log.v("NBSAgent", "fragment start end " + fullName);
    }

    public static void setUserVisibleHint(boolean isVisibleToUser, String name) {
        Log.v("NBSAgent", "fragment visible " + isVisibleToUser + " " + name);
    }

    /**
     * Only name is logged; the fragment object is ignored.
     */
    public void fragmentSessionPause(String name, Object fragment) {
        Log.v("NBSAgent", "fragment pause " + name);
    }

    public void fragmentSessionStarted(String name, String fullName, Object fragment) {
        Log.v("NBSAgent", "fragment start " + fullName);
    }
}
