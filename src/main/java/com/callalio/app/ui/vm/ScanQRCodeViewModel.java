/*
 * View model for a QR scanning screen. It exposes a bindable title and flags, a close command that
 * finishes the screen, and a flash toggle command. confirmLogin sends the scanned text to the
 * scan-login API. On success it publishes the returned confirmation data with the scanned code
 * attached; otherwise it shows an error or reports the throwable, and finishes.
 */
package com.callalio.app.ui.vm;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.scan_login.ConfirmInfoData;

import api.ScanLoginApi;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

/**
 * Scan QR Code ViewModel
 */
public class ScanQRCodeViewModel extends MyBaseViewModel {
    public ObservableField<String> title = new ObservableField<>(getString3(R.string.App_0713_D0));
    public ObservableBoolean lightOn = new ObservableBoolean(false);
    public ObservableBoolean albumEnabled = new ObservableBoolean(false);
    public ObservableBoolean flashOn = new ObservableBoolean(false);
    public BindingCommand<Void> closeCommand = new BindingCommand<>(this::finish);
    public BindingCommand<Void> toggleFlashCommand = new BindingCommand<>(this::toggleFlash);

    public ObservableField<ConfirmInfoData> confirmInfo = new ObservableField<>();

    public ScanQRCodeViewModel(Application application) {
        super(application);
    }

    /**
     * The Disposable from subscribe is dropped; bindToLifecycle ties the request to the view's
     * lifecycle instead.
     */
    @SuppressLint("CheckResult")
    public void confirmLogin(String scanData) {
        // Every outcome below calls dismissDialog, so the loading dialog cannot stay open.
        showDialog();
        ApiClient
                .getInstance()
                .create(ScanLoginApi.class)
                .getConfirmInfo(scanData)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(httpResponse -> {
                    dismissDialog();
                    if (httpResponse.isSuccess()) {
                        ConfirmInfoData data = httpResponse.getData();
                        // The scanned text is copied onto the response so observers of confirmInfo
                        // get the QR code along with the server's details.
                        data.setQrCode(scanData);
                        confirmInfo.set(data);
                    } else {
                        ToastUtils.showError(ApiErrorUtils.getErrorMessage(httpResponse));
                        // A rejected scan closes the screen instead of leaving the scanner open.
                        finish();
                    }
                }, throwable -> {
                    dismissDialog();
                    AppUtils.reportError(throwable);
                    finish();
                });
    }

    private void toggleFlash() {
        flashOn.set(!flashOn.get());
    }
}
