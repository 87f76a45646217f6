/*
 * Drives a screen that binds a new phone number or email to the signed-in account, or, when the
 * first-bind flag is set, replaces the account's phone number. initArgs reads the launch Bundle
 * and the cached user to set the mode flags and every display and error string, so it has to run
 * before any command. Send buttons validate the new account and flip trigger booleans for the
 * screen to react to; the send methods then request codes through requestCode, sometimes after a
 * captcha, and start a 60-second countdown for that code's button. submitCommand checks every
 * field and then calls submitUpdatePhone or submitBindPhone, whose results reach other screens as
 * RxBus events; onStart and onStop own the RxBus subscriptions.
 */
package app.viewmodel;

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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.vm.AppBaseViewModel;

import java.util.ArrayList;

import app.http.service.UserApi;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import cache.CacheManager;
import util.EmailValidator;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.event.PayloadHolder;
import app.event.StatusCodes;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.Observable;
import app.storage.SpUtils;

/**
 * 绑定手机号
 */
public class BindPhoneViewModel extends AppBaseViewModel {

    public String phoneTipText;
    /**
     * True when the new account is a phone number and false when it is an email. initArgs
     * overwrites this false initializer with the Bundle value, which defaults to true.
     */
    public boolean isPhoneMode = false;
    /**
     * Chooses which code field proves ownership of the original account: emailVerifyCode when
     * true, phoneVerifyCode when false. Only onTabChanged flips it, and submitCommand,
     * checkSubmitEnabled and submitBindPhone all branch on it.
     */
    public ObservableBoolean isEmailVerifyMode = new ObservableBoolean(false);
    /**
     * Stored with a one-character prefix that every request strips with substring(1). The default
     * "+1" is sent as "1", so any value set here must be non-null and at least one character long.
     */
    public ObservableField<String> phoneCountryCode = new ObservableField<>("+1");
    public ObservableField<String> phoneNumber = new ObservableField<>("");
    /**
     * Code sent to the new account by sendFirstCode; it is validated in every mode and passed as
     * the third request argument in both submit calls.
     */
    public ObservableField<String> verifyCode = new ObservableField<>("");
    public ObservableField<String> firstCodeText = new ObservableField<>("");
    public ObservableBoolean firstCodeEnabled = new ObservableBoolean(true);
    /**
     * Code for the original account, sent by sendSecondCode and checked whenever email verify mode
     * is off.
     */
    public ObservableField<String> phoneVerifyCode = new ObservableField<>("");
    public ObservableField<String> secondCodeText = new ObservableField<>("");
    public ObservableBoolean secondCodeEnabled = new ObservableBoolean(true);
    /**
     * Extra code that is required only when needSecondVerify is true; submitUpdatePhone sends it
     * in every case, even when it is empty.
     */
    public ObservableField<String> secondVerifyCode = new ObservableField<>("");
    public ObservableField<String> thirdCodeText = new ObservableField<>("");
    public ObservableBoolean thirdCodeEnabled = new ObservableBoolean(true);
    public ObservableField<String> emailAddress = new ObservableField<>("");
    /**
     * Required by checkSubmitEnabled before submit is enabled; both submit calls pass it through
     * CryptoUtils.encrypt and send it as the last argument.
     */
    public ObservableField<String> depthText = new ObservableField<>("");
    public ObservableField<String> emailVerifyCode = new ObservableField<>("");
    public ObservableField<String> tipText = new ObservableField<>("");
    public ObservableBoolean loadingVisible = new ObservableBoolean(false);
    public ObservableField<String> hintText = new ObservableField<>("");
    /**
     * These two flags carry no state of their own: each valid click inverts them so that observers
     * are notified, because ObservableBoolean.set fires only when the value changes.
     */
    public ObservableBoolean phoneCodeTrigger = new ObservableBoolean(false);
    public ObservableBoolean emailCodeTrigger = new ObservableBoolean(false);
    /**
     * Holds one shared message and visibility pair for the new-account input, whether it is a
     * phone number or an email; the phone and email checks write the matching error string into
     * it.
     */
    public ObservableField<String> accountError = new ObservableField<>();
    public ObservableBoolean accountErrorVisible = new ObservableBoolean(false);
    public ObservableField<String> codeError = new ObservableField<>();
    public ObservableBoolean codeErrorVisible = new ObservableBoolean(false);
    public ObservableField<String> phoneVerifyError = new ObservableField<>();
    public ObservableBoolean phoneVerifyErrorVisible = new ObservableBoolean(false);
    public ObservableField<String> emailVerifyError = new ObservableField<>();
    public ObservableBoolean emailVerifyErrorVisible = new ObservableBoolean(false);

