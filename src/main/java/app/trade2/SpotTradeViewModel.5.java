package app.trade2;

import com.callalio.app.Utils.NumberUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.bz_trade.view.dialog.SpotTradeFeaturesPopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import com.lxj.xpopup.XPopup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import app.storage.SpUtils;
import theme.ThemeUtils;

public class SpotTradeViewModel extends AppBaseViewModel {

    private boolean lastPriceInitialized;
    public double longAmount;
    public Drawable checkedDrawable;
    public double marginMaxAmount;
    private Context context;
    private TransactionClosePop closePopup;
    private TransactionTPSLDialog tpslDialog;
    private double tradeFeeRate;
    private AssetTradeBean assetTrade;
    public double maxAmount;
    private SpotTradeFeaturesPopup featuresPopup;
    private PositionsBean currentPosition;
    public Drawable bgLeft;
    public Drawable bgRight;
    public Drawable handicapDefault;
    public Drawable handicapBuy;
    public Drawable handicapSell;
    public Drawable handicapDefaultSelected;
    public Drawable handicapSellSelected;
    public Drawable handicapBuySelected;
    public String canBuyText;
    public String sellCanClosePosition;
    public String lowestPrice;
    public String addFavToast;
    public String cancelText;
    private CustomerDialog customerDialog;
    public String settlementPrice;
    public String markPriceColor;
    public String availableUsdt;
    public int blackColor;
    public int colorText;
    public String defaultLongText;
    public int leverageScale;
    public String defaultShortText;
    public String confirmCommand;
    public String pairLabel;
    public String isMarketSelected;
    private String loggedOutText;
    private String valraTia;
    public ObservableField<MarketEntity> marketData;
    public ObservableBoolean isMarkListed;
    public BindingCommand openLongCommand;
    public BindingCommand openShortCommand;
    public ObservableBoolean isSpotMode;
    public ObservableBoolean isEtfMode;
    public ObservableBoolean isIocChecked;
    public ObservableBoolean isSelected;
    public ArrayList<OrderEntity> buyOrders;
    public ObservableField<String> priceInput;
    public ObservableField<String> quantityInput;
    public ObservableField<String> buyPercentData;
    public ObservableField<String> marginRatioText;
    public ObservableField<String> buyAvailableText;
    public ObservableField<String> clearInputs;
    public ObservableField<String> buyHeaderText;
    public ObservableBoolean isPairLoaded;
    public ObservableField<String> buyDisplay;
    public ObservableField<String> lowPriceText;
    public int pricePrecision;
    public int amountPrecision;
    public ObservableInt buyDepthIndex;
    public ObservableInt sellDepthIndex;
    public String defaultValue;
    public double availableBalance;
    public double bestAsk;
    public ObservableField<String> askText;
    public ObservableField<String> sellAvailableText;
    public ObservableField<String> estimatedCostText;
    public ObservableField<String> fundingRateText;
    public ObservableField<String> liquidationText;
    public ObservableField<String> avgPriceText;
    public ObservableField<String> orderStatusText;
    public ObservableField<String> buyMaxPriceData;
    public ObservableField<String> sellMaxPriceData;
    public ObservableInt orderTypeIndex2;
    public BindingCommand spotFeeCommand;
    public BindingCommand perpetualFeeCommand;
    private String buyRefPrice;
    private String defaultQuantityText;
    public double defaultLeverage;
    private double floatingPnl;
    public ArrayList<TransactionData.DataBean.OrdersBean> pendingOrders;
    public ObservableBoolean isDataEmpty;
    public PositionsBean.DetailsBean positionDetail;
    public ObservableField<String> lastPriceText2;
    public BindingCommand closeShortCommand;
    public volatile PositionsBean.DetailsBean selectedPosition;
    public ObservableBoolean confirmTextFlag;
    public ObservableField<String> amountInputData;
    public ObservableField<String> amountInput;
    public ObservableInt longProgress;
    public ObservableInt orderTypeIndexValue;
    public ObservableField<String> longProgressText;
    public ObservableField<String> orderMarginText;
    public int costScale;
    public int amountScale2;
    public ObservableField<String> liquidationPriceText;
    public ObservableField<String> marginRateText2;
    public ObservableBoolean isClosable;
    public ObservableField<String> riskTitleText;
    public ObservableField<String> riskFooterText;
    public ObservableField<String> maintenanceText;
    public ObservableBoolean isBuySide;
    public MutableLiveData<Integer> depthSelectorA;
    public ObservableField<String> costText;
    public ObservableField<String> profitText;
    public ObservableField<String> amountLabel;
    public ObservableField<String> costPriceText;
    public ObservableBoolean buyLockFlag;
    public ObservableField<String> depthPriceValue;
    public ObservableField<String> countText;
    public ObservableField<String> depthRatioLabel;
    public ObservableInt depthCountIndex;
    public ObservableField<String> depthStopText;
    public ObservableField<String> depthTriggerText;
    public ObservableField<String> depthChangeText;
    public ObservableInt depthSortIndex;

