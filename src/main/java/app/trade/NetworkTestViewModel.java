/*
 * Runs a network diagnostics screen. init resolves labels, theme colors and device details, then
 * launches every probe at once: an IP lookup, a download speed test, three WebSocket pings and
 * four HTTP API calls. Each latency probe notes a start time, and on its first response overwrites
 * that field with the elapsed milliseconds. It then writes the text into an observable result and
 * picks its color through setLatencyColor. Errors are swallowed, so a failed probe leaves its
 * result empty. saveScreenshot copies the file named by init into the camera folder on a
 * background task.
 */
package app.trade;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.websocket.HyWebSocketReq;
import com.callalio.app.http.api.websocket.WebSocketReq;
import com.callalio.app.ui.vm.BaseViewModel;
import com.ft.sdk.FTAutoTrack;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

import httpdns.HttpDnsManager;
import app.http.service.IndexApi;
import app.http.service.OtcApi;
import app.http.service.UserApi;
import app.http.service2.TradeService;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.koushikdutta.async.callback.DataCallback;
import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import device.DeviceInfo;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.storage.SpUtils;
import network.SslConfig;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.facebook.network.connectionclass.ConnectionClassManager;
import device.DeviceInfo;
import theme.ThemeUtils;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络测试 视图模型
 */
public class NetworkTestViewModel extends BaseViewModel {
    /**
     * Each start-time field first holds a clock reading in milliseconds, then is overwritten with
     * the elapsed time once its probe answers.
     */
    private long orderApiStartTime;
    private long otcApiStartTime;
    private long mainApiStartTime;
    private long riseApiStartTime;
    private long tradeStartTime;
    private long swapStartTime;
    private long mainStartTime;
    public ObservableField<String> ipAddress = new ObservableField<>("");
    public ObservableField<String> ipLocation = new ObservableField<>("");
    /**
     * Set from the download thread with text such as "128 KB/s ●".
     */
    public ObservableField<String> downloadSpeed = new ObservableField<>("");

    public String ipLabel;
    public String locationLabel;
    public String mainWsTitle;
    public String tradeWsTitle;
    public String swapWsTitle;
    public String otcApiTitle;
    public String mainApiTitle;
    public String riseApiTitle;
    public String tradeApiTitle;
    public String orderApiTitle;
    public String fileTitle;
    public String deviceTitle;
    public String versionTitle;

    public ObservableField<String> orderApiResult = new ObservableField<>("");
    public ObservableField<String> mainApiResult = new ObservableField<>("");
    public ObservableField<String> otcApiResult = new ObservableField<>("");
    public ObservableField<String> riseApiResult = new ObservableField<>("");
    /**
     * Result colors stay 0 until a probe answers; they then take one of the three theme colors
     * resolved in init.
     */
    public ObservableInt orderApiColor = new ObservableInt(0);
    public ObservableInt mainApiColor = new ObservableInt(0);
    public ObservableInt otcApiColor = new ObservableInt(0);
    public ObservableInt riseApiColor = new ObservableInt(0);

    public ObservableField<String> tradeWsResult = new ObservableField<>("");
    public ObservableField<String> mainWsResult = new ObservableField<>("");
    public ObservableField<String> swapWsResult = new ObservableField<>("");
    public ObservableInt tradeWsColor = new ObservableInt(0);
    public ObservableInt mainWsColor = new ObservableInt(0);
    public ObservableInt swapWsColor = new ObservableInt(0);

    /**
     * Resolved in init before any probe starts, so latency coloring from init's own probes sees
     * these values.
     */
    public int greenColor;
    public int redColor;
    public int orangeColor;
    public String deviceInfo;
    public String androidVersion;
    public String manufacturerInfo;


    /**
     * Despite its name, this only closes the screen; it does not rerun the probes.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Both are set at the end of init and read by SaveImageTask, so saveScreenshot needs init to
     * have run first.
     */
    public String screenshotPath;
    public String screenshotFileName;
    /**
     * msSuffix, used by the HTTP probes, carries extra translated labels after "ms"; msUnit, used
     * by the WebSocket probes, is just " ms ●".
     */
    public String msSuffix;
    public String mainWssHost;
    public String tradeWssHost;
    public String swapWssHost;
    public String msUnit;
    public String otcApiHost;
    public String mainApiHost;
    public String riseApiHost;
    public String tradeApiHost;


