package com.callalio.app.Utils;

import com.ft.sdk.FTAutoTrack;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import ssl.SslConfig;

/**
 * Lazily created singleton; getInstance has no locking, so first use should happen on one thread.
 */
public class RetrofitClient {

    private static Retrofit retrofit;
    private static RetrofitClient instance;

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }


    private RetrofitClient() {
        initClient();
    }


    private void initClient() {


        // Only the connect timeout is set here, so read and write timeouts keep the OkHttp
        // defaults.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new tn.a_2())
                .connectTimeout(20, TimeUnit.SECONDS)
                ;


        builder.sslSocketFactory(SslConfig.getSocketFactory(), SslConfig.getTrustManager()).hostnameVerifier(SslConfig.getHostnameVerifier());
        // The builder is handed to the tracking wrapper after the SSL settings so the wrapped
        // client keeps them.
        OkHttpClient     like = FTAutoTrack.trackOkHttpBuilder(builder);

        retrofit = new Retrofit
                .Builder()
                .client(like)
                .a(op.g_2.a())
                .baseUrl(me.goldze.mvvmhabit.http.b_2.a)
                .build();


    }

    /**
     * The download runs and the body is delivered to listener.g on a background scheduler; only
     * the final subscriber callbacks switch to the main thread.
     */
    public void downloadFile(String url, final me.goldze.mvvmhabit.http.download.b_2 listener) {
        retrofit.create(DownloadService.class)
                .downloadFile(url)
                .Y(lm.a_2.b())
                .G(lm.a_2.b())
                .l(new em.e_2<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody response) throws Exception {
                        // hand the body to the listener while still on the background thread
                        listener.g(response);
                    }
                })
                //回到主线程进行回调
                .G(dm.a_2.a())
                .a(new me.goldze.mvvmhabit.http.download.a_2<>(listener));
    }


    private interface DownloadService {
        @qp.f_2
        @qp.w_2
        am.l_2<ResponseBody> downloadFile(@qp.y_2 String fileUrl);
    }
}
