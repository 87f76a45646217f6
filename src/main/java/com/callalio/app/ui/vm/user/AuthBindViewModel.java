/*
 * Collects a phone number or email, a captcha, verification codes and an optional Google code,
 * then calls the bind API or, when the bundle's first flag is set, the unbind API followed by
 * logout. initData must run first: it reads the bundle, loads the cached user and fills the
 * labels, hints and error strings that the commands and checks use. Data-bound fields hold the
 * inputs. The check methods and verifyCommand turn those inputs into paired message and show
 * flags, and a passing verifyCommand calls unbindAccount or bindAccount. Code requests all go
 * through requestCode, with captcha-first or captcha-on-demand flows, and each success starts one
 * of three 60-second CodeTimer countdowns.
 */
package com.callalio.app.ui.vm.user;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import cache.CacheManager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.EncryptUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.RefreshEvent4;
import event.UserInfoEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.UserApi;

public class AuthBindViewModel extends MyBaseViewModel {

    public final String TAG = AuthBindViewModel.class.getCanonicalName();

    /**
     * initData assigns every String from here to confirmText, and bundleValue too. Before it runs
     * they are null, and the validation methods would write those nulls into the error fields.
     */
    public String title;
    public String subtitle;
    public String resendText;
    public String errPhoneEmpty;
    public String captchaErrHint;
    public String errCodeHint;
    public String errEmailHint;
    public String errSecondHint;
    public String emailHint;
    public String phoneHint;
    public String resendLabel;
    public String captchaHint;
    public String verifyHint;
    public String googleHint;
    public String emailCodeHint;
    public String secondCodeHint;
    public String passwordHint;
    public String countryHint;
    public String errCodeFormat;
    public String errGoogleLength;
    public String errEmailEmpty;
    public String codeSentToast;
    public String cancelText;
    public String confirmText;
    /**
     * True makes verifyCommand send the unbind request and lets hasEmail become true. False makes
     * it send bindAccount instead.
     */
    public boolean isFirstBind;
    /**
     * True only when the cached user has an email and isFirstBind is set. It makes secondCode
     * required in verifyCommand, checkSecondCode and checkSubmitEnabled.
     */
    public boolean hasEmail;
    /**
     * Set from the cached user's gaOpen being 1. False stops onVerifyTypeChanged from entering
     * Google mode and puts the Google label into hiddenTypes.
     */
    public boolean hasGoogle;
    public String bundleValue;

    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> captcha = new ObservableField<>("");
    public ObservableField<String> phoneCountdownText = new ObservableField<>("");
    /**
     * Each resend flag goes false when its countdown starts and true again when that CodeTimer
     * finishes; the matching countdown text shows the seconds left in between.
     */
    public ObservableBoolean phoneResendEnabled = new ObservableBoolean(true);
    public ObservableField<String> verifyCode = new ObservableField<>("");
    public ObservableField<String> emailCountdownText = new ObservableField<>("");
    public ObservableBoolean emailResendEnabled = new ObservableBoolean(true);
    public ObservableField<String> secondCode = new ObservableField<>("");
    public ObservableField<String> secondCountdownText = new ObservableField<>("");
    public ObservableBoolean secondResendEnabled = new ObservableBoolean(true);
    public ObservableField<String> googleCode = new ObservableField<>("");
    public ObservableField<String> passwordInput = new ObservableField<>("");
    public ObservableBoolean isPasswordVisible = new ObservableBoolean(false);
    public ObservableField<String> newPasswordInput = new ObservableField<>("");
    /**
     * Flipped by phoneCodeCommand: showEmailPassword in phone mode and showSecondPassword in email
     * mode, each only after the account field passes its check.
     */
    public ObservableBoolean showEmailPassword = new ObservableBoolean(false);
    public ObservableBoolean showSecondPassword = new ObservableBoolean(false);
    /**
     * errorMessage and showError are shared by the phone and email checks; isPhoneMode decides
     * which account field writes them.
     */
    public ObservableField<String> errorMessage = new ObservableField<>();
    public ObservableBoolean showError = new ObservableBoolean(false);
    public ObservableField<String> captchaErrorMessage = new ObservableField<>();
    public ObservableBoolean showCaptchaError = new ObservableBoolean(false);
    /**
     * Shared by the Google code and passwordInput checks. The message is errGoogleLength in Google
     * mode and errCodeFormat otherwise.
     */
    public ObservableField<String> googleErrorMessage = new ObservableField<>();
    public ObservableBoolean showGoogleError = new ObservableBoolean(false);
    public ObservableField<String> secondErrorMessage = new ObservableField<>();
    public ObservableBoolean showSecondError = new ObservableBoolean(false);
    public ObservableBoolean showCaptchaPanel = new ObservableBoolean(false);
    public ObservableBoolean isGoogleVisible = new ObservableBoolean(false);
    /**
     * Picks the second factor that is sent: googleCode when true, passwordInput when false.
     * onVerifyTypeChanged switches it and clears the input being left.
     */
    public ObservableBoolean isGoogleMode = new ObservableBoolean(false);
    public Drawable dropIcon;
    /**
     * Filled in initData. Index 0 is the code option and index 1 the Google label, matching the
     * positions onVerifyTypeChanged expects. hiddenTypes gets the Google label when hasGoogle is
     * false.
     */
    public ArrayList<String> verifyTypes;
    public ArrayList<String> hiddenTypes;
    /**
     * Starts false here, but initData resets it from the bundle and defaults to true when the flag
     * is missing.
     */
    public boolean isPhoneMode;
    /**
     * Dial code with a leading character, "+1" by default. The request builders drop that first
     * character with substring(1), so an empty value would throw there.
     */
    public ObservableField<String> countryCode;
    public ObservableField<String> email;
    /**
     * Separate from captcha: bind and unbind send captcha as typed, while this value is passed
     * through EncryptUtils.encrypt and sent as their last argument.
     */
    public ObservableField<String> captchaCode;
    public BindingCommand refreshCommand144;
    public BindingCommand countryCommand;
    public BindingCommand pasteCommand;
    public BindingCommand phoneCodeCommand;
    public ObservableBoolean showPhonePassword;
    public BindingCommand togglePhonePassword;
    public BindingCommand verifyCommand;
    public BindingCommand toggleGoogleCommand;
    public BindingCommand hidePasswordCommand;
    public ObservableBoolean showNewPassword;
    public BindingCommand toggleNewPassword;
    public ObservableBoolean showPasswordError;
    public BindingCommand submitCommand;
    public ObservableBoolean submitEnabled;
    private UserEntityNew userEntity;
    /**
     * The cached user's phone; it stays empty when no user is cached. sendSecondCode sends to it
     * outside the phone-mode bind case.
     */
    private String phoneNumber = "";
    private Disposable subscription;
    private Disposable finishSubscription;
    /**
     * Set by sendPhoneCode or sendEmailCode right before sendCode reads it. CodeRetryCallback
     * later calls sendCode again and reads it afresh, so a send of the other kind in between
     * changes which flow is retried.
     */
    private boolean isPhoneSend = false;

