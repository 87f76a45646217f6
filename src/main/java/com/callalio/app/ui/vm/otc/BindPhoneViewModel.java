/*
 * Backs a screen that binds a phone number to the account: the user picks a dial code, requests a
 * one-time password by SMS, and submits the number, code and login password. Text and state live
 * in observable fields bound to the layout, and taps arrive as commands. Sending a code starts a
 * 60 second countdown that disables the send button and shows the seconds left, then restores it.
 * initLabels must run first to fill the texts and resolve the dial code from saved settings, a
 * cache, a bundled asset and the network. Later picks from the country list come back over RxBus,
 * and a successful bind updates the cached OTC info and closes the screen.
 */
package com.callalio.app.ui.vm.otc;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.EncryptUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.user.RegionCodeData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;


import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.AccountApi;
import app.http.service.OtcApi;

public class BindPhoneViewModel extends MyBaseViewModel {

    public BindPhoneViewModel(Application application) {
        super(application);
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The instrumentation calls before and after bracket the body, as they do in each
            // command here.
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableField<String> titleText = new ObservableField<>();

    public ObservableField<String> phoneNumberLabel = new ObservableField<>();
    public ObservableField<String> phoneNumberHint = new ObservableField<>();
    public ObservableField<String> phoneNumber = new ObservableField<>();

    public ObservableField<String> otpLabel = new ObservableField<>();
    public ObservableField<String> otpHint = new ObservableField<>();
    public ObservableField<String> otpCode = new ObservableField<>();

    public ObservableField<String> sendOtpText = new ObservableField<>();

    public BindingCommand sendOtpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // An invalid or empty number only shows a toast, so no countdown starts and no SMS
            // request is sent.
            if (NumberUtils.isPhoneNumber(phoneNumber.get())) {
                startOtpTimer();
            } else {
                ToastUtils.showInfo(getString(R.string.App_OtcBindPhoneNumber_PhoneNumberToast));
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * A new timer is created on each send, and onCleared cancels the latest one.
     */
    private OtpCountDownTimer otpTimer;
    private boolean isOtpCounting = false;
    /**
     * False from the moment a code is requested until the countdown finishes in resetOtpTimer.
     */
    public ObservableBoolean sendOtpEnabled = new ObservableBoolean(true);

    /**
     * Holds the dial code with its leading "+", such as "+1", until loadCountryCode replaces it.
     * bindPhone and requestOtp drop the first character before sending, so "+44" goes out as "44".
     */
    public ObservableField<String> countryCode = new ObservableField<>("+1");

    public ObservableField<String> loginPasswordLabel = new ObservableField<>();
    public ObservableField<String> loginPassword = new ObservableField<>();
    public ObservableField<String> loginPasswordHint = new ObservableField<>();

    /**
     * Recomputed by inputWatcher, and it stays false until all three inputs hold text.
     */
    public ObservableBoolean canSubmit = new ObservableBoolean(false);

    public ObservableField<String> verifyButtonText = new ObservableField<>();

    public ObservableBoolean passwordVisible = new ObservableBoolean(false);

    public BindingCommand togglePasswordCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            passwordVisible.set(!passwordVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the three bound fields rather than the edited text, so the result is the same
            // whichever input fires it. Example: phone "5551234", code "123456" and an empty
            // password give false, and typing one password character makes it true.
            canSubmit.set(!TextUtils.isEmpty(phoneNumber.get())
                    && !TextUtils.isEmpty(otpCode.get())
                    && !TextUtils.isEmpty(loginPassword.get()));
        }
    };

    public BindingCommand countryCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bundle b = new Bundle();
            b.putString("bundle_value", countryCode.get());
            // This tag must match the one checked in registerRxBus, or the chosen code is ignored.
            b.putString("bundle_tag", "tag_otc_bind");
            // CountryActivity gets the current code and the tag back, and the chosen result
            // arrives through the RxBus subscription set up in registerRxBus.
            startActivity(CountryActivity.class, b);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    private Disposable countryNumSubscription;

    /**
     * Updates the button text each second and hands back to resetOtpTimer when time runs out.
     */
    class OtpCountDownTimer extends CountDownTimer {

        private OtpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 42,300 ms left the button shows "42s".
            sendOtpText.set(formatSeconds(millisUntilFinished) + "s");
        }

        @Override
        public void onFinish() {
            resetOtpTimer();
        }
    }

    private String formatSeconds(long timeMs) {
        // Integer division drops the remainder, so 1,999 ms gives "1" and anything under 1,000 ms
        // gives "0".
        long seconds = timeMs / 1000;
        return Long.toString(seconds);
    }

