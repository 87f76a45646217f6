/*
 * Backs a verification-code screen for turning the whitelist on or off. initWithBundle reads
 * whether the action opens or closes it, shows the cached account as formatted by
 * AppUtils.formatAccount, and prepares a result dialog. When that dialog is dismissed, the screen
 * closes and a whitelist-type UserInfoEvent is posted. initWithBundle then requests a code from
 * the server.
 */
package com.callalio.app.ui.vm.draw;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.ui.dialog.ResultDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.UserInfoEvent;

import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import api.QueryAssetApi;

/**
 * 开启白名单输入验证码
 */
public class WhiteInputViewModel extends MyBaseViewModel {

    /**
     * The code that submitCommand hands to submitInput.
     */
    public String inputValue = "";
    public ObservableField accountText = new ObservableField("");

    private ResultDialog resultDialog;
    /**
     * From "bundle_value" (default true); chooses between the "opened" and "closed" success text.
     */
    private boolean isOpen = true;

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            submitInput(inputValue);
        }
    });

    public WhiteInputViewModel(Application application) {
        super(application);
    }

    /**
     * Asks the server to send a verification code, showing progress while waiting, then a toast
     * for success or the server's error message.
     */
    @SuppressLint("CheckResult")
    public void sendOtp() {
        ApiClient.getInstance()
                .create(QueryAssetApi.class)
                .sendVerifyCode()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * The context is cast to Activity for ResultDialog, so it must be one.
     */
    public void initWithBundle(final Context context, Bundle bundle) {
        isOpen = bundle.getBoolean("bundle_value", true);

        // Without a cached user, accountText stays "".
        UserData user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {});
        if (user != null) {
            accountText.set(AppUtils.formatAccount(user.getAccount()));
        }

        resultDialog = new ResultDialog((Activity) context, context.getString(isOpen ? R.string.Open_successfully : R.string.Close_successfully));
        // Dismissing the result dialog closes this screen and posts a UserInfoEvent of the
        // whitelist type for subscribers elsewhere.
        resultDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();

                RxBus.getDefault().post(new UserInfoEvent(UserInfoEvent.TYPE_WHITE_LIST));
            }
        });

        // A code is requested as soon as the screen is set up, with no user action.
        sendOtp();
    }

    @SuppressLint("CheckResult")
    public void submitInput(String data) {
    }
}
