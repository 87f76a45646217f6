/*
 * Shows the member list for one reward item. initData sets three display strings, then requests
 * members using the id stored under bundle_value in the passed Bundle. A successful reply replaces
 * memberList and flips dataChanged to trigger a redraw. A server failure shows its message, and a
 * request error goes to the shared handler; the remaining command only closes the screen.
 */
package com.callalio.app.ui.vm.fund;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.RewardFundData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.FundListApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.http.BaseResponse;

public class RewardMemberViewModel extends MyBaseViewModel {
    public String memberTitle;
    public String memberSubTitle;
    public String memberHint;
    public ArrayList<RewardFundData.ListBean> memberList = new ArrayList<>();
    public BindingCommand refreshCommand72 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    public RewardMemberViewModel(@NonNull Application application) {
        super(application);
    }

    public void initData(Context context,Bundle bundle) {
        memberTitle = getString3(R.string.App_0113_B80);
        memberSubTitle = getString3(R.string.App_0113_B82)+"/"+ getString3(R.string.App_0217_B1);
        memberHint = getString3(R.string.App_0113_B83);
        // bundle must not be null. A missing bundle_value key yields null, which is passed on as
        // the id.
        requestMembers(bundle.getString("bundle_value"));
    }

    @SuppressLint("CheckResult")
    public void requestMembers(String id) {
        ApiClient.getInstance().create(FundListApi.class).getRewardMembers(id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RewardFundData>>() {
                    @Override
                    public void accept(BaseResponse<RewardFundData> response) {
                        if (response.isSuccess()) {
                            memberList.clear();
                            // The previous members are dropped first, so repeated calls never
                            // duplicate rows.
                            memberList.addAll(response.getData().getList());
                            // Flipped rather than set, so every successful load gives the view a
                            // change to observe.
                            dataChanged.set(!dataChanged.get());
                        } else {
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


}
