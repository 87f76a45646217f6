/*
 * Drives a screen that binds a phone number or an email to the logged-in account, exposing
 * observable fields and commands for data binding. initData reads the mode flags from the launch
 * Bundle and the cached user, then builds every text, tab title and error message. confirmCommand
 * validates the account, verifyCode, the code of the selected tab and, when hasEmail is set,
 * googleCode, then calls submitBindWithGoogle for a first bind or submitBind otherwise. selectTab
 * switches the code source between emailCode and generatedCode. countryCode is updated from
 * CountryNumData events tagged "tag_bind", the same tag passed to CountryActivity. A successful
 * first bind logs the user out after a delay, while an ordinary bind posts a UserInfoEvent and
 * flips bindSuccess.
 */
package com.callalio.app.ui.vm.user;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.EncryptUtils;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import event.UserInfoEvent;
import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.UserApi;

/**
 * 绑定手机号或邮箱
 */
public class DrawEmailBindViewModel extends MyBaseViewModel implements AppUtils.CaptchaCallback {

    /**
     * Flipped on every successful ordinary bind, not set to true, so each success changes the
     * value and notifies observers even after an earlier one.
     */
    public ObservableBoolean bindSuccess = new ObservableBoolean(false);


    /**
     * Read from "bundle_title" in initData; null when the key is absent.
     */
    public String title;

    public String codeHint;

    public String verifyHint;
    public String placeholderText;
    public String submitText;
    public String sendText;
    public String otpSentToast;
    public String resendHint;
    public String tipText;
    public String cancelText;
    public String okText;
    public String maskedAccountText;
    public String bindEmailText;
    public String googleCodeError;
    public String hintOne;

    public String hintTwo;
    public String hintThree;
    public String hintFour;
    public String labelText;
    public String resendText;
    public Drawable dropdownIcon;
    /**
     * Copied from "bundle_value" in the launch Bundle by initData.
     */
    public String bundleValue;
    /**
     * true binds a phone number and false binds an email; initData overwrites it with
     * "bundle_flag", which defaults to true when the key is missing.
     */
    public boolean phoneMode = false;

    /**
     * Holds the dial code with one leading prefix character; both submit methods drop that
     * character with substring(1), so "+1" is sent as "1". It must be non-empty whenever a phone
     * bind is submitted.
     */
    public ObservableField<String> countryCode = new ObservableField<>("+1");
    public ObservableField<String> phoneNumber = new ObservableField<>("");
    public ObservableField<String> verifyCode = new ObservableField<>("");
    /**
     * initData sets codeField, emailCodeField and googleCodeField to placeholderText.
     */
    public ObservableField<String> codeField = new ObservableField<>("");
    public ObservableBoolean phoneEnabled = new ObservableBoolean(true);
    /**
     * Code for the first tab; confirmCommand checks it only while useGeneratedCode is false, and
     * selectTab clears it when switching to the second tab.
     */
    public ObservableField<String> emailCode = new ObservableField<>("");
    public ObservableField<String> emailCodeField = new ObservableField<>("");
    public ObservableBoolean emailEnabled = new ObservableBoolean(true);


    /**
     * Checked by confirmCommand only when hasEmail is true, and sent only by submitBindWithGoogle.
     */
    public ObservableField<String> googleCode = new ObservableField<>("");
    public ObservableField<String> googleCodeField = new ObservableField<>("");
    public ObservableBoolean googleEnabled = new ObservableBoolean(true);
    public ObservableField<String> email = new ObservableField<>("");
    /**
     * Encrypted with EncryptUtils before either bind request; the plain text is never sent.
     */
    public ObservableField<String> password = new ObservableField<>("");
    /**
     * Filled by generateCodeCommand; it replaces emailCode as the verification token while
     * useGeneratedCode is true.
     */
    public ObservableField<String> generatedCode = new ObservableField<>("");
    public ObservableField<String> tempText = new ObservableField<>("");
    public ObservableBoolean sendingFlag = new ObservableBoolean(false);

    public ObservableField<String> pendingText = new ObservableField<>("");
    /**
     * submitCommand flips these rather than setting them, so every passing check changes the value
     * and notifies observers.
     */
    public ObservableBoolean phoneCheckPassed = new ObservableBoolean(false);
    public ObservableBoolean emailCheckPassed = new ObservableBoolean(false);


    /**
     * Each error text has a matching visibility flag: errorMessage covers the account, codeError
     * covers verifyCode, googleError covers the tab's code and tradePwdError covers googleCode.
     */
    public ObservableField<String> errorMessage = new ObservableField<>();
    public ObservableBoolean showError = new ObservableBoolean(false);



