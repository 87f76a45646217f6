/*
 * Picks a fast server IP and a mainline API domain by downloading candidate lists and timing a
 * small test download against each entry. initCache loads the DNS list from preferences or the
 * bundled asset. updateDns then tries DNS hosts in order until one download parses. A successful
 * parse starts testDns, which times every listed IP on a worker, and updateMainlineDomain, which
 * fetches and times a domain list. Results live in static fields and preference keys read by
 * getDomain, getIp and getMainlineDomain, and each measured IP is reported to a monitor URL
 * through uploadSpeed.
 */
package httpdns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.RetrofitClient;
import com.callalio.app.entity.IPEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.dns.DnsData;
import com.ft.sdk.FTAutoTrack;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.contract.api.ContractApi;
import app.device.DeviceIds;
import app.http.service.CommonService;
import app.network2.ApiClient;

import network.SslConfig;
import io.reactivex.functions.Consumer;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import app.storage.SpUtils;
import task.TaskRunner;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.download.ProgressCallBack;
import device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * Every member is static, so the fields below are process-wide and are written from background
 * tasks and network callbacks.
 */
public class HttpDnsManager {
    /**
     * Starts as an empty object and is replaced by initCache or a successful fetch; updateDns
     * reads its DNS hosts and testDns reads its info list, so calling initCache first adds the
     * cached hosts to the candidates.
     */
    public static DnsData dnsData = new DnsData();
    /**
     * Null until initCache restores it from "cache_dnsinfo" or testIps measures a faster entry;
     * while null, getDomain and getIp use their fallbacks.
     */
    public static DnsData.Info bestInfo;
    /**
     * testIps reads last() as the entry to report, so which entry counts as best follows
     * IPEntity's ordering; nothing in this class clears the set, so it keeps entries from earlier
     * runs.
     */
    public static TreeSet<IPEntity> ipEntities = new TreeSet<>();
    /**
     * Not restored with bestInfo, so after a restart the first successful IP test faster than 0
     * kbps replaces the cached bestInfo.
     */
    public static double bestSpeed = 0;

    @SuppressLint("CheckResult")
    private static void checkRegion() {
        ApiClient.getInstance().create(ContractApi.class).getIp().compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> data) {
                        if (data.isSuccess()) {
                            String country = data.getData().getCountry();
                            KLog.i("HttpDns","IP region check: country = " + country);
                            if (TextUtils.equals(country, "South Korea")) {
                                KLog.i("HttpDns","Ip in Korea, switching to Auto IP mode");
                                SpUtils.getDefault().putBoolean("sp_auto_ip",true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("HttpDns","IP region check failed: " + throwable.toString());
                    }
                });
    }

    /**
     * Prefers the domain of the fastest tested entry; with no such entry it uses the stored
     * mainline domain.
     */
    public static String getDomain() {
        if (bestInfo != null && !TextUtils.isEmpty(bestInfo.domain)) {
            return bestInfo.domain;
        }
        return getMainlineDomain();
    }

    /**
     * The fallback is a host name rather than an IP literal, so callers must accept either form.
     */
    public static String getIp() {
        if (bestInfo != null && !TextUtils.isEmpty(bestInfo.ip)) {
            return bestInfo.ip;
        }
        return "api.exchange.example";
    }

    /**
     * Get the current active domain preference
     */
    public static String getMainlineDomain() {
        // Written only by testDomains when a domain test succeeds; until then the default domain
        // is returned.
        return SpUtils.getDefault().getStringOr("sp_mainline_domain","exchange.example");
    }

    /**
     * Replace default domain with the active domain preference in the URL
     */
    public static String applyMainlineDomain(String url) {
        String domain = getMainlineDomain();
        if (!TextUtils.isEmpty(domain)) {
            return url.replace("exchange.example", domain);
        }
        return url;
    }

