package app.network2;

import com.callalio.app.app.AppConstants;
import com.ft.sdk.FTAutoTrack;
import com.ft.sdk.FTResourceEventListener;
import com.ft.sdk.FTResourceInterceptor;
import com.ft.sdk.FTTraceInterceptor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.httpdns.LoggingInterceptor;
import app.net.SignInterceptor;
import android.app.Application;
import auth.AuthInterceptor;
import me.goldze.mvvmhabit.base.BaseApplication;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import network.SslConfig;

/**
 * 手动管理 Retrofit
 */
public class ApiClient {

    /**
     * Created lazily on the first getInstance call; the Retrofit built there is then shared by
     * every create call.
     */
    private static ApiClient instance;
    /** Clients for other hosts (getInstance(baseUrl)), one per base URL. */
    private static final HashMap<String, ApiClient> hostClients = new HashMap<>();
    private Retrofit retrofit;

    private ApiClient() {
        initRetrofit(AppConstants.baseUrl);
    }

    private ApiClient(String baseUrl) {
        initRetrofit(baseUrl);
    }

    /**
     * Interceptors run in the order added, so tracing and resource tracking wrap logging and the
     * SignInterceptor (device headers).
     */
    private void initRetrofit(String baseUrl) {

        //  ===== 1️⃣ 创建内部 OkHttpClient.Builder =====
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new FTTraceInterceptor())
                .addInterceptor(new FTResourceInterceptor())    //是用于自动追踪HTTP请求
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new SignInterceptor(new HashMap<>(), false))
                .addInterceptor(new AuthInterceptor((Application) BaseApplication.getInstance()))
                .eventListenerFactory(new FTResourceEventListener.FTFactory())
                .connectionPool(new ConnectionPool(8, 30, TimeUnit.SECONDS))
                .retryOnConnectionFailure(false);             // 不自动重试


        //  ===== 2️⃣ 配置 HTTPS =====
        builder.sslSocketFactory(SslConfig.createSslSocketFactory(), SslConfig.getTrustManager())
                .hostnameVerifier(SslConfig.createHostnameVerifier());

        //  ===== 3️⃣ 拿 OkHttpClient 实例 =====
        OkHttpClient client =FTAutoTrack.trackOkHttpBuilder(builder);

        //  ===== 4️⃣ 构建 Retrofit =====
        retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * Synchronized so that concurrent first calls share a single client.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * A client like the default one for another host (e.g. the log upload service).
     */
    public static synchronized ApiClient getInstance(String baseUrl) {
        ApiClient client = hostClients.get(baseUrl);
        if (client == null) {
            client = new ApiClient(baseUrl);
            hostClients.put(baseUrl, client);
        }
        return client;
    }

    /**
     * 创建 Api 接口实例
     *
     * @param serviceClass Retrofit 接口类
     * @param <T>          泛型
     * @return 接口实例
     */
    public <T> T create(Class<T> serviceClass) {
        // Fails fast with a clear message instead of passing null on to Retrofit.
        if (serviceClass == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(serviceClass);
    }


}
