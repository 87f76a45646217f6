/*
 * Backs a password-reset screen. It checks the new password and its repeat, then sends the
 * encrypted new password together with token and verifyCode to LoginApi.resetPassword. token and
 * verifyCode are public and not set here, so they must already hold the values to send before
 * submitting. On success it posts RefreshEvent4, logs out when the "sp_login" flag is set, opens
 * the login step and closes itself.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.EncryptUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;

import me.goldze.mvvmhabit.utils.RxUtils;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import event.RefreshEvent4;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import app.http.service.LoginApi;

public class ResetViewModel extends MyBaseViewModel {
    public boolean isSubmitting = false;

    public ResetViewModel(Application application) {
        super(application);
    }

    public String token;
    public String verifyCode;
    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public ObservableField<String> titleText = new ObservableField(getString3(R.string.Web_0805_B5));
    public ObservableField<String> repeatPasswordHint = new ObservableField(getString3(R.string.App_SetPassword_RepeatPassword));
    public ObservableField<String> warningText = new ObservableField(getString3(R.string.App_ForgotPassword_NoWithdrawWarning));
    public ObservableField<String> confirmButtonText = new ObservableField(getString3(R.string.App_ResetPassword_ConfirmModify));
    public ObservableField<String> account = new ObservableField<>("");
    public ObservableField<String> newPassword = new ObservableField<>("");
    public ObservableField<String> confirmPassword = new ObservableField<>("");
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableField<String> repeatPasswordError = new ObservableField<>("");
    public ObservableInt repeatErrorVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> passwordError = new ObservableField<>("");
    public ObservableInt passwordErrorVisibility = new ObservableInt(View.GONE);

    /**
     * Enables submit once both password fields are non-empty, and clearing either field disables
     * it again. Length, allowed characters and matching are checked only when submitCommand runs.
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
            if (TextUtils.isEmpty(newPassword.get()) || TextUtils.isEmpty(confirmPassword.get())) {
                submitEnabled.set(false);
            } else {
                submitEnabled.set(true);
            }
        }
    };

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * The checks run in order and stop at the first failure. A password shorter than 8 characters,
     * or one that NumberUtils.hasInvalidChars rejects, shows passwordError; for example, "abc123"
     * (6 characters) fails here whatever the repeat holds. A valid password that differs from the
     * repeat hides passwordError and shows repeatPasswordError. Passing both checks hides
     * passwordError and starts the request.
     */
    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String password1 = newPassword.get();
            String password2 = confirmPassword.get();
            if (password1.length() < 8 || NumberUtils.hasInvalidChars(password1)) {
                // The error text uses the same string resource as titleText.
                passwordError.set(getString3(R.string.Web_0805_B5));
                passwordErrorVisibility.set(View.VISIBLE);
                return;
            }
            if (!password1.equals(password2)) {
                passwordErrorVisibility.set(View.GONE);
                repeatPasswordError.set(getString3(R.string.App_SetPassword_PasswordError2));
                repeatErrorVisibility.set(View.VISIBLE);
                return;
            }
            passwordErrorVisibility.set(View.GONE);
            resetPassword();
        }
    });

    public void reset() {

    }

    @SuppressLint("CheckResult")
    private void resetPassword() {
        // Only the new password is encrypted before sending; token and verifyCode are sent as
        // held.
        ApiClient.getInstance().create(LoginApi.class).resetPassword(token, verifyCode, EncryptUtils.encrypt(newPassword.get()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.retryOnError())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        // dismissDialog runs first in both callbacks, so the dialog shown on
                        // subscribe is cleared whatever the outcome.
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The event makes a listening RegisterViewModel run finish.
                            RxBus.getDefault().post(new RefreshEvent4());
                            // When "sp_login" is set, the toast is followed by logout2 and a
                            // posted TokenData(false). Otherwise only the toast is shown. Both
                            // paths then open LoginStepActivity and finish this screen.
                            if (SpHelper.getInstance().getBoolean("sp_login")) {
                                ToastUtils.showInfo(getString3( R.string.App_ChangePassword2_SuccessAndRelogin));
                                AppUtils.logout2();
                                RxBus.getDefault().post(new TokenData(false));
                            } else {
                                ToastUtils.showInfo(getString3( R.string.App_ResetPassword_ModifySuccessToast));
                            }
                            startLoginStep();
                            finish();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

}
