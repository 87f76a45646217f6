/*
 * Holds the state of a derivatives order screen. It merges live order-book pushes for contracts
 * and options into display lists, refreshes ticker and option-chain values, and blanks account
 * fields when no login is stored. It also checks close and trigger orders before sending them.
 * Contract depth goes into bidEntries and askEntries, and option depth goes into openOptionOrders
 * and buyOptionOrders. Each depth method then flips a boolean observable so bound views redraw.
 * resetOrderForm empties the option lists and sets depthTimestamp to zero, which lets the next
 * option snapshot through; validateAndSubmit reads the bound inputs, maps the chosen tabs to a
 * price-type code and hands off to placeOrder or submitOrder.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.OptionDepthBean;
import com.callalio.app.Utils.webSocket.model.OptionListBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.message.UserMsgData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.view.dialog.CountDownDialog;
import com.callalio.bz_futures.contract.view.dialog.CouponDialog;
import com.callalio.bz_futures.contract.view.dialog.DayCouponDialog;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import n3.ContractManager;

/**
 * Most state is held in public observable fields that the layout binds to. The plain fields hold
 * the last applied depth times, the best prices and the volume divisors, which the push handlers
 * carry from one update to the next.
 */
public class DrvOptionViewModel extends MyBaseViewModel {

    public String lastPriceLabel;
    public String iocLabel;
    public String lossLabel;
    public String callText;
    public MarketBean selectedMarket;
    public OptionItemContent.OptionItemContentValue selectedOption;
    private CountDownDialog countDownDialog;
    private InstrumentListData.ItemBean currentItem;
    public String availableLabel;
    public String maxBuyInfo;
    private OptionTab.ListDTO currentTab;
    public int settlementMode;
    public double lastLimitPrice;
    public double balance;
    public Drawable statusDrawable;
    public String countdownText;
    public DrvPositionBean positionBean;
    public ObservableBoolean hasInstrument = new ObservableBoolean(false);
    public ObservableField<String> limitPriceLabel = new ObservableField<>();
    public String buyMaxPrice = "";
    public String defaultText = "";
    public ObservableField<String> buyInputPrice = new ObservableField<>();
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> askSizeText = new ObservableField<>();
    public ObservableField<String> availableHint = new ObservableField<>();
    public List<StockBean> stockList = new ArrayList<>();
    public ObservableField<String> marginText = new ObservableField<>("");
    public ObservableField<String> changeRate = new ObservableField<>("");
    public ObservableField<String> equityText = new ObservableField<>();
    public ObservableField<String> orderMarginText = new ObservableField<>();
    public ObservableField<String> unrealizedPnlText = new ObservableField<>();
    public ObservableField<String> deltaText = new ObservableField<>();
    public ObservableField<String> availMarginText = new ObservableField<>();
    public ObservableField<String> buyPriceText = new ObservableField<>("");
    public ObservableField<String> sellPriceText = new ObservableField<>("");
    public ArrayList<OrderOptionEntity> openOptionOrders = new ArrayList<>();
    public ArrayList<OrderOptionEntity> buyOptionOrders = new ArrayList<>();
    public ObservableField<String> bidText = new ObservableField<>();
    public ObservableField<String> markPriceText = new ObservableField<>();
    public ObservableField<String> indexPriceText = new ObservableField<>();
    public ObservableField<String> askText = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> lowText = new ObservableField<>();
    public ObservableField<String> highText = new ObservableField<>();
    public ObservableField<String> turnoverText = new ObservableField<>();
    public ObservableField<String> balanceAmount = new ObservableField<>();
    public ArrayList<OrderEntity> bidEntries;
    public ArrayList<OrderEntity> askEntries;
    public ObservableField<String> initialLastPrice;
    public ObservableField<String> markPriceLabel;
    public ObservableField<String> lastPriceDisplay;
    public ObservableField<String> valuationText;
    public ObservableBoolean loggedInFlag;
    public ObservableBoolean upFlag;
    public int priceScale;
    public ObservableField<String> balanceQuantity;
    public ObservableField<String> availableBalance;
    public ObservableField<String> accountText;
    public ObservableField<String> closeText;
    /**
     * Besides the labels, validateAndSubmit uses this value to choose which price of currentItem
     * becomes the reference price for trigger checks.
     */
    public ObservableInt sizeMode;  // 1 指数价  2 标记价  3 最新价
    /**
     * Toggled, not set, after each contract depth update, so every update changes the value and
     * notifies observers.
     */
    public ObservableBoolean isDataRefreshed;
    public ObservableBoolean orderRefreshFlag;
    /**
     * Starts false and is set to true by the first updateMarketInfo call, so initialLastPrice
     * captures only the first last price seen.
     */
    private boolean hasPendingOrder;
    /**
     * First sell level as delivered in the most recent contract depth push, read before the ask
     * list is reversed.
     */
    private String askPrice;
    private String bidPrice;
    public BindingCommand stateHolder;
    public String currencyCode;
    public double maxDepthVolume;
    public ObservableBoolean emptyStateFlag;
    /**
     * Maximum number of levels kept per side of the contract depth; the extra levels are skipped
     * but the loops still run to the end of the feed.
     */
    public int depthLimit;
    /**
     * Whole seconds since the epoch of the last contract depth that was applied; it throttles
     * applyContractDepth.
     */
    private long lastMarketTime;
    public ObservableField<String> lastPriceText;
    public ObservableField<String> newPriceRaw;
    /**
     * After applyOptionDepth, holds the lowest kept ask price of the option book.
     */
    private String currentSymbol;
    /**
     * Best option bid price from the last accepted option depth snapshot.
     */
    private String bidTopPrice;
    /**
     * Timestamp of the last accepted option depth snapshot. Snapshots with an equal or older
     * timestamp are dropped, and resetOrderForm sets it back to zero.
     */
    private long depthTimestamp;
    public ObservableBoolean depthChangedFlag;
    /**
     * Divisor for the bar ratios of the option book, taken as the larger of the summed bid and ask
     * sizes.
     */
    public double askMaxVolume;
    public ObservableField<String> contractNameText;
    public ObservableField<String> fundingRateText;
    public ObservableField<String> settlementText;
    public ObservableBoolean accountLoadedFlag;
    public ObservableField<String> strikeText;
    public ObservableField<String> expiryText;
    public ObservableField<String> impliedVolText;
    public ObservableField<String> rateText;
    public ObservableBoolean isBuy;
    public ObservableInt orderTypeIndex;
    public ObservableInt directionIndex;
    public ObservableInt priceTypeIndex;
    public ObservableInt triggerIndex;
    public ObservableBoolean isLong;
    public ObservableField<String> closeQuantityInput;
    public ObservableField<String> priceInput;
    /**
     * In validateAndSubmit this is the trigger price, which is compared with the reference market
     * price and with the position cost.
     */
    public ObservableField<String> markPrice;