    public ObservableField<String> codeError = new ObservableField<>();
    public ObservableBoolean showCodeError = new ObservableBoolean(false);


    public ObservableField<String> googleError = new ObservableField<>();
    public ObservableBoolean showGoogleError = new ObservableBoolean(false);


    public ObservableField<String> tradePwdError = new ObservableField<>();
    public ObservableBoolean showTradePwdError = new ObservableBoolean(false);




    public ObservableBoolean successFlag = new ObservableBoolean(false);
    public ObservableBoolean agreeChecked = new ObservableBoolean(false);
    public ObservableBoolean passwordVisible = new ObservableBoolean(false);
    /**
     * false selects the first tab (emailCode) and true selects the second (generatedCode); only
     * selectTab changes it, and submitBind sends bindType "3" while it is true.
     */
    public ObservableBoolean useGeneratedCode = new ObservableBoolean(false);

    /**
     * Cached user for the account saved under "sp_account". When it is null, userPhone and
     * userEmail stay empty and isGoogleBound stays false.
     */
    private UserEntityNew userEntity;
    private Disposable subscription;
    private Disposable refreshSubscription;

    private String userPhone = "";
    private String userEmail = "";

    /**
     * Set from "bundle_first" (default false); it picks submitBindWithGoogle over submitBind and
     * disables sendCodeCommand.
     */
    public boolean isFirstBind = false;
    /**
     * True only on a first bind when the cached user has a non-empty email; it adds the googleCode
     * check to confirmCommand.
     */
    public boolean hasEmail = false;
    /**
     * True when the cached user's getGaOpen() returns 1. Without it the second tab is hidden and
     * selectTab ignores that tab.
     */
    public boolean isGoogleBound = false;

    public String tabOneTitle;

