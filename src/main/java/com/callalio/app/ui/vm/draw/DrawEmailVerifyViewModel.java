/*
 * Sends a verification email for the request id passed in as bundle_id and, after each successful
 * send, runs a 60-second countdown on the send button. initWithBundle must run before
 * sendVerifyEmail, since it sets verifyId, the masked email and the countDownTimer that the
 * success path starts. While the timer runs, sendEnabled is false and sendText shows the remaining
 * seconds; when it ends the button is enabled again with the resend label. onCleared cancels the
 * timer.
 */
package com.callalio.app.ui.vm.draw;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.AppCountDownTimer;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.QueryAssetApi;

public class DrawEmailVerifyViewModel extends MyBaseViewModel {
    /**
     * Bound to the send button; false only while the countdown runs.
     */
    public ObservableBoolean sendEnabled = new ObservableBoolean(true);
    public ObservableField<String> sendText = new ObservableField(ResourceUtils.getString(R.string.send));
    /**
     * Both flags are flipped rather than set: toggleCommand flips toggleFlag, and sendVerifyEmail
     * flips requestingFlag each time a send starts.
     */
    public ObservableBoolean toggleFlag = new ObservableBoolean(true);
    public ObservableBoolean requestingFlag = new ObservableBoolean(true);

    AppCountDownTimer countDownTimer;
    Bundle arguments;
    private Context context;
    public String maskedEmail;
    public String verifyId;
    public String verifyLinkLabel;

    public DrawEmailVerifyViewModel(Application app) {
        super(app);
    }

    public void initWithBundle(Context context, Bundle bundle) {
        this.context = context;
        arguments = bundle;
        verifyLinkLabel = ResourceUtils.getString(R.string.dw_verify_email_link_prefix) + ":";
        verifyId = bundle.getString("bundle_id");
        UserData user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (user != null) {
            // maskedEmail stays null when no user is cached.
            maskedEmail = user.getShowStr(user.getEmail());
        }
        // Runs for 60000 ms with a tick every 1000 ms.
        countDownTimer = new AppCountDownTimer(60 * 1000, 1000) {
            @Override
            public void startTimer() {
                super.startTimer();
                // The button is disabled only when the base startTimer actually left the timer
                // active.
                if (!isActive()) {
                    return;
                }
                sendEnabled.set(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enables sending and swaps the seconds count for the resend label.
                sendEnabled.set(true);
                sendText.set(ResourceUtils.getString(R.string.resend_action));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                if (!isActive()) {
                    return;
                }
                // Integer division drops the remainder, e.g. 59500 ms left shows "59S".
                String mill = millisUntilFinished / 1000 + "S";
                sendText.set(mill);
            }
        };
    }

    // 发送
    @SuppressLint("CheckResult")
    public void sendVerifyEmail() {
        // Without the "sp_login" flag nothing is sent and the timer does not start.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        requestingFlag.set(!requestingFlag.get());

        // Only a successful response starts the countdown; every failure code, including the two
        // checked by name, shows the server's error toast and leaves the button enabled for
        // another try.
        ApiClient.getInstance().create(QueryAssetApi.class).sendEmailVerify(verifyId)
                .compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
                dismissDialog();
                if (response.isSuccess()) {
                    countDownTimer.startTimer();
                } else if ("230111".equals(response.getErrcode())) {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                } else if ("230112".equals(response.getErrcode())) {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                AppUtils.handleThrowable(throwable);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check covers a view model cleared before initWithBundle created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // 切换
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleFlag.set(!toggleFlag.get());
        }
    });

    // 发送
    public BindingCommand sendCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            sendVerifyEmail();
        }
    });
}
