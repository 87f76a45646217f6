/*
 * Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient (Firebase Performance),
 * written for this build: firebase-perf is not served. execute runs the call, as the call it
 * wraps did, and logs its timing.
 */
package com.google.firebase.perf.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        long start = System.currentTimeMillis();
        Response response = call.execute();
        Log.d("FirebasePerf", call.request().url() + " " + response.code() + " "
                + (System.currentTimeMillis() - start) + "ms");
        return response;
    }
}
