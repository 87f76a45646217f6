/*
 * Drives a sign-up screen with three input modes (email, phone, or account plus password),
 * selected by registerType, which decides the account string, method name and validation used.
 * initData fills labels and icons, resets the fields, loads server links and the region code, and
 * can prefill an account from a Bundle. The watchers and commands keep observable flags such as
 * inputValid, submitEnabled and submitAvailable in step with the inputs. requestCode sends a
 * verification code and may start a 60-second countdown; validateAndRegister checks the password
 * and code before doRegister calls the register API and branches on its error code. Invite codes
 * are checked, then kept in SpUtils under "sp_invite" and "sp_invite_code", and read back by
 * resetFields and the account watchers.
 */
package app.register;

import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.NumberUtils;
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

import app.event.PayloadHolder;
import app.event.StringPair;
import app.event.TextHolder;
import app.http.service.LoginApi;
import app.http.service.RegisterService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.register.LoginLinkData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.storage.CacheManager;
import app.storage.SpUtils;

import io.reactivex.functions.Consumer;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * Implements SuccessCallback so that verifyCaptcha can pass this instance to
 * CaptchaUtil.showCaptcha and receive onSuccess when the captcha passes.
 */
public class RegisterViewModel2 extends AppBaseViewModel implements CommUtils.SuccessCallback {
    public String emailLabel;
    public String phoneLabel;
    public String title;
    public String forgotPassword;
    public String registerHint;
    public String sendCodeHint;
    public String verifyHint;
    public String passwordHint;
    public String agreementHint;
    public String accountTypeHint;
    public String inviteTitle;
    public String emailTitle;
    public String phoneTitle;
    public String phoneAccountError;
    public String mailAccountError;
    public String invalidPhoneError;
    public String invalidPasswordError;
    public String invalidCodeError;
    public String successHint;
    public String successMessage;
    public String loginHint;
    public String noAccountHint;
    public String codeHint;
    public String codeSentToast;
    public String otpSentToast;
    public String prefillToast;
    /**
     * Only its changes matter: resetCommand flips it so observers get a notification whatever the
     * current value is.
     */
    public ObservableBoolean resetToggle = new ObservableBoolean(false);
    public ObservableField<String> tabTitle = new ObservableField<>("");           // 注册登录的切换 Title
    public Drawable inviteIcon;
    public Drawable cleanIcon;
    public Drawable inviteLeftIcon;
    public Drawable inviteCodeIcon;
    public ObservableField<String> passwordInput = new ObservableField<>("");      // 账号密码注册页账号输入框
    /**
     * The type constants are instance ints compared with registerType; its default of 0 equals
     * TYPE_EMAIL.
     */
    public int TYPE_EMAIL = 0;                          //  注册登录tab  邮箱
    public int TYPE_PHONE = 1;                          //  注册登录tab  手机号
    public int TYPE_ACCOUNT = 2;                          //  注册登录tab  账号密码
    public int TYPE_RESERVED_3 = 3;                     // 保留枚举值
    public int TYPE_RESERVED_4 = 4;                     // 保留枚举值
    public int TYPE_RESERVED_5 = 5;                     // 保留枚举值
    /**
     * Chooses the input field, the method string from getAccountType, the check_type sent with
     * codes, and which validation applies.
     */
    public ObservableInt registerType = new ObservableInt(0);  // 注册登录tab 类型，默认为邮箱注册

    public ObservableField<String> captchaCode = new ObservableField<>("");       // 验证码
    public ObservableBoolean countingDown = new ObservableBoolean(false);

    public ObservableBoolean passwordVisible = new ObservableBoolean(true);
    /**
     * Flipped by sendCodeCommand, so observers react to the change rather than to a true or false
     * value.
     */
    public ObservableBoolean codeSending = new ObservableBoolean(true);     // 验证码获取状态
    /**
     * Set false when a countdown starts; in this class only the phone and email watchers set it
     * back to true, and only once their field is empty.
     */
    public ObservableBoolean canSendCode = new ObservableBoolean(true);   // 是否可获取验证码
    public ObservableBoolean inputValid = new ObservableBoolean(false);   // 输入是否合法

