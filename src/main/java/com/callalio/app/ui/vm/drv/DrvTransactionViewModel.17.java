/*
 * Drives the derivatives trading screen: it holds the selected market, order form, order book
 * rows, leverage and margin mode, and exposes them as data-binding fields. Market switches arrive
 * through handleEvent, which picks a source type and calls changeMarket; changeMarket resets the
 * form and book, moves subscriptions from the old market to the new one, and triggers account and
 * data refreshes. Server calls for slippage, margin mode, order type, settings and coupons follow
 * one pattern: check login, log an offline event, show a dialog on subscribe, then update fields
 * or toast. Many ObservableBoolean fields act as events: each is flipped rather than set, so every
 * change notifies listeners.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.drv.SlippageData;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.TradeApi;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import event.CloseEvent;
import event.EventMessage;
import event.OptionTabEvent;
import manager.SettingsManager;
import events.MarketEvent;
import network.ApiErrorUtils;
import app.network2.ApiClient;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * View model shared by the trade form, order book and chart. Most fields are public so bindings
 * and helpers can read or write them directly.
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    /**
     * Source type used for wave markets; handleEvent sets sourceType to this value for a wave
     * market and to 0 for any other market.
     */
    public static int waveIndex;
    public String buyButtonLabel;
    //持仓
    public DrvPositionBean position;
    public String sellPriceLabel;
    public String availableText;
    public String errorText;
    public double marginRate;
    public String confirmText;
    public String openOrdersLabel;
    public String noteText;
    public String accountTabLabel;
    public int pendingCount;
    public int ratioSelectedIndex;
    public MarketBean currentMarket;
    /**
     * Last real, non-wave market, also persisted under "cache_market". It also receives a market
     * that could not be opened because real trading is disabled.
     */
    public MarketBean cachedMarket;
    public String waveTitle;
    public String normalTitle;
    public DrvTradeHelper tradeHelper;
    public String slipSettingLabel;
    public SlipDialogViewModel slipViewModel;
    public MarketBean selectedMarket;
    public String comingSoonTitle;
    public String canBuyLabel;
    public String quoteCurrency;
    private String[] orderTypeNames;
    public String contractTitle;
    private Disposable loadDisposable;
    private Disposable accountDisposable;
    public String marginTitle;
    private Disposable tickerDisposable;
    public String closeAllTitle;
    public String depositTitle;
    public String clearCacheTitle;
    public String clearCacheHint;
    public String clearCacheLabel;
    public String reserveTip;
    public String priceLabel;
    public String assetLabel;
    public String buyHint;
    public String tpSlSettingLabel;
    public String amountHint;
    public ObservableField<String> markLabel;
    //标记价格
    public ObservableField<String> markText;
    public ObservableField<String> quantityUnit;
    public int decimalIndex;
    public ObservableBoolean refreshEvent;
    public ObservableBoolean refreshViewEvent;
    public ObservableField<String> priceHint;
    public ObservableField<String> costBuyText;
    public ObservableField<String> costSellText;
    public String limitTitle;
    public ObservableField<String> takeProfitText;
    public ObservableField<String> stopLossText;
    public ObservableField<String> takeProfitRateText;
    public ObservableField<String> stopLossRateText;
    public ObservableField<String> takeProfitHint;
    public ObservableField<String> stopLossHint;
    public ObservableInt sourceType;
    public BindingCommand leverageCommand;
    public BindingCommand getGoldCommand;
    public BindingCommand confirmCommand;
    public BindingCommand closeCommand;
    public ObservableBoolean couponVisible;
    public BindingCommand switchCommand;
    public ObservableBoolean contractOpened;
    public ObservableBoolean realTradingEnabled;
    public ObservableBoolean depthVisible;
    public BindingCommand detailCommand;
    public ObservableBoolean resetEvent;
    public ObservableField<String> triggerPriceText;
    /**
     * The three book lists are refilled in changeMarket with the same orderCount placeholder
     * entries from emptyOrders, so each list starts with that many blank rows.
     */
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> openOrders;
    public ArrayList<OrderEntity> emptyOrders;
    public ObservableField<String> orderPriceText;
    public ObservableField<String> buyAmountText;
    public ObservableField<String> sellAmountText;
    public ObservableField<String> buyAmountDisplay;
    public ObservableField<String> sellAmountDisplay;
    public ObservableField<String> priceDisplay;
    /**
     * Unformatted last price of the current market; updateEstimates uses it as the order price for
     * order modes 1, 4 and 5.
     */
    public String lastPriceRaw;
    public ObservableBoolean sourceTypeChangedEvent;
    public int marketTabIndex;
    public ObservableBoolean tabChangedEvent;
    /**
     * Emits the position list through publishPositions, wrapped in an EventMessage.
     */
    private io.reactivex.subjects.PublishSubject<EventMessage> positionSubject;
    private Disposable positionDisposable;
    //涨跌标识
    public ObservableBoolean isUp;
    //价格精度
    public int pricePrecision;
    public int costPrecision;
    public ObservableField<String> maxBuyText;
    public ObservableField<String> maxSellText;
    public ObservableField<String> fundingRateText;
    public ObservableField<String> fundingTimeText;
    public ObservableField<String> indexPriceText;
    public String descriptionLabel;
    public ObservableField<String> marginUnit;
    public ObservableField<String> costUnit;
    /**
     * Order type index. In updateEstimates, 0 and 2 price from the typed price, 1, 4 and 5 from
     * the last price, 3 from the trigger price, and any other value yields zero cost.
     */
    public ObservableInt orderMode;
    public ObservableField<String> orderTypeText;
    public ObservableBoolean advancedEnabled;
    public ObservableField<String> pageTitle;
    public ObservableBoolean depthResetEvent;
    private boolean depthLoaded;
    public String currencyUnit;
    public boolean isBuy;
    /**
     * Contract size of the current market, copied from the market in changeMarket.
     */
    public ObservableField<Double> volumeMultiple;
    public int orderCount;
    /**
     * Reset to 0 on every market change.
     */
    private long lastRefreshTime;
    public ObservableBoolean guideVisible;
    public ObservableBoolean tipsVisible;
    public ObservableField<String> rateText;
    public ObservableBoolean inverseMode;
    public ObservableBoolean orderTypeChangedEvent;
    public ObservableBoolean isWaveMarket;
    public List<DrvPositionBean> positionList;
    /**
     * Chart period code; getPeriodLabel2 turns it into a period string and sets klineRange as a
     * side effect.
     */
    public ObservableInt klinePeriod;
    public long klineRange;
    public BindingCommand maxCommand;
    public double feeRate;
    public ObservableField<String> tradeTitle;
    public ObservableField<String> amountText;
    public ObservableBoolean crossMode;
    public ObservableField<String> crossLeverage;
    public ObservableField<String> longLeverage;
    public ObservableField<String> shortLeverage;
    public ObservableBoolean useAvailableMargin;
    public BindingCommand feeCommand;
    public ObservableBoolean firstLoaded;
    public ObservableBoolean marketChangedEvent;
    public ObservableField<String> costInputText;
    public OrderTypeDialog.OrderType quantityMode;
    /**
     * Upper limits that applyPercent applies on top of the percentage of the max texts.
     */
    private double maxBuyAmount;
    private double maxSellAmount;
    public ObservableBoolean priceInputActive;
    public ObservableBoolean menuVisible;
    public ObservableBoolean embeddedMode;

    /**
     * Switches the whole screen to another market. The old market's market and depth subscriptions
     * are dropped before currentMarket is replaced; after that the form, advanced take-profit and
     * stop-loss fields and book are cleared, precision is set again, a MarketEvent is posted, and
     * the new market is subscribed.
     */
    public void changeMarket(MarketBean bean) {
        if (!bean.isWave()) {
            // Only non-wave markets listed in realMarketIds are remembered as the cached market.
            if (AppConfig.realMarketIds.contains(bean.getMarketId())) {
                cachedMarket = bean;
                CacheDatabase.getInstance().put("cache_market", bean);
            }
            isWaveMarket.set(false);
            updateTitles();
        } else {
            isWaveMarket.set(true);
            updateTitles();
        }
        requestMarginCheck("3", bean.getMarketId());
        // The unsubscribe has to run while currentMarket still points at the market being left.
        if (currentMarket.isSelf()) {
            SettingsManager.getInstance().unsubscribeMarket();
            SettingsManager.getInstance().unsubscribeDepth();
        } else {
            currentMarket.isSelf();
        }
        currentMarket = bean;
        clearMarketState();
        volumeMultiple.set(currentMarket.getVolumemultiple());
        setInstrumentName(currentMarket.getInstrumentName());
        rateText.set(currentMarket.getRateString());
        inverseMode.set(PositionUtils.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse()));
        isUp.set(currentMarket.isUpFlag());
        if (currentMarket.isSelf()) {
            // For these markets the price box is refilled from the last price only in order modes
            // 0 and 2; in other modes it keeps its previous text.
            if (orderMode.get() == 0 || orderMode.get() == 2) {
                orderPriceText.set(AppUtils.formatPrice(bean.getLastPrice(), currencyUnit, pricePrecision));
            }
        } else {
            orderPriceText.set(bean.getLastPrice());
        }
        // The price is stripped of formatting first so thousands separators are applied to the
        // bare number.
        priceDisplay.set(NumberFormatUtils.formatThousands(NumberFormatUtils.stripFormat(orderPriceText.get())));
        lastPriceRaw = bean.getLastPrice();
        triggerPriceText.set("");
        amountText.set("");
        takeProfitText.set("");
        stopLossText.set("");
        takeProfitHint.set("");
        takeProfitRateText.set("");
        stopLossRateText.set("");
        stopLossHint.set("");
        advancedEnabled.set(false);
        tradeHelper.visible.set(false);
        tradeHelper.selected = null;
        // Flipping the value guarantees a change notification even when the event fired before;
        // the same pattern is used for the depth, reset and refresh events below.
        ObservableBoolean marketChanged = this.marketChangedEvent;
        marketChanged.set(!marketChanged.get());
        markLabel.set(AppUtils.getString("Web_0511_D4"));
        markText.set(currentMarket.getMark());
        lastRefreshTime = 0L;
        buyOrders.clear();
        sellOrders.clear();
        openOrders.clear();
        emptyOrders.clear();
        // orderCount placeholder entries are created once and the same instances go into all three
        // lists.
        for (int i = 0; i < orderCount; i++) {
            emptyOrders.add(new OrderEntity());
        }
        buyOrders.addAll(emptyOrders);
        sellOrders.addAll(emptyOrders);
        openOrders.addAll(emptyOrders);
        ObservableBoolean depthReset = depthResetEvent;
        depthReset.set(!depthReset.get());
        // Marks the depth as not yet received for the new market.
        depthLoaded = false;
        // Quantity mode and decimals are recomputed after the market swap because units and
        // precision depend on the new market's multiplier.
        updateQuantityMode();
        applyQuantityMode(quantityMode);
        initDecimals();
        if (currentMarket.isSelf()) {
            subscribeDepth();
        }
        refreshAccount();
        refreshData();
        ObservableBoolean reset = resetEvent;
        reset.set(!reset.get());
        ObservableBoolean refresh = refreshEvent;
        refresh.set(!refresh.get());
        // Event code 5 with the market id, the real-trading flag and whether the market is of the
        // isSelf kind; the embedded flag lets receivers in the other screen mode ignore it.
        MarketEvent event = new MarketEvent(5, bean.getMarketId(), realTradingEnabled.get(), bean.isSelf());
        event.embedded = embeddedMode.get();
        RxBus.getDefault().post(event);
        // Live market and depth streams and the instrument detail request only apply to markets
        // for which isSelf returns true.
        if (currentMarket.isSelf()) {
            SettingsManager.getInstance().subscribeMarket(currentMarket.getMarketId());
            SettingsManager.getInstance().subscribeDepth(currentMarket.getMarketId());
            fetchInstrumentDetail();
        } else {
            currentMarket.isSelf();
        }
    }

    /**
     * 根据当前周期返回 K 线参数，并更新 klineRange
     */
    public String getPeriodLabel2() {
        // Codes 1, 2, 3 and 5 and the minute codes 10 to 240 all fall through to the shared
        // formula below.
        int period = klinePeriod.get();
        if (period != 0) {
            if (period != 1 && period != 2 && period != 3 && period != 5) {
                if (period == 7) {
                    klineRange = 181440000L;
                    return "1W";
                }
                switch (period) {
                    case 7:
                        klineRange = 181440000L;
                        return "1W";
                    case 10:
                    case 15:
                    case 30:
                    case 60:
                    case 120:
                    case 180:
                    case 240:
                        break;
                    case 24:
                        klineRange = 25920000L;
                        return "1D";
                    case 7200:
                        klineRange = 129600000L;
                        return "5D";
                    default:
                        return "" + klinePeriod.get();
                }
            }
            klineRange = klinePeriod.get() * 300 * 60;
            return "" + klinePeriod.get();
        }
        klineRange = 18000L;
        return "1";
    }

    /**
     * Routes CloseEvents from the bus. Events whose embedded flag differs from this instance are
     * ignored, so an embedded and a full-screen instance do not react to each other's events. Any
     * exception is logged and swallowed.
     */
    public void handleEvent(CloseEvent closeEvent) {
        try {
            if (embeddedMode.get() ^ closeEvent.embedded) {
                return;
            }
            int action = closeEvent.action;
            boolean toggled = true;
            // Action 1 only asks the option tabs to return to their default tab.
            if (action == 1) {
                RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.DEFAULT));
                return;
            }
            if (closeEvent.refresh) {
                ObservableBoolean observableBoolean = refreshViewEvent;
                observableBoolean.set(!observableBoolean.get());
            }
            // Type 3 carries either a command keyword or a market id in data.
            if (closeEvent.type == 3) {
                if (TextUtils.isEmpty(closeEvent.data)) {
                    return;
                }
                if ("Simulation".equals(closeEvent.data)) {
                    switchToSimulation();
                    return;
                }
                if ("getGold".equals(closeEvent.data)) {
                    switchToSimulation();
                    getGoldCommand.execute();
                    return;
                }
                if ("show_menu".equals(closeEvent.data)) {
                    menuVisible.set(true);
                    return;
                }
                if ("dis_menu".equals(closeEvent.data)) {
                    menuVisible.set(false);
                    return;
                }
                // -1 means the event carries no tab change.
                int tabIndex = closeEvent.tabIndex;
                if (tabIndex != -1) {
                    marketTabIndex = tabIndex;
                }
                // The same market id skips the rebuild but still allows the tab event below.
                if (!closeEvent.data.equals(this.currentMarket.getMarketId())) {
                    MarketBean marketBean = null;
                    InstrumentListData.ItemBean itemBean = AppConfig.instrumentMap.get(closeEvent.data);
                    if (itemBean != null) {
                        marketBean = new MarketBean(itemBean, this.quoteCurrency);
                    }
                    // Unknown ids get a placeholder market with empty texts and 2 price decimals,
                    // so changeMarket can still run.
                    if (marketBean == null) {
                        MarketBean placeholder = new MarketBean();
                        placeholder.setMarketId(closeEvent.data);
                        placeholder.setInstrumentName("");
                        placeholder.setRangRate("");
                        placeholder.setLastPrice("");
                        placeholder.setPriceDecimals(2);
                        placeholder.setValuationPrice("");
                        marketBean = placeholder;
                    }
                    // A real market is opened only when real trading is enabled; otherwise it is
                    // stored as the cached market and trading is disabled without switching.
                    if (marketBean.isSimulation() || this.realTradingEnabled.get()) {
                        // Source type is aligned before changeMarket so the wave or normal view is
                        // already active when the new market is shown.
                        if (marketBean.isWave() && this.sourceType.get() != waveIndex) {
                            this.sourceType.set(waveIndex);
                            ObservableBoolean observableBoolean = this.sourceTypeChangedEvent;
                            observableBoolean.set(!observableBoolean.get());
                        } else if (!marketBean.isWave() && this.sourceType.get() != 0) {
                            this.sourceType.set(0);
                            ObservableBoolean observableBoolean = this.sourceTypeChangedEvent;
                            observableBoolean.set(!observableBoolean.get());
                        }
                        this.changeMarket(marketBean);
                    } else {
                        this.cachedMarket = marketBean;
                        this.disableTrading();
                        return;
                    }
                }
                if (closeEvent.tabIndex != -1) {
                    ObservableBoolean observableBoolean = this.tabChangedEvent;
                    // toggled is always true here, so this flips tabChangedEvent.
                    observableBoolean.set(observableBoolean.get() ? false : toggled);
                }
            }
        } catch (Exception exception) {
            KLog.d("test", exception);
        }
    }

    /**
     * Page title and trade title always show the same text, chosen by the wave flag.
     */
    public void updateTitles() {
        pageTitle.set(isWaveMarket.get() ? waveTitle : normalTitle);
        tradeTitle.set(isWaveMarket.get() ? waveTitle : normalTitle);
    }

    /**
     * 请求滑点数据
     *
     * @param showLoading 是否显示加载动画
     */
    @SuppressLint("CheckResult")
    public void requestSlippage(boolean showLoading) {
        // Logged-out users never request slippage. When offline an analytics event is logged, but
        // the request is still sent.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> values = new HashMap<>();
            values.put("url", "contract/getSlippage");
            AppUtils.logEvent("error_network", values);
        }
        ApiClient.getInstance().create(TradeApi.class)
                .getSlippage(currentMarket.getMarketId())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                    if (showLoading) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<SlippageData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<SlippageData> response) {
                        dismissDialog();
                        // A successful response sets the slippage on the dialog model; a failed
                        // one stores the error text and flips errorEvent so the dialog shows it.
                        if (response.isSuccess()) {
                            slipViewModel.setSlippage(response.getData().getSlippage());
                        } else {
                            slipViewModel.errorMessage = ApiErrorUtils.getErrorMessage(response).toString();
                            slipViewModel.errorEvent.set(!slipViewModel.errorEvent.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors are only reported when a loading dialog was shown.
                        if (showLoading) {
                            dismissDialog();
                            AppUtils.handleError(throwable);
                            logError(throwable, "contract/getSlippage");
                        }
                    }
                });
    }

    /**
     * 根据百分比设置下单数量
     *
     * @param percent 百分比 (0-100)
     */
    public void applyPercent(int percent) {
        OrderTypeDialog.OrderType mode = quantityMode;
        if (mode != null) {
            double maxBuy = AppUtils.parseDouble(maxBuyText.get());
            double ratio = percent / 100.0F;
            double sellAmount = AppUtils.parseDouble(maxSellText.get()) * ratio;
            double buyCap = Math.min(maxBuy * ratio, maxBuyAmount);
            double sellCap = Math.min(sellAmount, maxSellAmount);
            String buyText;
            String sellText;
            // Amounts in USDT or cost use price precision, quantity uses the precision of the
            // contract multiplier, and any other mode is shown as whole numbers.
            switch (mode) {
                case ByUsdt:
                case ByCost:
                    buyText = AppUtils.formatDecimal(buyCap, pricePrecision);
                    sellText = AppUtils.formatDecimal(sellCap, pricePrecision);
                    break;
                case ByQty:
                    buyText = AppUtils.formatDecimal(buyCap, PositionUtils.getPrecision(PositionUtils.getMultiplier(currentMarket)));
                    sellText = AppUtils.formatDecimal(sellCap, PositionUtils.getPrecision(PositionUtils.getMultiplier(currentMarket)));
                    break;
                default:
                    buyText = AppUtils.formatDecimal(buyCap, 0);
                    sellText = AppUtils.formatDecimal(sellCap, 0);
                    break;
            }
            quantityUnit.set(PositionUtils.getQuantityUnit(currentMarket, mode));
            buyAmountText.set(buyText);
            sellAmountText.set(sellText);
            buyAmountDisplay.set(NumberFormatUtils.formatThousands(buyText));
            sellAmountDisplay.set(NumberFormatUtils.formatThousands(sellText));
        }
    }

    /**
     * 请求切换保证金模式
     *
     * @param cross true=全仓, false=逐仓
     */
    public void requestChangeMode(boolean cross) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (crossMode.get() == cross) {
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> values = new HashMap<>();
            values.put("url", "changeMode");
            AppUtils.logEvent("error_network", values);
        }
        // The server takes 1 for cross and 2 for isolated margin.
        ApiClient.getInstance().create(TradeApi.class)
                .changeMode(currentMarket.getMarketId(), cross ? 1 : 2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The local mode changes only after the server confirms, then data is
                            // reloaded for the new mode.
                            crossMode.set(cross);
                            refreshData();
                            ToastUtils.showInfo(getString("App_0817_B9"));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                        logError(throwable, "changeMode");
                    }
                });
    }

    /**
     * Loads config group "2" and hands it to onInstrumentsLoaded; failures are dropped silently.
     */
    @SuppressLint("CheckResult")
    public void requestSettings() {
        ApiClient.getInstance().create(TradeApi.class)
                .getConfig("2")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> onInstrumentsLoaded(response), throwable -> ignoreError(throwable));
    }

    /**
     * 设置订单类型
     *
     * @param index 类型索引
     * @param label 类型标签
     */
    public void setOrderType(int index, String label) {
        // Before a contract account is opened the order type is changed only locally: mode, form
        // and price are reset and the change event flips.
        if (!contractOpened.get()) {
            orderMode.set(index);
            resetOrderForm();
            orderPriceText.set("");
            priceInputActive.set(false);
            boolean changed = orderTypeChangedEvent.get();
            orderTypeChangedEvent.set(!changed);
            orderTypeText.set(label);
        } else {
            // With an open contract account the type is changed on the server first, which needs
            // login; onOrderResult receives the index and label to apply.
            if (SpUtils.getDefault().getBoolean("sp_login")) {

                // Indexes 0 to 3 map to their own digit; any other index is sent as "0".
                String typeKey = "0";
                switch (index) {
                    case 0:
                        typeKey = "0";
                        break;
                    case 1:
                        typeKey = "1";
                        break;
                    case 2:
                        typeKey = "2";
                        break;
                    case 3:
                        typeKey = "3";
                }

                ApiClient.getInstance().create(TradeApi.class)
                        .changeOrderType(currentMarket.getMarketId(), typeKey)
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                showDialog();
                            }
                        })
                        .subscribe(response -> onOrderResult(index, label, response), throwable -> onRequestError(throwable));
            } else {
                showLoginPrompt();
            }
        }
    }

    /**
     * 更新开多、开空的预估成本
     */
    public void updateEstimates() {
        boolean inverse = PositionUtils.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse());
        if (contractOpened.get()) {
            // The volume texts are parsed as numbers; a text that fails to parse yields zero cost.
            double avail1 = AppUtils.parseDouble(formatOrderVolume(true, 0));
            double avail2 = AppUtils.parseDouble(formatOrderVolume(false, 0));
            double multiplier = PositionUtils.getMultiplier(currentMarket);

            double buyLeverage;
            double sellLeverage;
            if (crossMode.get()) {
                // Leverage labels look like "10X"; the suffix is removed before parsing, and cross
                // mode uses one leverage for both sides.
                buyLeverage = AppUtils.parseDouble(crossLeverage.get().replace("X", ""));
                sellLeverage = AppUtils.parseDouble(crossLeverage.get().replace("X", ""));
            } else {
                buyLeverage = AppUtils.parseDouble(longLeverage.get().replace("X", ""));
                sellLeverage = AppUtils.parseDouble(shortLeverage.get().replace("X", ""));
            }

            double buyCost;
            double sellCost;

            if (inverse) {
                double price = 0.0;
                boolean priced = true;
                if (orderMode.get() == 0) {
                    price = AppUtils.parseDouble(NumberFormatUtils.stripFormat(orderPriceText.get()));
                } else if (orderMode.get() == 1 || orderMode.get() == 5 || orderMode.get() == 4) {
                    price = AppUtils.parseDouble(lastPriceRaw);
                } else if (orderMode.get() == 2) {
                    price = AppUtils.parseDouble(NumberFormatUtils.stripFormat(orderPriceText.get()));
                } else if (orderMode.get() == 3) {
                    price = AppUtils.parseDouble(triggerPriceText.get());
                } else {
                    priced = false;
                }

                // A zero price would divide by zero in the inverse formula, so costs become 0
                // instead.
                if (priced && price != 0.0) {
                    double longNotional = avail1 * multiplier / price;
                    double shortNotional = avail2 * multiplier / price;
                    buyCost = longNotional / buyLeverage + longNotional * feeRate;
                    sellCost = shortNotional / sellLeverage + shortNotional * feeRate;
                } else {
                    buyCost = 0.0;
                    sellCost = 0.0;
                }
            } else if (quantityMode == OrderTypeDialog.OrderType.ByCost && costInputText.get().isEmpty()) {
                buyCost = AppUtils.parseDouble(buyAmountText.get());
                sellCost = AppUtils.parseDouble(sellAmountText.get());
            } else {
                double orderPrice = 0.0;
                boolean priced = true;
                if (orderMode.get() == 0) {
                    orderPrice = AppUtils.parseDouble(NumberFormatUtils.stripFormat(orderPriceText.get()));
                } else if (orderMode.get() != 1 && orderMode.get() != 5 && orderMode.get() != 4) {
                    if (orderMode.get() == 2) {
                        orderPrice = AppUtils.parseDouble(NumberFormatUtils.stripFormat(orderPriceText.get()));
                    } else if (orderMode.get() == 3) {
                        orderPrice = AppUtils.parseDouble(triggerPriceText.get());
                    } else {
                        priced = false;
                    }
                } else {
                    orderPrice = AppUtils.parseDouble(lastPriceRaw);
                }

                if (priced) {
                    double longNotional = avail1 * orderPrice * multiplier;
                    double shortNotional = avail2 * orderPrice * multiplier;
                    buyCost = longNotional / buyLeverage + longNotional * feeRate;
                    sellCost = shortNotional / sellLeverage + shortNotional * feeRate;
                } else {
                    buyCost = 0.0;
                    sellCost = 0.0;
                }
            }

            // A NaN cost, such as zero volume at zero leverage giving 0/0, or a missing cost unit
            // clears the text.
            if (Double.isNaN(buyCost) || costUnit.get() == null) {
                costBuyText.set("");
            } else {
                costBuyText.set(NumberFormatUtils.formatScale(buyCost, costPrecision, RoundingMode.HALF_UP) + " " + (String) costUnit.get());
            }

            if (Double.isNaN(sellCost) || costUnit.get() == null) {
                costSellText.set("");
            } else {
                costSellText.set(NumberFormatUtils.formatScale(sellCost, costPrecision, RoundingMode.HALF_UP) + " " + (String) costUnit.get());
            }
        } else {
            costBuyText.set("");
            costSellText.set("");
        }
    }

    /**
     * 请求优惠券信息
     */
    @SuppressLint("CheckResult")
    public void requestCouponInfo() {
        // Requests coupon info for logged-in users; results and errors go to onCouponInfo and
        // onCouponError.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> values = new HashMap<>();
            values.put("url", "getUserCouponInfo");
            AppUtils.logEvent("error_network", values);
        }

        ApiClient.getInstance().create(TradeApi.class)
                .getUserCouponInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> onCouponInfo(response), throwable -> onCouponError(throwable));
    }

    /**
     * Empty error consumer for requests whose failures should have no effect.
     */
    private static void ignoreError(Throwable t) throws Exception {
    }

    private void publishPositions() {
        positionSubject.onNext(new EventMessage(positionList));
    }

    /**
     * Clamps the margin rate at zero, so -3.5 becomes 0.
     */
    private double getSafeAmount() {
        return Math.max(this.marginRate, 0.0);
    }

    private static void ignoreErrorQuietly(Throwable t) throws Exception {
    }

    /**
     * Signature matches a doOnSubscribe consumer, so it can show the loading dialog when a request
     * starts.
     */
    private void showLoading(Disposable disposable) throws Exception {
        showDialog();
    }

    /**
     * Uses the clamped margin rate when useAvailableMargin is set, otherwise the position's
     * account value passed through toBalanceRate.
     */
    private double getAvailableBalance() {
        return useAvailableMargin.get() ? getSafeAmount() : toBalanceRate(AppUtils.parseDouble(position.getAccountgl()));
    }

    /**
     * Marks the first load as done as soon as a request is subscribed.
     */
    private void setFirstLoaded(Disposable disposable) throws Exception {
        firstLoaded.set(true);
    }

    /**
     * Error consumer that only closes the loading dialog.
     */
    private void onRequestError(Throwable t) throws Exception {
        dismissDialog();
    }
}
