/*
 * Backs the OTC trading screen. initData resolves theme colors and strings, then fetches the
 * user's OTC profile and the OTC configuration; the configuration fills the country list and picks
 * the selected country. The buy/sell side, the selected country and the trade toggle feed
 * postTradeEvent, which broadcasts an OtcTradeRequest on RxBus and, when trading is enabled, calls
 * loadOneTrade to fetch trade authorization. Bus events received after onCreate become stateEvent
 * codes for the view, with eventToken or eventCode set first. Results are cached through
 * CacheManager, and every request and bus subscription ignores its errors.
 */
package otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.BitFlags;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.OneTradeData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.otc.AdFragment;
import com.callalio.app.ui.fragment.otc.AdOrderFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import app.http.service.OtcApi;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.event.IntBox;
import app.event.MessageHolder;
import app.event.OtcTradeRequest;
import app.event.PayloadHolder;

import io.reactivex.functions.Consumer;

import cache.CacheManager;
import app.storage.SpUtils;


import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

/**
 * getString, openContainerBar and getLifecycleProvider are called unqualified here, so they come
 * from BaseViewModel or its ancestors.
 */
public class OtcViewModel extends BaseViewModel {

    public OtcViewModel(Application application) {
        super(application);
    }

    /**
     * Filled at construction and set again in initData, so both labels are usable before initData
     * runs.
     */
    public String buyText = getString(R.string.App_OtcBuy_Buy), sellText = getString(R.string.App_OtcBuy_Sell);
    /**
     * These labels are set only in initData and are null until it has run.
     */
    public String otcLabelB0,otcLabelB1,otcLabelB2,otcLabelB3;
    public String ordersLabel_,okLabel;
    /**
     * Reassigned for each bus subscription in onCreate, so only its last value, the composite, is
     * kept.
     */
    private Disposable disposable;
    /**
     * Built in initData and shown by loadOneTrade for one server error code, so it is null until
     * initData has run.
     */
    private FetchDialog tradeLimitDialog;

    //交易方向
    public ObservableBoolean buySellFlag = new ObservableBoolean(true);
    //国家选择
    public BitFlags tabState = new BitFlags(8);

