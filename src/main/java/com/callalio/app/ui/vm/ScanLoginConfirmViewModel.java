/*
 * Shows the IP, location and device of a pending QR scan login and lets the user authorize or
 * cancel it. setConfirmInfo must run first: it stores the ConfirmInfoData whose QR code both
 * requests send, and fills the displayed values, which read "-" until then. Each command shows a
 * progress dialog and sends its request through the access-token client. It then hands the result
 * to a handler that closes the dialog and, except for one cancel error code, finishes the page.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableField;

import app.http.service.ScanLoginService;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.scan_login.ConfirmInfoData;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * 扫码登录确认页面 ViewModel
 */
public class ScanLoginConfirmViewModel extends BaseViewModel {

    /** 标题 */
    public ObservableField<String> title = new ObservableField<>(getString(R.string.App_0713_D1));

    /** IP地址标签 */
    public ObservableField<String> ipLabel = new ObservableField<>(getString(R.string.Web_Api_IpAddress));

    /** 登录位置标签 */
    public ObservableField<String> locationLabel = new ObservableField<>(getString(R.string.App_0401_C20));

    /** 设备标签 */
    public ObservableField<String> deviceLabel = new ObservableField<>(getString(R.string.App_0713_D2));

    /** 取消按钮文本 */
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.Web_Register_Cancel));

    /** 确认登录按钮文本 */
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_0713_D3));

    /** IP值 */
    public ObservableField<String> ipValue = new ObservableField<>("-");

    /** 位置值 */
    public ObservableField<String> locationValue = new ObservableField<>("-");

    /** 设备值 */
    public ObservableField<String> deviceValue = new ObservableField<>("-");

    /** 错误码 230322 时置为 true */
    public ObservableField<Boolean> needsVerification = new ObservableField<>(false);

    /** 扫码登录信息 */
    public ConfirmInfoData confirmInfo;

    /** 确认登录命令 */
    @SuppressLint("CheckResult")
    public BindingCommand<Void> confirmCommand = new BindingCommand<>(() -> confirmScan());

    /** 取消登录命令 */
    @SuppressLint("CheckResult")
    public BindingCommand<Void> cancelCommand = new BindingCommand<>(() -> cancelScan());

    public ScanLoginConfirmViewModel(Application application) {
        super(application);
    }

    /**
     * 处理确认登录结果
     */
    private void handleConfirmResult(BaseResponse response) throws Exception {
        // The page finishes on success and on failure alike, with a toast only for failure, so
        // each page makes one confirm attempt.
        dismissDialog();
        if (response.isSuccess()) {
            finish();
        } else {
            ToastUtils.showInfoSafe(ErrorMessages.buildErrorMessage(response));
            finish();
        }
    }

    /**
     * 处理确认登录错误
     */
    private void handleConfirmError(Throwable throwable) throws Exception {
        // Network errors close the page too, after the shared error handling.
        dismissDialog();
        AppUtils.handleNetworkError(throwable);
        finish();
    }

    /**
     * 确认登录
     */
    private void confirmScan() {
        // The dialog opens before the request is built, so each handler must dismiss it on every
        // path; confirmInfo must already be set, since its QR code is read here.
        showDialog();
        RetrofitClient.withAccessToken()
                .createService(ScanLoginService.class)
                .authorizeScanLogin(confirmInfo.getQrCode())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                    response -> handleConfirmResult(response),
                    throwable -> handleConfirmError(throwable)
                );
    }

    /**
     * 处理取消登录结果
     */
    private void handleCancelResult(BaseResponse response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            finish();
        } else {
            // Error 230322 is the one failure that keeps the page open: it sets needsVerification
            // instead of toasting and finishing. A repeated 230322 sets the same Boolean instance
            // again, so observers are not notified a second time.
            if ("230322".equals(response.getErrcode())) {
                needsVerification.set(true);
            } else {
                ToastUtils.showInfoSafe(ErrorMessages.buildErrorMessage(response));
                finish();
            }
        }
    }

    /**
     * 处理取消登录错误
     */
    private void handleCancelError(Throwable throwable) throws Exception {
        dismissDialog();
        AppUtils.handleNetworkError(throwable);
        finish();
    }

    /**
     * 取消登录
     */
    private void cancelScan() {
        // Same pattern as confirmScan: dialog first, then a request that needs confirmInfo to be
        // set.
        showDialog();
        RetrofitClient.withAccessToken()
                .createService(ScanLoginService.class)
                .cancelScanLogin(confirmInfo.getQrCode())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                    response -> handleCancelResult(response),
                    throwable -> handleCancelError(throwable)
                );
    }

    /**
     * 设置扫码登录信息
     */
    public void setConfirmInfo(ConfirmInfoData info) {
        // Stores info for the later requests and overwrites the "-" placeholders; info must not be
        // null.
        this.confirmInfo = info;
        ipValue.set(info.getIp());
        locationValue.set(info.getLocation());
        deviceValue.set(info.getDevice());
    }
}
