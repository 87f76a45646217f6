/*
 * Loads the user's reward records once the screen text is set up, and clears the flag on the first
 * record whose USDT reward amount is zero. initText must be called first, because it fills the
 * four display strings and then starts the only request. A successful reply replaces rewardList
 * and flips dataChanged so the bound view redraws; a failed one shows a message or passes the
 * error to the shared handler. The other commands close the screen, flip a display toggle, or open
 * an in-app web page for inviting friends.
 */
package com.callalio.app.ui.vm.fund;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.fund.RewardData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.FundListApi;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.http.BaseResponse;

public class RewardDetailViewModel extends MyBaseViewModel {
    public ArrayList<RewardData> rewardList = new ArrayList<>();
    /**
     * Closes the screen rather than reloading anything.
     */
    public BindingCommand refreshCommand71 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public String pageTitle;
    public String firstStep;
    public String secondStep;
    public String thirdStep;
    public ObservableBoolean toggleFlag = new ObservableBoolean(false);
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            toggleFlag.set(!toggleFlag.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    public RewardDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void initText(Context context) {
        pageTitle = getString3(R.string.App_0213_B8);
        firstStep = getString3(R.string.App_0113_B81);
        secondStep = getString3(R.string.App_0113_B82);
        thirdStep = getString3(R.string.App_0113_B83);
        requestRewards();
    }

    //获取有收益的基金
    @SuppressLint("CheckResult")
    public void requestRewards() {
        ApiClient.getInstance().create(FundListApi.class).getRewardList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<RewardData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<RewardData>> response) {

                        if (response.isSuccess()) {
                            rewardList.clear();
                            rewardList.addAll(response.getData());
                            //第一条没有收益的记录 flag 置为 false
                            for (RewardData data : rewardList) {
                                // Because of the break, only the first zero-amount record is
                                // changed. Later zero records and every non-zero record keep the
                                // flag value they were parsed with.
                                if (NumberUtils.toDouble(data.getRewards_amount_usdt()) == 0) {
                                    data.flag = false;
                                    break;
                                }
                            }
                            // Flipped rather than set, so each success produces a change the view
                            // can observe.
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

    //去邀请好友
    public void inviteFriends(Context context) {
        // The page path is built from the app's current language and opened in the web view with a
        // translated title.
        WebViewActivity.launch(context, String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", ResourceUtils.getLanguage(context)), getString3(R.string.App_My_InviteFriend), true);

    }
}
