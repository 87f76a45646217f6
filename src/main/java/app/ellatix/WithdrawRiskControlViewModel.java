/*
 * Drives a withdrawal risk-control screen whose layout is picked by the bundle_type given to
 * initParams, which switches on one visibility flag and fills the title and tip text. In the email
 * layout, startCountDown runs a 60-second resend timer and sends a code through queryBindStatus.
 * In the ID layout, submitCommand checks that the entered code has at least six characters before
 * submitVerify sends it. The server's error code then decides whether InfoFragment opens with
 * bundle_type 9 or 10, a failure count is shown, or the screen closes. onDestroy cancels any
 * running timer.
 */
package app.ellatix;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.fragment.box.InfoFragment;
import com.callalio.app.ui.fragment.user.AuthBindFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import app.event.PayloadHolder;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.WithdrawAddressApi;
import app.storage.CacheManager;
import app.storage.SpUtils;
import theme.ThemeUtils;

/**
 * 提现风控 ViewModel
 */
public class WithdrawRiskControlViewModel extends AppBaseViewModel {

    // 初始化参数 - 从 Bundle 获取
    public String bundleFirst;

    // 布局切换标志
    public ObservableBoolean mainVisible = new ObservableBoolean(false);          // 主布局显示
    /**
     * Set only in the email layout, type 8, when the cached user has no email.
     */
    public ObservableBoolean noEmailVisible = new ObservableBoolean(false);       // 无邮箱提示
    public ObservableBoolean stringVisible = new ObservableBoolean(false);        // 文本内容
    public ObservableBoolean subtitleVisible = new ObservableBoolean(false);      // 拒绝原因
    public ObservableBoolean failVisible = new ObservableBoolean(false);          // 验证失败
    /**
     * Set only by type 9, together with its success text and title.
     */
    public ObservableBoolean verifySuccess = new ObservableBoolean(false);        // 验证成功
    public ObservableBoolean idVerifyVisible = new ObservableBoolean(false);      // ID验证
    /**
     * Flipped by submitCommand in ticket mode instead of sending a request.
     */
    public ObservableBoolean toggleVisible = new ObservableBoolean(false);       // 切换开关

    // 标题/文本
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> tipText = new ObservableField<>();              // 主文本
    /**
     * Label text; the reason itself goes into rejectContentText.
     */
    public ObservableField<String> rejectReason = new ObservableField<>(getString(R.string.App_OtcMerchantApplyInRejected_RejectReason));  // 拒绝原因标签
    public ObservableField<String> rejectContentText = new ObservableField<>();
    public ObservableField<String> successText = new ObservableField<>();

    // 邮箱验证相关
    public ObservableField<String> emailInfo2Text = new ObservableField<>(getString(R.string.App_WithdrawSelfRiskControl_EmailInfo2));
    /**
     * True whenever the cached email is non-empty, even when it is too short to be masked and is
     * shown whole.
     */
    public ObservableBoolean emailMasked = new ObservableBoolean(false);            // 邮箱是否已脱敏显示

