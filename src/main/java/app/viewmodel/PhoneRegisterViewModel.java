/*
 * Drives a phone registration screen where a code is requested by SMS and then submitted to bind
 * the number. The phone watcher enables sending only when no countdown is running and the number
 * passes NumberUtils.isValidPhone. A successful code request starts a 60-second countdown that
 * blocks resending until it resets. Both server calls handle their outcome the same way:
 * registerSuccess and registerFailed are set as an opposite pair, and known error codes flip
 * accountError or limitError. After a successful bind the cached user gets the new phone and
 * trading is flagged on; two seconds later PhoneInfoFragment opens and this screen closes.
 */
package app.viewmodel;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.fragment.user.PhoneInfoFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import app.http.service.RegisterService;

import app.storage.CacheManager;
import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

public class PhoneRegisterViewModel extends AppBaseViewModel {

    public ObservableField<String> phone = new ObservableField<>("");
    /**
     * Kept with its leading plus sign; requests send substring(1), so "+1" goes out as "1".
     * Country picks replace it through the RxBus subscription.
     */
    public ObservableField<String> countryCode = new ObservableField<>("+1");
    public ObservableBoolean phoneValid = new ObservableBoolean(false);
    /**
     * True while the countdown runs; the phone watcher reads it so edits cannot re-enable sending
     * mid-countdown.
     */
    public ObservableBoolean counting = new ObservableBoolean(false);
    public ObservableField<String> countdownText = new ObservableField<>("");
    public ObservableBoolean passwordVisible = new ObservableBoolean(true);
    /**
     * Starts true, but only changes matter here: failures flip it, so the starting value carries
     * no error state. limitError works the same way.
     */
    public ObservableBoolean accountError = new ObservableBoolean(true);
    public ObservableBoolean limitError = new ObservableBoolean(true);
    /**
     * The two request handlers always set registerSuccess and registerFailed together, with
     * opposite values.
     */
    public ObservableBoolean registerSuccess = new ObservableBoolean(false);
    public ObservableBoolean registerFailed = new ObservableBoolean(false);
    public ObservableField<String> tipText = new ObservableField<>("");
    public ObservableField<String> errorMessage = new ObservableField<>("");

    public String phoneHint;
    public String codeHint;
    public String referralHint;
    /**
     * These hint strings stay null until init runs.
     */
    public String inputPhoneHint;

    public BindingCommand backCommand27;
    public TextWatcher phoneWatcher;
    public BindingCommand countryCommand;
    public BindingCommand passwordToggleCommand;

    private Disposable subscription;
    /**
     * Null until the first successful code request; onCleared checks for that before cancelling.
     */
    private CodeCountdownTimer timer;

