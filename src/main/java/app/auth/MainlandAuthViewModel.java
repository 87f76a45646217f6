/*
 * Drives the mainland ID verification screen: the user picks a photo slot, chooses camera or
 * gallery, grants permissions, and the image at capturePath is compressed with Luban and uploaded
 * as a multipart form. The select commands set currentSide. Every later progress and response
 * callback reads that shared field to decide which progress bar, uploaded flag, server path and
 * preview to update. Each successful upload recomputes whether the next step or completion state
 * is shown. Manual verification forwards the stored server paths and user details to another page,
 * and an event-bus subscription closes the page when a PayloadHolder event arrives.
 */
package app.auth;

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
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.ui.fragment.auth.ArtificialAuthFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import dialog.ActionSheetDialog;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import app.event.PayloadHolder;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import okhttp3.MultipartBody;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.RequestCallback;

import listener.ItemClickListener;

import app.http.service.IndexApi;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import network.ProgressRequestBody;
import network.UploadProgressListener;

/**
 * View model for the mainland China identity verification step.
 * Takes or picks ID card and signature photos, compresses them and uploads them
 * with per-photo progress; can also hand the data over to manual verification.
 */
public class MainlandAuthViewModel extends AppBaseViewModel {

    // --- State ---
    public ObservableBoolean isSingleSide = new ObservableBoolean(false);
    public ObservableBoolean isSubmitting = new ObservableBoolean(false);
    /**
     * Each preview holds the local capturePath of the last successful upload for its slot, not the
     * compressed file and not the server path.
     */
    public ObservableField<String> positivePreview = new ObservableField<>();
    public ObservableField<String> sidePreview = new ObservableField<>();
    public ObservableField<String> signaturePreview = new ObservableField<>();
    public ObservableField<String> extraPreview = new ObservableField<>();
    /**
     * Both flags are recomputed after each successful upload: isDone in single-side mode,
     * isNextVisible otherwise, depending on whether both ID sides have server paths.
     */
    public ObservableBoolean isNextVisible = new ObservableBoolean(false);
    public ObservableBoolean isDone = new ObservableBoolean(false);

    // Paths returned by the server for each uploaded photo
    public String positivePath = "";
    /**
     * The path fields start empty and stay empty until the server answers with success for that
     * slot, so openManualAuth forwards empty strings for sides not yet uploaded.
     */
    public String sidePath = "";
    public String signaturePath = "";
    /**
     * During an upload each flag is set to the inverse of the progress callback's done value, so
     * it reads true while bytes are still being written and false after the final callback.
     */
    public ObservableBoolean positiveUploaded = new ObservableBoolean(false);
    public ObservableBoolean sideUploaded = new ObservableBoolean(false);
    public ObservableBoolean signatureUploaded = new ObservableBoolean(false);

    /**
     * One shared tracker holds a separate value per slot, so the bars of slots uploaded earlier
     * keep their last percentage when another slot uploads.
     */
    public UploadProgress progress = new UploadProgress();
    /**
     * Submitting only closes the page through finish(); it sends no request itself.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Button and hint texts are resolved once when the view model is constructed, so they use the
     * language active at that moment.
     */
    public ObservableField<String> nextText = new ObservableField<>(getString(R.string.App_ForgotPassword_Next));
    public ObservableField<String> uploadIdCardText = new ObservableField<>(getString(R.string.App_MainlandChinaStep2_UploadIdCard));
    public ObservableField<String> uploadIdCardInfoText = new ObservableField<>(getString(R.string.App_MainlandChinaStep2_UploadIdCardInfo));
    public ObservableField<String> uploadPhotoText = new ObservableField<>(getString(R.string.App_MainlandChinaStep3_UploadPhotoWithSignature));
    public ObservableField<String> uploadPhotoInfoText = new ObservableField<>(getString(R.string.App_MainlandChinaStep3_UploadPhotoWithSignatureInfo));
    public ObservableField<String> submitText = new ObservableField<>(getString(R.string.App_MainlandChinaStep3_Submit));
    public ObservableBoolean isSubmitEnabled = new ObservableBoolean(false);

