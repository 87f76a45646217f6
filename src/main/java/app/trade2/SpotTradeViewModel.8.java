package app.trade2;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PositionsBean;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import java.util.ArrayList;
import listener.DialogClickListener;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.KLog;
import util.StringUtils;

/**
 * View model of the trade screen for spot and margin orders.
 */
public class SpotTradeViewModel extends BaseViewModel {
    private String marginSellConfirmTip;
    public double longAmount;
    public double shortAmount;
    private double buyFeeRate;
    public double maxAmount;
    public String titleText;
    public String buyText;
    public String sellText;
    public String priceLabel;
    public String amountLabel;
    public String totalLabel;
    public String availableLabel;
    public String feeLabel;
    public String limitLabel;
    public String marketLabel;
    public String stopLabel;
    public String leverageLabel;
    public String marginLabel;
    public int bullColor;
    public int bearColor;
    public Drawable upTintDrawable;
    public Drawable downTintDrawable;
    public Drawable upArrowIcon;
    public Drawable downArrowIcon;
    public String spotLabel;
    public Drawable questionIcon;
    public String loanLabel;
    public Drawable downTriangleIcon;
    public Drawable upTriangleIcon;
    private String spotBuyConfirmTip;
    private String spotSellConfirmTip;
    private String marginBuyConfirmTip;
    public ObservableField<MarketEntity> marketData;
    public MutableLiveData marketLiveData;
    public BindingCommand limitTypeCommand;
    public ObservableBoolean isSpotMode;
    public boolean isFirstLoad;
    public ObservableBoolean showDepth;
    public ObservableField<String> stopPriceInput;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> openOrders;
    public ObservableField<String> priceInput;
    public ObservableField<String> quantityInput;
    public ObservableField<String> buyPercentData;
    public ObservableField<String> marginRatioText;
    public ObservableField<String> bidText;
    public ObservableField<String> clearInputs;
    public ObservableBoolean isPriceUp;
    public ObservableBoolean isChangeUp;
    public ObservableField<String> buyDisplay;
    public ObservableField<String> lowPriceText;
    public int pricePrecision;
    public int amountPrecision;
    public ObservableInt buyDepthIndex;
    public ObservableInt sellDepthIndex;
    public ObservableBoolean colorPreference;
    public String defaultValue;
    public double bestAsk;
    public ObservableField<String> buyAvailableText;
    public ObservableField<String> leverageText;
    public ObservableField<String> fundingRateText;
    public ObservableField<String> inputAmountData;
    public ObservableField<String> buyMaxPriceData;
    public ObservableField<String> sellMaxPriceData;
    public ObservableInt orderTypeIndex2;
    public ObservableInt marketModeIndex;
    public BindingCommand marketTypeCommand;
    public BindingCommand stopTypeCommand;
    public BindingCommand closeShortCommand;
    private String buyRefPrice;
    private String sellRefPrice;
    public ObservableBoolean holdToggle;
    public BindingCommand closeLongCommand;
    public int limitCloseType;
    public int marginTabId;
    public volatile PositionsBean.DetailsBean selectedPosition;
    public ObservableInt closeType;
    public ObservableBoolean confirmTextFlag;
    public ObservableField<String> amountInputData;
    public ObservableField<String> amountInput;
    public ObservableField<String> longProgressText;
    public ObservableField<String> orderMarginText;
    public int costScale;
    public double minAmount2;
    public double maxAmount2;
    public ObservableBoolean showLoading;
    public ObservableBoolean showEmpty;
    public ObservableField<String> holdSubtitleText;
    public ObservableBoolean isBuySide;
    public BindingCommand marginInfoCommand;
    public ObservableInt depthTabIndex;
    public ObservableField<String> depthPrecisionText;
    public int depthCountLimit;
    public ObservableBoolean buyLockFlag;
    public ObservableBoolean isChecked;
    public ObservableField<String> depthPriceValue;
    public ObservableField<String> countText;
    public ObservableField<String> depthRatioLabel;
    public ObservableField<String> depthStopText;
    public ObservableField<String> depthTriggerText;
    public ObservableField<String> depthChangeText;