    /**
     * Login state is read from "sp_login". When logged out, the cached maximum amounts are reset
     * to 0 and all account texts are replaced by the dash placeholder, so no stale balances remain
     * on screen.
     */
    private void updateLoginState() {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            avgPriceText.set(isSpotMode.get() ? confirmCommand : defaultLongText);
            orderStatusText.set(isSpotMode.get() ? isMarketSelected : defaultShortText);
        } else {
            avgPriceText.set(loggedOutText);
            orderStatusText.set(loggedOutText);
            askText.set("\u2014\u2014");
            fundingRateText.set("\u2014\u2014");
            sellAvailableText.set("\u2014\u2014");
            liquidationText.set("\u2014\u2014");
            buyMaxPriceData.set("\u2014\u2014");
            sellMaxPriceData.set("\u2014\u2014");
            longAmount = 0;
            marginMaxAmount = 0;
            lastPriceText2.set("");
            liquidationPriceText.set("\u2014\u2014");
            marginRateText2.set("\u2014\u2014");
            isClosable.set(false);
            riskTitleText.set("\u2014\u2014");
            riskFooterText.set("\u2014\u2014");
            maintenanceText.set("\u2014\u2014");
            isDataEmpty.set(true);
        }
    }

    // 根据当前显示的平仓或止盈止损弹窗更新数量百分比
    private void updatePercentProgress() {
        if (closePopup.isShow()) {
            boolean flag = confirmTextFlag.get();
            boolean flag2 = !flag;
            double amount = DigitalAmountFormatter.parseDecimal(amountInput.get());
            double leveamount = DigitalAmountFormatter.parseDecimal(amountInputData.get());
            // Nothing changes until a positive price has been entered in the close popup.
            if (leveamount > 0) {
                if (flag) {
                    int longPercent = 0;
                    if (maxAmount > 0) {
                        longPercent = (int) Math.round(amount / maxAmount * 100);
                        longPercent = longPercent > 100 ? 100 : longPercent;
                    }
                    longProgress.set(longPercent);
                    longProgressText.set(longPercent + "%");
                }
                if (flag2) {
                    int marginPercent = 0;
                    if (maxAmount > 0) {
                        marginPercent = (int) Math.round(amount / maxAmount * 100);
                        marginPercent = marginPercent > 100 ? 100 : marginPercent;
                    }
                    orderTypeIndexValue.set(marginPercent);
                    orderMarginText.set(marginPercent + "%");
                }
            }
        } else if (tpslDialog.isShow()) {
            int percent = 0;
            boolean buy = buyLockFlag.get();
            double amount = DigitalAmountFormatter.parseDecimal((buy ? countText : depthTriggerText).get());
            // On the buy branch a positive trigger price is required before the percentage is
            // updated. The other branch always updates.
            boolean canCompute = !buy || (DigitalAmountFormatter.parseDecimal(depthPriceValue.get()) > 0);
            if (canCompute) {
                if (maxAmount > 0) {
                    percent = (int) Math.round(amount / maxAmount * 100);
                    percent = percent > 100 ? 100 : percent;
                }
                if (buy) {
                    depthCountIndex.set(percent);
                    depthRatioLabel.set(percent + "%");
                } else {
                    depthSortIndex.set(percent);
                    depthChangeText.set(percent + "%");
                }
            }
        }
    }

    /**
     * Fills the position texts and sets maxAmount from the position amount, with negative values
     * clamped to 0. The new maximum is then passed to whichever popups exist.
     */
    private void updatePositionDisplay(PositionsBean.DetailsBean detail) {
        costPriceText.set(NumberFormatUtils.formatPlain(detail.getCost_price(costScale)) + " " + detail.getTrade());
        if ((maxAmount = DigitalAmountFormatter.parseDecimal(detail.getAmount(amountScale2))) < 0)
            maxAmount = 0;
        if ((maxAmount = DigitalAmountFormatter.parseDecimal(detail.getAmount(amountScale2))) < 0)
            maxAmount = 0;
        // The price inputs are prefilled from the last price only once per instance. After
        // lastPriceInitialized is set, later updates no longer overwrite what the user typed.
        if (!TextUtils.isEmpty(detail.getLastPrice()) && !lastPriceInitialized) {
            lastPriceInitialized = true;
            amountInputData.set(NumberFormatUtils.formatLocalValue(NumberFormatUtils.formatPriceValue(selectedPosition.getLastPrice(), costScale)));
            depthPriceValue.set(NumberFormatUtils.formatLocalValue(NumberFormatUtils.formatPriceValue(selectedPosition.getLastPrice(), costScale)));
            depthStopText.set(NumberFormatUtils.formatLocalValue(NumberFormatUtils.formatPriceValue(selectedPosition.getLastPrice(), costScale)));
        }
        costText.set(DigitalAmountFormatter.formatDownMaxDigits(maxAmount, amountScale2) + " " + detail.getPair());
        // Positive profit gets an explicit "+" sign. Zero and negative values are formatted as
        // they are.
        if (DigitalAmountFormatter.parseDecimal(detail.getUnrealized_profit_str()) > 0) {
            profitText.set(NumberFormatUtils.formatSignedValue("+" + detail.getUnrealized_profit_str(), costScale) + " " + detail.getTrade());
        } else {
            profitText.set(NumberFormatUtils.formatSignedValue(detail.getUnrealized_profit_str(), costScale) + " " + detail.getTrade());
        }
        if (!TextUtils.isEmpty(detail.getLastPrice())) {
            amountLabel.set(NumberFormatUtils.formatPriceValue(detail.getLastPrice(), costScale) + " " + detail.getTrade());
        }
        if (closePopup != null) {
            closePopup.setAmountMax(maxAmount);
        }
        if (tpslDialog != null) {
            tpslDialog.setAmountMax(maxAmount);
        }
    }

    // 更新买入相关金额信息的方法：如可购买金额、总保证金等
    private void updateAmounts(double buyBasePrice) {
        double refPriceValue = DigitalAmountFormatter.parseDecimal(buyRefPrice);
        String buyableAmount = "";
        String marginableAmount = "";
        double priceForCalc = buyBasePrice;
        // For order types 0 and 2 with a positive reference price, the long side is sized at the
        // lower of the two prices, so the amount shown never exceeds what either price allows.
        if (orderTypeIndex2.get() == 0 || orderTypeIndex2.get() == 2) {
            if (refPriceValue > 0) {
                double limitPrice = DigitalAmountFormatter.parseDecimal(buyRefPrice);
                priceForCalc = Math.min(buyBasePrice, limitPrice);
            }
            buyableAmount = calculateMaxAmount("go_long", priceForCalc);
            marginableAmount = calculateMaxAmount("go_short", buyBasePrice);
        } else if (orderTypeIndex2.get() == 1) {
            buyableAmount = calculateMaxAmount("go_long", DigitalAmountFormatter.parseDecimal(buyRefPrice));
            marginableAmount = calculateMaxAmount("go_short", DigitalAmountFormatter.parseDecimal(defaultQuantityText));
        }
        // The fee is added on the buy side and subtracted on the sell side, because (feeRate + 1)
        // is used as a divisor and as a multiplier below.
        double feeRate = isBuySide.get() ? tradeFeeRate : 0.0 - tradeFeeRate;
        if (isSpotMode.get()) {
            if (orderTypeIndex2.get() == 1 && isBuySide.get()) {
                String mark = marketData.get().getCurrency_mark();
                // These three marks use a fixed rate of 0.05 for type-1 buys instead of
                // tradeFeeRate.
                if (mark.equals("A50") || mark.equals("A500") || mark.equals("A30")) {
                    feeRate = 0.05;
                }
            }

            if (orderTypeIndex2.get() == 0 || orderTypeIndex2.get() == 2) {
                // Balance is first divided by (1 + fee) and then by the price, then rounded down.
                // For example, 1010 / 1.01 / 50 = 20.
                double maxBuy = DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits((availableBalance / (feeRate + 1)) / buyBasePrice, amountPrecision));
                longAmount = maxBuy;
            } else if (orderTypeIndex2.get() == 1) {
                double maxBuy = DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits(((availableBalance
                        / (feeRate + 1))
                        / DigitalAmountFormatter.parseDecimal(isBuySide.get() ? defaultQuantityText : buyRefPrice)), amountPrecision));
                longAmount = maxBuy;
            }
            // In spot mode the sell limit is bestAsk cut to amountPrecision, not a margin
            // calculation.
            marginMaxAmount = DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits(bestAsk, amountPrecision));
        } else {
            longAmount = DigitalAmountFormatter.parseDecimal(buyableAmount);
            marginMaxAmount = DigitalAmountFormatter.parseDecimal(marginableAmount);
        }

        // While logged out every amount text shows the dash placeholder and the sliders are not
        // updated.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            buyDisplay.set("\u2014\u2014");
            lowPriceText.set("\u2014\u2014");
            buyMaxPriceData.set("\u2014\u2014");
            sellMaxPriceData.set("\u2014\u2014");
            estimatedCostText.set("\u2014\u2014");
        } else {
            buyDisplay.set(isSpotMode.get()
                    ? DigitalAmountFormatter.formatDownMaxDigits(longAmount, amountPrecision)
                    : buyableAmount);
            lowPriceText.set(isSpotMode.get()
                    ? DigitalAmountFormatter.formatDownMaxDigits(bestAsk, pricePrecision)
                    : marginableAmount);
            if (isSpotMode.get()) {
                buyMaxPriceData.set(NumberFormatUtils.formatSignedValue(longAmount, amountPrecision));
                sellMaxPriceData.set(NumberFormatUtils.formatSignedValue(marginMaxAmount, amountPrecision));

                if (orderTypeIndex2.get() == 1) {
                    estimatedCostText.set(NumberFormatUtils.formatSignedValue(bestAsk * DigitalAmountFormatter.parseDecimal(isBuySide.get() ? defaultQuantityText : buyRefPrice) * (feeRate + 1), pricePrecision));
                } else {
                    estimatedCostText.set(NumberFormatUtils.formatSignedValue(bestAsk * buyBasePrice * (feeRate + 1), pricePrecision));
                }
            } else if (buyBasePrice > 0) {
                buyMaxPriceData.set(buyableAmount);
                sellMaxPriceData.set(marginableAmount);
            } else {
                buyMaxPriceData.set("\u2014\u2014");
                sellMaxPriceData.set("\u2014\u2014");
            }
            updateOverflowPercent(true, true);
        }
    }

    // 更新等值信息的方法
    private void updateEquivalentValue() {
        buyAvailableText.set(NumberFormatUtils.formatPairValue(marketData.get().getPrice(), marketData.get().getTrade(), "" + DigitalAmountFormatter.parseDecimal(marketData.get().getPrice()) * marketData.get().getBasePrice(), 6));
    }

    // 根据输入数量更新买卖数量占最大可开数量的百分比，超过 100% 时置超限标记
    private void updateOverflowPercent(boolean flag, boolean flag2) {
        boolean isBuy = isBuySide.get();
        boolean isMargin = !isBuy;
        double currentQuantity = DigitalAmountFormatter.parseDecimal(quantityInput.get());
        double currentPrice = DigitalAmountFormatter.parseDecimal(priceInput.get());

        // Without a positive price nothing is updated, so the sliders keep their previous values.
        if (currentPrice <= 0) {
            return;
        }

        if (isBuy) {
            int usablePercent;
            // A maximum of zero clears the over-limit flag and shows 0% rather than dividing by
            // zero.
            if (longAmount > 0) {
                usablePercent = (int) Math.round(currentQuantity / longAmount * 100);
                isIocChecked.set(usablePercent > 100);
                usablePercent = usablePercent > 100 ? 100 : usablePercent;
            } else {
                isIocChecked.set(false);
                usablePercent = 0;
            }
            buyDepthIndex.set(usablePercent);
            buyPercentData.set(usablePercent + "%");
        }

        if (isMargin) {
            int marginPercent;
            if (marginMaxAmount > 0) {
                marginPercent = (int) Math.round(currentQuantity / marginMaxAmount * 100);
                isSelected.set(marginPercent > 100);
                marginPercent = marginPercent > 100 ? 100 : marginPercent;
            } else {
                isSelected.set(false);
                marginPercent = 0;
            }
            sellDepthIndex.set(marginPercent);
            marginRatioText.set(marginPercent + "%");
        }
    }

    /**
     * As a side effect, the matching position detail gets the market's last price. Returns null
     * when no market has the same pair and trade.
     */
    private SubscribContent.MarketBean findMarketForPosition(SubscribContent data, PositionsBean.DetailsBean detail) {
        for (SubscribContent.MarketBean bean : data.getMarkets()) {
            if (bean.getCurrency().equals(detail.getPair())
                    && bean.getTrade().equals(detail.getTrade())) {
                detail.setLastPrice(bean.getLast());
                return bean;
            }
        }
        return null;
    }

    // 计算指定方向按给定价格可开的最大数量，并刷新所需保证金显示
    private String calculateMaxAmount(String side, double unitPrice) {
        if (assetTrade == null) return "\u2014\u2014";

        boolean isShort = side.equals("go_short");
        String oppositeSide = side.equals("go_long") ? "sell" : "buy";

        double pendingAmount = 0;
        double pendingAmount2 = 0;
        double oppositeTotal = 0;
        // Splits pending orders by type. Orders of the opposite type ("sell" for go_long, "buy"
        // for go_short) add up only as value (count × price). All other orders add up both as a
        // count and as a value.
        for (TransactionData.DataBean.OrdersBean order : pendingOrders) {
            if (order.getType().equals(oppositeSide)) {
                oppositeTotal = oppositeTotal + (order.getEntrustNum() * DigitalAmountFormatter.parseDecimal(order.getPrice()));
            } else {
                pendingAmount = pendingAmount + order.getEntrustNum();
                pendingAmount2 = pendingAmount2 + (order.getEntrustNum() * DigitalAmountFormatter.parseDecimal(order.getPrice()));
            }
        }
        // A loaded position with no details is treated as a flat account. The limit is
        // margin_rights × defaultLeverage, minus the value already tied up in same-side orders,
        // divided by the price. For example, (100 × 10 − 200) / 50 gives 16.
        if (currentPosition != null && currentPosition.getDetails().size() == 0) {
            double marginAmount = (((DigitalAmountFormatter.parseDecimal(assetTrade.getMargin_rights()) * defaultLeverage) - pendingAmount2) / unitPrice);
            if (marginAmount < 0) {
                return "0";
            }
            if (unitPrice > 0) {
                fundingRateText.set(NumberFormatUtils.formatLocalized(NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision)));
            } else {
                fundingRateText.set("\u2014\u2014");
            }
            return DigitalAmountFormatter.formatDownMaxDigits(marginAmount, amountPrecision);
        }
        // Usable margin is first cut down to pricePrecision and then scaled by leverage. With
        // margin_usable 100 and leverage 10 this gives 1000 of buying power.
        double marginRight = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision)) * defaultLeverage;

        // With no position detail the holding counts as long. An existing position only offsets
        // this calculation when its side differs from the requested side.
        String orderSide = positionDetail != null ? positionDetail.getSide() : "go_long";
        double openAmount = 0;
        double openCost = 0;
        if (!orderSide.equals(side)) {
            openAmount = DigitalAmountFormatter.parseDecimal(positionDetail.getAmount());
            openCost = positionDetail.getCost_price();
        }
        double openTotal = openAmount * openCost;
        // Only a floating loss reduces the value freed by closing the position. A floating profit
        // is ignored by taking the minimum with 0.
        double openAtTotal = openTotal + Math.min(floatingPnl, 0);
        double totalPendingAmount = Math.min(openAmount, pendingAmount);
        double avgP = 0;
        // Pending orders are sorted in place so the position absorbs them in price order. For a
        // short, the higher prices come first. For a long, the lower prices come first. This
        // reorders pendingOrders for every later reader.
        if (!orderSide.equals(side) && pendingAmount > openAmount) {
            Collections.sort(pendingOrders, new Comparator<TransactionData.DataBean.OrdersBean>() {
                @Override
                public int compare(TransactionData.DataBean.OrdersBean o1, TransactionData.DataBean.OrdersBean o2) {
                    if (DigitalAmountFormatter.parseDecimal(o1.getPrice()) > DigitalAmountFormatter.parseDecimal(o2.getPrice())) {
                        return isShort ? -1 : 1;
                    } else if (DigitalAmountFormatter.parseDecimal(o1.getPrice()) < DigitalAmountFormatter.parseDecimal(o2.getPrice())) {
                        return isShort ? 1 : -1;
                    } else {
                        return 0;
                    }
                }
            });
            // 先用持仓数量抵扣反向挂单，剩余部分计入开仓价值
            double remainingAmount = openAmount;
            // The open position amount is used up against the non-opposite orders in the sorted
            // order. Only the part that goes beyond the position adds to avgP. For example, a
            // position of 5 against orders 3@10 and then 4@12 leaves 2 of the second order, so
            // avgP = 2 × 12 = 24.
            for (TransactionData.DataBean.OrdersBean order : pendingOrders) {
                if (!order.getType().equals(oppositeSide)) {
                    if (remainingAmount > order.getNumDouble()) {
                        remainingAmount = remainingAmount - order.getNumDouble();
                    } else {
                        if (remainingAmount > 0) {
                            avgP = avgP + ((order.getNumDouble() - remainingAmount) * order.getPriceDouble());
                            remainingAmount = 0;
                        } else {
                            avgP = avgP + (order.getNumDouble() * order.getPriceDouble());
                        }
                    }
                }
            }
        }
        // surplus is the value of orders beyond the position, minus the position value and the
        // pending value. It is never allowed below 0, so it can only raise the same-side limit.
        double surplus = avgP - openTotal - pendingAmount2;
        double surplusValue = surplus < 0 ? 0 : surplus;
        // On the same side the limit is (buying power + surplus) / price. On the opposite side the
        // freed position value and the opposite-order value are added, avgP is subtracted, and the
        // part of the position not yet covered by pending orders is added back as amount.
        double marginAmount = (orderSide.equals(side)) ?
                ((marginRight + surplusValue) / unitPrice) :
                (marginRight + openAtTotal + oppositeTotal - avgP) / unitPrice + openAmount - totalPendingAmount;
        if (marginAmount < 0) {
            return "0";
        }

        // Only the side that matches the current buy/sell tab updates fundingRateText. The margin
        // shown is the rounded amount × price / leverage.
        if (isBuySide.get()) {
            if ("go_long".equals(side)) {
                if (unitPrice > 0) {
                    fundingRateText.set(DigitalAmountFormatter.formatDownMaxDigits((DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits(marginAmount, amountPrecision)) * unitPrice / defaultLeverage), pricePrecision));
                } else {
                    fundingRateText.set("\u2014\u2014");
                }
            }
        } else {
            if ("go_short".equals(side)) {
                if (unitPrice > 0) {
                    fundingRateText.set(DigitalAmountFormatter.formatDownMaxDigits((DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits(marginAmount, amountPrecision)) * unitPrice / defaultLeverage), pricePrecision));
                } else {
                    fundingRateText.set("\u2014\u2014");
                }
            }
        }
        // A zero unitPrice can make the division infinite or NaN, so those results are reported as
        // "0".
        Double percent = new Double(marginAmount);
        if (percent.isInfinite() || percent.isNaN()) {
            return "0";
        } else {
            return DigitalAmountFormatter.formatDownMaxDigits(marginAmount, amountPrecision);
        }
    }

    /**
     * The same rounded-down text is stored in defaultValue and also pushed to clearInputs.
     */
    private void setFormattedAmount(double amount, int scale) {
        defaultValue = NumberUtils.formatStringDownMax("" + amount, scale);
        clearInputs.set(NumberUtils.formatStringDownMax("" + amount, scale));
    }

    private String getAmountText() {
        return defaultValue;
    }

    private void loadThemeResources(Context context) {
        blackColor = ThemeUtils.getAttrColor(context, R.attr.color_black_black);
        colorText = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        bgLeft = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.bg_normal_left));
        bgRight = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.bg_normal_right));
        handicapDefault = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_default_normal));
        handicapBuy = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_buy_normal));
        handicapSell = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_sell_normal));
        handicapSellSelected = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_sell_selected));
        handicapBuySelected = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_buy_selected));
        handicapDefaultSelected = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_default_selected));
        checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);
    }

    private void refreshListedMarkFlag() {
        updateListedMarkFlag(marketData.get().getCurrency_mark());
    }

    // 交换交易对两侧，如 A_B 变为 B_A
    private String reversePair(String pair) {
        // Requires exactly one underscore. For example, "A_B" becomes "B_A", while "A" or "A_B_C"
        // throw IllegalArgumentException.
        String[] parts = pair.split("_");
        if (parts.length != 2) {
            throw new IllegalArgumentException("Input string must contain exactly one underscore.");
        }
        return parts[1] + "_" + parts[0];
    }

    private void updateListedMarkFlag(String mark) {
        // Slot 4 of marketMarkLists is read. If that list is absent, the mark counts as not
        // listed.
        List<String> list = AppGlobals.marketMarkLists.get(4);
        if (list != null) {
            isMarkListed.set(list.contains(mark));
        } else {
            isMarkListed.set(false);
        }
    }

    private void showFeaturesPopup() {
        // The popup is built once on first use and reused afterwards.
        if (featuresPopup == null) {
            featuresPopup = (SpotTradeFeaturesPopup) new XPopup.Builder(context).asCustom(new SpotTradeFeaturesPopup(context, this));
        }
        featuresPopup.show();
    }

    public void openCoinWiki(Context context) {
        WebViewActivity.start(context, "https://www.exchange.example/wiki/" + marketData.get().getCurrency_mark() + "?type=App",
                marketData.get().getCurrency_mark());
    }
}
