/*
 * Handles a failed upload request. It closes the progress dialog and stays silent in live mode.
 * Otherwise it shows a network error message for overseas users or the manual review dialog for
 * others.
 */
package com.callalio.app.ui.vm.user;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

class UploadErrorCallback implements Consumer<Throwable>{
    final CompressListener compressListener;
        @Override
        public void accept(Throwable throwable) {
            compressListener.viewModel.dismissDialog();
            // Live-mode failures leave the slot unchanged and show no message.
            if (!compressListener.viewModel.isLiveMode.get()) {
                if (compressListener.viewModel.isOverseasUser.get()) {
                    AppUtils.handleErrorWithMessage(throwable, ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError));
                } else {
                    compressListener.viewModel.showSystemErrorDialog(compressListener.context);
                }
            }
        }

    UploadErrorCallback(CompressListener compressListener) {
        this.compressListener = compressListener;
    }
}
