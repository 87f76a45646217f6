/*
 * Backs a screen that submits codes to the bindGoogle endpoint, with the dialog hints read from
 * string resources. submitVerification sends the phone number, email code and second code with a
 * fixed "1", showing a progress dialog while the request runs. On success it posts a RefreshEvent4
 * of type 1 and a GaOpenEvent(1) over RxBus, then closes the screen. Any registered RefreshEvent4
 * listener, such as DrawEmailBindViewModel, finishes as well.
 */
package com.callalio.app.ui.vm.user;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import events.GaOpenEvent;
import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.UserApi;

public class InputViewModel extends MyBaseViewModel {
    /**
     * Both hints are resolved through getString when the view model is constructed.
     */
    public ObservableField<String> twoFaHint = new ObservableField<>(getString(R.string.App_2faStep4_2faCode));
    public ObservableField<String> contactHint = new ObservableField<>(getString(R.string.App_2faStep4_ContactCustomerService));

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public InputViewModel(Application application) {
        super(application);
    }

    /**
     * Does nothing unless the "sp_login" flag in SpHelper is true. The request is bound to the
     * lifecycle provider, and the dialog is dismissed in both the success and the error handler.
     * On failure the server's message is shown as a toast.
     */
    @SuppressLint("CheckResult")
    public void submitVerification(String phoneNumber, String emailCode, String googleCode) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(UserApi.class)
                .bindGoogle(phoneNumber, emailCode,googleCode, "1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_AccountSecurity_BindSuccessToast));
                            // type 1 marks this refresh as coming from this bind; the event is
                            // posted before the GaOpenEvent and before finish.
                            RefreshEvent4 refreshEvent = new RefreshEvent4();
                            refreshEvent.type = 1;
                            RxBus.getDefault().post(refreshEvent);
                            RxBus.getDefault().post(new GaOpenEvent(1));
                            finish();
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
}