    public static void initCache(Context context) {
        KLog.i("HttpDns","init cache DnsData");
        // The last successfully downloaded list takes priority over the copy bundled in the
        // assets.
        String cache = SpUtils.getDefault().getString("cache_dns");
        if (cache.isEmpty()) {
            cache = CommUtils.readAssetFile("dns.json", context);
        }
        try {
            // Only the first list element is used; an empty list or bad JSON throws into the catch
            // below, which leaves dnsData unchanged and also skips restoring bestInfo.
            ArrayList<DnsData>dataList = new Gson().fromJson(cache, new TypeToken<List<DnsData>>() {
            }.getType());
            dnsData = dataList.get(0);
            bestInfo = SpUtils.getDefault().getObject("cache_dnsinfo", DnsData.Info.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasBestInfo() {
        return bestInfo != null;
    }

    @SuppressLint("CheckResult")
    public static void updateDns(Context context) {
        ArrayList<String> dnsDomains = new ArrayList<>();
        // The built-in host is tried first, then the hosts from the current list; duplicates are
        // not removed, so a host can be tried twice.
        dnsDomains.add("httpdns.edge.example");  // Default domain
        if (dnsData.getDns() != null) {
            dnsDomains.addAll(dnsData.getDns());
        }
        fetchDnsData(context, dnsDomains, 0);
    }

    /**
     * Walks the candidate hosts one at a time: each failure calls this again with the next index
     * from inside the download callback, and running past the end stops without notice.
     */
    private static void fetchDnsData(Context context, ArrayList<String> dnsDomains, int index) {
        if (index >= dnsDomains.size()) return;

        String domain = dnsDomains.get(index);
        String url = String.format("https://%s:7788/httpdns.json", domain);
        KLog.i("HttpDns","updateDnsData url:" + url);
        // The body is saved as the file "dns" in the app's files directory, and onSuccess reads it
        // back from there.
        RetrofitClient.getInstance().downloadFile(url, new ProgressCallBack<ResponseBody>(context.getFilesDir().getAbsolutePath(), "dns") {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    KLog.i("HttpDns","updateDnsData onSuccess url:" + url);
                    // The list is cached only after it parses, so a broken download never
                    // overwrites the previous good copy; any exception in this block, including
                    // from the two calls after it, moves on to the next host.
                    String cache = CommUtils.readInternalFile("dns", context);
                    ArrayList<DnsData>dataList = new Gson().fromJson(cache, new TypeToken<List<DnsData>>() {
                    }.getType());
                    dnsData = dataList.get(0);
                    SpUtils.getDefault().putString("cache_dns", cache);
                    // "0" is passed through as the se value in every speed report from this run.
                    testDns("0");
                    // The mainline domain list is fetched from the same host that served the
                    // working DNS list.
                    updateMainlineDomain(context, domain);
                } catch (Exception e) {
                    e.printStackTrace();
                    fetchDnsData(context, dnsDomains, index + 1);
                }
            }

            @Override
            public void onError(Throwable errorBody) {
                KLog.e("HttpDns","updateDnsData fail url:" + url + ". " + errorBody.toString());
                // Try next domain
                fetchDnsData(context, dnsDomains, index + 1);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void progress(long bytesRead, long contentLength) {

            }
        });
    }

    /**
     * Download the mainline domain list and test the domains in it
     */
    @SuppressLint("CheckResult")
    public static void updateMainlineDomain(Context context, String domain) {
        String url = String.format("https://%s:7788/v3/android.json",domain);
        KLog.i("HttpDns","update domain start. url="+url);
        RetrofitClient.getInstance().downloadFile(url, new ProgressCallBack<ResponseBody>(context.getFilesDir().getAbsolutePath(), "mainline_domain") {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    KLog.i("HttpDns","update domain onSuccess");
                    String cache = CommUtils.readInternalFile("mainline_domain", context);
                    ArrayList<DnsData> dataList = new Gson().fromJson(cache, new TypeToken<List<DnsData>>() {}.getType());
                    DnsData byDomainData = dataList.get(0);
                    // A missing domain list makes the size call throw, and the catch below only
                    // logs it, so no domain test runs.
                    List<String> domains = byDomainData.getDomain();
                    KLog.i( "HttpDns","update domain onSuccess domains size:" + domains.size());
                    if (domains.size() > 0) {
                        // Test speeds and select the best domain
                        testDomainSpeed(context, domains);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.e( "HttpDns","update domain Exception" + e.toString());
                }
            }

            @Override
            public void onError(Throwable errorBody) {
                KLog.e("HttpDns","update domain onError" + errorBody.toString());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void progress(long bytesRead, long contentLength) {

            }
        });
    }

    /**
     * Test all domains and select the fastest one
     */
    @SuppressLint("CheckResult")
    private static void testDomainSpeed(Context context, List<String> domains) {
        KLog.i("HttpDns","testDomainSpeed start, domains size: " + domains.size());
        if(domains.size() == 0){
            return;
        }
        // The tests make blocking calls, so they run on a TaskRunner task instead of the callback
        // thread.
        TaskRunner.INSTANCE.execute(new Runnable() {
            public void run() {
                // A starting best speed of -1 lets the first successful test win even when it
                // measures 0 kbps.
                testDomains(context, domains, 0, -1, null);
            }
        }, false);
    }

    /**
     * Test speeds of domains sequentially
     */
    private static void testDomains(Context context, List<String> domains, int index, double bestDomainSpeed, String bestDomainName) {
        // Once every domain has been tried, the winner is stored as the mainline domain; if none
        // succeeded, the stored domain is kept and the region check runs instead.
        if (index >= domains.size()) {
            if (bestDomainName != null) {
                KLog.i("HttpDns","Best domain found: " + bestDomainName + " with speed: " + bestDomainSpeed);
                SpUtils.getDefault().putString("sp_mainline_domain",bestDomainName);
            } else {
                KLog.i("HttpDns","All domains test failed, checking region...");
                checkRegion();
            }
            return;
        }

        String domain = domains.get(index);
        KLog.d("HttpDns","Testing domain: " + domain);
        HttpUrl httpUrl = HttpUrl.parse(String.format("https://api.%s/ip/100.jpg",domain));

        if (httpUrl == null) {
            // If URL is invalid, skip it and test next
            testDomains(context, domains, index + 1, bestDomainSpeed, bestDomainName);
            return;
        }

        // A new client per domain with 10-second connect and read limits, so one slow domain
        // delays the chain by a bounded amount.
        OkHttpClient httpClient = FTAutoTrack.trackOkHttpBuilder(new OkHttpClient.Builder()
                .sslSocketFactory(SslConfig.createSslSocketFactory(), SslConfig.getTrustManager())
                .hostnameVerifier(new SslConfig.DefaultHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS));

        Request request = new Request.Builder().url(httpUrl).get().build();
        // Sampling starts before the request and each outcome below stops it, so samples from one
        // test don't leak into the next.
        DeviceBandwidthSampler.getInstance().startSampling();

        Response response = null;
        try {
            long requestStartTime = System.currentTimeMillis();
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
            
            if (response.isSuccessful()) {
                DeviceBandwidthSampler.getInstance().stopSampling();
                // The speed is the value ConnectionClassManager reports once sampling stops, and
                // the elapsed time is measured separately.
                double speed = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond();
                long requestTime = System.currentTimeMillis() - requestStartTime;
                KLog.d("HttpDns","Domain " + domain + " test success, speed: " + speed + "kbps, time: " + requestTime + "ms");
                
                // Update the best domain if current one is better
                if (speed > bestDomainSpeed || 
                    (speed == bestDomainSpeed && requestTime < 1000)) { // On equal speed, take it if the request was fast
                    bestDomainSpeed = speed;
                    bestDomainName = domain;
                }
            } else {
                // Failed, but continue testing
                KLog.e("HttpDns","Domain " + domain + " test failed, code: " + response.code());
                DeviceBandwidthSampler.getInstance().stopSampling();
            }
        } catch (Exception e) {
            // Failed, but continue testing
            KLog.e("HttpDns","Domain " + domain + " test exception: " + e.toString());
            DeviceBandwidthSampler.getInstance().stopSampling();
        } finally {
            if (response != null) {
                response.close();
            }
            // Always continue to the next domain
            testDomains(context, domains, index + 1, bestDomainSpeed, bestDomainName);
        }
    }

    /**
     * source is reported as the se value; the test list is read when the task runs, not when it is
     * posted.
     */
    public static void testDns(String source) {
        KLog.i("HttpDns","testDNS start");
        if (dnsData == null) {
            return;
        }
        TaskRunner.INSTANCE.execute(new Runnable() {
            public void run() {
                testIps(dnsData.getInfoList(), 0, source);
            }
        }, false);
    }

    private static void testIps(ArrayList<DnsData.Info> infoList,
                                int currentIndex, String source) {
        // After the last entry, one summary report sends the last element of ipEntities with the
        // rip parameter and a timestamp in milliseconds, unlike the per-IP reports.
        if (currentIndex >= infoList.size()) {
            if (ipEntities.size() > 0) {
                String deviceId = DeviceInfo.getDeviceId(BaseApplication.getInstance());
                IPEntity ipEntity = ipEntities.last();
                KLog.i("HttpDns","best ipEntity:" + ipEntity.toString());
                String url = String.format("https://www.exchange.example/monitormonitor.txt?" +
                                "d=%s&rip=%s&uid=%s&speed=%s&ts=%s&os=%s&v=%s&se=%s&" +
                                "type=%s&cdn=%s&dm=%s&ch=%s&a=%s&b=%s&afid=%s&scid=%s", deviceId,
                        ipEntity.ipInfo.ip, SpUtils.getDefault().getString("sp_account"), ipEntity.downloadKBitsPerSecond,
                        System.currentTimeMillis(), "ANDROID" + android.os.Build.VERSION.RELEASE, CommUtils.getVersionName(BaseApplication.getInstance()), source,
                        android.os.Build.MANUFACTURER + android.os.Build.MODEL, ipEntity.ipInfo.cdn, ipEntity.ipInfo.domain, CommUtils.getChannel(BaseApplication.getInstance(), "CHANNEL"),
                        DeviceIds.getImei(BaseApplication.getInstance()), DeviceIds.getAdvertisingId(), AppsFlyerLib.getInstance().getAppsFlyerUID(BaseApplication.getInstance()), "");
                uploadSpeed(url);
            }
            return;
        }
        DnsData.Info info = infoList.get(currentIndex);
        KLog.d("HttpDns","start testIP:" + info.toString());
        // The Host header names the API domain, so a request sent to a bare IP is still addressed
        // to that domain's server.
        String testDomain = TextUtils.isEmpty(info.domain) ? "api.exchange.example" : "api." + info.domain;
        HttpUrl httpUrl = null;
        if (info.ip.contains(":")) {
            try {
                String[] newIps = info.ip.split(":");
                httpUrl = (new HttpUrl.Builder()).scheme("https").host(newIps[0])
                        .port(Integer.parseInt(newIps[1]))
                        .addPathSegment("ip").addPathSegment("100.jpg").build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a port, the URL uses the https default port.
            httpUrl = (new HttpUrl.Builder()).scheme("https").host(info.ip)
                    .addPathSegment("ip").addPathSegment("100.jpg").build();
        }
        // A null URL skips this entry and moves on to the next one.
        if (httpUrl == null) {
            testIps(infoList, currentIndex + 1, source);
            return;
        }
        KLog.d("HttpDns","testIP url:" + httpUrl.toString());

        OkHttpClient httpClient = FTAutoTrack.trackOkHttpBuilder(new OkHttpClient.Builder()
                .sslSocketFactory(SslConfig.createSslSocketFactory(), SslConfig.getTrustManager())
                .hostnameVerifier(new SslConfig.DefaultHostnameVerifier()));

        Request request = (new Request.Builder()).url(httpUrl).addHeader("host", testDomain).get().build();
        DeviceBandwidthSampler.getInstance().startSampling();
        Response response = null;
        try {
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
            if (response.isSuccessful()) {
                DeviceBandwidthSampler.getInstance().stopSampling();
                double speed = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond();
                KLog.d("HttpDns","testIP Success. info: " + info.toString() + ", speed:" + speed);
                String uploadUrl = String.format("https://www.exchange.example/monitormonitor.txt?" +
                                "d=%s&sip=%s&uid=%s&speed=%s&ts=%s&os=%s&v=%s&se=%s&" +
                                "type=%s&cdn=%s&dm=%s&ch=%s&a=%s&b=%s&afid=%s&scid=%s",
                        DeviceInfo.getDeviceId(BaseApplication.getInstance()), info.ip, SpUtils.getDefault().getString("sp_account"),
                        (int) speed, System.currentTimeMillis() / 1000, "ANDROID" + android.os.Build.VERSION.RELEASE, CommUtils.getVersionName(BaseApplication.getInstance()), source,
                        android.os.Build.MANUFACTURER + android.os.Build.MODEL, info.cdn, info.domain, CommUtils.getChannel(BaseApplication.getInstance(), "CHANNEL"),
                        DeviceIds.getImei(BaseApplication.getInstance()), DeviceIds.getAdvertisingId(), AppsFlyerLib.getInstance().getAppsFlyerUID(BaseApplication.getInstance()), "");
                uploadSpeed(uploadUrl);
                String domain = TextUtils.isEmpty(info.domain) ? "exchange.example" : info.domain;
                // The stored domain falls back to the default when the entry has none. That keeps
                // getDomain from returning an empty domain for this entry.
                DnsData.Info newInfo = new DnsData.Info(info.ip, domain, CommUtils.getDayNumber(), info.cdn);
                IPEntity testedEntity = new IPEntity(newInfo, speed);
                // Every successful test goes into the set, whether or not it beats the current
                // best.
                ipEntities.add(testedEntity);
                // Only a strictly faster result replaces the best entry, and each new best is
                // persisted at once so initCache can restore it.
                if (speed > bestSpeed) {
                    bestSpeed = speed;
                    bestInfo = newInfo;
                    SpUtils.getDefault().putObject("cache_dnsinfo", newInfo);
                }
            } else {
                KLog.e("HttpDns","testIP fail.code:" + response.code() + "info: " + info.toString());
                DeviceBandwidthSampler.getInstance().stopSampling();
            }
        } catch (Exception e) {
            KLog.e("HttpDns","testIP fail.Exception: " + e.toString());
            // A null response means execute threw before either branch could stop sampling.
            if (response == null) {
                DeviceBandwidthSampler.getInstance().stopSampling();
            }
        }finally {
            if (response != null) {
                response.close();
            }
            // Continues with the next entry whatever the outcome, after the response is closed.
            testIps(infoList, currentIndex + 1,source);
        }
    }

    @SuppressLint("CheckResult")
    private static void uploadSpeed(String url) {
        KLog.i("HttpDns","uploadSpeed:" + url);
        // The report is sent and not awaited: the body is ignored and errors are dropped without
        // logging.
        ApiClient.getInstance().create(CommonService.class).fetchUrl(url).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody data) {
                        KLog.i("HttpDns","upload speed success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
