/*
 * Handles the response to the second-code request that sendSecondCode sends to the cached email.
 * It closes the loading dialog, then on success toasts and starts the email countdown; on 420009
 * it shows a captcha whose success retries through SecondCodeRetryCallback; otherwise it toasts
 * the server's error message.
 */
package com.callalio.app.ui.vm.user;

import android.content.Context;

import com.callalio.app.Utils.ToastUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import network.ApiErrorUtils;

class SecondCodeSendCallback implements Consumer<BaseResponse> {
    final Context context;
    /**
     * The address the captcha is shown for when a retry is needed.
     */
    final String email;
    final AuthBindViewModel viewModel;

    SecondCodeSendCallback(AuthBindViewModel viewModel, Context context, String email) {
        this.viewModel = viewModel;
        this.context = context;
        this.email = email;
    }

    @Override
    public void accept(BaseResponse response) {
        viewModel.dismissDialog();
        if (response.isSuccess()) {
            ToastUtils.showInfo(viewModel.codeSentToast);
            viewModel.startEmailCountdown();
        } else if ("420009".equals(response.getErrcode())) {
            // this error code asks for a captcha check, after which the code is requested again
            viewModel.showCaptcha(context, email, new SecondCodeRetryCallback(this));
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
        }
    }
}
