/*
 * Backs an order detail screen where receipt of payment is confirmed with an SMS code. The caller
 * sets orderInfo, then initOrderInfo resolves realName from the cached user or preferences and
 * fills buyer and bank fields when the pay type is 0. sendCodeCommand starts a 60-second
 * ResendTimer and calls sendSmsCode with realName. The SMS dialog's confirm message reaches
 * messageHandler, which passes the entered code to confirmReceiving. On success the returned
 * status is stored in OrderRepository, two bus events are posted and the page closes; on failure a
 * toast is shown.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.OtcOrderStatusData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.VerificationCodeDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import app.http.service.OtcApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import cache.CacheManager;
import app.storage.SpUtils;
import app.event.PayloadHolder;
import app.event.ReadOnlyName;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import repository.OrderRepository;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.List;

public class OtcOrderDetailViewModel2 extends AppBaseViewModel {
    /**
     * Filled by initOrderInfo and sent as the sendCaptcha argument, so sendSmsCode gives the
     * intended name only after initOrderInfo has run.
     */
    public String realName = "";
    /**
     * Must be assigned by the caller before initOrderInfo, startVerification or confirmReceiving,
     * since each dereferences it without a null check.
     */
    public OtcOrderData.ListBean orderInfo;


    //======= 按钮点击响应 =======//

    public BindingCommand confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //关闭页面
            finish();
        }
    });

    /**
     * True only when orderInfo's pay type is 0; the buyer name and bank details are filled only in
     * that case.
     */
    public ObservableBoolean isBankTransfer = new ObservableBoolean(false);
    public ObservableField<String> buyerNameText = new ObservableField<>();


    public ObservableField<String> bindBankCardHint = new ObservableField<>(getString(R.string.App_OtcOrderDetailSellWaitReleaseBankConfirm_BindBankCard));

    public ObservableField<String> bankTitle1 = new ObservableField<>();
    public ObservableField<String> bankDetail1 = new ObservableField<>();

    public ObservableField<String> bankTitle2 = new ObservableField<>();
    public ObservableField<String> bankDetail2 = new ObservableField<>();

    public ObservableField<String> bankTitle3 = new ObservableField<>();
    public ObservableField<String> bankDetail3 = new ObservableField<>();



    public ObservableField<String> smsCodeHint = new ObservableField<>(getString(R.string.App_Common_EnterSmsOtp));
    /**
     * Recomputes isSubmitEnabled after every edit, reading the bound smsCode field rather than the
     * Editable passed in, so an empty field disables submission.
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
            isSubmitEnabled.set(!TextUtils.isEmpty(smsCode.get()));
        }
    };

    public ObservableField<String> smsCode = new ObservableField<>();

    public ObservableField<String> sendCodeText = new ObservableField<>(getString(R.string.App_MailRegister_GetOtp));
    public ObservableBoolean canResend = new ObservableBoolean(true);

    /**
     * Passes type 7 with the order number and source; the result comes back to the fragment's
     * onActivityResult under request code 1009.
     */
    public void startVerification(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), VerificationActivity.class);
        intent.putExtra("bundle_type", 7);
        intent.putExtra("bundle_order", orderInfo.getOrder_no());
        intent.putExtra("bundle_source", orderInfo.getOrder_source());
        fragment.startActivityForResult(intent, 1009);
    }


    private ResendTimer resendTimer;
    /**
     * Drives the resend label; each tick shows whole seconds left by integer division, e.g. 59400
     * ms left gives "59s", and onFinish restores the resend text and re-enables resending.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeText.set(Long.toString(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            sendCodeText.set(getString(R.string.App_OtcBindPhoneNumber_Resend));
            canResend.set(true);
        }
    }

    /**
     * Starts enabled and is recomputed only once the SMS field text changes.
     */
    public ObservableBoolean isSubmitEnabled = new ObservableBoolean(true);
    public BindingCommand sendCodeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //发送验证码
            canResend.set(false);
            // The countdown (60 s, ticking every 1 s) starts before the request is sent, so it
            // keeps running even if sendSmsCode fails.
            resendTimer = new ResendTimer(60000, 1000);
            resendTimer.start();
            sendSmsCode();
        }
    });
    @SuppressLint("CheckResult")
    public void sendSmsCode() {
        // The progress dialog opens on subscribe and is dismissed on both the result and error
        // paths; a non-success response becomes a toast built from the response, and a transport
        // error goes to handleNetworkError.
        RetrofitClient.getInstance().createService(OtcApi.class).sendCaptcha(realName).
                compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse res) throws Exception {
                        dismissDialog();
                        if (res.isSuccess())
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                        else
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    public ObservableField<String> tradeDescription = new ObservableField<>();
    public ObservableField<String> attention1 = new ObservableField<>();
    public ObservableField<String> attention2 = new ObservableField<>();
    public ObservableField<String> attention3 = new ObservableField<>();

    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public BindingCommand cancelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //关闭页面
            finish();
        }
    });

    public ObservableField<String> confirmReceivingText = new ObservableField<>(getString(R.string.App_OtcOrderDetailSellWaitRelease_ConfirmReceiving));

    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public BindingCommand toggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(!isExpanded.get());
        }
    });

    /**
     * Message codes are the dialog's view ids: tv_cancel only dismisses smsDialog, tv_confirm
     * dismisses it and submits msg.obj as the code, and any other code is ignored. smsDialog must
     * be assigned before either message arrives.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.tv_cancel:
                    smsDialog.dismiss();
                    break;
                case R.id.tv_confirm:
                    smsDialog.dismiss();
                    confirmReceiving(msg.obj.toString());
                    break;
            }
        }
    };

    public VerificationCodeDialog smsDialog;

    public OtcOrderDetailViewModel2(Application application) {
        super(application);
    }

    public void initOrderInfo(Context context) {
        // Prefers the real name of the cached user and falls back to the stored account name only
        // when no cached user is found.
        UserData userInfo = CacheManager.getInstance(context).getObject("cache_user", new TypeToken<UserData>() {});
        if (userInfo != null) {
            realName = userInfo.getRealName();
        } else {
            realName = SpUtils.getDefault().getString("sp_account_name");
        }
        isBankTransfer.set(orderInfo.getPay_type() == 0);
        if (isBankTransfer.get()) {
            // getBuyer_info() is dereferenced directly, so a bank-transfer order needs buyer info
            // present.
            buyerNameText.set(getString(R.string.App_OtcOrderDetailSellWaitPay_BuyerName) + ": " + orderInfo.getBuyer_info().getName());
            // Only the first three entries are shown, one per slot; e.g. a list of two fills
            // bankDetail1 and bankDetail2 and leaves bankDetail3 unchanged, and a null list leaves
            // all three unchanged.
            List<EvreRixData.BankListBean> bankInfo = orderInfo.getBuyer_bind_bank();
            if (bankInfo != null) {
                for (int i = 0; i < bankInfo.size(); i++) {
                    if (i == 0) {
                        bankDetail1.set(bankInfo.get(0).getCollect_info());
                    } else if (i == 1) {
                        bankDetail2.set(bankInfo.get(1).getCollect_info());
                    } else if (i == 2) {
                        bankDetail3.set(bankInfo.get(2).getCollect_info());
                    }
                }
            }
        }

        tradeDescription.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription));
        attention1.set(getString(R.string.App_OtcOrderDetailSellWaitReleaseBankConfirm_Attention1));
        attention2.set(getString(R.string.App_OtcOrderDetailSellWaitReleaseBankConfirm_Attention2));
        attention3.set(getString(R.string.App_OtcOrderDetailSellWaitReleaseBankConfirm_Attention3));
    }

    /**
     * Applies a status response the same way confirmReceiving's success path does: it posts
     * PayloadHolder, tags the data with source "10", stores it under the account key from
     * preferences, posts ReadOnlyName("00") and closes the page. A failure only shows a toast and
     * keeps the page open.
     */
    public void handleOrderStatus(BaseResponse<OtcOrderStatusData> res) {
        if (res.isSuccess()) {
            RxBus.getDefault().post(new PayloadHolder());
            res.getData().setOrder_source("10");
            OrderRepository.getInstance().updateStatus(res.getData(), SpUtils.getDefault().getString("sp_account"));
            RxBus.getDefault().post(new ReadOnlyName("00"));
            finish();
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
        }
    }

    @SuppressLint("CheckResult")
    public void confirmReceiving(String code) {
        // Sends the order number, order source and entered code; the success and failure handling
        // matches handleOrderStatus, with the progress dialog shown on subscribe and dismissed on
        // every outcome.
        RetrofitClient.getInstance().createService(OtcApi.class).confirmReceipt(orderInfo.getOrder_no(), orderInfo.getOrder_source(), code).
                compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<OtcOrderStatusData>>() {
            @Override
            public void accept(BaseResponse<OtcOrderStatusData> res) throws Exception {
                dismissDialog();
                if (res.isSuccess()) {
                    RxBus.getDefault().post(new PayloadHolder());
                    res.getData().setOrder_source("10");
                    OrderRepository.getInstance().updateStatus(res.getData(), SpUtils.getDefault().getString("sp_account"));
                    RxBus.getDefault().post(new ReadOnlyName("00"));
                    finish();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resendTimer stays null until the send command is first used; cancelling stops tick
        // callbacks from updating fields after destruction.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }
}
