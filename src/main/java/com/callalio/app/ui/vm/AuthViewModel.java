/*
 * Drives a sign-in step that needs a one-time code, in one of two modes read from bundle_flag. In
 * password mode, login sends the name, the encrypted password and the code, then saves the
 * session, opens DoubleAuthFragment for 200009, or shows an inline error. In the other mode,
 * checkAccount submits the entered code and opens InputFragment with the secret. Requesting a code
 * goes through a captcha: showCaptcha hands over this object as the callback, and onSuccess starts
 * the 60-second resend countdown and then either toggles showDialog or calls sendOtp. A
 * RefreshEvent4 on the RxBus closes the screen.
 */
package com.callalio.app.ui.vm;

import me.goldze.mvvmhabit.utils.RxUtils;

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

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.EncryptUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.token.TokenData;
import app.storage.CacheManager;
import com.callalio.app.ui.fragment.DoubleAuthFragment;
import com.callalio.app.ui.fragment.InputFragment;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.RefreshEvent4;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import device.DeviceInfo;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

import app.http.service.LoginApi;
import app.http.service.UserApi;

public class AuthViewModel extends MyBaseViewModel implements AppUtils.CaptchaCallback {
    public AuthViewModel(Application application) {
        super(application);
    }

    public ObservableField<String> otpLabel = new ObservableField<>("");
    /**
     * True unless bundle_flag says otherwise; it selects login or checkAccount in onLoginClick and
     * decides what onSuccess does after the captcha.
     */
    public boolean passwordMode = true;
    /**
     * Plain password from bundle_pwd, read only in password mode; it is encrypted just before
     * login and is also forwarded in the two-factor bundle.
     */
    public String password;
    public String loginName;
    public ObservableField<String> otpCode = new ObservableField<>("");
    public ObservableField<String> actionText = new ObservableField<>(ResourceUtils.getString(R.string.App_Login_Login));
    public ObservableField<String> otpHint = new ObservableField<>(ResourceUtils.getString(R.string.App_MailRegister_EnterOtp));
    public ObservableField<String> sendOtpText = new ObservableField<>(ResourceUtils.getString(R.string.App_OtcBindPhoneNumber_SendOtp));
    public ObservableBoolean sendEnabled = new ObservableBoolean(true);
    public ObservableBoolean nextEnabled = new ObservableBoolean(false);
    /**
     * Read from bundle_secret only outside password mode, and passed on to InputFragment after
     * checkAccount succeeds.
     */
    public String secret;
    public ObservableField<String> errorMessage = new ObservableField<>("");
    /**
     * Starts hidden; onLoginClick hides it again before each attempt, and a failed login or
     * checkAccount reply makes it visible.
     */
    public ObservableInt errorVisibility = new ObservableInt(View.GONE);

    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableBoolean passwordVisible = new ObservableBoolean(false);

