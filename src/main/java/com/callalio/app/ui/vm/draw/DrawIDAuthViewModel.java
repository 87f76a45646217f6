/*
 * Submits the ID card number the user typed, together with the verification id from bundle_id, and
 * closes the screen on success. Failure codes reshape the screen: "230108" swaps title, tip and
 * button to a submit-ticket state and locks the input, while "230110" and every other code show an
 * error text under the field. initWithBundle must run before submitting, since it sets verifyId;
 * it also builds a 60-second countdown that writes into buttonText and sendEnabled.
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
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.AppCountDownTimer;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.QueryAssetApi;

public class DrawIDAuthViewModel extends MyBaseViewModel {
    /**
     * Flipped rather than set on each failure, so its state after an error depends on its state
     * before it.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(true);
    public ObservableBoolean sendEnabled = new ObservableBoolean(false);
    public ObservableField<String> buttonText = new ObservableField(ResourceUtils.getString(R.string.Web_Common_Submit));
    public ObservableField<String> errorText = new ObservableField();
    public ObservableBoolean errorVisible = new ObservableBoolean(true);
    public ObservableBoolean inputEnabled = new ObservableBoolean(true);
    /**
     * Two-way bound to the input field and sent exactly as typed.
     */
    public ObservableField<String> idCardNumber = new ObservableField<>("");
    public ObservableField<String> titleText = new ObservableField(ResourceUtils.getString(R.string.dw_verify_idcard_title));
    public ObservableField<String> tipText = new ObservableField(ResourceUtils.getString(R.string.dw_verify_idcard_tip));

    AppCountDownTimer countDownTimer;
    Bundle arguments;
    private Context context;
    public String maskedEmail;
    public String verifyId;
    public String verifyLinkLabel;

    public DrawIDAuthViewModel(Application app) {
        super(app);
    }

    // 提交认证
    @SuppressLint("CheckResult")
    public void submitIdAuth() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // The request is tied to the lifecycle provider, and the loading dialog opens as soon as
        // it is subscribed.
        ApiClient.getInstance().create(QueryAssetApi.class).verifyIdCard(verifyId, idCardNumber.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
                dismissDialog();
                if (response.isSuccess()) {
                    finish();

                } else if ("230108".equals(response.getErrcode())) {
                    // 超时：切换到提交工单
                    titleText.set(ResourceUtils.getString(R.string.dw_verify_idcard_overtime_title));
                    // Hides the error text, disables the input and relabels the button, leaving
                    // the screen in the ticket state until it is closed.
                    tipText.set(ResourceUtils.getString(R.string.dw_verify_idcard_overtime_tip));
                    errorVisible.set(false);
                    inputEnabled.set(false);
                    buttonText.set(ResourceUtils.getString(R.string.submit_ticket));
                    // Flipping turns an enabled button (true) into a disabled one (false) and the
                    // reverse, instead of forcing one value.
                    submitEnabled.set(!submitEnabled.get());
                } else if ("230110".equals(response.getErrcode())) {
                    // This error shows the text looked up from its resource key.
                    errorText.set(ResourceUtils.getString(R.string.App_WithdrawSelfRiskControl_IdVerifyInfo3));
                    errorVisible.set(true);
                    submitEnabled.set(!submitEnabled.get());
                } else {
                    // For any other code the message is looked up from the error code alone, then
                    // made visible under the field.
                    errorText.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                    errorVisible.set(true);
                    submitEnabled.set(!submitEnabled.get());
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


    public void initWithBundle(Context context, Bundle bundle) {
        this.context = context;
        arguments = bundle;
        verifyLinkLabel = ResourceUtils.getString(R.string.dw_verify_email_link_prefix) + ":";
        verifyId = bundle.getString("bundle_id");
        UserData user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (user != null) {
            maskedEmail = user.getShowStr(user.getEmail());
        }
        // Same 60000 ms length with 1000 ms ticks, but here it writes into buttonText, the label
        // the submit button also uses.
        countDownTimer = new AppCountDownTimer(60 * 1000, 1000) {
            @Override
            public void startTimer() {
                super.startTimer();
                if (!isActive()) {
                    return;
                }
                sendEnabled.set(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                sendEnabled.set(true);
                // When the countdown ends the label becomes the send text and sendEnabled turns
                // true.
                buttonText.set(ResourceUtils.getString(R.string.send));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                if (!isActive()) {
                    return;
                }
                // e.g. 3200 ms left shows "3S".
                String mill = millisUntilFinished / 1000 + "S";
                buttonText.set(mill);
            }
        };
    }

    /**
     * Closes the screen without sending anything; the request is made only through verifyCommand.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand verifyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submitIdAuth();
        }
    });
}
