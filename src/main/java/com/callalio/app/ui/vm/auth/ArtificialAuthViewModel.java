/*
 * Drives a manual identity-verification screen where the user supplies ID-card front, side and
 * hand-held photos. A pick command records the active slot (0 front, 1 side, 2 hand) in uploadType
 * and toggles the picker; showImageSourceDialog then offers camera or album, each behind a
 * permission request, and launches them with request codes 1001 and 1002. uploadImage compresses
 * the file at localImagePath with Luban, uploads it as multipart form data while reporting
 * progress for the active slot, and on success stores the server path and local preview for that
 * slot. Submitting hands the front and side server paths plus name and idCard to
 * ArtificialAuthFragment, and a RefreshEvent4 on RxBus closes the screen.
 */
package com.callalio.app.ui.vm.auth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.index.PathData;
import app.storage.CacheManager;
import com.callalio.app.ui.fragment.auth.ArtificialAuthFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import io.reactivex.disposables.Disposable;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import app.http.service.IndexApi;
import network.ProgressRequestBody;
import network.UploadProgressListener;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;
import event.RefreshEvent4;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import dialog.ActionSheet;
import dialoglistener.OnSheetItemClickListener;
import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

import com.permissionx.guolindev.callback.RequestCallback;
import com.callalio.app.Utils.DateUtils;

public class ArtificialAuthViewModel extends MyBaseViewModel {
    /**
     * When true, a successful upload shows the review tip instead of recomputing submitEnabled.
     */
    public ObservableBoolean hasSubmittedBefore = new ObservableBoolean(false);

    public ObservableBoolean showIdCardTip = new ObservableBoolean(false);


    /**
     * name and idCard are read only when submitting; if never assigned they are passed on as null.
     */
    public String name;


    public String idCard;

    /**
     * Preview fields receive localImagePath after the matching slot's upload succeeds, so they
     * show the file before compression.
     */
    public ObservableField<String> positiveImage = new ObservableField<>();

    public ObservableField<String> sideImage = new ObservableField<>();

    public ObservableField<String> handImage = new ObservableField<>();

    public ObservableField<String> signatureImage = new ObservableField<>();

    public ObservableBoolean submitEnabled = new ObservableBoolean(false);

    public ObservableBoolean showReviewTip = new ObservableBoolean(false);



    /**
     * Server paths returned by the upload API, one per slot; each stays empty until its slot's
     * upload succeeds, and the front and side ones decide submitEnabled.
     */
    public String positivePath = "";

    public String sidePath = "";

    public String handPath = "";

    /**
     * Per-slot progress values written from the upload callbacks, scaled by maxProgress.
     */
    public class ProgressState {
        public ObservableInt frontProgress = new ObservableInt(4);
        public ObservableInt sideProgress = new ObservableInt(4);
        public ObservableInt handProgress = new ObservableInt(4);
    }

    /**
     * Each flag is true while its slot's upload still reports progress and false once the callback
     * reports completion.
     */
    public ObservableBoolean frontProgressVisible = new ObservableBoolean(false);

    public ObservableBoolean sideProgressVisible = new ObservableBoolean(false);

    public ObservableBoolean handProgressVisible = new ObservableBoolean(false);

    public ProgressState uploadProgress = new ProgressState();

    /**
     * Scale for progress values; as an int field it is 0 unless assigned, and then every computed
     * progress is 0, so it has to be set before uploading.
     */
    public int maxProgress;
    /**
     * Closes this screen without submitting anything.
     */
    public BindingCommand nextClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableField<String> nextText = new ObservableField<>(getString3(R.string.App_ForgotPassword_Next));


    public ObservableField<String> idCardTitle = new ObservableField<>(getString3(R.string.App_MainlandChinaStep2_UploadIdCard));

    public ObservableField<String> idCardInfo = new ObservableField<>(getString3(R.string.App_MainlandChinaStep2_UploadIdCardInfo));

    public ObservableField<String> signatureTitle = new ObservableField<>(getString3
            (R.string.App_MainlandChinaStep3_UploadPhotoWithSignature));

    public ObservableField<String> signatureInfo = new ObservableField<>(getString3(R.string.App_MainlandChinaStep3_UploadPhotoWithSignatureInfo));


    public ObservableField<String> submitText = new ObservableField<>(getString3(R.string.App_MainlandChinaStep3_Submit));


    /**
     * Submits by opening ArtificialAuthFragment with the collected data; this command does not
     * check submitEnabled itself.
     */
    public BindingCommand submitClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            navigateToAuthFragment();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    private CacheManager database;