    public BindingCommand togglePasswordCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            passwordVisible.set(!passwordVisible.get());
        }
    });

    public TextWatcher otpWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both null and empty disable the next button; the check reads otpCode rather than the
            // editable.
            nextEnabled.set(!TextUtils.isEmpty(otpCode.get()));
        }
    };


    /**
     * Countdown for the send button: each tick shows the whole seconds left, and on finishing it
     * restores a resend label and re-enables the button.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timerRunning = false;
            sendOtpText.set(getString(R.string.App_OtcBindPhoneNumber_Resend));
            sendEnabled.set(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendOtpText.set(formatSeconds(millisUntilFinished));
        }
    }

    private String formatSeconds(long millis) {
        // Division truncates: 59999 ms shows "59", and anything under one second shows "0".
        return Long.toString(millis / 1000);
    }

    private ResendTimer timer;
    private Disposable disposable;
    private boolean timerRunning = false;
    /**
     * Separate from showDialog; only toggleDialogCommand flips it.
     */
    public ObservableBoolean dialogVisible = new ObservableBoolean(false);
    public BindingCommand toggleDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            dialogVisible.set(!dialogVisible.get());
        }
    }

    );

    /**
     * Comes from bundle_value and is empty by default. It is sent as the first argument of
     * sendCaptchaOtp, saved with the login info and forwarded to DoubleAuthFragment.
     */
    private String value = "";

    @SuppressLint("CheckResult")
    public void sendOtp(){
        // Called from onSuccess only outside password mode; any server failure is shown as a
        // toast, and the countdown keeps running.
        ApiClient.getInstance().create(UserApi.class).sendOtpCode("0").compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<TokenData>>() {
                    @Override
                    public void accept(BaseResponse<TokenData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * On success, navigates to InputFragment with the secret and the checked value; on failure,
     * shows the error text inline instead of as a toast.
     */
    @SuppressLint("CheckResult")
    public void checkAccount(final String account) {
        ApiClient.getInstance().create(UserApi.class).checkAccount(account).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<TokenData>>() {
                    @Override
                    public void accept(BaseResponse<TokenData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_secret", secret);
                            bundle.putString("bundle_value", account);
                            startContainerBar(InputFragment.class.getCanonicalName(), bundle);
                        } else {
                            errorMessage.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                            errorVisibility.set(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void sendCaptchaOtp(Context context) {
        // Sends whatever captcha id is in the cache when this runs, together with value and
        // loginName.
        String captcha_id = CacheManager.get(context).getString("cache_captcha_id");
        ApiClient.getInstance().create(LoginApi.class).sendCaptchaOtp(value, loginName, captcha_id).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * password and secret are each set only in their own mode; loginName comes from bundle_name
     * and also picks the SMS or mail label.
     */
    public void initData(Context context, Bundle bundle) {
        passwordMode = bundle.getBoolean("bundle_flag", true);
        String code = bundle.getString("bundle_name");
        loginName = code;
        value = bundle.getString("bundle_value", "");
        // A name that NumberUtils accepts as a phone number shows the SMS label; anything else
        // shows the mail label.
        otpLabel.set(getString(NumberUtils.isPhoneNumber(code) ? R.string.App_LoginOtp_SmsOtp : R.string.App_LoginOtp_MailOtp));
        if (passwordMode) {
            password = bundle.getString("bundle_pwd");
        } else {
            // Outside password mode, the button reads Next, because it leads to InputFragment
            // rather than signing in.
            actionText.set(getString(R.string.App_ForgotPassword_Next));
            secret = bundle.getString("bundle_secret");
        }
    }

    @SuppressLint("CheckResult")
    public void login(Context context) {
        // The password is encrypted once, and the same result is both sent and passed to
        // saveLoginInfo on success.
        String eps = EncryptUtils.encrypt(password);
        ApiClient.getInstance().create(LoginApi.class).
                login(loginName, eps, "ANDROID", DeviceInfo.getDeviceId(context), otpCode.get(), null, AppConfig.appVersion, AppConfig.appChannel)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<TokenData>>() {
                    @Override
                    public void accept(BaseResponse<TokenData> response) {
                        dismissDialog();
                        // The bundle is built before the result is known but used only for 200009,
                        // carrying the name, the plain password, the entered code and value to
                        // DoubleAuthFragment.
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_name", loginName);
                        bundle.putString("bundle_pwd", password);
                        bundle.putString("bundle_code", otpCode.get());
                        bundle.putString("bundle_value", value);
                        if (response.isSuccess()) {
                            // Stores the returned token data with the name, value and encrypted
                            // password, logs an initial_login event, then closes the screen.
                            AppUtils.saveLoginInfo(context, response.getData(), loginName, value, eps);
                            AnalyticsUtils.trackEvent("initial_login", new Bundle());
                            finish();
                        } else if ("200009".equals(response.getErrcode())) {  //需要双重验证
                            // The two-factor screen is started and this one is finished, so the
                            // flow continues there.
                            startContainerBar(DoubleAuthFragment.class.getCanonicalName(), bundle);
                            finish();
                        } else {
                            errorMessage.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                            errorVisibility.set(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }


    public void onLoginClick(Context context) {
        errorVisibility.set(View.GONE);
        if (passwordMode) {
            login(context);
        } else {
            // In this mode, checkAccount receives the entered code text as the account.
            checkAccount(otpCode.get());
        }

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any RefreshEvent4 closes this screen; errors on the stream are ignored.
        disposable = RxBus.getDefault().toObservable(RefreshEvent4.class)
                .subscribe(new Consumer<RefreshEvent4>() {
                    @Override
                    public void accept(RefreshEvent4 event) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable v) {

                    }
                });
        // Registered with RxSubscriptions so that removeRxBus can remove the same disposable.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the countdown from updating the fields after destruction.
        if (timer != null) {
            timer.cancel();
            timerRunning = false;
        }
    }

    public void showCaptcha(Context context) {
        // Passes this view model as the CaptchaCallback; its onSuccess holds what happens next.
        CaptchaUtil.show(context, "", this, loginName);
    }

    @Override
    public void onSuccess() {
        // The countdown and the disabled button start before anything is sent, in both modes.
        sendEnabled.set(false);
        timer = new ResendTimer((long) (60 * 1000), 1000);
        timer.start();
        timerRunning = true;
        if (passwordMode) {
            // In password mode no code is requested here; only showDialog is flipped.
            showDialog.set(!showDialog.get());
        } else {
            sendOtp();
        }
    }

    /**
     * Declared last, but like the other field initialisers it runs during construction, before
     * onSuccess can use it.
     */
    public ObservableBoolean showDialog = new ObservableBoolean(false);
}
