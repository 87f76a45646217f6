/*
 * Drives a multi-purpose information and verification screen whose visible section is chosen by
 * the bundle_type given to initArgs. In the email verification flow, startCountdown hides the
 * verify area, restarts a 60-second ResendTimer and requests an email code through checkEmailCode.
 * The timer writes the remaining seconds into resendText and re-enables resending when it ends.
 * submitCommand checks the code length and calls submitIdVerify. Its response either opens another
 * InfoFragment with bundle_type 9 or 10, counts a failed attempt, or closes the screen. initArgs
 * must run before the commands are used, since it sets bundleFirst, colors and titles; onDestroy
 * cancels any running timer.
 */
package com.callalio.app.ui.vm.box;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.box.InfoFragment;
import com.callalio.app.ui.fragment.user.AuthBindFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import events.ResubmitEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import api.QueryAssetApi;

public class InfoViewModel extends MyBaseViewModel {
    public ObservableField<String> ruleTitle = new ObservableField(getString(R.string.App_EllaTixPassed_Rule));
    public ObservableField<String> ruleContent = new ObservableField(getString(R.string.App_EllaTixPassed_RuleContent));
    public ObservableField<String> headerText = new ObservableField();
    public ObservableField<String> contentText = new ObservableField();
    public ObservableField<String> emailInfoText = new ObservableField(getString(R.string.App_WithdrawSelfRiskControl_EmailInfo2));
    public ObservableField<String> successText = new ObservableField();
    public ObservableBoolean isSuccessVisible = new ObservableBoolean(false);
    public ObservableBoolean isDetailVisible = new ObservableBoolean(false);
    public ObservableField<String> rejectReasonText = new ObservableField(getString(R.string.App_OtcMerchantApplyInRejected_RejectReason));
    public ObservableField<String> detailText = new ObservableField();
    public ObservableBoolean isContentVisible = new ObservableBoolean(false);
    /**
     * Theme colors resolved in initArgs; they stay 0 until it runs.
     */
    public int orangeColor;
    public String titleText;
    public int titleColor;
    public String bindEmailTitle;
    public String approvalInfoText = getString(R.string.App_DepositHistoryDetail_ApprovalInfo);
    public ObservableBoolean isVerifyVisible = new ObservableBoolean(true);
    public ObservableBoolean isNoticeVisible = new ObservableBoolean(false);
    public ObservableBoolean isActionVisible = new ObservableBoolean(false);
    public ObservableField<String> idVerifyInfoText = new ObservableField(getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo2));
    public ObservableField<String> verifyCodeInput = new ObservableField("");
    private String idVerifyInfo1 = getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo1);
    private String idVerifyInfo3 = getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo3);
    private String idVerifyInfo4 = getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo4);
    private String idVerifyInfo5 = getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo5);
    private String failedTimesText = getString(R.string.App_WithdrawSelfRiskControl_FailedTimes);
    private String emailInfo1 = getString(R.string.App_WithdrawSelfRiskControl_EmailInfo1);
    public ObservableBoolean isEmailMasked = new ObservableBoolean(false);
    public ObservableBoolean isEmailMissing = new ObservableBoolean(false);
    private String rejectReason1 = getString(R.string.App_WithdrawHistoryDetail_RejectReason1);
    private String rejectReason3 = getString(R.string.App_WithdrawHistoryDetail_RejectReason3);
    private String rejectReason2 = getString(R.string.App_WithdrawHistoryDetail_RejectReason2);
    /**
     * Counts failed submissions reported with error 230110. It only grows, and it is appended to
     * the failed-times text, so a third failure ends codeErrorText with 3.
     */
    public int retryCount = 0;
    private String idVerifyInfo2 = getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo2);
    public ObservableField<String> codeErrorText = new ObservableField();
    public ObservableBoolean isCodeError = new ObservableBoolean(false);
    public ObservableBoolean isResubmit = new ObservableBoolean(false);
    public ObservableBoolean isSecretVisible = new ObservableBoolean(false);
    public ObservableField<String> submitText = new ObservableField<>(getString(R.string.Web_Common_Submit));
    public ObservableField<String> resendText = new ObservableField();
    String resendLabel = getString(R.string.App_OtcBindPhoneNumber_Resend);
    /**
     * The current resend timer. startCountdown cancels the old one before replacing it, so only
     * one countdown at a time writes to resendText.
     */
    private ResendTimer countdownTimer;
    /**
     * True from startCountdown until the timer's onFinish or onDestroy.
     */
    private boolean isTimerRunning = false;
    /**
     * False while a countdown runs; true once it finishes, or at once when type 8 opens with
     * bundle_object 1.
     */
    public ObservableBoolean isResendEnabled = new ObservableBoolean(false);
    public BindingCommand sendCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Sending and resending share one path: restart the countdown and request a new email
            // code.
            InfoViewModel.this.startCountdown();
        }
    });
    public BindingCommand resendCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            InfoViewModel.this.startCountdown();
        }
    });
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        public void call() {
            // Passes bundleFirst (empty when the opening bundle had none) to AppUtils.handleValue,
            // lets AppUtils.openFrom act on the current foreground activity, then closes this
            // screen.
            AppUtils.handleValue(bundleFirst);
            AppUtils.openFrom(me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity());
            InfoViewModel.this.finish();
        }
    });
    public BindingCommand bindEmailCommand = new BindingCommand(new BindingAction() {
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title", getString(R.string.Web_1228_C70));
            bundle.putString("bundle_value", "");
            bundle.putBoolean("bundle_flag", false);
            // Opens AuthBindFragment with a title, an empty bundle_value and bundle_flag false,
            // sends bindEmail with the current emailAddress, and then closes this screen.
            InfoViewModel.this.startContainerBar(AuthBindFragment.class.getCanonicalName(), bundle);
            bindEmail(InfoViewModel.this.emailAddress);
            InfoViewModel.this.finish();
        }
    });
    public BindingCommand doneCommand = new BindingCommand(new BindingAction() {
        public void call() {
            // isResubmit is set only for type 10, so the ResubmitEvent is posted only when leaving
            // that page.
            if (InfoViewModel.this.isResubmit.get()) {
                RxBus.getDefault().post(new ResubmitEvent());
            }
            InfoViewModel.this.finish();
        }
    });
    public String bundleFirst;
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (isResubmit.get()) {
                // On the resubmit page the submit button toggles isSecretVisible instead of
                // sending the code.
                InfoViewModel.this.isSecretVisible.set(!InfoViewModel.this.isSecretVisible.get());
                return;
            }
            // Codes shorter than six characters are rejected before submitting
            boolean invalid = true;
            // For example, 12345 has five characters, so isCodeError becomes true and no request
            // is made; 123456 clears the error.
            isCodeError.set(verifyCodeInput.get().length() >= 6 ? false : invalid);
            // The text is written even when the check passes; isCodeError decides whether it
            // counts as an error.
            codeErrorText.set(idVerifyInfo2);
            if (!isCodeError.get()) {
                InfoViewModel.this.submitIdVerify();
            }
        }
    });
    public String actionText;
    private String emailAddress = "";
    /**
     * Sends emailAddress to getRechargeData only when the stored login flag is set. Both callbacks
     * are empty, so the response and any error are dropped, and no lifecycle binding is applied.
     */
    @SuppressLint({"CheckResult"})

    private void bindEmail(String email) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            ApiClient.getInstance().create(QueryAssetApi.class).getRechargeData(email).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RechargeData>>() {
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<RechargeData> httpResponse) {
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
    }

    public InfoViewModel(Application application) {
        super(application);
    }

    public void initArgs(Bundle bundle, Context context) {
        // Colors are resolved from the given context's text_title and text_orange theme
        // attributes.
        this.titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        this.orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        this.bindEmailTitle = translate("bind emial");
        this.titleText = context.getString(R.string.App_1112_C4);
        this.actionText = context.getString(R.string.App_1112_C4);
        // Defaults to an empty string when the key is absent; confirmCommand passes it on later.
        this.bundleFirst = bundle.getString("bundle_first", "");
        // bundle_type selects one section: 0 notice, 2 detail, 3 content, 6 action with the first
        // ID-verify text, 8 email code, 9 success and 10 resubmit. Type 7 and any other value show
        // nothing beyond the header.
        int type = bundle.getInt("bundle_type", 0);
        this.headerText.set(bundle.getString("bundle_title", ""));
        if (type == 0) {
            this.isNoticeVisible.set(true);
        } else if (type == 2) {
            this.isDetailVisible.set(true);
            String string = bundle.getString("bundle_string", "");
            // Detail strings that start with App_ are treated as keys and run through translate;
            // other text is shown as given.
            if (string.startsWith("App_")) {
                string = translate(string);
            }
            this.detailText.set(string);
        } else if (type == 3) {
            this.isContentVisible.set(true);
            this.contentText.set(bundle.getString("bundle_string", ""));
        } else if (type == 6) {
            this.isActionVisible.set(true);
            this.contentText.set(this.idVerifyInfo1);
        } else if (type != 7) {
            if (type == 8) {
                // The email comes from the UserData cached under cache_user.
                String email = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
                }).getEmail();
                if (!TextUtils.isEmpty(email)) {
                    this.isEmailMasked.set(true);
                    // Hide the middle of the address, keeping its first three and up to its last four characters
                    if (email.length() > 4) {
                        email = email.substring(0, 3) + "****" + email.substring(email.length() - Math.min(4, email.length() - 4));
                    }
                    this.contentText.set(getString2(R.string.App_WithdrawSelfRiskControl_EmailInfo1, email));
                    // bundle_object 1 opens with resend already enabled and no countdown or code
                    // request; any other value starts the countdown, which also requests a code.
                    if (bundle.getInt("bundle_object", 0) == 1) {
                        this.resendText.set(this.resendLabel);
                        this.isResendEnabled.set(true);
                        return;
                    }
                    startCountdown();
                    return;
                }
                // Reached when the cached email is empty, so the missing-email state is shown
                // instead.
                this.isEmailMissing.set(true);
            } else if (type == 9) {
                this.successText.set(getString(R.string.App_WithdrawSelfRiskControl_IdVerifySuccess));
                this.contentText.set(getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo5));
                // Replaces any header taken from the bundle with the verification title.
                this.headerText.set(ResourceUtils.getString(R.string.verification));
                this.isSuccessVisible.set(true);
            } else if (type == 10) {
                // isResubmit changes submitCommand to toggle isSecretVisible and makes doneCommand
                // post a ResubmitEvent.
                this.isResubmit.set(true);
                this.isActionVisible.set(true);
                this.submitText.set(getString(R.string.App_Common_SubmitTicket));
                this.contentText.set(this.idVerifyInfo4);
            }
        }
    }

    private void startCountdown() {
        // Hides the verify area and disables resend, then cancels the old timer so its onTick and
        // onFinish stop writing to the fields.
        this.isVerifyVisible.set(false);
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        this.isResendEnabled.set(false);
        // One minute countdown, ticking every second
        this.countdownTimer = new ResendTimer(60000, 1000);
        this.countdownTimer.start();
        this.isTimerRunning = true;
        // The code is requested after the timer starts, so the countdown runs even if the request
        // fails.
        checkEmailCode();
    }

    @SuppressLint({"CheckResult"})
    public void submitIdVerify() {
        // Nothing is sent unless the stored login flag is set; the loading dialog opens on
        // subscribe and closes in both callbacks.
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            ApiClient.getInstance().create(QueryAssetApi.class).verifyId(this.emailAddress, this.verifyCodeInput.get()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                public void accept(Disposable d) throws Exception {
                    showDialog();
                }
            }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                    dismissDialog();
                    // On success this screen is replaced by the type 9 success page.
                    if (httpResponse.isSuccess()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle_type", 9);
                        InfoViewModel.this.startContainerBar(InfoFragment.class.getCanonicalName(), bundle);
                        InfoViewModel.this.finish();
                    } else if ("230108".equals(httpResponse.getErrcode())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle_type", 10);
                        InfoViewModel.this.startContainerBar(InfoFragment.class.getCanonicalName(), bundle);
                        InfoViewModel.this.finish();
                    } else if ("230110".equals(httpResponse.getErrcode())) {
                        // Error 230110 keeps the user here: the content switches to the third
                        // ID-verify text and the failure count is appended to codeErrorText.
                        InfoViewModel.this.contentText.set(InfoViewModel.this.idVerifyInfo3);
                        InfoViewModel.this.retryCount++;
                        InfoViewModel.this.codeErrorText.set(InfoViewModel.this.failedTimesText + InfoViewModel.this.retryCount);
                        InfoViewModel.this.isCodeError.set(true);
                    } else if ("230109".equals(httpResponse.getErrcode())) {
                        // Error 230109 shows the server message and closes the screen; any other
                        // error only shows the message.
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                        InfoViewModel.this.finish();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                    }
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                    dismissDialog();
                    AppUtils.handleError(throwable);
                }
            });
        }
    }

    @SuppressLint({"CheckResult"})
    public void checkEmailCode() {
        // Requests a code for emailAddress when logged in; success changes nothing on screen, and
        // no loading dialog is used.
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            ApiClient.getInstance().create(QueryAssetApi.class).sendEmailCode(this.emailAddress).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                    if (!httpResponse.isSuccess()) {
                        // 230111 hides the verify area after the toast, 230112 closes the screen,
                        // and other errors only toast.
                        if ("230111".equals(httpResponse.getErrcode())) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                            InfoViewModel.this.isVerifyVisible.set(false);
                        } else if ("230112".equals(httpResponse.getErrcode())) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                            InfoViewModel.this.finish();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                    AppUtils.handleError(throwable);
                }
            });
        }
    }

    /**
     * As an inner class, it writes the enclosing view model's fields directly. Each tick sets the
     * remaining seconds, and finishing restores the resend label and enables resending.
     */
    class ResendTimer extends CountDownTimer {
        @Override
        public void onFinish() {
            countdownTimer.cancel();
            isTimerRunning = false;
            resendText.set(resendLabel);
            isResendEnabled.set(true);
        }

        private ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendText.set(formatSeconds(millisUntilFinished));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further onTick and onFinish calls from writing to the bound fields
        // after the screen is gone.
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.isTimerRunning = false;
        }
    }

    private String formatSeconds(long millis) {
        // Whole seconds, rounded down by integer division: 59999 ms gives "59" and 999 ms gives
        // "0".
        return Long.toString(millis / 1000);
    }

}
