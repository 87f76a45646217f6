/*
 * Drives a screen that binds or changes a user's email or phone. initData must run first: it reads
 * the mode flags from a Bundle, loads the cached user to learn which contacts are already bound,
 * and fills every display string and tip list. submitCommand validates all form fields together.
 * It then calls submitBinding for a first binding and requestVerifyCode otherwise, and both
 * encrypt the password before sending. registerRxBus listens for country codes returned from
 * CountryActivity and for PayloadHolder events that close the screen.
 */
package app.viewmodel;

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

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.vm.AppBaseViewModel;

import cache.CacheManager;

import app.http.service.UserApi;

import app.event.PayloadHolder;
import app.event.StatusCodes;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import app.storage.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;

public class PhoneBindViewModel extends AppBaseViewModel implements CommUtils.SuccessCallback {
    public PhoneBindViewModel(Application application) {
        super(application);
    }

    /**
     * The field starts as false, but initData overwrites it and treats a missing bundle_flag as
     * true. It picks which address field is validated and sent, which error text is shown and
     * which request type is used.
     */
    public boolean isEmailBinding = false;

    // ==================== 表单数据字段 ====================
    public ObservableField<String> countryCode = new ObservableField<>("+1");
    public ObservableField<String> emailAddress = new ObservableField<>("");
    public ObservableField<String> phoneNumber = new ObservableField<>("");
    public ObservableField<String> emailHint = new ObservableField<>("");
    public ObservableBoolean isEmailVisible = new ObservableBoolean(true);
    public ObservableField<String> phoneCode = new ObservableField<>("");
    public ObservableField<String> phoneHint = new ObservableField<>("");
    public ObservableBoolean isPhoneVisible = new ObservableBoolean(true);
    public ObservableField<String> emailCode = new ObservableField<>("");
    public ObservableField<String> passwordHint = new ObservableField<>("");
    public ObservableBoolean isCodeVisible = new ObservableBoolean(true);
    public ObservableField<String> phoneAddress = new ObservableField<>("");
    public ObservableField<String> encryptedPassword = new ObservableField<>("");
    public ObservableField<String> googleCode = new ObservableField<>("");
    public ObservableField<String> isGoogleBinding = new ObservableField<>("");
    public ObservableBoolean confirmPasswordField = new ObservableBoolean(false);
    public ObservableField<String> confirmPassword = new ObservableField<>("");

    // ==================== UI显示控制 ====================
    public ObservableBoolean emailClearToggle = new ObservableBoolean(false);
    /**
     * Along with emailClearToggle, this is flipped rather than set to a fixed value by
     * sendCodeCommand. Every flip is a change, so observers are notified on each successful tap.
     */
    public ObservableBoolean phoneClearToggle = new ObservableBoolean(false);
    /**
     * One error text shared by both address fields; sendCodeCommand and submitCommand fill it with
     * emailErrorText or phoneErrorText depending on isEmailBinding.
     */
    public ObservableField<String> emailError = new ObservableField<>();
    public ObservableBoolean showEmailError = new ObservableBoolean(false);
    /**
     * Set to emptyFieldText when phoneNumber fails the six-digit check in submitCommand.
     */
    public ObservableField<String> emptyFieldError = new ObservableField<>();
    public ObservableBoolean showEmptyError = new ObservableBoolean(false);
    /**
     * Reports errors for both second-factor inputs: googleCodeErrorText in phone mode,
     * emptyFieldText for phoneCode otherwise.
     */
    public ObservableField<String> googleError = new ObservableField<>();
    public ObservableBoolean showGoogleError = new ObservableBoolean(false);
    /**
     * Checked only when hasBoundEmail is true; it then reports an emailCode that fails the
     * six-digit check.
     */
    public ObservableField<String> confirmError = new ObservableField<>();
    public ObservableBoolean showConfirmError = new ObservableBoolean(false);
    public ObservableBoolean successFlag = new ObservableBoolean(false);
    public ObservableBoolean passwordCheckFlag = new ObservableBoolean(false);
    public ObservableBoolean emailVisibleFlag = new ObservableBoolean(false);
    /**
     * When true, googleCode is the second factor and requestVerifyCode sends type "3". Only
     * switchMode changes it, and it can become true only when isPhoneBound is true.
     */
    public ObservableBoolean isPhoneMode = new ObservableBoolean(false);
    // 绑定成功标记
    public ObservableBoolean bindSuccessFlag = new ObservableBoolean(false);

