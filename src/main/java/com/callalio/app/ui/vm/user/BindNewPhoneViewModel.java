/*
 * Drives the screen for binding a new phone number: the user picks a country code, enters a
 * number, requests an SMS code and submits it. The phone watcher and a 60-second countdown share
 * canSend and isCounting to decide when another code may be requested. Both server calls strip the
 * leading plus from countryCode and report their result through isSuccess and isFailed together
 * with successTip or errorTip. For specific error codes they also flip captchaShown or
 * verifyShown. A successful bind updates the cached user and the global phone flag, then opens the
 * phone info page two seconds later.
 */
package com.callalio.app.ui.vm.user;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.fragment.user.PhoneInfoFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.AccountApi;

import me.goldze.mvvmhabit.http.BaseResponse;
import com.callalio.app.Utils.CommUtils;

public class BindNewPhoneViewModel extends MyBaseViewModel {

    public ObservableField<String> phone = new ObservableField<>("");
    /**
     * Holds the code with its leading plus, for example "+1". The requests send substring(1), so
     * "+1" becomes "1". initData may replace the value with the loaded region code, and the
     * country picker replaces it through the bus.
     */
    public ObservableField<String> countryCode = new ObservableField<>("+1");
    public ObservableBoolean canSend = new ObservableBoolean(false);
    public ObservableBoolean isCounting = new ObservableBoolean(false);
    public ObservableField<String> countdownText = new ObservableField<>("");
    /**
     * captchaShown and verifyShown are toggled rather than set on matching error codes, so their
     * value alone carries no meaning. Each flip is a real change, which is what bound observers
     * are notified about.
     */
    public ObservableBoolean isCodeVisible = new ObservableBoolean(true);
    public ObservableBoolean captchaShown = new ObservableBoolean(true);
    public ObservableBoolean verifyShown = new ObservableBoolean(true);
    /**
     * isSuccess and isFailed are always set as an opposite pair in the request callbacks.
     */
    public ObservableBoolean isSuccess = new ObservableBoolean(false);
    public ObservableBoolean isFailed = new ObservableBoolean(false);
    public ObservableField<String> successTip = new ObservableField<>("");
    public ObservableField<String> errorTip = new ObservableField<>("");
    /**
     * Only closes the screen. The number itself is bound through bindPhone.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public String phoneLabel, codeLabel, codeHint, phoneHint;
    private Disposable subscription;
    /**
     * Null until the first successful code request. Each startCountdown replaces it with a new
     * timer.
     */
    private CountdownTimer countdownTimer;


    class CountdownTimer extends CountDownTimer {
        private CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows "59s". With a 1000 ms interval
            // the text steps down once per second.
            countdownText.set(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            resetCountdown();
        }
    }

