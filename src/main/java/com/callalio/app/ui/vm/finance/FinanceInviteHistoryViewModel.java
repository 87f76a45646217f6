/*
 * Loads the invite reward history for the selected tab and exposes it to data binding. loadHistory
 * requests the history for tabType and shows the progress dialog while the request runs; doFinally
 * dismisses it after success or error. Each response flips the loading toggle of the current tab,
 * updates inviteList, flips listChanged so the view rebinds, and recomputes emptyVisible. setup
 * starts the first load, and openDetail passes a row id on to the detail page.
 */
package com.callalio.app.ui.vm.finance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.http.api.finance.FinanceRewardHistoryData;
import com.callalio.app.ui.fragment.finance.FinanceInviteHistoryDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;

import app.network2.ApiClient;

import app.http.service.FinanceApi;

import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.AppUtils;

public class FinanceInviteHistoryViewModel extends MyBaseViewModel {

    /**
     * Selects which history is requested and which loading toggle is flipped: 0 is the first tab
     * and any other value is the other tab. It is sent as its decimal text, so 0 becomes "0".
     */
    public int tabType = 0;
    public List<FinanceRewardHistoryData.ListDTO> inviteList = new ArrayList<>();
    /**
     * Only the change matters, not the value. Each successful load inverts it so bound views
     * re-read inviteList, which is a plain list and notifies nothing by itself.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public TabLoadingState loadingStates = new TabLoadingState();
    /**
     * Starts true, so the empty state shows until a response brings at least one entry.
     */
    public ObservableBoolean emptyVisible = new ObservableBoolean(true);

    /**
     * Bound as the refresh action, but it calls the base view model's finish() rather than
     * reloading.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        public void call() {
            finish();
        }
    });

    public FinanceInviteHistoryViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadHistory() {
        ApiClient.getInstance().create(FinanceApi.class)
                .getRewardHistory(tabType+"")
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
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardHistoryData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardHistoryData> data) {

                        // flipping the flag notifies the observers of the current tab
                        if (tabType == 0) {
                            loadingStates.firstTabLoading.set(!loadingStates.firstTabLoading.get());
                        } else {
                            loadingStates.otherTabLoading.set(!loadingStates.otherTabLoading.get());
                        }

                        // A failed response leaves inviteList untouched but still reaches the
                        // empty check below, so any earlier list stays shown.
                        if (data.isSuccess()) {
                            // Tab 0 replaces the list. For any other tabType, new entries are
                            // appended to what is already there, so 3 old rows plus 2 received
                            // give 5.
                            if (tabType == 0) inviteList.clear();
                            inviteList.addAll(data.getData().getList());
                            listChanged.set(!listChanged.get());
                        }

                        if (inviteList.isEmpty()) {
                            emptyVisible.set(true);
                        } else {
                            emptyVisible.set(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors release the tab loading toggle and refresh the empty state;
                    // doFinally still dismisses the dialog.
                    @Override
                    public void accept(Throwable throwable) {
                        if (tabType == 0) {
                            loadingStates.firstTabLoading.set(!loadingStates.firstTabLoading.get());
                        } else {
                            loadingStates.otherTabLoading.set(!loadingStates.otherTabLoading.get());
                        }
                        emptyVisible.set(inviteList.isEmpty());
                        AppUtils.handleError(throwable);
                    }
                });
    }


    /**
     * The id travels under the "bundle_string" key, which the detail fragment has to read back
     * with the same key.
     */
    public void openDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_string",id);
        startContainerBar(FinanceInviteHistoryDetailFragment.class.getCanonicalName(),bundle);
    }

    /**
     * The context is not used. This only triggers a load for the current tabType, so tabType
     * should be set before calling it.
     */
    public void setup(Context context) {
        loadHistory();
    }


    /**
     * Holds two independent toggles, one for tab 0 and one for every other tab. As with
     * listChanged, observers react to the flip, not to whether the value is true or false.
     */
    public class TabLoadingState {
        public ObservableBoolean firstTabLoading = new ObservableBoolean(false);
        public ObservableBoolean otherTabLoading = new ObservableBoolean(false);
    }
}
