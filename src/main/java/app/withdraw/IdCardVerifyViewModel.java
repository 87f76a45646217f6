/*
 * Runs an ID-card number check screen. submitCommand calls submitIdCard, which sends the stored
 * verification id and the entered number; success closes the screen. One error code switches the
 * page into a different mode with a new title, tip and button label and a locked input; other
 * failures show an inline error text. initParams stores the bundle id and the masked email, and
 * builds a countdown that drives submitText and sendEnabled. The request is tied to the lifecycle
 * and shows a progress dialog while it is pending.
 */
package app.withdraw;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CountDownHelper;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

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

/**
 * 身份证号码验证页面ViewModel
 */
public class IdCardVerifyViewModel extends AppBaseViewModel {

    // 提交按钮文字
    public ObservableField<String> submitText = new ObservableField<>(LangManager.getString2(R.string.Web_Common_Submit));
    // 验证ID
    public String verifyId;
    // 邮箱标签
    public String emailLabel;
    // 遮罩邮箱地址
    public String maskedEmail;
    // 错误提示文字
    public ObservableField<String> errorText = new ObservableField<>();
    // 倒计时辅助类
    CountDownHelper countDownTimer;
    // 提交失败时切换
    public ObservableBoolean submitEnabled = new ObservableBoolean(true);
    // 发送按钮是否可用
    public ObservableBoolean sendEnabled = new ObservableBoolean(false);
    // 错误提示是否可见
    public ObservableBoolean errorVisible = new ObservableBoolean(true);
    // 输入框是否可用
    public ObservableBoolean inputEnabled = new ObservableBoolean(true);
    // 身份证号码输入
    public ObservableField<String> idCardNumber = new ObservableField<>("");
    // 标题
    public ObservableField<String> titleText = new ObservableField<>(LangManager.getString2(R.string.dw_verify_idcard_title));
    // 提示文字
    public ObservableField<String> tipText = new ObservableField<>(LangManager.getString2(R.string.dw_verify_idcard_tip));
    // 返回按钮命令
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The back button simply closes the screen.
            finish();
        }
    });
    // 提交按钮命令
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Tapping the submit button runs the network check below.
            submitIdCard();
        }
    });
    /**
     * initParams stores the raw bundle here.
     */
    Bundle arguments;
    private Context context;

    public IdCardVerifyViewModel(Application application) {
        super(application);
    }

    /**
     * 提交身份证号码
     */
    @SuppressLint("CheckResult")
    public void submitIdCard() {
        // When the user is not logged in, the method returns without any request or UI change.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The entered number is sent as it is; it is an empty string until the user types, because
        // idCardNumber starts as "".
        RetrofitClient.withAccessToken()
                .createService(WithdrawAddressApi.class)
                .verifyIdCard(this.verifyId, this.idCardNumber.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog appears at subscription time; both the result and the error
                        // paths dismiss it.
                        showDialog();
                    }
                }).subscribe(
                        new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse response) {
                                dismissDialog();
                                if (response.isSuccess()) {
                                    // A successful verification closes the screen; no other state
                                    // is changed.
                                    finish();
                                } else if ("230108".equals(response.getErrcode())) {
                                    IdCardVerifyViewModel.this.titleText.set(LangManager.getString2(R.string.dw_verify_idcard_overtime_title));
                                    IdCardVerifyViewModel.this.tipText.set(LangManager.getString2(R.string.dw_verify_idcard_overtime_tip));
                                    // In this mode the error line is hidden and the input is
                                    // locked, so the user cannot retype the number.
                                    errorVisible.set(false);
                                    inputEnabled.set(false);
                                    submitText.set(LangManager.getString2(R.string.submit_ticket));
                                    // The flag is inverted rather than set, so its state depends
                                    // on earlier failures: starting from true, the first failure
                                    // makes it false and a second makes it true again.
                                    submitEnabled.set(!submitEnabled.get());
                                } else if ("230110".equals(response.getErrcode())) {
                                    // This sets the looked-up localized string as the error.
                                    errorText.set(LangManager.getString2(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo3));
                                    errorVisible.set(true);
                                    // This uses the same inversion as the other failure branches,
                                    // so repeated failures alternate the button's enabled state.
                                    submitEnabled.set(!submitEnabled.get());
                                } else {
                                    // Any other error code is mapped to text by its code alone,
                                    // not by the response message.
                                    errorText.set(ErrorMessages.translate(response.getErrcode()));
                                    errorVisible.set(true);
                                    submitEnabled.set(!submitEnabled.get());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                // Network failures leave the form as it was and go to the shared
                                // network error handler.
                                CommUtils.handleNetworkError(throwable);
                            }
                        }
                );
    }

    /**
     * 初始化参数
     */
    public void initParams(Context context, Bundle bundle) {
        this.context = context;
        this.arguments = bundle;
        this.emailLabel = LangManager.getString2(R.string.dw_verify_email_link_prefix) + ":";
        // verifyId is null if the bundle has no "bundle_id"; submitIdCard sends it anyway.
        this.verifyId = bundle.getString("bundle_id");
        UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>(){});
        // maskedEmail stays null when no user is cached.
        if (userData != null) {
            this.maskedEmail = userData.getShowStr(userData.getEmail());
        }

        // 初始化倒计时
        countDownTimer = new CountDownHelper(60000L, 1000L) {
            // The countdown has a 60000 ms total and a 1000 ms tick.
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                if (!isActive()) {
                    return;
                }
                // The remaining time replaces the submit label; for example, 12000 ms left gives
                // "12S".
                submitText.set((millisUntilFinished / 1000L) + "S");
            }

            @Override
            public void onFinish() {
                // On finish, sendEnabled is set to true unconditionally and the label becomes the
                // send string, replacing whatever submitText held before.
                super.onFinish();
                sendEnabled.set(true);
                submitText.set(LangManager.getString2(R.string.send));
            }

            @Override
            public void startCountDown() {
                super.startCountDown();
                if (!isActive()) {
                    return;
                }
                // This runs only after the base start and only while active.
                sendEnabled.set(false);
            }
        };
    }
}
