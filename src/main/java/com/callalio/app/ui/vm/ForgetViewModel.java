/*
 * Validates a phone or e-mail account, asks the server to send a one-time code to it, and checks
 * that code before passing account, code and the remember-login flag to the reset screen.
 * verifyAccount runs the format check and opens a captcha, and a captcha success only flips the
 * completed flag for the bound view to observe. sendOtp sends the captcha id cached under
 * cache_captcha_id. The otpCountingDown flag is shared by the resend timer, the account watcher
 * and onDestroy, so that typing cannot re-enable sending during a countdown. Two RxBus
 * subscriptions are added in registerRxBus and dropped in removeRxBus.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.register.CountryNumData;
import app.storage.CacheManager;
import app.storage.SpUtils;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.fragment.ResetFragment;

import api.SendCodeApi;
import api.VerifyCodeApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.RefreshEvent;

import io.reactivex.functions.Consumer;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.CommUtils;

/**
 * View model for the forgot-password flow. The user enters an account, sends an OTP with a 60 s
 * resend countdown, then verifies it to open ResetFragment. It implements SuccessCallback so a
 * captcha success arrives in onSuccess.
 */
public class ForgetViewModel extends MyBaseViewModel implements AppUtils.SuccessCallback {

    /**
     * Chooses which format rule verifyCommand and verifyAccount apply: a phone number when true,
     * an e-mail address when false, which is the default.
     */
    public ObservableBoolean isPhoneMode = new ObservableBoolean(false);
    /**
     * These labels are looked up through translate once, when the view model is built.
     */
    public ObservableField<String> phoneHint = new ObservableField<>(translate("App_PhoneRegister_EnterPhone"));
    public ObservableField<String> mailHint = new ObservableField<>(translate("App_MailRegister_EnterMail"));
    public ObservableField<String> otpHint = new ObservableField<>(translate("App_MailRegister_EnterOtp"));
    public ObservableField<String> withdrawWarning = new ObservableField<>(translate("App_ForgotPassword_NoWithdrawWarning"));
    public ObservableField<String> nextText = new ObservableField<>(translate("App_ForgotPassword_Next"));
    public String changePasswordTitle = translate("App_AccountSecurity_ChangePassword");
    public String getBackPasswordTitle = translate("App_ForgotPassword_GetBackPassword");

    /**
     * Holds the account the view binds to; validation and both requests read it when they run, so
     * they use whatever value is current at that moment.
     */
    public ObservableField<String> account = new ObservableField<>("");
    public String sessionToken = "";
    public String sessionKey = "";
    public ObservableField<String> code = new ObservableField<>("");
    public ObservableField<String> sendOtpText = new ObservableField<>(translate("App_OtcBindPhoneNumber_SendOtp"));
    /**
     * Starts false, so sending is disabled until the account field has text; only the account
     * watcher and the timer's onFinish turn it back on.
     */
    public ObservableBoolean canSendOtp = new ObservableBoolean(false);
    /**
     * True only when both account and code are non-empty, recomputed on every account edit.
     */
    public ObservableBoolean canNext = new ObservableBoolean(false);
    public ObservableField<String> accountHint = new ObservableField<>("");
    public ObservableInt loadingVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> accountError = new ObservableField<>("");
    public ObservableInt accountErrorVisibility = new ObservableInt(View.GONE);
    /**
     * Loaded from the sp_login preference in the constructor; it decides whether verifyCommand
     * logs its tracking event and is passed to the reset screen as bundle_flag.
     */
    public ObservableBoolean rememberLogin = new ObservableBoolean(false);
    /**
     * Kept so that removeRxBus can take these exact subscriptions back out of RxSubscriptions.
     */
    private Disposable disposable;
    private Disposable refreshDisposable;

    public ForgetViewModel(Application application) {
        super(application);
        rememberLogin.set(SpUtils.getDefault().getBoolean("sp_login"));
    }

