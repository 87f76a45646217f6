/*
 * Handles the response to sendVerifyCode's request. It closes the loading dialog, then on success
 * toasts and starts the second countdown; on 420009 it shows a captcha for the view model's
 * userEmail whose success retries through VerifyCodeRetryCallback; otherwise it toasts the
 * server's error message.
 */
package com.callalio.app.ui.vm.user;

import android.content.Context;

import com.callalio.app.Utils.ToastUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import network.ApiErrorUtils;

class VerifyCodeSendCallback implements Consumer<BaseResponse> {
    final Context context;
    final AuthBindViewModel viewModel;

    VerifyCodeSendCallback(AuthBindViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void accept(BaseResponse response) {
        viewModel.dismissDialog();
        if (response.isSuccess()) {
            ToastUtils.showInfo(viewModel.codeSentToast);
            viewModel.startSecondCountdown();
        } else if ("420009".equals(response.getErrcode())) {
            // this error code asks for a captcha check, after which the code is requested again
            AuthBindViewModel authBindViewModel = viewModel;
            // Reads userEmail from the view model at this moment rather than keeping its own copy,
            // unlike the other send callbacks.
            authBindViewModel.showCaptcha(context, authBindViewModel.userEmail, new VerifyCodeRetryCallback(this));
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
        }
    }
}
