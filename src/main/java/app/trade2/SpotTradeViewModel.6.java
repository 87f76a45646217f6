package app.trade2;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.MarketEntity;

import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.disposables.Disposable;
import app.resource.LangManager;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service2.TradeService;
import app.http.service.UserApi;

// View model of the spot and margin trade page: buy and sell checks, order placement
// with its warning dialogs, and the margin and balance figures.
public class SpotTradeViewModel extends BaseViewModel {

    //下单
    private String sellRefPrice;
    private String buyRefPrice;
    public String errorCode;
    public String orderTypeText;
    public BindingCommand marginInfoCommand;
    public BindingCommand dismissTipCommand;

    public String androidUrl;

    // Set when the entered amount is under half of the maximum amount
    private boolean isLeverageLocked = false;

    public int pricePrecision;

    public double longAmount;
    public double marginMaxAmount;
    public String tipText;
    private double lastPrice;
    public String noticeText;
    public String feeText;
    public int bullColor;
    public int bearColor;
    public String rateText;
    public String titleText;
    public ObservableField<String> assetText;
    public ObservableField<String> volumeText;
    public ObservableField<String> changeText;
    public ObservableField<String> rangeText;
    public ObservableField<String> leverageText2;
    public ObservableField<String> priceInput;
    public ObservableField<String> quantityInput;
    public ObservableField<String> bidText;
    public ObservableBoolean canBuyFlag;
    public ObservableField<String> marginBuyAmount;
    public ObservableField<String> lowPriceText;
    public int amountPrecision;
    public double availableBalance;
    public double baseAvailableBalance;
    public double marginTotal;
    public double marginUsable;
    public ObservableField<String> buyAvailableText;
    public ObservableField<String> sellAvailableText;
    public ObservableField<String> sellFundText;
    public ObservableField<String> marginUsableText;
    public ObservableField<String> marginTotalValue;
    public ObservableField<String> baseCoin;
    public ObservableField<String> quoteCoin;
    public ObservableField<String> totalText;
    public ObservableInt orderTypeIndex2;
    public ObservableInt marketModeIndex;
    public BindingCommand buyCommand;
    public BindingCommand sellCommand;
    public BindingCommand leverageCommand;
    public double defaultLeverage;
    public BindingCommand transferCommand;
    public ObservableBoolean isTipVisible;
    public ObservableBoolean isBuySide;
    public BindingCommand orderTypeCommand;
    public ObservableField<String> leverageText;
    public ObservableField<String> limitHint;
    public ObservableField<String> amountHint;
    public ObservableField<String> totalHint;

    /**
     * Updates canBuyFlag for the current side and mode. The comparison is strict, so an amount
     * equal to the limit counts as not enough.
     */
    public void updateBalanceEnough() {
        double amount = DigitalAmountFormatter.parseDecimal(quantityInput.get());
        if (isBuySide.get()) {
            // Spot buy orders use longAmount as the limit and margin buy orders use
            // marginBuyAmount.
            if (isSpotMode.get()) {
                if (amount < longAmount) {
                    canBuyFlag.set(true);
                } else {
                    canBuyFlag.set(false);
                }
            } else {
                if (amount < DigitalAmountFormatter.parseDecimal(marginBuyAmount.get())) {
                    canBuyFlag.set(true);
                } else {
                    canBuyFlag.set(false);
                }
            }
        } else {
            // Spot sell orders use marginMaxAmount as the limit and margin sell orders use
            // lowPriceText.
            if (isSpotMode.get()) {
                if (amount < marginMaxAmount) {
                    canBuyFlag.set(true);
                } else {
                    canBuyFlag.set(false);
                }
            } else {
                if (amount < DigitalAmountFormatter.parseDecimal(lowPriceText.get())) {
                    canBuyFlag.set(true);
                } else {
                    canBuyFlag.set(false);
                }
            }
        }
    }

