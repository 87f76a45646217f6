/*
 * Drives the first registration step, where the user enters a phone number or email, passes a
 * captcha, requests a one-time code and submits it for checking before moving on to a password
 * screen. Data-bound observable fields hold the inputs, error texts and button states, and binding
 * commands and a text watcher update them. openCaptcha shows the captcha with this object as its
 * callback, and its onSuccess flips successTrigger. sendOtp requests a code and starts a 60-second
 * countdown on success. nextCommand checks the account and calls submitRegister, which on success
 * opens the password fragment with the collected values. A chosen country code arrives through an
 * RxBus subscription held between onStart and onStop.
 */
package app.register2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.register.SetPwdFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.RegisterService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import cache.CacheManager;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * Implements CommUtils.SuccessCallback so openCaptcha can pass this object to
 * CaptchaUtil.showCaptcha.
 */
public class RegisterViewModel extends AppBaseViewModel implements CommUtils.SuccessCallback {
    /**
     * Checkbox icons resolved from theme attributes in initView; they stay null until that runs.
     */
    public Drawable checkNormalIcon;
    public Drawable checkSelectedIcon;

    public String otpHint = getString(R.string.App_MailRegister_EnterOtp);
    public String referralHint = getString(R.string.App_MailRegister_ReferralCode);
    public String nextText = getString(R.string.App_ForgotPassword_Next);
    /**
     * True selects email mode and false selects phone mode; it decides which validator and error
     * text apply, and initView loads a region code only when it is false.
     */
    public ObservableBoolean isMailRegister = new ObservableBoolean(false);

    /**
     * Created anew by each successful sendOtp; null until then, which onDestroy checks before
     * cancelling.
     */
    private OtpCountDownTimer countDownTimer;
    public ObservableField<String> account = new ObservableField<>("");
    public ObservableField<String> otp = new ObservableField<>("");
    /**
     * Shows the send label, then the remaining seconds while the countdown runs, then the resend
     * label once it ends.
     */
    public ObservableField<String> sendOtpText = new ObservableField<>(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
    /**
     * Turned on by the account watcher when the account is non-empty, but held off while a
     * countdown runs.
     */
    public ObservableBoolean otpEnabled = new ObservableBoolean(false);

    public ObservableField<String> referralCode = new ObservableField<>("");
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);

    public ObservableField<String> otpError = new ObservableField<>("");
    public ObservableInt otpErrorVisible = new ObservableInt(View.GONE);

    public ObservableField<String> accountErrorText = new ObservableField<>("");
    public ObservableInt accountErrorVisible = new ObservableInt(View.GONE);

    /**
     * Starts checked, so submit can become enabled without the user tapping the agreement.
     */
    public ObservableBoolean agreementChecked = new ObservableBoolean(true);

