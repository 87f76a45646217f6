/*
 * Manages the profile avatar: it compresses the chosen image file, uploads it as a multipart form,
 * and turns the returned path into a URL. Once that URL is known, it sends the user's current name
 * together with the new avatar to the profile-edit endpoint. avatarPath must be set before
 * uploadAvatar is called. A loading dialog is shown when compression starts and closed on each
 * result path. Binding observers learn of a new avatar through a boolean that is toggled on every
 * successful upload.
 */
package app.ui.avatar;

import com.callalio.app.http.api.index.PathData;
import me.goldze.mvvmhabit.http.BaseResponse;
import io.reactivex.functions.Consumer;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.IndexApi;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.resource.LangManager;

import network.ProgressRequestBody;
import network.UploadProgressListener;

import app.storage.SpUtils;
import user.UserManager;

import java.io.File;

import okhttp3.MultipartBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import me.goldze.mvvmhabit.utils.RxUtils;

public class AvatarViewModel extends AppBaseViewModel {

    /**
     * Local file to upload. It starts empty and only a null value stops uploadAvatar.
     */
    public String avatarPath = "";
    /**
     * Filled with the resolved URL after a successful upload.
     */
    public String avatarUrl = "";
    /**
     * The value carries no meaning; only its change matters. ObservableBoolean notifies only when
     * the value differs, so the flag is flipped rather than set to true, or a second upload would
     * go unnoticed.
     */
    public ObservableBoolean observableBoolean = new ObservableBoolean(false);

    public AvatarViewModel(Application application) {
        super(application);
    }

    /**
     * The union id falls back to an empty string when none is stored, and a rejected or failed
     * request is reported to the user.
     */
    public void updateProfile(String nickname, String avatar) {
        String unionId = SpUtils.getDefault().getStringOr("sp_union_id", "");
        // This call uses the access-token client, while the image upload in uploadAvatar uses
        // withoutTracking.
        RetrofitClient.withAccessToken()
                .createService(IndexApi.class)
                .editPersonInfo(nickname, avatar, unionId)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(userProfileData -> {
                    // A successful reply needs no action because avatarUrl was already set before
                    // this call.
                    if (!userProfileData.isSuccess()) {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(userProfileData));
                    }
                }, throwable -> {
                    // Network failures get the same localized upload-error text as a failed image
                    // upload.
                    CommUtils.handleRequestError(throwable, LangManager.getString2(R.string.App_Common_UploadImageNetworkError));
                });
    }

    @SuppressLint("CheckResult")
    public void uploadAvatar(Fragment fragment, final boolean is_app_upload) {

        Context context = fragment.getContext();
        // The default empty string is not null, so it passes this check and reaches compression.
        if (avatarPath == null) return;
        File file = new File(avatarPath);
        // Luban skips compression for files below the ignoreBy size (1024, in its kilobyte units).
        // The output goes to the stored-pictures directory, and the callbacks below run start,
        // then success or error.
        Luban.with(context)
                .load(file)
                .ignoreBy(1024)
                .setTargetDir(AppGlobals.storedPicturesDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File compressed_file) {
                        // The progress callback is left empty, so upload progress is not reported.
                        ProgressRequestBody requestBody = new ProgressRequestBody(compressed_file, new UploadProgressListener() {
                            @Override
                            public void onProgress(long uploadedBytes, long totalBytes, boolean done) {
                            }
                        });
                        // The server reads the file from the form part named "image", sent under
                        // the compressed file's name.
                        MultipartBody multipartBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("image", compressed_file.getName(), requestBody)
                                .build();

                        RetrofitClient.withoutTracking()
                                .createService(IndexApi.class)
                                .uploadImage(multipartBody)
                                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                                .compose(RxUtils.schedulersTransformer())
                                .subscribe((Consumer<BaseResponse<PathData>>) pathData -> {
                                    // The dialog is closed first so that it goes away whether or
                                    // not the server accepted the image.
                                    dismissDialog();
                                    if (pathData.isSuccess()) {
                                        avatarUrl = ImageUtils.resolveUrl(pathData.getData().getPath());
                                        // Flip the flag so observers are notified of the new avatar
                                        observableBoolean.set(!observableBoolean.get());
                                        // The user's current name is sent unchanged so that only
                                        // the avatar changes. Any failure from this follow-up call
                                        // is reported by updateProfile's own handlers.
                                        updateProfile(UserManager.getInstance().getName(), avatarUrl);
                                    } else {
                                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(pathData));
                                    }
                                }, (Consumer<Throwable>) throwable -> {
                                    dismissDialog();
                                    CommUtils.handleRequestError(throwable, LangManager.getString2(R.string.App_Common_UploadImageNetworkError));
                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A compression failure ends the flow here: the dialog is closed and
                        // nothing is uploaded.
                        dismissDialog();
                        CommUtils.handleRequestError(throwable, LangManager.getString2(R.string.App_Common_UploadImageNetworkError));
                    }

                    @Override
                    public void onStart() {
                        // Runs before compression, so the dialog covers both compression and
                        // upload.
                        showDialog();
                    }
                }).launch();
    }
}
