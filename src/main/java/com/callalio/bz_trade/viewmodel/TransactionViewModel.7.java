package com.callalio.bz_trade.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.view.dialog.SpotMarginAvailablePopup;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.SpotTradePriceModelPopup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import api.MarketApi;

import callback.DialogCallback;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import network.ApiClient;

import okhttp3.ResponseBody;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

public class TransactionViewModel extends MyBaseViewModel {
    public ObservableBoolean isSpotMode;
    public ObservableBoolean isLongSide;
    public ObservableBoolean isMargin;
    public long pageStep;
    public KLineData klineData;
    public ObservableField<MarketEntity> marketEntity;
    private boolean priceBelowHalf;
    private String buyAboveMarketMsg;
    private String buyBelowMarketMsg;
    private String sellAboveMarketMsg;
    private String sellBelowMarketMsg;
    private SpotTradePriceModelPopup priceModelPopup;
    private SpotMarketModelPopup marketModelPopup;


    public ObservableField<String> buyRatioText;

    public ObservableField<String> baseBalanceText;
    public ObservableField<String> quoteBalanceText;
    public ObservableField<String> marginUsableText;
    public ObservableField<String> marginTotalText;
    public ObservableField<String> marginNeededText;
    public ObservableField<String> currencyMark;
    public ObservableField<String> quoteCoin;
    public ObservableInt klineIndexObservable;
    public ObservableInt amountMode;
    public String amountValue;
    public String currentSymbol;
    public String baseAmount;
    public int amountPrecision;
    public int pricePrecision;

    private AssetTradeBean assetTrade;
    private String klineSymbol;
    public long klineEndTime;

    public BindingCommand onBuyTabClick;

    @SuppressLint("HandlerLeak")
    Handler handler;

    private String longPrice;
    private String shortPrice;
    public int klineLoadState;
    public MutableLiveData<String> klineTrigger;
    public double longOrderVolume;
    public double buyAvailable;
    public double baseFreeBalance;
    public double availableMargin;
    public double marginUsable;
    public double marginTotal;


    public BindingCommand confirmCommand;

    public BindingCommand cancelOrderCommand;

    public ObservableField<String> priceInput;
    public ObservableField<String> amountInput;
    public ObservableField<String> lastTradeInput;
    public ObservableBoolean canOrder;
    public ObservableBoolean insufficientBalance;
    public ObservableField<String> availableBuy;
    public ObservableField<String> availableSell;
    private io.reactivex.disposables.Disposable balanceDisposable;
    public ObservableField<String> lastPrice;
    public String lastPrice2;
    public String priceText;
    public ObservableField<String> staticContent;
    public String alertMessage;
    public ObservableBoolean enableTrade;
    public double minOrderAmount;
    public double maxQuantity;

    public BindingCommand buyCommand;

    public BindingCommand sellCommand;

    public BindingCommand longCommand;

    public BindingCommand shortCommand;

    public BindingCommand cancelCommand2;

    private SpotMarginAvailablePopup marginAvailablePopup;
    public int buyColor, sellColor;

