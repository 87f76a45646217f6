/*
 * Backs the OTC trading screen. It fetches OTC configuration, merchant status, recent orders,
 * pending-order counts and a one-trade quote through OtcApi, and exposes the results to the view
 * as observable fields, lists and binding commands. loadOtcConfig fills the country list and picks
 * a default country, then publishSelection posts the asset, country, side and ads mode on RxBus;
 * in ads mode it also calls loadOneTrade, whose quote is posted on the bus too. The country panel
 * holds a pending choice in selectionState until selectCountryCommand commits it, and
 * restoreSelection rolls the panel back to the committed choice. initData must run first because
 * it creates verifyDialog and the theme values, while onCreate and onDestroy own the bus
 * subscriptions that feed stepSignal.
 */
package com.callalio.app.ui.vm.otc;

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

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.SelectionMask;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.OneTradeData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.ConfirmDialog2;
import com.callalio.app.ui.fragment.otc.AdFragment;
import com.callalio.app.ui.fragment.otc.AdOrderFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import events.GaOpenEvent;
import event.OtcCoinEvent;
import event.RefreshEvent4;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import app.http.service.OtcApi;
import com.callalio.app.Utils.CommUtils;

/**
 * OTC 交易页 ViewModel
 */
public class OtcViewModel extends MyBaseViewModel {

    /**
     * 选中国家的位掩码，每个国家下标占一位
     */
    public SelectionMask selectionState = new SelectionMask(8);

    // ==================== 订单列表 ====================
    public List<OtcOrderData.ListBean> orders;
    /**
     * Theme drawables resolved in initData from the red and green soil attributes; they stay null
     * until initData runs.
     */
    public Drawable redBackground;
    public Drawable greenBackground;

    // ==================== 订单数量 ====================
    public ObservableField<String> pendingCount = new ObservableField<>("0");
    /**
     * True only when the summed appeal and in-process count from loadPendingCount is above zero,
     * so the view can hide the badge when pendingCount is "0".
     */
    public ObservableBoolean hasPending = new ObservableBoolean(false);
    /**
     * The four OTC hint strings are read from resources in initData and are null before it runs.
     */
    public String otcHint0;
    public String otcHint1;
    public String otcHint2;
    public String otcHint3;
    /**
     * Set once in initData from the theme's CNY icon attribute, falling back to a default drawable
     * when the attribute resolves to nothing.
     */
    public ObservableField<Drawable> currencyIcon = new ObservableField<>();

    // ==================== 货币信息 ====================
    public ObservableField<String> countryName = new ObservableField<>("");
    /**
     * Dismisses the country panel without committing; like closePanelCommand and hidePanelCommand
     * it only clears panelVisible, so any pending bit in selectionState survives until
     * restoreSelection resets it.
     */
    public BindingCommand resetPanelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The instrumentation hooks bracket the command body here and in every other command;
            // the real work is the single line between them.
            NBSRunnableInstrumentation.preRunMethod(this);
            panelVisible.set(false);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Shows the selected country's legal currency name, or "CNY" when no country is selected; see
     * updateCurrencyName.
     */
    public ObservableField<String> currencyName = new ObservableField<>("");
    public ObservableField<String> ordersLabel = new ObservableField<>("");
    public ObservableField<String> adsLabel = new ObservableField<>("");
    public ObservableField<String> stepLabel = new ObservableField<>("");

    // ==================== 按钮文本 ====================
    public String buyLabel = getString3(R.string.App_OtcBuy_Buy);
    public String sellLabel = getString3(R.string.App_OtcBuy_Sell);

    // ==================== 货币列表 ====================
    public ArrayList<String> currencyList = new ArrayList<>();
    /**
     * Countries in server order; an index into this list is also the bit index in selectionState
     * and the value kept in selectedIndex.
     */
    public ArrayList<OtcData.CountryListBean> countryList = new ArrayList<>();
    /**
     * Display labels built in the same loop as the country list, one per country in both locale
     * branches, so label i describes countryList entry i.
     */
    public ArrayList<String> currencyLabels = new ArrayList<>();

