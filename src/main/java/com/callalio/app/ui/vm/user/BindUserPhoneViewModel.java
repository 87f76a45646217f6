/*
 * Backs a screen that binds a phone number to the user's account. The user picks a dial code,
 * enters a number, a one-time code and a password, and submits them together in a single bind
 * request. The dial code comes back from the country picker as a CountryNumData event on RxBus,
 * and is accepted only when its tag matches sourceTag. Sending the code starts a 60-second
 * OtpCountDownTimer that rewrites the send button text each second. Meanwhile the counting flag
 * stops the input watcher from re-enabling that button until the timer resets it. A successful
 * bind posts a UserInfoEvent carrying the new number and closes the screen.
 */
package com.callalio.app.ui.vm.user;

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
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.EncryptUtils;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.vm.MyBaseViewModel;

import event.UserInfoEvent;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import app.http.service.UserApi;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;

import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingAction;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class BindUserPhoneViewModel extends MyBaseViewModel implements CommUtils.SuccessCallback {
    /**
     * Created afresh by each startCountdown call and null until then, which is why onDestroy
     * checks it before cancelling.
     */
    private OtpCountDownTimer otpTimer;
    public BindingCommand finishCommand;
    public String titleText;
    public ObservableField<String> otpHint;
    public ObservableField<String> referralHint;
    public String confirmText;
    public String cancelText;

    public ObservableField<String> phoneNumber = new ObservableField<>("");
    public ObservableField<String> otpCode = new ObservableField<>("");
    public ObservableField<String> sendOtpText;
    /**
     * Starts off disabled and is switched by both the input watcher and the countdown; counting
     * decides which of them wins.
     */
    public ObservableBoolean sendOtpEnabled;
    public ObservableField<String> hintText;
    /**
     * True only when phone, code and password are all non-empty, as computed by
     * updateSubmitEnabled on each text change.
     */
    public ObservableBoolean submitEnabled;
    public ObservableField<String> errorText;
    public ObservableInt errorVisibility;
    public BindingCommand closeCommand;
    public ObservableField<String> countryCode;
    public BindingCommand selectCountryCommand;
    public BindingCommand sendCaptchaCommand;
    /**
     * True from startCountdown until the timer finishes or the screen is destroyed. While it is
     * true, typing leaves sendOtpEnabled false.
     */
    private boolean counting = false;
    public ObservableBoolean passwordVisible;
    public BindingCommand togglePasswordCommand;
    public TextWatcher inputWatcher;
    public ObservableField<String> passwordHint;
    public ObservableField<String> passwordText;
    private Disposable countrySubscription;
    /**
     * Sent to the country picker and compared with the tag of each CountryNumData event, so only
     * picks made for this screen change countryCode.
     */
    private String sourceTag;
    /**
     * Its value means nothing by itself. It is flipped on each captcha success so observers see a
     * change every time, because an ObservableBoolean only notifies when its value differs.
     */
    public ObservableBoolean successFlag;

    public BindUserPhoneViewModel(Application app) {
        super(app);
        finishCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
        titleText = getString3(R.string.App_1126_A7);
        otpHint = new ObservableField<>(getString3(R.string.App_MailRegister_EnterOtp));
        referralHint = new ObservableField<>(getString3(R.string.App_MailRegister_ReferralCode));
        confirmText = getString3(R.string.App_Common_Ok);
        cancelText = getString3(R.string.App_Common_Cancel);
        sendOtpText = new ObservableField<>(getString3(R.string.App_OtcBindPhoneNumber_SendOtp));
        sendOtpEnabled = new ObservableBoolean(false);
        hintText = new ObservableField<>("");
        submitEnabled = new ObservableBoolean(false);
        errorText = new ObservableField<>("");
        errorVisibility = new ObservableInt(View.GONE);
        closeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
        // Default dial code. bindPhone and requestOtp strip its first character, so any value set
        // here must keep its leading plus sign.
        countryCode = new ObservableField<>("+86");
        selectCountryCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // The current code and this screen's tag go to the picker, which posts its choice
                // back with the same tag for registerRxBus to match.
                Bundle bd = new Bundle();
                bd.putString("bundle_value", countryCode.get());
                bd.putString("bundle_tag", sourceTag);
                startActivity(CountryActivity.class, bd);
            }
        });
        sendCaptchaCommand = new BindingCommand<>(new BindingAction() {
            @SuppressLint("CheckResult")
            @Override
            public void call() {
                // The number is checked before any request. An invalid one shows the account error
                // and sends nothing; a valid one hides the error and submits the bind request.
                if (NumberUtils.isValidPhone(phoneNumber.get())) {
                    errorVisibility.set(View.GONE);
                    bindPhone();
                } else {
                    errorText.set(getString3(R.string.App_PhoneRegister_AccountError));
                    errorVisibility.set(View.VISIBLE);
                }
            }
        });
        passwordVisible = new ObservableBoolean(false);
        togglePasswordCommand = new BindingCommand<>(new BindingAction() {
            @SuppressLint("CheckResult")
            @Override
            public void call() {
                passwordVisible.set(!passwordVisible.get());
            }
        });
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // During the countdown the send button stays disabled whatever is typed. Otherwise
                // it is enabled as soon as the phone field is non-empty, for example after a
                // single digit.
                if (!counting) {
                    sendOtpEnabled.set(!TextUtils.isEmpty(phoneNumber.get()));
                }
                updateSubmitEnabled();
            }
        };
        passwordHint = new ObservableField<>(getString3(R.string.App_Login_EnterPassword));
        passwordText = new ObservableField<>("");
        sourceTag = "bind";
        successFlag = new ObservableBoolean(false);
    }

    @Override
    public void onSuccess() {
        // Flips rather than sets true, so a second success still notifies the bound view.
        successFlag.set(!successFlag.get());
    }

    /**
     * Sends the number, the dial code without its plus, the entered code and the encrypted
     * password in one request. The progress dialog opens on subscribe and is closed in both the
     * response path and the error path. On success a TYPE_PHONE UserInfoEvent with the bound
     * number is posted before finish(), so listeners receive it before the screen goes. On failure
     * the message from ApiErrorUtils is toasted and the screen stays open.
     */
    @SuppressLint("CheckResult")
    private void bindPhone() {
        // substring(1) drops the leading "+" of the dial code
        ApiClient.getInstance().create(UserApi.class).bindPhone(phoneNumber.get(), countryCode.get().substring(1), otpCode.get(), EncryptUtils.encrypt(passwordText.get()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(BaseResponse httpResponse) {
                                   dismissDialog();
                                   if (httpResponse.isSuccess()) {
                                       UserInfoEvent userInfoEvent = new UserInfoEvent(UserInfoEvent.TYPE_PHONE);
                                       userInfoEvent.value = phoneNumber.get();
                                       RxBus.getDefault().post(userInfoEvent);
                                       finish();
                                   } else {
                                       ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                CommonUtils.showError(throwable);
                            }
                        });
    }

    /**
     * Runs from the timer's onFinish, so otpTimer is always set here. It clears counting before
     * enabling the button so later typing can again control it, and relabels the button as Resend.
     */
    private void resetSendOtp() {
        otpTimer.cancel();
        counting = false;
        sendOtpText.set(getString3(R.string.App_OtcBindPhoneNumber_Resend));
        sendOtpEnabled.set(true);
    }

    /**
     * Validates the number the same way sendCaptchaCommand does, but on success shows the captcha
     * instead. This view model is passed as the SuccessCallback, and its onSuccess flips
     * successFlag.
     */
    public void sendCaptcha(Context context) {
        if (NumberUtils.isValidPhone(phoneNumber.get())) {
            errorVisibility.set(View.GONE);
            CaptchaUtil.show(context, "", this, phoneNumber.get());
        } else {
            errorText.set(getString3(R.string.App_PhoneRegister_AccountError));
            errorVisibility.set(View.VISIBLE);
        }
    }

    public void onCaptchaDismiss(Context context) {

    }

    /**
     * Asks the server to send the code to the number under the stripped dial code, with no
     * progress dialog. The outcome only shows as a toast, and a countdown already running is left
     * untouched whether the call succeeds or fails.
     */
    @SuppressLint("CheckResult")
    public void requestOtp() {
        ApiClient.getInstance().create(UserApi.class).sendOtp(phoneNumber.get(), countryCode.get().substring(1))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(BaseResponse resp) {
                                   if (resp.isSuccess()) {
                                       ToastUtils.showInfo(getString3(R.string.App_MailRegister_OtpSentToast));
                                   } else {
                                       ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp).toString());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                CommonUtils.showError(error);
                            }
                        });
    }

    /**
     * Called on every text change. For example, phone "138", code "123456" and an empty password
     * give false.
     */
    public void updateSubmitEnabled() {
        boolean canSubmit = !TextUtils.isEmpty(phoneNumber.get())
                && !TextUtils.isEmpty(otpCode.get())
                && !TextUtils.isEmpty(passwordText.get());
        submitEnabled.set(canSubmit);
    }

    /**
     * The button is disabled and counting is set before the request goes out. That order means no
     * text change can re-enable sending during the 60-second window of one-second ticks.
     */
    public void startCountdown() {
        sendOtpEnabled.set(false);
        otpTimer = new OtpCountDownTimer(60 * 1000, 1000);
        otpTimer.start();
        counting = true;
        requestOtp();
    }

    class OtpCountDownTimer extends CountDownTimer {

        private OtpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resetSendOtp();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 42300 ms left shows "42s".
            sendOtpText.set(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // countryCode takes data.getCodeStr() as is, and bindPhone later strips its first
        // character. The subscription is kept so removeRxBus can drop it from RxSubscriptions.
        countrySubscription = RxBus.getDefault().toObservable(CountryNumData.class)
                .subscribe(new Consumer<CountryNumData>() {
                    @Override
                    public void accept(CountryNumData data) {
                        if (data.tag.equals(sourceTag)) {
                            countryCode.set(data.getCodeStr());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(countrySubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(countrySubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only if a countdown was started. Cancelling it stops ticks and onFinish
        // from writing to fields after the screen is gone.
        if (null != otpTimer) {
            otpTimer.cancel();
            counting = false;
        }
    }
}
