/*
 * Reports a failed API response to a remote statistics endpoint. It serializes an ExceptionData
 * built from the response, URL and config type, then posts it on a background thread. Requests to
 * that same endpoint are skipped, so failures of the reporting endpoint do not trigger further
 * reports. A stored environment flag set to true turns reporting off entirely.
 */
package com.callalio.app.Utils;

import android.annotation.SuppressLint;

import com.callalio.app.http.api.ExceptionData;
import com.ft.sdk.FTAutoTrack;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import me.goldze.mvvmhabit.utils.KLog;
import network.SslConfig;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.storage.SpUtils;

public class ApiErrorReporter {

    @SuppressLint("CheckResult")
    public static void reportFailure(me.goldze.mvvmhabit.http.BaseResponse response, HttpUrl httpUrl, final String confType) {
        if (httpUrl.toString().startsWith("https://stat.tradeapp.example/"))
            return;

        boolean isEnvi = SpUtils.getDefault().getBoolean("sp_envi_flag");
        if (isEnvi) {
            return;
        }
        KLog.d("test", "BaseResponse:" + response);


        ExceptionData data = new ExceptionData();
        data.init(response, httpUrl, confType);
        // The Gson serialization of the ExceptionData is the whole request body.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"), new Gson().toJson(data));

        // A new client is built on every call. It uses the socket factory, trust manager and
        // hostname verifier from SslConfig and is wrapped by the FTAutoTrack builder.
        final OkHttpClient client = FTAutoTrack.trackOkHttpBuilder(new OkHttpClient.Builder()
                .sslSocketFactory(SslConfig.createSslSocketFactory(), SslConfig.getTrustManager())
                .hostnameVerifier(SslConfig.createHostnameVerifier()));
        final Request request = new Request.Builder()
               .url("https://stat.tradeapp.example/loadfailv2")
                .post(body)
                .build();

        // The blocking execute runs on a new thread, so the caller returns at once and never
        // learns the outcome. Any network exception is discarded.
        new Thread() {
            @Override
            public void run() {
                final Response response;
                try {
                    response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    if (response.isSuccessful()) {
                        KLog.d("test", "upload exception success:" + response);
                    }
                    // Closing releases the connection. This step is skipped when execute throws,
                    // since no response exists then.
                    response.close();
                } catch (Exception e) {
                }
            }
        }.start();
    }
}
