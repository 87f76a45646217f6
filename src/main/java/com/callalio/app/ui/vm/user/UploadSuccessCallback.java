/*
 * Completes a successful upload request. It stores the returned server path in the field for the
 * current uploadType, shows the local file as that slot's preview, and recomputes which submit
 * action is ready. A response the server marks unsuccessful only shows its error message and
 * changes no state.
 */
package com.callalio.app.ui.vm.user;

import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.index.PathData;

import me.goldze.mvvmhabit.http.BaseResponse;

import network.ApiErrorUtils;

import io.reactivex.functions.Consumer;

import util.StringUtils;

class UploadSuccessCallback implements Consumer<BaseResponse<PathData>>{
    final CompressListener compressListener;
        @Override
        public void accept(BaseResponse<PathData> response) {
            compressListener.viewModel.dismissDialog();
            if (response.isSuccess()) {
                switch (compressListener.viewModel.uploadType) {
                    case 0:
                        // This must run before frontPath is overwritten below. The old front
                        // server path moves to headPath, and the local photo becomes both
                        // cardHeadPath and latestPath.
                        if (compressListener.keepPreviousImage) {
                            compressListener.viewModel.headPath = compressListener.viewModel.frontPath;
                            compressListener.viewModel.latestPath = compressListener.viewModel.cardHeadPath = compressListener.viewModel.currentPhotoPath;
                        }
                        compressListener.viewModel.frontPath = response.getData().getPath();
                        compressListener.viewModel.frontImageUrl.set(compressListener.viewModel.currentPhotoPath);
                        break;
                    case 1:
                        compressListener.viewModel.backPath = response.getData().getPath();
                        compressListener.viewModel.backImageUrl.set(compressListener.viewModel.currentPhotoPath);
                        break;
                    case 2:
                        compressListener.viewModel.handPath = response.getData().getPath();
                        compressListener.viewModel.handImageUrl.set(compressListener.viewModel.currentPhotoPath);
                        break;
                    case 3:
                        compressListener.viewModel.bankPath = response.getData().getPath();
                        compressListener.viewModel.bankImageUrl.set(compressListener.viewModel.currentPhotoPath);
                        break;
                    default:
                        break;
                }
                // The first matching mode wins, and live and retry modes mark themselves ready
                // after any upload. Otherwise, for example, a mainland user who uploads only the
                // front has an empty backPath, so submit is disabled; after the back upload both
                // paths are set and submit becomes enabled. An overseas user needs only frontPath.
                if (compressListener.viewModel.isLiveMode.get()) {
                    compressListener.viewModel.isLiveSubmitReady.set(true);
                } else if (compressListener.viewModel.isRetryMode.get()) {
                    compressListener.viewModel.isRetryReady.set(true);
                } else if (compressListener.viewModel.isOverseasUser.get() && !StringUtils.isEmpty(compressListener.viewModel.frontPath)) {
                    compressListener.viewModel.isSubmitEnabled.set(true);
                } else if (!StringUtils.isEmpty(compressListener.viewModel.frontPath) && !StringUtils.isEmpty(compressListener.viewModel.backPath)) {
                    compressListener.viewModel.isSubmitEnabled.set(true);
                } else {
                    compressListener.viewModel.isSubmitEnabled.set(false);
                }
            } else {
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
            }
        }

    UploadSuccessCallback(CompressListener compressListener) {
        this.compressListener = compressListener;
    }
}
