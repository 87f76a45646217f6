/*
 * Runs a verification screen that collects one-time codes before a passkey create, delete or
 * change request is sent. init reads the screen arguments, works out from them which code fields
 * are required, and loads the cached user's phone and email to choose the default tab and the
 * masked labels. Each send command shows a captcha, requests a code for the current verify type
 * and starts a 60-second countdown that disables the matching send button. The text watcher keeps
 * submitEnabled in step with the required fields, and submitCommand checks code lengths before
 * verifyPasskey sends everything, posts the result on RxBus and closes the screen. init must run
 * before any command, because the commands read the context, account, labels and userData that it
 * sets.
 */
package app.passkey2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.vm.coin.UnbindAuthViewModel;
import com.callalio.bz_account.data.api.PasskeyService;
import com.callalio.bz_account.data.model.PasskeyData;
import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData;
import com.callalio.bz_account.data.model.PasskeyValidateData;

import app.event.IntBox;
import app.event.PayloadHolder;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.passkey.PasskeyRepository;

import com.google.gson.reflect.TypeToken;

import credential.PasskeyCredentialUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.storage.CacheManager;
import app.storage.SpUtils;
import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

/**
 * showDialog, dismissDialog, finish, getString and the lifecycle provider used by the Rx chains
 * are all inherited from AppBaseViewModel.
 */
public class VerifyViewModel extends AppBaseViewModel {
    /**
     * Created in onStart and removed from RxSubscriptions in onStop.
     */
    private Disposable subscription;
    /**
     * Bundle keys read by readArguments; the value under typeKey decides between create, delete
     * and change in every request path.
     */
    public static String typeKey = "verifyType";
    public static String dataKey = "verifyData";
    public static String passkeyDataKey = "verifyPasskeyData";
    public static String userAccountKey = "verifyUserAccount";
    public static String sendTagKey = "verifySendTag";

    public String title;
    /**
     * Holds the unmasked display string of the account on the current tab; init passes it through
     * maskAccount into maskedAccount.
     */
    public ObservableField<String> maskedAccountInput = new ObservableField<>("");
    public ObservableField<String> tabLabel = new ObservableField<>("");
    public ObservableField<String> maskedAccount = new ObservableField<>("");

    public ObservableField<String> codeInput = new ObservableField<>("");
    public ObservableField<String> codeHint = new ObservableField<>("");
    public ObservableField<String> sendButtonText = new ObservableField<>();
    public ObservableBoolean phoneVisible = new ObservableBoolean(true);
    public ObservableBoolean resultPending = new ObservableBoolean(false);
    public ObservableBoolean canSendSms = new ObservableBoolean(true);
    public ObservableBoolean tabsEnabled = new ObservableBoolean(true);
    public ObservableField<String> passkeyCode = new ObservableField<>("");
    /**
     * False while a countdown runs on the shared send button, and true again when that countdown
     * finishes or resetResendButton runs.
     */
    public ObservableBoolean resendEnabled = new ObservableBoolean(true);

    /**
     * Recomputed by refreshSubmitState on every text change.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableBoolean tabSwitchable = new ObservableBoolean(true);
    /**
     * availableOptions lists the send labels for channels the user has, and the option list opens
     * only when it holds more than one; missingOptions lists the channels the user lacks.
     */
    public ArrayList<String> availableOptions = new ArrayList<>();
    public ArrayList<String> missingOptions = new ArrayList<>();
    public String inputHint;
    private String maskedPhone = "";
    private String maskedEmail = "";
    public String phoneOtpHint;
    public String phoneSendLabel;
    public String emailOtpHint;
    public String emailSendLabel;
    public String confirmText;
    public String okText;
    public String noticeText;
    public String currentSendLabel= "";
    public String phoneTab;
    public String emailTab;

    /**
     * Passing true selects the phone tab and false the email tab. For email, inputHint takes the
     * email tab title, while for phone it takes the phone code hint.
     */
    private void switchTab(boolean b) {
        if(!b){
            tabLabel.set(emailTab);
            inputHint = emailTab;
            currentSendLabel = emailSendLabel;
            codeHint.set(emailOtpHint);
        }else{
            tabLabel.set(phoneTab);
            inputHint = phoneOtpHint;
            currentSendLabel = phoneSendLabel;
            codeHint.set(phoneOtpHint);
        }
    }