    public PhoneRegisterViewModel(Application application) {
        super(application);
        backCommand27 = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });

        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on each edit. A valid number typed during the countdown still gives
                // false, because counting is true.
                phoneValid.set(!counting.get() && NumberUtils.isValidPhone(phone.get()));
            }
        };

        countryCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_value", countryCode.get());
                // "sp_login" is both the tag CountryActivity receives and the tag registerRxBus
                // filters on; the two must match for the pick to reach countryCode.
                bundle.putString("bundle_tag", "sp_login");
                startActivity(CountryActivity.class, bundle);
            }
        });

        passwordToggleCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                passwordVisible.set(!passwordVisible.get());
            }
        });
    }

    public void init(Context context) {
        phoneHint = getString(R.string.App_OtcBindPhoneNumber_PhoneNumber);
        codeHint = getString(R.string.App_0824_C17);
        referralHint = getString(R.string.App_1018_C2);
        inputPhoneHint = getString(R.string.App_PhoneRegister_EnterPhone);
        CommUtils.loadRegionCode(context, getLifecycleProvider(), countryCode);

        // Reads the "sp_login" preference; when it is false the view model runs openLoginStep from
        // its base class.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
        }
    }

    /**
     * Turns sending off and marks the countdown as running before the timer starts, so the watcher
     * keeps phoneValid false for the full 60 seconds, ticking once per second.
     */
    private void startCountdown() {
        phoneValid.set(false);
        counting.set(true);

        timer = new CodeCountdownTimer(60 * 1000L, 1000L);
        timer.start();
    }

    /**
     * Only reached from the timer's onFinish, so timer is non-null here; it turns sending back on
     * and ends the countdown state.
     */
    private void resetCountdown() {
        timer.cancel();
        phoneValid.set(true);
        counting.set(false);
    }

    @Override
    protected void onCleared() {
        // Cancelling stops a countdown that would otherwise keep writing to countdownText after
        // the view model is cleared.
        super.onCleared();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each event tagged "sp_login" overwrites countryCode; the empty error consumer means a
        // stream error ends the subscription without notice.
        subscription = RxBus.getDefault().toObservable(CountryNumData.class).subscribe(new Consumer<CountryNumData>() {
            @Override
            public void accept(CountryNumData countryNumData) {
                if (countryNumData.tag.equals("sp_login")) {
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
        // Removes the same subscription instance that registerRxBus stored.
        RxSubscriptions.remove(subscription);
    }

    @SuppressLint("CheckResult")
    public void sendOtp(Context context) {
        // Sends the dial code without its plus sign, then the phone number; the lifecycle binding
        // and exceptionTransformer are applied before subscribing.
        RetrofitClient.getInstance().createService(RegisterService.class)
                .sendSmsCode(countryCode.get().substring(1), phone.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse httpResponse) {
                        if (httpResponse.isSuccess()) {
                            // The countdown begins only after the server confirms, so a rejected
                            // request leaves sending enabled.
                            startCountdown();
                            tipText.set(getString(R.string.App_MailRegister_OtpSentToast));
                            registerSuccess.set(true);
                            registerFailed.set(false);
                        } else {
                            // the flags are toggled so observers are notified on every failure
                            if (httpResponse.getErrcode().equals("200019")) {
                                accountError.set(!accountError.get());
                            } else if (httpResponse.getErrcode().equals("200066") || httpResponse.getErrcode().equals("200072") || httpResponse.getErrcode().equals("200016")) {
                                // The codes "200066", "200072" and "200016" all flip limitError;
                                // any other failing code flips neither flag but still sets
                                // registerFailed and the translated message.
                                limitError.set(!limitError.get());
                            }
                            registerFailed.set(true);
                            registerSuccess.set(false);
                            errorMessage.set(ErrorMessages.translate(httpResponse.getErrcode()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Delegates to sendOtp, so both entry points behave the same.
     */
    public void sendCode(Context context) {
        sendOtp(context);
    }

    @SuppressLint("CheckResult")
    public void registerWithCode(Context context, String code) {
        // Binds the phone using the code the caller supplies, sending the dial code without its
        // plus sign.
        RetrofitClient.getInstance().createService(RegisterService.class)
                .bindPhone(countryCode.get().substring(1), phone.get(), code)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse httpResponse) {
                        if (httpResponse.isSuccess()) {
                            // The cached user is updated only if one exists; with no cached entry
                            // the bind still counts as a success and the flow continues.
                            UserData cached_user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
                            });
                            if (cached_user != null) {
                                cached_user.setPhone(phone.get());
                                CacheManager.get(context).put("cache_user", cached_user);
                            }
                            AppGlobals.isTradeEnabled = true;
                            tipText.set(getString(R.string.App_1020_C1));
                            registerSuccess.set(true);
                            registerFailed.set(false);
                            // The delay of 2 * 1000L, or 2000 ms, leaves the success tip on screen
                            // for two seconds before PhoneInfoFragment opens and this screen
                            // finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startContainerActivity(PhoneInfoFragment.class.getCanonicalName());
                                    finish();
                                }
                            }, 2 * 1000L);
                        } else {
                            // Same error-code handling as in sendOtp: "200019" flips accountError,
                            // and the three limit codes flip limitError.
                            if (httpResponse.getErrcode().equals("200019")) {
                                accountError.set(!accountError.get());
                            } else if (httpResponse.getErrcode().equals("200066") || httpResponse.getErrcode().equals("200072") || httpResponse.getErrcode().equals("200016")) {
                                limitError.set(!limitError.get());
                            }
                            registerFailed.set(true);
                            registerSuccess.set(false);
                            errorMessage.set(ErrorMessages.translate(httpResponse.getErrcode()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Updates countdownText once per second; integer division truncates, so 30500 ms left shows
     * "30s".
     */
    class CodeCountdownTimer extends CountDownTimer {

        private CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countdownText.set(millisUntilFinished / 1000L + "s");
        }

        @Override
        public void onFinish() {
            // When the 60 seconds run out, resetCountdown re-enables sending.
            resetCountdown();
        }
    }
}
