/*
 * Fetches the details of a scanned login request. requestScanLogin shows a dialog and calls
 * getScanLoginInfo through the access-token client. A success fills confirmInfo with the QR code
 * attached; a failed response or a thrown error closes the screen after reporting it.
 * confirmCommand flips confirmFlag, and closeCommand finishes.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.scan_login.ConfirmInfoData;

import app.http.service.ScanLoginService;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

public class ScanLoginConfirmViewModel2 extends BaseViewModel {

    public ScanLoginConfirmViewModel2(Application application) {
        super(application);
    }

    //头部
    public ObservableField<String> headerText = new ObservableField<>(getString(R.string.App_0713_D0));
    //扫码成功
    public ObservableBoolean scanConfirmed = new ObservableBoolean(false);
    //扫码失败
    public ObservableBoolean scanFailed = new ObservableBoolean(false);
    //同意
    public ObservableBoolean confirmFlag = new ObservableBoolean(false);
    //扫码确认信息
    public ObservableField<ConfirmInfoData> confirmInfo = new ObservableField<>();
    //关闭事件
    public BindingCommand<Void> closeCommand = new BindingCommand<>(this::finish);
    //同意按钮
    public BindingCommand<Void> confirmCommand = new BindingCommand<>(this::toggleConfirmFlag);

    /**
     * 同意按钮
     */
    private void toggleConfirmFlag() {
        confirmFlag.set(!confirmFlag.get());
    }

    /**
     * 扫码请求成功返回
     *
     * @param qrCode 二维码信息
     * @param response httpResponse
     * */
    private void handleConfirmResponse(String qrCode, BaseResponse<ConfirmInfoData> response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            ConfirmInfoData data = response.getData();
            // Attaches the QR code to the returned data, so confirmInfo carries the code the
            // request was made with next to the server fields.
            data.setQrCode(qrCode);
            confirmInfo.set(data);
        } else {
            // A failed response shows the server error, then closes the screen instead of leaving
            // confirmInfo empty.
            ToastUtils.showInfoSafe(ErrorMessages.buildErrorMessage(response));
            finish();
        }
    }

    /**
     * 扫码请求失败
     *
     * @param throwable 错误信息
     * */
    private void handleConfirmError(Throwable throwable) throws Exception{
        dismissDialog();
        // Thrown errors go to the shared handler and also close the screen.
        CommUtils.handleNetworkError(throwable);
        finish();
    }

    /**
     * 发起扫码请求
     *
     * @param qrCode 二维码
     * */
    @SuppressLint("CheckResult")
    public void requestScanLogin(String qrCode) {
        // The dialog is shown before the request is built, and both handlers dismiss it first.
        showDialog();
        RetrofitClient.withAccessToken().createService(ScanLoginService.class).getScanLoginInfo(qrCode)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> handleConfirmResponse(qrCode, response)
                        , throwable -> handleConfirmError(throwable));
    }

}
