/*
 * Submits a Google authenticator binding (name, secret and the entered code) to the server for a
 * logged-in user and, on success, announces it over RxBus and closes the screen. The request is
 * bound to the lifecycle and scheduled through RxUtils, with a progress dialog shown at subscribe
 * time and dismissed on both success and error. Two events are posted: a PayloadHolder, which
 * Google2faSetupViewModel's onStart subscription answers by finishing its own screen, and an
 * IntBox(1).
 */
package app.viewmodel;

import me.goldze.mvvmhabit.http.BaseResponse;
import io.reactivex.functions.Consumer;
import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.UserApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import app.event.IntBox;
import app.event.PayloadHolder;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.storage.SpUtils;

public class BindGoogleCodeViewModel extends AppBaseViewModel {

    public ObservableField<String> codeHint = new ObservableField<>(getString(R.string.App_2faStep4_2faCode));
    public ObservableField<String> contactServiceText = new ObservableField<>(getString(R.string.App_2faStep4_ContactCustomerService));

    public BindGoogleCodeViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void submitBindCode(String name, String secret, String code ){
        // Without the "sp_login" flag the method returns silently, so no dialog, request or toast
        // happens.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(UserApi.class)
                .openGoogleAuth(name, secret, code, "1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe((Consumer<BaseResponse>) response -> {
                    dismissDialog(); // 调用 dismissDialog()
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(getString(R.string.App_AccountSecurity_BindSuccessToast));
                        // Google2faSetupViewModel finishes on any PayloadHolder and never reads
                        // end, so the value 1 matters only to other subscribers of this type.
                        PayloadHolder end = new PayloadHolder();
                        end.end =1;
                        RxBus.getDefault().post(end);
                        // A second, separate event type is posted after the PayloadHolder, and
                        // both are posted before finish closes this screen.
                        RxBus.getDefault().post(new IntBox(1));
                        finish();
                    } else {
                        // A failed response keeps the screen open so the user can retry with
                        // another code.
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) throwable -> {
                    dismissDialog(); // 调用 dismissDialog()
                    // 处理异常情况下的逻辑
                    CommUtils.handleNetworkError(throwable);
                });

    }

    /**
     * Closes the screen without sending a request or posting any event.
     */
    public BindingCommand contactCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
}
