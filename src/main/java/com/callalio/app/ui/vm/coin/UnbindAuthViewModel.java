/*
 * Backs a dialog that sends a withdrawal risk email for the record in recordId and then waits 60
 * seconds before another send is allowed. startResendCountdown sets canResend false, starts the
 * countdown and sends the request through unbindAccount, and the countdown's end sets canResend
 * true again. The dismiss, bind and copy commands each close the shared dialog. finishOnSuccess
 * decides whether dismiss also closes the screen, and finishOnDone decides it for bind and copy.
 * The dialog must be assigned before any command or response handler uses it.
 */
package com.callalio.app.ui.vm.coin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.fragment.user.AuthBindFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.dialog2.EmailBindDialog;
import app.http.service.WithdrawAddressApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

public class UnbindAuthViewModel extends AppBaseViewModel {

    /**
     * Must be assigned by the caller before any command runs; the three commands and the 230112
     * error branch all call dismiss on it.
     */
    public EmailBindDialog dialog;

    public String titleLabel;
    public String okLabel;
    public String helpLabel;
    /**
     * Sent as the only argument of the risk-email request and stays empty unless a caller sets it.
     */
    public String recordId = "";
    /**
     * Put on the clipboard by copyCommand just before the customer-service screen opens.
     */
    public String copyText = "";

    /**
     * Null until the first send and replaced on each send; dismiss, bind and onDestroy cancel it
     * only when it exists.
     */
    private ResendCountdownTimer resendTimer;
    /**
     * Collects only the risk-email requests, so onCleared can dispose any that are still pending.
     */
    private final CompositeDisposable emailDisposables = new CompositeDisposable();
    public ObservableBoolean isSending = new ObservableBoolean(false);
    /**
     * Starts false and is set false on each send; only ResendCountdownTimer.onFinish sets it true.
     */
    public ObservableBoolean canResend = new ObservableBoolean(false);
    public boolean finishOnDone = true;   // 绑定/联系我们后是否关闭UI
    public boolean finishOnSuccess = false; // 关闭弹窗后是否关闭UI

    public BindingCommand dismissCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Cancelling the countdown means onFinish never runs, so canResend stays false after
            // the dialog closes.
            dialog.dismiss();
            if (resendTimer != null) {
                resendTimer.cancel();
            }
            if (finishOnSuccess) {
                finish();
            }
        }
    });


    public BindingCommand resendCommand = new BindingCommand(new BindingAction() {
        public void call() {
            startResendCountdown();
        }
    });

    public BindingCommand bindCommand = new BindingCommand(new BindingAction() {
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title", getString(R.string.Web_1228_C70));
            bundle.putString("bundle_value", "");
            bundle.putBoolean("bundle_flag", false);
            // Opens the bind screen with an empty value and the flag false, then closes the dialog
            // and stops the countdown.
            openContainerBarWithArgs(AuthBindFragment.class.getCanonicalName(), bundle);
            dialog.dismiss();
            if (resendTimer != null) {
                resendTimer.cancel();
            }
            if (finishOnDone) {
                finish();
            }
        }
    });

    public BindingCommand copyCommand = new BindingCommand(new BindingAction() {
        public void call() {
            CommUtils.copyToClipboard(copyText);
            // The customer-service screen opens from the activity that the app manager reports as
            // current.
            CommUtils.showCustomerService(me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity());
            dialog.dismiss();
            if (finishOnDone) {
                finish();
            }
        }
    });

    public ObservableBoolean showUnbindButton = new ObservableBoolean(true);

    public UnbindAuthViewModel(Application application) {
        super(application);
    }

    public void loadLabels(Context context) {
        okLabel = getString(R.string.App_Common_Ok);
        titleLabel = getString(R.string.Basic_1226_d0);
        helpLabel = getString(R.string.Basic_1226_d3);
    }

    @SuppressLint("CheckResult")
    public void unbindAccount() {
        // Without the login flag nothing is sent, although startResendCountdown has already
        // started the countdown.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        emailDisposables.add(RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).sendWithdrawRiskEmail(recordId).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
            public void accept(me.goldze.mvvmhabit.http.BaseResponse resp) {
                // A successful response does nothing more here. Every failure shows the server
                // message. Code 230111 also hides the unbind button, and 230112 also closes the
                // dialog.
                if (!resp.isSuccess()) {
                    if ("230111".equals(resp.getErrcode())) {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                        showUnbindButton.set(false);
                    }else if("230112".equals(resp.getErrcode())){
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                        dialog.dismiss();
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                CommUtils.handleNetworkError(throwable);
            }
        }));
    }

    public void startResendCountdown() {
        canResend.set(false);
        // 60000 ms in total with 1000 ms ticks, so resend becomes possible again after one minute.
        resendTimer = new ResendCountdownTimer(60000L, 1000L);
        resendTimer.start();
        unbindAccount();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing pending requests keeps their callbacks from touching the dialog after the
        // ViewModel is gone.
        emailDisposables.clear();
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.resendTimer != null) {
            this.resendTimer.cancel();
        }
    }

    /**
     * Ticks are ignored; the only effect of this countdown is to re-enable resend in onFinish.
     */
    class ResendCountdownTimer extends CountDownTimer {
        private ResendCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            resendTimer.cancel();
            canResend.set(true);
        }
    }
}