    /**************************** WebSocketPush *****************************************/

    /**
     * 合约depth
     * @param depthBean
     */
    private void applyContractDepth(HyDepthBean depthBean) {
        // Integer division cuts milliseconds to whole seconds. Two pushes at 12.3 s and 12.9 s
        // both give 12, so the second is dropped and is not kept for later.
        long now = System.currentTimeMillis() / 1000;
        // 每秒最多刷新一次
        if (lastMarketTime == now) {
            return;
        }
        lastMarketTime = now;
        // The list is reused in place rather than replaced, so views holding a reference to it see
        // the new levels.
        bidEntries.clear();
        String marketId = selectedMarket.getMarketId();
        double buyTotal = 0;
        for (OrderEntity entity : depthBean.getBuy()) {
            // Because of continue rather than break, later levels are skipped without being
            // summed, so buyTotal counts only the levels kept.
            if (bidEntries.size() >= depthLimit) continue;
            // buyTotal is a double, so fractional sizes are summed in full.
            buyTotal += NumberFormatUtils.parseDouble(entity.getSurplusNum());
            // The key joins the market id with the parsed price, so its text follows
            // Double.toString: price "100" in market "m" gives "m_100.0".
            entity.isTag = AppConfig.buyTagKeys.contains(marketId + "_" + NumberFormatUtils.parseDouble(entity.getPrice()));
            bidEntries.add(entity);
        }
        if (bidEntries.size() > 0) {
            // The first buy level as delivered becomes bidPrice; the code does not check its
            // order.
            bidPrice = bidEntries.get(0).getPrice();
        }
        askEntries.clear();
        depthBean.getSell().size();
        double sellTotal = 0;
        for (OrderEntity entity : depthBean.getSell()) {
            if (askEntries.size() >= depthLimit) continue;
            sellTotal += NumberFormatUtils.parseDouble(entity.getSurplusNum());
            entity.isTag = AppConfig.sellTagKeys.contains(marketId + "_" + NumberFormatUtils.parseDouble(entity.getPrice()));
            askEntries.add(entity);
        }
        if (askEntries.size() > 0) {
            askPrice = askEntries.get(0).getPrice();
        }
        // The sell levels are reversed after askPrice is read, so the first delivered ask ends up
        // at the bottom of the displayed list.
        Collections.reverse(askEntries);

        // Both sides share one divisor so that their bars use the same scale. With bid sizes 2 and
        // 3 and ask sizes 1 and 1, the max is 5, and an entry whose total is 3 gets "0.6". When
        // both sums are 0 the ratios are left unchanged, which avoids a division by zero.
        maxDepthVolume = Math.max(buyTotal, sellTotal);
        if (maxDepthVolume > 0) {
            for (OrderEntity entity : bidEntries) {
                double total = NumberFormatUtils.parseDouble(entity.getTotal());
                entity.setBili(total / maxDepthVolume + "");
            }
            for (OrderEntity entity : askEntries) {
                double total = NumberFormatUtils.parseDouble(entity.getTotal());
                entity.setBili(total / maxDepthVolume + "");
            }
        }

        isDataRefreshed.set(!isDataRefreshed.get());
    }

