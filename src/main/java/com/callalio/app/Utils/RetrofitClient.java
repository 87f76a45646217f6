/*
 * Builds one Retrofit instance and uses it to stream file downloads. The OkHttp client gets a
 * progress interceptor, a 20 second connect timeout and the socket factory, trust manager and
 * hostname verifier from SslConfig, and FTAutoTrack then turns the builder into the client.
 * getInstance creates the object lazily, and its constructor runs initClient, so retrofit is set
 * before downloadFile can be called.
 */
package com.callalio.app.Utils;

import com.ft.sdk.FTAutoTrack;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import network.SslConfig;

public class RetrofitClient {

    /**
     * Static and assigned in initClient; downloadFile relies on it being set.
     */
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


        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new me.goldze.mvvmhabit.http.download.ProgressInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                ;


        builder.sslSocketFactory(SslConfig.createSslSocketFactory(), SslConfig.getTrustManager()).hostnameVerifier(SslConfig.createHostnameVerifier());
        // FTAutoTrack produces the final OkHttpClient from the fully configured builder, so any
        // builder settings must be added before this line.
        OkHttpClient     like = FTAutoTrack.trackOkHttpBuilder(builder);

        retrofit = new Retrofit
                .Builder()
                .client(like)
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .baseUrl(me.goldze.mvvmhabit.http.NetworkUtil.url)
                .build();


    }

    /**
     * The download runs and the body is delivered to listener.saveFile on a background scheduler; only
     * the final subscriber callbacks switch to the main thread.
     */
    public void downloadFile(String url, final me.goldze.mvvmhabit.http.download.ProgressCallBack listener) {
        // A new service proxy is created on every call; the ResponseBody is passed to the
        // listener's saveFile before DownLoadSubscriber gets its callbacks on the main thread.
        retrofit.create(DownloadService.class)
                .downloadFile(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new io.reactivex.functions.Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody response) throws Exception {
                        // hand the body to the listener while still on the background thread
                        listener.saveFile(response);
                    }
                })
                //回到主线程进行回调
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new me.goldze.mvvmhabit.http.download.DownLoadSubscriber<>(listener));
    }


    /**
     * With Url, the argument is used as the request address. With Streaming, the body is handed
     * over without first being read fully into memory.
     */
    private interface DownloadService {
        @retrofit2.http.GET
        @retrofit2.http.Streaming
        io.reactivex.Observable<ResponseBody> downloadFile(@retrofit2.http.Url String fileUrl);
    }
}
