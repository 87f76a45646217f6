/*
 * Builds a Retrofit instance over an OkHttp client assembled per instance: logging, tracing,
 * signing, auth and ErrorInterceptor are added in that order, with SSL settings from SslConfig and
 * 30-second timeouts. Static factories pick the base URL, a header map with the stored access
 * token, and the trace flag, which decides whether the network2 SignInterceptor is added and which
 * static slot the client fills. getInstance shares one default client; every other factory call
 * builds a fresh one.
 */
package app.network2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import auth.AuthInterceptor;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.callalio.app.app.AppConstants;
import com.ft.sdk.FTAutoTrack;
import com.ft.sdk.FTResourceEventListener;
import com.ft.sdk.FTResourceInterceptor;
import com.ft.sdk.FTTraceInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;


import app.httpdns.LoggingInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import network.SslConfig;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.KLog;

public class RetrofitClient {
    //超时时间
    private static final int DEFAULT_TIMEOUT = 30;

    //缓存大小
    private static final int CACHE_TIMEOUT = 10 * 1024 * 1024;
    /**
     * Read from BaseApplication when the class initializes, so the application must exist before
     * RetrofitClient is first used.
     */
    private static Context appContext = BaseApplication.getInstance();
    /**
     * These clients are static and shared. Each construction replaces the one for its mode, while
     * createService uses the Retrofit built by its own instance.
     */
    private static okhttp3.OkHttpClient httpClient = null;
    private static okhttp3.OkHttpClient trackedHttpClient = null;
    private Cache httpCache = null;
    private File cacheDir = null;
    /**
     * Holds the trace argument; true means no network2 SignInterceptor and storage in
     * trackedHttpClient.
     */
    private boolean withToken;
    private Retrofit serviceRetrofit = null;

    //根路径
    public static String baseUrl = AppConstants.baseUrl;

    /**
     * 外部调用获取RetrofitClient 单例
     */

    public static RetrofitClient getInstance() {
        // The holder idiom builds the default client on the first call only, and class
        // initialization makes that happen once even across threads. It captures baseUrl as it
        // stands at that moment.
        return RetrofitClient.InstanceHolder.instance;
    }

    // 静态工厂方法
    public static RetrofitClient forBaseUrl(String baseUrl) {
        return new RetrofitClient(baseUrl);
    }

    /**
     * The token is read here, once, so the map handed to the client keeps that value for the
     * instance's life. This factory and withoutTracking pass the same arguments; only withTracking
     * sets trace to true.
     */
    public static RetrofitClient withAccessToken() {
        Map<String, String> headers = new HashMap<>();

        headers.put("access-token", SpUtils.getDefault().getString("sp_access_token"));

        return new RetrofitClient(headers);
    }

    public static RetrofitClient withTracking() {
        Map<String, String> headers = new HashMap<>();

        headers.put("access-token", SpUtils.getDefault().getString("sp_access_token"));

        return new RetrofitClient(null, headers, true);
    }

    public static RetrofitClient withoutTracking() {
        Map<String, String> headers = new HashMap<>();

        headers.put("access-token", SpUtils.getDefault().getString("sp_access_token"));

        return new RetrofitClient(null, headers, false);
    }

    /**
     * 对external暴露的创建服务接口
     */
    public <T> T createService(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }

        // The Retrofit built by this instance's constructor builds the service.
        return serviceRetrofit.create(service);
    }

    /**
     * 禁用构造
     */
    private RetrofitClient() {
        this(baseUrl, null, false);
    }

    /**
     * @param url 指定 URL
     */
    private RetrofitClient(String url) {
        this(url, null, false);
    }

    private RetrofitClient(Map<String, String> headerParams) {
        this(null, headerParams, false);
    }

    /**
     * Example: withTracking() passes url null, so baseUrl is used, and trace true, so only SSL
     * settings follow ErrorInterceptor.
     */
    private RetrofitClient(String url, Map<String, String> headers, boolean trace) {
        withToken = trace;

        //没有传入url，就使用默认baseUrl
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }

        if (cacheDir == null) {
            cacheDir = new File(appContext.getCacheDir(), "goldze_cache");
        }

        try {
            if (httpCache == null)
                httpCache = new Cache(cacheDir, CACHE_TIMEOUT);
        } catch (Exception e) {
            KLog.d("Could not create http cache", e);
        }

        Map<String, String> headerParams = headers;

        if (headerParams == null) {
            headerParams = new HashMap<>();
        }

        // BASIC logs request lines and response status and size, not headers or bodies.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

        //设置解析器,打印请求和返回的响应
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run in the order added, so ErrorInterceptor sees requests
        // already changed by those before it, and its retry passes again through those after it.
        // callTimeout bounds the whole call, that retry included, to 30 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new FTTraceInterceptor())
                .addInterceptor(new FTResourceInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new app.net.SignInterceptor(headerParams, withToken))
                .addInterceptor(new AuthInterceptor((Application) BaseApplication.getInstance()))
                .addInterceptor(new ErrorInterceptor())
                .eventListenerFactory(new FTResourceEventListener.FTFactory())
                .retryOnConnectionFailure(false)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .callTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 30L, TimeUnit.SECONDS));

        if (!withToken) { //no token
            // Each new InstanceHolder yields a separate SignInterceptor, added after
            // ErrorInterceptor, so a token retry is signed again with a fresh timestamp and nonce.
            builder.addInterceptor(new SignInterceptor.InstanceHolder().getInstance())
                    .sslSocketFactory(SslConfig.createSslSocketFactory(), SslConfig.getTrustManager())
                    .hostnameVerifier(SslConfig.createHostnameVerifier());
        } else {
            builder.sslSocketFactory(SslConfig.createSslSocketFactory(), SslConfig.getTrustManager())
                    .hostnameVerifier(SslConfig.createHostnameVerifier());
        }

        // The client returned by FTAutoTrack.trackOkHttpBuilder, not one built straight from the
        // builder, is stored and given to Retrofit.
        OkHttpClient client = FTAutoTrack.trackOkHttpBuilder(builder);
        if (withToken) {
            trackedHttpClient = client;
        } else {
            httpClient = client;
        }
        // Retrofit rejects a base URL whose path does not end in a slash.
        serviceRetrofit = new Retrofit.Builder()
                .client(client)//设置客户端使用配置过的client
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }

    /**
     * 创建静态内部类
     */
    private static class InstanceHolder {
        private static RetrofitClient instance = new RetrofitClient();
    }
}
