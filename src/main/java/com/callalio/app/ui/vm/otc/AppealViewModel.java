/*
 * Backs the appeal form for an OTC order, and loadOrder must run first because submitAppeal reads
 * the order it stores. The reason field drives the submit button and the character counter. An
 * optional picture goes through uploadImage, which compresses the file chosen via
 * takePhotoCommand, uploads it and keeps the server path in uploadedPath. submitAppeal sends the
 * order fields, the reason and that path; on success it broadcasts OtcRefreshEvent, updates the
 * stored order status and closes the screen, while confirmDelete clears the uploaded picture so
 * the next submit sends none.
 */
package com.callalio.app.ui.vm.otc;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import repository.OrderRepository;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.OtcOrderStatusData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.io.File;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MultipartBody;

import event.OtcRefreshEvent;

import io.reactivex.functions.Consumer;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import callback.DialogCallback;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.OtcApi;

import me.goldze.mvvmhabit.bus.RxBus;

import network.ProgressRequestBody;
import network.UploadProgressListener;
import com.callalio.app.Utils.DateUtils;

public class AppealViewModel extends MyBaseViewModel {

    public AppealViewModel(Application application) {
        super(application);
    }

    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });


    public ObservableField<String> appealReasonLabel = new ObservableField<>(getString3(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_AppealReason));

    public ObservableField<String> appealReasonHint = new ObservableField<>(getString3(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_EnterAppealReason));

    public ObservableField<String> appealReason = new ObservableField<>();

    public TextWatcher reasonWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Submit stays disabled while the reason is empty.
            submitEnabled.set(!TextUtils.isEmpty(appealReason.get()));
            // The counter shows the current length over a fixed 200; for example, 12 characters
            // give "12/200".
            reasonCount.set(appealReason.get().length() + "/200");
        }
    };

    /**
     * Matches the counter for an empty reason before any typing.
     */
    public ObservableField<String> reasonCount = new ObservableField<>("0/200");


    public ObservableField<String> uploadPicLabel = new ObservableField<>(getString3(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_UploadPic));

    public ObservableField<String> imagePreview = new ObservableField<>();

    public ObservableBoolean photoSelected = new ObservableBoolean(false);
    public BindingCommand takePhotoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each tap makes a new timestamped path under AppConfig.imageDir, and uploadImage
            // later reads whichever path was set last.
            localImagePath = AppConfig.imageDir + DateUtils.getTimestamp() + ".png";
            // Toggling rather than setting true makes the flag change, and so notify observers, on
            // every tap, because ObservableBoolean only notifies when its value changes.
            photoSelected.set(!photoSelected.get());
        }
    });

    /**
     * True only after a successful upload; confirmDelete sets it back to false.
     */
    public ObservableBoolean imageUploaded = new ObservableBoolean(false);

    public ObservableBoolean infoExpanded = new ObservableBoolean(false);

    /**
     * Expands or collapses the info texts; each call flips infoExpanded.
     */
    public BindingCommand toggleInfoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            infoExpanded.set(!infoExpanded.get());
        }
    });

    public ObservableField<String> info1Text = new ObservableField<>(getString3(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_info1));

    public ObservableField<String> info2Text = new ObservableField<>(getString3(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_info2));

    public ObservableField<String> appealLabel = new ObservableField<>(getString3(R.string.App_OtcOrderDetailSellWaitRelease_Appeal));

    public ObservableBoolean submitEnabled = new ObservableBoolean(false);

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submitAppeal();
        }
    });

    /**
     * Set by loadOrder from the bundle and dereferenced by submitAppeal.
     */
    private OtcOrderData.ListBean order;

    public String localImagePath;
    /**
     * Server path from the upload response. It is null before an upload or after confirmDelete and
     * is passed as-is to submitAppeal, so an appeal can be sent without a picture.
     */
    public String uploadedPath;

    public ObservableBoolean deleteVisible = new ObservableBoolean(false);

    /**
     * The request carries the order number, order source, is_own_appeal flag, reason and
     * uploadedPath. A non-success response leaves the form open with the server message, and
     * network errors go to AppUtils.handleError.
     */
    @SuppressLint("CheckResult")
    public void submitAppeal() {
        ApiClient.getInstance().create(OtcApi.class).appealOtcOrder(order.getOrder_no(),order.getOrder_source(),
                order.getIs_own_appeal(),appealReason.get(),
                uploadedPath
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<OtcOrderStatusData>>() {
            @Override
            public void accept(BaseResponse<OtcOrderStatusData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    // The refresh event goes out before the stored status is updated with the
                    // returned status data and the account kept under "sp_account"; the screen
                    // closes last.
                    RxBus.getDefault().post(new OtcRefreshEvent());
                    OrderRepository.getInstance().updateStatus(
                            response.getData(), SpHelper.getInstance().getString("sp_account"), 1
                    );
                    finish();
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * The first button (cancel) only dismisses the dialog. The second also resets the preview, the
     * upload flag and the server path; localImagePath is kept, so a later uploadImage call reads
     * the same path.
     */
    public void confirmDelete(Context context) {
        CustomerDialog dialog = DialogUtils.showTitledDialog(context, getString3(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_ConfirmDelete), getString3(R.string.App_Common_Cancel), getString3(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_DeleteButton));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                imagePreview.set("empty");
                imageUploaded.set(false);
                uploadedPath = null;
            }
        });

    }

    /**
     * Requires an OtcOrderData.ListBean under "bundle_value". For order_type 1 both info texts are
     * blanked, and every other type keeps the resource texts.
     */
    public void loadOrder(Bundle bundle) {
        order = (OtcOrderData.ListBean) bundle.getSerializable("bundle_value");
        if (order.getOrder_type() == 1) {
            info1Text.set("");
            info2Text.set("");
        }
    }


    @SuppressLint("CheckResult")
    public void uploadImage(Fragment fragment) {
        final Context context = fragment.getContext();
        if (localImagePath == null) {
            return;
        }
        File file = new File(localImagePath);
        // Luban does not compress files below the ignoreBy threshold, which it takes in kilobytes,
        // so files under 1024 KB are left as they are; onSuccess then receives the file to upload.
        Luban.with(context).load(file)// 传人要压缩的图片
                .ignoreBy(1024)
                .setTargetDir(AppConfig.compressDir)// 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The dialog opens when compression starts and stays up through the
                        // upload; each outcome below dismisses it.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        ProgressRequestBody body = new ProgressRequestBody(file, new UploadProgressListener() {
                            @Override
                            public void onProgress(long currentBytes, long contentLength, boolean done) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Upload progress is not displayed.
                                    }
                                });
                            }
                        });
                        // Sends a single form part named "image" with the compressed file's name
                        // and a body that reports upload progress.
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM)
                                .addFormDataPart("image", file.getName(), body);
                        MultipartBody body1 = builder.build();
                        ApiClient.getInstance().create(OtcApi.class).upload(
                                body1
                        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                showDialog();
                            }
                        }).subscribe(new Consumer<BaseResponse<PathData>>() {
                            @Override
                            public void accept(BaseResponse<PathData> response) {
                                dismissDialog();
                                if (response.isSuccess()) {
                                    imageUploaded.set(true);
                                    // uploadedPath holds the server path for submitAppeal, while
                                    // the preview shows the original local file rather than the
                                    // compressed copy.
                                    uploadedPath = response.getData().getPath();
                                    imagePreview.set(localImagePath);
                                } else {
                                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                // Network failures during the upload show the upload-specific
                                // error text.
                                AppUtils.handleError(throwable,getString3(R.string.App_Common_UploadImageNetworkError));
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure never reaches the upload; it closes the dialog and
                        // shows the same upload error text.
                        dismissDialog();
                        AppUtils.handleError(e,getString3(R.string.App_Common_UploadImageNetworkError));
                    }
                }).launch();
    }
}