    /**
     * Fields for the dual-code layout; phone and email each have their own code, send text and
     * resend flag, and each is driven by its own timer.
     */
    public ObservableField<String> phoneCode = new ObservableField<>("");
    public ObservableField<String> sendSmsText = new ObservableField<>();
    public ObservableBoolean smsResendEnabled = new ObservableBoolean(true);
    public ObservableField<String> maskedPhoneDisplay = new ObservableField<>("");

    public ObservableBoolean emailResendEnabled = new ObservableBoolean(true);
    public ObservableField<String> sendEmailText = new ObservableField<>();
    public ObservableField<String> emailCode = new ObservableField<>("");
    public ObservableField<String> maskedEmailDisplay = new ObservableField<>("");

    /**
     * initNeedsFlags sets these, and canSubmit, submitCommand and verifyPasskey read them; the
     * three are set so that at most one of needsCode and needsDualCode is true.
     */
    public ObservableBoolean needsCode = new ObservableBoolean(false);
    public ObservableBoolean needsDualCode = new ObservableBoolean(false);
    public ObservableBoolean needsPasskeyCode = new ObservableBoolean(false);

    /**
     * Only the most recently started timer is kept here, and resetResendButton cancels only that
     * one. startedTimers keeps every timer so that onDestroy can cancel each of them.
     */
    private ResendTimer resendTimer;
    private final ArrayList<ResendTimer> startedTimers = new ArrayList<>();
    private UserData userData;
    private Context context;

    private PasskeyRepository passkeyRepo = new PasskeyRepository();
    private String account;

    private PasskeyPublicKeyCredentialData passkeyData;
    private PasskeyValidateData validateData;
    /**
     * Calls finish and does nothing else.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        public void call() {
            VerifyViewModel.this.finish();
        }
    });

    //操作类型
    private String verifyType;
    private String sendTag;

    /**
     * Only the create and delete types set anything here, so for change all three flags keep their
     * false defaults. When credential data was passed, only the passkey code is required and the
     * other branch is skipped, which means validate must be non-null whenever data is null.
     */
    private void initNeedsFlags(String type, PasskeyPublicKeyCredentialData data, PasskeyValidateData validate) {
        if (!"passkey_verify_type_create".equals(type) && !"passkey_verify_type_delete".equals(type)) {
            return;
        }
        boolean fromCredential = data != null;
        if (fromCredential) {
            this.needsPasskeyCode.set(true);
            this.needsDualCode.set(false);
            this.needsCode.set(false);
            return;
        }
        // Example: with isGoogle true, old_both true and risky false, this gives needsPasskeyCode
        // true; then, because the dual check fails, needsCode takes old_email or old_phone.
        this.needsPasskeyCode.set(validate.isGoogle());
        if (validate.isOld_both() && validate.isRisky()) {
            this.needsDualCode.set(true);
        } else {
            this.needsCode.set(
                    validate.isOld_email() || validate.isOld_phone()
            );
        }
    }

    public String otpFormatError;
    public UnbindAuthViewModel coinViewModel;
    public ObservableBoolean showOptions = new ObservableBoolean(false);
    /**
     * Opens the option list only when both channels exist and tabSwitchable allows it; in every
     * other case the tap is ignored.
     */
    public BindingCommand tabSwitchCommand = new BindingCommand<>(
            new BindingAction() {
                @SuppressLint("CheckResult")
                public void call() {
                    if (VerifyViewModel.this.availableOptions.size() > 1) {
                        if(VerifyViewModel.this.tabSwitchable.get())
                            VerifyViewModel.this.showOptions.set(true);
                    }
                }
            });