    public String otcNotice;
    public String okText;
    public BindingCommand closePanelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            panelVisible.set(false);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Asset code sent in the one-trade request, carried in OtcCoinEvent and stamped on the quote
     * with setMark.
     */
    public String assetCode = "USDT";
    /**
     * Emits an empty string so the observing view clears its amount input; the value itself
     * carries no data.
     */
    public MutableLiveData<String> amountClearSignal = new MutableLiveData<>();
    public BindingCommand clearAmountCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            amountClearSignal.setValue("");
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Theme colors read in initData; the Copy fields are read from the same attributes as their
     * partners, so each pair starts with equal values.
     */
    public int textWhiteColor;
    public int textNormalColor;
    public int textNormalColorCopy;
    public int darkBlueColor;
    public int darkBlueColorCopy;

    // ==================== 状态控制 ====================
    public ObservableBoolean panelVisible = new ObservableBoolean(false);
    /**
     * Same role as amountClearSignal for the search box, but emitted through a SingleLiveEvent.
     */
    public MutableLiveData<String> searchClearSignal = new SingleLiveEvent<>();
    public BindingCommand clearSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            searchClearSignal.setValue("");
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Two tip strings filled from resources in initData.
     */
    public String tradeTipFirst;
    public String tradeTipSecond;
    /**
     * Holds the code of the last GaOpenEvent, set just before stepSignal emits 3 so observers can
     * read it.
     */
    public int eventCode = 0;
    public ObservableBoolean enabledFlag = new ObservableBoolean(false);

