/*
 * Drives a help screen that fetches FAQ text from the fund API and lets the user expand or
 * collapse a section. loadFaq stores the text in faqContent and then flips loaded, so the view
 * must read faqContent when loaded changes. The remaining labels are filled from string resources
 * by initLabels.
 */
package com.callalio.app.ui.vm.fund;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.FundListApi;

public class HelpViewModel extends MyBaseViewModel {
    /**
     * Toggled by toggleCommand; starts collapsed.
     */
    public ObservableBoolean expanded = new ObservableBoolean(false);

    /**
     * Empty until loadFaq succeeds; a failed load leaves the previous text in place.
     */
    public String faqContent = "";

    public String tipText, labelText, buttonText;
    public String titleText, contentText;

    public HelpViewModel(Application application) {
        super(application);
    }

    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Each tap inverts the expanded state.
            expanded.set(!expanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    @SuppressLint("CheckResult")
    public void loadFaq() {
        // Shows the loading dialog once the subscription starts; both the success and error
        // handlers dismiss it.
        ApiClient.getInstance().create(FundListApi.class).getFaq()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe((new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        if (commonDataHttpResponse.isSuccess()) {
                            faqContent = commonDataHttpResponse.getData().getFaq();
                            // Flipping rather than setting makes ObservableBoolean notify on every
                            // load, so repeated loads still refresh the view.
                            loaded.set(!loaded.get());
                        } else {
                            // A response that is not successful leaves faqContent unchanged and
                            // shows the server's message.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
                        }
                    }
                }), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }

                });
    }

    public ObservableBoolean loaded = new ObservableBoolean(false);

    /**
     * Every label is read from string resources and so follows the current locale.
     */
    public void initLabels(Context context){
        titleText = getString(R.string.App_0716_B37);
        contentText = getString(R.string.App_0716_B38);
        tipText = getString(R.string.App_0608_B7);
        labelText = getString(R.string.App_0716_B39);
        buttonText = getString(R.string.App_0716_B40);
    }
}
