/*
 * Stand-in for com.ft.sdk.FTResourceInterceptor (Guance FT SDK), written for this build: the
 * SDK's resource-timing interceptor; here it logs the response code and passes it on.
 */
package com.ft.sdk;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class FTResourceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Log.d("FTResourceInterceptor", response.code() + " " + chain.request().url());
        return response;
    }
}