    @SuppressLint("CheckResult")
    public void requestKLineData() {
        // An end time of zero means paging has not started, so nothing is requested.
        if (klineEndTime == 0) {
            return;
        }
        String pair_trade = marketEntity.get().getPair_trade();
        // The interval is stored before the call so the response can tell whether the user has
        // switched interval while the request was in flight.
        klineSymbol = getKlineInterval();
        String symbol = klineSymbol;
        ApiClient.getInstance().create(MarketApi.class)
                .getKLineData(pair_trade, symbol, klineEndTime, klineEndTime + pageStep)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody data) {
                        try {
                            Gson gson = new Gson();
                            klineData = gson.fromJson(
                                    new String(data.string()),
                                    new TypeToken<KLineData>() {
                                    }.getType()
                            );
                            if (klineData.isSuccess()) {
                                // After a successful page the window moves forward by the step
                                // just used, and the step resets to 10. A failed response leaves
                                // the end time alone and grows the step by 10, so the retry asks
                                // for a wider range. For example, with a step of 10: one failure
                                // makes it 20, and the next success advances the end time by 20.
                                klineEndTime += pageStep;
                                pageStep = 10L;
                                // only publish if the interval has not changed meanwhile
                                if (klineSymbol.equals(getKlineInterval())) {
                                    klineLoadState = 1;
                                    klineTrigger.postValue(klineSymbol);
                                }
                            } else {
                                // widen the requested range for the next attempt
                                pageStep += 10L;
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * The flag is true when the entered amount is below the side's limit. Spot buys compare
     * against longOrderVolume, spot sells against buyAvailable, and margin orders against the
     * parsed available texts. An empty amount counts as 0.
     */
    public void updateInsufficientFlag() {
        double amount = NumberUtils.toDouble(amountInput.get());
        if (isLongSide.get()) {
            if (isSpotMode.get()) {
                insufficientBalance.set(amount < longOrderVolume);
            } else {
                insufficientBalance.set(amount < NumberUtils.toDouble(availableBuy.get()));
            }
        } else {
            if (isSpotMode.get()) {
                insufficientBalance.set(amount < buyAvailable);
            } else {
                insufficientBalance.set(amount < NumberUtils.toDouble(availableSell.get()));
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadAssetTrade() {
        // Asset balances are only fetched for a logged-in session.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(
                MarketApi.class
        ).getAssetTrade(
                marketEntity.get().getTradePair()
        ).compose(
                RxUtils.bindToLifecycle(getLifecycleProvider())
        ).compose(
                RxUtils.schedulersTransformer()
        ).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AssetTradeBean>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<AssetTradeBean> response) {
                if (response.isSuccess()) {
                    assetTrade = response.getData();
                    // Only the details entry whose currency matches the base or the quote coin is
                    // used. The base amount is scaled to amountPrecision and the quote to
                    // pricePrecision. If an entry is missing, the previous value stays in place.
                    for (AssetTradeBean.DetailsBean detail : assetTrade.getDetails()) {
                        if (currencyMark.get().equals(detail.getCurrency_mark())) {
                            baseBalanceText.set(DecimalUtils.formatBalance(detail.getSpot().getNum(amountPrecision)));
                            baseFreeBalance = NumberUtils.toDouble(detail.getSpot().getNum(amountPrecision));
                        } else if (quoteCoin.get().equals(detail.getCurrency_mark())) {
                            quoteBalanceText.set(DecimalUtils.formatBalance(detail.getSpot().getNum(pricePrecision)));
                            availableMargin = NumberUtils.toDouble(detail.getSpot().getNum(pricePrecision));
                        }
                    }
                    // Margin totals are only refreshed in margin mode, so they keep older values
                    // while in spot mode.
                    if (isMargin.get()) {
                        marginTotalText.set(
                                DecimalUtils.formatBalance(
                                        NumberUtils.setScale(assetTrade.getMargin_total(), pricePrecision)
                                )
                        );
                        marginUsableText.set(
                                DecimalUtils.formatBalance(
                                        NumberUtils.setScale(assetTrade.getMargin_usable(), pricePrecision)
                                )
                        );
                        marginTotal = NumberUtils.toDouble(NumberUtils.setScale(assetTrade.getMargin_total(), pricePrecision));
                        marginUsable = NumberUtils.toDouble(NumberUtils.setScale(assetTrade.getMargin_usable(), pricePrecision));
                    }
                    // Balances change the order preview, so it is rebuilt from the current price
                    // input once the new values are stored.
                    refreshOrderPreview(NumberUtils.toDouble(priceInput.get()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Validates the order form in a fixed order: login, then price, then balance, then trigger
     * price, then minimums. Each failure logs one place-order analytics event with side, type,
     * status and symbol, then returns. Only when every check passes does the flow reach a
     * confirmation dialog that leads to showTradeDialog.
     */
    public void placeOrder(Context c, boolean buy) {
        if (c == null) {
            return;
        }
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            AnalyticsUtils.logEvent(isSpotMode.get() ? (buy ? "TradeBuy" : "TradeSell") : (buy ? "TradeBuyLong" : "TradeSellShort"), new Bundle());
            double amount = NumberUtils.toDouble(amountInput.get());
            double price = NumberUtils.toDouble(priceInput.get());
            double totalQuantity = NumberUtils.toDouble(getDefaultPrice());
            boolean isBalanceEnough = false;
            // Reset on every attempt so a value from an earlier click never carries over. It is
            // set true when the amount is under half the available size. For example, an amount of
            // 4 against an available size of 10 gives true.
            priceBelowHalf = false;
            if (buy) {
                if (isSpotMode.get()) {
                    isBalanceEnough = (amount > longOrderVolume) || (totalQuantity > NumberUtils.toDouble(quoteBalanceText.get()));
                    priceBelowHalf = amount < longOrderVolume / 2d;
                } else {
                    isBalanceEnough = totalQuantity > NumberUtils.toDouble(marginUsableText.get());
                    priceBelowHalf = amount < NumberUtils.toDouble(availableBuy.get()) / 2;
                }
            } else {
                if (isSpotMode.get()) {
                    isBalanceEnough = (amount > buyAvailable) || (totalQuantity > NumberUtils.toDouble(marginNeededText.get()));
                    priceBelowHalf = amount < buyAvailable / 2;
                } else {
                    isBalanceEnough = totalQuantity > NumberUtils.toDouble(marginUsableText.get());
                    priceBelowHalf = amount < NumberUtils.toDouble(availableSell.get()) / 2;
                }
            }

            String side = "";
            if (buy) {
                side = "1";
            } else {
                side = "2";
            }

            // Analytics type codes: "1" for index 0 and "3" for index 2. Index 1 is logged as "2"
            // in its own branches, so here it keeps the empty string.
            String type = "";
            if (klineIndexObservable.get() == 0) {
                type = "1";
            } else if (klineIndexObservable.get() == 2) {
                type = "3";
            }

            String status;

            // Limit (0) and trigger (2) modes need a non-zero price. A missing or unparsable price
            // counts as 0 and ends with status "3" in analytics.
            if (klineIndexObservable.get() == 0 || klineIndexObservable.get() == 2) {
                if (NumberUtils.toDouble(priceInput.get()) == 0) {
                    ToastUtils.showInfo(c.getString(R.string.App_PriceAlert_EnterPrice));
                    Bundle bundle = new Bundle();
                    bundle.putString("side", side);
                    bundle.putString("type", type);
                    status = "3";
                    bundle.putString("status", status);
                    if (marketEntity.get() != null)
                        bundle.putString("symbol", marketEntity.get().getPairTrade());

                    if (isSpotMode.get()) {
                        AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                    } else {
                        AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                    }
                    return;
                }
            }


            // Despite its name, a true value here means the amount or total exceeds what is
            // available, and the order is stopped. In mode index 1 the flag only logs status "7"
            // or "5" and shows the generic toast. Other modes show the cap taken from the matching
            // balance text.
            if (isBalanceEnough) {
                if (klineIndexObservable.get() == 1) {
                    if (amountMode.get() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        status = "7";
                        bundle.putString("status", status);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        status = "5";
                        bundle.putString("status", status);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                    }

                    ToastUtils.showInfo(ResourceUtils.getString(R.string.Insufficient_available_balance));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("side", side);
                    String type2 = "2";
                    bundle.putString("type", type2);
                    String status2 = "7";
                    bundle.putString("status", status2);
                    if (marketEntity.get() != null)
                        bundle.putString("symbol", marketEntity.get().getPairTrade());
                    if (isSpotMode.get()) {
                        ToastUtils.showInfo(ResourceUtils.getFormatString(
                                R.string.Place_order_max_order_fund_tips,
                                (buy ? quoteBalanceText : marginNeededText).get()
                        ));
                        AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                    } else {
                        AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        ToastUtils.showInfo(ResourceUtils.getFormatString(
                                R.string.Place_order_max_order_fund_tips,
                                (marginUsableText.get())
                        ));
                    }
                }
                return;
            }

            // Trigger mode also needs a trigger price. Only an empty field is caught here, so a
            // value that parses to 0 still goes through.
            if (klineIndexObservable.get() == 2 && TextUtils.isEmpty(lastTradeInput.get())) {
                Bundle bundle = new Bundle();
                bundle.putString("side", side);
                String type2 = "3";
                bundle.putString("type", type2);
                String status2 = "3";
                bundle.putString("status", status2);
                if (marketEntity.get() != null)
                    bundle.putString("symbol", marketEntity.get().getPairTrade());
                if (isSpotMode.get()) {
                    AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                } else {
                    AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                }
                ToastUtils.showInfo(c.getString(R.string.ErrCode_260009));
                return;
            }

            // Only price-based entry modes (index 0 and 2) get past this chain to the deviation
            // check and final dialog. Index 1 always returns from its own branch after showing the
            // confirmation. Any other index returns with no dialog at all.
            if (klineIndexObservable.get() == 0 || klineIndexObservable.get() == 2) {
                if (totalQuantity < maxQuantity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("side", side);
                    String type2 = "";
                    if (klineIndexObservable.get() == 0) {
                        type2 = "1";
                    } else if (klineIndexObservable.get() == 2) {
                        type2 = "3";
                    }
                    bundle.putString("type", type2);
                    String status2 = "6";
                    bundle.putString("status", status2);
                    if (marketEntity.get() != null)
                        bundle.putString("symbol", marketEntity.get().getPairTrade());
                    if (isSpotMode.get()) {
                        AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                    } else {
                        AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                    }
                    ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_fund_tips, NumberUtils.toPlainString(maxQuantity, 8)));
                    return;
                }

                if (amount < minOrderAmount) {
                    Bundle bundle = new Bundle();
                    bundle.putString("side", side);
                    String type2 = "";
                    if (klineIndexObservable.get() == 0) {
                        type2 = "1";
                    } else if (klineIndexObservable.get() == 2) {
                        type2 = "3";
                    }
                    bundle.putString("type", type2);
                    String status2 = "4";
                    bundle.putString("status", status2);
                    if (marketEntity.get() != null)
                        bundle.putString("symbol", marketEntity.get().getPairTrade());
                    if (isSpotMode.get()) {
                        AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                    } else {
                        AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                    }
                    ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_amount_tips, NumberUtils.toPlainString(minOrderAmount, 8)));
                    return;
                }

            } else if (klineIndexObservable.get() == 1) {
                // With amountMode 1 the minimum-amount check runs before the minimum-fund check.
                // With amountMode 0 the order is reversed, so a too-small order shows a different
                // toast depending on the mode.
                if (amountMode.get() == 1) {
                    if (amount < minOrderAmount) {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        String status2 = "4";
                        bundle.putString("status", status2);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                        ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_amount_tips, NumberUtils.toPlainString(minOrderAmount, 8)));
                        return;
                    }

                    if (totalQuantity < maxQuantity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        String status2 = "6";
                        bundle.putString("status", status2);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                        ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_fund_tips, NumberUtils.toPlainString(maxQuantity, 8)));
                        return;
                    }
                } else {
                    if (totalQuantity < maxQuantity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        String status2 = "6";
                        bundle.putString("status", status2);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                        ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_fund_tips, NumberUtils.toPlainString(maxQuantity, 8)));
                        return;
                    }

                    if (amount < minOrderAmount) {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        String status2 = "4";
                        bundle.putString("status", status2);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                        ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_amount_tips, NumberUtils.toPlainString(minOrderAmount, 8)));
                        return;
                    }
                }

                // Mode index 1 skips the deviation warning and always shows the plain buy/sell
                // confirmation.
                final CustomerDialog dialog = DialogUtils.createConfirmDialog(
                        c,
                        getString3(buy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell),
                        getString3(R.string.App_Common_Cancel),
                        getString3(R.string.App_Common_Confirm)

                );
                dialog.setButtonCallbacks(
                        new DialogCallback() {
                            @Override
                            public void onClick() {
                                AppUtils.dismissDialog(dialog);
                            }
                        },
                        new DialogCallback() {
                            @Override
                            public void onClick() {
                                AppUtils.dismissDialog(dialog);
                                showTradeDialog(c, buy);
                            }
                        }
                );
                return;
            } else {
                return;
            }

            // Stays 0 when the side's reference price is missing or fails to parse. That zero
            // turns off the 10% deviation warning below.
            double lastPriceValue = 0;
            try {
                String tempLastPrice = buy ? longPrice : shortPrice;
                tempLastPrice = NumberUtils.setScale(tempLastPrice, pricePrecision);
                lastPriceValue = NumberUtils.toDouble(tempLastPrice);
            } catch (Exception ignored) {
            }

            CustomerDialog dialog;
            // warn when the limit price deviates more than 10% from the reference price
            if (lastPriceValue > 0 && (buy ? price > 1.1 * lastPriceValue : price < 0.9 * lastPriceValue)) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                String orderPrice = ResourceUtils.getFormatString(
                        R.string.App_TradeLimitPrice_OrderPriceWithNumber,
                        priceInput.get(),
                        marketEntity.get().getTrade()
                );
                SpannableString ss = new SpannableString(orderPrice);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(buy ? buyColor : sellColor);
                ss.setSpan(
                        colorSpan,
                        0,
                        ss.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                stringBuilder.append(
                        c.getString(R.string.App_TradeLimitPrice_OrderPriceWarning)
                ).append("\n").append(
                        ss
                ).append("\n").append(
                        c.getString(
                                R.string.App_TradeLimitPrice_OrderPriceWarningConfirm
                        )
                );

                dialog = DialogUtils.createSpannedConfirmDialog(
                        c,
                        stringBuilder,
                        c.getString(R.string.App_Common_Cancel),
                        c.getString(R.string.App_Common_Confirm)
                );
            } else {
                String content = "";
                // In trigger mode the message depends on whether the trigger is above or below the
                // current price. That price falls back to the market entity's price when lastPrice
                // is empty. The argument order (trigger, unit, limit, unit, amount, coin) must
                // match the placeholders in the four message templates.
                if (klineIndexObservable.get() == 2) {
                    String tradePrice = lastPrice.get();
                    tradePrice = TextUtils.isEmpty(tradePrice) ? marketEntity.get().getPrice(pricePrecision) : tradePrice;
                    tradePrice = DecimalUtils.normalizePrice(tradePrice);
                    String triggerPrice = lastTradeInput.get();
                    String limitPrice = priceInput.get();
                    double limitPrice2 = NumberUtils.toDouble(tradePrice);
                    double triggerPrice2 = NumberUtils.toDouble(triggerPrice);
                    String text2 = " " + marketEntity.get().getTrade();
                    String text = " " + marketEntity.get().getCurrency_mark();
                    if (triggerPrice2 > limitPrice2) {
                        content = translateFormat(buy ? buyAboveMarketMsg : sellAboveMarketMsg,
                                lastTradeInput.get(), text2,
                                limitPrice, text2, amountInput.get(), text);
                    } else {
                        content = translateFormat(buy ? buyBelowMarketMsg : sellBelowMarketMsg,
                                lastTradeInput.get(), text2,
                                limitPrice, text2, amountInput.get(), text);
                    }
                } else {
                    content = getString3(buy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell);
                }

                dialog = DialogUtils.createConfirmDialog(
                        c,
                        content,
                        getString3(R.string.App_Common_Cancel),
                        getString3(R.string.App_Common_Confirm)
                );
            }
            // Effectively-final copy so that the anonymous callbacks can refer to the dialog.
            CustomerDialog finalDialog = dialog;
            dialog.setButtonCallbacks(new DialogCallback() {
                @Override
                public void onClick() {
                    AppUtils.dismissDialog(finalDialog);
                }
            }, new DialogCallback() {
                @Override
                public void onClick() {
                    AppUtils.dismissDialog(finalDialog);
                    showTradeDialog(c, buy);
                }
            });
        } else {
            // Users who are not logged in are sent to login, and no order analytics event is
            // logged.
            AnalyticsUtils.logClickEvent("trade_login1_click", new Bundle());
            setLoginAct();
        }
    }

}
