/*
 * Sends the sign request for the agreement screen. On success it closes this screen and opens the
 * transfer-in fragment with the currency passed earlier to setCurrency. A progress dialog is shown
 * on subscribe and dismissed in doFinally, so it closes after success, a server error or a thrown
 * error alike. A server error shows the API message, and a thrown error goes to
 * AppUtils.handleError.
 */
package com.callalio.app.ui.vm.finance;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.finance.FinanceShareData;
import com.callalio.app.ui.fragment.finance.FinanceTransferInFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import app.http.service.FinanceApi;

public class FinanceAgreementViewModel extends MyBaseViewModel {

    public FinanceAgreementViewModel(Application application) {
        super(application);
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand signCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            signAgreement();
        }
    });

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    /**
     * Set only by setCurrency and forwarded unchanged under "bundle_curreny". It is null if
     * setCurrency was never called before signing.
     */
    private String currency;

    /**
     * 签署合同协议
     */
    @SuppressLint("CheckResult")
    public void signAgreement() {
        // Each call sends a fresh sign request; nothing here blocks a second tap while one is in
        // flight.
        ApiClient.getInstance().create(FinanceApi.class)
                .sign()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceShareData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceShareData> response) {


                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_Common_OperationSuccess));
                            // finish() is called before startContainerBar, so the next screen is
                            // opened after this one has been asked to close.
                            finish();
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_curreny",currency);
                            startContainerBar(FinanceTransferInFragment.class.getCanonicalName(),bundle);
                        } else {
                            // On a server error the screen stays open, so the user can sign again.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }
    /**
     * Only stores the currency. No request is made here, so it must run before signing for the
     * value to be forwarded.
     */
    public void setCurrency(Context context,String currency){
        this.currency=currency;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