    public ObservableBoolean captchaVisible = new ObservableBoolean(false);
    /** 展开/收起 */
    public ObservableBoolean tabsExpanded = new ObservableBoolean(false);

    /**
     * Loaded from the cached user in initArgs; if no user is cached, both stay "" and
     * needSecondVerify ends up false.
     */
    private String currentPhone = "";
    String currentEmail = "";

    public String title;
    public String subtitleText;
    public String emailLabelText;
    public String maskedEmailLabel;
    public String emailTabTitle;
    public String phoneTabTitle;
    public String verifyTitle;
    public String verifyTip;
    public String resendLabel;
    public String resendText;
    public String emailTipText;
    public String resendButtonText;
    public String phoneNumberError;
    public String emailAddressError;
    public String codeEmptyError;
    public String googleCodeError;
    public String otpSentToast;
    public String bindHintText;
    public String bindSuccessHint;
    public String verifyHint;
    public String cancelText;
    public String confirmText;
    public String countryCodeValue;
    /**
     * Selects submitUpdatePhone rather than submitBindPhone on submit, changes the subtitle and
     * labels in initArgs, and hides the second-verify panel.
     */
    public boolean isFirstBind = false;
    public boolean needSecondVerify = false;
    /**
     * Set in initArgs from the user's gaOpen value being exactly 1; when it is false, onTabChanged
     * ignores any tab other than index 0 and the second tab title goes into hiddenTabTitles.
     */
    public boolean isEmailBound = false;
    /**
     * Filled by initArgs with two titles: the phone or email tab first, then the title taken from
     * Web_1228_C81.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    public ArrayList<String> hiddenTabTitles = new ArrayList<>();
    private Disposable disposable;
    private Disposable finishDisposable;
    public final String tag = BindPhoneViewModel.class.getCanonicalName();

    public BindPhoneViewModel(Application application) {
        super(application);

    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Opens CountryActivity with the current code and the tag "tag_bind"; the chosen code comes
     * back as a CountryNumData event that onStart only accepts when its tag matches this value.
     */
    public BindingCommand selectCountryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle mBundle = new Bundle();
            mBundle.putString("bundle_value", phoneCountryCode.get());
            mBundle.putString("bundle_tag", "tag_bind");
            startActivity(CountryActivity.class, mBundle);
        }
    });

    public BindingCommand pasteEmailCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Replaces whatever the email code field held with the number that CommUtils reads
            // from the clipboard.
            emailVerifyCode.set(CommUtils.getClipboardNumber());
        }
    });

    public BindingCommand phoneCodeCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            // Validates only the account type the mode asks for. A phone number must pass
            // isDigits6To20, so "12345" fails and "123456" passes. When the input is invalid, the
            // shared account error is shown and no trigger is flipped.
            KLog.i(tag, "phoneCodeOnClickCommand");
            if (isPhoneMode) {
                if (DigitalAmountFormatter.isDigits6To20(phoneNumber.get())) {
                    KLog.d(tag, "isNumeric(phone.get()");
                    accountErrorVisible.set(false);
                    phoneCodeTrigger.set(!phoneCodeTrigger.get());
                } else {
                    accountError.set(phoneNumberError);
                    accountErrorVisible.set(true);
                }
            } else {
                if (EmailValidator.isValid(emailAddress.get())) {
                    accountErrorVisible.set(false);
                    emailCodeTrigger.set(!emailCodeTrigger.get());
                } else {
                    accountError.set(emailAddressError);
                    accountErrorVisible.set(true);
                }
            }
        }
    });

    public ObservableBoolean firstPasswordVisible = new ObservableBoolean(false);
    public BindingCommand toggleFirstPasswordCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            firstPasswordVisible.set(!firstPasswordVisible.get());
        }
    });
    public ObservableBoolean secondPasswordVisible = new ObservableBoolean(false);
    public BindingCommand toggleSecondPasswordCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            secondPasswordVisible.set(!secondPasswordVisible.get());
        }
    });
    /** 二次验证是否显示 */
    public ObservableBoolean secondVerifyVisible = new ObservableBoolean(false);
    /** 显示二次验证（首次绑定时不显示） */
    public BindingCommand showSecondVerifyCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            if (!isFirstBind)
                secondVerifyVisible.set(true);
        }
    });
    /** 提交按钮是否可用 */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    /** 提交 */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Runs every check without returning early, so that all invalid fields show their
            // errors at once; a request is sent only when none of them failed.
            boolean hasError = false;
            if (isPhoneMode) {
                if (!DigitalAmountFormatter.isDigits6To20(phoneNumber.get())) {
                    accountError.set(phoneNumberError);
                    accountErrorVisible.set(true);
                    hasError = true;
                } else {
                    accountErrorVisible.set(false);
                }
            } else {
                if (!EmailValidator.isValid(emailAddress.get())) {
                    accountError.set(emailAddressError);
                    accountErrorVisible.set(true);
                    hasError = true;
                } else {
                    accountErrorVisible.set(false);
                }
            }
            if (!CommUtils.isSixDigitCode(verifyCode.get())) {
                codeError.set(codeEmptyError);
                codeErrorVisible.set(true);
                hasError = true;
            } else {
                codeErrorVisible.set(false);
            }
            // In email verify mode the email code is checked, but its failure goes into the
            // phoneVerifyError pair with the googleCodeError text; in phone mode the phone code
            // uses the same pair with codeEmptyError.
            if (isEmailVerifyMode.get()) {
                if (!CommUtils.isSixDigitCode(emailVerifyCode.get())) {
                    phoneVerifyError.set(googleCodeError);
                    phoneVerifyErrorVisible.set(true);
                    hasError = true;
                } else {
                    phoneVerifyErrorVisible.set(false);
                }
            } else {
                if (!CommUtils.isSixDigitCode(phoneVerifyCode.get())) {
                    phoneVerifyError.set(codeEmptyError);
                    phoneVerifyErrorVisible.set(true);
                    hasError = true;
                } else {
                    phoneVerifyErrorVisible.set(false);
                }
            }
            if (needSecondVerify) {
                if (!CommUtils.isSixDigitCode(secondVerifyCode.get())) {
                    emailVerifyError.set(codeEmptyError);
                    emailVerifyErrorVisible.set(true);
                    hasError = true;
                } else {
                    emailVerifyErrorVisible.set(false);
                }
            }
            if (!hasError) {
                // Example: with isFirstBind true and all checks passing, submitUpdatePhone runs;
                // with it false, submitBindPhone runs.
                if (isFirstBind) {
                    submitUpdatePhone();
                } else {
                    submitBindPhone();
                }
            }
        }
    });

    /** 切换选项卡展开状态 */
    public BindingCommand toggleTabsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            tabsExpanded.set(!tabsExpanded.get());
        }
    });
    /**
     * Theme drawable resolved in initArgs from the icon_down_1 attribute of the Context passed
     * there.
     */
    public Drawable iconDrawable;
    /** 为 true 时向新手机号发送验证码，否则向邮箱发送 */
    private boolean usePhoneCode = false;
    /** 关闭二次验证 */
    public BindingCommand hideSecondVerifyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            secondVerifyVisible.set(false);
        }
    });

    /**
     * 更换手机号，成功后退出登录
     */
    @SuppressLint("CheckResult")
    public void submitUpdatePhone() {
        // Sends the new phone and its stripped country code, the new-account code, the
        // original-phone code, the second-verify code and the encrypted depthText. doOnSubscribe
        // shows the dialog, and both the success and error consumers dismiss it.
        String encryptedEmailVerifyCode = CryptoUtils.encrypt(depthText.get());
        RetrofitClient.withAccessToken().createService(UserApi.class).updatePhoneWithCaptcha(phoneNumber.get(), phoneCountryCode.get().substring(1), verifyCode.get(), phoneVerifyCode.get(), secondVerifyCode.get(), encryptedEmailVerifyCode).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                BindPhoneViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(final BaseResponse httpResponse) throws Exception {
                BindPhoneViewModel.this.dismissDialog();
                if (httpResponse.isSuccess()) {
                    ToastUtils.showInfo(getString(R.string.App_0814_B58));
                    // 跳转到登录页面
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommUtils.logout2();
                            openLoginStep();
                            RxBus.getDefault().post(new TokenData(false));
                            RxBus.getDefault().post(new PayloadHolder());
                            BindPhoneViewModel.this.finish();
                        }
                    }, 2000);
                } else {
                    // A server-side failure only shows a toast built from the response; the screen
                    // stays open so the user can retry.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                BindPhoneViewModel.this.dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * Reads bundle_title, bundle_flag (default true), bundle_first (default false) and
     * bundle_value. Every error string used by the validators is null until this method runs, so
     * the commands depend on it having been called first.
     */
    public void initArgs(Context context, Bundle mBundle) {
        title = mBundle.getString("bundle_title");
        isPhoneMode = mBundle.getBoolean("bundle_flag", true);
        isFirstBind = mBundle.getBoolean("bundle_first", false);
        countryCodeValue = mBundle.getString("bundle_value");
        if (isFirstBind) {
            subtitleText = getString(R.string.Web_1228_C87);
        } else {
            subtitleText = getString(isPhoneMode ? R.string.Web_1228_C73 : R.string.Web_1228_C72);
        }
        // Looks up the cached user under the account name saved in SpUtils under sp_account; a
        // null result leaves the current phone and email empty.
        userEntity = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
        // 获取下拉图标
        iconDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_down_1);
        if (userEntity != null) {
            // 当前手机号
            currentPhone = userEntity.getPhone();
            // 当前邮箱
            currentEmail = userEntity.getEmail();
            isEmailBound = userEntity.getGaOpen() == 1;
        }
        needSecondVerify = !TextUtils.isEmpty(currentEmail) && isFirstBind;
        emailLabelText = getString(R.string.Web_1228_C77);
        if (isFirstBind) {
            // On a first bind the label shows the masked current phone. Otherwise phone mode shows
            // the masked current email and email mode shows the masked current phone, which is the
            // original account that receives the second code.
            emailLabelText = emailLabelText +" "+ CommUtils.maskEmailOrPhone(currentPhone);
        } else {
            emailLabelText = emailLabelText +" "+ CommUtils.maskEmailOrPhone(isPhoneMode ? currentEmail : currentPhone);
        }
        maskedEmailLabel = getString(R.string.Web_1228_C77);
        maskedEmailLabel = maskedEmailLabel +" "+ CommUtils.maskEmailOrPhone(currentEmail);
        resendText = getString(R.string.Web_1228_C81);
        emailTabTitle = getString(R.string.Web_1228_C79);
        phoneTabTitle = getString(R.string.Web_1228_C78);
        verifyTitle = getString(R.string.Web_1228_C82);
        verifyTip = getString(R.string.Web_1228_C80);
        resendLabel = getString(R.string.Web_1228_C76);
        resendButtonText = getString(R.string.App_OtcBindPhoneNumber_Resend);
        emailTipText = getString(R.string.Web_1228_C75);
        phoneTipText = getString(R.string.Web_1228_C74);
        phoneNumberError = getString(R.string.ErrCode_200016);
        emailAddressError = getString(R.string.ErrCode_200017);
        codeEmptyError = getString(R.string.ErrCode_200018);
        googleCodeError = getTranslation("App_LoginGoogleAuthentication_MoreThan6DigitToast");
        otpSentToast = getString(R.string.App_MailRegister_OtpSentToast);
        bindHintText = getString(R.string.Web_1228_C83);
        bindSuccessHint = getString(R.string.Web_1228_C84);
        captchaHint = getString(R.string.Web_1228_C88);
        verifyHint = getString(R.string.Web_1228_C86);
        // The three code buttons start out with the resend label; once a countdown finishes, they
        // show resendButtonText.
        firstCodeText.set(resendLabel);
        secondCodeText.set(resendLabel);
        thirdCodeText.set(resendLabel);
        cancelText = getString(R.string.App_Common_Cancel);
        confirmText = getString(R.string.App_Common_Confirm);
        // Add-only, so calling initArgs twice on the same instance appends a second pair of
        // titles.
        tabTitles.add(isPhoneMode ? phoneTabTitle : emailTabTitle);
        tabTitles.add(getString(R.string.Web_1228_C81));
        // 如果邮箱没有绑定的情况下隐藏 邮箱验证-tab
        if (!isEmailBound) {
            hiddenTabTitles.add(getString(R.string.Web_1228_C81));
        }
    }

    /**
     * 切换选项卡
     */
    public void onTabChanged(int tabIndex) {
        // Index 0 is the tab for the original phone code and every other index is the email tab.
        // Leaving a mode clears the code field that submitBindPhone no longer reads in the new
        // mode, along with its error.
        if (tabIndex == 0) {
            if (isEmailVerifyMode.get()) {
                // 切换
                isEmailVerifyMode.set(false);
                // 清除数据
                emailVerifyCode.set("");
                phoneVerifyErrorVisible.set(false);
            }
            // 切换选项卡时关闭二次验证
            secondVerifyVisible.set(false);
        } else {
            // 只有邮箱已绑定时才能切换到该选项卡
            if (isEmailBound) {
                if (!isEmailVerifyMode.get()) {
                    // 切换
                    isEmailVerifyMode.set(true);
                    // 清除数据
                    phoneVerifyCode.set("");
                    phoneVerifyErrorVisible.set(false);
                }
                // 切换选项卡时关闭二次验证
                secondVerifyVisible.set(false);
            }
        }
    }

    /**
     * --------------------------------------------新手机号验证码-------------------------------------------------
     */
    @SuppressLint("CheckResult")
    public void sendPhoneCode(final Context context) {
        // Validates the new phone number, then marks the pending send as a phone send before
        // sendFirstCode reads usePhoneCode.
        if (DigitalAmountFormatter.isDigits6To20(phoneNumber.get())) {
            accountErrorVisible.set(false);
            usePhoneCode = true;
            KLog.i(tag, "phoneCode");
            sendFirstCode(context, false);
        } else {
            accountError.set(phoneNumberError);
            accountErrorVisible.set(true);
        }
    }

    /**
     * --------------------------------------------新邮箱验证码-------------------------------------------------
     */
    public void sendEmailCode(final Context context) {
        // Clears usePhoneCode so that sendFirstCode targets the email and sends an empty region
        // code.
        if (EmailValidator.isValid(emailAddress.get())) {
            accountErrorVisible.set(false);
            usePhoneCode = false;
            sendFirstCode(context, false);
        } else {
            accountError.set(emailAddressError);
            accountErrorVisible.set(true);
        }
    }

    @SuppressLint("CheckResult")
    public void sendFirstCode(final Context context, boolean sendWithId) {
        // Reads the account and region code once, so that a captcha retry resends to the same
        // values even if the inputs change in the meantime.
        final String account = (usePhoneCode ? phoneNumber : emailAddress).get();
        // 如果是邮箱，则区号为空
        final String regionCode = usePhoneCode ? phoneCountryCode.get().substring(1) : "";
        if (usePhoneCode) {
            KLog.d(tag, "getCode mPhoneSend");
            // Phone sends always pass the captcha first and then request with the stored captcha
            // id; the sendWithId argument is ignored on this path.
            showCaptcha(context, account, new CommUtils.SuccessCallback() {
                @Override
                public void onSuccess() {
                    requestCode(context, account, regionCode, true, new Consumer<BaseResponse>() {
                        @Override
                        public void accept(final BaseResponse httpResponse) throws Exception {
                            BindPhoneViewModel.this.dismissDialog();
                            if (httpResponse.isSuccess()) {
                                ToastUtils.showInfo(otpSentToast);
                                startFirstCodeTimer();
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                            }
                        }
                    });
                }
            });
        } else {
            // Email sends first try without a captcha. When the error code is 420009, the captcha
            // is shown and, once it succeeds, the method calls itself with sendWithId true; a
            // repeated 420009 repeats that round.
            requestCode(context, account, regionCode, sendWithId, new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse response) {
                    BindPhoneViewModel.this.dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(otpSentToast);
                        startFirstCodeTimer();
                    } else if ("420009".equals(response.getErrcode())) {
                        showCaptcha(context, account, new CommUtils.SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                sendFirstCode(context, true);
                            }
                        });
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }
            });
        }
    }

    /**
     * --------------------------------------------原账号验证码-------------------------------------------------
     */
    @SuppressLint("CheckResult")
    public void sendSecondCode(final Context context, boolean sendWithId) {
        KLog.i(tag, "getSecondCode");
        // Outside a first bind in phone mode, the code goes to the current email using the
        // try-then-captcha flow. Every other case sends to the current phone, captcha first, with
        // an empty region code.
        if (!isFirstBind && isPhoneMode) {
            final String account = currentEmail;
            requestCode(context, account, "", sendWithId, new Consumer<BaseResponse>() {
                @Override
                public void accept(final BaseResponse httpResponse) throws Exception {
                    BindPhoneViewModel.this.dismissDialog();
                    if (httpResponse.isSuccess()) {
                        ToastUtils.showInfo(otpSentToast);
                        startSecondCodeTimer();
                    } else if ("420009".equals(httpResponse.getErrcode())) {
                        BindPhoneViewModel.this.showCaptcha(context, account, new CommUtils.SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                sendSecondCode(context, true);
                            }
                        });

                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                    }

                }
            });
        } else {
            final String account = currentPhone;
            KLog.d(tag, "getSecondCode mPhone");
            showCaptcha(context, account, new CommUtils.SuccessCallback() {
                @Override
                public void onSuccess() {
                    requestCode(context, account, "", true, new Consumer<BaseResponse>() {
                        @Override
                        public void accept(final BaseResponse httpResponse) throws Exception {
                            BindPhoneViewModel.this.dismissDialog();
                            if (httpResponse.isSuccess()) {
                                ToastUtils.showInfo(otpSentToast);
                                startSecondCodeTimer();
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * --------------------------------------------原邮箱验证码-------------------------------------------------
     */
    @SuppressLint("CheckResult")
    public void sendThirdCode(final Context context, boolean sendWithId) {
        // Always targets the current email with the same 420009 captcha retry as the email paths;
        // a success starts the third button's countdown.
        requestCode(context, currentEmail, "", sendWithId, new Consumer<BaseResponse>() {
            @Override
            public void accept(final BaseResponse httpResponse) throws Exception {
                BindPhoneViewModel.this.dismissDialog();
                if (httpResponse.isSuccess()) {
                    ToastUtils.showInfo(otpSentToast);
                    startThirdCodeTimer();
                } else if ("420009".equals(httpResponse.getErrcode())) {
                    BindPhoneViewModel.this.showCaptcha(context, BindPhoneViewModel.this.currentEmail, new CommUtils.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            sendThirdCode(context, true);
                        }
                    });

                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                }
            }
        });
    }

    /**
     * 校验验证码格式
     */
    public void refreshPhoneError() {
        // Checks the format of the new-account code, for example when its field loses focus; it
        // applies the same rule as submitCommand but sends nothing.
        if (!CommUtils.isSixDigitCode(verifyCode.get())) {
            codeError.set(codeEmptyError);
            codeErrorVisible.set(true);
        } else {
            codeErrorVisible.set(false);
        }
    }

    /**
     * 校验邮箱格式
     */
    public void refreshEmailError() {
        if (!EmailValidator.isValid(emailAddress.get())) {
            accountError.set(emailAddressError);
            accountErrorVisible.set(true);
        } else {
            accountErrorVisible.set(false);
        }
    }

    /**
     * Acts only in email verify mode; in phone mode it leaves the phoneVerifyError pair untouched.
     */
    public void refreshPhoneCodeError() {
        // 检查“邮箱验证码”
        if (isEmailVerifyMode.get()) {
            if (!CommUtils.isSixDigitCode(emailVerifyCode.get())) {
                phoneVerifyError.set(googleCodeError);
                phoneVerifyErrorVisible.set(true);
            } else {
                phoneVerifyErrorVisible.set(false);
            }
        }
    }

    /**
     * 校验手机号码格式
     */
    public void refreshPhoneNumberError() {
        if (isPhoneMode) {
            if (!DigitalAmountFormatter.isDigits6To20(phoneNumber.get())) {
                accountError.set(phoneNumberError);
                accountErrorVisible.set(true);
            } else {
                accountErrorVisible.set(false);
            }
        }
    }

    /**
     * Checks phoneVerifyCode whatever the current mode is, and reports through the same error pair
     * as refreshPhoneCodeError.
     */
    public void refreshEmailCodeError() {
        // 检查“手机号验证码”
        if (!CommUtils.isSixDigitCode(phoneVerifyCode.get())) {
            phoneVerifyError.set(codeEmptyError);
            phoneVerifyErrorVisible.set(true);
        } else {
            phoneVerifyErrorVisible.set(false);
        }
    }

    /**
     * 检查二次验证码
     */
    public void refreshSecondPhoneError() {
        // Does nothing unless the second code is mandatory, matching the condition used in
        // submitCommand.
        if (needSecondVerify) {
            if (!CommUtils.isSixDigitCode(secondVerifyCode.get())) {
                emailVerifyError.set(codeEmptyError);
                emailVerifyErrorVisible.set(true);
            } else {
                emailVerifyErrorVisible.set(false);
            }
        }
    }

    /** 用户数据 */
    private UserEntityNew userEntity;

    /**
     * Each timer stays null until its first successful send creates it, which is why onDestroy
     * checks for null before cancelling.
     */
    private CodeCountdownTimer firstCodeTimer;
    private CodeCountdownTimer secondCodeTimer;
    private CodeCountdownTimer thirdCodeTimer;

    /**
     * Called from onFinish; it restores the resend text and re-enables the button that
     * startThirdCodeTimer disabled.
     */
    private void resetThirdCodeTimer() {
        thirdCodeTimer.cancel();
        thirdCodeText.set(resendButtonText);
        thirdCodeEnabled.set(true);
    }

    private void resetSecondCodeTimer() {
        secondCodeTimer.cancel();
        secondCodeText.set(resendButtonText);
        secondCodeEnabled.set(true);
    }

    private void resetFirstCodeTimer() {
        firstCodeTimer.cancel();
        firstCodeText.set(resendButtonText);
        firstCodeEnabled.set(true);
    }

    @SuppressLint("CheckResult")
    private void requestCode(Context context, String account, String regionCode, boolean sendWithId, Consumer<BaseResponse> onNext) {
        Observable<BaseResponse<CommonData>> observable;
        if (sendWithId) {
            String captchaId = app.storage.CacheManager.get(context).getString("cache_captcha_id");
            observable = RetrofitClient.withAccessToken().createService(UserApi.class).sendBindCaptchaWithId(account, regionCode, captchaId);
        } else {
            observable = RetrofitClient.withAccessToken().createService(UserApi.class).sendBindCaptcha(account, regionCode);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                BindPhoneViewModel.this.showDialog();
            }
        }).subscribe(onNext, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                BindPhoneViewModel.this.dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    final void showCaptcha(Context context, String account, CommUtils.SuccessCallback successCallback) {
        // Passes "" as the second argument to CaptchaUtil.verify; the callback runs only when
        // verification succeeds.
        CaptchaUtil.verify(context, "", successCallback, account);
    }

    public String captchaHint;

    /**
     * 检查提交按钮是否可用
     */
    public void checkSubmitEnabled() {
        // 手机号不能为空
        if (isPhoneMode) {
            // Only emptiness is checked here, not format, so the button can be enabled while
            // submitCommand still rejects a malformed value.
            if (TextUtils.isEmpty(phoneNumber.get())) {
                submitEnabled.set(false);
                return;
            }
        } else {
            // 邮箱不能为空
            if (TextUtils.isEmpty(emailAddress.get())) {
                submitEnabled.set(false);
                return;
            }
        }
        // 验证码不能为空
        if (TextUtils.isEmpty(verifyCode.get())) {
            submitEnabled.set(false);
            return;
        }
        if (isEmailVerifyMode.get()) {
            if (TextUtils.isEmpty(emailVerifyCode.get())) {
                submitEnabled.set(false);
                return;
            }
        } else {
            if (TextUtils.isEmpty(phoneVerifyCode.get())) {
                submitEnabled.set(false);
                return;
            }
        }
        if (needSecondVerify) {
            if (TextUtils.isEmpty(secondVerifyCode.get())) {
                submitEnabled.set(false);
                return;
            }
        }
        // depthText is required to enable the button even though submitCommand never validates it.
        if (TextUtils.isEmpty(depthText.get())) {
            submitEnabled.set(false);
            return;
        }
        // Reached only when every required field for the current mode flags is non-empty.
        submitEnabled.set(true);
    }


    public void startSecondCodeTimer() {
        secondCodeEnabled.set(false);
        // A 60 000 ms countdown ticking every 1000 ms; type 2 routes the ticks to the second
        // button's text. The button stays disabled until onFinish resets it.
        secondCodeTimer = new CodeCountdownTimer(60 * 1000, 1000, 2);
        secondCodeTimer.start();
    }


    public void startThirdCodeTimer() {
        thirdCodeEnabled.set(false);
        thirdCodeTimer = new CodeCountdownTimer(60 * 1000, 1000, 3);
        thirdCodeTimer.start();
    }

    public void startFirstCodeTimer() {
        firstCodeEnabled.set(false);
        firstCodeTimer = new CodeCountdownTimer(60 * 1000, 1000, 1);
        firstCodeTimer.start();
    }

    /**
     * Shared by all three code buttons; the type value 1, 2 or 3 picks which text and enabled
     * fields it drives, and any other value makes its callbacks do nothing.
     */
    class CodeCountdownTimer extends CountDownTimer {
        private int type;

        @Override
        public void onFinish() {
            if (type == 1) {
                resetFirstCodeTimer();
            } else if (type == 2) {
                resetSecondCodeTimer();
            } else if (type == 3) {
                resetThirdCodeTimer();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (type == 1) {
                // Uses integer division, so 45 300 ms remaining is shown as "45s".
                firstCodeText.set((millisUntilFinished / 1000) + "s");
            } else if (type == 2) {
                secondCodeText.set((millisUntilFinished / 1000) + "s");
            } else if (type == 3) {
                thirdCodeText.set((millisUntilFinished / 1000) + "s");
            }
        }

        private CodeCountdownTimer(long millisInFuture, long countDownInterval, int type) {
            super(millisInFuture, countDownInterval);
            this.type = type;
        }
    }

    /**
     * 提交绑定手机号
     */
    @SuppressLint("CheckResult")
    public void submitBindPhone() {
        // The verification type sent with the old-account code: "3" in email verify mode, "2" for
        // a new phone and "1" for a new email. Both non-email cases send phoneVerifyCode.
        String oldCaptcha = null;
        String type = null;
        if (isEmailVerifyMode.get()) {
            oldCaptcha = emailVerifyCode.get();
            type = "3";
        } else {
            if (isPhoneMode) {
                type = "2";
                oldCaptcha = phoneVerifyCode.get();
            } else {
                type = "1";
                oldCaptcha = phoneVerifyCode.get();
            }
        }
        String encryptedEmailVerifyCode = CryptoUtils.encrypt(depthText.get());
        // The new account and its region code follow isPhoneMode; an email account is sent with an
        // empty region code.
        RetrofitClient.withAccessToken().createService(UserApi.class).bindNewAccount(isPhoneMode ? phoneNumber.get() : emailAddress.get(), isPhoneMode ? phoneCountryCode.get().substring(1) : "", verifyCode.get(), type, oldCaptcha, encryptedEmailVerifyCode).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                BindPhoneViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(final BaseResponse httpResponse) throws Exception {
                BindPhoneViewModel.this.dismissDialog();
                if (httpResponse.isSuccess()) {
                    // On success a StatusCodes event is posted, carrying statusTwo with the phone
                    // as subtitle or statusThree with the email as hint, and then the screen
                    // finishes.
                    StatusCodes statusCodes;
                    if (isPhoneMode) {
                        statusCodes = new StatusCodes(StatusCodes.statusTwo);
                        statusCodes.subtitle = phoneNumber.get();
                        ToastUtils.showInfoSafe(getString(R.string.App_0210_D7));
                    } else {
                        statusCodes = new StatusCodes(StatusCodes.statusThree);
                        statusCodes.hint = emailAddress.get();
                        ToastUtils.showInfoSafe(getString(R.string.App_0210_D8));
                    }
                    RxBus.getDefault().post(statusCodes);
                    BindPhoneViewModel.this.finish();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                BindPhoneViewModel.this.dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // While started, any PayloadHolder event closes this screen, including the one posted by
        // submitUpdatePhone.
        finishDisposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder subscriptionEvent) throws Exception {
                BindPhoneViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        disposable = RxBus.getDefault().toObservable(CountryNumData.class).subscribe(new Consumer<CountryNumData>() {
            @Override
            public void accept(CountryNumData data) throws Exception {
                // Ignores country picks that were made for other screens, which use a different
                // tag.
                if (data.tag.equals("tag_bind")) {
                    phoneCountryCode.set(data.getCodeStr());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        // Both subscriptions are added to RxSubscriptions here and removed in
        // onStop.
        RxSubscriptions.add(finishDisposable);
        RxSubscriptions.add(disposable);
    }


    @Override
    public void onStop() {
        super.onStop();
        // After this runs, country picks and PayloadHolder events no longer reach a stopped
        // screen.
        RxSubscriptions.remove(finishDisposable);
        RxSubscriptions.remove(disposable);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running countdowns so that they stop calling back after the view model is
        // destroyed.
        if (firstCodeTimer != null) {
            firstCodeTimer.cancel();
        }
        if (secondCodeTimer != null) {
            secondCodeTimer.cancel();
        }
        if (thirdCodeTimer != null) {
            thirdCodeTimer.cancel();
        }
    }

    /** Error mark of the password field; the screen clears it when the field gains focus. */
    public ObservableBoolean powerfulSelected = new ObservableBoolean(false);
    /** Flipped by the send buttons of the second and third code; the screen then calls sendSecondCode / sendThirdCode. */
    public ObservableBoolean secondCodeTrigger = new ObservableBoolean(false);
    public ObservableBoolean thirdCodeTrigger = new ObservableBoolean(false);
    /**
     * Both commands only invert their flag; inverting on every tap guarantees a change
     * notification even on repeated taps.
     */
    public BindingCommand secondCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            secondCodeTrigger.set(!secondCodeTrigger.get());
        }
    });
    public BindingCommand thirdCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            thirdCodeTrigger.set(!thirdCodeTrigger.get());
        }
    });
    /** Flipped by the customer-service link; the screen opens customer service. */
    public ObservableBoolean customerServiceTrigger = new ObservableBoolean(false);
    /**
     * Inverted on every tap for the same notification reason as the other trigger commands.
     */
    public BindingCommand customerServiceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            customerServiceTrigger.set(!customerServiceTrigger.get());
        }
    });
}