    /**
     * Looked up in initData by the account stored under sp_account. If the lookup gives null,
     * boundPhone and boundEmail keep their empty defaults and isPhoneBound stays false.
     */
    private UserEntityNew currentUser;
    private String boundPhone = "";
    private String boundEmail = "";
    /*是否首次绑定*/
    public boolean isFirstBinding = false;
    /*首次绑定且已绑定邮箱*/
    public boolean hasBoundEmail = false;

    /**
     * True only when the cached user's regType is 1. It gates switching into phone mode and
     * decides whether the change-account text is added to hiddenTipList.
     */
    public boolean isPhoneBound = false;

    private Disposable subscription;
    private Disposable payloadSubscription;

    // ==================== 页面文本 ====================
    public String titleText;
    /**
     * Chosen in initData: a first binding gets one text, and any other case gets the email or
     * phone variant for the mode.
     */
    public String submitText;
    public String emailCodeText;
    public String defaultHint;
    public String resendTipText;
    public String codeSentText;
    public String pageTitleText;
    public String emailErrorText;
    public String phoneErrorText;
    public String emptyFieldText;
    public String googleCodeErrorText;
    public String otpSentToast;
    public String accountHintText;
    public String boundAccountText;
    public String changeAccountText;
    public String sendCodeText;

    public String invalidEmailText;
    public String invalidPhoneText;
    public String noAccountText;
    public String accountExistsText;
    public String cancelText;
    public String confirmText;
    /**
     * initData adds two entries: the mode's send or resend text first, then the change-account
     * text.
     */
    public ArrayList<String> tipList = new ArrayList<>();

    /**
     * initData adds the change-account text only when the user is not phone-registered, so the
     * list is otherwise empty.
     */
    public ArrayList<String> hiddenTipList = new ArrayList<>();

    public String verifyCodeText;
    public String resendCodeText;



    /**
     * Must be called before the commands are used, because it sets the mode flags and every text
     * they read. The lists are appended to and never cleared, so a second call leaves duplicate
     * tip entries.
     */
    public void initData(Context context, Bundle bundle) {
        titleText = bundle.getString("bundle_title");
        // A missing key means email binding, unlike the field's false default.
        isEmailBinding = bundle.getBoolean("bundle_flag", true);
        isFirstBinding = bundle.getBoolean("bundle_first", false);
        initialValue = bundle.getString("bundle_value");

        if (isFirstBinding) {
            submitText = getString(R.string.Web_1228_C87);
        } else {
            submitText = getString(isEmailBinding ? R.string.Web_1228_C73 : R.string.Web_1228_C72);
        }


        // The user is found through the account name kept in shared preferences under sp_account.
        currentUser = CacheManager.getInstance()
                .getUser(SpUtils.getDefault().getString("sp_account"));

        iconDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_down_1);
        if (currentUser != null) {
            boundPhone = currentUser.getPhone();
            boundEmail = currentUser.getEmail();
            // A regType of 1 is the only value that marks the account as phone-registered.
            isPhoneBound = currentUser.getRegType() == 1;
        }

        // True only when the cached email is non-empty and this is a first binding; submitCommand
        // then also requires emailCode.
        hasBoundEmail = !TextUtils.isEmpty(boundEmail) && isFirstBinding;

        String prefix = getString(R.string.Web_1228_C77);
        // A first binding always masks the bound phone, whatever the mode. Otherwise the mode
        // decides whether the masked value is the email or the phone.
        if (isFirstBinding) {
            accountHintText = prefix + " " + CommUtils.maskEmailOrPhone(boundPhone);
        } else {
            accountHintText = prefix + " " + CommUtils.maskEmailOrPhone(isEmailBinding ? boundEmail : boundPhone);
        }

