package com.callalio.bz_futures.contract.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.ui.dialog.ConfirmDialog2;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.OpenAmountData;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_futures.copy.data.model.AccountTypeData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import com.callalio.app.app.AppConfig;
import com.callalio.app.persistence.SpHelper;
import com.google.gson.reflect.TypeToken;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import cache.CacheManager;
import trade.TradeStateManager;
import contract.calc.ContractCalc;
import network.ApiErrorUtils;
import resource.ResourceUtils;
import event.Event;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public String contractName;
    private io.reactivex.disposables.Disposable subscription;
    public String marketIdText;
    private Context appContext;
    public String marginLabelC;
    public DrvPositionBean position;
    public OrderPanel tradeHelper;
    public Drawable iconDrawable;
    public String noticeMessage;
    public String defaultText;
    public int selectedIndex;
    public String errorMessage;
    public SpHelper persistenceBean;
    public String recentQuery;
    public MarketBean currentMarket;
    private ScheduledExecutorService refreshExecutor;
    public MarketBean nextDeliveryMarket;
    public MarketBean firstDeliveryMarket;
    public String closeLabel;
    public OrderStore orderStore;
    public ChartViewModel calculator;
    public MarketBean defaultMarket;
    private OpenAmountData openAmountData;
    public double balanceValue;
    private ConfirmDialog2 loadingDialog;
    public List<MarketBean> buyList;
    public List<MarketBean> linearMarkets;
    public List<MarketBean> marketList;
    public List<MarketBean> marketList2;
    public List<MarketBean> depthList;
    public ObservableBoolean expandedFlag;
    public ObservableField<String> sellPriceField;
    public ObservableField<String> buyCostField;
    public ObservableField<String> quantityInput;
    public ObservableField<String> stopLossPercentText;
    public ObservableBoolean isReady;
    public BindingCommand triggerCommand;
    public BindingCommand cancelCommand;
    public BindingCommand orderCommand;
    public ObservableBoolean hasPosition;
    public BindingCommand submitCommand;
    public ObservableBoolean isOpenShort;
    public ObservableBoolean isCrossMargin2;
    public ObservableBoolean simulationEnabled;
    public ObservableInt leverageIndex;
    public BindingCommand eventCommand;
    public BindingCommand confirmCommand;
    public BindingCommand stopSubscription;
    public ObservableBoolean marketOpen;
    public ObservableField<String> lastPriceText2;
    public ObservableField<String> countInput;
    public ObservableBoolean showOrderSheet;
    public int leverageValue;
    private io.reactivex.subjects.PublishSubject<Event> eventSubject;
    private io.reactivex.disposables.Disposable eventSubscription;
    public int pricePrecision;
    public int amountPrecision;
    public int valuePrecision;
    public ObservableBoolean isDirty;
    public ObservableInt orderTypeIndex;
    public ObservableField<String> orderTypeLabel;
    public ObservableBoolean isAutoLeverage;
    private double priceStep;
    private double valueStep;
    private double amountStep;
    public String feeRate;
    public ObservableBoolean precisionChanged;
    public ObservableField<Double> volumeMultiple;
    public ObservableBoolean isLimitOrder;
    private double fallbackPrice;
    public double closePrice;
    public ObservableField<String> valueText;
    public ObservableBoolean isLoading;
    public ObservableBoolean isCountEnabled;
    public PositionModeDialog.InputMode inputMode;
    public ObservableBoolean isReduceOnly;
    public ObservableBoolean validationFailed;
    public MutableLiveData<TriggerType> triggerEvent;
    public ObservableBoolean isAutoClose;
    public ObservableBoolean isCrossMode;

    public enum TriggerType {
        NONE,
        TakeProfitTop,
        TakeProfitBelow,
        TakeProfitPercentage,
        StopLossTop,
        StopLossBelow,
        StopLossPercentage,
        Price
    }

    private void loadPlanOrders() {
        orderStore.planOrders.clear();
        // Rebuilds the list from scratch on each call. Only plan orders that belong to the current
        // position are kept.
        for (DrvOrderBean bean : DrvSubmitViewModel.planOrderMap.values()) {
            if (bean.isPlanForPos(position)) {
                orderStore.planOrders.add(bean);
            }
        }
        if (orderStore.planOrders.size() > 0) {
            // Sorts newest first: o2 is compared to o1, so later apply times come before earlier
            // ones.
            Collections.sort(orderStore.planOrders, new Comparator<DrvOrderBean>() {
                @Override
                public int compare(DrvOrderBean o1, DrvOrderBean o2) {
                    return o2.getApplyTime().compareTo(o1.getApplyTime());
                }
            });
        }
    }

    private void handleOpenAmount(boolean showToast, me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            dismissDialog();
            openAmountData = (OpenAmountData) response.getData();
            // Only the first entry of the user's open amounts is passed on, even when the bonus
            // data holds several.
            if (openAmountData.hasBonus()) {
                tradeHelper.updateOpenAmount(openAmountData.getUser_open_amounts().get(0));
            }
            updateBonusState();
            // On success, showToast also makes the order panel refresh. On failure the error is
            // shown only when showToast is true; otherwise the failure is silent and
            // openAmountData keeps its old value.
            if (showToast) {
                tradeHelper.refresh();
            }
        } else if (showToast) {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
    }

    private void initDecimals() {
        int priceDecimals;
        if (currentMarket.isSelf()) {
            SpHelper spHelper = SpHelper.getInstance();
            // Self markets with the sp_offer flag get extra price decimals taken from the offer
            // precision string. If that string has 2 decimals and the market has 4 price decimals,
            // pricePrecision becomes 6. Without the flag, feeRate is "1" and no decimals are
            // added.
            if (spHelper.getBoolean("sp_offer", false)) {
                feeRate = AppUtils.getOfferPrecision(currentMarket.getMarketId());
                priceDecimals = NumberUtils.getDecimalCount(feeRate);
            } else {
                feeRate = "1";
                priceDecimals = 0;
            }
        } else {
            // Non-self markets add no extra decimals and take closePrice from fallbackPrice.
            // feeRate is left as it was.
            closePrice = fallbackPrice;
            priceDecimals = 0;
        }
        // 价格小数位 = 市场价格精度 + 额外小数位；数量小数位来自市场配置
        pricePrecision = currentMarket.getPriceDecimals() + priceDecimals;
        amountPrecision = currentMarket.getAmountDecimals();
        // Value precision is fixed at 0, so valueStep is the step for zero decimals.
        valuePrecision = 0;
        priceStep = NumberUtils.getStep(pricePrecision);
        valueStep = NumberUtils.getStep(valuePrecision);
        amountStep = NumberUtils.getStep(amountPrecision);
        // precisionChanged is flipped rather than set to true, so observers fire on every call
        // even when the new precision equals the old one.
        isDirty.set(true);
        precisionChanged.set(!precisionChanged.get());
    }

    /**
     * 从缓存加载交割市场数据
     */
    private void loadDeliveryMarkets() {
        // Reads the cached delivery list for list 1. A missing cache entry or a null delivery list
        // leaves firstDeliveryMarket unchanged.
        InstrumentListData instrumentList = CacheManager.getInstance().get("sp_instrumentlist_1", new TypeToken<InstrumentListData>() {
        });
        if (instrumentList != null && instrumentList.getDelivery() != null) {
            for (InstrumentListData.ItemBean bean : instrumentList.getDelivery()) {
                MarketBean delivery = new MarketBean(bean, marginLabelC);
                // A market that is already set is never overwritten. When the field is empty, the
                // first delivery item wins and the loop stops.
                if (firstDeliveryMarket == null) {
                    firstDeliveryMarket = delivery;
                    break;
                }
            }
        }

        // Same rule for list 2: only the first delivery item fills nextDeliveryMarket, and only if
        // it is still null.
        InstrumentListData instrumentList2 = CacheManager.getInstance().get("sp_instrumentlist_2", new TypeToken<InstrumentListData>() {
        });
        if (instrumentList2 != null && instrumentList2.getDelivery() != null) {
            for (InstrumentListData.ItemBean bean : instrumentList2.getDelivery()) {
                MarketBean deliveryMarket = new MarketBean(bean, marginLabelC);
                if (nextDeliveryMarket == null) {
                    nextDeliveryMarket = deliveryMarket;
                    break;
                }
            }
        }
    }

    /**
     * Submit failure path. It hides the dialog and clears the loading flag before logging, so the
     * UI is released even if reporting fails. The report is tagged with the mutation name.
     */
    private void onSubmitError(Throwable throwable) throws Exception {
        dismissDialog();
        isLoading.set(false);
        AppUtils.printError(throwable);
        reportError(throwable, "sendPerpetualOrderMutation");
    }

    /**
     * Writes the order value into valueText, rounded to amountPrecision. The unit differs between
     * inverse and linear contracts.
     */
    private void updateValueText(boolean isInverse, String quantity, double contractSize, double price, String usdt2, String currency, boolean b) {
        if (isInverse) {
            // When b is false, the currency names USDT2, BTC2 and ETH2 are shown without the
            // trailing "2". Other names pass through unchanged.
            if (!b) {
                if (currency.equals("USDT2")) {
                    currency = "USDT";
                }
                if (currency.equals("BTC2")) {
                    currency = "BTC";
                }
                if (currency.equals("ETH2")) {
                    currency = "ETH";
                }
            }
            // Inverse value is quantity × contractSize / price. For example, 10 × 100 / 50000 =
            // 0.02 in the coin currency. A price of 0 gives an infinite result.
            valueText.set(DecimalUtils.format(NumberUtils.toDouble(quantity) * contractSize / price, amountPrecision) + " " + currency);
        } else {
            // Linear value is quantity × contractSize × price, labelled with usdt2. For example,
            // 10 × 0.001 × 50000 = 500.
            valueText.set(DecimalUtils.format(NumberUtils.toDouble(quantity) * contractSize * price, amountPrecision) + " " + usdt2);
        }
    }

    private void handleInstrumentList(String type, InstrumentListData instrumentListData) {
        // List type "2" is skipped entirely when the sp_hy_switch setting is off. The setting
        // defaults to on.
        if (!persistenceBean.getBoolean("sp_hy_switch", true) && type.equals("2")) {
            return;
        }

        List<MarketBean> marketList;
        List<MarketBean> marketList2;
        // Type "1" fills marketList/marketList2. Types "2" and "3" both write into
        // linearMarkets/buyList, so whichever arrives last replaces the other's contents.
        if (type.equals("1")) {
            marketList = this.marketList;
            marketList2 = this.marketList2;
        } else {
            marketList = linearMarkets;
            marketList2 = buyList;
        }

        // Instrument ids go to a global list chosen by type: "1" to simulationList, "3" to
        // videoList, anything else to actualList.
        if (type.equals("1")) {
            AppConfig.simulationList.clear();
        } else if (type.equals("3")) {
            AppConfig.videoList.clear();
        } else {
            AppConfig.actualList.clear();
        }

        // 处理正向合约
        marketList.clear();
        for (InstrumentListData.ItemBean bean : instrumentListData.getNormal()) {
            MarketBean marketBean1 = new MarketBean(bean, marginLabelC);
            marketList.add(marketBean1);
            if (type.equals("1")) {
                AppConfig.simulationList.add(bean.getInstrument_id());
            } else {
                if (type.equals("3")){
                    AppConfig.videoList.add(bean.getInstrument_id());
                }else {
                    AppConfig.actualList.add(bean.getInstrument_id());
                }
                // For non-simulation types, a market whose id matches the current one replaces
                // currentMarket with the fresh bean. It then refreshes trading state, volume
                // multiple and ticker, and resubscribes. The trade state is reset only in this
                // normal-contract loop.
                if (simulationEnabled.get() && marketBean1.getMarketId().equals(currentMarket.getMarketId())) {
                    currentMarket = marketBean1;
                    updateTradingState();
                    volumeMultiple.set(currentMarket.getVolumemultiple());
                    updateTicker(marketBean1);
                    if (!TradeStateManager.getInstance().getMarketId().equals(currentMarket.getMarketId())) {
                        TradeStateManager.getInstance().setMarketId(currentMarket.getMarketId());
                    }
                    TradeStateManager.getInstance().reset();
                    TradeStateManager.getInstance().subscribe(currentMarket.getMarketId());
                }
            }
            // The price digits, volume multiple and drv info maps are global. Later types
            // overwrite entries with the same instrument id.
            AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
            AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
            AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
        }

        if (type.equals("1")) {
            // Type "1" makes its first normal market the default. An empty normal list throws
            // here. The market is switched to the default only when simulationEnabled is false.
            defaultMarket = marketList.get(0);
            if (!simulationEnabled.get()) {
                changeMarket(defaultMarket);
            }
        }
        // 处理反向合约
        marketList2.clear();
        for (InstrumentListData.ItemBean bean : instrumentListData.getInverse()) {
            MarketBean marketBean1 = new MarketBean(bean, marginLabelC);
            marketList2.add(marketBean1);

            if (type.equals("1")) {
                AppConfig.simulationList.add(bean.getInstrument_id());
            } else {
                if (type.equals("3")){
                    AppConfig.videoList.add(bean.getInstrument_id());
                }else {
                    AppConfig.actualList.add(bean.getInstrument_id());
                }
                if (simulationEnabled.get() && marketBean1.getMarketId().equals(currentMarket.getMarketId())) {
                    currentMarket = marketBean1;
                    updateTradingState();
                    volumeMultiple.set(currentMarket.getVolumemultiple());
                    updateTicker(marketBean1);
                    if (!TradeStateManager.getInstance().getMarketId().equals(currentMarket.getMarketId())) {
                        TradeStateManager.getInstance().setMarketId(currentMarket.getMarketId());
                    }
                    TradeStateManager.getInstance().subscribe(currentMarket.getMarketId());
                }
            }
            AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
            AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
            AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
        }

        if (type.equals("1")) {
            // depthList is cleared and filled only for type "1". Other types leave it untouched.
            depthList.clear();
        }
        if (instrumentListData.getDelivery()!=null){
            for (InstrumentListData.ItemBean bean : instrumentListData.getDelivery()) {
                MarketBean marketBean1 = new MarketBean(bean, marginLabelC);
                // 记录各列表的第一个交割市场
                if (type.equals("1")) {
                    if (this.firstDeliveryMarket == null) {
                        this.firstDeliveryMarket = marketBean1;
                    }
                } else if (type.equals("2")) {
                    if (this.nextDeliveryMarket == null) {
                        this.nextDeliveryMarket = marketBean1;
                    }
                }

                marketList2.add(marketBean1);

                if (type.equals("1")) {
                    AppConfig.simulationList.add(bean.getInstrument_id());
                    depthList.add(marketBean1);
                } else {
                    if (type.equals("3")){
                        AppConfig.videoList.add(bean.getInstrument_id());
                    }else {
                        AppConfig.actualList.add(bean.getInstrument_id());
                    }
                    if (simulationEnabled.get() && marketBean1.getMarketId().equals(currentMarket.getMarketId())) {
                        currentMarket = marketBean1;
                        updateTradingState();
                        volumeMultiple.set(currentMarket.getVolumemultiple());
                        updateTicker(marketBean1);
                        if (!TradeStateManager.getInstance().getMarketId().equals(currentMarket.getMarketId())) {
                            TradeStateManager.getInstance().setMarketId(currentMarket.getMarketId());
                        }
                        TradeStateManager.getInstance().subscribe(currentMarket.getMarketId());
                    }
                }
                AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
                AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
                AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
            }
        }


        // 缓存更新
        CacheManager.getInstance().put("cache_volume_multiple", AppConfig.volumeMultipleMap);
        CacheManager.getInstance().put("cache_price_digits", AppConfig.priceDigitsMap);
        CacheManager.getInstance().put("cache_drv_info", AppConfig.drvInfoMap);
        if (type.equals("1")) {
            CacheManager.getInstance().put("cache_simulation_list", AppConfig.simulationList);
        }else if (type.equals("2")){
            CacheManager.getInstance().put("cache_actual_list", AppConfig.actualList);
        }else {
            CacheManager.getInstance().put("cache_video_list", AppConfig.videoList);
        }

        // 刷新 UI
        expandedFlag.set(!expandedFlag.get());
    }

    /**
     * Reload of the actual (type "2") lists from a network response. It fills
     * linearMarkets/buyList and actualList only.
     */
    private void handleInstrumentResponse(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        if (response.isSuccess()) {

            // With the switch off, a successful response returns before the market change below. A
            // failed response still reaches it.
            if (!persistenceBean.getBoolean("sp_hy_switch", true)) {
                return;
            }

            List<MarketBean> marketList = this.linearMarkets;
            List<MarketBean> marketList2 = this.buyList;
            AppConfig.actualList.clear();
            marketList.clear();
            for (InstrumentListData.ItemBean bean : ((InstrumentListData) response.getData()).getNormal()) {
                MarketBean marketBean1 = new MarketBean(bean, marginLabelC);
                marketList.add(marketBean1);
                AppConfig.actualList.add(bean.getInstrument_id());
                if (simulationEnabled.get() && marketBean1.getMarketId().equals(currentMarket.getMarketId())) {
                    currentMarket = marketBean1;
                    updateTradingState();
                    volumeMultiple.set(currentMarket.getVolumemultiple());
                    updateTicker(marketBean1);
                    if (!TradeStateManager.getInstance().getMarketId().equals(currentMarket.getMarketId())) {
                        TradeStateManager.getInstance().setMarketId(currentMarket.getMarketId());
                    }
                    // As in the list handler, trade state is reset only when a normal contract
                    // matches; inverse and delivery matches only resubscribe.
                    TradeStateManager.getInstance().reset();
                    TradeStateManager.getInstance().subscribe(currentMarket.getMarketId());
                }
                AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
                AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
                AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
            }

            // 处理反向合约
            marketList2.clear();
            for (InstrumentListData.ItemBean bean : ((InstrumentListData) response.getData()).getInverse()) {
                MarketBean marketBean1 = new MarketBean(bean, marginLabelC);
                marketList2.add(marketBean1);
                AppConfig.actualList.add(bean.getInstrument_id());
                if (simulationEnabled.get() && marketBean1.getMarketId().equals(currentMarket.getMarketId())) {
                    currentMarket = marketBean1;
                    updateTradingState();
                    volumeMultiple.set(currentMarket.getVolumemultiple());
                    updateTicker(marketBean1);
                    if (!TradeStateManager.getInstance().getMarketId().equals(currentMarket.getMarketId())) {
                        TradeStateManager.getInstance().setMarketId(currentMarket.getMarketId());
                    }
                    TradeStateManager.getInstance().subscribe(currentMarket.getMarketId());
                }
                AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
                AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
                AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
            }

            if (response.getData() != null && ((InstrumentListData) response.getData()).getDelivery() != null) {
                for (InstrumentListData.ItemBean bean : ((InstrumentListData) response.getData()).getDelivery()) {
                    MarketBean marketBean1 = new MarketBean(bean, marginLabelC);

                    // The first delivery market is stored only if none was set before, so an
                    // earlier value survives reloads.
                    if (this.nextDeliveryMarket == null) {
                        this.nextDeliveryMarket = marketBean1;
                    }
                    marketList2.add(marketBean1);
                    AppConfig.actualList.add(bean.getInstrument_id());

                    if (simulationEnabled.get() && marketBean1.getMarketId().equals(currentMarket.getMarketId())) {
                        currentMarket = marketBean1;
                        updateTradingState();
                        volumeMultiple.set(currentMarket.getVolumemultiple());
                        updateTicker(marketBean1);
                        if (!TradeStateManager.getInstance().getMarketId().equals(currentMarket.getMarketId())) {
                            TradeStateManager.getInstance().setMarketId(currentMarket.getMarketId());
                        }
                        TradeStateManager.getInstance().subscribe(currentMarket.getMarketId());
                    }
                    AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
                    AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
                    AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
                }
            }

            // 缓存更新
            CacheManager.getInstance().put("cache_volume_multiple", AppConfig.volumeMultipleMap);
            CacheManager.getInstance().put("cache_price_digits", AppConfig.priceDigitsMap);
            CacheManager.getInstance().put("cache_drv_info", AppConfig.drvInfoMap);
            CacheManager.getInstance().put("cache_actual_list", AppConfig.actualList);

            // 刷新 UI
            expandedFlag.set(!expandedFlag.get());
        }

        // Runs whether or not the request succeeded. It switches to nextDeliveryMarket whenever
        // one is known, including a value from an earlier load.
        if (this.nextDeliveryMarket != null) {
            changeMarket(this.nextDeliveryMarket);
        }

    }

    private void onErrorCode(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {

        // Only error code 350020 opens the dialog. Other codes are ignored here.
        if (response.getErrcode().equals("350020")){
            loadingDialog.show();
        }

    }

    private void checkProfitTrigger() {
        // In count mode, an enabled but empty count input re-applies the input mode before the
        // order sheet is updated. A null input skips that step.
        if (inputMode == PositionModeDialog.InputMode.ByCount) {
            if (isCountEnabled.get() && countInput.get()!=null) {
                if (countInput.get().isEmpty()){
                    applyInputMode(inputMode);
                }
            }
        }
        updateOrderSheet();
    }

    // isPercent 为 true 时由百分比计算价格，否则由价格计算百分比
    private void updateProfitValue(boolean isTakeProfit, boolean isPercent, int priceDecimals, int amountDecimals, double entryPrice, double percent, double quantity) {
        if (validateEntryPrice()) {
            // The percent is passed as a fraction, so 5 becomes 0.05. A null result is shown as an
            // empty field.
            Double result = ContractCalc.calculate(getLeverage(), isContractInverse(), isPercent, priceDecimals, amountDecimals, entryPrice, percent / 100.0, isReduceOnly.get(), isTakeProfit, false, quantity, false, 1.0);
            if (isPercent) {
                String displayValue = (result == null) ? "" : NumberUtils.format(result);
                // From a percent, the take-profit price goes to sellPriceField and the stop-loss
                // price to quantityInput. From a price, the percents go to buyCostField and
                // stopLossPercentText.
                if (isTakeProfit) {
                    sellPriceField.set(displayValue);
                } else {
                    quantityInput.set(displayValue);
                }
            } else {
                String displayValue = (result == null) ? "" : result + "%";
                if (isTakeProfit) {
                    buyCostField.set(displayValue);
                } else {
                    stopLossPercentText.set(displayValue);
                }
            }
        } else {
            // When the entry price is missing, the field being derived is cleared and a trigger
            // event names which input to flag. postValue delivers it on the main thread.
            errorMessage = ResourceUtils.getString(R.string.Future_0404_D4);
            if (isTakeProfit) {
                if (isPercent) {
                    buyCostField.set("");
                    triggerEvent.postValue(TriggerType.TakeProfitPercentage);
                } else {
                    sellPriceField.set("");
                    triggerEvent.postValue(TriggerType.TakeProfitTop);
                }
            } else {
                if (isPercent) {
                    stopLossPercentText.set("");
                    triggerEvent.postValue(TriggerType.StopLossPercentage);
                } else {
                    quantityInput.set("");
                    triggerEvent.postValue(TriggerType.StopLossTop);
                }
            }
        }
    }

    private boolean validateEntryPrice() {
        boolean isValid = true;
        // Only order types 0 and 2 need a non-empty lastPriceText2; every other type always
        // passes. On failure, validationFailed is flipped so observers fire on each failure.
        if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {
            String currentPrice = lastPriceText2.get();
            if (currentPrice == null || currentPrice.length() <= 0) {
                isValid = false;
            }
        }
        if (!isValid) {
            validationFailed.set(!validationFailed.get());
        }
        return isValid;
    }


    // === 错误处理 Helper ===
    private void reportError(Throwable e, String message2) {
        // All exceptions are swallowed so that error reporting never throws into the caller's
        // error path.
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("url", message2);
            args.put("stackTrace", AppUtils.getStackTrace(e));
            AppUtils.trackEvent("error_throwable", args);
        } catch (Exception ignored) {
        }
    }

    private void handleAccountType(me.goldze.mvvmhabit.http.BaseResponse s) throws Exception {
        if (s.isSuccess()) {
            // Account type 2 means cross mode. A failed response leaves isCrossMode unchanged.
            boolean crossMode = 2 == ((AccountTypeData) s.getData()).getType();
            isCrossMode.set(crossMode);
        }
    }

    private void setTradingEnabled(boolean yes) {
        isCrossMargin2.set(yes);
        // When disabled, order types 2 to 5 fall back to type 0. The price, auto-close and label
        // are reset, and isLimitOrder is flipped to notify the view. Leverage and the order panel
        // refresh in every case.
        if (!isCrossMargin2.get() && (orderTypeIndex.get() == 2 || orderTypeIndex.get() == 4 || orderTypeIndex.get() == 5 || orderTypeIndex.get() == 3)) {
            orderTypeIndex.set(0);
            refreshBindings();
            lastPriceText2.set("");
            isAutoClose.set(false);
            isLimitOrder.set(!isLimitOrder.get());
            orderTypeLabel.set(defaultText);
        }
        refreshLeverage();
        refreshOrderPanel();
    }
}