    public String localImagePath = "";
    public String unusedPath = "";

    public ArtificialAuthViewModel(Application application) {
        super(application);
    }

    public BindingCommand chooseImageClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            noop();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });


    @SuppressLint("CheckResult")
    private void requestCameraCapture(final Fragment fragment) {
        PermissionX.init(fragment).permissions(Manifest.permission.CAMERA,

                Manifest.permission.WRITE_EXTERNAL_STORAGE).
                request(new RequestCallback() {
                    @Override
                    public void onResult(boolean granted, @NonNull List<String> permissionDenied,
                                  @NonNull List<String> permissionDeniedForever) {
                        if (granted) {
                            CommonUtils.prepareStorage();
                            openCamera(fragment);
                        } else {
                            ToastUtils.showInfo(getString3(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler uploadHandler = new UploadHandler(this);

    @SuppressLint("CheckResult")
    private void noop() {

    }

    public ObservableBoolean pickerVisible = new ObservableBoolean(false);

    /**
     * Slot chosen by the last pick command: 0 front, 1 side, 2 hand. It is read when progress and
     * the upload response arrive, not when the upload starts, so changing slots during an upload
     * sends the result to the newly chosen slot.
     */
    private int uploadType;

    public BindingCommand frontPickClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            uploadType = 0;
            // Toggling means a second tap, on the same or another slot, hides the picker again.
            pickerVisible.set(!pickerVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand sidePickClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            uploadType = 1;
            pickerVisible.set(!pickerVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand handPickClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            uploadType = 2;
            pickerVisible.set(!pickerVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Launches the gallery with request code 1002; if starting the activity throws, the exception
     * is swallowed and no result is delivered.
     */
    private void openAlbum(Fragment fragment) {
        try {
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(openAlbumIntent, 1002);
        } catch (Exception ex) {
            return;
        }
    }

    private void openCamera(Fragment fragment) {
        try {


            // The capture path is the image directory plus a timestamp and .png; it is stored
            // before launch so uploadImage can later read the captured file.
            localImagePath = AppConfig.imageDir + DateUtils.getTimestamp() + ".png";

            CommonUtils.prepareStorage();
            Intent cameraIntent = new Intent(MediaStore.
                    ACTION_IMAGE_CAPTURE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(localImagePath)));
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA,
                        localImagePath);
                Uri uri = fragment.getContext().
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            // Request code 1001 separates camera results from album results (1002) when they come
            // back to the fragment; a launch failure is swallowed like in openAlbum.
            fragment.startActivityForResult(cameraIntent, 1001);
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Offers two choices in an action sheet and dismisses it after any item is tapped.
     */
    public void showImageSourceDialog(final Fragment fragment) {

        String[] items_pic = new String[]{getString3(R.string.App_MainlandChinaStep3_TakePhoto),
                getString3(R.string.App_MainlandChinaStep3_Album)};

        final ActionSheet dialog = new ActionSheet(fragment.getContext(), items_pic, null);
        dialog.setCancelText(getString3(R.string.Cancel));
        dialog.setTitleVisible(false).show();
        dialog.setOnItemClickListener(new OnSheetItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the camera entry; every other position, not just 1, goes to the
                // album.
                if (position == 0) {
                    requestCameraCapture(fragment);
                } else {
                    requestAlbum(fragment);
                }
                dialog.dismiss();
            }
        });

    }



    @SuppressLint("CheckResult")
    private void requestAlbum(final Fragment fragment) {
        PermissionX.init(fragment).
                permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                request(new RequestCallback() {
                    @Override
                    public void onResult(boolean granted, @NonNull List<String> permissionDenied, @NonNull List<String> permissionDeniedForever) {
                        if (granted) {
                            openAlbum(fragment);
                        } else {
                            ToastUtils.showInfo(getString3(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    /**
     * Forwards the front and side server paths, name and idCard, with bundle_flag set to true.
     */
    private void navigateToAuthFragment() {
        Bundle bundle = new Bundle();

        bundle.putBoolean("bundle_flag", true);
        bundle.putString("bundle_positive", positivePath);
        bundle.putString("bundle_side", sidePath);
        bundle.putString("bundle_name", name);
        bundle.putString("bundle_idcard", idCard);
        startContainerBar(ArtificialAuthFragment.class.getCanonicalName(), bundle);
    }

    private Disposable subscription;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any RefreshEvent4 posted while registered finishes this screen; the empty error consumer
        // keeps bus errors away from RxJava's default error handling.
        subscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Registered with RxSubscriptions so removeRxBus can remove this same Disposable.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }

    public void initDatabase(Context ctx) {
        database = CacheManager.get(ctx);

    }


    @SuppressLint("CheckResult")
    public void uploadImage(final Fragment fragment) {

        final Context context = fragment.getContext();

        // Only null stops here; an empty path still goes on to compression.
        if (localImagePath == null) return;

        File realFile = new File(localImagePath);

        // ignoreBy(1024) sets the size threshold below which Luban leaves the file uncompressed;
        // compressed output is written to AppConfig.compressDir.
        Luban.with(context).load(realFile).ignoreBy(1024).setTargetDir(
                AppConfig.compressDir).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                showDialog();
            }

            @Override
            public void onSuccess(final File file) {
                // Each update is posted with runOnUiThread, so the bound fields change on the main
                // thread whichever thread reports progress.
                UploadProgressListener l = new UploadProgressListener() {

                    @Override
                    public void onProgress(final long hasWrittenLen, final long totalLen, final boolean hasFinish) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                // Example: 256 of 1024 bytes with maxProgress 100 gives 0.25 and
                                // realProgress 25; the int cast truncates, so 0.999 becomes 99.
                                float progress = (float) hasWrittenLen * 1.0f / totalLen;

                                int realProgress = (int) (progress * maxProgress);

                                // Values of uploadType other than 0 to 2 update no slot.
                                switch (uploadType) {
                                    case 0:
                                        uploadProgress.frontProgress.set(realProgress);
                                        frontProgressVisible.set(!hasFinish);
                                        break;
                                    case 1:
                                        uploadProgress.sideProgress.set(realProgress);
                                        sideProgressVisible.set(!hasFinish);
                                        break;
                                    case 2:
                                        uploadProgress.handProgress.set(realProgress);
                                        handProgressVisible.set(!hasFinish);
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });

                    }
                };

                ProgressRequestBody pq;
                pq = new ProgressRequestBody(file, l);

                MultipartBody.Builder builder = new MultipartBody.
                        Builder().setType(MultipartBody.FORM);
                // The file is sent under the form field "image" with its own name, wrapped in
                // ProgressRequestBody so that writing the body reports progress to l.
                builder.addFormDataPart("image", file.getName(), pq);


                // bindToLifecycle ties the request to this view model's lifecycle provider, and
                // schedulersTransformer applies the library's thread switching for the request and
                // its callbacks.
                ApiClient.getInstance().create(IndexApi.class).uploadImage(builder.build()).
                        compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).
                        subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<PathData>>() {
                            @Override
                            public void accept(me.goldze.mvvmhabit.http.BaseResponse<PathData> data) {
                                dismissDialog();
                                if (data.isSuccess()) {


                                    // The uploaded server path goes to the slot's path field and
                                    // the local file path to its preview.
                                    switch (uploadType) {
                                        case 0:
                                            positivePath = data.getData().getPath();
                                            positiveImage.set(localImagePath);
                                            break;
                                        case 1:
                                            sidePath = data.getData().getPath();
                                            sideImage.set(localImagePath);

                                            break;
                                        case 2:
                                            handPath = data.getData().getPath();
                                            handImage.set(localImagePath);
                                            break;
                                    }

                                    // After an earlier submission submitEnabled is left as it was
                                    // and the review tip is shown instead; the hand path never
                                    // affects submitEnabled.
                                    if (hasSubmittedBefore.get()) {
                                        showReviewTip.set(true);
                                    } else {
                                        // Submit is enabled only once both the front and side
                                        // image paths are set.
                                        if (!StringUtils.isEmpty(positivePath)
                                                && !StringUtils.isEmpty(sidePath)) {
                                            submitEnabled.set(true);
                                        } else {
                                            submitEnabled.set(false);
                                        }
                                    }
                                } else {
                                    // Server-reported failure: the API error message is shown and
                                    // no slot path changes.
                                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data).toString());

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                // Network failure: slot paths and previews keep their previous
                                // values.
                                dismissDialog();
                                CommonUtils.showError(t, getString3(R.string.App_Common_UploadImageNetworkError));
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                // Compression failure ends the flow before any request is sent.
                dismissDialog();
                CommonUtils.showError(e, getString3(R.string.App_Common_UploadImageNetworkError));
            }
        }).launch();
    }
}
