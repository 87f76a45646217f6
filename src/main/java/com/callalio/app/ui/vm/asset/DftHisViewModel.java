/*
 * Pages through reward history for one currency, either the fb list or the mining list depending
 * on isFbMode, and appends each page from DftHisApi into fbList or miniList. refreshCommand14
 * resets pageIndex to 1 and loadMoreCommand advances it; each then calls the matching loader.
 * Every loader captures the page it requests, clears its list only for page 1, and toggles
 * listUpdated so the bound views redraw. On a failed response or an error, rollbackPage undoes the
 * advance so the next load-more asks for the same page again.
 */
package com.callalio.app.ui.vm.asset;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.dft.FbData;
import com.callalio.app.http.api.dft.MiniData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.DftHisApi;

public class DftHisViewModel extends MyBaseViewModel  {
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public ArrayList<FbData.ListBean> fbList = new ArrayList<>();
    public ArrayList<MiniData.ListBean> miniList = new ArrayList<>();

    /**
     * Read on every request, so currency and mode must be set before refreshing; the mode chooses
     * both the endpoint and the list that is filled.
     */
    public String currency = "";
    public boolean isFbMode = true;
    public ObservableField<String> startDate = new ObservableField<>();
    public ObservableField<String> endDate = new ObservableField<>();

    /**
     * Only the filter panel's visibility is kept here; the toggle inverts it and hide always
     * closes it.
     */
    public ObservableBoolean isFilterOpen = new ObservableBoolean(false);

    public DftHisViewModel(Application application) {
        super(application);
    }

    // Each flag is toggled to signal that a first-page or a load-more request has finished
    public class LoadState {
        public ObservableBoolean pageLoading = new ObservableBoolean(false);
        public ObservableBoolean moreLoading = new ObservableBoolean(false);
    }
    public LoadState loadStates = new LoadState();


    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });


    public BindingCommand toggleFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isFilterOpen.set(!isFilterOpen.get());

        }
    });

    public BindingCommand hideFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isFilterOpen.set(false);
        }
    });

    /**
     * Toggled on each list change, so observers fire even when two updates in a row would set the
     * same value.
     */
    public ObservableBoolean listUpdated = new ObservableBoolean(false);

    /**
     * Pages are 1-based; this holds the last page requested, not the last page received.
     */
    private int pageIndex = 1;

    /**
     * Steps back only if the failed page was above 1 and pageIndex still points at it. For
     * example, if load-more moves 2 to 3 and page 3 fails, pageIndex returns to 2; if a refresh
     * reset it to 1 in the meantime, 1 is not 3 and nothing changes.
     */
    private void rollbackPage(int page) {
        if (page > 1 && pageIndex == page) {
            pageIndex--;
        }
    }
    public BindingCommand refreshCommand14 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Resetting to 1 makes the loader replace the list instead of appending to it.
            pageIndex = 1;
            if (isFbMode) {
                loadFbHistory();
            } else {
                loadMiniHistory();
            }

        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Advances before the request; a failed page is rolled back by rollbackPage.
            pageIndex ++;
            if (isFbMode) {
                loadFbHistory();
            } else {
                loadMiniHistory();
            }
        }
    });

    @SuppressLint("CheckResult")
     public void loadFbHistory() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        DftHisApi service = ApiClient.getInstance().create(DftHisApi.class);
        // Captured so the callbacks act on the page that was requested, even if pageIndex moves
        // while the request is in flight.
        final int page = pageIndex;
        service.getFbHistory(page, currency)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FbData>>() {
                    @Override
                    public void accept(BaseResponse<FbData> httpResponse) {
                        // page is captured when the request is made, so it reports on the page
                        // that was requested.
                        if (page == 1) {
                            // Toggled rather than set, so the view sees a change for every
                            // finished page-one load, whatever the previous value was.
                            loadStates.pageLoading.set(!loadStates.pageLoading.get());
                        } else {
                            loadStates.moreLoading.set(!loadStates.moreLoading.get());
                        }
                        if (httpResponse.isSuccess()) {
                            if (page == 1) {
                                fbList.clear();
                            }
                            // Later pages are appended as returned; entries repeated across pages
                            // are not filtered out.
                            fbList.addAll(httpResponse.getData().getList());
                            listUpdated.set(!listUpdated.get());
                        } else {
                            rollbackPage(page);
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (page == 1) {
                            loadStates.pageLoading.set(!loadStates.pageLoading.get());
                        } else {
                            loadStates.moreLoading.set(!loadStates.moreLoading.get());
                        }
                        rollbackPage(page);
                        AppUtils.handleError(throwable);

                    }

                });
    }

    @SuppressLint("CheckResult")

     public void loadMiniHistory() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        DftHisApi service = ApiClient.getInstance().create(DftHisApi.class);
        final int page = pageIndex;
        service.getMiningHistory(page, currency)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MiniData>>() {
                    @Override
                    public void accept(BaseResponse<MiniData> httpResponse) {
                        if (page == 1) {
                            loadStates.pageLoading.set(!loadStates.pageLoading.get());
                        } else {
                            loadStates.moreLoading.set(!loadStates.moreLoading.get());
                        }
                        if (httpResponse.isSuccess()) {
                            if (page == 1) {
                                miniList.clear();
                            }
                            miniList.addAll(httpResponse.getData().getList());
                            listUpdated.set(!listUpdated.get());
                        } else {
                            rollbackPage(page);
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (page == 1) {
                            loadStates.pageLoading.set(!loadStates.pageLoading.get());
                        } else {
                            loadStates.moreLoading.set(!loadStates.moreLoading.get());
                        }
                        rollbackPage(page);
                        AppUtils.handleError(throwable);
                        // Toggling here lets the list view redraw after an error even though
                        // miniList is unchanged.
                        listUpdated.set(!listUpdated.get());

                    }

                });
    }
}
