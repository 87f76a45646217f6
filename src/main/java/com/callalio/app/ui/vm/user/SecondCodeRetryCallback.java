/*
 * After the captcha passes, reruns the view model's sendSecondCode with force true so the retried
 * request is sent with the stored captcha id.
 */
package com.callalio.app.ui.vm.user;

import com.callalio.app.Utils.AppUtils;

class SecondCodeRetryCallback implements AppUtils.CaptchaCallback {
    final SecondCodeSendCallback sendCallback;

    SecondCodeRetryCallback(SecondCodeSendCallback callback) {
        sendCallback = callback;
    }

    @Override // com.callalio.app.Utils.AppUtils.CaptchaCallback
    public void onSuccess() {
        SecondCodeSendCallback callback = sendCallback;
        callback.viewModel.sendSecondCode(callback.context, true);
    }
}
