/*
 * Collects a 2FA code, together with phone and email OTP fields, for a withdrawal and submits it.
 * initData reads the cached user to choose phone or email mode and the matching wrong-OTP text.
 * Each send-code command starts a 60-second countdown that disables its button and shows the
 * seconds left. verifyCommand needs at least six characters before calling submitWithdraw. On
 * success it opens DebitFragment with the withdraw status, posts RefreshEvent4 and closes; two OTP
 * error codes post OtpErrorEvent and close; any other error is shown under the 2FA field.
 */
package com.callalio.app.ui.vm.coin;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import api.QueryAssetApi;

import event.OtpErrorEvent;
import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

public class DrawAuthViewModel extends MyBaseViewModel {
    /**
     * memo, tag, amount and address are read by submitWithdraw: tag goes only to withdrawConfirm
     * and memo only to withdraw.
     */
    public String memo;
    public String tag;
    public String amount;
    public String address;
    public ObservableField<String> titleText;
    public ObservableField<String> confirmText;
    public ObservableField<String> hintText;
    public ObservableField<String> phoneOtpHint;
    public ObservableField<String> mailOtpHint;
    public me.goldze.mvvmhabit.binding.command.BindingCommand closeCommand;
    /**
     * Replaced by a new timer on every email send; onDestroy cancels whichever one is current.
     */
    private EmailCountDown emailTimer;
    public ObservableBoolean isPhoneMode;
    public ObservableBoolean isSubmitEnabled;
    public ObservableField<AssetData.Coin> coin;
    public ObservableField<String> phoneOtp;
    public ObservableField<String> phoneButtonText;
    public ObservableField<String> mailOtp;
    public ObservableField<String> emailButtonText;
    private UserData userData;
    public me.goldze.mvvmhabit.binding.command.BindingCommand verifyCommand;
    public String wrongTwoFaToast;
    public String twoFaLengthToast;
    public ObservableField<String> twoFaCode;
    public ObservableField<String> twoFaError;
    public ObservableBoolean showTwoFaError;
    public ObservableBoolean isPhoneButtonEnabled;
    public ObservableBoolean isEmailButtonEnabled;
    private PhoneCountDown timer;
    private boolean phoneTimerRunning;
    private boolean emailTimerRunning;
    /**
     * Chooses withdrawConfirm when true and withdraw when false; initData resets it to false.
     */
    private boolean useAltFlow;
     /**
      * Filled in by initData; the OTP error path in submitWithdraw shows this text.
      */
     private String wrongOtpMessage;
    public me.goldze.mvvmhabit.binding.command.BindingCommand sendPhoneCodeCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand sendEmailCodeCommand;
    public ObservableField<String> codeInput;



