/*
 * Builds and hands out one process-wide OkHttpClient for the websocket code, created on the first
 * call to getInstance and reused after that. The client attaches a DeviceHeaderInterceptor, uses
 * 30-second connect, read and write timeouts and a 60-second ping interval, and takes its TLS
 * setup from SslConfig.
 */
package com.callalio.app.Utils.webSocket.drv;

import app.net.DeviceHeaderInterceptor;

import com.ft.sdk.FTAutoTrack;

import network.SslConfig;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient静态工具类，懒汉式模式
 */
public class DrvOkHttpHelper {

    /**
     * volatile lets the double-checked lock in getInstance publish the finished client to every
     * thread.
     */
    private volatile static OkHttpClient mOkHttpClient = null;

    private static final Object LOCK_OBJECT = new Object();

    /**
     * 获取OkHttpClient单例
     */
    public static OkHttpClient getInstance() {
        // Returns without locking once the client exists; the second check under LOCK_OBJECT stops
        // a racing thread from building a second client.
        if (mOkHttpClient == null) {
            synchronized (LOCK_OBJECT){
                if (mOkHttpClient == null){
                    // A ping interval of 60000 ms makes OkHttp send a websocket ping every minute
                    // on connections opened with this client.
                    mOkHttpClient = FTAutoTrack.trackOkHttpBuilder(new OkHttpClient.Builder()
                            .addInterceptor(new DeviceHeaderInterceptor(new HashMap<>()))
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .pingInterval(60000, TimeUnit.MILLISECONDS)
                            .sslSocketFactory(SslConfig.createSslSocketFactory(), SslConfig.getTrustManager()).hostnameVerifier(SslConfig.createHostnameVerifier()));
                }
            }
        }

        return mOkHttpClient;
    }
}
