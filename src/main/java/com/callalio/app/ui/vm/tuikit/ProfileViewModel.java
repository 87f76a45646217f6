/*
 * Compresses a locally picked image, uploads it as a multipart form, and saves the returned
 * address as the user's avatar. uploadAvatar starts the chain. Luban compression opens the loading
 * dialog, and the compressed file is posted as the "image" part. On success the server path
 * becomes avatarUrl, avatarUpdated is flipped, and updateProfile sends the current name with that
 * URL. imagePath must be set by the caller before uploadAvatar runs, and each compression or
 * upload outcome dismisses the dialog before reporting.
 */
package com.callalio.app.ui.vm.tuikit;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import resource.ResourceUtils;

import user.UserManager;

import java.io.File;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MultipartBody;

import io.reactivex.functions.Consumer;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.IndexApi;

import network.ProgressRequestBody;
import network.UploadProgressListener;

public class ProfileViewModel extends MyBaseViewModel {

    /**
     * Local path of the image to upload; uploadAvatar reads it once to build the File it hands to
     * the compressor.
     */
    public String imagePath = "";

    /**
     * Full image URL that ImageUtils.getImageUrl builds from the uploaded path; the same value is
     * passed as the avatar to updateProfile.
     */
    public String avatarUrl = "";

    /**
     * Flipped rather than set to true on each successful upload, because ObservableBoolean only
     * notifies when its value changes; toggling makes observers fire on every upload, e.g.
     * false→true on the first and true→false on the second.
     */
    public ObservableBoolean avatarUpdated = new ObservableBoolean(false);

    public ProfileViewModel(Application application) {
        super(application);
    }

    /**
     * Sends nickname, avatar URL and the union id stored under sp_union_id (an empty string if
     * none was saved) to the user-info endpoint; a successful response produces no feedback.
     */
    public void updateProfile(String mNickName, String mAvatar) {
        String unionId = SpHelper.getInstance().getString("sp_union_id", "");

        // A failed profile update is reported to the user; avatarUrl keeps the new value.
        ApiClient.getInstance().create(IndexApi.class)
                .updateUserInfo(mNickName, mAvatar, unionId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (!response.isSuccess()) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport errors reuse the upload-image network error string as the
                        // fallback message.
                        CommonUtils.handleErrorWithMessage(throwable, ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError));
                    }
                });
    }

    /**
     * Compresses imagePath into AppConfig.imageDir and uploads the result; the Fragment is used
     * only to get a Context.
     */
    @SuppressLint("CheckResult")
    public void uploadAvatar(Fragment fragment, boolean useMobile) {
        final Context context = fragment.getContext();

        // A null path returns before the dialog opens, so no callback runs and no dialog is left
        // showing.
        if (imagePath == null) return;

        File file = new File(imagePath);
        // ignoreBy(1024) is Luban's size threshold, in kilobytes, below which the file is kept as
        // is; launch() starts compression, which reports back through the listener below.
        Luban.with(context)
                .load(file)
                .ignoreBy(1024)
                .setTargetDir(AppConfig.imageDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The dialog opened here is closed in onError or in whichever upload
                        // callback runs.
                        showDialog();
                    }


                    @Override
                    public void onSuccess(File compressFile) {
                        // Wraps the compressed file as a request body that can report upload
                        // progress as bytes are written.
                        ProgressRequestBody imageRequestBody = new ProgressRequestBody(compressFile, new UploadProgressListener() {
                            @Override
                            public void onProgress(final long currentBytesCount, final long totalBytesCount, boolean done) {

                            }
                        });
                        // One form part named image, with the compressed file's own name as the
                        // filename.
                        MultipartBody body = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("image", compressFile.getName(), imageRequestBody)
                                .build();

                        ApiClient.getInstance().create(IndexApi.class)
                                .uploadImage(body)
                                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                                .compose(RxUtils.schedulersTransformer())
                                .subscribe(new Consumer<BaseResponse<PathData>>() {
                                    @Override
                                    public void accept(BaseResponse<PathData> result) {
                                        // Dismissed before branching, so both a success and a
                                        // server-side failure clear the loading state.
                                        dismissDialog();
                                        if (result.isSuccess()) {
                                            // The server returns a relative path;
                                            // ImageUtils.getImageUrl turns it into the URL that is
                                            // stored and sent on.
                                            avatarUrl = ImageUtils.getImageUrl(result.getData().getPath());
                                            avatarUpdated.set(!avatarUpdated.get());
                                            // Chains the profile update with the current name from
                                            // UserManager, so the name is resent alongside the new
                                            // avatar.
                                            updateProfile(UserManager.getInstance().getName(), avatarUrl);
                                        } else {
                                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dismissDialog();
                                        CommonUtils.handleErrorWithMessage(throwable, ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError));
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        // Compression failures show the same message as upload network errors.
                        CommonUtils.handleErrorWithMessage(e, ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError));
                    }
                }).launch();
    }
}
