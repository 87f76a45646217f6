/*
 * Adapts Glide's URL loading so images are fetched through an OkHttp Call.Factory instead of
 * Glide's default network stack. The factory's no-argument constructor creates one shared client
 * once, with the SslConfig socket factory, trust manager and hostname verifier plus a logging
 * interceptor, and then reuses it. Each loader built by a factory passes that factory's
 * Call.Factory to an OkHttpStreamFetcher for every GlideUrl request.
 */
package com.callalio.app.Utils.glide;

import androidx.annotation.NonNull;

import app.httpdns.LoggingInterceptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.ft.sdk.FTAutoTrack;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;

import network.SslConfig;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Glide ModelLoader that loads GlideUrl models through an OkHttp Call.Factory.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * Every load built by this loader issues its HTTP call through this factory.
     */
    private final Call.Factory callFactory;

    public OkHttpUrlLoader(@NonNull Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // The GlideUrl itself is the cache key, and the OkHttpStreamFetcher makes the network call
        // through callFactory when Glide runs the fetch; width, height and options are ignored.
        return new LoadData<InputStream>(model, new OkHttpStreamFetcher(callFactory, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Accepts every GlideUrl, so this loader never declines a URL model.
        return true;
    }

    /**
     * Factory whose default constructor shares one lazily created Call.Factory.
     */
    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Shared by all factories made with the no-argument constructor; volatile so that the
         * double-checked lock below publishes a fully built client to other threads.
         */
        private static volatile Call.Factory clientInstance;
        private final Call.Factory callFactory;

        public OkHttpUrlLoaderFactory() {
            this(createCallFactory());
        }

        private static Call.Factory createCallFactory() {
            // The first check skips locking once the client exists; the second check inside the
            // lock stops two racing threads from each building a client.
            if (clientInstance == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (clientInstance == null) {
                        // FTAutoTrack.trackOkHttpBuilder receives the configured builder, and its
                        // return value is stored as the shared Call.Factory.
                        clientInstance = FTAutoTrack.trackOkHttpBuilder(new OkHttpClient.Builder().sslSocketFactory(SslConfig.createSslSocketFactory(), SslConfig.getTrustManager()).hostnameVerifier(SslConfig.createHostnameVerifier())
                                .addInterceptor(new LoggingInterceptor("static2.example")));
                    }
                }
            }
            return clientInstance;
        }

        /**
         * @param client the Call.Factory used by the created loaders
         */
        public OkHttpUrlLoaderFactory(@NonNull Call.Factory client) {
            // Loaders built by this factory use the client passed here instead of the shared one.
            this.callFactory = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factories) {
            return new OkHttpUrlLoader(callFactory);
        }

        /**
         * The client may be shared with other factories and loaders, so teardown leaves it open.
         */
        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }
}
