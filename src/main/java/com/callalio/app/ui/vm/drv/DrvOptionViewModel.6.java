/*
 * Backs an option trading screen. It loads config, option tabs and option items over HTTP with
 * RxJava, and refreshes market depth and trade socket subscriptions. Results are written into
 * observable fields and plain fields that the bound views read. loadOptionTabs chooses a tab and
 * an exercise date, then calls loadOptionItems. That method groups option ids into strike rows,
 * sorts them and applies one option item. The two methods share selectedOption, currentTab,
 * exerciseDate and expired. Price display depends on pricePrecision and feeRate, which
 * updatePrecision refreshes before any reformatting.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.drv.PreferenceData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.http.api.trade.TradeData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.drv.DealConfirmDialog;
import com.callalio.app.ui.dialog.drv.ErrorDialog;
import com.callalio.app.ui.dialog.drv.PreferencesDialog;
import com.callalio.app.ui.dialog.option.OptionTimeCountJumpDialog;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;

import app.storage.CacheManager;
import app.storage.SpUtils;

import api.OptionTradeApi;
import api.TradeApi;
import api.ApiService;
import api.ShareConfigApi;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import socket.KlineTracker;
import socket.MarketSocketManager;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import event.OfferModeChangedEvent;

import app.network2.ApiClient;
import network.ApiErrorUtils;
import util.StringUtils;

/**
 * The inherited showDialog, dismissDialog and getLifecycleProvider give every request a progress
 * dialog and tie it to the owner's lifecycle through RxUtils.bindToLifecycle.
 */
public class DrvOptionViewModel extends MyBaseViewModel {

    public String limitLabel;

    public int buyUpColorIndex;

    OptionTimeCountJumpDialog timeCountJumpDialog;

    public int buyDownColorIndex;

    public String symbolText;

    public int sellDownColorIndex;

    public Drawable upIconDrawable;

    public String marginText;

    public Drawable downIconDrawable;

    public Drawable triangleDownDrawable;

    public MarketBean selectedMarket;

    public Drawable triangleUpDrawable;

    public String contractSymbol;

    public OptionItemContent.OptionItemContentValue selectedOption;

    public String titleText;

    public String subtitleText;

    public String descText;

    public String tipText;

    public String hintText;

    public String noteText;

    OptionCountDownTimer countDownTimer;

    private Context appContext;

    private PreferencesDialog preferencesDialog;

    private DealConfirmDialog dealConfirmDialog;

    private ErrorDialog errorDialog;

    private TipDialog jobDialog;

    private OptionTab.ListDTO currentTab;

    public CommonData commonData;

    public Drawable selectedDrawable;

    public Drawable normalDrawable;

    public String labelText;

    public String summaryText;

    public String statusText;

    public String detailText;

    public String headerText;

    private String cachedText;

    public int currentMode;

    public String captionText;

    public String messageText;

    public Drawable chipDrawable;

    public String remarkText;

    public int sellUpColorIndex;

    public ObservableBoolean isLoadingFlag = new ObservableBoolean(false);

    public ObservableBoolean isRefreshFlag = new ObservableBoolean(false);

    /**
     * Each click flips expandToggle, so the bound view toggles between its two states.
     */
    public BindingCommand toggleCommand = new BindingCommand<>(() -> expandToggle.set(!expandToggle.get()));

    public ObservableField<String> priceInput = new ObservableField<>();

    /**
     * The formatted upper limit price. refreshMarketData fills it, and priceInput is seeded from
     * it while buying.
     */
    public String buyPriceDefault = "";

    /**
     * The formatted lower limit price, used to seed priceInput while selling. It stays empty until
     * the first offer mode change in refreshMarketData.
     */
    public String lowerLimitValue = "";

    public ObservableField<String> markPriceLiveText = new ObservableField<>();

    public ObservableField<String> indexPriceText = new ObservableField<>();

    public ObservableField<String> underlyingLiveText = new ObservableField<>();

    public List<StockBean> stockBeanList = new ArrayList<>();

    /**
     * Flipped, not set, after each successful item load, so observers see a change every time even
     * if the value would repeat.
     */
    public ObservableBoolean confirmVisible = new ObservableBoolean(false);

