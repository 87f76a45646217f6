/*
 * Drives the screen for placing an order against one OTC ad. bindAdData fills the observable
 * fields from the ad, computes the fiat cap, builds the dialogs and starts a 120-second countdown
 * that closes the screen when it runs out. updateCoinFromFiat and updateFiatFromCoin keep the coin
 * and fiat inputs in step, each clamping its own side and setting canSubmit. checkAndSubmit checks
 * the fiat amount against the ad's limits and may show one or two reminder dialogs before
 * confirmOrder posts the order and opens the order detail screen. bindAdData must run before any
 * command or update method, since they read adInfo and the dialogs it creates.
 */
package com.callalio.app.ui.vm.otc;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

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
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import util.StringUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.GenerateData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.ConfirmDialog2;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailNewFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import callback.DialogCallback;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import theme.ThemeUtils;

import app.http.service.OtcApi;
import com.callalio.app.Utils.CommUtils;

public class AdDetailViewModel extends MyBaseViewModel {

    /**
     * Holds the ad being traded; it is set only in bindAdData, and every command, update and
     * submit method dereferences it.
     */
    public ObservableField<GenerateData> adInfo = new ObservableField<>();
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    // User info card
    public ObservableField<String> roleLabel = new ObservableField<>();
    public ObservableInt roleColor = new ObservableInt();
    public ObservableField<String> nickname = new ObservableField<>();
    public ObservableBoolean isOnline = new ObservableBoolean(false);
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableBoolean isAdvanced = new ObservableBoolean(false);
    public ObservableBoolean isCertified = new ObservableBoolean(false);

    public ObservableBoolean isAvailableFlag = new ObservableBoolean(false);
    public ObservableBoolean isSecondaryFlag = new ObservableBoolean(false);
    public ObservableBoolean isTertiaryFlag = new ObservableBoolean(false);
    public ObservableField<String> orderStatsText = new ObservableField<>();
    public ObservableField<String> completeRate = new ObservableField<>();
    public ObservableField<String> avgPayTime = new ObservableField<>();
    public ObservableField<String> avgReleaseTime = new ObservableField<>();
    public ObservableField<String> appealRate = new ObservableField<>();

    // Stats section labels
    public ObservableField<String> avgPayTimeLabel = new ObservableField<>();
    public ObservableField<String> avgReleaseTimeLabel = new ObservableField<>();
    public ObservableField<String> winAppealLabel = new ObservableField<>();
    public ObservableField<String> adPriceLabel = new ObservableField<>();
    // Ad info card
    public ObservableField<String> adPrice = new ObservableField<>();
    public ObservableField<String> adAmountLabel = new ObservableField<>();
    public ObservableField<String> legalCurrencyMark = new ObservableField<>();
    public ObservableField<String> adCurrencyMark = new ObservableField<>();
    public ObservableField<String> adNum = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableBoolean hasInvalidNum = new ObservableBoolean(false);
    /**
     * Created in bindAdData, so showDialogCommand depends on binding having run first.
     */
    private CustomerDialog customerDialog;
    private ConfirmDialog2 serviceNoticeDialog;

