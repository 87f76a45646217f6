/*
 * Drives the identity and bank-card photo upload screens. The user picks which photo slot to fill,
 * then takes a picture or chooses one from the gallery. The resulting file is compressed and
 * uploaded, and its server path is stored back here. uploadType, set by the select commands, is
 * the shared state that tells saveCapturedImages, ProgressRunnable and UploadSuccessCallback which
 * slot an image belongs to, so it must be set before a capture starts. Once the needed server
 * paths are present, readiness flags are set, and verifyAndSubmit, submitLiveVideo or
 * submitBankCard send those paths to the server and open the next screen. The mode flags
 * isOverseasUser, isRetryMode and isLiveMode choose the camera, the upload endpoint and the error
 * handling.
 */
package com.callalio.app.ui.vm.user;

import com.flyco.dialog.listener.OnBtnClickL;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import api.IdentityApi;
import app.http.service.OtcApi;
import app.http.service.UserApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.pay.AddBankData;
import com.callalio.app.http.api.pay.BankData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.CameraActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.AuthUploadFragment;
import com.callalio.app.ui.fragment.auth.ArtificialAuthFragment;
import com.callalio.app.ui.fragment.auth.LiveResultFragment;
import com.callalio.app.ui.fragment.pay.ImageResultFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.auth.Person;
import com.callalio.app.ui.vm.auth.Verify;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import dialog.OptionDialog;

import event.RefreshEvent4;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import callback.DialogCallback;
import listener.ItemClickListener;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.RequestCallback;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import top.zibin.luban.Luban;

import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.DateUtils;

/**
 * Fields are public or package-private so CompressListener and the callbacks it creates can read
 * and write this state directly instead of through accessors.
 */
@NBSInstrumented
public class AuthUploadViewModel extends MyBaseViewModel {

    public ObservableBoolean isRetryMode = new ObservableBoolean(false); // 再次上传
    /**
     * Read in initViewData to pick example images, in openCamera to choose the CameraActivity
     * mode, and in the upload error paths to choose a message over the manual-review dialog.
     */
    public ObservableBoolean isOverseasUser = new ObservableBoolean(false); // 是否是海外用户
    public Person personInfo;

    public ObservableBoolean isProcessing = new ObservableBoolean(false);

    /**
     * frontImageUrl, backImageUrl, handImageUrl and bankImageUrl hold the local file path of the
     * last successfully uploaded image for preview. UploadSuccessCallback sets them from
     * currentPhotoPath, not from the server response.
     */
    public ObservableField<String> frontImageUrl = new ObservableField<>("");
    public ObservableField<String> backImageUrl = new ObservableField<>("");
    public ObservableField<String> handImageUrl = new ObservableField<>("");
    public ObservableField<String> spareImageUrl = new ObservableField<>("");

    public String overseasSignatureLabel = ResourceUtils.getString(R.string.App_NonMainlandChinaStep3_PhotoWithSignature);
    public String mainlandSignatureLabel = ResourceUtils.getString(R.string.App_MainlandChinaStep3_UploadPhotoWithSignature);
    public String overseasSignatureInfo = ResourceUtils.getString(R.string.App_NonMainlandChinaStep3_Info);
    public String mainlandSignatureInfo = ResourceUtils.getString(R.string.App_MainlandChinaStep3_UploadPhotoWithSignatureInfo);
    public ObservableField<String> nextText = new ObservableField<>(getString3(R.string.App_ForgotPassword_Next));
    public ObservableField<String> uploadIdCardText = new ObservableField<>(getString3(R.string.App_MainlandChinaStep2_UploadIdCardInfo));
    public ObservableField<String> submitText = new ObservableField<>(getString3(R.string.App_MainlandChinaStep3_Submit));

    public String personalInfoLabel = ResourceUtils.getString(R.string.App_NonMainlandChinaStep2_UploadPersonalInfoPage);
    public String idCardLabel = ResourceUtils.getString(R.string.App_MainlandChinaStep2_UploadIdCard);


