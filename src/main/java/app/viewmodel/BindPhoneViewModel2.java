/*
 * Backs a phone-binding form that collects a phone number, country code, one-time code and
 * password through data-bound fields and submits them in one request. The shared text watcher
 * recomputes which buttons are enabled from those fields, while the codeSent flag keeps the send
 * button disabled during the 60-second resend countdown. The phone check runs before both the
 * captcha request and the bind call, and the captcha helper receives this view model as its
 * success callback. Picking a country goes out to CountryActivity and comes back as a
 * CountryNumData event on RxBus, matched by bindTag. A successful bind posts a StatusCodes event
 * carrying the phone number and closes the screen.
 */
package app.viewmodel;

import com.callalio.app.Utils.NumberUtils;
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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.StatusCodes;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import app.http.service.UserApi;

import me.goldze.mvvmhabit.utils.RxUtils;

public class BindPhoneViewModel2 extends AppBaseViewModel implements CommUtils.SuccessCallback {

    public BindingCommand backCommand28;
    public String title;
    public ObservableField<String> otpHint;
    public ObservableField<String> referralHint;
    public String okText;
    public String cancelText;
    public ObservableField<String> account;
    public ObservableField<String> otp;
    public ObservableField<String> sendButtonText;
    public ObservableBoolean sendEnabled;
    public ObservableField<String> errorText;
    public ObservableBoolean submitEnabled;
    public ObservableField<String> errorMessage;
    public ObservableInt errorVisibility;
    public BindingCommand captchaCommand;
    public ObservableField<String> countryCode;
    public BindingCommand countryCommand;
    public BindingCommand sendCommand;
    public ObservableBoolean captchaPassed;
    /**
     * Set while the resend countdown runs; the input watcher reads it so typing cannot re-enable
     * the send button before the timer ends, and resetResend and onDestroy clear it.
     */
    private boolean codeSent;
    public ObservableBoolean passwordVisible;
    public BindingCommand passwordToggleCommand;
    public TextWatcher inputWatcher;
    public ObservableField<String> passwordHint;
    public ObservableField<String> password;
    /**
     * Sent to CountryActivity and compared with the tag of each CountryNumData event, so only
     * country picks started from this screen change countryCode.
     */
    private String bindTag;
    /**
     * Created anew by each startResendTimer call and null until then, which is why onDestroy
     * checks it before cancelling.
     */
    private ResendCountdownTimer resendTimer;
    /**
     * Kept so removeRxBus can unregister the same subscription instance that registerRxBus added.
     */
    private Disposable subscription;

