/*
 * Keeps the state of an options trading screen and turns socket and API data into text fields that
 * the views observe. Depth snapshots are merged with the cached levels into at most five bids and
 * five asks, which then get bar ratios. Quote rows update the option entries in the list. The
 * selected option or market supplies price, margin and order-form values, and order input is
 * checked before a simple or trigger order is sent. Methods share selectedOption, depthTimestamp
 * and the depth lists. Several methods toggle depthChangedFlag or switchedFlag so that observers
 * see a change, and those flags also decide which market switch can run next.
 */
package com.callalio.app.ui.vm.drv;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.OptionDepthBean;
import com.callalio.app.Utils.webSocket.model.OptionListBean;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.entity.OrderOptionEntity;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.message.UserMsgData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.app.http.api.option.StockBean;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.drv.CountDownDialog;
import com.callalio.app.ui.dialog.drv.RewardDayDialog;
import com.callalio.app.ui.dialog.drv.RewardNumDialog;
import com.callalio.app.ui.dialog.option.OptionTimeCountJumpDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import events.MarketSwitchEvent;
import kline.KlineTracker;

/**
 * Fields are mostly bound to the layout, either as plain strings of localized text or as
 * observables that the private methods below write into.
 */
public class DrvOptionViewModel extends MyBaseViewModel {
    public String maxBuyInfo;
    OptionTimeCountJumpDialog timeCountJumpDialog;
    public String instrumentNameText;
    public String strikeText;
    // currently displayed market bean
    public MarketBean selectedMarket;
    public String sideText;
    public MarketBean leftMarket;
    public MarketBean rightMarket;
    public String riskText;
    public OptionItemContent.OptionItemContentValue selectedOption;
    public String withdrawText;
    public String tipText;
    public String buyLabel;
    private CountDownDialog countDownDialog;
    public String sellLabel;
    private InstrumentListData.ItemBean instrumentItem;
    public String app0814B2Text;
    public String app0730B8Text;
    public OptionWhite optionWhite;
    private OptionTab.ListDTO currentTab;
    /**
     * Selects the market side: 0 switches to leftMarket and 1 to rightMarket. Only 1 shows the
     * countdown dialog and calls refreshAfterMarketSwitch after a switch.
     */
    public int tabIndex;
    /**
     * Reset to 0 together with sumValue when no login is stored.
     */
    public double minOrderValue = 0;
    public Drawable upIcon;
    public double sumValue = 0;
    public String web0309D10Text;
    public String hintText;
    public String web1126C20Text;
    public String web0210D23Text;
    /**
     * Set only by switchToAlternateMarket on tab 0, to the market that was selected before the
     * switch.
     */
    public MarketBean defaultMarket;
    /**
     * Source of instrument id, last price, cost and isSelf for submitOrder, which reads it without
     * a null check in every path that submits or validates a trigger.
     */
    public DrvPositionBean positionBean;
    public String app0730B32Text;
    public String web0210D25Text;
    public String currencyUnit;
    public int decimalScale;
    public Drawable chipDrawable;
    public String web0309D14Text;
    public String app0730B28Text;
    public List<MarketBean> marketList = new ArrayList<>();
    public List<MarketBean> rightMarketList = new ArrayList<>();
    public ObservableBoolean expandedFlag = new ObservableBoolean(false);
    public ObservableField<String> priceInput = new ObservableField<>();
    /**
     * Restored into priceInput by resetPriceInput when isBuyFlag is set. lowerLimitValue is used
     * otherwise.
     */
    public String buyPriceDefault = "";
    public String lowerLimitValue = "";
    public List<StockBean> stockBeanList = new ArrayList<>();
    public ObservableField<String> amountInput3 = new ObservableField<>("");
    public ObservableField<String> rateInput = new ObservableField<>("");
    public ObservableField<String> priceField = new ObservableField<>();
    public ObservableField<String> quantityField = new ObservableField<>();
    public ObservableField<String> orderPrice = new ObservableField<>();
    public ObservableField<String> feeField = new ObservableField<>();
    public ObservableField<String> lotField = new ObservableField<>();
    public ObservableField<String> buyPrice = new ObservableField<>("");
    public ObservableField<String> amountField = new ObservableField<>("");
    /**
     * Ordered best (highest) price first after a snapshot. askOrders2 is ordered with the best
     * (lowest) price last.
     */
    public ArrayList<OrderOptionEntity> bidOrders2 = new ArrayList<>();  // bid orders
    public ArrayList<OrderOptionEntity> askOrders2 = new ArrayList<>();  // ask orders
    // empty entries shown before the first depth snapshot arrives
    public ArrayList<OrderOptionEntity> placeholderOrders = new ArrayList<>();
    public ObservableField<String> limitPriceInput = new ObservableField<>();
    public ObservableField<String> lastPriceLiveText = new ObservableField<>();
    public ObservableField<String> indexPriceText = new ObservableField<>();
    public ObservableField<String> deltaField = new ObservableField<>();
    public ObservableField<String> askPriceText = new ObservableField<>();
    public ObservableField<String> bidPriceText = new ObservableField<>();
    public ObservableField<String> highestBuyField = new ObservableField<>();
    public ObservableField<String> marginRateField = new ObservableField<>();
    public ObservableField<String> amountHint = new ObservableField<>();
    public ObservableField<Boolean> sliderValue;
    public int precision;
    public ObservableBoolean loadingFlag;
    public ObservableField<MarketEntity> marketEntity;
    /**
     * Read or written by nothing in this class.
     */
    public long lastRefreshTime;
    private boolean hasNextSimulation;
    private boolean hasNextActual;
    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand;
    /**
     * False until switchToAlternateMarket succeeds and true until switchBackToListMarket succeeds,
     * so each switch method only acts from the opposite state.
     */
    public ObservableBoolean switchedFlag;
    public ObservableField<String> lastPriceDisplay2;
    public ObservableField<String> orderInputField;
    public ObservableField<String> amountInput2;
    public ObservableField<String> leverageInput;
    public ObservableBoolean isLimitMode;
    public ObservableBoolean showPostOnly;
    public int pricePrecision;
    public ObservableField<String> ivText;
    public ObservableField<String> costText;
    public ObservableField<String> bidText;
    public ObservableField<String> askText;
    public ObservableInt priceTypeIndex;
    /**
     * Lets updateMarketPrices copy its first computed price into lastPriceDisplay2 once only.
     */
    private boolean initialized;
    private boolean hasNextCall;
    /**
     * Used as the multiplier in multiplyFormat for last, lowest-sell, highest-buy and self-market
     * prices, not as a rate added to them.
     */
    public String feeRate;
    public ObservableInt sideIndex;
    public ObservableBoolean loginVisibleFlag;
    public ObservableField<String> lastPriceDisplay;
    public ObservableField<String> lastPriceRate;
    /**
     * Both best prices keep their last non-empty value, so a snapshot that leaves a side empty
     * does not clear them.
     */
    private String bestAskPrice;
    private String bestBidPrice;
    /**
     * Timestamp of the last depth snapshot that was applied. Snapshots that are not newer are
     * ignored, and resetOrderForm sets it to 0 so that the next snapshot is accepted.
     */
    private long depthTimestamp;
    /**
     * Toggled, never set to a fixed value, so each depth update fires a change for observers
     * whatever its previous state.
     */
    public ObservableBoolean depthChangedFlag;
    // max depth amount (used for depth bar chart scaling)
    public double maxDepthAmount;
    public ObservableField<String> availableText2;
    public MutableLiveData commonDataLive;
    public ObservableField<String> equityText;
    public ObservableField<String> marginText2;
    public ObservableBoolean hasPositionFlag;
    public ObservableField<String> liquidationText;
    public ObservableField<String> riskRateText;
    public ObservableField<String> maintainText;
    public ObservableField<String> rateText;
    /**
     * Chooses between the buy and sell margin formulas and between the two default prices used
     * when the price input is reset.
     */
    public ObservableBoolean isBuyFlag;
    public ObservableInt orderTypeIndex2;
    public ArrayList<String> expiryList;
    public ObservableBoolean directionFlag;
    /**
     * 0 means a plain order. 1 and 2 are trigger orders whose trigger price in changeText is
     * checked against a reference price and the position cost.
     */
    public ObservableInt triggerTypeIndex;
    /**
     * Together with alertSubTypeIndex this is mapped to the move_type code in submitOrder.
     */
    public ObservableInt alertTypeIndex;
    public ObservableInt alertSubTypeIndex;
    /**
     * Passed negated as the order direction, and used in the trigger checks to decide on which
     * side of the reference price the trigger must lie.
     */
    public ObservableBoolean aboveFlag;
    public ObservableField<String> alertQuantityInput;
    public ObservableField<String> alertPriceInput;
    public ObservableField<String> changeText;

