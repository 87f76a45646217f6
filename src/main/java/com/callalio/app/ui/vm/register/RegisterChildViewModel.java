/*
 * Drives the first registration step for either a phone number or an email, selected by
 * isMailMode. showCaptcha checks the account format and opens a captcha with this model as the
 * callback; onSuccess then flips successFlag. sendOtp reads the cached captcha id and requests a
 * code. On success it starts a 60-second countdown that keeps the send button disabled.
 * nextCommand checks the account again and calls verifyOtp, which on success passes the account,
 * code, invite code and country digits to the password screen. Country selections come back over
 * RxBus and are filtered by a tag. The text watcher and toggles keep the submit button enabled
 * only while the account and code are filled and the agreement is checked.
 */
package com.callalio.app.ui.vm.register;

import com.flyco.dialog.listener.OnBtnClickL;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import callback.DialogCallback;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.register.CountryNumData;
import app.storage.CacheManager;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.register.SetPwdFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.AccountApi;
import com.callalio.app.Utils.CommUtils;

/**
 * Implements the captcha callback so CaptchaUtil.show can report a passed captcha back through
 * onSuccess.
 */
public class RegisterChildViewModel extends MyBaseViewModel implements AppUtils.CaptchaCallback {


    public RegisterChildViewModel(Application application) {
        super(application);
    }