    public ObservableBoolean closeInvitePanel = new ObservableBoolean(false);   // 控制邀请码页面的显示隐藏
    public ObservableBoolean hasInviteInput = new ObservableBoolean(false);   // 邀请码页面输入框是否有可删除的字符
    public ObservableField<String> inviteInput = new ObservableField<>("");        // 邀请码页面输入框
    public ObservableBoolean isRegisterVisible = new ObservableBoolean(true);    // 控制注册登录页面的隐藏显示
    public ObservableField<String> inviteErrorText = new ObservableField<>("");  // 邀请码页面错误提示文案
    public ObservableBoolean inviteErrorVisible = new ObservableBoolean(false);   // 控制邀请码页面错误提示文案
    public ObservableBoolean inviteBound = new ObservableBoolean(false); // 控制邀请码绑定
    public ObservableField<String> inviteAccount = new ObservableField<>("");  // 邀请码绑定后获取的邀请人账号
    /**
     * Sent with the register request; filled from SpUtils or from a successful checkInviteCode,
     * and cleared by resetFields when nothing is stored.
     */
    private String inviteCode;  // 邀请码
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);   // 注册按钮是否可用
    public BindingCommand sendCodeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Inverts the flag to notify the view, then logs an analytics event; every type other
            // than email logs the phone event.
            codeSending.set(!codeSending.get());
            if (registerType.get() == TYPE_EMAIL) {
                FirebaseTracker.sendEvent("register_mail_code", new Bundle());
            } else {
                FirebaseTracker.sendEvent("register_phone_code", new Bundle());
            }
        }
    });

    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the field while sending is disabled re-enables sending and restores any
            // stored invite binding that resetCommand or inviteCommand may have cleared.
            if (TextUtils.isEmpty(phoneInput.get()) && !canSendCode.get()) {
                canSendCode.set(true);
                submitEnabled.set(false);
                String invite_account = SpUtils.getDefault().getString("sp_invite");
                if (!TextUtils.isEmpty(invite_account)) {
                    inviteAccount.set(invite_account);
                    inviteBound.set(true);
                    inviteCode = SpUtils.getDefault().getString("sp_invite_code");
                }
            }
            // Reads the observable rather than the Editable, so phoneInput is expected to be
            // updated already; the trimmed value decides inputValid.
            String phone = phoneInput.get().trim();
            inputValid.set(NumberUtils.isPhoneNumber(phone));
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
            // Same recovery as the phone watcher, applied to the email field.
            if (TextUtils.isEmpty(emailInput.get())&&!canSendCode.get()) {
                canSendCode.set(true);
                submitEnabled.set(false);
                String invite_account = SpUtils.getDefault().getString("sp_invite");
                if (!TextUtils.isEmpty(invite_account)) {
                    inviteAccount.set(invite_account);
                    inviteBound.set(true);
                    inviteCode = SpUtils.getDefault().getString("sp_invite_code");
                }
            }
            String email = emailInput.get().trim();
            // inputValid follows EmailValidator on the trimmed email for every edit.
            inputValid.set(EmailValidator.isEmail(email));
        }
    };

    public ObservableBoolean needCaptcha = new ObservableBoolean(false);
    // 是否有服务器配置的链接
    public ObservableBoolean hasLinks = new ObservableBoolean(false);
    /**
     * Both subscriptions are created in onStart and handed to RxSubscriptions, then removed from
     * it in onStop.
     */
    private Disposable refreshDisposable;
    private Disposable countryDisposable;

    public ObservableField<String> emailInput = new ObservableField<>("");              // 邮箱注册页账号输入框
    public ObservableField<String> phoneInput = new ObservableField<>("");            // 手机号注册页账号输入框
    public ObservableField<String> passwordField = new ObservableField<>("");         // 密码输入框
    public ObservableBoolean submitAvailable = new ObservableBoolean(false);         // 账号密码注册发送按钮可用性
    public ObservableField<String> errorText = new ObservableField<>("");         // 错误文案
    public ObservableBoolean showError = new ObservableBoolean(false);         // 是否显示错误文案
    public ObservableField<String> successText = new ObservableField<>("");       // 注册成功提示文案
    public ObservableBoolean registerSuccess = new ObservableBoolean(false);         // 是否注册成功
    public ObservableBoolean codeShake = new ObservableBoolean(false);
    public ObservableBoolean passwordShake = new ObservableBoolean(false);
    public ObservableField<String> countryCode = new ObservableField<>("+1");           // 国家区号
    /**
     * Back closes the invite panel if it is open; only a second back, with the panel closed,
     * finishes the screen.
     */
    public BindingCommand backCommand40 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (closeInvitePanel.get()) {
                closeInvitePanel.set(false);
            } else {
                finish();
            }
        }
    });
    public BindingCommand loginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isRegisterVisible.set(false);
            FirebaseTracker.sendEvent("register_have_account", new Bundle());
        }
    });
    /**
     * When an invite is bound, this unbinds it by blanking both stored keys; otherwise it opens
     * the invite panel.
     */
    public BindingCommand inviteCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (inviteBound.get()) {
                inviteBound.set(false);
                SpUtils.getDefault().put("sp_invite", "");
                SpUtils.getDefault().put("sp_invite_code", "");
                ToastUtils.showInfo(getString(R.string.App_1015_C10));
            } else {
                closeInvitePanel.set(true);
            }
        }
    });
    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            checkInviteCode();
        }
    });
    /**
     * Puts the clipboard text into the invite field; the code is only checked when submitCommand
     * runs checkInviteCode.
     */
    public BindingCommand pasteCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            inviteInput.set(CommUtils.getClipboardText());
        }
    });
    public TextWatcher inviteWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Tracks whether the invite field has text, so the view can show its clear control.
            hasInviteInput.set(!TextUtils.isEmpty(inviteInput.get()));
        }
    };
    /**
     * Clears both account fields and the code state, and cancels any running timer; unlike
     * resetFields, it leaves inputValid true.
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            phoneInput.set("");
            emailInput.set("");
            inputValid.set(true);
            countingDown.set(false);
            // Only startCountdown creates the timer, so it can still be null here.
            if (countdownTimer != null) countdownTimer.cancel();
            codeTimerRunning = false;
            submitEnabled.set(false);
            isCodeSent.set(false);
            needCaptcha.set(false);
            inviteBound.set(false);
            showError.set(false);
            passwordField.set("");
            resetToggle.set(!resetToggle.get());
        }
    });
    public BindingCommand noOpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public ObservableBoolean privacyChecked = new ObservableBoolean(false);
    public BindingCommand agreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            privacyChecked.set(!privacyChecked.get());
        }
    });

    // 服务器配置的链接
    public List<LoginLinkData.LinksBean> linkList = new ArrayList<>();
    // 服务器配置的登录页面背景
    public ObservableField<String> backgroundUrl = new ObservableField<>("");

    public TextWatcher accountPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Requires both the password and the account field to be non-empty.
            submitAvailable.set(!TextUtils.isEmpty(passwordField.get()) && !TextUtils.isEmpty(passwordInput.get()));
        }
    };  // 账号密码输入框监听

    // 密码输入框监听
    public TextWatcher typeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Account mode needs both fields filled; every other type needs only the password.
            if (registerType.get() == TYPE_ACCOUNT) {  // 账号注册的验证：账号和密码不为空时可用
                submitAvailable.set(!(TextUtils.isEmpty(passwordField.get()) || TextUtils.isEmpty(passwordInput.get())));
            } else {  // 其它类型：密码不为空时可用
                submitAvailable.set(!TextUtils.isEmpty(passwordField.get()));
            }
        }
    };

    /**
     * Set by requestCode's ".." branch or by a Bundle prefill; validateAndRegister checks the
     * password only while it is true.
     */
    public ObservableBoolean isCodeSent = new ObservableBoolean(false);  // 控制注册和发送成功的显示状态

    private CodeCountdown countdownTimer; //定时器
    private boolean codeTimerRunning = false; // 定时器是否在运行
    public ObservableField<String> resendText = new ObservableField<>(""); // 验证码重发btn上的文本

    // 倒计时60s
    class CodeCountdown extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private CodeCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // resetCountdown cancels the timer again, which is harmless once it has finished.
            resetCountdown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String sec = millisUntilFinished / 1000 + "s";
            resendText.set(sec);
        }
    }

    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * The picker opens only while codes can be sent, which stops country changes during a
     * countdown. The "sp_register" tag is what the CountryNumData subscriber in onStart matches.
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

    public ObservableBoolean successToggle = new ObservableBoolean(false);
    public ObservableBoolean agreementToggle = new ObservableBoolean(false);
    public BindingCommand agreeToggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            agreementToggle.set(!agreementToggle.get());
        }
    });

    @Override
    public void onSuccess() {  // 验证码校验成功后的回调
        // Flipped rather than set, so the view is notified after each captcha pass.
        successToggle.set(!successToggle.get());
    }

    public RegisterViewModel2(Application application) {
        super(application);
    }

    // 获取当前输入的账号
    private String getCurrentAccount() {
        if (registerType.get() == TYPE_PHONE) {
            return phoneInput.get().trim();
        } else if (registerType.get() == TYPE_EMAIL) {
            return emailInput.get().trim();
        } else {
            return passwordInput.get().trim();
        }
    }

    @SuppressLint("CheckResult")
    private void loadLoginLinks(Context context) {
        RetrofitClient.getInstance().createService(LoginApi.class)
                .getLoginLinks()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LoginLinkData>>() {
                    @Override
                    public void accept(BaseResponse<LoginLinkData> dataHttpResponse) {
                        if (dataHttpResponse.isSuccess()) {
                            backgroundUrl.set(ImageUtils.getFullUrl(dataHttpResponse.getData().getBackground()));
                            // Appends to linkList, so each successful call adds entries; hasLinks
                            // reflects whether any are present.
                            linkList.addAll(dataHttpResponse.getData().getLinks());
                            hasLinks.set(linkList.size() > 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Maps the type to the method string sent to the server; the reserved types fall through to
     * "password".
     */
    private String getAccountType() {
        if (registerType.get() == TYPE_PHONE) {
            return "phone";
        } else if (registerType.get() == TYPE_EMAIL) {
            return "email";
        } else {
            return "password";
        }
    }

    /**
     * 密码校验
     */
    public static boolean isValidPassword(CharSequence inputStr) {
        // Accepts 6 to 20 letters or digits that are not all digits: "abc123" passes, "123456"
        // fails the lookahead, and "abc12" is too short.
        String pwd_regex = "^(?!\\d+$)[\\da-zA-Z]{6,20}$";
        return EmailValidator.matches(pwd_regex, inputStr);
    }

    /**
     * Sets the resend label and re-enables input, but leaves canSendCode false, so sending stays
     * blocked until a watcher sees an empty field.
     */
    private void resetCountdown() {
        countdownTimer.cancel(); // 取消计时器
        codeTimerRunning = false;
        resendText.set(getString(R.string.App_OtcBindPhoneNumber_Resend));
        // 重置输入框的有效性判断
        inputValid.set(true);
        countingDown.set(false);
    }

    /**
     * Locks input and sending, then starts a 60-second timer with 1-second ticks; codeTimerRunning
     * mirrors the timer's state.
     */
    private void startCountdown() {
        inputValid.set(false);
        canSendCode.set(false);
        countingDown.set(true);
        countdownTimer = new CodeCountdown(60000, 1000);
        countdownTimer.start(); // 启动计时器
        codeTimerRunning = true;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the timer so it cannot tick into observables after the view model is cleared.
        if (countdownTimer != null) countdownTimer.cancel();
    }

    @SuppressLint("CheckResult")
    public void requestCode(Context context) {
        // The captcha id comes from the cache, where the captcha flow is expected to have stored
        // it.
        String captcha_id = CacheManager.get(context).getString("cache_captcha_id");
        final String account = getCurrentAccount();
        String account_type = getAccountType();
        // Drops the leading "+", so "+1" becomes "1".
        String country_code = countryCode.get().substring(1);
        // Phone uses check type "1"; email, account and reserved types all send "2".
        String check_type = registerType.get() == TYPE_PHONE ? "1" : "2";
        RetrofitClient.getInstance().createService(RegisterService.class)
                .sendCode(account, account_type, country_code, captcha_id, check_type,"register")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();  // 网络请求阻断
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();  // 网络请求阻断解除
                        if (response.isSuccess()) {
                            KLog.d("test", response.getData().getExisting());
                            // A value ending in ".." keeps the user here: the countdown starts,
                            // the code counts as sent and the OTP toast shows. Any other value
                            // posts the account and country code on RxBus as a StringPair and
                            // hides the register panel.
                            if (response.getData().getExisting().endsWith("..")) {
                                startCountdown();
                                submitEnabled.set(false);
                                isCodeSent.set(true);
                                needCaptcha.set(true);
                                ToastUtils.showInfo(otpSentToast);
                            } else {
                                StringPair stringPair = new StringPair(account, countryCode.get());
                                RxBus.getDefault().post(stringPair);
                                isRegisterVisible.set(false);
                                ToastUtils.showInfo(codeSentToast);
                            }

                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();  // 网络请求阻断解除
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * 邀请码检查
     */
    @SuppressLint("CheckResult")
    public void checkInviteCode() {

        // Sends the raw invite input. On success the inviter's account and the code are stored and
        // shown, and the panel closes; otherwise the translated error shows inside the panel.
        RetrofitClient.getInstance().createService(RegisterService.class)
                .checkInviteCode(inviteInput.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            String account = response.getData().getAccount();
                            inviteErrorVisible.set(false);
                            SpUtils.getDefault().put("sp_invite", account);
                            // The code is read before inviteInput is cleared two lines later;
                            // swapping these steps would store an empty code.
                            inviteCode = inviteInput.get();
                            SpUtils.getDefault().put("sp_invite_code", inviteCode);
                            inviteInput.set("");
                            closeInvitePanel.set(false);
                            inviteAccount.set(account);
                            inviteBound.set(true);
                            ToastUtils.showInfo(getString(R.string.App_1015_C9));
                        } else {
                            inviteErrorText.set(ErrorMessages.translate(response.getErrcode()));
                            inviteErrorVisible.set(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    // 发送按钮检查
    public void verifyCaptcha(Context context) {
        if (registerType.get() == TYPE_EMAIL) {
            String mail = emailInput.get().trim();
            if (EmailValidator.isEmail(mail)) {
                CaptchaUtil.showCaptcha(context, "", this, emailInput.get().trim());

            } else {
                errorText.set(mailAccountError);
                showError.set(true);
            }
        } else if (registerType.get() == TYPE_PHONE) {
            String phone = phoneInput.get().trim();
            if (NumberUtils.isPhoneNumber(phone)) {
                CaptchaUtil.showCaptcha(context, "", this, phoneInput.get().trim());
            } else {
                errorText.set(phoneAccountError);
                showError.set(true);
            }
        }
    }

    // 页面ui数据的初始化
    public void initData(Context context, Bundle bundle) {

        emailLabel = getString(R.string.App_1015_C3);
        phoneLabel = getString(R.string.App_1015_C4);
        // Built while phoneLabel still holds the phone label, then passed through getTranslation.
        title = phoneLabel + " / " + emailLabel;
        title = getTranslation(title);

        forgotPassword = getString(R.string.App_Login_ForgotPassword);
        registerHint = getString(R.string.App_1015_C1);
        sendCodeHint = getString(R.string.App_1015_C2);
        accountTypeHint = getString(R.string.App_0617_D0);
        verifyHint = getString(R.string.App_0824_C35);
        inviteTitle = getString(R.string.App_1015_C5);
        passwordHint = getString(R.string.App_0824_C36);
        agreementHint = getString(R.string.App_0824_C37);
        // phoneLabel is reassigned after the title has been built, so the title keeps the phone
        // label while this field ends up holding the login string.
        phoneLabel = getString(R.string.App_Login_Login);

        // Both titles reuse hint strings loaded just above, so they must be assigned after those.
        emailTitle = verifyHint;
        phoneTitle = passwordHint;

        phoneAccountError = getString(R.string.App_PhoneRegister_AccountError);
        mailAccountError = getString(R.string.App_MailRegister_AccountError);
        invalidPhoneError = getString(R.string.ErrCode_200002);
        invalidPasswordError = getString(R.string.App_0617_D1);
        invalidCodeError = getString(R.string.ErrCode_280117);

        successHint = getString(R.string.App_0824_C20);
        successMessage = getString(R.string.App_0824_C22) + "\n" + successHint;

        loginHint = getString(R.string.App_1015_C8);
        noAccountHint = getString(R.string.App_1015_C7);

        codeHint = getString(R.string.App_0108_D1);
        codeSentToast = getString(R.string.App_0108_D3);
        otpSentToast = getString(R.string.App_MailRegister_OtpSentToast);
        prefillToast = getString(R.string.App_0108_D2);

        inviteLeftIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_invite_left);
        inviteIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_invite_1);
        cleanIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_clean);
        inviteCodeIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.icon_invite_code);

        // Must run after emailLabel is set, because resetFields copies it into tabTitle.
        resetFields();


        // 加载服务器配置的链接及背景
        loadLoginLinks(context);
        // 初始化区号
        CommUtils.loadRegionCode(context, getLifecycleProvider(), countryCode);

        // A prefilled account picks the tab: a phone number selects phone and takes bundle_second
        // as the country code; anything else selects email. Then the countdown starts as though a
        // code had already been sent.
        if (bundle != null) {
            String first = bundle.getString("bundle_first", "");
            String second = bundle.getString("bundle_second", "");
            if (!TextUtils.isEmpty(first)) {
                if (NumberUtils.isPhoneNumber(first)) {
                    registerType.set(TYPE_PHONE);
                    countryCode.set(second);
                    phoneInput.set(first);
                } else {
                    registerType.set(TYPE_EMAIL);
                    emailInput.set(first);
                }
                startCountdown();
                submitEnabled.set(false);
                isCodeSent.set(true);
                needCaptcha.set(true);
                ToastUtils.showInfo(prefillToast);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void onRegisterClick(Context context) {
        // In this class submitEnabled becomes true only in resetFields for the account type, so
        // this path registers only in that mode.
        if (submitEnabled.get()) {
            doRegister(getCurrentAccount(), context);
        }
    }


    public void doRegister(String account, Context context) {
        String password = "";
        // An empty password is sent as an empty string rather than encrypted.
        if (!TextUtils.isEmpty(passwordField.get())) {
            password = CryptoUtils.encrypt(passwordField.get());
        }
        String method = getAccountType();
        String country = "";
        // Strips the "+" only when something follows it, so "+" alone or an empty value sends "".
        if (countryCode.get().length() > 1)
            country = countryCode.get().substring(1);

        // The inner callbacks need effectively final copies of these locals.
        final String final_password = password;
        final String final_country = country;

        RetrofitClient.getInstance().createService(LoginApi.class)
                .register(account, password,
                        method,
                        captchaCode.get(),
                        "",
                        country,
                        inviteCode,
                        AppGlobals.lastMarketKey, AppGlobals.lastOrderKey, "", "register"
                        )
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();  // 网络请求阻断
                    }
                })
                .subscribe(new Consumer<BaseResponse<TokenData>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(BaseResponse<TokenData> response) {
                        dismissDialog();  // 网络请求阻断解除

                        // Built for every outcome, but used only by the branches that open
                        // VerificationActivity.
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_name", account);
                        bundle.putString("bundle_pwd", final_password);
                        bundle.putString("bundle_method", method);
                        bundle.putString("bundle_code", captchaCode.get());
                        bundle.putString("bundle_country", final_country);
                        if (response.isSuccess()) {
                            CommonUtils.saveLoginInfo(context, response.getData(), account, final_country, final_password);
                            FirebaseTracker.sendEvent("initial_login", new Bundle());
                            registerSuccess.set(true);
                            // Account mode or an empty password shows successHint; otherwise
                            // successMessage, which is another string with successHint added on a
                            // new line.
                            String hint = registerType.get() == TYPE_ACCOUNT || TextUtils.isEmpty(final_password) ? successHint : successMessage;
                            successText.set(hint);
                            ToastUtils.showInfo(hint);
                            // After 2000 ms it posts PayloadHolder and TextHolder and finishes;
                            // PayloadHolder also reaches this view model's own subscriber from
                            // onStart, which calls finish again if it is still subscribed.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RxBus.getDefault().post(new PayloadHolder());
                                    RxBus.getDefault().post(new TextHolder());
                                    finish();
                                }
                            }, 2000);
                        } else if ("200008".equals(response.getErrcode())) {
                            int need_google_captcha = response.getData().getNeed_google_captcha();
                            if (need_google_captcha == 1) {//需要google的验证码
                                bundle.putInt("bundle_type", 11);
                            } else {
                                bundle.putInt("bundle_type", 1);
                            }
                            String need_send_type = response.getData().getNeed_send_type();
                            if (!TextUtils.isEmpty(need_send_type)) {
                                bundle.putString("bundle_send_type", need_send_type);
                            }
                            bundle.putString("bundle_send_account", response.getData().getNeed_send_account());
                            startActivity(VerificationActivity.class, bundle);
                            return;
                        } else if ("200009".equals(response.getErrcode())) {
                            bundle.putInt("bundle_type", 2);
                            startActivity(VerificationActivity.class, bundle);
                        } else if ("200084".equals(response.getErrcode())) {
                            showError.set(true);
                            errorText.set(getStringWithArgs(R.string.ErrCode_200084, response.getData().getArgs().get(0)));
                        } else if ("200085".equals(response.getErrcode())) {
                            codeShake.set(!codeShake.get());
                            showError.set(true);
                            errorText.set(getStringWithArgs(R.string.ErrCode_200085, response.getData().getArgs().get(0)));
                        } else if ("200086".equals(response.getErrcode())) {
                            showError.set(true);
                            errorText.set(getStringWithArgs(R.string.ErrCode_200086, response.getData().getArgs().get(0)));
                        } else {
                            // Any other error code is shown through ErrorMessages.translate.
                            showError.set(true);
                            errorText.set(ErrorMessages.translate(response.getErrcode()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();  // 网络请求阻断解除
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Order of checks: the account format in account mode, then the password once a code has been
     * sent, then code length for phone and email; the first failure returns before registering.
     */
    public void validateAndRegister(Context context) {
        String account = "";
        if (registerType.get() == TYPE_ACCOUNT) {  // 账号密码注册时校验账号格式
            account = passwordInput.get().trim();
            // The error shows only when every test fails. For example "ab" with "+86" is not a
            // phone number, not 11 characters, not an email and too short for isValidPassword, so
            // it is rejected; the same "ab" with "+1" passes.
            if (!NumberUtils.isPhoneNumber(account) && countryCode.get().equals("+86") && account.length() != 11 && !EmailValidator.isEmail(account) && !isValidPassword(account)) {
                showError.set(true);
                errorText.set(invalidPhoneError);
                return;
            }
            showError.set(false);
        } else if (registerType.get() == TYPE_PHONE) {
            account = phoneInput.get().trim();
        } else {
            account = emailInput.get().trim();
        }

        if (isCodeSent.get()) {
            String password = passwordField.get();
            // The password needs at least 8 characters and must also pass
            // CommUtils.isPasswordValid; a failure flips passwordShake to animate the field.
            if (password.length() < 8 || !CommUtils.isPasswordValid(password)) {
                errorText.set(invalidPasswordError);
                showError.set(true);
                passwordShake.set(!passwordShake.get());
                return;
            }
        }
        // 验证码校验,只有手机和邮箱才有
        if (registerType.get() != TYPE_ACCOUNT && captchaCode.get().length() < 6) {
            errorText.set(invalidCodeError);
            showError.set(true);
            codeShake.set(!codeShake.get());
            return;
        }
        showError.set(false);
        doRegister(account, context);
    }

    public void onResendCode(Context context) {
        showError.set(false);
        // Clears the global logged-in flag before asking for a new code.
        AppGlobals.isLoggedIn = false;
        requestCode(context);
    }

    /**
     * Account mode enables submit at once and marks the invite as bound while leaving
     * inviteAccount empty. Other modes restore the stored invite, or clear it when none is stored.
     * Both modes then clear every input and the sent, error and success flags.
     */
    public void resetFields() {
        tabTitle.set(emailLabel);
        if (registerType.get() == TYPE_ACCOUNT) {
            needCaptcha.set(true);
            submitEnabled.set(true);
            inviteAccount.set("");
            inviteBound.set(true);
        } else {
            String invite_account = SpUtils.getDefault().getString("sp_invite");
            if (!TextUtils.isEmpty(invite_account)) {
                inviteAccount.set(invite_account);
                inviteBound.set(true);
                inviteCode = SpUtils.getDefault().getString("sp_invite_code");
            } else {
                inviteAccount.set("");
                inviteCode = "";
                inviteBound.set(false);
            }
            needCaptcha.set(false);
            submitEnabled.set(false);
        }
        isCodeSent.set(false);
        inputValid.set(false);
        countingDown.set(false);
        showError.set(false);
        registerSuccess.set(false);
        phoneInput.set("");
        emailInput.set("");
        passwordInput.set("");
        passwordField.set("");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any PayloadHolder on the bus closes this screen, including the one doRegister posts
        // after a successful registration.
        refreshDisposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder bean) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        countryDisposable = RxBus.getDefault().toObservable(CountryNumData.class).subscribe(new Consumer<CountryNumData>() {
            @Override
            public void accept(CountryNumData bean) {
                // Only results tagged "sp_register", the tag countryCommand sends, change the
                // country code.
                if (bean.tag.equals("sp_register")) {
                    // 更新区号
                    countryCode.set(bean.getCodeStr());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // 将订阅加入订阅管理监听
        RxSubscriptions.add(refreshDisposable);
        RxSubscriptions.add(countryDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 解除订阅
        RxSubscriptions.remove(refreshDisposable);
        RxSubscriptions.remove(countryDisposable);
    }

}
