/*
 * Loads chart data for one fund and exposes it to the view. initData must be called with a bundle
 * holding the fund code under "bundle_value"; it sets the labels, stores the code and calls
 * loadKline. loadKline requests data for that code and replaces klineList on success. The view
 * learns of new data when listChanged flips.
 */
package com.callalio.app.ui.vm.open;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import me.goldze.mvvmhabit.utils.KLog;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.livedata.SingleLiveEvent;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.FundApi;

public class WorthViewModel extends MyBaseViewModel {
    public ArrayList<FundKlineData.ListBean> klineList = new ArrayList<>();


    public String titleText;
    public String subtitleText;
    public String dateLabel;
    public String valueLabel;
    public String changeLabel;
    /**
     * Groups two observable flags, loading and empty, that the layout can bind to; both start
     * false.
     */
    public StateFlags stateFlags = new StateFlags();

    public MutableLiveData<Boolean> finishLiveData = new SingleLiveEvent<>();

    public ObservableBoolean listChanged = new ObservableBoolean(false);
    private String fundCode;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            finish();
        }
    });

    public WorthViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadKline() {

        // fundCode is null until initData stores it, so this must follow initData; the second
        // argument is a fixed value passed as it stands.
        ApiClient.getInstance().create(FundApi.class).getFundKline(fundCode,5)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FundKlineData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FundKlineData> response) {
                        // The whole list is replaced rather than appended, and listChanged flips
                        // so observers are notified whatever its previous value.
                        if (response.isSuccess()) {
                            klineList.clear();
                            klineList.addAll(response.getData().getList());
                            listChanged.set(!listChanged.get());
                        } else {
                            // A server-reported error only shows a toast, and the previous data
                            // stays.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors are logged and shown; the list is unchanged.
                        KLog.d("accept: " + throwable);
                        AppUtils.handleError(throwable);
                    }
                });
    }


    public void initData(Context context, Bundle bundle) {
        titleText = getString3(R.string.Web_1228_C60);
        subtitleText = getString3(R.string.App_0917_C35);
        dateLabel = getString3(R.string.Web_1116_B18);
        valueLabel = getString3(R.string.App_0217_B9);
        changeLabel = getString3(R.string.Web_1228_C59);
        // Stored before loadKline, which reads it to build the request.
        fundCode = bundle.getString("bundle_value");

        loadKline();
    }
    public class StateFlags{
        public ObservableBoolean loading = new ObservableBoolean(false);
        public ObservableBoolean empty = new ObservableBoolean(false);
    }
}