    /**
     * Puts the send button back to its idle text and enables it, so the user can request another
     * code.
     */
    private void resetOtpTimer() {
        otpTimer.cancel();
        isOtpCounting = false;
        sendOtpText.set(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
        sendOtpEnabled.set(true);
    }


    private void startOtpTimer() {
        // The button is disabled and the countdown starts before the network request, so the 60
        // seconds run whether or not the SMS request succeeds.
        sendOtpEnabled.set(false);
        // 60 second countdown, ticking every second
        otpTimer = new OtpCountDownTimer(60000, 1000);
        otpTimer.start();
        isOtpCounting = true;
        requestOtp();
    }

    /**
     * Only the phone format is checked here, and the code and password go to bindPhone as they
     * are.
     */
    public void submitBind(Context context) {
        if (!NumberUtils.isPhoneNumber(phoneNumber.get())) {
            ToastUtils.showInfo(getString(R.string.App_OtcBindPhoneNumber_PhoneNumberToast));
            return;
        }
        bindPhone(context);
    }

    @SuppressLint("CheckResult")
    public void bindPhone(final Context context) {
        // Sends the number, the dial code without its first character, the code, and the password
        // after EncryptUtils.encrypt. bindToLifecycle ties the request to the screen lifecycle,
        // and schedulersTransformer applies the schedulers for the work and the callbacks.
        ApiClient.getInstance()
                .create(OtcApi.class)
                .bindPhone(phoneNumber.get(), countryCode.get().substring(1), otpCode.get(), EncryptUtils.encrypt(loginPassword.get()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Shows the loading state when the request starts. Both the success and
                        // error handlers clear it with dismissDialog().
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            // The stored OTC info is updated so readers of "cache_otcInfo" see the
                            // new number. If nothing is cached yet, nothing is written.
                            OtcInfoData data = CacheManager.get(context).getObject("cache_otcInfo", new TypeToken<OtcInfoData>() {});
                            if (data != null) {
                                data.setPhone(phoneNumber.get());
                                CacheManager.get(context).put("cache_otcInfo", data);
                            }
                            finish();
                        } else {
                            // A failed response keeps the screen open and shows the server's
                            // message.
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

    @SuppressLint("CheckResult")
    public void requestOtp() {
        // Requests the SMS with the dial code minus its first character and the phone number. By
        // this point the countdown is already running.
        ApiClient.getInstance()
                .create(OtcApi.class)
                .sendSmsCode(countryCode.get().substring(1), phoneNumber.get(), 2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        // dismissDialog() is called here even though requestOtp never shows the loading state
                        // through doOnSubscribe.
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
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

    @SuppressLint("CheckResult")
    public void loadCountryCode(Context context) {
        // A dial code saved under "sp_code" wins. Otherwise the cached region data, and failing
        // that the bundled country.json, supply the default. Example: a saved "44" sets "+44", and
        // the network result below will not replace it.
        String sp_code = SpHelper.getInstance().getString("sp_code", "");
        if (!TextUtils.isEmpty(sp_code)) {
            countryCode.set("+" + sp_code);
        } else {
            RegionCodeData data = cache.CacheManager.getInstance().getObject("cache_code", new TypeToken<RegionCodeData>() {
            });
            if (data == null) {
                data = new Gson().fromJson(AppUtils.readAsset("country.json", context), new TypeToken<RegionCodeData>() {
                }.getType());
            }
            if (data != null) {
                countryCode.set("+" + data.getDefaultCode().getRegion_code());
            }
        }

        // The region list is fetched on every call to refresh the cache, even when a local value
        // was found.
        ApiClient.getInstance()
                .create(AccountApi.class)
                .getRegionCodes()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RegionCodeData>>() {
                    @Override
                    public void accept(BaseResponse<RegionCodeData> data) {
                        if (data.isSuccess()) {
                            RegionCodeData result = data.getData();
                            result.clearCode();
                            // Overrides the shown code only when no code was saved, so a saved
                            // choice stays.
                            if (TextUtils.isEmpty(sp_code)) {
                                countryCode.set("+" + result.getDefaultCode().getRegion_code());
                            }
                            cache.CacheManager.getInstance().put("cache_code", result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed fetch is ignored, which leaves the locally resolved code and the
                    // existing cache as they were.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Fills every label and hint, then starts dial code loading, which needs the context to read
     * the asset.
     */
    public void initLabels(Context context) {
        titleText.set(getString(R.string.App_OtcBindPhoneNumber_Title));
        phoneNumberLabel.set(getString(R.string.App_OtcBindPhoneNumber_PhoneNumber));
        phoneNumberHint.set(getString(R.string.App_OtcBindPhoneNumber_EnterPhoneNumber));
        otpLabel.set(getString(R.string.App_OtcBindPhoneNumber_OneTimePassword));
        otpHint.set(getString(R.string.App_OtcBindPhoneNumber_EnterOtp));
        sendOtpText.set(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
        loginPasswordLabel.set(getString(R.string.App_OtcBindPhoneNumber_LoginPassword));
        loginPasswordHint.set(getString(R.string.App_OtcBindPhoneNumber_EnterLoginPassword));
        verifyButtonText.set(getString(R.string.App_OtcBuy_VerifyButton));

        loadCountryCode(context);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Subscribed in registerRxBus and removed in removeRxBus, so country events are only
        // handled between those two calls.
        countryNumSubscription = RxBus.getDefault().toObservable(CountryNumData.class)
                .subscribe(new Consumer<CountryNumData>() {
                    @Override
                    public void accept(CountryNumData event) {
                        if (event.tag.equals("tag_otc_bind")) {
                            // The event's code string replaces the field as given. The send and
                            // bind calls later drop its first character.
                            countryCode.set(event.getCodeStr());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(countryNumSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removing the same disposable stops country events from reaching this model.
        RxSubscriptions.remove(countryNumSubscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The timer is null if no code was ever requested. Cancelling it stops ticks from writing
        // to this model after it is cleared.
        if (otpTimer != null) {
            otpTimer.cancel();
        }
    }
}