    /**
     * 期权depth
     * @param optionDepthBean
     */
    private void applyOptionDepth(OptionDepthBean optionDepthBean) {
        // A push is applied only if it has data, is strictly newer than the last one accepted, and
        // is for the currently selected option instrument.
        if (optionDepthBean == null){
            return;
        }
        if (optionDepthBean.getData() == null) {
            return;
        }
        if (depthTimestamp >= optionDepthBean.getData().getTimestamp()) {
            return;
        }
        if (selectedOption == null){
            return;
        }
        if (!TextUtils.equals(selectedOption.getInstrumentId(), optionDepthBean.getData().getInstrumentId())){
            return;
        }
        // The new timestamp is stored only after every check has passed, so a rejected push for
        // another instrument does not block later pushes for this one.
        depthTimestamp = optionDepthBean.getData().getTimestamp();
        // The map is seeded with the levels kept from the previous snapshot, and the new bids then
        // overwrite by price string. A level sent with size 0 replaces the old size and is then
        // skipped below, which removes it.
        ArrayMap<String, String> buyMap = new ArrayMap<>();
        for (OrderOptionEntity entity : openOptionOrders) {
            buyMap.put(entity.getPrice(), entity.getNum());
        }
        openOptionOrders.clear();
        for (List<String> bid : optionDepthBean.getData().getBids()) {
            buyMap.put(bid.get(0), bid.get(1));
        }
        double sp1 = 0;
        // A descending sort puts the highest bid first. Prices that parse to the same number count
        // as one key in the TreeMap.
        for (Map.Entry<String, String> e : sortByPrice(buyMap, true).entrySet()) {
            // Levels of zero or negative size are left out of the list and out of the sum.
            if (NumberFormatUtils.parseDouble(e.getValue()) <= 0) continue;
            // sp1 is a double, so fractional sizes are summed in full, as in the contract depth.
            sp1 += NumberFormatUtils.parseDouble(e.getValue());
            OrderOptionEntity entity = new OrderOptionEntity(e.getKey(), e.getValue(), e.getValue());
            openOptionOrders.add(entity);
            // At most five levels are kept, taken in price order from the best price; levels
            // past the fifth are dropped and are not seeded into the next merge.
            if (openOptionOrders.size() >= 5) break;
        }
        if (openOptionOrders.size() > 0) {
            // bidTopPrice is the first entry, the best bid.
            bidTopPrice = openOptionOrders.get(0).getPrice();
        }

        // 更新卖方 (asks) — group by price, same as bids
        ArrayMap<String, String> sellMap = new ArrayMap<>();
        // Asks are merged the same way as bids: old kept levels first, then new levels replacing
        // them by price.
        for (OrderOptionEntity entity : buyOptionOrders) {
            sellMap.put(entity.getPrice(), entity.getNum());
        }
        buyOptionOrders.clear();
        for (List<String> ask : optionDepthBean.getData().getAsks()) {
            sellMap.put(ask.get(0), ask.get(1));
        }
        double sp2 = 0;
        // An ascending sort visits the lowest ask first. Inserting at index 0 builds the list from
        // high to low, so the loop stops after the five lowest asks are kept.
        for (Map.Entry<String, String> e : sortByPrice(sellMap, false).entrySet()) {
            if (NumberFormatUtils.parseDouble(e.getValue()) <= 0) continue;
            sp2 += NumberFormatUtils.parseDouble(e.getValue());
            OrderOptionEntity entity = new OrderOptionEntity(e.getKey(), e.getValue(), e.getValue());
            buyOptionOrders.add(0, entity);
            if (buyOptionOrders.size() >= 5) break;
        }
        // Reversing puts the lowest ask at index 0 so it can be read as currentSymbol. The second
        // reverse restores high-to-low order, with the lowest ask last, next to the bids.
        Collections.reverse(buyOptionOrders);
        if (buyOptionOrders.size() > 0) {
            currentSymbol = buyOptionOrders.get(0).getPrice();
        }
        Collections.reverse(buyOptionOrders);

        // Prices 10, 11, 12 are visited in that order and stored as [12, 11, 10], read out as 10,
        // and left as [12, 11, 10] for display.
        askMaxVolume = Math.max(sp1, sp2);
        if (askMaxVolume > 0) {
            for (OrderOptionEntity entity : openOptionOrders) {
                double total = NumberFormatUtils.parseDouble(entity.getTotal());
                entity.setBili(total / askMaxVolume + "");
            }
            for (OrderOptionEntity entity : buyOptionOrders) {
                double total = NumberFormatUtils.parseDouble(entity.getTotal());
                entity.setBili(total / askMaxVolume + "");
            }
        }

        depthChangedFlag.set(!depthChangedFlag.get());

    }

