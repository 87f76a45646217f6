/*
 * Runs a screen that replaces an account's phone number or email address. It checks the new
 * contact and a set of six-digit codes, asks the server to send codes, and submits the change.
 * initFromBundle must run first: it reads the mode flag and the cached user, and from these
 * hasPhone, hasEmail and usesTwoFactor decide which codes a submit needs. There are three send
 * buttons, and each has its own text field, enabled flag and CodeCountDownTimer. After a
 * successful send the timer counts down 60 seconds and then offers a resend. A successful change
 * waits two seconds, logs out, opens login and posts RxBus events, and registerRxBus listens for
 * that finish event and for the country picked in CountryActivity.
 */
package app.passkey2;

import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.event.PayloadHolder;
import app.http.service.UserApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import app.storage.CacheManager;
import app.storage.SpUtils;
import theme.ThemeUtils;
import util.EmailValidator;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds observable fields that the layout binds to and that the validators and submit logic read.
 * Its state goes through three steps: it is set up once in initFromBundle, changed by binding
 * commands and the check methods, and sent to the server in submitContactChange.
 */
public class ChangeContactViewModel extends AppBaseViewModel {
    public final String logTag = ChangeContactViewModel.class.getCanonicalName();
    public String title;
    /**
     * When true, the screen changes the phone number (phoneNumber plus countryCode). When false,
     * it changes the email address (the email field). initFromBundle sets it from "bundle_flag",
     * which defaults to true.
     */
    public boolean isPhoneMode = false;
    /**
     * Holds the dialling prefix with its leading character. requestCode and submitContactChange
     * strip that character with substring(1), so "+1" is sent as "1" and "+44" as "44".
     */
    public ObservableField<String> countryCode = new ObservableField<>("+1");
    public ObservableField<String> phoneNumber = new ObservableField<>("");
    public ObservableField<String> captcha = new ObservableField<>("");
    /**
     * Holds the label of the send button for the new contact. It starts as sendText, shows seconds
     * while codeTimer runs, and then shows resendText.
     */
    public ObservableField<String> codeText = new ObservableField<>("");
    public ObservableBoolean codeEnabled = new ObservableBoolean(true);
    /**
     * Holds the code sent to the bound phone. submitContactChange always sends it as
     * phone_captcha, even when it is empty.
     */
    public ObservableField<String> phoneCaptcha = new ObservableField<>("");
    public ObservableField<String> phoneCodeText = new ObservableField<>("");
    public ObservableBoolean phoneCodeEnabled = new ObservableBoolean(true);
    /**
     * Holds the code sent to the bound email. It must be six digits whenever hasEmail is true.
     */
    public ObservableField<String> emailCaptcha = new ObservableField<>("");
    public ObservableField<String> emailCodeText = new ObservableField<>("");
    public ObservableBoolean emailCodeEnabled = new ObservableBoolean(true);
    public ObservableField<String> email = new ObservableField<>("");
    /**
     * While hasNewPhone is true, this field holds the authenticator code, not a phone number.
     * submitContactChange sends it as google_captcha, and checkNewPhoneError tests it as a
     * six-digit code.
     */
    public ObservableField<String> newPhone = new ObservableField<>("");
    public ObservableField<String> secondEmail = new ObservableField<>("");
    public ObservableBoolean phoneSectionVisible = new ObservableBoolean(false);
    public ObservableField<String> phoneBindHint = new ObservableField<>("");
    /**
     * sendCodeCommand flips this value on each valid tap, so it always changes and observers are
     * notified each time. This file never reads it.
     */
    public ObservableBoolean phoneCodeValid = new ObservableBoolean(false);
    public ObservableBoolean emailCodeValid = new ObservableBoolean(false);
    public ObservableField<String> inputErrorText = new ObservableField<>();
    public ObservableBoolean inputErrorVisible = new ObservableBoolean(false);
    public ObservableField<String> captchaErrorMessage = new ObservableField<>();
    public ObservableBoolean captchaErrorVisible = new ObservableBoolean(false);
    public ObservableField<String> phoneCaptchaError = new ObservableField<>();
    public ObservableBoolean phoneCaptchaErrorVisible = new ObservableBoolean(false);
    public ObservableField<String> emailCaptchaError = new ObservableField<>();
    public ObservableBoolean emailCaptchaErrorVisible = new ObservableBoolean(false);
    public ObservableBoolean phoneCheckVisible = new ObservableBoolean(false);
    public ObservableBoolean sectionExpanded = new ObservableBoolean(false);
    /**
     * Set to true when a tab other than the first is picked on an account with two-factor enabled.
     * While it is true, the bound-phone code is not required and the newPhone code is sent.
     */
    public ObservableBoolean hasNewPhone = new ObservableBoolean(false);
    /**
     * Filled from the cached user in initFromBundle. It stays empty when no user is cached, which
     * leaves hasPhone false.
     */
    private String boundPhone = "";
    String boundEmail = "";
    public boolean hasEmail = false;
    public boolean hasPhone = false;
    /**
     * Set to true only when the cached user's getGaOpen() returns 1. It decides whether
     * onTabSelected may switch to the authenticator input, and whether optionLabels gets its one
     * entry.
     */
    public boolean usesTwoFactor = false;
    /**
     * Always gets exactly two entries in initFromBundle. The first depends on isPhoneMode.
     */
    public ArrayList<String> tabLabels = new ArrayList<>();
    public ArrayList<String> optionLabels = new ArrayList<>();
    public String argValue;
    private UserEntityNew userEntity;
    public Spanned boundPhoneText;
    public Spanned boundEmailText;
    public String securityHint;
    public String resendHint;
    public String phoneCodeHint;
    public String phoneVerifyHint;
    public String captchaHint;
    public String emailVerifyHint;
    public String sendText;
    /**
     * Each timer is created anew on every successful send, and onDestroy cancels any that exist.
     */
    private CodeCountDownTimer codeTimer;
    private CodeCountDownTimer phoneTimer;
    private CodeCountDownTimer emailTimer;
    public String resendText;
    public String secondCodeText;
    public String secondHintText;
    public String phoneCodeErrorText;
    public String emailCodeErrorText;
    public String captchaErrorText;
    public String googleAuthErrorText;
    public String codeSentToast;
    public String phoneErrorHint;
    public String emailErrorHint;
    public Spanned underlinedText;
    public String sendErrorText;
    public Drawable downIcon;
    public String cancelText;
    public String confirmText;
    private Disposable eventSubscription;
    private Disposable finishSubscription;

