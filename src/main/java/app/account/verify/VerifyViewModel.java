/*
 * Backs a verification form that collects a one-time code sent to the user's phone or email,
 * usually with a second code as well, and then submits them to the server action the screen was
 * opened for. initArguments must run first. It reads the launch Bundle, picks the integer
 * verifyType, loads the masked phone and email values and chooses the starting mode, and every
 * later call reads that state. The send button goes through sendOtp and sendOtpByType, both keyed
 * by verifyType, and a successful send starts a sixty-second countdown on the resend label. The
 * submit command also switches on verifyType, either calling a submit method directly or flipping
 * an observable flag for an observer to act on. Results come back as toasts, inline or form error
 * fields, RxBus events, new screens or finish().
 */
package app.account.verify;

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

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.otc.OtcOrderStatusData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.http.api.red.RedData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.fragment.coin.CoinDetailFragment;
import com.callalio.app.ui.fragment.draw.DrawSuccessFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.vm.coin.UnbindAuthViewModel;
import com.callalio.app.ui.widget.customer.DrawEmailBindPopup;
import com.ft.sdk.FTAutoTrack;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.dialog2.EmailBindDialog;
import app.event.AddressUpdateEvent;
import app.event.IntBox;
import app.event.PayloadHolder;
import app.event.SecretBindEvent;
import app.event.StatusCodes;
import app.event.TitleHolder;
import io.reactivex.functions.Consumer;
import app.http.service.LoginApi;
import app.http.service.OtcApi;
import app.http.service.RedPacketService;
import app.http.service.RegisterService;
import app.http.service.UserApi;
import app.http.service.WithdrawAddressApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.storage.CacheManager;
import app.storage.SpUtils;
import theme.ThemeUtils;
import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;
import app.viewmodel.PhoneBindViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the captcha SuccessCallback. showCaptcha hands this instance to CaptchaUtil, so a
 * completed captcha arrives in onSuccess.
 */
