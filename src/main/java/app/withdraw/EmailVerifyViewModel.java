/*
 * Runs an email verification screen that sends a code and then locks the send button for a timed
 * period. initParams reads the verification id from the bundle, masks the cached user's email and
 * builds a 60-second countdown. sendCommand calls sendCode, which, when logged in, requests a code
 * for that id and starts the countdown on success. While the countdown runs, the send button is
 * disabled and its label shows the remaining seconds; at the end it is re-enabled with a resend
 * label. initParams must run before sendCode, because the countdown only exists once it has run.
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
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.WithdrawAddressApi;
import app.storage.CacheManager;
import app.storage.SpUtils;

/**
 * 邮箱验证页面ViewModel
 */
public class EmailVerifyViewModel extends AppBaseViewModel {

    // 验证ID
    public String verifyId;
    // 邮箱标签
    public String emailLabel;
    // 遮罩邮箱地址
    public String maskedEmail;
    // 发送按钮文字
    public ObservableField<String> sendText = new ObservableField<>(LangManager.getString2(R.string.send));
    // 原始参数
    Bundle arguments;
    // 倒计时辅助类
    CountDownHelper countDownTimer;
    // 发送按钮是否可用
    public ObservableBoolean sendEnabled = new ObservableBoolean(true);
    // 切换可见性
    public ObservableBoolean toggleVisible = new ObservableBoolean(true);
    // 每次发送时切换
    public ObservableBoolean loading = new ObservableBoolean(true);
    // 切换命令
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each tap inverts the flag, so the bound view alternates between its two states; the
            // first tap turns it from true to false.
            toggleVisible.set(!toggleVisible.get());
        }
    });
    // 发送按钮命令
    public BindingCommand sendCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            sendCode();
        }
    });

    private Context context;

    private Disposable sendDisposable;

    public EmailVerifyViewModel(Application application) {
        super(application);
    }

    /**
     * 初始化参数
     */
    public void initParams(Context context, Bundle bundle) {
        // The context is kept for the cache lookup; arguments holds the whole bundle as received.
        this.context = context;
        this.arguments = bundle;
        this.emailLabel = LangManager.getString2(R.string.dw_verify_email_link_prefix) + ":";
        // verifyId is null if the bundle has no "bundle_id" entry, and that null is what sendCode
        // then sends.
        this.verifyId = bundle.getString("bundle_id");
        UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>(){});
        // With no cached user, maskedEmail stays null.
        if (userData != null) {
            this.maskedEmail = userData.getShowStr(userData.getEmail());
        }

        // 初始化倒计时
        countDownTimer = new CountDownHelper(60000L, 1000L) {
            // The countdown has a 60000 ms total and a 1000 ms step, so there are roughly sixty
            // ticks, each counting down the seconds.
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                // When isActive reports false, the tick leaves the label unchanged.
                if (!isActive()) {
                    return;
                }
                // Integer division drops the remainder; for example, 45300 ms left gives 45, so
                // the label reads "45S".
                sendText.set((millisUntilFinished / 1000L) + "S");
            }

            @Override
            public void onFinish() {
                // Unlike the other two overrides, this one has no isActive check, so the button is
                // always re-enabled and relabelled when the countdown finishes.
                super.onFinish();
                sendEnabled.set(true);
                sendText.set(LangManager.getString2(R.string.resend_action));
            }

            @Override
            public void startCountDown() {
                super.startCountDown();
                if (!isActive()) {
                    return;
                }
                // This keeps the send button disabled until onFinish runs, so repeated sends wait
                // out the full period.
                sendEnabled.set(false);
            }
        };
    }

    /**
     * 发送验证码
     */
    @SuppressLint("CheckResult")
    public void sendCode() {
        // When the user is not logged in, the method returns silently: no request is made and no
        // state changes.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The flag is inverted once per attempt and is not reset by the response, so its value
        // only reflects how many attempts there have been.
        loading.set(!loading.get());
        // The subscription is stored so that onCleared can dispose it; this request is not bound
        // to a lifecycle provider.
        sendDisposable = RetrofitClient.withAccessToken()
                .createService(WithdrawAddressApi.class)
                .sendEmailVerification(this.verifyId)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse response) {
                                dismissDialog();
                                // Only success starts the countdown; each error code, including
                                // the two named ones, shows the same built error message.
                                if (response.isSuccess()) {
                                    countDownTimer.startCountDown();
                                } else if ("230111".equals(response.getErrcode())) {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                } else if ("230112".equals(response.getErrcode())) {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                } else {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                // Transport failures go to the shared network error handler, and
                                // the countdown is not started.
                                CommUtils.handleNetworkError(throwable);
                            }
                        }
                );
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The field is still null if sendCode never ran.
        if (sendDisposable != null) {
            sendDisposable.dispose();
        }
    }
}
