/*
 * Stand-in for com.ft.sdk.FTAutoTrack (Guance FT SDK), written for this build: the SDK reports to
 * a monitoring service that cannot be had here. Each hook logs what it is given; the hooks that
 * replace a call (loadUrl, loadData, trackOkHttpBuilder) make that call.
 */
package com.ft.sdk;

import android.content.DialogInterface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import okhttp3.OkHttpClient;

public class FTAutoTrack {
    private static final String TAG = "FTAutoTrack";

    private static String name(Object o) {
        if (o == null) {
            return "null";
        }
        return o instanceof Class ? ((Class<?>) o).getName() : o.getClass().getName();
    }

    public static void trackViewOnClick(View view) {
        Log.d(TAG, "click " + name(view));
    }

    public static void trackViewOnClick(Object source, View view) {
        Log.d(TAG, "click " + name(view) + " in " + name(source));
    }

    public static void trackViewOnTouch(View view, MotionEvent event) {
        Log.d(TAG, "touch " + name(view) + " action " + (event != null ? event.getAction() : -1));
    }

    public static void trackViewPagerChange(Object source, int position) {
        Log.d(TAG, "page " + position + " in " + name(source));
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        Log.d(TAG, "dialog " + name(dialog) + " button " + which);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        Log.d(TAG, "list item " + position + " in " + name(parent));
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        Log.d(TAG, "radio " + checkedId + " in " + name(group));
    }

    public static void timingMethod(String method, long durationMillis) {
        Log.d(TAG, "timing " + method + " " + durationMillis + "ms");
    }

    /**
     * Builds the client exactly as the builder was set up. This stub adds no interceptor or event
     * listener to it first.
     */
    public static OkHttpClient trackOkHttpBuilder(OkHttpClient.Builder builder) {
        Log.d(TAG, "okhttp client built");
        return builder.build();
    }

    public static void loadUrl(WebView webView, String url) {
        Log.d(TAG, "loadUrl " + url);
        webView.loadUrl(url);
    }

    public static void loadData(WebView webView, String data, String mimeType, String encoding) {
        Log.d(TAG, "loadData " + mimeType);
        webView.loadData(data, mimeType, encoding);
    }

    public static void loadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
        Log.d(TAG, "loadDataWithBaseURL " + baseUrl);
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
