/*
 * Drives a two-step password reset screen through data-bound observables. In step 1 the user
 * enters an email address, or a phone number when isPhoneMode is set. showCaptcha validates that
 * account and opens a captcha. sendOtp asks the server to send a code and starts a 60-second
 * resend countdown, and the next command validates again and calls verifyOtp, which on success
 * sets step to 2. In step 2 the next command checks the new password against its rules and the
 * confirmation, then resetPassword submits account, code and the encrypted password.
 * accountWatcher recomputes button enablement from the observables, and the LoginRegisterViewModel
 * view supplies dialogs, strings and navigation.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.http.service.LoginApi;
import app.http.service.RegisterService;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.activity.CountryActivity;

import io.reactivex.disposables.Disposable;

import com.trello.rxlifecycle2.LifecycleProvider;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.register.LoginRegisterViewModel;
import app.resource.LangManager;
import app.storage.CacheManager;
import app.storage.SpUtils;
import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.CommUtils;

/**
 * Passed to CaptchaUtil.show as its callback, and onSuccess is the hook it implements.
 */
public class ForgotPasswordViewModel extends BaseModel implements AppUtils.SuccessCallback {

    public ObservableField<String> accountHint;
    public ObservableField<String> otpHint;
    public ObservableField<String> nextText;
    public ObservableField<String> account;
    public String mailAccount;
    public String phoneAccount;
    public ObservableField<String> otpCode;
    public ObservableField<String> sendOtpLabel;
    public ObservableBoolean sendOtpEnabled;
    public ObservableField<String> countryCode;
    public ObservableBoolean isPhoneMode = new ObservableBoolean(false);
    public ObservableInt accountErrorVisibility;
    public ObservableField<String> accountError;

    /**
     * Visibility for accountError: validation sets it VISIBLE on a bad account and GONE once the
     * account passes.
     */
    public ObservableInt accountErrorVisible;
    public ObservableField<String> passwordError;
    public ObservableBoolean passwordErrorVisible;
    public ObservableField<String> confirmError;
    public ObservableBoolean confirmErrorVisible;

    public ObservableField<String> password;
    public ObservableField<String> confirmPassword;
    public ObservableBoolean nextEnabled;
    public ObservableBoolean lengthValid;
    public ObservableBoolean digitValid;
    public ObservableBoolean uppercaseValid;
    public ObservableBoolean symbolValid;
    public ObservableBoolean containsSpace;
    /**
     * Flipped rather than set to true on each successful reset, because ObservableBoolean notifies
     * only when its value changes, so observers must react to any change rather than to true.
     */
    public ObservableBoolean resetSuccess;

    // ── Navigation ────────────────────────────────────────
    public ObservableInt step;
    /**
     * What this does depends on step: at 1 it validates the account and verifies the code, and at
     * any other value it runs the password checks.
     */
    public BindingCommand nextCommand;

    // ── Password visibility ───────────────────────────────
    public ObservableBoolean passwordVisible;
    public BindingCommand togglePasswordCommand;

    /**
     * True from a successful sendOtp until the countdown finishes or cancelTimer runs; while true,
     * accountWatcher leaves sendOtpEnabled alone so typing cannot re-enable the button
     * mid-countdown.
     */
    private boolean isTimerRunning;
    public TextWatcher accountWatcher;

    private ResendTimer resendTimer;

    /**
     * Starts true but loadSecondVerify overwrites it with the stored flag, which reads false when
     * absent.
     */
    public boolean secondVerifyEnabled = true;
    public ObservableBoolean captchaPassed;
    public ObservableField<String> countryCodeLabel;
    public BindingCommand countryCommand;

    // ── View reference ────────────────────────────────────
    LoginRegisterViewModel view;

