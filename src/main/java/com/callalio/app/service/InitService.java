/*
 * Runs app start-up setup as an IntentService. onCreate makes it a foreground service on Android
 * 8.0 and above, and onHandleIntent runs initAppData on the service's worker thread. That method
 * works through a fixed order: report the channel, reset local data if no version is saved, set up
 * HTTP DNS, choose the language and currency rate, start the limit and list requests, finish init,
 * and set up the IM kit. The language and rate lists come from CacheDatabase when cached, and
 * otherwise from bundled asset JSON, which is then cached. The network requests are asynchronous
 * Rx subscriptions with empty error handlers, and only their success callbacks write to
 * CacheDatabase.
 */
package com.callalio.app.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.AnalyticsUtils2;
import resource.ResourceUtils;
import com.callalio.app.Utils.LocaleUtils;
import com.callalio.app.Utils.CacheUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConfig2;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.persistence.database.entity.CacheEntity;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.http.api.config.ConfigData;
import com.callalio.app.http.api.dns.DnsData;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.http.api.trade.LimitData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.R;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.KLog;
import com.callalio.app.persistence.SpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import api.LimitApi;
import app.http.service.LangApi;
import api.RateApi;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

/**
 * <p>启动时在后台初始化app数据：语言、汇率、限额、httpdns 及 IM 配置
 */
