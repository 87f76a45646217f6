/*
 * Drives a screen that confirms turning a setting on or off with a code sent to the user's
 * account. init reads the mode from the arguments and shows the masked account from the cached
 * user. It then builds the result dialog and at once asks the server for a code through sendOtp.
 * The submit command passes the current otpCode to onCodeSubmit. When the result dialog is
 * dismissed, the screen closes and a StatusCodes.statusFive event goes out on RxBus, which
 * WhiteListViewModel uses as its cue to reread the cached user flags.
 */
package app.withdraw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import app.event.StatusCodes;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import app.http.service.WithdrawAddressApi;

import app.storage.CacheManager;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.utils.RxUtils;

public class GoogleAuthOpenViewModel extends AppBaseViewModel {

    /**
     * A plain field, not an observable, so what the view writes here is read only when the submit
     * command fires.
     */
    public String      otpCode = "";
    public ObservableField accountText = new ObservableField<>("");
    public BindingCommand onBackClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand onSubmitClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            onCodeSubmit(otpCode);
        }
    });

    /**
     * Set in init from "bundle_value" and defaults to true when the key is absent. true picks the
     * "opened" message for the result dialog and false the "closed" one.
     */
    private boolean   isOpenAction = true;
    private TipDialog verifyDialog;

    public GoogleAuthOpenViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void sendOtp() {
        RetrofitClient.withAccessToken()
                .createService(WithdrawAddressApi.class)
                .requestAddressCaptcha()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        // The loading dialog opened on subscribe is closed in both the response
                        // and the error callback, so it never outlives the request.
                        dismissDialog();
                        // Success shows a code-sent toast, and any other reply shows the message
                        // built by ErrorMessages. The screen stays open in both cases.
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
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

    @SuppressLint("CheckResult")
    public void onCodeSubmit(String code) {

    }

    public void init(Context context, Bundle arguments) {
        isOpenAction = arguments.getBoolean("bundle_value", true);

        // The account label comes from the "cache_user" entry; with no cached user the label keeps
        // its initial empty string.
        UserData userData = CacheManager.get(context).getObject(
                "cache_user",
                new TypeToken<UserData>() {}
        );
        if (userData != null) {
            accountText.set(CommUtils.maskEmailOrPhone(userData.getAccount()));
        }

        // The context is cast to Activity, so init must be given an Activity, not an application
        // context.
        verifyDialog = new TipDialog((Activity) context,
                context.getString(isOpenAction ? R.string.Open_successfully : R.string.Close_successfully));
        // Dismissing the result dialog ends this screen and posts statusFive, so the screen
        // listening for it refreshes its whitelist flags from the cache.
        verifyDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                RxBus.getDefault().post(new StatusCodes(StatusCodes.statusFive));
            }
        });
        // A code is requested as soon as setup finishes, after the dialog has been built.
        sendOtp();
    }
}