    /**
     * Closes the screen without sending any request; code checking goes through verifyCommand
     * instead.
     */
    public BindingCommand nextCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Checks the account format for the current mode, shows an inline error and stops on failure,
     * and otherwise hides the error and starts verifyOtp. For example, with isPhoneMode false and
     * account "abc", EmailValidator rejects it, so the mail error appears and no request is made.
     */
    public BindingCommand verifyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String account = ForgetViewModel.this.account.get();
            if (isPhoneMode.get() && !AppUtils.isPhoneNumber(account)) {
                accountError.set(translate("App_PhoneRegister_AccountError"));
                accountErrorVisibility.set(View.VISIBLE);
                return;
            }
            if (!isPhoneMode.get() && !EmailValidator.isEmail(account)) {
                accountError.set(translate("App_MailRegister_AccountError"));
                accountErrorVisibility.set(View.VISIBLE);
                return;
            }
            // The tracking event fires only when remember-login is off.
            if (!rememberLogin.get()) {
                EventTracker.track("login_password_next", new Bundle());
            }
            accountErrorVisibility.set(View.GONE);
            // verifyOtp only starts the request and returns, so the next line runs before any
            // response arrives; progress is shown through showDialog in that request.
            verifyOtp();
            loadingVisibility.set(View.GONE);
        }
    });

    /**
     * Null until the first successful send; each later success replaces it with a new timer.
     */
    private ResendTimer resendTimer;
    /**
     * True from a successful send until the timer finishes or the view model is destroyed; while
     * it is true, account edits leave canSendOtp alone.
     */
    private boolean otpCountingDown = false;

    public ObservableBoolean passwordVisible = new ObservableBoolean(false);

    public BindingCommand togglePasswordCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            passwordVisible.set(!passwordVisible.get());
        }
    });

    /**
     * Updates the send button label on each tick and offers resend when the countdown ends.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets the account watcher manage canSendOtp again.
            otpCountingDown = false;
            sendOtpText.set(translate("App_OtcBindPhoneNumber_Resend"));
            canSendOtp.set(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: with 59500 ms left, the label reads 59s.
            sendOtpText.set(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Bound to the account field. Only afterTextChanged does work, and it reads account and code
     * from the observable fields rather than from the Editable.
     */
    public TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!otpCountingDown) {
                // Skipped during a countdown so that typing cannot re-enable the send button
                // early.
                canSendOtp.set(!TextUtils.isEmpty(account.get()));
            }
            canNext.set(!TextUtils.isEmpty(account.get()) && !TextUtils.isEmpty(code.get()));
        }
    };

    /**
     * Sends the account and the cached captcha id. The request is bound to the lifecycle provider
     * and passes through exceptionTransformer before reaching the error consumer.
     */
    @SuppressLint("CheckResult")
    public void sendOtp(Context context) {
        final String captchaValidate = CacheManager.get(context).getString("cache_captcha_id");
        ApiClient.getInstance()
                .create(SendCodeApi.class)
                .sendCode(account.get(), captchaValidate)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // A loading dialog opens on subscribe, and both result branches close it.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            // On success, sending is disabled and a 60000 ms timer with 1000 ms
                            // ticks starts, so the label counts down once per second for about 60
                            // s before resend is offered.
                            canSendOtp.set(false);
                            resendTimer = new ResendTimer(60000,1000);
                            resendTimer.start();
                            // Set after start(); the account watcher checks it to keep canSendOtp
                            // false.
                            otpCountingDown = true;
                            ToastUtils.showInfo(translate("App_MailRegister_OtpSentToast"));
                        } else {
                            // A non-success response leaves sending enabled and shows the server's
                            // error message.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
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
     * Posts the account and the code. Unlike sendOtp, it does not add exceptionTransformer to the
     * chain.
     */
    @SuppressLint("CheckResult")
    public void verifyOtp() {
        ApiClient.getInstance()
                .create(VerifyCodeApi.class)
                .verifyCode(account.get(), code.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            // The reset screen receives the account under bundle_name, the code
                            // under bundle_code and rememberLogin under bundle_flag, so these keys
                            // must match the ones that screen reads.
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_name", account.get());
                            bundle.putString("bundle_code", code.get());
                            bundle.putBoolean("bundle_flag", rememberLogin.get());
                            startContainerActivity(ResetFragment.class.getCanonicalName(), bundle);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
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
     * Applies the same format checks as verifyCommand. On success it opens the captcha with this
     * view model as the callback and the current account passed along.
     */
    public void verifyAccount(Context context) {
        final String account = ForgetViewModel.this.account.get();
        if (isPhoneMode.get() && !AppUtils.isPhoneNumber(account)) {
            accountError.set(translate("App_PhoneRegister_AccountError"));
            accountErrorVisibility.set(View.VISIBLE);
            return;
        }
        if (!isPhoneMode.get() && !EmailValidator.isEmail(account)) {
            accountError.set(translate("App_MailRegister_AccountError"));
            accountErrorVisibility.set(View.VISIBLE);
            return;
        }
        accountErrorVisibility.set(View.GONE);

        CaptchaUtil.showCaptcha(context, "", this, ForgetViewModel.this.account.get());
    }

    /**
     * Each captcha success inverts this value rather than setting it to true, so every success
     * changes the value and notifies observers, even after an earlier success.
     */
    public ObservableBoolean completed = new ObservableBoolean(false);
    /**
     * 验证码验证成功
     */
    @Override
    public void onSuccess() {
        completed.set(!completed.get());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        refreshDisposable = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent refreshEvent) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(refreshDisposable);
        disposable = RxBus.getDefault().toObservable(CountryNumData.class)
                .subscribe(new Consumer<CountryNumData>() {
                    @Override
                    public void accept(CountryNumData countryNumData) {
                        if (countryNumData.tag.equals("sp_login")) {
                            countryCode.set(countryNumData.getCodeStr());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(refreshDisposable);
        RxSubscriptions.remove(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resendTimer != null) {
            resendTimer.cancel();
            otpCountingDown = false;
        }
    }

    /**
     * Defaults to +1 until a country pick or loadRegionCode changes it.
     */
    public ObservableField<String> countryCode = new ObservableField<>("+1");

    /**
     * Passes countryCode and the lifecycle provider to CommUtils.loadRegionCode, so that helper
     * can write a region code into the field.
     */
    public void chooseCountry(Context mContext, Bundle bundle) {
        CommUtils.loadRegionCode(mContext, getLifecycleProvider(), countryCode);
    }

    /**
     * Opens the country picker with the current code and the sp_login tag; the registerRxBus
     * subscription accepts only CountryNumData carrying that tag.
     */
    public BindingCommand countryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", countryCode.get());
            bundle.putString("bundle_tag", "sp_login");
            startActivity(CountryActivity.class, bundle);
        }
    });

}