    /**
     * Merges a depth message into the five-level books. It is ignored when it is null, has no
     * data, is not newer than depthTimestamp, arrives with no option selected, or belongs to
     * another instrument.
     */
    private void applyDepthSnapshot(final OptionDepthBean bean) {
        if (bean == null) return;
        if (bean.getData() == null) return;
        if (depthTimestamp >= bean.getData().getTimestamp()) return;
        if (selectedOption == null) return;
        if (!TextUtils.equals(selectedOption.getInstrumentId(), bean.getData().getInstrumentId())) return;
        depthTimestamp = bean.getData().getTimestamp();
        // merge the cached levels with the incoming ones, keeping at most five per side
        ArrayMap<String, String> mapBuy = new ArrayMap<>();
        // Cached levels go in first and incoming ones are put after them, so a price in the
        // message replaces the cached amount. For example, cached {100:2, 99:1} plus incoming
        // [[99,0],[98,3]] gives {100:2, 99:0, 98:3}.
        for (OrderOptionEntity item : bidOrders2) {
            mapBuy.put(item.getPrice(), item.getNum());
        }
        // Cleared only after its entries are copied into the map, so the previous book survives
        // into the merge.
        bidOrders2.clear();
        for (List<String> datum : bean.getData().getBids()) {
            mapBuy.put(datum.get(0), datum.get(1));
        }
        // Each level's amount is added in full, so fractional amounts count toward the total.
        double total = 0; // total bid volume
        List<String> buyPrices = new ArrayList<>(mapBuy.keySet());
        // Sorted numerically in descending order rather than as strings, so "10" comes before
        // "9.5".
        Collections.sort(buyPrices, (a, b) -> Double.compare(AppUtils.toDouble(b), AppUtils.toDouble(a)));
        for (String price : buyPrices) {
            String amount = mapBuy.get(price);
            // Zero or negative amounts remove a level. In the example above, 99 is dropped and the
            // bids become [100, 98].
            if (AppUtils.toDouble(amount) <= 0) {
                continue;
            }
            total += AppUtils.toDouble(amount);
            OrderOptionEntity entity = new OrderOptionEntity(price, amount, amount);
            bidOrders2.add(entity);
            // At most five levels are kept, the highest bid prices, with the best one first.
            if (bidOrders2.size() >= 5) {
                break;
            }
        }
        // bestBidPrice is the first entry; when no level survives, bestBidPrice keeps its
        // previous value.
        if (bidOrders2.size() > 0) {
            bestBidPrice = bidOrders2.get(0).getPrice();
        }

        ArrayMap<String, String> mapSell = new ArrayMap<>();
        double totalRight = 0;
        for (OrderOptionEntity item : askOrders2) {
            mapSell.put(item.getPrice(), item.getNum());
        }
        askOrders2.clear();
        for (List<String> datum : bean.getData().getAsks()) {
            mapSell.put(datum.get(0), datum.get(1));
        }

        List<String> sellPrices = new ArrayList<>(mapSell.keySet());
        // Asks are sorted in ascending order. Inserting each one at index 0 reverses them, so asks
        // 101, 102, 103 are stored as [103, 102, 101].
        Collections.sort(sellPrices, (a, b) -> Double.compare(AppUtils.toDouble(a), AppUtils.toDouble(b)));
        for (String price : sellPrices) {
            String amount = mapSell.get(price);
            if (AppUtils.toDouble(amount) <= 0) {
                continue;
            }
            totalRight += AppUtils.toDouble(amount);
            OrderOptionEntity entity = new OrderOptionEntity(price, amount, amount);
            askOrders2.add(0, entity);
            if (askOrders2.size() >= 5) {
                break;
            }
        }
        // The asks are built with the best one last, and bestAskPrice is read from it.
        if (askOrders2.size() > 0) {
            bestAskPrice = askOrders2.get(askOrders2.size() - 1).getPrice();
        }
        // The bar ratio divides each level's getTotal by the larger of the two side totals. With
        // bid total 6 and ask total 4, a level whose total is 3 gets bili "0.5". When both sides
        // are empty, the ratios are left untouched.
        maxDepthAmount = Math.max(total, totalRight);
        if (maxDepthAmount > 0) {
            for (OrderOptionEntity item : bidOrders2) {
                item.setBili((AppUtils.toDouble(item.getTotal()) / maxDepthAmount) + "");
            }
            for (OrderOptionEntity item : askOrders2) {
                item.setBili((AppUtils.toDouble(item.getTotal()) / maxDepthAmount) + "");
            }
        }

        depthChangedFlag.set(!depthChangedFlag.get());
    }