    /**
     * Shows a dash placeholder until loadOptionTabs replaces it with "USDT" in mode 2, or with the
     * tab's price currency otherwise.
     */
    public ObservableField<String> placeholderPrice = new ObservableField<>("——");

    public ObservableField<String> lastPriceLiveText = new ObservableField<>();

    public ObservableField<String> priceWithUnitText = new ObservableField<>();

    public ObservableField<String> askPriceText = new ObservableField<>();

    public ObservableField<String> baseCurrencyText = new ObservableField<>();

    /**
     * loadOptionTabs flips this through checkNewGuide to signal that the trading guide should
     * show. It must be assigned a non-null Boolean before that call.
     */
    public ObservableField<Boolean> guideVisibleLive;

    public ObservableField<Boolean> sliderValue;

    public int decimalScale;

    public List<MarketBean.TradeListBean> tradeList;

    public ArrayList<TradeData.LatestDealBean> latestDealList;

    public ArrayList<String> dateList;

    public boolean firstLoad;

    public boolean pageVisible;

    public ObservableBoolean showStrikePicker;

    public BindingCommand switchCommand;

    public ObservableBoolean showQuickTrade;

    /**
     * Flipped in refreshMarketData after the offer mode changes, purely as a change signal for
     * observers.
     */
    public ObservableBoolean directionFlag;

    public ArrayList<OrderEntity> bidOrders;

    public ArrayList<OrderEntity> askOrders;

    public ArrayList<OrderEntity> historyOrders;

    public ObservableField<String> lastPriceDisplay2;

    public ObservableField<String> amountInput2;

    public ObservableField<String> leverageInput;

    public ObservableBoolean isLimitMode;

    public int pricePrecision;

    public ObservableBoolean colorSwitchFlag;

    public ObservableField<String> ivText;

    public BindingCommand buyCommand;

    public BindingCommand sellCommand;

    public String feeRate;

    public int selectedIndex;

    private long lastSubscribeTime;

    public MutableLiveData commonDataLive;

    /**
     * Picks which limit price seeds priceInput in refreshMarketData: the upper limit when true,
     * the lower limit when false.
     */
    public ObservableBoolean isBuyFlag;

    public ObservableBoolean showTradePanel;

    /**
     * Holds the last "sp_offer" value that refreshMarketData acted on. Prices are reformatted only
     * when the stored setting differs from it.
     */
    public boolean isTimerRunning;

    /**
     * When true, the next loadOptionItems with no selectedOption shows the jump dialog instead of
     * applying the item directly. The flag is then cleared.
     */
    private boolean expired;

    /**
     * An exercise date that loadOptionTabs skips in favour of the tab's second date. It is cleared
     * after each successful tab load, so the skip happens once.
     */
    private String exerciseDate;

