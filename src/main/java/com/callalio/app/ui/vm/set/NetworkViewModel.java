/*
 * Runs a network diagnostic screen. initialize resolves the labels and suffixes, reads three theme
 * colors and some device details, and then starts all the probes one after another without
 * waiting: an IP lookup, a download over an HTTPDNS address, three websocket pings and four HTTP
 * requests. Each timed probe records a start time and subtracts it from the clock when the reply
 * arrives. It then writes the milliseconds plus a suffix into its observable text and picks a
 * color through updateLatencyColor. Errors and unsuccessful replies leave their fields at the
 * empty default. SaveScreenshotTask later copies the screenshot file named in initialize into the
 * camera folder.
 */
package com.callalio.app.ui.vm.set;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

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
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.connectionclass.ConnectionClassManager;
import com.callalio.app.Utils.connectionclass.ConnectionQuality;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.websocket.HyWebSocketReq;
import com.callalio.app.http.api.websocket.WebSocketReq;
import httpdns.HttpDnsManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.ft.sdk.FTAutoTrack;
import com.google.gson.Gson;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import appinfo.AppInfo;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.koushikdutta.async.callback.DataCallback;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import app.http.service.IndexApi;
import app.http.service.OtcApi;
import app.http.service.UserApi;

import api.MarketApi;

import resource.ResourceUtils;

import ssl.SslHelper;

import device.DeviceInfo;
import theme.ThemeUtils;

@NBSInstrumented
public class NetworkViewModel extends MyBaseViewModel {

    //==================================== 网络诊断 ====================================

    //====================================== 标签 ======================================
    public String ipAddressUnused;
    /**
     * Plain strings, not observables; all are filled once in initialize.
     */
    public String locationLabel;
    public String downloadSpeedLabel;
    public String otcApiLabel;
    public String mainApiLabel;
    public String thirdApiLabel;
    public String mainWsLabel;
    public String tradeWsLabel;
    public String swapWsLabel;
    public String riseApiLabel;
    public String tradeApiLabel;
    public String ipInfoLabel;
    public String downloadLabel;
    /**
     * msTimeSuffix is appended to HTTP latencies and msUnitSuffix to websocket latencies; a 350 ms
     * reply shows as "350" followed by the suffix.
     */
    public String msTimeSuffix;
    public String msUnitSuffix;
    public String tradeWsUrl;
    public String mainWsUrl;
    public String swapWsUrl;
    public String otcApiKey;
    public String mainApiKey;
    public String tradeApiKey;
    public String riseApiKey;

    /**
     * Built in initialize from the app version, the device id and the stored "sp_account" value,
     * separated by newlines.
     */
    public String deviceInfo;
    public String osVersion;
    public String deviceModel;

    /**
     * The name gets the current time in initialize; screenshotPath joins it to
     * AppConfig.screenshotDir and is the source the save task copies from.
     */
    public String screenshotFileName;
    public String screenshotPath;


    //====================================== IP信息 ======================================
    public ObservableField<String> ipAddress = new ObservableField<>("");
    /**
     * Filled by loadIpInfo on a successful reply only.
     */
    public ObservableField<String> location = new ObservableField<>("");
    /**
     * Written from the worker thread in probeHttpDns rather than from an Rx callback.
     */
    public ObservableField<String> downloadSpeed = new ObservableField<>("");


