/*
 * View model for a registration screen where the user sets and repeats a password, enters the
 * emailed or texted verification code and an optional invite code, and accepts the agreement. Text
 * edits (through inputWatcher) and agreement toggles both call updateSubmitState, which keeps
 * submitEnabled in step with the bound fields. register repeats the checks, shows at most one
 * error label, encrypts the password and calls the phone or email endpoint depending on account.
 * On success it saves the login, posts RefreshEvent4 and finishes the screen. Callers must set
 * account and countryCode before register runs.
 */
package com.callalio.app.ui.vm.register;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.EncryptUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import event.RefreshEvent4;

import me.goldze.mvvmhabit.bus.RxBus;

import api.AccountApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

public class SetPwdViewModel extends MyBaseViewModel {
    public SetPwdViewModel(Application application) {
        super(application);
    }

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> title = new ObservableField<>(getString3(R.string.App_SetPassword_SetPassword));
    public ObservableField<String> subtitle = new ObservableField<>(getString3(R.string.App_MailRegister_EnterOtp));
    public ObservableField<String> referralInfo = new ObservableField<>(getString3(R.string.Web_RegisterPhone_ReferralCodeInfo));
    public String referralCodeHint = getString3(R.string.Web_RegisterPhone_ReferralCode);
    /**
     * Flipped only by togglePwdVisibleCommand; the layout uses it to show or mask the first
     * password field.
     */
    public ObservableBoolean firstPwdVisible = new ObservableBoolean(false);
    public ObservableField<String> pwdHint = new ObservableField<>(getString3(R.string.Web_0805_B5));
    public ObservableField<String> repeatPwdHint = new ObservableField<>(getString3(R.string.App_SetPassword_RepeatPassword));
    public ObservableField<String> checkTip = new ObservableField<>(getString3(R.string.Web_0711_B2));
    public ObservableField<String> verifyCode = new ObservableField<>("");
    public ObservableField<String> resendText = new ObservableField<>(getString3(R.string.App_OtcBindPhoneNumber_Resend));
    public ObservableBoolean resendEnabled = new ObservableBoolean(false);

    public ObservableField<String> inviteCode = new ObservableField<>("");
    /**
     * Each error text below is paired with a visibility field holding View.GONE or View.VISIBLE,
     * and both are written together by the check methods and register.
     */
    public ObservableField<String> confirmPwdError = new ObservableField<>("");
    public ObservableInt confirmPwdErrorVisible = new ObservableInt(View.GONE);
    public ObservableField<String> pwdError = new ObservableField<>("");
    public ObservableInt pwdErrorVisible = new ObservableInt(View.GONE);

    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> confirmPassword = new ObservableField<>("");
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableBoolean agreeChecked = new ObservableBoolean(true);

    /**
     * The four drawables stay null until loadIcons runs.
     */
    public Drawable checkNormalIcon;

    public Drawable checkSelectedIcon;

    public Drawable upIcon;
    public Drawable downIcon;

    /**
     * Set from outside; register sends it as a phone number when NumberUtils.isNumeric accepts it
     * and as an email otherwise.
     */
    public String account;
    public String countryCode;

