/*
 * Handles the response to the email-code request from sendCode. It closes the loading dialog, then
 * on success toasts and starts the phone countdown; on error code 420009 it shows a captcha that
 * leads to a forced retry through CodeRetryCallback; otherwise it toasts the server's error
 * message.
 */
package com.callalio.app.ui.vm.user;

import android.content.Context;

import com.callalio.app.Utils.ToastUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import network.ApiErrorUtils;

class CodeSendCallback implements Consumer<BaseResponse> {
    final Context context;
    /**
     * Holds the account sendCode passed in; it is used only to show the captcha.
     */
    final String phone;
    final AuthBindViewModel viewModel;

    CodeSendCallback(AuthBindViewModel viewModel, Context context, String phone) {
        this.viewModel = viewModel;
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void accept(BaseResponse response) {
        viewModel.dismissDialog();
        if (response.isSuccess()) {
            ToastUtils.showInfo(viewModel.codeSentToast);
            viewModel.startPhoneCountdown();
        } else if ("420009".equals(response.getErrcode())) {
            // this error code asks for a captcha check, after which the code is requested again
            viewModel.showCaptcha(context, phone, new CodeRetryCallback(this));
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
        }
    }
}