    /**
     * Does nothing until currentTab is set, because the change rate needs its price precision.
     * Mark and index prices are formatted with the multiplier "1", while the other prices use
     * feeRate, all to 2 decimals.
     */
    private void updateOptionPrices(OptionItemContent.OptionItemContentValue selected) {
        if (currentTab == null) return;
        lastPriceLiveText.set(AppUtils.multiplyFormat(selected.getMarkPrice(), "1", 2));
        indexPriceText.set(AppUtils.multiplyFormat(selected.getIndexPrice(), "1", 2));
        lastPriceDisplay.set(AppUtils.multiplyFormat(selected.getTicker().getNewPrice(), feeRate, 2));// last trade price
        lastPriceRate.set(AppUtils.formatRatePrice(selected.getTicker().getNewPrice(), true));
        // bidPriceText shows the option's lowest sell limit, and highestBuyField shows the highest
        // buy limit.
        bidPriceText.set(AppUtils.multiplyFormat(selected.getOrderPriceLimit().getLowestSell(), feeRate, 2));
        highestBuyField.set(AppUtils.multiplyFormat(selected.getOrderPriceLimit().getHighestBuy(), feeRate, 2));
        rateInput.set(selected.getChangeRate(currentTab.getPricePrecision()));
        // showPostOnly follows the option's up flag only while limit mode is on.
        if (isLimitMode.get()) {
            showPostOnly.set(selected.isUpFlag());
        }
    }

