/*
 * Loads a paged list of fund records for fundId and recordType and keeps them in records, telling
 * the view through flipped observable flags and a single-shot loadResult. Refresh loads page 1 and
 * replaces the list, and load-more asks for the page after the last one that loaded. A login event
 * from the shared bus closes the screen, and tapping a row opens a detail screen for that row's
 * fund.
 */
package com.callalio.app.ui.vm.open;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;

import event.LoginEvent2;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import app.http.service.FundApi;

public class OpenProfitListViewModel extends MyBaseViewModel {
    public ArrayList<OpenProfitListData.RecordListBean.DataBean> records = new ArrayList();
    public LoadingState loadingState = new LoadingState();
    public String titleText;
    public String actionText;
    private Disposable busDisposable;
    /**
     * fundId and recordType are sent unchanged with every page request.
     */
    public String fundId;
    public int recordType;
    /**
     * Last page that loaded, advanced only when a later page succeeds.
     */
    private int pageNumber = 1;
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public ObservableBoolean isEmpty = new ObservableBoolean(false);
    /**
     * Single-shot events, so each load result and message reaches an observer once.
     */
    public MutableLiveData<Boolean> loadResult = new SingleLiveEvent();
    public boolean hasMore;
    /**
     * Sets pageNumber back to 1 before the request, so it is already reset even if the refresh
     * fails.
     */
    public BindingCommand refreshCommand107 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            OpenProfitListViewModel.this.pageNumber = 1;
            OpenProfitListViewModel.this.loadProfitList(1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Asks for pageNumber + 1; since pageNumber moves only on success, a failed page is
            // asked for again next time. After page 1 loads this requests 2.
            OpenProfitListViewModel.this.loadProfitList(OpenProfitListViewModel.this.pageNumber + 1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public MutableLiveData<String> messageData = new SingleLiveEvent();

    public OpenProfitListViewModel(Application application) {
        super(application);
    }

    public void initLabels() {
        this.titleText = this.getString3(R.string.App_0925_B43);
        this.actionText = this.getString3(R.string.App_0507_B5);
    }

    /**
     * Opens the detail screen for the row at position, passing its fund id under "bundle_string";
     * position must be a valid index into records.
     */
    public void torteVoDetail(int position) {
        OpenProfitListData.RecordListBean.DataBean item = this.records.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_string", item.getFund_id());
        this.startFundThemeContainer(TorteVoDetailFragment.class.getCanonicalName(), bundle);
    }

    @SuppressLint({"CheckResult"})
    public void loadProfitList(final int page) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(FundApi.class).getProfitList(this.fundId, this.recordType, page).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<OpenProfitListData>>() {
            @Override
            public void accept(BaseResponse<OpenProfitListData> response) {
                OpenProfitListViewModel.this.dismissDialog();
                // The indicator flag is flipped whatever the outcome, so the matching refresh or
                // load-more spinner is released.
                if (page == 1) {
                    OpenProfitListViewModel.this.loadingState.refreshing.set(!OpenProfitListViewModel.this.loadingState.refreshing.get());
                } else {
                    OpenProfitListViewModel.this.loadingState.loadingMore.set(!OpenProfitListViewModel.this.loadingState.loadingMore.get());
                }

                if (response.isSuccess()) {
                    // Page 1 replaces the list; any other page is added to the end and recorded as
                    // the current page.
                    if (page == 1) {
                        OpenProfitListViewModel.this.records.clear();
                    } else {
                        OpenProfitListViewModel.this.pageNumber = page;
                    }

                    OpenProfitListViewModel.this.records.addAll(response.getData().getRecordList().getData());
                    // isEmpty reflects the whole list after the merge, so an empty later page does
                    // not mark a filled list as empty.
                    OpenProfitListViewModel.this.isEmpty.set(OpenProfitListViewModel.this.records.size() == 0);
                    OpenProfitListViewModel.this.dataChanged.set(!OpenProfitListViewModel.this.dataChanged.get());
                    OpenProfitListViewModel.this.loadResult.setValue(true);
                } else {
                    // Failure leaves records and pageNumber unchanged and shows the server's
                    // message.
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    OpenProfitListViewModel.this.loadResult.setValue(false);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                OpenProfitListViewModel.this.dismissDialog();
                if (page == 1) {
                    OpenProfitListViewModel.this.loadingState.refreshing.set(!OpenProfitListViewModel.this.loadingState.refreshing.get());
                } else {
                    OpenProfitListViewModel.this.loadingState.loadingMore.set(!OpenProfitListViewModel.this.loadingState.loadingMore.get());
                }

                AppUtils.handleError(throwable);
                OpenProfitListViewModel.this.loadResult.setValue(false);
            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        this.busDisposable = RxBus.getDefault().toObservable(LoginEvent2.class).subscribe(new Consumer<LoginEvent2>() {
            @Override
            public void accept(LoginEvent2 event) {
                OpenProfitListViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.busDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(this.busDisposable);
    }

    public class LoadingState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);

        public LoadingState() {
        }
    }
}