    public BindingCommand hideOptionsCommand = new BindingCommand<>(
            new BindingAction() {
                public void call() {
                    VerifyViewModel.this.showOptions.set(false);
                }
            });
    public ObservableBoolean passwordVisible = new ObservableBoolean(
            false);
    public BindingCommand togglePasswordCommand = new BindingCommand<>(
            new BindingAction() {
                @SuppressLint("CheckResult")
                public void call() {
                    VerifyViewModel.this.passwordVisible.set(!VerifyViewModel.this.passwordVisible.get());
                }
            });
    /**
     * The checks run in order, so the passkey field error appears only once the single code
     * passes. Example: with needsCode set and codeInput "12345", length 5 is below 6, codeError is
     * shown and no request is sent. The dual phone and email fields get no length check here,
     * because canSubmit only requires them to be non-empty.
     */
    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        public void call() {
            if (needsCode.get() && codeInput.get().length() < 6) {
                codeError.set(true);
                codeErrorText.set(otpFormatError);
                return;
            }
            if (needsPasskeyCode.get() && passkeyCode.get().length() < 6) {
                passkeyCodeError.set(true);
                passkeyCodeErrorText.set(otpFormatError);
                return;
            }
            // Both error flags are cleared before sending, so a stale message from an earlier
            // attempt does not stay on screen.
            codeError.set(false);
            passkeyCodeError.set(false);
            // The numbers 1, 2 and 3 match the ones requestSendCode uses for the same three types.
            if ("passkey_verify_type_create".equals(verifyType)) {
                VerifyViewModel.this.verifyPasskey(1);
            }else if ("passkey_verify_type_delete".equals(verifyType)) {
                VerifyViewModel.this.verifyPasskey(2);
            }else if ("passkey_verify_type_change".equals(verifyType)) {
                VerifyViewModel.this.verifyPasskey(3);
            }
        }
    });

    /**
     * Sends to the account resolved in readArguments and drives the shared send button.
     */
    public BindingCommand sendCommonCommand = new BindingCommand<>(
            new BindingAction() {
                @SuppressLint("CheckResult")
                public void call() {
                    VerifyViewModel.this.sendCode(VerifyViewModel.this.context, R.id.tv_sms_or_email_send, VerifyViewModel.this.account);
                }
            });
    ;
    public BindingCommand sendSmsCommand = new BindingCommand<>(
            new BindingAction() {
                @SuppressLint("CheckResult")
                public void call() {
                    // userData is set only when the user is logged in and a cached user exists, so
                    // the dual-field send commands depend on that cache.
                    VerifyViewModel.this.sendCode(VerifyViewModel.this.context, R.id.tv_sms_send, VerifyViewModel.this.userData.getPhone());
                }
            });
    ;
    public BindingCommand sendEmailCommand = new BindingCommand<>(
            new BindingAction() {
                @SuppressLint("CheckResult")
                public void call() {
                    VerifyViewModel.this.sendCode(VerifyViewModel.this.context, R.id.tv_email_send, VerifyViewModel.this.userData.getEmail());
                }
            });


    /**
     * Only afterTextChanged does anything; it reruns canSubmit after every edit in any bound
     * field.
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            VerifyViewModel.this.refreshSubmitState();
        }
    };
    public ObservableBoolean codeError = new ObservableBoolean(false);
    public ObservableField<String> codeErrorText = new ObservableField<>("");
    public ObservableBoolean passkeyCodeError = new ObservableBoolean(false);
    public ObservableField<String> passkeyCodeErrorText = new ObservableField<>("");

    /**
     * Every required group must be non-empty, and filled ensures that at least one group is
     * required at all. Example: if only needsPasskeyCode is set and passkeyCode is "123", this
     * returns true, and the length is checked later in submitCommand; if no flag is set, it
     * returns false.
     */
    private boolean canSubmit() {
        boolean filled = false;
        if (needsCode.get()) {
            if (TextUtils.isEmpty(codeInput.get())) return false;
            filled = true;
        }
        if (needsDualCode.get()) {
            if (TextUtils.isEmpty(phoneCode.get()) || TextUtils.isEmpty(emailCode.get())) return false;
            filled = true;
        }
        if (needsPasskeyCode.get()) {
            if (TextUtils.isEmpty(passkeyCode.get())) return false;
            filled = true;
        }
        return filled;
    }

    ;

    public VerifyViewModel(Application application) {
        super(application);
    }

    /**
     * The parameter named code holds the destination phone, email or account, not a verification
     * code.
     */
    private void sendCode(Context context, int viewID, String code) {
        doSend(context, viewID, code);
    }

    /**
     * Compares the label text itself, so tabLabel must already be set, which init does.
     */
    private boolean isPhoneTab() {
        return tabLabel.get().equals(phoneTab);
    }

    private void readArguments(Bundle arguments) {
        // Account fallback: the argument, or the stored account name when the key is missing; if
        // that is empty, the cached user for the stored account id, and failing that the raw
        // stored account id.
        account = arguments.getString(userAccountKey, SpUtils.getDefault().getString("sp_account_name"));
        if (TextUtils.isEmpty(account)) {
            UserEntityNew _userEntity = cache.CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
            if (_userEntity != null) {
                account = _userEntity.getAccount();
            } else {
                account = SpUtils.getDefault().getString("sp_account");
            }
        }
        this.passkeyData = (PasskeyPublicKeyCredentialData) arguments.getParcelable(passkeyDataKey);
        this.verifyType = arguments.getString(typeKey);
        this.sendTag = arguments.getString(sendTagKey);
        this.validateData = (PasskeyValidateData) arguments.getParcelable(dataKey);
        // Runs only after the parcelables and the type are read, because it decides the required
        // fields from them.
        initNeedsFlags(verifyType, passkeyData, validateData);
    }

    /**
     * Expects resendTimer to be non-null; onTabSelected calls this only while resendEnabled is
     * false, which happens only after a shared-button timer has been created.
     */
    private void resetResendButton() {
        resendTimer.cancel();
        sendButtonText.set(
                getString(R.string.App_OtcBindPhoneNumber_Resend));
        resendEnabled.set(true);
    }
    private void refreshSubmitState() {
        boolean enabled = canSubmit();
        submitEnabled.set(enabled);
    }

    /**
     * The code request happens only in the captcha success callback. The context parameter is used
     * only to show the captcha, and the field context is the one passed on.
     */
    private void doSend(final Context context, final int viewID, final String code) {
        CaptchaUtil.showCaptcha(context, "", new AppUtils.SuccessCallback() {
            public void onSuccess() {
                VerifyViewModel.this.requestSendCode(VerifyViewModel.this.context, viewID, code);
            }
        }, code);
    };

    /**
     * Counts down 60000 ms in 1000 ms steps. The constructor disables the button before start, and
     * the timer is recorded so that onDestroy can cancel it.
     */
    private void startCountdown(int viewID) {
        resendTimer = new ResendTimer(60000L, 1000L, viewID);
        startedTimers.add(resendTimer);
        resendTimer.start();
    }

    /**
     * The type maps to "1", "2" or "3"; any other verify type sends no request.
     */
    public void requestSendCode(Context context, int viewID, String code) {
        if("passkey_verify_type_create".equals(verifyType)) {
            requestOtp(code, "1", viewID);
        }else if("passkey_verify_type_delete".equals(verifyType)) {
            requestOtp(code, "2", viewID);
        }else if ("passkey_verify_type_change".equals(verifyType)) {
            requestOtp(code, "3", viewID);
        }
    }

    @SuppressLint("CheckResult")
    public void requestOtp(String code, String type, final int viewID) {
        RetrofitClient.withAccessToken().createService(PasskeyService.class).sendValidateCode(code, type).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        VerifyViewModel.this.showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<CommonData>>() {
                    public void accept(BaseResponse<CommonData> response) {
                        VerifyViewModel.this.dismissDialog();
                        if (response.isSuccess()) {
                            VerifyViewModel.this.startCountdown(viewID);
                            ToastUtils.showInfo(VerifyViewModel.this.getString(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        VerifyViewModel.this.dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * A value that already contains "*" is returned unchanged. An email keeps the first three
     * characters of its local part plus the domain, and any other value keeps its first three and
     * last four characters. Example: "12345678901" becomes "123****8901". Input too short for
     * substring throws and is returned unmasked; for example, "ab" stays "ab" and an empty string
     * stays empty.
     */
    public String maskAccount(String acc) {
        if (acc.contains("*")) return acc;
        try {
            // an e-mail value is shown with its local part masked
            if (EmailValidator.isEmail(acc)) {
                String local = acc.split("@")[0];
                String domain = acc.split("@")[1];
                return local.substring(0, 3) + "****" + "@" + domain;
            } else {
                return acc.substring(0, 3) + "****" + acc.substring(acc.length() - 4);
            }
        } catch (Exception e) {
            return acc;
        }
    }

    /**
     * The order matters: arguments first, then the cached user (only when logged in), then the
     * option lists, and then the tab strings, which are loaded before the default tab is chosen
     * because that step compares against them.
     */
    public void init(Context context, Bundle arguments) {
        this.context = context;
        readArguments(arguments);
        this.sendButtonText.set(getString(R.string.Send));
        this.sendSmsText.set(getString(R.string.Send));
        this.sendEmailText.set(getString(R.string.Send));
        this.phoneSendLabel = getString(R.string.Web_1228_C79);
        this.emailSendLabel = getString(R.string.Web_1228_C78);
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            this.userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
            });
            if (this.userData != null) {
                this.maskedPhone = this.userData.getShowStr(this.userData.getPhone());
                this.maskedEmail = this.userData.getShowStr(this.userData.getEmail());
            }
        }

        // availableOptions is filled phone first and then email, while missingOptions is filled
        // email first and then phone.
        if (!TextUtils.isEmpty(maskedPhone)) {
            this.availableOptions.add(phoneSendLabel);
        }

        if (!TextUtils.isEmpty(maskedEmail)) {
            this.availableOptions.add(emailSendLabel);
        }

        if (TextUtils.isEmpty(maskedEmail)) {
            this.missingOptions.add(emailSendLabel);
        }

        if (TextUtils.isEmpty(maskedPhone)) {
            this.missingOptions.add(phoneSendLabel);
        }

        // tabSwitchable is true only when both phone and email exist.
        this.tabsEnabled.set(false);
        this.tabSwitchable.set(this.availableOptions.size() > 1);
        this.title = getString(R.string.App_0608_B0);
        this.otpFormatError = getString(R.string.Web_Common_OtpFormatError);
        this.phoneTab = getString(R.string.App_0608_B1);
        this.emailTab = getString(R.string.App_0608_B6);
        this.phoneOtpHint = getString(R.string.App_WithdrawDetail_EnterPhoneOtp);
        this.emailOtpHint = getString(R.string.App_WithdrawDetail_EnterMailOtp);
        // Email is preferred as the default tab whenever it exists; otherwise phone is chosen,
        // even when the user has no phone either.
        if (!TextUtils.isEmpty(maskedEmail)) {
            tabLabel.set(emailTab);
            inputHint = emailTab;
            currentSendLabel = emailSendLabel;
            codeHint.set(emailOtpHint);

        } else {
            tabLabel.set(phoneTab);
            inputHint = phoneOtpHint;
            currentSendLabel = phoneSendLabel;
            codeHint.set(phoneOtpHint);
        }
        // isPhoneTab reads the label that was set just above.
        if (this.isPhoneTab()) {
            this.maskedAccountInput.set(maskedPhone);
        } else {
            this.maskedAccountInput.set(maskedEmail);
        }
        this.confirmText = getString(R.string.App_0608_B4);
        this.okText = getString(R.string.App_Common_Ok);
        this.noticeText = getString(R.string.App_0608_B17);

        // maskedPhone and maskedEmail come from getShowStr; if they already contain "*",
        // maskAccount returns them unchanged.
        this.maskedAccount.set(maskAccount(maskedAccountInput.get()));
        this.maskedPhoneDisplay.set(maskAccount(maskedPhone));
        this.maskedEmailDisplay.set(maskAccount(maskedEmail));
    }

    /**
     * Position 0 means phone and any other position means email. A tab whose channel has no value
     * is ignored, and choosing the current tab only closes the option list.
     */
    public void onTabSelected(int position) {
        if (position == 0) {
            if (!TextUtils.isEmpty(maskedPhone)) {
                if(!tabLabel.get().equals(phoneTab)) {
                    switchTab(true);
                    maskedAccountInput.set(maskedPhone);
                    tabLabel.set(phoneTab);
                    codeHint.set(phoneOtpHint);
                    // Switching tabs clears the typed code and stops a running shared countdown,
                    // so the new channel can be sent to at once; the dual-field timers are not
                    // touched.
                    codeInput.set("");
                    showOptions.set(false);
                    if (!resendEnabled.get()) {
                        resetResendButton();
                    }
                }else{
                    showOptions.set(false);
                }
            }
        } else {
            if (!TextUtils.isEmpty(maskedEmail)) {
                if(!tabLabel.get().equals(emailTab)) {
                    switchTab(false);
                    maskedAccountInput.set(maskedEmail);
                    tabLabel.set(emailTab);
                    codeHint.set(emailOtpHint);
                    codeInput.set("");
                    showOptions.set(false);
                    if (!resendEnabled.get()) {
                        resetResendButton();
                    }
                }else {
                    showOptions.set(false);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void verifyPasskey(int type){
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        String sessionKey = null;
        String credentialResponse = null;
        if(passkeyData != null){
            sessionKey = passkeyData.getSessionKey();
            credentialResponse = PasskeyCredentialUtils.serialize(passkeyData.getCredentialResponse());
        }

        String emailOtp = null;
        String smsOtp = null;
        // The dual mode fills both codes. Single mode fills only the channel of the current tab,
        // decided by comparing label text. The passkey code is always sent, even when it is empty.
        if(needsDualCode.get()){
            emailOtp = emailCode.get();
            smsOtp = phoneCode.get();
        }
        if(needsCode.get()){
            if(tabLabel.get().equals(phoneTab)){
                smsOtp = codeInput.get();
            }else{
                emailOtp = codeInput.get();
            }
        }
        // Observed on the main thread so that the callbacks can update the bound fields and the
        // dialog.
        passkeyRepo.preValidateWithCaptcha(sessionKey, credentialResponse, passkeyCode.get(), emailOtp, smsOtp, type).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            public void accept(Disposable disposable) {
                                VerifyViewModel.this.showDialog();
                            }
                        }).subscribe(new Consumer<BaseResponse<PasskeyData>>() {
                            public void accept(BaseResponse response) {
                                VerifyViewModel.this.dismissDialog();
                                // On success, the verify type and send tag are posted on RxBus for
                                // whoever listens, and then the screen closes.
                                if (response.isSuccess()) {
                                    PayloadHolder payload = new PayloadHolder(VerifyViewModel.this.verifyType, VerifyViewModel.this.sendTag);
                                    RxBus.getDefault().post(payload);
                                    VerifyViewModel.this.finish();
                                } else {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                    // For this one error code the screen also closes after the
                                    // message is shown.
                                    if(response.getErrcode().equals("532006016")) {
                                        VerifyViewModel.this.finish();
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            public void accept(Throwable throwable) throws Exception {
                                VerifyViewModel.this.dismissDialog();
                                AppUtils.handleNetworkError(throwable);
                            }
                        });

    }

    @Override
    public void onStart() {
        super.onStart();
        subscription = RxBus.getDefault().toObservable(IntBox.class)
                .subscribe(new Consumer<IntBox>() {
                    public void accept(IntBox mode) {
                        if (mode.value == 1) {
                            VerifyViewModel.this.resultPending.set(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the add in onStart, so each stop undoes the subscription made by the
        // matching start.
        RxSubscriptions.remove(subscription);
    }

    /**
     * Every started timer is cancelled here so its callbacks do not update fields after the view
     * model is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ResendTimer timer : startedTimers) {
            timer.cancel();
        }
    }

    /**
     * viewID chooses which of the three send buttons this timer drives; the constructor disables
     * that button as soon as the timer is created.
     */
    class ResendTimer extends CountDownTimer {
        private int viewID;

        private ResendTimer(long millisInFuture, long countDownInterval, final int viewID) {
            super(millisInFuture, countDownInterval);
            this.viewID = viewID;
            if (viewID == R.id.tv_sms_or_email_send) {
                resendEnabled.set(false);
            } else if (viewID == R.id.tv_sms_send) {
                smsResendEnabled.set(false);
            } else if (viewID == R.id.tv_email_send) {
                emailResendEnabled.set(false);
            }
        }

        /**
         * Shows whole seconds left, rounded down; for example, 59500 ms shows "59s".
         */
        public void onTick(long millisUntilFinished) {
            if (viewID == R.id.tv_sms_or_email_send) {
                sendButtonText.set((millisUntilFinished / 1000) + "s");
            } else if (viewID == R.id.tv_sms_send) {
                sendSmsText.set((millisUntilFinished / 1000) + "s");
            } else if (viewID == R.id.tv_email_send) {
                sendEmailText.set((millisUntilFinished / 1000) + "s");
            }
        }

        /**
         * Restores the "Resend" label and re-enables the button. For the shared button this goes
         * through resetResendButton, which cancels resendTimer, the most recently started timer.
         */
        public void onFinish() {
            if (viewID == R.id.tv_sms_or_email_send) {
                resetResendButton();
            } else if (viewID == R.id.tv_sms_send) {
                cancel();
                sendSmsText.set(getString(R.string.App_OtcBindPhoneNumber_Resend));
                smsResendEnabled.set(true);
            } else if (viewID == R.id.tv_email_send) {
                cancel();
                sendEmailText.set(getString(R.string.App_OtcBindPhoneNumber_Resend));
                emailResendEnabled.set(true);
            }
        }
    }
}
