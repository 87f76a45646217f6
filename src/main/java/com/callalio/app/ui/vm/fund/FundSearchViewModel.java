/*
 * Runs the fund search screen: a non-empty keyword is saved to a persisted, newest-first history
 * and then fetched page by page, and an empty keyword shows the history instead. Each request goes
 * through loadSearchResults, which keeps page and hasMore so that searchCommand starts at page 1
 * and loadMoreCommand asks for the next page. The view learns of changes through ObservableBoolean
 * flags that are flipped rather than set, with the result list itself held in searchResults.
 * initData must run before any search, since it loads the stored history and builds the dialog a
 * failed search may open.
 */
package com.callalio.app.ui.vm.fund;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.fund.SearchData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketData;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.Notification;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.FundListApi;

public class FundSearchViewModel extends MyBaseViewModel {

    /**
     * Two-way bound search text, read again on every request, so a load-more call uses whatever
     * text is in the box at that moment.
     */
    public ObservableField<String> keyword = new ObservableField<>();
    private FetchDialog permissionDialog;
    public String searchEmptyHint;
    public String searchErrorHint;
    public String searchNoResultHint;
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    /**
     * Collects results across pages; it is emptied only when a page-1 request succeeds, so a
     * failed new search leaves the previous results in place.
     */
    public ArrayList<SearchData.DataBean> searchResults = new ArrayList<>();

    public BindingCommand refreshCommand66 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Flips the flag so bound observers see a change, then closes the screen.
            refreshing.set(!refreshing.get());
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            String key = keyword.get();
            // Null or empty input runs no request and shows the history list instead.
            if (!TextUtils.isEmpty(key)) {
                // A keyword already in the history is neither added again nor moved: with history
                // [a, b], searching b leaves [a, b].
                if (!historyList.contains(key)) {
                    historyList.add(0, key);
                    // The whole list is stored under this cache key after each change, which is
                    // what initData reads back.
                    CacheManager.getInstance().put("cache_fund_search_his", historyList);
                    historyChanged.set(!historyChanged.get());
                }
                // The history is hidden while results are shown, and every search restarts at page
                // 1.
                hasHistory.set(false);
                loadSearchResults(1);
            } else {
                hasHistory.set(true);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand clearHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The emptied list is stored too, so the next initData finds no entries and sets
            // hasHistory to false.
            historyList.clear();
            CacheManager.getInstance().put("cache_fund_search_his", historyList);
            historyChanged.set(!historyChanged.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * These flags carry no meaning in their value; each flip is only a change signal for the bound
     * view.
     */
    public ObservableBoolean historyChanged = new ObservableBoolean(false);
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public ObservableBoolean finishLoading = new ObservableBoolean(false);
    /**
     * hasMore turns false after an empty page; page holds the last page that loaded successfully.
     */
    private boolean hasMore = true;
    private int page = 1;

    @SuppressLint("CheckResult")
    private void loadSearchResults(int pageIndex) {
        // A page-1 call always allows paging again, even after an earlier search ran out of
        // results.
        if (pageIndex == 1) {
            hasMore = true;
        }
        // Toggling finishLoading here lets the view end its load-more indicator even though no
        // request is sent.
        if (!hasMore) {
            finishLoading.set(!finishLoading.get());
            return;
        }
        String key = keyword.get();
        // The request is tied to the lifecycle provider and run through the shared scheduler
        // transformer, so callbacks arrive on the thread that transformer chooses.
        ApiClient.getInstance().create(FundListApi.class)
                .searchFund(key, pageIndex)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<SearchData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<SearchData> response) {
                        if (response.isSuccess()) {
                            // page changes only on success: with page 1, load-more asks for 2 and
                            // page becomes 2, but if that call fails page stays 1 and the next
                            // load-more asks for 2 again.
                            if (pageIndex == 1) {
                                searchResults.clear();
                                page = 1;
                            } else {
                                page = pageIndex;
                            }
                            List<SearchData.DataBean> list = response.getData().getData();
                            // An empty page ends paging; later load-more calls return early in the
                            // hasMore check.
                            if (list.size() == 0) {
                                hasMore = false;
                            }
                            searchResults.addAll(list);
                            dataChanged.set(!dataChanged.get());
                        } else if (response.getErrcode().equals("350021")) {
                            permissionDialog.show();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                        // finishLoading is flipped in every branch of a completed response.
                        finishLoading.set(!finishLoading.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request also flips finishLoading so the loading state in the
                        // view still ends.
                        finishLoading.set(!finishLoading.get());
                        AppUtils.handleError(throwable);
                    }
                });
    }

    public List<String> historyList = new ArrayList<String>();
    public ObservableBoolean hasHistory = new ObservableBoolean(false);

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Asks for the page after the last one that loaded, for example page 3 after pages 1
            // and 2.
            loadSearchResults(page + 1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public void initData(Context context) {
        searchEmptyHint = getString(R.string.App_FavouriteListEmpty_Search);
        searchErrorHint = getString(R.string.App_0427_B14);
        searchNoResultHint = getString(R.string.App_0427_B15);
        permissionDialog = AppUtils.createTipDialog(context, getString(R.string.App_0318_C0));
        //历史
        List<String> localList = CacheManager.getInstance().get("cache_fund_search_his", new TypeToken<List<String>>() {
        });
        // The cache gives null when no history has been stored, in which case the list stays
        // empty.
        if (localList != null) {
            historyList.addAll(localList);
        }
        hasHistory.set(historyList.size() > 0);
    }

    public FundSearchViewModel(Application application) {
        super(application);
    }

    /**
     * position indexes searchResults, so it must match the order shown; the fund id is passed as a
     * string under the bundle_string key.
     */
    public void torteVoDetail(int position) {
        SearchData.DataBean data = searchResults.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_string", "" + data.getFund_id());
        startFundThemeContainer(FundDetailFragment.class.getCanonicalName(), bundle);
    }

    /************************************** RxBus Event **************************************/

    private Disposable searchDisposable;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // materialize delivers each MarketData event, and any completion or error, to the consumer
        // as a Notification.
        searchDisposable = RxBus.getDefault().toObservable(MarketData.class)
                .materialize()
                .subscribe(new Consumer<Notification<MarketData>>() {
                    @Override
                    public void accept(Notification<MarketData> notification) throws Exception {

                    }
                });
        // The disposable is kept so removeRxBus can remove the same subscription.
        RxSubscriptions.add(searchDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(searchDisposable);
    }

    /************************************** RxBus Event **************************************/

    /************************************** LifeCycle **************************************/

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