    // ID验证相关
    public ObservableField<String> idVerifyInfo2Text = new ObservableField<>(getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo2));
    /**
     * Starts empty so the six-character check in submitCommand has a string to measure before any
     * input.
     */
    public ObservableField<String> verifyCode = new ObservableField<>("");         // 验证码输入值
    public ObservableField<String> failTipText = new ObservableField<>();         // 验证失败提示

    // 按钮标签 - 不同状态使用不同文本
    public ObservableField<String> submitLabel = new ObservableField<>(getString(R.string.Web_Common_Submit));
    /**
     * Set only for type 10; it changes what submitCommand and notifyCommand do.
     */
    public ObservableBoolean ticketMode = new ObservableBoolean(false);

    // 验证码发送
    String resendText = getString(R.string.App_OtcBindPhoneNumber_Resend);
    public ObservableField<String> countdownText = new ObservableField<>();
    private boolean timerRunning = false;
    public ObservableBoolean resendEnabled = new ObservableBoolean(false);

    // 验证失败计数 - 用于 230110 错误
    public int failCount = 0;

    // 字符串常量
    private String emailInfo1 = getString(R.string.App_WithdrawSelfRiskControl_EmailInfo1);
    private String rejectReason1 = getString(R.string.App_WithdrawHistoryDetail_RejectReason1);
    private String rejectReason2 = getString(R.string.App_WithdrawHistoryDetail_RejectReason2);
    private String rejectReason3 = getString(R.string.App_WithdrawHistoryDetail_RejectReason3);
    /**
     * idVerifyInfo1 is the type 6 tip, idVerifyInfo2 the too-short-code message, idVerifyInfo3 the
     * tip after error 230110, and idVerifyInfo4 the type 10 tip.
     */
    private String idVerifyInfo1 = getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo1);
    private String idVerifyInfo2 = getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo2);
    private String idVerifyInfo3 = getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo3);
    private String idVerifyInfo4 = getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo4);
    private String idVerifyInfo5 = getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo5);
    /**
     * Joined to failCount by string concatenation, so after the second 230110 reply the failure
     * line is this text followed by 2.
     */
    private String failedTimesText = getString(R.string.App_WithdrawSelfRiskControl_FailedTimes);
    public String approvalInfo = getString(R.string.App_DepositHistoryDetail_ApprovalInfo);

    // 规则相关
    public ObservableField<String> ruleTitle = new ObservableField<>(getString(R.string.App_EllaTixPassed_Rule));
    public ObservableField<String> ruleContent = new ObservableField<>(getString(R.string.App_EllaTixPassed_RuleContent));

    // 颜色资源
    public int titleColor;
    /**
     * Both colors are read from theme attributes in initParams and stay 0 until it runs.
     */
    public int orangeColor;

    // 业务数据
    private String accountId = "";
    /**
     * These three are filled in initParams; hintText and secondHintText come from the same string
     * resource.
     */
    public String bindEmailText;
    public String hintText;
    public String secondHintText;
    // 默认显示标志
    public ObservableBoolean defaultVisible = new ObservableBoolean(true);

    public WithdrawRiskControlViewModel(Application application) {
        super(application);
    }

    /**
     * 初始化参数
     */
    public void initParams(Bundle extras, Context context) {
        // The Context is needed to resolve the theme color attributes and two of the strings.
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        bindEmailText = getTranslation("bind emial"); hintText = context.getString(R.string.App_1112_C4); secondHintText = context.getString(R.string.App_1112_C4);
        // Kept for finishCommand, which copies it to the clipboard.
        bundleFirst = extras.getString("bundle_first", "");
        // Defaults to 0, the main layout. Values other than 0, 2, 3, 6, 8, 9 and 10 set no layout
        // flag, leaving only the title and defaultVisible.
        int bundleType = extras.getInt("bundle_type", 0);

        // 设置标题
        title.set(extras.getString("bundle_title", ""));


        // 根据类型设置不同状态
        if (bundleType == 0) {
            // type 0: 主布局
            mainVisible.set(true);
        }else if (bundleType == 2) {
            // type 2: 拒绝原因布局
            subtitleVisible.set(true);
            String tr = extras.getString("bundle_string", "");
            // Strings beginning with App_ are treated as translation keys; anything else is shown
            // as given.
            tr = tr.startsWith("App_") ? getTranslation(tr) : tr;
            rejectContentText.set(tr);
        } else if (bundleType == 3) {
            // type 3: 文本布局
            stringVisible.set(true);
            tipText.set(extras.getString("bundle_string", ""));
        } else if (bundleType == 6) {
            // type 6: ID验证布局
            idVerifyVisible.set(true);
            tipText.set(idVerifyInfo1);
        }else if (bundleType == 8) {
            // type 8: 邮箱验证布局 - 通过 bundle_object 参数区分是否立即开始倒计时
            String email = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
            }).getEmail();
            if (!TextUtils.isEmpty(email)) {
                emailMasked.set(true);

                String displayEmail = email;
                // Keeps the first three and last four characters around four asterisks: a
                // 13-character value such as abcdefghijklm becomes abc****jklm. For 5 or 6
                // characters the kept parts overlap, and values of 4 or fewer characters are shown
                // unmasked.
                if (email.length() > 4) {
                    String maskedPart = "****";
                    displayEmail = email.substring(0, 3) + maskedPart + email.substring(email.length() - 4);
                }
                tipText.set(getStringWithArgs(R.string.App_WithdrawSelfRiskControl_EmailInfo1, displayEmail));

                // bundle_object 1 shows Resend as already enabled without sending a code; any
                // other value sends one and starts the countdown.
                if (extras.getInt("bundle_object", 0) == 1) {
                    countdownText.set(resendText);
                    resendEnabled.set(true);
                } else {
                    startCountDown();
                }
            } else {
                // 无邮箱绑定
                noEmailVisible.set(true);
            }
        } else if (bundleType == 9) {
            // type 9: 验证成功状态
            successText.set(getString(R.string.App_WithdrawSelfRiskControl_IdVerifySuccess));
            tipText.set(getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo5));
            // Replaces the title from the bundle for the success state.
            title.set(LangManager.getString2(R.string.verification));
            verifySuccess.set(true);
        } else if (bundleType == 10) {
            // type 10: 需要工单 - 带 ticket 模式
            ticketMode.set(true);
            idVerifyVisible.set(true);
            // The ticket state reuses the ID verification layout with a submit-ticket label.
            submitLabel.set(getString(R.string.App_Common_SubmitTicket));
            tipText.set(idVerifyInfo4);
        }
    }

    /**
     * 邮箱验证 - 发送验证码
     */
    @SuppressLint("CheckResult")
    public void queryBindStatus() {

        // When not logged in, nothing is sent and no message is shown, though the countdown
        // started by startCountDown keeps running.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.getInstance().createService(WithdrawAddressApi.class)
                .sendEmailCode(accountId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse res) {
                        if (!res.isSuccess()) {
                            // A successful send needs no action here because the countdown is
                            // already running. 230111 shows the error and hides the default
                            // content, 230112 shows it and closes the screen, and any other code
                            // only shows it.
                            if ("230111".equals(res.getErrcode())) {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
                                defaultVisible.set(false);
                            } else if ("230112".equals(res.getErrcode())) {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
                                finish();
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable t) {
                        CommUtils.handleNetworkError(t);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void requestAuthStatus(String id) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Both handlers are empty, so the response and any error are ignored. It is fired from
        // bindAuthCommand just before the screen closes.
        RetrofitClient.getInstance().createService(WithdrawAddressApi.class)
                .getAuthStatus(id)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RechargeData>>() {
                    @Override
                    public void accept(BaseResponse<RechargeData> res) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    private String formatSeconds(long millis) {
        // Integer division drops the fraction: 59,400 ms becomes 59, with no unit appended.
        return Long.toString(millis / 1000);
    }

    private void startCountDown() {
        // Resend stays disabled until onFinish. Each call assigns a new 60,000 ms timer with 1,000
        // ms ticks to countDownTimer, which onDestroy cancels.
        resendEnabled.set(false);
        countDownTimer = new ResendCountDownTimer(60000L, 1000L);
        countDownTimer.start();
        timerRunning = true;
        // The code is requested after the timer starts, so the countdown runs even if the send
        // fails or is skipped.
        queryBindStatus();
    }

    /**
     * ID 验证 - 提交验证
     */
    @SuppressLint("CheckResult")
    public void submitVerify() {

        // The progress dialog is shown on subscribe and dismissed in both the success and error
        // handlers.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.getInstance().createService(WithdrawAddressApi.class)
                .verifyIdentity(accountId, verifyCode.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    showDialog();
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse res) {
                        dismissDialog();
                        if (res.isSuccess()) {
                            // 成功 - 提交成功
                            Bundle bundle = new Bundle();
                            // Success opens InfoFragment as type 9, the success layout, and closes
                            // this screen.
                            bundle.putInt("bundle_type", 9);
                            openContainerBarWithArgs(InfoFragment.class.getCanonicalName(), bundle);
                            finish();
                        } else {
                            if ("230108".equals(res.getErrcode())) {
                                //提交工单
                                Bundle bundle = new Bundle();
                                // 230108 opens InfoFragment as type 10, the ticket layout, and
                                // closes this screen.
                                bundle.putInt("bundle_type", 10);
                                openContainerBarWithArgs(InfoFragment.class.getCanonicalName(), bundle);
                                finish();
                            }else if ("230110".equals(res.getErrcode())) {
                                // 230110 keeps the screen open: the tip changes, failCount rises
                                // and the failure line shows the new count.
                                tipText.set(idVerifyInfo3);
                                failCount++;
                                failTipText.set(failedTimesText + failCount);
                                failVisible.set(true);
                            } else if ("230109".equals(res.getErrcode())) {
                                // 230109 shows the server message and closes the screen; any other
                                // code only shows the message.
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
                                finish();
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable t) {
                        dismissDialog();
                        CommUtils.handleNetworkError(t);
                    }
                });
    }

    /**
     * An inner, non-static class, so it can write countdownText and the resend fields of the view
     * model.
     */
    class ResendCountDownTimer extends CountDownTimer {
        private ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining whole seconds through formatSeconds.
            countdownText.set(formatSeconds(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
            timerRunning = false;
            // Restores the Resend label and re-enables the button.
            countdownText.set(resendText);
            resendEnabled.set(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until startCountDown has run once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            timerRunning = false;
        }
    }

    // ========== 按钮点击事件 ==========

    public BindingCommand sendCodeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Sending and resending both call startCountDown, which starts a new timer and
            // requests a new code.
            startCountDown();
        }
    });

    public BindingCommand resendCodeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startCountDown();
        }
    });

    /**
     * Only startCountDown assigns it. It has no initializer, so its place after the commands does
     * not affect construction.
     */
    private ResendCountDownTimer countDownTimer;

    /**
     * 联系客服并关闭当前页面
     */
    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // bundleFirst from the arguments is copied to the clipboard before customer service
            // opens on the current activity.
            CommUtils.copyToClipboard(bundleFirst);
            CommUtils.showCustomerService(me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity());
            finish();
        }
    });

    public BindingCommand bindAuthCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            // Opens AuthBindFragment with a fixed title, an empty value and flag false, fires
            // requestAuthStatus with accountId, then closes this screen.
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title", getString(R.string.Web_1228_C70));
            bundle.putString("bundle_value", "");
            bundle.putBoolean("bundle_flag", false);
            openContainerBarWithArgs(AuthBindFragment.class.getCanonicalName(), bundle);
            requestAuthStatus(accountId);
            finish();
        }
    });

    public BindingCommand notifyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (ticketMode.get()) {
                // In ticket mode, a PayloadHolder is posted on RxBus for subscribers elsewhere
                // before the screen closes; otherwise the screen just closes.
                RxBus.getDefault().post(new PayloadHolder());
            }
            finish();
        }
    });

    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // 根据当前状态执行不同操作
            if (ticketMode.get()) {
                toggleVisible.set(!toggleVisible.get());
            } else {
                // 验证码不足 6 位时显示提示, 否则提交验证

                failVisible.set((verifyCode.get()).length() >= 6 ? false : true);

                failTipText.set(idVerifyInfo2);
                if (!failVisible.get()) {
                    submitVerify();
                }
            }
        }
    });

}
