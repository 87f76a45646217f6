package com.callalio.bz_futures.contract.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.OptionDepthBean;
import com.callalio.app.Utils.webSocket.model.OptionListBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.message.UserMsgData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.view.dialog.CountDownDialog;
import com.callalio.bz_futures.contract.view.dialog.DrvBackDialog;
import com.callalio.bz_futures.contract.view.dialog.NoticeDialog2;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.network.OptionSocketClient;
import app.storage.SpUtils;

public class OptionTradeViewModel extends BaseViewModel {

    private OptionTab.ListDTO optionTab;
    private InstrumentListData.ItemBean instrumentItem;
    public ObservableBoolean isIndexVisible;
    private boolean isMaxAmount;
    public double frozenBalance;
    private long lastUpdateTime;
    public double availableBalance;
    private long lastSyncTime;
    public double askTotal;
    public double estimatedFee;
    public int amountScale;
    private String bidPrice;
    private String askPrice;
    private String askPrice2;
    private String alternateOrderType;
    private boolean hasLoaded;
    public long lastRefreshTime;

    public int dialogStatus;
    public ObservableBoolean infoObservable;
    public ObservableBoolean dialogFlag;

    public ObservableField<String> bestAskValueText;
    public ObservableField<String> bestBidValueText;
    public ObservableField<String> lowestSellText = new ObservableField<>();
    public ObservableField<String> highestBuyText = new ObservableField<>();
    public ObservableField<String> leftPriceText = new ObservableField<>();
    public ObservableField<String> deltaText = new ObservableField<>();
    public ObservableField<String> changeRateText = new ObservableField<>("");
    public ObservableField<String> depthText = new ObservableField<>();
    public ObservableField<String> orderMarginText = new ObservableField<>();
    public ObservableField<String> turnoverText = new ObservableField<>();
    public ObservableField<String> buyPrice = new ObservableField<>("");
    public ObservableBoolean depthUpdated;
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> inputText = new ObservableField<>("");
    public ObservableField<String> markPrice = new ObservableField<>("");
    public ArrayList<OrderOptionEntity> askOrders = new ArrayList<>();
    public ArrayList<OrderOptionEntity> askEntries = new ArrayList<>();
    public ObservableField<String> markPriceText = new ObservableField<>();
    public ObservableField<String> indexPrice2 = new ObservableField<>();
    public ObservableField<String> adjustedStopText = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> estimatedMargin = new ObservableField<>();
    public ObservableField<String> baseCurrencyName = new ObservableField<>();
    public ArrayList<OrderEntity> openOrders;
    public ArrayList<OrderEntity> closedOrders;

    public ObservableField<String> buyFeeText;
    public ObservableField<String> sellFeeText = new ObservableField<>();
    public ObservableField<String> markPrice2 = new ObservableField<>();
    public ObservableField<String> lastPrice2;
    public ObservableField<String> changeValueText;

    public String lowerLimitText = "";
    public String buyLabel = "";
    public ObservableField<String> displayPriceText;

    public String downLabel;
    public String allLabel;
    public String upLabel;
    public String unitName;
    public String labelSettle;
    public String labelExercise;
    public String priceUnit;
    public String countdownText;

    public ObservableField<String> countdownText2 = new ObservableField<>();
    public boolean firstLoad = true;
    public ObservableField<String> midPriceText = new ObservableField<>();
    public MutableLiveData commonDataLiveData;

    public ObservableBoolean isCloseOnly = new ObservableBoolean(false);
    public ObservableBoolean experienceFlag;
    public ObservableBoolean isPriceUp;
    public ObservableBoolean isBuy;
    public ObservableField<String> rateText;
    public ObservableInt orderTypeIndex;
    public ObservableField<String> indexPriceText;
    public ObservableField<String> feeText;
    public ObservableBoolean isMarginModeAuto;
    public ObservableField<String> marginRatioText;
    public ObservableField<String> availableAmount;
    public ObservableField<String> bidPriceInput;
    public ObservableBoolean isAutoRefreshOn;
    public ObservableBoolean isReduceOnly;
    public ObservableField<String> estimatedText;
    public ObservableField<String> closeAmountText;
    public ObservableInt selectedSubTab;
    public ObservableInt priceType;
    public ObservableField<String> closePriceText;
    public ObservableField<String> avgPriceText;
    public ObservableField<String> closeAmountText2;
    public ObservableField<String> closeRatioText;
    public ObservableInt priceMode;
    public ObservableField<String> availableFundsText;
    public DrvPositionBean position;
    public ObservableField<String> frozenFundsText;
    public ObservableInt selectedLeverageMode;
    public MarketBean market;

