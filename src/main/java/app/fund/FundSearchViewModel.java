/*
 * Drives a fund search screen: a keyword search with a cached, newest-first history and paged
 * results. initData loads the labels, builds the risk warning dialog and restores history from
 * CacheManager. searchCommand records a new keyword and requests page 1, and loadMoreCommand
 * requests the page after the last one that succeeded. loadSearchResult shares hasMore and
 * pageNumber between these calls, and each finished load toggles loadingChanged so the view can
 * stop its loading indicator. openDetail maps a tapped result to the fund detail screen.
 */
package app.fund;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.SearchData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketData;
import com.google.gson.reflect.TypeToken;
import app.http.service.FundApi2;
import wrapper.EventWrapper;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import cache.CacheManager;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import java.util.ArrayList;
import java.util.List;

public class FundSearchViewModel extends AppBaseViewModel {
    public FundSearchViewModel(Application application) {
        super(application);
    }

    public String emptyText, cancelText, clearText;


    public ObservableField<String> keyword = new ObservableField<>();

    public ObservableBoolean historyVisible = new ObservableBoolean(false);

    public ArrayList<SearchData.DataBean> searchResults = new ArrayList<>();


    public BindingCommand toggleHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            historyVisible.set(!historyVisible.get());
            finish();
        }
    });


    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String key = keyword.get();
            if (!TextUtils.isEmpty(key)) {

                // Duplicates are skipped, so a repeated keyword keeps its old place; a new one
                // goes to the front, and the whole list is written back under the same cache key
                // initData reads.
                if (!searchHistory.contains(key)) {
                    searchHistory.add(0, key);
                    CacheManager.getInstance().put("cache_fund_search_his", searchHistory);
                    // Flipped rather than set, so ObservableBoolean fires its change notification
                    // every time.
                    historyChanged.set(!historyChanged.get());
                }
                historyEmpty.set(false);

                // A new search always starts at page 1, which resets hasMore and clears the
                // previous results once the response arrives.
                loadSearchResult(1);
            } else {
                historyEmpty.set(true);
            }

        }
    });


    public BindingCommand clearHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            searchHistory.clear();
            // Writing the empty list keeps the cache in step, so a later initData restores
            // nothing.
            CacheManager.getInstance().put("cache_fund_search_his", searchHistory);
            historyChanged.set(!historyChanged.get());

        }
    });


    public ObservableBoolean historyChanged = new ObservableBoolean(false);


    public ObservableBoolean resultChanged = new ObservableBoolean(false);
    public ObservableBoolean loadingChanged = new ObservableBoolean(false);
    private boolean hasMore = true;
    private int pageNumber = 1;


    @SuppressLint("CheckResult")
    private void loadSearchResult(int page) {
        // Page 1 re-enables paging, since a previous keyword may have run out of results.
        if (page == 1) {
            hasMore = true;
        }
        // Once a page comes back empty, further load-more calls make no request and only toggle
        // loadingChanged to end the indicator.
        if (!hasMore) {
            loadingChanged.set(!loadingChanged.get());
            return;
        }
        String name = keyword.get();
        RetrofitClient.getInstance()
                .createService(FundApi2.class)
                .searchFunds(name, page)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SearchData>>() {
                    @Override
                    public void accept(BaseResponse<SearchData> response) {
                        if (response.isSuccess()) {
                            if (page == 1) {
                                searchResults.clear();
                            }
                            // pageNumber moves only on success, so after a failed load-more the
                            // same page is requested again. Example: page 1 succeeds (pageNumber
                            // 1), page 2 fails, and the next load-more asks for 2 again.
                            pageNumber = page;
                            List<SearchData.DataBean> list = response.getData().getData();
                            if (list.size() == 0) {
                                hasMore = false;
                            }
                            searchResults.addAll(list);
                            resultChanged.set(!resultChanged.get());
                        } else {
                            // Error code 350021 opens the risk warning dialog built in initData,
                            // so initData must have run before a search.
                            if (response.getErrcode().equals("350021")) {
                                riskDialog.show();
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }

                        }
                        // Reached for both success and server errors, so the loading indicator
                        // ends either way.
                        loadingChanged.set(!loadingChanged.get());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingChanged.set(!loadingChanged.get());
                        CommUtils.handleNetworkError(throwable);


                    }
                });


    }


    public List<String> searchHistory = new ArrayList<>();


    public ObservableBoolean historyEmpty = new ObservableBoolean(false);

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Uses the last successful page plus one; loadSearchResult itself returns early once
            // hasMore is false.
            loadSearchResult(pageNumber + 1);

        }
    });

    public void initData(Context context) {
        emptyText = getString(R.string.App_FavouriteListEmpty_Search);
        cancelText = getString(R.string.App_0427_B14);
        clearText = getString(R.string.App_0427_B15);

        riskDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0318_C0));

        // The anonymous TypeToken subclass keeps the List<String> element type for
        // deserialization; null means nothing was cached yet.
        List<String> histories = CacheManager.getInstance().get("cache_fund_search_his", new TypeToken<List<String>>() {

        });

        if (histories != null) {
            searchHistory.addAll(histories);
        }
        historyEmpty.set(searchHistory.size() > 0);

    }


    private FetchDialog riskDialog;


    //打开详情页面
    public void openDetail(int position) {
        // position indexes searchResults directly, so it must come from the current result list.
        SearchData.DataBean dataBean = searchResults.get(position);
        Bundle bundle = new Bundle();
        // The fund id is turned into a string by concatenation and passed under bundle_string.
        bundle.putString("bundle_string", dataBean.getFund_id() + "");

        torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), bundle);
    }


    private Disposable disposable;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The subscription is kept in disposable so removeRxBus can take the same one out of
        // RxSubscriptions; removeRxBus therefore expects registerRxBus to have run first.
        disposable = RxBus.getDefault().toObservable(MarketData.class)
                .map(EventWrapper<MarketData>::new)
                .subscribe(new Consumer<EventWrapper<MarketData>>() {
                    @Override
                    public void accept(EventWrapper<MarketData> marketDataEventWrapper) throws Exception {
                    }
                });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
