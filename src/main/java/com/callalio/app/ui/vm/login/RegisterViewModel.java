/*
 * Drives a sign-up screen through data-bound observable fields, binding commands and text
 * watchers, in email mode, phone mode or a third mode that reads one free-form account field. The
 * watchers keep submitEnabled, canSubmit and canSendCode in step with what the user has typed.
 * verifyCaptcha checks the account format before opening a captcha, and sendVerificationCode,
 * reached through requestCode, sends a code and can start a sixty-second resend countdown.
 * checkAndRegister validates the account, password and code before register posts them; register
 * then stores the returned login data and closes the screen, or routes the error to
 * VerificationActivity or to inline text. An optional invite code is checked by the server, kept
 * in SpHelper and restored later; initialize must run before the flow starts, and registerRxBus
 * and removeRxBus are called as a pair.
 */
package com.callalio.app.ui.vm.login;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.EncryptUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.register.LoginLinkData;
import com.callalio.app.http.api.token.TokenData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.InviteEvent;
import events.LoginSuccessEvent;
import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.AccountApi;
import app.http.service.LoginApi;
import com.callalio.app.Utils.CommUtils;

/**
 * Implements AppUtils.CaptchaCallback so it can pass itself to CaptchaUtil.showCaptcha; the
 * callback's onSuccess only flips successFlag.
 */
public class RegisterViewModel extends MyBaseViewModel implements AppUtils.CaptchaCallback {

    /**
     * Account text used in modePassword, and by getAccountInput for any mode other than phone or
     * email; both submit watchers also read it.
     */
    public ObservableField<String> inputText = new ObservableField<>("");

    /**
     * These numbers are compared against loginMode, and only 0, 1 and 2 are tested in this class;
     * getAccountInput and getAccountType treat any other value like modePassword.
     */
    public int modeEmail = 0;
    public int modePhone = 1;
    public int modePassword = 2;
    public int modeReserved3 = 3;

    public int modeReserved4 = 4;
    public int modeReserved5 = 5;

    /**
     * Starts at 0, which equals modeEmail; initialize switches it to modePhone or modeEmail when
     * an account arrives in the arguments.
     */
    public ObservableInt loginMode = new ObservableInt(0);