    public ObservableBoolean isPanelVisible = new ObservableBoolean(false);
    public BindingCommand togglePanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            // Flips the panel between shown and hidden on each call.
            isPanelVisible.set(!isPanelVisible.get());
        }
    });


    /**
     * 构造函数
     * @param application 应用实例
     */
    public NetworkTestViewModel(Application application) {
        super(application);
    }

    /**
     * 根据延迟设置颜色
     * @param totalTime 总时间
     * @param colorField 颜色字段
     */
    private void setLatencyColor(long totalTime, androidx.databinding.ObservableInt colorField) {
        // Thresholds are in milliseconds: below 500 is green, 500 to 999 is orange, 1000 or more
        // is red, so 730 ms shows orange.
        if (totalTime < 500) {
            colorField.set(greenColor);
        } else if (totalTime < 1000) {
            colorField.set(orangeColor);
        } else {
            colorField.set(redColor);
        }
    }

    private void testMainWs() {
        // Connects to the main socket with a "test" query; the Exception argument is ignored, so a
        // failed connection just leaves the result empty.
        com.koushikdutta.async.http.AsyncHttpClient.getDefaultInstance().websocket(CommUtils.buildWebSocketRequest("wss://api.exchange.example/ws?test=true"), "my-protocol", new com.koushikdutta.async.http.AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception e, WebSocket ws) {
                // The timer starts as soon as the connect callback runs, even when ws is null, and
                // just before the ping is sent.
                mainStartTime = System.currentTimeMillis();

                KLog.d("HttpDns", "testMainWs: onCompleted");
                if (ws != null) {
                    ws.send("{\"action\":\"SERVER_PING\",\"data\":{}}");
                    ws.setDataCallback(new DataCallback() {
                        @Override
                        public void onDataAvailable(DataEmitter dataEmitter, ByteBufferList buffer) {
                            // Only the first frame is timed, because the emitter is closed right
                            // after; a start of 1000 and a frame at 1250 give 250, which then
                            // replaces the start value and feeds both the text and the color.
                            long diff = System.currentTimeMillis() - mainStartTime;
                            mainStartTime = diff;
                            mainWsResult.set(diff + msUnit);
                            setLatencyColor(mainStartTime, mainWsColor);
                            // The body is decoded through CommUtils.readInflatedBody only for this
                            // log line.
                            KLog.d("HttpDns", "testMainWs:" + CommUtils.readInflatedBody(buffer));
                            dataEmitter.close();

                        }
                    });
                }
            }
        });
    }

    private void testSwapWs() {
        com.koushikdutta.async.http.AsyncHttpClient.getDefaultInstance().websocket(CommUtils.buildWebSocketRequest("wss://api.exchange.example/hyws/v1/"), "my-protocol", new com.koushikdutta.async.http.AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception e, WebSocket webSocket) {
                if (webSocket != null) {
                    // Unlike the main socket, timing starts only once a socket exists, right
                    // before the ping.
                    swapStartTime = System.currentTimeMillis();
                    // The ping is a HyWebSocketReq with id 1 and method "server.ping", serialized
                    // with Gson.
                    HyWebSocketReq hyWebSocketReq = new HyWebSocketReq(1, "server.ping",null);
                    webSocket.send(new Gson().toJson(hyWebSocketReq));
                    webSocket.setDataCallback(new DataCallback() {
                        @Override
                        public void onDataAvailable(DataEmitter dataEmitter, ByteBufferList buffer) {
                            KLog.d("HttpDns", "testSwapWs onDataAvailable");
                            // The payload is recycled unread; only the arrival time matters.
                            buffer.recycle();
                            long diff = System.currentTimeMillis() - swapStartTime;
                            swapStartTime = diff;
                            swapWsResult.set(diff + msUnit);
                            setLatencyColor(swapStartTime, swapWsColor);
                            dataEmitter.close();
                        }
                    });
                }
            }
        });
    }

    private void testTradeWs() {
        com.koushikdutta.async.http.AsyncHttpClient.getDefaultInstance().websocket(CommUtils.buildWebSocketRequest("wss://api.exchange.example/ws/v1/"), "my-protocol", new com.koushikdutta.async.http.AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception e, WebSocket webSocket) {
                if (webSocket != null) {
                    tradeStartTime = System.currentTimeMillis();
                    // Same ping shape as the swap socket, but built with WebSocketReq.
                    WebSocketReq wsReq = new WebSocketReq(1, "server.ping", null);
                    webSocket.send(new Gson().toJson(wsReq));
                    webSocket.setDataCallback(new DataCallback() {
                        @Override
                        public void onDataAvailable(DataEmitter dataEmitter, ByteBufferList buffer) {
                            KLog.d("HttpDns", "testTradeWs onDataAvailable");
                            buffer.recycle();
                            long diff = System.currentTimeMillis() - tradeStartTime;
                            tradeStartTime = diff;
                            tradeWsResult.set(diff + msUnit);
                            setLatencyColor(tradeStartTime, tradeWsColor);
                            dataEmitter.close();
                        }
                    });

                }
            }
        });
    }

    /**
     * Fills ipAddress and ipLocation from the checkTool response only when it reports success;
     * errors are swallowed and the fields stay empty. The subscription is tied to the screen
     * lifecycle.
     */
    @SuppressLint("CheckResult")
    public void fetchIpInfo() {
        RetrofitClient.getInstance().createService(UserApi.class).checkTool()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> data) {
                        if (data.isSuccess()) {
                            ipAddress.set(data.getData().getIp());
                            ipLocation.set(data.getData().getLocation());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void testOrderApi() {
        // Times an authenticated trade-list request; the clock starts in doOnSubscribe, when the
        // chain is subscribed, and stops when the response reaches the consumer.
        RetrofitClient.withAccessToken().createService(OtcApi.class).listTrades(1, "USDT",
                        "buy", "1","0", "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        orderApiStartTime = System.currentTimeMillis();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse data) {
                        // Only successful responses are reported; an unsuccessful response or an
                        // error leaves the result empty and the color at its initial value.
                        if (data.isSuccess()) {
                            orderApiStartTime = System.currentTimeMillis() - orderApiStartTime;
                            orderApiResult.set(orderApiStartTime + msSuffix);
                            setLatencyColor(orderApiStartTime, orderApiColor);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }


    @SuppressLint("CheckResult")
    public void testOtcApi() {
        // Reads the raw market body, so there is no success flag to check: any body that reaches
        // this consumer is timed.
        RetrofitClient.getInstance().createService(TradeService.class).getMarketRaw()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        otcApiStartTime = System.currentTimeMillis();
                    }
                })
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody data) {
                        otcApiStartTime = System.currentTimeMillis() - otcApiStartTime;
                        otcApiResult.set(otcApiStartTime + msSuffix);
                        setLatencyColor(otcApiStartTime, otcApiColor);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void testMainApi() {
        // Times the logout-list endpoint in the same way as testOrderApi, but without an access
        // token.
        RetrofitClient.getInstance().createService(IndexApi.class).getLogoutList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        mainApiStartTime = System.currentTimeMillis();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse data) {
                        if (data.isSuccess()) {
                            mainApiStartTime = System.currentTimeMillis() - mainApiStartTime;
                            mainApiResult.set(mainApiStartTime + msSuffix);
                            setLatencyColor(mainApiStartTime, mainApiColor);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * 初始化网络测试
     * @param activity 活动上下文
     */
    public void init(Context activity) {
        // Labels and the two suffixes are set before the probes below start, because probe
        // callbacks append msSuffix or msUnit to their results.
        ipLabel = getString(R.string.App_0401_C11);
        locationLabel = getString(R.string.App_0401_C12);
        mainWsTitle = getString(R.string.App_0401_C13);
        tradeWsTitle = getString(R.string.App_0401_C14);
        swapWsTitle = getString(R.string.App_0401_C15);
        otcApiTitle = getString(R.string.App_0401_C16);
        mainApiTitle = getString(R.string.App_0401_C18);
        tradeApiTitle = getString(R.string.App_0401_C19);
        orderApiTitle = getString(R.string.App_0401_C20);
        riseApiTitle = getString(R.string.App_0401_C21);
        deviceTitle = getString(R.string.App_0401_C22);
        fileTitle = getString(R.string.App_0401_C23);
        versionTitle = getString(R.string.App_0401_C24);
        msSuffix = " ms " + getString(R.string.Web_0617_B54) + ": (" + getString(R.string.WithdrawStatus_1) + ") ●";
        msUnit = " ms ●";


        tradeWssHost = "trade-wss";
        mainWssHost = "main-wss";
        swapWssHost = "swap-wss";
        otcApiHost = "otc-api";
        mainApiHost = "main-api";
        tradeApiHost = "trade-api";
        riseApiHost = "rise-api";

        String model = DeviceInfo.getModel();
        // The device id is read with the application instance, not the context passed in.
        String deviceId = DeviceInfo.getDeviceId(BaseApplication.getInstance());
        String account = SpUtils.getDefault().getString("sp_account");
        // Three lines: the model, the device id and the account saved under "sp_account".
        deviceInfo = model + "\n" + deviceId + "\n" + account;

        androidVersion = "Android:" + Build.VERSION.RELEASE;
        // The manufacturer and the app version code each follow a translated label, on two lines.
        manufacturerInfo = getString(R.string.App_0515_C0) + Build.MANUFACTURER + "\n" + getString(R.string.App_0515_C1) + CommUtils.getVersionCode();


        // Colors come from theme attributes, so the passed context must carry the app theme, such
        // as the activity.
        redColor = ThemeUtils.getThemeColor(activity, R.attr.up_red);
        greenColor = ThemeUtils.getThemeColor(activity, R.attr.bg_green);
        orangeColor = ThemeUtils.getThemeColor(activity, R.attr.text_orange);


        // All probes start together and run concurrently, so their results arrive in any order.
        fetchIpInfo();
        // Uses the IP and domain held by HttpDnsManager; the test returns at once when no IP is
        // known.
        testDownloadSpeed(HttpDnsManager.getIp(), HttpDnsManager.getDomain());
        testTradeWs();
        testMainWs();
        testSwapWs();
        testOrderApi();
        testMainApi();
        testOtcApi();
        testRiseApi();

        // Built from "network", the current language and the clock in milliseconds; "en" and 123
        // would give "networken123.png".
        screenshotFileName = "network" + LangManager.getCurrentLanguage(activity) + System.currentTimeMillis() + ".png";
        screenshotPath = AppGlobals.picturesDir + screenshotFileName;
    }

    @SuppressLint("CheckResult")
    public void testRiseApi() {
        // Times the rise-list endpoint the same way as testMainApi.
        RetrofitClient.getInstance().createService(IndexApi.class).getRiseList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        riseApiStartTime = System.currentTimeMillis();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse data) {
                        if (data.isSuccess()) {
                            riseApiStartTime = System.currentTimeMillis() - riseApiStartTime;
                            riseApiResult.set(riseApiStartTime + msSuffix);
                            setLatencyColor(riseApiStartTime, riseApiColor);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * 保存截图
     * @param activity 活动
     */
    public void saveScreenshot(Context activity) {
        // Each call creates a new task, since an AsyncTask instance can run only once; the string
        // passed to execute is not read.
        SaveImageTask saveImageTask = new SaveImageTask(activity);
        //这里开启了一个线程去执行这个耗时操作
        saveImageTask.execute("");
    }

    /**
     * 测试下载速度
     * @param ip IP地址
     * @param originParam 原始参数
     */
    public void testDownloadSpeed(String ip, String originParam) {

        // With no IP there is no test, and downloadSpeed keeps its empty text.
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        // originParam "example.org" gives "api.example.org"; this name goes into the Host header
        // while the connection itself goes to the IP.
        String domain = "api.exchange.example";
        if (!TextUtils.isEmpty(originParam)) {
            domain = "api." + originParam;
        }
        HttpUrl httpUrl = null;
        if (ip.contains(":")) {
            try {
                String[] splits = ip.split(":");
                int port = Integer.parseInt(splits[1]);
                httpUrl = new HttpUrl.Builder()
                        .scheme("https")  // 协议
                        .host(splits[0])
                        .port(port)
                        .addPathSegment("ip")
                        .addPathSegment("100.jpg")
                        .build();
            } catch (Exception e) {
            }
        } else {
            httpUrl = new HttpUrl.Builder()
                    .scheme("https")  // 协议
                    .host(ip)
                    .addPathSegment("ip")
                    .addPathSegment("100.jpg")
                    .build();
        }
        if (httpUrl == null) {
            return;
        }

        // TLS settings come from SslConfig, and the builder is passed through FTAutoTrack before
        // the client is built.
        OkHttpClient okHttpClient = FTAutoTrack.trackOkHttpBuilder(new OkHttpClient.Builder()
                .sslSocketFactory(SslConfig.createSslSocketFactory(), SslConfig.getTrustManager())
                .hostnameVerifier(SslConfig.createHostnameVerifier()));
        // The Host header names the domain, while the URL points at the bare IP.
        Request request = new Request.Builder().url(httpUrl).addHeader("host", domain).get().build();
        // The clock starts here on the calling thread, before the worker thread begins, so thread
        // startup is part of the measured time.
        long startTime = System.currentTimeMillis();
        // Bandwidth sampling starts here and is stopped in the finally block whether the download
        // succeeds or fails.
        DeviceBandwidthSampler.getInstance().startSampling();
        new Thread() {
            @Override
            public void run() {
                Response execute = null;
                try {
                    // Blocks this worker thread for the call; FirebasePerfOkHttpClient wraps it
                    // for Firebase performance tracing.
                    execute = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request));
                    // Non-2xx responses are skipped, so only a complete successful download
                    // updates downloadSpeed.
                    if (execute.isSuccessful()) {
                        // The whole body is read before the time is taken, so the speed covers
                        // the download.
                        long body = execute.body().bytes().length;
                        long endTime = System.currentTimeMillis();
                        long diff = endTime - startTime;
                        KLog.d("HttpDns", "body:" + body);
                        // Bytes divided by milliseconds gives whole kilobytes per second, so
                        // 102400 bytes in 800 ms shows "128 KB/s ●". A diff of 0 ms throws
                        // ArithmeticException, which the catch swallows.
                        downloadSpeed.set(body / diff + " KB/s ●");
                        // The sampler's own estimate is only logged, not shown.
                        KLog.d("HttpDns", "second:" + ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                    }
                } catch (Exception e) {
                } finally {
                    DeviceBandwidthSampler.getInstance().stopSampling();
                    if (execute != null) {
                        // The response is closed in finally to release the connection, also when
                        // the status was not successful.
                        execute.close();
                    }
                }
            }
        }.start();

    }

    /**
     * Copies the file at screenshotPath into DCIM/Camera under screenshotFileName, showing a
     * progress dialog before and a toast after.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {
        private Context context;

        /**
         * 构造函数
         * @param context 上下文
         */
        public SaveImageTask(Context context) {
            this.context = context;
        }


        @Override
        protected String doInBackground(String... params) {
            File sdcardFile = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
            // Creates DCIM/Camera and any missing parents under the external storage root.
            if (!sdcardFile.exists()) {
                sdcardFile.mkdirs();
            }
            File outputFile = new File(sdcardFile, screenshotFileName);
            // An existing file of the same name is left as it is and not overwritten; its path is
            // still returned.
            if (!outputFile.exists()) {
                CommUtils.copyFile(screenshotPath, outputFile.getAbsolutePath());
            }

            return outputFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String result) {
            // The returned path is not used; the toast text comes from LangManager.getString2.
            super.onPostExecute(result);
            //这里在主线程中执行
            String tips = LangManager.getString2(R.string.App_0302_B1);
            ToastUtils.showInfo(tips);

            //隐藏进度对话框
            dismissDialog();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog shows for the whole
            // copy.
            showDialog();
        }
    }

}