    //人工认证
    public BindingCommand manualAuthCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openManualAuth();
        }
    });

    // Manual auth user info / 手动认证用户信息
    public String realName;
    /**
     * realName and idCardNumber are public and are not assigned in this class; openManualAuth
     * forwards whatever they hold, including null.
     */
    public String idCardNumber;

    //选择图片
    public String capturePath = "";
    public String lastPath = "";

    public BindingCommand chooseCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            doNothing();
        }
    });
    /**
     * Each select command toggles this flag, so tapping a slot a second time hides the picker
     * again; the slot index is set first either way.
     */
    public ObservableBoolean isPickerVisible = new ObservableBoolean(false);
    /**
     * Slot 0 (positive) stays in currentSide until another select command changes it, and the
     * upload callbacks read it later.
     */
    public BindingCommand selectPositiveCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            currentSide = 0;
            isPickerVisible.set(!isPickerVisible.get());
        }
    });
    public BindingCommand selectSideCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            currentSide = 1;
            isPickerVisible.set(!isPickerVisible.get());
        }
    });
    public BindingCommand selectSignatureCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            currentSide = 2;
            isPickerVisible.set(!isPickerVisible.get());
        }
    });

    /**
     * Camera and storage access are requested together; the camera opens only when both are
     * granted, otherwise a localized toast asks for authorization and nothing else happens.
     */
    @SuppressLint("CheckResult")
    private void takePhotoWithPermission(final Fragment fragment) {
        PermissionX.init(fragment).permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    CommUtils.recycleBitmaps();
                    capturePhoto(fragment);
                } else {
                    ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                }
            }
        });
    }

    /**
     * Opens the system image picker for external images; the result comes back to the fragment
     * with request code 1002, and any exception thrown while starting it is swallowed.
     */
    private void pickFromAlbum(Fragment fragment) {
        try {
            fragment.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1002);
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores a new timestamped .png path under the pictures directory and asks the camera app to
     * write its full-size output there; the result comes back with request code 1001, and
     * uploadPhoto later reads capturePath.
     */
    private void capturePhoto(Fragment fragment) {
        try{
            capturePath = AppGlobals.picturesDir + DateUtils.generateTimestampId() + ".png";
            CommUtils.recycleBitmaps();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android 7.0 (API 24) passing a file URI to another app throws, so from that
            // level a MediaStore content URI is passed instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath))); // below Android 7.0 a file URI can be passed directly
            } else {
                // A MediaStore row whose _data column is capturePath is inserted, and the returned
                // content URI makes the camera write into that same file path.
                ContentValues contentValues = new ContentValues(1);
                contentValues.put("_data", capturePath);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
            }
            fragment.startActivityForResult(intent, 1001);
        }catch (Exception e){

        }
    }
    /**
     * Gallery access asks only for storage permission; on denial the same toast as the camera path
     * is shown.
     */
    @SuppressLint("CheckResult")
    private void requestAlbumPermission(final Fragment fragment) {
        PermissionX.init(fragment).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    pickFromAlbum(fragment);
                } else {
                    ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                }
            }
        });
    }
    @SuppressLint("CheckResult")
    private void doNothing() {
    }

    /**
     * Forwards both ID side server paths plus the manual name and ID number to the manual
     * verification page; bundle_flag is always true here.
     */
    private void openManualAuth() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_flag", true);
        bundle.putString("bundle_positive", positivePath);
        bundle.putString("bundle_side", sidePath);
        bundle.putString("bundle_name", realName);
        bundle.putString("bundle_idcard", idCardNumber);
        openContainerBarWithArgs(ArtificialAuthFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Set only by initCompressor; uploadPhoto compresses through Luban directly and does not read
     * this field.
     */
    private CacheManager imageCompressor;

    /**
     * Scale applied to the upload ratio for the progress value.
     */
    public int maxProgress;

    // --- Photo upload ---
    /**
     * Current upload target: 0=positive, 1=side, 2=signature.
     * 当前上传目标面：0=正面, 1=反面, 2=手持签名照。
     */
    private int currentSide;

    public void initCompressor(Context context) {
        imageCompressor = CacheManager.getInstance(context);
    }

    /**
     * Show photo source chooser: camera or gallery.
     * 显示照片来源选择弹窗：拍照或相册。
     *
     * @param fragment The Fragment to attach the dialog
     */
    public void showPhotoSourceDialog(Fragment fragment) {
        // In the click handler below, index 0 of these options starts the camera flow and any
        // other index starts the gallery flow.
        String[] options = {
                getString(R.string.App_MainlandChinaStep3_TakePhoto),
                getString(R.string.App_MainlandChinaStep3_Album)
        };
        ActionSheetDialog dialog = new ActionSheetDialog(fragment.getContext(),
                options, null);
        dialog.setCancelText(getString(R.string.Cancel));
        // The click listener is attached after show(); it dismisses the sheet right after starting
        // either permission flow.
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    takePhotoWithPermission(fragment);
                } else {
                    requestAlbumPermission(fragment);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Compress the captured photo and upload it to the server.
     * 压缩并上传照片到服务端。
     * Tracks upload progress for the current target and stores the returned path.
     *
     * @param fragment The Fragment
     */
    @SuppressLint("CheckResult")
    public void uploadPhoto(Fragment fragment) {
        // Compression, upload and all callbacks run asynchronously, and each callback reads
        // currentSide when it fires, not when this method was called, so call it only after
        // capturePath points at the image for the current slot. The fragment's context must be an
        // Activity, because progress updates are posted with runOnUiThread.
        final Context context = fragment.getContext();
        // Only null is rejected here; whether the file exists is not checked before compression
        // starts.
        if (capturePath == null) {
            return;
        }
        // Read source file
        File sourceFile = new File(capturePath);
        // ignoreBy(1024) makes Luban skip compressing files under about 1024 KB; output goes to
        // the stored pictures directory, and launch() starts the work with the listener below
        // receiving the result.
        Luban.with(context)
                .load(sourceFile)
                .ignoreBy(1024)
                .setTargetDir(AppGlobals.storedPicturesDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed on every terminal path: server
                        // answer, request error, or compression error.
                        showDialog();
                    }

                    // The compressed file is wrapped so that each chunk written to the network
                    // reports how many bytes have gone out so far.
                    @Override
                    public void onSuccess(File compressedFile) {
                        // Wrap in ProgressRequestBody for upload progress tracking
                        ProgressRequestBody progressBody = new ProgressRequestBody(
                                compressedFile,
                                new UploadProgressListener() {
                                    // Progress may be reported off the main thread, so the
                                    // observable updates are posted to the UI thread of the
                                    // hosting Activity.
                                    @Override
                                    public void onProgress(long written, long total, boolean done) {
                                        // Update the progress bar for the current side
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Example: 512 of 2048 bytes written with
                                                // maxProgress 100 gives ratio 0.25 and percent 25;
                                                // while maxProgress is left at 0, every percent is
                                                // 0.
                                                float ratio = written * 1.0f / total;
                                                int percent = (int) (ratio * maxProgress);
                                                // A currentSide outside 0 to 2 updates nothing.
                                                switch (currentSide) {
                                                    case 0:
                                                        progress.positiveProgress.set(percent);
                                                        positiveUploaded.set(!done);
                                                        break;
                                                    case 1:
                                                        progress.sideProgress.set(percent);
                                                        sideUploaded.set(!done);
                                                        break;
                                                    case 2:
                                                        progress.signatureProgress.set(percent);
                                                        signatureUploaded.set(!done);
                                                        break;
                                                }
                                            }
                                        });
                                    }
                                });

                        // Build multipart body
                        MultipartBody body = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("image", compressedFile.getName(), progressBody)
                                .build();

                        // Upload to server
                        RetrofitClient.withoutTracking()
                                .createService(IndexApi.class)
                                .upload(body)
                                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                                .compose(RxUtils.schedulersTransformer())
                                .subscribe(new Consumer<BaseResponse<PathData>>() {
                                    @Override
                                    public void accept(BaseResponse<PathData> response) {
                                        // The dialog closes first on any server answer; a success
                                        // stores the slot's server path and preview, and a failure
                                        // shows the message ErrorMessages builds from the
                                        // response.
                                        dismissDialog();
                                        if (response.isSuccess()) {
                                            // Store the server path for the current side
                                            switch (currentSide) {
                                                case 0:
                                                    positivePath = response.getData().getPath();
                                                    // The preview uses the uncompressed local capture
                                                    // path, not the compressed file that was uploaded.
                                                    positivePreview.set(capturePath);
                                                    break;
                                                case 1:
                                                    sidePath = response.getData().getPath();
                                                    sidePreview.set(capturePath);
                                                    break;
                                                case 2:
                                                    signaturePath = response.getData().getPath();
                                                    signaturePreview.set(capturePath);
                                                    break;
                                            }
                                            // Update the step state
                                            if (isSingleSide.get()) {
                                                // In single-side mode one successful upload of any
                                                // slot marks the step done, whichever slot it was.
                                                isDone.set(true);
                                            } else if (!StringUtils.isEmpty(positivePath) && !StringUtils.isEmpty(sidePath)) {
                                                // Otherwise next becomes visible only once both the
                                                // positive and side paths are non-empty; a signature
                                                // upload alone never shows it.
                                                isNextVisible.set(true);
                                            } else if (!StringUtils.isEmpty(positivePath) && !StringUtils.isEmpty(sidePath)) {
                                                isNextVisible.set(true);
                                            } else{
                                                // If either ID side still lacks a server path, next
                                                // is hidden again.
                                                isNextVisible.set(false);
                                            }
                                        } else {
                                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // Transport or parsing errors from the upload also close
                                        // the dialog and go to the shared handler with the
                                        // upload-specific fallback message.
                                        dismissDialog();
                                        CommUtils.handleRequestError(throwable,
                                                getString(R.string.App_Common_UploadImageNetworkError));
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A compression failure ends the flow here without any request, using the
                        // same message as a failed upload.
                        dismissDialog();
                        CommUtils.handleRequestError(throwable,
                                getString(R.string.App_Common_UploadImageNetworkError));
                    }
                }).launch();
    }

    /**
     * Upload progress tracker per side.
     * 每面上传进度跟踪器。
     */
    public class UploadProgress {
        /**
         * Each slot starts at 4 and is overwritten with the computed percent on the first progress
         * callback for that slot.
         */
        public ObservableInt positiveProgress = new ObservableInt(4);
        public ObservableInt sideProgress = new ObservableInt(4);
        public ObservableInt signatureProgress = new ObservableInt(4);
    }

    // --- Communication handler ---

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        // Shows msg.what as a toast only when arg1 is 1 and what is positive; all other messages
        // are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1 && msg.what > 0) {
                ToastUtils.showInfo("" + msg.what);
            }
        }
    };

    public MainlandAuthViewModel(@NonNull Application application) {
        super(application);
    }

    // --- Event bus subscription ---

    private Disposable subscription;

    @Override
    public void onCreate() {
        super.onCreate();
        // Any PayloadHolder posted on the shared RxBus closes this page, whatever its content; the
        // empty error consumer means a stream error is absorbed instead of going to RxJava's
        // global handler.
        subscription = RxBus.getDefault().toObservable(PayloadHolder.class)
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder holder) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // Registering with RxSubscriptions lets onDestroy remove the subscription from the shared
        // container, which disposes it so later events no longer call finish.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription);
    }
}