    /**
     * initData appends two titles; hiddenTabs names those titles that should not be shown.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    public ArrayList<String> hiddenTabs = new ArrayList<>();

    /**
     * Loaded in initData and null until then, so commands that set them as errors need initData to
     * have run first.
     */
    public String emptyPhoneError;
    public String emptyEmailError;
    public String invalidCodeError;

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });



    /**
     * Sends the current code and the "tag_bind" tag; registerRxBus applies only CountryNumData
     * events carrying that same tag.
     */
    public BindingCommand countryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", countryCode.get());
            bundle.putString("bundle_tag", "tag_bind");
            startActivity(CountryActivity.class, bundle);
        }
    });
    public BindingCommand generateCodeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            generatedCode.set(AppUtils.generateCode());
        }
    });


    /**
     * Validates only the account field and sends no request; on success it flips phoneCheckPassed
     * or emailCheckPassed.
     */
    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            if (phoneMode) {
                if (NumberUtils.isValidPhone(phoneNumber.get())) {
                    showError.set(false);
                    phoneCheckPassed.set(!phoneCheckPassed.get());
                } else {
                    errorMessage.set(emptyPhoneError);
                    showError.set(true);
                }

            } else {
                if (EmailValidator.isEmail(email.get())) {
                    showError.set(false);
                    emailCheckPassed.set(!emailCheckPassed.get());
                } else {
                    errorMessage.set(emptyEmailError);
                    showError.set(true);
                }
            }
        }
    });

    public ObservableBoolean phoneDropdownOpen = new ObservableBoolean(false);
    public BindingCommand togglePhoneDropdownCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            phoneDropdownOpen.set(!phoneDropdownOpen.get());
        }
    });

    public ObservableBoolean emailDropdownOpen = new ObservableBoolean(false);
    public BindingCommand toggleEmailDropdownCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            emailDropdownOpen.set(!emailDropdownOpen.get());
        }
    });
    public ObservableBoolean codeSent = new ObservableBoolean(false);
    /**
     * Marks a code as sent only outside a first bind; hideCodeSentCommand and both branches of
     * selectTab reset it.
     */
    public BindingCommand sendCodeCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            if (!isFirstBind) {
                codeSent.set(true);
            }
        }
    });

    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public BindingCommand confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Every check runs even after an earlier one fails, so all relevant errors appear
            // together; hasError collects the results.
            boolean hasError = false;
            if (phoneMode) {
                if (NumberUtils.isValidPhone(phoneNumber.get())) {
                    showError.set(false);
                } else {
                    hasError = true;
                    errorMessage.set(emptyPhoneError);
                    showError.set(true);
                }
            } else {
                if (EmailValidator.isEmail(email.get())) {
                    showError.set(false);
                } else {
                    hasError = true;
                    errorMessage.set(emptyEmailError);
                    showError.set(true);
                }
            }

            // verifyCode is required in both modes and on both bind paths.
            if (!AppUtils.isValidCode(verifyCode.get())) {
                hasError = true;
                codeError.set(invalidCodeError);
                showCodeError.set(true);
            } else {
                showCodeError.set(false);
            }



            // The code checked depends on the tab. An invalid generatedCode shows googleCodeError,
            // and an invalid emailCode shows invalidCodeError, both through googleError.
            if (useGeneratedCode.get()) {
                if (AppUtils.isValidCode(generatedCode.get())) {
                    showGoogleError.set(false);
                } else {
                    hasError = true;
                    googleError.set(googleCodeError);
                    showGoogleError.set(true);
                }
            } else {
                if (AppUtils.isValidCode(emailCode.get())) {
                    showGoogleError.set(false);
                } else {
                    hasError = true;
                    googleError.set(invalidCodeError);
                    showGoogleError.set(true);
                }
            }

            // This extra check applies only to a first bind for a user who already has an email.
            if (hasEmail) {
                if (AppUtils.isValidCode(googleCode.get())) {
                    showTradePwdError.set(false);
                } else {
                    hasError = true;
                    tradePwdError.set(invalidCodeError);
                    showTradePwdError.set(true);
                }
            }
            // A request is sent only when no check failed; isFirstBind chooses the endpoint.
            if (!hasError) {
                if (isFirstBind) {
                    submitBindWithGoogle();
                } else {
                    submitBind();
                }
            }
        }
    });

    public BindingCommand togglePasswordCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            passwordVisible.set(!passwordVisible.get());
        }
    });


    private boolean isSending = false;
    private int currentStep = 1;

    public BindingCommand hideCodeSentCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            codeSent.set(false);
        }
    });

    public DrawEmailBindViewModel(Application application) {
        super(application);
    }

    /**
     * Must run before the commands are used, because it sets the mode flags, user data, all texts
     * and both tab lists. tabTitles is appended to, so a second call would leave four entries.
     */
    public void initData(Context context, Bundle bundle) {
        title = bundle.getString("bundle_title");
        phoneMode = bundle.getBoolean("bundle_flag", true);
        isFirstBind = bundle.getBoolean("bundle_first", false);
        bundleValue = bundle.getString("bundle_value");
        if (isFirstBind) {
            tipText = getString(R.string.Web_1228_C87);
        } else {
            tipText = getString(phoneMode ? R.string.Web_1228_C73 : R.string.Web_1228_C72);
        }
        userEntity = CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
        dropdownIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_down_1);
        if (userEntity != null) {
            userPhone = userEntity.getPhone();
            userEmail = userEntity.getEmail();
            isGoogleBound = userEntity.getGaOpen() == 1;
        }
        // For example, an ordinary bind with a cached email still gives false here, because
        // isFirstBind is false.
        hasEmail = !TextUtils.isEmpty(userEmail) && isFirstBind;

        String maskLabel = getString(R.string.Web_1228_C77);
        // A first bind always masks the phone. Otherwise the other account is masked: binding a
        // phone shows the masked email, and binding an email shows the masked phone.
        if (isFirstBind){
            maskedAccountText = maskLabel + " " + AppUtils.maskAccount(userPhone);
        }else {
            maskedAccountText = maskLabel + " " + AppUtils.maskAccount(phoneMode ? userEmail : userPhone);
        }
        bindEmailText = maskLabel + " " + AppUtils.maskAccount(userEmail);
        labelText = getString(R.string.Web_1228_C81);
        codeHint = getString(R.string.Web_1228_C79);
        tabOneTitle = getString(R.string.Web_1228_C78);
        verifyHint = getString(R.string.Web_1228_C82);
        resendHint = getString(R.string.Web_1228_C80);
        placeholderText = getString(R.string.Web_1228_C76);
        resendText = getString(R.string.App_OtcBindPhoneNumber_Resend);
        sendText = getString(R.string.Web_1228_C75);
        submitText = getString(R.string.Web_1228_C74);
        emptyPhoneError = getString(R.string.ErrCode_200016);
        emptyEmailError = getString(R.string.ErrCode_200017);
        invalidCodeError = getString(R.string.ErrCode_200018);
        googleCodeError = translate("App_LoginGoogle Authentication_MoreThan6DigitToast");
        otpSentToast = getString(R.string.App_MailRegister_OtpSentToast);
        hintOne = getString(R.string.Web_1228_C83);
        hintTwo = getString(R.string.Web_1228_C84);
        hintThree = getString(R.string.Web_1228_C88);
        hintFour = getString(R.string.Web_1228_C86);
        codeField.set(placeholderText);
        emailCodeField.set(placeholderText);
        googleCodeField.set(placeholderText);
        cancelText = getString(R.string.App_Common_Cancel);
        okText = getString(R.string.App_Common_Confirm);

        // The first title depends on the mode; the second is the same text as labelText.
        tabTitles.add(phoneMode ? tabOneTitle : codeHint);
        String emailTitle = getString(R.string.Web_1228_C81);
        tabTitles.add(emailTitle);

        // Without isGoogleBound the second tab is listed as hidden, matching selectTab, which
        // ignores it.
        if (!isGoogleBound) {
            hiddenTabs.add(emailTitle);
        }

    }


    /**
     * Index 0 goes back to emailCode, clearing generatedCode and its error only if the second tab
     * was active. Any other index switches to generatedCode only when isGoogleBound is true and
     * otherwise changes nothing but codeSent.
     */
    public void selectTab(int index) {
        if (index == 0) {
            if (useGeneratedCode.get()) {
                useGeneratedCode.set(false);
                generatedCode.set("");
                showGoogleError.set(false);
            }
            codeSent.set(false);
        } else {
            if (isGoogleBound) {
                if (!useGeneratedCode.get()) {
                    useGeneratedCode.set(true);
                    emailCode.set("");
                    showGoogleError.set(false);
                }
                codeSent.set(false);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void submitBind() {
        String verificationToken;
        String bindType;
        if (useGeneratedCode.get()) {
            verificationToken = generatedCode.get();
            bindType = "3";
        } else {
            bindType = phoneMode ? "2" : "1";
            verificationToken = emailCode.get();
        }
        String encryptedPassword = EncryptUtils.encrypt(password.get());
        ApiClient.getInstance().create(UserApi.class).bindAccount(phoneMode ? phoneNumber.get() : email.get(), phoneMode ? countryCode.get().substring(1) : "", verifyCode.get(), bindType, verificationToken, encryptedPassword)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                        // On success the new phone or email is posted in a UserInfoEvent and
                        // bindSuccess is flipped; on failure the server's error message is shown.
                        if (response.isSuccess()) {
                            if (phoneMode) {
                                UserInfoEvent phoneEvent = new UserInfoEvent(UserInfoEvent.TYPE_PHONE);
                                phoneEvent.phone = phoneNumber.get();
                                RxBus.getDefault().post(phoneEvent);
                                ToastUtils.showSuccess(getString(R.string.App_0210_D7));
                            } else {
                                UserInfoEvent emailEvent = new UserInfoEvent(UserInfoEvent.TYPE_EMAIL);
                                emailEvent.email = email.get();
                                RxBus.getDefault().post(emailEvent);
                                ToastUtils.showSuccess(getString(R.string.App_0210_D8));
                            }
                            bindSuccess.set(!bindSuccess.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void submitBindWithGoogle() {
        String encryptedPassword = EncryptUtils.encrypt(password.get());
        ApiClient.getInstance().create(UserApi.class).firstBindAccount(phoneNumber.get(), countryCode.get().substring(1), verifyCode.get(), emailCode.get(), googleCode.get(), encryptedPassword)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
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
                            ToastUtils.showInfo(getString(R.string.App_0814_B58));
                            // After 2000 ms this clears the login data, logs out, posts
                            // TokenData(false) and RefreshEvent4, then finishes. That
                            // RefreshEvent4 also reaches this view model's own subscription, which
                            // calls finish again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.clearLoginData();
                                    onLogout();
                                    RxBus.getDefault().post(new TokenData(false));
                                    RxBus.getDefault().post(new RefreshEvent4());
                                    finish();
                                }
                            }, 2000);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The refresh subscription is kept in its own field so removeRxBus removes it along with
        // the country-code one.
        RxSubscriptions.add(refreshSubscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 refreshEvent) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // Keeping this Disposable in a field lets removeRxBus unregister it.
        RxSubscriptions.add(subscription = RxBus.getDefault().toObservable(CountryNumData.class).subscribe(new Consumer<CountryNumData>() {
            @Override
            public void accept(CountryNumData s) {
                // Events from other screens use different tags and leave countryCode unchanged.
                if (s.tag.equals("tag_bind")) {
                    countryCode.set(s.getCodeStr());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Both subscriptions added in registerRxBus are removed here, after the base class's own
        // cleanup.
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called back through AppUtils.CaptchaCallback; successFlag is flipped so every callback
     * notifies observers.
     */
    @Override
    public void onSuccess() {
        successFlag.set(!successFlag.get());
    }


}
