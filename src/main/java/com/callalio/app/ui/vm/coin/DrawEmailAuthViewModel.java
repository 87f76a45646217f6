/*
 * Drives a dialog for the withdraw email code. The owner assigns dialog, emailAddress and
 * copyContent; resendAction then starts a 60-second lock and sends the code through
 * sendVerifyCode. Failed sends are reported by toast, and two error codes also change state: one
 * marks the code invalid, the other dismisses the dialog. The cancel, bind and copy commands each
 * dismiss the dialog and, depending on finishOnCancel or finishOnBind, close the page. Cancel and
 * bind also stop the timer, and onDestroy stops it too.
 */
package com.callalio.app.ui.vm.coin;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.user.AuthBindFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.QueryAssetApi;

public class DrawEmailAuthViewModel extends MyBaseViewModel {

    /**
     * Assigned by the owner. The cancel, bind and copy commands and the "230112" branch all call
     * dismiss on it, so it must be set before any of them runs.
     */
    public Dialog dialog;
    public String emailAddress = "";
    public String copyContent = "";
    public String cancelText;
    public String okText;
    public String titleText;
    public ObservableBoolean sendEnabled = new ObservableBoolean(false);
    /**
     * Starts false and turns true only in ResendTimer.onFinish; startResendTimer sets it back to
     * false.
     */
    public ObservableBoolean resendEnabled = new ObservableBoolean(false);
    private ResendTimer resendTimer;
    /**
     * Read by both bindAction and copyAction, so copying also closes the page by default.
     */
    public boolean finishOnBind = true;
    /**
     * Cancel leaves the page open unless this is set to true.
     */
    public boolean finishOnCancel = false;

    public BindingCommand cancelAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            dialog.dismiss();
            if(resendTimer!=null){
                resendTimer.cancel();
            }
            if(finishOnCancel){
                finish();
            }
        }
    });

    public BindingCommand resendAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startResendTimer();
        }
    });

    public BindingCommand bindAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The bind page is started with a fixed title, an empty value and a false flag before
            // this page dismisses its dialog and finishes.
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title", getString(R.string.Web_1228_C70));
            bundle.putString("bundle_value", "");
            bundle.putBoolean("bundle_flag", false);
            startContainerBar(AuthBindFragment.class.getCanonicalName(), bundle);
            dialog.dismiss();
            if(resendTimer!=null){
                resendTimer.cancel();
            }
            if(finishOnBind){
                finish();
            }
        }
    });

    public BindingCommand copyAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Copy does not stop resendTimer, so a running countdown carries on until it finishes
            // or onDestroy cancels it.
            AppUtils.copyToClipboard(copyContent);
            AppUtils.showCopyToast(me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity());
            dialog.dismiss();
            if(finishOnBind){
                finish();
            }
        }
    });

    public DrawEmailAuthViewModel(Application application) {
        super(application);
    }

    public void initTexts(Context context) {
        cancelText = getString(R.string.App_Common_Ok);
        okText = getString(R.string.Basic_1226_d0);
        titleText = getString(R.string.Basic_1226_d3);
    }

    @SuppressLint("CheckResult")
    public void sendVerifyCode() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // Not bound to a lifecycle and shows no progress. A successful response does nothing; only
        // failures are handled below.
        ApiClient.getInstance().create(QueryAssetApi.class).sendDrawEmailCode(emailAddress)
                .compose(RxUtils.schedulersTransformer())//网络请求线程调度
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                        if (!response.isSuccess()) {
                             // Every failure shows the server message. "230111" also sets
                             // codeValid to false, "230112" also dismisses the dialog, and any
                             // other code only shows the toast.
                             if("230111".equals(response.getErrcode())){
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                                codeValid.set(false);
                             }else if("230112".equals(response.getErrcode())){
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                                dialog.dismiss();
                            }else{
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.showError(throwable);
                    }
                });
    }

    /**
     * Resend stays disabled for 60,000 ms, that is 60 ticks of 1,000 ms. The request goes out
     * after the timer starts, so the button is locked even if the send fails. Each call cancels
     * the previous timer before replacing resendTimer.
     */
    public void startResendTimer() {
        resendEnabled.set(false);
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new ResendTimer(60 * 1000, 1000);
        resendTimer.start();
        sendVerifyCode();
    }

    /**
     * Starts true and is set to false by a "230111" response.
     */
    public ObservableBoolean codeValid = new ObservableBoolean(true);
    /**
     * Declared as an inner class rather than a static one, so onFinish can reach resendTimer and
     * resendEnabled of the enclosing view model.
     */
    class ResendTimer extends CountDownTimer {
        private ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // resendTimer refers to the newest timer; startResendTimer cancels an older one
            // before replacing it, so only the newest timer finishes.
            resendTimer.cancel();
            resendEnabled.set(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so that onFinish cannot set resendEnabled after the view model
        // is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }
}