    /**
     * 重置倒计时
     */
    private void resetCountdown() {
        // Cancelling after the timer has finished has no further effect. Sending is re-enabled
        // here without checking the number again; the watcher rechecks it on the next edit.
        countdownTimer.cancel();
        canSend.set(true);
        isCounting.set(false);
    }

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // Called only after the server accepts a code request. It disables sending and starts a
        // 60-second timer that ticks every 1000 ms.
        canSend.set(false);
        isCounting.set(true);
        countdownTimer = new CountdownTimer(60000, 1000);
        countdownTimer.start();
    }

    public BindNewPhoneViewModel(Application application) {
        super(application);
    }

    /**
     * 点击发送验证码
     */
    public void sendCodeClick(Context mContext) {
        // canSend is not checked here, so any gating depends on the bound view's enabled state.
        sendSmsCode(mContext);
    }

    /**
     * 输入手机号内容监听
     */
    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the bound phone field rather than s. During a countdown, sending stays
            // disabled even for a valid number.
            canSend.set(!isCounting.get() && NumberFormatUtils.isValidPhone(phone.get()));
        }
    };

    //选择国家
    public BindingCommand selectCountryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bundle bundle = new Bundle();
            // Passes the current code and the "sp_login" tag. The tag comes back in
            // CountryNumData, and onStart accepts only results that carry it.
            bundle.putString("bundle_value", countryCode.get());
            bundle.putString("bundle_tag", "sp_login");
            startActivity(CountryActivity.class, bundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * 切换验证码显/隐
     */
    public BindingCommand toggleCodeVisibleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            isCodeVisible.set(!isCodeVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * 绑定手机号
     */
    @SuppressLint("CheckResult")
    public void bindPhone(Context mContext, String code) {
        // Sends the dial code without its plus, then the number and the entered code. The response
        // passes through the lifecycle binding, the scheduler transformer and the exception
        // transformer, in that order.
        ApiClient.getInstance().create(AccountApi.class).bindPhone(
                countryCode.get().substring(1),
                phone.get(),
                code
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<BaseResponse>() {

                    @Override
                    public void accept(BaseResponse response) {
                        if (response.isSuccess()) {
                            UserData user = CacheManager.get(mContext).getObject("cache_user", new TypeToken<UserData>() {
                            });
                            // If no user is cached, the local copy is not updated, but the bind is
                            // still treated as successful below.
                            if (user != null) {
                                user.setPhone(phone.get());
                                CacheManager.get(mContext).putObject("cache_user", user);
                            }
                            // Updates the global phone-bound flag directly so other screens can
                            // read it without another request.
                            AppConfig.isPhoneBound = true;
                            successTip.set(getString3(R.string.App_1020_C1));
                            isSuccess.set(true);
                            isFailed.set(false);

                            // Waits 2000 ms so the success tip stays visible before the phone info
                            // page opens and this screen closes.
                            new Handler().postDelayed(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    startContainerBar(PhoneInfoFragment.class.getCanonicalName());//跳转手机号详情
                                    finish();
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            }, 2000);
                        } else {
                            // Code "200019" flips captchaShown, and "200066", "200072" and
                            // "200016" flip verifyShown. Any other code flips neither, but every
                            // failure still sets the failed state and the error text.
                            if (response.getErrcode().equals("200019")) {
                                //图形验证码
                                captchaShown.set(!captchaShown.get());
                            } else if (response.getErrcode().equals("200066") || response.getErrcode().equals("200072") || response.getErrcode().equals("200016")) {
                                //谷歌验证/手机验证/邮箱验证
                                verifyShown.set(!verifyShown.get());
                            }
                            isFailed.set(true);
                            isSuccess.set(false);
                            String msg = ApiErrorUtils.getErrorMessage(response.getErrcode());
                            errorTip.set(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * 发送手机验证码
     */
    @SuppressLint("CheckResult")
    public void sendSmsCode(Context mContext) {
        // Converts the country code the same way bindPhone does. Only a success response starts
        // the countdown, so a failed request leaves canSend as it was.
        ApiClient.getInstance().create(AccountApi.class).sendEmailCode(
                countryCode.get().substring(1),
                phone.get() //手机号
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<BaseResponse>() {

                    @Override
                    public void accept(BaseResponse response) {
                        if (response.isSuccess()) {
                            startCountdown();
                            successTip.set(getString3(R.string.App_MailRegister_OtpSentToast));
                            isSuccess.set(true);
                            isFailed.set(false);
                        } else {
                            // Error codes are handled exactly as in bindPhone.
                            if (response.getErrcode().equals("200019")) {
                                //图形验证码
                                captchaShown.set(!captchaShown.get());
                            } else if (response.getErrcode().equals("200066") || response.getErrcode().equals("200072") || response.getErrcode().equals("200016")) {
                                //谷歌验证/手机验证/邮箱验证
                                verifyShown.set(!verifyShown.get());
                            }
                            isFailed.set(true);
                            isSuccess.set(false);
                            String msg = ApiErrorUtils.getErrorMessage(response.getErrcode());
                            errorTip.set(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * 页面数据初始化
     */
    public void initData(Context mContext) {
        // These labels and hints are plain fields filled once here, so initData must run before
        // the view reads them.
        phoneLabel = getString3(R.string.App_OtcBindPhoneNumber_PhoneNumber);
        codeLabel = getString3(R.string.App_0824_C17);
        codeHint = getString3(R.string.App_1018_C2);
        phoneHint = getString3(R.string.App_PhoneRegister_EnterPhone);

        // Loads the region code into countryCode asynchronously. A user without the stored login
        // flag is sent to the login step.
        CommUtils.loadRegionCode(mContext, getLifecycleProvider(), countryCode);
        boolean login = SpHelper.getInstance().getBoolean("sp_login");
        if (!login) {
            startLoginStep();
        }
    }

    //选国家/地区EventBus回调
    @Override
    public void onStart() {
        super.onStart();
        // Each start subscribes anew and registers the subscription so that onStop can remove it.
        // Country results are therefore received only while the screen is started.
        subscription = RxBus.getDefault().toObservable(CountryNumData.class)
                .subscribe(new Consumer<CountryNumData>() {
                    @Override
                    public void accept(CountryNumData message) {
                        // Results tagged for other screens are ignored.
                        if (message.tag.equals("sp_login")) {
                            countryCode.set(message.getCodeStr());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The timer exists only after a successful code request, hence the null check. Cancelling
        // it stops further ticks from writing to a view model that has been cleared.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the bus subscription registered in the most recent onStart.
        RxSubscriptions.remove(subscription);
    }
}