    public ForgotPasswordViewModel(@NonNull LifecycleProvider application, LoginRegisterViewModel view) {
        super(application);
        accountHint = new ObservableField<>(LangManager.getString2(R.string.App_MailRegister_EnterMail));
        otpHint = new ObservableField<>(LangManager.getString2(R.string.App_MailRegister_EnterOtp));
        nextText = new ObservableField<>(LangManager.getString2(R.string.App_ForgotPassword_Next));
        account = new ObservableField<>("");
        mailAccount = "";
        phoneAccount = "";
        otpCode = new ObservableField<>("");
        sendOtpLabel = new ObservableField<>(LangManager.getString2(R.string.App_OtcBindPhoneNumber_SendOtp));
        sendOtpEnabled = new ObservableBoolean(false);
        nextEnabled = new ObservableBoolean(false);
        countryCode = new ObservableField<>("");
        accountErrorVisibility = new ObservableInt(View.GONE);
        accountError = new ObservableField<>("");
        accountErrorVisible = new ObservableInt(View.GONE);
        passwordError = new ObservableField<>("");
        passwordErrorVisible = new ObservableBoolean(false);
        confirmError = new ObservableField<>("");
        confirmErrorVisible = new ObservableBoolean(false);
        password = new ObservableField<>("");
        confirmPassword = new ObservableField<>("");
        lengthValid = new ObservableBoolean(false);
        digitValid = new ObservableBoolean(false);
        uppercaseValid = new ObservableBoolean(false);
        symbolValid = new ObservableBoolean(false);
        containsSpace = new ObservableBoolean(false);
        resetSuccess = new ObservableBoolean(false);
        // Starts at 1; only verifyOtp advances it to 2, and nothing here moves it back.
        step = new ObservableInt(1);
        nextCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Step 1 re-checks the account format for the current mode even if a code was
                // already requested, because the field may have been edited since; a failure shows
                // the mode-specific error and sends nothing.
                if (1 == step.get()) {
                    String accountValue = account.get();

                    // 手机模式验证手机号
                    if (isPhoneMode.get() && !NumberUtils.isPhoneNumber(accountValue)) {
                        accountError.set(LangManager.getString2(R.string.App_PhoneRegister_AccountError));
                        accountErrorVisible.set(View.VISIBLE);
                        return;
                    }
                    // 邮箱模式验证邮箱
                    if (!isPhoneMode.get() && !EmailValidator.isEmail(accountValue)) {
                        accountError.set(LangManager.getString2(R.string.App_MailRegister_AccountError));
                        accountErrorVisible.set(View.VISIBLE);
                        return;
                    }

                    // The account error is hidden before the verification request goes out.
                    accountErrorVisible.set(View.GONE);
                    verifyOtp();
                    accountErrorVisibility.set(View.GONE);
                } else {
                    // checkPasswords recomputes the rules itself before judging, so it does not
                    // depend on the watcher having fired.
                    checkPasswords();
                }
            }
        });
        passwordVisible = new ObservableBoolean(false);
        togglePasswordCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                passwordVisible.set(!passwordVisible.get());
            }
        });
        // One watcher whose result depends on step, not on which field changed: it reads the
        // observables and ignores the Editable it is given.
        accountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (1 == step.get()) {
                    // Skipped while the countdown runs, so the button stays disabled until
                    // ResendTimer.onFinish or cancelTimer.
                    if (!isTimerRunning) {
                        // The final state comes from the format checks below: a valid address or
                        // number for the current mode enables sending, and anything else,
                        // including an empty field, disables it.
                        sendOtpEnabled.set(!TextUtils.isEmpty(account.get()));
                        if (isPhoneMode.get() && !NumberUtils.isPhoneNumber(account.get())) {
                            sendOtpEnabled.set(false);
                            return;
                        }
                        if (!isPhoneMode.get() && !EmailValidator.isEmail(account.get())) {
                            sendOtpEnabled.set(false);
                            return;
                        }
                        sendOtpEnabled.set(true);
                    }
                    // Next only needs both fields non-empty; the account format is checked again
                    // when it is pressed.
                    nextEnabled.set(!TextUtils.isEmpty(account.get()) && !TextUtils.isEmpty(otpCode.get()));
                } else {
                    // In step 2 Next needs both password fields non-empty; the rules are enforced
                    // only on press.
                    if (!TextUtils.isEmpty(password.get()) && !TextUtils.isEmpty(confirmPassword.get())) {
                        nextEnabled.set(true);
                    } else {
                        nextEnabled.set(false);
                    }
                    // Refreshes the rule indicators on each change so the checklist follows
                    // typing.
                    updatePasswordRules();
                }
            }
        };
        captchaPassed = new ObservableBoolean(false);
        // Shows "+1" until loadSecondVerify loads the region code into it.
        countryCodeLabel = new ObservableField<>("+1");
        countryCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Passes the current code and a tag to CountryActivity; the chosen country is not
                // read back in this class.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_value", countryCodeLabel.get());
                bundle.putString("bundle_tag", "sp_login");
                view.startActivity(CountryActivity.class, bundle);
            }
        });
        // Assigned after the commands are built; those anonymous actions use the constructor
        // parameter, while the other methods use this field.
        this.view = view;
    }

    private void checkPasswords() {
        // Recomputed here so the check uses the current password even if no text change has fired
        // since it was typed.
        updatePasswordRules();

        // Both errors are cleared first so only the failure found on this press is shown.
        passwordErrorVisible.set(false);
        confirmErrorVisible.set(false);

        String pwd = password.get();
        String confirm = confirmPassword.get();

        // Checks run in order: rule failures first, with the space message taking precedence over
        // the generic one, then the confirmation match, and only then the request. Example:
        // "Abcdefghijk1!" is 13 characters with a digit, an uppercase letter and "!", so it passes
        // and only has to equal the confirmation.
        if (!(lengthValid.get() && digitValid.get() && uppercaseValid.get()
                && symbolValid.get() && !containsSpace.get())) {
            if (containsSpace.get()) {
                passwordError.set(view.getString(R.string.App_Cannot_Space));
            } else {
                passwordError.set(view.getString(R.string.APP_PWD_ERROR));
            }
            passwordErrorVisible.set(true);
            return;
        }
        // pwd cannot be null here, because a null password sets containsSpace and returns above.
        if (!pwd.equals(confirm)) {
            accountErrorVisible.set(View.GONE);
            confirmError.set(view.getString(R.string.App_SetPassword_PasswordError2));
            confirmErrorVisible.set(true);
            return;
        }
        resetPassword();
    }

    private void updatePasswordRules() {
        String pwd = password.get();
        // Length must be 12 to 32 characters inclusive, so 11 fails and 32 passes.
        lengthValid.set(EmailValidator.matches("^.{12,32}$", pwd));
        digitValid.set(EmailValidator.matches(".*[0-9]+.*", pwd));
        uppercaseValid.set(EmailValidator.matches(".*[A-Z]+.*", pwd));
        // Only the listed ASCII punctuation counts as a symbol; a quote, colon, pipe or backslash
        // does not.
        symbolValid.set(EmailValidator.matches(".*[~`!@#$%^&*()_\\-+={}\\[\\];,<>.?/]+.*", pwd));
        // A null password is treated as containing a space, so checkPasswords rejects it with the
        // space message.
        if (pwd != null) {
            containsSpace.set(pwd.contains(" "));
        } else {
            containsSpace.set(true);
        }
    }

    @SuppressLint("CheckResult")
    private void resetPassword() {
        // Sends account, code and the password encrypted by CryptoUtils; the dialog opens on
        // subscribe and is closed in both the success and the error consumer.
        RetrofitClient.getInstance()
                .createService(LoginApi.class)
                .resetPassword(account.get(), otpCode.get(), CryptoUtils.encrypt(password.get()))
                .compose(RxUtils.bindToLifecycle(lifecycle))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.showDialog();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<TokenData>>() {
                    @Override
                    public void accept(BaseResponse<TokenData> response) {
                        view.dismissDialog();
                        if (response.isSuccess()) {
                            resetSuccess.set(!resetSuccess.get());
                            ToastUtils.showInfo(view.getString(R.string.App_ResetPassword_ModifySuccessToast));
                            // The flow is over, so the resend countdown is stopped.
                            cancelTimer();
                            return;
                        }
                        // These three codes carry a message template filled with the first entry
                        // of the response's args; any other failure uses the generic error
                        // message.
                        if ("200085".equals(response.getErrcode())
                                || "200024".equals(response.getErrcode())
                                || "200012".equals(response.getErrcode())) {
                            String template = ErrorMessages.translate(response.getErrcode());
                            ToastUtils.showInfo(String.format(template, response.getData().getArgs().get(0)));
                            return;
                        }
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void sendOtp(Context ctx) {
        // The captcha id cached under "cache_captcha_id" is sent with the account to
        // checkFindPasswordCaptcha.
        String captcha = CacheManager.get(ctx).getString("cache_captcha_id");
        RegisterService service = RetrofitClient.getInstance().createService(RegisterService.class);
        service
                .checkFindPasswordCaptcha(account.get(), captcha)
                .compose(RxUtils.bindToLifecycle(lifecycle))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.showDialog();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        view.dismissDialog();
                        if (response.isSuccess()) {
                            // Success disables the button and starts a 60000 ms countdown that
                            // ticks every 1000 ms; isTimerRunning keeps accountWatcher from
                            // re-enabling the button meanwhile.
                            sendOtpEnabled.set(false);
                            resendTimer = new ResendTimer(60000, 1000);
                            resendTimer.start();
                            isTimerRunning = true;
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        view.dismissDialog();
                        AppUtils.handleNetworkError(error);
                    }
                });
    }

    /**
     * Unlike the other requests, this chain has no exceptionTransformer step, so every failed response
     * reaches the toast branch below.
     */
    @SuppressLint("CheckResult")
    public void verifyOtp() {
        // Calls LoginApi's checkFindPasswordCaptcha with the typed code, unlike sendOtp, which
        // sends the cached captcha id through RegisterService.
        LoginApi service = RetrofitClient.getInstance().createService(LoginApi.class);
        service.checkFindPasswordCaptcha(account.get(), otpCode.get())
                .compose(RxUtils.bindToLifecycle(lifecycle))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.showDialog();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        view.dismissDialog();
                        if (response.isSuccess()) {
                            // Success switches to step 2, relabels the button as Confirm and
                            // disables it until accountWatcher sees both password fields filled.
                            step.set(2);
                            nextText.set(view.getString(R.string.App_Common_Confirm));
                            nextEnabled.set(false);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        view.dismissDialog();
                        AppUtils.handleNetworkError(error);
                    }
                });
    }

    public void showCaptcha(Context ctx) {
        // Same account validation as step 1 of nextCommand; only a valid account reaches
        // CaptchaUtil.show, with this view model as the callback.
        String accountValue = account.get();

        // 手机模式验证手机号
        if (isPhoneMode.get() && !NumberUtils.isPhoneNumber(accountValue)) {
            accountError.set(LangManager.getString2(R.string.App_PhoneRegister_AccountError));
            accountErrorVisible.set(View.VISIBLE);
            return;
        }
        // 邮箱模式验证邮箱
        if (!isPhoneMode.get() && !EmailValidator.isEmail(accountValue)) {
            accountError.set(LangManager.getString2(R.string.App_MailRegister_AccountError));
            accountErrorVisible.set(View.VISIBLE);
            return;
        }

        accountErrorVisible.set(View.GONE);

        CaptchaUtil.show(ctx, "", this, account.get());
    }

    public void loadSecondVerify(Context ctx) {
        // A missing preference reads as false, replacing the field's initial true.
        secondVerifyEnabled = SpUtils.getDefault().getBooleanOr("sp_second", false);
        // Replaces the "+1" default in countryCodeLabel.
        CommUtils.loadRegionCode(ctx, lifecycle, countryCodeLabel);
    }

    public void cancelTimer() {
        // Does nothing before the first successful sendOtp, since resendTimer is created there;
        // afterwards it stops the countdown without calling onFinish, so the label keeps its last
        // tick text.
        if (resendTimer != null) {
            resendTimer.cancel();
            isTimerRunning = false;
        }
    }

    @Override
    public void onSuccess() {
        // Flipped rather than set to true so that each captcha pass changes the value and notifies
        // observers, including the second pass.
        captchaPassed.set(!captchaPassed.get());
    }

    /**
     * Inner class, so its callbacks write this view model's fields directly.
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Ends the countdown: clears the flag, relabels the button for resending and enables
            // it without rechecking the account.
            isTimerRunning = false;
            sendOtpLabel.set(LangManager.getString2(R.string.App_OtcBindPhoneNumber_Resend));
            sendOtpEnabled.set(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 42900 ms becomes "42s".
            sendOtpLabel.set(millisUntilFinished / 1000 + "s");
        }
    }
}