public class VerifyViewModel extends AppBaseViewModel implements CommUtils.SuccessCallback {
    /**
     * Created lazily by showEmailBind on first use and then kept, so its bind-success listener is
     * registered once per view model.
     */
    public PhoneBindViewModel emailBindFragment;
    /**
     * Set from bundle_value when verifyType is 12, and sent by submitAddressBind. In
     * submitWithdraw a non-empty value replaces address_id and makes withdraw_type come from the
     * bundle.
     */
    public String addressId;
    /**
     * Assigned from outside this class. submitWithdraw writes the dialog, record id and copy text
     * into it when a withdrawal returns status 9, so it must be set before such a reply can
     * arrive.
     */
    public UnbindAuthViewModel coinWithdrawVm;
    /**
     * When true, the code field is part of the form. sendCommand then requires at least six
     * characters in it, and updateSubmitEnabled checks it. initArguments sets this per verifyType.
     */
    public ObservableBoolean phoneEnabled = new ObservableBoolean(true);
    /**
     * The account shown on screen. It is either the sendAccount passed in or the masked phone or
     * email for the current mode, and onTabSelected replaces it when the mode changes.
     */
    public ObservableField<String> accountField = new ObservableField<>("");
    /**
     * Holds phoneModeText or emailModeText. isPhoneMode compares against it, so this one field
     * decides phone versus email in every request that sends a mode value.
     */
    public ObservableField<String> modeLabel = new ObservableField<>("");
    public ObservableField<String> accountMasked = new ObservableField<>("");
    public ObservableField<String> submitLabel = new ObservableField<>(getString(R.string.App_ForgotPassword_Next));
    public ObservableField<String> codeField = new ObservableField<>("");
    public ObservableField<String> inputHint = new ObservableField<>("");
    /**
     * Button text. It starts as the send text, shows the seconds left during a countdown, and
     * becomes the resend text when the countdown is reset.
     */
    public ObservableField<String> sendLabel = new ObservableField<>(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
    /**
     * Only matters while phoneEnabled is true. It then decides whether verifyCode must also be
     * filled before submit is enabled.
     */
    public ObservableBoolean codeRequired = new ObservableBoolean(true);
    /**
     * Raised in initArguments when the cached user's getGaOpen is not 1, except for types 9 and
     * 10. It is lowered by an IntBox(1) event received in registerRxBus.
     */
    public ObservableBoolean bindWarningVisible = new ObservableBoolean(false);
    /**
     * False only when verifyType is 9, as set in initArguments.
     */
    public ObservableBoolean canSendOtp = new ObservableBoolean(true);
    public ObservableField<String> verifyCode = new ObservableField<>("");
    /**
     * False while a countdown runs. onTabSelected uses it to tell whether the timer must be
     * stopped on a mode change.
     */
    public ObservableBoolean canResend = new ObservableBoolean(true);
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableBoolean canSwitchAccount = new ObservableBoolean(true);
    /**
     * Tab labels for the contact methods that have a masked value. initArguments appends to this
     * list without clearing it, so that method is expected to run once per instance. More than one
     * entry enables the account picker.
     */
    public ArrayList<String> availableOptions = new ArrayList<>();
    /**
     * The opposite of availableOptions: labels of contact methods with no masked value. The email
     * label is checked and added before the phone label.
     */
    public ArrayList<String> missingOptions = new ArrayList<>();
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public ObservableBoolean showAccountPicker = new ObservableBoolean(false);
    /**
     * Opens the picker only when there is a real choice. With one or no contact method, or while
     * canSwitchAccount is false, the tap is ignored.
     */
    public BindingCommand showPickerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (availableOptions.size() > 1 && canSwitchAccount.get()) {
                showAccountPicker.set(true);
            }
        }
    });
    public BindingCommand hidePickerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showAccountPicker.set(false);
        }
    });
    /**
     * The last reply stored by deleteAddress, submitRedCheck, checkOtcOrder and cancelOrder.
     * Observers of requestFailed read it to tell success from failure, because that flag flips in
     * both cases.
     */
    public BaseResponse lastResponse;
    DrawEmailBindPopup emailBindPopup;
    /**
     * Set together with the mode. It takes emailModeText in email mode and phoneOtpPrompt in phone
     * mode.
     */
    public String currentLabel;
    /**
     * These flags carry no lasting meaning. Each command inverts its flag, and since
     * ObservableBoolean notifies only when the value actually changes, inverting makes sure every
     * tap reaches observers.
     */
    public ObservableBoolean expandFlag = new ObservableBoolean(false);
    public BindingCommand expandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            expandFlag.set(!expandFlag.get());
        }
    });
    public ObservableBoolean switchFlag = new ObservableBoolean(false);
    public BindingCommand switchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            switchFlag.set(!switchFlag.get());
        }
    });
    public ObservableBoolean optionFlag = new ObservableBoolean(false);
    public BindingCommand optionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            optionFlag.set(!optionFlag.get());
        }
    });
    public ObservableBoolean moreFlag = new ObservableBoolean(false);
    public BindingCommand moreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            moreFlag.set(!moreFlag.get());
        }
    });
    public ObservableBoolean methodFlag = new ObservableBoolean(false);
    /**
     * Submit entry point, dispatched by verifyType once the length check passes.
     */
    public BindingCommand sendCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A code field with fewer than six characters blocks submit when the field is active.
            // For example, a four-digit entry sets the form error to formatErrorText and sends
            // nothing.
            if (phoneEnabled.get() && codeField.get().length() < 6) {
                showError.set(true);
                errorMessage.set(formatErrorText);
            } else {
                // Both error displays are cleared before any action, so a stale message does not
                // stay beside a new attempt.
                showError.set(false);
                showInlineError.set(false);
                // Types 0, 1, 2, 3 and 11 only flip a flag and leave the request to whoever
                // observes it. The other listed types call their submit method here. Type 4, type
                // 10 and any unlisted value do nothing.
                switch (verifyType) {
                    case 0:
                        methodFlag.set(!methodFlag.get());
                        break;
                    case 1:
                    case 2:
                    case 11:
                        toggleFlag.set(!toggleFlag.get());
                        break;
                    case 3:
                        popupFlag.set(!popupFlag.get());
                        break;
                    case 5:
                        submitRedCheck();
                        break;
                    case 7:
                        checkOtcOrder();
                        break;
                    case 6:
                        deleteAddress();
                        break;
                    case 8:
                        cancelOrder();
                        break;
                    case 9:
                        submitBindSecret();
                        break;
                    case 12:
                        submitAddressBind();
                        break;
                    case 13:
                        submitEmailSwitch();
                        break;
                    case 14:
                        submitBindAddress();
                        break;
                    case 15:
                        submitWithdrawDelete();
                        break;
                    case 16:
                        submitPayUsdt();
                        break;
                }
            }
        }
    });
    /**
     * Flipped by deleteAddress, submitRedCheck, checkOtcOrder and cancelOrder on any reply other
     * than 200030, success included.
     */
    public ObservableBoolean requestFailed = new ObservableBoolean(false);
    /**
     * Flipped on a transport failure by deleteAddress, checkOtcOrder and cancelOrder.
     * submitRedCheck does not flip it.
     */
    public ObservableBoolean requestError = new ObservableBoolean(false);
    public ObservableBoolean visibleFlag = new ObservableBoolean(false);
    public BindingCommand visibleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            visibleFlag.set(!visibleFlag.get());
        }
    });
    /**
     * Recomputes submitEnabled after every edit to a bound field. Only afterTextChanged does any
     * work.
     */
    public TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateSubmitEnabled();
        }
    };
    /**
     * Flipped by onSuccess each time a captcha completes.
     */
    public ObservableBoolean successFlag = new ObservableBoolean(false);
    public ObservableBoolean toggleFlag = new ObservableBoolean(false);
    /**
     * Form-level error. It is set by the short-code check in sendCommand and by errors 200024,
     * 200012 and 200019 in the submit methods.
     */
    public ObservableBoolean showError = new ObservableBoolean(false);
    public ObservableField<String> errorMessage = new ObservableField<>("");
    /**
     * A separate inline error, used for code 200030 across the submit methods.
     */
    public ObservableBoolean showInlineError = new ObservableBoolean(false);
    public ObservableField<String> inlineErrorMessage = new ObservableField<>("");
    /**
     * confirmTransfer compares the from and to names with this text to decide each side's account
     * kind.
     */
    public String spotAccountName = getString(R.string.App_Transfer_SpotAccount);
    public ObservableBoolean popupFlag = new ObservableBoolean(false);
    public String title;
    /**
     * Read from bundle_type, default 1. It selects the form layout in initArguments, the send path
     * in sendOtp and sendOtpByType, and the submit action in sendCommand.
     */
    public int verifyType;
    public String phoneModeText;
    public String emailModeText;
    public String phoneTabText;
    public String emailTabText;
    public String optionText1;
    public String optionText2;
    public String optionText3;
    public String labelText;
    public String optionText4;
    public String optionText5;
    public String promptText;
    public String formatErrorText;
    public String okText;
    public String retryText;
    public int primaryColor;
    public int textColor;
    public String fromCoin;
    public String toCoin;
    public String cancelLabel;
    /**
     * Stored by initArguments. showEmailBind later builds its popup and inner view model with it.
     */
    private Context context;
    /**
     * The launch arguments kept by initArguments. Several submit methods read more keys from it at
     * submit time instead of copying them during setup.
     */
    private Bundle bundle;
    private String accountName;
    private String loginMethod;
    private String address;
    private String feeTag;
    private String transferType;
    private String internalVerify;
    public String phoneOtpPrompt;
    public String emailOtpPrompt;
    private String secret;
    /**
     * Masked phone and email. An empty value means that contact method is unavailable, which keeps
     * its tab out of availableOptions and makes onTabSelected ignore it.
     */
    private String phoneMasked = "";
    private String emailMasked = "";
    private String sendType;
    private String sendAccount;
    public String selectedTabText = "";
    /**
     * Sent as withdraw_channel after conversion to text. It is 0 when the bundle has no value.
     */
    public int drawChannel = 0;
    private String orderId;
    private String numValue;
    private String toValue;
    private String firstValue;
    private String marketCode;
    private String password;
    private String countryCode;
    private String bundleString;
    private String amount;
    private String orderNo;
    private String code;
    private String source;
    /**
     * RxBus subscription created in registerRxBus and removed again in removeRxBus.
     */
    private Disposable subscription;
    /**
     * Read from bundle_flag. It picks which of the two UserApi login-setting requests cancelOrder
     * sends.
     */
    private boolean bundleFlag = false;
    /**
     * Used for verifyType 13, taken from bundle_value. True sends "1" and false sends "0", and the
     * value also chooses the success text of bindDialog.
     */
    private boolean openFlag = true;
    private EmailBindDialog withdrawPopup;
    /**
     * Created only when verifyType is 13. submitEmailSwitch shows it on success, and its dismiss
     * listener closes the screen.
     */
    private TipDialog bindDialog;
    private String loginSuccessText;
    private UserData userData;
    /**
     * A new timer is made for each successful send. It is cancelled in resetOtpButton and
     * onDestroy.
     */
    private OtpCountDownTimer otpTimer;
    /**
     * Set by startOtpTimer and cleared whenever the countdown is reset or the view model is
     * destroyed.
     */
    private boolean timerRunning = false;
    private String relAddress;
    /**
     * The latest withdrawal id passed to showEmailBind. The single bind-success listener reads
     * this field rather than a captured value, so a later call's id is the one used.
     */
    private String bindWithdrawId;

    public VerifyViewModel(Application application) {
        super(application);
    }

    /**
     * Applies one mode's labels. For email, currentLabel takes emailModeText; for phone, it takes
     * phoneOtpPrompt. initArguments makes the same choices when no sendType is given.
     */
    private void switchAccountField(boolean usePhone) {
        if (!usePhone) {
            modeLabel.set(emailModeText);
            currentLabel = emailModeText;
            selectedTabText = emailTabText;
            inputHint.set(emailOtpPrompt);
        } else {
            modeLabel.set(phoneModeText);
            currentLabel = phoneOtpPrompt;
            selectedTabText = phoneTabText;
            inputHint.set(phoneOtpPrompt);
        }
    }

    /**
     * The account for the current mode. It is the logged-in user's raw phone or email, or
     * accountName when no cached UserData was loaded, as in the logged-out case.
     */
    private String currentAccount() {
        return userData != null ? isPhoneMode() ? userData.getPhone() : userData.getEmail() : accountName;
    }

    /**
     * True only when modeLabel exactly equals phoneModeText. Before initArguments assigns
     * phoneModeText, the comparison is against null and returns false.
     */
    private boolean isPhoneMode() {
        return modeLabel.get().equals(phoneModeText);
    }

    /**
     * Stops the countdown and restores resend. It expects otpTimer to exist; startOtpTimer creates
     * it at the same moment it sets canResend to false.
     */
    private void resetOtpButton() {
        otpTimer.cancel();
        timerRunning = false;
        sendLabel.set(getString(R.string.App_OtcBindPhoneNumber_Resend));
        canResend.set(true);
    }

    /**
     * Uses accountName, the launch-time account, rather than the mode-dependent currentAccount.
     */
    private void showCaptchaDialog(Context context) {
        showCaptcha(context, accountName);
    }

    /**
     * Passes this view model as the success callback, so a finished captcha is reported through
     * onSuccess.
     */
    private void showCaptcha(Context context, final String account) {
        CaptchaUtil.show(context, "", this, account);
    }

    /**
     * Shows the bind popup for a withdrawal. The inner view model and its bindSuccessFlag listener
     * are created once. When that flag changes while the popup exists, the success screen opens
     * for bindWithdrawId and the popup is dismissed.
     */
    private void showEmailBind(final String withdrawId) {
        bindWithdrawId = withdrawId;
        if (emailBindFragment == null) {
            emailBindFragment = new PhoneBindViewModel(me.goldze.mvvmhabit.base.BaseApplication.getInstance());

            // Initial arguments for the inner view model: an empty title and value and a false
            // flag.
            Bundle popupArgs = new Bundle();
            popupArgs.putString("bundle_title", "");
            popupArgs.putString("bundle_value", "");
            popupArgs.putBoolean("bundle_flag", false);

            emailBindFragment.initData(context, popupArgs);
            emailBindFragment.bindSuccessFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int propertyId) {
                    if (emailBindPopup != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_id", bindWithdrawId);
                        openContainerBarWithArgs(DrawSuccessFragment.class.getCanonicalName(), bundle);
                        emailBindPopup.dismiss();
                    }
                }
            });
        }
        // The popup is created only on the first call; every call shows it.
        if (emailBindPopup == null) {
            DrawEmailBindPopup popup = (DrawEmailBindPopup) new XPopup.Builder(context).asCustom(new DrawEmailBindPopup(context, emailBindFragment));
            emailBindPopup = popup;
        }
        emailBindPopup.show();
    }

    /**
     * Runs after each successful send. It disables resend and counts down 60 seconds in one-second
     * steps; onTick updates the label and onFinish calls resetOtpButton.
     */
    private void startOtpTimer() {
        canResend.set(false);

        otpTimer = new OtpCountDownTimer(60000L, 1_000L);
        otpTimer.start();
        timerRunning = true;
    }

    /**
     * Sends an asset transfer with both codes and the current mode. Each side is 1 when its name
     * equals spotAccountName and 2 otherwise, so a transfer from spot to another account sends 1
     * and then 2.
     */
    @SuppressLint("CheckResult")
    public void confirmTransfer(Context context) {
        int fromKind = fromCoin.equals(spotAccountName) ? 1 : 2;
        final int toKind = toCoin.equals(spotAccountName) ? 1 : 2;
        String accountType = isPhoneMode() ? "1" : "2";

        RetrofitClient.withAccessToken().createService(OtcApi.class).transferOtcAssets(
                marketCode, fromKind, toKind, numValue, verifyCode.get(), codeField.get(),
                accountType).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                // On success the market code is posted in a TitleHolder before the screen closes.
                if (response.isSuccess()) {
                    ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                    RxBus.getDefault().post(new TitleHolder(marketCode));
                    finish();
                } else if ("240214".equals(response.getErrcode())) {
                    DialogUtils.showOkDialog(context, getStringWithArgs(
                            R.string.App_Transfer_ConfirmToast2, response.getData().getQuota() + marketCode));
                } else if (!CommUtils.handleErrorCode(context, response.getErrcode())) {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Used for verifyType 12 and does nothing when logged out. bundle_status picks the enabled or
     * disabled confirm endpoint; both take addressId, the code field, the second code and the
     * mode.
     */
    @SuppressLint("CheckResult")
    public void submitAddressBind() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        boolean handled = bundle.getBoolean("bundle_status");
        String phoneType = isPhoneMode() ? "1" : "2";
        io.reactivex.Observable observable = handled ?
                RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).confirmAddressEnabled(
                        addressId, codeField.get(), verifyCode.get(), phoneType) :
                RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).confirmAddressDisabled(
                        addressId, codeField.get(), verifyCode.get(), phoneType);

        // The dialog shown on subscribe is dismissed first in both the reply handler and the error
        // handler. The same pattern repeats in the other requests.
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    // On success, other screens are told through AddressUpdateEvent before this
                    // one closes.
                    RxBus.getDefault().post(new AddressUpdateEvent());
                    finish();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Used for verifyType 16. It has the same shape as submitAddressBind but is keyed by the coin
     * mark from bundle_value.
     */
    @SuppressLint("CheckResult")
    public void submitPayUsdt() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        String coinMark = bundle.getString("bundle_value");
        boolean handled = bundle.getBoolean("bundle_status");
        String phoneType = isPhoneMode() ? "1" : "2";
        io.reactivex.Observable observable = handled ?
                RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).confirmPayEnabled(
                        coinMark, codeField.get(), verifyCode.get(), phoneType) :
                RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).confirmPayDisabled(
                        coinMark, codeField.get(), verifyCode.get(), phoneType);

        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<PayUsdtData>>() {
            @Override
            public void accept(BaseResponse<PayUsdtData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    RxBus.getDefault().post(new AddressUpdateEvent());
                    finish();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Used for verifyType 13. It sends openFlag as "1" or "0" along with both codes and the mode,
     * and has no login check.
     */
    @SuppressLint("CheckResult")
    public void submitEmailSwitch() {
        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).switchWhitelist(
                openFlag ? "1" : "0", codeField.get(), verifyCode.get(),
                isPhoneMode() ? "1" : "2").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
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
                            // On success the cached user for the stored account gets the new
                            // whitelist status. Turning the switch on also sets its security
                            // status to 0.
                            UserEntityNew userEntity = cache.CacheManager.getInstance().getUser(
                                    SpUtils.getDefault().getString("sp_account"));
                            if (userEntity != null) {

                                userEntity.setWithdrawWhitelistStatus(openFlag ? 1 : 0);
                                if (openFlag) {
                                    userEntity.setWithdrawWhitelistSecurityStatus(0);
                                }
                                cache.CacheManager.getInstance().saveUser(userEntity);
                            }
                            // Closing is left to the dismiss listener that initArguments attached
                            // to this dialog.
                            bindDialog.showAutoDismiss();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        CommUtils.handleNetworkError(t);
                    }
                });
    }

    /**
     * Adds a whitelist withdrawal address and is reached through submitBindAddress when
     * CURRENCY_MARK is set. The code goes in the phone slot in phone mode and in the email slot
     * otherwise, with the other slot sent empty.
     */
    @SuppressLint("CheckResult")
    public void submitBindWithdraw() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        if (bundle == null) {
            return;
        }
        String phone = isPhoneMode() ? codeField.get() : "";
        String email = isPhoneMode() ? "" : codeField.get();

        String coinMark = bundle.getString("CURRENCY_MARK");
        String addressType = bundle.getString("ADDRESS_TYPE");
        String labelName = bundle.getString("NAME");
        String address = bundle.getString("ADDRESS");
        String siteLabel = bundle.getString("SITE_LABEL");

        String transferType = bundle.getString("TRANSFER_TYPE");
        String phoneType = isPhoneMode() ? "1" : "2";

        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).addWhitelistAddress(
                coinMark, labelName, address, siteLabel, addressType, bundle.getString("WHITE_TYPE"),
                phone, email, verifyCode.get(), transferType, phoneType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<AddData>>() {
            @Override
            public void accept(BaseResponse<AddData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_AccountSecurity_BindSuccessToast));
                    RxBus.getDefault().post(new AddressUpdateEvent());
                    // Posts two events on success: an address update and an empty AddData.
                    RxBus.getDefault().post(new AddData());
                    finish();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Used for verifyType 14, and returns when logged out or when there is no bundle.
     */
    @SuppressLint("CheckResult")
    public void submitBindAddress() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        if (bundle == null) {
            return;
        }
        String coinMark = bundle.getString("CURRENCY_MARK");
        // A non-empty CURRENCY_MARK sends the request through submitBindWithdraw instead.
        // Otherwise addAddress is called with that empty or null mark and the remaining address
        // fields from the bundle.
        if (!TextUtils.isEmpty(coinMark)) {
            submitBindWithdraw();
            return;
        }

        String addressType = bundle.getString("ADDRESS_TYPE");
        String labelName = bundle.getString("NAME");
        String address = bundle.getString("ADDRESS");
        String siteLabel = bundle.getString("SITE_LABEL");

        String transferType = bundle.getString("TRANSFER_TYPE");
        String phoneType = isPhoneMode() ? "1" : "2";

        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).addAddress(
                coinMark, labelName, address, siteLabel, addressType, bundle.getString("WHITE_TYPE"),
                codeField.get(), verifyCode.get(), transferType, phoneType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<AddData>>() {
            @Override
            public void accept(BaseResponse<AddData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_AccountSecurity_BindSuccessToast));
                    RxBus.getDefault().post(new AddressUpdateEvent());
                    RxBus.getDefault().post(new AddData());
                    finish();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Send path for verifyType 9. Without an image captcha only the mode is sent; with one, the id
     * cached under cache_captcha_id is added. It uses RetrofitClient.getInstance() rather than
     * withAccessToken().
     */
    @SuppressLint("CheckResult")
    public void requestOtpForWithdraw(Context context, boolean useImageCaptcha) {
        io.reactivex.Observable observable;
        String phoneType = isPhoneMode() ? "1" : "2";
        if (!useImageCaptcha) {
            observable = RetrofitClient.getInstance().createService(UserApi.class).sendGoogleAuthCaptcha(phoneType);
        } else {
            String captchaId = CacheManager.get(context).getString("cache_captcha_id");
            observable = RetrofitClient.getInstance().createService(UserApi.class).sendGoogleAuthCaptchaWithId(phoneType, captchaId);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    startOtpTimer();
                    ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                } else if ("420009".equals(response.getErrcode())) {
                    showCaptcha(context, currentAccount());
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Used for verifyType 6 and sends only verifyCode. The reply is stored in lastResponse; 200030
     * shows inline, any other reply flips requestFailed, and a transport error also flips
     * requestError.
     */
    @SuppressLint("CheckResult")
    public void deleteAddress() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken().createService(UserApi.class).closeGoogleAuth(verifyCode.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                dismissDialog();
                lastResponse = response;
                if (response.getErrcode().equals("200030")) {
                    inlineErrorMessage.set(ErrorMessages.translate(response.getErrcode()));
                    showInlineError.set(true);
                } else {
                    requestFailed.set(!requestFailed.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
                requestError.set(!requestError.get());
            }
        });
    }

    /**
     * Send-button entry. Types 0, 3 and 9 send at once without an image captcha. Every other type
     * shows the captcha dialog first, and its completion comes back through onSuccess.
     */
    public void sendOtp(Context context) {
        switch (verifyType) {
            case 0:
            case 3:
            case 9:
                sendOtpByType(context, false);
                return;
            default:
                showCaptchaDialog(context);
                return;
        }
    }

    /**
     * Used for verifyType 15. It reads the coin from bundle_coin and the address from
     * bundle_value, and bundle_status picks the enabled or disabled delete endpoint.
     */
    @SuppressLint("CheckResult")
    public void submitWithdrawDelete() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (bundle == null) {
            return;
        }
        String coin = bundle.getString("bundle_coin");
        String address = bundle.getString("bundle_value");
        boolean handled = bundle.getBoolean("bundle_status");
        String phoneType = isPhoneMode() ? "1" : "2";

        io.reactivex.Observable observable = handled ?
                RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).deleteAddressEnabled(
                        coin, address, codeField.get(), verifyCode.get(), phoneType) :
                RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).deleteAddressDisabled(
                        coin, address, codeField.get(), verifyCode.get(), phoneType);
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<AddData>>() {
            @Override
            public void accept(BaseResponse<AddData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_WithdrawDetail_DeleteAddressSuccessToast));
                    finish();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Send path for types 12 to 16. The mode decides c_otp_type, "1" for phone and "2" for email,
     * and there is no captcha retry branch here.
     */
    @SuppressLint("CheckResult")
    public void sendEmailOtp() {
        HashMap<String, String> params = new HashMap<>();
        if (isPhoneMode()) {
            params.put("c_otp_type", "1");
        } else {
            params.put("c_otp_type", "2");
        }
        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).sendOtp(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    startOtpTimer();
                    ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Second stage of sending, chosen by verifyType. useImageCaptcha reaches only types 0, 3 and
     * 9. Types 5 to 8 and 10 match no case, so no request is sent.
     */
    public void sendOtpByType(Context context, boolean useImageCaptcha) {
        switch (verifyType) {
            case 0:
                sendPhoneOtp(context, useImageCaptcha);
                return;
            case 1:
            case 2:
            case 11:
                sendLoginOtp(context);
                return;
            case 3:
                sendAccountOtp(context, useImageCaptcha);
                return;
            case 9:
                requestOtpForWithdraw(context, useImageCaptcha);
                return;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                sendEmailOtp();
                return;
        }
    }

    /**
     * Send path for type 0. It posts the mode, market code, amount and relAddress, plus the cached
     * captcha id when asked, and returns silently when logged out.
     */
    @SuppressLint("CheckResult")
    public void sendPhoneOtp(Context context, boolean useImageCaptcha) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        io.reactivex.Observable observable;
        String phoneType = isPhoneMode() ? "1" : "2";
        if (!useImageCaptcha) {
            observable = RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).sendWithdrawOtp(
                    phoneType, marketCode, numValue, relAddress);
        } else {
            String captchaId = CacheManager.get(context).getString("cache_captcha_id");
            observable = RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).sendWithdrawOtpWithCaptcha(
                    phoneType, captchaId, marketCode, numValue, relAddress);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(
                new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            startOtpTimer();
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                        } else if ("420009".equals(response.getErrcode())) {
                            showCaptcha(context, currentAccount());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        CommUtils.handleNetworkError(t);
                    }
                });
    }

    /**
     * Send path for types 1, 2 and 11. It always includes the cached captcha id, the login method
     * and the purpose "login", and unlike the other sends it adds exceptionTransformer.
     */
    @SuppressLint("CheckResult")
    public void sendLoginOtp(Context context) {
        String captchaId = CacheManager.get(context).getString("cache_captcha_id");
        RetrofitClient.getInstance().createService(RegisterService.class).sendOclrCaptcha(
                accountName, loginMethod, "", captchaId, isPhoneMode() ? "1" : "2", "login")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    startOtpTimer();
                    ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Masks an account for display. Anything that already contains '*' is returned unchanged.
     * Otherwise a non-email keeps its first three and last four characters, so 13812345678 becomes
     * 138****5678.
     */
    public String maskAccount(String account) {
        if (account.contains("*")) {
            return account;
        }
        try {
            // The email test looks at the argument, so the masked result is built from the value
            // passed in.
            if (EmailValidator.isEmail(account)) {
                // An email keeps the first three characters of the part before '@', followed by
                // ****@ and the part after the first '@'.
                String[] parts = account.split("@");
                return parts[0].substring(0, 3) + "****@" + parts[1];
            }
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        } catch (Exception e) {
            return account;
        }
    }

    /**
     * Send path for type 3. The target is the cached user's phone or email for the mode, or
     * accountName when no user is cached.
     */
    @SuppressLint("CheckResult")
    public void sendAccountOtp(Context context, boolean useImageCaptcha) {
        String account = accountName;
        if (userData != null) {
            if (isPhoneMode()) {
                account = userData.getPhone();
            } else {
                account = userData.getEmail();
            }
        }
        io.reactivex.Observable observable;
        if (useImageCaptcha) {
            String captchaId = CacheManager.get(context).getString("cache_captcha_id");
            observable = RetrofitClient.withAccessToken().createService(OtcApi.class).sendOtpWithCaptcha(
                    account, captchaId);
        } else {
            observable = RetrofitClient.withAccessToken().createService(OtcApi.class).sendOtp(account);
        }
        // Held in a final local so the captcha retry on 420009 uses the same account this request
        // went to.
        final String finalAccount = account;
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    startOtpTimer();
                    ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                } else if ("420009".equals(response.getErrcode())) {
                    showCaptcha(context, finalAccount);
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Adds one IntBox listener. A value of 1, which submitBindSecret posts after a successful
     * bind, hides the bind warning; stream errors are ignored.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        subscription = RxBus.getDefault().toObservable(IntBox.class).subscribe(new Consumer<IntBox>() {
            @Override
            public void accept(IntBox it) {
                if (it.value == 1) {
                    bindWarningVisible.set(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
            }
        });
        // Registered with RxSubscriptions so that removeRxBus can drop it.
        RxSubscriptions.add(this.subscription);
    }

    /**
     * Used for verifyType 5. It sends the second code with the string, count, amount, id and code
     * taken from the bundle. Replies are handled as in deleteAddress, but a transport error does
     * not flip requestError.
     */
    @SuppressLint("CheckResult")
    public void submitRedCheck() {
        RetrofitClient.withAccessToken().createService(RedPacketService.class).verifyRedPacket(
                verifyCode.get(), bundleString, numValue, amount, orderId, code)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RedData>>() {
                    @Override
                    public void accept(BaseResponse<RedData> response) {
                        dismissDialog();
                        lastResponse = response;
                        if (response.getErrcode().equals("200030")) {
                            inlineErrorMessage.set(ErrorMessages.translate(response.getErrcode()));
                            showInlineError.set(true);
                        } else {
                            requestFailed.set(!requestFailed.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        CommUtils.handleNetworkError(t);
                    }
                });
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }

    /**
     * Must run before anything else uses this object. Order matters here: the mode strings are
     * loaded before modeLabel is chosen, and isPhoneMode is read only after modeLabel is set.
     */
    public void initArguments(final Context context, Bundle bd) {
        bundle = bd;
        this.context = context;

        primaryColor = ThemeUtils.getColor(context, R.attr.color_primary_active);
        textColor = ThemeUtils.getColor(context, R.attr.color_text_2);

        // The account name falls back from bundle_name to sp_account_name. If that is still empty,
        // it comes from the cached user's account, and if there is no cached user, from
        // sp_account.
        accountName = bundle.getString("bundle_name", SpUtils.getDefault().getString("sp_account_name"));
        if (TextUtils.isEmpty(accountName)) {
            UserEntityNew userEntityNew = cache.CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
            if (userEntityNew != null) {
                accountName = userEntityNew.getAccount();
            } else {
                accountName = SpUtils.getDefault().getString("sp_account");
            }
        }
        loginMethod = bundle.getString("bundle_method", "");
        // A missing bundle_type means type 1.
        verifyType = bundle.getInt("bundle_type", 1);
        countryCode = bundle.getString("bundle_country", "");
        password = bundle.getString("bundle_pwd", "");
        fromCoin = bundle.getString("bundle_from", "");
        toCoin = bundle.getString("bundle_to", "");
        marketCode = bundle.getString("bundle_market", "");
        numValue = bundle.getString("bundle_num", "");
        cancelLabel = getString(R.string.App_Common_Cancel);

        bundleString = bundle.getString("bundle_string", "");
        amount = bundle.getString("bundle_amount", "");
        orderId = bundle.getString("bundle_id", "");
        code = bundle.getString("bundle_code", "");
        orderNo = bundle.getString("bundle_order", "");
        source = bundle.getString("bundle_source", "");
        bundleFlag = bundle.getBoolean("bundle_flag", false);

        relAddress = bundle.getString("bundle_rel_address", "");

        promptText = getString(R.string.App_0608_B18);
        loginSuccessText = getString(R.string.App_0824_C20);
        phoneTabText = getString(R.string.Web_1228_C79);
        emailTabText = getString(R.string.Web_1228_C78);

        // When logged in, the masked values come from the cached UserData. When logged out, they
        // are taken from bundle_phone and bundle_email as passed.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            userData = CacheManager.get(context).getObject(
                    "cache_user", new TypeToken<UserData>() {
                    });
            if (userData != null) {
                phoneMasked = userData.getShowStr(userData.getPhone());
                emailMasked = userData.getShowStr(userData.getEmail());
            }
        } else {
            phoneMasked = bundle.getString("bundle_phone", "");
            emailMasked = bundle.getString("bundle_email", "");
        }

        // Example: with a phone and no email, availableOptions holds only the phone tab,
        // missingOptions holds only the email tab, and canSwitchAccount ends up false.
        if (!TextUtils.isEmpty(phoneMasked)) {
            availableOptions.add(phoneTabText);
        }
        if (!TextUtils.isEmpty(emailMasked)) {
            availableOptions.add(emailTabText);
        }
        if (TextUtils.isEmpty(emailMasked)) {
            missingOptions.add(emailTabText);
        }
        if (TextUtils.isEmpty(phoneMasked)) {
            missingOptions.add(phoneTabText);
        }
        drawChannel = bundle.getInt("bundle_draw_channel", 0);
        secret = bundle.getString("bundle_secret", "");

        // Type 9 starts with sending disabled.
        canSendOtp.set(verifyType != 9);
        sendType = bundle.getString("bundle_send_type", "");
        sendAccount = bundle.getString("bundle_send_account", "");
        // Form layout per type. Types 0, 9 and 11 need both codes and load the withdrawal fields.
        // Type 1 needs only the code field. Type 2 turns the code field off and prefills it from
        // bundle_code. Types 3 and 12 to 16 need both codes, and types 5 to 8 and 10 use only the
        // second code.
        switch (verifyType) {
            case 0:
            case 9:
            case 11:
                phoneEnabled.set(true);
                codeRequired.set(true);
                address = bundle.getString("bundle_address", "");
                toValue = bundle.getString("bundle_value", "");
                firstValue = bundle.getString("bundle_first", "");
                // The transfer type and internal-verify value default to "0" and the fee tag
                // defaults to "1". submitWithdraw sends fee_type only when the transfer type is
                // "0".
                transferType = bundle.getString("bundle_second", "0");
                feeTag = bundle.getString("bundle_tag", "1");
                internalVerify = bundle.getString("bundle_third", "0");
                break;
            case 1:
                phoneEnabled.set(true);
                codeRequired.set(false);
                break;
            case 2:
                phoneEnabled.set(false);
                codeRequired.set(true);
                codeField.set(code);
                break;
            case 3:
                phoneEnabled.set(true);
                codeRequired.set(true);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                codeRequired.set(true);
                phoneEnabled.set(false);
                break;
            default:
                break;
        }

        // The bind warning is raised only for a cached user whose getGaOpen is not 1, and never
        // for types 9 and 10.
        if (verifyType != 9 && verifyType != 10) {
            UserEntityNew storedUser = cache.CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
            if (storedUser != null && storedUser.getGaOpen() != 1) {
                bindWarningVisible.set(true);
            }
        }
        if (verifyType == 12) {
            addressId = bundle.getString("bundle_value", "");
        }
        if (verifyType == 13) {
            openFlag = bundle.getBoolean("bundle_value");
            // The context is cast to Activity here, so type 13 needs an Activity context.
            bindDialog = new TipDialog((Activity) context,
                    context.getString(openFlag ? R.string.Open_successfully : R.string.Close_successfully));
            bindDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                    RxBus.getDefault().post(new StatusCodes(StatusCodes.statusFive));
                }
            });
            UserData userDat = CacheManager.get(context).getObject(
                    "cache_user", new TypeToken<UserData>() {
                    });
            if (userDat != null) {
                // For type 13, a registration type of 1 picks the masked phone and any other value
                // picks the masked email.
                if (userDat.getReg_type() == 1) {
                    accountField.set(phoneMasked);
                } else {
                    accountField.set(emailMasked);
                }
            }
        }
        // Switching is allowed only when both contact methods exist.
        canSwitchAccount.set(availableOptions.size() > 1);
        title = getString(R.string.App_0608_B0);
        promptText = getString(R.string.App_0608_B18);
        formatErrorText = getString(R.string.Web_Common_OtpFormatError);
        retryText = getString(R.string.App_0608_B2);
        phoneModeText = getString(R.string.App_0608_B1);
        emailModeText = getString(R.string.App_0608_B6);

        phoneOtpPrompt = getString(R.string.App_WithdrawDetail_EnterPhoneOtp);
        emailOtpPrompt = getString(R.string.App_WithdrawDetail_EnterMailOtp);

        // Starting mode: sendType "1" forces phone and "2" forces email. Otherwise email is
        // preferred whenever a masked email exists, else phone.
        if ("1".equals(sendType)) {
            modeLabel.set(phoneModeText);
            inputHint.set(phoneOtpPrompt);
            currentLabel = phoneOtpPrompt;
            selectedTabText = phoneTabText;
        } else if ("2".equals(sendType)) {
            modeLabel.set(emailModeText);
            currentLabel = emailModeText;
            inputHint.set(emailOtpPrompt);
            selectedTabText = emailTabText;
        } else {
            if (!TextUtils.isEmpty(emailMasked)) {
                modeLabel.set(emailModeText);
                currentLabel = emailModeText;
                selectedTabText = emailTabText;
                inputHint.set(emailOtpPrompt);
            } else {
                modeLabel.set(phoneModeText);
                currentLabel = phoneOtpPrompt;
                selectedTabText = phoneTabText;
                inputHint.set(phoneOtpPrompt);
            }
        }
        // An explicit bundle_send_account wins. Otherwise the masked value for the chosen mode is
        // shown.
        if (TextUtils.isEmpty(sendAccount)) {
            if (isPhoneMode()) {
                accountField.set(phoneMasked);
            } else {
                accountField.set(emailMasked);
            }
        } else {
            accountField.set(sendAccount);
        }
        optionText1 = getString(R.string.App_0608_B3);
        optionText2 = getString(R.string.App_0608_B2);
        optionText3 = getString(R.string.App_0608_B5);
        labelText = getString(R.string.App_0608_B4);
        optionText4 = getString(R.string.App_0608_B7);
        okText = getString(R.string.App_Common_Ok);
        optionText5 = getString(R.string.App_0608_B17);
        // Values that contain '*' pass through maskAccount unchanged; others are masked as that
        // method describes.
        accountMasked.set(maskAccount(accountField.get()));
    }

    /**
     * Sends a login-or-register request with the account, password, method, both codes, country,
     * two global keys, the mode and the purpose "login".
     */
    @SuppressLint("CheckResult")
    public void submitLogin(final Context context) {
        RetrofitClient.getInstance().createService(LoginApi.class).loginOrRegisterByOclr(
                accountName, password, loginMethod, codeField.get(), verifyCode.get(),
                countryCode, "", AppGlobals.lastMarketKey, AppGlobals.lastOrderKey,
                isPhoneMode() ? "1" : "2", "login").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<TokenData>>() {
            @Override
            public void accept(BaseResponse<TokenData> response) {
                dismissDialog();
                // Built before the result check so each redirect below can relaunch verification
                // with the same account, password and country.
                Bundle extras = new Bundle();
                extras.putString("bundle_name", accountName);
                extras.putString("bundle_pwd", password);
                extras.putString("bundle_country", countryCode);
                if (response.isSuccess()) {
                    ToastUtils.showInfo(loginSuccessText);
                    // On success the login is saved, a pending marketing flag is cleared, and the
                    // name and method are stored. PayloadHolder is posted after finish().
                    CommUtils.saveLoginState(context, response.getData(), accountName, countryCode,
                            password);
                    if (SpUtils.getDefault().getBooleanOr("sp_marketing_again", false)) {
                        CommUtils.clearMarketingFlag();
                    }
                    SpUtils.getDefault().put("sp_name", accountName);
                    SpUtils.getDefault().put("sp_method", loginMethod);

                    finish();
                    RxBus.getDefault().post(new PayloadHolder());
                    return;
                }
                // Codes 200024 and 200012 skip this block and end in the form error below. Every
                // other failure is handled inside the block.
                if (!"200024".equals(response.getErrcode()) && !"200012".equals(response.getErrcode())) {
                    if ("200030".equals(response.getErrcode())) {
                        inlineErrorMessage.set(ErrorMessages.translate(response.getErrcode()));
                        showInlineError.set(true);
                        return;
                    }
                    // Code 200008 relaunches this screen as type 11 when the reply data's need
                    // flag is 1, and as type 1 otherwise, then closes the current one.
                    if ("200008".equals(response.getErrcode())) {
                        if (response.getData().getNeed_google_captcha() == 1) {
                            extras.putInt("bundle_type", 11);
                        } else {
                            extras.putInt("bundle_type", 1);
                        }
                        startActivity(VerificationActivity.class, extras);
                        finish();
                        return;
                    }
                    // Code 200009 relaunches as type 2, carrying the current code in bundle_code,
                    // which initArguments copies back into codeField for type 2.
                    if ("200009".equals(response.getErrcode())) {
                        extras.putString("bundle_code", codeField.get());
                        extras.putInt("bundle_type", 2);
                        startActivity(VerificationActivity.class, extras);
                        finish();
                        return;
                    }
                    // Codes 200084 to 200086 each format their message with the first argument
                    // from the reply data.
                    if ("200084".equals(response.getErrcode())) {
                        ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_200084,
                                response.getData().getArgs().get(0)));
                        return;
                    }
                    if ("200085".equals(response.getErrcode())) {
                        ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_200085,
                                response.getData().getArgs().get(0)));
                        return;
                    }
                    if ("200086".equals(response.getErrcode())) {
                        ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_200086,
                                response.getData().getArgs().get(0)));
                        return;
                    }
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    return;
                }
                errorMessage.set(ErrorMessages.translate(response.getErrcode()));
                showError.set(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Cancels a running countdown so its ticks stop writing to this view model once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (otpTimer != null) {
            otpTimer.cancel();
            timerRunning = false;
        }
    }

    /**
     * Captcha completion. Flipping, rather than setting true, makes every success notify
     * observers.
     */
    @Override
    public void onSuccess() {
        successFlag.set(!successFlag.get());
    }

    /**
     * Tab 0 selects phone and any other value selects email; a mode with no masked value is
     * ignored. Choosing a different mode clears the entered code, closes the picker and stops any
     * running countdown, so the new target can be sent to at once. Choosing the current mode only
     * closes the picker.
     */
    public void onTabSelected(int tab) {
        if (tab == 0) {
            if (TextUtils.isEmpty(phoneMasked)) {
                return;
            }
            if (!modeLabel.get().equals(phoneModeText)) {
                switchAccountField(true);
                accountField.set(phoneMasked);
                modeLabel.set(phoneModeText);
                inputHint.set(phoneOtpPrompt);
                codeField.set("");
                showAccountPicker.set(false);
                if (!canResend.get()) {
                    resetOtpButton();
                }
            } else {
                showAccountPicker.set(false);
            }
        } else {
            if (TextUtils.isEmpty(emailMasked)) {
                return;
            }
            if (!modeLabel.get().equals(emailModeText)) {
                switchAccountField(false);
                accountField.set(emailMasked);
                modeLabel.set(emailModeText);
                inputHint.set(emailOtpPrompt);
                codeField.set("");
                showAccountPicker.set(false);
                if (!canResend.get()) {
                    resetOtpButton();
                }
            } else {
                showAccountPicker.set(false);
            }
        }
    }

    /**
     * Used for verifyType 9. It sends the secret from bundle_secret with both codes and the mode.
     * Success posts PayloadHolder with end set to 1, IntBox(1) and SecretBindEvent, then closes
     * the screen.
     */
    @SuppressLint("CheckResult")
    public void submitBindSecret() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken().createService(UserApi.class).openGoogleAuth(
                secret, verifyCode.get(), codeField.get(),
                isPhoneMode() ? "1" : "2").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(
                new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(getString(R.string.App_AccountSecurity_BindSuccessToast));
                    PayloadHolder eventObj = new PayloadHolder();
                    eventObj.end = 1;
                    RxBus.getDefault().post(eventObj);
                    RxBus.getDefault().post(new IntBox(1));
                    RxBus.getDefault().post(new SecretBindEvent());
                    finish();
                } else if (response.getErrcode().equals("200019")) {
                    errorMessage.set(ErrorMessages.translate(response.getErrcode()));
                    showError.set(true);
                } else if (response.getErrcode().equals("200030")) {
                    inlineErrorMessage.set(ErrorMessages.translate(response.getErrcode()));
                    showInlineError.set(true);
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * Used for verifyType 7. It confirms order orderNo from source with the second code, and
     * replies are handled as in deleteAddress.
     */
    @SuppressLint("CheckResult")
    public void checkOtcOrder() {
        RetrofitClient.getInstance().createService(OtcApi.class).confirmOrder(
                orderNo, source, verifyCode.get()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(
                RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<OtcOrderStatusData>>() {
            @Override
            public void accept(BaseResponse<OtcOrderStatusData> response) {
                dismissDialog();
                lastResponse = response;
                if (response.getErrcode().equals("200030")) {
                    inlineErrorMessage.set(ErrorMessages.translate(response.getErrcode()));
                    showInlineError.set(true);
                } else {
                    requestFailed.set(!requestFailed.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
                requestError.set(!requestError.get());
            }
        });
    }

    /**
     * Types 0, 3, 9, 11 and 12 to 16 need both fields. Type 1 needs codeField only. Types 2, 5 to
     * 8 and 10 need verifyCode only. For example, type 1 with the code "123456" and an empty
     * second code enables submit.
     */
    public void updateSubmitEnabled() {
        if (phoneEnabled.get()) {
            if (codeRequired.get()) {
                submitEnabled.set(!TextUtils.isEmpty(codeField.get())
                        && !TextUtils.isEmpty(verifyCode.get()));
                return;
            }
            submitEnabled.set(!TextUtils.isEmpty(codeField.get()));
            return;
        }
        submitEnabled.set(!TextUtils.isEmpty(verifyCode.get()));
    }

    /**
     * Used for verifyType 8. bundleFlag false sends the close request and true sends the open
     * request, each with only verifyCode; replies are handled as in deleteAddress.
     */
    @SuppressLint("CheckResult")
    public void cancelOrder() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        io.reactivex.Observable observable;
        if (!bundleFlag) {
            observable = RetrofitClient.withAccessToken().createService(
                    UserApi.class).closeGoogleAuthLogin(verifyCode.get());
        } else {
            observable = RetrofitClient.withAccessToken().createService(
                    UserApi.class).openGoogleAuthLogin(verifyCode.get());
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                dismissDialog();
                lastResponse = response;
                if (response.getErrcode().equals("200030")) {
                    inlineErrorMessage.set(ErrorMessages.translate(response.getErrcode()));
                    showInlineError.set(true);
                } else {
                    requestFailed.set(!requestFailed.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
                requestError.set(!requestError.get());
            }
        });
    }

    /**
     * Relies on transferType, feeTag and internalVerify, which initArguments loads only for types
     * 0, 9 and 11. Any earlier error display is cleared before sending.
     */
    @SuppressLint("CheckResult")
    public void submitWithdraw(final Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        showError.set(false);
        showInlineError.set(false);
        // The code goes to phone_tbcode or email_tbcode depending on the mode, with the other sent
        // empty, and c_otp_type follows the same choice.
        HashMap<String, String> params = new HashMap<>();
        params.put("currency_mark", marketCode);
        if (isPhoneMode()) {
            params.put("phone_tbcode", codeField.get());
            params.put("email_tbcode", "");
            params.put("c_otp_type", "1");
        } else {
            params.put("phone_tbcode", "");
            params.put("email_tbcode", codeField.get());
            params.put("c_otp_type", "2");
        }
        params.put("qa_vcode", verifyCode.get());
        params.put("num", numValue);
        // The recipient country and contact are sent only when bundle_value was non-empty.
        if (!TextUtils.isEmpty(toValue)) {
            params.put("to_country_code", firstValue);
            params.put("to_contact_info", toValue);
        }
        // address_id starts as the bundle address. A non-empty addressId replaces it and takes
        // withdraw_type from bundle_theme; otherwise relAddress goes as address_str with
        // withdraw_type "2".
        params.put("address_id", address);

        if (!StringUtils.isEmpty(addressId)) {
            params.put("address_id", addressId);
            params.put("withdraw_type", bundle.getString("bundle_theme"));
        } else {
            params.put("address_str", relAddress);
            params.put("withdraw_type", "2");
        }
        // fee_type is included only when transfer_type is "0".
        if (transferType.equals("0")) {
            params.put("fee_type", feeTag);
        }
        params.put("transfer_type", transferType);
        params.put("is_internal_verify", internalVerify);
        params.put("withdraw_channel", drawChannel + "");
        // cancel_type defaults to "2" when the bundle lacks it.
        params.put("cancel_type", bundle.getString("bundle_cancel_withdraw", "2"));
        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).withdraw(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    CommonData data = response.getData();
                    // The status decides the outcome. Up to 5 shows a toast and then falls through
                    // to the success screen. 8 opens the coin detail and keeps this screen, and 9
                    // opens the bind dialog and keeps it. 6, 7 and anything above 9 reach the
                    // success screen without the toast.
                    if (data.getWithdraw_status() <= 5) {
                        ToastUtils.showInfo(getString(R.string.App_Withdraw2fa_SubmittedSuccess));
                    } else if (data.getWithdraw_status() == 8) {
                        Bundle extras = new Bundle();
                        extras.putString("bundle_id", data.getWithdraw_id());
                        extras.putBoolean("bundle_flag", false);
                        openContainerBarWithArgs(CoinDetailFragment.class.getCanonicalName(), extras);
                        return;
                    } else if (data.getWithdraw_status() == 9) {
                        coinWithdrawVm.isSending.set(data.getWithdraw_status() == 8);
                        // The first button opens the email bind popup for this withdrawal and
                        // closes the dialog. The second opens customer service in the current
                        // activity.
                        withdrawPopup = new EmailBindDialog(context,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FTAutoTrack.trackViewOnClick(view);
                                        showEmailBind(data.getWithdraw_id());
                                        withdrawPopup.dismiss();
                                    }
                                }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FTAutoTrack.trackViewOnClick(view);
                                CommUtils.showCustomerService(me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity());
                            }
                        });
                        // The dialog and record id are handed to coinWithdrawVm, which therefore
                        // must already be assigned at this point.
                        coinWithdrawVm.dialog = withdrawPopup;
                        coinWithdrawVm.recordId = data.getWithdraw_id();
                        if (coinWithdrawVm.isSending.get()) {
                            coinWithdrawVm.startResendCountdown();
                        }
                        String account = SpUtils.getDefault().getString("sp_account");
                        // Text for copying, with uid, time, asset, amount and address each on its
                        // own line.
                        coinWithdrawVm.copyText =
                                "uid:" + account + "\n" + "time:" + data.getWithdraw_time() + "\n"
                                        + "asset:" + data.getCurrency_mark() + "\n" + "amount:"
                                        + data.getWithdraw_num() + "\n" + "address:"
                                        + data.getTo_address() + "\n";
                        withdrawPopup.show();
                        return;
                    }
                    Bundle successArgs = new Bundle();
                    successArgs.putString("bundle_id", data.getWithdraw_id());
                    openContainerBarWithArgs(DrawSuccessFragment.class.getCanonicalName(), successArgs);
                    RxBus.getDefault().post(new PayloadHolder());
                    finish();
                } else if ("200024".equals(response.getErrcode())
                        || "200012".equals(response.getErrcode())) {
                    errorMessage.set(ErrorMessages.translate(response.getErrcode()));
                    showError.set(true);
                } else if ("200030".equals(response.getErrcode())) {
                    inlineErrorMessage.set(ErrorMessages.translate(response.getErrcode()));
                    showInlineError.set(true);
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                dismissDialog();
                CommUtils.handleNetworkError(t);
            }
        });
    }

    /**
     * A non-static inner class, so it writes the enclosing sendLabel and calls resetOtpButton
     * directly.
     */
    class OtpCountDownTimer extends CountDownTimer {
        private OtpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 42,500 ms gives "42s".
            sendLabel.set((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label returns to the resend text and canResend goes
            // back to true.
            resetOtpButton();
        }
    }
}