    public BindPhoneViewModel2(Application application) {
        super(application);
        this.backCommand28 = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
        this.title = getString(R.string.App_1126_A7);
        this.otpHint = new ObservableField<>(getString(R.string.App_MailRegister_EnterOtp));
        this.referralHint = new ObservableField<>(getString(R.string.App_MailRegister_ReferralCode));
        this.okText = getString(R.string.App_Common_Ok);
        this.cancelText = getString(R.string.App_Common_Cancel);
        this.account = new ObservableField<>("");
        this.otp = new ObservableField<>("");
        this.sendButtonText = new ObservableField<>(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
        this.sendEnabled = new ObservableBoolean(false);
        this.errorText = new ObservableField<>("");
        this.submitEnabled = new ObservableBoolean(false);
        this.errorMessage = new ObservableField<>("");
        this.errorVisibility = new ObservableInt(View.GONE);
        // The action of this command only closes the screen; the captcha dialog is opened by
        // requestCaptcha, not here.
        this.captchaCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
        // The default dial code includes the leading plus sign, which bindPhone and sendOtp strip
        // with substring(1) before sending, so "+86" goes out as "86".
        this.countryCode = new ObservableField<>("+86");
        this.countryCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                // The current code and bindTag travel in the bundle; the chosen country comes back
                // asynchronously through the RxBus subscription in registerRxBus, not as an
                // activity result.
                bundle.putString("bundle_value", countryCode.get());
                bundle.putString("bundle_tag", bindTag);
                startActivity(CountryActivity.class, bundle);
            }
        });
        this.sendCommand = new BindingCommand<>(new BindingAction() {
            @SuppressLint("CheckResult")
            @Override
            public void call() {
                // A failed phone check shows the account error and makes no request; a passing one
                // hides any earlier error before the bind call starts.
                if (NumberUtils.isValidPhone(account.get())) {
                    errorVisibility.set(View.GONE);
                    bindPhone();
                } else {
                    errorMessage.set(getString(R.string.App_PhoneRegister_AccountError));
                    errorVisibility.set(View.VISIBLE);
                }
            }
        });
        this.codeSent = false;
        this.passwordVisible = new ObservableBoolean(false);
        this.passwordToggleCommand = new BindingCommand<>(new BindingAction() {
            @SuppressLint("CheckResult")
            @Override
            public void call() {
                passwordVisible.set(!passwordVisible.get());
            }
        });
        this.inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // while the countdown runs the send button stays disabled
                if (!codeSent) {
                    // TextUtils.isEmpty treats null as empty, so an unset or cleared account
                    // disables sending.
                    sendEnabled.set(!TextUtils.isEmpty(account.get()));
                }
                updateSubmitEnabled();
            }
        };
        this.passwordHint = new ObservableField<>(getString(R.string.App_Login_EnterPassword));
        this.password = new ObservableField<>("");
        this.bindTag = "bind";
        this.captchaPassed = new ObservableBoolean(false);
    }

    @SuppressLint("CheckResult")
    private void bindPhone() {
        // Sends the phone, the dial code without its plus sign, the entered code and the password
        // passed through CryptoUtils.encrypt. The loading dialog opened in doOnSubscribe is
        // dismissed in both the success and the error consumer, so every outcome closes it.
        RetrofitClient.getInstance().createService(UserApi.class)
                .bindPhone(account.get(), countryCode.get().substring(1), otp.get(), CryptoUtils.encrypt(password.get()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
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
                            // The event carries the bound phone in subtitle for its subscribers;
                            // finish runs only after the post.
                            StatusCodes event = new StatusCodes(StatusCodes.statusTwo);
                            event.subtitle = account.get();
                            RxBus.getDefault().post(event);
                            finish();
                        } else {
                            // A response that arrives but reports failure becomes a toast built
                            // from that response; transport errors go to CommUtils.handleError
                            // instead.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Counts down the resend wait and shows the seconds left on the send button; the tick uses
     * integer division, so 59400 ms remaining shows as "59s".
     */
    class ResendCountdownTimer extends CountDownTimer {

        private ResendCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendButtonText.set(millisUntilFinished / 1000L + "s");
        }

        @Override
        public void onFinish() {
            // When time runs out, resetResend restores the button label and enables sending again.
            resetResend();
        }
    }

    /**
     * Only reached from the timer's onFinish, so resendTimer is non-null here; it clears codeSent
     * so the watcher can manage the button again and switches the label to the resend text.
     */
    private void resetResend() {
        resendTimer.cancel();
        codeSent = false;
        sendButtonText.set(getString(R.string.App_OtcBindPhoneNumber_Resend));
        sendEnabled.set(true);
    }

    public void requestCaptcha(Context context) {
        if (NumberUtils.isValidPhone(account.get())) {
            errorVisibility.set(View.GONE);
            // Passes this view model as the success callback, so a solved captcha lands in
            // onSuccess and flips captchaPassed; the phone number is forwarded to the helper.
            CaptchaUtil.showCaptcha(context, "", this, account.get());
        } else {
            errorMessage.set(getString(R.string.App_PhoneRegister_AccountError));
            errorVisibility.set(View.VISIBLE);
        }
    }

    public void onAttach(Context context) {
    }

    /**
     * Requests a one-time code for the current phone and dial code. Unlike bindPhone it shows no
     * loading dialog and applies no exceptionTransformer; both outcomes only produce a toast or go
     * to CommUtils.handleError, and no field here changes.
     */
    @SuppressLint("CheckResult")
    public void sendOtp() {
        RetrofitClient.getInstance().createService(UserApi.class)
                .sendBindPhoneCaptcha(account.get(), countryCode.get().substring(1))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse httpResponse) {
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleError(throwable);
                    }
                });
    }

    public void updateSubmitEnabled() {
        // Submission is allowed only when phone, code and password are all non-empty; no format
        // check happens here, since the phone check runs when the send command fires.
        submitEnabled.set(!TextUtils.isEmpty(account.get())
                && !TextUtils.isEmpty(otp.get())
                && !TextUtils.isEmpty(password.get()));
    }

    /**
     * The button is disabled and codeSent set before the request goes out, so the countdown runs
     * even if sending fails; with 60 * 1000L and 1000L the label ticks once per second for 60
     * seconds.
     */
    public void startResendTimer() {
        sendEnabled.set(false);
        resendTimer = new ResendCountdownTimer(60 * 1000L, 1000L);
        resendTimer.start();
        codeSent = true;
        sendOtp();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each event with a matching tag overwrites countryCode with the chosen dial code; the
        // empty error consumer means a stream error ends the subscription without notice.
        subscription = RxBus.getDefault().toObservable(CountryNumData.class).subscribe(new Consumer<CountryNumData>() {
            @Override
            public void accept(CountryNumData countryNumData) {
                if (countryNumData.tag.equals(bindTag)) {
                    countryCode.set(countryNumData.getCodeStr());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing into sendButtonText once the view model is
        // destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
            codeSent = false;
        }
    }

    // captcha passed; the flag is toggled so observers are notified every time
    @Override
    public void onSuccess() {
        captchaPassed.set(!captchaPassed.get());
    }
}