    public int whiteTextColor, normalTextColor;
    /**
     * These resolve the same theme attributes as darkBlueColor and normalTextColor.
     */
    public int darkBlueColor, darkBlueColorAlt, normalTextColorAlt;
    public Drawable redSoilBackground,greenSoilBackground;
    /**
     * Set in initData from the theme's ico_cny attribute through DrawableUtils.
     */
    public ObservableField<Drawable> cnyIcon = new ObservableField<>();
    //当前区域名称
    public ObservableField<String> countryLabel = new ObservableField<>("");
    //关闭弹框
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            dialogVisible.set(false);
        }
    });

    //当前货币名称
    public ObservableField<String> currencyName = new ObservableField<>("");
    //订单
    public ObservableField<String> ordersLabel = new ObservableField<>("");
    //广告
    public ObservableField<String> adsLabel = new ObservableField<>("");
    //设置购买
    public BindingCommand setBuyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            buySellFlag.set(true);
        }
    });
    //设置出售
    public BindingCommand setSellCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            buySellFlag.set(false);
        }
    });
    //刷新
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Reissues the trade request with the current side, country and trade toggle.
            postTradeEvent();
        }
    });
    //待处理
    public ObservableField<String> pendingCount = new ObservableField<>("0");
    /**
     * True only when the pending count last set by loadPendingCount is above zero.
     */
    public ObservableBoolean hasPending = new ObservableBoolean(false);
    //显示国家列表dialog
    public BindingCommand showDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            dialogVisible.set(true);
        }
    });

    public ObservableBoolean flagToggle = new ObservableBoolean(false);
    //商家
    public ObservableBoolean businessEnabled = new ObservableBoolean(false);
    //切换显示状态
    public BindingCommand toggleFlagCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            flagToggle.set(!flagToggle.get());
        }
    });
    //搜索关键字
    public MutableLiveData<String> searchKeyword = new MutableLiveData<>();
    //清除搜索关键字
    public BindingCommand clearSearchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Setting an empty string still delivers a value, so observers see the keyword cleared
            // rather than unchanged.
            searchKeyword.setValue("");
        }
    });
    //隐藏对话框
    public BindingCommand hideDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            dialogVisible.set(false);
        }
    });
    //搜索选择
    public MutableLiveData<String> searchSelection = new SingleLiveEvent<>();
    //清除搜索选择
    public BindingCommand clearSelectionCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            searchSelection.setValue("");
        }
    });


    //列表显示
    public ObservableBoolean dialogVisible = new ObservableBoolean(false);
    public ObservableBoolean loading = new ObservableBoolean();
    /**
     * Replaced by each successful loadOtcConfig and also cached under cache_otcConfig.
     */
    public ArrayList<String> otcCurrencyList = new ArrayList<String>();
    /**
     * Positions in this list match the bit set in tabState and the value of selectedIndex.
     */
    public ArrayList<OtcData.CountryListBean> countryList = new ArrayList<OtcData.CountryListBean>();
    /**
     * Entries follow countryList order, each as the currency name and symbol joined by one space.
     */
    public ArrayList<String> countryNames = new ArrayList<>();
    /**
     * Only toggled, never given a meaningful value; the change itself is what notifies bound
     * views.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean();
    /**
     * Sent in every trade request and used to mark the authorization data that loadOneTrade posts.
     */
    public String currency = "USDT";
    /**
     * Stays null until a configuration with countries arrives; until then postTradeEvent sends an
     * empty country id.
     */
    private OtcData.CountryListBean selectedCountry;
    /**
     * Set only when a country matches the server's default id, so a load without a match keeps the
     * earlier value.
     */
    public OtcData.CountryListBean defaultCountry;

    /**
     * Unlike openOrders and openBank, this opens the ads screen without an auth check.
     */
    public void openAds(Context context){
        openContainerBar(AdFragment.class.getCanonicalName());
    }

    /**
     * 获取OTC配置
     */

    @SuppressLint("CheckResult")
    public void loadOtcConfig(final Context context) {
        // The request is bound to the view model's lifecycle, and its response arrives on the
        // scheduler set by RxUtils.schedulersTransformer.
        RetrofitClient.withAccessToken().createService(OtcApi.class).getConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcData>>() {
                    @Override
                    public void accept(BaseResponse<OtcData> baseResponse) {

                        if (baseResponse.isSuccess()) {
                            // Clearing before adding means the list holds only the latest
                            // response.
                            otcCurrencyList.clear();
                            otcCurrencyList.addAll(baseResponse.getData().getOtc_currency_list());
                            CacheManager.getInstance(context).put("cache_otcConfig", otcCurrencyList);
                            CacheManager.getInstance(context).put("cache_otc_transfer", baseResponse.getData().getOtc_asset_currency());
                            CommUtils.cacheBankInfo(context, baseResponse.getData());
                            countryList.clear();
                            countryList.addAll(baseResponse.getData().getCountry_list());
                            countryNames.clear();
                            // The decimal length comes from the server's nick config, chosen by
                            // whether the app language is Chinese.
                            AppGlobals.decimalPlaces = baseResponse.getData().getNick_conf().getLen(LangManager.isNotChinese());

                            if (countryList.size() > 0) {
                                // The first country is the fallback; the loop below replaces it
                                // with the one whose id equals the server default, and with
                                // duplicate ids the last match wins.
                                selectedCountry = countryList.get(0);
                                for (OtcData.CountryListBean item : countryList) {
                                    if (item.getCountry_id().equals(baseResponse.getData().getAd_default_country_id())) {
                                        selectedCountry = item;
                                        defaultCountry = item;
                                    }
                                    // A country with currency name X and symbol Y adds the entry
                                    // "X Y".
                                    countryNames.add(item.getLegal_currency_name() + " " + item.getLegal_currency_symbol());
                                    // Maps each country id to its currency symbol in the app-wide
                                    // map.
                                    AppGlobals.langTextMap.put(item.getCountry_id(), item.getLegal_currency_symbol());
                                }
                                // Selects the tab of the country the loop picked, and saves it
                                // for restoreTabState.
                                selectedIndex = countryList.indexOf(selectedCountry);
                                // Resetting first leaves exactly one bit set, the one for the
                                // chosen index.
                                tabState.reset();
                                tabState.setBit(selectedIndex);
                                countryLabel.set(selectedCountry.getShowName());
                                // Broadcasts the chosen country id so that other subscribers can
                                // follow the selection.
                                RxBus.getDefault().post(new MessageHolder(selectedCountry.getCountry_id()));
                            }
                            // countryNames is non-empty exactly when countryList was, so an empty
                            // response leaves the currency name unchanged.
                            if (countryNames.size() > 0) {
                                updateCurrencyName();
                            }
                            // ObservableBoolean notifies only on a change of value, so flipping it
                            // makes sure listeners hear of every successful load.
                            refreshFlag.set(!refreshFlag.get());
                            CacheManager.getInstance(context).put("cache_otc_data", baseResponse.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadOtcInfo(final Context context) {
        // Guests skip the request, so businessEnabled keeps its earlier value.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken().createService(OtcApi.class).getPersonalInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcInfoData>>() {
                    @Override
                    public void accept(BaseResponse<OtcInfoData> baseResponse) {

                        if (baseResponse.isSuccess()) {
                            // Only a business type of 1 enables merchant mode; any other value
                            // turns it off.
                            businessEnabled.set(baseResponse.getData().getBusiness_type() == 1);
                            CacheManager.getInstance(context).put("cache_otcInfo", baseResponse.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Resolves every theme value and label first, so bound views and the warning dialog exist
     * before any response arrives.
     */
    public void initData(Context context, Bundle args) {
        buyText = getString(R.string.App_OtcBuy_Buy);
        sellText = getString(R.string.App_OtcBuy_Sell);

        whiteTextColor = ThemeUtils.resolveThemeResourceId(context,R.attr.text_white);
        normalTextColor = ThemeUtils.resolveThemeResourceId(context,R.attr.text_normal);
        darkBlueColor = ThemeUtils.resolveThemeResourceId(context,R.attr.dark_blue);
        darkBlueColorAlt = ThemeUtils.resolveThemeResourceId(context,R.attr.dark_blue);
        normalTextColorAlt = ThemeUtils.resolveThemeResourceId(context,R.attr.text_normal);
        redSoilBackground = DrawableUtils.resolveThemeDrawable(context,R.attr.bg_red_soil);
        greenSoilBackground = DrawableUtils.resolveThemeDrawable(context,R.attr.bg_green_soil);
        otcLabelB0 = LangManager.getString2(R.string.OTCnew_0326_B0);
        otcLabelB1 = LangManager.getString2(R.string.OTCnew_0326_B1);
        otcLabelB2 = LangManager.getString2(R.string.OTCnew_0326_B2);
        otcLabelB3 = LangManager.getString2(R.string.OTCnew_0326_B3);
        ordersLabel_ = getString(R.string.OTCnew_0627_Z81);
        okLabel = getString(R.string.App_Common_Ok);
        // Must be built before any loadOneTrade response, because that callback shows this dialog.
        tradeLimitDialog = CommUtils.buildWarnDialog(context,getString(R.string.App_0320_C0));
        // The configuration has not loaded yet, so this shows "CNY" unless a country was already
        // selected.
        updateCurrencyName();
        ordersLabel.set(getString(R.string.App_OtcBuy_Orders));
        adsLabel.set(getString(R.string.App_OtcBuy_Ads));
        int icoResId = DrawableUtils.resolveThemeResourceId(context,R.attr.ico_cny);
        cnyIcon.set(DrawableUtils.getAppDrawableOrDefault(icoResId));
        // The two requests run independently, so their responses can arrive in either order.
        loadOtcInfo(context);
        loadOtcConfig(context);
    }

    /**
     * Falls back to "CNY" whenever no country is selected.
     */
    private void updateCurrencyName() {
        if(selectedCountry!=null){
            currencyName.set(selectedCountry.getLegal_currency_name());
        }else {
            currencyName.set("CNY");
        }
    }

    //恢复之前选中的国家和交易状态
    public boolean tradeFlag = true;
    /**
     * Written by loadOtcConfig and by showAllCommand; restoreTabState reads it back.
     */
    public int selectedIndex = 0;
    /**
     * Reapplies the trade toggle and the country tab saved when the last selection was confirmed,
     * discarding unconfirmed changes.
     */
    public void restoreTabState(){
        tradeEnabled.set(tradeFlag);
        tabState.reset();
        tabState.setBit(selectedIndex);
    }

    public void openOrders(Context context){
        // The auth check with code 2 must pass before the orders screen opens.
        if(CommUtils.checkOtcAuth(context,2)) {
            openContainerBar(AdOrderFragment.class.getCanonicalName());
        }
    }

    /**
     * 各种状态总数
     */
    @SuppressLint("CheckResult")
    public void loadPendingCount() {
        RetrofitClient.withAccessToken().createService(OtcApi.class).getOrderTotal()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> baseResponse) {

                        if (baseResponse.isSuccess()) {
                            // For example, 2 appeals and 3 in-process orders give "5", and
                            // hasPending becomes true.
                            int count = baseResponse.getData().getAppeal_num() + baseResponse.getData().getProcess_num();
                            pendingCount.set("" + count);
                            hasPending.set(count > 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    public ObservableBoolean checkedFlag = new ObservableBoolean(false);
    @Override
    public void onCreate() {
        super.onCreate();
        // The three subscriptions below are held together in this field, registered with
        // RxSubscriptions and removed in onDestroy.
        CompositeDisposable busDisposables = new CompositeDisposable();
        // A payload whose start is 2 reports its keyword through stateEvent code 1; payloads with
        // other start values are ignored.
        disposable = RxBus.getDefault().toObservable(PayloadHolder.class)
                .subscribe(payload -> {
                    if (payload.start == 2) {
                        // The token is stored before stateEvent fires, so the observer can read it
                        // when it handles code 1.
                        eventToken = payload.keyword;
                        stateEvent.setValue(1);
                    }

                }, throwable -> {
                });
        busDisposables.add(disposable);

        // A login posts code 2, and every token event refreshes the trade authorization, whether
        // or not it is a login.
        disposable = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(data -> {
                    if (data.loginFlag) {
                        stateEvent.setValue(2);
                    }
                    // 刷新交易授权状态
                    loadOneTrade();
                }, throwable -> {
                });
        busDisposables.add(disposable);

        // Stores the value before posting code 3, so the observer can read eventCode.
        busDisposables.add(RxBus.getDefault().toObservable(IntBox.class)
                .subscribe(value -> {
                    eventCode = value.value;
                    stateEvent.setValue(3);
                }, throwable -> {
                }));
        // The field now holds the composite, which contains all three bus subscriptions.
        RxSubscriptions.add(disposable = busDisposables);
    }



    /**
     * Carries codes 1, 2 and 3 from the bus subscriptions in onCreate; as a SingleLiveEvent it is
     * created with the other fields during construction.
     */
    public MutableLiveData<Integer> stateEvent = new SingleLiveEvent<>();
    public String eventToken = "";
    public int eventCode = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the composite registered in onCreate.
        RxSubscriptions.remove(disposable);
    }

    public void openBank(Context context){
        // The auth check with code 4 must pass before the bank screen opens.
        if(CommUtils.checkOtcAuth(context,4)) {
            openContainerBar(BankFragment.class.getCanonicalName());

        }

    }


    /**
     * Only closes the list; the highlighted country is applied by showAllCommand.
     */
    public BindingCommand selectCountryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            dialogVisible.set(false);
        }
    });
    public BindingCommand showAllCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Takes the base-2 log of the bit value: 1 gives 0, and 0 gives negative infinity,
            // which the int cast turns into Integer.MIN_VALUE and the check below rejects.
            int position = (int)(Math.log(tabState.getBits())/Math.log(2));
            if(position>=0){
                // Keeps a bit beyond the loaded countries from being used as an index.
                if(countryList.size()>position){
                    selectedIndex = position;
                    // Saves the confirmed toggle so that restoreTabState can bring it back later.
                    tradeFlag = tradeEnabled.get();
                    dialogVisible.set(false);
                    selectedCountry = countryList.get(position);
                    countryLabel.set(selectedCountry.getShowName());
                    updateCurrencyName();
                    postTradeEvent();
                }
            }
        }
    });

    public BindingCommand hideAllCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            tradeEnabled.set(true);
        }
    });

    public BindingCommand disableTradeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            tradeEnabled.set(false);
        }
    });

    /**
     * Decides whether postTradeEvent requests authorization, and is sent inside each
     * OtcTradeRequest.
     */
    public ObservableBoolean tradeEnabled = new ObservableBoolean(true);
    /**
     * Broadcasts the current search parameters to subscribers and optionally refreshes the trade
     * authorization.
     */
    public void postTradeEvent(){
        String countryId = "";
        if(selectedCountry!=null){
            countryId = selectedCountry.getCountry_id();
        }
        // The authorization request depends on the toggle, but the bus event below is always
        // posted.
        if(tradeEnabled.get()) {
            loadOneTrade();
        }
        // With currency USDT, the buy side and no country selected, this posts USDT, an empty id,
        // "buy" and the toggle state.
        RxBus.getDefault().post(new OtcTradeRequest(currency, countryId, buySellFlag.get() ? "buy" : "sell", tradeEnabled.get()));
        KLog.d("OtcViewModel", currency + ":" +countryId+ ":" + buySellFlag.get());
    }

    /**
     * 交易授权
     */

    @SuppressLint("CheckResult")
    public void loadOneTrade() {
        // Logged-in users and guests call different endpoints with the same arguments, and both
        // handle the response the same way.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            RetrofitClient.withAccessToken().createService(OtcApi.class).confirmOneTrade("1",currency,buySellFlag.get()?"buy":"sell")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<OneTradeData>>() {
                        @Override
                        public void accept(BaseResponse<OneTradeData> baseResponse) {
                            if (baseResponse.isSuccess()) {
                                // Tags the data with the currency so that bus subscribers know
                                // which currency it covers.
                                baseResponse.getData().setMark(currency);
                                RxBus.getDefault().post(baseResponse.getData());
                            }

                            // Checked apart from the success test, so this one error code shows
                            // the warning dialog built in initData.
                            if(baseResponse.getErrcode().equals("230304")){
                                tradeLimitDialog.show();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        } else {
            // The guest endpoint has the same arguments and response type as the one above.
            RetrofitClient.withAccessToken().createService(OtcApi.class).confirmOneTradeVisitor("1",currency,buySellFlag.get()?"buy":"sell")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<OneTradeData>>() {
                        @Override
                        public void accept(BaseResponse<OneTradeData> baseResponse) {
                            if (baseResponse.isSuccess()) {
                                baseResponse.getData().setMark(currency);
                                RxBus.getDefault().post(baseResponse.getData());
                            }
                            if(baseResponse.getErrcode().equals("230304")){
                                tradeLimitDialog.show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

}
