package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.KLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;

import event.RefreshEvent;
import event.RefreshEvent3;
import event.SwitchEvent;
import api.NoticeEvent;
import api.FavoriteApi;
import network.ApiClient;
import me.goldze.mvvmhabit.bus.RxBus;
import trade.TradeStateManager;
import contract.calc.ContractCalc;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public static int sharedFlag;
    public String statusText;
    public String labelDirection;
    public String labelEntryPrice;
    public String contractName;
    public String labelLeverage;
    public String approxValueLabel;
    public String labelFeeHint;
    public String labelMarginMode;
    public String labelSizeUnit;
    public String labelStopLoss;
    public ArrayList<NoticeListData> noticeList;
    public String labelTakeProfit;
    private Context appContext;
    public String labelPositionHint;
    public String marginLabelC;
    public String labelAvailable;
    public String labelFrozen;
    public String labelUnrealized;
    public String labelClose;
    public String labelIsolated;
    public String leverageHint;
    public String labelCross;
    public String leverageHint2;
    public String labelLiquidation;
    public String labelBuy;
    public String leverageHint3;
    public String labelSell;
    public String labelConfirm;
    public int decimalPlaces;
    public String rankLabel;
    public int amountPrecision;
    public int selectedIndex;
    public String canSellLabel;
    public int popupHeight;
    public MarketBean currentMarket;
    public MarketBean cachedMarketBean;
    public String marketIdText;
    public ObservableField<String> positionText;
    public ObservableBoolean expandedFlag2;
    public ObservableField<String> upperLimitText;
    public ObservableField<String> lowerLimitText;
    public String lastPrice;
    public String lastQty;
    public ObservableField<String> amountInput;
    public String defaultPrice;
    public ObservableField<String> indexPriceText;
    public ObservableInt marketTab;
    public String unitLabel;
    public long lastRefreshTime;
    public ObservableField<String> lastPriceText;
    public BindingCommand positionCommand;
    public BindingCommand assetTimer;
    public ObservableBoolean activeState;
    public ObservableInt leverageIndex;
    public BindingCommand klineCommand;
    public BindingCommand closeCommand;
    public ObservableBoolean isReduceOnly3;
    public ObservableField<String> lastPriceText2;
    public ObservableField<String> longAmount;
    public ObservableField<String> shortAmount;
    public ObservableField<String> amountDisplayA;
    public ObservableField<String> amountDisplayB;
    public ObservableField<String> lastPriceDisplay;
    public String lastPriceDisplay2;
    public ObservableBoolean isCanTrade;
    public ObservableBoolean buyVisible;
    public ObservableBoolean showOrderSheet;
    public int decimalsLimit;
    public ObservableBoolean menuVisible;
    public int priceDecimals;
    public ObservableField<String> longAvailableText;
    public ObservableField<String> shortAvailableText;
    public ObservableInt orderTypeIndex;
    public ObservableField<String> orderTypeLabel;
    public ObservableBoolean isTrading;
    public BindingCommand leverageCommand;
    public ObservableBoolean hasAsset;
    public ObservableBoolean isFirstTrade;
    private double balanceValue;
    public ObservableBoolean bonusEligible;
    private boolean isFirstLoad;
    public String quoteCurrency;
    private long lastSubscribeTime;
    public boolean spOfferFlag;
    public ObservableBoolean noticeVisible;
    public ObservableField<PositionModeDialog.PositionMode> amountTypeField;
    public PositionModeDialog.PositionMode amountTypeValue;
    private double longMaxCost;
    private double shortMaxCost;
    public ObservableBoolean menuShow;
    public ObservableBoolean isFuturesMode;

    public void reportTimeframe() {
        String timeframe = getTimeframeCode();
        TradeStateManager.getInstance().periodHandler.update(timeframe, currentMarket.getMarketId());
    }

    @SuppressLint("CheckResult")
    public void subscribeNotice(Context context, String thisMarketId) {
        showDialog();
        ApiClient.getInstance().create(NoticeEvent.class).fetch("all")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    onCoinLogosLoaded(thisMarketId, context, response);
                }, error -> onCoinLogosError(context, error));
    }

    public void subscribeMarket() {
        if (currentMarket != null) {
            KLog.d("test", "subscribeSelf");
            lastSubscribeTime = System.currentTimeMillis();
            TradeStateManager.getInstance().subscribe(currentMarket.getMarketId());
            TradeStateManager.getInstance().subscribeDetail(currentMarket.getMarketId());
            boolean offerFlag = SpHelper.getInstance().getBoolean("sp_offer", false);
            // The XOR is true only when the stored flag differs from the persisted "sp_offer"
            // preference, so the reformat below runs once per change of that setting, not on every
            // resubscribe.
            if (spOfferFlag ^ offerFlag){
                // The preference is read again rather than reusing offerFlag, so the field ends
                // equal to what is stored and the next call's XOR sees no change.
                spOfferFlag = SpHelper.getInstance().getBoolean("sp_offer", false);
                RxBus.getDefault().post(new SwitchEvent());
                // Decimals are set up before any price below is formatted, since every formatting
                // call reads priceDecimals.
                initDecimals();
                // Flipping the value fires a change notification on every call, so observers react
                // to the toggle itself rather than to a true or false value.
                isReduceOnly3.set(!isReduceOnly3.get());
                lastPriceText2.set(AppUtils.formatByCurrency(currentMarket.getLastPrice(), quoteCurrency, priceDecimals));
                lastPriceDisplay.set(DecimalUtils.formatDisplay(lastPriceText2.get()));
                lastPriceDisplay2 = currentMarket.getLastPrice();
                amountInput.set(DecimalUtils.formatPrice(currentMarket.getMarkPrice(), quoteCurrency, priceDecimals));
                // The default price is the formatted mark price with its display formatting
                // stripped, so it keeps the rounding to priceDecimals.
                defaultPrice = DecimalUtils.stripFormat(amountInput.get());
                indexPriceText.set(AppUtils.formatByCurrency(currentMarket.getIndexPrice(), quoteCurrency, priceDecimals));
                // The upper and lower limit prices are kept in lastPrice and lastQty despite those
                // names; the two display fields below are built from them.
                lastPrice = AppUtils.formatByCurrency(currentMarket.getUpperLimitPrice(), quoteCurrency, priceDecimals);
                lastQty = AppUtils.formatByCurrency(currentMarket.getLowerLimitPrice(), quoteCurrency, priceDecimals);
                upperLimitText.set(DecimalUtils.formatDisplay(lastPrice));
                lowerLimitText.set(DecimalUtils.formatDisplay(lastQty));
                refreshLeverage();
            }
        }
    }

    public void initLabels() {
        labelDirection = getString3(R.string.App_1022_D1);
        labelEntryPrice = getString3(R.string.App_1022_D2);
        labelLeverage = getString3(R.string.App_0919_D0);
        labelMarginMode = getString3(R.string.App_1022_D9);
        labelFeeHint = getString3(R.string.Web_0911_B55);
        labelSizeUnit = getString3(R.string.App_1022_D10);
        labelStopLoss = getString3(R.string.App_1022_D11);
        labelTakeProfit = getString3(R.string.App_1022_D12);
        labelPositionHint = getString3(R.string.OTCnew_0929_Z0);
        labelAvailable = getString3(R.string.App_1022_D13);
        labelFrozen = getString3(R.string.App_1022_D14);
        labelUnrealized = getString3(R.string.App_1022_D15);
        labelClose = appContext.getString(R.string.App_1022_D28);
        labelIsolated = getString3(R.string.App_1022_D16);
        labelCross = getString3(R.string.App_1022_D17);
        labelLiquidation = getString3(R.string.App_1022_D25);
        labelBuy = getString3(R.string.App_1022_D6);
        labelSell = getString3(R.string.App_1022_D7);
        labelConfirm = getString3(R.string.App_1022_D8);
        loadStrings();
    }

    public void refreshMarkets() {
        TradeStateManager.getInstance().unsubscribe();
        TradeStateManager.getInstance().unsubscribeDetail();
    }

    public double calcAvailable(HyAccountUpdateData.DataBean data, boolean allowNegative){
        if(data == null) return 0d;
        // Cross unrealized PnL is total unrealized PnL minus the isolated part. For example, total
        // -30 and isolated 10 gives -40.
        double unUnrealPnl = NumberUtils.toDouble(data.getUnrealized_pnl()) - NumberUtils.toDouble(data.getIsolate_unrealized_pnl());
        // 跨仓未实现盈亏只计亏损部分，盈利则为0
        double crossUnrealizedPnl = Math.min(unUnrealPnl, 0);
        // 可用余额加上占用中的负值和跨仓亏损
        double available = NumberUtils.toDouble(data.getAvail_balance()) + Math.min(data.getOccupy(), 0) + crossUnrealizedPnl;
        // 为true时负值取0
        if(allowNegative && available < 0){
            available = 0d;
        }
        return available;
    }
    public void loadKlineNotices() {
        // A null global list leaves noticeList and noticeVisible untouched. An empty one does the
        // same, because the list is only rebuilt when entries exist.
        if (AppConfig.noticeList == null) {
            return;
        }

        if (!AppConfig.noticeList.isEmpty()) {
            // Notice online and offline times are compared in seconds, so milliseconds are divided
            // by 1000. Both bounds are inclusive.
            long currentTime = System.currentTimeMillis() / 1000;

            noticeList = new ArrayList<>();
            for (NoticeListData notice : AppConfig.noticeList) {
                // 检查是否为K线公告并且字符串等于"1"
                if ("1".equals(notice.getIs_kline())) {
                    // 检查当前时间是否在上线时间和下线时间之间
                    if (currentTime >= notice.getOnline_time() && currentTime <= notice.getOffline_time()) {
                        // 添加到通知列表
                        noticeList.add(notice);
                    }
                }
            }

            // 如果通知列表为空，直接返回
            if (noticeList.isEmpty()) {
                return;
            }

            // 否则显示公告可见状态
            noticeVisible.set(true);
        }
    }

    public void onRefreshEvent(RefreshEvent3 event) {
        try {
            // Events for the other mode are dropped; the XOR is true exactly when the event's
            // futuresMode differs from this screen's mode.
            if (isFuturesMode.get() ^ event.futuresMode) return;
            if (event.type == 1) {
                RxBus.getDefault().post(new RefreshEvent(RefreshEvent.ACTION_REFRESH));
            } else {
                if (event.toggleExpand) {
                    expandedFlag2.set(!expandedFlag2.get());
                }
                // In action 3 the target is checked in order: special keywords first, then it is
                // treated as a market id. The keyword checks must stay ahead of the id comparison.
                if (event.action == 3) {
                    if (TextUtils.isEmpty(event.target)) {
                        return;
                    }
                    if ("Simulation".equals(event.target)) {
                        deactivateMarket();
                        return;
                    }
                    if ("getGold".equals(event.target)) {
                        deactivateMarket();
                        assetTimer.execute();
                        return;
                    }
                    if ("show_menu".equals(event.target)) {
                        menuShow.set(true);
                        return;
                    } else if ("dis_menu".equals(event.target)) {
                        menuShow.set(false);
                        return;
                    }
                    // An index of -1 means no index was sent; any other value updates
                    // decimalsLimit and, further below, toggles the menu.
                    if (event.index != -1) {
                        decimalsLimit = event.index;
                    }
                    // This dereferences currentMarket, so a market must already be set before a
                    // market-switch event arrives.
                    if (!event.target.equals(currentMarket.getMarketId())) {
                        MarketBean cachedMarket = null;
                        InstrumentListData.ItemBean item = AppConfig.instrumentMap.get(event.target);
                        if (item != null) {
                            cachedMarket = new MarketBean(item, marginLabelC);
                        }
                        // A market missing from instrumentMap gets a placeholder with empty
                        // strings and 2 price decimals, so the later formatting code has values to
                        // work with.
                        if (cachedMarket == null) {
                            cachedMarket = new MarketBean();
                            cachedMarket.setMarketId(event.target);
                            cachedMarket.setInstrumentName("");
                            cachedMarket.setRangRate("");
                            cachedMarket.setLastPrice("");
                            cachedMarket.setPriceDecimals(2);
                            cachedMarket.setValuationPrice("");
                        }
                        // When the target is not a simulation market and the screen is inactive,
                        // the market is stored in cachedMarketBean and activateMarket handles it.
                        // The tab and market are then left unchanged here.
                        if (!cachedMarket.isSimulation() && !activeState.get()) {
                            cachedMarketBean = cachedMarket;
                            activateMarket();
                            return;
                        }
                        // A wave market moves to the sharedFlag tab and any other market moves to
                        // tab 0. showOrderSheet is flipped only when the tab actually changes, so
                        // observers see the switch.
                        if (cachedMarket.isWave() && marketTab.get() != sharedFlag) {
                            marketTab.set(sharedFlag);
                            showOrderSheet.set(!showOrderSheet.get());
                        } else if (!cachedMarket.isWave() && marketTab.get() != 0) {
                            marketTab.set(0);
                            showOrderSheet.set(!showOrderSheet.get());
                        }
                        changeMarket(cachedMarket);
                    }
                    if (event.index != -1) {
                        menuVisible.set(!menuVisible.get());
                    }
                }
            }
        }catch (Exception e){
            KLog.d("test", e);
        }
    }

    public double getSelectedPrice() {
        // Index 0 reads the raw formatted last price, index 1 reads the display-formatted text,
        // and any other type gives 0.
        switch (orderTypeIndex.get()) {
            case 0:
                return NumberUtils.toDouble(lastPriceText2.get());
            case 1:
                return NumberUtils.toDouble(lastPriceDisplay.get());
            default:
                return 0.0;
        }
    }

    /**
     * 初始化下单方式，数量or张数
     */
    public void initAmountType() {
        PositionModeDialog.PositionMode positionMode = null;
        try {
            // Without a market the mode falls back to ByQty. A market with isInverse equal to "1"
            // is passed as inverse to the calculator.
            if(currentMarket == null){
                positionMode = PositionModeDialog.PositionMode.ByQty;
            }else {
                positionMode = ContractCalc.getPositionMode("1".equals(currentMarket.getIsInverse()));
            }
        } catch (Exception ignored) {
        }
        // This also covers an exception thrown while resolving the mode, so amountTypeField is
        // never set to null here.
        if (positionMode == null) {
            positionMode = PositionModeDialog.PositionMode.ByQty;
        }

        amountTypeField.set(positionMode);
        amountTypeValue = positionMode;
    }

    public void applyPercentAmount(int percent) {
        // Nothing is updated until initAmountType has set a mode.
        if (amountTypeValue != null) {
            double balance = NumberUtils.toDouble(longAvailableText.get()) ;
            double maxInBuy = NumberUtils.toDouble(shortAvailableText.get()) ;
            // Each side is a percentage of its available text, capped by that side's max cost. For
            // example, 50 percent of 200 is 100, which becomes 80 if longMaxCost is 80. The float
            // division can add tiny rounding errors before formatting.
            double resultComboA = balance * (percent / 100F);
            double resultComboB = maxInBuy * (percent / 100f);
            resultComboA = Math.min(resultComboA, longMaxCost);
            resultComboB = Math.min(resultComboB, shortMaxCost);
            String amountComboA;
            String amountComboB;
            switch (amountTypeValue) {
                // Quantity amounts are rounded to the decimals of the contract unit value, USDT
                // and cost amounts to priceDecimals, and any other mode to whole numbers.
                case ByQty:
                    amountComboA = NumberUtils.format(resultComboA, ContractCalc.getDecimals(ContractCalc.getUnitValue(currentMarket)));
                    amountComboB = NumberUtils.format(resultComboB, ContractCalc.getDecimals(ContractCalc.getUnitValue(currentMarket)));
                    break;
                case ByUsdt:
                case ByCost:
                    amountComboA = NumberUtils.format(resultComboA, priceDecimals);
                    amountComboB = NumberUtils.format(resultComboB, priceDecimals);
                    break;
                default:
                    amountComboA = NumberUtils.format(resultComboA, 0);
                     amountComboB = NumberUtils.format(resultComboB, 0);
            }
            positionText.set(ContractCalc.getUnitLabel(currentMarket, amountTypeValue));
            longAmount.set(amountComboA);
            shortAmount.set(amountComboB);
            amountDisplayA.set(DecimalUtils.formatDisplay(amountComboA));
            amountDisplayB.set(DecimalUtils.formatDisplay(amountComboB));
        }
    }

    @SuppressLint("CheckResult")
    public void subscribeOrders() {
        ApiClient.getInstance().create(FavoriteApi.class).fetch("2")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    handleInstrumentResponse(response);

                }, throwable -> {
                    ignoreError(throwable);
                });
    }

}