    //====================================== 按钮点击 ======================================
    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    //====================================== 可展开收起的api域名列表 ======================================
    public ObservableBoolean isExpanded  = new ObservableBoolean(false);
    public BindingCommand toggleExpandCommand = new BindingCommand<>(new BindingAction() {
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // 切换展开/收起状态
            isExpanded.set(!isExpanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    //====================================== 请求延时（HTTP）======================================
    private long otcStartTime = 0, mainApiStartTime = 0, thirdApiStartTime, riseApiStartTime;
    public ObservableField<String> otcApiLatency = new ObservableField<>("");
    public ObservableField<String> mainApiLatency = new ObservableField<>("");
    public ObservableField<String> thirdApiLatency = new ObservableField<>("");
    public ObservableField<String> riseApiLatency = new ObservableField<>("");

    /**
     * Set by updateLatencyColor; they stay 0 until a successful reply arrives.
     */
    public ObservableInt otcApiLatencyColor = new ObservableInt(0);
    public ObservableInt mainApiLatencyColor = new ObservableInt(0);
    public ObservableInt thirdApiLatencyColor = new ObservableInt(0);
    public ObservableInt riseApiLatencyColor = new ObservableInt(0);
    /**
     * Read from theme attributes in initialize before any probe starts, so every reply finds them
     * set.
     */
    public int fastLatencyColor;
    public int mediumLatencyColor;
    public int slowLatencyColor;

    //====================================== 请求延时（webSocket）======================================
    private long tradeWsStartTime, mainWsStartTime, swapWsStartTime;
    public ObservableField<String> tradeWsLatency = new ObservableField<>("");
    public ObservableField<String> mainWsLatency = new ObservableField<>("");
    public ObservableField<String> swapWsLatency = new ObservableField<>("");

    public ObservableInt tradeWsLatencyColor = new ObservableInt(0);
    public ObservableInt mainWsLatencyColor = new ObservableInt(0);
    public ObservableInt swapWsLatencyColor = new ObservableInt(0);



    public NetworkViewModel(Application application) {
        super(application);
    }

    /**
     * 根据时间设置颜色
     * @param time 时间，单位毫秒
     * @param latencyColor 文本颜色
     */
    private void updateLatencyColor(long time, ObservableInt latencyColor) {
        // Three bands: under 500 ms is fast, 500 to 999 ms is medium, and 1000 ms and above is
        // slow. For example, 499 gives fast, 500 gives medium and 1000 gives slow.
        if (time < 500) {
            latencyColor.set(fastLatencyColor);
        } else if (time < 1000) {
            latencyColor.set(mediumLatencyColor);
        } else {
            latencyColor.set(slowLatencyColor);
        }
    }

    /**
     * 加载IP信息
     */
    @SuppressLint("CheckResult")
    public void loadIpInfo() {
        // Asks UserApi for the device's IP and location, with the subscription bound to the
        // lifecycle provider. Errors are ignored, which leaves both fields empty.
        ApiClient.getInstance().create(UserApi.class)
                .getIpInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            ipAddress.set(httpResponse.getData().getIp());
                            location.set(httpResponse.getData().getLocation());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });


    }

    /**
     * 测试otc接口耗时
     */
    @SuppressLint("CheckResult")
    public void measureOtcApi() {
        // Times one OTC ads query. The clock starts in doOnSubscribe, so the time covers
        // subscription to the decoded reply. For example, subscribing at 1000 and a reply at 1350
        // gives 350 and the fast color. A reply without the success flag leaves the field empty.
        ApiClient.getInstance().create(OtcApi.class)
                .queryOtcAds(1, "USDT", "buy", "1", "0", "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        otcStartTime = System.currentTimeMillis();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                        if (httpResponse.isSuccess()) {
                            otcStartTime = System.currentTimeMillis() - otcStartTime;
                            otcApiLatency.set(otcStartTime + msTimeSuffix);
                            updateLatencyColor(otcStartTime, otcApiLatencyColor);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }

    /**
     * Unlike the other HTTP probes, this one shows the time for any server-time reply, because it
     * receives a raw ResponseBody with no success flag to check.
     */
    @SuppressLint("CheckResult")
    public void measureThirdApi() {
        ApiClient.getInstance().create(MarketApi.class)
                .getServerTime()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        thirdApiStartTime = System.currentTimeMillis();
                    }
                })
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody httpResponse) {
                        thirdApiStartTime = System.currentTimeMillis() - thirdApiStartTime;
                        thirdApiLatency.set(thirdApiStartTime + msTimeSuffix);
                        updateLatencyColor(thirdApiStartTime, thirdApiLatencyColor);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }

    /**
     * Times the main API ping the same way as the OTC probe; only a successful reply is shown.
     */
    @SuppressLint("CheckResult")
    public void measureMainApi() {
        ApiClient.getInstance().create(IndexApi.class)
                .ping()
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
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                        if (httpResponse.isSuccess()) {
                            mainApiStartTime = System.currentTimeMillis() - mainApiStartTime;
                            mainApiLatency.set(mainApiStartTime + msTimeSuffix);
                            updateLatencyColor(mainApiStartTime, mainApiLatencyColor);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }


    /**
     * Must run before any probe reports and before saveScreenshot, because it sets the suffixes,
     * colors and screenshot name they read. The context is used only for the theme colors and the
     * device suffix.
     */
    public void initialize(Context context) {
        this.ipAddressUnused = getString3(R.string.App_0401_C11);
        this.locationLabel = getString3(R.string.App_0401_C12);
        this.downloadSpeedLabel = getString3(R.string.App_0401_C13);
        this.otcApiLabel = getString3(R.string.App_0401_C14);
        this.mainApiLabel = getString3(R.string.App_0401_C15);
        this.thirdApiLabel = getString3(R.string.App_0401_C16);
        this.mainWsLabel = getString3(R.string.App_0401_C18);
        this.tradeWsLabel = getString3(R.string.App_0401_C19);
        this.swapWsLabel = getString3(R.string.App_0401_C20);
        this.riseApiLabel = getString3(R.string.App_0401_C21);
        this.tradeApiLabel = getString3(R.string.App_0401_C22);
        this.ipInfoLabel = getString3(R.string.App_0401_C23);
        this.downloadLabel = getString3(R.string.App_0401_C24);
        this.msTimeSuffix = " ms " + getString3(R.string.Web_0617_B54) + ": (" + getString3(R.string.WithdrawStatus_1) + ") ●";
        this.msUnitSuffix = " ms ●";
        this.tradeWsUrl = "trade-wss";
        this.mainWsUrl = "main-wss";
        this.swapWsUrl = "swap-wss";
        this.otcApiKey = "otc-api";
        this.mainApiKey = "main-api";
        this.tradeApiKey = "trade-api";
        this.riseApiKey = "rise-api";
        this.deviceInfo = AppInfo.getAppVersion() + "\n" + DeviceInfo.getDeviceId(BaseApplication.getInstance()) + "\n" + SpHelper.getInstance().getString("sp_account");
        this.osVersion = "Android:" + Build.VERSION.RELEASE;
        this.deviceModel = getString3(R.string.App_0515_C0) + Build.MANUFACTURER + "\n" + getString3(R.string.App_0515_C1) + CommonUtils.getMemoryInfo();
        this.slowLatencyColor = ThemeUtils.getThemeColor(context, R.attr.up_red);
        this.fastLatencyColor = ThemeUtils.getThemeColor(context, R.attr.bg_green);
        this.mediumLatencyColor = ThemeUtils.getThemeColor(context, R.attr.text_orange);
        // The probes run asynchronously, so the order of these calls does not fix the order in
        // which results appear.
        loadIpInfo();
        probeHttpDns(HttpDnsManager.getIp(), HttpDnsManager.getMainlineDomain());
        measureTradeWs();
        measureMainWs();
        measureSwapWs();
        measureOtcApi();
        measureMainApi();
        measureThirdApi();
        measureRiseApi();

        // The current time makes the name differ on each call; the device suffix comes from
        // ResourceUtils.
        screenshotFileName = "network" + ResourceUtils.getDeviceSuffix(context) + System.currentTimeMillis() + ".png";
        screenshotPath = AppConfig.screenshotDir + screenshotFileName;


    }

    /**
     * Times the rise index request the same way as measureMainApi; only a successful reply is
     * shown.
     */
    @SuppressLint("CheckResult")
    public void measureRiseApi() {
        ApiClient.getInstance().create(IndexApi.class)
                .getRiseIndex()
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
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                        if (httpResponse.isSuccess()) {
                            riseApiStartTime = System.currentTimeMillis() - riseApiStartTime;
                            riseApiLatency.set(riseApiStartTime + msTimeSuffix);
                            updateLatencyColor(riseApiStartTime, riseApiLatencyColor);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }

    /**
     * 通过OKHttp请求测试，通过HTTPDNS拿过来的IP获取资源，需要指定域名
     * @param httpDnsIp    HTTPDNS_IP
     * @param polyonDomain POLYON_DOMAIN
     */
    public void probeHttpDns(String httpDnsIp, String polyonDomain) {
        // Without an HTTPDNS IP the probe is skipped and downloadSpeed stays empty.
        if (TextUtils.isEmpty(httpDnsIp)) {
            return;
        }
        // The URL targets the raw IP, so the real domain travels in the Host header. With no
        // mainline domain a fixed default host is used; otherwise the value is "api." plus the
        // domain.
        String realUrl = TextUtils.isEmpty(polyonDomain) ? "api.trade.example" : "api."
                + polyonDomain;
        HttpUrl httpUrl = null;

        // 兼容端口号的情况，httpDnsIp 形如 ip:port
        if(httpDnsIp.contains(":")){
            try {
                String[] split = httpDnsIp.split(":");
                httpUrl = new HttpUrl.Builder()
                        .scheme("https")
                        .host(split[0])
                        .port(Integer.parseInt(split[1]))
                        .addPathSegment("ip")
                        .addPathSegment("100.jpg")
                        .build();
            } catch (Exception e) {

            }
        }else{
            httpUrl = new HttpUrl.Builder()
                    .scheme("https")
                    .host(httpDnsIp)
                    .addPathSegment("ip")
                    .addPathSegment("100.jpg")
                    .build();
        }
        if (httpUrl == null) {
            return;
        }
        // SslHelper supplies the socket factory, trust manager and hostname verifier used for the
        // request to the IP address.
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder().sslSocketFactory(SslHelper.getSslSocketFactory(),
                        SslHelper.getTrustManager())
                .hostnameVerifier(SslHelper.getHostnameVerifier());
        // okhttpBuilder is always an OkHttpClient.Builder, so the condition is false and the
        // client comes from NBSOkHttp3Instrumentation.builderInit.
        OkHttpClient okHttpClient = !(okhttpBuilder instanceof OkHttpClient.Builder) ?
                FTAutoTrack.trackOkHttpBuilder(okhttpBuilder) : NBSOkHttp3Instrumentation.builderInit(okhttpBuilder);
        final Request request = new Request.Builder()
                .url(httpUrl)
                .addHeader("host", realUrl)
                .get()
                .build();
        // The start time is taken on the calling thread before the worker starts, so thread
        // startup is part of the measured time.
        long start = System.currentTimeMillis();
        ConnectionClassManager.getInstance().startMeasure();
        // execute() blocks, so the call runs on a new thread; try-with-resources closes the
        // response on every path.
        new Thread() {
            @Override
            public void run() {
                try (Response response = okHttpClient.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        // The whole body is read before the time is taken, so the speed covers
                        // the download.
                        long body = response.body().bytes().length;
                        ConnectionClassManager.getInstance().stopMeasure();
                        long end = System.currentTimeMillis();
                        long time = end - start;
                        KLog.d("HttpDns","body:"+body);
                        // Bytes divided by milliseconds gives thousands of bytes per second, shown
                        // as KB/s and truncated by integer division. For example, 100000 bytes in
                        // 200 ms gives 500. A 0 ms time throws ArithmeticException, which the
                        // empty catch absorbs, so the field is left unchanged.
                        downloadSpeed.set(body / time + " KB/s ●");
                        KLog.d("HttpDns","second:"+ConnectionQuality.getInstance().getBandwidthInfo());
                    }
                } catch (Exception e) {

                }
            }
        }.start();
    }


    /**
     * Connects to the main socket with the test flag, sends a SERVER_PING action and times the
     * wait for the first frame.
     */
    private void measureMainWs() {

        AsyncHttpClient.getDefaultInstance().websocket(
                CommonUtils.buildUrl("wss://api.trade.example/ws?test=true"),
                "my-protocol",
                new AsyncHttpClient.WebSocketConnectCallback() {
                    @Override
                    public void onCompleted(Exception ex, WebSocket socket) {
                        // The clock starts here even when the connection failed; with a null
                        // socket nothing is sent or shown.
                        mainWsStartTime = System.currentTimeMillis();
                        KLog.d("HttpDns","testMainWs: onCompleted");
                        if (socket != null) {
                            socket.send("{\"action\":\"SERVER_PING\",\"data\":{}}");
                            // Only the first incoming frame is timed; later frames are ignored.
                            socket.setDataCallback(new DataCallback() {
                                private boolean received;

                                @Override
                                public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                                    if (received) {
                                        bb.recycle();
                                        return;
                                    }
                                    received = true;
                                    mainWsStartTime = System.currentTimeMillis() - mainWsStartTime;
                                    mainWsLatency.set(mainWsStartTime + msUnitSuffix);
                                    updateLatencyColor(mainWsStartTime, mainWsLatencyColor);
                                    // The first frame is logged as text and the emitter is closed,
                                    // so the socket ends after one reply.
                                    KLog.d("HttpDns","testMainWs:"+ CommonUtils.bufferToString(bb));
                                    emitter.close();
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Serializes a HyWebSocketReq for "server.ping" with Gson and times the wait for the first
     * frame on the swap socket.
     */
    private void measureSwapWs() {
        AsyncHttpClient.getDefaultInstance().websocket(
                CommonUtils.buildUrl("wss://api.trade.example/hyws/v1/"),
                "my-protocol",
                new AsyncHttpClient.WebSocketConnectCallback() {
                    @Override
                    public void onCompleted(Exception ex, WebSocket socket) {
                        if (socket != null) {
                            // Same rule as the main socket: the first frame gives the latency, and
                            // later frames are ignored.
                            swapWsStartTime = System.currentTimeMillis();
                            socket.send(new Gson().toJson(new HyWebSocketReq(1, "server.ping", null)));
                            socket.setDataCallback(new DataCallback() {
                                private boolean received;

                                @Override
                                public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                                    if (received) {
                                        bb.recycle();
                                        return;
                                    }
                                    received = true;
                                    KLog.d("HttpDns","testSwapWs onDataAvailable");
                                    swapWsStartTime = System.currentTimeMillis() - swapWsStartTime;
                                    swapWsLatency.set(swapWsStartTime + msUnitSuffix);
                                    updateLatencyColor(swapWsStartTime, swapWsLatencyColor);
                                    emitter.close();
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Same flow as measureSwapWs, but it sends a WebSocketReq to the trade socket path.
     */
    private void measureTradeWs() {

        AsyncHttpClient.getDefaultInstance().websocket(
                CommonUtils.buildUrl("wss://api.trade.example/ws/v1/"),
                "my-protocol",
                new AsyncHttpClient.WebSocketConnectCallback() {
                    @Override
                    public void onCompleted(Exception ex, WebSocket socket) {
                        if (socket != null) {
                            tradeWsStartTime = System.currentTimeMillis();
                            socket.send(new Gson().toJson(new WebSocketReq(1, "server.ping", null)));
                            socket.setDataCallback(new DataCallback() {
                                private boolean received;

                                @Override
                                public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                                    // Later frames are only recycled, so the latency reflects the
                                    // first reply alone.
                                    if (received) {
                                        bb.recycle();
                                        return;
                                    }
                                    received = true;
                                    KLog.d("HttpDns","testTradeWs onDataAvailable");
                                    tradeWsStartTime = System.currentTimeMillis() - tradeWsStartTime;
                                    tradeWsLatency.set(tradeWsStartTime + msUnitSuffix);
                                    updateLatencyColor(tradeWsStartTime, tradeWsLatencyColor);
                                    emitter.close();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Copies the screenshot into the DCIM/Camera folder on external storage in the background,
     * showing a dialog while it runs. As an inner class it reads screenshotFileName and
     * screenshotPath from the enclosing view model. Its string arguments are not read.
     */
    @NBSInstrumented
    public class SaveScreenshotTask extends AsyncTask<String, Void, String> {
        public transient NBSRunnableInspect nbsHandler;
        private Context mContext;

        public SaveScreenshotTask(Context context) {
            nbsHandler = new NBSRunnableInspect();
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            // 在异步任务开始之前显示加载
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The target folder is built from the external storage root, then DCIM, then Camera.
            String directoryPath = Environment.getExternalStorageDirectory() +
                    File.separator + Environment.DIRECTORY_DCIM +
                    File.separator + "Camera" + File.separator;
            File rootFile = new File(directoryPath);
            if (!rootFile.exists()) {
                rootFile.mkdirs(); // 如果目录不存在，则创建目录
            }
            File destinationFile = new File(rootFile, screenshotFileName);
            // An existing file with that name is kept and not overwritten. A failed copy returns
            // null, so no success toast is shown.
            if (!destinationFile.exists()) {
                if (!CommonUtils.copyFile(screenshotPath, destinationFile.getAbsolutePath())) {
                    // The instrumentation end call is repeated on this early return so both exits
                    // are bracketed.
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return null;
                }
            }
            String absolutePath = destinationFile.getAbsolutePath();
            NBSRunnableInstrumentation.sufRunMethod(this);
            return absolutePath;
        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            // The success toast is shown unless the copy failed.
            if (imagePath != null) {
                ToastUtils.showInfo(ResourceUtils.getString(R.string.App_0302_B1));
            }
            // The dialog is dismissed whether or not the copy worked.
            dismissDialog();
        }
    }

    /**
     * 保存截图
     */
    public void saveScreenshot(Context context) {
        // Starts the task with one empty argument, which doInBackground does not use.
        new NetworkViewModel.SaveScreenshotTask(context).execute("");
    }
}
