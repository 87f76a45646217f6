/*
 * Drives the OTC place-order screen. loadOrder takes a GenerateData quote, fills the bound text
 * and flag fields, computes the money cap, builds the notice and wait dialogs, and starts a 120
 * second countdown that closes the screen when it runs out. The user's edits to money or coin
 * amount go through calculateAmount or calculateMoney, which cap the value and recompute the other
 * field. placeOrder checks the order limits, then may show up to two confirmation dialogs before
 * submitOrder posts the order and opens its detail page. loadOrder has to run before any command
 * or method that reads orderData, because none of them checks it for null.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.PinyinUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.GenerateData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailNewFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.OtcApi;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.utils.RxUtils;
import listener.DialogClickListener;
import app.storage.SpUtils;
import theme.ThemeUtils;

public class OtcPlaceOrderViewModel extends AppBaseViewModel {


    /**
     * Holds the quote passed to loadOrder. Until then it is null, and every calculation that
     * dereferences it would throw.
     */
    public ObservableField<GenerateData> orderData = new ObservableField<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that onFinish cannot call finish or show a toast after the view
        // model is gone. The check covers a screen closed before loadOrder ever created the timer.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    public BindingCommand refreshCommand = new BindingCommand<Boolean>(new BindingAction() {
        @Override
        public void call() {
            //关闭当前界面
            finish();
        }
    });

    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // No action
        }
    });

    public ObservableField<String> sideText = new ObservableField<>();
    public ObservableInt sideColor = new ObservableInt();

    public ObservableField<String> nickname = new ObservableField<>();
    public ObservableBoolean onlineState = new ObservableBoolean(false);

    public ObservableField<String> userNick = new ObservableField<>();
    public ObservableBoolean advancedState = new ObservableBoolean(false);
    public ObservableBoolean certifiedState = new ObservableBoolean(false);

    public ObservableBoolean flagOne = new ObservableBoolean(false);
    public ObservableBoolean flagTwo = new ObservableBoolean(false);
    public ObservableBoolean flagThree = new ObservableBoolean(false);

    public ObservableField<String> thirtyDayStatsText = new ObservableField<>();
    public ObservableField<String> completeRate = new ObservableField<>();
    public ObservableField<String> payTime = new ObservableField<>();
    public ObservableField<String> sendTime = new ObservableField<>();
    public ObservableField<String> appealText = new ObservableField<>();
    public ObservableField<String> avgPayTimeText = new ObservableField<>();
    public ObservableField<String> avgReleaseTimeText = new ObservableField<>();
    public ObservableField<String> inWinAppealText = new ObservableField<>();
    public ObservableField<String> adPriceText = new ObservableField<>();
    public ObservableField<String> adPrice = new ObservableField<>();
    public ObservableField<String> adAmountText = new ObservableField<>();
    public ObservableField<String> legalCurrencyMark = new ObservableField<>();
    public ObservableField<String> adCurrencyMark = new ObservableField<>();
    public ObservableField<String> adNum = new ObservableField<>();

    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableBoolean hasInvalidOrders = new ObservableBoolean(false);

    /**
     * The guard keeps the tap harmless before loadOrder has built customerDialog, because
     * hasInvalidOrders starts as false.
     */
    public BindingCommand showDialogCommand = new BindingCommand<Boolean>(new BindingAction() {
        @Override
        public void call() {
            if (hasInvalidOrders.get()) customerDialog.show();
        }
    });

    public ObservableField<String> amountLabel = new ObservableField<>();
    public ObservableField<String> amountInfoText = new ObservableField<>();
    public ObservableField<String> amountValue = new ObservableField<>();
    public ObservableField<String> maxText = new ObservableField<>();
    /**
     * Fills the coin amount with the ad's max_num and derives the money from it. For example, with
     * max_num 100 and price 7.2, the amount becomes "100" and the money becomes 720.
     */
    public BindingCommand maxAmountCommand = new BindingCommand<Boolean>(new BindingAction() {
        @Override
        public void call() {
            amountValue.set("" + orderData.get().getMax_num());
            calculateMoney();
        }
    });

    public ObservableField<String> payableText = new ObservableField<>();
    public ObservableField<String> amountInput = new ObservableField<>("");
    public ObservableField<String> moneyInput = new ObservableField<>("0");
    /**
     * Fills the money field with the precomputed cap and back-computes the coin amount. The string
     * comes from a double, so a cap of 720 shows as "720.0".
     */
    public BindingCommand moneyCommand = new BindingCommand<Boolean>(new BindingAction() {
        @Override
        public void call() {
            moneyInput.set(maxOrderAmount + "");
            calculateAmount();
        }
    });
    public ObservableField<String> orderLimitText = new ObservableField<>();
    public ObservableField<String> cancelButtonText = new ObservableField<>();
    /**
     * Also run by the countdown when it expires, so the timeout toast is shown only on that path.
     */
    public BindingCommand timeoutCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceBuyOrder_CancelOrderToast));
            finish();
        }
    });
    public ObservableBoolean confirmEnabled = new ObservableBoolean(false);
    public ObservableField<String> confirmText = new ObservableField<>();

    public ObservableBoolean expandedState = new ObservableBoolean(false);
    /**
     * The initializer runs while the view model is being constructed, so the placeholder is
     * resolved once in the language active at that moment.
     */
    public ObservableField<String> placeholderText = new ObservableField<>(getString(R.string.OTCnew_0918_Z1));
    public ObservableBoolean usdtBuyState = new ObservableBoolean(false);

    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            expandedState.set(!expandedState.get());
        }
    });


    private CustomerDialog customerDialog;
    private FetchDialog waitDialog;
    /**
     * The most the user may pay: the smaller of the ad's maximum order amount and max_num times
     * the unit price. It is set in loadOrder and stays 0 until then.
     */
    private double maxOrderAmount = 0;

    /**
     * A per-second countdown that rewrites the cancel button label and closes the screen when time
     * runs out.
     */
    class OrderCountdownTimer extends CountDownTimer {

        /**
         * Integer division drops the fraction, so 119850 ms remaining shows as 119.
         */
        private String formatSeconds(long msec) {
            long secondCount = msec / 1000L;
            return Long.toString(secondCount);
        }

        @Override
        public void onFinish() {
            // 定时先停止
            countDownTimer.cancel();
            // The screen is closed here, and then timeoutCommand shows the cancel toast and calls
            // finish again.
            finish();
            timeoutCommand.execute();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick produces a label such as the cancel string followed by "(87s)". It
            // replaces the "(120s)" text that loadOrder sets before the timer starts.
            cancelButtonText.set(getString(R.string.App_Common_Cancel) + "(" + formatSeconds(millisUntilFinished) + "s)");
        }

        private OrderCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    private OrderCountdownTimer countDownTimer;

    public OtcPlaceOrderViewModel(Application application) {
        super(application);


    }


    /**
     * Shows a two-button dialog whose text is the translation of the given key. Cancel only closes
     * it. Confirm either chains to the finish reminder or submits the order. Passing isCheckFinish
     * as false on the chained call lets the second dialog submit directly and stops the chain
     * after at most two dialogs.
     */
    private void showConfirmDialog(Context context, String message, boolean isCheckFinish) {
        final CustomerDialog dialog = DialogUtils.showTitledDialog(context, getTranslation(message),
                LangManager.getString2(R.string.App_Common_Cancel),
                LangManager.getString2(R.string.App_Common_Confirm));
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                //Common Cancel
                dialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                // As in placeOrder, the finish reminder follows only for ads that are not buy ads.
                if (isCheckFinish && orderData.get().getIs_finish_order_remind() == 1 && !orderData.get().isBuy()) {
                    showConfirmDialog(context, "Otc_Supplement_A1", false);
                } else {
                    submitOrder(context);
                }
            }
        });
        dialog.show();
    }

    /**
     * Validates the money against the ad's raw order limits, not against maxOrderAmount. For
     * example, with limits 100 to 5000, an entry of 50 gives the too-little toast, 6000 gives the
     * too-much toast, and 300 goes on to the reminder checks. A value that fails either check
     * submits nothing.
     */
    public void placeOrder(Context context) {
        double money = DigitalAmountFormatter.parseDecimal(moneyInput.get());
        // 1.判断当前限额
        if (money > (double) orderData.get().getAd_order_max_amount()) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceBuyOrder_TooMuchToast));
        } else if (money < (double) orderData.get().getAd_order_min_amount()) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceBuyOrder_TooLessToast));

        } else {
            // The cancel reminder takes priority. The finish reminder is checked directly here
            // only when there is no cancel reminder, and otherwise it follows from
            // showConfirmDialog.
            if (orderData.get().getIs_cancel_order_remind() == 1) {
                showConfirmDialog(context, "Otc_Supplement_A2", true);
            } else if (orderData.get().getIs_finish_order_remind() == 1 && !orderData.get().isBuy()) {
                showConfirmDialog(context, "Otc_Supplement_A1", false);
            } else {
                submitOrder(context);
            }
        }

    }

    public void loadOrder(GenerateData data, Context context) {
        this.orderData.set(data);
        double unitPrice = DigitalAmountFormatter.parseDecimal(orderData.get().getAd_price());
        // Example: with a maximum order amount of 5000, max_num 100 and price 7.2, the product is
        // 720, so the cap is 720.
        maxOrderAmount = Math.min((double) orderData.get().getAd_order_max_amount(), DigitalAmountFormatter.multiplyScale2(orderData.get().getMax_num(), unitPrice));
        // 基础信息区域
        onlineState.set(orderData.get().isOnline());
        advancedState.set(orderData.get().isAdvanced());
        certifiedState.set(orderData.get().getIs_certified() == 1);
        sideText.set((data.isBuy() ? getString(R.string.App_OtcPlaceSellOrder_Buyer) : getString(R.string.App_OtcPlaceBuyOrder_Seller)) + ":");
        // Buy ads use the up_red theme colour and all others use bg_green, which matches the buyer
        // or seller label set just above.
        sideColor.set(ThemeUtils.getAttrColor(context, data.isBuy() ? R.attr.up_red : R.attr.bg_green));
        nickname.set(PinyinUtils.getFirstLetter(data.getAd_user_nick()));
        userNick.set(data.getAd_user_nick());
        thirtyDayStatsText.set(getString(R.string.App_OtcPlaceBuyOrder_30DayOrdersAndCompleteRate));
        completeRate.set(data.getRate());
        payTime.set(data.getPayTime());
        sendTime.set(data.getSendTime());
        appealText.set(data.getAppeal());

        avgPayTimeText.set(getString(R.string.App_OtcPlaceBuyOrder_AvgPayTime));
        avgReleaseTimeText.set(getString(R.string.App_OtcPlaceBuyOrder_AvgReleaseTime));
        inWinAppealText.set(getString(R.string.App_OtcPlaceBuyOrder_InWinAppeal));

        // The notice dialog is built with empty text. It gets content only when the ad reports
        // invalid orders, and showDialogCommand opens it only in that case.
        customerDialog = DialogUtils.buildConfirmDialog(context, "", getString(R.string.App_Common_Confirm));
        customerDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                customerDialog.dismiss();
            }
        });
        waitDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0320_C0));
        availableText.set(getString(R.string.App_OtcPlaceSellOrder_Available) + ":"
                + data.getMax_num() + data.getAd_currency_mark());
        // Any parsed invalid_num above zero fills the notice text and enables showDialogCommand.
        // Zero or a lower value leaves the dialog unused.
        if (DigitalAmountFormatter.parseDecimal(data.getInvalid_num()) > 0) {
            customerDialog.setContentText(
                    getStringWithArgs(R.string.App_0225_C0, data.getInvalid_num()));
            hasInvalidOrders.set(true);
        } else {
            hasInvalidOrders.set(false);
        }

        adPriceText.set(getString(R.string.App_OtcPlaceBuyOrder_AdPrice) + data.getLegalMarkStr());
        adPrice.set(data.getAd_price());
        adAmountText.set(getString(R.string.App_OtcPlaceBuyOrder_AdAmount) + data.getMarkStr());
        adNum.set(data.getAd_num());
        legalCurrencyMark.set(data.getLegal_currency_mark());
        adCurrencyMark.set(data.getAd_currency_mark());
        maxText.set(getString(R.string.App_OtcPlaceBuyOrder_Max));
        amountLabel.set(getString(data.isBuy() ? R.string.App_OtcPlaceSellOrder_SaleAmount : R.string.App_OtcPlaceBuyOrder_PurchaseAmount));
        amountInfoText.set(getString(data.isBuy() ? R.string.App_OtcPlaceSellOrder_SaleAmountInfo : R.string.App_OtcPlaceBuyOrder_PurchaseAmountInfo));
        payableText.set(getString(R.string.App_OtcPlaceBuyOrder_AmountPayable));
        orderLimitText.set(getString(R.string.App_OtcBuy_OrderListLimit) + data.getLegalMarkStr() + ":" + data.getLimit());
        // Sets the starting label by hand because CountDownTimer's first onTick arrives only after
        // start.
        cancelButtonText.set(getString(R.string.App_Common_Cancel) + "(120s)");
        confirmText.set(getString(R.string.App_Common_Confirm));

        // 120 seconds with one-second ticks. The field keeps this timer so that onDestroy can
        // cancel it.
        countDownTimer = new OrderCountdownTimer(120 * 1000, 1000);
        countDownTimer.start();

        // True only for buy ads whose currency mark is exactly "USDT". A null mark would throw
        // here.
        usdtBuyState.set(data.isBuy() && data.getAd_currency_mark().equals("USDT"));
    }

    //提交订单
    @SuppressLint("CheckResult")
    public void submitOrder(Context context) {
        // Returns silently when the stored login flag is false. No request is sent and no message
        // is shown.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The trade side sent is the opposite of the ad's side: a buy ad places a sell order and
        // any other ad places a buy order. The coin amount and money are sent as the strings
        // currently in the fields.
        RetrofitClient.getInstance().createService(OtcApi.class)
                .addOtcOrder(orderData.get().getTemp_order_no(), orderData.get().isBuy() ? "sell" : "buy",
                        amountValue.get(), moneyInput.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The loading dialog opens when the request is subscribed, and each
                        // response and error path below closes it.
                        showDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> httpResponse) {
                        dismissDialog();
                        // On success, a list item carrying only the new order number and source
                        // "00" is passed to the detail fragment, and then this screen closes.
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_OtcPlaceBuyOrder_ConfirmToast));
                            OtcOrderData.ListBean item = new OtcOrderData.ListBean();
                            item.setOrder_no(httpResponse.getData().getOrder_no());
                            item.setOrder_source("00");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle_value", item);
                            openContainerBarWithArgs(OtcOrderDetailNewFragment.class.getCanonicalName(), bundle);

                            finish();
                        } else if (httpResponse.getErrcode().equals("230304")) {
                            // This error code leaves the screen open and shows the wait dialog
                            // built in loadOrder instead of a general error.
                            waitDialog.show();
                        } else {
                            dismissDialog();
                            CommUtils.showApiError(context, httpResponse);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // Network and other stream errors go to CommUtils.handleLoginError, not to
                        // the API error display.
                        CommUtils.handleLoginError(throwable);
                    }
                });

    }

    /**
     * Caps the money at maxOrderAmount, writes the capped value back into the field, and derives
     * the coin amount as money divided by price. For example, an entry of 1000 with a cap of 720
     * and price 7.2 becomes "720.0" and an amount of 100.0. Confirm is enabled only when the money
     * is above zero.
     */
    public void calculateAmount() {
        double unitPrice = DigitalAmountFormatter.parseDecimal(orderData.get().getAd_price());
        double money = DigitalAmountFormatter.parseDecimal(moneyInput.get());
        if (money > maxOrderAmount) {
            moneyInput.set(maxOrderAmount + "");
            money = maxOrderAmount;
        }
        double amount = CommUtils.safeDivide(money, unitPrice);
        amountValue.set("" + amount);
        confirmEnabled.set(money > 0);

    }

    /**
     * Caps the coin amount at max_num, writing it back only when it was over, and derives the
     * money from amount times price. For example, 150 with max_num 100 and price 7.2 becomes
     * "100.0" and 720. Confirm is enabled only for a positive amount.
     */
    public void calculateMoney() {
        double unitPrice = DigitalAmountFormatter.parseDecimal(orderData.get().getAd_price());
        double amount = DigitalAmountFormatter.parseDecimal(amountValue.get());
        if (amount > orderData.get().getMax_num()) {
            amount = orderData.get().getMax_num();
            amountValue.set(amount + "");
        }
        double money = DigitalAmountFormatter.multiplyScale2(amount, unitPrice);
        moneyInput.set(money + "");
        confirmEnabled.set(amount > 0);
    }
}