    public BindingCommand hidePanelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            panelVisible.set(false);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Flipped by toggleCommand; each call inverts the current value, so two calls return it to
     * where it started.
     */
    public ObservableBoolean toggleFlag = new ObservableBoolean(false);
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            toggleFlag.set(!toggleFlag.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Neither flag is written anywhere in the class except dataLoadedFlag, which loadOtcConfig
     * flips on each successful load.
     */
    public ObservableBoolean isLoading = new ObservableBoolean();
    public ObservableBoolean dataLoadedFlag = new ObservableBoolean();
 
    // ==================== 选中状态缓存 ====================
    public OtcData.CountryListBean defaultCountry;
    /**
     * True only when the personal-info response reports business type 1; it stays false for
     * logged-out users because loadOtcInfo returns early.
     */
    public ObservableBoolean isMerchant = new ObservableBoolean(false);
    /**
     * Commits the panel's pending choice: it converts the mask to an index, records it with the
     * current ads mode, closes the panel and broadcasts the selection.
     */
    public BindingCommand selectCountryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Takes the base-2 logarithm of the mask to recover the bit position; a mask of 4 (bit
            // 2) yields index 2. An empty mask gives log(0) = negative infinity, which casts to
            // Integer.MIN_VALUE and fails the check below.
            int index = (int) (Math.log(selectionState.getValue()) / Math.log(2));
            // The index must point inside countryList; otherwise nothing is committed and the
            // panel stays open.
            if (index >= 0 && countryList.size() > index) {
                selectedIndex = index;
                // Saving the ads mode with the index lets restoreSelection roll both back together
                // if the panel is later dismissed.
                savedAdsMode = adsMode.get();
                panelVisible.set(false);
                selectedCountry = countryList.get(index);
                publishSelection();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Disposables created in onCreate; onDestroy walks this list to remove them from
     * RxSubscriptions and then empties it.
     */
    private final List<Disposable> busSubscriptions = new ArrayList<>();
    /**
     * Created in initData and shown by loadOneTrade when the response carries error code 230304,
     * so loadOneTrade relies on initData having run.
     */
    private ConfirmDialog2 verifyDialog;
    /**
     * Content of the most recent RefreshEvent4 of type 2, stored before stepSignal emits 1.
     */
    public String eventUserTag = "";
    /**
     * One-shot signal to the view: 1 follows a type-2 RefreshEvent4, 2 a TokenData with loginFlag
     * set, and 3 a GaOpenEvent.
     */
    public MutableLiveData<Integer> stepSignal = new SingleLiveEvent<>();
    /**
     * The committed country. publishSelection reads its id, and it is null until a config response
     * arrives or the user selects one.
     */
    private OtcData.CountryListBean selectedCountry;

    /**
     * enableAdsCommand and disableAdsCommand only set adsMode; the change reaches other screens
     * when publishSelection next runs.
     */
    public BindingCommand enableAdsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            adsMode.set(true);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand disableAdsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            adsMode.set(false);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableBoolean adsMode = new ObservableBoolean(true);
    /**
     * Ads mode captured when a country is committed, restored by restoreSelection.
     */
    public boolean savedAdsMode = true;

    // ==================== 选中状态缓存 ====================
    public int selectedIndex = 0;

    /**
     * selectBuyCommand and selectSellCommand set the side that becomes "buy" or "sell" in
     * OtcCoinEvent and the one-trade request.
     */
    public BindingCommand selectBuyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            isBuy.set(true);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand selectSellCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            isBuy.set(false);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Closes the hosting screen through the base view model's finish.
     */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableBoolean isBuy = new ObservableBoolean(true);
    public BindingCommand showPanelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            panelVisible.set(true);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Performs no setup; initData must be called before the lists, colors and verifyDialog are
     * used.
     */
    public OtcViewModel(Application application) {
        super(application);

    }

    /**
     * 更新货币名称显示
     */
    private void updateCurrencyName() {
        // Falls back to "CNY" when no country has been chosen yet, which is the case during
        // initData before the config response arrives.
        if (selectedCountry != null) {
            currencyName.set(selectedCountry.getLegal_currency_name());
        } else {
            currencyName.set("CNY");
        }
    }

    /**
     * 加载OTC配置
     */
    @SuppressLint("CheckResult")
    public void loadOtcConfig(Context context) {
        // Fetches the OTC configuration and rebuilds the currency list, the country list, the
        // currency labels and the default selection from it; errors leave all previous values in
        // place.
        ApiClient.getInstance().create(OtcApi.class)
                .getConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcData>>() {
                    @Override
                    public void accept(BaseResponse<OtcData> response) {
                        if (response.isSuccess()) {
                            // 处理货币列表
                            currencyList.clear();
                            currencyList.addAll(response.getData().getOtc_currency_list());

                            // 缓存数据
                            app.storage.CacheManager.get(context).put("cache_otcConfig", currencyList);
                            // The transfer asset list and the bank details are cached under
                            // separate keys alongside the currency list.
                            app.storage.CacheManager.get(context).put("cache_otc_transfer",
                                    response.getData().getOtc_asset_currency());

                            CommUtils.cacheBankInfo(context, response.getData());

                            // 处理国家列表
                            countryList.clear();
                            countryList.addAll(response.getData().getCountry_list());
                            currencyLabels.clear();
                            // Nickname length limit comes from the config and depends on whether
                            // the UI language is Chinese.
                            AppConfig.nickNameLength =
                                    response.getData().getNick_conf().getLen(ResourceUtils.isNotChinese());

                            // For a Korean UI the country whose name contains "Korea" becomes the
                            // default; the server's default country id is not consulted in this
                            // branch.
                            if (ResourceUtils.isKorean()) {
                                for (OtcData.CountryListBean bean : countryList) {
                                    // 查找韩国
                                    if (bean.getCountry_name().contains("Korea")) {
                                        selectedCountry = bean;
                                        defaultCountry = selectedCountry;
                                        selectedIndex = countryList.indexOf(selectedCountry);
                                        selectionState.setBit(selectedIndex);
                                        countryName.set(selectedCountry.getShowName());
                                        // Runs inside the loop for each matching country, so each
                                        // match broadcasts its own selection and the last match
                                        // wins.
                                        publishSelection();
                                    }

                                    AppConfig.currencySymbols.put(bean.getCountry_id(),
                                            bean.getLegal_currency_symbol());
                                    // Any currency whose name contains "USA dollar" gets the fixed
                                    // label "USD $" instead of name plus symbol.
                                    if (bean.getLegal_currency_name().contains("USA dollar")) {
                                        currencyLabels.add("USD $");
                                    } else {
                                        currencyLabels.add(bean.getLegal_currency_name() + " " +
                                                bean.getLegal_currency_symbol());
                                    }
                                }
                            } else {
                                // With an empty country list nothing is selected, and countryName
                                // and selectedCountry keep their previous values.
                                if (countryList.size() > 0) {
                                    // The first country is the fallback; a country whose id equals
                                    // the server's ad default id replaces it and also sets the
                                    // mask bit and selectedIndex.
                                    selectedCountry = countryList.get(0);

                                    for (OtcData.CountryListBean bean : countryList) {
                                        if (bean.getCountry_id().equals(
                                                response.getData().getAd_default_country_id())) {
                                            selectedCountry = bean;
                                            defaultCountry = bean;
                                            selectedIndex = countryList.indexOf(bean);
                                            selectionState.setBit(selectedIndex);
                                        }
                                        currencyLabels.add(bean.getLegal_currency_name() + " " +
                                                bean.getLegal_currency_symbol());
                                        AppConfig.currencySymbols.put(bean.getCountry_id(),
                                                bean.getLegal_currency_symbol());
                                    }

                                    // The name and broadcast happen once after the loop, for
                                    // whichever country was chosen.
                                    countryName.set(selectedCountry.getShowName());
                                    publishSelection();
                                }
                            }

                            // 更新货币名称显示
                            if (currencyLabels.size() > 0) {
                                updateCurrencyName();
                            }

                            // The flag is flipped rather than set to true, so observers see a
                            // change on every successful load, not only the first.
                            dataLoadedFlag.set(!dataLoadedFlag.get());
                            // The whole response is also kept in the in-memory cache under
                            // "cache_otc_data".
                            CacheManager.getInstance().put("cache_otc_data", response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 忽略错误
                    }
                });
    }

    /**
     * 加载OTC商家信息
     */
    @SuppressLint("CheckResult")
    public void loadOtcInfo(Context context) {
        // The personal-info request is skipped when the saved login flag is false, so merchant
        // state stays at its last value.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // Loads the user's OTC profile, derives isMerchant from it and caches the full profile.
        ApiClient.getInstance().create(OtcApi.class)
                .getPersonalInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcInfoData>>() {
                    @Override
                    public void accept(BaseResponse<OtcInfoData> response) {
                        if (response.isSuccess()) {
                            isMerchant.set(response.getData().getBusiness_type() == 1);
                            // 缓存商家信息
                            app.storage.CacheManager.get(context).put("cache_otcInfo", response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 忽略错误
                    }
                });
    }

    /**
     * 初始化数据
     */
    public void initData(Context context, Bundle bundle) {
        // A fresh list replaces any orders held from an earlier call; loadRecentOrders later fills
        // it in place.
        orders = new ArrayList<>();
        buyLabel = getString3(R.string.App_OtcBuy_Buy);
        sellLabel = getString3(R.string.App_OtcBuy_Sell);

        // 初始化颜色
        textWhiteColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        textNormalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        darkBlueColor = ThemeUtils.getAttrColor(context, R.attr.dark_blue);
        darkBlueColorCopy = ThemeUtils.getAttrColor(context, R.attr.dark_blue);
        textNormalColorCopy = ThemeUtils.getAttrColor(context, R.attr.text_normal);

        // 初始化背景
        redBackground = DrawableUtils.resolveThemeDrawable(context, R.attr.bg_red_soil);
        greenBackground = DrawableUtils.resolveThemeDrawable(context, R.attr.bg_green_soil);

        // 初始化提示文本
        otcHint0 = ResourceUtils.getString(R.string.OTCnew_0326_B0);
        otcHint1 = ResourceUtils.getString(R.string.OTCnew_0326_B1);
        otcHint2 = ResourceUtils.getString(R.string.OTCnew_0326_B2);
        otcHint3 = ResourceUtils.getString(R.string.OTCnew_0326_B3);
        otcNotice = getString3(R.string.OTCnew_0627_Z81);
        okText = getString3(R.string.App_Common_Ok);
        tradeTipFirst = getString3(R.string.App_0106_C0);
        tradeTipSecond = getString3(R.string.App_0106_C1);

        // 验证对话框
        verifyDialog = CommUtils.createDialog(context, getString3(R.string.App_0320_C0));

        // selectedCountry is normally still null here, so the currency name starts as "CNY" until
        // the config response arrives.
        updateCurrencyName();
        ordersLabel.set(getString3(R.string.App_OtcBuy_Orders));
        adsLabel.set(getString3(R.string.App_OtcBuy_Ads));
        // 初始化货币图标
        currencyIcon.set(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_cny)));

        // 加载数据
        loadOtcInfo(context);
        loadOtcConfig(context);
    }

    /**
     * 恢复选择状态
     */
    public void restoreSelection() {
        // Rolls the panel back to the last committed state: the saved ads mode and a mask holding
        // only selectedIndex, dropping any uncommitted bit.
        adsMode.set(savedAdsMode);
        selectionState.clear();
        selectionState.setBit(selectedIndex);
    }

    /**
     * 导航到广告列表
     */
    public void navigateToAds(Context context) {
        // Opens the ad list in a container screen without the authorization check that the orders
        // and bank screens apply.
        startContainerBar(AdFragment.class.getCanonicalName());
    }

    /**
     * 导航到订单列表
     */
    public void navigateToOrders(Context context) {
        // The value passed to CommUtils.checkOtcAuth decides which check applies to the orders screen; the bank
        // screen below passes a different one.
        if (CommUtils.checkOtcAuth(context, 2)) {
            startContainerBar(AdOrderFragment.class.getCanonicalName());
        }
    }

    /**
     * 导航到银行卡
     */
    public void navigateToBank(Context context) {
        // Only opens the bank screen when the check with value 4 passes.
        if (CommUtils.checkOtcAuth(context, 4)) {
            startContainerBar(BankFragment.class.getCanonicalName());
        }
    }

    /**
     * 加载最近订单
     */
    @SuppressLint("CheckResult")
    public void loadRecentOrders() {
        // Start of a seven-day window in seconds. The offset is 604,800,000 ms, so a clock of
        // 1,700,000,000,000 ms gives a start of 1,699,395,200 and an end of 1,700,000,000.
        String startTimestamp =
                (int) ((System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000) / 1000) + "";
        String endTimestamp = (int) (System.currentTimeMillis() / 1000) + "";

        // Requests the first page of up to 100 orders in that window; on success the orders list
        // is replaced in place, so holders of the list see the new items.
        ApiClient.getInstance().create(OtcApi.class)
                .listOtcOrders(1, 100, "00", "", 0, 3, startTimestamp, endTimestamp,
                        "0").compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcOrderData>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderData> response) {
                        if (response.isSuccess()) {
                            orders.clear();
                            orders.addAll(response.getData().getList());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 忽略错误
                    }
                });
    }

    /**
     * 加载待处理订单数
     */
    @SuppressLint("CheckResult")
    public void loadPendingCount() {
        // Asks the server for order counts and shows their sum as the pending badge.
        ApiClient.getInstance().create(OtcApi.class)
                .getOrderNum()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // The badge counts appeals plus in-process orders; 2 appeals and 3 in
                            // process give "5" and hasPending true, while 0 and 0 give "0" and
                            // false.
                            int count = response.getData().getAppeal_num() +
                                    response.getData().getProcess_num();
                            pendingCount.set(count + "");
                            hasPending.set(count > 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 忽略错误
                    }
                });
    }

    /**
     * 发布货币选择事件
     */
    public void publishSelection() {
        // An empty id is sent when no country is selected, for example when the user has not
        // chosen one before the config loads.
        String countryId = selectedCountry != null ? selectedCountry.getCountry_id() : "";

        // The one-trade quote is only fetched in ads mode; the event below is posted either way.
        if (adsMode.get()) {
            loadOneTrade();
        }

        // Listeners receive the asset, the country id, "buy" or "sell", the ads mode and the
        // current step label in a single OtcCoinEvent.
        RxBus.getDefault()
                .post(new OtcCoinEvent(assetCode, countryId, isBuy.get() ? "buy" : "sell",
                        adsMode.get(), stepLabel.get()));

        KLog.d("OtcViewModel", assetCode + ":" + countryId + ":" + isBuy.get());
    }

    /**
     * 加载一口价
     */
    @SuppressLint("CheckResult")
    public void loadOneTrade() {
        // The saved login flag chooses between the authenticated and the public one-trade
        // endpoint; both receive the same arguments.
        boolean loggedIn = SpHelper.getInstance().getBoolean("sp_login");

        (loggedIn
                ? ApiClient.getInstance().create(OtcApi.class)
                        .getOneTradeAuth("1", assetCode, isBuy.get() ? "buy" : "sell")
                : ApiClient.getInstance().create(OtcApi.class)
                        .getOneTrade("1", assetCode, isBuy.get() ? "buy" : "sell"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OneTradeData>>() {
                    @Override
                    public void accept(BaseResponse<OneTradeData> response) {
                        if (response.isSuccess()) {
                            // The quote is stamped with the asset code before it is posted on
                            // RxBus, so receivers can tell which asset it belongs to.
                            response.getData().setMark(assetCode);
                            RxBus.getDefault().post(response.getData());
                        }
                        // Checked whether or not the response succeeded, so error code 230304
                        // opens the verification dialog created in initData.
                        if (response.getErrcode().equals("230304")) {
                            verifyDialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 忽略错误
                    }
                });
    }

    /**
     * 订阅事件
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // A type-2 refresh event stores its content and then asks the view to handle step 1; other
        // types are ignored.
        Disposable busSubscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 event) {
                if (event.type == 2) {
                    eventUserTag = event.content;
                    stepSignal.setValue(1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // 忽略错误
            }
        });
        busSubscriptions.add(busSubscription);

        // Every token update reloads the one-trade quote, and an update with loginFlag set also
        // signals step 2, so the quote switches to the authenticated endpoint after login.
        busSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData response) {
                if (response.loginFlag) {
                    stepSignal.setValue(2);
                }
                loadOneTrade();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // 忽略错误
            }
        });
        busSubscriptions.add(busSubscription);
        // A GA event stores its code first, so observers of step 3 can read eventCode.
        busSubscription = RxBus.getDefault().toObservable(GaOpenEvent.class).subscribe(new Consumer<GaOpenEvent>() {
            @Override
            public void accept(GaOpenEvent event) {
                eventCode = event.code;
                stepSignal.setValue(3);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // 忽略错误
            }
        });
        busSubscriptions.add(busSubscription);
        // Every subscription is registered here and released in onDestroy.
        for (Disposable d : busSubscriptions) {
            RxSubscriptions.add(d);
        }

    }

    /**
     * 取消订阅事件
     */
    @Override
    public void onDestroy() {
        // Removing each disposable from RxSubscriptions stops the bus callbacks that would
        // otherwise keep writing to this view model.
        super.onDestroy();
        // Releases the disposables that onCreate registered.
        for (Disposable d : busSubscriptions) {
            RxSubscriptions.remove(d);
        }
        // Emptying the list means a second onDestroy removes nothing again, and a later onCreate
        // starts from an empty list.
        busSubscriptions.clear();
    }
}