    /**
     * Returns a new map ordered by the numeric value of each price key, not by text order, so "9"
     * sorts below "10". When descending is true the comparison result is negated.
     */
    private static TreeMap<String, String> sortByPrice(Map<String, String> levels, final boolean descending) {
        TreeMap<String, String> sorted = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int c = Double.compare(NumberFormatUtils.parseDouble(a), NumberFormatUtils.parseDouble(b));
                return descending ? -c : c;
            }
        });
        // putAll uses the numeric comparator, so two price strings that parse equal, such as "1.0"
        // and "1", keep only one entry.
        sorted.putAll(levels);
        return sorted;
    }




    /**
     * 更新试算属性（标记价格、指数价格等）
     */
    private void refreshMarkInfo(OptionItemContent.OptionItemContentValue value) {
        // Returns without change until currentTab is set, because the change rate needs the tab's
        // price precision.
        if (currentTab == null) return;
        // Mark and index prices pass "1" where the other prices pass currencyCode, and all of them
        // are shown with 2 decimals.
        markPriceText.set(CommonUtils.convertPrice(value.getMarkPrice(), "1", 2));
        indexPriceText.set(CommonUtils.convertPrice(value.getIndexPrice(), "1", 2));
        lastPriceText.set(CommonUtils.convertPrice(value.getTicker().getNewPrice(), currencyCode, 2));
        newPriceRaw.set(NumberFormatUtils.formatNumber(value.getTicker().getNewPrice(), true));
        lowText.set(CommonUtils.convertPrice(value.getOrderPriceLimit().getLowestSell(), currencyCode, 2));
        highText.set(CommonUtils.convertPrice(value.getOrderPriceLimit().getHighestBuy(), currencyCode, 2));
        changeRate.set(value.getChangeRate(currentTab.getPricePrecision()));
        // The rise or fall flag is updated only while loggedInFlag is true.
        if (loggedInFlag.get()) {
            upFlag.set(value.isUpFlag());
        }
    }

    private void updateMarketInfo(MarketBean marketBean) {
        setMoveText(marketBean.getInstrumentName());
        // Markets marked as self have their prices converted with currencyCode and priceScale.
        // Others show the raw strings from the bean.
        if (selectedMarket.isSelf()) {
            lastPriceDisplay.set(CommonUtils.convertPrice(marketBean.getLastPrice(), currencyCode, priceScale));
            valuationText.set(NumberFormatUtils.formatValuation(CommonUtils.convertPrice(marketBean.getLastPrice(), currencyCode, priceScale), CommonUtils.convertPrice(marketBean.getValuationPrice(), currencyCode, priceScale), true));
        } else {
            lastPriceDisplay.set(marketBean.getLastPrice());
            valuationText.set(NumberFormatUtils.formatValuation(marketBean.getLastPrice(), marketBean.getValuationPrice(), true));
        }
        // One-shot latch: only the first update copies the shown last price into initialLastPrice.
        // Later updates leave it as it is.
        if (!hasPendingOrder) {
            hasPendingOrder = true;
            initialLastPrice.set(lastPriceDisplay.get());
        }
        rateText.set(marketBean.getRateString());
        upFlag.set(marketBean.isUpFlag());
    }

    private void clearAccountInfo() {
        // Runs only when the stored sp_login flag is false. Otherwise it does nothing, and the
        // shown account values remain.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            //未登录清空币种账户信息和仓位信息
            balanceQuantity.set("——");
            accountText.set("——");
            availableBalance.set("——");
            closeText.set("——");
            // The numeric limits are set to zero along with the text placeholders, so later
            // calculations do not use the previous account's values.
            lastLimitPrice = 0;
            balance = 0;
            contractNameText.set("");
            fundingRateText.set("——");
            settlementText.set("——");
            accountLoadedFlag.set(false);
            strikeText.set("——");
            expiryText.set("——");
            impliedVolText.set("——");
            emptyStateFlag.set(true);
        }
    }


    private void showCountdownIfNeeded() {
        // Shows the dialog only when settlementMode is 1. countDownDialog must already exist,
        // because this method does not create it.
        if (settlementMode == 1) {
            // The timer is reset before the dialog is shown, so each showing starts the countdown
            // over.
            countDownDialog.resetTime();
            countDownDialog.show();
        }
    }

    /**
     * Builds a coupon message with a fixed USDT currency mark, the money amount and the day count,
     * and shows it in a new DayCouponDialog. The local variable shadows the countDownDialog field
     * without touching it.
     */
    private void showDayCouponDialog(Context mActivity, String dayNum, String money) {
        UserMsgData.DataBean moneyCouponBean = new UserMsgData.DataBean();
        moneyCouponBean.setNum(money);
        moneyCouponBean.setCurrency_mark("USDT");
        moneyCouponBean.setDay(dayNum);
        DayCouponDialog countDownDialog = new DayCouponDialog(mActivity, moneyCouponBean);
        countDownDialog.show();
    }

    /**
     * Same as the day coupon dialog but without a day count, and shown in a CouponDialog.
     */
    private void showCouponDialog(Context mActivity, String money) {
        UserMsgData.DataBean moneyCouponBean = new UserMsgData.DataBean();
        moneyCouponBean.setNum(money);
        moneyCouponBean.setCurrency_mark("USDT");
        CouponDialog countDownDialog = new CouponDialog(mActivity, moneyCouponBean);
        countDownDialog.show();
    }

    private void resetOrderType() {
        markPriceLabel.set("");
        // Sets the order type index to -1 and clears the mark price label, so no order type stays
        // selected.
        orderTypeIndex.set(-1);
        // The limit price label follows the side: buyMaxPrice when buying, defaultText when
        // selling.
        limitPriceLabel.set(isBuy.get() ? buyMaxPrice : defaultText);
    }

    private void resetOrderForm() {
        sellPriceText.set("");
        changeRate.set("");
        buyPriceText.set("");
        indexPriceText.set("");
        availMarginText.set("");
        marginText.set("");
        // Empties both option depth lists and sets depthTimestamp to zero, so the next option
        // snapshot is accepted whatever its time and is not merged with old levels.
        buyOptionOrders.clear();
        openOptionOrders.clear();
        depthTimestamp = 0;
        equityText.set("");
        markPriceText.set("");
        askText.set("");
        availableText.set("");
        turnoverText.set("");
        balanceAmount.set("");
        bidText.set("");
        unrealizedPnlText.set("");
        orderMarginText.set("");
        deltaText.set("");
        // The two price fields are set to "0" instead of "", so bound views show zero until the
        // next refresh.
        lastPriceText.set("0");
        newPriceRaw.set("0");
        ContractManager.getInstance().reset();
        // Flipping the flag makes the depth views redraw the lists that were just emptied.
        depthChangedFlag.set(!depthChangedFlag.get());
    }

    /**
     * 增加非空判断
     *
     * @param buyType
     */
    private void validateAndSubmit(String buyType) {
        // Every direction other than 0 is a trigger order, so its trigger price must be non-zero
        // and on the correct side of the reference price.
        if (directionIndex.get() != 0) {

            if (NumberFormatUtils.parseDouble(markPrice.get()) == 0) {
                ToastUtils.showInfo(getText(R.string.ErrCode_260009));
                return;
            } else {
                double notFull = NumberFormatUtils.parseDouble(markPrice.get());
                // The reference price starts as the position's last price. When currentItem is
                // present, sizeMode can replace it with the index, mark or new price.
                double current = NumberFormatUtils.parseDouble(positionBean.getLastPrice());
                if (currentItem != null) {
                    if (sizeMode.get() == 1) {
                        current = NumberFormatUtils.parseDouble(currentItem.getIndex_price());
                    } else if (sizeMode.get() == 2) {
                        current = NumberFormatUtils.parseDouble(currentItem.getMark_price());
                    } else if (sizeMode.get() == 3) {
                        current = NumberFormatUtils.parseDouble(currentItem.getTicker().getNew_price());
                    }
                    // When the sp_offer preference is on, the reference price is scaled by the
                    // rate for buyType, so the comparison and the toast both use the converted
                    // value.
                    if (SpHelper.getInstance().getBooleanOrDefault("sp_offer", false)) {
                        current *= NumberFormatUtils.parseDouble(CommonUtils.getRate(buyType));
                    }
                }
                // Direction 1 requires a long trigger price at or above the reference price and a
                // short one at or below it. Direction 2 requires the reverse. For example,
                // direction 1, long, reference 100 and trigger 95 shows C01 with 100 and stops.
                if (directionIndex.get() == 1) {
                    if (isLong.get()) {
                        if (notFull < current) {
                            ToastUtils.showInfo(getFormattedText(R.string.Web_0207_C01, current));
                            return;
                        }

                    } else {
                        if (notFull > current) {
                            ToastUtils.showInfo(getFormattedText(R.string.Web_0207_C02, current));
                            return;
                        }
                    }
                } else if (directionIndex.get() == 2) {
                    if (isLong.get()) {
                        if (notFull > current) {
                            ToastUtils.showInfo(getFormattedText(R.string.Web_0207_C03, current));
                            return;

                        }

                    } else {
                        if (notFull < current) {
                            ToastUtils.showInfo(getFormattedText(R.string.Web_0207_C04, current));
                            return;
                        }
                    }
                }
            }
        }
        // Only a limit order (price type 0) needs a non-zero entered price.
        if (priceTypeIndex.get() == 0) {
            if (NumberFormatUtils.parseDouble(priceInput.get()) == 0) {
                ToastUtils.showInfo(getText(R.string.App_PriceAlert_EnterPrice));
                return;
            }
        }
        // A quantity that parses to 0 stops the order, and the toast gets 1 and callText as its
        // arguments.
        if (NumberFormatUtils.parseDouble(closeQuantityInput.get()) == 0) {
            ToastUtils.showInfo(getFormattedText(R.string.ErrCode_210007, 1, callText));
            return;
        }
        String priceType = "";
        // The code depends on both the price tab and the trigger tab. For example, tab 4 with
        // trigger 3 gives "13" and tab 5 with trigger 0 gives "10". Any other pair leaves the code
        // as an empty string.
        if (priceTypeIndex.get() == 0) {
            priceType = "0";//      * 限价单
        } else if (priceTypeIndex.get() == 1) {
            if (triggerIndex.get() == 0) {
                priceType = "6";
            } else if (triggerIndex.get() == 1) {
                priceType = "7";
            } else if (triggerIndex.get() == 2) {
                priceType = "8";
            } else if (triggerIndex.get() == 3) {
                priceType = "14";
            }
        } else if (priceTypeIndex.get() == 4) {
            if (triggerIndex.get() == 0) {
                priceType = "1";
            } else if (triggerIndex.get() == 1) {
                priceType = "2";
            } else if (triggerIndex.get() == 2) {
                priceType = "3";
            } else if (triggerIndex.get() == 3) {
                priceType = "13";
            }

        } else if (priceTypeIndex.get() == 5){
            if (triggerIndex.get() == 0) {
                priceType = "10";
            } else if (triggerIndex.get() == 1) {
                priceType = "11";
            } else if (triggerIndex.get() == 2) {
                priceType = "12";
            } else if (triggerIndex.get() == 3) {
                priceType = "15";
            }
        }

        // Direction 0 sends a plain order on the side opposite the position, with type 1 and the
        // position's self flag.
        if (directionIndex.get() == 0) {

            placeOrder(positionBean.getInstrumentId(), false, !isLong.get(),
                    priceInput.get(), closeQuantityInput.get(), priceType, 1, positionBean.isSelf);
        } else {
            String mark = markPrice.get();
            double last = NumberFormatUtils.parseDouble(positionBean.getLastPrice());
            double now = NumberFormatUtils.parseDouble(mark);
            double openPrice = NumberFormatUtils.parseDouble(positionBean.getCost());
            boolean isOk = false;
            // For self positions, a limit order's price is checked against the position cost, and
            // isOk depends only on the direction and the side.
            if (positionBean.isSelf) {
                double notFull = NumberFormatUtils.parseDouble(priceInput.get());
                if (priceType.equals("0")) {//限价
                    if (directionIndex.get() == 1) {
                        if (notFull < openPrice && isLong.get()) {//平多价格小于开仓价格给出提示
                            ToastUtils.showInfo(getText(R.string.Web_1028_B12));
                            return;
                        }
                        if (notFull > openPrice && !isLong.get()) {//平空价格大于开仓价格给出提示
                            ToastUtils.showInfo(getText(R.string.Web_1028_B13));
                            return;
                        }
                    } else if (directionIndex.get() == 2) {
                        if (notFull < openPrice && !isLong.get()) {//平空价格小于开仓价格给出提示
                            ToastUtils.showInfo(getText(R.string.Web_1028_B12));
                            return;
                        }
                        if (notFull > openPrice && isLong.get()) {//平多价格大于开仓价格给出提示
                            ToastUtils.showInfo(getText(R.string.Web_1028_B13));
                            return;
                        }
                    }
                }

                // Direction 1 gives isOk for long positions, direction 2 gives it for short ones,
                // and any other non-zero direction sets it to true.
                if (directionIndex.get() == 1) {
                    isOk = isLong.get();
                } else if (directionIndex.get() == 2) {
                    isOk = !isLong.get();

                } else {
                    isOk = true;
                }
            } else {
                // For other positions, the trigger price is checked against the position cost.
                // isOk is then true only when the trigger price is above the position's last
                // price.
                if (directionIndex.get() == 1) {
                    if (now < openPrice && isLong.get()) {//平多，市价小于开仓价提示
                        ToastUtils.showInfo(getText(R.string.App_0817_B7));
                        return;
                    }
                    if (now > openPrice && !isLong.get()) {//平空，市价大于开仓价提示
                        ToastUtils.showInfo(getText(R.string.App_0817_B8));
                        return;
                    }
                } else if (directionIndex.get() == 2) {
                    if (now < openPrice && !isLong.get()) {//平空，市价小于开仓价提示
                        ToastUtils.showInfo(getText(R.string.App_0817_B7));
                        return;
                    }
                    if (now > openPrice && isLong.get()) {//平多，市价大于开仓价提示
                        ToastUtils.showInfo(getText(R.string.App_0817_B8));
                        return;
                    }
                }
                isOk = now > last;
            }
            // Integer addition happens before the string concatenation, so direction 1 sends "2"
            // and direction 2 sends "3".
            String orderType = directionIndex.get() + 1 + "";
            submitOrder(positionBean.getInstrumentId(), false, !isLong.get(),
                    markPrice.get(), isOk, priceInput.get(), closeQuantityInput.get(), priceType, positionBean.isSelf, orderType, sizeMode.get() + "");
        }
    }

    /**
     * Each row is a list of strings whose first field is an instrument id. The id is matched
     * against both the left and right ids of every StockBean, so one row can update both sides.
     */
    private void updateStockList(OptionListBean item) {
        if (item == null) return;

        List<List<String>> dataList = item.getData();
        // A null data list is not checked here; only a null item returns early.
        for (List<String> dataItem : dataList) {
            for (int i = 0; i < dataItem.size(); i++) {
                for (StockBean stockBean : stockList) {
                    try {
                        // Row fields are read by position: 2 best bid, 4 best ask, 6 new price, 8
                        // mark price, 9 and 10 price limits, 11 to 15 Greeks, 17 mark volatility,
                        // 24 change rate and 25 unit open margin.
                        if (TextUtils.equals(stockBean.getStockLeftId(), dataItem.get(0))) { // 左边
                            OptionItemContent.OptionItemContentValue leftDetail = stockBean.getLeftDetail();
                            leftDetail.getTicker().setBestBid(dataItem.get(2)); // 最优买价
                            leftDetail.getTicker().setBestAsk(dataItem.get(4)); // 最优卖价
                            leftDetail.setMarkPrice(dataItem.get(8));
                            leftDetail.getOrderPriceLimit().setHighestBuy(dataItem.get(9));
                            leftDetail.getOrderPriceLimit().setLowestSell(dataItem.get(10));
                            leftDetail.setDelta(dataItem.get(11));
                            leftDetail.setGamma(dataItem.get(12));
                            leftDetail.setVega(dataItem.get(13));
                            leftDetail.setTheta(dataItem.get(14));
                            leftDetail.setRho(dataItem.get(15));
                            leftDetail.setMarkVol(dataItem.get(17));
                            // A row with fewer than 26 fields throws here. The setters already
                            // called remain applied, and the change rate and new price are
                            // skipped.
                            leftDetail.setUnitOpenMargin(NumberFormatUtils.parseDouble(dataItem.get(25)));
                            leftDetail.setChangeRate(dataItem.get(24));
                            leftDetail.getTicker().setNewPrice(dataItem.get(6));
                            // The detail object is changed in place and then set back on the bean,
                            // so any setter logic on the bean runs again.
                            stockBean.setLeftDetail(leftDetail);
                        }

                        if (TextUtils.equals(stockBean.getStockRightId(), dataItem.get(0))) {
                            OptionItemContent.OptionItemContentValue rightDetail = stockBean.getRightDetail();
                            rightDetail.getTicker().setBestBid(dataItem.get(2)); // 最优买价
                            rightDetail.getTicker().setBestAsk(dataItem.get(4)); // 最优卖价
                            rightDetail.setMarkPrice(dataItem.get(8));
                            rightDetail.getOrderPriceLimit().setHighestBuy(dataItem.get(9));
                            rightDetail.getOrderPriceLimit().setLowestSell(dataItem.get(10));
                            rightDetail.setDelta(dataItem.get(11));
                            rightDetail.setGamma(dataItem.get(12));
                            rightDetail.setVega(dataItem.get(13));
                            rightDetail.setTheta(dataItem.get(14));
                            rightDetail.setRho(dataItem.get(15));
                            rightDetail.setMarkVol(dataItem.get(17));
                            rightDetail.setUnitOpenMargin(NumberFormatUtils.parseDouble(dataItem.get(25)));
                            rightDetail.setChangeRate(dataItem.get(24));
                            rightDetail.getTicker().setNewPrice(dataItem.get(6));
                            stockBean.setRightDetail(rightDetail);
                        }
                    } catch (Exception e) {

                    }


                }
            }
        }


    }



}
