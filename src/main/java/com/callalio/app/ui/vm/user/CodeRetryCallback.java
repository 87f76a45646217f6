/*
 * After the captcha passes, reruns the view model's sendCode with force true so the retried
 * request carries the stored captcha id.
 */
package com.callalio.app.ui.vm.user;

import com.callalio.app.Utils.AppUtils;

class CodeRetryCallback implements AppUtils.CaptchaCallback {
    final CodeSendCallback sendCallback;

    CodeRetryCallback(CodeSendCallback callback) {
        sendCallback = callback;
    }

    @Override // com.callalio.app.Utils.AppUtils.CaptchaCallback
    public void onSuccess() {
        CodeSendCallback callback = sendCallback;
        callback.viewModel.sendCode(callback.context, true);
    }
}
