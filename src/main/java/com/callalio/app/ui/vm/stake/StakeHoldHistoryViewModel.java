/*
 * Backs a stake holdings list page. initData sets the column titles and starts loadHistory, which
 * replaces holdList with the server's list and flips listChanged so the view redraws. Tapping a
 * row opens the detail page, passing that row's order number, type and currency mark under the
 * bundle keys StakeDetailViewModel reads. While registered on the RxBus, any RefreshEvent4, such
 * as the one posted after a currency change, closes this page.
 */
package com.callalio.app.ui.vm.stake;

import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.ui.fragment.stake.StakeDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.StakeApi;

public class StakeHoldHistoryViewModel extends MyBaseViewModel {

    public String holdTitle;
    public String marketText;
    public String amountText;
    public String statusText;
    public String orderText;
    /**
     * Replaced as a whole on each successful load and read by index in onItemClick.
     */
    public ArrayList<StakeListData> holdList = new ArrayList<>();
    /**
     * Toggled rather than set, so every successful load notifies observers even if the value was
     * already true.
     */
    public ObservableBoolean listChanged = new ObservableBoolean();
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ArrayList<StakeListData> historyList = new ArrayList<>();

    /**
     * Stored so removeRxBus can remove the same subscription that registerRxBus added.
     */
    private Disposable subscription;

    public StakeHoldHistoryViewModel(Application application) {
        super(application);
    }

    public void initData(Context context) {

        holdTitle = getString3(R.string.App_1108_C81);
        marketText = getString3(R.string.App_1108_C9);
        amountText = getString3(R.string.App_1108_C11);
        statusText = getString3(R.string.App_0122_C0);
        orderText = getString3(R.string.App_0816_A1);
        loadHistory();

    }

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    @SuppressLint("CheckResult")
    public void loadHistory() {
        // Runs without a loading dialog or lifecycle binding. Errors go to AppUtils.handleError.
        ApiClient.getInstance().create(StakeApi.class).getStakeList()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<StakeListData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<StakeListData>> response) {
                        if (response.isSuccess()) {
                            // Clearing before adding stops a reload from duplicating rows. A null
                            // data list leaves holdList empty, and the view is still notified.
                            holdList.clear();
                            if (response.getData() != null) {
                                holdList.addAll(response.getData());
                            }
                            listChanged.set(!listChanged.get());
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

    public void onItemClick(int position) {
        // The bounds check ignores positions such as -1, or an index past the end after a reload
        // shortened the list.
        if (position >= 0 && position < holdList.size()) {
            StakeListData item = holdList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_order", item.getOrder_no());
            // Passed as an int; StakeDetailViewModel turns it into a string with String.valueOf.
            bundle.putInt("bundle_type", item.getType());
            bundle.putString("bundle_market", item.getCurrency_mark());
            startFundThemeContainer(StakeDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Close this page when a refresh event is posted.
        subscription = RxBus.getDefault().toObservable(RefreshEvent4.class)
                .subscribe(new Consumer<RefreshEvent4>() {
                    @Override
                    public void accept(RefreshEvent4 event) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    // The empty error handler keeps an error from being reported as unhandled.
                    // Under RxJava rules, the subscription still ends after an error.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Must pair with registerRxBus, because it removes the subscription stored there.
        RxSubscriptions.remove(subscription);
    }
}