    private CountDownDialog countDownDialog;
    public ObservableField<String> closeAllLabel = new ObservableField<>();
    public ObservableField<String> averagePriceText;
    public ObservableField<String> avgCostText;
    public List<StockBean> stockList = new ArrayList<>();
    public OptionItemContent.OptionItemContentValue optionContent;
    public int depthLimit;
    public int pricePrecision;


    /**
     * Rebuilds the futures order book from a depth snapshot. Updates are throttled by wall-clock
     * second: a second snapshot arriving within the same second as the last applied one is dropped
     * entirely, so the book can lag by up to a second.
     */
    private void applyHyDepth(HyDepthBean depthBean) {
        long timestamp = System.currentTimeMillis() / 1000;
        if (lastUpdateTime == timestamp) return;
        lastUpdateTime = timestamp;
        // openOrders and closedOrders are reused in place, so any view holding these lists sees
        // them cleared and refilled here.
        ArrayList<OrderEntity> bids = openOrders;
        bids.clear();
        String marketId = market.getMarketId();
        int bidCount = 0;
        for (OrderEntity order : depthBean.getBuy()) {
            // The loop uses continue rather than break, so every level is still visited, but only
            // the first depthLimit levels are kept. With depthLimit 0 the book stays empty.
            if (bids.size() >= depthLimit) continue;
            // The running total is cast to int on every step, so fractional quantities are
            // truncated as they accumulate. For example, 0.6 + 0.6 gives 0, then 0.6 gives 0.
            bidCount = (int) (bidCount + DigitalAmountFormatter.parseDecimal(order.getSurplusNum()));
            // The tag key is market id, an underscore, then the parsed price as a double. "10.50"
            // therefore matches a stored key ending in "_10.5".
            order.isTag = AppGlobals.selectedPairs.contains(marketId + "_" + DigitalAmountFormatter.parseDecimal(order.getPrice()));
            bids.add(order);
        }
        if (bids.size() > 0) {
            // Keeps the first buy level's price. When the snapshot has no bids, the previous value
            // is left unchanged.
            alternateOrderType = bids.get(0).getPrice();
        }
        ArrayList<OrderEntity> asks = closedOrders;
        asks.clear();
        depthBean.getSell().size();
        int askCount = 0;
        for (OrderEntity order : depthBean.getSell()) {
            if (asks.size() >= depthLimit) continue;
            askCount = (int) (askCount + DigitalAmountFormatter.parseDecimal(order.getSurplusNum()));
            order.isTag = AppGlobals.alertPairs.contains(marketId + "_" + DigitalAmountFormatter.parseDecimal(order.getPrice()));
            asks.add(order);
        }
        if (asks.size() > 0) {
            // The first ask price must be read before the reverse below. After reversing, index 0
            // holds the last kept level instead.
            askPrice2 = asks.get(0).getPrice();
        }
        Collections.reverse(asks);
        // Depth bars are scaled against the larger of the two side totals, so the deepest side can
        // reach a ratio near 1 while the other side is shown in proportion.
        estimatedFee = Math.max(bidCount, askCount);
        // This guard skips the ratio update when both totals are 0, which avoids division by zero.
        // Old bili values on the reused entries are then left in place.
        if (estimatedFee > 0.0d) {
            for (OrderEntity order : bids) {
                order.setBili(DigitalAmountFormatter.parseDecimal(order.getTotal()) / estimatedFee + "");
            }
            for (OrderEntity order : asks) {
                order.setBili(DigitalAmountFormatter.parseDecimal(order.getTotal()) / estimatedFee + "");
            }
        }
        // The flag is toggled rather than set, so observers are notified on every applied snapshot
        // whatever its value.
        depthUpdated.set(!depthUpdated.get());
    }

