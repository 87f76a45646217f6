/*
 * Holds the state of a derivatives trading screen as observable fields and binding commands: the
 * selected market, order-book depth, account balances, positions and plan orders. Ticker and depth
 * updates arrive through updateTicker and updateDepth, which write formatted prices and capped buy
 * and sell rows. Account snapshots flow through updateAccount into the balance, equity and margin
 * texts. initDecimals must run once currentMarket is set, because it derives the precisions and
 * step sizes that later formatting uses. refreshPanel then reads those values to fill the order
 * confirmation labels, and several methods toggle an ObservableBoolean only so that observers
 * re-read.
 */
package com.callalio.app.ui.vm.drv;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.ArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.contract.MemberInstrumentInfoData;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.follow.AccountTypeData;
import com.callalio.app.http.api.follow.InstrumentCopyListData;
import com.callalio.app.http.api.trade.HyAccountUpdateData;
import com.callalio.app.http.api.trade.HyDepthBean;
import com.callalio.app.persistence.database.entity.CacheEntity;
import com.callalio.app.ui.dialog.drv.CountDownDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.dialog.drv.PositionCloseDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import component.TradeComponent;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public PositionCloseDialog positionCloseDialog;
    public DrvPositionBean position;
    private HyDepthBean depthBean;
    public String selectedSymbol;
    public double marginRate;
    public String pageTitle;
    public int upColor;
    public int leverageIndex;
    public int downColor;
    public int normalColor;
    public int hintColor;
    public String instrumentType;
    public int textColor;
    public String symbolText;
    public String limitPriceText;
    public String updateAmountTextValue;
    public MarketBean currentMarket;
    public TradeComponent tradeComponent;
    public MarketBean secondDeliveryMarket;
    public MarketBean firstDeliveryMarket;
    public DrvPlanOrderHelper planOrderHelper;
    public MarketBean firstMarket;
    public DrvTradeHelper contractInfoHolder;
    public DrvOrderPanel orderPanel;
    public double balance;
    private CountDownDialog countDownDialog;
    public double reserveBalance;
    public String currentMarketKey;
    /**
     * Display names for order types, indexed in step with orderTypeValues by the account's stored
     * order type in updateAccount.
     */
    private String[] orderTypeNames;
    public String longOpenLabel;
    public String shortOpenLabel;
    public String rateLabel;
    public String copyKeyApp413;
    public String sellOpenLabel;
    public String rateLabelAlt;
    public String copyKeyWeb0825A38;
    public String baseCurrency;
    public String sellCloseLabel;
    public String copyKeyApp0401;
    public String copyKeyWeb0825A86;
    public String marketName;
    public String quoteCurrency;
    public List<MarketBean> marketList;
    public ObservableBoolean isLoading;
    public ObservableField<String> lastPriceRef;
    public ObservableField<String> searchText;
    public ObservableField<String> bidPriceText2;
    public ObservableField<String> askPriceText;
    public ObservableField<String> hintText;
    public ObservableInt selectedTab;
    public ObservableField<String> volumeText;
    public BindingCommand backCommand;
    public ObservableBoolean showMenu;
    public BindingCommand switchCommand;
    public ObservableBoolean isBuy;
    public ObservableBoolean showDepth;
    public ObservableBoolean hasSubsidy;
    public BindingCommand depthCommand;
    public ObservableBoolean showKline;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> openOrders;
    public ObservableField<String> lastPriceValue;
    public ObservableField<String> balanceText2;
    public ObservableField<String> availableField;
    public ObservableField<String> indexPriceText;
    public ObservableField<String> tickerPriceText;
    public String lastPriceRaw;
    public ObservableBoolean isFavorite;
    private io.reactivex.disposables.Disposable depthDisposable;
    public ObservableBoolean isFlagUpObservable;
    public int pricePrecision;
    public int amountPrecision;
    public int decimalsQty;
    public int leverageDigits;
    public ObservableField<String> availableBalanceText;
    public ObservableField<String> balanceText5;
    public ObservableField<String> buyLabelText;
    public ObservableField<String> sellLabelText;
    public ObservableField<String> pnlText;
    public ObservableField<String> marginLabelText2;
    public String orderTip;
    public ObservableField<String> buyAmountField;
    public ObservableField<String> buyTotalField;
    public ObservableField<String> sideText;
    public ObservableField<String> fundingRateText;
    public ObservableField<String> feeLabelText2;
    public ObservableBoolean settingsReady;
    public ObservableInt orderMode;
    public ObservableField<String> orderTypeText;
    public ObservableBoolean resetFlag;
    /**
     * Price step derived from pricePrecision in initDecimals.
     */
    private double cachedAmount;
    /**
     * Step for decimalsQty, which initDecimals fixes at 0.
     */
    private double minimumStep;
    private double amountStep;
    /**
     * Becomes true after the first ticker, so lastPriceValue is seeded from a ticker only once.
     */
    private boolean priceInitialized;
    /**
     * Normalized price of the first sell row kept by updateDepth.
     */
    private String sellPriceRef;
    /**
     * Normalized price of the first buy row kept by updateDepth.
     */
    private String buyPriceRef;
    public ObservableBoolean isBuyMode;
    public String currencyUnit;
    public ObservableBoolean marketSwitch;
    public boolean isFirstLoad;
    /**
     * Larger of the summed buy and sell sizes from the last depth refresh, used as the denominator
     * for each row's bar ratio.
     */
    public double maxVolume;
    public ObservableBoolean showDash;
    /**
     * Maximum number of rows kept per side in buyOrders and sellOrders.
     */
    public int orderCount;
    /**
     * Epoch second of the last depth refresh, used to allow at most one refresh per second.
     */
    private long lastRefreshTime;
    /**
     * Order mode values that orderMode takes, indexed in step with orderTypeNames.
     */
    private int[] orderTypeValues;
    public ObservableField<String> equityText;
    public ObservableBoolean showAdl;
    public ObservableField<String> fundingText;
    public ObservableField<String> feeText;
    public ObservableBoolean isPositionHidden;
    public ObservableField<String> openPriceText;
    public ObservableField<String> backgroundRectLine;
    public ObservableField<String> backgroundRectLeft;
    public ObservableField<String> rateText;
    public ObservableBoolean isInverseMarket;
    public ObservableBoolean showTips;
    public ObservableBoolean modeSwitchFlag;
    public List<DrvPositionBean> positionList;
    /**
     * Positions keyed by market id followed by a direction digit, as read in refreshPanel.
     */
    public ArrayMap<String, DrvPositionBean> positionMap;
    public BindingCommand leverageCommand;
    private double feeRateCache;
    public double feeRate;
    public ObservableField<String> marginCurrency;
    public ObservableField<String> currencyLabel;
    public ObservableField<String> equityText2;
    public ObservableField<String> fundingText2;
    public ObservableField<String> feeText2;
    public ObservableField<String> unrealizedText;
    public ObservableBoolean pnlFlag;
    public ObservableField<String> marginRatioText;
    public BindingCommand twentiethCommand;
    public ObservableBoolean crossMode;
    public ObservableField<String> equityLabel;
    public ObservableField<String> sellAmountLabel;
    public ObservableField<String> amountDisplay;
    public ObservableField<String> sideLabel;
    public ObservableField<String> buyPriceLabel;
    public ObservableField<String> sellPriceLabel;
    public BindingCommand orderTypeCommand;
    public OrderTypeDialog.OrderType quantityMode;
    public ObservableField<String> instrumentTitle;
    public ObservableBoolean positionVisible;
    public ObservableBoolean resetPending2;
    public ObservableBoolean resetPending;
    public ObservableBoolean enabledOpenMax;

    /**
     * Loads four localized strings by resource key into the copy-trading label fields.
     */
    private void initCopyTradingKeys() {
        copyKeyApp413 = AppUtils.getText("App_0413_C1");
        copyKeyWeb0825A38 = AppUtils.getText("Web_CopyTrading_0825_A38");
        copyKeyApp0401 = AppUtils.getText("App_0401_C1");
        copyKeyWeb0825A86 = AppUtils.getText("Web_CopyTrading_0825_A86");
    }

    /**
     * Sends the stack trace and the url as an "error_throwable" event, and swallows any exception
     * raised while reporting, so logging can never throw back to the caller.
     */
    private void logError(Throwable throwable, String url) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("url", url);
            data.put("stackTrace", AppUtils.getStackTrace(throwable));
            AppUtils.reportEvent("error_throwable", data);
        } catch (Exception ignore) {
        }
    }

    /**
     * 默认的合约缓存
     */
    private void cacheInstrumentList(InstrumentCopyListData mCopyListData) {
        // getList must not return null, or the size check throws.
        List<InstrumentListData.ItemBean> list = mCopyListData.getList();
        // The global instrumentIds list is cleared only when the new list has entries, so an empty
        // response keeps the previous ids.
        if (list.size() > 0) {
            com.callalio.app.app.AppConfig.instrumentIds.clear();
        }
        for (InstrumentListData.ItemBean itemBean : list) {
            com.callalio.app.app.AppConfig.instrumentIds.add(itemBean.getInstrument_id());
            // firstMarket is assigned at most once, from the first item when it is still null;
            // later items do not replace it.
            if (firstMarket == null) {
                InstrumentListData.ItemBean itemBean1 = AppUtils.findInstrument(itemBean.getInstrument_id());
                firstMarket = new MarketBean(itemBean1, currentMarketKey);
            }
        }
    }

    private void showCountDownDialog(Context mContext1) {
        // The dialog and its dismiss listener are created only on the first call; later calls show
        // the same instance again.
        if (countDownDialog == null) {
            countDownDialog = new CountDownDialog(mContext1);
            countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On dismiss the countdown is stopped, twentiethCommand runs, and the screen
                    // switches to BTCUSDTPERP when instrumentMap holds it; otherwise the market
                    // stays as it was.
                    countDownDialog.stop();
                    twentiethCommand.execute();
                    InstrumentListData.ItemBean itemBean1 =
                            com.callalio.app.app.AppConfig.instrumentMap.get("BTCUSDTPERP");
                    if (itemBean1 != null) {
                        MarketBean marketBean = new MarketBean(itemBean1, currentMarketKey);
                        changeMarket(marketBean);
                    }
                }
            });
        }
        countDownDialog.show();
    }

    private void onTradeSwitchChanged(boolean isBuyFlag) {
        isBuy.set(isBuyFlag);
        // Leaving the buy side while in order mode 2, 3, 4 or 5 falls back to mode 0 and clears
        // the price and form. For example, mode 4 with isBuyFlag false becomes 0, while mode 1 is
        // kept. The leverage text is refreshed in every case.
        if (!isBuy.get() && (orderMode.get() == 2 || orderMode.get() == 4
                || orderMode.get() == 5 || orderMode.get() == 3)) {
            orderMode.set(0);
            resetOrderForm();
            lastPriceValue.set("");
            resetPending.set(false);
            // Flipped rather than set so that observers fire on every reset.
            modeSwitchFlag.set(!modeSwitchFlag.get());
            orderTypeText.set(limitPriceText);
        }
        refreshLeverageText();
        updateLeverage();
    }

    /**
     * 找到对应的仓位
     */
    private DrvPositionBean findPosition(boolean isLong) {
        // Returns the first position on the current market in the requested direction, or null
        // when none matches. A posiDirection of "2" counts as long and any other value as short.
        // positionList and currentMarket must not be null.
        for (DrvPositionBean position : positionList) {
            if (position.getInstrumentId().equals(currentMarket.getMarketId())) {
                if ((isLong && position.getPosiDirection().equals("2")) || (!isLong && !position.getPosiDirection().equals("2"))) {
                    return position;
                }
            }
        }
        return null;
    }


    private void refreshPanel(Context mContext) {
        // The close dialog is created lazily and bound to this view model, then reused on later
        // refreshes.
        if (positionCloseDialog == null) {
            positionCloseDialog = new PositionCloseDialog(mContext, this);
        }
        // Picks one of four labels from the isBuyMode and isBuy flags.
        if (isBuyMode.get()) {
            equityLabel.set(isBuy.get() ? longOpenLabel : sellOpenLabel);
        } else {
            equityLabel.set(isBuy.get() ? shortOpenLabel : sellCloseLabel);
        }
        // The quote unit shown next to prices is USD for inverse contracts and USDT otherwise.
        boolean isCoinM = PositionUtils.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse());
        String currency1 = isCoinM ? "USD" : "USDT";
        instrumentTitle.set(AppUtils.getMarketTitle(currentMarket.getMarketId(), currentMarketKey));
        String price2;
        double priceDouble1;
        // Mode 0 uses lastPriceValue both for the shown text and for the numeric price. Other
        // modes show updateAmountTextValue but compute with lastPriceRef.
        if (orderMode.get() == 0) {
            price2 = NumberFormatUtils.formatNumber(NumberFormatUtils.normalize(lastPriceValue.get())) + " " + currency1;
            priceDouble1 = AppUtils.toDouble(NumberFormatUtils.normalize(lastPriceValue.get()));
        } else {
            price2 = updateAmountTextValue;
            priceDouble1 = AppUtils.toDouble(NumberFormatUtils.normalize(lastPriceRef.get()));
        }
        sellAmountLabel.set(price2);
        // Shows balanceText2 in buy mode and availableField otherwise, followed by the volume unit
        // for the current quantityMode.
        amountDisplay.set(NumberFormatUtils.formatNumber(isBuyMode.get() ? balanceText2.get() : availableField.get()) + " " +
                PositionUtils.getVolumeUnit(currentMarket, quantityMode));
        // When the "sp_offer" preference is on, the amount is passed with a multiplier of 1.0;
        // otherwise the contract's volume multiple is used.
        double inverseAmount = app.storage.SpUtils.getDefault().getBooleanOr("sp_offer", false)
                ? 1.0 : currentMarket.getVolumemultiple();
        updateAmountText(isCoinM, formatOrderVolume(isBuyMode.get(), 1),
                inverseAmount, priceDouble1, currency1, currentMarket.getClearCurrency(), hasSubsidy.get());
        if (isBuy.get()) {
            // Each side falls back in order: the depth text if it is non-empty, then
            // contractInfoHolder.priceInfo, then a dash with the currency. Off the buy side, both
            // labels are bare dashes.
            if (TextUtils.isEmpty(bidPriceText2.get())) {
                if (contractInfoHolder.priceInfo != null && !TextUtils.isEmpty(contractInfoHolder.priceInfo.bidPrice)) {
                    buyPriceLabel.set(NumberFormatUtils.formatNumber(contractInfoHolder.priceInfo.bidPrice) + " " + currency1);
                } else {
                    buyPriceLabel.set("— " + currency1);
                }
            } else {
                buyPriceLabel.set(NumberFormatUtils.formatNumber(bidPriceText2.get()) + " " + currency1);
            }
            if (TextUtils.isEmpty(askPriceText.get())) {
                if (contractInfoHolder.priceInfo != null && !TextUtils.isEmpty(contractInfoHolder.priceInfo.askPrice)) {
                    sellPriceLabel.set(NumberFormatUtils.formatNumber(contractInfoHolder.priceInfo.askPrice) + " " + currency1);
                } else {
                    sellPriceLabel.set("— " + currency1);
                }
            } else {
                sellPriceLabel.set(NumberFormatUtils.formatNumber(askPriceText.get()) + " " + currency1);
            }
        } else {

            buyPriceLabel.set("—");
            sellPriceLabel.set("—");
        }

        // For example, rateLabel "Cross" and a precision of 10 give "Cross 10X"; isolated mode
        // uses rateLabelAlt instead.
        sideLabel.set((crossMode.get() ? rateLabel : rateLabelAlt) + " " + getPrecision(isBuyMode.get()) + "X");

        // In isolated mode on the buy side, the dialog is bound to the position keyed by market id
        // plus a digit. With enabledOpenMax the digit is 2 in buy mode and 3 otherwise; without
        // it, 1 or 2. For example, "BTCUSDT" in buy mode without the flag looks up "BTCUSDT1". A
        // missing key binds null. All other cases only mark the position as visible.
        if (!crossMode.get() && isBuy.get()) {
            if (enabledOpenMax.get()) {
                DrvPositionBean positionBean = positionMap.get(currentMarket.getMarketId() + ((!isBuyMode.get()) ? 3 : 2));
                positionCloseDialog.bindPosition(positionBean);
            } else {
                DrvPositionBean positionBean = positionMap.get(currentMarket.getMarketId() + ((!isBuyMode.get()) ? 2 : 1));
                positionCloseDialog.bindPosition(positionBean);
            }
        } else {
            positionVisible.set(true);
        }
    }

    /**
     * 计划委托
     */
    private void refreshPlanOrders() {
        // Rebuilds the list from scratch out of the shared algoOrderMap, keeping the orders that
        // isPlanForPos accepts for the current position.
        planOrderHelper.planOrders.clear();
        // 计划委托中包含该持仓
        Collection<DrvOrderBean> list = DrvSubmitViewModel.algoOrderMap.values();
        for (DrvOrderBean data : list) {
            if (data.isPlanForPos(position)) {
                planOrderHelper.planOrders.add(data);
            }
        }

        if (planOrderHelper.planOrders.size() > 0) {
            Collections.sort(planOrderHelper.planOrders, new Comparator<DrvOrderBean>() {
                @Override
                public int compare(DrvOrderBean o1, DrvOrderBean o2) {
                    // Comparing o2 against o1 sorts by descending apply time, so the newest order
                    // comes first.
                    int type = o2.getApplyTime().compareTo(o1.getApplyTime());
                    return type;
                }
            });
        }
    }


    private void initDecimals() {
        int selfExtra = 0;
        // For isSelf markets with "sp_offer" on, the price unit's decimal count is added to the
        // price precision; with it off, the unit is "1" and nothing is added. Other markets
        // restore feeRate from feeRateCache.
        if (currentMarket.isSelf()) {
            if (app.storage.SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                currencyUnit = AppUtils.getPriceUnit(currentMarket.getMarketId());
                selfExtra = AppUtils.getDecimalCount(currencyUnit);
            } else {
                currencyUnit = "1";
            }
        } else {
            feeRate = feeRateCache;
        }
        // For example, market price decimals of 2 plus a unit whose decimal count is 3 give a
        // pricePrecision of 5.
        pricePrecision = currentMarket.getPriceDecimals() + selfExtra;
        amountPrecision = currentMarket.getAmountDecimals();
        decimalsQty = 0;
        // Each step comes from AppUtils.getStep applied to the matching precision.
        cachedAmount = AppUtils.getStep(pricePrecision);
        minimumStep = AppUtils.getStep(decimalsQty);
        amountStep = AppUtils.getStep(amountPrecision);
        // settingsReady is set and marketSwitch is toggled so that bound views re-read the new
        // precisions.
        settingsReady.set(true);
        marketSwitch.set(!marketSwitch.get());
    }


    private void updateDepth(HyDepthBean depthBean) {
        // The bean is stored before the throttle check, so depthBean always holds the latest
        // snapshot even when the lists are not rebuilt.
        this.depthBean = depthBean;
        // 每秒最多刷新一次
        long time = System.currentTimeMillis() / 1000;
        // Calls within the same whole second are skipped. For example, 12,300 ms and 12,900 ms
        // both map to second 12, so the second call returns early.
        if (lastRefreshTime == time) return;
        lastRefreshTime = time;
        //买入
        buyOrders.clear();
        String instrumentId = currentMarket.getMarketId();
        int depth = 0;
        // Only the first orderCount rows are kept and summed. A row is tagged when the key of
        // instrument id, underscore and parsed price appears in tagBuyKeys.
        for (OrderEntity entity : depthBean.getBuy()) {
            if (buyOrders.size() < orderCount) {
                depth += AppUtils.toDouble(entity.getSurplusNum());
                entity.isTag = com.callalio.app.app.AppConfig.tagBuyKeys.contains(instrumentId + "_"
                        + AppUtils.toDouble(entity.getPrice()));
                buyOrders.add(entity);
            }
        }
        if (buyOrders.size() > 0) {
            buyPriceRef = NumberFormatUtils.normalize(buyOrders.get(0).getPrice());
        }
        //卖出
        sellOrders.clear();
        // openOrders receives every sell row without the cap, while sellOrders keeps only the
        // first orderCount rows.
        openOrders.clear();
        depthBean.getSell().size();
        int depth2 = 0;
        // Sell rows are tagged the same way as buy rows, but against tagSellKeys.
        for (OrderEntity entity : depthBean.getSell()) {
            openOrders.add(entity);
            if (sellOrders.size() < orderCount) {
                depth2 += AppUtils.toDouble(entity.getSurplusNum());
                entity.isTag = com.callalio.app.app.AppConfig.tagSellKeys.contains(instrumentId + "_"
                        + AppUtils.toDouble(entity.getPrice()));
                sellOrders.add(entity);
            }
        }
        if (sellOrders.size() > 0) {
            sellPriceRef = NumberFormatUtils.normalize(sellOrders.get(0).getPrice());
        }

        maxVolume = Math.max(depth, depth2);
        // Each row's ratio is its total divided by the deeper side. For example, a total of 50
        // against a maxVolume of 200 gives "0.25". When both sums are 0, the ratios are left as
        // they were.
        if (maxVolume > 0) {
            for (OrderEntity entity : buyOrders) {
                entity.setBili(AppUtils.toDouble(entity.getTotal()) / maxVolume + "");
            }
            for (OrderEntity entity : sellOrders) {
                entity.setBili(AppUtils.toDouble(entity.getTotal()) / maxVolume + "");
            }
        }
        // Toggled to tell observers that the depth lists have changed.
        resetFlag.set(!resetFlag.get());

    }

    private void loadDeliveryMarkets() {
        // 取缓存中的第一个交割合约
        CacheEntity entity = com.callalio.app.persistence.database.AppDatabase.getInstance().getCache("sp_instrumentlist_1");
        if (entity != null) {
            InstrumentListData data = (InstrumentListData) AppUtils.deserialize(entity.getValue());
            if (data != null && data.getDelivery() != null) {
                for (InstrumentListData.ItemBean itemBean : data.getDelivery()) {
                    MarketBean marketBean = new MarketBean(itemBean, currentMarketKey);
                    if (firstDeliveryMarket == null) {
                        firstDeliveryMarket = marketBean;
                        break;
                    }
                }
            }
        }
        CacheEntity entity1 = com.callalio.app.persistence.database.AppDatabase.getInstance().getCache("sp_instrumentlist_2");
        if (entity1 != null) {
            InstrumentListData data = (InstrumentListData) AppUtils.deserialize(entity1.getValue());
            if (data != null && data.getDelivery() != null) {
                for (InstrumentListData.ItemBean itemBean : data.getDelivery()) {
                    MarketBean marketBean = new MarketBean(itemBean, currentMarketKey);
                    if (secondDeliveryMarket == null) {
                        secondDeliveryMarket = marketBean;
                        break;
                    }
                }
            }
        }
    }

    private void updateTicker(MarketBean marketBean) {
        // isSelf markets format the last price with currencyUnit and pricePrecision; other markets
        // format it plainly.
        updateInstrumentName(marketBean.getInstrumentName());
        if (currentMarket.isSelf()) {
            tickerPriceText.set(NumberFormatUtils.formatWithUnit(marketBean.getLastPrice(), currencyUnit, pricePrecision));
        } else {
            tickerPriceText.set(NumberFormatUtils.formatNumber(marketBean.getLastPrice()));
        }
        lastPriceRaw = marketBean.getLastPrice();
        // lastPriceValue is seeded only from the first ticker, so later ticks do not overwrite it.
        if (!priceInitialized) {
            priceInitialized = true;
            lastPriceValue.set(tickerPriceText.get());
        }
        rateText.set(marketBean.getRateString());
        isInverseMarket.set(PositionUtils.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse()));
        isFlagUpObservable.set(marketBean.isUpFlag());
    }

    /**
     * 初始化账户数据
     */
    private void updateAccount(MemberInstrumentInfoData data, boolean setVolume) {
        // A margin mode of 1 means cross margin.
        crossMode.set(data.getMargin_mode() == 1);
        // When setVolume is false and the buy side is active, the stored order type indexes both
        // arrays. Any exception, such as an out-of-range index, is ignored.
        if (!setVolume) {
            try {
                if (isBuy.get()) {
                    orderMode.set(orderTypeValues[data.getOrder_type_mem()]);
                    resetPending.set(false);
                    orderTypeText.set(orderTypeNames[data.getOrder_type_mem()]);
                }
            } catch (Exception ignored) {
            }
        }

        //可用
        double marginAbs = AppUtils.toDouble(data.getUnrealized_profit()) - AppUtils.toDouble(data.getIsolate_unrealized_profit());
        double available = AppUtils.toDouble(data.getAvailable());
        if (marginAbs < 0) {
            available += marginAbs;
        }
        // Both texts round down, to leverageDigits and to amountPrecision, while marginRate keeps
        // the unrounded value.
        buyAmountField.set(NumberFormatUtils.formatScale(available, leverageDigits, RoundingMode.DOWN));
        buyTotalField.set(NumberFormatUtils.formatScale(available, amountPrecision, RoundingMode.DOWN));
        marginRate = available;
        HyAccountUpdateData.DataBean account = com.callalio.app.app.AppConfig.accountMap.get(currentMarket.getClearCurrency());
        String currency, equity = "0", frozenFee = "0";
        // Without an entry in accountMap, the currency comes from the market and both equity and
        // frozen amount stay at "0".
        if (null == account) {
            currency = currentMarket.getClearCurrency();
        } else {
            currency = account.getCurrency();
            equity = account.getEquity();
            frozenFee = AppUtils.sum(account.getFrozen_margin(), account.getFrozen_transfer(), account.getFrozen_money());
        }
        // Without a subsidy, the USDT2, BTC2 and ETH2 variants are shown as their base currency
        // names.
        if (!hasSubsidy.get()) {
            currency = currency.equals("USDT2") ? "USDT" : currency;
            currency = currency.equals("BTC2") ? "BTC" : currency;
            currency = currency.equals("ETH2") ? "ETH" : currency;
        }
        marginCurrency.set(currency);
        // The currency label is filled later, when the localized name arrives through the
        // callback.
        AppUtils.getTextAsync("CurrencyName_" + currency, new AppUtils.StringCallback() {

            @Override
            public void onResult(String result) {
                currencyLabel.set("/ " + result);
            }
        });
        equityText2.set(NumberFormatUtils.formatDecimals(equity, amountPrecision));
        fundingText2.set(AppUtils.toFiatText(equity, currency, "", amountPrecision, true));
        feeText2.set(NumberFormatUtils.formatDecimals(frozenFee, amountPrecision));
        unrealizedText.set(NumberFormatUtils.formatDecimals(data.getUnrealized_profit(), amountPrecision));
        pnlFlag.set(AppUtils.toDouble(data.getUnrealized_profit()) < 0);

        boolean hasPosition = false;

        // A position counts when its clear currency equals the normalized market id. With no such
        // position, the ratio is shown as "0%".
        for (DrvPositionBean positionBean : positionList) {
            if (positionBean.getClearCurrency().equals(normalizeSymbol(currentMarket.getMarketId()))) {
                hasPosition = true;
                break;
            }
        }

        if (!hasPosition) {
            marginRatioText.set("0%");
        } else {
            marginRatioText.set(NumberFormatUtils.formatPercent(data.getMargin_ratio()));
        }
        updateLeverage();
        sideText.set(AppUtils.getCurrencyLabel(currentMarket.getClearCurrency()));
        refreshLeverageText();
    }

    private void resetIfNotLoggedIn() {
        // When the "sp_login" flag is false, every account text is replaced with a placeholder,
        // both balances are zeroed and equityText is emptied.
        if (!app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
            // 未登录，清空
            availableBalanceText.set("——");
            balanceText5.set("——");
            buyLabelText.set("——");
            sellLabelText.set("——");
            pnlText.set("——");
            marginLabelText2.set("——");
            fundingRateText.set("——");
            buyAmountField.set("——");
            buyTotalField.set("——");
            feeLabelText2.set("——");
            balance = 0;
            reserveBalance = 0;
            equityText.set("");
            fundingText.set("——");
            feeText.set("——");
            isPositionHidden.set(false);
            openPriceText.set("——");
            backgroundRectLine.set("——");
            backgroundRectLeft.set("——");
            showDash.set(true);

        }
    }


    /**
     * 检测输入框合法性
     */
    private boolean checkInputValid() {
        // Only modes 0 and 2 require a price; a null or empty lastPriceValue fails. Every other
        // mode passes.
        int mode = orderMode.get();
        boolean isPrice = true;
        if (mode == 0 || mode == 2) {
            String price = lastPriceValue.get();
            isPrice = price != null && price.length() > 0;
        }
        if (!isPrice) {
            // Toggled on each failure so that observers react even to repeated failures.
            resetPending2.set(!resetPending2.get());
        }
        return isPrice;
    }

    /**
     * 查询保证金模式
     */
    private void onAccountType(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        // A failed response leaves the flag unchanged. A successful one sets it true only when the
        // account type is 2.
        if (response.isSuccess()) {
            AccountTypeData data = (AccountTypeData) response.getData();
            fortySixthFlag.set(2 == (data.getType()));
        }
    }

    /**
     * 更改合约显示名字
     */
    private void updateInstrumentName(String name) {
        // Names containing "MOVE" hide the settlement currency. Other names get a label built from
        // the base currency and the clear currency, with USDT2 shown as USDT.
        if (name.contains("MOVE")) {
            showSettleCurrency.set(false);
        } else {
            showSettleCurrency.set(true);
            try {
                labelRewardPrimary.set(currentMarket.getBaseCurrency() + currentMarket.getClearCurrency().replace("USDT2", "USDT") + " " + AppUtils.getText("Web_0113_C13"));
                // When base and clear currency match, ignoring case, the label uses only the clear
                // currency with every "2" removed.
                if (currentMarket.getBaseCurrency().equalsIgnoreCase(currentMarket.getClearCurrency())) {
                    labelRewardPrimary.set(currentMarket.getClearCurrency().replace("2", "") + " " + AppUtils.getText("Web_0113_C13"));
                }
            } catch (Exception ignored) {
                // If building the label throws, it falls back to the base currency followed
                // directly by the text, with no space.
                labelRewardPrimary.set(currentMarket.getBaseCurrency() + AppUtils.getText("Web_0113_C13"));
            }
        }
        String coinType = AppUtils.getInstrumentShortName(name);
        // Names containing currentMarketKey show the full short name. Otherwise the last "-"
        // segment moves to the secondary label; for example, "BTC-USD-Q" shows "BTC-USD" with "Q"
        // as the secondary label.
        if (name.contains(currentMarketKey)) {
            instrumentNameText.set(coinType);
            labelRewardSecondary.set("");
        } else {
            String[] names = coinType.split("-");
            int length = names.length;
            if (length > 1) {
                String suffix = names[length - 1];
                instrumentNameText.set(coinType.replace("-" + suffix, ""));
                labelRewardSecondary.set(suffix);
            } else {
                instrumentNameText.set(coinType);
                labelRewardSecondary.set("");
            }
        }
    }


}
