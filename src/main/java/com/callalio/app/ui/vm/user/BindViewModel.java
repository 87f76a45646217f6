/*
 * Drives the Google authenticator settings screen, both for turning the authenticator off entirely
 * and for switching whether login requires its code. The cached UserData loaded by loadUserCache
 * supplies ga_login. That value decides which endpoint switchGoogle2fa calls and what
 * openVerification passes on. After a successful switch the new value is written back to both the
 * loadUserCache store and the cache.CacheManager singleton. Requests only go out when the
 * "sp_login" preference is true. On any failed request switchChecked is flipped, so the bound
 * switch returns to where it was before the user moved it.
 */
package com.callalio.app.ui.vm.user;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.OtpDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import events.GaOpenEvent;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import network.ApiErrorUtils;

import app.http.service.UserApi;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.http.BaseResponse;

import com.google.gson.reflect.TypeToken;

import resource.ResourceUtils;


import me.goldze.mvvmhabit.binding.command.BindingAction;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class BindViewModel extends MyBaseViewModel {
    /**
     * Null until loadUserCache runs. switchGoogle2fa, openVerification and handleResult with a
     * non-zero flag all read it, so loadUserCache must be called first.
     */
    public UserData userData;
    public ObservableField<String> googleTitle;
    public ObservableField<String> googleMachineText;
    public ObservableField<String> bindedText;
    public ObservableField<String> loginWith2faText;
    public String actionText;
    public ObservableBoolean gaEnabled;
    public BindingCommand toggleGaCommand;
    public BindingCommand finishCommand;
    /**
     * Flipped, not set, on failure so the view's switch toggles back; its value alone carries no
     * meaning.
     */
    public ObservableBoolean switchChecked;
    private OtpDialog confirmDialog;
    /**
     * Set in loadUserCache and used only by handleResult.
     */
    private CacheManager cacheStore;

    public BindViewModel(Application application) {
        super(application);
        googleTitle = new ObservableField<>(getString3(R.string.App_2faActivated_Google2fa));
        googleMachineText = new ObservableField<>(getString3(R.string.App_2faActivated_Google2faMachine));
        bindedText = new ObservableField<>(getString3(R.string.App_2faActivated_Binded));
        loginWith2faText = new ObservableField<>(getString3(R.string.App_2faActivated_LoginWith2fa));
        actionText = getString3(R.string.App_0608_B7);
        gaEnabled = new ObservableBoolean(false);
        toggleGaCommand = new BindingCommand<>(new BindingAction() {
            @SuppressLint("CheckResult")
            @Override
            public void call() {
                gaEnabled.set(!gaEnabled.get());
            }
        });
        finishCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });

        switchChecked = new ObservableBoolean(false);
    }

    /**
     * Returns silently when "sp_login" is false. On success it posts GaOpenEvent(0) and closes the
     * screen. On a failed response or an error it flips the switch back and shows the message.
     */
    @SuppressLint("CheckResult")
    public void disableGoogle2fa(String code) {
        boolean enabled = SpHelper.getInstance().getBoolean("sp_login");
        if (!enabled) {
            return;
        }

        ApiClient.getInstance().create(UserApi.class).cancelGoogle2fa(code).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_AccountSecurity_CancelSuccessToast));
                            RxBus.getDefault().post(new GaOpenEvent(0));
                            finish();
                        } else {
                            switchChecked.set(!switchChecked.get());
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        switchChecked.set(!switchChecked.get());
                        CommonUtils.showError(throwable);
                    }
                });
    }

    /**
     * A missing cache entry yields an empty UserData rather than null, so later getGa_login()
     * calls always have an object to read.
     */
    public void loadUserCache(Context context) {
        cacheStore = CacheManager.get(context);
        userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (null == userData) {
            userData = new UserData();
        }
    }

    /**
     * Handles a response obtained elsewhere. Flag 0 treats it as a disable result, handled exactly
     * as in disableGoogle2fa. Any other flag treats it as a login-2FA switch whose target is the
     * opposite of the cached ga_login: 0 becomes 1, and 1 or any other non-zero value becomes 0.
     * Only on success is that target stored in both caches and the matching toast shown.
     */
    public void handleResult(BaseResponse httpResponse, int flag) {
        if (flag == 0) {//Disable
            if (httpResponse.isSuccess()) {
                ToastUtils.showInfo(ResourceUtils.getString(R.string.App_AccountSecurity_CancelSuccessToast));
                RxBus.getDefault().post(new GaOpenEvent(0));
                finish();
            } else {
                switchChecked.set(!switchChecked.get());
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
            }
        } else {//toggle 2FA login
            int isEnable = userData.getGa_login() == 0 ? 1 : 0;
            if (!httpResponse.isSuccess()) {
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                switchChecked.set(!switchChecked.get());
            } else {
                userData.setGa_login(isEnable);
                cacheStore.put("cache_user", userData);
                cache.CacheManager.getInstance().saveUser(userData);
                ToastUtils.showInfo(ResourceUtils.getString((isEnable == 1) ? R.string.App_2faStep4_ActivateSuccessToast : R.string.App_AccountSecurity_CancelSuccessToast));
            }
        }
    }

    @SuppressLint("CheckResult")
    public void switchGoogle2fa(Context context, String code) {
        boolean enabled = SpHelper.getInstance().getBoolean("sp_login");
        if (!enabled) {
            return;
        }
        // Captured before the request so the response is applied against the state at call time.
        // With ga_login 0 it calls enableGoogle2fa and stores 1 on success; with anything else it
        // calls disableGoogle2fa and stores 0.
        boolean isEnable = userData.getGa_login() == 0;
        Observable enableObs = isEnable ? ApiClient.getInstance().create(UserApi.class).enableGoogle2fa(code)
                : ApiClient.getInstance().create(UserApi.class).disableGoogle2fa(code);

        enableObs.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse httpResponse) {
                        dismissDialog();
                        if (!httpResponse.isSuccess()) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                            switchChecked.set(!switchChecked.get());
                        } else {
                            userData.setGa_login(isEnable ? 1 : 0);
                            // Both caches get the new value so each store agrees with userData.
                            CacheManager.get(context).put("cache_user", userData);
                            cache.CacheManager.getInstance().saveUser(userData);
                            ToastUtils.showInfo(ResourceUtils.getString(isEnable ? R.string.App_2faStep4_ActivateSuccessToast : R.string.App_AccountSecurity_CancelSuccessToast));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        switchChecked.set(!switchChecked.get());
                        CommonUtils.showError(throwable);
                    }
                });
    }

    /**
     * The flag tells the verification screen whether login 2FA is currently off. Its result
     * returns to the fragment under request code 1009.
     */
    public void openVerification(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getContext(), VerificationActivity.class);
        intent.putExtra("bundle_type", type);
        intent.putExtra("bundle_flag", userData.getGa_login() == 0);
        fragment.startActivityForResult(intent, 1009);
    }

    /**
     * Every response and error path of the requests above goes through this override.
     */
    public void dismissDialog() {
        // Closes the progress dialog, and confirmDialog when one has been assigned.
        super.dismissDialog();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
}