    /**
     * Merges an option depth message into the 5-level book for the current instrument.
     */
    private void applyOptionDepth(OptionDepthBean optionDepthBean) {
        if (optionDepthBean == null || optionDepthBean.getData() == null) return;
        // Messages not newer than the last applied timestamp are ignored. resetAll sets
        // lastSyncTime back to 0 so the next message is accepted.
        if (lastSyncTime >= optionDepthBean.getData().getTimestamp()) return;
        if (optionContent == null) return;
        // Messages for any instrument other than optionContent's are dropped.
        if (!TextUtils.equals(optionContent.getInstrumentId(), optionDepthBean.getData().getInstrumentId())) return;
        lastSyncTime = optionDepthBean.getData().getTimestamp();
        // Previous levels are keyed by price string and the incoming levels overwrite them. Each
        // message therefore acts as a partial update, not a full replacement. A price written as
        // "1.0" and another as "1" count as separate levels.
        ArrayMap<String, String> buyMap = new ArrayMap<>();
        for (OrderOptionEntity order : askOrders) {
            buyMap.put(order.getPrice(), order.getNum());
        }
        askOrders.clear();
        // Each item is read as [price, quantity]. An item shorter than 2 elements throws.
        for (List<String> item : optionDepthBean.getData().getBids()) {
            buyMap.put(item.get(0), item.get(1));
        }
        int buyCount = 0;
        for (Map.Entry<String, String> entry : buyMap.entrySet()) {
            // A level with a quantity of 0 or less is skipped, which removes it from the rebuilt
            // book. It is not carried into the next merge because only the kept entries are
            // re-read.
            if (DigitalAmountFormatter.parseDecimal(entry.getValue()) <= 0.0d) continue;
            buyCount = (int) (buyCount + DigitalAmountFormatter.parseDecimal(entry.getValue()));
            askOrders.add(new OrderOptionEntity(entry.getKey(), entry.getValue(), entry.getValue()));
            // At most 5 levels are kept, in map iteration order.
            if (askOrders.size() >= 5) break;
        }
        // After reversing, index 0 is the last level kept, and bidPrice is read from it.
        Collections.reverse(askOrders);
        if (askOrders.size() > 0) {
            bidPrice = askOrders.get(0).getPrice();
        }
        ArrayMap<String, String> askMap = new ArrayMap<>();
        for (OrderOptionEntity order : askEntries) {
            askMap.put(order.getPrice(), order.getNum());
        }
        askEntries.clear();
        for (List<String> item : optionDepthBean.getData().getAsks()) {
            askMap.put(item.get(0), item.get(1));
        }
        int askCount = 0;
        for (Map.Entry<String, String> entry : askMap.entrySet()) {
            if (DigitalAmountFormatter.parseDecimal(entry.getValue()) <= 0.0d) continue;
            askCount = (int) (askCount + DigitalAmountFormatter.parseDecimal(entry.getValue()));
            askEntries.add(new OrderOptionEntity(entry.getKey(), entry.getValue(), entry.getValue()));
            if (askEntries.size() >= 5) break;
        }
        // askEntries is reversed once to read askPrice from the opposite end, then reversed back
        // on the second call. This leaves the list in its original order for display.
        Collections.reverse(askEntries);
        if (askEntries.size() > 0) {
            askPrice = askEntries.get(0).getPrice();
        }
        Collections.reverse(askEntries);
        // Both sides share one scale, the larger of the two truncated int totals. When it is 0,
        // ratios are not recomputed.
        askTotal = Math.max(buyCount, askCount);
        if (askTotal > 0.0d) {
            for (OrderOptionEntity entity : askOrders) {
                entity.setBili(DigitalAmountFormatter.parseDecimal(entity.getTotal()) / askTotal + "");
            }
            for (OrderOptionEntity entity : askEntries) {
                entity.setBili(DigitalAmountFormatter.parseDecimal(entity.getTotal()) / askTotal + "");
            }
        }
        // Toggled so observers fire on every applied message.
        isIndexVisible.set(!isIndexVisible.get());
    }

    /**
     * Does nothing until optionTab is set. Multiplying by "1" only formats the value to 2
     * decimals, while priceUnit converts ticker and limit prices into the display unit.
     */
    private void updateOptionValue(OptionItemContent.OptionItemContentValue content) {
        if (optionTab == null) return;
        markPriceText.set(CommUtils.multiplyAndFormat(content.getMarkPrice(), "1", 2));
        indexPrice2.set(CommUtils.multiplyAndFormat(content.getIndexPrice(), "1", 2));
        bestBidValueText.set(CommUtils.multiplyAndFormat(content.getTicker().getNewPrice(), priceUnit, 2));
        bestAskValueText.set(DigitalAmountFormatter.formatUsdtDefault2(content.getTicker().getNewPrice(), true));
        lowestSellText.set(CommUtils.multiplyAndFormat(content.getOrderPriceLimit().getLowestSell(), priceUnit, 2));
        highestBuyText.set((CommUtils.multiplyAndFormat(content.getOrderPriceLimit().getHighestBuy(), priceUnit, 2)));
        changeRateText.set(content.getChangeRate(optionTab.getPricePrecision()));
        // The price direction is taken from the option content only when experienceFlag is set.
        // Otherwise updateMarket controls isPriceUp.
        if (experienceFlag.get()) {
            isPriceUp.set(content.isUpFlag());
        }
    }