    /**
     * Loads androidUrl only for a logged-in user. A network error is ignored without a toast.
     */
    @SuppressLint("CheckResult")
    public void requestInviteInfo() {
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (isLogin) {
            RetrofitClient.getInstance().createService(UserApi.class)
                    .getInvite()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<InviteData>>() {
                        @Override
                        public void accept(BaseResponse<InviteData> response) {
                            if (response.isSuccess()) {
                                androidUrl = response.getData().getAndroidurl();
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    private AssetTradeBean assetTrade;

    public ObservableBoolean isSpotMode;
    public ObservableBoolean isMargin;
    public ObservableBoolean isSpotVisible;
    public ObservableBoolean isChartVisible;

    public String cancelText;

    /**
     * Loads the balances for the current trade pair. Nothing is sent while the user is logged out.
     */
    @SuppressLint("CheckResult")
    public void requestAssetTrade() {
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLogin) {
            return;
        }

        RetrofitClient.getInstance().createService(TradeService.class)
                .getAssetTradeByPair(marketData.get().getTradePair())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetTradeBean>>() {
                    @Override
                    public void accept(BaseResponse<AssetTradeBean> response) {
                        if (response.isSuccess()) {
                            assetTrade = response.getData();
                            // A detail that matches the base coin skips the quote check, so if
                            // both coins share a mark only the base balance is set.
                            for (AssetTradeBean.DetailsBean item : assetTrade.getDetails()) {
                                if (baseCoin.get().equals(item.getCurrency_mark())) {
                                    sellAvailableText.set(NumberFormatUtils.formatNumber(item.getSpot().getNum(amountPrecision)));
                                    // The base balance is cut to amountPrecision and the quote
                                    // balance to pricePrecision, matching how each is entered.
                                    baseAvailableBalance = DigitalAmountFormatter.parseDecimal(item.getSpot().getNum(amountPrecision));
                                    continue;
                                }
                                if (quoteCoin.get().equals(item.getCurrency_mark())) {
                                    buyAvailableText.set(NumberFormatUtils.formatNumber(item.getSpot().getNum(pricePrecision)));
                                    availableBalance = DigitalAmountFormatter.parseDecimal(item.getSpot().getNum(pricePrecision));
                                }
                            }

                            // Margin totals are refreshed only in margin mode. In spot mode they
                            // keep their earlier values.
                            if (isMargin.get()) {
                                marginTotalValue.set(NumberFormatUtils.formatNumber(NumberUtils.formatStringDownMax(assetTrade.getMargin_total(), pricePrecision)));
                                marginUsableText.set(NumberFormatUtils.formatNumber(NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision)));
                                marginTotal = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(assetTrade.getMargin_total(), pricePrecision));
                                marginUsable = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(assetTrade.getMargin_usable(), pricePrecision));
                            }

                            // Amounts are recomputed from the current price so the limits follow
                            // the new balances.
                            updateAmounts(DigitalAmountFormatter.parseDecimal(priceInput.get()));
                        }
                    }
                }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Errors go to the shared handler, which can react to an expired
                                // login.
                                CommUtils.handleLoginError(throwable);
                            }
                        });

    }


    public ObservableField<MarketEntity> marketData;

    /**
     * A null context is ignored. A logged-out user is sent to the login step instead of getting
     * any order checks.
     */
    public void placeOrder(Context activity, boolean isBuy) {
        if (activity == null) {
            return;
        }
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (isLogin) {
            // Spot orders log TradeBuy or TradeSell. Margin orders log TradeBuyLong or
            // TradeSellShort.
            FirebaseTracker.logEventWithParams(isSpotMode.get() ? isBuy ? "TradeBuy" : "TradeSell" : isBuy ? "TradeBuyLong" : "TradeSellShort", new Bundle());
            boolean needConfirm;
            double amount = DigitalAmountFormatter.parseDecimal(quantityInput.get());
            double price = DigitalAmountFormatter.parseDecimal(priceInput.get());

            // buyTradeAmount is read from getAmountText for both buy and sell, and it is what the
            // balance and minimum fund checks compare.
            double buyTradeAmount = DigitalAmountFormatter.parseDecimal(getAmountText());

            // This is reset on every tap so a value from an earlier order cannot carry over.
            isLeverageLocked = false;

            if (isBuy) {
                if (isSpotMode.get()) {
                    // The amount is compared with longAmount strictly, so an amount equal to
                    // longAmount does not need the balance warning.
                    if (amount > longAmount) {
                        needConfirm = true;
                        isLeverageLocked = amount < (longAmount / 2);
                    } else {
                        needConfirm = false;
                        isLeverageLocked = amount < (longAmount / 2);
                    }
                    if (amount > longAmount) {
                        needConfirm = true;
                    }

                    // Spot buy orders are also checked against the available quote balance shown
                    // to the user.
                    if (buyTradeAmount > DigitalAmountFormatter.parseDecimal(buyAvailableText.get())) {
                        needConfirm = true;
                    }
                } else {
                    // Margin orders are checked only against the usable margin, whatever the side.
                    if (buyTradeAmount > DigitalAmountFormatter.parseDecimal(marginUsableText.get())) {
                        needConfirm = true;
                    } else {
                        needConfirm = false;
                    }
                    isLeverageLocked = amount < (DigitalAmountFormatter.parseDecimal(marginBuyAmount.get()) / 2.0);
                }
            } else {
                if (isSpotMode.get()) {
                    if (amount > marginMaxAmount) {
                        needConfirm = true;
                        isLeverageLocked = amount < (marginMaxAmount / 2);
                    } else {
                        needConfirm = false;
                        isLeverageLocked = amount < (marginMaxAmount / 2);
                    }
                    // Spot sell orders are checked against sellFundText.
                    if (buyTradeAmount > DigitalAmountFormatter.parseDecimal(sellFundText.get())) {
                        needConfirm = true;
                    }
                } else {
                    if (buyTradeAmount > DigitalAmountFormatter.parseDecimal(marginUsableText.get())) {
                        needConfirm = true;
                    } else {
                        needConfirm = false;
                    }
                    isLeverageLocked = amount < (DigitalAmountFormatter.parseDecimal(lowPriceText.get()) / 2.0);
                }
            }

            // Order types 0 and 2 need a price. A price that parses to 0 stops here with a toast
            // and an analytics event, and no balance or minimum check runs.
            if (orderTypeIndex2.get() == 0 || orderTypeIndex2.get() == 2) {
                if (DigitalAmountFormatter.parseDecimal(priceInput.get()) == 0) {
                    ToastUtils.showInfo(activity.getString(R.string.App_PriceAlert_EnterPrice));
                    Bundle data = new Bundle();
                    // Across every event in this method, side is "1" for buy and "2" for sell, and
                    // type is orderTypeIndex2 plus one.
                    data.putString("side", isBuy ? "1" : "2");
                    if (orderTypeIndex2.get() == 0) {
                        data.putString("type", "1");
                    } else if (orderTypeIndex2.get() == 2) {
                        data.putString("type", "3");
                    }
                    // Status codes used in these events: 3 for a missing price or trigger, 4 for
                    // under the minimum amount, 6 for under the minimum fund, and 5 or 7 for over
                    // the balance.
                    data.putString("status", "3");
                    if (marketData.get() != null) {
                        data.putString("symbol", marketData.get().getPairTrade());
                    }
                    if (isSpotMode.get()) {
                        FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                    } else {
                        FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                    }
                    return;
                }
            }

            // The balance check runs after the price check but before the minimum checks. An order
            // over the balance therefore never reaches a confirm dialog.
            if (needConfirm) {
                // Index 1 shows a plain insufficient balance toast. The other order types show the
                // maximum fund, taken from the available text for the side in spot mode or from
                // marginUsableText in margin mode.
                if (orderTypeIndex2.get() == 1) {
                    // The status reported here depends on marketModeIndex: 7 when it is 0 and 5
                    // otherwise.
                    if (marketModeIndex.get() == 0) {
                        Bundle data = new Bundle();
                        data.putString("side", isBuy ? "1" : "2");
                        data.putString("type", "2");
                        data.putString("status", "7");
                        if (marketData.get() != null) {
                            data.putString("symbol", marketData.get().getPairTrade());
                        }
                        if (isSpotMode.get()) {
                            FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                        } else {
                            FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        }
                    } else {
                        Bundle data = new Bundle();
                        data.putString("side", isBuy ? "1" : "2");
                        data.putString("type", "2");
                        data.putString("status", "5");
                        if (marketData.get() != null) {
                            data.putString("symbol", marketData.get().getPairTrade());
                        }
                        if (isSpotMode.get()) {
                            FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                        } else {
                            FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        }
                    }
                    ToastUtils.showInfo(LangManager.getString2(R.string.Insufficient_available_balance));
                } else {
                    Bundle data = new Bundle();
                    data.putString("side", isBuy ? "1" : "2");
                    data.putString("type", "2");
                    data.putString("status", "7");
                    if (marketData.get() != null) {
                        data.putString("symbol", marketData.get().getPairTrade());
                    }
                    if (isSpotMode.get()) {
                        ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_max_order_fund_tips, isBuy ? buyAvailableText.get() : sellFundText.get()));
                        FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                    } else {
                        FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_max_order_fund_tips, marginUsableText.get()));
                    }
                }
                return;
            } else {
                // Type 2 also needs leverageText2. When it is empty, the order stops with an error
                // toast before the minimum checks.
                if (orderTypeIndex2.get() == 2) {
                    if (TextUtils.isEmpty(leverageText2.get())) {
                        Bundle data = new Bundle();
                        data.putString("side", isBuy ? "1" : "2");
                        data.putString("type", "3");
                        data.putString("status", "3");
                        if (marketData.get() != null) {
                            data.putString("symbol", marketData.get().getPairTrade());
                        }
                        if (isSpotMode.get()) {
                            FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                        } else {
                            FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        }
                        ToastUtils.showInfo(activity.getString(R.string.ErrCode_260009));
                        return;
                    }
                }
                // For types 0 and 2 the minimum fund is checked before the minimum amount, so only
                // the first failing rule is shown to the user.
                if (orderTypeIndex2.get() == 0 || orderTypeIndex2.get() == 2) {
                    // The check is strict, so a fund equal to minOrderFund passes.
                    if (buyTradeAmount < minOrderFund) {
                        Bundle data = new Bundle();
                        data.putString("side", isBuy ? "1" : "2");
                        if (orderTypeIndex2.get() == 0) {
                            data.putString("type", "1");
                        } else if (orderTypeIndex2.get() == 2) {
                            data.putString("type", "3");
                        }
                        data.putString("status", "6");
                        if (marketData.get() != null) {
                            data.putString("symbol", marketData.get().getPairTrade());
                        }
                        if (isSpotMode.get()) {
                            FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                        } else {
                            FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        }
                        // The minimum is printed with up to 8 decimals.
                        ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_fund_tips, DigitalAmountFormatter.formatDecimals(minOrderFund, 8)));
                        return;
                    } else if (amount < minAmount) {
                        Bundle data = new Bundle();
                        data.putString("side", isBuy ? "1" : "2");

                        if (orderTypeIndex2.get() == 0) {
                            data.putString("type", "1");
                        } else if (orderTypeIndex2.get() == 2) {
                            data.putString("type", "3");
                        }
                        data.putString("status", "4");
                        if (marketData.get() != null) {
                            data.putString("symbol", marketData.get().getPairTrade());
                        }
                        if (isSpotMode.get()) {
                            FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                        } else {
                            FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                        }
                        ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_amount_tips, DigitalAmountFormatter.formatDecimals(minAmount, 8)));
                        return;
                    } else {
                        // refPrice stays 0 if formatting or parsing the reference price throws,
                        // and that turns the price warning off.
                        double refPrice = 0;
                        try {
                            // Buy orders are compared with buyRefPrice and sell orders with
                            // sellRefPrice. Either one is first cut down to pricePrecision.
                            refPrice = DigitalAmountFormatter.parseDecimal(NumberUtils.formatStringDownMax(isBuy ? buyRefPrice : sellRefPrice, pricePrecision));
                        } catch (Exception ignored) {

                        }
                        // The warning is skipped when the reference price is 0 or could not be
                        // read. For example, with a buy reference of 100, a price of 111 (over
                        // 110) warns and 110 does not. With a sell reference of 100, a price of 89
                        // (under 90) warns.
                        boolean refFlag = refPrice > 0 && (isBuy ? price > refPrice * 1.1 : price < refPrice * 0.9);
                        // Warn when a buy price is over 1.1 times the reference price or a sell price is under 0.9 times it

                        final CustomerDialog confirmDialog;
                        if (refFlag) {
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

                            SpannableString spPrice = new SpannableString(LangManager.getFormattedString(R.string.App_TradeLimitPrice_OrderPriceWithNumber, priceInput.get(), marketData.get().getTrade()));
                            spPrice.setSpan(new ForegroundColorSpan(isBuy ? bullColor : bearColor), 0, spPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            stringBuilder
                                    .append(activity.getString(R.string.App_TradeLimitPrice_OrderPriceWarning))
                                    .append("\n")
                                    .append(spPrice)
                                    .append("\n")
                                    .append(activity.getString(R.string.App_TradeLimitPrice_OrderPriceWarningConfirm));

                            confirmDialog = DialogUtils.showSpannedDialog(activity, stringBuilder,
                                    activity.getString(R.string.App_Common_Cancel),
                                    activity.getString(R.string.App_Common_Confirm));
                        } else {
                            String title;
                            if (orderTypeIndex2.get() == 2) {
                                String indexPrice = bidText.get();
                                // When bidText is empty, the market price at pricePrecision is
                                // used as the current index price.
                                indexPrice = TextUtils.isEmpty(indexPrice) ? marketData.get().getPrice(pricePrecision) : indexPrice;
                                indexPrice = NumberFormatUtils.formatPrice(indexPrice);
                                String triggerPrice = leverageText2.get();
                                String orderPrice = priceInput.get();

                                double preIndex = DigitalAmountFormatter.parseDecimal(indexPrice);
                                double currentIndex = DigitalAmountFormatter.parseDecimal(triggerPrice);
                                // The leading spaces separate the numbers from the unit names in
                                // the formatted title.
                                String currentSellPrice = " " + marketData.get().getTrade();
                                String currentSellAmount = " " + marketData.get().getCurrency_mark();
                                // A trigger price above the current index picks the first template
                                // pair, and any other trigger price picks the second. isBuy then
                                // chooses the template within that pair.
                                if (currentIndex > preIndex) {
                                    title = getFormattedTranslation(isBuy ? spotBuyConfirmTip : marginBuyConfirmTip,
                                            leverageText2.get(), currentSellPrice, orderPrice, currentSellPrice, quantityInput.get(), currentSellAmount);
                                } else {
                                    title = getFormattedTranslation(isBuy ? spotSellConfirmTip : marginSellConfirmTip,
                                            leverageText2.get(), currentSellPrice, orderPrice, currentSellPrice, quantityInput.get(), currentSellAmount);
                                }
                            } else {
                                title = getString(isBuy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell);
                            }
                            confirmDialog = DialogUtils.showTitledDialog(activity, title,
                                    getString(R.string.App_Common_Cancel),
                                    getString(R.string.App_Common_Confirm));
                        }

                        // The first listener is Cancel and only closes the dialog. The second is
                        // Confirm and closes the dialog before initData submits the order.
                        confirmDialog.setListeners(new DialogClickListener() {
                            @Override
                            public void onClick() {
                                CommUtils.dismissSafely(confirmDialog);
                            }
                        }, new DialogClickListener() {
                            @Override
                            public void onClick() {
                                CommUtils.dismissSafely(confirmDialog);
                                initData(activity, isBuy);
                            }
                        });
                    }
                } else if (orderTypeIndex2.get() == 1) {
                    // With marketModeIndex 1 the amount is checked before the fund. In the else
                    // branch the order is reversed, which changes which toast appears when both
                    // checks fail.
                    if (marketModeIndex.get() == 1) {
                        if (amount < minAmount) {
                            Bundle data = new Bundle();
                            data.putString("side", isBuy ? "1" : "2");
                            data.putString("type", "2");
                            data.putString("status", "4");
                            if (marketData.get() != null) {
                                data.putString("symbol", marketData.get().getPairTrade());
                            }
                            if (isSpotMode.get()) {
                                FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                            } else {
                                FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                            }
                            ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_amount_tips, DigitalAmountFormatter.formatDecimals(minAmount, 8)));
                            return;
                        } else if (buyTradeAmount < minOrderFund) {
                            Bundle data = new Bundle();
                            data.putString("side", isBuy ? "1" : "2");
                            data.putString("type", "2");
                            data.putString("status", "6");
                            if (marketData.get() != null) {
                                data.putString("symbol", marketData.get().getPairTrade());
                            }
                            if (isSpotMode.get()) {
                                FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                            } else {
                                FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                            }
                            ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_fund_tips, DigitalAmountFormatter.formatDecimals(minOrderFund, 8)));
                            return;
                        }
                    } else {
                        if (buyTradeAmount < minOrderFund) {
                            Bundle data = new Bundle();
                            data.putString("side", isBuy ? "1" : "2");
                            data.putString("type", "2");
                            data.putString("status", "6");
                            if (marketData.get() != null) {
                                data.putString("symbol", marketData.get().getPairTrade());
                            }
                            if (isSpotMode.get()) {
                                FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                            } else {
                                FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                            }
                            ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_fund_tips, DigitalAmountFormatter.formatDecimals(minOrderFund, 8)));
                            return;
                        } else if (amount < minAmount) {
                            Bundle data = new Bundle();
                            data.putString("side", isBuy ? "1" : "2");
                            data.putString("type", "2");
                            data.putString("status", "4");
                            if (marketData.get() != null) {
                                data.putString("symbol", marketData.get().getPairTrade());
                            }
                            if (isSpotMode.get()) {
                                FirebaseTracker.logEventWithParams("Spot_place_order_click", data);
                            } else {
                                FirebaseTracker.logEventWithParams("Margin_place_order_click", data);
                            }
                            ToastUtils.showInfo(LangManager.getFormattedString(R.string.Place_order_min_order_amount_tips, DigitalAmountFormatter.formatDecimals(minAmount, 8)));
                            return;
                        }
                    }
                    // Type 1 gets a plain buy or sell confirmation with no price warning.
                    final CustomerDialog confirmDialog;

                    confirmDialog = DialogUtils.showTitledDialog(activity, getString(isBuy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell),
                            getString(R.string.App_Common_Cancel),
                            getString(R.string.App_Common_Confirm));
                    confirmDialog.setListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            CommUtils.dismissSafely(confirmDialog);
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick() {
                            CommUtils.dismissSafely(confirmDialog);
                            initData(activity, isBuy);
                        }
                    });
                }
            }
        } else {
            FirebaseTracker.sendEvent("trade_login1_click", new Bundle());
            openLoginStep();
        }
    }

    public double minAmount;
    public double minOrderFund;

    private String spotBuyConfirmTip;
    private String spotSellConfirmTip;
    private String marginBuyConfirmTip;
    private String marginSellConfirmTip;

    /**
     * Changes the margin leverage to rate. Nothing is sent while the user is logged out.
     */
    @SuppressLint("CheckResult")
    public void requestMarginRate(String rate) {
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLogin) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class)
                .changeLeverage(rate)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Every path below hides this loading view again, including the error
                        // consumer.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        // errorCode is stored before the success check so callers can read it
                        // after any reply.
                        errorCode = commonDataHttpResponse.getErrcode();
                        if (commonDataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.Place_order_margin_choose_multi_desc));
                            defaultLeverage = DigitalAmountFormatter.parseDecimal(rate);
                            // The global rate is kept as a whole number. A rate that cannot be
                            // read becomes 0.
                            AppGlobals.marginRate = DigitalAmountFormatter.toIntOrZero(rate);
                            leverageText.set(rate + "X");
                            // The rate is saved so it can be read back later.
                            SpUtils.getDefault().putString("spot_margin_rate", rate);

                            // Each successful change flips the chart visibility instead of setting
                            // it to a fixed value.
                            isChartVisible.set(!isChartVisible.get());
                            isSpotVisible.set(true);

                        } else if (errorCode.equals("250101") || errorCode.equals("250102")) {
                            // These two error codes hide the spot view without a toast. Any other
                            // error also shows the server message.
                            isSpotVisible.set(false);
                        } else {
                            isSpotVisible.set(false);
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(commonDataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                    }
                });
    }


}