    /**
     * Code the user typed. register sends it, and checkAndRegister demands at least six characters
     * outside modePassword, so "12345" is rejected while "123456" passes.
     */
    public ObservableField<String> verificationCode = new ObservableField<>("");
    public ObservableBoolean formEnabled = new ObservableBoolean(true);
    /**
     * False while the resend countdown runs. countryCommand opens the country picker only while
     * this is true, and the phone and email watchers set it back to true once their field is
     * emptied.
     */
    public ObservableBoolean canSendCode = new ObservableBoolean(true);
    /**
     * Flips mailCodeVisible on each tap and logs an analytics event for the current mode; every
     * mode other than modeEmail logs the phone event.
     */
    public BindingCommand mailCodeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            mailCodeVisible.set(!mailCodeVisible.get());
            if (loginMode.get() == modeEmail)
                AnalyticsUtils.logEvent("register_mail_code", new Bundle());
            else
                AnalyticsUtils.logEvent("register_phone_code", new Bundle());
        }
    });

    /**
     * Invite code that register sends. A successful checkInviteCode fills it, or it is restored
     * from the SpHelper key sp_invite_code. It is emptied when the invite is removed or when none
     * is saved.
     */
    private String inviteCode;
    /**
     * Both subscriptions are created in registerRxBus and handed to RxSubscriptions so that
     * removeRxBus can release the same two.
     */
    private Disposable countrySubscription;
    private Disposable busSubscription;

    public String referralText;
    public String noAccountHint;
    public String forgotPasswordText;
    public String codeLabel;
    public String passwordLabel;
    public String loginTypeLabel;
    public String inviteSuccessHint;
    public String inviteBonusHint;
    public String phoneAccountError;
    public String mailAccountError;
    public String accountExistsError;
    public String passwordRuleError;
    public String captchaError;
    public String inviteTip;
    public String inviteNotice;
    public String sendSuccessToast;
    public String sentToast;
    public String mailOtpSentToast; // 邮箱注册验证码已发送提示

    public Drawable clearIcon;
    public ObservableField<String> titleText = new ObservableField<>("");

    public String emailHint;
    public String phoneHint;

    public String mailCodeHint;
    public String phoneCodeHint;
    public String phoneLabel;
    public String emailLabel;
    public ObservableBoolean mailCodeVisible = new ObservableBoolean(true);

    public String resendToast;

    public String accountTip;
    /**
     * True while the invite-code entry is open. backCommand closes it before it would finish the
     * screen, and a successful checkInviteCode also closes it.
     */
    public ObservableBoolean pendingInvite = new ObservableBoolean(false);
    public ObservableBoolean inviteCodeFilled = new ObservableBoolean(false);
    public ObservableField<String> inviteCodeInput = new ObservableField<>("");
    public Drawable inviteLeftIcon;
    public Drawable inviteIcon;

    /**
     * Cleared by the have-account command, and by sendVerificationCode when a successful reply's
     * existing value does not end in "..".
     */
    public ObservableBoolean showRegisterForm = new ObservableBoolean(true);
    public Drawable inviteCodeIcon;
    /**
     * Error text for the invite check only; registration errors go to inlineErrorText instead.
     */
    public ObservableField<String> registerErrorText = new ObservableField<>("");

    public ObservableBoolean errorVisible = new ObservableBoolean(false);
    public ObservableBoolean inviteVisible = new ObservableBoolean(false);
    public ObservableField<String> inviteText = new ObservableField<>("");
    /**
     * A back press first closes an open invite entry, and only when none is open does it finish
     * the screen, so leaving from the invite entry takes two presses.
     */
    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (pendingInvite.get()) {
                pendingInvite.set(false);
            } else {
                finish();
            }
        }
    });

    /**
     * Hides the registration form instead of opening another screen, then logs the have-account
     * event.
     */
    public BindingCommand loginCommand = new BindingCommand<>(new BindingAction() {

        @Override
        public void call() {
            showRegisterForm.set(false);
            AnalyticsUtils.logEvent("register_have_account", new Bundle());
        }
    });

    /**
     * Works as a toggle. With an invite shown, it drops the code from memory and from both
     * SpHelper keys and shows an info toast; otherwise it opens the invite entry.
     */
    public BindingCommand inviteCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (inviteVisible.get()) {
                inviteVisible.set(false);
                inviteCode = "";
                SpHelper.getInstance().putString("sp_invite", "");
                SpHelper.getInstance().putString("sp_invite_code", "");
                ToastUtils.showInfo(getString3(R.string.App_1015_C10));
            } else {
                pendingInvite.set(true);
            }
        }
    });

    public BindingCommand submitInviteCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            checkInviteCode();
        }
    });

    public BindingCommand pasteInviteCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            inviteCodeInput.set(AppUtils.getClipboardText());
        }
    });

    public TextWatcher inviteWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // Tests the bound inviteCodeInput field, not the Editable passed in, to decide whether
            // there is a code to submit.
            inviteCodeFilled.set(!TextUtils.isEmpty(inviteCodeInput.get()));
        }
    };

    /**
     * Sends the typed invite code to the server. On success the returned account text becomes the
     * invite display and is saved under sp_invite, with the code under sp_invite_code, so
     * initInviteState and the watchers can restore both later. The input is then cleared and the
     * entry closed. A failed reply shows the mapped error in registerErrorText, and a thrown error
     * goes to AppUtils.handleError.
     */
    @SuppressLint("CheckResult")
    public void checkInviteCode() {
        ApiClient.getInstance().create(AccountApi.class)
                .verifyInviteCode(inviteCodeInput.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // The invite row shows this returned account value, not the code that
                            // was typed.
                            String additionalInfo = response.getData().getAccount();
                            errorVisible.set(false);
                            SpHelper.getInstance().putString("sp_invite", additionalInfo);
                            // Must be read before inviteCodeInput is cleared two lines below;
                            // otherwise an empty code would be stored and sent.
                            inviteCode = inviteCodeInput.get();
                            SpHelper.getInstance().putString("sp_invite_code", inviteCode);
                            inviteCodeInput.set("");
                            pendingInvite.set(false);
                            inviteText.set(additionalInfo);
                            inviteVisible.set(true);
                            ToastUtils.showInfo(getString3(R.string.App_1015_C9));
                        } else {
                            registerErrorText.set(ApiErrorUtils.getErrorMessage(response.getErrcode()).toString());
                            errorVisible.set(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }
    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public ObservableBoolean agreementChecked = new ObservableBoolean(false);
    public BindingCommand agreementCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            agreementChecked.set(!agreementChecked.get());
        }
    });

    /**
     * loadLoginLinks appends to this list, and hasLinks mirrors whether it is non-empty.
     */
    public List<LoginLinkData.LinksBean> links = new ArrayList<>();
    public ObservableField<String> backgroundUrl = new ObservableField<>("");
    public ObservableBoolean hasLinks = new ObservableBoolean(false);

    public ObservableField<String> emailInput = new ObservableField<>("");
    public ObservableField<String> phoneInput = new ObservableField<>("");
    public ObservableField<String> passwordInput = new ObservableField<>("");

    public ObservableBoolean canSubmit = new ObservableBoolean(false);
    public ObservableField<String> inlineErrorText = new ObservableField<>("");
    /**
     * Set to true together with each inline error message. requestCode, checkAndRegister,
     * resetCommand and initInviteState set it back to false.
     */
    public ObservableBoolean showToast = new ObservableBoolean(false);
    public ObservableField<String> successMessage = new ObservableField<>("");
    /**
     * Set to true once registration succeeds; initInviteState clears it.
     */
    public ObservableBoolean registered = new ObservableBoolean(false);
    /**
     * Flipped rather than set on the code-length error and on error 200085. Each occurrence
     * therefore changes the value, and ObservableBoolean only notifies on a change.
     */
    public ObservableBoolean passwordVisible = new ObservableBoolean(false);
    public ObservableBoolean passwordInvalid = new ObservableBoolean(false);
    /**
     * When true, checkAndRegister also enforces the password rule. It becomes true together with
     * the countdown in sendVerificationCode and initialize.
     */
    public ObservableBoolean needsVerification = new ObservableBoolean(false);

    /**
     * Holds the dial prefix with its leading sign. The first character is stripped before it goes
     * to the server, so "+86" is sent as "86".
     */
    public ObservableField<String> countryCode = new ObservableField<>("+1");

    public TextWatcher emailSubmitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Requires both the password and inputText to be non-empty, whatever the mode.
            boolean hasInput = !TextUtils.isEmpty(passwordInput.get()) && !TextUtils.isEmpty(inputText.get());
            canSubmit.set(hasInput);
        }
    };

    public TextWatcher phoneSubmitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // In modePassword both fields must be filled; in every other mode a password alone is
            // enough.
            boolean hasInput;
            if (loginMode.get() == modePassword) {
                hasInput = !TextUtils.isEmpty(passwordInput.get()) && !TextUtils.isEmpty(inputText.get());
            } else {
                hasInput = !TextUtils.isEmpty(passwordInput.get());
            }
            canSubmit.set(hasInput);
        }
    };

    private boolean isCounting = false;
    /**
     * Created by startCountdown; resetCountdown and resetCommand cancel it.
     */
    private FirstTimer countDownTimer;

    /**
     * Shows the whole seconds left as "Ns" on each tick, and the resend label when the countdown
     * ends.
     */
    public ObservableField<String> countdownText = new ObservableField<>("");

    public BindingCommand emptyCommand2 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public ObservableBoolean countingDown = new ObservableBoolean(false);

    public ObservableBoolean successFlag = new ObservableBoolean(false);

    /**
     * Picks and trims the field that matches loginMode: phone and email each have their own field,
     * and every other mode reads inputText.
     */
    private String getAccountInput() {
        if (loginMode.get() == modePhone) {
            return phoneInput.get().trim();
        }
        if (loginMode.get() == modeEmail) {
            return emailInput.get().trim();
        }
        return inputText.get().trim();
    }

    /**
     * Loads the background image and link list for the screen. Only a successful reply changes
     * state, and errors are dropped without a message.
     */
    @SuppressLint("CheckResult")
    private void loadLoginLinks(Context context) {
        ApiClient.getInstance().create(LoginApi.class).getLoginLinks().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<LoginLinkData>>() {
            @Override
            public void accept(BaseResponse<LoginLinkData> response) {
                if (response.isSuccess()) {
                    backgroundUrl.set(ImageUtils.buildUrl(response.getData().getBackground()));
                    links.addAll(response.getData().getLinks());
                    // hasLinks tests the whole list, including links added by any earlier load.
                    hasLinks.set(links.size() > 0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * Maps loginMode to the type string that the send-code and register calls take; any mode other
     * than phone or email becomes "password".
     */
    private String getAccountType() {
        if (loginMode.get() == modePhone) {
            return "phone";
        }
        if (loginMode.get() == modeEmail) {
            return "email";
        }
        return "password";
    }

    /**
     * Opens CountryActivity with the current code and the tag sp_register. The chosen value comes
     * back through the CountryNumData subscription in registerRxBus. Nothing opens while a
     * countdown runs, because canSendCode is false then.
     */
    public BindingCommand countryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (canSendCode.get()) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_value", countryCode.get());
                bundle.putString("bundle_tag", "sp_register");
                startActivity(CountryActivity.class, bundle);
            }
        }
    });

    /**
     * Called from FirstTimer.onFinish. It puts back the resend label and re-enables submit, but
     * leaves canSendCode false; the phone and email watchers restore that when their field is
     * emptied.
     */
    private void resetCountdown() {
        countDownTimer.cancel();
        isCounting = false;
        countdownText.set(getString3(R.string.App_OtcBindPhoneNumber_Resend));
        submitEnabled.set(true);
        countingDown.set(false);
    }

    /**
     * Sends a registration code for the current account. The call carries the captcha id cached
     * under cache_captcha_id and the country code without its first character; the fifth argument
     * is "1" in phone mode and "2" otherwise. A progress dialog shows on subscribe, and both the
     * reply and error handlers dismiss it.
     */
    @SuppressLint("CheckResult")
    public void sendVerificationCode(Context context) {
        String captchaId = CacheManager.get(context).getString("cache_captcha_id");
        String account = getAccountInput();
        String type = getAccountType();
        ApiClient.getInstance().create(AccountApi.class).sendCode(account, type, countryCode.get().substring(1),
                captchaId, loginMode.get() == modePhone ? "1" : "2", "register")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();

                        if (response.isSuccess()) {
                            KLog.d("test",response.getData().getExisting());
                            // A successful reply whose existing value ends in ".." starts the
                            // countdown and puts the form into code-entry state. Any other value
                            // posts an InviteEvent with the account and country and hides the
                            // registration form.
                            if (response.getData().getExisting().endsWith("..")){
                                startCountdown();
                                // With sendCodeEnabled false, onSubmit skips register until
                                // initInviteState sets it true again in modePassword.
                                sendCodeEnabled.set(false);
                                needsVerification.set(true);
                                inviteErrorVisible.set(true);
                                ToastUtils.showInfo(mailOtpSentToast);
                            }else {
                                RxBus.getDefault().post(new InviteEvent(account, countryCode.get()));
                                showRegisterForm.set(false);
                                ToastUtils.showInfo(sentToast);
                            }
                        } else {
                            // A failed reply is mapped by ApiErrorUtils from the whole response
                            // and shown as a toast.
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

    /**
     * Checks the account format for the active mode, and only then opens the captcha, passing this
     * view model as the callback together with the trimmed account. A bad format shows that mode's
     * error inline instead. In modePassword and any other mode nothing happens.
     */
    public void verifyCaptcha(Context context) {
        if (loginMode.get() == modeEmail) {
            if (EmailValidator.isEmail(emailInput.get().trim())) {
                CaptchaUtil.showCaptcha(context, "", this, emailInput.get().trim());
            } else {
                inlineErrorText.set(mailAccountError);
                showToast.set(true);
            }
        } else if (loginMode.get() == modePhone) {
            if (NumberUtils.isPhoneNumber(phoneInput.get().trim())) {
                CaptchaUtil.showCaptcha(context, "", this, phoneInput.get().trim());
            } else {
                inlineErrorText.set(phoneAccountError);
                showToast.set(true);
            }
        }
    }

    /**
     * Loads every label, hint and toast string first, since initInviteState reads phoneLabel and
     * later steps show the toasts. It then resets the form, fetches the links and region code, and
     * applies any account passed in the arguments.
     */
    public void initialize(Context context, Bundle arguments) {
        phoneLabel = getString3(R.string.App_1015_C3);
        emailLabel = getString3(R.string.App_1015_C4);
        // Built from the email label as it stands here, before the reassignment further down.
        loginTypeLabel = translate(emailLabel + " / " + phoneLabel);
        forgotPasswordText = getString3(R.string.App_Login_ForgotPassword);
        codeLabel = getString3(R.string.App_1015_C1);
        passwordLabel = getString3(R.string.App_1015_C2);

        mailCodeHint = getString3(R.string.App_0824_C35);
        phoneCodeHint = getString3(R.string.App_0824_C36);
        noAccountHint = getString3(R.string.App_0824_C37);
        accountTip = getString3(R.string.App_0617_D0);
        referralText = getString3(R.string.App_1015_C5);
        // Replaces emailLabel with the login string; loginTypeLabel above keeps the earlier value.
        emailLabel = getString3(R.string.App_Login_Login);

        emailHint = mailCodeHint;
        phoneHint = phoneCodeHint;

        phoneAccountError = getString3(R.string.App_PhoneRegister_AccountError);
        mailAccountError = getString3(R.string.App_MailRegister_AccountError);
        accountExistsError = getString3(R.string.ErrCode_200002);
        passwordRuleError = getString3(R.string.App_0617_D1);
        captchaError = getString3(R.string.ErrCode_280117);
        inviteSuccessHint = getString3(R.string.App_0824_C20);
        // The bonus hint is the bonus line, a newline, then the success hint.
        inviteBonusHint = getString3(R.string.App_0824_C22) + "\n" + inviteSuccessHint;
        inviteTip = getString3(R.string.App_1015_C8);
        inviteNotice = getString3(R.string.App_1015_C7);
        sendSuccessToast = getString3(R.string.App_0108_D1);
        sentToast = getString3(R.string.App_0108_D3);
        mailOtpSentToast = getString3(R.string.App_MailRegister_OtpSentToast);
        resendToast = getString3(R.string.App_0108_D2);
        inviteLeftIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_invite_left);
        inviteIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_invite_1);
        clearIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_clean);
        inviteCodeIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_invite_code);
        // Runs before the arguments are applied because it empties all inputs; running it
        // afterwards would wipe the account filled in below.
        initInviteState();
        loadLoginLinks(context);
        CommUtils.loadRegionCode(context, getLifecycleProvider(), countryCode);
        // A non-empty account in bundle_first puts the screen straight into the state that the
        // ".." branch of sendVerificationCode sets: countdown running, sending locked and
        // verification required. The resend toast follows.
        if (arguments != null) {
            String account = arguments.getString("bundle_first", "");
            String country = arguments.getString("bundle_second", "");
            if (!TextUtils.isEmpty(account)) {
                // Anything NumberUtils does not accept as a phone number is taken as an email, and
                // only the phone branch takes the country from bundle_second.
                if (NumberUtils.isPhoneNumber(account)) {
                    loginMode.set(modePhone);
                    countryCode.set(country);
                    phoneInput.set(account);
                } else {
                    loginMode.set(modeEmail);
                    emailInput.set(account);
                }
                startCountdown();
                sendCodeEnabled.set(false);
                needsVerification.set(true);
                inviteErrorVisible.set(true);
                ToastUtils.showInfo(resendToast);
            }
        }
    }

    /**
     * Subscribes to two bus events: any RefreshEvent4 finishes the screen, and a CountryNumData
     * tagged sp_register replaces countryCode. Errors from either stream are ignored. Both
     * disposables go to RxSubscriptions so that removeRxBus can remove them.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        busSubscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 refreshEvent) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        countrySubscription = RxBus.getDefault().toObservable(CountryNumData.class).subscribe(new Consumer<CountryNumData>() {
            @Override
            public void accept(CountryNumData countryGzipBean) {
                // Country events with any other tag are ignored.
                if (countryGzipBean.tag.equals("sp_register")) {
                    countryCode.set(countryGzipBean.getCodeStr());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(busSubscription);
        RxSubscriptions.add(countrySubscription);
    }

    /**
     * Removes exactly the two subscriptions that registerRxBus added, after the base cleanup.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(busSubscription);
        RxSubscriptions.remove(countrySubscription);
    }

    /**
     * Accepts 6 to 20 ASCII letters and digits that are not all digits. For example, "abc123"
     * matches, "123456" fails the lookahead, and "ab12" is too short.
     */
    public static boolean isValidPassword(CharSequence target) {
        return EmailValidator.matches("^(?!\\d+$)[\\da-zA-Z]{6,20}$", target);
    }

    /**
     * Registers only while sendCodeEnabled is true. It sends the getAccountInput value directly,
     * without the checks in checkAndRegister.
     */
    @SuppressLint("CheckResult")
    public void onSubmit(Context context) {
        if (sendCodeEnabled.get()) {
            register(getAccountInput(), context);
        }
    }

    /**
     * Encrypts a non-empty password with EncryptUtils and sends it with the code, country, invite
     * code and client source and version, then routes the reply. Success saves the login, shows a
     * hint, and after two seconds posts refresh and login events and closes the screen. Error
     * codes 200008 and 200009 open VerificationActivity with the submitted values; other errors
     * show inline text.
     */
    public void register(String username, Context context) {
        String password = "";
        if (!TextUtils.isEmpty(passwordInput.get())) {
            password = EncryptUtils.encrypt(passwordInput.get());
        }
        // An anonymous class may only capture effectively final locals. password is reassigned
        // above, so the reply handler reads this copy instead.
        String password2 = password;
        String type = getAccountType();
        // Strips the first character only when something follows it: "+86" becomes "86", while "+"
        // or "" becomes an empty string.
        String country = countryCode.get().length() > 1 ? countryCode.get().substring(1) : "";
        ApiClient.getInstance().create(LoginApi.class).register(username, password, type, verificationCode.get(), "", country, inviteCode, AppConfig.clientSource,
                AppConfig.clientVersion, "", "register")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<TokenData>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(BaseResponse<TokenData> response) {
                        dismissDialog();
                        // Built before the success check, so both VerificationActivity branches
                        // carry the submitted name, encrypted password, type, code and country.
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_name", username);
                        bundle.putString("bundle_pwd", password2);
                        bundle.putString("bundle_method", type);
                        bundle.putString("bundle_code", verificationCode.get());
                        bundle.putString("bundle_country", country);
                        String message;
                        if (response.isSuccess()) {
                            AppUtils.saveLoginInfo(context, response.getData(), username, country, password2);
                            AnalyticsUtils.logEvent("initial_login", new Bundle());
                            registered.set(true);
                            // The bonus hint is shown only outside modePassword and only when a
                            // password was entered; otherwise the plain success hint is used.
                            if (loginMode.get() != modePassword && !TextUtils.isEmpty(password2)) {
                                message = inviteBonusHint;
                            } else {
                                message = inviteSuccessHint;
                            }
                            successMessage.set(message);
                            ToastUtils.showInfo(message);
                            // The 2000 ms delay keeps the screen up with the message before the
                            // two events are posted and the screen finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RxBus.getDefault().post(new RefreshEvent4());
                                    RxBus.getDefault().post(new LoginSuccessEvent());
                                    finish();
                                }
                            }, 2000);
                        } else {
                            // For 200008, bundle_type is 11 when the reply's captcha flag equals
                            // 1, and 1 otherwise. The send type is added only when present, and
                            // the send account always.
                            if ("200008".equals(response.getErrcode())) {
                                if (response.getData().getNeed_google_captcha() == 1) {
                                    bundle.putInt("bundle_type", 11);
                                } else {
                                    bundle.putInt("bundle_type", 1);
                                }
                                String needSendType = response.getData().getNeed_send_type();
                                if (!TextUtils.isEmpty(needSendType)) {
                                    bundle.putString("bundle_send_type", needSendType);
                                }
                                bundle.putString("bundle_send_account", response.getData().getNeed_send_account());
                                startActivity(VerificationActivity.class, bundle);
                            } else if ("200009".equals(response.getErrcode())) {
                                bundle.putInt("bundle_type", 2);
                                startActivity(VerificationActivity.class, bundle);
                            } else if ("200084".equals(response.getErrcode())) {
                                showToast.set(true);
                                inlineErrorText.set(getString2(R.string.ErrCode_200084, response.getData().getArgs().get(0)));
                            } else if ("200085".equals(response.getErrcode())) {
                                // Flipped with the error, so a repeat of the same error still
                                // changes the value.
                                passwordVisible.set(!passwordVisible.get());
                                showToast.set(true);
                                inlineErrorText.set(getString2(R.string.ErrCode_200085, response.getData().getArgs().get(0)));
                            } else if ("200086".equals(response.getErrcode())) {
                                showToast.set(true);
                                inlineErrorText.set(getString2(R.string.ErrCode_200086, response.getData().getArgs().get(0)));
                            } else {
                                showToast.set(true);
                                inlineErrorText.set(ApiErrorUtils.getErrorMessage(response.getErrcode()).toString());
                            }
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
     * Gates onSubmit. initInviteState sets it true only in modePassword; sending a code,
     * initialize, the reset command and the watchers set it false.
     */
    public ObservableBoolean sendCodeEnabled = new ObservableBoolean(false);

    /**
     * Hides the inline error and resets AppConfig.captchaPassed to false before each send.
     */
    public void requestCode(Context context) {
        showToast.set(false);
        AppConfig.captchaPassed = false;
        sendVerificationCode(context);
    }

    /**
     * Validates in order: the account in modePassword, then the password rule when verification is
     * required, then the code length outside modePassword. The first failure shows its message and
     * returns without a request.
     */
    public void checkAndRegister(Context context) {
        String username;
        if (loginMode.get() == modePassword) {
            username = inputText.get().trim();
            // This account check applies only under country "+86", to an account that is not a
            // phone number and not 11 characters long. Such an account must be an email or pass
            // isValidPassword. For example, "abc" under "+86" fails all three and shows
            // accountExistsError, while the same text under "+1" passes.
            if (!NumberUtils.isPhoneNumber(username) && countryCode.get().equals("+86") && username.length() != 11) {
                if (!EmailValidator.isEmail(username) && !isValidPassword(username)) {
                    showToast.set(true);
                    inlineErrorText.set(accountExistsError);
                    return;
                }
            }
            showToast.set(false);
        } else if (loginMode.get() == modePhone) {
            username = phoneInput.get().trim();
        } else {
            username = emailInput.get().trim();
        }
        if (needsVerification.get()) {
            String password = passwordInput.get();
            // Needs at least 8 characters and CommUtils.isPasswordValid; for example, "abc1234"
            // fails on length alone.
            if (password.length() < 8 || !CommUtils.isPasswordValid(password)) {
                inlineErrorText.set(passwordRuleError);
                showToast.set(true);
                // Toggled so the change is reported even if a previous failure left it true.
                passwordInvalid.set(!passwordInvalid.get());
                return;
            }
        }
        if (loginMode.get() != modePassword && this.verificationCode.get().length() < 6) {
            inlineErrorText.set(captchaError);
            showToast.set(true);
            passwordVisible.set(!passwordVisible.get());
            return;
        }
        showToast.set(false);
        register(username, context);
    }

    /**
     * Resets the form for the current loginMode. modePassword shows an empty invite row and lets
     * onSubmit register; other modes restore any invite saved in SpHelper and block onSubmit.
     * Every mode then clears verification state, the inline error and all four inputs. phoneLabel
     * must already be set, because it becomes the title.
     */
    public void initInviteState() {
        titleText.set(phoneLabel);
        if (loginMode.get() == modePassword) {
            inviteErrorVisible.set(true);
            sendCodeEnabled.set(true);
            inviteText.set("");
            inviteVisible.set(true);
        } else {
            String savedInvite = SpHelper.getInstance().getString("sp_invite");
            if (!TextUtils.isEmpty(savedInvite)) {
                inviteText.set(savedInvite);
                inviteVisible.set(true);
                inviteCode = SpHelper.getInstance().getString("sp_invite_code");
            } else {
                inviteText.set("");
                inviteCode = "";
                inviteVisible.set(false);
            }
            inviteErrorVisible.set(false);
            sendCodeEnabled.set(false);
        }
        needsVerification.set(false);
        submitEnabled.set(false);
        countingDown.set(false);
        showToast.set(false);
        registered.set(false);
        phoneInput.set("");
        emailInput.set("");
        inputText.set("");
        passwordInput.set("");
    }

    public ObservableBoolean resetToggle = new ObservableBoolean(false);
    /**
     * Returns the form to its pre-code state: cancels a running countdown, clears phone, email and
     * password, and hides the invite row. Flipping resetToggle makes each reset observable;
     * countdownText and canSendCode are left as they are.
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            phoneInput.set("");
            emailInput.set("");
            submitEnabled.set(true);
            countingDown.set(false);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            isCounting = false;
            sendCodeEnabled.set(false);
            needsVerification.set(false);
            inviteErrorVisible.set(false);
            inviteVisible.set(false);
            showToast.set(false);
            passwordInput.set("");
            resetToggle.set(!resetToggle.get());
        }
    });

    /**
     * Flips rather than sets successFlag, so each captcha success changes the value and notifies
     * observers.
     */
    @Override
    public void onSuccess() {
        successFlag.set(!successFlag.get());
    }

    private void startCountdown() {
        // Locks the submit and country controls and marks the countdown as running.
        submitEnabled.set(false);
        canSendCode.set(false);
        countingDown.set(true);
        // A new timer replaces the field on every call. A timer that is still running is
        // cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms in total, with one tick every 1000 ms.
        countDownTimer = new FirstTimer(60000L, 1000);
        countDownTimer.start();
        isCounting = true;
    }

    /**
     * Counts down from the given time at the given interval, writing the whole seconds left to
     * countdownText; when it ends it hands over to resetCountdown.
     */
    class FirstTimer extends CountDownTimer {
        private FirstTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59400 ms left shows "59s".
            countdownText.set((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            resetCountdown();
        }
    }

    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Emptying the field while canSendCode is false unlocks sending again, blocks onSubmit
            // and restores any saved invite. In every case submitEnabled then follows whether the
            // trimmed text is a phone number.
            if (TextUtils.isEmpty(phoneInput.get()) && !canSendCode.get()) {
                canSendCode.set(true);
                sendCodeEnabled.set(false);
                String savedInvite = SpHelper.getInstance().getString("sp_invite");
                if (!TextUtils.isEmpty(savedInvite)) {
                    inviteText.set(savedInvite);
                    inviteVisible.set(true);
                    inviteCode = SpHelper.getInstance().getString("sp_invite_code");
                }
            }
            submitEnabled.set(NumberUtils.isPhoneNumber(phoneInput.get().trim()));
        }
    };

    public TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors the phone watcher for the email field; submitEnabled follows
            // EmailValidator.isEmail.
            if (TextUtils.isEmpty(emailInput.get()) && !canSendCode.get()) {
                canSendCode.set(true);
                sendCodeEnabled.set(false);
                String savedInvite = SpHelper.getInstance().getString("sp_invite");
                if (!TextUtils.isEmpty(savedInvite)) {
                    inviteText.set(savedInvite);
                    inviteVisible.set(true);
                    inviteCode = SpHelper.getInstance().getString("sp_invite_code");
                }
            }
            submitEnabled.set(EmailValidator.isEmail(emailInput.get().trim()));
        }
    };

    /**
     * Set true when a code is sent, in initialize and in modePassword; set false by
     * initInviteState in other modes and by resetCommand.
     */
    public ObservableBoolean inviteErrorVisible = new ObservableBoolean(false);

    /**
     * Set by the format checks in the phone and email watchers. startCountdown and initInviteState
     * set it false, and resetCountdown and resetCommand set it true.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);

    public ObservableBoolean passwordToggle= new ObservableBoolean(false);

    public BindingCommand passwordToggleCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            passwordToggle.set(!passwordToggle.get());
        }
    });

    public RegisterViewModel(Application application) {
        super(application);
    }

}
