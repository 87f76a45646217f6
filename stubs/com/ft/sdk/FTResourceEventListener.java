/*
 * Stand-in for com.ft.sdk.FTResourceEventListener (Guance FT SDK), written for this build: the
 * SDK's okhttp event listener; here it logs when a call ends or fails.
 */
package com.ft.sdk;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

public class FTResourceEventListener extends EventListener {
    @Override
    public void callEnd(Call call) {
        Log.d("FTResourceEventListener", "callEnd " + call.request().url());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        Log.d("FTResourceEventListener", "callFailed " + call.request().url() + " " + ioe);
    }

    public static class FTFactory implements EventListener.Factory {
        @Override
        public EventListener create(Call call) {
            return new FTResourceEventListener();
        }
    }
}
