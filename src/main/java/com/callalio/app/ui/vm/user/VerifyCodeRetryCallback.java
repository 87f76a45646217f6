/*
 * After the captcha passes, reruns the view model's sendVerifyCode with force true so the retried
 * request includes the stored captcha id.
 */
package com.callalio.app.ui.vm.user;

import com.callalio.app.Utils.AppUtils;

class VerifyCodeRetryCallback implements AppUtils.CaptchaCallback {
    final VerifyCodeSendCallback sendCallback;

    VerifyCodeRetryCallback(VerifyCodeSendCallback callback) {
        sendCallback = callback;
    }

    @Override // com.callalio.app.Utils.AppUtils.CaptchaCallback
    public void onSuccess() {
        VerifyCodeSendCallback callback = sendCallback;
        callback.viewModel.sendVerifyCode(callback.context, true);
    }
}
