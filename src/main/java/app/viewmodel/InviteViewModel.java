/*
 * Loads the user's invitation data and shows it as a formatted invite-code line and a QR image of
 * its Android link, with a command to copy that link. requestInvite needs a Context for resources.
 * On success it stores inviteData, sets qrReady, fills inviteCodeText and renders the bitmap into
 * qrBitmap, which the layout binds. If the user is not logged in, or the response fails, the bound
 * fields keep their initial values; a failed response or error shows a toast.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.UserApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.storage.SpUtils;

/**
 * 邀请
 */
public class InviteViewModel extends AppBaseViewModel {

    public ObservableField<String> inviteTitle = new ObservableField<>(getString(R.string.App_My_InviteFriend));
    public ObservableField<String> scanInfoText = new ObservableField<>(getString(R.string.scan_info));
    public ObservableField<String> copyLinkText = new ObservableField<>(getString(R.string.copy_link));

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Set to true before the bitmap is generated, so for a moment it can be true while qrBitmap is
     * still empty.
     */
    public ObservableBoolean qrReady = new ObservableBoolean(false);
    public ObservableField<String> inviteCodeText = new ObservableField<>("");
    public ObservableField<Bitmap> qrBitmap = new ObservableField<>();
    /**
     * Set only by a successful requestInvite and read by copyLinkCommand.
     */
    private InviteData inviteData;

    public InviteViewModel(Application application) {
        super(application);
    }

    /**
     * The QR image is square: code_width, in pixels, is used for both width and height. The
     * decoded launcher icon is passed to QrCodeUtils along with the URL.
     */
    private void generateQrCode(Context context, String h5Url) {
        int codeWidth = context.getResources().getDimensionPixelOffset(R.dimen.code_width);
        Bitmap bitmap = QrCodeUtils.createQrCode(h5Url, codeWidth, codeWidth,
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        qrBitmap.set(bitmap);
    }

    @SuppressLint("CheckResult")
    public void requestInvite(Context context) {
        // When not logged in, no request is made and the screen keeps its empty code text and no
        // QR image.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(UserApi.class)
                .getInvite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(new Consumer<BaseResponse<InviteData>>() {
                    @Override
                    public void accept(BaseResponse<InviteData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            inviteData = response.getData();
                            qrReady.set(true);
                            // The invite value fills the argument slot of the invite_code string
                            // resource.
                            inviteCodeText.set(getStringWithArgs(R.string.invite_code, inviteData.getInvite()));
                            // The anonymous consumer captures the Context passed to requestInvite
                            // and uses it here to resolve the size and the icon.
                            generateQrCode(context, inviteData.getAndroidurl());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The dialog is dismissed on error as well, so the one shown in
                        // doOnSubscribe never stays open.
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * inviteData is null until requestInvite succeeds, so running this command earlier
     * copies nothing.
     */
    public BindingCommand copyLinkCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (inviteData == null) {
                return;
            }
            // Copies the Android URL, which is the same string encoded in the QR image.
            CommUtils.copyToClipboard(inviteData.getAndroidurl());
        }
    });
}
