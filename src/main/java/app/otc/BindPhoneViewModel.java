/*
 * Drives the screen that binds a phone number to the OTC account: observable fields feed the
 * layout, commands react to taps, and three network calls load region codes, send a one-time code
 * and submit the binding. loadStrings fills the labels and starts the region-code lookup, onCreate
 * subscribes to country picks posted on RxBus, and onDestroy removes that subscription and stops
 * any running countdown. Sending a code disables the send button and starts a 60-second OtpTimer
 * whose ticks rewrite the button text until onFinish restores it. After a successful binding, the
 * cached OTC info gets the new phone and the screen closes.
 */
package app.otc;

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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.user.RegionCodeData;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.http.service.OtcApi;
import app.http.service.RegisterService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.storage.CacheManager;
import app.storage.SpUtils;


import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * OTC绑定手机号
 */
public class BindPhoneViewModel extends AppBaseViewModel {
    /**
     * RxBus subscription for country picks, created in onCreate and kept here so onDestroy can
     * remove that same instance from RxSubscriptions.
     */
    private Disposable disposable;
    /**
     * Null until the first phone check passes and starts a countdown; each send creates a new
     * timer, so onDestroy checks for null before cancelling.
     */
    private OtpTimer otpTimer;
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> phoneLabel = new ObservableField<>();
    public ObservableField<String> phoneHint = new ObservableField<>();
    public ObservableField<String> phoneNumber = new ObservableField<>();
    public ObservableField<String> otpLabel = new ObservableField<>();
    public ObservableField<String> otpHint = new ObservableField<>();
    public ObservableField<String> otpCode = new ObservableField<>();
    public ObservableField<String> sendOtpText = new ObservableField<>();
    public BindingCommand sendOtpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The phone number goes through DigitalAmountFormatter.isDigits6To20 before anything
            // starts; when it returns false only a toast appears, so no timer runs and no request
            // is sent.
            if (DigitalAmountFormatter.isDigits6To20(phoneNumber.get())) {
                startOtpCountdown();
            } else {
                ToastUtils.showInfo(getString(R.string.App_OtcBindPhoneNumber_PhoneNumberToast));
            }
        }
    });

    private boolean isOtpCounting = false;

    public ObservableBoolean sendOtpEnabled = new ObservableBoolean(true);

    /**
     * Kept with a leading plus sign, because bindPhone and sendOtp drop the first character before
     * sending; for example, "+1" goes out as "1".
     */
    public ObservableField<String> countryCode = new ObservableField<>("+1");

    /**
     * Called from OtpTimer.onFinish, so otpTimer has already been created by startOtpCountdown; it
     * puts the button text and the enabled flag back to their idle values.
     */
    private void resetOtpState() {
        otpTimer.cancel();
        isOtpCounting = false;
        sendOtpText.set(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
        sendOtpEnabled.set(true);
    }

    public ObservableField<String> passwordLabel = new ObservableField<>();

    public ObservableField<String> password = new ObservableField<>();
    public ObservableField<String> passwordHint = new ObservableField<>();

    /**
     * Written only by phoneTextWatcher.
     */
    public ObservableBoolean canSubmit = new ObservableBoolean(false);

    public ObservableField<String> verifyText = new ObservableField<>();

    public ObservableBoolean passwordVisible = new ObservableBoolean(false);
    public BindingCommand togglePasswordCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            passwordVisible.set(!passwordVisible.get());
        }
    });

    /**
     * Ignores the Editable it receives and reads the three bound fields instead, so canSubmit
     * becomes true only when none of phoneNumber, otpCode and password is null or empty.
     */
    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            boolean enabled = !TextUtils.isEmpty(phoneNumber.get())
                    && !TextUtils.isEmpty(otpCode.get())
                    && !TextUtils.isEmpty(password.get());
            canSubmit.set(enabled);
        }
    };

    public BindingCommand selectCountryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", countryCode.get());
            // The current code and this tag go to CountryActivity. The RxBus subscription in
            // onCreate accepts a CountryNumData only if its tag equals "tag_otc_bind", so picks
            // made for other screens leave this one unchanged.
            bundle.putString("bundle_tag", "tag_otc_bind");
            startActivity(CountryActivity.class, bundle);
        }
    });

    private String formatSeconds(long millisUntilFinished) {
        // Integer division truncates, so 42 700 ms left gives "42".
        return Long.toString(millisUntilFinished / 1000);
    }


    private void startOtpCountdown() {
        // The button is disabled before the request is sent. Only resetOtpState re-enables it,
        // when the timer finishes, so the full minute passes whether or not the send succeeds.
        sendOtpEnabled.set(false);
        // 60 * 1000 ms in total with a tick every 1000 ms, so the button text counts down about
        // one second per tick.
        otpTimer = new OtpTimer(60 * 1000, 1000);
        otpTimer.start();
        isOtpCounting = true;
        sendOtp();
    }

    /**
     * Repeats the phone check used by sendOtpCommand; when it passes, the whole binding is
     * submitted through bindPhone, otherwise only the toast is shown.
     */
    public void requestOtp(Context context) {
        if (!DigitalAmountFormatter.isDigits6To20(phoneNumber.get())) {
            ToastUtils.showInfo(getString(R.string.App_OtcBindPhoneNumber_PhoneNumberToast));
            return;
        }
        bindPhone(context);
    }

    @SuppressLint("CheckResult")
    public void bindPhone(Context context) {
        // The request carries the phone, the country code without its first character, the
        // one-time code, and the password after CryptoUtils.encrypt. bindToLifecycle ties the call
        // to the lifecycle provider, and the loading dialog shown on subscribe is dismissed in
        // both the result and error callbacks.
        RetrofitClient.getInstance().createService(OtcApi.class)
                .bindPhone(phoneNumber.get(), countryCode.get().substring(1), otpCode.get(), CryptoUtils.encrypt(password.get()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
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
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            // The cached OTC info is read back, updated with the new phone, and
                            // written under the same key so other screens see the bound number
                            // without a reload. If nothing is cached under this key, there is
                            // nothing to update.
                            OtcInfoData otcInfoData = CacheManager.get(context).getObject("cache_otcInfo", new TypeToken<OtcInfoData>() {
                            });
                            if (otcInfoData != null) {
                                otcInfoData.setPhone(phoneNumber.get());
                                CacheManager.get(context).put("cache_otcInfo", otcInfoData);
                            }
                            finish();
                        } else {
                            // A response that is not successful keeps the screen open and shows
                            // the message built from it, so the user can correct the input and
                            // submit again.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void sendOtp() {
        // Uses the client from withAccessToken, unlike bindPhone and loadRegionCode, which use
        // getInstance; here the country code, with its first character removed, comes before the
        // phone number.
        RetrofitClient.withAccessToken()
                .createService(OtcApi.class)
                .sendVcode(countryCode.get().substring(1), phoneNumber.get(), 2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            // The toast reports only the request outcome; the countdown was
                            // already started in startOtpCountdown and is not touched here.
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadRegionCode(Context context) {
        // The first code shown comes from the first available source: a saved sp_code, then
        // RegionCodeData cached under "cache_code", then the bundled country.json asset. For
        // example, a saved "44" shows as "+44".
        String sp_code = SpUtils.getDefault().getStringOr("sp_code", "");
        if (!TextUtils.isEmpty(sp_code)) {
            countryCode.set("+" + sp_code);
        } else {
            // This is cache.CacheManager, a different class from the app.storage.CacheManager that
            // bindPhone uses for the OTC info.
            RegionCodeData regionCodeData = cache.CacheManager.getInstance().get("cache_code", new TypeToken<RegionCodeData>() {
            });
            if (regionCodeData == null) {
                Gson gson = new Gson();
                String codeStr = CommUtils.readAssetFile("country.json", context);
                regionCodeData = gson.fromJson(codeStr,
                        new TypeToken<RegionCodeData>() {
                        }.getType());
            }
            if (regionCodeData != null) {
                countryCode.set("+" + regionCodeData.getDefaultCode().getRegion_code());
            }
        }
        // The server list is fetched every time, even when a local value was found. It refreshes
        // the "cache_code" entry for the next visit, and errors are ignored, so the locally chosen
        // code stays.
        RetrofitClient.getInstance().createService(RegisterService.class).getRegionCodes()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RegionCodeData>>() {
                    @Override
                    public void accept(BaseResponse<RegionCodeData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            RegionCodeData data = httpResponse.getData();
                            data.clearCode();
                            // A saved sp_code wins over the server default, so the field is
                            // overwritten only when nothing was saved; sp_code is read once at the
                            // start of the method.
                            if (TextUtils.isEmpty(sp_code)) {
                                countryCode.set("+" + data.getDefaultCode().getRegion_code());
                            }
                            cache.CacheManager.getInstance().put("cache_code", data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Fills every label and hint from string resources, then starts the region-code lookup, which
     * needs the context to read country.json when nothing is saved or cached.
     */
    public void loadStrings(Context context) {
        titleText.set(getString(R.string.App_OtcBindPhoneNumber_Title));
        phoneLabel.set(getString(R.string.App_OtcBindPhoneNumber_PhoneNumber));
        phoneHint.set(getString(R.string.App_OtcBindPhoneNumber_EnterPhoneNumber));
        otpLabel.set(getString(R.string.App_OtcBindPhoneNumber_OneTimePassword));
        otpHint.set(getString(R.string.App_OtcBindPhoneNumber_EnterOtp));
        sendOtpText.set(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
        passwordLabel.set(getString(R.string.App_OtcBindPhoneNumber_LoginPassword));
        passwordHint.set(getString(R.string.App_OtcBindPhoneNumber_EnterLoginPassword));
        verifyText.set(getString(R.string.App_OtcBuy_VerifyButton));

        loadRegionCode(context);
    }

    public BindPhoneViewModel(Application application) {
        super(application);
    }

    /**
     * Inner class rather than static, so its callbacks write straight into this view model's
     * sendOtpText and reach resetOtpState.
     */
    class OtpTimer extends CountDownTimer {
        private OtpTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining whole seconds followed by "s", for example "42s".
            sendOtpText.set(formatSeconds(millisUntilFinished) + "s");
        }

        @Override
        public void onFinish() {
            resetOtpState();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The subscription is stored in disposable and added to RxSubscriptions so onDestroy can
        // remove it. item.getCodeStr() goes into countryCode as given, so it must carry the
        // leading character that bindPhone and sendOtp strip.
        disposable = RxBus.getDefault().toObservable(CountryNumData.class).subscribe(new Consumer<CountryNumData>() {
            @Override
            public void accept(CountryNumData item) {
                if (item.tag.equals("tag_otc_bind")) {
                    countryCode.set(item.getCodeStr());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

        RxSubscriptions.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RxSubscriptions.remove(disposable);
        // otpTimer is null when no code was ever requested. Cancelling stops further ticks from
        // writing into a view model that is being destroyed.
        if (otpTimer != null) {
            otpTimer.cancel();
        }
    }
}
