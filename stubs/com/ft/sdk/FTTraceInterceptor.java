/*
 * Stand-in for com.ft.sdk.FTTraceInterceptor (Guance FT SDK), written for this build: the SDK's
 * trace-header interceptor; here it logs the request and passes it on unchanged.
 */
package com.ft.sdk;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class FTTraceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d("FTTraceInterceptor", chain.request().method() + " " + chain.request().url());
        return chain.proceed(chain.request());
    }
}
