/*
 * Receives Luban's compression callbacks for one captured image and uploads the compressed file as
 * a multipart form part named image. It shows the view model's progress dialog when compression
 * starts, and it wraps the file in a ProgressRequestBody so UploadProgressListener can report
 * bytes written. Live mode uses the bank-image endpoint and every other mode uses the general
 * image endpoint. UploadSuccessCallback and UploadErrorCallback finish the request, and both close
 * the dialog.
 */
package com.callalio.app.ui.vm.user;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.http.service.IndexApi;
import app.http.service.OtcApi;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;

import java.io.File;

import app.network2.ApiClient;

import okhttp3.MultipartBody;

import resource.ResourceUtils;

import top.zibin.luban.OnCompressListener;

import network.ProgressRequestBody;

import me.goldze.mvvmhabit.utils.RxUtils;

class CompressListener implements OnCompressListener {
    final AuthUploadViewModel viewModel;
    final Fragment fragment;
    final boolean keepPreviousImage;
    final Context context;

    @Override
    public void onSuccess(File file) {
        // The progress listener gets this CompressListener so reports can reach the fragment's
        // activity and the view model's uploadType.
        ProgressRequestBody fileBody = new ProgressRequestBody(file, new UploadProgressListener(this));
        MultipartBody multipartBody = (new MultipartBody.Builder()).setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), fileBody)
                .build();
        if (viewModel.isLiveMode.get()) {
            ApiClient.getInstance().create(OtcApi.class)
                    .uploadBankImage(multipartBody).compose(RxUtils.bindToLifecycle(viewModel.getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new UploadSuccessCallback(this), new UploadErrorCallback(this));
        } else {
            ApiClient.getInstance().create(IndexApi.class)
                    .uploadImage(multipartBody).compose(RxUtils.bindToLifecycle(viewModel.getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new UploadSuccessCallback(this), new UploadErrorCallback(this));
        }
    }

    @Override
    public void onError(Throwable e) {
        // On compression failure the dialog closes. Overseas users then get an upload network
        // error message, and others get the manual review dialog.
        viewModel.dismissDialog();
        if (viewModel.isOverseasUser.get()) {
            AppUtils.handleErrorWithMessage(e, ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError));
        } else {
            viewModel.showSystemErrorDialog(context);
        }
    }

    @Override
    public void onStart() {
        viewModel.showDialog();
    }

    /**
     * keepPreviousImage is read by UploadSuccessCallback when slot 0 succeeds.
     */
    CompressListener(AuthUploadViewModel viewModel, Fragment fragment, boolean keepPreviousImage, Context context) {
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.keepPreviousImage = keepPreviousImage;
        this.context = context;
    }
}
