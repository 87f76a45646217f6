/*
 * Backs the screen that binds an authenticator app as a second factor. fetchInviteData loads the
 * secret from the server, but only when the user is logged in. It stores the response in
 * mInviteData and publishes the secret through secretReady and secretKey. The copy command and
 * openVerification then read that same stored response, so both depend on a successful fetch
 * first. openVerification hands the secret and the cached account to the verification screen, and
 * a RefreshEvent4 posted on the bus while the screen is started closes it.
 */
package com.callalio.app.ui.vm.user;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.UserApi;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * 两步验证-绑定Google验证
 */
public class BindGoogleViewModel extends MyBaseViewModel {
    /**
     * Set only by a successful fetchInviteData response and null until then. copySecretCommand and
     * openVerification both read the secret from here rather than from secretKey.
     */
    private InviteData mInviteData;

    private Disposable mSubscription;


    public BindGoogleViewModel(Application application) {
        super(application);
    }

    //添加账户
    public ObservableField<String> addAccountText = new ObservableField<>(getString3(R.string.App_2faStep2_AddAccount));
    public ObservableField<String> info1Text = new ObservableField<>(getString3(R.string.App_2faStep2_Info1));
    public ObservableField<String> info2Text = new ObservableField<>(getString3(R.string.App_2faStep2_Info2));
    public ObservableField<String> info3Text = new ObservableField<>(getString3(R.string.App_2faStep2_Info3));
    //复制
    public ObservableField<String> copyText = new ObservableField<>(getString3(R.string.App_Common_Copy));
    public ObservableField<String> info4Text = new ObservableField<>(getString3(R.string.App_2faStep2_Info4));
    //下一步
    public ObservableField<String> nextText = new ObservableField<>(getString3(R.string.App_2faStep2_Next));


    /**
     * 刷新页面
     */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * secretReady becomes true once the secret arrives, and nothing in this view model sets it
     * back. secretKey holds the same secret for display.
     */
    public ObservableBoolean secretReady = new ObservableBoolean(false);
    public ObservableField<String> secretKey = new ObservableField<>("");
    public ObservableField<Bitmap> qrCode = new ObservableField<>();

    public BindingCommand copySecretCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Reads mInviteData directly, so this command expects fetchInviteData to have
            // succeeded before it is triggered.
            AppUtils.copyToClipboard(mInviteData.getGoogle_secret());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Starts hidden. toggleVisibleCommand inverts the current value on each call, so two taps
     * return it to hidden.
     */
    public ObservableBoolean secretVisible = new ObservableBoolean(false);
    public BindingCommand toggleVisibleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            boolean visible = secretVisible.get();
            secretVisible.set(!visible);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * 获取验证密钥
     */
    @SuppressLint("CheckResult")
    public void fetchInviteData() {
        // Without the stored login flag no request is made, which leaves secretReady false and
        // mInviteData null.
        boolean login = SpHelper.getInstance().getBoolean("sp_login");
        if (!login) {
            return;
        }
        // Bound to the lifecycle so the response is dropped if the screen goes away.
        // RxUtils.schedulersTransformer is applied before the subscribe callbacks touch observable fields.
        ApiClient.getInstance().create(UserApi.class).toObservable()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The progress dialog opens when the subscription starts, and both the
                        // success and the error callbacks close it before doing anything else.
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<InviteData>>() {
            @Override
            public void accept(final BaseResponse<InviteData> response) {
                dismissDialog();
                // On a non-success response the stored data and the flags stay unchanged, and only
                // the server's error message is shown.
                if (response.isSuccess()) {
                    mInviteData = response.getData();
                    secretReady.set(true);
                    secretKey.set(mInviteData.getGoogle_secret());
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * 打开验证码校验页
     */
    public void openVerification(Fragment f) {
        Context mContext = f.getContext();
        // Does nothing if the secret has not been fetched yet. If no cached user is found, a toast
        // is shown instead of opening the screen.
        if (mInviteData != null) {
            UserData user = CacheManager.get(mContext).getObject("cache_user", new TypeToken<UserData>() {
            });
            if (user != null) {
                Bundle bundle = new Bundle();
                // The verification screen receives the type code, the cached account name and the
                // secret under these keys.
                bundle.putInt("bundle_type", 9);
                bundle.putString("bundle_name", user.getAccount());
                bundle.putString("bundle_secret", mInviteData.getGoogle_secret());
                startActivity(VerificationActivity.class, bundle);
            } else {
                ToastUtils.showInfo(ResourceUtils.getString(R.string.App_Common_GetUserInfoFail));
            }
        }
    }

    /**
     * 订阅刷新事件
     */
    @Override
    public void onStart() {
        super.onStart();
        // Each start creates a fresh bus subscription that closes the screen on any RefreshEvent4.
        // It is registered with RxSubscriptions so that onStop can remove it, which keeps the
        // listener to the started period. Errors from the bus are ignored.
        mSubscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 message) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(mSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the registration made in the most recent onStart, pairing each start with a
        // stop.
        RxSubscriptions.remove(mSubscription);
    }


}