    private void updateMarket(MarketBean info) {
        updateInstrumentName(info.getInstrumentName());
        // Self markets show prices converted by priceUnit at pricePrecision. For other markets the
        // raw strings are used.
        if (market.isSelf()) {
            lastPrice2.set(CommUtils.multiplyAndFormat(info.getLastPrice(), priceUnit, pricePrecision));
            changeValueText.set(DigitalAmountFormatter.formatCurrencyOrZero(CommUtils.multiplyAndFormat(info.getLastPrice(), priceUnit, pricePrecision)
                    , CommUtils.multiplyAndFormat(info.getValuationPrice(), priceUnit, pricePrecision), true));
        } else {
            lastPrice2.set(info.getLastPrice());
            changeValueText.set(DigitalAmountFormatter.formatCurrencyOrZero(info.getLastPrice()
                    , info.getValuationPrice(), true));
        }

        // buyFeeText is seeded from the first market update only. Later updates change lastPrice2
        // but leave buyFeeText as the user may have edited it.
        if (!isMaxAmount) {
            isMaxAmount = true;
            buyFeeText.set(lastPrice2.get());
        }

        closePriceText.set(info.getRateString());
        isPriceUp.set(info.isUpFlag());
    }

    private void clearIfLoggedOut() {
        // Logged-out users see placeholders and zero balances instead of values left from a
        // previous session.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            estimatedText.set("——");
            avgPriceText.set("——");
            availableAmount.set("——");
            indexPriceText.set("——");
            availableBalance = 0.0d;
            frozenBalance = 0.0d;
            avgCostText.set("");
            averagePriceText.set("——");
            feeText.set("——");
            isReduceOnly.set(false);
            marginRatioText.set("——");
            availableFundsText.set("——");
            frozenFundsText.set("——");
            isAutoRefreshOn.set(true);
        }
    }

    private void updateInstrumentName(String instrumentName) {
        // Inserts a line break after the MOVE- prefix so such instrument names wrap onto two
        // lines.
        displayPriceText.set(CommUtils.stripLeverageSuffix(instrumentName).replace("MOVE-", "MOVE-\n"));
    }

    private void showCountDown() {
        // The countdown dialog is started and shown only when dialogStatus is 1, and
        // countDownDialog must already exist.
        if (dialogStatus == 1) {
            countDownDialog.startCountDown();
            countDownDialog.show();
        }
    }

    private void showSettlementDialog(Context ctx, String dateText, String amount) {
        UserMsgData.DataBean data = new UserMsgData.DataBean();
        data.setNum(amount);
        data.setCurrency_mark("USDT");
        data.setDay(dateText);
        new DrvBackDialog(ctx, data).show();
    }

    private void showOrderNumDialog(Context ctx, String amount) {
        UserMsgData.DataBean data = new UserMsgData.DataBean();
        data.setNum(amount);
        data.setCurrency_mark("USDT");
        new NoticeDialog2(ctx, data).show();
    }

    private void resetOrderForm() {
        closeAmountText2.set("");
        orderTypeIndex.set(-1);
        // The price hint follows the current side: buyLabel for buy, lowerLimitText for sell.
        markPrice2.set(isBuy.get() ? buyLabel : lowerLimitText);
    }

    /**
     * Clears all option order-book and form state and drops socket subscriptions. lastSyncTime is
     * reset so depth for a newly selected instrument is not rejected as stale.
     */
    private void resetAll() {
        markPrice.set("");
        changeRateText.set("");
        inputText.set("");
        indexPrice2.set("");
        amountText.set("");
        buyPrice.set("");
        askEntries.clear();
        askOrders.clear();
        lastSyncTime = 0L;
        depthText.set("");
        markPriceText.set("");
        adjustedStopText.set("");
        availableText.set("");
        estimatedMargin.set("");
        baseCurrencyName.set("");
        turnoverText.set("");
        leftPriceText.set("");
        deltaText.set("");
        closeAllLabel.set("");
        bestBidValueText.set("0");
        bestAskValueText.set("0");
        OptionSocketClient.getInstance().clearSubscriptions();
        isIndexVisible.set(!isIndexVisible.get());
    }

    /**
     * Validates the close order and sends it. Any failed check shows a toast and returns without
     * placing an order.
     */
    private void submitOrder(String instrumentName) {

        // A non-zero leverage mode means a trigger order, which needs a non-zero trigger price.
        if (selectedLeverageMode.get() != 0) {
            String inputPriceStr = bidPriceInput.get();
            if (DigitalAmountFormatter.parseDecimal(inputPriceStr) == 0.0) {
                ToastUtils.showInfo(getString(R.string.ErrCode_260009));
                return;
            }
            // 按所选价格类型取参考价
            double currentPrice = DigitalAmountFormatter.parseDecimal(inputPriceStr);
            // The reference price defaults to the position's last price. When instrument data is
            // present it is replaced by the index, mark or latest price for price types 1, 2 or 3.
            double liqPrice = DigitalAmountFormatter.parseDecimal(position.getLastPrice());
            if (instrumentItem != null) {
                if (priceType.get() == 1) {
                    liqPrice = DigitalAmountFormatter.parseDecimal(instrumentItem.getIndex_price());
                } else if (priceType.get() == 2) {
                    liqPrice = DigitalAmountFormatter.parseDecimal(instrumentItem.getMark_price());
                } else if (priceType.get() == 3) {
                    liqPrice = DigitalAmountFormatter.parseDecimal(instrumentItem.getTicker().getNew_price());
                }
                // With sp_offer set, the reference price is scaled by the instrument's currency
                // precision value, so it matches the unit of the entered price.
                if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                    liqPrice = liqPrice * DigitalAmountFormatter.parseDecimal(CommUtils.getCurrencyPrecision(instrumentName));
                }
            }
            // For mode 1 with auto margin, the trigger must not be below the reference price, and
            // without auto margin it must not be above it. Mode 2 reverses both checks.
            if (selectedLeverageMode.get() == 1) {
                if (isMarginModeAuto.get() && currentPrice < liqPrice) {
                    ToastUtils.showInfo(getStringWithArgs(R.string.Web_0207_C01, liqPrice));
                    return;
                } else if (!isMarginModeAuto.get() && currentPrice > liqPrice) {
                    ToastUtils.showInfo(getStringWithArgs(R.string.Web_0207_C02, liqPrice));
                    return;
                }
            } else if (selectedLeverageMode.get() == 2) {
                if (isMarginModeAuto.get() && currentPrice > liqPrice) {
                    ToastUtils.showInfo(getStringWithArgs(R.string.Web_0207_C03, liqPrice));
                    return;
                } else if (!isMarginModeAuto.get() && currentPrice < liqPrice) {
                    ToastUtils.showInfo(getStringWithArgs(R.string.Web_0207_C04, liqPrice));
                    return;
                }
            }
        }

        // Only tab 0 needs an explicit price. Other tabs can be sent with a zero price.
        if (selectedSubTab.get() == 0 && DigitalAmountFormatter.parseDecimal(closeRatioText.get()) == 0) {
            ToastUtils.showInfo(getString(R.string.App_PriceAlert_EnterPrice));
            return;
        }
        // An empty or zero amount is rejected with a minimum of 1 in unitName.
        if (DigitalAmountFormatter.parseDecimal(closeAmountText.get()) == 0d) {
            ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210007, 1, unitName));
            return;
        }

        // 根据委托页签和价格模式得出下单类型码
        String typeCode = "";
        // The type code depends on the tab and price mode, for example tab 4 with mode 3 gives
        // "13". Any tab or mode not listed leaves typeCode empty, and the order is still sent.
        if (selectedSubTab.get() == 0) {
            typeCode = "0";
        } else if (selectedSubTab.get() == 1) {
            if (priceMode.get() == 0) {
                typeCode = "6";
            } else if (priceMode.get() == 1) {
                typeCode = "7";
            } else if (priceMode.get() == 2) {
                typeCode = "8";
            } else if (priceMode.get() == 3) {
                typeCode = "14";
            }
        } else if (selectedSubTab.get() == 4) {
            if (priceMode.get() == 0) {
                typeCode = "1";
            } else if (priceMode.get() == 1) {
                typeCode = "2";
            } else if (priceMode.get() == 2) {
                typeCode = "3";
            } else if (priceMode.get() == 3) {
                typeCode = "13";
            }
        } else if (selectedSubTab.get() == 5) {
            if (priceMode.get() == 0) {
                typeCode = "10";
            } else if (priceMode.get() == 1) {
                typeCode = "11";
            } else if (priceMode.get() == 2) {
                typeCode = "12";
            } else if (priceMode.get() == 3) {
                typeCode = "15";
            }
        }

        // Mode 0 places a plain order. Every other mode places a conditional order with the
        // trigger price and price type.
        if (selectedLeverageMode.get() == 0) {
            placeOrder(position.getInstrumentId(), false, !isMarginModeAuto.get(), closeRatioText.get(), closeAmountText.get(), typeCode, 1, position.isSelf);
        } else {
            String inputStr = bidPriceInput.get();
            double currentPrice = DigitalAmountFormatter.parseDecimal(position.getLastPrice());
            double temBidP = DigitalAmountFormatter.parseDecimal(inputStr);
            double posPrice = DigitalAmountFormatter.parseDecimal(position.getCost());
            boolean isLong;
            if (position.isSelf) {
                String closeRatioStr = closeRatioText.get();
                double closeRatioNum = DigitalAmountFormatter.parseDecimal(closeRatioStr);
                // Self positions are checked only for limit type "0": the close price is compared
                // with the position cost in the same direction rules as the trigger check.
                if (typeCode.equals("0")) {
                    if (selectedLeverageMode.get() == 1) {
                        if (closeRatioNum < posPrice && isMarginModeAuto.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B12));
                            return;
                        } else if (closeRatioNum > posPrice && !isMarginModeAuto.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B13));
                            return;
                        }
                    } else if (selectedLeverageMode.get() == 2) {
                        if (closeRatioNum < posPrice && !isMarginModeAuto.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B12));
                            return;
                        } else if (closeRatioNum > posPrice && isMarginModeAuto.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B13));
                            return;
                        }
                    }
                }
                // For self positions, direction comes from mode and margin flag. Mode 1 follows
                // the flag, mode 2 inverts it, and any other mode is long.
                if (selectedLeverageMode.get() == 1) {
                    isLong = isMarginModeAuto.get();
                } else if (selectedLeverageMode.get() == 2) {
                    isLong = !isMarginModeAuto.get();
                } else {
                    isLong = true;
                }
            } else {
                if (selectedLeverageMode.get() == 1) {
                    if (temBidP < posPrice && isMarginModeAuto.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B7));
                        return;
                    } else if (temBidP > posPrice && !isMarginModeAuto.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B8));
                        return;
                    }
                } else if (selectedLeverageMode.get() == 2) {
                    if (temBidP < posPrice && !isMarginModeAuto.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B7));
                        return;
                    } else if (temBidP > posPrice && isMarginModeAuto.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B8));
                        return;
                    }
                }
                // For other positions, direction is whether the trigger is above the last price. A
                // trigger equal to the last price counts as not long.
                if (temBidP > currentPrice) {
                    isLong = true;
                } else {
                    isLong = false;
                }
            }
            // The conditional order type sent is the leverage mode plus one, for example mode 2
            // sends "3".
            String type = "" + (selectedLeverageMode.get() + 1);
            placeConditionalOrder(position.getInstrumentId(), false, !isMarginModeAuto.get(), bidPriceInput.get(), isLong
                    , closeRatioText.get(), closeAmountText.get(), typeCode, position.isSelf, type, "" + priceType.get());
        }
    }

    /**
     * Copies live option rows onto the matching left or right StockBean detail by instrument id in
     * column 0.
     */
    private void applyOptionList(OptionListBean optionListBean) {
        if (optionListBean == null) return;
        for (List<String> row : optionListBean.getData()) {
            for (int index = 0; index < row.size(); index++) {
                for (StockBean stock : stockList) {
                    try {
                        if (TextUtils.equals(stock.getStockLeftId(), row.get(0))) {
                            OptionItemContent.OptionItemContentValue data = stock.getLeftDetail();
                            // Columns used: 2 bid, 4 ask, 6 last, 8 mark, 9 and 10 price limits,
                            // 11 to 15 Greeks, 17 mark volatility, 24 change rate, 25 unit open
                            // margin.
                            data.getTicker().setBestBid(row.get(2));
                            data.getTicker().setBestAsk(row.get(4));
                            data.setMarkPrice(row.get(8));
                            data.getOrderPriceLimit().setHighestBuy(row.get(9));
                            data.getOrderPriceLimit().setLowestSell(row.get(10));
                            data.setDelta(row.get(11));
                            data.setGamma(row.get(12));
                            data.setVega(row.get(13));
                            data.setTheta(row.get(14));
                            data.setRho(row.get(15));
                            data.setMarkVol(row.get(17));
                            data.setUnitOpenMargin(DigitalAmountFormatter.parseDecimal(row.get(25)));
                            data.setChangeRate(row.get(24));
                            data.getTicker().setNewPrice(row.get(6));
                            stock.setLeftDetail(data);
                        }
                        if (TextUtils.equals(stock.getStockRightId(), row.get(0))) {
                            OptionItemContent.OptionItemContentValue data = stock.getRightDetail();
                            data.getTicker().setBestBid(row.get(2));
                            data.getTicker().setBestAsk(row.get(4));
                            data.setMarkPrice(row.get(8));
                            data.getOrderPriceLimit().setHighestBuy(row.get(9));
                            data.getOrderPriceLimit().setLowestSell(row.get(10));
                            data.setDelta(row.get(11));
                            data.setGamma(row.get(12));
                            data.setVega(row.get(13));
                            data.setTheta(row.get(14));
                            data.setRho(row.get(15));
                            data.setMarkVol(row.get(17));
                            data.setUnitOpenMargin(DigitalAmountFormatter.parseDecimal(row.get(25)));
                            data.setChangeRate(row.get(24));
                            data.getTicker().setNewPrice(row.get(6));
                            stock.setRightDetail(data);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }


    /**
     * Recomputes the openable quantity for the entered price. It does nothing without a price or
     * option content.
     */
    private void recalcEstimatedMargin() {
        if (TextUtils.isEmpty(inputText.get())) {
            return;
        }

        if (optionContent == null) {
            return;
        }

        double qty = DigitalAmountFormatter.parseDecimal(amountText.get());
        double price = DigitalAmountFormatter.parseDecimal(inputText.get());
        double indexPrice = DigitalAmountFormatter.parseDecimal(indexPrice2.get());
        // taker手续费率
        double takerFee = DigitalAmountFormatter.parseDecimal(optionContent.getTakerFee());
        // 订单最高手续费比例
        double orderMaxFee = DigitalAmountFormatter.parseDecimal(optionContent.getOrderMaxFee());
        // 标记价格
        double markPrice = DigitalAmountFormatter.parseDecimal(optionContent.getMarkPrice());
        // 保险费率
        double insuranceRate = DigitalAmountFormatter.parseDecimal(optionContent.getInsuranceRate());
        if (isBuy.get()) {
            // 买入：可开数量 = 金额 / (期权价格 + 开仓手续费)
            double buyQuantity = qty / (price + Math.min(indexPrice * takerFee, orderMaxFee * price));
            estimatedMargin.set(DigitalAmountFormatter.formatStringDownMax(String.valueOf(buyQuantity), amountScale));
        } else {
            // The open fee used inside the margin is capped by markPrice × orderMaxFee. The fee
            // added below is capped by price × orderMaxFee instead.
            double openFee = indexPrice * takerFee;
            openFee = Math.min(openFee, markPrice * orderMaxFee);
            double loss = markPrice * insuranceRate;
            double proportion = DigitalAmountFormatter.parseDecimal(optionContent.getCl());
            // 卖方保证金
            double margin = 1 == optionContent.getOptionDirection()
                    ? Math.max(optionContent.getExercisePrice() * proportion
                    , (optionContent.getUnitOpenMargin() + openFee + loss - price))
                    : Math.max(indexPrice * proportion
                    , (optionContent.getUnitOpenMargin() + openFee + loss - price));
            double fee = Math.min(indexPrice * takerFee, price * orderMaxFee);
            // 卖出：可开数量 = 金额 / (卖方保证金 + 开仓手续费)
            double sellQuantity = qty / (margin + fee);
            estimatedMargin.set(DigitalAmountFormatter.formatStringDownMax(String.valueOf(sellQuantity), amountScale));
        }
    }


}
