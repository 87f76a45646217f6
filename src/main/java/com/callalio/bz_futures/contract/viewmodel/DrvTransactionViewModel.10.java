package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.MyPositionData;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_futures.contract.view.dialog.SecondNoticeDialog;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import network.ApiClient;
import network.ApiErrorUtils;
import api.FavoriteApi;
import userapi.UserApi;
import cache.CacheManager;
import tradestate.TradeStateManager;
import contract.calc.ContractCalc;
import resource.ResourceUtils;
import chart.CandleItem;
import event.Event;
import events.MarketEvent;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public String contractName;
    public String contractName2;
    public String currencyName;
    public String leverageLimitText;
    private Disposable refreshDisposable;
    public String assetLabelB;
    public String clearCacheLabel;
    public String limitLabelD;
    public String instrumentName;
    public String unitLabel;
    private Context appContext;
    public String noticeLabel;
    public SecondNoticeDialog orderDialog;
    public String feeLabel;
    public String priceLabel;
    public String amountLabel;
    public DrvPositionBean position;
    public String longDirectionName;
    public Drawable collectionDrawable;
    public String volumeLabel;
    public String leverageLabel;
    public String marginLabel;
    public String marginLabelE;
    public String positionLabel;
    public String profitLabel;
    public Drawable checkedDrawable;
    public String crossLabel;
    public String isolatedLabel;
    public int decimalPlaces;
    public String lossLabel;
    public TipDialog dialogA;
    public String marketPriceLabel;
    public MarketBean currentMarket;
    public MarketBean selectedMarket;
    private ScheduledExecutorService refreshExecutor;
    public String contractName3;
    public String closeLabel;
    public String marketIdText;
    public ChartViewModel calculator;
    public double frozenAmount;
    public ObservableField<String> availableText;
    public ObservableField<String> markText;
    public ObservableField<String> maxText;
    public List<MarketBean> marketList;
    public ObservableBoolean expandedFlag;
    public ObservableBoolean dialogVisible;
    public ObservableField<String> minText;
    public ObservableField<String> sellPriceField;
    public ObservableField<String> amountField;
    public ObservableField<String> buyCostField;
    public ObservableField<String> stopLossPercentText;
    public ObservableField<String> quantityInput;
    public ObservableField<String> priceTipText;
    public ObservableField<String> limitLabelC;
    public List<MarketBean.TradeListBean> tradeList;
    public ObservableBoolean buyVisible;
    public ObservableField<MarketEntity> marketEntity;
    public BindingCommand assetTimer;
    public BindingCommand marketTimer;
    public ObservableBoolean isLimitOrder2;
    public BindingCommand orderTimer;
    public ObservableBoolean isCrossMargin3;
    public BindingCommand positionTimer;
    public ObservableBoolean isCrossMargin2;
    public ObservableBoolean activeState;
    public ObservableInt leverageIndex;
    public ObservableBoolean isReduceOnly3;
    public ObservableBoolean marketOpen;
    public ObservableField<String> amountText2;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> closeOrders;
    public ArrayList<OrderEntity> pendingOrders;
    public ArrayList<OrderEntity> tempOrders;
    public ObservableField<String> lastPriceText2;
    public ObservableField<String> lastPriceDisplay;
    public String fixedSize;
    private io.reactivex.subjects.PublishSubject<Event> eventSubject;
    public ObservableBoolean isPriceUp;
    public ObservableField<String> currentPriceText;
    public int priceDecimals;
    public String longEveningUp;
    public String shortEveningUp;
    public ObservableInt orderTypeIndex;
    public ObservableField<String> orderTypeLabel;
    public ObservableBoolean accountFlag;
    public ObservableField<String> waveLabel;
    public ObservableBoolean buyEnabled;
    public ObservableBoolean confirmChecked;
    public ObservableBoolean depthRefreshing;
    private double balanceValue;
    private boolean isFirstLoad;
    public String feeRate;
    public PositionModeDialog.PositionMode mode;
    public String volumeTypeIndex;
    public ObservableField<Double> volumeMultiple;
    public int maxRows;
    private long lastDepthSecond;
    public ObservableField<String> rateText;
    public ObservableBoolean isInverse;
    public ObservableBoolean isLimitOrder;
    public ObservableBoolean isLocked;
    public List<DrvPositionBean> positionList;
    public ArrayMap<String, DrvPositionBean> positionMap;
    public ObservableInt klineIndex;
    public long klinePeriodMillis;
    public int decimalIndex;
    public ObservableField<String> unitTextOne;
    public ObservableField<String> unitTextTwo;
    public ObservableField<String> unitTextThree;
    public ObservableField<String> unitTextFour;
    public long lastRefreshTime2;
    public ObservableInt marginTypeIndex;
    public ObservableField<String> waveShortText;
    public ObservableInt ratioIndex;
    public ObservableField<String> orderVolumeText;
    public ObservableField<String> priceInputText;
    public ObservableField<String> marketPriceText;
    private float[] ratioArray;
    public ObservableField<String> costText2;
    public ObservableField<String> profitRateText;
    public ObservableField<String> balanceText;
    public ObservableBoolean isCrossMargin;
    public ObservableBoolean isCrossMarginFlag;
    public ObservableField<String> marginAmountText;
    public ObservableBoolean isFormReset;
    public PositionModeDialog.PositionMode contractType;
    public ObservableField<String> takeProfitLabel2;
    public ObservableField<String> takeProfitValue;
    public ObservableField<String> stopLossLabel2;
    public ObservableField<String> stopLossValue;
    public ObservableBoolean hasTakeProfit;
    public ObservableBoolean hasStopLoss;
    public ObservableBoolean isAutoClose;
    public ObservableBoolean isFuturesMode;

    public void loadPositions() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // The refresh time is stamped before the "self" check, so it updates even when no request
        // is sent.
        lastRefreshTime2 = System.currentTimeMillis();
        if (!currentMarket.isSelf()) {
            return;
        }
        ApiClient.getInstance().create(FavoriteApi.class).getPositionList()
                .compose(RxUtils.bindToLifecycle(getLifecycleOwner())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MyPositionData>>() {
                    @Override
                    public void accept(BaseResponse<MyPositionData> response) {
                        if (response.isSuccess()) {
                            // Both collections are rebuilt from scratch on each successful
                            // response, so positions closed on the server disappear here.
                            positionList.clear();
                            positionMap.clear();
                            ArrayList<String> instruments;
                            // Only instruments of the current account kind are kept. A non-active
                            // state uses the real list. Otherwise the video or demo list is used,
                            // depending on the "sp_video" flag.
                            if (!activeState.get()) {
                                instruments = AppUtils.getRealInstrumentIds();
                            } else {
                                instruments = SpHelper.getInstance().getBoolean("sp_video", false) ? AppUtils.getVideoInstrumentIds() : AppUtils.getDemoInstrumentIds();
                            }
                            for (MyPositionData.PositionListBean bean : response.getData().getPosition_list()) {
                                // Direction "2" is labelled with longDirectionName. Every other
                                // direction uses marginLabelE.
                                DrvPositionBean positionBean = new DrvPositionBean(bean, bean.getPosi_direction().equals("2") ? longDirectionName : marginLabelE, AppConfig.instrumentMap.get(bean.getInstrument_id()));
                                // The asset precision is applied only when the instrument has an
                                // entry in assetInfoMap. Otherwise the bean keeps its own default.
                                if (AppConfig.assetInfoMap.containsKey(bean.getInstrument_id())) {
                                    positionBean.setAssetDecimals(AppConfig.assetInfoMap.get(bean.getInstrument_id()).getAsset_precision());
                                }
                                if (instruments.contains(bean.getInstrument_id())) {
                                    positionMap.put(bean.getKey(), positionBean);
                                    positionList.add(positionBean);
                                }
                            }

                            // Both values reset to "0" first, so a market with no open position on
                            // a side shows zero rather than a stale amount.
                            shortEveningUp = "0";
                            longEveningUp = "0";
                            for (DrvPositionBean bean : positionList) {
                                if (bean.getInstrumentId().equals(currentMarket.getMarketId())) {
                                    // Direction "2" fills shortEveningUp. Any other direction
                                    // fills longEveningUp.
                                    if (bean.getPosiDirection().equals("2")) {
                                        shortEveningUp = bean.getEveningUp();
                                    } else {
                                        longEveningUp = bean.getEveningUp();
                                    }
                                }
                            }
                            // Counts, leverage and the bus event run only after positionList is
                            // final, so listeners receive the filtered list.
                            updatePositionCounts();
                            refreshLeverage();
                            RxBus.getDefault().post(new Event(positionList));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(className, throwable.toString());
                        AppUtils.handleError(throwable);
                    }
                });
    }


    /**
     * Nothing happens while no ratio is selected (index -1). Otherwise the index must be within
     * ratioArray.
     */
    public void updateOrderVolume() {
        if (ratioIndex.get() != -1) {
            float ratio = ratioArray[ratioIndex.get()];
            // The volume is the closable amount times the ratio, capped at the position's maximum
            // order amount. For example, 200 × 0.5 = 100, and a cap of 80 gives 80.
            double value = Math.min(NumberUtils.parseNumber(position.getEveningUp()) * ratio, position.getMax_order_amount());
            orderVolumeText.set(DecimalUtils.formatAmount(ContractCalc.calcOrderAmount(position, mode, value + "", volumeTypeIndex)));

        }
    }

    /**
     * The available balance is the position balance minus the larger of the used margin and the
     * maintenance margin plus force-close fee, plus any unrealized loss. It is floored at zero.
     */
    public double calcAvailableBalance(double unrealizedPnl) {
        // Only a loss lowers the result. A profit is clamped to 0, so it never adds to the
        // available amount.
        double p2 = Math.min(unrealizedPnl, 0);
        // The larger reserve wins. For example, with used margin 30 and maintenance 20 plus fee 5,
        // p1 is 30.
        double p1 = Math.max(NumberUtils.parseDoubleSafe(position.getUseMargin()), NumberUtils.parseDoubleSafe(position.getMaintain_margin()) + NumberUtils.parseDoubleSafe(position.getForce_close_fee()));
        double p3 = NumberUtils.parseDouble(position.getPosi_balance());
        // With balance 100, p1 30 and PnL -10, this gives 60. If the reserves and loss exceed the
        // balance, the result is 0, never negative.
        return Math.max(p3 - p1 + p2, 0);

    }


    /**
     * Requests the preference config and chains the user request after it.
     */
    @SuppressLint("CheckResult")
    public void refreshAccountData() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // An offline state is only reported as an analytics event. The request is still sent and
        // its failure goes to the error handler.
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("url", "getPreferenceConfig");
            AppUtils.trackEvent("error_network", eventParams);
        }
        Observable<BaseResponse> preferenceObservable = ApiClient.getInstance().create(FavoriteApi.class).getPreferenceConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleOwner()))
                .compose(RxUtils.schedulersTransformer());

        Observable<BaseResponse> userObservable = ApiClient.getInstance().create(UserApi.class).getUserInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleOwner()))
                .compose(RxUtils.schedulersTransformer());

        // The user-info request is chained after the preference config through fetchPreferences,
        // so it only runs once the first request emits.
        preferenceObservable.doOnSubscribe((Consumer<Disposable>) disposable -> showProgress(disposable)).<BaseResponse>flatMap(response -> fetchPreferences(userObservable, response)).subscribe(response ->
                handleAlertSettings(response), error -> handleRequestError(error));
    }

    public void changeMarket(MarketBean newMarket) {
        // Non-wave markets are cached only when their id is in AppConfig.marketIdList. Wave
        // markets lock the view and refresh the wave labels instead.
        if (!newMarket.isWave()) {
            if (AppConfig.marketIdList.contains(newMarket.getMarketId())) {
                selectedMarket = newMarket;
                CacheManager.getInstance().put("cache_market", newMarket);
            }
        } else {
            isLocked.set(true);
            refreshWaveLabels();
        }
        fetchMarketDepth("3", newMarket.getMarketId());


        // The previous market's subscriptions and caches are dropped before currentMarket is
        // replaced. This is why the check runs against the outgoing market.
        if (currentMarket.isSelf()) {
            TradeStateManager.getInstance().stopAllSubscriptions();
            TradeStateManager.getInstance().clearCaches();

        } else if (currentMarket.isSelf()) {

        }

        currentMarket = newMarket;
        updateTradingState();
        volumeMultiple.set(currentMarket.getVolumemultiple());
        updateSymbolDisplay(currentMarket.getInstrumentName());


        rateText.set(currentMarket.getRateString());
        isInverse.set(ContractCalc.isInverse(currentMarket.getMarketId(), currentMarket.getIsInverse()));
        updateBonusState();


        isPriceUp.set(currentMarket.isUpFlag());

        // For "self" markets the last price is pre-filled only for order types 0 and 2, formatted
        // with feeRate and priceDecimals. Other types keep the existing text.
        if (currentMarket.isSelf()) {
            if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {

                lastPriceText2.set(AppUtils.formatPrice(newMarket.getLastPrice(), feeRate, priceDecimals));
            }
        } else {
            lastPriceText2.set(newMarket.getLastPrice());

        }

        // The display value is derived from lastPriceText2, so it must follow the branch above.
        lastPriceDisplay.set(DecimalUtils.trimZeros(DecimalUtils.formatAmount(lastPriceText2.get())));
        fixedSize = newMarket.getLastPrice();
        // All order inputs are cleared so values typed for the previous market cannot be submitted
        // against the new one.
        amountText2.set("");
        costText2.set("");
        sellPriceField.set("");
        amountField.set("");
        quantityInput.set("");
        buyCostField.set("");
        stopLossPercentText.set("");
        priceTipText.set("");


        accountFlag.set(false);
        calculator.chartVisible.set(false);
        calculator.selectedLimit = null;
        // Toggling the flag, rather than setting it, forces bound observers to fire on every
        // market change.
        isFormReset.set(!isFormReset.get());


        availableText.set(ResourceUtils.getString(R.string.Web_0511_D4));

        markText.set(currentMarket.getMark());

        // Resetting the depth second lets the first depth update of the new market be accepted.
        lastDepthSecond = 0;
        buyOrders.clear();
        closeOrders.clear();
        pendingOrders.clear();

        // The depth lists are refilled with maxRows blank entries so the order book keeps a fixed
        // row count until real data arrives.
        for (int i = 0; i < maxRows; i++) {
            tempOrders.add(new OrderEntity());
        }
        buyOrders.addAll(tempOrders);
        closeOrders.addAll(tempOrders);
        pendingOrders.addAll(tempOrders);
        // Toggled only after all three lists hold placeholders, so the view redraws with complete
        // rows.
        depthRefreshing.set(!depthRefreshing.get());
        isFirstLoad = false;

        resetPositionTimer();
        setPositionMode(contractType);
        initDecimals();
        // The depth is loaded and subscriptions are opened only for "self" markets. The
        // subscriptions start after the market event is posted.
        if (currentMarket.isSelf()) {
            loadMarketDepth();
        }
        loadPositions();
        refreshChart();
        isReduceOnly3.set(!isReduceOnly3.get());
        expandedFlag.set(!expandedFlag.get());
        // Event code 5 carries the new market id, the active state and the "self" flag. The
        // futures flag is set separately because the constructor does not take it.
        MarketEvent event = new MarketEvent(5, newMarket.getMarketId(), activeState.get(), newMarket.isSelf());
        event.futuresFlag = isFuturesMode.get();
        RxBus.getDefault().post(event);
        if (currentMarket.isSelf()) {
            TradeStateManager.getInstance().subscribeMarket(currentMarket.getMarketId());
            TradeStateManager.getInstance().subscribeDepth(currentMarket.getMarketId());
            refreshMarketSubscriptions();
        } else if (currentMarket.isSelf()) {

        }

    }

    public void refreshWaveLabels() {
        // Locked mode shows contractName3 in both labels. Otherwise both show marketIdText.
        waveLabel.set(isLocked.get() ? contractName3 : marketIdText);
        waveShortText.set(isLocked.get() ? contractName3 : marketIdText);
    }


    /**
     * Returns the kline period label and stores the span of 300 candles, in seconds.
     */
    public String getKlinePeriodLabel() {
        switch (klineIndex.get()) {
            // Index 0 is labelled "1" and stores 18000, which is 300 × 60, the span of 300
            // one-minute candles.
            case 0:
                klinePeriodMillis = 18000L;
                return "1";

            case 1:
            case 2:
            case 3:
            case 5:
            case 10:
            case 15:
            case 30:
            case 60:
            case 120:
            case 180:
            case 240:
                // Minute periods: the span of 300 candles in seconds is minutes × 300 × 60, so
                // index 5 gives 90000 and 240 gives 4320000.
                klinePeriodMillis = klineIndex.get() * 300 * 60;
                return "" + klineIndex.get();
            // 300 daily candles span 300 × 86400 = 25920000 seconds.
            case 24:
                klinePeriodMillis = 25920000L;
                return "1D";
            // 300 five-day candles span 300 × 432000 = 129600000 seconds.
            case 7200:
                klinePeriodMillis = 129600000L;
                return "5D";
            // 300 weekly candles span 300 × 604800 = 181440000 seconds.
            case 7:
                klinePeriodMillis = 181440000L;
                return "1W";
            // Any other index keeps the previous klinePeriodMillis and returns the index itself as
            // the label.
            default:
                return "" + klineIndex.get();
        }
    }

    /**
     * The profit rate is the estimated profit at the chosen price and volume, divided by the
     * position's used margin, as a percentage with two decimals.
     */
    public void updateProfitRate() {

        double currentPrice;
        // Margin type 0 uses the market price text. Otherwise the cost text is used as the exit
        // price.
        if (marginTypeIndex.get() == 0) {
            currentPrice = NumberUtils.parseDouble(marketPriceText.get());
        } else {
            currentPrice = NumberUtils.parseDouble(costText2.get());
        }
        double orderVolume = NumberUtils.parseDouble(priceInputText.get());
        // A zero or unparsable price or volume short-circuits to "0%". This keeps the inverse
        // formula below from dividing by a zero price.
        if (currentPrice == 0 || orderVolume == 0) {
            profitRateText.set("0%");
            return;
        }
        double profit = 0;
        // Linear contracts: profit = multiplier × (price − cost) × volume. For example, with
        // multiplier 0.001, price 31000, cost 30000 and volume 10, profit is 10.
        if (!ContractCalc.isInverse(position.getInstrumentId(), position.getIsInverse())) {
            double multiple = 1.0;
            // The multiplier stays 1.0 unless the position is not "self" or feeRate is "1". In
            // that case it is looked up per instrument and written back onto the position.
            if (!position.isSelf || feeRate.equals("1")) {
                double contractMultiple = NumberUtils.parseDouble(AppUtils.getContractMultiplier(position.getInstrumentId()));
                position.setVolumemultiple("" + contractMultiple);
                // When no multiplier is known, BTC and ETH instruments fall back to 0.001 and
                // 0.01. Other instruments keep 1.0.
                if (contractMultiple == 0) {
                    if (position.getInstrumentId().contains("BTC")) {
                        multiple = 0.001;
                    } else if (position.getInstrumentId().contains("ETH")) {
                        multiple = 0.01;
                    }
                } else {
                    multiple = contractMultiple;
                }
            }
            profit = multiple * (currentPrice - NumberUtils.parseDouble(position.getCost())) * orderVolume;
            // Direction "3" flips the sign, so a price rise is a loss on that side.
            if (position.getPosiDirection().equals("3")) {
                profit =  -profit;
            }
        } else {
            // Inverse contracts: profit = (1/cost − 1/price) × volume. For example, with cost
            // 20000, price 25000 and volume 100000, profit is 1.
            profit = (1 / NumberUtils.parseDouble(position.getCost()) - 1 / currentPrice) * orderVolume;
            if (position.getPosiDirection().equals("3")) {
                profit =  -profit;
            }
        }
        // The result is relative to used margin. A profit of 10 on margin 50 shows "20.00%".
        String rateText = NumberUtils.formatDecimal(profit / NumberUtils.parseDouble(position.getUseMargin()) * 100,2) + "%";
        profitRateText.set(rateText);
    }

    public void changeMarginMode(boolean isCross) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }


        // Choosing the mode that is already active sends no request.
        if (isCrossMargin.get() == isCross) {
            return;
        }

        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("url", "changeMode");
            AppUtils.trackEvent("error_network", eventParams);
        }


        ApiClient.getInstance().create(FavoriteApi.class).changeMode(currentMarket.getMarketId(), isCross ? 1 : 2)
                .compose(RxUtils.bindToLifecycle(getLifecycleOwner()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        // The loading indicator is hidden on both success and error paths so it
                        // never stays visible.
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The local flag changes only after the server confirms. A failure
                            // leaves the previous mode in place.
                            isCrossMargin.set(isCross);
                            refreshChart();
                            ToastUtils.showInfo(getString(R.string.App_0817_B9));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleRequestError(throwable);
                        reportError(throwable, "changeMode");
                    }
                });


    }

    @SuppressLint("CheckResult")
    public void loadSlippage(boolean showLoadingIndicator) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("url", "contract/getSlippage");
            AppUtils.trackEvent("error_network", eventParams);
        }
        // This request uses the legacy client and has no lifecycle binding, unlike the other
        // requests here.
        ApiClient.getInstance().create(FavoriteApi.class).getSlippage(currentMarket.getMarketId()).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                // The loading indicator appears only when the caller asks for it. The same flag is
                // passed to the error handler.
                if (showLoadingIndicator) {
                    showDialog();
                }

            }
        }).subscribe(response -> handleSlippageResponse(response), error -> handleSlippageError(showLoadingIndicator, error));
    }

    public void updateUnitTexts(CandleItem unitPrice) {
        unitTextOne.set(unitPrice.getUnitOne(decimalIndex));
        unitTextTwo.set(unitPrice.getUnitTwo(decimalIndex));
        unitTextThree.set(unitPrice.getUnitThree(decimalIndex));
        unitTextFour.set(unitPrice.getUnitFour(decimalIndex));
    }

    public void changeOrderType(int index, String label) {

        // When the isCrossMargin2 flag is off, the order type changes locally with no login check
        // or request. The last price is cleared and the isLimitOrder flag is toggled to notify
        // observers.
        if (!isCrossMargin2.get()) {
            orderTypeIndex.set(index);
            refreshBindings();

            lastPriceText2.set("");

            isAutoClose.set(false);
            isLimitOrder.set(!isLimitOrder.get());
            this.orderTypeLabel.set(label);
            return;
        }

        // A server-side change requires login. Otherwise the login step starts and nothing is
        // sent.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
            return;
        }

        String type;
        // Indexes 0 to 3 map to the same string. Anything else is sent as "0".
        switch (index) {
            case 0:
                type = "0";
                break;
            case 1:
                type = "1";
                break;
            case 2:
                type = "2";
                break;
            case 3:
                type = "3";
                break;
            default:
                type = "0";
                break;
        }
        // The local state is updated in onOrderTypeResult, after the server responds.
        ApiClient.getInstance().create(FavoriteApi.class).updateOrderType(currentMarket.getMarketId(), type).compose(RxUtils.bindToLifecycle(getLifecycleOwner())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(disposable -> showDialog()).subscribe(response -> onOrderTypeResult(index, label, response), error -> onLoadError(error));
    }

    public void updateTriggerPrices() {

        // Nothing is updated when no limit has been selected, so the previous labels remain.
        ChartViewModel.TradeLimitInfo limitInfo = calculator.selectedLimit;


        String suffix = " " + markText.get();
        if (limitInfo != null) {
            // An empty take-profit price hides the take-profit row, but its label and field are
            // still assigned.
            hasTakeProfit.set(!TextUtils.isEmpty(limitInfo.takeProfitPrice));
            takeProfitLabel2.set(limitInfo.takeProfitPrice + suffix);
            sellPriceField.set(limitInfo.takeProfitPrice);

            // Mode 0 shows the fixed take-profit amount with the unit suffix. Any other mode shows
            // the market-price label.
            if (limitInfo.takeProfitMode == 0) {
                takeProfitValue.set(limitInfo.takeProfitAmount + suffix);
            } else {
                takeProfitValue.set(marketPriceLabel);
            }

            hasStopLoss.set(!TextUtils.isEmpty(limitInfo.stopLossPrice));
            stopLossLabel2.set(limitInfo.stopLossPrice + suffix);
            buyCostField.set(limitInfo.stopLossPrice);
            // Mode 0 shows the fixed stop-loss amount. Any other mode shows the market-price
            // label.
            if (limitInfo.stopLossMode == 0) {
                stopLossValue.set(limitInfo.stopLossAmount + suffix);
            } else {
                stopLossValue.set(marketPriceLabel);
            }
        }


    }

    public void changeUseMargin() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("url", "changeUseMargin");
            AppUtils.trackEvent("error_network", eventParams);
        }

        String instrumentId = position.getInstrumentId();
        String positionSide = position.getPosiDirection();
        // 1 requests cross margin and 2 requests isolated. The same value picks the dialog title
        // on success.
        int marginType = isCrossMarginFlag.get() ? 1 : 2;
        ApiClient.getInstance().create(FavoriteApi.class).updateUseMargin(instrumentId, positionSide, marginType, marginAmountText.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleOwner()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<MyPositionData>>() {
                    @Override
                    public void accept(BaseResponse<MyPositionData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            dialogA.setTitle(marginType == 1 ? crossLabel : isolatedLabel);
                            dialogA.show();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleRequestError(throwable);
                        reportError(throwable, "changeUseMargin");
                    }
                });


    }

}
