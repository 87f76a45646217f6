/*
 * Backs the final withdrawal step, where the user enters a six-digit two-factor code, along with
 * the address and code fields, before the withdrawal is submitted. loadCachedUser must run first:
 * it loads the cached user, chooses SMS mode from the registration type and picks the matching
 * wrong-code message. verifyCommand checks the code length and then calls submitWithdraw. On
 * success the withdrawal detail screen opens and a PayloadHolder is posted. Most failures show an
 * inline error. Two error codes instead show the wrong-code message as a toast, post it as a
 * TextWrapper and close the screen. The send-code commands start 60-second countdowns that show
 * the remaining seconds on the button labels.
 */
package com.callalio.app.ui.vm.coin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.PayloadHolder;
import app.event.TextWrapper;
import app.http.service.WithdrawAddressApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import app.storage.CacheManager;
import app.storage.SpUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.utils.RxUtils;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

public class WithdrawVerifyViewModel extends AppBaseViewModel {
    /**
     * Labels are read during construction, so they use the language in effect when the ViewModel
     * is created.
     */
    public ObservableField<String> title2fa = new ObservableField(getString(R.string.App_Login2fa_2fa));
    public ObservableField<String> confirmLabel = new ObservableField(getString(R.string.App_Common_Confirm));
    public ObservableField<String> enter2faHint = new ObservableField(getString(R.string.App_Login2fa_Enter2fa));
    public ObservableField<String> phoneOtpHint = new ObservableField(getString(R.string.App_WithdrawDetail_EnterPhoneOtp));
    public ObservableField<String> mailOtpHint = new ObservableField(getString(R.string.App_WithdrawDetail_EnterMailOtp));
    public ObservableField<String> warningText = new ObservableField(getString(R.string.Web_WithdrawDetail_Warning));
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        public void call() {
            WithdrawVerifyViewModel.this.finish();
        }
    });
    /**
     * Passed to both withdraw calls and null unless a caller sets it.
     */
    public String withdrawAddress;
    public ObservableField<String> memoText = new ObservableField("");
    /**
     * isSmsMode is set in loadCachedUser from reg_type; isEmailMode is never changed in this
     * class.
     */
    public ObservableBoolean isSmsMode = new ObservableBoolean(false);
    public ObservableBoolean isEmailMode = new ObservableBoolean(false);
    /**
     * Read by the newer withdraw call and by the success handler, which passes the coin and its
     * currency mark to the next screen; it must be set before submitting.
     */
    public ObservableField<AssetData.Coin> selectedCoin = new ObservableField();
    public ObservableField<String> addressInput = new ObservableField("");
    public ObservableField<String> phoneSendLabel = new ObservableField(getString(R.string.App_MailRegister_GetOtp));
    public ObservableField<String> codeInput = new ObservableField("");
    public ObservableField<String> emailSendLabel = new ObservableField(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
    public String wrongTwoFaToast = getString(R.string.App_Common_2faWrongToast);
    public String sixDigitToast = getString(R.string.App_2faActivated_2faCodeMustBe6Digit);
    public ObservableField<String> twoFaCodeInput = new ObservableField("");
    public ObservableField<String> errorMessage = new ObservableField("");
    public ObservableBoolean showError = new ObservableBoolean(false);
    public ObservableBoolean phoneButtonEnabled = new ObservableBoolean(true);
    public ObservableBoolean emailButtonEnabled = new ObservableBoolean(true);
    public String withdrawMemo;
    public String withdrawTag;
    public String withdrawNetwork;
    /**
     * Chosen in loadCachedUser and null until then, so the wrong-code branch of submitWithdraw
     * depends on that call.
     */
    private String wrongOtpMessage;
    private PhoneCountdownTimer phoneTimer;
    private EmailCountdownTimer emailTimer;
    private UserData userData;
    private boolean phoneTimerRunning = false;
    private boolean emailTimerRunning = false;
    /**
     * Reset to false by loadCachedUser, which makes submitWithdraw use the newer withdraw call.
     */
    private boolean useLegacyApi = false;
    public BindingCommand verifyCommand = new BindingCommand(new BindingAction() {
        public void call() {
            // Worked example: "12345" has length 5, so showError becomes true with the six-digit
            // message and nothing is sent. "123456" leaves showError false and submits. The
            // message field is set in both cases.
            WithdrawVerifyViewModel.this.showError.set(WithdrawVerifyViewModel.this.twoFaCodeInput.get().length() < 6);
            WithdrawVerifyViewModel.this.errorMessage.set(WithdrawVerifyViewModel.this.sixDigitToast);
            if (!WithdrawVerifyViewModel.this.showError.get()) {
                WithdrawVerifyViewModel.this.submitWithdraw();
            }
        }
    });

    public WithdrawVerifyViewModel(Application application) {
        super(application);
    }

    private String formatSeconds(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms shows "59" and 999 ms shows "0".
        return Long.toString(millisUntilFinished / 1000L);
    }

    /**
     * Disables the email button until EmailCountdownTimer.onFinish enables it again after 60000
     * ms.
     */
    private void startEmailCountdown() {
        this.emailButtonEnabled.set(false);
        this.emailTimer = new EmailCountdownTimer(60000L, 1000L);
        this.emailTimer.start();
        this.emailTimerRunning = true;
        this.sendVerifyCode(false);
    }

    /**
     * Mirrors the email countdown but uses the phone button, label and timer.
     */
    private void startPhoneCountdown() {
        this.phoneButtonEnabled.set(false);
        this.phoneTimer = new PhoneCountdownTimer(60000L, 1000L);
        this.phoneTimer.start();
        this.phoneTimerRunning = true;
        this.sendVerifyCode(true);
    }


    @SuppressLint("CheckResult")
    public void sendVerifyCode(boolean isphonevalidating) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (isphonevalidating) {
            this.userData.getPhone();
        } else {
            this.userData.getEmail();
        }
    }


    /**
     * 从缓存读取用户数据
     */
    public void loadCachedUser(Context context) {
        // Always selects the newer API path, before the user is even loaded.
        this.useLegacyApi = false;
        this.userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        // With no cached user, isSmsMode keeps its earlier value, false at first, so the email
        // wrong-code message is chosen.
        if (this.userData != null) {
            // reg_type 1 selects SMS mode; any other value leaves it false, which selects the
            // email message below.
            this.isSmsMode.set(this.userData.getReg_type() == 1);
        }
        this.wrongOtpMessage = this.getString(this.isSmsMode.get() ? R.string.Web_Common_WrongSmsOtp : R.string.Web_Common_WrongEmailOtp);
    }

    @SuppressLint("CheckResult")
    public void submitWithdraw() {
        // After the login check, useLegacyApi chooses between two withdraw calls with different
        // arguments. Both share the lifecycle binding, scheduling, loading dialog and response
        // handlers.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (this.useLegacyApi
                ? RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).legacyWithdraw(this.addressInput.get(), this.codeInput.get(), this.withdrawMemo, this.withdrawAddress, this.withdrawTag, this.twoFaCodeInput.get())
                : RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).withdraw(this.selectedCoin.get().getCurrency_mark(), this.addressInput.get(), this.codeInput.get(), this.twoFaCodeInput.get(), this.withdrawAddress, this.withdrawNetwork, this.memoText.get(), "0"))
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            public void accept(Disposable disposable) {
                WithdrawVerifyViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> data) {
                WithdrawVerifyViewModel.this.dismissDialog();
                if (data.isSuccess()) {
                    CommonData commonData = data.getData();
                    // Statuses up to 5 show the submitted toast. Higher statuses skip the toast
                    // but still open the detail screen with that status as bundle_type.
                    if (commonData.getWithdraw_status() <= 5) {
                        ToastUtils.showInfo(WithdrawVerifyViewModel.this.getString(R.string.App_Withdraw2fa_SubmittedSuccess));
                    }
                    Bundle bundle = new Bundle();
                    // The detail screen receives position 2, the coin, the withdrawal status, the
                    // withdrawal id from the response and a title built from the currency mark.
                    bundle.putInt("bundle_position", 2);
                    bundle.putSerializable("bundle_coin", WithdrawVerifyViewModel.this.selectedCoin.get());
                    bundle.putInt("bundle_type", commonData.getWithdraw_status());
                    bundle.putString("bundle_value", commonData.getWithdraw_id());
                    bundle.putString("bundle_title", WithdrawVerifyViewModel.this.getStringWithArgs(R.string.App_WithdrawDetail_WithdrawWithCoin, WithdrawVerifyViewModel.this.selectedCoin.get().getCurrency_mark()));
                    WithdrawVerifyViewModel.this.openContainerBarWithArgs(DebitFragment.class.getCanonicalName(), bundle);
                    // WithdrawConfirmViewModel listens for PayloadHolder and closes itself when
                    // the event's end field is 0.
                    RxBus.getDefault().post(new PayloadHolder());
                    WithdrawVerifyViewModel.this.finish();
                } else if (!"200024".equals(data.getErrcode())&&!"200012".equals(data.getErrcode())) {
                    WithdrawVerifyViewModel.this.errorMessage.set(ErrorMessages.translate(data.getErrcode()));
                    WithdrawVerifyViewModel.this.showError.set(true);
                } else {
                    ToastUtils.showInfo(WithdrawVerifyViewModel.this.wrongOtpMessage);
                    RxBus.getDefault().post(new TextWrapper(WithdrawVerifyViewModel.this.wrongOtpMessage));
                    WithdrawVerifyViewModel.this.finish();
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                WithdrawVerifyViewModel.this.dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    public BindingCommand sendPhoneCodeCommand = new BindingCommand(new BindingAction() {
        public void call() {
            WithdrawVerifyViewModel.this.startPhoneCountdown();
        }
    });

    public BindingCommand sendEmailCodeCommand = new BindingCommand(new BindingAction() {
        public void call() {
            WithdrawVerifyViewModel.this.startEmailCountdown();
        }
    });

    /**
     * Cancels any countdown that was started so its ticks stop updating labels after the screen is
     * gone.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.phoneTimer != null) {
            this.phoneTimer.cancel();
            this.phoneTimerRunning = false;
        }

        if (this.emailTimer != null) {
            this.emailTimer.cancel();
            this.emailTimerRunning = false;
        }

    }


    class EmailCountdownTimer extends CountDownTimer {
        private EmailCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            // Each tick, about once a second, replaces the email button label with the whole
            // seconds left.
            WithdrawVerifyViewModel.this.emailSendLabel.set(WithdrawVerifyViewModel.this.formatSeconds(millisUntilFinished));
        }

        public void onFinish() {
            WithdrawVerifyViewModel.this.emailTimer.cancel();
            WithdrawVerifyViewModel.this.emailTimerRunning = false;
            // When the countdown ends, the label switches to the resend text and the email button
            // is enabled again.
            WithdrawVerifyViewModel.this.emailSendLabel.set(WithdrawVerifyViewModel.this.getString(R.string.App_OtcBindPhoneNumber_Resend));
            WithdrawVerifyViewModel.this.emailButtonEnabled.set(true);
        }
    }

    class PhoneCountdownTimer extends CountDownTimer {
        private PhoneCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            // Each tick replaces the phone button label with the whole seconds left, in the same
            // way as the email countdown.
            WithdrawVerifyViewModel.this.phoneSendLabel.set(WithdrawVerifyViewModel.this.formatSeconds(millisUntilFinished));
        }

        public void onFinish() {
            WithdrawVerifyViewModel.this.phoneTimer.cancel();
            WithdrawVerifyViewModel.this.phoneTimerRunning = false;
            // When the countdown ends, the label switches to the resend text and the phone button
            // is enabled again.
            WithdrawVerifyViewModel.this.phoneSendLabel.set(WithdrawVerifyViewModel.this.getString(R.string.App_OtcBindPhoneNumber_Resend));
            WithdrawVerifyViewModel.this.phoneButtonEnabled.set(true);
        }
    }
}
