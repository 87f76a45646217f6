/*
 * Backs the identity and bank-card verification screens. It collects ID photos from the system
 * camera, an in-app camera screen or the gallery, compresses each one with Luban and uploads it,
 * then keeps the returned server path as a key for the later submit call. The integer currentSide
 * is set by the pick commands before the photo dialog opens. It decides where a photo's bytes,
 * progress bar, preview and key land, and it is read again when progress and upload results
 * arrive. The flags isMainlandChina, isNonMainland and isBankMode choose the camera path, the
 * submit route and which readiness flag a successful upload turns on. A PayloadHolder posted on
 * RxBus closes the page.
 */
package app.viewmodel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.http.api.pay.AddBankData;
import com.callalio.app.http.api.pay.BankData;
import com.callalio.app.ui.activity.CameraActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.AuthUploadFragment;
import com.callalio.app.ui.fragment.auth.ArtificialAuthFragment;
import com.callalio.app.ui.fragment.auth.LiveResultFragment;
import com.callalio.app.ui.fragment.pay.ImageResultFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.vm.auth.Person;
import com.callalio.app.ui.vm.auth.Verify;

import app.http.service.IndexApi;
import app.http.service.KycApi;
import app.http.service.OtcApi;
import app.http.service.UserApi;
import app.event.PayloadHolder;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import network.ProgressRequestBody;
import network.UploadProgressListener;

import io.reactivex.functions.Consumer;

import app.storage.CacheManager;
import app.storage.SpUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MultipartBody;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import listener.DialogClickListener;
import listener.ItemClickListener;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import dialog.ActionSheetDialog;

import java.io.File;
import java.util.List;