        // Always masks the bound email, whatever the mode.
        boundAccountText = prefix + " " + CommUtils.maskEmailOrPhone(boundEmail);
        changeAccountText = getString(R.string.Web_1228_C81);
        sendCodeText = getString(R.string.Web_1228_C79);
        resendCodeText = getString(R.string.Web_1228_C78);
        verifyCodeText = getString(R.string.Web_1228_C82);
        emailCodeText = getString(R.string.Web_1228_C80);
        defaultHint = getString(R.string.Web_1228_C76);
        resendTipText = getString(R.string.App_OtcBindPhoneNumber_Resend);
        codeSentText = getString(R.string.Web_1228_C75);
        pageTitleText = getString(R.string.Web_1228_C74);
        emailErrorText = getString(R.string.ErrCode_200016);
        phoneErrorText = getString(R.string.ErrCode_200017);
        emptyFieldText = getString(R.string.ErrCode_200018);
        googleCodeErrorText = getTranslation("App_LoginGoogleAuthentication_MoreThan6DigitToast");
        otpSentToast = getString(R.string.App_MailRegister_OtpSentToast);

        invalidEmailText = getString(R.string.Web_1228_C83);

        invalidPhoneText = getString(R.string.Web_1228_C84);
        noAccountText = getString(R.string.Web_1228_C88);
        accountExistsText = getString(R.string.Web_1228_C86);
        emailHint.set(defaultHint);
        phoneHint.set(defaultHint);
        passwordHint.set(defaultHint);

