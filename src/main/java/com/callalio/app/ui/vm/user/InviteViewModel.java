/*
 * Backs an invite screen: it loads invite data for a logged-in user, shows an invite code and a QR
 * image of the Android link, and lets the user copy that link. The view calls requestInviteData
 * with a context, and a successful response stores inviteData and fills the bound observable
 * fields. copyLinkCommand reads the same inviteData, so it has an effect only after a load has
 * succeeded. A loading dialog opens on subscribe, and the success and error consumers both close
 * it.
 */
package com.callalio.app.ui.vm.user;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import app.http.service.UserApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

@NBSInstrumented
public class InviteViewModel  extends MyBaseViewModel {
    public ObservableField<String> inviteTitle = new ObservableField<>(getString3(R.string.App_My_InviteFriend));
    public ObservableField<String> scanTip = new ObservableField<>(getString3(R.string.scan_info));
    public ObservableField<String> copyLinkText = new ObservableField<>(getString3(R.string.copy_link));
    /**
     * Despite its name, this command only calls finish() between the instrumentation pre and post
     * calls, so tapping it closes the screen.
     */
    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Becomes true only on a successful response and is never reset here, so a later failed
     * request leaves it true.
     */
    public ObservableBoolean isInviteLoaded= new ObservableBoolean(false);
    public ObservableField<String> inviteCode= new ObservableField<>("");
    public ObservableField<Bitmap> qrCode = new ObservableField<>();

    /**
     * Shared between the response consumer, which writes it, and copyLinkCommand, which reads it.
     */
    private InviteData inviteData;

    public InviteViewModel(Application application) {
        super(application);
    }

    public BindingCommand copyLinkCommand= new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // inviteData stays null until a successful response arrives; a tap before that copies
            // nothing.
            if (inviteData != null) {
                AppUtils.copyToClipboard(inviteData.getAndroidurl());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    private void generateQrCode(Context context, String content) {
        // The same pixel size is used for width and height, so the QR bitmap is square.
        int qrSize = context.getResources().getDimensionPixelOffset(R.dimen.code_width);
        // The launcher icon is decoded again on every call and handed to createQrCode with the
        // content.
        Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(content, qrSize, qrSize,
                        NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        qrCode.set(qrCodeBitmap);
    }

    @SuppressLint("CheckResult")
    public void requestInviteData(Context context) {
        // Invite data is only available to logged-in users
        if(!SpHelper.getInstance().getBoolean("sp_login"))
            return;
        // Returns early without showing any dialog for a logged-out user, leaving every field at
        // its prior value.
        ApiClient.getInstance().create(UserApi.class)
                .getInvite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Each dismissDialog call in the two consumers pairs with this showDialog.
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<InviteData>>() {
            @Override
            public void accept(BaseResponse<InviteData> response) {
                dismissDialog();
                // A non-success response only shows a toast, and any earlier inviteData, code and
                // QR stay as they were.
                if(response.isSuccess())
                {
                    inviteData = response.getData();
                    isInviteLoaded.set(true);
                    inviteCode.set(getString2(R.string.invite_code,inviteData.getInvite()));
                    // The QR encodes the same Android URL that copyLinkCommand copies, so scanning
                    // it and copying it give one link.
                    generateQrCode(context, inviteData.getAndroidurl());
                }else
                {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                // Request and transport failures reach here instead of the response consumer.
                AppUtils.showError(throwable);
            }
        });
    }

}