    /**
     * Joins prefix and highlight with one space and colours and bolds the highlight. indexOf finds
     * the first place the highlight text appears, and the span covers from there for the
     * highlight's length.
     */
    private Spanned buildHighlightedText(Context ctx, String prefix, String highlight) {
        String fullText = prefix + " " + highlight;
        SpannableStringBuilder span = new SpannableStringBuilder(fullText);
        int start = fullText.indexOf(highlight);
        int end = start + highlight.length();
        // Reads a colour from the theme attribute, so the colour follows the current theme of ctx.
        int color = ThemeUtils.getAttrColor(ctx, R.attr.color_primary_active);
        // The highlighted part gets the active primary colour and bold weight.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public ChangeContactViewModel(Application app) {
        super(app);
    }

    /**
     * Must run before any command or check method, because it fills the hint and error strings
     * that the validators copy into the error fields. For example, if the bundle holds no
     * "bundle_flag", the screen runs in phone mode.
     */
    public void initFromBundle(Context ctx, Bundle bundle) {
        title = bundle.getString("bundle_title");
        isPhoneMode = bundle.getBoolean("bundle_flag", true);
        argValue = bundle.getString("bundle_value");
        securityHint = getString(isPhoneMode ? R.string.Web_1228_C87 : R.string.digi_web_exchange_security_email_01);
        // Looks up the user by the account id saved under "sp_account". If no user is found,
        // boundPhone, boundEmail and usesTwoFactor keep their defaults of empty, empty and false.
        userEntity = cache.CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
        messageEvent.setValue(title);
        downIcon = DrawableUtils.resolveThemeDrawable(ctx, R.attr.icon_down_1);
        if (userEntity != null) {
            boundPhone = userEntity.getPhone();
            boundEmail = userEntity.getEmail();
            usesTwoFactor = userEntity.getGaOpen() == 1;
        }

        hasEmail = !TextUtils.isEmpty(boundEmail);
        hasPhone = !TextUtils.isEmpty(boundPhone);

        // The same template is used for both lines. Each line gets its own account, masked by
        // CommonUtils.maskAccount.
        String template = getString(R.string.Web_1228_C77);
        if (hasPhone) {
            boundPhoneText = buildHighlightedText(ctx, template, CommonUtils.maskAccount(boundPhone));
        }
        if (hasEmail) {
            boundEmailText = buildHighlightedText(ctx, template, CommonUtils.maskAccount(boundEmail));
        }

        resendHint = getString(R.string.Web_1228_C81);
        phoneCodeHint = getString(R.string.Web_1228_C79);
        phoneVerifyHint = getString(R.string.Web_1228_C78);
        captchaHint = getString(R.string.Web_1228_C82);
        emailVerifyHint = getString(R.string.Web_1228_C80);
        sendText = getString(R.string.Send);
        resendText = getString(R.string.App_OtcBindPhoneNumber_Resend);
        secondCodeText = getString(R.string.Web_1228_C75);
        secondHintText = getString(R.string.Web_1228_C74);
        phoneCodeErrorText = getString(R.string.ErrCode_200016);
        emailCodeErrorText = getString(R.string.ErrCode_200017);
        captchaErrorText = getString(R.string.ErrCode_200018);
        googleAuthErrorText = getTranslation("App_LoginGoogleAuthentication_MoreThan6DigitToast");
        codeSentToast = getString(R.string.App_MailRegister_OtpSentToast);
        phoneErrorHint = getString(R.string.Web_1228_C83);
        emailErrorHint = getString(R.string.Web_1228_C84);
        underlinedText = Html.fromHtml("<u>" + getString(R.string.Web_1228_C88) + "</u>");
        sendErrorText = getString(R.string.Web_1228_C86);
        // All three send buttons start with the same send label. The timers later replace it with
        // a countdown, then with resendText.
        codeText.set(sendText);
        phoneCodeText.set(sendText);
        emailCodeText.set(sendText);
        cancelText = getString(R.string.App_Common_Cancel);
        confirmText = getString(R.string.App_Common_Confirm);
        tabLabels.add(isPhoneMode ? phoneVerifyHint : phoneCodeHint);
        tabLabels.add(getString(R.string.Web_1228_C81));
        // With two-factor on, optionLabels stays empty.
        if (!usesTwoFactor) {
            optionLabels.add(getString(R.string.Web_1228_C81));
        }
    }