    public BindingCommand togglePwdVisibleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            firstPwdVisible.set(!firstPwdVisible.get());
        }
    });
    public BindingCommand toggleAgreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreeChecked.set(!agreeChecked.get());
            // Needed here because the checkbox does not pass through inputWatcher, so without this
            // call submitEnabled would keep its old value after a toggle.
            updateSubmitState();
        }
    });
    public ObservableBoolean agreementExpanded = new ObservableBoolean(false);
    public BindingCommand toggleExpandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            AnalyticsUtils.logEvent("register_num", new Bundle(), true);
            agreementExpanded.set(!agreementExpanded.get());
        }
    });
    /**
     * Needs a Context because the check icons come from theme attributes; it also logs the
     * "setpas_num" event, so it is meant to run once as the screen opens.
     */
    public void loadIcons(Context context) {
        AnalyticsUtils.logEvent("setpas_num", new Bundle(), true);

        checkNormalIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_n));
        checkSelectedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_s));
        upIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_log_up);
        downIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_down);
    }
    /**
     * Only afterTextChanged acts, and it ignores the Editable and re-reads all bound fields, so
     * one watcher can serve every input.
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * Enables submit only when all six conditions hold, e.g. code "123456", password and repeat
     * "abcd1234", box checked gives true, while password "12345678" fails isPasswordValid and
     * gives false.
     */
    private void updateSubmitState() {
        if (!TextUtils.isEmpty(verifyCode.get())
                && !TextUtils.isEmpty(password.get())
                && !TextUtils.isEmpty(confirmPassword.get())
                && agreeChecked.get()
                && isPasswordValid()
                && isPasswordMatch()) {
            submitEnabled.set(true);
        } else {
            submitEnabled.set(false);
        }
    }

    /**
     * Rule: at least 8 characters and not rejected by NumberUtils.isNumeric, so "password" passes,
     * "1234567" fails on length and "12345678" fails as numeric; it assumes password holds a
     * non-null string, as its initial "" does.
     */
    public boolean isPasswordValid() {
        String pwd = password.get();
        return pwd.length() >= 8 && !NumberUtils.isNumeric(pwd);
    }


    /**
     * Same rule as isPasswordValid, but it also shows or hides the password error label and
     * returns the result.
     */
    public boolean checkPassword() {
        String pwd = password.get();
        boolean ok = pwd.length() >= 8 && !NumberUtils.isNumeric(pwd);
        if (!ok) {
            pwdError.set(getString3(R.string.Web_0805_B5));
            pwdErrorVisible.set(View.VISIBLE);
        } else {
            pwdErrorVisible.set(View.GONE);
        }
        return ok;
    }

    /**
     * Exact, case-sensitive comparison of the two fields.
     */
    public boolean isPasswordMatch() {
        return password.get().equals(confirmPassword.get());
    }

    public boolean checkConfirmPassword() {
        if (!password.get().equals(confirmPassword.get())) {
            confirmPwdError.set(getString3(R.string.App_SetPassword_PasswordError2));
            confirmPwdErrorVisible.set(View.VISIBLE);
            return false;
        }
        confirmPwdErrorVisible.set(View.GONE);
        return true;
    }

    public void register(final Context context) {
        // The agreement is checked first and only reported by a toast, so no field error labels
        // change in that case.
        if (!agreeChecked.get()) {
            ToastUtils.showInfo(getString3(R.string.Web_0805_B7));
            return;
        }
        String password = this.password.get();
        String confirmPassword = this.confirmPassword.get();
        boolean b = password.length() < 8 || NumberUtils.isNumeric(password);
        if (b) {
            // Each failing branch hides the other label first, so at most one of the two error
            // messages is visible at a time.
            confirmPwdErrorVisible.set(View.GONE);
            pwdError.set(getString3(R.string.Web_0805_B5));
            pwdErrorVisible.set(View.VISIBLE);
            return;
        } else {
            if (!password.equals(confirmPassword)) {
                pwdErrorVisible.set(View.GONE);
                confirmPwdError.set(getString3(R.string.App_SetPassword_PasswordError2));
                confirmPwdErrorVisible.set(View.VISIBLE);
                return;
            }
            pwdErrorVisible.set(View.GONE);
        }
        // The password is encrypted once; the same value is sent to the server and later stored by
        // saveLoginInfo.
        final String pwd2 = EncryptUtils.encrypt(this.password.get());
        // an all-digit account is registered together with the country code
        (NumberUtils.isNumeric(this.account) ?
                ApiClient.getInstance().create(AccountApi.class).registerByPhone(this.countryCode, this.account, pwd2, this.verifyCode.get(), this.inviteCode.get()) :
                ApiClient.getInstance().create(AccountApi.class).registerByEmail(this.account, pwd2, this.verifyCode.get(), this.inviteCode.get()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                    // The progress dialog opens on subscription, and both the success and the
                    // error consumer dismiss it first.
                    showDialog();
                }).subscribe(new Consumer<BaseResponse<TokenData>>() {
            @Override
            public void accept(BaseResponse<TokenData> response) {
                dismissDialog();
                // A reply that is delivered but not successful shows the server's error message
                // through ApiErrorUtils and leaves the screen open.
                if (response.isSuccess()) {
                    ToastUtils.showInfo(getString3(R.string.App_SetPassword_RegisterSuccessToast));

                    Bundle bundle = new Bundle();
                    bundle.putString("name", account);
                    bundle.putString("uid", response.getData().getShow_uid());
                    AnalyticsUtils.logEvent("registersucc_num", new Bundle(), true);
                    // Tells any RxBus subscribers to refresh after the new account exists.
                    RxBus.getDefault().post(new RefreshEvent4());

                    AnalyticsUtils.trackEvent("app_register", new Bundle());
                    // Stores the returned token data with the account, country code and encrypted
                    // password so the user stays logged in after finish.
                    AppUtils.saveLoginInfo(context, response.getData(), account, countryCode, pwd2);

                    finish();

                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                // Transport or parsing failures go to AppUtils.handleError instead of the response
                // branch above.
                AppUtils.handleError(throwable);
            }
        });
    }
}