        cancelText = getString(R.string.App_Common_Cancel);
        confirmText = getString(R.string.App_Common_Confirm);
        // An email binding puts the resend text first, and a phone binding puts the send text
        // first.
        tipList.add(isEmailBinding ? resendCodeText : sendCodeText);
        String changeText = getString(R.string.Web_1228_C81);
        tipList.add(changeText);
        if (!isPhoneBound) {
            hiddenTipList.add(changeText);
        }


    }

    /*切换模式*/
    public void switchMode(int type) {

        // A type of 0 leaves phone mode, and any other value enters it. Inputs are cleared only on
        // an actual change of mode, so choosing the current mode again keeps what the user typed.
        if (type == 0) {
            if (isPhoneMode.get()) {
                isPhoneMode.set(false);
                googleCode.set("");
                showGoogleError.set(false);
            }
            // Both accepted paths hide the tip.
            showTipFlag.set(false);
        } else {
            // If the account is not phone-registered, the call returns early and leaves both the
            // mode and the tip as they are.
            if (!isPhoneBound) {
                return;
            }

            if (!isPhoneMode.get()) {
                isPhoneMode.set(true);
                phoneCode.set("");
                showGoogleError.set(false);
            }
            showTipFlag.set(false);
        }

    }

    public BindingCommand backCommand35 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Passes the current code and the tag tag_bind. The CountryNumData subscriber in registerRxBus
     * accepts only results with that same tag, so picks made for other screens are ignored.
     */
    public BindingCommand countryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", countryCode.get());
            bundle.putString("bundle_tag", "tag_bind");
            startActivity(CountryActivity.class, bundle);
        }
    });
    /*谷歌验证码黏贴*/
    public BindingCommand googleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Replaces the code with the number CommUtils reads from the clipboard; it is not
            // checked until submit.
            googleCode.set(CommUtils.getClipboardNumber());
        }
    });
    /*发送验证码*/
    public BindingCommand sendCodeCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            // Only validates the address field for the current mode, and no request is made here.
            // A valid address hides the error and flips the matching clear toggle, while an
            // invalid one shows the mode's error text.
            if (isEmailBinding) {
                if (DigitalAmountFormatter.isDigits6To20(emailAddress.get())) {
                    showEmailError.set(false);
                    emailClearToggle.set(!emailClearToggle.get());
                } else {
                    emailError.set(emailErrorText);
                    showEmailError.set(true);
                }
            } else {
                if (EmailValidator.isValid(phoneAddress.get())) {
                    showEmailError.set(false);
                    phoneClearToggle.set(!phoneClearToggle.get());
                } else {
                    emailError.set(phoneErrorText);
                    showEmailError.set(true);
                }
            }
        }
    });

    public ObservableBoolean showEmailOption = new ObservableBoolean(false);
    /*切换邮箱*/
    public BindingCommand toggleEmailCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            // Each call inverts the flag, so the same command both opens and closes the email
            // option.
            showEmailOption.set(!showEmailOption.get());
        }
    });
    public ObservableBoolean showPhoneOption = new ObservableBoolean(false);
    /*切换手机号*/
    public BindingCommand togglePhoneCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            showPhoneOption.set(!showPhoneOption.get());
        }
    });

    /**
     * tipCommand shows the tip except during a first binding; switchMode and dismissTipCommand
     * hide it.
     */
    public ObservableBoolean showTipFlag = new ObservableBoolean(false);
    public BindingCommand tipCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            if (!isFirstBinding) {
                showTipFlag.set(true);
            }
        }
    });
    public ObservableBoolean showLoadingFlag = new ObservableBoolean(false);
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Every check runs even after one fails, so all error labels refresh on the same tap.
            // hasError collects the result, and nothing is sent if any check fails.
            boolean hasError = false;
            if (isEmailBinding) {
                if (DigitalAmountFormatter.isDigits6To20(emailAddress.get())) {
                    showEmailError.set(false);
                } else {
                    emailError.set(emailErrorText);
                    showEmailError.set(true);
                    hasError = true;
                }
            } else {
                if (EmailValidator.isValid(phoneAddress.get())) {
                    showEmailError.set(false);
                } else {
                    emailError.set(phoneErrorText);
                    showEmailError.set(true);
                    hasError = true;
                }
            }
            // phoneNumber must pass CommUtils.isSixDigitCode; otherwise emptyFieldText is shown.
            if (!CommUtils.isSixDigitCode(phoneNumber.get())) {
                emptyFieldError.set(emptyFieldText);
                showEmptyError.set(true);
                hasError = true;
            } else {
                showEmptyError.set(false);
            }
            // The second-factor input depends on isPhoneMode. Phone mode checks googleCode with
            // the Google-code error text, and otherwise phoneCode is checked with emptyFieldText;
            // both report through googleError.
            if (isPhoneMode.get()) {
                if (CommUtils.isSixDigitCode(googleCode.get())) {
                    showGoogleError.set(false);
                } else {
                    googleError.set(googleCodeErrorText);
                    showGoogleError.set(true);
                    hasError = true;
                }
            } else {
                if (CommUtils.isSixDigitCode(phoneCode.get())) {
                    showGoogleError.set(false);
                } else {
                    googleError.set(emptyFieldText);
                    showGoogleError.set(true);
                    hasError = true;
                }
            }
            // The email code is required only when hasBoundEmail is true, which means a first
            // binding where an email is already on file.
            if (hasBoundEmail) {
                if (CommUtils.isSixDigitCode(emailCode.get())) {
                    showConfirmError.set(false);
                } else {
                    confirmError.set(emptyFieldText);
                    showConfirmError.set(true);
                    hasError = true;
                }
            }
            if (!hasError) {
                // A first binding goes to submitBinding, and every other case goes to
                // requestVerifyCode to change the account.
                if (isFirstBinding) {
                    submitBinding();
                } else {
                    requestVerifyCode();
                }

            }
        }
    });


    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Inverts the flag on each tap, so the view switches back and forth between two
            // visibility states.
            emailVisibleFlag.set(!emailVisibleFlag.get());
        }
    });

    private boolean isSubmitting = false;
    private int currentStep = 1;

    /**
     * Sends the change-account request. The mode decides the type code and verification value:
     * phone mode sends type "3" with googleCode, and otherwise "2" for email binding or "1" for
     * phone binding, both with phoneCode. The account sent is emailAddress or phoneAddress. A
     * country code is included only for email binding, with its first character dropped.
     */
    @SuppressLint("CheckResult")
    public void requestVerifyCode() {
        String verifyCode;
        String type;
        if (isPhoneMode.get()) {
            verifyCode = googleCode.get();
            type = "3";
        } else {
            type = isEmailBinding ? "2" : "1";
            verifyCode = phoneCode.get();
        }
        // The password is encrypted with CryptoUtils before it is put in the request;
        // submitBinding does the same.
        String password = CryptoUtils.encrypt(encryptedPassword.get());

        RetrofitClient.getInstance().createService(UserApi.class)
                .changeAccount(isEmailBinding ? emailAddress.get() : phoneAddress.get(),
                        isEmailBinding ? countryCode.get().substring(1) : "",
                        phoneNumber.get(),
                        type,
                        verifyCode,
                        password)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                        // On success the toast text depends on the mode, and bindSuccessFlag is
                        // flipped afterwards.
                        if (httpResponse.isSuccess()) {
                            if (isEmailBinding) {
                                StatusCodes statusCodes = new StatusCodes(StatusCodes.statusTwo);
                                statusCodes.subtitle = emailAddress.get();
                                ToastUtils.showInfoSafe(getString(R.string.App_0210_D7));
                            } else {
                                StatusCodes statusCodes = new StatusCodes(StatusCodes.statusThree);
                                statusCodes.hint = phoneAddress.get();
                                ToastUtils.showInfoSafe(getString(R.string.App_0210_D8));
                            }
                            // Flipped rather than set so that every success changes the value and
                            // notifies observers.
                            bindSuccessFlag.set(!bindSuccessFlag.get());
                        } else {
                            // The response's own error is turned into a message by ErrorMessages
                            // and shown as a toast.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport or parsing failures are handed to
                        // CommUtils.handleNetworkError.
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /*绑定手机*/
    @SuppressLint("CheckResult")
    public void submitBinding() {
        // Binds phoneNumber with the country code, phoneCode and the encrypted password. The
        // country code loses its first character, so "+1" is sent as "1"; an empty countryCode
        // would make substring(1) throw.
        String password = CryptoUtils.encrypt(encryptedPassword.get());
        RetrofitClient.getInstance().createService(UserApi.class)
                .bindPhone(phoneNumber.get(),
                        countryCode.get().substring(1),
                        phoneCode.get(),
                        password)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The loading dialog opens when the request subscribes, and both the
                        // success and the error callback close it first.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_0814_B58));
                            // The success toast is shown at once. Then, 2000 ms later, the user is
                            // logged out, TokenData(false) and PayloadHolder are posted, and the
                            // screen finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CommUtils.logout2();
                                    RxBus.getDefault().post(new TokenData(false));
                                    // While this view model's own PayloadHolder subscription is
                                    // registered, this post reaches it as well, and that
                                    // subscriber calls finish too.
                                    RxBus.getDefault().post(new PayloadHolder());
                                    finish();
                                }
                            }, 2000);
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


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each subscription is kept in its own field, so both the PayloadHolder and the
        // CountryNumData subscriptions are registered and later removed.
        payloadSubscription = RxBus.getDefault()
                .toObservable(PayloadHolder.class)
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder payload) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped here. In RxJava an error ends the stream, so later
                    // payloads would no longer close the screen.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        subscription = RxBus.getDefault()
                .toObservable(CountryNumData.class)
                .subscribe(new Consumer<CountryNumData>() {
                    @Override
                    public void accept(CountryNumData data) {
                        // Only results tagged tag_bind, as sent by countryCommand, update the
                        // code; a result with a null tag would throw here.
                        if (data.tag.equals("tag_bind")) {
                            countryCode.set(data.getCodeStr());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // Both subscriptions are registered with RxSubscriptions so that removeRxBus can take them
        // out again.
        RxSubscriptions.add(payloadSubscription);
        RxSubscriptions.add(subscription);
    }


    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(payloadSubscription);
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Implements CommUtils.SuccessCallback and flips successFlag so that each success notifies
     * observers.
     */
    @Override
    public void onSuccess() {
        successFlag.set(!successFlag.get());
    }

    /**
     * Resolved in initData from the theme attribute icon_down_1.
     */
    public Drawable iconDrawable;
    /**
     * Copied from bundle_value in initData.
     */
    public String initialValue;

    /*关闭提示*/
    public BindingCommand dismissTipCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showTipFlag.set(false);
        }
    });

}