    /**
     * Runs only when the "sp_login" flag is set, and needs selectedMarket to be non-null. Note the
     * negation: a market whose isSelf() is false fetches the shared common config, while a self
     * market fetches contract config for its own market id.
     */
    @SuppressLint("CheckResult")
    public void loadCommonData() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        (!selectedMarket.isSelf()
                ? ApiClient.getInstance().create(ShareConfigApi.class).getCommonConfig()
                : ApiClient.getInstance().create(TradeApi.class).getContractCommon(selectedMarket.getMarketId()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(response -> {
                    // The dialog opened in doOnSubscribe is closed on every outcome, before the
                    // result is inspected.
                    dismissDialog();
                    if (response.isSuccess()) {
                        commonData = response.getData();
                        // The whole response is posted, not just the data. postValue lets
                        // observers on the main thread receive it wherever this callback runs.
                        commonDataLive.postValue(response);
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                    }
                }, e -> {
                    dismissDialog();
                    AppUtils.handleThrowable(e);
                });
    }

    /**
     * Requires colorSwitchFlag, historyOrders, bidOrders and askOrders to be assigned already. The
     * trend colors come in pairs, with the boolean and the 1 or 2 argument choosing each variant.
     */
    public void initDrawables(Context context) {
        // The color preference defaults to true when it was never stored.
        colorSwitchFlag.set(SpUtils.getDefault().getBooleanOr("sp_color", true));
        sellUpColorIndex = AppUtils.getTrendColor(context, true, 1);
        buyUpColorIndex = AppUtils.getTrendColor(context, false, 1);
        buyDownColorIndex = AppUtils.getTrendColor(context, true, 2);
        sellDownColorIndex = AppUtils.getTrendColor(context, false, 2);
        upIconDrawable = AppUtils.getDrawable(AppUtils.resolveAttrId(context, com.callalio.app.R.attr.icon_up));
        downIconDrawable = AppUtils.getDrawable(AppUtils.resolveAttrId(context, com.callalio.app.R.attr.icon_down));
        triangleUpDrawable = AppUtils.getDrawable(AppUtils.resolveAttrId(context, com.callalio.app.R.attr.nav_ico_triangle_up));
        triangleDownDrawable = AppUtils.getDrawable(com.callalio.app.R.drawable.nav_ico_triangle_down_1);
        chipDrawable = AppUtils.getDrawable(com.callalio.app.R.drawable.ico_question);
        // Seeds six empty OrderEntity rows so the order book can render placeholder lines before
        // socket data arrives.
        for (int i = 0; i < 6; i++) {
            historyOrders.add(new OrderEntity());
        }
        // addAll copies references, so the bid and ask lists hold the same six objects as
        // historyOrders, and a change to one entry shows in all three. A second call would add six
        // more to history and then twelve to each side.
        bidOrders.addAll(historyOrders);
        askOrders.addAll(historyOrders);
        // Precision is refreshed before clearLoggedOutPlaceholders so any placeholder formatting
        // uses the current scale.
        updatePrecision();
        clearLoggedOutPlaceholders();
    }

    /**
     * Unsubscribes from the kline stream before closing the connection.
     */
    public void disconnectMarket() {
        KlineTracker.getInstance().unsubscribe();
        KlineTracker.getInstance().disconnect();
    }

    /**
     * Does nothing without a selected market. Depth and trade subscriptions are renewed on every
     * call, but prices are reformatted only on an offer mode change. For example,
     * isTimerRunning=false with "sp_offer"=true gives an XOR of true, so everything is reapplied.
     * When both are true, the block is skipped.
     */
    public void refreshMarketData() {
        if (selectedMarket != null) {
            KLog.d("test", "subscribeSelf");
            lastSubscribeTime = System.currentTimeMillis();
            MarketSocketManager.getInstance().subscribeDepth(selectedMarket.getMarketId());
            MarketSocketManager.getInstance().subscribeTrades(selectedMarket.getMarketId());
            // Prices are re-applied only when the "sp_offer" setting has changed since the last check
            if (isTimerRunning ^ SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                // Storing the new setting first means the next call compares against it and won't
                // reapply prices again.
                isTimerRunning = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                RxBus.getDefault().post(new OfferModeChangedEvent());
                // The precision must be updated before any formatPrecision call below, or the
                // prices would be rounded with the old scale.
                updatePrecision();
                directionFlag.set(!directionFlag.get());
                lastPriceDisplay2.set(AppUtils.formatPrecision(selectedMarket.getLastPrice(), feeRate, pricePrecision));
                // Copies the freshly formatted last price, so this line must stay after the one
                // above.
                amountInput2.set(lastPriceDisplay2.get());
                // Change rate between the formatted last price and the formatted valuation price,
                // using the same precision for both.
                leverageInput.set(AppUtils.calcChangeRate(AppUtils.formatPrecision(selectedMarket.getLastPrice(), feeRate, pricePrecision),
                        AppUtils.formatPrecision(selectedMarket.getValuationPrice(), feeRate, pricePrecision), true));
                markPriceLiveText.set(AppUtils.formatPrecision(selectedMarket.getMarkPrice(), feeRate, pricePrecision));
                indexPriceText.set(AppUtils.formatPrecision(selectedMarket.getIndexPrice(), feeRate, pricePrecision));
                buyPriceDefault = AppUtils.formatPrecision(selectedMarket.getUpperLimitPrice(), feeRate, pricePrecision);
                lowerLimitValue = AppUtils.formatPrecision(selectedMarket.getLowerLimitPrice(), feeRate, pricePrecision);
                // Seeds the price box with the upper limit when buying and the lower limit when
                // selling.
                priceInput.set(isBuyFlag.get() ? buyPriceDefault : lowerLimitValue);
                // Finally updates ivText or the margin, using the prices just set.
                refreshDisplayPrice();
            }
        }
    }

    public void unsubscribeMarket() {
        MarketSocketManager.getInstance().unsubscribeDepth();
        MarketSocketManager.getInstance().unsubscribeTrades();
    }

    /**
     * Resets cached trade and quote state, starts five account-related reloads, and sets the
     * socket manager's marketListener to null.
     */
    public void releaseResources() {
        AppUtils.resetTradeState();
        AppUtils.resetQuoteState();
        loadInviteUrl();
        loadSubsidyStatus();
        loadOpenPercent();
        loadExperienceBonus();
        refreshAccountInfo();
        MarketSocketManager.getInstance().marketListener.set(null);
    }

    /**
     * Reacts only when errcode equals "350020", by showing jobDialog. Any other response and any
     * error are ignored without feedback.
     */
    @SuppressLint("CheckResult")
    public void submitJob(String symbol, String orderType) {
        ApiClient.getInstance().create(ApiService.class).queryJob(symbol, orderType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(jobEntityHttpResponse -> {
                    if (jobEntityHttpResponse.getErrcode().equals("350020")) {
                        jobDialog.show();
                    }
                }, e -> {
                });
    }

    public void refreshDisplayPrice() {
        // Outside limit mode, ivText shows formatPrice for selectedIndex. In limit mode, the
        // margin is recomputed instead.
        if (!isLimitMode.get()) {
            ivText.set(formatPrice(selectedIndex));
        } else {
            recalculateMargin();
        }
    }

    /**
     * This call never shows a dialog itself. showLoading only decides whether doFinally closes
     * one, so the dialog opened by loadOptionTabs is closed here once the items arrive or fail.
     */
    @SuppressLint("CheckResult")
    public void loadOptionItems(String symbol, String noticeDate, boolean showLoading) {
        ApiClient.getInstance().create(OptionTradeApi.class)
                .getOptionItems(symbol, noticeDate)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                    if (showLoading) {
                        dismissDialog();
                    }
                })
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The rows are rebuilt from scratch, so earlier strikes don't linger.
                        stockBeanList.clear();
                        OptionItemContent.OptionItemContentValue item = null;
                        OptionItemContent list = response.getData();
                        // The default id is used to pick the initial item when nothing is selected
                        // yet.
                        String defaultSymbol = list.getDefaultId();
                        // Each outer key becomes one row name. Its inner map holds option ids
                        // mapped to their details.
                        Iterator<String> iterator1 = list.list.keySet().iterator();
                        while (true) {
                            if (!iterator1.hasNext()) {
                                break;
                            }
                            String key = iterator1.next();
                            System.out.println("Key = " + key);
                            StockBean stockBean = new StockBean();
                            stockBean.setStockName(key);
                            for (String s : list.list.get(key).keySet()) {
                                // Ids ending in "-C" fill the left slot, and every other id fills
                                // the right slot. For a key with ids "A-C" and "A-P", left is
                                // "A-C" and right is "A-P". If several non "-C" ids exist, the
                                // last one iterated wins.
                                if (s.endsWith("-C")) {
                                    stockBean.setStockLeftId(s);
                                    stockBean.setLeftDetail(list.list.get(key).get(s));
                                } else {
                                    stockBean.setStockRightId(s);
                                    stockBean.setRightDetail(list.list.get(key).get(s));
                                }
                                // The default may match either side, so item can be a left or a
                                // right detail.
                                if (StringUtils.isEqual(s, defaultSymbol)) {
                                    item = list.list.get(key).get(s);
                                }
                            }
                            stockBeanList.add(stockBean);
                        }

                        // Sorts ascending by the numeric value of the row name. Names "9" and "10"
                        // sort as 9 then 10, where string order would give 10 first. The
                        // comparator never returns 0, and the names are distinct map keys.
                        Collections.sort(stockBeanList, new Comparator<StockBean>() {
                            @Override
                            public int compare(StockBean left, StockBean right) {
                                if (Integer.parseInt(left.getStockName()) > Integer.parseInt(right.getStockName())) {
                                    return 1;
                                } else {
                                    return -1;
                                }
                            }
                        });
                        // An option already chosen takes priority over the server default.
                        if (selectedOption != null) {
                            applyOptionItem(selectedOption);
                        } else {
                            // With no default match, the first row's left detail is used, which is
                            // the lowest strike after sorting.
                            if (item == null) {
                                item = stockBeanList.get(0).getLeftDetail();
                            }
                            // The dialog receives the candidate item, and only the user's pick
                            // from it is applied.
                            if (expired) {
                                timeCountJumpDialog.setOptionItem(item);
                                timeCountJumpDialog.setOnOptionSelectListener(new OptionTimeCountJumpDialog.OptionSelectListener() {
                                    @Override
                                    public void onSelect(OptionItemContent.OptionItemContentValue value) {
                                        applyOptionItem(value);
                                    }
                                });
                                timeCountJumpDialog.show();
                                // Cleared so the dialog appears only once per expiry.
                                expired = false;
                            } else {
                                applyOptionItem(item);
                            }
                        }

                        confirmVisible.set(!confirmVisible.get());
                    }
                }, e -> KLog.e(e.toString()));
    }

    /**
     * 刷新去用户偏好设置
     */
    @SuppressLint("CheckResult")
    public void loadPreferences() {
        // Each server flag is stored as true only when it equals 1. Any other value, including 0,
        // stores false. preferencesDialog must exist, because its switches are redrawn from the
        // stored values.
        ApiClient.getInstance().create(TradeApi.class).getPreference()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(result -> {
                    dismissDialog();
                    if (result.isSuccess()) {
                        PreferenceData response = result.getData();
                        SpUtils instance = SpUtils.getDefault();
                        // The ternaries turn the server's int flags into the booleans that the
                        // "sp_" keys hold.
                        instance.putBoolean("sp_quick_close_notice", response.getFast_order_verify() == 1 ? true : false);
                        instance.putBoolean("sp_market_backhand_notice", response.getBackhand_verify() == 1 ? true : false);
                        instance.putBoolean("sp_second_notice", response.getOrder_verify() == 1 ? true : false);
                        instance.putBoolean("sp_stop_limit", response.getAlgo_limit_mode() == 1 ? true : false);
                        instance.putBoolean("sp_stop_limit_notice", response.getAlgo_limit_popup() == 1 ? true : false);
                        preferencesDialog.refreshSwitches();
                        preferencesDialog.updateViews();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result).toString());
                    }
                }, e -> {
                    dismissDialog();
                    AppUtils.handleThrowable(e);
                });
    }

    @SuppressLint("CheckResult")
    public void loadOptionWhite() {
        // The symbol is "BTC" plus the app's symbol suffix.
        String symbol = "BTC" + AppUtils.getSymbolSuffix();
        ApiClient.getInstance().create(OptionTradeApi.class).joinWhiteList(symbol).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(disposable -> {
                    showDialog();
                }).doFinally(() -> {
                    // doFinally closes the dialog after success, failure or error alike. Errors
                    // are only logged, with no toast.
                    dismissDialog();
                }).subscribe(response -> {
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(getLocalizedString("App_Common_OperationSuccess"));
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                    }
                }, e -> {
                    KLog.e(e.toString());
                });
    }

    /**
     * The "key_option_simulation_real" setting defaults to 2. Value 2 hides the strike picker,
     * keeps only tabs whose underlying id contains "2" or "8", and fixes the price currency to
     * "USDT". Any other value shows every tab and uses the tab's price currency.
     */
    @SuppressLint("CheckResult")
    public void loadOptionTabs(boolean showLoading) {
        checkNewGuide();
        // Reset to null first so the matching pass below can tell whether any tab matched.
        currentTab = null;
        resetOrderForm();
        if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
            showStrikePicker.set(false);
        } else {
            showStrikePicker.set(true);
        }
        ApiClient.getInstance().create(OptionTradeApi.class).getOptionTabs(SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(disposable -> {
                    if (showLoading) {
                        showDialog();
                    }
                }).doFinally(() -> {

                }).subscribe(response -> {
                    boolean itemsLoading = false;
                    if (response.isSuccess()) {
                        List<OptionTab.ListDTO> tabList = new ArrayList<>();
                        // The setting is read again here rather than reusing the earlier value, so
                        // a change made while the request was in flight takes effect.
                        if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
                            for (int i = 0; i < response.getData().getList().size(); i++) {
                                if (response.getData().getList().get(i).getUnderlyingId().contains("2") ||
                                        response.getData().getList().get(i).getUnderlyingId().contains("8")) {
                                    tabList.add(response.getData().getList().get(i));
                                }
                            }
                        } else {
                            tabList.addAll(response.getData().getList());
                        }

                        if (tabList.size() > 0) {
                            // If no tab matches the selected option's underlying, the selection is
                            // dropped and the first tab is used.
                            if (selectedOption != null) {
                                // There is no break, so the last tab whose underlying matches the
                                // selected option wins.
                                for (OptionTab.ListDTO tab : tabList) {
                                    if (TextUtils.equals(tab.getUnderlying(), selectedOption.getUnderlying())) {
                                        currentTab = tab;
                                    }
                                }
                                if (currentTab == null) {
                                    selectedOption = null;
                                    currentTab = tabList.get(0);
                                }
                            } else {
                                currentTab = tabList.get(0);
                            }
                            // Skip the previously saved exercise date and take the next one
                            String tempExerciseDate;
                            // For example, with a saved date "D1" and tab dates [D1, D2], D2 is
                            // chosen. With a saved date "" it is D1. When the saved date equals
                            // the first entry, the list needs at least two entries.
                            if (TextUtils.equals(exerciseDate, currentTab.getExerciseDate().get(0))) {
                                tempExerciseDate = currentTab.getExerciseDate().get(1);
                            } else {
                                tempExerciseDate = currentTab.getExerciseDate().get(0);
                            }

                            exerciseDate = "";
                            // A selected option's own exercise date overrides the choice made
                            // above.
                            if (selectedOption != null) {
                                tempExerciseDate = selectedOption.getExerciseDate();
                            }
                            underlyingLiveText.set(currentTab.getUnderlying());
                            if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
                                placeholderPrice.set("USDT");
                            } else {
                                placeholderPrice.set(currentTab.getPriceCurrency());
                            }
                            baseCurrencyText.set(currentTab.getBaseCurrency());
                            // The string resources are filled with the currency just set, so these
                            // lines must follow the placeholderPrice and baseCurrencyText updates.
                            priceWithUnitText.set(AppUtils.formatText(appContext.getString(com.callalio.app.R.string.App_TradeLimitPrice_PriceWithUnit), placeholderPrice.get()));
                            askPriceText.set(AppUtils.formatText(appContext.getString(com.callalio.app.R.string.App_TradeLimitPrice_Available2), baseCurrencyText.get()));
                            // Passes showLoading on so that loadOptionItems closes the dialog.
                            // Marking itemsLoading stops it from being closed twice here.
                            loadOptionItems(currentTab.getUnderlyingId(), tempExerciseDate, showLoading);
                            itemsLoading = true;
                        }
                    }
                    // The dialog is closed here only if no item request took over, for example
                    // after a failed response or an empty tab list.
                    if (showLoading && !itemsLoading) {
                        dismissDialog();
                    }
                }, e -> {
                    if (showLoading) {
                        dismissDialog();
                    }
                    AppUtils.handleThrowable(e);
                });
    }

    /**
     * Checks the cached user's per-user flag, keyed by show_uid plus "option_new_guide_trade". The
     * check also runs when no user is cached. It then queries task status "2".
     */
    public void checkNewGuide() {
        UserData userData = (UserData) CacheManager.get(appContext).getObject("cache_user");
        if (userData == null || !SpUtils.getDefault().getBoolean(userData.getShow_uid() + "option_new_guide_trade")) {
            ApiClient.getInstance().create(OptionTradeApi.class).getTaskStatus("2").compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer()).doOnSubscribe(disposable -> {
                    }).doFinally(() -> {

                    }).subscribe(response -> {
                        if (response.isSuccess()) {
                            // A task status of 0 or below flips guideVisibleLive to request the
                            // guide.
                            if (response.getData().getTast_status() <= 0) {
                                guideVisibleLive.set(!guideVisibleLive.get());
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }, e -> {
                        KLog.e(e.toString());
                    });
        }
    }

    /**
     * Runs only when logged in. showQuickTrade becomes true exactly when has_subsidy equals 1.
     * Failed responses and errors leave it unchanged.
     */
    @SuppressLint("CheckResult")
    public void loadSubsidyStatus() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        ApiClient.getInstance().create(TradeApi.class).getSubsidyInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        showQuickTrade.set(1 == response.getData().getHas_subsidy());
                    }
                }, e -> {
                });
    }

}