    /**
     * Index 0 switches back to the bound-phone code: it clears the authenticator code and its
     * error. Any other index switches to the authenticator input, but only when usesTwoFactor is
     * true, and it clears phoneCaptcha. Both branches clear verifyPending. With two-factor off, a
     * non-zero index changes nothing.
     */
    public void onTabSelected(int index) {
        if (index == 0) {
            // The guard resets the fields only on a real switch, so picking the tab that is
            // already active keeps what the user typed.
            if (hasNewPhone.get()) {
                hasNewPhone.set(false);
                newPhone.set("");
                phoneCaptchaErrorVisible.set(false);
            }
            verifyPending.set(false);
        } else if (usesTwoFactor) {
            if (!hasNewPhone.get()) {
                hasNewPhone.set(true);
                phoneCaptcha.set("");
                phoneCaptchaErrorVisible.set(false);
            }
            verifyPending.set(false);
        }
    }

    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ChangeContactViewModel.this.finish();
        }
    });
    /**
     * Opens CountryActivity with the current code and the tag "tag_bind". The eventSubscription in
     * registerRxBus accepts a CountryNumData only when it carries that same tag.
     */
    public BindingCommand selectCountryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", ChangeContactViewModel.this.countryCode.get());
            bundle.putString("bundle_tag", "tag_bind");
            ChangeContactViewModel.this.startActivity(CountryActivity.class, bundle);
        }
    });
    /**
     * Pastes the clipboard text into newPhone, which is the authenticator code field.
     */
    public BindingCommand generateNewPhoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ChangeContactViewModel.this.newPhone.set(CommUtils.getClipboardText());
        }
    });
    /**
     * Only checks the new phone number or email and shows or hides the input error. It sends
     * nothing to the server. onPhoneCodeClick and onEmailCodeClick are the ones that request
     * codes.
     */
    public BindingCommand sendCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            KLog.i(ChangeContactViewModel.this.logTag, "phoneCodeOnClickCommand");
            if (ChangeContactViewModel.this.isPhoneMode) {
                if (NumberUtils.isNumeric(ChangeContactViewModel.this.phoneNumber.get())) {
                    KLog.d(ChangeContactViewModel.this.logTag, "isNumeric(phone.get()");
                    ChangeContactViewModel.this.inputErrorVisible.set(false);
                    ChangeContactViewModel.this.phoneCodeValid.set(!ChangeContactViewModel.this.phoneCodeValid.get());
                } else {
                    ChangeContactViewModel.this.inputErrorText.set(ChangeContactViewModel.this.phoneCodeErrorText);
                    ChangeContactViewModel.this.inputErrorVisible.set(true);
                }
            } else if (EmailValidator.isValid(ChangeContactViewModel.this.email.get())) {
                ChangeContactViewModel.this.inputErrorVisible.set(false);
                ChangeContactViewModel.this.emailCodeValid.set(!ChangeContactViewModel.this.emailCodeValid.get());
            } else {
                ChangeContactViewModel.this.inputErrorText.set(ChangeContactViewModel.this.emailCodeErrorText);
                ChangeContactViewModel.this.inputErrorVisible.set(true);
            }
        }
    });
    /**
     * Flipped by agreementToggleCommand. The submit checks in this file do not read it.
     */
    public ObservableBoolean agreementChecked = new ObservableBoolean(false);
    public BindingCommand agreementToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            ChangeContactViewModel.this.agreementChecked.set(!ChangeContactViewModel.this.agreementChecked.get());
        }
    });
    public ObservableBoolean sendOptionChecked = new ObservableBoolean(false);
    public BindingCommand sendOptionToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            ChangeContactViewModel.this.sendOptionChecked.set(!ChangeContactViewModel.this.sendOptionChecked.get());
        }
    });
    /**
     * Set to false by onTabSelected and dismissErrorCommand. This file never sets it to true.
     */
    public ObservableBoolean verifyPending = new ObservableBoolean(false);

    /**
     * Runs only from the phone timer's onFinish, so phoneTimer has already been set by
     * startPhoneTimer.
     */
    private void resetPhoneCodeButton() {
        phoneTimer.cancel();
        phoneCodeText.set(resendText);
        phoneCodeEnabled.set(true);
    }

    /**
     * Runs only from the email timer's onFinish, after startEmailTimer has set emailTimer.
     */
    private void resetEmailCodeButton() {
        emailTimer.cancel();
        emailCodeText.set(resendText);
        emailCodeEnabled.set(true);
    }

    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
        }
    });
    /**
     * Recomputed by updateSubmitState, which only checks that fields are not empty. Format checks
     * happen later, in submitCommand.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    /**
     * Runs every check without stopping at the first failure, so each faulty field shows its own
     * error at the same time. It submits only if none failed. For example, a good email with a
     * five-digit captcha shows only the captcha error and sends nothing.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            boolean hasError = false;
            if (ChangeContactViewModel.this.isPhoneMode) {
                if (NumberUtils.isNumeric(ChangeContactViewModel.this.phoneNumber.get())) {
                    ChangeContactViewModel.this.inputErrorVisible.set(false);
                } else {
                    ChangeContactViewModel.this.inputErrorText.set(ChangeContactViewModel.this.phoneCodeErrorText);
                    ChangeContactViewModel.this.inputErrorVisible.set(true);
                    hasError = true;
                }
            } else if (EmailValidator.isValid(ChangeContactViewModel.this.email.get())) {
                ChangeContactViewModel.this.inputErrorVisible.set(false);
            } else {
                ChangeContactViewModel.this.inputErrorText.set(ChangeContactViewModel.this.emailCodeErrorText);
                ChangeContactViewModel.this.inputErrorVisible.set(true);
                hasError = true;
            }

            if (!CommUtils.isSixDigitCode(ChangeContactViewModel.this.captcha.get())) {
                ChangeContactViewModel.this.captchaErrorMessage.set(ChangeContactViewModel.this.captchaErrorText);
                ChangeContactViewModel.this.captchaErrorVisible.set(true);
                hasError = true;
            } else {
                ChangeContactViewModel.this.captchaErrorVisible.set(false);
            }

            // A code for the bound phone is required only when the account has a phone and the
            // authenticator input is not active. Without one, phoneCaptcha is still sent, even if it is empty.
            if (ChangeContactViewModel.this.hasPhone && !ChangeContactViewModel.this.hasNewPhone.get()) {
                if (!CommUtils.isSixDigitCode(ChangeContactViewModel.this.phoneCaptcha.get())) {
                    ChangeContactViewModel.this.phoneCaptchaError.set(ChangeContactViewModel.this.captchaErrorText);
                    ChangeContactViewModel.this.phoneCaptchaErrorVisible.set(true);
                    hasError = true;
                } else {
                    ChangeContactViewModel.this.phoneCaptchaErrorVisible.set(false);
                }
            }

            // The bound-email code is required whenever the account has an email. Two-factor mode
            // does not excuse it.
            if (ChangeContactViewModel.this.hasEmail) {
                if (!CommUtils.isSixDigitCode(ChangeContactViewModel.this.emailCaptcha.get())) {
                    ChangeContactViewModel.this.emailCaptchaError.set(ChangeContactViewModel.this.captchaErrorText);
                    ChangeContactViewModel.this.emailCaptchaErrorVisible.set(true);
                    hasError = true;
                } else {
                    ChangeContactViewModel.this.emailCaptchaErrorVisible.set(false);
                }
            }

            if (!hasError) {
                ChangeContactViewModel.this.submitContactChange();
            }
        }
    });
    public BindingCommand expandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ChangeContactViewModel.this.sectionExpanded.set(!ChangeContactViewModel.this.sectionExpanded.get());
        }
    });
    /**
     * Picks the path in requestCode. onPhoneCodeClick sets it to true and onEmailCodeClick sets it
     * to false, so it must be set before requestCode runs.
     */
    private boolean sendingPhoneCode = false;
    public BindingCommand dismissErrorCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ChangeContactViewModel.this.verifyPending.set(false);
        }
    });

    /**
     * Runs only from the onFinish of codeTimer, after startCodeTimer has created it.
     */
    private void resetCodeButton() {
        codeTimer.cancel();
        codeText.set(resendText);
        codeEnabled.set(true);
    }

    @SuppressLint("CheckResult")
    private void requestVerifyCode(Context ctx, String mobile, String areaCode, boolean isResend, Consumer<BaseResponse> onSuccess) {
        Observable obs;
        if (isResend) {
            String captchaId = CacheManager.get(ctx).getString("cache_captcha_id");
            obs = RetrofitClient.withAccessToken().createService(UserApi.class).sendCodeWithCaptcha(mobile, areaCode, captchaId);
        } else {
            obs = RetrofitClient.withAccessToken().createService(UserApi.class).sendCode(mobile, areaCode);
        }
        // bindToLifecycle ties the request to the screen's lifecycle, and the scheduler
        // transformer chooses the threads it runs on. The dialog opens when the request is
        // subscribed.
        obs.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        ChangeContactViewModel.this.showDialog();
                    }
                })
                .subscribe(onSuccess, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        ChangeContactViewModel.this.dismissDialog();
                        CommUtils.handleError(error);
                    }
                });
    }

    /**
     * Shows the captcha for this contact and calls callback on success. Callers rely on that
     * success to start a request with the cached captcha id.
     */
    final void verifyCaptcha(Context ctx, String mobile, CommUtils.SuccessCallback callback) {
        CaptchaUtil.showCaptcha(ctx, "", callback, mobile);
    }

    /**
     * Same captcha rule as submitCommand, checked on its own so a field can be checked as the user
     * edits it.
     */
    public void checkCaptchaError() {
        if (!CommUtils.isSixDigitCode(captcha.get())) {
            captchaErrorMessage.set(captchaErrorText);
            captchaErrorVisible.set(true);
        } else {
            captchaErrorVisible.set(false);
        }
    }

    public void checkEmailError() {
        if (!EmailValidator.isValid(email.get())) {
            inputErrorText.set(emailCodeErrorText);
            inputErrorVisible.set(true);
        } else {
            inputErrorVisible.set(false);
        }
    }

    /**
     * Has effect only while the authenticator input is active. It checks newPhone as six digits
     * and uses googleAuthErrorText, not captchaErrorText.
     */
    public void checkNewPhoneError() {
        if (hasNewPhone.get()) {
            if (!CommUtils.isSixDigitCode(newPhone.get())) {
                phoneCaptchaError.set(googleAuthErrorText);
                phoneCaptchaErrorVisible.set(true);
            } else {
                phoneCaptchaErrorVisible.set(false);
            }
        }
    }

    /**
     * Does nothing in email mode, so it never hides an email error.
     */
    public void checkPhoneError() {
        if (isPhoneMode) {
            if (!NumberUtils.isNumeric(phoneNumber.get())) {
                inputErrorText.set(phoneCodeErrorText);
                inputErrorVisible.set(true);
            } else {
                inputErrorVisible.set(false);
            }
        }
    }

    /**
     * Unlike submitCommand, this check ignores hasPhone and hasNewPhone. It flags a bad
     * phoneCaptcha every time it is called.
     */
    public void checkPhoneCaptchaError() {
        if (!CommUtils.isSixDigitCode(phoneCaptcha.get())) {
            phoneCaptchaError.set(captchaErrorText);
            phoneCaptchaErrorVisible.set(true);
        } else {
            phoneCaptchaErrorVisible.set(false);
        }
    }

    /**
     * Skipped when the account has no bound email, which matches the rule in submitCommand.
     */
    public void checkEmailCaptchaError() {
        if (hasEmail) {
            if (!CommUtils.isSixDigitCode(emailCaptcha.get())) {
                emailCaptchaError.set(captchaErrorText);
                emailCaptchaErrorVisible.set(true);
            } else {
                emailCaptchaErrorVisible.set(false);
            }
        }
    }

    /**
     * Requests a code for the new email only after the address passes EmailValidator. It clears
     * sendingPhoneCode so requestCode takes the email path.
     */
    public void onEmailCodeClick(Context ctx) {
        if (EmailValidator.isValid(email.get())) {
            inputErrorVisible.set(false);
            sendingPhoneCode = false;
            requestCode(ctx, false);
        } else {
            inputErrorText.set(emailCodeErrorText);
            inputErrorVisible.set(true);
        }
    }

    @SuppressLint("CheckResult")
    public void requestCode(final Context ctx, final boolean isResend) {
        final String mobile = sendingPhoneCode ? phoneNumber.get() : email.get();
        // Email requests send an empty area code. Phone requests drop the first character of
        // countryCode, so "+1" is sent as "1".
        final String areaCode = sendingPhoneCode ? countryCode.get().substring(1) : "";

        if (sendingPhoneCode) {
            KLog.d(logTag, "getCode mPhoneSend");
            verifyCaptcha(ctx, mobile, new CommUtils.SuccessCallback() {
                @Override
                public void onSuccess() {
                    ChangeContactViewModel.this.requestVerifyCode(ctx, mobile, areaCode, true, new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse response) {
                            ChangeContactViewModel.this.dismissDialog();
                            if (response.isSuccess()) {
                                ToastUtils.showInfo(ChangeContactViewModel.this.codeSentToast);
                                ChangeContactViewModel.this.startCodeTimer();
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    });
                }
            });
        } else {
            // On a plain first call isResend is false, so no captcha id is read. The retry below
            // passes true so that the cached id is sent.
            requestVerifyCode(ctx, mobile, areaCode, isResend, new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse response) {
                    ChangeContactViewModel.this.dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(ChangeContactViewModel.this.codeSentToast);
                        ChangeContactViewModel.this.startCodeTimer();
                    } else if ("420009".equals(response.getErrcode())) {
                        // Captcha required: verify, then request again with the cached captcha id
                        ChangeContactViewModel.this.verifyCaptcha(ctx, mobile, new CommUtils.SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                ChangeContactViewModel.this.requestCode(ctx, true);
                            }
                        });
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    public void requestSecondCode(final Context ctx, final boolean isResend) {
        KLog.i(logTag, "getSecondCode");
        final String mobile = boundPhone;

        KLog.d(logTag, "getSecondCode mPhone");
        verifyCaptcha(ctx, mobile, new CommUtils.SuccessCallback() {
            @Override
            public void onSuccess() {
                ChangeContactViewModel.this.requestVerifyCode(ctx, mobile, "", true, new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        ChangeContactViewModel.this.dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ChangeContactViewModel.this.codeSentToast);
                            ChangeContactViewModel.this.startPhoneTimer();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                });
            }
        });
    }

    @SuppressLint("CheckResult")
    public void requestBoundEmailCode(final Context ctx, final boolean isResend) {
        requestVerifyCode(ctx, boundEmail, "", isResend, new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                ChangeContactViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(ChangeContactViewModel.this.codeSentToast);
                    ChangeContactViewModel.this.startEmailTimer();
                } else if ("420009".equals(response.getErrcode())) {
                    // Captcha required: verify, then request again with the cached captcha id
                    ChangeContactViewModel.this.verifyCaptcha(ctx, boundEmail, new CommUtils.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            ChangeContactViewModel.this.requestBoundEmailCode(ctx, true);
                        }
                    });
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        });
    }

    /**
     * Requests a code for the new phone only if phoneNumber is numeric. It sets sendingPhoneCode
     * so requestCode takes the phone path.
     */
    public void onPhoneCodeClick(Context ctx) {
        if (NumberUtils.isNumeric(phoneNumber.get())) {
            inputErrorVisible.set(false);
            sendingPhoneCode = true;
            KLog.i(logTag, "phoneCode");
            requestCode(ctx, false);
        } else {
            inputErrorText.set(phoneCodeErrorText);
            inputErrorVisible.set(true);
        }
    }

    /**
     * Turns submit on only when every field the current mode needs is non-empty. It uses the same
     * conditions as submitCommand, minus the format checks. For example, in email mode with
     * hasPhone true and hasNewPhone false, an empty phoneCaptcha keeps submit off.
     */
    public void updateSubmitState() {
        if (isPhoneMode) {
            if (TextUtils.isEmpty(phoneNumber.get())) {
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

        if (hasPhone && !hasNewPhone.get() && TextUtils.isEmpty(phoneCaptcha.get())) {
            submitEnabled.set(false);
            return;
        }

        if (hasEmail && TextUtils.isEmpty(emailCaptcha.get())) {
            submitEnabled.set(false);
            return;
        }

        submitEnabled.set(true);
    }

    /**
     * Turns the bound-phone button off, then counts 60 seconds in one-second ticks. The new timer
     * replaces the field, so cancellation affects only the latest one.
     */
    public void startPhoneTimer() {
        phoneCodeEnabled.set(false);
        phoneTimer = new CodeCountDownTimer(60000, 1000, 2);
        phoneTimer.start();
    }

    public void startEmailTimer() {
        emailCodeEnabled.set(false);
        emailTimer = new CodeCountDownTimer(60000, 1000, 3);
        emailTimer.start();
    }

    /**
     * Used by both paths of requestCode, so the new-contact button counts down whether the code
     * went to a phone or an email.
     */
    public void startCodeTimer() {
        codeEnabled.set(false);
        codeTimer = new CodeCountDownTimer(60000, 1000, 1);
        codeTimer.start();
    }

    @SuppressLint("CheckResult")
    public void submitContactChange() {
        Map<String, String> params = new HashMap<>();
        Observable obs;
        // The authenticator code, while its tab is active, goes out as google_captcha.
        if (hasNewPhone.get()) {
            params.put("google_captcha", newPhone.get());
        }
        if (isPhoneMode) {
            params.put("new_phone", phoneNumber.get());
            // Strips the first character of the country code, the same way requestCode does.
            params.put("area_code", countryCode.get().substring(1));
            params.put("new_captcha", captcha.get());
            params.put("phone_captcha", phoneCaptcha.get());
            params.put("email_captcha", emailCaptcha.get());
            obs = RetrofitClient.withAccessToken().createService(UserApi.class).changePhone(params);
        } else {
            params.put("new_email", email.get());
            params.put("new_captcha", captcha.get());
            params.put("phone_captcha", phoneCaptcha.get());
            params.put("email_captcha", emailCaptcha.get());
            obs = RetrofitClient.withAccessToken().createService(UserApi.class).changeEmail(params);
        }
        // Uses the same pipeline as requestVerifyCode. The dialog opens on subscribe, and the
        // success and error handlers both close it.
        obs.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        ChangeContactViewModel.this.showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        ChangeContactViewModel.this.dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ChangeContactViewModel.this.getString(R.string.App_0814_B58));
                            // On success, waits 2000 ms so the toast can show, then logs out,
                            // opens the login step and finishes. Handler() with no argument uses
                            // the looper of the thread that creates it.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CommUtils.logout2();
                                    ChangeContactViewModel.this.openLoginStep();
                                    RxBus.getDefault().post(new TokenData(false));
                                    // The PayloadHolder post reaches every finishSubscription
                                    // listener, including the one in registerRxBus.
                                    RxBus.getDefault().post(new PayloadHolder());
                                    ChangeContactViewModel.this.finish();
                                }
                            }, 2000);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        ChangeContactViewModel.this.dismissDialog();
                        CommUtils.handleError(error);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        finishSubscription = RxBus.getDefault()
                .toObservable(PayloadHolder.class)
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder payload) {
                        ChangeContactViewModel.this.finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
        RxSubscriptions.add(finishSubscription);
        eventSubscription = RxBus.getDefault()
                .toObservable(CountryNumData.class)
                .subscribe(new Consumer<CountryNumData>() {
                    @Override
                    public void accept(CountryNumData data) {
                        // The tag check keeps country picks meant for other screens from changing
                        // this one.
                        if (data.tag.equals("tag_bind")) {
                            ChangeContactViewModel.this.countryCode.set(data.getCodeStr());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
        RxSubscriptions.add(eventSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // This removes the subscriptions held in finishSubscription and eventSubscription when events are unsubscribed.
        RxSubscriptions.remove(finishSubscription);
        RxSubscriptions.remove(eventSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) codeTimer.cancel();
        if (phoneTimer != null) phoneTimer.cancel();
        if (emailTimer != null) emailTimer.cancel();
    }

    /**
     * A countdown that its type ties to one of the three send buttons. onTick writes the seconds
     * left into that button's text, and onFinish restores the resend label and turns the button
     * back on.
     */
    class CodeCountDownTimer extends CountDownTimer {
        // 1: new contact code, 2: bound phone code, 3: bound email code
        private int type;

        /**
         * The values are in milliseconds. Each start method passes 60000 for the total and 1000
         * for the tick.
         */
        private CodeCountDownTimer(long millisInFuture, long countDownInterval, int type) {
            super(millisInFuture, countDownInterval);
            this.type = type;
        }

        @Override
        public void onFinish() {
            if (type == 1) {
                resetCodeButton();
            } else if (type == 2) {
                resetPhoneCodeButton();
            } else if (type == 3) {
                resetEmailCodeButton();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (type == 1) {
                codeText.set((millisUntilFinished / 1000) + "s");
            } else if (type == 2) {
                phoneCodeText.set((millisUntilFinished / 1000) + "s");
            } else if (type == 3) {
                emailCodeText.set((millisUntilFinished / 1000) + "s");
            }
        }
    }
}