    /**
     * Set by UploadSuccessCallback after each upload in the normal flow. It becomes true once
     * frontPath is filled for overseas users, or once both frontPath and backPath are filled for
     * others.
     */
    public ObservableBoolean isSubmitEnabled = new ObservableBoolean(false);
    /**
     * isRetryReady, like isLiveSubmitReady, is set true after any successful upload in its mode
     * and is never reset in this class.
     */
    public ObservableBoolean isRetryReady = new ObservableBoolean(false);

    /**
     * frontPath, backPath, headPath, handPath and bankPath hold paths returned by the upload
     * endpoint, and these are what the verify and bank requests send. An empty string means that
     * slot has not been uploaded yet.
     */
    public String frontPath = "";
    /**
     * Raw bytes handed in by saveCapturedImages. They are decoded and written to disk there and
     * stay referenced on the view model afterwards.
     */
    public byte[] frontImageBytes;
    public byte[] headImageBytes;
    /**
     * Local file of the head crop written by saveCapturedImages. submitLiveVideo forwards it to
     * the result screen.
     */
    public String cardHeadPath = "";
    public byte[] backImageBytes;
    /**
     * Set together with cardHeadPath to the current local photo when a front upload runs with
     * keepPreviousImage.
     */
    public String latestPath = "";
    /**
     * Receives the previous frontPath when a front upload keeps the previous image, so the older
     * server path is still available after frontPath is overwritten.
     */
    public String headPath = "";
    public String backPath = "";
    public String handPath = ""; // 上传手持照片

