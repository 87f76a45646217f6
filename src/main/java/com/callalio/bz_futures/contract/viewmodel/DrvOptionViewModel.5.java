/*
 * Collects a derivative order from bound form fields, checks it, confirms it with the user and
 * sends it, and computes the largest quantity the user can order. submitOrder is the entry point:
 * it runs a chain of checks that each stop with a message, then either shows the shared confirm
 * dialog and calls refreshOrders, or, for orderType 2 and 3, builds a templated confirmation that
 * calls placeTriggerOrder. placeOrder picks one of three FavoriteApi calls and resets or reports
 * on the form from the response. getMaxOrderVolume and getMaxOrderVolumeByLimit turn balance,
 * price, leverage and feeRate into a whole-number quantity, and updateProfitRate turns a closing
 * price into a return percentage. All methods share the observable fields the view binds to, and
 * placeOrder overwrites currencyCode, which the volume and profit methods later read.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import api.FavoriteApi;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import callback.DialogCallback;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.view.dialog.DealConfirmDialog;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;

import app.network2.ApiClient;
import network.ApiErrorUtils;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.utils.RxUtils;

public class DrvOptionViewModel extends MyBaseViewModel {
    private String selfBuyPrice;
    public String availableLabel;
    private String selfSellPrice;
    public MarketBean selectedMarket;
    public String titleText;
    public String hintText;
    public String unitText;
    public String tipText;
    public String flagLabelFour;
    public String flagLabelSix;
    public String flagLabelEight;
    public String flagLabelNine;
    public int precision;
    /**
     * Shared dialog for confirming orderType 0, 1, 4 and 5; submitOrder replaces its confirm
     * listener on every call, so it always acts on the latest buy flag.
     */
    private DealConfirmDialog confirmDialog2;
    private OptionTab.ListDTO optionItem;
    public double priceValue;
    public Drawable iconDrawable;
    public String descText;
    public String buyLabelTwo;
    public DrvPositionBean positionBean;
    private String buyConfirmTemplate;
    public String sellLabelTwo;
    private String sellConfirmTemplate;
    public ObservableField<String> headerText = new ObservableField<>();
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public ObservableField<String> leverText = new ObservableField<>();
    /**
     * Upper price bound for buys in the price-band check of submitOrder; defaultText below is the
     * lower bound for sells.
     */
    public String buyMaxPrice = "";
    public String defaultText = "";
    public ObservableField<String> markPriceText = new ObservableField<>();
    public ObservableField<String> indexPriceText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableField<String> fundsText = new ObservableField<>();
    /**
     * fundsText, amountText2, priceFieldOne and feeText3 form two pairs (fundsText with
     * amountText2, priceFieldOne with feeText3) that submitOrder requires to be filled together,
     * and placeOrder sends all four when any is set.
     */
    public ObservableField<String> priceFieldOne = new ObservableField<>();
    public ObservableField<String> amountText2 = new ObservableField<>();
    public ObservableField<String> feeText3 = new ObservableField<>();
    public ObservableField<String> inputHint = new ObservableField<>("");
    public ArrayList<OrderOptionEntity> orderOptions = new ArrayList<>();
    public ObservableField<String> resultText = new ObservableField<>();
    /**
     * Multiplies available money in getMaxOrderVolumeByLimit before the volume formula is applied.
     */
    private double contractValue;
    /**
     * Set by getMaxOrderVolumeByLimit: true when the market returned a non-negative limit for the
     * lever, false otherwise.
     */
    public ObservableBoolean isLimitAvailable;
    /**
     * When false, the price-band checks are skipped and both volume methods return the cached
     * maxBuyVolume or maxSellVolume instead of computing one.
     */
    public ObservableBoolean isBindingRequired;
    public ObservableField<String> amountDisplayText;
    public ObservableField<String> initialLastPrice;
    public ObservableField<String> buyInputPrice;
    public ObservableField<String> lastPriceDisplay;
    public String maxBuyVolume;
    public String maxSellVolume;
    /**
     * buyLimitLow and highText are subtracted from the market limit in getMaxOrderVolumeByLimit,
     * in an order that depends on isBuy.
     */
    public String buyLimitLow;
    public String highText;
    public ObservableField<String> availableBalance;
    /**
     * Compared against values 0 to 5; 2 and 3 take the trigger confirmation path in submitOrder,
     * and 0 and 2 use the entered price initialLastPrice in the volume methods.
     */
    public ObservableInt orderType;
    public ObservableBoolean isEnabled;
    public ObservableInt positionDirection;
    public ObservableBoolean isCalcVisible;
    public ObservableInt expiryType;
    public ObservableField<String> selectedDirectionLabel;
    public ObservableBoolean isChecked;
    public BindingCommand clickCommand;
    /**
     * askPrice (sell) and bidPrice (buy) are the price inputs to the volume methods when orderType
     * is neither 0 nor 2.
     */
    private String askPrice;
    private String bidPrice;
    /**
     * Written in submitOrder just before the trigger confirmation is built and read back in its
     * confirm callback, so the dialog text and the request agree.
     */
    private boolean triggerAbove;
    public BindingCommand switchCommand;
    public String currencyCode;
    public ObservableField<String> summaryText;
    private String pendingValue;
    public double amountValue;
    public ObservableBoolean isBuy;
    public ObservableInt selectedQuantityIndex;
    /**
     * Together with the isBreakeven argument, sends self markets in getMaxOrderVolume to
     * calcOrderQty with the stored self buy and sell prices.
     */
    public boolean isRefreshing;
    public double maxLimitValue;
    /**
     * Added to 1/lever in every margin denominator, so a higher fee lowers the maximum volume.
     */
    private double feeRate;
    /**
     * 0 makes updateProfitRate read its price from feeText; any other value uses markPrice.
     */
    public ObservableInt closePriceType;
    public ObservableField<String> closeQuantity;
    public ObservableField<String> feeText;
    public ObservableField<String> markPrice;
    public ObservableField<String> profitRate;

    /**
     * Every failing check shows a toast or dialog and returns, so the first failing rule decides
     * the message; logged-out users are sent to the login step instead.
     */
    public void submitOrder(final Context context, final boolean buy) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            if (this.selectedMarket.isWave()) {
                // Delivery time is stored in seconds, so it is scaled by 1000 to compare with
                // currentTimeMillis; past delivery, wave markets cannot be ordered.
                long deliveryTime = this.selectedMarket.getDeliveryTimeLong() * 1000L;
                long currentTime = System.currentTimeMillis();
                if (currentTime > deliveryTime) {
                    DialogUtils.showTipDialog(context, getString3(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention), getString3(R.string.App_0824_C4), getString3(R.string.App_Common_Confirm));
                    return;
                }
            }
            // Trigger-style orders (2 and 3) need a non-zero amountDisplayText, which later acts
            // as the trigger value.
            if ((this.orderType.get() == 2 || this.orderType.get() == 3) && NumberUtils.toDouble(this.amountDisplayText.get()) == 0.0) {
                ToastUtils.showInfo(getString3(R.string.ErrCode_260009));
                return;
            }
            // Price band for orderType 0: with buyMaxPrice "105", a buy at 106 fails with B10;
            // with defaultText "95", a sell at 94 fails with B11.
            if (this.orderType.get() == 0 && this.isBindingRequired.get()) {
                double lastPricePrice = NumberUtils.toDouble(this.initialLastPrice.get());
                double buyPrice = NumberUtils.toDouble(this.buyMaxPrice);
                double sellPrice = NumberUtils.toDouble(this.defaultText);
                if (buy && lastPricePrice > buyPrice) {
                    ToastUtils.showInfo(getString3(R.string.App_0817_B10));
                    return;
                } else if (!buy && lastPricePrice < sellPrice) {
                    ToastUtils.showInfo(getString3(R.string.App_0817_B11));
                    return;
                }
            }
            if ((this.orderType.get() == 0 || this.orderType.get() == 2) && NumberUtils.toDouble(this.initialLastPrice.get()) == 0.0) {
                ToastUtils.showInfo(getString3(R.string.App_PriceAlert_EnterPrice));
                return;
            }
            // buyInputPrice must be non-zero; it is the value shown with availableLabel in this
            // error and in the trigger confirmation text.
            if (NumberUtils.toDouble(this.buyInputPrice.get()) == 0.0) {
                ToastUtils.showInfo(getString2(R.string.ErrCode_210007, 1, this.availableLabel));
                return;
            }
            // A field filled without its partner fails: fundsText set with amountText2 empty gives
            // C02, and amountText2 set with fundsText empty gives C01.
            if (this.orderType.get() != 2 && this.orderType.get() != 3 && this.isCalcVisible.get() && this.isBindingRequired.get()) {
                String funds = this.fundsText.get();
                String amount = this.amountText2.get();
                String nowPrice = this.priceFieldOne.get();
                String amount2 = this.feeText3.get();
                if (!TextUtils.isEmpty(funds) && TextUtils.isEmpty(amount)) {
                    ToastUtils.showInfo(getString3(R.string.Web_0203_C02));
                    return;
                }
                if (!TextUtils.isEmpty(nowPrice) && TextUtils.isEmpty(amount2)) {
                    ToastUtils.showInfo(getString3(R.string.Web_0203_C02));
                    return;
                }
                if (TextUtils.isEmpty(funds) && !TextUtils.isEmpty(amount)) {
                    ToastUtils.showInfo(getString3(R.string.Web_0203_C01));
                    return;
                }
                if (TextUtils.isEmpty(nowPrice) && !TextUtils.isEmpty(amount2)) {
                    ToastUtils.showInfo(getString3(R.string.Web_0203_C01));
                    return;
                }
                if (!TextUtils.isEmpty(funds) || !TextUtils.isEmpty(amount) || !TextUtils.isEmpty(nowPrice) || !TextUtils.isEmpty(amount2)) {
                    // Reference price: the shown last price, falling back to the market's last
                    // price, but orderType 0 compares against the user's own price instead.
                    String lastData = this.lastPriceDisplay.get();
                    if (TextUtils.isEmpty(lastData)) {
                        lastData = this.selectedMarket.getLastPrice();
                    }
                    if (this.orderType.get() == 0) {
                        lastData = this.initialLastPrice.get();
                    }
                    // A filled fundsText or priceFieldOne equal to zero is rejected before the
                    // direction checks.
                    if (!TextUtils.isEmpty(funds) && NumberUtils.toDouble(funds) == 0.0) {
                        ToastUtils.showInfo(getString3(R.string.Web_0203_C07));
                        return;
                    }
                    if (!TextUtils.isEmpty(nowPrice) && NumberUtils.toDouble(nowPrice) == 0.0) {
                        ToastUtils.showInfo(getString3(R.string.Web_0203_C07));
                        return;
                    }
                    // For a buy at reference 100, amountText2 "95" fails (below reference) and
                    // feeText3 "105" fails (above reference); a sell reverses both comparisons.
                    // Only the first matching branch fires per direction.
                    if (buy) {
                        if (!TextUtils.isEmpty(amount) && NumberUtils.toDouble(amount) < NumberUtils.toDouble(lastData)) {
                            ToastUtils.showInfo(this.flagLabelFour + this.flagLabelEight);
                            return;
                        } else if (!TextUtils.isEmpty(amount2) && NumberUtils.toDouble(amount2) > NumberUtils.toDouble(lastData)) {
                            ToastUtils.showInfo(this.flagLabelSix + this.flagLabelNine);
                            return;
                        } else if (!TextUtils.isEmpty(amount2) && NumberUtils.toDouble(amount2) == 0.0) {
                            ToastUtils.showInfo(getString3(R.string.Web_0203_C06));
                            return;
                        }
                    } else if (!TextUtils.isEmpty(amount) && NumberUtils.toDouble(amount) > NumberUtils.toDouble(lastData)) {
                        ToastUtils.showInfo(this.flagLabelFour + this.flagLabelNine);
                        return;
                    } else if (!TextUtils.isEmpty(amount) && NumberUtils.toDouble(amount) == 0.0) {
                        ToastUtils.showInfo(getString3(R.string.Web_0203_C06));
                        return;
                    } else if (!TextUtils.isEmpty(amount2) && NumberUtils.toDouble(amount2) < NumberUtils.toDouble(lastData)) {
                        ToastUtils.showInfo(this.flagLabelSix + this.flagLabelEight);
                        return;
                    }
                }
            }
            // orderType values other than 0, 1, 4 and 5 fall through this block without sending
            // anything.
            if (this.orderType.get() != 2 && this.orderType.get() != 3) {
                if (this.orderType.get() == 0 || this.orderType.get() == 1 || this.orderType.get() == 4 || this.orderType.get() == 5) {
                    // The second-confirmation preference defaults to true, so the dialog is shown
                    // unless the user turned it off.
                    if (SpHelper.getInstance().getBooleanWithDefault("sp_second_notice", true)) {
                        String msg = getString3(buy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell);
                        this.confirmDialog2.setMessage(msg);
                        this.confirmDialog2.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FTAutoTrack.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventEnter(v);
                                DrvOptionViewModel.this.refreshOrders(buy);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        this.confirmDialog2.show();
                    } else {
                        refreshOrders(buy);
                    }
                }
            } else {
                // For self markets, positionDirection picks the reference: 1 uses indexPriceText,
                // 2 uses markPriceText, and anything else uses lastPriceDisplay.
                String lastPrice = this.lastPriceDisplay.get();
                if (TextUtils.isEmpty(lastPrice)) {
                    lastPrice = this.selectedMarket.getLastPrice();
                }
                String amount22 = this.amountDisplayText.get();
                String ans = this.initialLastPrice.get();
                double lastPricePrice2 = NumberUtils.toDouble(lastPrice);
                if (this.selectedMarket.isSelf()) {
                    if (this.positionDirection.get() == 1) {
                        lastPricePrice2 = NumberUtils.toDouble(this.indexPriceText.get());
                    } else if (this.positionDirection.get() == 2) {
                        lastPricePrice2 = NumberUtils.toDouble(this.markPriceText.get());
                    } else {
                        lastPricePrice2 = NumberUtils.toDouble(this.lastPriceDisplay.get());
                    }
                }
                double amountPrice = NumberUtils.toDouble(amount22);
                final String markSuffix = " " + this.selectedMarket.getMark();
                final String nameSuffix = " " + this.availableLabel + this.selectedMarket.getInstrumentName();
                String name = buy ? this.buyLabelTwo : this.sellLabelTwo;
                String lastName = ans + markSuffix;
                // orderType 3 shows selectedDirectionLabel in the message where other types show
                // the entered price plus the market mark.
                if (this.orderType.get() == 3) {
                    lastName = this.selectedDirectionLabel.get();
                }
                // With trigger 110 against reference 100, triggerAbove is true and
                // buyConfirmTemplate is used; a trigger of 90 selects sellConfirmTemplate.
                this.triggerAbove = amountPrice > lastPricePrice2;
                String msg2 = this.triggerAbove ? translateFormat(this.buyConfirmTemplate, ((String) this.amountDisplayText.get()) + markSuffix, lastName, name, ((String) this.buyInputPrice.get()) + nameSuffix) : translateFormat(this.sellConfirmTemplate, ((String) this.amountDisplayText.get()) + markSuffix, lastName, name, ((String) this.buyInputPrice.get()) + nameSuffix);
                final CustomerDialog dialog = DialogUtils.buildTitledDialog(context, msg2, getString3(R.string.App_Common_Cancel), getString3(R.string.App_Common_Confirm));
                dialog.setButtonCallbacks(new DialogCallback() {
                    @Override
                    public void onClick() {
                        AppUtils.dismissDialog(dialog);
                    }
                }, new DialogCallback() {
                    @Override
                    public void onClick() {
                        String type;
                        AppUtils.dismissDialog(dialog);
                        // orderType 2 sends trigger type "0"; orderType 3 maps expiryType 0, 1, 2
                        // and 3 to "6", "7", "8" and "14", with any other value sending "0".
                        if (DrvOptionViewModel.this.orderType.get() == 2 || DrvOptionViewModel.this.orderType.get() == 3) {
                            String triggerOrder = "0";
                            if (DrvOptionViewModel.this.orderType.get() == 3) {
                                if (DrvOptionViewModel.this.expiryType.get() == 0) {
                                    type = "6";
                                } else if (DrvOptionViewModel.this.expiryType.get() == 1) {
                                    type = "7";
                                } else if (DrvOptionViewModel.this.expiryType.get() == 2) {
                                    type = "8";
                                } else {
                                    type = DrvOptionViewModel.this.expiryType.get() == 3 ? "14" : "0";
                                }
                                triggerOrder = type;
                            }
                            DrvOptionViewModel drvOptionViewModel = DrvOptionViewModel.this;
                            drvOptionViewModel.placeTriggerOrder(drvOptionViewModel.selectedMarket.getMarketId(), DrvOptionViewModel.this.isBindingRequired.get(), buy, DrvOptionViewModel.this.amountDisplayText.get(), DrvOptionViewModel.this.triggerAbove, DrvOptionViewModel.this.initialLastPrice.get(), DrvOptionViewModel.this.buyInputPrice.get(), triggerOrder, DrvOptionViewModel.this.selectedMarket.isSelf(), "1", DrvOptionViewModel.this.positionDirection.get() + "");
                            return;
                        }
                        DrvOptionViewModel.this.refreshOrders(buy);
                    }
                });
                dialog.show();
            }
        } else {
            startLoginStep();
        }
    }

    /**
     * isTriggerOrder true opens a position with side "1" for buy or "2" for sell; false closes one
     * with "4" for buy or "3" for sell. It returns silently when the user is not logged in.
     */
    public void placeOrder(String instrument_id, boolean isTriggerOrder, final boolean bBuy, String price, String amount, String posi_direction, final int isSelf, boolean onlySelf) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // An empty price is replaced by "1" so the request always carries a number.
        if (TextUtils.isEmpty(price)) {
            price = "1";
        }
        // With the offer preference on, price is divided by the market volume multiple. For
        // example, price "50" with multiple "0.01" becomes 5000.0. This also overwrites
        // currencyCode, which the volume and profit methods read.
        if (SpHelper.getInstance().getBooleanWithDefault("sp_offer", false)) {
            this.currencyCode = AppUtils.getVolumeMultiple(this.selectedMarket.getMarketId());
            price = NumberUtils.toDouble(price) / NumberUtils.toDouble(this.currencyCode) + "";
        }
        io.reactivex.Observable observable;
        if (isTriggerOrder) {
            // off is true only when all four extra fields are empty; the extended call is used
            // only when they are visible and at least one is filled.
            boolean off = TextUtils.isEmpty(this.fundsText.get()) && TextUtils.isEmpty(this.amountText2.get())
                    && TextUtils.isEmpty(this.priceFieldOne.get()) && TextUtils.isEmpty(this.feeText3.get());
            if (this.isCalcVisible.get() && !off) {
                observable = ApiClient.getInstance().create(FavoriteApi.class).placeOrderWithProfitLoss(instrument_id, !bBuy ? "2" : "1", amount, posi_direction, price, positionDirection.get() + "", this.fundsText.get(), this.amountText2.get(), this.priceFieldOne.get(), this.feeText3.get(), 0);
            } else {
                observable = ApiClient.getInstance().create(FavoriteApi.class).placeOrder(instrument_id, !bBuy ? "2" : "1", amount, posi_direction, price, 0);
            }
        } else {
            observable = ApiClient.getInstance().create(FavoriteApi.class).closePosition(instrument_id, !bBuy ? "3" : "4", amount, posi_direction, price);
        }
        // The call is bound to the view-model lifecycle and scheduled off the main thread. The
        // progress dialog opens on subscribe and is dismissed in both the success and the error
        // consumer.
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                DrvOptionViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                DrvOptionViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(DrvOptionViewModel.this.getString3(bBuy ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast));
                    // After a successful order with isSelf 0, quantity and the four extra fields
                    // are cleared and selectedQuantityIndex is reset to -1 (no preset chosen).
                    if (isSelf == 0) {
                        DrvOptionViewModel.this.buyInputPrice.set("");
                        DrvOptionViewModel.this.selectedQuantityIndex.set(-1);
                        DrvOptionViewModel.this.fundsText.set("");
                        DrvOptionViewModel.this.priceFieldOne.set("");
                        DrvOptionViewModel.this.amountText2.set("");
                        DrvOptionViewModel.this.feeText3.set("");
                    }
                } else if ("310092".equals(response.getErrcode())) {
                    // limit error: the returned stop value is taken off the volume limit
                    int maxLimit = NumberUtils.toInt(bBuy ? DrvOptionViewModel.this.maxBuyVolume : DrvOptionViewModel.this.maxSellVolume);
                    if (isSelf == 1) {
                        maxLimit = NumberUtils.toInt(DrvOptionViewModel.this.positionBean.getEveningUp());
                    }
                    // A stop of zero leaves nothing to subtract, so a plain message is shown
                    // instead of the limit dialog.
                    if (response.getData().getStop() == 0) {
                        ToastUtils.showInfo(DrvOptionViewModel.this.getString3(R.string.App_0207_C1));
                        return;
                    }
                    DrvOptionViewModel.this.showLimitDialog(maxLimit - response.getData().getStop());
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                DrvOptionViewModel.this.dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Self markets delegate to calcOrderQty or getMaxOrderVolumeByLimit. Others compute from
     * balance only when isBindingRequired is set, and otherwise return the cached maximum for the
     * current side.
     */
    public String getMaxOrderVolume(int lever, boolean isBreakeven) {
        if (this.selectedMarket.isSelf()) {
            if (this.isRefreshing && isBreakeven) {
                return calcOrderQty(this.selfBuyPrice, this.selfSellPrice, lever);
            }
            return getMaxOrderVolumeByLimit(lever);
        }
        String maxBuy;
        if (this.isBindingRequired.get()) {
            double availableMoney = NumberUtils.toDouble(this.availableBalance.get());
            double lastPrice = NumberUtils.toDouble(this.lastPriceDisplay.get());
            // A zero price returns "0" before any division. OrderType 0 and 2 use the entered
            // price, and other types use bidPrice for buys and askPrice for sells.
            double bidPrice = NumberUtils.toDouble(this.orderType.get() == 0 || this.orderType.get() == 2 ? this.initialLastPrice.get() : this.isBuy.get() ? this.bidPrice : this.askPrice);
            if (bidPrice == 0.0) {
                return "0";
            }
            // For entered-price orders, a buy uses the lower of the entered and last price and a
            // sell the higher.
            if (this.orderType.get() == 0 || this.orderType.get() == 2) {
                if (this.isBuy.get()) {
                    bidPrice = Math.min(bidPrice, lastPrice);
                } else {
                    bidPrice = Math.max(bidPrice, lastPrice);
                }
            }
            double volume;
            // Linear contracts: volume = money / (price × multiplier × (1/lever + feeRate)). For
            // example, 1000 / (20000 × 0.001 × 0.1005) = 497.5, giving "497" at lever 10 and fee
            // 0.0005.
            if ("0".equals(getInverseFlag(this.selectedMarket.getMarketId(), this.selectedMarket.getIsInverse()))) {
                double multiplier = this.selectedMarket.getVolumemultiple();
                if (multiplier == 0.0) {
                    // default contract size when the market gives none
                    multiplier = 1.0d;
                    // The market id is matched by substring, BTC before ETH; ids with neither keep
                    // a multiplier of 1.
                    if (this.selectedMarket.getMarketId().contains("BTC")) {
                        multiplier = 0.001d;
                    } else if (this.selectedMarket.getMarketId().contains("ETH")) {
                        multiplier = 0.01d;
                    }
                }
                volume = availableMoney / (bidPrice * multiplier * (1.0d / lever + this.feeRate));
            } else {
                // Inverse contracts: volume = money × price / (1/lever + feeRate). For example,
                // money 1 at price 20000, lever 10 and fee 0 gives 200000.
                volume = availableMoney * bidPrice / ((1.0d / lever + this.feeRate) * 1.0d);
            }
            // The int cast drops the fraction, so the result is a whole number of contracts.
            maxBuy = "" + ((int) volume);
        } else {
            maxBuy = this.isBuy.get() ? this.maxBuyVolume : this.maxSellVolume;
        }
        return maxBuy;
    }

    /**
     * Returns "0%" when either the chosen price or closeQuantity parses to zero, so the divisions
     * below only run with both set.
     */
    public void updateProfitRate() {
        double price;
        if (this.closePriceType.get() == 0) {
            price = NumberUtils.toDouble(this.feeText.get());
        } else {
            price = NumberUtils.toDouble(this.markPrice.get());
        }
        double amount = NumberUtils.toDouble(this.closeQuantity.get());
        if (price != 0.0 && amount != 0.0) {
            double profit;
            // Linear profit = multiple × (price − cost) × amount, negated when posiDirection is
            // "3". For example, a multiple of 0.01 with cost 100, price 110 and amount 2 gives
            // 0.2.
            if ("0".equals(getInverseFlag(this.positionBean.getInstrumentId(), this.positionBean.getIsInverse()))) {
                double volumeMultiple = 1.0d;
                // The instrument multiple is looked up only for non-self positions or when
                // currencyCode is "1", and is also written back to positionBean; otherwise the
                // multiple stays 1.
                if (!this.positionBean.isSelf || this.currencyCode.equals("1")) {
                    double multiple = NumberUtils.toDouble(AppUtils.getVolumeMultiple(this.positionBean.getInstrumentId()));
                    this.positionBean.setVolumemultiple(multiple + "");
                    if (multiple == 0.0) {
                        if (this.positionBean.getInstrumentId().contains("BTC")) {
                            volumeMultiple = 0.001d;
                        } else if (this.positionBean.getInstrumentId().contains("ETH")) {
                            volumeMultiple = 0.01d;
                        }
                    } else {
                        volumeMultiple = multiple;
                    }
                }
                profit = volumeMultiple * (price - NumberUtils.toDouble(this.positionBean.getCost())) * amount;
                if (this.positionBean.getPosiDirection().equals("3")) {
                    profit = -profit;
                }
            } else {
                // Inverse profit = (1/cost − 1/price) × amount. For example, cost 100, price 125
                // and amount 10 give (0.01 − 0.008) × 10 = 0.02.
                profit = (1.0d / NumberUtils.toDouble(this.positionBean.getCost()) - 1.0d / price) * amount;
                if (this.positionBean.getPosiDirection().equals("3")) {
                    profit = -profit;
                }
            }
            // Profit is expressed as a percentage of the position margin. For example, profit 0.2
            // on margin 4 gives 5 before two-decimal formatting.
            String showProfitRate = NumberUtils.format(profit / NumberUtils.toDouble(this.positionBean.getUseMargin()) * 100.0d, 2) + "%";
            this.profitRate.set(showProfitRate);
            return;
        }
        this.profitRate.set("0%");
    }

    /**
     * Like the computed branch of getMaxOrderVolume, but caps money by the market limit for the
     * lever, scales it by contractValue, and adjusts for the gap between mark price and order
     * price.
     */
    public String getMaxOrderVolumeByLimit(int lever) {
        double buySub;
        double sellSub;
        String maxBuy;
        if (this.isBindingRequired.get()) {
            double availableMoney = NumberUtils.toDouble(this.availableBalance.get());
            double lastPrice = NumberUtils.toDouble(this.lastPriceDisplay.get());
            double bidPrice = NumberUtils.toDouble(this.orderType.get() == 0 || this.orderType.get() == 2 ? this.initialLastPrice.get() : this.isBuy.get() ? this.bidPrice : this.askPrice);
            if (bidPrice == 0.0) {
                return "0";
            }
            // A negative limit means none applies. Otherwise the side difference is removed first:
            // with limit 10000, buyLimitLow 3000 and highText 1000, a buy leaves 8000. At lever
            // 10, money is then capped at 800.
            this.maxLimitValue = this.selectedMarket.getMaxLimit(lever);
            if (this.maxLimitValue >= 0.0) {
                if (this.isBuy.get()) {
                    buySub = NumberUtils.toDouble(this.buyLimitLow);
                    sellSub = NumberUtils.toDouble(this.highText);
                } else {
                    buySub = NumberUtils.toDouble(this.highText);
                    sellSub = NumberUtils.toDouble(this.buyLimitLow);
                }
                double param = buySub - sellSub;
                double limit = this.maxLimitValue;
                if (limit >= param) {
                    this.maxLimitValue = limit - param;
                } else {
                    this.maxLimitValue = 0.0;
                }
                availableMoney = Math.min(this.maxLimitValue / lever, availableMoney);
                this.isLimitAvailable.set(true);
            } else {
                this.isLimitAvailable.set(false);
            }
            double markPrice = NumberUtils.toDouble(this.markPriceText.get());
            // suppleMargin is never positive. A buy at 105 with mark 100 gives −5, which enlarges
            // the denominator and so lowers the volume.
            double suppleMargin = this.isBuy.get() ? Math.min(markPrice - bidPrice, 0.0d) : Math.min(bidPrice - markPrice, 0.0d);
            double volume;
            if ("0".equals(getInverseFlag(this.selectedMarket.getMarketId(), this.selectedMarket.getIsInverse()))) {
                double multiplier = 1.0d;
                // The market multiplier applies only when currencyCode is "1"; otherwise
                // quantities are counted with a multiplier of 1.
                if (this.currencyCode.equals("1")) {
                    multiplier = this.selectedMarket.getVolumemultiple();
                    if (multiplier == 0.0) {
                        multiplier = 1.0d;
                        if (this.selectedMarket.getMarketId().contains("BTC")) {
                            multiplier = 0.001d;
                        } else if (this.selectedMarket.getMarketId().contains("ETH")) {
                            multiplier = 0.01d;
                        }
                    }
                }
                // Linear contracts use the higher of the order and last price. For example, money
                // 800, contractValue 1, lever 10, price 100, multiplier 1, fee 0 and no mark gap
                // give 8000 / 100 = 80.
                double bidPrice2 = Math.max(bidPrice, lastPrice);
                double xxx = (availableMoney + 0.0d) * this.contractValue;
                double leverValue = lever;
                volume = xxx * leverValue / (bidPrice2 * multiplier * (this.feeRate * leverValue + 1.0d) - suppleMargin * multiplier * leverValue);
            } else {
                // Inverse contracts use the lower of the order and last price in the numerator,
                // while the mark price scales both sides of the formula.
                double bidPrice3 = Math.min(bidPrice, lastPrice);
                double xxx2 = (availableMoney + 0.0d) * this.contractValue;
                double leverValue = lever;
                volume = xxx2 * leverValue * markPrice * bidPrice * bidPrice3 / (bidPrice * markPrice * 1.0d * (this.feeRate * leverValue + 1.0d) - suppleMargin * 1.0d * leverValue * bidPrice3);
            }
            // The long cast truncates toward zero, and any negative result from the margin
            // adjustment is clamped to 0.
            long maxNum = (long) volume;
            maxBuy = "" + (maxNum < 0L ? 0L : maxNum);
        } else if (this.isBuy.get()) {
            maxBuy = this.maxBuyVolume;
        } else {
            maxBuy = this.maxSellVolume;
        }
        return maxBuy;
    }
}
