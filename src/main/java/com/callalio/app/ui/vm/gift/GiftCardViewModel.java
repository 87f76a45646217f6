package com.callalio.app.ui.vm.gift;

import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.SelectionMask;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.OneTradeData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.token.TokenData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.otc.AdFragment;
import com.callalio.app.ui.fragment.otc.AdOrderFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import events.CountryChangedEvent;
import events.GaOpenEvent;
import event.OtcCoinEvent;
import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import theme.ThemeUtils;
import resource.ResourceUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;

import app.http.service.OtcApi;
import com.callalio.app.Utils.CommUtils;

public class GiftCardViewModel
        extends MyBaseViewModel{

    /**
     * The notice, color and drawable fields stay unset until initViews runs.
     */
    public String otcNoticeOne;
    public String otcNoticeTwo;
    public String otcNoticeThree;
    public int textWhiteColor;
    public String otcNoticeFour;
    public int textNormalColor;
    public String orderHint;
    public String okText;
    public int textNormalColorAlt;
    public int darkBlueColor;
    public int darkBlueColorAlt;
    public Drawable redBackground;
    public Drawable greenBackground;
    private FetchDialog limitDialog;
    private OtcData.CountryListBean selectedCountry;
    public OtcData.CountryListBean defaultCountry;
    private Disposable disposables;
    /**
     * The mask is created with 8 and is read as one set bit per country tab.
     */
    public SelectionMask tabSelector = new SelectionMask(8);

    /** 法币图标 drawable */
    public ObservableField<Drawable> currencyIcon = new ObservableField<>();
    public ObservableField<String> areaName = new ObservableField<>("");
    public BindingCommand hidePanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            panelVisible.set(false);
        }
    });
    public ObservableField<String> legalCurrency = new ObservableField<>("");
    public ObservableField<String> orderText = new ObservableField<>("");
    public ObservableField<String> adText = new ObservableField<>("");
    public ObservableBoolean isBuy = new ObservableBoolean(true);
    public String buyText = getString3(R.string.App_OtcBuy_Buy);
    public String sellText = getString3(R.string.App_OtcBuy_Sell);
    public BindingCommand selectBuyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isBuy.set(true);
        }
    });
    public BindingCommand selectSellCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isBuy.set(false);
        }
    });
    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * This is kept as a string for direct display, and it starts at "0" until loadUnreadCount
     * succeeds.
     */
    public ObservableField<String> unreadCount = new ObservableField<>("0");
    public ObservableBoolean hasUnread = new ObservableBoolean(false);
    public BindingCommand showPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            panelVisible.set(true);
        }
    });
    public ObservableBoolean filterExpanded = new ObservableBoolean(false);
    public ObservableBoolean isMerchant = new ObservableBoolean(false);
    public BindingCommand toggleFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            filterExpanded.set(!filterExpanded.get());
        }
    });
    public MutableLiveData<String> searchText = new MutableLiveData<>();
    public BindingCommand clearSearchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            searchText.setValue("");
        }
    });
    public BindingCommand dismissCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            panelVisible.set(false);
        }
    });
    /**
     * This is a single-fire event, so clearing the amount is delivered once and not replayed to
     * new observers.
     */
    public MutableLiveData<String> amountText = new SingleLiveEvent<>();
    public BindingCommand clearAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            amountText.setValue("");
        }
    });
    public ObservableBoolean panelVisible = new ObservableBoolean(false);
    public ObservableBoolean sheetVisible = new ObservableBoolean();
    public ArrayList<String> currencyList = new ArrayList<>();
    public ArrayList<OtcData.CountryListBean> countryList = new ArrayList<>();
    public ArrayList<String> currencyLabels = new ArrayList<>();
    public ObservableBoolean refreshFlag = new ObservableBoolean();
    /**
     * Every quick-trade request and coin event uses this asset code.
     */
    public String assetCode = "USDT";
    /**
     * Step codes: 1 means a message from RefreshEvent4 is ready in stepMessage, 2 means a login
     * token arrived, and 3 means a GA status is ready in stepCode.
     */
    public MutableLiveData<Integer> stepState = new SingleLiveEvent<>();
    public String stepMessage = "";
    public int stepCode = 0;
    public ObservableBoolean optionEnabled = new ObservableBoolean(false);
    public BindingCommand hideSheetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            panelVisible.set(false);
        }
    });
    public BindingCommand selectCountryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // 选中项以单个位保存，取其位序作为国家下标
            int selectedIndex = (int) (Math.log(tabSelector.getValue()) / Math.log(2));
            // Guards against an index past the end of countryList, for example while the config
            // has not loaded yet and the list is still empty.
            if (selectedIndex >= 0 && countryList.size() > selectedIndex) {
                // These are saved so that restoreTabState can bring back the same tab and expanded
                // state later.
                savedTabIndex =selectedIndex;
                savedExpanded = isExpanded.get();
                panelVisible.set(false);
                // The country must be set before refreshAds, because refreshAds reads
                // selectedCountry to build the area id.
                selectedCountry = countryList.get(selectedIndex);
                refreshAds();
            }
        }
    });
    public BindingCommand expandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(true);
        }
    });
    public BindingCommand collapseCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(false);
        }
    });
    public ObservableBoolean isExpanded = new ObservableBoolean(true);
    /**
     * These mirror the last confirmed country choice and default to the first tab, expanded.
     */
    public boolean savedExpanded = true;
    public int savedTabIndex = 0;

    public GiftCardViewModel(Application application) {
        super(application);
    }

    /**
     * 根据选中的国家更新法币显示
     */
    private void updateLegalCurrency() {
        // With no country chosen, the label falls back to CNY.
        if (selectedCountry != null) {
            legalCurrency.set(selectedCountry.getLegal_currency_name());
        } else {
            legalCurrency.set("CNY");
        }
    }

    @SuppressLint("CheckResult")
    public void loadOtcConfig(Context context) {
        ApiClient.getInstance().create(OtcApi.class)
                .getConfig()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcData>>() {
                    @Override
                    public void accept(BaseResponse<OtcData> response){
                        if (response.isSuccess()) {
                            currencyList.clear();
                            currencyList.addAll(response.getData().getOtc_currency_list());
                            // The currency list and transfer currency are cached here, and the
                            // full OtcData is cached again after the UI update below.
                            CacheManager.get(context).put("cache_otcConfig", currencyList);
                            CacheManager.get(context).put("cache_otc_transfer", (response.getData().getOtc_asset_currency()));
                            CommUtils.cacheBankInfo(context, response.getData());
                            countryList.clear();
                            countryList.addAll(response.getData().getCountry_list());
                            currencyLabels.clear();
                            // The nickname length limit depends on the current app language.
                            AppConfig.nickMaxLength = response.getData().getNick_conf().getLen(LangManager.isNotChinese());
                            if (countryList.size() > 0) {
                                // Starts with the first country, then switches to any country
                                // whose id matches the default id sent by the server. If several
                                // match, the last one wins. If none match, defaultCountry keeps
                                // its previous value, which may be null.
                                selectedCountry = countryList.get(0);
                                for (OtcData.CountryListBean bean : countryList) {
                                    if (bean.getCountry_id().equals(response.getData().getAd_default_country_id())) {
                                        selectedCountry = bean;
                                        defaultCountry = bean;
                                    }
                                    // Labels and symbols are added for every country, not only the
                                    // selected one, so currencyLabels ends up the same size as
                                    // countryList.
                                    currencyLabels.add(bean.getLegal_currency_name() + " " + bean.getLegal_currency_symbol());
                                    AppConfig.currencySymbolMap.put(bean.getCountry_id(), bean.getLegal_currency_symbol());
                                }
                                // The selector, and the tab restoreTabState brings back, are set
                                // to the index of the country the loop picked.
                                savedTabIndex = countryList.indexOf(selectedCountry);
                                tabSelector.select(savedTabIndex);
                                areaName.set(selectedCountry.getShowName());

                                // 通知其他页面国家已变更
                                RxBus.getDefault().post(new CountryChangedEvent(selectedCountry.getCountry_id()));
                            }
                            // 设置法币显示
                            if (currencyLabels.size() > 0) {
                                updateLegalCurrency();
                            }
                            // Flipping the flag notifies observers on every successful load, even
                            // when the data has not changed, because the value always differs from
                            // the previous one.
                            refreshFlag.set(!refreshFlag.get());
                            cache.CacheManager.getInstance().put("cache_otc_data", response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadMerchantInfo(Context context) {
        // Guests make no request at all, so isMerchant keeps whatever value it had, which starts
        // as false.
        if (!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }
        //商家
        ApiClient.getInstance().create(OtcApi.class)
                .getPersonalInfo()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcInfoData>>() {
                    @Override
                    public void accept(BaseResponse<OtcInfoData> response){
                        if (response.isSuccess()) {
                            // Only a business_type of 1 counts as a merchant. Any other value
                            // clears the flag.
                            isMerchant.set(response.getData().getBusiness_type() == 1);
                            CacheManager.get(context).put("cache_otcInfo", response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void initViews(Context context, Bundle saveBundleInstance){
        buyText = getString3(R.string.App_OtcBuy_Buy);
        sellText = getString3(R.string.App_OtcBuy_Sell);
        textWhiteColor = ThemeUtils.getColor(context, R.attr.text_white);
        textNormalColor = ThemeUtils.getColor(context, R.attr.text_normal);
        darkBlueColor = ThemeUtils.getColor(context, R.attr.dark_blue);
        darkBlueColorAlt = ThemeUtils.getColor(context, R.attr.dark_blue);
        textNormalColorAlt = ThemeUtils.getColor(context, R.attr.text_normal);
        redBackground = DrawableUtils.resolveThemeDrawable(context, R.attr.bg_red_soil);
        greenBackground = DrawableUtils.resolveThemeDrawable(context, R.attr.bg_green_soil);
        otcNoticeOne = ResourceUtils.getString(R.string.OTCnew_0326_B0);
        otcNoticeTwo = ResourceUtils.getString(R.string.OTCnew_0326_B1);
        otcNoticeThree = ResourceUtils.getString(R.string.OTCnew_0326_B2);
        otcNoticeFour = ResourceUtils.getString(R.string.OTCnew_0326_B3);
        orderHint = getString3(R.string.OTCnew_0627_Z81);
        okText = getString3(R.string.App_Common_Ok);
        // limitDialog is created only here, so initViews must run before loadQuickTrades can show
        // the limit dialog.
        limitDialog = CommUtils.createDialog(context, getString3(R.string.App_0320_C0));

        // 根据已有的 countryList 设置初始法币
        updateLegalCurrency();

        this.orderText.set(getString3(R.string.App_OtcBuy_Orders));
        this.adText.set(getString3(R.string.App_OtcBuy_Ads));

        // 法币图标
        currencyIcon.set(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, com.callalio.app.R.attr.ico_cny)));

        // Both requests are asynchronous, and their responses may arrive in either order.
        loadMerchantInfo(context);

        loadOtcConfig(context);

    }

    /**
     * Clears the selector before selecting, so only the saved tab's bit stays set. This keeps the
     * log-2 index in selectCountryCommand meaningful.
     */
    public void restoreTabState() {
        isExpanded.set(savedExpanded);
        tabSelector.clear();
        tabSelector.select(savedTabIndex);
    }

    public void openOrderList(Context ctx){
        if(CommUtils.checkOtcAuth(ctx, 2))
            startContainerBar(AdOrderFragment.class.getCanonicalName());
    }

    @SuppressLint("CheckResult")
    public void loadUnreadCount() {
        ApiClient.getInstance().create(OtcApi.class)
                .getOrderCount()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response){
                        if (response.isSuccess()) {
                            // The badge shows appeals and in-process orders added together. For
                            // example, 2 appeals and 3 in process show "5", and the badge is shown
                            // only when the total is above zero.
                            int count = response.getData().getAppeal_num() + response.getData().getProcess_num();
                            unreadCount.set(count + "");
                            hasUnread.set(count > 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void refreshAds() {
        // With no country selected, an empty area id is sent in the event.
        String areaId = selectedCountry != null ? selectedCountry.getCountry_id() : "";
        // Quick trades are fetched only in the expanded state. The coin event below is posted in
        // both states.
        if (isExpanded.get()) {
            loadQuickTrades();
        }
        // The direction is sent as the string "buy" or "sell", taken from isBuy.
        RxBus.getDefault().post(new OtcCoinEvent(assetCode, areaId, isBuy.get() ? "buy" : "sell", isExpanded.get()));
        KLog.d("OtcViewModel", assetCode + ":" + areaId + ":" + isBuy.get());
    }

    @SuppressLint("CheckResult")
    public void loadQuickTrades() {
        //一键买币
        (SpHelper.getInstance().getBoolean("sp_login") ? ApiClient.getInstance().create(OtcApi.class).getOneTrade("1",
                assetCode,
                isBuy.get() ? "buy" : "sell")
                : ApiClient.getInstance().create(OtcApi.class).getOneTradeGuest("1",
                assetCode,
                isBuy.get() ? "buy" : "sell"))
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OneTradeData>>() {
                    @Override
                    public void accept(BaseResponse<OneTradeData> response){
                        if (response.isSuccess()){
                            // The response is tagged with the asset code before it is broadcast,
                            // so receivers can tell which asset it belongs to.
                            response.getData().setMark(assetCode);
                            RxBus.getDefault().post(response.getData());
                        }
                        // This error code is checked whether or not the request succeeded. Only
                        // code 230304 shows the limit dialog.
                        if (response.getErrcode().equals("230304")) {
                            limitDialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void openBankList(Context ctx){
        if(CommUtils.checkOtcAuth(ctx, 4))
            startContainerBar(BankFragment.class.getCanonicalName());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        CompositeDisposable busDisposables = new CompositeDisposable();
        disposables = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 data) {
                // Only events of type 2 are handled. Their text is stored before stepState is set,
                // so observers read the new message.
                if (data.type == 2) {
                    stepMessage = data.content;
                    stepState.setValue(1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        busDisposables.add(disposables);
        disposables = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData s) {
                // stepState 2 is emitted only for login tokens. Quick trades reload on every token
                // event, whether or not the view is expanded.
                if (s.loginFlag) {
                    stepState.setValue(2);
                }
                loadQuickTrades();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        busDisposables.add(disposables);
        disposables = RxBus.getDefault().toObservable(GaOpenEvent.class).subscribe(new Consumer<GaOpenEvent>() {
            @Override
            public void accept(GaOpenEvent data) {
                // The status is stored before stepState is set to 3, so observers read the new
                // stepCode.
                stepCode = data.status;
                stepState.setValue(3);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

        busDisposables.add(disposables);
        disposables = busDisposables;
        RxSubscriptions.add(disposables);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();

        RxSubscriptions.remove(disposables);
    }

    public void openAdList(Context ctx){
        startContainerBar(AdFragment.class.getCanonicalName());

    }
}