public class InitService extends IntentService {
    /**
     * IntentService uses this name for its worker thread.
     */
    public InitService() {
        super("InitService");
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("CheckResult")
    private void loadAssetLimits(){

        ApiClient.getInstance().create(LimitApi.class)
                .getAssetLimits()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LimitData>>() {
                    @Override
                    public void accept(BaseResponse<LimitData> response) {
                        // The list is saved only on a successful response with a non-null list; on
                        // failure the empty error consumer means nothing is written.
                        if (response.isSuccess() && response.getData().getList()!=null) {
                            KLog.d("asset limit:"+ response.getData().getList().size());
                            CacheDatabase.getInstance().saveAssetLimits(response.getData().getList());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                    }
                });
    }
    /**
     * 加载国家语言列表
     */
    private void loadLanguages(Context context){
        ArrayList<LangData> languages;

        // A cached list is used first, so the bundled lang.json is read only when the cache has no
        // entry under cache_lang_list.
        CacheEntity languageEntity = CacheDatabase.getInstance().getCache("cache_lang_list");
        if (languageEntity!=null) {// -如果缓存中存在语言列表缓存值，则使用
            languages = (ArrayList<LangData>) CommonUtils.deserialize(languageEntity.getValue());
        } else {
            String langJson = CommonUtils.getJsonFromAssets("lang.json", context);
            languages = new Gson().fromJson(langJson, new TypeToken<ArrayList<LangData>>() {
            }.getType());
            // Storing the asset list means later launches take the cached path above.
            CacheDatabase.getInstance().putCache("cache_lang_list", languages);
        }
        // Sorts ascending by getSort, so index 0 is the lowest sort value; sort values 3, 1, 2
        // become the order 1, 2, 3.
        Collections.sort(languages, new Comparator<LangData>() {
            @Override
            public int compare(LangData o1, LangData o2) {
                return o1.getSort().compareTo(o2.getSort());
            }
        });

        boolean hasLangFile = false;
        String code = CommonUtils.getLanguageCode(context);
        for (LangData lang : languages) {
            // The device language code must equal a language code exactly; the first match in
            // sorted order wins.
            if (code.equals(lang.getCode())) {
                AppConfig2.currentLang = lang;//-缓存本地的语言信息
                ResourceUtils.setLanguageCode(lang.getCode());
                LocaleUtils.setLocale(context, lang.getLocal());// 这是app语言的本地化
                // The locale is set on both the given context and the application instance, so
                // resources from either follow the chosen language.
                LocaleUtils.setLocale(BaseApplication.getInstance(), lang.getLocal());

                SpHelper.getInstance().putString("sp_lang", lang.getCode());
                hasLangFile = true;
                break;
            }
        }

        if(!hasLangFile){// 没有匹配的语言时，优先使用 en-ww，否则取第一个
            // Without a match, en-ww is used if present and otherwise the lowest-sorted language;
            // the list must not be empty here.
            LangData langLoc = languages.get(0);
            for (LangData lang : languages) {
                if (lang.getCode().equals("en-ww")) {
                    langLoc = lang;
                    break;
                }
            }

            AppConfig2.currentLang = langLoc;
            ResourceUtils.setLanguageCode(langLoc.getCode());
            LocaleUtils.setLocale(context, langLoc.getLocal());
            LocaleUtils.setLocale(BaseApplication.getInstance(), langLoc.getLocal());
            SpHelper.getInstance().putString("sp_lang", langLoc.getCode());
        }

        // -首次设置颜色：zh-cn、ko-kr 时开启 sp_color
        SpHelper spUtil = SpHelper.getInstance();
        // The default true holds only until the flag is cleared, so sp_color is set just once; for
        // example, a first launch in zh-cn stores true, and later launches keep whatever is saved.
        if (spUtil.getBoolean("sp_color_set", true)) {
            spUtil.putBoolean("sp_color_set", false);
            spUtil.putBoolean("sp_color", AppConfig2.currentLang.getCode().equals("zh-cn") || AppConfig2.currentLang.getCode().equals("ko-kr"));
        }

        // Runs after ResourceUtils has the language code from either branch above, so the language
        // is loaded for the chosen code.
        ResourceUtils.getInstance().loadLanguage(context);
    }

    /**
     * 加载默认的币种汇率列表（法币兑换度）
     */
    private void loadRates(Context context){
        ArrayList<ConfigData> rates;
        CacheEntity rateEntity = CacheDatabase.getInstance().getCache("cache_rate_list");
        if (rateEntity!=null) {// -如果缓存中存在默认的币种汇率列表，则使用
            rates = (ArrayList<ConfigData>) CommonUtils.deserialize(rateEntity.getValue());
        } else {
            String rateJson = CommonUtils.getJsonFromAssets("rate.json", context);
            rates = new Gson().fromJson(rateJson, new TypeToken<ArrayList<ConfigData>>() {
            }.getType());
            CacheDatabase.getInstance().putCache("cache_rate_list", rates);
        }

        // An existing cache_rate_new marks a rate already chosen, and in that case this method
        // sets no rate globals at all.
        CacheEntity newRateEntity = CacheDatabase.getInstance().getCache("cache_rate_new");
        boolean hasFile = false;
        String code = CommonUtils.getLanguageCode(context);
        for (ConfigData rate : rates) {
            if (rate.getLang().equals(code)) {
                if (newRateEntity==null) {
                    AppConfig2.rateInitialized = true;
                    AppConfig.currentRate = rate;
                    AppGlobals.currencyRate = NumberUtils.toDouble(rate.getRate());
                    AppGlobals.defaultCurrency = rate.getAbbr();
                    // Caching the chosen rate makes later launches skip this assignment.
                    CacheDatabase.getInstance().putCache("cache_rate_new", rate);
                }
                // hasFile is set even when the rate was not applied, which stops the fallback
                // below.
                hasFile = true;
                break;
            }
        }
        if (!hasFile && newRateEntity==null) {
            // Like the matching path, the fallback keeps an existing cache_rate_new, and it throws
            // on an empty list.
            ConfigData loc = rates.get(0);
            // The rate list is never sorted, so without en-ww the fallback is the first entry in
            // cached or file order.
            for (ConfigData rate : rates) {
                if (rate.getLang().equals("en-ww")) {
                    loc = rate;
                    break;
                }
            }
            AppConfig2.rateInitialized = true;
            AppConfig.currentRate = loc;
            AppGlobals.currencyRate = NumberUtils.toDouble(loc.getRate());
            AppGlobals.defaultCurrency = loc.getAbbr();
            CacheDatabase.getInstance().putCache("cache_rate_new", loc);
        }

        // 网络请求，获得汇率列表并缓存
        fetchRateList(context);
    }

    private void initTuiKit() {
        TUIKitConfigs configs = TUIKit.getConfigs();
        //SDK 配置
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        // The SDK and custom face configs are default-constructed; the general config changes only
        // setShowRead(true).
        configs.setSdkConfig(config);
        //自定义表情配置
        CustomFaceConfig customFaceConfig = new CustomFaceConfig();
        configs.setCustomFaceConfig(customFaceConfig);
        //基础配置
        GeneralConfig generalConfig = new GeneralConfig();
        generalConfig.setShowRead(true);
        configs.setGeneralConfig(generalConfig);
        //SDKAppID 为占位值
        TUIKit.init(this, 0, configs);
    }
    /**
     * 加载各币种限额信息
     */
    @SuppressLint("CheckResult")
    private void loadLimits(){
        ApiClient.getInstance().create(LimitApi.class)
                .getLimits()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LimitData>>() {
                    @Override
                    public void accept(BaseResponse<LimitData> response) {
                        // Same rule as the asset limits, but the list goes to saveLimits.
                        if (response.isSuccess() && response.getData().getList()!=null) {
                            KLog.d("limit:"+ response.getData().getList().size());
                            CacheDatabase.getInstance().saveLimits(response.getData().getList());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void fetchRateList(Context context){
        // On success the server list overwrites cache_rate_list; because this runs asynchronously,
        // the current launch has already used the earlier cached or asset list, and the new one
        // takes effect on the next loadRates.
        ApiClient.getInstance().create(RateApi.class)
                .getRateList()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<ConfigData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<ConfigData>> response) {
                        if (response.isSuccess()) {
                            CacheDatabase.getInstance().putCache("cache_rate_list", response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void requestLangList(){
        ApiClient.getInstance().create(LangApi.class)
                .getLangList()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<LangData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<LangData>> response) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable){
                    }
                });
    }

    /**
     * 上报渠道号
     */
    public void initChannel(Context context) {
        // Both bundle keys get the same CHANNEL meta-data value before the event is logged and
        // channel tracking starts.
        Bundle bundle = new Bundle();
        bundle.putString("channel", CommonUtils.getMetaData(BaseApplication.getInstance(), "CHANNEL"));
        bundle.putString("walle_channel", CommonUtils.getMetaData(BaseApplication.getInstance(), "CHANNEL"));
        AnalyticsUtils2.logEvent("channel", bundle);
        CommonUtils.initChannelTracking(context);
    }

    /**
     * 初始化app数据
     */
    public void initAppData(Context context) {
        initChannel(context);// 初始化渠道号

        CommonUtils.initCoinIcons();
        // -未记录版本号时，重置本地数据并保存当前版本号
        SpHelper spHelper = SpHelper.getInstance();
        // An empty sp_version, as on a first install, triggers resetLocalData and then saves the
        // current version name; any saved version, even an older one, skips the reset.
        String lastV = spHelper.getString("sp_version", "");
        if (TextUtils.isEmpty(lastV)) {
            CommonUtils.resetLocalData(spHelper);
            spHelper.putString("sp_version", CommonUtils.getVersionName(context));
        }
        // -httpdns 解析初始化
        CacheUtils cacheUtil = CacheUtils.get(context);
        // The cached DNS list is JSON text; it is parsed, and its first entry becomes
        // AppConfig2.dnsData.
        String httpDns = cacheUtil.getAsString("cache_dns");
        if (!TextUtils.isEmpty(httpDns)) {
            Gson gson = new Gson();
            try {
                List<DnsData> dnsList = gson.fromJson(httpDns, new TypeToken<List<DnsData>>() {
                }.getType());
                // Any parse failure, or an empty list, is caught and handled like a missing cache:
                // the resolver starts in the other mode and a DNS list is requested.
                AppConfig2.dnsData = dnsList.get(0);
                // The resolver gets false only when a cached list parsed and had at least one
                // entry; both other branches pass true and request a fresh list.
                CommonUtils.initHttpDns("httpdns.example", false, context);
            } catch (Exception e) {
                CommonUtils.initHttpDns("httpdns.example", true, context);
                CommonUtils.requestDnsList(context);
            }
        } else {
            CommonUtils.initHttpDns("httpdns.example", true, context);
            CommonUtils.requestDnsList(context);
        }
        // Runs after either branch, so the DNS config is applied in whichever mode the resolver
        // started.
        CommonUtils.applyDnsConfig();
        try {
            // cache_dnsinfo is written only once, from AppConfig2.dnsData.getFirstInfo(); any
            // exception here, such as a null dnsData, is swallowed so initialization goes on.
            CacheEntity firstData = CacheDatabase.getInstance().getCache("cache_dnsinfo");

            if (firstData == null) {
                CacheDatabase.getInstance().putCache("cache_dnsinfo", AppConfig2.dnsData.getFirstInfo());
            }
        } catch (Exception e) {

        }
        CommonUtils.loadCoinTypes();

        // 加载当前语言列表
        loadLanguages(context);
        // 加载汇率列表
        loadRates(context);
        // These two requests are asynchronous and do not block the steps below.
        loadLimits();
        loadAssetLimits();
        // 请求语言列表
        requestLangList();
        // finishInit runs once the synchronous language and rate setup is done, while the network
        // requests above may still be in flight.
        CommonUtils.finishInit();
        initTuiKit();
    }

    @Override
    public void onCreate() {
        // Below Android 8.0 no channel or notification is created and the service is not moved to
        // the foreground.
        super.onCreate();
        //创建一个渠道的id
        String channelId = "service_01";
        //注：下面手机系统版本判断，一定要做。否者会报异常
        if(android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.O) {
            //获取到通知管理者，是系统级别的服务。
            NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            //创建渠道，三个参数：渠道id，渠道名称，重要性
            NotificationChannel channel = new NotificationChannel(channelId,getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            // The channel must exist before a notification that names service_01 is built.
            notificationManager.createNotificationChannel(channel);
            //创建一个Notification（android 8.0以上的写法）
            Notification notification = new Notification.Builder(getApplicationContext(),channelId).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.app_name)).build();
            //启动前台服务
            startForeground(1, notification);//id千万不能写为0
        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every start request runs the whole setup again; the intent's contents are not read.
        initAppData(this);
    }

}
