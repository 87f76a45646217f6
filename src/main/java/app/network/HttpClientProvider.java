/*
 * Builds one shared OkHttpClient on first use and returns the same instance afterwards. It adds
 * LoggingInterceptor, SignInterceptor and AuthInterceptor, sets 30-second connect, read, write and
 * whole-call timeouts, uses the SSL socket factory, trust manager and hostname verifier from
 * SslConfig, and keeps up to 8 idle connections for 30 seconds.
 */
package app.network;

import android.app.Application;

import auth.AuthInterceptor;
import com.ft.sdk.FTAutoTrack;
import app.net.SignInterceptor;
import app.httpdns.LoggingInterceptor;
import network.SslConfig;
import me.goldze.mvvmhabit.base.BaseApplication;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class HttpClientProvider {
    private static volatile OkHttpClient client;
    private static final Object lock = new Object();

    public static OkHttpClient getClient() {
        // Double-checked locking on a volatile field with a private lock, so concurrent first
        // calls build only one client.
        if (client == null) {
            synchronized (lock) {
                if (client == null) {
                    // Application interceptors see the request in the order added:
                    // LoggingInterceptor first, then SignInterceptor, then AuthInterceptor. With
                    // retryOnConnectionFailure(false), connection failures reach the caller
                    // instead of being retried silently.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .addInterceptor(new LoggingInterceptor())
                            .addInterceptor(new SignInterceptor(new HashMap<>(), false))
                            .addInterceptor(new AuthInterceptor((Application) BaseApplication.getInstance()))
                            .retryOnConnectionFailure(false)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .callTimeout(30, TimeUnit.SECONDS)
                            .connectionPool(new ConnectionPool(8, 30, TimeUnit.SECONDS))
                            .sslSocketFactory(SslConfig.createSslSocketFactory(), SslConfig.getTrustManager())
                            .hostnameVerifier(SslConfig.createHostnameVerifier());
                    // The stored client is whatever trackOkHttpBuilder returns from the configured
                    // builder, not a direct builder.build().
                    client = FTAutoTrack.trackOkHttpBuilder(builder);
                }
            }
        }
        return client;
    }

}
