/*
 * Shows the devices that have logged in to the account and lets the user remove one. initDevices
 * sets the title and triggers loadLoginLogs, which fetches the login log into loginLogs behind a
 * progress dialog. removeDevice asks the server to drop a device and, on success, reloads that
 * same list. uiState.refreshing and listUpdated are flipped after each fetch so bound views
 * refresh. While registered, a DeviceChangeEvent on RxBus is handed to AppUtils.onDeviceChanged,
 * and removeRxBus drops that subscription.
 */
package com.callalio.app.ui.vm.user;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.LoginLogData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import accountKey.DeviceChangeEvent;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.http.service.UserApi;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class DeviceManagerViewModel extends MyBaseViewModel {

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Holds the state the view binds to for its pull-to-refresh indicator.
     */
    public UiState uiState = new UiState();

    public ObservableBoolean listUpdated = new ObservableBoolean(false);
    public String title ;


    /**
     * Lets the view retry the fetch; it goes through the same login check as the first load.
     */
    public BindingCommand retryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            loadLoginLogs();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Kept so that removeRxBus can remove the same subscription that registerRxBus added.
     */
    private Disposable eventSubscription;

    public ArrayList<LoginLogData> loginLogs = new ArrayList<>();

    public DeviceManagerViewModel(Application application) {
        super(application);
    }

    public void initDevices(Context context){
        // The title is set here, before the first load, rather than at field initialisation.
        title = getString3(R.string.App_1102_C1);
        loadLoginLogs();
    }

    @SuppressLint("CheckResult")
    public void loadLoginLogs(){
        // Without the stored login flag no request is made, so the list, dialog and refresh state
        // stay as they were.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(UserApi.class)
                .getLoginLog()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<ArrayList<LoginLogData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<LoginLogData>> httpResponse) {
                        dismissDialog();
                        // Flipped on success and on server failure, and again in the error
                        // handler, so the refresh indicator gets a change notification on every
                        // outcome and stops.
                        uiState.refreshing.set(!uiState.refreshing.get());

                        if (httpResponse.isSuccess()) {
                            loginLogs.clear();
                            // Replaces the whole list; listUpdated then flips to notify the view.
                            loginLogs.addAll(httpResponse.getData());
                            listUpdated.set(!listUpdated.get());
                        } else {
                           // On a server-side failure the old list is kept and the error message
                           // is shown as a toast.
                           ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        uiState.refreshing.set(!uiState.refreshing.get());
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }


    @SuppressLint("CheckResult")
    public void removeDevice(LoginLogData loginLogData){
        ApiClient.getInstance().create(UserApi.class)
                .removeDevice(String.valueOf(loginLogData.getOs_type()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            // Reloads the list from the server instead of removing the entry
                            // locally, so the view reflects what the server now holds; the reload
                            // shows its own dialog.
                            loadLoginLogs();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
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


    public class UiState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        eventSubscription = RxBus.getDefault().toObservable(DeviceChangeEvent.class)
                .subscribe(new Consumer<DeviceChangeEvent>() {
                    @Override
                    public void accept(DeviceChangeEvent deviceChangeEvent) {
                       AppUtils.onDeviceChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(eventSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes only the subscription stored by the most recent registerRxBus call.
        RxSubscriptions.remove(eventSubscription);
    }




}