    public BindingCommand showDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The dialog is shown only when bindAdData found a positive invalid amount and put it
            // into the dialog text; otherwise the command does nothing.
            if (hasInvalidNum.get()) {
                customerDialog.show();
            }
        }
    });


    // Order input card
    public ObservableField<String> amountLabel = new ObservableField<>();
    public ObservableField<String> amountInfo = new ObservableField<>();
    public ObservableField<String> inputAmount = new ObservableField<>();
    public ObservableField<String> maxLabel = new ObservableField<>();

    public BindingCommand maxCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Fills the coin field with the ad's whole available amount and then derives the fiat
            // side. For example, max_num 100 at price 7.2 sets fiat to the product of 100 and 7.2.
            inputAmount.set(adInfo.get().getMax_num()+"");
            updateFiatFromCoin();
        }
    });

    public ObservableField<String> payableLabel = new ObservableField<>();
    public ObservableField<String> amountInput = new ObservableField<>("");
    public ObservableField<String> fiatInput = new ObservableField<>("0");

    public BindingCommand fiatChangedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Sets fiat to the precomputed cap maxOrderAmount and derives the coin amount from it,
            // so this command acts as the fiat-side maximum action.
            fiatInput.set(maxOrderAmount+"");
            updateCoinFromFiat();
        }
    });

    // Bottom buttons
    public ObservableField<String> limitLabel = new ObservableField<>();
    public ObservableField<String> cancelButtonText = new ObservableField<>();
    public BindingCommand cancelOrderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Also runs when the countdown expires, through onFinish, so the toast appears then
            // too.
            ToastUtils.showInfo(getString3(R.string.App_OtcPlaceBuyOrder_CancelOrderToast));
            finish();
        }
    });

    public ObservableBoolean canSubmit = new ObservableBoolean(false);
    public ObservableField<String> confirmText = new ObservableField<>();

    // Flipped by toggleCommand
    public ObservableBoolean isExpanded = new ObservableBoolean(false);

    // USDT notice bar
    public ObservableField<String> headerTitle = new ObservableField<>(getString3(R.string.OTCnew_0918_Z1));
    public ObservableBoolean showUsdtNotice = new ObservableBoolean(false);

    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(!isExpanded.get());
        }
    });

    /**
     * Largest fiat amount an order may reach, computed in bindAdData. It stays 0 until then, so
     * updateCoinFromFiat would clamp any input to 0 before binding.
     */
    private double maxOrderAmount=0;

    public AdDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Must be called with the ad and a context before the screen is used; the context is needed
     * for theme colors and for building the dialogs.
     */
    public void bindAdData(GenerateData data, Context context) {
        adInfo.set(data);
        double price = NumberUtils.parseDouble(adInfo.get().getAd_price());
        // Example: ad_order_max_amount 5000, max_num 1000 and price 7.2 give min(5000, 7200) =
        // 5000. Fiat can therefore exceed neither the per-order maximum nor what the remaining
        // coin covers.
        maxOrderAmount = Math.min(adInfo.get().getAd_order_max_amount(), NumberUtils.multiply(adInfo.get().getMax_num(), price));
        // User info
        isOnline.set(adInfo.get().isOnline());
        isAdvanced.set(adInfo.get().isAdvanced());
        isCertified.set(adInfo.get().getIs_certified() == 1);
        // The label names the counterparty: a buy ad shows the advertiser as buyer in the up_red
        // color, any other ad as seller in bg_green.
        roleLabel.set(getString3(data.isBuy() ? R.string.App_OtcPlaceSellOrder_Buyer : R.string.App_OtcPlaceBuyOrder_Seller) + ":");
        roleColor.set(ThemeUtils.getAttrColor(context, data.isBuy() ? R.attr.up_red : R.attr.bg_green));
        nickname.set(StringUtils.formatNick(data.getAd_user_nick()));
        userName.set(data.getAd_user_nick());
        orderStatsText.set(getString3(R.string.App_OtcPlaceBuyOrder_30DayOrdersAndCompleteRate));
        completeRate.set(data.getRate());
        avgPayTime.set(data.getPayTime());
        avgReleaseTime.set(data.getSendTime());
        appealRate.set(data.getAppeal());

        // Stats labels
        avgPayTimeLabel.set(getString3(R.string.App_OtcPlaceBuyOrder_AvgPayTime));
        avgReleaseTimeLabel.set(getString3(R.string.App_OtcPlaceBuyOrder_AvgReleaseTime));
        winAppealLabel.set(getString3(R.string.App_OtcPlaceBuyOrder_InWinAppeal));

        // The content starts empty and is filled below only when invalid_num is positive; its
        // single button just dismisses it.
        customerDialog = DialogUtils.buildConfirmDialog(context, "", getString3(R.string.App_Common_Confirm));
        customerDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                customerDialog.dismiss();
            }
        });
        // Shown from confirmOrder when the server answers with errcode 230304.
        serviceNoticeDialog = CommUtils.createDialog(context, getString3(R.string.App_0320_C0));

        // Ad info
       availableText.set(getString3(R.string.App_OtcPlaceSellOrder_Available) + ":" + data.getMax_num() + data.getAd_currency_mark());
        // invalid_num arrives as a string; only a parsed value above zero fills the dialog text
        // and enables showDialogCommand.
        if (NumberUtils.parseDouble(data.getInvalid_num()) > 0D) {
            customerDialog.setContentText(getString2(R.string.App_0225_C0, data.getInvalid_num()));
            hasInvalidNum.set(true);
        } else {
            hasInvalidNum.set(false);
        }
        adPriceLabel.set(getString3(R.string.App_OtcPlaceBuyOrder_AdPrice)+data.getLegalMarkStr());
        adPrice.set(data.getAd_price());
        adAmountLabel.set(getString3(R.string.App_OtcPlaceBuyOrder_AdAmount) + data.getMarkStr());
        adNum.set(data.getAd_num());
        legalCurrencyMark.set(data.getLegal_currency_mark());
        adCurrencyMark.set(data.getAd_currency_mark());

        // Order input - labels are role-dependent
        maxLabel.set(getString3(R.string.App_OtcPlaceBuyOrder_Max));
        amountLabel.set(getString3(data.isBuy() ? R.string.App_OtcPlaceSellOrder_SaleAmount : R.string.App_OtcPlaceBuyOrder_PurchaseAmount));
        amountInfo.set(getString3(data.isBuy() ? R.string.App_OtcPlaceSellOrder_SaleAmountInfo : R.string.App_OtcPlaceBuyOrder_PurchaseAmountInfo));

        payableLabel.set(getString3(R.string.App_OtcPlaceBuyOrder_AmountPayable));
        limitLabel.set(getString3(R.string.App_OtcBuy_OrderListLimit) + data.getLegalMarkStr()+":" + data.getLimit());

        // Cancel button text with countdown
        cancelButtonText.set(getString3(R.string.App_Common_Cancel) + "(120s)");
        confirmText.set(getString3(R.string.App_Common_Confirm));

        // Start countdown timer...
        orderCountdownTimer = new OrderCountdownTimer(120 * 1000,1000);
        orderCountdownTimer.start();

        // USDT notice
        showUsdtNotice.set(data.isBuy() && data.getAd_currency_mark().equals("USDT"));
    }

    private OrderCountdownTimer orderCountdownTimer;

    /**
     * An inner, non-static class, so its callbacks can update cancelButtonText and close the
     * screen of the enclosing view model.
     */
    class OrderCountdownTimer extends CountDownTimer {

        private OrderCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division truncates, so 119500 ms remaining shows "119s".
            cancelButtonText.set(getString3(R.string.App_Common_Cancel) + "(" + formatSeconds(l) + "s)");
        }

        @Override
        public void onFinish() {
            // On expiry the screen is closed and the cancel command runs, which shows the cancel
            // toast and calls finish again.
            orderCountdownTimer.cancel();
            finish();
            cancelOrderCommand.execute();
        }

        // 格式化
        private String formatSeconds(long ms) {
            return Long.toString(ms / 1000);
        }
    }

    /**
     * Only the first matching branch acts, in this order: over the maximum, under the minimum,
     * then the reminders. It checks the fiat field, not the coin field; with min 100 and fiat "50"
     * the too-little toast appears and nothing is sent.
     */
    public void checkAndSubmit(Context context) {
        double amount = NumberUtils.parseDouble(fiatInput.get());
        if (amount > adInfo.get().getAd_order_max_amount()){
            ToastUtils.showInfo(getString3(R.string.App_OtcPlaceBuyOrder_TooMuchToast));
        }else if (amount < adInfo.get().getAd_order_min_amount()){
            ToastUtils.showInfo(getString3(R.string.App_OtcPlaceBuyOrder_TooLessToast));
        }else if (adInfo.get().getIs_cancel_order_remind()==1){
            showConfirmDialog(context,"Otc_Supplement_A2", true);
        }else if (adInfo.get().getIs_finish_order_remind()==1 && !adInfo.get().isBuy()) {
            showConfirmDialog(context, "Otc_Supplement_A1", false);
        }else {
            confirmOrder(context);
        }
    }

    /**
     * content is a key passed through translate. checkFinishRemind is true only for the first
     * dialog of the chain, so at most two dialogs appear; the cancel button only dismisses, and no
     * order is placed.
     */
    private void showConfirmDialog(Context context,String content,boolean checkFinishRemind){
        CustomerDialog dialog = DialogUtils.buildTitledDialog(context, translate(content), ResourceUtils.getString(R.string.App_Common_Cancel), ResourceUtils.getString(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // As in checkAndSubmit, the finish reminder follows only for ads that are not buy
                // ads.
                if (checkFinishRemind && adInfo.get().getIs_finish_order_remind()==1 && !adInfo.get().isBuy()){
                    showConfirmDialog(context,"Otc_Supplement_A1", false);
                }else {
                    confirmOrder(context);
                }
            }
        });

        dialog.show();

    }

    @SuppressLint("CheckResult")
    public void confirmOrder(Context context) {
        // Returns without sending a request when the stored login flag reads false.
        if (!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }
        // The side sent is the opposite of the ad's: a buy ad places a sell order, otherwise a
        // buy. The ad's temp order number is sent along with the coin and fiat strings as they
        // stand.
        ApiClient.getInstance().create(OtcApi.class)
                .placeOrder(adInfo.get().getTemp_order_no(), adInfo.get().isBuy() ? "sell" : "buy", inputAmount.get(), fiatInput.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        // The progress dialog opened in doOnSubscribe is closed first on every
                        // response.
                        dismissDialog();
                        if (response.isSuccess()){
                            ToastUtils.showInfo(getString3(R.string.App_OtcPlaceBuyOrder_ConfirmToast));
                            OtcOrderData.ListBean listBean=new OtcOrderData.ListBean();
                            // Builds a minimal list item holding only the new order number and
                            // source "00", passes it to the detail screen under "bundle_value",
                            // then closes this screen.
                            listBean.setOrder_no(response.getData().getOrder_no());
                            listBean.setOrder_source("00");
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("bundle_value",listBean);
                            startContainerBar(OtcOrderDetailNewFragment.class.getCanonicalName(), bundle);
                            finish();
                        }else if(response.getErrcode().equals("230304")){
                            // Errcode 230304 shows the service notice dialog built in bindAdData
                            // instead of the generic response error.
                            serviceNoticeDialog.show();
                        }else {
                            dismissDialog();
                            AppUtils.showResponseError(context,response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // Network or parsing failures close the progress dialog and go to the
                        // shared throwable handler.
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }


    /**
     * Derives coin from fiat: fiat is first clamped to maxOrderAmount, the clamped value is
     * written back, and then it is divided by price. Example: cap 5000, price 7.2 and input 6000
     * make fiat "5000.0" and coin the safeDivide of 5000.0 by 7.2.
     */
    public void updateCoinFromFiat() {
        double price = NumberUtils.parseDouble(adInfo.get().getAd_price());
        double fiat = NumberUtils.parseDouble(fiatInput.get());
        if (fiat > maxOrderAmount){
            fiat=maxOrderAmount;
            fiatInput.set(fiat+"");
        }
        inputAmount.set(CommUtils.safeDivide(fiat,price)+"");
        // Submitting is allowed for any positive fiat amount; the ad's min and max limits are
        // checked only later, in checkAndSubmit.
        canSubmit.set(fiat > 0);
    }
    /**
     * Mirrors updateCoinFromFiat on the coin side: coin is clamped to max_num and fiat becomes
     * coin times price. maxOrderAmount is not applied here, so the resulting fiat can exceed the
     * per-order maximum and is then rejected by checkAndSubmit.
     */
    public void updateFiatFromCoin() {
        double price = NumberUtils.parseDouble(adInfo.get().getAd_price());
        double amount = NumberUtils.parseDouble(inputAmount.get());
        if (amount > adInfo.get().getMax_num()){
            amount=adInfo.get().getMax_num();
            inputAmount.set(amount+"");
        }
        fiatInput.set((NumberUtils.multiply(amount,price))+"");
        canSubmit.set(amount > 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after bindAdData; cancelling it stops onTick and onFinish from
        // running after the view model is destroyed.
        if (orderCountdownTimer != null) {
            orderCountdownTimer.cancel();
        }
    }
}