    @SuppressLint("CheckResult")
    public void placeOrder(Context context, boolean isBuy, boolean canBuy, String data) {
        // Without a saved login flag nothing is sent and no message is shown; submitOrder is the
        // path that opens the login step instead.
        boolean isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLoggedIn) return;
        String money = "0";
        String mAmount, mTotal, side, orderType, tradeType, accountType, limitPrice, stopPrice;

        // canBuy always produces a margin market order, whatever orderTypeIndex2 says. The total
        // is price times amount, rounded down to pricePrecision: price 100 and data "2" give
        // "200".
        if (canBuy) {
            mTotal = DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(priceInput.get()) * DigitalAmountFormatter.parseDecimal(data), pricePrecision);
            mAmount = data;
            accountType = "margin";
            orderType = "market";
            side = isBuy ? "buy" : "sell";
            stopPrice = "";
            tradeType = isBuy ? "buy_market" : "sell_market";
            limitPrice = "";
        } else {
            // orderTypeIndex2 picks the order form: 0 limit, 1 market, 2 plan (trigger). Any other
            // value sends empty type strings with a zero total.
            if (orderTypeIndex2.get() == 0) {
                money = priceInput.get();
                tradeType = isBuy ? "buy" : "sell";
                orderType = "limit";
                mTotal = "0";
                stopPrice = "";
                limitPrice = "";
            } else if (orderTypeIndex2.get() == 1) {
                // For a spot market order the amount text is sent as the total unchanged. For
                // margin it is first multiplied by AppGlobals.priceScale and rounded down to
                // pricePrecision.
                mTotal = isSpotMode.get() ? getAmountText() : DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(getAmountText()) * AppGlobals.priceScale, pricePrecision);
                tradeType = isBuy ? "buy_market" : "sell_market";
                orderType = "market";
                limitPrice = "";
                stopPrice = "";
            } else if (orderTypeIndex2.get() == 2) {
                money = priceInput.get();
                String bid = bidText.get();
                // Fall back to the current market price when no trigger price was entered
                limitPrice = TextUtils.isEmpty(bid) ? marketData.get().getPrice(pricePrecision) : bid;
                stopPrice = stopPriceInput.get();
                orderType = "plan";
                tradeType = isBuy ? "buy" : "sell";
                mTotal = "0";
            } else {
                mTotal = "0";
                limitPrice = "";
                tradeType = "";
                stopPrice = "";
                orderType = "";
            }
            side = isBuy ? "buy" : "sell";
            mAmount = quantityInput.get();
            accountType = isSpotMode.get() ? "spot" : "margin";
        }
        // Grouping commas from the formatted inputs are stripped, so "1,200.5" is sent as
        // "1200.5". Blank values are left as they are.
        if (!StringUtils.isBlank(mAmount)) mAmount = mAmount.replaceAll(",", "");
        if (!StringUtils.isBlank(money)) money = money.replaceAll(",", "");
        if (!StringUtils.isBlank(mTotal)) mTotal = mTotal.replaceAll(",", "");
        sendOrderRequest(context, mAmount, mTotal, money, marketData.get().getBaseid(), marketData.get().getCurrency_id(),
                tradeType, orderType, side, accountType, NumberFormatUtils.normalizeNumber(limitPrice), stopPrice, isBuy, true, 0, marketData.get().getTrade(), marketData.get().getCurrency_mark());
    }

    public void initViewState(Context context) {
        // Without a market entity the icons, depth rows and prices stay unset.
        if (marketData.get() == null) return;

        colorPreference.set(SpUtils.getDefault().getBooleanOr("sp_color", true));
        bullColor = CommUtils.getPriceColor(context, true, 1);
        bearColor = CommUtils.getPriceColor(context, false, 1);
        upTintDrawable = DrawableUtils.getDrawableOrDefault(context, CommUtils.getPriceColor(context, true, 8));
        downTintDrawable = DrawableUtils.getDrawableOrDefault(context, CommUtils.getPriceColor(context, false, 8));
        upArrowIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_up));
        downArrowIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_down));
        upTriangleIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.nav_ico_triangle_up));
        downTriangleIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.nav_ico_triangle_down_1);
        questionIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_question);

        // This appends depthCountLimit placeholder rows to openOrders on every call. The same row
        // objects are then shared by the buy and sell lists.
        for (int i = 0; i < depthCountLimit; i++) {
            openOrders.add(new OrderEntity(i));
        }
        buyOrders.addAll(openOrders);
        sellOrders.addAll(openOrders);
        updateAutoPrice();
        updateLoginState();

        bidText.set(marketData.get().getPrice(pricePrecision));
        updateEquivalentValue();
        isPriceUp.set(marketData.get().isUpFlag());

        holdSubtitleText.set(marketData.get().getRateString());

        isChangeUp.set(marketData.get().getChange_rate() >= 0.0F);

        // These reference prices stand in for the price of market orders in refreshValues and feed
        // the price-deviation warning in submitOrder.
        sellRefPrice = marketData.get().getPrice();
        this.buyRefPrice = marketData.get().getPrice();
    }

    public void onPercentChanged(int position) {
        boolean isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLoggedIn) return;

        // Any parse or formatting failure leaves the fields as they were, with no message.
        try {
            double amount = DigitalAmountFormatter.parseDecimal(amountInputData.get());
            switch (position) {
                case 1:
                    if (amount > 0) {
                        updatePercentProgress();
                    }
                    break;
                case 3:
                    if (amount > 0) {
                        double percent = CommUtils.parseIntWithoutSuffix(longProgressText.get());
                        // The slider percent is applied to maxAmount and rounded down to
                        // amountPrecision: maxAmount 50 at 20% gives 10.
                        double posAmount = maxAmount * percent / 100.0;
                        amountInput.set(DigitalAmountFormatter.formatDownMaxDigits(posAmount, amountPrecision));
                        updatePercentProgress();
                    }
                    break;
                case 4:
                    if (amount > 0) {
                        double percent = CommUtils.parseIntWithoutSuffix(orderMarginText.get());
                        double posAmount = maxAmount * percent / 100.0;
                        amountInput.set(DigitalAmountFormatter.formatDownMaxDigits(posAmount, amountPrecision));
                        updatePercentProgress();
                    }
                    break;
                case 6:
                    if (amount > 0) {
                        double percent = CommUtils.parseIntWithoutSuffix(depthRatioLabel.get());
                        double posAmount = maxAmount * percent / 100.0;
                        countText.set(DigitalAmountFormatter.formatDownMaxDigits(posAmount, amountPrecision));
                        updatePercentProgress();
                    }
                    break;
                case 7:
                    if (amount > 0) {
                        double percent = CommUtils.parseIntWithoutSuffix(depthChangeText.get());
                        double posAmount = maxAmount * percent / 100.0;
                        depthTriggerText.set(DigitalAmountFormatter.formatDownMaxDigits(posAmount, amountPrecision));
                        updatePercentProgress();
                    }
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    public void refreshValues(int position) {
        boolean isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLoggedIn) return;
        try {
            KLog.d("test", "refreshValue:" + position);
            double contactPrice = DigitalAmountFormatter.parseDecimal(priceInput.get());
            // A market order has no typed price, so the side's reference price is used for the
            // estimates instead.
            if (orderTypeIndex2.get() == 1) {
                contactPrice = DigitalAmountFormatter.parseDecimal(isBuySide.get() ? buyRefPrice : sellRefPrice);
            }
            double contactAmount = DigitalAmountFormatter.parseDecimal(quantityInput.get());
            double availablesAmount = DigitalAmountFormatter.parseDecimal(getAmountText());
            int progress = CommUtils.parseIntWithoutSuffix(buyPercentData.get());
            int sellProgress = CommUtils.parseIntWithoutSuffix(marginRatioText.get());
            double clearAmount = DigitalAmountFormatter.parseDecimal(clearInputs.get());

            // The fee is added on a buy and subtracted on a sell. With price 100, quantity 2 and a
            // rate of 0.001, a buy total is 200.2 and a sell total is 199.8.
            double fee = isBuySide.get() ? buyFeeRate : (0 - buyFeeRate);
            switch (position) {
                case 0:
                    if (contactPrice >= 0) {
                        updateAmounts(contactPrice);
                        // Spot totals include the fee. Margin totals are price times quantity
                        // divided by AppGlobals.priceScale, with no fee.
                        setFormattedAmount(isSpotMode.get() ? contactPrice * contactAmount * (1 + fee) : contactPrice * contactAmount / AppGlobals.priceScale, pricePrecision);
                        updateFeeAmount();
                    } else {
                        // A negative price blanks the derived fields with dash placeholders
                        // instead of showing computed values.
                        buyDisplay.set("\u2014\u2014");
                        lowPriceText.set("\u2014\u2014");
                        buyMaxPriceData.set("\u2014\u2014");
                        sellMaxPriceData.set("\u2014\u2014");
                        leverageText.set("\u2014\u2014");
                    }
                    break;

                case 1:
                    if (contactPrice > 0) {
                        updateOverflowPercent(true, true);
                        setFormattedAmount(isSpotMode.get() ? contactPrice * contactAmount * (1 + fee) : contactPrice * contactAmount / AppGlobals.priceScale, pricePrecision);
                    }
                    break;

                case 3:
                    double tempAmount;
                    if (contactPrice > 0) {
                        if (isSpotMode.get()) {
                            // In spot mode the buy slider takes a share of longAmount. At 100% or
                            // more it takes the whole amount, so the result is not scaled by the
                            // percentage.
                            tempAmount = progress >= 100 ? longAmount : (longAmount * progress / 100.0);
                        } else {
                            // In margin mode the slider takes a share of the funds in
                            // fundingRateText. That share is turned into a quantity as priceScale
                            // times funds divided by price.
                            availablesAmount = progress >= 100 ? DigitalAmountFormatter.parseDecimal(fundingRateText.get()) : (DigitalAmountFormatter.parseDecimal(fundingRateText.get()) * progress / 100.0);
                            tempAmount = AppGlobals.priceScale * availablesAmount / contactPrice;
                        }
                        quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(tempAmount, amountPrecision));
                        setFormattedAmount(isSpotMode.get() ? DigitalAmountFormatter.parseDecimal(quantityInput.get()) * contactPrice * (1 + fee) : availablesAmount, pricePrecision);
                        updateOverflowPercent(false, true);
                        // At 100% the total and quantity are overwritten with the full available
                        // values, so rounding cannot leave a small unspent remainder.
                        if (buyDepthIndex.get() >= 100 || progress >= 100) {
                            if (isSpotMode.get()) {
                                setFormattedAmount(DigitalAmountFormatter.parseDecimal(isBuySide.get() ? buyAvailableText.get() : leverageText.get()), pricePrecision);
                                double quantity = isBuySide.get() ? longAmount : bestAsk;
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(quantity, amountPrecision));
                            } else {
                                setFormattedAmount(DigitalAmountFormatter.parseDecimal(fundingRateText.get()), pricePrecision);
                                String max = isBuySide.get() ? buyMaxPriceData.get() : sellMaxPriceData.get();
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(max), amountPrecision));
                            }
                        }
                    }
                    // This runs even when the price is zero or negative, unlike case 4, where it
                    // runs only with a positive price.
                    refreshSelectedValue();
                    break;

                case 4:
                    double amount;
                    if (contactPrice > 0) {
                        if (isSpotMode.get()) {
                            // The sell slider mirrors case 3, using shortAmount and
                            // marginRatioText.
                            amount = sellProgress >= 100 ? shortAmount : (shortAmount * sellProgress / 100.0);
                        } else {
                            availablesAmount = sellProgress >= 100 ? DigitalAmountFormatter.parseDecimal(fundingRateText.get()) : (DigitalAmountFormatter.parseDecimal(fundingRateText.get()) * sellProgress / 100.0);
                            amount = AppGlobals.priceScale * availablesAmount / contactPrice;
                        }
                        quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(amount, amountPrecision));
                        setFormattedAmount(isSpotMode.get() ? DigitalAmountFormatter.parseDecimal(quantityInput.get()) * contactPrice * (1 + fee) : availablesAmount, pricePrecision);
                        updateOverflowPercent(true, false);
                        if (sellDepthIndex.get() >= 100 || sellProgress >= 100) {
                            if (isSpotMode.get()) {
                                setFormattedAmount(DigitalAmountFormatter.parseDecimal(isBuySide.get() ? buyAvailableText.get() : leverageText.get()), pricePrecision);
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(isBuySide.get() ? longAmount : bestAsk, amountPrecision));
                            } else {
                                setFormattedAmount(DigitalAmountFormatter.parseDecimal(fundingRateText.get()), pricePrecision);
                                String max = isBuySide.get() ? buyMaxPriceData.get() : sellMaxPriceData.get();
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(max), amountPrecision));
                            }
                        }
                        refreshSelectedValue();
                    }
                    break;

                case 5:
                    if (contactPrice > 0) {
                        updateOverflowPercent(true, true);
                        if (isSpotMode.get()) {
                            // Here the entered total is turned back into a quantity. In spot mode
                            // the fee is removed first: a total of 200.2 at price 100 with a 0.001
                            // buy fee gives 2.
                            quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(clearAmount / contactPrice / (1 + fee), amountPrecision));
                        } else {
                            quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(AppGlobals.priceScale * clearAmount / contactPrice, amountPrecision));
                        }
                        // The last total entered is kept as text in defaultValue.
                        defaultValue = "" + clearAmount;
                    }
                    break;

                case 8:
                    // With marketModeIndex 0 the market input is read as a total and converted to
                    // a quantity. Otherwise it is already a quantity and the total is derived from
                    // it.
                    if (marketModeIndex.get() == 0) {
                        double amtFmt = DigitalAmountFormatter.parseDecimal(inputAmountData.get());
                        if (contactPrice > 0) {
                            if (isSpotMode.get()) {
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(amtFmt / contactPrice / (1 + fee), amountPrecision));
                            } else {
                                quantityInput.set(DigitalAmountFormatter.formatDownMaxDigits(AppGlobals.priceScale * amtFmt / contactPrice, amountPrecision));
                            }
                            setFormattedAmount(amtFmt, pricePrecision);
                        }
                    } else {
                        double amtFmt = DigitalAmountFormatter.parseDecimal(inputAmountData.get());
                        quantityInput.set(inputAmountData.get());
                        if (contactPrice > 0) {
                            if (isSpotMode.get()) {
                                setFormattedAmount(amtFmt * contactPrice * (1 + fee), pricePrecision);
                            } else {
                                setFormattedAmount(contactPrice * amtFmt / AppGlobals.priceScale, pricePrecision);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            KLog.d("test", "refreshValue Exception" + e);
        }
        // The toggle flips on every logged-in call, even after an exception, so observers always
        // run again.
        holdToggle.set(!holdToggle.get());
    }

    public void onSubmitClick(Context context) {
        String remaining;
        String orderAmount;
        String systemPriceStr = null;
        int orderKind = 0;
        // closeType chooses which input pair feeds the order. On the margin tab, if neither
        // buyLockFlag nor isChecked is set, nothing is submitted.
        if (closeType.get() == limitCloseType) {
            remaining = amountInput.get();
            orderAmount = amountInputData.get();
        } else if (closeType.get() == marginTabId) {
            if (buyLockFlag.get()) {
                remaining = countText.get();
                orderAmount = depthPriceValue.get();
            } else if (isChecked.get()) {
                remaining = depthTriggerText.get();
                orderAmount = depthStopText.get();
                // Only the trigger form (orderKind 2) passes a third price value, and submitOrder
                // requires it.
                systemPriceStr = depthStopText.get();
                orderKind = 2;
            } else {
                return;
            }
        } else {
            remaining = amountInput.get();
            orderAmount = amountInputData.get();
            orderKind = 1;
        }
        // The buy side is the inverse of confirmTextFlag.
        submitOrder(context, !confirmTextFlag.get(), remaining, orderAmount, systemPriceStr, orderKind, closeType.get());
    }

    /**
     * systemPriceStr is read as the order price and systemPrice as the trigger price. orderKind is
     * 0 for limit, 1 for market and 2 for trigger.
     */
    public void submitOrder(Context context, boolean isBuy, String systemAmount, String systemPriceStr, String systemPrice, int orderKind, int type) {
        boolean isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLoggedIn) {
            openLoginStep();
            return;
        }
        FirebaseTracker.logEventWithParams(isBuy ? "TradeBuyLong" : "TradeSellShort", new Bundle());
        double amount = DigitalAmountFormatter.parseDecimal(systemAmount);
        double price = DigitalAmountFormatter.parseDecimal(systemPriceStr);
        // The order value is quantity times price: 3 at 20 gives 60, which is then checked against
        // maxAmount2.
        double money = amount * price;

        // A trigger order without a trigger price stops here, before any amount checks.
        if (orderKind == 2 && TextUtils.isEmpty(systemPrice)) {
            ToastUtils.showInfo(getString(R.string.ErrCode_260009));
            return;
        }

        // Limit and trigger orders must meet both the minimum quantity (minAmount2) and the
        // minimum value (maxAmount2). The messages show these limits at 8 decimals.
        if (orderKind == 0 || orderKind == 2) {
            if (amount < minAmount2) {
                ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210007, DigitalAmountFormatter.formatToScale(minAmount2, 8), selectedPosition.getPair()));
                return;
            }

            if (money < maxAmount2) {
                ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210030, DigitalAmountFormatter.formatToScale(maxAmount2, 8), selectedPosition.getTrade()));
                return;
            }
        } else {
            if (orderKind == 1) {
                // A market order is checked by quantity when marketModeIndex is 1, otherwise by
                // value. Market orders then return here, so they never reach the price-deviation
                // warning.
                if (marketModeIndex.get() == 1) {
                    if (amount < minAmount2) {
                        ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210007, DigitalAmountFormatter.formatToScale(minAmount2, 8), selectedPosition.getPair()));
                        return;
                    }
                } else {
                    if (money < maxAmount2) {
                        ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210030, DigitalAmountFormatter.formatToScale(maxAmount2, 8), selectedPosition.getTrade()));
                        return;
                    }
                }
                // Only on the margin tab does a market order need a confirm dialog; elsewhere it
                // is sent at once.
                if (type == marginTabId) {
                    String title = getString(isBuy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell);
                    CustomerDialog dialog = DialogUtils.showTitledDialog(context, title, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                    CustomerDialog finalDialog = dialog;
                    dialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            CommUtils.dismissSafely(finalDialog);
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick() {
                            CommUtils.dismissSafely(finalDialog);

                            // The order is sent only from the confirm button. Cancel just
                            // dismisses the dialog.
                            placeOrderRequest(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
                        }
                    });
                } else {
                    placeOrderRequest(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
                }
            }
            return;
        }

        double lastPrice = 0;
        try {
            // If the reference price cannot be parsed, lastPrice stays 0 and the deviation warning
            // is skipped.
            lastPrice = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(isBuy ? buyRefPrice : sellRefPrice, costScale));
        } catch (Exception e) {
        }

        // Warn when the order price deviates more than 10% from the reference price
        if (lastPrice > 0 && (isBuy ? price > 1.1 * lastPrice : price < 0.9 * lastPrice)) {
            // With a reference price of 100, a buy above 110 or a sell below 90 needs explicit
            // confirmation. When the warning shows, it replaces the trigger-order dialog.
            SpannableStringBuilder content = new SpannableStringBuilder();

            CustomerDialog dialog;
            SpannableString orderTest = new SpannableString(getStringWithArgs(R.string.App_TradeLimitPrice_OrderPriceWithNumber, systemPriceStr, selectedPosition.getTrade()));

            // The whole price line is colored with the bull or bear color, matching the order
            // side.
            orderTest.setSpan(new ForegroundColorSpan(isBuy ? bullColor : bearColor), 0, orderTest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            content.append(getString(R.string.App_TradeLimitPrice_OrderPriceWarning))
                    .append("\n")
                    .append(orderTest)
                    .append("\n")
                    .append(getString(R.string.App_TradeLimitPrice_OrderPriceWarningConfirm));
            dialog = DialogUtils.showSpannedDialog(context, content, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
            CustomerDialog finalDialog = dialog;
            dialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    CommUtils.dismissSafely(finalDialog);

                }
            }, new DialogClickListener() {
                @Override
                public void onClick() {
                    CommUtils.dismissSafely(finalDialog);
                    placeOrderRequest(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
                }
            });

        } else if (orderKind == 2) {
            // The position's last price, rounded to costScale, is compared with the trigger price.
            // That decides between the above-market and below-market confirm texts.
            double triggerPrice = DigitalAmountFormatter.parseDecimal(NumberFormatUtils.normalizeNumber(NumberFormatUtils.roundToScale(selectedPosition.getLastPrice(), costScale)));
            double orderWarnPrice = DigitalAmountFormatter.parseDecimal(systemPrice);

            // Which tip is chosen depends on trigger direction and on isBuy. The texts differ in
            // whether the order price or the trigger price fills the second slot.
            String message = (orderWarnPrice > triggerPrice) ? (isBuy ? getFormattedTranslation(spotBuyConfirmTip,
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemAmount, " " + selectedPosition.getPair())
                    : getFormattedTranslation(marginBuyConfirmTip,
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemPriceStr, " " + selectedPosition.getTrade(),
                    systemAmount, " " + selectedPosition.getPair())) : (isBuy ? getFormattedTranslation(spotSellConfirmTip,
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemPriceStr, " " + selectedPosition.getTrade(),
                    systemAmount, " " + selectedPosition.getPair())
                    : getFormattedTranslation(marginSellConfirmTip,
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemPrice, " " + selectedPosition.getTrade(),
                    systemAmount, " " + selectedPosition.getPair()));
            CustomerDialog dialog = DialogUtils.showTitledDialog(context, message, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
            CustomerDialog finalDialog = dialog;
            dialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    CommUtils.dismissSafely(finalDialog);
                }
            }, new DialogClickListener() {
                @Override
                public void onClick() {
                    CommUtils.dismissSafely(finalDialog);

                    placeOrderRequest(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
                }
            });
        } else {
            // A limit order with no deviation warning asks for confirmation only on the margin
            // tab.
            if (type == marginTabId) {
                String title = getString(isBuy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell);
                CustomerDialog dialog = DialogUtils.showTitledDialog(context, title, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                CustomerDialog finalDialog = dialog;
                dialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(finalDialog);
                    }
                }, new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(finalDialog);

                        placeOrderRequest(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
                    }
                });
            } else {
                placeOrderRequest(context, isBuy, systemPriceStr, systemAmount, systemPrice, orderKind);
            }
        }
    }
}
