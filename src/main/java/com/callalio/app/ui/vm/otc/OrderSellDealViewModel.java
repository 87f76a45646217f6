/*
 * Drives the screen for a seller's in-progress OTC order. initData fills the bindings from the
 * order and the cached user. sendCodeCommand starts a 60-second resend countdown and requests an
 * SMS code for realName. releaseOrder submits the order number, source and OTP through
 * confirmReceipt, then posts refresh events, stores the new status and closes the page. The order
 * field must be assigned before initData, startVerification or releaseOrder runs. MessageHandler
 * routes the confirm dialog's buttons back into releaseOrder.
 */
package com.callalio.app.ui.vm.otc;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.OtcOrderStatusData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.OtpDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

import event.OrderStatusEvent;
import event.RefreshEvent4;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.OtcApi;

import repository.OrderRepository;

import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.bus.RxBus;

/*
  OTC挂卖进行中订单vm页面
 */
public class OrderSellDealViewModel extends MyBaseViewModel {
    /**
     * Filled by initData from the cached user, or from preferences when no cached user exists. It
     * is sent by sendSmsCode, so a send before initData uses the empty string.
     */
    public String realName = "";
    /**
     * Nothing in this class assigns it, yet MessageHandler dismisses it on both of its messages,
     * so it must be set before either message arrives.
     */
    public OtpDialog confirmDialog;

    /**
     * Closing the page and cancelling both call finish, so neither path sends anything to the server.
     */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /************************************
     * 其它方式UI
     ********************************/
    public ObservableBoolean isBankPayType = new ObservableBoolean(false);
    /**
     * Set only when the order's pay type marks it as a bank payment; otherwise it keeps its
     * initial null.
     */
    public ObservableField<String> buyerNameText = new ObservableField<>();
    public ObservableField<String> bindBankText = new ObservableField<>(getString3(R.string.App_OtcOrderDetailSellWaitReleaseBankConfirm_BindBankCard));//绑定的银行卡
    /**
     * The three title and info pairs hold up to three of the buyer's bound bank entries. initData
     * fills only the Info fields, and any slot past the end of the list stays unset.
     */
    public ObservableField<String> bank1Title = new ObservableField<>();
    public ObservableField<String> bank1Info = new ObservableField<>();
    public ObservableField<String> bank2Title = new ObservableField<>();
    public ObservableField<String> bank2Info = new ObservableField<>();
    public ObservableField<String> bank3Title = new ObservableField<>();
    public ObservableField<String> bank3Info = new ObservableField<>();
    //短信验证码
    public ObservableField<String> smsOtpHint = new ObservableField<>(getString3(R.string.App_Common_EnterSmsOtp));
    /**
     * Read by smsCodeWatcher after every edit to decide whether submit is enabled.
     */
    public ObservableField<String> smsCode = new ObservableField<>();
    /**
     * Shows the remaining seconds while the countdown runs and switches to the resend text when it
     * finishes.
     */
    public ObservableField<String> sendCodeText = new ObservableField<>(getString3(R.string.App_MailRegister_GetOtp));//发送验证码按钮文本
    /**
     * A new timer is created on every send, and onDestroy cancels whichever timer is held here.
     */
    private ResendCodeTimer resendTimer;
    /**
     * Goes false when the send is tapped and back to true only in the timer's onFinish. A failed
     * send still waits out the full 60 seconds.
     */
    public ObservableBoolean canSendCode = new ObservableBoolean(true);
    /**
     * Starts true even though smsCode starts empty. It turns false only after an edit leaves
     * smsCode empty.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(true);
    //其他注意事项
    public ObservableField<String> tradeDescription = new ObservableField<>();
    public ObservableField<String> attentionText1 = new ObservableField<>();
    public ObservableField<String> attentionText2 = new ObservableField<>();
    public ObservableField<String> attentionText3 = new ObservableField<>();
    public ObservableField<String> cancelText = new ObservableField<>(getString3(R.string.App_Common_Cancel));
    //确定收款
    public ObservableField<String> confirmReceivingText = new ObservableField<>(getString3(R.string.App_OtcOrderDetailSellWaitRelease_ConfirmReceiving));
    //是否收到款项
    public ObservableBoolean isChecked = new ObservableBoolean(false);

    public OrderSellDealViewModel(Application application) {
        super(application);
    }

    /**
     * Dereferenced by initData, startVerification and releaseOrder, so it must be set before any
     * of them runs.
     */
    public OtcOrderData.ListBean order;

