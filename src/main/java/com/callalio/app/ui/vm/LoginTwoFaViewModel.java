/*
 * Runs the second login step as one request combining the first step's credentials with the 2FA
 * code. login reads account, password, bundleValue and deviceToken, but nothing here assigns them,
 * so the owner must fill them in before it runs. codeWatcher enables the login button once
 * twoFaCode is non-empty. A successful answer saves the session, logs an event and closes the
 * screen. A failed answer shows a translated error inline, and a thrown error goes to the app's
 * general error handler.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.token.TokenData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import device.DeviceInfo;

import io.reactivex.disposables.Disposable;

import app.resource.LangManager;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.http.service.LoginApi;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * View model behind DoubleAuthFragment: the second login step, which sends the account, password
 * and one-time code of the first step again together with the 2FA code.
 */
public class LoginTwoFaViewModel extends AppBaseViewModel {
    /**
     * login sends this as the account. It must be set before login is called.
     */
    public String account;
    /**
     * The plain password. login encodes it with CryptoUtils, and only the encoded form is sent and
     * saved.
     */
    public String password;
    public String bundleValue;
    /**
     * Passed to the login request as the device token. It is null unless set by the owner.
     */
    public String deviceToken;
    public ObservableField<String> titleText;
    public ObservableField<String> hintText;
    public ObservableField<String> twoFaCode;
    public ObservableField<String> actionText;
    public ObservableBoolean loginEnabled;
    public ObservableField<String> errorMessage;
    public ObservableInt errorVisible;
    /**
     * Toggled on each tap; the fragment observes it and calls login with its Context.
     */
    public ObservableBoolean passwordVisible;
    public BindingCommand togglePasswordCommand;
    public BindingCommand loginCommand;
    public TextWatcher codeWatcher;

    public LoginTwoFaViewModel(Application application) {
        super(application);
        // All texts are resolved once here through LangManager, so a later language change does
        // not update them.
        this.titleText = new ObservableField<>(LangManager.getString2(R.string.App_Login2fa_2fa));
        this.hintText = new ObservableField<>(LangManager.getString2(R.string.App_Login2fa_Enter2fa));
        this.twoFaCode = new ObservableField<>("");
        this.actionText = new ObservableField<>(LangManager.getString2(R.string.App_Login_Login));
        this.loginEnabled = new ObservableBoolean(false);
        this.errorMessage = new ObservableField<>("");
        // 8 is View.GONE; the error line starts hidden.
        this.errorVisible = new ObservableInt(View.GONE);
        this.passwordVisible = new ObservableBoolean(false);
        this.togglePasswordCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                LoginTwoFaViewModel.this.passwordVisible.set(!LoginTwoFaViewModel.this.passwordVisible.get());
            }
        });
        this.loginCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // The command passes the application context as the Context for the device id and
                // for saving the login.
                LoginTwoFaViewModel.this.login(LoginTwoFaViewModel.this.getApplication());
            }
        });
        this.codeWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the bound twoFaCode, not the Editable, so the button follows whatever the
                // binding has stored. An empty code keeps the button disabled.
                LoginTwoFaViewModel.this.loginEnabled.set(!TextUtils.isEmpty(LoginTwoFaViewModel.this.twoFaCode.get()));
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };
    }

    @SuppressLint({"CheckResult"})
    public void login(final Context context) {
        // Hides any earlier error before each attempt, so a stale message is not shown while the
        // new request runs.
        this.errorVisible.set(View.GONE);
        // Encoded once and captured, so the same value is both sent and saved on success.
        final String encodedPassword = CryptoUtils.encode(this.password);
        // Sends the platform name "ANDROID", the device id, the push token, the 2FA code, and the
        // login source and channel from AppGlobals.
        RetrofitClient.getInstance().createService(LoginApi.class).login(this.account, encodedPassword, "ANDROID", DeviceInfo.getDeviceId(context), this.deviceToken, this.twoFaCode.get(), AppGlobals.loginSource, AppGlobals.loginChannel).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                // The loading dialog opens on subscribe, and each result path closes it again.
                LoginTwoFaViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<TokenData>>() {
            @Override
            public void accept(BaseResponse<TokenData> response) {
                LoginTwoFaViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    // Stores the returned token data with the account, bundleValue and encoded
                    // password before the event is logged and the screen closes.
                    AppUtils.saveLoginInfo(context, response.getData(), LoginTwoFaViewModel.this.account, LoginTwoFaViewModel.this.bundleValue, encodedPassword);
                    FirebaseTracker.logEvent("initial_login", new Bundle());
                    LoginTwoFaViewModel.this.finish();
                } else {
                    // The server's errcode is mapped to a localized message and shown in the
                    // inline error line.
                    LoginTwoFaViewModel.this.errorMessage.set(ErrorMessages.translate(response.getErrcode()));
                    LoginTwoFaViewModel.this.errorVisible.set(View.VISIBLE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LoginTwoFaViewModel.this.dismissDialog();
                // Thrown errors go to AppUtils.handleError instead of the inline line, which stays
                // hidden.
                AppUtils.handleError(throwable);
            }
        });
    }
}
