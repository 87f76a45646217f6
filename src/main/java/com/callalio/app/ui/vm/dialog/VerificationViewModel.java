/*
 * Runs a verification screen that takes a one-time code, sent by phone or email, and a second code
 * field, then submits an account operation chosen by verifyType from the launch Bundle. initData
 * must run first: it reads the Bundle, finds the available contact channels, picks phone or email
 * and sets the input mode. verifyCommand checks the code and dispatches on verifyType, while
 * sendVerificationCode and resendCode choose the sending endpoint. The channel lives only in
 * verifyMethodText, which isPhoneMode turns into the "1" or "2" argument most requests send. Many
 * results flip ObservableBoolean fields, so each event registers as a change.
 */
package com.callalio.app.ui.vm.dialog;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.otc.OtcOrderStatusData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.http.api.red.RedData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.ResultDialog;
import com.callalio.app.ui.dialog.draw.DrawDialog;
import com.callalio.app.ui.fragment.coin.CoinDetailFragment;
import com.callalio.app.ui.fragment.draw.DrawSuccessFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.coin.DrawEmailAuthViewModel;
import com.callalio.app.ui.vm.user.DrawEmailBindViewModel;
import com.callalio.app.ui.widget.customer.DrawEmailBindPopup;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import event.AddressChangeEvent;
import event.BindSuccessEvent;
import events.GaOpenEvent;
import event.RefreshEvent4;
import event.TransferSuccessEvent;
import event.UserInfoEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;


import api.AccountApi;
import app.http.service.LoginApi;
import api.MemberApi;
import app.http.service.OtcApi;
import api.QueryAssetApi;
import app.http.service.UserApi;
import com.callalio.app.Utils.CommUtils;

/**
 * Implements AppUtils.CaptchaCallback: showCaptcha hands this instance to CaptchaUtil.show, and
 * onSuccess is the callback method it overrides.
 */