public class IdentityVerifyViewModel extends AppBaseViewModel {
    /**
     * Handed to AuthUploadFragment as a Parcelable in the non-mainland flow.
     */
    public Person person;                        // 用户信息
    /**
     * Name and id number go with every KYC request here and are passed on to the manual review,
     * upload and liveness result pages.
     */
    public String realName;                  // 真实姓名
    public String idCardNumber;                      // 身份证号
    /**
     * Selects the mainland path in openCamera, submitVerifyRequest and the upload callbacks; those
     * callbacks test isBankMode first, so bank mode wins when both flags are set.
     */
    public ObservableBoolean isMainlandChina = new ObservableBoolean(false);                // 是否中国大陆居民
    /**
     * When set, navigateToUpload opens AuthUploadFragment, submitVerifyRequest goes to skipStep,
     * openCamera sends bundle_value 2 to CameraActivity and initResources loads the alternate
     * example images.
     */
    public ObservableBoolean isNonMainland = new ObservableBoolean(false);                   // 是否非中国大陆居民
    public ObservableBoolean isSubmitting = new ObservableBoolean(false);                   // 是否提交中
    public Verify verifyInfo;   // 认证信息
    public ObservableField<String> frontPreview = new ObservableField<>("");   // 正面预览路径
    public ObservableField<String> sidePreview = new ObservableField<>("");      // 反面预览路径
    public ObservableField<String> headPreview = new ObservableField<>("");      // 人像预览路径
    public ObservableField<String> cardPreview = new ObservableField<>("");
    public String photoWithSignatureTitle = LangManager.getString2(R.string.App_NonMainlandChinaStep3_PhotoWithSignature);      // 手持签名照片标题
    public String uploadPhotoWithSignatureTitle = LangManager.getString2(R.string.App_MainlandChinaStep3_UploadPhotoWithSignature);      // 上传手持签名照片标题
    public String photoWithSignatureInfo = LangManager.getString2(R.string.App_NonMainlandChinaStep3_Info);      // 签名照片说明
    public String uploadPhotoWithSignatureInfo = LangManager.getString2(R.string.App_MainlandChinaStep3_UploadPhotoWithSignatureInfo);      // 上传签名照片说明
    public ObservableField<String> nextButtonText = new ObservableField<>(getString(R.string.App_ForgotPassword_Next));                    // 下一步按钮文字
    public ObservableField<String> uploadIdCardInfo = new ObservableField<>(getString(R.string.App_MainlandChinaStep2_UploadIdCardInfo));      // 上传身份证说明
    public ObservableField<String> submitButtonText = new ObservableField<>(getString(R.string.App_MainlandChinaStep3_Submit));      // 提交按钮文字
    public String personalInfoPageTitle = LangManager.getString2(R.string.App_NonMainlandChinaStep2_UploadPersonalInfoPage);      // 个人信息页标题
    public String uploadIdCardTitle = LangManager.getString2(R.string.App_MainlandChinaStep2_UploadIdCard);                       // 上传身份证标题
    /**
     * Raw bytes handed in by saveCapturedImages; each array is decoded to a bitmap and written to
     * a file before that file is compressed and uploaded.
     */
    public byte[] frontImageBytes;        // 正面图片字节流
    public byte[] headImageBytes;      // 人像图片字节流
    public byte[] backImageBytes;         // 反面图片字节流
    /**
     * Written only by UploadSuccessCallback. Non-mainland needs just a front key; with none of the
     * flow flags set, both front and side keys must be non-empty.
     */
    public ObservableBoolean canSubmit = new ObservableBoolean(false);                   // 是否可提交
    /**
     * Turned true by the first successful upload in mainland mode, whichever side it was; nothing
     * in this class sets it back to false.
     */
    public ObservableBoolean isMainlandReady = new ObservableBoolean(false);                // 大陆认证是否就绪
    private CacheManager fileStore;       // 文件缓存
    private Disposable disposable;         // RxBus订阅
    /**
     * Filled by fetchBizToken on a successful response and left as it was when that call fails.
     */
    private String bizToken;               // 业务token
    /**
     * Server path from the upload response for side 0; an empty string means no front upload has
     * succeeded, which the readiness checks in UploadSuccessCallback rely on.
     */
    public String frontImageKey = "";         // 正面图片Key
    /**
     * Local portrait file. saveCapturedImages sets it for side 0, a side-0 upload with
     * backupPrevious points it at the new front file, and submitLiveness passes it to the result
     * page.
     */
    public String cardHeadImagePath = "";  // 证件头像路径
    public String backupFrontPath = "";    // 备用正面路径
    /**
     * Assigned in one place only: a side-0 upload with backupPrevious copies the previous
     * frontImageKey here before the new key overwrites it.
     */
    public String headImageKey = "";       // 头像图片Key
    public String sideImageKey = "";       // 反面图片Key
    /**
     * Receives the key from uploads made with currentSide 2, and submitVerifyRequest sends it as
     * handPath.
     */
    public String extraImageKey = "";      // 其他证件图片Key
    /**
     * Receives the key from uploads made with currentSide 3, and submitBankInfo sends it as the
     * card photo.
     */
    public String bankPhotoKey = "";       // 银行卡照片Key
    public ObservableBoolean frontUploading = new ObservableBoolean(false);                     // 正面上传中
    public ObservableBoolean sideUploading = new ObservableBoolean(false);                    // 反面上传中
    public ObservableBoolean headUploading = new ObservableBoolean(false);                     // 人像上传中
    /**
     * Holds one bar width in pixels per side, written on the UI thread by ProgressUpdateTask.
     */
    public UploadProgressState uploadProgress = new UploadProgressState();     // 上传进度
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish(); // 关闭当前页面
        }
    });
    public ObservableBoolean isAgreementChecked = new ObservableBoolean(false);                     // 是否勾选协议
    public BindingCommand agreementCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isAgreementChecked.set(!isAgreementChecked.get());    // 切换协议勾选状态
        }
    });
    /**
     * Local file of the image being handled. openCamera sets it before the camera writes to it,
     * and saveCapturedImages sets it too. compressImage reads it, and the upload success callback
     * shows it as the preview when the response arrives, not when the upload started.
     */
    public String currentFilePath = ""; // 当前文件路径
    public String lastFilePath = "";    // 上一文件路径
    public ObservableBoolean isTipVisible = new ObservableBoolean(false);                   // 提示是否可见
    public BindingCommand toggleTipCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isTipVisible.set(!isTipVisible.get());                // 切换提示可见状态
        }
    });
    /**
     * Full bar width in pixels, set in initResources; until that runs it is zero and every
     * computed progress width is zero.
     */
    int uploadWidth; // 上传宽度
    int currentSide; // 当前上传位置（0正面、1反面、2头像、3其他）
    public ObservableBoolean isBankMode = new ObservableBoolean(false);                     // 是否银行卡认证模式
    public String uploadPicTitle = LangManager.getString2(R.string.App_BindCardManualReviewStep2_UploadPic); // 上传图片标题
    /**
     * Set by the button in showConfirmDialog. When neither the mainland nor the bank flag is set,
     * openCamera then opens CameraActivity.
     */
    private boolean isManualReviewConfirmed = false; // 是否确认了转人工
    public String bankInfoText = getString(R.string.App_BindCardManualReviewStep2_Info1) + "\n" + getString(R.string.App_BindCardManualReviewStep2_Info2); // 银行信息提示
    /**
     * Card details read field by field in submitBankInfo, so this must be assigned before
     * submitCommand fires.
     */
    public BankData bankData; // 银行数据
    public ObservableBoolean isPhotoPickerVisible = new ObservableBoolean(false);                   // 照片选择器可见
    /**
     * Each pick command sets currentSide before toggling the picker, so the photo chosen next is
     * routed to that side.
     */
    public BindingCommand pickExtraCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            currentSide = 3; // 设置当前面为其他证件
            isPhotoPickerVisible.set(!isPhotoPickerVisible.get());       // 切换照片选择器可见状态
        }
    });
    public ObservableField<String> extraPreview = new ObservableField<>("");       // 其他证件预览
    public ObservableBoolean extraUploading = new ObservableBoolean(false);                   // 其他证件上传中
    public ObservableBoolean isBankReady = new ObservableBoolean(false);                 // 银行卡认证是否就绪
    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            submitBankInfo(); // 提交银行信息
        }
    });
    /**
     * The side has to be set at pick time: openCamera, saveCapturedImages and both upload
     * callbacks read currentSide later, and they read whatever value it holds then.
     */
    public BindingCommand pickFrontCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            currentSide = 0; // 正面
            isPhotoPickerVisible.set(!isPhotoPickerVisible.get());       // 切换照片选择器可见状态
        }
    });
    public BindingCommand pickBackCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            currentSide = 1; // 反面
            isPhotoPickerVisible.set(!isPhotoPickerVisible.get());       // 切换照片选择器可见状态
        }
    });
    public BindingCommand pickHeadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            currentSide = 2; // 头像
            isPhotoPickerVisible.set(!isPhotoPickerVisible.get());       // 切换照片选择器可见状态
        }
    });

    /**
     * Shows msg.what as toast text only when arg1 is 1 and what is positive; any other message is
     * ignored. The no-argument Handler binds to the Looper of the thread that builds the
     * ViewModel.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {// 消息处理器
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1 && msg.what > 0) {
                ToastUtils.showInfo(msg.what + "");// 显示消息
            }
        }
    };
    public boolean isSubmitted = false;                                                 // 是否已提交
    /**
     * Filled by fetchBizId on a successful response.
     */
    private String bizId = "";                                                             // 业务ID

    public IdentityVerifyViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Asks for CAMERA through PermissionX. Only a grant reaches openCamera, after
     * CommUtils.recycleBitmaps; any denial, temporary or permanent, ends with the authorization
     * toast.
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermission(final Fragment fragment) {
        PermissionX.init(fragment)
                .permissions(Manifest.permission.CAMERA)// 请求相机权限
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean granted, @NonNull List<String> deniedPermissions, @NonNull List<String> permanentDeniedPermissions) {
                        if (granted) {
                            CommUtils.recycleBitmaps(); // 回收位图资源
                            openCamera(fragment); // 打开相机
                        } else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast)); // 提示需要授权
                        }
                    }
                });
    }

    /**
     * Sends the cert plate id, both card keys, the id number and the name; empty keys are sent as
     * they are. The dialog opened on subscribe is dismissed on both the response and the error
     * path, and bindToLifecycle drops the call when the lifecycle ends. submitVerifyRequest
     * chooses it when certPlateType is 3.
     */
    @SuppressLint("CheckResult")
    private void fetchBizId(Context context) {
        RetrofitClient.withAccessToken()// 获取业务ID接口
                .createService(UserApi.class) // 创建服务
                .submitCertificationToken("" + AppGlobals.certPlateId, frontImageKey, sideImageKey, idCardNumber, realName)// 提交请求
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))// 绑定生命周期
                .compose(RxUtils. schedulersTransformer())// IO线程到主线程
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog(); // 显示加载
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog(); // 隐藏加载
                        if (response.isSuccess()) {
                            bizId = response.getData().getBiz_id(); // 获取业务ID
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response)); // 提示错误信息
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog(); // 隐藏加载
                        CommUtils.handleNetworkError(throwable); // 处理网络错误
                    }
                });
    }

    /**
     * Same request shape as fetchBizId but sent to certifyToken, keeping biz_token.
     * submitVerifyRequest chooses it when certPlateType is 1.
     */
    @SuppressLint("CheckResult")
    private void fetchBizToken(Context context) {
        RetrofitClient.withAccessToken()
                // 获取业务token接口
                .createService(UserApi.class)
                // 创建服务
                .certifyToken("" + AppGlobals.certPlateId, frontImageKey, sideImageKey, idCardNumber, realName)
                // 提交请求
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                // 绑定生命周期
                .compose(RxUtils. schedulersTransformer())
                // IO线程到主线程
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog(); // 显示加载
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {// 订阅响应
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog(); // 隐藏加载
                        if (response.isSuccess()) {
                            bizToken = response.getData().getBiz_token(); // 获取业务token
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            // 提示错误信息
                        }
                    }
                }, new Consumer<Throwable>() {// 错误处理
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog(); // 隐藏加载
                        CommUtils.handleNetworkError(throwable); // 处理网络错误
                    }
                });
    }

    /**
     * The picked image comes back to the fragment's onActivityResult under request code 1002. Any
     * exception, such as no app handling ACTION_PICK, is swallowed, so the tap then does nothing.
     */
    private void openGallery(Fragment fragment) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 创建选择图片的Intent
            fragment.startActivityForResult(intent, 1002); // 启动Activity获取结果
        } catch (Exception ignored) {
        }
    }

    /**
     * Chooses between the system camera (request code 1001, writing into currentFilePath) and the
     * in-app CameraActivity (request code 1010). When no branch condition holds, no camera opens
     * at all.
     */
    private void openCamera(Fragment fragment) {
        if (isMainlandChina.get() || isBankMode.get()) { // 如果是大陆中国 or 银行模式，使用系统相机
            // Every exception in this block is swallowed, so a failed MediaStore insert or a
            // missing camera app leaves the screen unchanged with no message.
            try {
                // A timestamp id gives each capture a fresh file name, so a retake writes a new
                // file instead of the previous one.
                currentFilePath = AppGlobals.picturesDir + DateUtils.generateTimestampId() + ".png"; // 生成文件路径
                CommUtils.recycleBitmaps(); // 回收位图资源
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 创建相机Intent
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(currentFilePath)));// 设置输出文件
                } else {
                    ContentValues values = new ContentValues(1);
                    values.put(MediaStore.Images.Media.DATA, currentFilePath);// 设置数据
                    Uri contentUri = fragment.getContext().getContentResolver().
                            insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);// 设置输出URI
                }
                fragment.startActivityForResult(intent, 1001);// 启动相机Activity
            } catch (Exception ignored) {
            }
        } else if (isNonMainland.get() || isManualReviewConfirmed || AppGlobals.certPlateType == 3) {// 非大陆、已确认转人工或状态为3时，使用相机Activity
            // bundle_value selects the CameraActivity mode: 2 for the non-mainland flow, 0 when
            // currentSide is 0, and 1 for every other side.
            Bundle bundle = new Bundle();
            if (isNonMainland.get()) {// 非大陆流程
                bundle.putInt("bundle_value", 2);
            } else if (currentSide == 0) {
                bundle.putInt("bundle_value", 0);
            } else {
                bundle.putInt("bundle_value", 1);
            }
            Intent intent = new Intent(fragment.getContext(), CameraActivity.class);// 创建相机Activity Intent
            intent.putExtras(bundle);// 传递参数
            fragment.startActivityForResult(intent, 1010);// 启动相机Activity
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE before the gallery opens; a denial shows the same
     * authorization toast as the camera path.
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermission(final Fragment fragment) {
        PermissionX.init(fragment)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)// 请求存储权限
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean granted, @NonNull List<String> deniedPermissions, @NonNull List<String> permanentDeniedPermissions) {
                        if (granted) {
                            openGallery(fragment); // 打开相册
                        } else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast)); // 提示需要授权
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void skipStep() {
        // The non-mainland pictures, already uploaded, go to review as they stand; the flow's pages
        // close on the PayloadHolder and the level shows under review.
        RetrofitClient.withAccessToken().createService(KycApi.class).submitProve()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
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
                            ToastUtils.showInfo(getString(R.string.App_IdVerificationSubmitted_Processing));
                            // This post also reaches the subscription made in onCreate, so this
                            // page finishes along with the rest of the flow.
                            RxBus.getDefault().post(new PayloadHolder());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Non-mainland users continue to AuthUploadFragment with their image keys, name, id number and
     * person; every other flow submits at once through submitVerifyRequest.
     */
    private void navigateToUpload(Fragment fragment) {
        if (isNonMainland.get()) {// 非大陆流程
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            bundle.putString("bundle_positive", frontImageKey);// 正面照片key
            bundle.putString("bundle_side", sideImageKey);// 反面照片key
            bundle.putString("bundle_name", realName);// 姓名
            bundle.putString("bundle_idcard", idCardNumber);// 证件号码
            bundle.putString("bundle_head", headImageKey);// 头像key
            bundle.putParcelable("bundle_value", person);// 个人信息
            openContainerBarWithArgs(AuthUploadFragment.class.getCanonicalName(), bundle);// 打开上传页面
        } else {
            submitVerifyRequest(fragment);
            // 提交认证请求
        }
    }

    /**
     * Performs the same hand-off as the confirm button of showManualReviewDialog: it opens the
     * manual page with the name and id number, then finishes this page.
     */
    public void navigateToManualAuth() {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_name", realName);
        bundle.putString("bundle_idcard", idCardNumber);
        openContainerBarWithArgs(ArtificialAuthFragment.class.getCanonicalName(), bundle);// 打开人工认证页面
        finish();
        // 关闭当前页面
    }

    /**
     * Holds one ObservableInt per side index 0 to 3; ProgressUpdateTask writes the computed width
     * into the field matching currentSide.
     */
    public class UploadProgressState {// 上传进度状态
        public ObservableInt frontProgress = new ObservableInt(4);// 正面进度
        public ObservableInt backProgress = new ObservableInt(4);// 反面进度
        public ObservableInt headProgress = new ObservableInt(4);// 人像进度
        public ObservableInt extraProgress = new ObservableInt(4);// 其他进度
    }

    /**
     * Sends both card keys, the liveness file path, the id number and the name to detectIdCard. On
     * success, the detection flag, cardHeadImagePath, the verifyInfo built by submitVerifyRequest
     * and the same file path go to LiveResultFragment, and this page stays open.
     */
    @SuppressLint("CheckResult")
    public void submitLiveness(String filePath) { // 提交活体检测
        RetrofitClient.withAccessToken()
                .createService(KycApi.class)
                .detectIdCard(frontImageKey, sideImageKey, filePath, idCardNumber, realName)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();// 显示加载
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {// 订阅响应
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();// 隐藏加载
                        if (response.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("bundle_flag", response.getData().isBody_detect_result());// 活体检测结果
                            bundle.putString("bundle_value", cardHeadImagePath);
                            bundle.putParcelable("bundle_object", verifyInfo);
                            bundle.putString("bundle_name", realName);
                            bundle.putString("bundle_idcard", idCardNumber);
                            bundle.putString("bundle_video", filePath);
                            openContainerBarWithArgs(LiveResultFragment.class.getCanonicalName(), bundle);// 打开活体结果页面
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));// 提示错误信息
                        }
                    }
                }, new Consumer<Throwable>() {// 错误处理
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();// 隐藏加载
                        CommUtils.handleNetworkError(throwable);// 处理网络错误
                    }
                });
    }

    /**
     * Call this after isNonMainland is set: the four example drawables are resolved from the theme
     * once here and are not refreshed when the flag changes. It also has to run before uploads
     * report progress, since uploadWidth scales every bar.
     */
    public void initResources(Context context) {
        fileStore = CacheManager.get(context);// 初始化文件缓存
        uploadWidth = context.getResources().getDimensionPixelOffset(R.dimen.upload_width);
        // 获取上传宽度
        exampleLabel0 = getString(R.string.App_0413_C0);
        exampleLabel1 = getString(R.string.App_0413_C1);
        exampleLabel2 = getString(R.string.App_0413_C2);
        exampleLabel3 = getString(R.string.App_0413_C3);
        exampleLabel4 = getString(R.string.App_0413_C4);
        exampleImage1 = DrawableUtils.resolveThemeDrawable(context,isNonMainland.get() ? R.attr.img_example_f_1 : R.attr.img_example_1);// 示例图片1 非大陆用户用另一套示例图片
        exampleImage2 = DrawableUtils.resolveThemeDrawable(context,isNonMainland.get() ? R.attr.img_example_f_2 : R.attr.img_example_2);// 示例图片2 非大陆用户用另一套示例图片
        exampleImage3 = DrawableUtils.resolveThemeDrawable(context,isNonMainland.get() ? R.attr.img_example_f_3 : R.attr.img_example_3);// 示例图片3 非大陆用户用另一套示例图片
        exampleImage4 = DrawableUtils.resolveThemeDrawable(context,isNonMainland.get() ? R.attr.img_example_f_4 : R.attr.img_example_4);// 示例图片4 非大陆用户用另一套示例图片
    }

    /**
     * Filled by initResources and null until it runs.
     */
    public String exampleLabel0;// 示例标签0
    public String exampleLabel1;// 示例标签1
    public String exampleLabel2;// 示例标签2
    public String exampleLabel3;// 示例标签3
    public String exampleLabel4;// 示例标签4
    public Drawable exampleImage1;
    public Drawable exampleImage2;
    public Drawable exampleImage3;
    public Drawable exampleImage4;

    /**
     * The per-flow routing happens inside navigateToUpload.
     */
    public void submitVerify(Context context, Fragment fragment) {// 提交认证
        if (isNonMainland.get()) {// 非大陆流程
            navigateToUpload(fragment);// 跳转上传页
        } else {
            navigateToUpload(fragment);
            // 跳转上传页
        }
    }

    /**
     * Position 0 is the take-photo entry and leads to the camera permission request; any other
     * position leads to the storage permission and the gallery. The sheet is dismissed after
     * either choice.
     */
    public void showPhotoSourceDialog(final Fragment fragment) {
        String[] titles = {getString(R.string.App_MainlandChinaStep3_TakePhoto), getString(R.string.App_MainlandChinaStep3_Album)};// 获取标题
        ActionSheetDialog sheetDialog = new ActionSheetDialog(fragment.getContext(), titles, null);
        sheetDialog.setCancelText(getString(R.string.Cancel));// 设置取消文字
        sheetDialog.setCancelable(false);
        sheetDialog.show();// 显示对话框
        sheetDialog.setOnItemClickListener(new ItemClickListener() {// 设置点击监听器
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {// 拍照
                    if (isNonMainland.get() || isMainlandChina.get() || isBankMode.get()) {
                        requestCameraPermission(fragment);// 请求相机权限
                    } else {
                        requestCameraPermission(fragment);// 请求相机权限
                    }
                } else {
                    requestStoragePermission(fragment);// 请求存储权限
                }
                sheetDialog.dismiss();// 隐藏对话框
            }
        });
    }

    /**
     * Runs a plain upload without backupPrevious, so a side-0 success does not move the old front
     * key into headImageKey.
     */
    @SuppressLint("CheckResult")
    public void compressAndUpload(Fragment fragment) {
        compressImage(fragment, false);// 压缩并上传图片
    }

    /**
     * Only a null path returns early; an empty path still goes on to Luban.
     */
    @SuppressLint("CheckResult")
    public void compressImage(final Fragment fragment, final boolean backupPrevious) {
        final Context context = fragment.getContext();// 获取上下文
        if (currentFilePath == null) {// 当前文件路径为空
            return; // 如果当前文件路径为空，直接返回
        }
        File file = new File(currentFilePath);// 创建文件对象
        // Luban leaves files at or under the ignoreBy threshold of 1024 KB as they are and writes
        // compressed output to storedPicturesDir. ImageCompressCallback uploads the file Luban
        // hands back, while the previews show currentFilePath.
        Luban.with(context).load(file).ignoreBy(1024).setTargetDir(AppGlobals.storedPicturesDir).setCompressListener(new ImageCompressCallback(this, fragment, backupPrevious, context)).launch();// 使用Luban压缩图片
    }

    /**
     * Takes the bytes produced by the in-app camera. Side 0 stores the card image and the cropped
     * portrait, and any other side is treated as the back. File names come from the sp_account
     * preference, so a retake for the same account overwrites the same _front_n, _cardHead_n or
     * _back_n file. Each image is decoded and written before compressAndUpload reads
     * currentFilePath.
     */
    public void saveCapturedImages(Fragment fragment, byte[] imageBytes, byte[] headBytes) {
        Context context = fragment.getContext();// 获取上下文
        SpUtils spUtils = SpUtils.getDefault();// 获取SpUtils实例
        if (currentSide == 0) {// 正面
            frontImageBytes = imageBytes;// 保存正面图片字节流
            currentFilePath = AppGlobals.picturesDir + spUtils.getString("sp_account") + "_front_n.png";// 生成文件路径
            headImageBytes = headBytes;// 保存头像图片字节流
            cardHeadImagePath = AppGlobals.picturesDir + spUtils.getString("sp_account") + "_cardHead_n.png";
            File file = new File(currentFilePath);// 创建文件对象
            ImageUtils.saveBitmapToFile(context, file, BitmapFactory.decodeByteArray(frontImageBytes, 0, frontImageBytes.length));// 保存正面图片
            // A missing portrait only produces the failure toast: the front image is still saved
            // and uploaded, and cardHeadImagePath already names a file this call did not write.
            if (headBytes == null) {
                ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));// 提示失败
            } else {
                file = new File(cardHeadImagePath);
                ImageUtils.saveBitmapToFile(context, file, BitmapFactory.decodeByteArray(headImageBytes, 0, headImageBytes.length));
            }
        } else {
            currentFilePath = AppGlobals.picturesDir + spUtils.getString("sp_account") + "_back_n.png";// 生成文件路径
            backImageBytes = imageBytes;// 保存反面图片字节流
            File file = new File(currentFilePath);// 创建文件对象
            ImageUtils.saveBitmapToFile(context, file, BitmapFactory.decodeByteArray(backImageBytes, 0, backImageBytes.length));// 保存反面图片
        }
        compressAndUpload(fragment); // 压缩并上传图片
    }

    /**
     * Shown by the compression and upload error callbacks when the non-mainland flag is off;
     * bank-mode upload errors return before reaching it. Cancel only closes the dialog, while
     * confirm opens the manual review page with the name and id number and finishes this page.
     */
    public void showManualReviewDialog(Context context) {
        CustomerDialog dialog = DialogUtils.showTitledDialog(context, getString(R.string.App_MainlandChinaStep2_SystemErrorGoManualReview),// 显示自定义对话框
                LangManager.getString2(R.string.App_Common_Cancel),
                LangManager.getString2(R.string.App_Common_Confirm));
        dialog.setClickListeners(new DialogClickListener() {// 设置按钮监听器
            @Override
            public void onClick() {
                dialog.dismiss();// 隐藏对话框
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_name", realName);
                bundle.putString("bundle_idcard", idCardNumber);
                openContainerBarWithArgs(ArtificialAuthFragment.class.getCanonicalName(), bundle);// 打开人工认证页面
                finish();
            }
        });
    }

    /**
     * Picks its message by the mainland flag. Its only button sets isManualReviewConfirmed, which
     * later steers openCamera to CameraActivity when neither the mainland nor the bank flag is
     * set.
     */
    public void showConfirmDialog(Context context) {
        CustomerDialog dialog = DialogUtils.showSingleButtonDialog(context, getString(isMainlandChina.get() ? R.string.App_0518_B7 : R.string.App_0518_B6),
                LangManager.getString2(R.string.App_Common_Confirm));
        // 显示单按钮对话框
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                // 设置按钮监听器
                dialog.dismiss();// 隐藏对话框
                isManualReviewConfirmed = true;
                // 设置人工审核确认标志
            }
        });
    }

    /**
     * Non-mainland goes straight to skipStep. Otherwise verifyInfo is rebuilt from the current
     * keys on each call, so a key uploaded after this point is missing from it until this method
     * runs again.
     */
    public void submitVerifyRequest(final Fragment fragment) { // 提交验证请求
        if (isNonMainland.get()) {// 非大陆流程
            skipStep();
        } else {
            verifyInfo = new Verify(); // 创建验证对象
            verifyInfo.headPath = headImageKey;// 头像key
            verifyInfo.frontPath = frontImageKey;// 正面照片key
            verifyInfo.backPath = sideImageKey;// 反面照片key
            // handPath takes extraImageKey, which is filled by uploads made with currentSide 2.
            verifyInfo.handPath = extraImageKey;// 其他证件照片key
            verifyInfo.realName = realName;// 姓名
            verifyInfo.idCard = idCardNumber;// 证件号码
            // certPlateType selects the next step. 1 fetches a biz token and 3 fetches a
            // biz id. 2 and any other value do nothing.
            int retryCount = AppGlobals.certPlateType;
            // 获取尝试次数
            if (retryCount == 1) {
                fetchBizToken(fragment.getContext());
                // 获取业务令牌
            } else if (retryCount == 2) {
            } else if (retryCount == 3) {
                fetchBizId(fragment.getContext());
                // 获取业务id
            }
        }
    }

    /**
     * Returns without a message when sp_login is false. It sends the bankData fields, with card_no
     * in two argument positions, the fixed value 1 and bankPhotoKey from the side-3 upload. On
     * success it opens ImageResultFragment with bundle_value 5 and finishes; failures go through
     * handleLoginError.
     */
    @SuppressLint("CheckResult")
    public void submitBankInfo() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
            // 如果未登录，直接返回
        }
        RetrofitClient.withAccessToken()
                .createService(OtcApi.class)
                .editBank(bankData.getBank_name(), bankData.getBank_province(), bankData.getBank_city(), bankData.getBank_address(), bankData.getCard_name(), bankData.getCard_no(), bankData.getCard_no(), bankData.getIdcard(), 1, bankPhotoKey, bankData.getBank_id(), bankData.getCountry_id())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                        // 显示加载
                    }
                })
                .subscribe(new Consumer<BaseResponse<AddBankData>>() {
                    @Override
                    public void accept(BaseResponse<AddBankData> response) {
                        dismissDialog();
                        // 隐藏加载
                        if (response.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle_value", 5);// 银行卡绑定成功
                            openContainerBarWithArgs(ImageResultFragment.class.getCanonicalName(), bundle);// 打开图片结果页面
                            finish();
                            // 关闭当前页面
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleLoginError(throwable);// 处理登录错误
                    }
                });
    }

    /**
     * Any PayloadHolder posted on the default RxBus, including the one from skipStep, finishes
     * this page. The error consumer keeps a stream error from becoming RxJava's
     * OnErrorNotImplementedException.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        disposable = RxBus.getDefault().toObservable(PayloadHolder.class)// 注册RxBus消息
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder eventMessage) {
                        finish();
                        // 关闭当前页面
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(disposable);
        // 添加RxBus订阅
    }

    /**
     * Pairs with the RxSubscriptions.add in onCreate for the same bus subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(disposable);// 取消RxBus订阅
    }

    /**
     * Static nested class that holds the ViewModel, fragment and context explicitly; the nested
     * progress, success and error callbacks reach all three through it. compressImage creates one
     * instance per compress-and-upload run.
     */
    static class ImageCompressCallback implements OnCompressListener {
        final IdentityVerifyViewModel viewModel;// 关联的ViewModel
        final Fragment fragment;// 关联的Fragment
        final boolean backupPrevious;// 是否备份之前的图片
        final Context context;// 上下文
        ImageCompressCallback(IdentityVerifyViewModel viewModel, Fragment fragment, boolean backupPrevious, Context context) {
            this.viewModel = viewModel;
            this.fragment = fragment;
            this.backupPrevious = backupPrevious;
            this.context = context;
        }
        /**
         * Wraps the compressed file in a ProgressRequestBody under the form field image, so
         * progress events arrive while the body is written. Bank mode posts to OtcApi.uploadImage
         * and other modes to IndexApi.upload, both through the withoutTracking client. The dialog
         * shown in onStart stays up until a result callback dismisses it.
         */
        @Override
        public void onSuccess(File file) {
            ProgressRequestBody progressBody = new ProgressRequestBody(file, new UploadProgressCallback(this));// 上传进度回调
            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image", file.getName(), progressBody).build();// 创建Multipart请求体
            (viewModel.isBankMode.get() ? RetrofitClient.withoutTracking().createService(OtcApi.class).uploadImage(requestBody) : RetrofitClient.withoutTracking().createService(IndexApi.class).upload(requestBody)).compose(RxUtils.bindToLifecycle(viewModel.getLifecycleProvider())).compose(RxUtils. schedulersTransformer()).subscribe(new UploadSuccessCallback(this),new UploadErrorCallback(this));// 上传图片
        }

        /**
         * On a compression failure, non-mainland users get the upload network error, and every
         * other flow, bank mode included, is offered manual review.
         */
        @Override
        public void onError(Throwable e) {
            viewModel.dismissDialog();// 隐藏加载
            if (viewModel.isNonMainland.get()) {// 非大陆流程
                CommUtils.handleRequestError(e, LangManager.getString2(R.string.App_Common_UploadImageNetworkError));// 处理错误
            } else {
                viewModel.showManualReviewDialog(context);// 显示人工审核对话框
            }
        }
        @Override
        public void onStart() {
            viewModel.showDialog();// 显示加载
        }

        static class UploadProgressCallback implements UploadProgressListener {// 上传进度回调
            final ImageCompressCallback compressCallback; // 关联的ImageCompressCallback
            UploadProgressCallback(ImageCompressCallback compressCallback) {
                this.compressCallback = compressCallback;
            }
            /**
             * Progress is reported while the body is written, off the main thread, so the update
             * is posted to the UI thread through the fragment's activity.
             */
            @Override
            public void onProgress(long current, long total, boolean done) {
                compressCallback.fragment.getActivity().runOnUiThread(new ProgressUpdateTask(this, current, total, done));// 更新上传进度
            }

            static class ProgressUpdateTask implements Runnable {// 进度更新任务
                final UploadProgressCallback progressCallback;
                final long current; final long total; final boolean done;// 当前进度、总进度、是否完成
                ProgressUpdateTask(UploadProgressCallback progressCallback, long current, long total, boolean done) {
                    this.progressCallback = progressCallback;
                    this.current = current;
                    this.total = total;
                    this.done = done;
                }
                /**
                 * The width is the sent fraction times uploadWidth, truncated to int: 512 of 2048
                 * bytes with uploadWidth 400 gives 0.25 × 400 = 100 px. The bar is picked by
                 * currentSide when this runs, the uploading flag turns false once done arrives,
                 * and a side outside 0 to 3 updates nothing.
                 */
                @Override
                public void run() {
                    int progressWidth = (int) ((current * 1.0f / total) * progressCallback.compressCallback.viewModel.uploadWidth);
                    switch (progressCallback.compressCallback.viewModel.currentSide) {
                        case 0:
                            progressCallback.compressCallback.viewModel.uploadProgress.frontProgress.set(progressWidth);
                            progressCallback.compressCallback.viewModel.frontUploading.set(!done);
                            break;
                        case 1:
                            progressCallback.compressCallback.viewModel.uploadProgress.backProgress.set(progressWidth);
                            progressCallback.compressCallback.viewModel.sideUploading.set(!done);
                            break;
                        case 2:
                            progressCallback.compressCallback.viewModel.uploadProgress.headProgress.set(progressWidth);
                            progressCallback.compressCallback.viewModel.headUploading.set(!done);
                            break;
                        case 3:
                            progressCallback.compressCallback.viewModel.uploadProgress.extraProgress.set(progressWidth);
                            progressCallback.compressCallback.viewModel.extraUploading.set(!done);
                            break;
                    }
                }
            }
        }

        static class UploadSuccessCallback implements Consumer<BaseResponse<PathData>> {// 上传成功回调
            final ImageCompressCallback compressCallback;
            UploadSuccessCallback(ImageCompressCallback compressCallback) {
                this.compressCallback = compressCallback;
            }
            @Override
            public void accept(BaseResponse<PathData> response) {
                compressCallback.viewModel.dismissDialog();
                if (response.isSuccess()) {
                    String path;
                    switch (compressCallback.viewModel.currentSide) {
                        case 0:
                            // The order matters here: the previous front key moves into
                            // headImageKey before the new path overwrites frontImageKey.
                            // cardHeadImagePath and backupFrontPath both point at the new local
                            // file.
                            if (compressCallback.backupPrevious) {
                                compressCallback.viewModel.headImageKey = compressCallback.viewModel.frontImageKey;
                                compressCallback.viewModel.cardHeadImagePath = compressCallback.viewModel.backupFrontPath = compressCallback.viewModel.currentFilePath;
                            }
                            path = response.getData().getPath();
                            compressCallback.viewModel.frontImageKey = path;
                            compressCallback.viewModel.frontPreview.set(compressCallback.viewModel.currentFilePath);
                            break;
                        case 1:
                            path = response.getData().getPath();
                            compressCallback.viewModel.sideImageKey = path;
                            compressCallback.viewModel.sidePreview.set(compressCallback.viewModel.currentFilePath);
                            break;
                        // Side 2 stores its key in extraImageKey but shows in headPreview; side 3
                        // stores bankPhotoKey and shows in extraPreview.
                        case 2:
                            path = response.getData().getPath();
                            compressCallback.viewModel.extraImageKey = path;
                            compressCallback.viewModel.headPreview.set(compressCallback.viewModel.currentFilePath);
                            break;
                        case 3:
                            path = response.getData().getPath();
                            compressCallback.viewModel.bankPhotoKey = path;
                            compressCallback.viewModel.extraPreview.set(compressCallback.viewModel.currentFilePath);
                            break;
                    }
                    // Bank and mainland modes turn their flag on after any side succeeds.
                    // Non-mainland needs only a front key; when that key is empty, the next check
                    // fails on the same empty key and canSubmit becomes false. With no flow flag
                    // set, a front upload alone leaves canSubmit false until the side upload also
                    // succeeds.
                    if (compressCallback.viewModel.isBankMode.get()) {
                        compressCallback.viewModel.isBankReady.set(true);
                    } else if (compressCallback.viewModel.isMainlandChina.get()) {
                        compressCallback.viewModel.isMainlandReady.set(true);
                    } else if (compressCallback.viewModel.isNonMainland.get() && !StringUtils.isEmpty(compressCallback.viewModel.frontImageKey)) {
                        compressCallback.viewModel.canSubmit.set(true);
                    } else if (StringUtils.isEmpty(compressCallback.viewModel.frontImageKey) || StringUtils.isEmpty(compressCallback.viewModel.sideImageKey)) {
                        compressCallback.viewModel.canSubmit.set(false);
                    } else {
                        compressCallback.viewModel.canSubmit.set(true);
                    }
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }

        static class UploadErrorCallback implements Consumer<Throwable> {// 上传错误回调
            final ImageCompressCallback compressCallback;
            UploadErrorCallback(ImageCompressCallback compressCallback) {
                this.compressCallback = compressCallback;
            }
            @Override
            public void accept(Throwable e) {
                compressCallback.viewModel.dismissDialog();
                if (compressCallback.viewModel.isBankMode.get()) {
                    return;
                }
                if (compressCallback.viewModel.isNonMainland.get()) {
                    CommUtils.handleRequestError(e, LangManager.getString2(R.string.App_Common_UploadImageNetworkError));
                } else {
                    compressCallback.viewModel.showManualReviewDialog(compressCallback.context);
                }
            }
        }
    }
}