    /**
     * UI 数据
     */
    public String otpHint = getString(R.string.App_MailRegister_EnterOtp);
    public String referralHint = getString(R.string.App_MailRegister_ReferralCode);
    public String nextLabel = getString(R.string.App_ForgotPassword_Next);
    /**
     * Selects the validation rule and error text in nextCommand, showCaptcha and isAccountValid.
     * In phone mode, initView also loads the region code.
     */
    public ObservableBoolean isMailMode = new ObservableBoolean(false);
    public ObservableField<String> account = new ObservableField<>("");
    public ObservableField<String> otpCode = new ObservableField<>("");
    public ObservableField<String> otpButtonText = new ObservableField<>(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
    public ObservableBoolean sendOtpEnabled = new ObservableBoolean(false);
    public ObservableField<String> inviteCode = new ObservableField<>("");
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableField<String> otpError = new ObservableField<>("");
    /**
     * Each error text pairs with a visibility field. The text is set before or with VISIBLE, and
     * GONE hides it without clearing the text.
     */
    public ObservableInt otpErrorVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> accountError = new ObservableField<>("");
    public ObservableInt accountErrorVisibility = new ObservableInt(View.GONE);
    /**
     * Starts checked, so the agreement does not block submitEnabled until the user unchecks it.
     */
    public ObservableBoolean agreementChecked = new ObservableBoolean(true);
    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("bottom_login_num", new Bundle(), true);
            // Returns to login only when the screen was opened from login, as set through
            // initView. Otherwise it just closes this screen.
            if (fromLogin) {
                startLoginStep();
            } else {
                finish();
            }
        }
    });
    public String loginLabel = getString(R.string.App_Login_Login);
    public String alreadyRegisteredText = getString(R.string.Web_RegisterPhone_AlreadyRegistered);
    /**
     * sendOtp and verifyOtp drop the first character with substring(1), so the default "+1" is
     * sent as "1".
     */
    public ObservableField<String> countryCode = new ObservableField<>("+1");
    public BindingCommand selectCountryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", countryCode.get());
            // The tag travels to CountryActivity and comes back on CountryNumData. registerRxBus
            // applies only events carrying "register".
            bundle.putString("bundle_tag", registerTag);
            startActivity(CountryActivity.class, bundle);
        }
    });
    /**
     * Set only by initView. It stays false if initView is never called, and then loginCommand just
     * finishes.
     */
    private boolean fromLogin = false;
    private Disposable countryDisposable;
    /**
     * Both icons stay null until initView resolves them from theme attributes.
     */
    public Drawable normalCheckIcon;
    public Drawable selectedCheckIcon;

    public BindingCommand nextCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            // Applies the same account-format check as showCaptcha. The code itself is checked
            // only by the server in verifyOtp.
            if ((isMailMode.get() && EmailValidator.isEmail(account.get())) ||
                    (!isMailMode.get() && NumberUtils.isPhoneNumber(account.get()))) {

                // The event name follows the phone-number check, not isMailMode. An email account
                // therefore logs "mailRegister_next_num".
                AnalyticsUtils.logEvent(NumberUtils.isPhoneNumber(account.get()) ?
                                "phoneRegister_next_num" :
                                "mailRegister_next_num",
                        new Bundle(), true);
                accountErrorVisibility.set(View.GONE);
                otpErrorVisibility.set(View.GONE);
                verifyOtp();
            }  else {
                accountError.set(getString(isMailMode.get() ?
                        R.string.App_MailRegister_AccountError :
                        R.string.App_PhoneRegister_AccountError));
                accountErrorVisibility.set(View.VISIBLE);
            }
        }
    });

    /**
     * Re-evaluates submitEnabled immediately, because toggling the checkbox fires no text change
     * for inputWatcher.
     */
    public BindingCommand toggleAgreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            agreementChecked.set(!agreementChecked.get());
            updateSubmitEnabled();
        }
    });

    private OtpCountDownTimer otpTimer;
    /**
     * True from startOtpTimer until resetOtpTimer or onDestroy. While true, inputWatcher leaves
     * sendOtpEnabled alone so typing cannot re-enable sending mid-countdown.
     */
    private boolean otpTimerRunning = false;

    public ObservableBoolean passwordVisible = new ObservableBoolean(false);
    public BindingCommand togglePasswordCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            passwordVisible.set(!passwordVisible.get());
        }
    });

    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Outside a countdown, the send button follows whether the account is non-empty.
            // updateSubmitEnabled runs on every text change either way.
            if (!otpTimerRunning) {
                sendOtpEnabled.set(!TextUtils.isEmpty(account.get()));
            }
            updateSubmitEnabled();
        }
    };

    /**
     * 网络
     */

    @SuppressLint("CheckResult")
    private void verifyOtp() {
        // exceptionTransformer is composed after the scheduler switch. Any failure reaches the
        // error consumer, which dismisses the dialog and hands the throwable to
        // AppUtils.handleError.
        ApiClient
                .getInstance()
                .create(AccountApi.class)
                .verifyCode(account.get(), otpCode.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(
                        new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                showDialog();
                            }
                        }
                )
                .subscribe(
                        new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                            @Override
                            public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                                dismissDialog();
                                if (response.isSuccess()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bundle_name", account.get());
                                    bundle.putString("bundle_code", otpCode.get());
                                    bundle.putString("bundle_value", inviteCode.get());
                                    // Passes the country code without its first character, e.g.
                                    // "+86" becomes "86", matching what sendOtp sent.
                                    bundle.putString("bundle_string", countryCode.get().substring(1));
                                    startContainerBar(SetPwdFragment.class.getCanonicalName(), bundle);
                                } else {
                                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                AppUtils.handleError(throwable);
                            }
                        }
                );
    }

    /**
     * An inner class, so each tick writes directly into this model's otpButtonText, and onFinish
     * restores the resend state.
     */
    class OtpCountDownTimer extends CountDownTimer {
        private OtpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resetOtpTimer();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds. For example, 59999 ms remaining becomes "59s".
            otpButtonText.set(Long.toString(millisUntilFinished / 1000) + "s");
        }
    }

    private void resetOtpTimer() {
        // Reached from onFinish, where cancelling the finished timer has no further effect. It
        // then re-enables sending with the resend label.
        otpTimer.cancel();
        otpTimerRunning = false;
        otpButtonText.set(getString(R.string.App_OtcBindPhoneNumber_Resend));
        sendOtpEnabled.set(true);
    }

    private void startOtpTimer() {
        sendOtpEnabled.set(false);
        // Counts 60 000 ms in 1 000 ms steps. A new timer object replaces the field on each
        // successful send.
        otpTimer = new OtpCountDownTimer(60 * 1000, 1000);
        otpTimer.start();
        otpTimerRunning = true;
    }

    @SuppressLint("CheckResult")
    public void sendOtp(Context context){
        // The captcha id is read from the cache at send time, so it reflects whatever was stored
        // last under "cache_captcha_id".
        String captchaId = CacheManager.get(context).getString("cache_captcha_id");
        ApiClient.getInstance()
                .create(AccountApi.class)
                .sendCode(account.get(), countryCode.get().substring(1), captchaId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                               @Override
                               public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                                   dismissDialog();
                                   if (response.isSuccess()) {
                                       // The countdown starts only after the server accepts the
                                       // send. A failed send leaves the button state unchanged.
                                       startOtpTimer();
                                       ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                                   } else if ("200014".equals(response.getErrcode())) {
                                       // Code 200014 shows a two-button dialog instead of a toast.
                                       // Cancel only dismisses the dialog, and the login button
                                       // closes this screen.
                                       CustomerDialog dialog = DialogUtils.showConfirmDialog(context,
                                               ResourceUtils.getString(R.string.App_MailRegister_AccountRegistered),
                                               ResourceUtils.getString(R.string.App_Common_Cancel),
                                               ResourceUtils.getString(R.string.App_Login_Login));
                                       dialog.setOnBtnClickL(
                                               new OnBtnClickL() {
                                                   @Override
                                                   public void onBtnClick() {
                                                       AppUtils.dismissSafely(dialog);
                                                   }
                                               }
                                               ,
                                               new OnBtnClickL() {
                                                   @Override
                                                   public void onBtnClick() {
                                                       finish();
                                                   }
                                               }
                                       );
                                   } else {
                                       ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                AppUtils.handleError(throwable);
                            }
                        });
    }

    /**
     * validate
     */

    public boolean isAccountValid() {
        // Validates by mode and updates the account error fields as a side effect. It returns
        // false on the first failed rule.
        String accountValue = account.get();
        if (!isMailMode.get()) {
            if (!NumberUtils.isPhoneNumber(accountValue) ||
                    (countryCode.get().equals("+86") && accountValue.length() != 11)) {
                accountErrorVisibility.set(View.VISIBLE);
                accountError.set(getString(R.string.App_PhoneRegister_AccountError));
                return false;
            }
            accountErrorVisibility.set(View.GONE);
        } else {
            if (!EmailValidator.isEmail(accountValue)) {
                accountErrorVisibility.set(View.VISIBLE);
                accountError.set(getString(R.string.App_MailRegister_AccountError));
                return false;
            }
            accountErrorVisibility.set(View.GONE);
        }

        return true;
    }

    public boolean isOtpValid() {
        // Sets or hides the code error according to AppUtils.isValidCode, and returns the same
        // result.
        if (!AppUtils.isValidCode(otpCode.get())) {
            otpErrorVisibility.set(View.VISIBLE);
            otpError.set(getString(R.string.App_OtcBindPhoneNumber_WrongOtpToast));
            return false;
        }
        otpErrorVisibility.set(View.GONE);
        return true;
    }

    public void showCaptcha(final Context context){

        // On a valid account, only the account error is hidden before the captcha opens. A failed
        // captcha later leaves successFlag untouched.
        if ((isMailMode.get() && EmailValidator.isEmail(account.get())) ||
                (!isMailMode.get() && NumberUtils.isPhoneNumber(account.get()))) {
            accountErrorVisibility.set(View.GONE);
            CaptchaUtil.show(context, "", this, account.get());
        } else {
            accountError.set(getString(isMailMode.get() ?
                    R.string.App_MailRegister_AccountError :
                    R.string.App_PhoneRegister_AccountError));
            accountErrorVisibility.set(View.VISIBLE);
        }

    }



    public void initView(Context context, boolean from) {
        fromLogin = from;

        // Resolved from the current theme, so the icons follow the theme of the context passed
        // here.
        normalCheckIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_n));
        selectedCheckIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_s));

        // In mail mode the default "+1" stays unless a country is picked, and the country code is
        // still sent by sendOtp.
        if (!isMailMode.get()) {
            CommUtils.loadRegionCode(context, getLifecycleProvider(), countryCode);
        }

    }

    /**
     * RxBus
     */
    private String registerTag = "register";

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        countryDisposable = RxBus.getDefault().toObservable(CountryNumData.class)
                .subscribe(new Consumer<CountryNumData>() {
                               @Override
                               public void accept(CountryNumData response) {
                                   // Events tagged for other screens are ignored, so a selection
                                   // made elsewhere does not change this country code.
                                   if (response.tag.equals(registerTag)) {
                                        countryCode.set(response.getCodeStr());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        });

        // Kept in a field so removeRxBus removes the same disposable. It stays null until
        // registerRxBus has run.
        RxSubscriptions.add(countryDisposable);

    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(countryDisposable);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // otpTimer is null until the first successful send. Cancelling here stops ticks from
        // writing to this model after destruction.
        if (otpTimer != null) {
            otpTimer.cancel();
            otpTimerRunning = false;
        }
    }

    public void updateSubmitEnabled() {
        // All three conditions must hold. An empty account or code, or an unchecked agreement,
        // disables submit.
        submitEnabled.set(!TextUtils.isEmpty(account.get()) &&
                !TextUtils.isEmpty(otpCode.get()) &&
                agreementChecked.get());
    }

    /**
     * Only the change carries meaning. onSuccess flips it because ObservableBoolean notifies only
     * when the value differs, so each passed captcha raises an event.
     */
    public ObservableBoolean successFlag = new ObservableBoolean(false);

    @Override
    public void onSuccess() {
        successFlag.set(!successFlag.get());
    }

}