public class VerificationViewModel extends MyBaseViewModel implements AppUtils.CaptchaCallback {
    /**
     * Cached user profile, loaded in initData only when the sp_login flag is set. When present,
     * getVerifyAccount and sendAccountOtp take its phone or email according to the current channel
     * instead of using account; when null they fall back to account.
     */
    private UserData userData;
    /**
     * Login name used by sendLoginCaptcha, login and sendDefaultCode. initData reads bundle_name,
     * falling back to sp_account_name; if that is empty it uses the cached user's account when a
     * cached user exists, otherwise sp_account.
     */
    private String account;
    private String password;
    private String method;
    /**
     * Selects the flow, and initData defaults it to 1 when bundle_type is absent. It decides the
     * input modes in initData, the action in verifyCommand and the sending endpoint in
     * sendVerificationCode and resendCode, so a new type has to be handled in each of these
     * places.
     */
    public int verifyType;
    private String country;
    public ObservableField<String> accountText = new ObservableField<>("");
    public String nextText2;
    /**
     * Holds phoneOtpLabel or emailOtpLabel and is the single record of the chosen channel, since
     * isPhoneMode compares it with phoneOtpLabel. Before initData it is the empty string, so
     * isPhoneMode returns false and requests would carry the email value "2".
     */
    public ObservableField<String> verifyMethodText = new ObservableField<>("");
    public String phoneOtpLabel;
    public String emailOtpLabel;
    public ObservableField<String> accountDisplay = new ObservableField<>("");
    public String currencyMarkHint;
    public ObservableField<String> nextText = new ObservableField<>(getString3(R.string.App_ForgotPassword_Next));
    public ObservableField<String> codeInput = new ObservableField<>("");
    public String currentHint;
    public String emailOtpHint;
    public String phoneOtpHint;
    public ObservableField<String> codeHintText = new ObservableField<>("");
    public ObservableField<String> resendText = new ObservableField<>(getString3(R.string.App_OtcBindPhoneNumber_SendOtp));
    /**
     * True means the code field is in use: verifyCommand then requires at least six characters in
     * codeInput, and updateSubmitEnabled checks codeInput. initData sets it false for types 2, 5,
     * 6, 7, 8 and 10, where only captchaInput gates submission.
     */
    public ObservableBoolean isCodeMode = new ObservableBoolean(true);
    /**
     * Raised by initData when the cached user's getGaOpen() is not 1, except for types 9 and 10;
     * lowered when a GaOpenEvent with status 1 arrives, which bindGoogleAuth posts on success.
     */
    public ObservableBoolean needBindAlert = new ObservableBoolean(false);
    /**
     * In code mode this decides whether submission also needs captchaInput: true requires both
     * fields, false (type 1) requires only the code. It has no effect outside code mode.
     */
    public ObservableBoolean sendEnabled = new ObservableBoolean(true);
    /**
     * False only for type 9; set once in initData and not changed afterwards in this class.
     */
    public ObservableBoolean sendAllowed = new ObservableBoolean(true);
    public ObservableField<String> captchaInput = new ObservableField<>("");
    public ObservableBoolean resendEnabled = new ObservableBoolean(true);
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableBoolean hasMultipleTypes = new ObservableBoolean(true);
    /**
     * Labels of the contact channels that have a value, phone first then email, so it holds zero,
     * one or two entries.
     */
    public ArrayList<String> loginTypes = new ArrayList();
    /**
     * Target state for updateAntiPhishing: true sends "1", false sends "0". Overwritten from
     * bundle_value only for type 13.
     */
    private boolean antiPhishing = true;
    /**
     * Labels of the channels with no value, email checked before phone; together with loginTypes
     * it always covers both channels.
     */
    public ArrayList<String> missingTypes = new ArrayList();
    /**
     * Only calls finish(); it sends no code. Sending a new code goes through resendCode.
     */
    public BindingCommand resendCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            VerificationViewModel.this.finish();
        }
    });
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Raised by showTabsCommand and lowered by hideTabsCommand and by every onTabSelected call
     * that targets an available channel.
     */
    public ObservableBoolean showCaptchaFlag = new ObservableBoolean(false);
    public BindingCommand showTabsCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint({"CheckResult"})
        public void call() {
            // After initData both tests agree, since hasMultipleTypes is set from
            // loginTypes.size() > 1; before initData loginTypes is empty, so the flag stays down.
            // With only a phone on file the size is 1 and nothing happens.
            if (loginTypes.size() > 1 && hasMultipleTypes.get()) {
                showCaptchaFlag.set(true);
            }

        }
    });
    public BindingCommand hideTabsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showCaptchaFlag.set(false);
        }
    });
    /**
     * Display form of the phone number: from userData.getShowStr when logged in, otherwise from
     * bundle_phone. An empty value marks the phone channel as unavailable, which keeps it out of
     * loginTypes and makes onTabSelected(0) do nothing.
     */
    private String maskedPhone = "";
    /**
     * Email counterpart of maskedPhone, from getShowStr or bundle_email; a non-empty value also
     * makes email the default channel when sendType gives no preset.
     */
    private String maskedEmail = "";
    public String currentLabel = "";
    /**
     * Sent by submitWithdraw as the withdraw_channel string; read from bundle_draw_channel with
     * default 0, so it is sent as "0" when absent.
     */
    public int drawChannel = 0;
    public ObservableBoolean passwordVisible = new ObservableBoolean(false);
    public BindingCommand toggleSecretCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint({"CheckResult"})
        public void call() {
            passwordVisible.set(!passwordVisible.get());
        }
    });
    public ObservableBoolean codeVisible = new ObservableBoolean(false);
    public BindingCommand toggleCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint({"CheckResult"})
        public void call() {
            codeVisible.set(!codeVisible.get());
        }
    });
    public ObservableBoolean emailVisible = new ObservableBoolean(false);
    public BindingCommand toggleEmailCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint({"CheckResult"})
        public void call() {
            emailVisible.set(!emailVisible.get());
        }
    });
    public ObservableBoolean phoneVisible = new ObservableBoolean(false);
    public BindingCommand togglePhoneCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint({"CheckResult"})
        public void call() {
            phoneVisible.set(!phoneVisible.get());
        }
    });
    /**
     * Flipped rather than set by verifyCommand for type 0, so every valid press changes the value
     * and notifies observers; no code in this class reacts to it.
     */
    public ObservableBoolean toggleAllFlag = new ObservableBoolean(false);
    // Validates the code length, then runs the submit action for the current verification type
    public BindingCommand verifyCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint({"CheckResult"})
        public void call() {
            // Outside code mode the length test is skipped. In code mode six characters are the
            // minimum: "12345" shows otpFormatError and dispatches nothing, while "123456" clears
            // both error displays and proceeds.
            if (!isCodeMode.get() || codeInput.get().length() >= 6) {
                showErrorFlag.set(false);
                showServerError.set(false);
                // Types 0, 1, 2 and 11 only flip a flag, and the other listed types call a request
                // method directly. Types 4 and 10, and any unlisted value, pass validation but
                // trigger nothing.
                if (verifyType == 0) {
                    toggleAllFlag.set(!toggleAllFlag.get());
                } else {
                    if (verifyType != 1 && verifyType != 2 && verifyType != 11) {
                        if (verifyType == 3) {
                            // Type 3 signals through spotFlag instead of making a request call
                            // here.
                            spotFlag.set(!spotFlag.get());
                        } else if (verifyType == 5) {
                            queryRedStatus();
                        } else if (verifyType == 7) {
                            queryOrderStatus();
                        } else if (verifyType == 6) {
                            verifyCode();
                        } else if (verifyType == 8) {
                            submitSecurityCode();
                        } else if (verifyType == 9) {
                            bindGoogleAuth();
                        } else if (verifyType == 12) {
                            cancelWithdrawOrder();
                        } else if (verifyType == 13) {
                            updateAntiPhishing();
                        } else if (verifyType == 14) {
                            addAddress();
                        } else if (verifyType == 15) {
                            deleteWithdrawAddress();
                        }else if(verifyType == 16){
                            submitRegisterCode();
                        }

                    } else {
                        toggleSecondFlag.set(!toggleSecondFlag.get());
                    }

                }
            } else {
                showErrorFlag.set(true);
                errorMessage.set(otpFormatError);
            }

        }
    });
    /**
     * Flipped after every response to verifyCode, queryRedStatus, queryOrderStatus and
     * submitSecurityCode whose code is not 200030, successes included; lastResult is stored first,
     * so it already holds that response when the flip is observed.
     */
    public ObservableBoolean errorFlag = new ObservableBoolean(false);
    /**
     * Flipped when the request itself fails in verifyCode, queryOrderStatus and
     * submitSecurityCode, after AppUtils.handleError has run.
     */
    public ObservableBoolean errorFlagSecond = new ObservableBoolean(false);
    /**
     * Created anew by each startCountdown and null before the first one. resetCountdown uses it
     * without a null check, so it must only run after a countdown has started; its callers keep
     * this, since onFinish runs only on a started timer and onTabSelected first checks that
     * resendEnabled is false, which only startCountdown causes.
     */
    private ResendTimer resendTimer;
    private boolean countdownRunning = false;
    /**
     * Launch Bundle kept by initData; several submit methods read further keys from it at submit
     * time (bundle_status, bundle_value, the address keys, bundle_theme, bundle_cancel_withdraw),
     * so initData must run before any of them.
     */
    private Bundle bundle;
    /**
     * Kept by initData for showDrawEmailBind, which builds its view model and popup from it.
     */
    private Context context;
    public ObservableBoolean toggleFlag = new ObservableBoolean(false);
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint({"CheckResult"})
        public void call() {
            toggleFlag.set(!toggleFlag.get());
        }
    });
    /**
     * Recomputes submitEnabled after each edit of whatever field it is attached to; the other two
     * callbacks are required by the interface and do nothing.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            VerificationViewModel.this.updateSubmitEnabled();
        }
    };
    /**
     * Toggled by onSuccess; its value carries no meaning, only its changes do.
     */
    public ObservableBoolean captchaPassed = new ObservableBoolean(false);
    /**
     * Flipped by verifyCommand for types 1, 2 and 11.
     */
    public ObservableBoolean toggleSecondFlag = new ObservableBoolean(false);
    /**
     * showErrorFlag with errorMessage shows inline format and validation errors, and
     * showServerError with serverError shows the 200030 message. verifyCommand and submitWithdraw
     * lower both flags before a new attempt.
     */
    public ObservableBoolean showErrorFlag = new ObservableBoolean(false);
    public ObservableField<String> errorMessage = new ObservableField<>("");
    public ObservableBoolean showServerError = new ObservableBoolean(false);
    public ObservableField<String> serverError = new ObservableField<>("");
    /**
     * Most recent response of the four flag-based requests; the raw BaseResponse type lets
     * responses with different data types share the field.
     */
    public me.goldze.mvvmhabit.http.BaseResponse lastResult;
    /**
     * Never created in this class; submitWithdraw dereferences it when the withdraw status is 9,
     * so it must be assigned from outside before that can happen.
     */
    public DrawEmailAuthViewModel drawEmailAuthVm;
    /**
     * Created lazily by showDrawEmailBind on first use and then reused.
     */
    public DrawEmailBindViewModel drawEmailBindVm;
    DrawEmailBindPopup drawEmailBindPopup;
    /**
     * Withdrawal id from the latest showDrawEmailBind call, read by the bind-success callback that
     * was registered during the first call.
     */
    private String bindWithdrawId;
    private DrawDialog withdrawDialog;
    /**
     * Created in initData only for type 13; updateAntiPhishing shows it on success, and its
     * dismiss listener closes the screen and posts UserInfoEvent.
     */
    private ResultDialog successDialog;
    public String phoneLabel;
    public String emailLabel;
    private String num;
    /**
     * Sent as to_country_code together with toContact, and only when toContact is non-empty.
     */
    private String firstTransfer;
    /**
     * From bundle_second with default "0", assigned only for types 0, 9 and 11; submitWithdraw
     * calls equals on it, so that method depends on initData having run with one of those types.
     */
    private String transferType;
    public String transferFrom;
    public String transferTo;
    public String otpFormatError;
    public String hintEnterOtp;
    public String hintText2;
    private String market;
    public String hintText5;
    public String hintText3;
    public String hintText7;
    public String okLabel;
    public String hintText17;
    /**
     * Sent as fee_type only when transferType is "0"; read from bundle_tag with default "1".
     */
    private String feeTag;
    private String toContact;
    /**
     * Passed with amountText, withdrawId and codeText to sendRedPacket for type 5.
     */
    private String extraString;
    private String amountText;
    private String withdrawId;
    private String address;
    private String codeText;
    private String orderId;
    private String source;
    private String successMessage;
    public String cancelLabel;
    public int colorPrimary;
    public int colorText;
    private String secret;
    /**
     * Sent as address_str by submitWithdraw when orderValue is empty, and passed to both withdraw
     * code requests in sendRegisterOtp.
     */
    private String relAddress;
    /**
     * Chooses submitFlaggedCode over submitCode in submitSecurityCode.
     */
    private boolean flag = false;
    /**
     * Optional preset channel: "1" forces phone and "2" forces email; any other value lets
     * initData prefer email when one is on file.
     */
    private String sendType;
    /**
     * When non-empty, shown in accountText instead of the masked phone or email.
     */
    private String sendAccount;
    /**
     * Sent as is_internal_verify; read from bundle_third with default "0", and only for types 0, 9
     * and 11.
     */
    private String internalVerify;
    /**
     * Set only for type 12, from bundle_value. cancelWithdrawOrder sends it as the address
     * identifier, and in submitWithdraw a non-empty value replaces address_id and takes
     * withdraw_type from bundle_theme.
     */
    public String orderValue;
    public String spotAccountLabel;
    public ObservableBoolean spotFlag;
    /**
     * Subscription to GaOpenEvent made in registerRxBus and removed again in removeRxBus.
     */
    private Disposable eventDisposable;
    public String hintText18;

    public VerificationViewModel(Application application) {
        super(application);
        // Compared with transferFrom and transferTo in submitTransfer to choose the 1 or 2 account
        // codes.
        this.spotAccountLabel = getString3(R.string.App_Transfer_SpotAccount);
        this.spotFlag = new ObservableBoolean(false);
    }

    /**
     * Updates the four channel fields together; because isPhoneMode reads verifyMethodText, this
     * also changes the "1"/"2" argument of every later request. In the email branch currentHint
     * receives emailOtpLabel, as initData also does for email.
     */
    private void switchVerifyTarget(boolean targetIsPhone) {
        if (!targetIsPhone) {
            this.verifyMethodText.set(this.emailOtpLabel);
            this.currentHint = this.emailOtpLabel;
            this.currentLabel = this.emailLabel;
            this.codeHintText.set(this.emailOtpHint);
        } else {
            this.verifyMethodText.set(this.phoneOtpLabel);
            this.currentHint = this.phoneOtpHint;
            this.currentLabel = this.phoneLabel;
            this.codeHintText.set(this.phoneOtpHint);
        }

    }

    private boolean isPhoneMode() {
        // Mode is decided by string equality with the phone label, not by a separate flag, so
        // verifyMethodText must only ever hold one of the two labels.
        return this.verifyMethodText.get().equals(this.phoneOtpLabel);
    }

    /**
     * Contact for which the captcha is shown after a 420009 response: the profile's phone or email
     * by channel when a profile is cached, else account.
     */
    private String getVerifyAccount() {
        if (this.userData != null) {
            return this.isPhoneMode() ? this.userData.getPhone() : this.userData.getEmail();
        } else {
            return this.account;
        }
    }

    /**
     * Used by resendCode for every type except 0, 3 and 9: rather than requesting a code directly
     * it opens the captcha for account. This instance is the callback, and its onSuccess only
     * toggles captchaPassed.
     */
    private void sendDefaultCode(Context context) {
        this.showCaptcha(context, this.account);
    }

    /**
     * Every captcha prompt in this class goes through here, always with this view model as the
     * callback.
     */
    private void showCaptcha(Context context, String account) {
        CaptchaUtil.show(context, "", this, account);
    }

    /**
     * Stops the countdown early and restores the button with the Resend label rather than the
     * initial send label.
     */
    private void resetCountdown() {
        this.resendTimer.cancel();
        this.countdownRunning = false;
        this.resendText.set(this.getString3(R.string.App_OtcBindPhoneNumber_Resend));
        this.resendEnabled.set(true);
    }

    /**
     * Type 16 action; does nothing unless sp_login is set. bundle_status chooses openPayUsdt
     * (true) or closePayUsdt (false), both given bundle_value, the code, captchaInput and "1" for
     * phone or "2" for email. Success posts AddressChangeEvent and closes the screen; failures
     * only toast.
     */
    @SuppressLint({"CheckResult"})
    public void submitRegisterCode() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        String account = this.bundle.getString("bundle_value");
        boolean isAdd = this.bundle.getBoolean("bundle_status");
        Observable<me.goldze.mvvmhabit.http.BaseResponse<PayUsdtData>> observable;
        if (isAdd) {
            observable = ApiClient.getInstance().create(QueryAssetApi.class).openPayUsdt(account, this.codeInput.get(), this.captchaInput.get(), !isPhoneMode() ? "2" : "1");
        } else {
            observable = ApiClient.getInstance().create(QueryAssetApi.class).closePayUsdt(account, this.codeInput.get(), this.captchaInput.get(), !isPhoneMode() ? "2" : "1");
        }

        // Request chain shared by most methods here: bind to the lifecycle, apply the schedulers
        // transformer, show the loading dialog on subscribe, and dismiss it first in both the
        // result and the error consumer so neither path leaves it showing.
        observable
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<PayUsdtData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<PayUsdtData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    RxBus.getDefault().post(new AddressChangeEvent());
                    VerificationViewModel.this.finish();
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
     * Type 13 action: sends "1" to turn the setting on or "0" to turn it off, with the code,
     * captchaInput and channel. On success it updates the cached user record before showing
     * successDialog, so anything reading the cache after the dismiss-time UserInfoEvent sees the
     * new state.
     */
    @SuppressLint({"CheckResult"})
    public void updateAntiPhishing() {
        ApiClient.getInstance().create(QueryAssetApi.class).setAntiPhishing(this.antiPhishing ? "1" : "0", this.codeInput.get(), this.captchaInput.get(), !this.isPhoneMode() ? "2" : "1").compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    // This cache.CacheManager is a different class from the imported
                    // app.storage.CacheManager, and the record is looked up by sp_account. With no
                    // cached record the server change still stands and the dialog still shows.
                    UserEntityNew entity = cache.CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
                    if (entity != null) {
                        entity.setAntiPhishing(VerificationViewModel.this.antiPhishing ? 1 : 0);
                        // Only enabling resets the tip to 0; disabling leaves the stored tip value
                        // as it was.
                        if (VerificationViewModel.this.antiPhishing) {
                            entity.setAntiPhishingTip(0);
                        }

                        cache.CacheManager.getInstance().saveUser(entity);
                    }

                    // successDialog exists only when initData ran with type 13, the only type that
                    // dispatches here.
                    VerificationViewModel.this.successDialog.showResult();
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
     * Variant of addAddress used when CURRENCY_MARK is present. The code goes into one of two
     * slots by channel: in phone mode "123456" becomes p1 with p2 empty and the final argument
     * "1"; in email mode the slots swap and the argument is "2". Success toasts, posts
     * AddressChangeEvent and AddData, and closes the screen.
     */
    @SuppressLint({"CheckResult"})
    public void addCurrencyAddress() {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            if (this.bundle == null) {
                return;
            }

            String p1 = "";
            String p2 = "";
            if (this.isPhoneMode()) {
                p1 = this.codeInput.get();
            } else {
                p2 = this.codeInput.get();
            }

            String currencyMark = this.bundle.getString("CURRENCY_MARK");
            String addressType = this.bundle.getString("ADDRESS_TYPE");
            String name = this.bundle.getString("NAME");
            String address = this.bundle.getString("ADDRESS");
            String siteLabel = this.bundle.getString("SITE_LABEL");
            String transferType = this.bundle.getString("TRANSFER_TYPE");
            ApiClient.getInstance().create(QueryAssetApi.class).addCurrencyAddress(currencyMark, name, address, siteLabel, addressType, this.bundle.getString("WHITE_TYPE"), p1, p2, this.captchaInput.get(), transferType, this.isPhoneMode() ? "1" : "2").compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.App_AccountSecurity_BindSuccessToast));
                        RxBus.getDefault().post(new AddressChangeEvent());
                        RxBus.getDefault().post(new AddData());
                        VerificationViewModel.this.finish();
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
    }

    /**
     * Type 14 action. With a non-empty CURRENCY_MARK it delegates entirely to addCurrencyAddress;
     * otherwise it calls addAddress with a single code field, and the currencyMark it passes is
     * then empty or null. Returns silently when not logged in or without a Bundle.
     */
    @SuppressLint({"CheckResult"})
    public void addAddress() {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            if (this.bundle == null) {
                return;
            }

            String currencyMark = this.bundle.getString("CURRENCY_MARK");
            if (!TextUtils.isEmpty(currencyMark)) {
                this.addCurrencyAddress();
            } else {
                String addressType = this.bundle.getString("ADDRESS_TYPE");
                String name = this.bundle.getString("NAME");
                String address = this.bundle.getString("ADDRESS");
                String siteLabel = this.bundle.getString("SITE_LABEL");
                String transferType = this.bundle.getString("TRANSFER_TYPE");
                ApiClient.getInstance().create(QueryAssetApi.class).addAddress(currencyMark, name, address, siteLabel, addressType, this.bundle.getString("WHITE_TYPE"), this.codeInput.get(), this.captchaInput.get(), transferType, this.isPhoneMode() ? "1" : "2").compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                showDialog();
                            }
                        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_AccountSecurity_BindSuccessToast));
                            RxBus.getDefault().post(new AddressChangeEvent());
                            RxBus.getDefault().post(new AddData());
                            VerificationViewModel.this.finish();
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

        }
    }

    /**
     * Sends the code for type 9. With needCaptcha it adds the captcha id cached under
     * cache_captcha_id in app.storage.CacheManager. Success starts the resend countdown; error
     * code 420009 opens the captcha for the current contact instead of toasting.
     */
    @SuppressLint({"CheckResult"})
    public void sendMailCode(final Context context, boolean needCaptcha) {
        Observable observable;
        if (needCaptcha) {
            String bid = CacheManager.get(context).getString("cache_captcha_id");
            observable = ApiClient.getInstance().create(UserApi.class).sendOtpWithCaptcha(!isPhoneMode() ? "2" : "1", bid);
        } else {
            observable = ApiClient.getInstance().create(UserApi.class).sendOtp(!isPhoneMode() ? "2" : "1");
        }

        observable
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    VerificationViewModel.this.startCountdown();
                    ToastUtils.showInfo(VerificationViewModel.this.getString3(R.string.App_MailRegister_OtpSentToast));
                } else {
                    // The constant is the receiver of equals, so a null error code simply does not
                    // match.
                    if ("420009".equals(response.getErrcode())) {
                        VerificationViewModel.this.showCaptcha(context, VerificationViewModel.this.getVerifyAccount());
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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
     * Type 6 action: sends only captchaInput to the check call. A 200030 response shows the server
     * error; any other response, success or not, is stored in lastResult and flips errorFlag. A
     * failed request flips errorFlagSecond.
     */
    @SuppressLint({"CheckResult"})
    public void verifyCode() {
        if (SpHelper.getInstance().getBoolean("sp_login")) {

            ApiClient.getInstance().create(UserApi.class).checkGoogleCode(this.captchaInput.get()).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                    dismissDialog();
                    lastResult = response;
                    if (response.getErrcode().equals("200030")) {
                        serverError.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                        showServerError.set(true);
                    } else {

                        errorFlag.set(!errorFlag.get());
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    AppUtils.handleError(throwable);
                    errorFlagSecond.set(!errorFlagSecond.get());
                }
            });
        }
    }

    /**
     * Types 0, 3 and 9 request a new code straight away through sendVerificationCode without a
     * captcha id; every other type goes through the captcha via sendDefaultCode. For example, type
     * 14 shows the captcha, while type 3 ends in sendAccountOtp.
     */
    public void resendCode(Context context) {
        if (this.verifyType != 0 && this.verifyType != 3 && this.verifyType != 9) {
            this.sendDefaultCode(context);
        } else {
            this.sendVerificationCode(context, false);
        }

    }

    /**
     * Type 15 action. bundle_status true calls deleteAddress and false calls removeAddress, each
     * with bundle_coin, bundle_value, the code and captchaInput; the nested conditionals only
     * change the final "1"/"2" channel argument.
     */
    @SuppressLint({"CheckResult"})
    public void deleteWithdrawAddress() {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            if (this.bundle == null) {
                return;
            }

            String coin = this.bundle.getString("bundle_coin");
            String id = this.bundle.getString("bundle_value");
            final boolean isAdd = this.bundle.getBoolean("bundle_status");
            Observable<me.goldze.mvvmhabit.http.BaseResponse<AddData>> observable;
            if (isAdd) {
                observable = this.isPhoneMode() ? ApiClient.getInstance().create(QueryAssetApi.class).deleteAddress(coin, id, this.codeInput.get(), this.captchaInput.get(), "1") : ApiClient.getInstance().create(QueryAssetApi.class).deleteAddress(coin, id, this.codeInput.get(), this.captchaInput.get(), "2");
            } else {
                observable = this.isPhoneMode() ? ApiClient.getInstance().create(QueryAssetApi.class).removeAddress(coin, id, this.codeInput.get(), this.captchaInput.get(), "1") : ApiClient.getInstance().create(QueryAssetApi.class).removeAddress(coin, id, this.codeInput.get(), this.captchaInput.get(), "2");
            }

            observable
                    .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.App_WithdrawDetail_DeleteAddressSuccessToast));
                        VerificationViewModel.this.finish();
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
    }

    /**
     * Code sender for types 12 to 16. The channel goes in a map under c_otp_type; unlike the other
     * senders it takes no captcha id and has no 420009 branch, so every failure just toasts.
     */
    @SuppressLint({"CheckResult"})
    public void sendEmailOtp() {
        HashMap<String, String> param = new HashMap();
        if (this.isPhoneMode()) {
            param.put("c_otp_type", "1");
        } else {
            param.put("c_otp_type", "2");
        }

        ApiClient.getInstance().create(QueryAssetApi.class).sendOtp(param).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    VerificationViewModel.this.startCountdown();
                    ToastUtils.showInfo(VerificationViewModel.this.getString3(R.string.App_MailRegister_OtpSentToast));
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
     * Routing by type: 1, 2 and 11 send the login code; 0 the withdraw code; 3 the account code; 9
     * the mail code; 12 to 16 the generic code. Types 4, 5, 6, 7, 8 and 10 fall through and send
     * nothing. needCaptcha reaches only the 0, 3 and 9 senders.
     */
    public void sendVerificationCode(Context context, boolean needCaptcha) {
        if (this.verifyType != 1 && this.verifyType != 2 && this.verifyType != 11) {
            if (this.verifyType == 0) {
                this.sendRegisterOtp(context, needCaptcha);
            } else if (this.verifyType == 3) {
                this.sendAccountOtp(context, needCaptcha);
            } else if (this.verifyType == 9) {
                this.sendMailCode(context, needCaptcha);
            } else if (this.verifyType == 13
                    || this.verifyType == 12
                    || this.verifyType == 14
                    || this.verifyType == 15 || this.verifyType == 16) {
                this.sendEmailOtp();
            }
        } else {
            this.sendLoginCaptcha(context);
        }

    }

    /**
     * Type 0 sender, run only when sp_login is set. The withdraw code request carries the channel,
     * market, num and relAddress, plus the cached captcha id when needCaptcha is true; 420009
     * reopens the captcha for getVerifyAccount().
     */
    @SuppressLint({"CheckResult"})
    public void sendRegisterOtp(Context context, boolean needCaptcha) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            Observable observable;
            if (needCaptcha) {
                String bid = CacheManager.get(context).getString("cache_captcha_id");
                observable = ApiClient.getInstance().create(QueryAssetApi.class).sendWithdrawOtpWithCaptcha(this.isPhoneMode() ? "1" : "2", bid, this.market, this.num, this.relAddress);
            } else {
                observable = ApiClient.getInstance().create(QueryAssetApi.class).sendWithdrawOtp(!this.isPhoneMode() ? "2" : "1", this.market, this.num, this.relAddress);
            }

            observable
                    .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        VerificationViewModel.this.startCountdown();
                        ToastUtils.showInfo(VerificationViewModel.this.getString3(R.string.App_MailRegister_OtpSentToast));
                    } else {
                        if ("420009".equals(response.getErrcode())) {
                            VerificationViewModel.this.showCaptcha(context, VerificationViewModel.this.getVerifyAccount());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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
    }

    /**
     * Sender for types 1, 2 and 11. It always includes the cached captcha id, the login account
     * and method, with "login" as the last argument, and it is the only request here that also
     * applies RxUtils.exceptionTransformer.
     */
    @SuppressLint({"CheckResult"})
    public void sendLoginCaptcha(Context context) {
        String capKey = CacheManager.get(context).getString("cache_captcha_id");
        ApiClient.getInstance().create(AccountApi.class).sendLoginOtp(this.account, this.method, "", capKey, this.isPhoneMode() ? "1" : "2", "login").compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    VerificationViewModel.this.startCountdown();
                    ToastUtils.showInfo(VerificationViewModel.this.getString3(R.string.App_MailRegister_OtpSentToast));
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

    // Masks the local part of an e-mail account or the middle of a phone number
    public String maskAccount(String account) {
        // Values already containing an asterisk are returned untouched, so masking an
        // already-masked contact does not stack.
        if (account.contains("*")) {
            return account;
        } else {
            // account must be non-null, since contains runs before this try. Any exception inside,
            // such as an out-of-range substring, is swallowed and the last assigned value is
            // returned.
            try {
                // The e-mail test and split use the parameter, so the value passed in is the one
                // that gets masked.
                if (EmailValidator.isEmail(account)) {
                    // For an email whose local part is abcdef the result is abc****@ followed by
                    // the domain; a local part under three characters throws in substring, so the
                    // input comes back unchanged.
                    String[] arr = account.split("@");
                    return arr[0].substring(0, 3) + "****@" + arr[1];
                } else {
                    // Other values keep three leading and four trailing characters: 13812345678
                    // becomes 138****5678. A string under four characters throws before the
                    // reassignment and is returned as given.
                    account = account.substring(0, 3) + "****" + account.substring(account.length() - 4);
                }
            } catch (Exception e) {
            }

            return account;
        }
    }

    /**
     * Type 3 sender. The target is the profile's phone or email by channel when a profile is
     * cached, else account; with needCaptcha the cached captcha id is added to the request.
     */
    @SuppressLint({"CheckResult"})
    public void sendAccountOtp(Context context, boolean needCaptcha) {
        String tempAcc = this.account;
        if (this.userData != null) {
            if (this.isPhoneMode()) {
                tempAcc = this.userData.getPhone();
            } else {
                tempAcc = this.userData.getEmail();
            }
        }

        // A second variable is needed because tempAcc is reassigned and so cannot be captured by
        // the anonymous consumer, while sendAcc is effectively final.
        String sendAcc = tempAcc;
        Observable observable;
        if (needCaptcha) {
            String bid = CacheManager.get(context).getString("cache_captcha_id");
            observable = ApiClient.getInstance().create(OtcApi.class).sendOtpWithCaptcha(tempAcc, bid);
        } else {
            observable = ApiClient.getInstance().create(OtcApi.class).sendOtp(tempAcc);
        }

        observable.compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    VerificationViewModel.this.startCountdown();
                    ToastUtils.showInfo(VerificationViewModel.this.getString3(R.string.App_MailRegister_OtpSentToast));
                } else {
                    if ("420009".equals(response.getErrcode())) {
                        VerificationViewModel.this.showCaptcha(context, sendAcc);
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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
     * Subscribes to GaOpenEvent so that a successful bind, whether posted by bindGoogleAuth or
     * elsewhere, hides the bind alert; status values other than 1 are ignored. The empty error
     * consumer keeps errors from reaching RxJava's global error handler.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        this.eventDisposable = RxBus.getDefault().toObservable(GaOpenEvent.class)
                .subscribe(new Consumer<GaOpenEvent>() {
                    @Override
                    public void accept(GaOpenEvent event) {
                        if (event.status == 1) {
                            VerificationViewModel.this.needBindAlert.set(false);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Registered with RxSubscriptions so removeRxBus can remove it by the same reference.
        RxSubscriptions.add(this.eventDisposable);
    }

    /**
     * Type 5 action: sends captchaInput, extraString, num, amountText, withdrawId and codeText
     * through sendRedPacket and follows the same lastResult and errorFlag pattern as verifyCode. A
     * failed request here only calls handleError; errorFlagSecond is not flipped.
     */
    @SuppressLint({"CheckResult"})
    public void queryRedStatus() {
        ApiClient.getInstance().create(MemberApi.class).sendRedPacket(this.captchaInput.get(), this.extraString, this.num, this.amountText, this.withdrawId, this.codeText).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RedData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<RedData> response) {
                        dismissDialog();
                        lastResult = response;
                        if (response.getErrcode().equals("200030")) {
                            serverError.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                            showServerError.set(true);
                        } else {
                            errorFlag.set(!errorFlag.get());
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
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(this.eventDisposable);

    }

    /**
     * Must be called before any command runs. It fills state in a fixed order: account and plain
     * Bundle values, then contact channels, then type-specific input modes, then label strings,
     * and only after those labels exist the channel choice and account display, because
     * isPhoneMode and the choice compare against them.
     */
    public void initData(Context context, Bundle bundle) {
        this.bundle = bundle;
        this.context = context;
        this.colorPrimary = ThemeUtils.getColor(context, R.attr.color_primary_active);
        this.colorText = ThemeUtils.getColor(context, R.attr.color_text_2);
        // getString with a default returns the default only when the key is missing or maps to
        // null; an empty bundle_name is kept and then caught by the isEmpty check below.
        this.account = bundle.getString("bundle_name", SpHelper.getInstance().getString("sp_account_name"));
        if (TextUtils.isEmpty(this.account)) {
            UserEntityNew entity = cache.CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
            if (entity != null) {
                this.account = entity.getAccount();
            } else {
                this.account = SpHelper.getInstance().getString("sp_account");
            }
        }

        this.method = bundle.getString("bundle_method", "");
        this.verifyType = bundle.getInt("bundle_type", 1);
        this.country = bundle.getString("bundle_country", "");
        this.password = bundle.getString("bundle_pwd", "");
        this.transferFrom = bundle.getString("bundle_from", "");
        this.transferTo = bundle.getString("bundle_to", "");
        this.market = bundle.getString("bundle_market", "");
        this.num = bundle.getString("bundle_num", "");
        this.cancelLabel = this.getString3(R.string.App_Common_Cancel);
        this.extraString = bundle.getString("bundle_string", "");
        this.amountText = bundle.getString("bundle_amount", "");
        this.withdrawId = bundle.getString("bundle_id", "");
        this.codeText = bundle.getString("bundle_code", "");
        this.orderId = bundle.getString("bundle_order", "");
        this.source = bundle.getString("bundle_source", "");
        this.flag = bundle.getBoolean("bundle_flag", false);
        this.relAddress = bundle.getString("bundle_rel_address", "");
        this.hintText18 = this.getString3(R.string.App_0608_B18);
        this.successMessage = this.getString3(R.string.App_0824_C20);
        this.phoneLabel = this.getString3(R.string.Web_1228_C79);
        this.emailLabel = this.getString3(R.string.Web_1228_C78);
        // When logged in, contacts come from the cached profile, otherwise from the Bundle. If
        // logged in with no cached profile, both stay empty and both channels count as missing.
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            this.userData = CacheManager.get(this.context).getObject("cache_user", new TypeToken<UserData>() {
            });
            if (this.userData != null) {
                this.maskedPhone = this.userData.getShowStr(this.userData.getPhone());
                this.maskedEmail = this.userData.getShowStr(this.userData.getEmail());
            }
        } else {
            this.maskedPhone = bundle.getString("bundle_phone", "");
            this.maskedEmail = bundle.getString("bundle_email", "");
        }

        // Example: a phone on file and an empty email give loginTypes [phoneLabel] and
        // missingTypes [emailLabel], so hasMultipleTypes becomes false and showTabsCommand does
        // nothing.
        if (!TextUtils.isEmpty(this.maskedPhone)) {
            this.loginTypes.add(this.phoneLabel);
        }

        if (!TextUtils.isEmpty(this.maskedEmail)) {
            this.loginTypes.add(this.emailLabel);
        }

        if (TextUtils.isEmpty(this.maskedEmail)) {
            this.missingTypes.add(this.emailLabel);
        }

        if (TextUtils.isEmpty(this.maskedPhone)) {
            this.missingTypes.add(this.phoneLabel);
        }

        this.drawChannel = bundle.getInt("bundle_draw_channel", 0);
        this.secret = bundle.getString("bundle_secret", "");
        this.sendAllowed.set(this.verifyType != 9);
        this.sendType = bundle.getString("bundle_send_type", "");
        this.sendAccount = bundle.getString("bundle_send_account", "");
        // Per-type input modes. Types 0, 9 and 11 use the code plus the second field and also load
        // the withdraw fields, with defaults "0", "1" and "0". Type 1 needs only the code; type 2
        // hides the code and prefills it from bundle_code; types 5 to 8 and 10 hide the code.
        // Types 4 and 12 to 16 are not listed and keep the defaults: code mode with both fields
        // required.
        if (this.verifyType == 0 || this.verifyType == 9 || this.verifyType == 11) {
            this.isCodeMode.set(true);
            this.sendEnabled.set(true);
            this.address = bundle.getString("bundle_address", "");
            this.toContact = bundle.getString("bundle_value", "");
            this.firstTransfer = bundle.getString("bundle_first", "");
            this.transferType = bundle.getString("bundle_second", "0");
            this.feeTag = bundle.getString("bundle_tag", "1");
            this.internalVerify = bundle.getString("bundle_third", "0");
        } else if (this.verifyType == 1) {
            this.isCodeMode.set(true);
            this.sendEnabled.set(false);
        } else if (this.verifyType == 2) {
            this.isCodeMode.set(false);
            this.sendEnabled.set(true);
            // Type 2 is launched by login after error 200009, which puts the entered code into
            // bundle_code; restoring it here lets the resubmission carry the same code.
            this.codeInput.set(this.codeText);
        } else if (this.verifyType == 3) {
            this.isCodeMode.set(true);
            this.sendEnabled.set(true);
        } else if (this.verifyType == 5 || this.verifyType == 7 || this.verifyType == 6 || this.verifyType == 8 || this.verifyType == 10) {
            this.sendEnabled.set(true);
            this.isCodeMode.set(false);
        }

        // Types 9 and 10 never raise the alert, and without a cached user it stays down for every
        // type.
        if (this.verifyType != 9 && this.verifyType != 10) {
            UserEntityNew entity1 = cache.CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
            if (entity1 != null && entity1.getGaOpen() != 1) {
                this.needBindAlert.set(true);
            }
        }

        if (this.verifyType == 12) {
            this.orderValue = bundle.getString("bundle_value", "");
        }

        if (this.verifyType == 13) {
            // getBoolean without a default yields false when bundle_value is missing, so a type 13
            // launch without it targets turning the setting off.
            this.antiPhishing = bundle.getBoolean("bundle_value");
            // The cast requires an Activity context for type 13. The dismiss listener closes the
            // screen first and then posts UserInfoEvent with TYPE_ANTI_PHISHING.
            this.successDialog = new ResultDialog((Activity) context, context.getString(this.antiPhishing ? R.string.Open_successfully : R.string.Close_successfully));
            this.successDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    VerificationViewModel.this.finish();
                    RxBus.getDefault().post(new UserInfoEvent(UserInfoEvent.TYPE_ANTI_PHISHING));
                }
            });
            UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
            });
            if (userData != null) {
                if (userData.getReg_type() == 1) {
                    this.accountText.set(this.maskedPhone);
                } else {
                    this.accountText.set(this.maskedEmail);
                }
            }
        }

        // Computed after both channels are checked; showTabsCommand needs it true as well as more
        // than one entry.
        this.hasMultipleTypes.set(this.loginTypes.size() > 1);
        this.nextText2 = this.getString3(R.string.App_0608_B0);
        this.hintText18 = this.getString3(R.string.App_0608_B18);
        this.otpFormatError = this.getString3(R.string.Web_Common_OtpFormatError);
        this.hintEnterOtp = this.getString3(R.string.App_0608_B2);
        // These labels must exist before the channel choice below and before any isPhoneMode call,
        // since both compare verifyMethodText with phoneOtpLabel.
        this.phoneOtpLabel = this.getString3(R.string.App_0608_B1);
        this.emailOtpLabel = this.getString3(R.string.App_0608_B6);
        this.phoneOtpHint = this.getString3(R.string.App_WithdrawDetail_EnterPhoneOtp);
        this.emailOtpHint = this.getString3(R.string.App_WithdrawDetail_EnterMailOtp);
        // Channel priority: sendType "1" means phone and "2" means email regardless of what is on
        // file; otherwise email wins when a masked email exists, else phone. With sendType empty
        // and both contacts present, the screen starts on email.
        if ("1".equals(this.sendType)) {
            this.verifyMethodText.set(this.phoneOtpLabel);
            this.codeHintText.set(this.phoneOtpHint);
            this.currentHint = this.phoneOtpHint;
            this.currentLabel = this.phoneLabel;
        } else if ("2".equals(this.sendType)) {
            this.currentHint = this.emailOtpLabel;
            this.verifyMethodText.set(this.emailOtpLabel);
            this.codeHintText.set(this.emailOtpHint);
            this.currentLabel = this.emailLabel;
        } else if (!TextUtils.isEmpty(this.maskedEmail)) {
            this.verifyMethodText.set(this.emailOtpLabel);
            this.currentHint = this.emailOtpLabel;
            this.currentLabel = this.emailLabel;
            this.codeHintText.set(this.emailOtpHint);
        } else {
            this.verifyMethodText.set(this.phoneOtpLabel);
            this.currentHint = this.phoneOtpHint;
            this.currentLabel = this.phoneLabel;
            this.codeHintText.set(this.phoneOtpHint);
        }

        // A non-empty sendAccount overrides the masked contact; this runs for every type, after
        // any type 13 assignment above.
        if (TextUtils.isEmpty(this.sendAccount)) {
            if (this.isPhoneMode()) {
                this.accountText.set(this.maskedPhone);
            } else {
                this.accountText.set(this.maskedEmail);
            }
        } else {
            this.accountText.set(this.sendAccount);
        }

        this.currencyMarkHint = this.getString3(R.string.App_0608_B3);
        this.hintText2 = this.getString3(R.string.App_0608_B2);
        this.hintText5 = this.getString3(R.string.App_0608_B5);
        this.hintText3 = this.getString3(R.string.App_0608_B4);
        this.hintText7 = this.getString3(R.string.App_0608_B7);
        this.okLabel = this.getString3(R.string.App_Common_Ok);
        this.hintText17 = this.getString3(R.string.App_0608_B17);
        // An empty accountText comes back empty, since both masking branches throw on it and the
        // exception is caught.
        this.accountDisplay.set(maskAccount(accountText.get()));
    }

    /**
     * Submits the login code through LoginApi.register with "login" as the last argument, along
     * with account, password, method, country, device id and name, and the channel. On success it
     * saves the login, clears the marketing flag when sp_marketing_again is set, stores sp_name
     * and sp_method, closes the screen and posts RefreshEvent4.
     */
    @SuppressLint({"CheckResult"})
    public void login(Context context) {
        ApiClient.getInstance().create(LoginApi.class).register(this.account, this.password, this.method, this.codeInput.get(), this.captchaInput.get(), this.country, "", AppConfig.DEVICE_ID, AppConfig.DEVICE_NAME, this.isPhoneMode() ? "1" : "2", "login").compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<TokenData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<TokenData> response) {
                dismissDialog();
                // Built before the result check so both relaunch branches carry the same name,
                // password and country.
                Bundle data = new Bundle();
                data.putString("bundle_name", account);
                data.putString("bundle_pwd", password);
                data.putString("bundle_country", country);
                if (response.isSuccess()) {
                    ToastUtils.showInfo(successMessage);
                    AppUtils.saveLoginInfo(context, response.getData(), account, country, password);
                    if (SpHelper.getInstance().getBoolean("sp_marketing_again", false)) {
                        CommUtils.clearMarketingFlag();
                    }

                    SpHelper.getInstance().putString("sp_name", account);
                    SpHelper.getInstance().putString("sp_method", method);
                    VerificationViewModel.this.finish();
                    RxBus.getDefault().post(new RefreshEvent4());
                } else {
                    // Failure routing: 200024 and 200012 show an inline error; 200030 the server
                    // error; 200008 and 200009 relaunch this screen with a new type and close the
                    // current one; 200084 to 200086 put the first argument from the response data
                    // into their message; anything else toasts.
                    if (!"200024".equals(response.getErrcode()) && !"200012".equals(response.getErrcode())) {
                        if ("200030".equals(response.getErrcode())) {
                            VerificationViewModel.this.serverError.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                            VerificationViewModel.this.showServerError.set(true);
                        } else if ("200008".equals(response.getErrcode())) {
                            // When the response data's captcha flag is 1 the relaunch uses type
                            // 11, otherwise type 1.
                            if (response.getData().getNeed_google_captcha() == 1) {
                                data.putInt("bundle_type", 11);
                            } else {
                                data.putInt("bundle_type", 1);
                            }

                            VerificationViewModel.this.startActivity(VerificationActivity.class, data);
                            VerificationViewModel.this.finish();
                        } else if ("200009".equals(response.getErrcode())) {
                            // Carries the typed code so the type 2 screen can prefill it in
                            // initData.
                            data.putString("bundle_code", VerificationViewModel.this.codeInput.get());
                            data.putInt("bundle_type", 2);
                            VerificationViewModel.this.startActivity(VerificationActivity.class, data);
                            VerificationViewModel.this.finish();
                        } else if ("200084".equals(response.getErrcode())) {
                            ToastUtils.showInfo(VerificationViewModel.this.getString2(R.string.ErrCode_200084, response.getData().getArgs().get(0)));
                        } else if ("200085".equals(response.getErrcode())) {
                            ToastUtils.showInfo(VerificationViewModel.this.getString2(R.string.ErrCode_200085, response.getData().getArgs().get(0)));
                        } else if ("200086".equals(response.getErrcode())) {
                            ToastUtils.showInfo(VerificationViewModel.this.getString2(R.string.ErrCode_200086, response.getData().getArgs().get(0)));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }

                    } else {
                        VerificationViewModel.this.errorMessage.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                        VerificationViewModel.this.showErrorFlag.set(true);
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
     * Position 0 selects phone and any other position selects email, each only if that contact is
     * on file; otherwise nothing changes. Choosing the channel already active just hides the
     * selector. Switching clears the code, updates the display and stops a running countdown, so
     * the new channel can be sent to at once.
     */
    public void onTabSelected(int position) {
        if (position == 0) {
            if (!TextUtils.isEmpty(this.maskedPhone)) {
                if (!this.verifyMethodText.get().equals(this.phoneOtpLabel)) {
                    this.switchVerifyTarget(true);
                    this.accountText.set(this.maskedPhone);
                    this.verifyMethodText.set(this.phoneOtpLabel);
                    this.codeHintText.set(this.phoneOtpHint);
                    this.codeInput.set("");
                    this.showCaptchaFlag.set(false);
                    // resendEnabled is false only while a countdown runs, which also guarantees
                    // resendTimer is non-null for resetCountdown.
                    if (!this.resendEnabled.get()) {
                        this.resetCountdown();
                    }
                } else {
                    this.showCaptchaFlag.set(false);
                }
            }
        } else if (!TextUtils.isEmpty(this.maskedEmail)) {
            if (!this.verifyMethodText.get().equals(this.emailOtpLabel)) {
                this.switchVerifyTarget(false);
                this.accountText.set(this.maskedEmail);
                this.verifyMethodText.set(this.emailOtpLabel);
                this.codeHintText.set(this.emailOtpHint);
                this.codeInput.set("");
                this.showCaptchaFlag.set(false);
                if (!this.resendEnabled.get()) {
                    this.resetCountdown();
                }
            } else {
                this.showCaptchaFlag.set(false);
            }
        }

    }

    /**
     * Cancels the countdown so its ticks stop writing to resendText after the view model is
     * destroyed; the null check covers screens where no code was ever sent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.resendTimer != null) {
            this.resendTimer.cancel();
            this.countdownRunning = false;
        }

    }

    /**
     * Type 9 action: sends secret, captchaInput, the code and the channel. Success posts
     * RefreshEvent4 with type 1, GaOpenEvent(1), which this instance's own subscription also
     * receives, and BindSuccessEvent, then closes. 200019 shows an inline error, 200030 the server
     * error, and other failures toast.
     */
    @SuppressLint({"CheckResult"})
    public void bindGoogleAuth() {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            ApiClient.getInstance().create(UserApi.class).bindGoogle(this.secret, this.captchaInput.get(), this.codeInput.get(), this.isPhoneMode() ? "1" : "2").compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(VerificationViewModel.this.getString3(R.string.App_AccountSecurity_BindSuccessToast));
                        RefreshEvent4 fresh = new RefreshEvent4();
                        fresh.type = 1;
                        RxBus.getDefault().post(fresh);
                        RxBus.getDefault().post(new GaOpenEvent(1));
                        RxBus.getDefault().post(new BindSuccessEvent());
                        VerificationViewModel.this.finish();
                    } else if (response.getErrcode().equals("200019")) {
                        VerificationViewModel.this.errorMessage.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                        VerificationViewModel.this.showErrorFlag.set(true);
                    } else if (response.getErrcode().equals("200030")) {
                        VerificationViewModel.this.serverError.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                        VerificationViewModel.this.showServerError.set(true);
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
    }

    /**
     * Type 7 action: confirms orderId from source with captchaInput, then reports through the same
     * lastResult, errorFlag and errorFlagSecond pattern as verifyCode.
     */
    @SuppressLint({"CheckResult"})
    public void queryOrderStatus() {
        ApiClient.getInstance().create(OtcApi.class).confirmOrder(this.orderId, this.source, this.captchaInput.get()).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OtcOrderStatusData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<OtcOrderStatusData> response) {
                dismissDialog();
                lastResult = response;
                if (response.getErrcode().equals("200030")) {
                    serverError.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                    showServerError.set(true);
                } else {
                    errorFlag.set(!errorFlag.get());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
                errorFlagSecond.set(!errorFlagSecond.get());
            }
        });
    }

    /**
     * Code mode with send enabled needs both fields; code mode without send (type 1) needs only
     * the code; otherwise only captchaInput counts. For type 3, code "123456" with an empty
     * captchaInput keeps submit disabled, while for type 1 the same input enables it.
     */
    public void updateSubmitEnabled() {
        if (this.isCodeMode.get()) {
            if (this.sendEnabled.get()) {
                this.submitEnabled.set(!TextUtils.isEmpty(this.codeInput.get()) && !TextUtils.isEmpty(this.captchaInput.get()));
            } else {
                this.submitEnabled.set(!TextUtils.isEmpty(this.codeInput.get()));
            }
        } else {
            this.submitEnabled.set(!TextUtils.isEmpty(this.captchaInput.get()));
        }
    }

    /**
     * Called on the callback passed by showCaptcha; it only toggles captchaPassed and sends no
     * code itself.
     */
    @Override
    public void onSuccess() {
        this.captchaPassed.set(!this.captchaPassed.get());
    }

    /**
     * Type 8 action: sends captchaInput to submitFlaggedCode when flag is set, else to submitCode,
     * and reports through the lastResult and errorFlag pattern.
     */
    @SuppressLint({"CheckResult"})
    public void submitSecurityCode() {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            Observable<me.goldze.mvvmhabit.http.BaseResponse> observable;
            if (this.flag) {
                observable = ApiClient.getInstance().create(UserApi.class).submitFlaggedCode(this.captchaInput.get());
            } else {
                observable = ApiClient.getInstance().create(UserApi.class).submitCode(this.captchaInput.get());
            }

            observable
                    .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                    dismissDialog();
                    lastResult = response;
                    if (response.getErrcode().equals("200030")) {
                        serverError.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                        showServerError.set(true);
                    } else {
                        errorFlag.set(!errorFlag.get());
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    AppUtils.handleError(throwable);
                    errorFlagSecond.set(!errorFlagSecond.get());
                }
            });

        }
    }

    /**
     * Withdrawal submission; verifyCommand does not call it, only flipping toggleAllFlag for type
     * 0. It reads transferType, toContact and internalVerify, which initData fills only for types
     * 0, 9 and 11, and it lowers both error displays before sending.
     */
    @SuppressLint({"CheckResult"})
    public void submitWithdraw(final Context context) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            this.showErrorFlag.set(false);
            this.showServerError.set(false);
            HashMap<String, String> request = new HashMap<>();
            request.put("currency_mark", this.market);
            // The code goes in phone_tbcode or email_tbcode by channel, the other left empty, with
            // c_otp_type "1" or "2".
            if (this.isPhoneMode()) {
                request.put("phone_tbcode", this.codeInput.get());
                request.put("email_tbcode", "");
                request.put("c_otp_type", "1");
            } else {
                request.put("phone_tbcode", "");
                request.put("email_tbcode", this.codeInput.get());
                request.put("c_otp_type", "2");
            }

            request.put("qa_vcode", this.captchaInput.get());
            request.put("num", this.num);
            if (!TextUtils.isEmpty(this.toContact)) {
                request.put("to_country_code", this.firstTransfer);
                request.put("to_contact_info", this.toContact);
            }

            // address_id starts as the Bundle address; a non-empty orderValue overwrites it and
            // takes withdraw_type from bundle_theme, otherwise relAddress goes as address_str with
            // withdraw_type "2".
            request.put("address_id", this.address);
            if (!StringUtils.isEmpty(this.orderValue)) {
                request.put("address_id", this.orderValue);
                request.put("withdraw_type", this.bundle.getString("bundle_theme"));
            } else {
                request.put("address_str", this.relAddress);
                request.put("withdraw_type", "2");
            }

            // fee_type is sent only when transferType is "0", its default.
            if (this.transferType.equals("0")) {
                request.put("fee_type", this.feeTag);
            }

            request.put("transfer_type", this.transferType);
            request.put("is_internal_verify", this.internalVerify);
            request.put("withdraw_channel", "" + this.drawChannel);
            // cancel_type is "2" when bundle_cancel_withdraw is absent.
            request.put("cancel_type", this.bundle.getString("bundle_cancel_withdraw", "2"));
            ApiClient.getInstance().create(QueryAssetApi.class).withdraw(request).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        final CommonData data = response.getData();
                        // Status routing: 8 opens CoinDetailFragment and returns without closing
                        // this screen; 9 opens the DrawDialog and returns; any other status above
                        // 5, such as 6, 7 or 10, skips the toast and goes to DrawSuccessFragment;
                        // 5 or below toasts first and then goes there. Only the last two paths
                        // post RefreshEvent4 and finish.
                        if (data.getWithdraw_status() > 5) {
                            if (data.getWithdraw_status() == 8) {
                                Bundle _bundle = new Bundle();
                                _bundle.putString("bundle_id", data.getWithdraw_id());
                                _bundle.putBoolean("bundle_flag", false);
                                VerificationViewModel.this.startContainerBar(CoinDetailFragment.class.getCanonicalName(), _bundle);
                                return;
                            }

                            if (data.getWithdraw_status() == 9) {
                                VerificationViewModel.this.drawEmailAuthVm.sendEnabled.set(data.getWithdraw_status() == 8);
                                // The first button opens the email bind popup for this withdrawal
                                // and dismisses the dialog; the second opens customer service on
                                // the current activity. withdrawDialog is a field so the listener
                                // can reach it to dismiss.
                                VerificationViewModel.this.withdrawDialog = new DrawDialog(context, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VerificationViewModel.this.showDrawEmailBind(data.getWithdraw_id());
                                        VerificationViewModel.this.withdrawDialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CommUtils.showCustomerService(me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity());
                                    }
                                });
                                VerificationViewModel.this.drawEmailAuthVm.dialog = VerificationViewModel.this.withdrawDialog;
                                VerificationViewModel.this.drawEmailAuthVm.emailAddress = data.getWithdraw_id();
                                if (VerificationViewModel.this.drawEmailAuthVm.sendEnabled.get()) {
                                    VerificationViewModel.this.drawEmailAuthVm.startResendTimer();
                                }

                                String uid = SpHelper.getInstance().getString("sp_account");
                                // Multi-line text of uid, withdraw time, asset, amount and
                                // destination address, one key:value pair per line, each line
                                // ending in a newline.
                                String copyContent = "uid:" + uid + "\ntime:" + data.getWithdraw_time() + "\nasset:" + data.getCurrency_mark() + "\namount:" + data.getWithdraw_num() + "\naddress:" + data.getTo_address() + "\n";
                                VerificationViewModel.this.drawEmailAuthVm.copyContent = copyContent;
                                VerificationViewModel.this.withdrawDialog.show();
                                return;
                            }
                        } else {
                            ToastUtils.showInfo(VerificationViewModel.this.getString3(R.string.App_Withdraw2fa_SubmittedSuccess));
                        }

                        Bundle _bundle = new Bundle();
                        _bundle.putString("bundle_id", data.getWithdraw_id());
                        VerificationViewModel.this.startContainerBar(DrawSuccessFragment.class.getCanonicalName(), _bundle);
                        RxBus.getDefault().post(new RefreshEvent4());
                        VerificationViewModel.this.finish();
                    } else {
                        // Same failure routing as login: 200024 and 200012 inline, 200030 as the
                        // server error, anything else as a toast.
                        if (!"200024".equals(response.getErrcode()) && !"200012".equals(response.getErrcode())) {
                            if ("200030".equals(response.getErrcode())) {
                                VerificationViewModel.this.serverError.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                                VerificationViewModel.this.showServerError.set(true);
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }
                        } else {
                            VerificationViewModel.this.errorMessage.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                            VerificationViewModel.this.showErrorFlag.set(true);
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
    }

    /**
     * Account mapping: a label equal to spotAccountLabel becomes 1, anything else 2. With
     * transferFrom the spot label and transferTo another label, the request sends from 1 to 2. No
     * sp_login check runs here.
     */
    @SuppressLint({"CheckResult"})
    public void submitTransfer(final Context context) {
        int from = VerificationViewModel.this.transferFrom.equals(VerificationViewModel.this.spotAccountLabel) ? 1 : 2;
        int to = VerificationViewModel.this.transferTo.equals(VerificationViewModel.this.spotAccountLabel) ? 1 : 2;
        ApiClient.getInstance().create(OtcApi.class).transfer(market, from, to, VerificationViewModel.this.num, captchaInput.get(), codeInput.get(), VerificationViewModel.this.isPhoneMode() ? "1" : "2").compose(RxUtils.bindToLifecycle(VerificationViewModel.this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(VerificationViewModel.this.getString3(R.string.App_TransferHistory_TransferSuccess));
                    RxBus.getDefault().post(new TransferSuccessEvent(market));
                    VerificationViewModel.this.finish();
                } else if ("240214".equals(response.getErrcode())) {
                    // 240214 shows an OK dialog with the response quota concatenated with the
                    // market string. Other codes go to AppUtils.handleErrorCode first and are
                    // toasted only when it returns false.
                    DialogUtils.showOkDialog(context, VerificationViewModel.this.getString2(R.string.App_Transfer_ConfirmToast2, response.getData().getQuota() + VerificationViewModel.this.market));
                } else if (!AppUtils.handleErrorCode(context, response.getErrcode())) {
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
     * Type 12 action. bundle_status true calls enableAddress and false calls disableAddress, each
     * with orderValue, the code, captchaInput and the channel. Success posts AddressChangeEvent
     * and closes; failures toast.
     */
    @SuppressLint({"CheckResult"})
    public void cancelWithdrawOrder() {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            boolean isAdd = this.bundle.getBoolean("bundle_status");
            Observable observable;
            if (isAdd) {
                observable = ApiClient.getInstance().create(QueryAssetApi.class).enableAddress(orderValue, codeInput.get(), captchaInput.get(), !isPhoneMode() ? "2" : "1");
            } else {
                observable = ApiClient.getInstance().create(QueryAssetApi.class).disableAddress(orderValue, codeInput.get(), captchaInput.get(), !isPhoneMode() ? "2" : "1");
            }

            observable
                    .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        RxBus.getDefault().post(new AddressChangeEvent());
                        VerificationViewModel.this.finish();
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
    }

    /**
     * Called after every successful send: disables resend before the timer starts, then runs 60
     * seconds with one-second ticks. Each call builds a new ResendTimer and replaces the field.
     */
    private void startCountdown() {
        this.resendEnabled.set(false);
        this.resendTimer = new VerificationViewModel.ResendTimer(60000L, 1000L);
        this.resendTimer.start();
        this.countdownRunning = true;
    }

    private void showDrawEmailBind(final String withdrawId) {
        // The view model and popup are created once and reused on later calls. The bind-success
        // callback reads the withdrawal id from the latest call.
        this.bindWithdrawId = withdrawId;
        if (this.drawEmailBindVm == null) {
            // Initialised with an empty title and value and flag false, using the application
            // instance rather than an activity.
            this.drawEmailBindVm = new DrawEmailBindViewModel(me.goldze.mvvmhabit.base.BaseApplication.getInstance());
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title", "");
            bundle.putString("bundle_value", "");
            bundle.putBoolean("bundle_flag", false);
            this.drawEmailBindVm.initData(VerificationViewModel.this.context, bundle);
            this.drawEmailBindVm.bindSuccess.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                    // The popup is created after this callback is registered, so the null check
                    // covers a change arriving before it exists. Any change of bindSuccess, in
                    // either direction, opens DrawSuccessFragment for bindWithdrawId and dismisses
                    // the popup.
                    if (VerificationViewModel.this.drawEmailBindPopup != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_id", VerificationViewModel.this.bindWithdrawId);
                        VerificationViewModel.this.startContainerBar(DrawSuccessFragment.class.getCanonicalName(), bundle);
                        VerificationViewModel.this.drawEmailBindPopup.dismiss();
                    }

                }
            });
        }

        if (this.drawEmailBindPopup == null) {
            this.drawEmailBindPopup = (DrawEmailBindPopup)(new XPopup.Builder(this.context)).asCustom(new DrawEmailBindPopup(this.context, this.drawEmailBindVm));
        }
        this.drawEmailBindPopup.show();

    }

    // Counts down the resend label and re-enables resending when finished
    class ResendTimer extends CountDownTimer {
        /**
         * Private, so startCountdown is the only place in this class that creates timers.
         */
        private ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the Resend label and re-enables the button once the full 60 seconds have
            // elapsed.
            VerificationViewModel.this.resetCountdown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division: 59500 ms displays as 59s and 999 ms as
            // 0s.
            VerificationViewModel.this.resendText.set(millisUntilFinished / 1000L + "s");
        }
    }
}