    public ObservableField<String> warningText;
 

 
    public DrawAuthViewModel(Application application) {
        super(application);
        this.titleText = new ObservableField(getString3(R.string.App_Login2fa_2fa));
        this.confirmText = new ObservableField<>(getString3(R.string.App_Common_Confirm));
        this.hintText = new ObservableField<>(getString3(R.string.App_Login2fa_Enter2fa));
        this.phoneOtpHint = new ObservableField<>(getString3(R.string.App_WithdrawDetail_EnterPhoneOtp));
        this.mailOtpHint = new ObservableField<>(getString3(R.string.App_WithdrawDetail_EnterMailOtp));
        this.warningText = new ObservableField<>(getString3(R.string.Web_WithdrawDetail_Warning));
        this.closeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
        this.codeInput = new ObservableField<>("");
        this.isPhoneMode = new ObservableBoolean(false);
        this.isSubmitEnabled = new ObservableBoolean(false);
        this.coin = new ObservableField<>();
        this.phoneOtp = new ObservableField<>("");
        this.phoneButtonText = new ObservableField<>(getString3(R.string.App_MailRegister_GetOtp));
        this.mailOtp = new ObservableField<>("");
        this.emailButtonText = new ObservableField<>(getString3(R.string.App_OtcBindPhoneNumber_SendOtp));
        this.wrongTwoFaToast = getString3(R.string.App_Common_2faWrongToast);
        this.twoFaLengthToast = getString3(R.string.App_2faActivated_2faCodeMustBe6Digit);
        this.twoFaCode = new ObservableField<String>("");
        this.twoFaError = new ObservableField<String>("");
        this.showTwoFaError = new ObservableBoolean(false);
        this.isPhoneButtonEnabled = new ObservableBoolean(true);
        this.isEmailButtonEnabled = new ObservableBoolean(true);
        this.phoneTimerRunning = false;
        this.emailTimerRunning = false;
        this.useAltFlow = false;
        this.verifyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call()
            {
                // Only the length is checked: "12345" sets the error and blocks submission, while
                // "123456" passes; characters are not validated.
                showTwoFaError.set(twoFaCode.get().length() < 6);

                // The length message is set every time, and showTwoFaError alone decides whether
                // it is visible.
                twoFaError.set(twoFaLengthToast);

                if (!showTwoFaError.get()) {
                     submitWithdraw();
                }
            }
        });
        this.sendPhoneCodeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                startPhoneTimer();
            }
        });
        this.sendEmailCodeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                startEmailTimer();
            }
        });


    }

    private void startEmailTimer() {
        // The button stays disabled until EmailCountDown.onFinish enables it again.
        this.isEmailButtonEnabled.set(false);
        // 60 seconds in 1-second ticks, shown through formatSeconds.
        this.emailTimer = new EmailCountDown(60000L, 1000L);
        this.emailTimer.start();
        emailTimerRunning = true;
        // false selects the email contact in sendCode.
        sendCode(false);
    }

    private void startPhoneTimer() {
        this.isPhoneButtonEnabled.set(false);
        this.timer = new PhoneCountDown(60000L, 1000L);
        this.timer.start();
        phoneTimerRunning = true;
        sendCode(true);
    }

    @SuppressLint("CheckResult")
    public void sendCode(boolean byPhone) {
        // Returns early when not signed in or before initData has loaded a user.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        if (userData == null) {
            return;
        }

        // Only reads the contact of the chosen channel; no request is sent here
        if (byPhone) {
            userData.getPhone();
        } else  {
            userData.getEmail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing into fields of a destroyed model.
        if (this.timer != null) {
            this.timer.cancel();
            phoneTimerRunning = false;
        }
        if (this.emailTimer != null) {
            this.emailTimer.cancel();
            emailTimerRunning = false;
        }
    }

    /**
     * Integer division drops the fraction: 59400 ms gives "59" and 999 ms gives "0".
     */
    private String formatSeconds(long milliseconds) {
        return Long.toString(milliseconds / 1000);
    }

    public void initData(final Context context) {
        useAltFlow = false;

        // Read from the cache with Gson; when no user is cached, phone mode stays false and the
        // email OTP message is used.
        userData = CacheManager.get(context).getObject("cache_user", new com.google.gson.reflect.TypeToken<UserData>() {});

        if (userData != null) {
            // Registration type 1 means phone mode.
            isPhoneMode.set(userData.getReg_type() == 1);
        }

        // The message follows the mode as set at this moment.
        wrongOtpMessage = getString3(isPhoneMode.get() ? R.string.Web_Common_WrongSmsOtp : R.string.Web_Common_WrongEmailOtp);
    }

    class PhoneCountDown extends CountDownTimer {
        private PhoneCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            DrawAuthViewModel.this.phoneButtonText.set(formatSeconds(millisUntilFinished));
        }

        public void onFinish() {
            // Resets the running flag, changes the label to the resend text and enables the button
            // again; the email timer does the same for its own fields.
            DrawAuthViewModel.this.timer.cancel();
            DrawAuthViewModel.this.phoneTimerRunning = false;
            DrawAuthViewModel.this.phoneButtonText.set(getString3(R.string.App_OtcBindPhoneNumber_Resend));
            isPhoneButtonEnabled.set(true);
        }
    }

    class EmailCountDown extends CountDownTimer {
        private EmailCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            DrawAuthViewModel.this.emailButtonText.set(formatSeconds(millisUntilFinished));
        }

        public void onFinish() {
            DrawAuthViewModel.this.emailTimer.cancel();
            DrawAuthViewModel.this.emailTimerRunning = false;
            DrawAuthViewModel.this.emailButtonText.set(getString3(R.string.App_OtcBindPhoneNumber_Resend));
            isEmailButtonEnabled.set(true);
        }
    }

    @SuppressLint("CheckResult")
    public void submitWithdraw() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        (useAltFlow
                ? ApiClient.getInstance().create(QueryAssetApi.class).withdrawConfirm(phoneOtp.get(), mailOtp.get(), tag, address, amount, twoFaCode.get())
                : ApiClient.getInstance().create(QueryAssetApi.class).withdraw(coin.get().getCurrency_mark(), phoneOtp.get(), mailOtp.get(), twoFaCode.get(), address, memo, codeInput.get(), "0"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        // The loading dialog opens on subscribe and closes in both callbacks.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> commonDataHttpResponse) {
                dismissDialog();
                if (commonDataHttpResponse.isSuccess()) {
                    CommonData data = commonDataHttpResponse.getData();
                    // The success toast appears only for status 5 or lower, but navigation happens
                    // for any status.
                    if (data.getWithdraw_status() <= 5) {
                        ToastUtils.showInfo(getString3(R.string.App_Withdraw2fa_SubmittedSuccess));
                    }
                    Bundle bundle = new Bundle();
                    // The result screen gets the coin, the withdraw status and the withdraw id,
                    // plus a title built from the coin's mark.
                    bundle.putInt("bundle_position", 2);
                    bundle.putSerializable("bundle_coin", coin.get());
                    bundle.putInt("bundle_type", data.getWithdraw_status());
                    bundle.putString("bundle_value", data.getWithdraw_id());
                    bundle.putString("bundle_title",getString2(R.string.App_WithdrawDetail_WithdrawWithCoin,coin.get().getCurrency_mark()));
                    startContainerBar(DebitFragment.class.getCanonicalName(), bundle);
                    // Subscribers to RefreshEvent4 are told to refresh before this screen closes.
                    me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RefreshEvent4());
                    finish();


                } else if ("200024".equals(commonDataHttpResponse.getErrcode()) || "200012".equals(commonDataHttpResponse.getErrcode())) {
                    ToastUtils.showInfo(wrongOtpMessage);
                    me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new OtpErrorEvent(wrongOtpMessage));

                    finish();
                } else {
                     // Other failures keep the screen open and show the server's message as the
                     // 2FA error.
                     twoFaError.set(ApiErrorUtils.getErrorMessage(commonDataHttpResponse.getErrcode()));
                    showTwoFaError.set(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                // Thrown errors go to the shared handler, and the screen stays open.
                AppUtils.handleError(throwable);
            }
        });
    }
}
