/*
 * Builds an appeal for one OTC order from a written reason and an optional image, then submits it.
 * initFromBundle must run first, because submitAppeal reads the order number, source and
 * own-appeal flag from the order it stores. An image is attached in two steps: picUploadCommand
 * reserves a local file path in imagePath, then uploadImage compresses the file at that path,
 * uploads it, and keeps the returned server path in appealImageUrl for submitAppeal to send.
 * confirmDeleteDialog clears that path again, so a submit made after deleting carries no image.
 */
package app.otc;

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
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.OtcOrderStatusData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import app.http.service.OtcApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import repository.OrderRepository;
import listener.DialogClickListener;
import app.event.PayloadHolder;
import io.reactivex.functions.Consumer;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;
import network.ProgressRequestBody;
import network.UploadProgressListener;

import java.io.File;

import okhttp3.MultipartBody;

/**
 * OTC Appeal发起申诉
 */
public class OtcAppealViewModel extends AppBaseViewModel {
    public OtcAppealViewModel(Application application) {
        super(application);
    }

    /**
     * Set only by initFromBundle; submitAppeal dereferences it.
     */
    private OtcOrderData.ListBean order;

    // 返回按钮点击
    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    // 申诉理由文本
    public ObservableField<String> appealReasonLabel = new ObservableField<>(getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_AppealReason));
    // 申诉理由输入提示
    public ObservableField<String> appealReasonHint = new ObservableField<>(getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_EnterAppealReason));
    // 申诉理由
    public ObservableField<String> appealReason = new ObservableField<>();
    public TextWatcher reasonTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Submit becomes possible as soon as the reason is non-empty. The counter shows the
            // current length over 200, so a 12-character reason shows "12/200".
            canSubmit.set(!TextUtils.isEmpty(appealReason.get()));
            wordCountText.set(appealReason.get().length() + "/200");
        }
    };
    // 申诉字数统计
    public ObservableField<String> wordCountText = new ObservableField<>("0/200");
    // 上传图片文本
    public ObservableField<String> uploadLabel = new ObservableField<>(getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_UploadPic));
    // 上传的图片本地路径
    public ObservableField<String> uploadedImage = new ObservableField<>();
    // 是否显示图片上传选择器
    public ObservableBoolean isPicPickerShown = new ObservableBoolean(false);
    public BindingCommand picUploadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Each tap generates a fresh timestamp-based .png path under picturesDir, even a tap
            // that closes the picker; uploadImage reads whichever path was generated last.
            imagePath = AppGlobals.picturesDir + DateUtils.generateTimestampId() + ".png";
            // The same command both opens and closes the picker because it toggles the flag.
            isPicPickerShown.set(!isPicPickerShown.get());
        }
    });
    public String imagePath; // 准备上传的图片路径
    /**
     * True only after a successful upload; the delete confirmation resets it.
     */
    public ObservableBoolean hasUploadedImage = new ObservableBoolean(false);
    /**
     * The server-side path returned by the upload. It is null before any upload and after a
     * deletion, and it is passed as-is to appealOtcOrder.
     */
    public String appealImageUrl; // 上传的图片路径

    public ObservableBoolean isInfoExpanded = new ObservableBoolean(false);
    public BindingCommand toggleInfoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isInfoExpanded.set(!isInfoExpanded.get());
        }
    });

    /**
     * initFromBundle blanks both info texts for orders whose order_type is 1.
     */
    public ObservableField<String> info1Text = new ObservableField<>(getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_info1));
    public ObservableField<String> info2Text = new ObservableField<>(getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_info2));

    // 申诉
    public ObservableField<String> appealLabel = new ObservableField<>(getString(R.string.App_OtcOrderDetailSellWaitRelease_Appeal));
    // 是否可提交
    public ObservableBoolean canSubmit = new ObservableBoolean(false);
    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // 提交申诉
            submitAppeal();
        }
    });
    public ObservableBoolean isSubmitting = new ObservableBoolean(false);

    // 提交申诉
    @SuppressLint("CheckResult")
    public void submitAppeal() {
        // Sends the order fields together with the reason and appealImageUrl, which is null when
        // no image was uploaded. The request is tied to the page lifecycle; the progress dialog
        // opens on subscribe and both outcomes close it.
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .appealOtcOrder(order.getOrder_no(), order.getOrder_source(), order.getIs_own_appeal(), appealReason.get(), appealImageUrl)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        showDialog();
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcOrderStatusData>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderStatusData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // On success an empty PayloadHolder event is posted on the RxBus. Then
                            // the returned status is written to the local order repository under
                            // the account stored at "sp_account", and only after that does the
                            // page close.
                            RxBus.getDefault().post(new PayloadHolder());
                            OrderRepository.getInstance().updateStatus(response.getData(), SpUtils.getDefault().getString("sp_account"), 1);
                            // 结束本页面
                            finish();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        CommUtils.handleNetworkError(e);
                    }
                });
    }


    /**
     * 申诉界面点击删除时提示
     */
    public void confirmDeleteDialog(final Context context) {
        // The buttons are labelled Cancel and Delete, in that order, matching the two listeners
        // below: the first only dismisses, the second also removes the attached image.
        final CustomerDialog dialog = DialogUtils.showTitledDialog(context,
                getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_ConfirmDelete),
                getString(R.string.App_Common_Cancel),
                getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_DeleteButton));
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                // Clears the preview with the "empty" marker rather than null. appealImageUrl is
                // cleared as well.
                appealImageUrl = null;
                uploadedImage.set("empty");
                hasUploadedImage.set(false);
            }
        });
    }

    /**
     * 从Bundle中获取订单数据
     *
     * @param bundle arguments
     */
    public void initFromBundle(Bundle bundle) {
        // Requires an OtcOrderData.ListBean under "bundle_value"; its order_type is read straight
        // away with no null check.
        this.order = (OtcOrderData.ListBean) bundle.getSerializable("bundle_value");
        if (this.order.getOrder_type() == 1) {
            info1Text.set("");
            info2Text.set("");
        }
    }


    // 上传图片
    @SuppressLint("CheckResult")
    public void uploadImage(Fragment fragment) {
        final Context context = fragment.getContext();
        // Nothing happens unless picUploadCommand has set imagePath first.
        if (imagePath == null) return;
        File file = new File(imagePath);
        // Luban writes the compressed picture into storedPicturesDir and skips compression for
        // files within its ignoreBy limit of 1024. onStart opens the progress dialog, and the
        // upload callbacks or onError close it.
        Luban.with(context)
                .load(file)
                .ignoreBy(1024)
                .setTargetDir(AppGlobals.storedPicturesDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(final File file) {
                        // This file is the output handed over by Luban, which shadows the original
                        // file. Each progress callback posts an empty Runnable to the UI thread,
                        // which requires the fragment's context to be an Activity.
                        ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, new UploadProgressListener() {
                            @Override
                            public void onProgress(long currentBytesCount, long totalBytesCount, boolean done) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        });
                        // The image is sent as a single multipart form field named "image",
                        // carrying the compressed file's name.
                        MultipartBody body = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("image", file.getName(), progressRequestBody)
                                .build();
                        // Uses the withoutTracking client, not the access-token client that
                        // submitAppeal uses.
                        RetrofitClient.withoutTracking().createService(OtcApi.class)
                                .uploadImage(body)
                                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                                .compose(RxUtils.schedulersTransformer())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable d) {
                                        showDialog();
                                    }
                                })
                                .subscribe(new Consumer<BaseResponse<PathData>>() {
                                    @Override
                                    public void accept(BaseResponse<PathData> response) {
                                        dismissDialog();
                                        if (response.isSuccess()) {
                                            hasUploadedImage.set(true);
                                            // The server path goes into appealImageUrl for
                                            // submitAppeal, while the preview shows the local
                                            // imagePath rather than the compressed copy.
                                            appealImageUrl = response.getData().getPath();
                                            uploadedImage.set(imagePath);
                                        } else {
                                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) {
                                        dismissDialog();
                                        // Upload failures here and compression failures in onError
                                        // below show the same upload error text.
                                        CommUtils.handleRequestError(e, getString(R.string.App_Common_UploadImageNetworkError));
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        CommUtils.handleRequestError(e, getString(R.string.App_Common_UploadImageNetworkError));
                    }
                }).launch();
    }
}