    /**
     * Package-visible so VerifyCodeSendCallback can read it on retry. It is empty when no user is
     * cached.
     */
    String userEmail = "";

    /**
     * 绑定账号页面ViewModel
     */
    public AuthBindViewModel(Application application) {
        super(application);
        // Every BindingCommand below only reads fields when invoked, so initData can fill the
        // strings and flags after construction.
        isPhoneMode = false;
        countryCode = new ObservableField<>("+1");
        email = new ObservableField<>("");
        captchaCode = new ObservableField<>("");
        verifyTypes = new ArrayList<>();
        hiddenTypes = new ArrayList<>();

        refreshCommand144 = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });

        countryCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // The "tag_bind" tag lets the CountryNumData subscriber in onStart accept only
                // replies meant for this screen.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_value", countryCode.get());
                bundle.putString("bundle_tag", "tag_bind");
                startActivity(CountryActivity.class, bundle);
            }
        });

        pasteCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // The pasted text is not checked here; checkGoogleCode or verifyCommand reports a
                // bad value later.
                googleCode.set(AppUtils.getClipboardText());
            }
        });

        phoneCodeCommand = new BindingCommand(new BindingAction() {
            @SuppressLint("CheckResult")
            @Override
            public void call() {
                KLog.i(TAG, "phoneCodeOnClickCommand");
                // Checks only the active account field and, if it passes, flips the matching panel
                // flag. No code is requested here.
                if (isPhoneMode) {
                    if (NumberUtils.isNumeric(phone.get())) {
                        KLog.d(TAG, "isNumeric(phone.get()");
                        showError.set(false);
                        showEmailPassword.set(!showEmailPassword.get());
                    } else {
                        errorMessage.set(errPhoneEmpty);
                        showError.set(true);
                    }
                } else {
                    if (EmailValidator.isEmail(email.get())) {
                        showError.set(false);
                        showSecondPassword.set(!showSecondPassword.get());
                    } else {
                        errorMessage.set(errEmailEmpty);
                        showError.set(true);
                    }
                }
            }
        });

        showPhonePassword = new ObservableBoolean(false);
        togglePhonePassword = new BindingCommand(new BindingAction() {
            @SuppressLint("CheckResult")
            @Override
            public void call() {
                showPhonePassword.set(!showPhonePassword.get());
            }
        });

        showNewPassword = new ObservableBoolean(false);
        toggleNewPassword = new BindingCommand(new BindingAction() {
            @SuppressLint("CheckResult")
            @Override
            public void call() {
                showNewPassword.set(!showNewPassword.get());
            }
        });

        showPasswordError = new ObservableBoolean(false);
        submitCommand = new BindingCommand(new BindingAction() {
            @SuppressLint("CheckResult")
            @Override
            public void call() {
                // Only raises the password error flag, and only when isFirstBind is false.
                // hidePasswordCommand and onVerifyTypeChanged clear it again.
                if (!isFirstBind) {
                    showPasswordError.set(true);
                }
            }
        });

        submitEnabled = new ObservableBoolean(false);
        verifyCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // hasError accumulates instead of returning early, so every failing field gets its
                // message in one tap. The request goes out only when no check failed.
                boolean hasError = false;
                if (isPhoneMode) {
                    if (NumberUtils.isNumeric(phone.get())) {
                        showError.set(false);
                    } else {
                        errorMessage.set(errPhoneEmpty);
                        showError.set(true);
                        hasError = true;
                    }
                } else {
                    if (EmailValidator.isEmail(email.get())) {
                        showError.set(false);
                    } else {
                        errorMessage.set(errEmailEmpty);
                        showError.set(true);
                        hasError = true;
                    }
                }
                // The captcha goes through the same isValidCode rule as the codes below and fails
                // with the same errCodeFormat message.
                if (!AppUtils.isValidCode(captcha.get())) {
                    captchaErrorMessage.set(errCodeFormat);
                    showCaptchaError.set(true);
                    hasError = true;
                } else {
                    showCaptchaError.set(false);
                }
                // Both second-factor branches share showGoogleError. Google mode checks googleCode
                // and reports errGoogleLength; otherwise passwordInput is checked and
                // errCodeFormat is reported.
                if (isGoogleMode.get()) {
                    if (AppUtils.isValidCode(googleCode.get())) {
                        showGoogleError.set(false);
                    } else {
                        googleErrorMessage.set(errGoogleLength);
                        showGoogleError.set(true);
                        hasError = true;
                    }
                } else {
                    if (AppUtils.isValidCode(passwordInput.get())) {
                        showGoogleError.set(false);
                    } else {
                        googleErrorMessage.set(errCodeFormat);
                        showGoogleError.set(true);
                        hasError = true;
                    }
                }
                // secondCode is checked only when hasEmail, which initData sets only on a first
                // bind with a cached email.
                if (hasEmail) {
                    if (AppUtils.isValidCode(secondCode.get())) {
                        showSecondError.set(false);
                    } else {
                        secondErrorMessage.set(errCodeFormat);
                        showSecondError.set(true);
                        hasError = true;
                    }
                }
                if (!hasError) {
                    // With isFirstBind true the unbind request is sent; with false, the bind
                    // request.
                    if (isFirstBind) {
                        unbindAccount();
                    } else {
                        bindAccount();
                    }
                }
            }
        });

        toggleGoogleCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Despite the command's name, this flips showCaptchaPanel and does not touch
                // isGoogleMode.
                showCaptchaPanel.set(!showCaptchaPanel.get());
            }
        });

        hidePasswordCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                showPasswordError.set(false);
            }
        });
    }

    /**
     * Each check method is a single-field copy of one branch of verifyCommand and writes the same
     * message and flag, so one field's error can update on its own.
     */
    public void checkCaptcha() {
        if (!AppUtils.isValidCode(captcha.get())) {
            captchaErrorMessage.set(errCodeFormat);
            showCaptchaError.set(true);
        } else {
            showCaptchaError.set(false);
        }
    }

    public void checkEmail() {
        if (!EmailValidator.isEmail(email.get())) {
            errorMessage.set(errEmailEmpty);
            showError.set(true);
        } else {
            showError.set(false);
        }
    }

    /**
     * Does nothing outside Google mode; the flag is reset when onVerifyTypeChanged switches modes.
     */
    public void checkGoogleCode() {
        if (isGoogleMode.get()) {
            if (!AppUtils.isValidCode(googleCode.get())) {
                googleErrorMessage.set(errGoogleLength);
                showGoogleError.set(true);
            } else {
                showGoogleError.set(false);
            }
        }
    }

    /**
     * Does nothing in email mode.
     */
    public void checkPhone() {
        if (isPhoneMode) {
            if (!NumberUtils.isNumeric(phone.get())) {
                errorMessage.set(errPhoneEmpty);
                showError.set(true);
            } else {
                showError.set(false);
            }
        }
    }

    /**
     * Checks passwordInput in either mode, unlike checkGoogleCode, which is gated on isGoogleMode.
     */
    public void checkVerifyCode() {
        if (!AppUtils.isValidCode(passwordInput.get())) {
            googleErrorMessage.set(errCodeFormat);
            showGoogleError.set(true);
        } else {
            showGoogleError.set(false);
        }
    }

    /**
     * Does nothing unless hasEmail.
     */
    public void checkSecondCode() {
        if (hasEmail) {
            if (!AppUtils.isValidCode(secondCode.get())) {
                secondErrorMessage.set(errCodeFormat);
                showSecondError.set(true);
            } else {
                showSecondError.set(false);
            }
        }
    }

    /**
     * isPhoneSend must be set before sendCode, which picks the account, the country code and the
     * flow from it. Passing false sends the first request without a captcha.
     */
    public void sendEmailCode(Context context) {
        if (EmailValidator.isEmail(email.get())) {
            showError.set(false);
            isPhoneSend = false;
            sendCode(context, false);
        } else {
            errorMessage.set(errEmailEmpty);
            showError.set(true);
        }
    }

    @SuppressLint("CheckResult")
    public void sendCode(Context context, boolean force) {
        String account = isPhoneSend ? phone.get() : email.get();
        // Drops the first character of the dial code, so "+1" becomes "1". Email sends pass an
        // empty country code.
        String countryCodeValue = isPhoneSend ? countryCode.get().substring(1) : "";
        if (isPhoneSend) {
            KLog.d(TAG, "getCode mPhoneSend");
            showCaptcha(context, account, new AppUtils.CaptchaCallback() {
                @Override
                public void onSuccess() {
                    requestCode(context, account, countryCodeValue, true, new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse response) {
                            // requestCode dismisses the loading dialog only on error, so every
                            // success consumer must dismiss it itself.
                            dismissDialog();
                            if (response.isSuccess()) {
                                ToastUtils.showInfo(codeSentToast);
                                startPhoneCountdown();
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }
                        }
                    });
                }
            });
        } else {
            requestCode(context, account, countryCodeValue, force, new CodeSendCallback(this, context, account));
        }
    }

    @SuppressLint("CheckResult")
    public void sendSecondCode(Context context, boolean force) {
        KLog.i(TAG, "getSecondCode");
        // In the phone-mode bind case, the code goes to the cached email without a captcha unless
        // force is set, and SecondCodeSendCallback handles any captcha demand. In every other case
        // it goes to the cached phone after a captcha, with an empty country code. Both paths
        // start the email countdown on success.
        if (!isFirstBind && isPhoneMode) {
            String emailAccount = userEmail;
            requestCode(context, emailAccount, "", force, new SecondCodeSendCallback(this, context, emailAccount));
        } else {
            String phoneAccount = phoneNumber;
            KLog.d(TAG, "getSecondCode mPhone");
            showCaptcha(context, phoneAccount, new AppUtils.CaptchaCallback() {
                @Override
                public void onSuccess() {
                    // Passing true makes requestCode use sendCodeWithCaptcha with the id stored
                    // under cache_captcha_id.
                    requestCode(context, phoneAccount, "", true, new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse response) {
                            dismissDialog();
                            if (response.isSuccess()) {
                                ToastUtils.showInfo(codeSentToast);
                                startEmailCountdown();
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * args must be non-null. This must run before any label, check or command that reads the
     * String fields.
     */
    public void initData(Context context, Bundle args) {
        title = args.getString("bundle_title");
        // A missing bundle_flag means phone mode.
        isPhoneMode = args.getBoolean("bundle_flag", true);
        isFirstBind = args.getBoolean("bundle_first", false);
        bundleValue = args.getString("bundle_value");

        subtitle = isFirstBind ? getString3(R.string.Web_1228_C87) :
                getString3(isPhoneMode ? R.string.Web_1228_C73 : R.string.Web_1228_C72);
        // Looks up the cached user by the account saved under sp_account. If none is found,
        // phoneNumber and userEmail stay empty and hasGoogle keeps its previous value.
        userEntity = CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));

        dropIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_down_1);
        if (userEntity != null) {
            phoneNumber = userEntity.getPhone();
            userEmail = userEntity.getEmail();
            hasGoogle = userEntity.getGaOpen() == 1;
        }
        // Example: a user with an email gets hasEmail true only when isFirstBind is true and must
        // then fill secondCode; with isFirstBind false, hasEmail is false whatever the email.
        hasEmail = !TextUtils.isEmpty(userEmail) && isFirstBind;

        String bindPrefix = getString3(R.string.Web_1228_C77);
        // On a first bind the hint names the masked phone. Otherwise it names the account the user
        // already holds: the email when binding a phone, the phone when binding an email.
        if (isFirstBind) {
            emailHint = bindPrefix + " " + AppUtils.maskAccount(phoneNumber);
        } else {
            emailHint = bindPrefix + " " + AppUtils.maskAccount(isPhoneMode ? userEmail : phoneNumber);
        }

        phoneHint = bindPrefix + " " + AppUtils.maskAccount(userEmail);

        googleHint = getString3(R.string.Web_1228_C81);
        emailCodeHint = getString3(R.string.Web_1228_C79);
        secondCodeHint = getString3(R.string.Web_1228_C78);
        passwordHint = getString3(R.string.Web_1228_C82);
        countryHint = getString3(R.string.Web_1228_C80);
        resendText = getString3(R.string.Web_1228_C76);
        resendLabel = getString3(R.string.App_OtcBindPhoneNumber_Resend);
        captchaHint = getString3(R.string.Web_1228_C75);
        verifyHint = getString3(R.string.Web_1228_C74);
        errPhoneEmpty = getString3(R.string.ErrCode_200016);
        errEmailEmpty = getString3(R.string.ErrCode_200017);
        errCodeFormat = getString3(R.string.ErrCode_200018);
        errGoogleLength = translate("App_LoginGoogleAuthentication_MoreThan6DigitToast");
        codeSentToast = getString3(R.string.App_MailRegister_OtpSentToast);
        captchaErrHint = getString3(R.string.Web_1228_C83);
        errCodeHint = getString3(R.string.Web_1228_C84);
        errEmailHint = getString3(R.string.Web_1228_C88);
        errSecondHint = getString3(R.string.Web_1228_C86);

        // All three countdown texts start as resendText; after a countdown finishes they show
        // resendLabel instead.
        phoneCountdownText.set(resendText);
        emailCountdownText.set(resendText);
        secondCountdownText.set(resendText);
        cancelText = getString3(R.string.App_Common_Cancel);
        confirmText = getString3(R.string.App_Common_Confirm);

        // Index 0 is the code option, labelled by mode; index 1 is the Google option. The lists
        // are appended to without clearing.
        verifyTypes.add(isPhoneMode ? secondCodeHint : emailCodeHint);
        String googleLabel = getString3(R.string.Web_1228_C81);
        verifyTypes.add(googleLabel);
        if (!hasGoogle) {
            hiddenTypes.add(googleLabel);
        }
    }

    /**
     * Position 0 leaves Google mode. Any other position enters it only when hasGoogle; otherwise
     * the call changes nothing, not even showPasswordError. A switch clears the input of the mode
     * being left and its error, so an old value is not sent in the new mode.
     */
    public void onVerifyTypeChanged(int position) {
        if (position == 0) {
            if (isGoogleMode.get()) {
                isGoogleMode.set(false);
                googleCode.set("");
                showGoogleError.set(false);
            }
            showPasswordError.set(false);
        } else if (hasGoogle) {
            if (!isGoogleMode.get()) {
                isGoogleMode.set(true);
                passwordInput.set("");
                showGoogleError.set(false);
            }
            showPasswordError.set(false);
        }
    }

    /**
     * The check runs before isPhoneSend is set, so a failed check leaves the previous send kind in
     * place.
     */
    public void sendPhoneCode(Context context) {
        if (NumberUtils.isNumeric(phone.get())) {
            showError.set(false);
            isPhoneSend = true;
            KLog.i(TAG, "phoneCode");
            sendCode(context, false);
        } else {
            errorMessage.set(errPhoneEmpty);
            showError.set(true);
        }
    }

    /**
     * verifyType is "3" when the Google code is sent, "2" for passwordInput in phone mode and "1"
     * for passwordInput in email mode.
     */
    @SuppressLint("CheckResult")
    public void bindAccount() {
        String verifyType;
        String verifyCode;
        if (isGoogleMode.get()) {
            verifyType = "3";
            verifyCode = googleCode.get();
        } else {
            verifyType = isPhoneMode ? "2" : "1";
            verifyCode = passwordInput.get();
        }
        // captchaCode, not captcha, is the value encrypted here. The call then sends the account
        // for the mode, the stripped dial code or "" for email, captcha, verifyType, verifyCode
        // and this encrypted value.
        String encryptedCaptcha = EncryptUtils.encrypt(captchaCode.get());
        ApiClient.getInstance().create(UserApi.class)
                .bindAccount(isPhoneMode ? phone.get() : email.get(), isPhoneMode ? countryCode.get().substring(1) : "", captcha.get(), verifyType, verifyCode, encryptedCaptcha)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog opened on subscribe is closed in both the success and the
                        // error consumer.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();

                        // On success, a UserInfoEvent of the matching type carries the new phone
                        // or email to bus subscribers, and then the screen closes.
                        if (response.isSuccess()) {
                            UserInfoEvent event;
                            if (isPhoneMode) {
                                event = new UserInfoEvent(UserInfoEvent.TYPE_PHONE);
                                event.phone = phone.get();
                                ToastUtils.showSuccess(getString3(R.string.App_0210_D7));
                            } else {
                                event = new UserInfoEvent(UserInfoEvent.TYPE_EMAIL);
                                event.email = email.get();
                                ToastUtils.showSuccess(getString3(R.string.App_0210_D8));
                            }
                            RxBus.getDefault().post(event);
                            finish();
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

    /**
     * Stops at the first empty required field, checked in this order: the account for the mode,
     * captcha, the active second factor, secondCode when hasEmail, then captchaCode. Submit is
     * enabled only when all are non-empty. Only emptiness is tested, not format.
     */
    public void checkSubmitEnabled() {
        if (isPhoneMode) {
            if (TextUtils.isEmpty(phone.get())) {
                submitEnabled.set(false);
                return;
            }
        } else if (TextUtils.isEmpty(email.get())) {
            submitEnabled.set(false);
            return;
        }
        if (TextUtils.isEmpty(captcha.get())) {
            submitEnabled.set(false);
            return;
        }
        if (isGoogleMode.get()) {
            if (TextUtils.isEmpty(googleCode.get())) {
                submitEnabled.set(false);
                return;
            }
        } else if (TextUtils.isEmpty(passwordInput.get())) {
            submitEnabled.set(false);
            return;
        }
        if (hasEmail && TextUtils.isEmpty(secondCode.get())) {
            submitEnabled.set(false);
            return;
        }
        if (TextUtils.isEmpty(captchaCode.get())) {
            submitEnabled.set(false);
            return;
        }
        submitEnabled.set(true);
    }

    private CodeTimer phoneTimer;
    private CodeTimer emailTimer;
    private CodeTimer secondTimer;

    /**
     * phase picks which countdown text and resend flag the ticks and finish write: 1 phone, 2
     * email, 3 second. As an inner class it writes the view model's fields directly.
     */
    class CodeTimer extends CountDownTimer {
        private int phase;

        private CodeTimer(long millisInFuture, long countDownInterval, int phase) {
            super(millisInFuture, countDownInterval);
            this.phase = phase;
        }

        @Override
        public void onFinish() {
            // On finish, the matching reset method swaps the text back to resendLabel and
            // re-enables resend.
            if (phase == 1) {
                resetPhoneCountdown();
            } else if (phase == 2) {
                resetEmailCountdown();
            } else if (phase == 3) {
                resetSecondCountdown();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (phase == 1) {
                // Integer division truncates, so 59400 ms left shows "59s".
                phoneCountdownText.set(millisUntilFinished / 1000 + "s");
            } else if (phase == 2) {
                emailCountdownText.set(millisUntilFinished / 1000 + "s");
            } else if (phase == 3) {
                secondCountdownText.set(millisUntilFinished / 1000 + "s");
            }
        }
    }

    /**
     * Each start method builds a new 60-second timer that ticks every second. It stores the timer
     * in the field that the matching reset and onDestroy cancel.
     */
    public void startEmailCountdown() {
        emailResendEnabled.set(false);
        emailTimer = new CodeTimer(60 * 1000, 1000, 2);
        emailTimer.start();
    }

    public void startSecondCountdown() {
        secondResendEnabled.set(false);
        secondTimer = new CodeTimer(60 * 1000, 1000, 3);
        secondTimer.start();
    }

    public void startPhoneCountdown() {
        phoneResendEnabled.set(false);
        phoneTimer = new CodeTimer(60 * 1000, 1000, 1);
        phoneTimer.start();
    }

    /**
     * Each reset acts on whichever timer its field holds at the moment onFinish calls it.
     */
    private void resetPhoneCountdown() {
        phoneTimer.cancel();
        phoneCountdownText.set(resendLabel);
        phoneResendEnabled.set(true);
    }

    private void resetEmailCountdown() {
        emailTimer.cancel();
        emailCountdownText.set(resendLabel);
        emailResendEnabled.set(true);
    }

    private void resetSecondCountdown() {
        secondTimer.cancel();
        secondCountdownText.set(resendLabel);
        secondResendEnabled.set(true);
    }

    /**
     * Sends the phone with its stripped dial code, captcha, the active second factor, secondCode
     * and the encrypted captchaCode. Unlike bindAccount, no verifyType is sent and the phone is
     * sent whatever the mode.
     */
    @SuppressLint("CheckResult")
    public void unbindAccount() {
        String encryptedCaptcha = EncryptUtils.encrypt(captchaCode.get());
        ApiClient.getInstance().create(UserApi.class)
                .unbindAccount(phone.get(), countryCode.get().substring(1), captcha.get(), isGoogleMode.get() ? googleCode.get() : passwordInput.get(), secondCode.get(), encryptedCaptcha)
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
                    public void accept(BaseResponse response) {
                        dismissDialog();

                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString3(R.string.App_0814_B58));
                            // Waits 2000 ms after the toast, then logs out, opens login, posts
                            // TokenData(false) and RefreshEvent4, and finishes. The no-argument
                            // Handler posts to the Looper of the thread running this consumer.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.logout2();
                                    startLoginStep();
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
    public void onStart() {
        super.onStart();
        // Each subscription has its own field, so both are registered here and removed in onStop.
        finishSubscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        subscription = RxBus.getDefault().toObservable(CountryNumData.class).subscribe(new Consumer<CountryNumData>() {
            @Override
            public void accept(CountryNumData data) {
                // Replies from pickers opened with another tag are ignored. getCodeStr becomes the
                // dial code that the requests strip with substring(1).
                if (data.tag.equals("tag_bind")) {
                    countryCode.set(data.getCodeStr());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(finishSubscription);
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(finishSubscription);
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each timer that was started, so no tick writes to the fields after destruction.
        // A null field means that countdown never ran.
        if (phoneTimer != null) {
            phoneTimer.cancel();
        }
        if (emailTimer != null) {
            emailTimer.cancel();
        }
        if (secondTimer != null) {
            secondTimer.cancel();
        }
    }

    /**
     * Package-visible so the send callbacks can show the captcha for their account. The given
     * callback's onSuccess is where each caller sends its captcha-backed request.
     */
    final void showCaptcha(Context context, String account, AppUtils.CaptchaCallback callback) {
        CaptchaUtil.show(context, "", callback, account);
    }

    @SuppressLint("CheckResult")
    private void requestCode(Context context, String account, String countryCodeValue,
                             boolean showCaptcha, Consumer<BaseResponse> consumer) {
        Observable<BaseResponse> observable;
        // With showCaptcha true, the request carries the id stored under cache_captcha_id in
        // app.storage.CacheManager, a different cache from the one initData reads. With false,
        // only the account and country code are sent. Only the error path here dismisses the
        // dialog, so the consumer must call dismissDialog, as every consumer in these files does.
        if (showCaptcha) {
            String captchaId = app.storage.CacheManager.get(context).getString("cache_captcha_id");
            UserApi userApi = ApiClient.getInstance().create(UserApi.class);
            observable = userApi.sendCodeWithCaptcha(account, countryCodeValue, captchaId);
        } else {
            UserApi userApi = ApiClient.getInstance().create(UserApi.class);
            observable = userApi.sendCode(account, countryCodeValue);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void sendVerifyCode(Context context, boolean force) {
        requestCode(context, userEmail, "", force, new VerifyCodeSendCallback(this, context));
    }
}