    public BindingCommand cancelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Flips isChecked on each call: false, then true, then false on a second call.
     */
    public BindingCommand toggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            isChecked.set(!isChecked.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Opens VerificationActivity with type 7 plus this order's number and source, and expects the
     * result back in the fragment.
     */
    public void startVerification(Fragment fragment){
        Intent intent = new Intent(fragment.getContext(), VerificationActivity.class);
        intent.putExtra("bundle_type", 7);
        intent.putExtra("bundle_order", order.getOrder_no());
        intent.putExtra("bundle_source", order.getOrder_source());
        // The request code evaluates to 1004 + 5 = 1009, which the fragment's onActivityResult
        // must match.
        fragment.startActivityForResult(intent, 1004 + 5);
    }

    /**
     * Disables the button and starts a countdown of 60,000 ms with a tick every 1,000 ms before
     * the request goes out. The countdown therefore runs even if the send fails.
     */
    public BindingCommand sendCodeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            canSendCode.set(false);
            resendTimer = new ResendCodeTimer(1000 * 60, 1000);
            resendTimer.start();
            sendSmsCode();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Only afterTextChanged acts. It reads smsCode rather than the Editable s, so submitEnabled
     * follows whatever smsCode holds when the callback fires.
     */
    public TextWatcher smsCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            submitEnabled.set(!TextUtils.isEmpty(smsCode.get()));
        }
    };

    /**
     * Drives the resend button's label and enabled state from a CountDownTimer.
     */
    class ResendCodeTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the milliseconds: 59,400 ms left gives 59,400 / 1000 = 59
            // and shows "59s".
            sendCodeText.set(Long.toString(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Restores the resend label and re-enables sending, which ends the lockout begun in
            // sendCodeCommand.
            sendCodeText.set(getString3(R.string.App_OtcBindPhoneNumber_Resend));  //重新发送
            canSendCode.set(true);
        }
    }

    /**
     * Requests an SMS code for realName through OtcApi.sendSms, tied to the page's lifecycle
     * provider. A success shows a sent toast, a server refusal shows the message from
     * ApiErrorUtils, and a transport failure goes to AppUtils.showError.
     */
    @SuppressLint("CheckResult")
    public void sendSmsCode() {
        ApiClient.getInstance().create(OtcApi.class)
                .sendSms(realName)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // showDialog runs on subscribe and dismissDialog runs on both success and error,
                        // so the two always come in pairs.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();

                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString3(R.string.App_MailRegister_OtpSentToast));   // 已发送邮件验证码
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    /**
     * Prefers the user object cached under "cache_user" for realName and falls back to the
     * "sp_account_name" preference. Only then does it fill the payment and notice texts from the
     * order.
     */
    public void initData(Context context){
        UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });

        if (userData != null){
            realName = userData.getRealName();
        } else {
            realName = SpHelper.getInstance().getString("sp_account_name");
        }

        // A pay type of 0 marks a bank payment. Any other value skips the buyer name and bank
        // slots entirely.
        isBankPayType.set(order.getPay_type() == 0);
        if (isBankPayType.get()){
            // Requires the order's buyer_info to be non-null. The label and the name are joined
            // with ": ".
            buyerNameText.set(getString3(R.string.App_OtcOrderDetailSellWaitPay_BuyerName) + ": " + order.getBuyer_info().getName());

            List<EvreRixData.BankListBean> banks = order.getBuyer_bind_bank();
            if (banks != null) {
                // Each index maps to its own slot. A list of four entries fills slots 1 to 3 from
                // indices 0 to 2 and ignores index 3, while a null or empty list leaves every slot
                // unset.
                for (int i = 0; i < banks.size(); i++) {
                    if (i == 0) {
                        bank1Info.set(banks.get(0).getCollect_info());
                    } else if (i == 1) {
                        bank2Info.set(banks.get(1).getCollect_info());
                    } else if (i == 2) {
                        bank3Info.set(banks.get(2).getCollect_info());
                    }
                }
            }
        }

        // These notice texts are set whatever the pay type.
        tradeDescription.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription));
        attentionText1.set(getString3(R.string.App_OtcOrderDetailSellWaitReleaseBankConfirm_Attention1));
        attentionText2.set(getString3(R.string.App_OtcOrderDetailSellWaitReleaseBankConfirm_Attention2));
        attentionText3.set(getString3(R.string.App_OtcOrderDetailSellWaitReleaseBankConfirm_Attention3));
    }

    /**
     * Applies a confirmReceipt response the same way releaseOrder's success consumer does, except
     * that it does not dismiss the loading dialog. On success it expects getData to be non-null.
     */
    public void handleReleaseResult(BaseResponse<OtcOrderStatusData> response){
        if (response.isSuccess()) {
            RxBus.getDefault().post(new RefreshEvent4());
            // The returned data's order source is overwritten with "10" before storage, so the
            // repository keeps that value rather than the one the server sent.
            response.getData().setOrder_source("10");
            //更新进行中的订单
            OrderRepository.getInstance().updateStatus(response.getData(), SpHelper.getInstance().getString("sp_account"));
            RxBus.getDefault().post(new OrderStatusEvent("00"));
            finish();
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
    }

    /**
     * Submits receipt confirmation for the current order, with otpCode taken from the
     * MessageHandler message.
     */
    @SuppressLint("CheckResult")
    public void releaseOrder(String otpCode) {
        ApiClient.getInstance().create(OtcApi.class)
                .confirmReceipt(order.getOrder_no(), order.getOrder_source(), otpCode)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcOrderStatusData>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderStatusData> response) {
                        dismissDialog();
                        // The events go out before the page closes with finish, so listeners refresh
                        // while this page still exists.
                        if (response.isSuccess()) {
                            RxBus.getDefault().post(new RefreshEvent4());
                            response.getData().setOrder_source("10");
                            //更新进行中的订单
                            OrderRepository.getInstance().updateStatus(response.getData(), SpHelper.getInstance().getString("sp_account"));
                            RxBus.getDefault().post(new OrderStatusEvent("00"));

                            finish();
                        } else {
                            // On a server refusal the page stays open, so the user can retry with
                            // another code.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a transport failure the dialog is closed and the error is shown, and
                        // finish is not called.
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    /**
     * Ties the dialog messages tv_cancel and tv_confirm to this instance. It uses the Looper of
     * the thread that constructs this view model.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MessageHandler(this);

    /**
     * Cancels the countdown so that onTick and onFinish stop writing bindings after destruction.
     * resendTimer is null if sending was never tapped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

}