    /**
     * Logs an analytics event, then opens the login step when this screen was reached from login,
     * or otherwise just finishes this screen.
     */
    public BindingCommand loginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParamsAndFlag("bottom_login_num", new Bundle(), true);
            if (fromLogin) {
                openLoginStep();
            } else {
                finish();
            }
        }
    });
    public String loginText = getString(R.string.App_Login_Login);

    public String alreadyRegisteredText = getString(R.string.Web_RegisterPhone_AlreadyRegistered);
    /**
     * Kept with its leading plus sign; requests strip it with substring(1), so an empty value
     * would throw there.
     */
    public ObservableField<String> countryCode = new ObservableField<>("+1");

    /**
     * Opens the country picker with the current code and this screen's tag; the choice comes back
     * through the RxBus subscription from onStart, matched by that tag.
     */
    public BindingCommand selectCountryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", countryCode.get());
            bundle.putString("bundle_tag", tag);
            startActivity(CountryActivity.class, bundle);
        }
    });
    /**
     * The RxBus subscription made in onStart and removed in onStop.
     */
    private Disposable disposable;
    /**
     * Set by initView and read by loginCommand.
     */
    private boolean fromLogin = false;

    public RegisterViewModel(Application application) {
        super(application);
    }

    // 提交注册表单
    @SuppressLint("CheckResult")
    public BindingCommand nextCommand = new BindingCommand<>(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            // Fails when the account does not pass the check for the current mode. For example, in
            // email mode with an invalid address the first clause is true and the second is true
            // because isMailRegister is set, so the error shows. Unlike validateAccount, no
            // country-specific length rule is applied here.
            if ((!isMailRegister.get() || !EmailValidator.isValid(account.get())) &&
                    (isMailRegister.get() || !NumberUtils.isDigits6To20(account.get()))) {
                accountErrorText.set(getString(isMailRegister.get() ? R.string.App_MailRegister_AccountError : R.string.App_PhoneRegister_AccountError));
                accountErrorVisible.set(View.VISIBLE);
            } else {
                // The event name follows the account's shape rather than isMailRegister.
                FirebaseTracker.logEventWithParamsAndFlag(NumberUtils.isDigits6To20(account.get()) ? "phoneRegister_next_num" : "mailRegister_next_num", new Bundle(), true);
                accountErrorVisible.set(View.GONE);
                otpErrorVisible.set(View.GONE);
                // The code's format is not checked here; submitRegister sends whatever the otp
                // field holds to the server.
                submitRegister();
            }
        }
    });
    public BindingCommand toggleAgreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            agreementChecked.set(!agreementChecked.get());
            updateSubmitState();
        }
    });
    /**
     * True from startOtpCountDown until the timer finishes or onDestroy; while it is set, account
     * edits do not re-enable the OTP button.
     */
    private boolean isCountingDown = false;

    public ObservableBoolean helpVisible = new ObservableBoolean(false);
    public BindingCommand toggleHelpCommand = new BindingCommand<>(
            new BindingAction() {
                @SuppressLint("CheckResult")
                @Override
                public void call() {
                    helpVisible.set(!helpVisible.get());

                }
            }
    );

    /**
     * After each edit it recomputes the OTP and submit states, reading the bound account field
     * rather than the Editable passed in.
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
            if (!isCountingDown)
                otpEnabled.set(!TextUtils.isEmpty(account.get()));

            updateSubmitState();
        }
    };
    /**
     * Marks this screen's country-picker requests; onStart ignores picker results that carry
     * another tag.
     */
    private String tag = "register";

    // 发送OTP（邮箱/手机PIN验证码）
    @SuppressLint("CheckResult")
    public void sendOtp(Context activity) {
        String captchaId = app.storage.CacheManager.get(activity).getString("cache_captcha_id");
        RetrofitClient.getInstance()
                .createService(RegisterService.class)
                .checkSendRegisterCaptcha(account.get(), countryCode.get().substring(1), captchaId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        RegisterViewModel.this.showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse commData) {
                        RegisterViewModel.this.dismissDialog();
                        if (commData.isSuccess()) {
                            // The countdown starts only after a successful send, so a failed
                            // request leaves the button state as it was.
                            startOtpCountDown();
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                        } else if ("200014".equals(commData.getErrcode())) {
                            CustomerDialog dialog = DialogUtils.showTitledDialog(activity, LangManager.getString2(R.string.App_MailRegister_AccountRegistered),
                                    LangManager.getString2(R.string.App_Common_Cancel),
                                    LangManager.getString2(R.string.App_Login_Login));
                            dialog.setClickListeners(new listener.DialogClickListener() {
                                @Override
                                public void onClick() {
                                    // The cancel button only closes the dialog and keeps the user
                                    // on this screen.
                                    CommUtils.dismissSafely(dialog);
                                }
                            }, new listener.DialogClickListener() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            });
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(commData));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void submitRegister() {
        RetrofitClient.getInstance()
                .createService(RegisterService.class)
                .checkCaptcha(account.get(), otp.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        RegisterViewModel.this.showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse commData) {
                        RegisterViewModel.this.dismissDialog();
                        if (commData.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_name", account.get());
                            bundle.putString("bundle_code", otp.get());
                            bundle.putString("bundle_value", referralCode.get());
                            // Sent in email mode too, where it holds the default or the last
                            // chosen code.
                            bundle.putString("bundle_string", countryCode.get().substring(1));
                            openContainerBarWithArgs(SetPwdFragment.class.getCanonicalName(), bundle);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(commData));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Runs from the timer's onFinish; it clears the countdown flag and re-enables the button with
     * the resend label whether or not the account is still non-empty.
     */
    private void resetOtpButton() {
        countDownTimer.cancel();
        isCountingDown = false;
        sendOtpText.set(getString(R.string.App_OtcBindPhoneNumber_Resend));
        otpEnabled.set(true);
    }

    /**
     * Disables the button first, then runs 60000 ms in total with a tick every 1000 ms; the flag
     * is set so the account watcher leaves the button off meanwhile.
     */
    private void startOtpCountDown() {
        otpEnabled.set(false);
        countDownTimer = new OtpCountDownTimer(60000, 1000);
        countDownTimer.start();
        isCountingDown = true;
    }

    /**
     * Returns whether the account fits the current mode, and sets the error text and its
     * visibility to match. In phone mode a +86 code also requires exactly 11 characters, so a
     * 10-digit number that passes the digit check still fails under +86.
     */
    public boolean validateAccount() {
        String acc = this.account.get();
        boolean isMail = this.isMailRegister.get();

        if (isMail) {
            if (!EmailValidator.isValid(acc)) {
                accountErrorVisible.set(View.VISIBLE);
                accountErrorText.set(getString(R.string.App_MailRegister_AccountError));
                return false;
            }
            accountErrorVisible.set(View.GONE);
        } else {
            if (!NumberUtils.isDigits6To20(acc) || (countryCode.get().equals("+86") && acc.length() != 11)) {
                accountErrorVisible.set(View.VISIBLE);
                accountErrorText.set(getString(R.string.App_PhoneRegister_AccountError));
                return false;
            }
            accountErrorVisible.set(View.GONE);
        }
        return true;
    }

    /**
     * Accepts only what CommUtils.isSixDigitCode allows and shows the wrong-code error otherwise.
     */
    public boolean validateOtp() {
        if (!CommUtils.isSixDigitCode(this.otp.get())) {
            otpErrorVisible.set(View.VISIBLE);
            otpError.set(getString(R.string.App_OtcBindPhoneNumber_WrongOtpToast));
            return false;
        }
        otpErrorVisible.set(View.GONE);
        return true;
    }

    /**
     * Uses the same per-mode account rule as nextCommand. If it passes, the error is hidden and
     * the captcha is shown with this object as the callback; otherwise the mode's error text is
     * shown.
     */
    public void openCaptcha(Context activity) {
        if ((isMailRegister.get() && EmailValidator.isValid(account.get())) ||
                (!isMailRegister.get() && NumberUtils.isDigits6To20(account.get()))) {
            accountErrorVisible.set(View.GONE);
            CaptchaUtil.showCaptcha(activity, "", this, account.get());
        } else {
            accountErrorText.set(getString(isMailRegister.get() ? R.string.App_MailRegister_AccountError : R.string.App_PhoneRegister_AccountError));
            accountErrorVisible.set(View.VISIBLE);
        }
    }

    /**
     * Records whether the screen was opened from login, for use by loginCommand, and resolves the
     * check icons. The region code is loaded into countryCode only in phone mode, so
     * isMailRegister must already be set for email mode to skip that load.
     */
    public void initView(Context c, boolean fromLogin) {
        this.fromLogin = fromLogin;
        checkNormalIcon = DrawableUtils.getAppDrawableOrDefault(
                DrawableUtils.resolveThemeResourceId(c, R.attr.check_n));
        checkSelectedIcon = DrawableUtils.getAppDrawableOrDefault(
                DrawableUtils.resolveThemeResourceId(c, R.attr.check_s));

        if (!isMailRegister.get()) {
            CommUtils.loadRegionCode(c, getLifecycleProvider(), countryCode);
        }
    }

    /**
     * Enabled only when both the account and the OTP are non-empty and the agreement is checked;
     * their format is checked later, in nextCommand.
     */
    public void updateSubmitState() {
        boolean enabled = !TextUtils.isEmpty(account.get())
                && !TextUtils.isEmpty(otp.get())
                && agreementChecked.get();

        submitEnabled.set(enabled);
    }

    @Override
    public void onStart() {
        // Each onStart makes a new subscription and onStop removes it, so country results update
        // the code only between the two.
        super.onStart();
        //使用RxBus的方式简单解决页面传值
        disposable = RxBus.getDefault().toObservable(CountryNumData.class)
                .subscribe(new Consumer<CountryNumData>() {
                    @Override
                    public void accept(CountryNumData countryNumData) {
                        //得到电话信息，进行赋值
                        if (countryNumData.tag.equals(tag)) {
                            // Only picker results tagged for this screen change the code.
                            countryCode.set(countryNumData.getCodeStr());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        //将订阅关系添加到容器中
        RxSubscriptions.add(disposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no code has been sent yet.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            isCountingDown = false;
        }
    }

    /**
     * Inner class so its callbacks can update the enclosing view model's label and button state.
     */
    class OtpCountDownTimer extends CountDownTimer {
        private OtpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resetOtpButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left shows 59s and 999 ms shows 0s.
            sendOtpText.set(Long.toString(millisUntilFinished / 1000) + "s");
        }
    }

    /**
     * Flipped rather than set to true, so every captcha success is a real change that observers
     * see, including the second one.
     */
    public ObservableBoolean successTrigger = new ObservableBoolean(false);

    @Override
    public void onSuccess() {
        successTrigger.set(!successTrigger.get());
    }
}
