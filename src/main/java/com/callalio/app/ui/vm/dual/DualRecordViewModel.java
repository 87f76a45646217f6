/*
 * Drives a paged list of profit records fetched with DualInvestApi.getDualProfitInfo, using
 * productType as the request type. refreshCommand reloads page 1 and replaces dataList, while
 * loadMoreCommand asks for the page after pageIndex and appends it. pageIndex moves forward only
 * after a later page succeeds. Completion is signalled by flipping ObservableBoolean flags and by
 * finishRefresh, and a tapped row opens DualBalanceDetailFragment with its trade id. No request is
 * made while the stored "sp_login" flag is false, and between onStart and onStop a ScoreHolder
 * event on RxBus closes the page.
 */
package com.callalio.app.ui.vm.dual;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.dual.ProfitDData;
import com.callalio.app.ui.fragment.dual.DualBalanceDetailFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import io.reactivex.disposables.Disposable;
import app.livedata.SingleLiveEvent;
import app.event.ScoreHolder;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.DualInvestApi;

public class DualRecordViewModel extends BaseViewModel {

    public String titleLabel;
    public String subtitleLabel;
    /**
     * Sent as its decimal text with every request, e.g. 2 becomes "2". It stays 0 unless a caller
     * sets it.
     */
    public int productType;
    private Disposable eventDisposable;
    public ArrayList<ProfitDData.DataBean> dataList = new ArrayList<>();
    public LoadingFlags loadingFlags = new LoadingFlags();
    /**
     * Last page whose rows were appended. Load more asks for pageIndex + 1, so once pages 1 and 2
     * succeed it is 2 and the next request is for page 3. A failed page leaves it unchanged, so
     * the same page is requested again.
     */
    private int pageIndex = 1;
    public ObservableBoolean hasLoaded = new ObservableBoolean(false);
    public ObservableBoolean isEmpty = new ObservableBoolean(false);
    public MutableLiveData<Boolean> finishRefresh = new SingleLiveEvent<>();

    public BindingCommand refreshCommand = new BindingCommand<>(() -> {
        // Reset before the request, so the next load more asks for page 2 even if this refresh
        // fails.
        pageIndex = 1;
        loadPage(1);
    });

    public BindingCommand loadMoreCommand = new BindingCommand<>(() -> {
        loadPage(pageIndex + 1);
    });

    public MutableLiveData<String> toastEvent = new SingleLiveEvent<>();

    // 刷新（第一页）与加载更多完成时分别翻转的标记
    public class LoadingFlags {
        /**
         * spotFlag flips for page 1 and contractFlag for later pages. This happens on success, on
         * an unsuccessful response and on a network error alike, so an observer is told each time
         * a request ends.
         */
        public ObservableBoolean spotFlag = new ObservableBoolean(false);
        public ObservableBoolean contractFlag = new ObservableBoolean(false);
    }

    public DualRecordViewModel(Application application) {
        super(application);
    }

    public void initLabels() {
        titleLabel = getString(R.string.App_0925_B43);
        subtitleLabel = getString(R.string.App_0507_B5);
    }

    /**
     * position has to be a valid index into dataList. The row's trade id goes under "bundle_value"
     * via putSerializable.
     */
    public void onItemClick(int position) {
        ProfitDData.DataBean item = dataList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", item.getTrade_id());
        torteVoContainerWithArgs(DualBalanceDetailFragment.class.getCanonicalName(), bundle);
    }

    @SuppressLint("CheckResult")
    public void loadPage(final int page) {
        // Returning here also skips the flag flips and finishRefresh, so nothing is signalled for
        // a request that was never sent.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(DualInvestApi.class)
                .getDualProfitInfo(productType + "", page + "")
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        data -> {
                            dismissDialog();
                            if (page == 1) {
                                loadingFlags.spotFlag.set(!loadingFlags.spotFlag.get());
                            } else {
                                loadingFlags.contractFlag.set(!loadingFlags.contractFlag.get());
                            }
                            if (data.isSuccess()) {
                                if (page == 1) {
                                    // Page 1 replaces the list, while a later page only records
                                    // its number before its rows are appended.
                                    dataList.clear();
                                } else {
                                    pageIndex = page;
                                }
                                dataList.addAll(data.getData().getData());
                                // Computed over the whole list after the rows are added, so it is
                                // true only when the list holds no rows after this response.
                                isEmpty.set(dataList.size() == 0);
                                hasLoaded.set(!hasLoaded.get());
                                // finishRefresh gets true here and false on a network error. An
                                // unsuccessful response only shows a toast and posts neither
                                // value.
                                finishRefresh.setValue(true);
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                            }
                        },
                        err -> {
                            dismissDialog();
                            if (page == 1) {
                                loadingFlags.spotFlag.set(!loadingFlags.spotFlag.get());
                            } else {
                                loadingFlags.contractFlag.set(!loadingFlags.contractFlag.get());
                            }
                            AppUtils.handleNetworkError(err);
                            finishRefresh.setValue(false);
                        }
                );
    }

    @Override
    public void onStart() {
        super.onStart();
        eventDisposable = RxBus.getDefault()
                .toObservable(ScoreHolder.class)
                .subscribe(s -> finish(), t -> {});
        // Any ScoreHolder event posted while the page is started calls finish, and errors on that
        // stream are ignored.
        RxSubscriptions.add(eventDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(eventDisposable);
    }
}