    public ObservableBoolean isFrontUploading = new ObservableBoolean(false);
    public ObservableBoolean isBackUploading = new ObservableBoolean(false);
    public ObservableBoolean isHandUploading = new ObservableBoolean(false);
    /**
     * Per-slot progress values, written by ProgressRunnable on the main thread.
     */
    public UploadProgress uploadProgress = new UploadProgress();
    /**
     * Pixel width that progress values are scaled to. It is zero until initViewData runs, and in
     * that case every computed progress is 0.
     */
    int uploadWidth;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The pre/suf calls bracket each command body for the instrumentation library. The
            // same pattern repeats in the other commands and runnables, and the body must stay
            // between the two calls.
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Toggled by toggleFirstCommand. The second section has its own independent flag below.
     */
    public ObservableBoolean isFirstExpanded = new ObservableBoolean(false);
    public BindingCommand toggleFirstCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            isFirstExpanded.set(!isFirstExpanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Local file currently being captured or compressed. openCamera sets it for the system camera,
     * saveCapturedImages sets it for the custom camera, and compressAndUpload reads it.
     * UploadSuccessCallback copies it into the preview URL, so it must not change between capture
     * and upload completion.
     */
    public String currentPhotoPath = "";
    public String pendingPath = "";

    public ObservableBoolean isSecondExpanded = new ObservableBoolean(false);

    public BindingCommand toggleSecondCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            isSecondExpanded.set(!isSecondExpanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean isLiveMode = new ObservableBoolean(false);

    public String uploadPicLabel = ResourceUtils.getString(R.string.App_BindCardManualReviewStep2_UploadPic);
    public String uploadInfoText = getString3(R.string.App_BindCardManualReviewStep2_Info1) + "\n" +
            getString3(R.string.App_BindCardManualReviewStep2_Info2);

    public ObservableBoolean isTypeMenuOpen = new ObservableBoolean(false);

    /**
     * Each of the four select commands records the slot in uploadType before toggling the menu.
     * The capture that follows is then saved, tracked and stored under that slot; slot 3 routes
     * the result into bankPath and bankImageUrl.
     */
    public BindingCommand selectBankCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            uploadType = 3;
            isTypeMenuOpen.set(!isTypeMenuOpen.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableField<String> bankImageUrl = new ObservableField<>("");
    public String bankPath = "";
    public ObservableBoolean isBankUploading = new ObservableBoolean(false);
    public ObservableBoolean isLiveSubmitReady = new ObservableBoolean(false);
    /**
     * Cache handle obtained in initViewData.
     */
    private CacheManager appDatabase;

    public BindingCommand submitBankCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            submitBankCard();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand selectFrontCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            uploadType = 0;
            isTypeMenuOpen.set(!isTypeMenuOpen.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand selectBackCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            uploadType = 1;
            isTypeMenuOpen.set(!isTypeMenuOpen.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand selectHandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            uploadType = 2;
            isTypeMenuOpen.set(!isTypeMenuOpen.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public Drawable exampleImage1;
    public Drawable exampleImage2;
    public Drawable exampleImage3;
    public Drawable exampleImage4;

    /**
     * 0 正面 1 反面 2 手持 3 银行卡
     */
    int uploadType;

    public String tip0;
    public String tip1;
    public String tip2;
    public String tip3;
    public String tip4;
    /**
     * Shows msg.what as a toast when a message with arg1 == 1 and a positive what is posted to it.
     * Because it is created during construction with the no-argument Handler constructor, it binds
     * to the looper of the thread that builds the view model.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new MessageHandler(this);

    public boolean isSkipUpload = false;
    /**
     * Set when the user confirms the dialog from showRetryDialog. For mainland users outside retry
     * and live mode, it unlocks the CameraActivity branch in openCamera even when authType is not
     * 3.
     */
    private boolean isRetryDialogConfirmed = false;
    /**
     * bizToken and bizId receive the results of requestBizToken and submitIdCardVerify
     * respectively.
     */
    private String bizToken;
    private String bizId = "";
    /**
     * Built by verifyAndSubmit from the current paths and identity. It is null until that runs,
     * and submitLiveVideo forwards whatever it holds.
     */
    public Verify verifyInfo;
    /**
     * Must be non-null before submitBankCard runs, because that request reads every bank field
     * from it.
     */
    public BankData bankInfo;
    public String realName;
    public String idCardNumber;
    /**
     * Kept so removeRxBus can unregister exactly the subscription added in registerRxBus.
     */
    private Disposable uploadSubscription;

    public AuthUploadViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Must run before the first capture. It sets uploadWidth for progress scaling and the cache
     * handle. It also chooses example images from isOverseasUser at call time, so that flag has to
     * be set first or the mainland images are used.
     */
    public void initViewData(Context context) {
        appDatabase = CacheManager.get(context);
        uploadWidth = context.getResources().getDimensionPixelOffset(R.dimen.upload_width);
        tip0 = getString3(R.string.App_0413_C0);
        tip1 = getString3(R.string.App_0413_C1);
        tip2 = getString3(R.string.App_0413_C2);
        tip3 = getString3(R.string.App_0413_C3);
        tip4 = getString3(R.string.App_0413_C4);
        exampleImage1 = DrawableUtils.resolveThemeDrawable(context, isOverseasUser.get() ? R.attr.img_example_f_1 : R.attr.img_example_1);
        exampleImage2 = DrawableUtils.resolveThemeDrawable(context, isOverseasUser.get() ? R.attr.img_example_f_2 : R.attr.img_example_2);
        exampleImage3 = DrawableUtils.resolveThemeDrawable(context, isOverseasUser.get() ? R.attr.img_example_f_3 : R.attr.img_example_3);
        exampleImage4 = DrawableUtils.resolveThemeDrawable(context, isOverseasUser.get() ? R.attr.img_example_f_4 : R.attr.img_example_4);

    }

    /**
     * Requests CAMERA through PermissionX. openCamera runs only when the permission is granted;
     * otherwise a toast asks for authorization and nothing is launched.
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermission(Fragment fragment) {
        PermissionX
                .init(fragment)
                .permissions(Manifest.permission.CAMERA)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean isAllGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (isAllGranted) {
                            AppUtils.recycleBitmaps();
                            openCamera(fragment);
                        } else {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    /**
     * Opens the manual review screen with the entered name and ID number, then closes this one.
     * The confirm button of showSystemErrorDialog does the same.
     */
    public void goArtificialAuth() {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_name", realName);
        bundle.putString("bundle_idcard", idCardNumber);
        startContainerBar(ArtificialAuthFragment.class.getCanonicalName(), bundle);
        finish();
    }

    /**
     * Sends the uploaded front and back server paths, the recorded video's fileId and the identity
     * to the live check. A progress dialog shows while the request runs and closes on either
     * outcome. On success, the detection result, head crop path, verifyInfo and identity go to
     * LiveResultFragment; otherwise the server message or the error is shown.
     */
    @SuppressLint("CheckResult")
    public void submitLiveVideo(String fileId) {
        ApiClient.getInstance().create(IdentityApi.class)
                .liveVerify(frontPath, backPath, fileId, idCardNumber, realName)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {

                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("bundle_flag", response.getData().isBody_detect_result());

                            bundle.putString("bundle_value", cardHeadPath);
                            bundle.putParcelable("bundle_object", verifyInfo);
                            bundle.putString("bundle_name", realName);
                            bundle.putString("bundle_idcard", idCardNumber);
                            bundle.putString("bundle_video", fileId);
                            startContainerBar(LiveResultFragment.class.getCanonicalName(), bundle);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    /**
     * Compresses currentPhotoPath into AppConfig.compressDir and hands the result to a
     * CompressListener, which uploads it. keepPrevious is passed through and decides whether a
     * front upload preserves the old front path in headPath.
     */
    @SuppressLint("CheckResult")
    public void compressAndUpload(Fragment fragment, boolean keepPrevious) {

        Context context = fragment.getContext();


        // Only null stops here. An empty path still goes to the compressor.
        if (currentPhotoPath == null) {
            return;
        }
        File original = new File(currentPhotoPath);
        // ignoreBy(1024) makes Luban skip compression for files below 1024 KB and pass them
        // through unchanged.
        Luban.with(context).load(original).ignoreBy(1024).setTargetDir(AppConfig.compressDir).setCompressListener(new CompressListener(this, fragment, keepPrevious, context)).launch();
    }

    /**
     * Receives images from the custom camera and writes them to per-account files under
     * AppConfig.imageDir. It then points currentPhotoPath at the main image and starts compression
     * and upload.
     */
    public void saveCapturedImages(Fragment fragment, byte[] frontFullImage, byte[] headImage) {
        Context context = fragment.getContext();
        SpHelper sp = SpHelper.getInstance();

        // Slot 0 keeps both the full image and the head crop. Any other slot, including hand and
        // bank, is saved under the _back_n name, and only the full image is kept.
        if (uploadType == 0) {
            frontImageBytes = frontFullImage;
            currentPhotoPath = AppConfig.imageDir + sp.getString("sp_account") + "_front_n.png";
            headImageBytes = headImage;
            cardHeadPath = AppConfig.imageDir + sp.getString("sp_account") + "_cardHead_n.png";

            ImageUtils.saveBitmap(context, new File(currentPhotoPath), NBSBitmapFactoryInstrumentation.decodeByteArray(this.frontImageBytes, 0, this.frontImageBytes.length));
            // A missing head crop shows a failure toast, but the front image is still saved and
            // uploaded.
            if (headImage == null) {
                ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
            } else {
                ImageUtils.saveBitmap(context, new File(cardHeadPath), NBSBitmapFactoryInstrumentation.decodeByteArray(this.headImageBytes, 0, this.headImageBytes.length));
            }
        } else {
            currentPhotoPath = AppConfig.imageDir + sp.getString("sp_account") + "_back_n.png";
            backImageBytes = frontFullImage;

            ImageUtils.saveBitmap(context, new File(currentPhotoPath), NBSBitmapFactoryInstrumentation.decodeByteArray(this.backImageBytes, 0, this.backImageBytes.length));

        }
        // Starts compression with keepPrevious false, so the uploaded front path simply replaces
        // frontPath.
        startCompress(fragment);
    }

    /**
     * Offers the manual review path after a failed upload for non-overseas users. Cancel only
     * closes the dialog; confirm opens the manual review screen with name and ID and finishes this
     * screen.
     */
    public void showSystemErrorDialog(Context context) {
        CustomerDialog dialog = DialogUtils.showTitledDialog(context,
                getString3(R.string.App_MainlandChinaStep2_SystemErrorGoManualReview), ResourceUtils.getString(R.string.App_Common_Cancel),
                ResourceUtils.getString(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_name", realName);
                bundle.putString("bundle_idcard", idCardNumber);
                startContainerBar(ArtificialAuthFragment.class.getCanonicalName(), bundle);
                finish();
            }
        });
    }

    /**
     * The message differs between retry mode and a first upload. Confirming records
     * isRetryDialogConfirmed for openCamera.
     */
    public void showRetryDialog(Context context) {
        CustomerDialog dialog = DialogUtils.showSingleButtonDialog(context,
                getString3(isRetryMode.get() ? R.string.App_0518_B7 : R.string.App_0518_B6), ResourceUtils.getString(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                isRetryDialogConfirmed = true;
            }
        });
    }

    /**
     * Retry and live modes use the system camera, writing to a timestamped file. Otherwise the
     * custom CameraActivity is used, but only for overseas users, after the retry dialog was
     * confirmed, or when authType is 3. If none of those holds, nothing is launched.
     */
    private void openCamera(Fragment fragment) {
        if (isRetryMode.get() || isLiveMode.get()) {
            try {
                // Create an image file name
                String imageFileName = AppConfig.imageDir
                        + DateUtils.getTimestamp() + ".png";
                currentPhotoPath = imageFileName;

                // capture picture
                AppUtils.recycleBitmaps();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //设置系统相机拍照后的输出路径
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(imageFileName)));
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, imageFileName);
                    Uri uri = fragment.getContext().getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                // 10 * 100 + 1 is request code 1001, and the camera result returns to the fragment
                // under that code. Any exception while preparing the intent is swallowed, and no
                // camera opens.
                fragment.startActivityForResult(captureIntent, 10 * 100 + 1);
            } catch (Exception ignored) {
            }
        } else if (isOverseasUser.get() || isRetryDialogConfirmed || AppConfig.authType == 3) {
            Bundle bundle = new Bundle();
            // Mode passed to CameraActivity: 2 for overseas users regardless of slot; otherwise 0
            // for slot 0 and 1 for every other slot.
            if (isOverseasUser.get()) {
                bundle.putInt("bundle_value", 2);
            } else {
                if (uploadType == 0) {
                    bundle.putInt("bundle_value", 0);
                } else {
                    bundle.putInt("bundle_value", 1);
                }
            }
            Intent intent = new Intent(fragment.getContext(), CameraActivity.class);
            intent.putExtras(bundle);
            // The custom camera result returns to the fragment under request code 1010.
            fragment.startActivityForResult(intent, 1010);
        }
    }

    /**
     * Follows the same permission flow as requestCameraPermission, but for WRITE_EXTERNAL_STORAGE,
     * and leads to the gallery picker.
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermission(Fragment fragment) {
        PermissionX
                .init(fragment)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean isAllGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (isAllGranted) {
                            openGalleryPicker(fragment);

                        } else {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    private void openGalleryPicker(Fragment fragment) {
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 10 * 100 + 2, which is 1002, identifies the gallery result. Failures to
            // start the picker are swallowed.
            fragment.startActivityForResult(pickIntent, (10 * 100 + 2));
        } catch (Exception ignored) {
        }
    }

    /**
     * Overseas users continue to another AuthUploadFragment carrying the uploaded paths, identity
     * and personInfo, with bundle_flag true. Mainland users go straight to verification.
     */
    private void goToNextStep(Fragment fragment) {
        if (isOverseasUser.get()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            bundle.putString("bundle_positive", frontPath);
            bundle.putString("bundle_side", backPath);
            bundle.putString("bundle_name", realName);
            bundle.putString("bundle_idcard", idCardNumber);
            bundle.putString("bundle_head", headPath);
            bundle.putParcelable("bundle_value", personInfo);
            startContainerBar(AuthUploadFragment.class.getCanonicalName(), bundle);
        } else {
            verifyAndSubmit(fragment);
        }
    }

    /**
     * Both branches call goToNextStep, which itself splits on isOverseasUser. The context
     * parameter is not used.
     */
    public void onNextClick(Context context, Fragment fragment) {

        if (isOverseasUser.get()) {
            goToNextStep(fragment);
        } else {
            goToNextStep(fragment);
        }
    }

    /**
     * Position 0 takes a photo and any other position opens the album; the dialog is dismissed
     * after either choice. Both branches of the photo case request camera permission, so the mode
     * flags do not change which path runs here.
     */
    public void showPhotoPicker(Fragment fragment) {
        String[] items = {getString3(R.string.App_MainlandChinaStep3_TakePhoto), getString3(R.string.App_MainlandChinaStep3_Album)};
        OptionDialog dialog = new OptionDialog(fragment.getContext(), items, null);
        dialog.setCancelText(getString3(R.string.Cancel));
        dialog.setTitleVisible(false).show();

        dialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (!isOverseasUser.get() && !isRetryMode.get() && !isLiveMode.get()) {
                        requestCameraPermission(fragment);
                    } else {
                        requestCameraPermission(fragment);
                    }
                } else {
                    requestStoragePermission(fragment);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Progress values per slot, on the same scale as uploadWidth. Each starts at 4 until
     * ProgressRunnable writes a computed value.
     */
    public class UploadProgress {
        public ObservableInt frontProgress = new ObservableInt(4);
        public ObservableInt backProgress = new ObservableInt(4);
        public ObservableInt handProgress = new ObservableInt(4);
        public ObservableInt bankProgress = new ObservableInt(4);
    }

    /**
     * Overseas users do nothing here. For others, the current paths and identity are captured into
     * verifyInfo, and then authType selects the request: 1 fetches a biz token, 3 fetches a biz
     * id, and any other value sends nothing.
     */
    public void verifyAndSubmit(Fragment fragment) {
        if (this.isOverseasUser.get()) {
            this.doNothing();
        } else {
            verifyInfo = new Verify();
            verifyInfo.headPath = this.headPath;
            verifyInfo.frontPath = frontPath;
            verifyInfo.backPath = backPath;
            verifyInfo.handPath = this.handPath;
            verifyInfo.realName = this.realName;
            verifyInfo.idCard = this.idCardNumber;
            if (AppConfig.authType == 1) {
                requestBizToken(fragment.getContext());
            } else if (AppConfig.authType == 3) {
                submitIdCardVerify(fragment.getContext());
            }
        }
    }

    @SuppressLint("CheckResult")
    private void requestBizToken(Context context) {
        // The empty-string prefix converts authParam to its String form for the request.
        ApiClient.getInstance().create(UserApi.class)
                .requestBizToken("" + AppConfig.authParam, frontPath, backPath, idCardNumber, realName)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {

                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The token is only stored; this success path opens no new screen.
                            bizToken = response.getData().getBiz_token();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void submitIdCardVerify(Context context) {
        ApiClient.getInstance().create(UserApi.class)
                .requestBizId("" + AppConfig.authParam, frontPath, backPath, idCardNumber, realName)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {

                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            bizId = response.getData().getBiz_id();

                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    /**
     * Does nothing unless the sp_login flag is set. It sends bankInfo's details together with
     * bankPath, the server path of the uploaded card photo, so slot 3 must upload first or an
     * empty path is sent. Success opens ImageResultFragment with value 5 and closes this screen.
     */
    @SuppressLint("CheckResult")
    public void submitBankCard() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(OtcApi.class)
                .editBank(bankInfo.getBank_name(),
                        bankInfo.getBank_province(),
                        bankInfo.getBank_city(),
                        bankInfo.getBank_address(),
                        bankInfo.getCard_name(),
                        bankInfo.getCard_no(),
                        bankInfo.getCard_no(),
                        bankInfo.getIdcard(),
                        1,
                        bankPath,
                        bankInfo.getBank_id(),
                        bankInfo.getCountry_id()
                )
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AddBankData>>() {

                    @Override
                    public void accept(BaseResponse<AddBankData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle_value", 5);
                            startContainerBar(ImageResultFragment.class.getCanonicalName(), bundle);
                            finish();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleRequestError(throwable);
                    }
                });
    }

    /**
     * Any RefreshEvent4 on the bus closes this screen. The subscription is added to
     * RxSubscriptions and also kept in uploadSubscription so it can be removed later.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxSubscriptions.add(uploadSubscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            // Supplying this consumer keeps RxJava 2 from raising OnErrorNotImplementedException.
            // The error is dropped and the subscription ends.
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    /**
     * Removes only this class's subscription, after the base class's cleanup has run.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(this.uploadSubscription);
    }

    /**
     * Empty body. The overseas branch of verifyAndSubmit lands here, so that path sends no
     * request.
     */
    @SuppressLint("CheckResult")
    private void doNothing() {

    }

    /**
     * Entry point from saveCapturedImages. It always uploads without preserving the previous front
     * path.
     */
    @SuppressLint("CheckResult")
    public void startCompress(Fragment fragment) {
        compressAndUpload(fragment, false);
    }
}
