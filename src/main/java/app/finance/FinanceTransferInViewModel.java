/*
 * Backs a screen that sends one request through agreeFinanceRule and, on success, closes itself
 * and opens the transfer-in screen for the stored currency. submitCommand calls submitTransfer,
 * which shows the dialog until the request ends. setCurrency must be called first for the currency
 * to be passed on, and its context argument is not used.
 */
package app.finance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.finance.FinanceShareData;
import com.callalio.app.ui.fragment.finance.FinanceTransferInFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.disposables.Disposable;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.http.service.FinanceApi2;

public class FinanceTransferInViewModel extends AppBaseViewModel {
    /**
     * Set only by setCurrency, and passed on under bundle_curreny after a successful request; it
     * stays null if setCurrency is never called.
     */
    private String currency;

    public FinanceTransferInViewModel(Application application) {
        super(application);
    }

    public me.goldze.mvvmhabit.binding.command.BindingCommand closeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand submitCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            submitTransfer();
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand noopCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {

        }
    });

    @SuppressLint("CheckResult")
    public void submitTransfer() {
        // Sends the request with no arguments. The request is tied to the screen's lifecycle, and
        // the dialog stays up from subscription until doFinally.
        RetrofitClient.getInstance()
                .createService(FinanceApi2.class)
                .agreeFinanceRule()
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceShareData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceShareData> response) {
                        // On success a toast is shown first, then this screen closes and the
                        // transfer-in screen opens.
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_Common_OperationSuccess));
                            // finish runs before the next screen opens, so this screen is replaced
                            // rather than kept under the new one.
                            finish();
                            // The new screen reads the currency under the bundle_curreny key, the
                            // same key the index screen uses.
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_curreny", currency);
                            openContainerBarWithArgs(FinanceTransferInFragment.class.getCanonicalName(), bundle);
                        } else {
                            // A failed response is reported through a toast. A thrown error
                            // reaches the handler below, which also shows a toast, and the dialog
                            // still closes.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Uses the exception's message, falling back to toString when that is
                        // null, so the toast always has text.
                        ToastUtils.showInfo(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                    }
                });
    }

    /**
     * Only the currency is kept; the context parameter has no effect.
     */
    public void setCurrency(Context context, String currency) {
        this.currency = currency;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
