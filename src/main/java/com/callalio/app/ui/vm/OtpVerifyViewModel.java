/*
 * Drives a one-time-code screen that works in two modes, chosen by "bundle_flag" in initData,
 * which must run first. In login mode the code is sent to the login endpoint with the account and
 * encoded password. In reset mode the code is verified and InputFragment is opened with the secret
 * and the code. Sending a code goes through showCaptcha, which registers this object as the
 * callback. onSuccess then starts a 60-second resend countdown and either toggles codeSentFlag for
 * the view to act on (login mode) or calls sendResetCode (reset mode). Each request shows a dialog
 * while in flight, and any PayloadHolder bus event closes the screen.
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

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.fragment.DoubleAuthFragment;
import com.callalio.app.ui.fragment.InputFragment;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.storage.CacheManager;

import io.reactivex.functions.Consumer;

import device.DeviceInfo;

import app.event.PayloadHolder;

import io.reactivex.disposables.Disposable;

import app.resource.LangManager;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.http.service.LoginApi;
import app.http.service.UserApi;

import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.NumberUtils;

public class OtpVerifyViewModel extends AppBaseViewModel implements AppUtils.SuccessCallback {
    public ObservableField<String> otpTitle;
    public boolean isLogin;
    public ObservableField<String> code;
    public ObservableField<String> confirmText;
    public ObservableField<String> codeHint;
    public ObservableField<String> sendText;
    public ObservableBoolean sendEnabled;
    public ObservableBoolean confirmEnabled;
    public ObservableField<String> errorText;
    public ObservableInt errorVisibility;
    public BindingCommand backCommand;
    /**
     * Toggled rather than set to true. ObservableBoolean only notifies when its value changes, so
     * each tap flips it and fires observers even on repeated taps.
     */
    public ObservableBoolean sendEvent;
    public BindingCommand sendCommand;
    public TextWatcher codeWatcher;
    private Disposable triggerSubscription;
    private ResendCountDownTimer countDownTimer;
    /**
     * Set true while the resend countdown runs and cleared by onFinish or onDestroy.
     */
    private boolean counting;
    public ObservableBoolean switchEvent;
    public BindingCommand switchCommand;
    public String account;
    public String password;
    public String secret;
    /**
     * Comes from "bundle_value" and defaults to "". It is sent with sendLoginOtp, stored by
     * saveLoginInfo and forwarded to DoubleAuthFragment.
     */
    private String value;
    /**
     * Toggled on each login-mode captcha success, so observers fire every time, for the same
     * reason as sendEvent.
     */
    public ObservableBoolean codeSentFlag;

    public OtpVerifyViewModel(Application application) {
        super(application);
        this.otpTitle = new ObservableField<>("");
        this.isLogin = true;
        this.code = new ObservableField<>("");
        this.confirmText = new ObservableField<>(LangManager.getString2(R.string.App_Login_Login));
        this.codeHint = new ObservableField<>(LangManager.getString2(R.string.App_MailRegister_EnterOtp));
        this.sendText = new ObservableField<>(LangManager.getString2(R.string.App_OtcBindPhoneNumber_SendOtp));
        this.sendEnabled = new ObservableBoolean(true);
        this.confirmEnabled = new ObservableBoolean(false);
        this.errorText = new ObservableField<>("");
        this.errorVisibility = new ObservableInt(View.GONE);
        this.backCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                OtpVerifyViewModel.this.finish();
            }
        });
        this.sendEvent = new ObservableBoolean(false);
        this.sendCommand = new BindingCommand(new BindingAction() {
            @Override
            @SuppressLint({"CheckResult"})
            public void call() {
                OtpVerifyViewModel.this.sendEvent.set(!OtpVerifyViewModel.this.sendEvent.get());
            }
        });
        this.codeWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The confirm button is enabled only when the bound code field holds text; a null
                // or empty value disables it.
                OtpVerifyViewModel.this.confirmEnabled.set(!TextUtils.isEmpty(OtpVerifyViewModel.this.code.get()));
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };
        this.counting = false;
        this.switchEvent = new ObservableBoolean(false);
        this.switchCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                OtpVerifyViewModel.this.switchEvent.set(!OtpVerifyViewModel.this.switchEvent.get());
            }
        });
        this.value = "";
        this.codeSentFlag = new ObservableBoolean(false);
    }

    /**
     * Integer division truncates the value. For example, 42,700 ms left is shown as "42".
     */
    private String formatSeconds(long millis) {
        return Long.toString(millis / 1000L);
    }

    @SuppressLint({"CheckResult"})
    public void sendResetCode() {
        // The "0" argument is passed unchanged to sendOtp; showDialog runs on subscribe and
        // dismissDialog runs in both result paths, so each request is paired with exactly one
        // dismissDialog call.
        RetrofitClient.getInstance().createService(UserApi.class).sendOtp("0").compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                OtpVerifyViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<TokenData>>() {
            @Override
            public void accept(BaseResponse<TokenData> response) {
                OtpVerifyViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(OtpVerifyViewModel.this.getString(R.string.App_MailRegister_OtpSentToast));
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                OtpVerifyViewModel.this.dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void verifyResetCode(final String code) {
        // On success the code passed in here, not the field, is bundled with the secret for
        // InputFragment. On a failed response the translated error is shown and the screen stays
        // open.
        RetrofitClient.getInstance().createService(UserApi.class).verifyOtp(code).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                OtpVerifyViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<TokenData>>() {
            @Override
            public void accept(BaseResponse<TokenData> response) {
                OtpVerifyViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_secret", OtpVerifyViewModel.this.secret);
                    bundle.putString("bundle_value", code);
                    OtpVerifyViewModel.this.startContainerActivity(InputFragment.class.getCanonicalName(), bundle);
                } else {
                    OtpVerifyViewModel.this.errorText.set(ErrorMessages.translate(response.getErrcode()));
                    OtpVerifyViewModel.this.errorVisibility.set(View.VISIBLE);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                OtpVerifyViewModel.this.dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Passes this object as the success callback, so onSuccess runs only after the captcha has
     * been completed.
     */
    public void showCaptcha(Context context) {
        CaptchaUtil.show(context, "", this, this.account);
    }

    @SuppressLint({"CheckResult"})
    public void sendLoginCode(Context context) {
        // The cached captcha id is sent together with value and account. The result is shown only
        // as a toast, and the timer is not touched here.
        String captchaId = CacheManager.get(context).getString("cache_captcha_id");
        RetrofitClient.getInstance().createService(LoginApi.class).sendLoginOtp(this.value, this.account, captchaId).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                OtpVerifyViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                OtpVerifyViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(OtpVerifyViewModel.this.getString(R.string.App_MailRegister_OtpSentToast));
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                OtpVerifyViewModel.this.dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    public void initData(Context context, Bundle bundle) {
        // A missing flag means login mode. The title switches between the SMS and mail variants
        // depending on whether the account parses as a phone number.
        this.isLogin = bundle.getBoolean("bundle_flag", true);
        this.account = bundle.getString("bundle_name");
        this.value = bundle.getString("bundle_value", "");
        this.otpTitle.set(this.getString(NumberUtils.isPhone(this.account) ? R.string.App_LoginOtp_SmsOtp : R.string.App_LoginOtp_MailOtp));
        if (this.isLogin) {
            this.password = bundle.getString("bundle_pwd");
        } else {
            // Reset mode relabels the confirm button and keeps the secret for the InputFragment
            // step. password stays unset in this mode.
            this.confirmText.set(this.getString(R.string.App_ForgotPassword_Next));
            this.secret = bundle.getString("bundle_secret");
        }

    }

    @SuppressLint({"CheckResult"})
    public void login(final Context context) {
        // The encoded password is computed once so the same string goes to the server and to
        // AppUtils.saveLoginInfo.
        final String encodedPassword = CryptoUtils.encode(this.password);
        RetrofitClient.getInstance().createService(LoginApi.class).login(this.account, encodedPassword, "ANDROID", DeviceInfo.getDeviceId(context), this.code.get(), null, AppGlobals.loginSource, AppGlobals.loginChannel).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                OtpVerifyViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<TokenData>>() {
            @Override
            public void accept(BaseResponse<TokenData> response) {
                // The bundle is built before the outcome is known, but only the "200009" branch
                // uses it.
                Bundle bundle = new Bundle();

                OtpVerifyViewModel.this.dismissDialog();

                bundle.putString("bundle_name", OtpVerifyViewModel.this.account);
                bundle.putString("bundle_pwd", OtpVerifyViewModel.this.password);
                bundle.putString("bundle_code", OtpVerifyViewModel.this.code.get());
                bundle.putString("bundle_value", OtpVerifyViewModel.this.value);

                if (response.isSuccess()) {
                    // The stored login info receives the same encoded password that was sent to
                    // the server.
                    AppUtils.saveLoginInfo(context, response.getData(), OtpVerifyViewModel.this.account, OtpVerifyViewModel.this.value, encodedPassword);

                    FirebaseTracker.logEvent("initial_login", new Bundle());

                    OtpVerifyViewModel.this.finish();
                } else if ("200009".equals(response.getErrcode())) {
                    // A second authentication step is required
                    OtpVerifyViewModel.this.startContainerActivity(DoubleAuthFragment.class.getCanonicalName(), bundle);
                    OtpVerifyViewModel.this.finish();
                } else {
                    // Any other error code stays on this screen and shows the translated message
                    // in the error area.
                    OtpVerifyViewModel.this.errorText.set(ErrorMessages.translate(response.getErrcode()));
                    OtpVerifyViewModel.this.errorVisibility.set(View.VISIBLE);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                OtpVerifyViewModel.this.dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    public void confirm(Context context) {
        // Hides the previous attempt's error before starting a new request, so a stale message is
        // not shown alongside the result.
        this.errorVisibility.set(View.GONE);
        if (this.isLogin) {
            this.login(context);
        } else {
            this.verifyResetCode(this.code.get());
        }

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The payload is ignored; receiving any PayloadHolder finishes this screen.
        this.triggerSubscription = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder event) {
                OtpVerifyViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.triggerSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Unregisters what registerRxBus registered; registerRxBus and removeRxBus must stay paired
        // or the bus keeps a reference to this view model.
        RxSubscriptions.remove(this.triggerSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further onTick and onFinish calls from writing to the bound
        // fields after destruction.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.counting = false;
        }

    }

    @Override
    public void onSuccess() {
        // Disables sending and counts down 60,000 ms in 1,000 ms ticks. sendText shows the whole
        // seconds left until onFinish restores sending.
        this.sendEnabled.set(false);
        this.countDownTimer = new ResendCountDownTimer(60000L, 1000L);
        this.countDownTimer.start();
        this.counting = true;
        if (this.isLogin) {
            this.codeSentFlag.set(!this.codeSentFlag.get());
        } else {
            this.sendResetCode();
        }

    }

    /**
     * An inner class, so its callbacks write straight into the enclosing view model's sendText,
     * sendEnabled and counting.
     */
    class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the send button is relabelled as resend and re-enabled, so
            // the user can ask for another code through the captcha flow.
            OtpVerifyViewModel.this.counting = false;
            OtpVerifyViewModel.this.sendText.set(OtpVerifyViewModel.this.getString(R.string.App_OtcBindPhoneNumber_Resend));
            OtpVerifyViewModel.this.sendEnabled.set(true);
        }

        @Override
        public void onTick(long millisLeft) {
            OtpVerifyViewModel.this.sendText.set(OtpVerifyViewModel.this.formatSeconds(millisLeft));
        }
    }
}
