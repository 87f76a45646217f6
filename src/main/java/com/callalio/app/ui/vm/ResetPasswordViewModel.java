/*
 * Lets a user set a new password after verification. userAccount and verifyCode are public fields
 * set from outside before submit, the two password fields are bound to inputs, and formTextWatcher
 * enables the button once both hold text. submitCommand checks the length and digit rule, then
 * equality, shows one of two error rows, and only then calls resetPassword. A successful reset
 * posts PayloadHolder on RxBus, which finishes the login-register screen. It also logs out when
 * "sp_login" is set, then opens the login step and finishes.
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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TokenData;

import app.http.service.LoginApi;

import app.event.PayloadHolder;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

public class ResetPasswordViewModel extends BaseViewModel {
    /**
     * Sent with the encrypted new password. Both this and verifyCode must be set before
     * submitCommand runs, since resetPassword reads them as they stand.
     */
    public String userAccount;
    public boolean pendingFlag = false;
    /**
     * Set from "sp_second" by loadSecondVerifyFlag, defaulting to false.
     */
    public boolean secondVerifyEnabled = false;
    public String verifyCode;
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.Web_0805_B5));
    public ObservableField<String> repeatPasswordHint = new ObservableField<>(getString(R.string.App_SetPassword_RepeatPassword));
    public ObservableField<String> withdrawWarningText = new ObservableField<>(getString(R.string.App_ForgotPassword_NoWithdrawWarning));
    public ObservableField<String> confirmButtonText = new ObservableField<>(getString(R.string.App_ResetPassword_ConfirmModify));
    public ObservableField<String> passwordText = new ObservableField<>("");
    public ObservableField<String> newPassword = new ObservableField<>("");
    public ObservableField<String> repeatPassword = new ObservableField<>("");
    public ObservableBoolean formValid = new ObservableBoolean(false);
    public ObservableField<String> passwordErrorText = new ObservableField<>("");
    public ObservableInt errorVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> lengthErrorText = new ObservableField<>("");
    public ObservableInt lengthErrorVisibility = new ObservableInt(View.GONE);
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String pwd1 = newPassword.get();
            String pwd2 = repeatPassword.get();
            // Passes only when pwd1 has at least 8 characters and isDigits6To20 returns false for
            // it. For example, "1234567" has 7 characters and lands in the length-error branch.
            // Each branch hides the other error row, so at most one shows.
            if (pwd1.length() >= 8 && !DigitalAmountFormatter.isDigits6To20(pwd1)) {
                // Equality is checked only after the length rule passes, so a short password shows
                // the length error even when the two fields differ.
                if (!pwd1.equals(pwd2)) {
                    lengthErrorVisibility.set(View.GONE);
                    passwordErrorText.set(getString(R.string.App_SetPassword_PasswordError2));
                    errorVisibility.set(View.VISIBLE);
                } else {
                    lengthErrorVisibility.set(View.GONE);
                    errorVisibility.set(View.GONE);
                    resetPassword();
                }
            } else {
                lengthErrorText.set(getString(R.string.Web_0805_B5));
                lengthErrorVisibility.set(View.VISIBLE);
                errorVisibility.set(View.GONE);
            }
        }
    });
    public TextWatcher formTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only emptiness is checked here. The length and match rules wait for submitCommand.
            if (TextUtils.isEmpty(newPassword.get()) || TextUtils.isEmpty(repeatPassword.get())) {
                formValid.set(false);
            } else {
                formValid.set(true);
            }
        }
    };

    public ResetPasswordViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    private void resetPassword() {
        // The new password passes through CryptoUtils.encrypt before sending. Account and code go
        // as stored.
        RetrofitClient.getInstance().createService(LoginApi.class)
                .resetPassword(userAccount, verifyCode, CryptoUtils.encrypt(newPassword.get()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable v) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse a_) {
                        dismissDialog();
                        if (a_.isSuccess()) {
                            // Posted before the logout branch so a screen listening for
                            // PayloadHolder, such as the login-register screen, closes itself.
                            RxBus.getDefault().post(new PayloadHolder());
                            // "sp_login" picks the path. When it is true, logout2 clears the
                            // session and a TokenData(false) event is posted; otherwise only the
                            // success toast shows.
                            if (SpUtils.getDefault().getBoolean("sp_login")) {
                                ToastUtils.showInfo(getString(R.string.App_ChangePassword2_SuccessAndRelogin));
                                CommUtils.logout2();
                                RxBus.getDefault().post(new TokenData(false));
                            } else {
                                ToastUtils.showInfo(getString(R.string.App_ResetPassword_ModifySuccessToast));
                            }
                            // Both branches end by opening the login step and closing this screen.
                            openLoginStep();
                            finish();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(a_));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e1) {
                        dismissDialog();
                        // Inputs and error rows keep their state, so the user can submit again.
                        CommUtils.handleNetworkError(e1);
                    }
                });
    }

    public void loadSecondVerifyFlag() {
        // getBooleanOr returns false when "sp_second" is absent.
        secondVerifyEnabled = SpUtils.getDefault().getBooleanOr("sp_second", false);
    }
}
