/*
 * Fetches the reward history detail for the invite-reward feature. setCurrency stores the
 * currency, shows it through currencyText and starts a request at once. The response handler uses
 * the public page field to decide which tab flag to flip and whether to replace or append
 * rewardList, and then recomputes emptyState from the list. A progress dialog is shown on
 * subscribe and dismissed in doFinally. page is only read here, so a caller must set it before the
 * request starts.
 */
package com.callalio.app.ui.vm.finance;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.finance.FinanceRewardHistoryDetailData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import app.http.service.FinanceApi;

public class FinanceInviteHistoryDetailViewModel extends MyBaseViewModel {
    public String currency;
    /**
     * 0 means the first load: the list is replaced and firstTabLoading flips. Any other value
     * appends to the list and flips secondTabLoading.
     */
    public int page = 0;
    public List<FinanceRewardHistoryDetailData.ListDTO> rewardList = new ArrayList<>();
    /**
     * Flipped after each successful response so an observer redraws whatever value it lands on.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public TabLoadingState tabState = new TabLoadingState();

    public FinanceInviteHistoryDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Starts true, so the empty view shows until a response brings at least one entry.
     */
    public ObservableBoolean emptyState = new ObservableBoolean(true);

    /**
     * Holds the two completion flags; each is flipped, not set, when a request for its page
     * finishes.
     */
    public class TabLoadingState {
        public ObservableBoolean firstTabLoading = new ObservableBoolean(false);
        public ObservableBoolean secondTabLoading = new ObservableBoolean(false);
    }

    public ObservableField<String> currencyText = new ObservableField<String>();

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public void setCurrency(Context context,String currency) {
        this.currency = currency;
        currencyText.set(currency);
        // Every call to setCurrency sends a new request, even when the currency is unchanged.
        loadHistory();
    }

    /**
     * 邀请有奖 - 获取奖励历史记录详情
     */
    @SuppressLint("CheckResult")
    public void loadHistory() {
        // page is sent as text through string concatenation, for example 0 becomes "0".
        ApiClient.getInstance().create(FinanceApi.class)
                .getRewardHistoryDetail(page + "")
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
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardHistoryDetailData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardHistoryDetailData> response) {
                        // The tab flag flips before the success check, so a server error still
                        // ends the loading indicator.
                        if (page == 0) {
                            tabState.firstTabLoading.set(!tabState.firstTabLoading.get());
                        } else {
                            tabState.secondTabLoading.set(!tabState.secondTabLoading.get());
                        }
                        if (response.isSuccess()) {
                            // Example: page 0 clears the list and refills it with the response.
                            // With page 1, the response entries are added after the entries
                            // already held.
                            if (page == 0) {
                                rewardList.clear();
                            }
                            rewardList.addAll(response.getData().getList());
                            listChanged.set(!listChanged.get());
                        }

                        // Empty state is recomputed after each response, so a failed first load
                        // keeps the earlier list and its state.
                        if (rewardList.isEmpty()) {
                            emptyState.set(true);
                        } else {
                            emptyState.set(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A thrown error flips the same tab flag but leaves rewardList and
                        // emptyState as they were.
                        if (page == 0) {
                            tabState.firstTabLoading.set(!tabState.firstTabLoading.get());
                        } else {
                            tabState.secondTabLoading.set(!tabState.secondTabLoading.get());
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

}