    /**
     * Requires selectedMarket to be non-null. For a self market, the last price and the valuation
     * price are both scaled by feeRate at pricePrecision before the difference rate is formed.
     * Other markets use the raw strings.
     */
    private void updateMarketPrices(MarketBean market) {
        setMoveText(market.getInstrumentName());
        if (selectedMarket.isSelf()){
            amountInput2.set(AppUtils.multiplyFormat(market.getLastPrice(), feeRate, pricePrecision));
            leverageInput.set(AppUtils.formatDiffRate(AppUtils.multiplyFormat(market.getLastPrice(), feeRate, pricePrecision), AppUtils.multiplyFormat(market.getValuationPrice(), feeRate, pricePrecision), true));
        }else {
            amountInput2.set(market.getLastPrice());
            leverageInput.set(AppUtils.formatDiffRate(market.getLastPrice(), market.getValuationPrice(), true));
        }

        if (!initialized) {
            initialized = true;
            lastPriceDisplay2.set(amountInput2.get());
        }
        rateText.set(market.getRateString());
        showPostOnly.set(market.isUpFlag());
    }

    /**
     * Acts only when the "sp_login" preference is false. It replaces account and position figures
     * with dashes, zeroes the order limits and shows the login prompt.
     */
    private void clearLoggedOutPlaceholders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            ivText.set("——");
            bidText.set("——");
            costText.set("——");
            askText.set("——");
            minOrderValue = 0;
            sumValue = 0;
            availableText2.set("");
            equityText.set("——");
            marginText2.set("——");
            hasPositionFlag.set(false);
            liquidationText.set("——");
            riskRateText.set("——");
            maintainText.set("——");
            loginVisibleFlag.set(true);
        }
    }

    /**
     * Shown only on tab 1, and the timer is started before the dialog is shown.
     */
    private void showCountDownIfNeeded() {
        if (tabIndex == 1) {
            countDownDialog.startTimer();
            countDownDialog.show();
        }
    }

    /**
     * Shows the day reward dialog with the given ratio and date, in USDT.
     */
    private void showRiskDialog(Context context, String date, String bili) {
        UserMsgData.DataBean bean = new UserMsgData.DataBean();
        bean.setNum(bili);
        bean.setCurrency_mark("USDT");
        bean.setDay(date);
        RewardDayDialog rewardDayDialog = new RewardDayDialog(context, bean);
        rewardDayDialog.show();
    }

    /**
     * Same as showRiskDialog but without a day, and shown in the amount reward dialog.
     */
    private void showWithdrawDialog(Context context, String num) {
        UserMsgData.DataBean bean = new UserMsgData.DataBean();
        bean.setNum(num);
        bean.setCurrency_mark("USDT");
        RewardNumDialog rewardNumDialog = new RewardNumDialog(context, bean);
        rewardNumDialog.show();
    }

    /**
     * Clears the order input, sets the order type index to -1 (no type selected) and puts back the
     * default price for the current side.
     */
    private void resetPriceInput() {
        orderInputField.set("");
        orderTypeIndex2.set(-1);
        priceInput.set(isBuyFlag.get() ? buyPriceDefault : lowerLimitValue);
    }

    /**
     * Empties every form and price field and both depth books. Because depthTimestamp goes back to
     * 0, the next snapshot rebuilds the book from that message alone. The flag toggle at the end
     * redraws the now empty depth view.
     */
    private void resetOrderForm() {
        amountField.set("");
        rateInput.set("");
        buyPrice.set("");
        indexPriceText.set("");
        lotField.set("");
        amountInput3.set("");
        askOrders2.clear();
        bidOrders2.clear();
        depthTimestamp = 0;
        priceField.set("");
        lastPriceLiveText.set("");
        deltaField.set("");
        askPriceText.set("");
        marginRateField.set("");
        amountHint.set("");
        limitPriceInput.set("");
        orderPrice.set("");
        quantityField.set("");
        feeField.set("");
        lastPriceDisplay.set("0");
        lastPriceRate.set("0");
        KlineTracker.getInstance().reset();
        depthChangedFlag.set(!depthChangedFlag.get());
    }

    /**
     * Checks, in order: the trigger price against the reference price, the alert price, and the
     * quantity. It then maps the alert type to a move_type and sends either a simple order or a
     * trigger order. Each failed check shows a toast and returns before anything is sent.
     */
    private void submitOrder(String amount) {
        if (triggerTypeIndex.get() != 0) {
            if (AppUtils.toDouble(changeText.get()) == 0) {
                ToastUtils.showInfo(getText("ErrCode_260009"));
                return;
            }
            double num = AppUtils.toDouble(changeText.get());
            // The reference price defaults to the position's last price. When instrumentItem is
            // present, priceTypeIndex 1, 2 and 3 replace it with the index, mark or latest ticker
            // price, and the "sp_offer" preference further scales it by the rate for amount.
            double buyPrice = AppUtils.toDouble(positionBean.getLastPrice());
            if (instrumentItem != null) {
                if (priceTypeIndex.get() == 1) {
                    buyPrice = AppUtils.toDouble(instrumentItem.getIndex_price());
                } else if (priceTypeIndex.get() == 2) {
                    buyPrice = AppUtils.toDouble(instrumentItem.getMark_price());
                } else if (priceTypeIndex.get() == 3) {
                    buyPrice = AppUtils.toDouble(instrumentItem.getTicker().getNew_price());
                }
                if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                    buyPrice *= AppUtils.toDouble(AppUtils.getRate(amount));
                }
            }
            // Type 1 with aboveFlag needs trigger ≥ reference; without aboveFlag it needs trigger
            // ≤ reference. Type 2 reverses both. For example, reference 100, type 1, aboveFlag on
            // and trigger 95 fails with Web_0207_C01.
            if (triggerTypeIndex.get() == 1) {
                if (aboveFlag.get() && num < buyPrice) {
                    ToastUtils.showInfo(getFormatText("Web_0207_C01", buyPrice));
                    return;
                }
                if (!aboveFlag.get() && num > buyPrice) {
                    ToastUtils.showInfo(getFormatText("Web_0207_C02", buyPrice));
                    return;
                }
            } else if (triggerTypeIndex.get() == 2) {
                if (aboveFlag.get() && num > buyPrice) {
                    ToastUtils.showInfo(getFormatText("Web_0207_C03", buyPrice));
                    return;
                }
                if (!aboveFlag.get() && num < buyPrice) {
                    ToastUtils.showInfo(getFormatText("Web_0207_C04", buyPrice));
                    return;
                }
            }
        }

        // Only alert type 0 requires a price. For the other types the price may be empty and is
        // passed through as it is.
        if (alertTypeIndex.get() == 0 && AppUtils.toDouble(alertPriceInput.get()) == 0) {
            ToastUtils.showInfo(getText("App_PriceAlert_EnterPrice"));
            return;
        }

        if (AppUtils.toDouble(alertQuantityInput.get()) == 0) {
            ToastUtils.showInfo(getFormatText("ErrCode_210007", 1, currencyUnit));
            return;
        }

        // Any alertTypeIndex other than 0, 1, 4 or 5, or a sub-index above 3, leaves move_type as
        // an empty string.
        String move_type = "";
        if (alertTypeIndex.get() == 0) {
            move_type = "0";
        } else if (alertTypeIndex.get() == 1) {
            if (alertSubTypeIndex.get() == 0) {
                move_type = "6";
            } else if (alertSubTypeIndex.get() == 1) {
                move_type = "7";
            } else if (alertSubTypeIndex.get() == 2) {
                move_type = "8";
            }else if (alertSubTypeIndex.get() == 3) {
                move_type = "14";
            }
        } else if (alertTypeIndex.get() == 4) {
            if (alertSubTypeIndex.get() == 0) {
                move_type = "1";
            } else if (alertSubTypeIndex.get() == 1) {
                move_type = "2";
            } else if (alertSubTypeIndex.get() == 2) {
                move_type = "3";
            }else if (alertSubTypeIndex.get() == 3) {
                move_type = "13";
            }
        } else if (alertTypeIndex.get() == 5) {
            if (alertSubTypeIndex.get() == 0) {
                move_type = "10";
            } else if (alertSubTypeIndex.get() == 1) {
                move_type = "11";
            } else if (alertSubTypeIndex.get() == 2) {
                move_type = "12";
            }else if (alertSubTypeIndex.get() == 3) {
                move_type = "15";
            }
        }

        if (triggerTypeIndex.get() == 0) {

            // A plain order (trigger type 0) passes the alert price and quantity straight through,
            // with the fixed argument 1.
            submitSimpleOrder(positionBean.getInstrumentId(), false, !aboveFlag.get(), alertPriceInput.get(),
                    alertQuantityInput.get(), move_type, 1, positionBean.isSelf);
        } else {
            // This check uses the position's last price only, not the reference price chosen
            // above.
            double buyPrice = AppUtils.toDouble(positionBean.getLastPrice());
            double triggerPrice = AppUtils.toDouble(changeText.get());
            double costPrice = AppUtils.toDouble(positionBean.getCost());

            boolean triggerFlag = false;
            // For self positions, only move_type "0" compares the alert price with the cost, using
            // the same side rules as the trigger check. triggerFlag follows aboveFlag for type 1,
            // its negation for type 2, and is true for any other type.
            if (positionBean.isSelf){

                double alertPrice = AppUtils.toDouble(alertPriceInput.get());
                if (move_type.equals("0")){
                    if (triggerTypeIndex.get() == 1) {
                        if (alertPrice < costPrice && aboveFlag.get()) {
                            ToastUtils.showInfo(getText("Web_1028_B12"));
                            return;
                        }
                        if (alertPrice > costPrice && !aboveFlag.get()) {
                            ToastUtils.showInfo(getText("Web_1028_B13"));
                            return;
                        }
                    } else if (triggerTypeIndex.get() == 2) {
                        if (alertPrice < costPrice && !aboveFlag.get()) {
                            ToastUtils.showInfo(getText("Web_1028_B12"));
                            return;
                        }
                        if (alertPrice > costPrice && aboveFlag.get()) {
                            ToastUtils.showInfo(getText("Web_1028_B13"));
                            return;
                        }
                    }
                }

                if (triggerTypeIndex.get() == 1) {
                    triggerFlag = aboveFlag.get();
                } else if (triggerTypeIndex.get() == 2) {
                    triggerFlag = !aboveFlag.get();
                }else {
                    triggerFlag = true;
                }


            }else {
                // For other positions, the trigger price rather than the alert price is compared
                // with the cost. triggerFlag then says whether the trigger lies strictly above the
                // last price, so last 100 with trigger 105 gives true and 100 gives false.
                if (triggerTypeIndex.get() == 1) {
                    if (triggerPrice < costPrice && aboveFlag.get()) {
                        ToastUtils.showInfo(getText("App_0817_B7"));
                        return;
                    }
                    if (triggerPrice > costPrice && !aboveFlag.get()) {
                        ToastUtils.showInfo(getText("App_0817_B8"));
                        return;
                    }
                } else if (triggerTypeIndex.get() == 2) {
                    if (triggerPrice < costPrice && !aboveFlag.get()) {
                        ToastUtils.showInfo(getText("App_0817_B7"));
                        return;
                    }
                    if (triggerPrice > costPrice && aboveFlag.get()) {
                        ToastUtils.showInfo(getText("App_0817_B8"));
                        return;
                    }
                }


                if (triggerPrice > buyPrice) {
                    triggerFlag = true;
                } else {
                    triggerFlag = false;
                }
            }

            // Trigger type 1 is sent as "2" and type 2 as "3".
            String move_type_val = "" + (triggerTypeIndex.get() + 1);

            submitTriggerOrder(positionBean.getInstrumentId(), false, !aboveFlag.get(),
                    changeText.get(), triggerFlag, alertPriceInput.get(), alertQuantityInput.get(), move_type, positionBean.isSelf, move_type_val, priceTypeIndex.get()+"");
        }
    }

    /**
     * Each row is matched by its id at index 0 against the left and right option of every stock
     * bean, and the quote fields are copied in by fixed column position. An exception, such as a
     * short row or a missing ticker, is swallowed, so it only skips the bean being processed.
     */
    private void updateStockQuotes(OptionListBean bean) {
        if (bean == null) {
            return;
        }
        for (List<String> data : bean.getData()) {
            for (int i = 0; i < data.size(); i++) {
                for (StockBean stockBean : stockBeanList) {
                    try {
                        if (TextUtils.equals(stockBean.getStockLeftId(), data.get(0))) {
                            OptionItemContent.OptionItemContentValue value = stockBean.getLeftDetail();
                            value.getTicker().setBestBid(data.get(2));  // best bid (buy)
                            value.getTicker().setBestAsk(data.get(4));  // best ask (sell)
                            value.setMarkPrice(data.get(8));  // mark price
                            value.getOrderPriceLimit().setHighestBuy(data.get(9));  // highest buyable price
                            value.getOrderPriceLimit().setLowestSell(data.get(10));  // lowest sellable price
                            value.setDelta(data.get(11));  // option risk metric: Delta
                            value.setGamma(data.get(12));  // option risk metric: Gamma
                            value.setVega(data.get(13));  // option risk metric: Vega
                            value.setTheta(data.get(14));  // option risk metric: Theta
                            value.setRho(data.get(15));  // option risk metric: Rho
                            value.setMarkVol(data.get(17));  // IV
                            value.setUnitOpenMargin(AppUtils.toDouble(data.get(25)));  // 起始保证金
                            value.setChangeRate(data.get(24));
                            value.getTicker().setNewPrice(data.get(6));
                            stockBean.setLeftDetail(value);
                        }
                        if (TextUtils.equals(stockBean.getStockRightId(), data.get(0))) {
                            OptionItemContent.OptionItemContentValue value = stockBean.getRightDetail();
                            value.getTicker().setBestBid(data.get(2));
                            value.getTicker().setBestAsk(data.get(4));
                            value.setMarkPrice(data.get(8));
                            value.getOrderPriceLimit().setHighestBuy(data.get(9));
                            value.getOrderPriceLimit().setLowestSell(data.get(10));
                            value.setDelta(data.get(11));
                            value.setGamma(data.get(12));
                            value.setVega(data.get(13));
                            value.setTheta(data.get(14));
                            value.setRho(data.get(15));
                            value.setMarkVol(data.get(17));
                            value.setUnitOpenMargin(AppUtils.toDouble(data.get(25)));
                            value.setChangeRate(data.get(24));
                            value.getTicker().setNewPrice(data.get(6));
                            stockBean.setRightDetail(value);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Writes into marginRateField how many units the amount in lotField allows at the limit price
     * in buyPrice. It does nothing without a price or a selected option.
     */
    private void recalculateMargin() {
        if (TextUtils.isEmpty(buyPrice.get())) return;
        if (selectedOption == null) return;
        double t = AppUtils.toDouble(lotField.get());
        double d = AppUtils.toDouble(buyPrice.get());
        double n = AppUtils.toDouble(indexPriceText.get());  // index price
        double o = AppUtils.toDouble(selectedOption.getTakerFee());  // taker fee rate
        double c = AppUtils.toDouble(selectedOption.getOrderMaxFee());  // max order fee cap
        double g = AppUtils.toDouble(selectedOption.getMarkPrice());  // mark price
        double p = AppUtils.toDouble(selectedOption.getInsuranceRate());  // insurance rate
        if (isBuyFlag.get()) {
            // A buy costs the price plus a fee capped at the smaller of index × taker rate and
            // price × fee cap. With lot 1000, price 10, index 2000, taker 0.0003 and cap 0.1, the
            // fee is min(0.6, 1) = 0.6 and the result is 1000 / 10.6 ≈ 94.34.
            double a = Math.min(n * o, c * d);
            double result = t / (d + a);
            marginRateField.set(AppUtils.formatDecimal(result + "", precision));
        } else {
            // A sell starts from the mark-price fee cap plus mark × insurance rate. That sum plus
            // unitOpenMargin, minus the price, is raised to a floor: exercise price × getCl for
            // direction 1, index × getCl otherwise. A second fee term, capped by price × cap, is
            // then added before the lot is divided by the total.
            double a = Math.min(n * o, g * c);
            double mainMargin = g * p;
            double b = AppUtils.toDouble(selectedOption.getCl());
            a += mainMargin;
            if (1 == selectedOption.getOptionDirection()) {
                a = Math.max(selectedOption.getExercisePrice() * b, selectedOption.getUnitOpenMargin() + a - d);
            } else {
                a = Math.max(n * b, selectedOption.getUnitOpenMargin() + a - d);
            }
            a += Math.min(n * o, d * c);
            double result = t / a;
            marginRateField.set(AppUtils.formatDecimal(result + "", precision));
        }
    }

    /**
     * Runs only while not switched and with a market selected. Tab 0 remembers the current market
     * in defaultMarket and moves to leftMarket, tab 1 moves to rightMarket, and any other tab or a
     * null target changes nothing.
     */
    private void switchToAlternateMarket() {
        if (!switchedFlag.get()) {
            MarketBean current = selectedMarket;
            if (current == null) {
                return;
            }
            MarketBean target = null;
            int mode = tabIndex;
            if (mode == 0) {
                defaultMarket = current;
                target = leftMarket;
            } else if (mode == 1) {
                target = rightMarket;
            }
            if (target != null) {
                selectMarket(target);
                switchedFlag.set(true);
                if (tabIndex == 1) {
                    refreshAfterMarketSwitch();
                }
                clearLoggedOutPlaceholders();
                // Code 6 is posted together with the new switched state and whether the newly
                // selected market is a self market.
                RxBus.getDefault().post(new MarketSwitchEvent(6, switchedFlag.get(), selectedMarket.isSelf()));
            }
        }
    }

    /**
     * Runs only while switched. It returns to the first entry of marketList on tab 0 or of
     * rightMarketList on tab 1, and does nothing if that list is empty. It also toggles
     * expandedFlag, which the forward switch leaves alone.
     */
    private void switchBackToListMarket() {
        if (switchedFlag.get()) {
            if (selectedMarket == null) {
                return;
            }
            MarketBean target = null;
            int mode = tabIndex;
            if (mode == 0) {
                if (marketList.size() > 0) {
                    target = marketList.get(0);
                }
            } else if (mode == 1 && rightMarketList.size() > 0) {
                target = rightMarketList.get(0);
            }
            if (target != null) {
                selectMarket(target);
                expandedFlag.set(!expandedFlag.get());
                switchedFlag.set(false);
                if (tabIndex == 1) {
                    refreshAfterMarketSwitch();
                }
                clearLoggedOutPlaceholders();
                RxBus.getDefault().post(new MarketSwitchEvent(6, switchedFlag.get(), selectedMarket.isSelf()));
            }
        }
    }

    /**
     * Loads the localized labels once. It then appends five empty entries to both depth lists, so
     * that the book shows five rows before any snapshot. The same five instances are shared by
     * placeholderOrders, bidOrders2 and askOrders2.
     */
    private void initTexts(Context context) {
        web0309D10Text = AppUtils.getLangText("Web_0309_D10");
        web1126C20Text = AppUtils.getLangText("Web_1126_C20");
        web0210D23Text = AppUtils.getLangText("Web_0210_D23");
        app0730B32Text = AppUtils.getLangText("App_0730_B32");
        web0210D25Text = AppUtils.getLangText("Web_0210_D25");
        web0309D14Text = AppUtils.getLangText("Web_0309_D14");
        app0730B28Text = AppUtils.getLangText("App_0730_B28");
        maxBuyInfo = AppUtils.getLangText("Web_Exchange_MaximumBuyInfo");
        buyLabel = AppUtils.getLangText("App_FinancialLogOtc_Buy");
        sellLabel = AppUtils.getLangText("App_FinancialLogOtc_Sell");
        app0814B2Text = AppUtils.getLangText("App_0814_B2");
        app0730B8Text = AppUtils.getLangText("App_0730_B8");
        placeholderOrders.clear();
        for (int i = 0; i < 5; i++) {
            placeholderOrders.add(new OrderOptionEntity());
        }
        bidOrders2.addAll(placeholderOrders);
        askOrders2.addAll(placeholderOrders);
        timeCountJumpDialog = new OptionTimeCountJumpDialog(context);
    }
}
