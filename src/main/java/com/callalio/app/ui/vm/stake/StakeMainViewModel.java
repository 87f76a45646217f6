/*
 * Lists stakeable currencies and routes to the stake form. initLabels fills the header strings and
 * starts loadStakeList, whose success appends the server list to stakeList and flips listChanged
 * so observers can redraw. openStakeInfo passes the chosen item to the form, and historyCommand
 * opens the holdings history. While started, the view model listens on RxBus for RefreshEvent4 and
 * closes itself when one arrives; StakeResultViewModel posts that event before opening a fresh
 * copy of this screen.
 */
package com.callalio.app.ui.vm.stake;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.ui.fragment.stake.StakeHoldHistoryFragment;
import com.callalio.app.ui.fragment.stake.StakeInfoFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.StakeApi;

public class StakeMainViewModel extends MyBaseViewModel {

    public String titleText;
    public String currencyLabel;
    public String annualizationLabel;
    public String lockPeriodLabel;
    public String actionText;

    /**
     * The value itself means nothing. It is inverted on each successful load, so every load
     * produces a change that observers see.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);

    public StakeMainViewModel(Application application) {
        super(application);
    }

    /**
     * Filled only by addAll in loadStakeList, which appends without clearing, so each successful
     * call adds the whole response again.
     */
    public ArrayList<StakeListData> stakeList = new ArrayList<>();

    /**
     * Dialog handling follows the same pattern on both paths: shown on subscribe, dismissed on
     * success and on error. A failed response only shows a toast and leaves stakeList as it was.
     */
    @SuppressLint("CheckResult")
    public void loadStakeList(Context context){

        ApiClient.getInstance().create(StakeApi.class).getStakeList()
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<ArrayList<StakeListData>>>() {
            @Override
            public void accept(BaseResponse<ArrayList<StakeListData>> response) {
                dismissDialog();

                if (response.isSuccess()){
                    stakeList.addAll(response.getData());
                    listChanged.set(!listChanged.get());
                }else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response)) ;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                CommonUtils.handleThrowable(throwable);
            }
        });
    }

    public  BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Indexes at or beyond the list size are ignored. For example, with 3 items, index 3 opens
     * nothing.
     */
    public void openStakeInfo(int index){
        if (stakeList.size() > index){
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value",stakeList.get(index));
            startFundThemeContainer(StakeInfoFragment.class.getCanonicalName(), bundle);
        }
    }

    public BindingCommand historyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
//             跳转staking历史
            startFundThemeContainer(StakeHoldHistoryFragment.class.getCanonicalName());
        }
    });

    /**
     * Sets the labels and then starts the fetch, so every call triggers another load and another
     * append.
     */
    public void initLabels(Context context){

        titleText = getString(R.string.App_1108_C81);
        currencyLabel = getString(R.string.App_1108_C9);
        annualizationLabel = getString(R.string.App_1108_C11);
        lockPeriodLabel = getString(R.string.App_1108_C10);
        actionText = getString(R.string.App_0816_A1);
        loadStakeList(context);
    }

    private Disposable subscription;

    @Override
    public void onStart() {

        super.onStart();
        // A new subscription is created on each start. The empty error consumer keeps stream
        // errors from reaching RxJava's global handler.
        subscription = RxBus.getDefault().toObservable(RefreshEvent4.class)
                .subscribe(new Consumer<RefreshEvent4>() {
                    @Override
                    public void accept(RefreshEvent4 refreshEvent) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the add in onStart, so RefreshEvent4 closes this screen only between onStart
        // and onStop.
        RxSubscriptions.remove(subscription);
    }
}
