/*
 * ViewModel for a market home screen with three product tabs: flexi, stable and advance. init
 * fills in the title, fonts and colors, then calls refreshAll, which starts three separate network
 * loads. Each successful load clears and refills its own Finance list, and flips tabChanged only
 * when its own tab is selected, so the bound view redraws that tab. The tab commands set
 * selectedTab to 0, 1 or 2 and flip tabChanged. marketDataChanged flips after buildTopMarkets runs
 * and whenever a MarketData event arrives on RxBus; that subscription lives between registerRxBus
 * and removeRxBus.
 */
package app.market;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.config.Finance;
import com.callalio.app.http.api.financeadv.CurrentMarketData;
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentMarketData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.google.gson.Gson;

import app.http.service.FinanceAdvApi;
import app.http.service.FundApi2;
import app.http.service.RegularFundService;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MarketHomeViewModel extends AppBaseViewModel {

    /**
     * Logs an analytics event with an empty bundle, then passes SearchFragment's canonical class
     * name to openContainerBar.
     */
    public BindingCommand searchClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            FirebaseTracker.logEventWithParams("MarketSearch", bundle);

            openContainerBar(SearchFragment.class.getCanonicalName());
        }
    });
    public String title;
    public ObservableBoolean hasData = new ObservableBoolean(false);
    /**
     * Starts at -1, which matches none of the indices 0, 1 or 2 that the load callbacks compare
     * against, so no callback flips tabChanged until init selects the flexi tab.
     */
    public ObservableInt selectedTab = new ObservableInt(-1);
    /**
     * Only the change of this flag matters, not its value; ObservableBoolean notifies listeners
     * only when the value actually changes, so flipping it guarantees a notification on every
     * update.
     */
    public ObservableBoolean tabChanged = new ObservableBoolean(false);
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);
    public Typeface mediumTypeface;
    public Typeface extraBoldTypeface;
    public int primaryTextColor;
    public int secondaryTextColor;

    // Market Tab Data
    public ArrayList<CurrentMarketData> topMarkets = new ArrayList<>();

    // Advance Tab Data
    public ArrayList<Finance> flexiFinances = new ArrayList<>();
    public ArrayList<Finance> stableFinances = new ArrayList<>();
    public ArrayList<Finance> advanceFinances = new ArrayList<>();
    /**
     * Raw advance beans, rebuilt from the same response list as advanceFinances so their positions
     * line up.
     */
    public ArrayList<FundListData.ListBean> fundList = new ArrayList<>();
    public ArrayList<Finance> allFinances = new ArrayList<>();

    public ObservableBoolean hasError = new ObservableBoolean(false); // Control Error State

    // market data rv tab data

    public ArrayList<String> symbols = new ArrayList<>();
    public ObservableList<MarketEntity> marketEntities = new ObservableArrayList<>();
    public ArrayList<MarketEntity> marketEntityList = new ArrayList<>();
    public ObservableBoolean marketDataChanged = new ObservableBoolean(false);
    /**
     * Kept so removeRxBus can hand the same subscription back to RxSubscriptions.
     */
    private Disposable marketDataDisposable;

    public ObservableBoolean expanded = new ObservableBoolean(false);
    /**
     * Flips expanded on each call, so two calls return it to its previous state.
     */
    public BindingCommand toggleExpand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expanded.set(!expanded.get());
        }
    });

    /**
     * Tab indices are 0 for flexi, 1 for stable and 2 for advance; the load callbacks use the same
     * numbers to decide whether to notify.
     */
    public BindingCommand flexiTabClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            selectedTab.set(0);
            tabChanged.set(!tabChanged.get());

            FirebaseTracker.logEvent2("market_explore_flexi");
        }
    });

    public BindingCommand stableTabClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            selectedTab.set(1);
            tabChanged.set(!tabChanged.get());

            FirebaseTracker.logEvent2("market_explore_stable");
        }
    });

    public BindingCommand advanceTabClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            selectedTab.set(2);
            tabChanged.set(!tabChanged.get());

            FirebaseTracker.logEvent2("market_explore_advanced");
        }
    });

    public MarketHomeViewModel(Application application) {
        super(application);
    }
    /**
     * Maps each returned fund to a Finance entry with type "Stable", a "-Stable" name suffix and
     * the fund id as the last argument.
     */
    @SuppressLint("CheckResult")
    private void loadStableProducts() {
        RetrofitClient.getInstance().createService(RegularFundService.class).getFundList(1, "0",0, 1,1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RegularListData>>() {
                    @Override
                    public void accept(BaseResponse<RegularListData> response) {
                        // On a failed response, a toast is shown and the previous stableFinances
                        // contents stay in place.
                        if (!response.isSuccess()) {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            return;
                        }
                        // Cleared only after success, so the old list stays visible until a new
                        // one replaces it.
                        stableFinances.clear();
                        // The isSuccess check above guards the data payload read below.
                        for (RegularListData.DataBean dataBean : response.getData().getData()) {
                            stableFinances.add(new Finance(dataBean.getSort_rate(),
                                    "" + dataBean.getCollect_currency_id(),
                                    dataBean.getCollect_currency_mark(),
                                    dataBean.getFund_name() + "-Stable",
                                    "Stable",
                                    dataBean.getFund_id()));
                        }
                        // Other tabs are not notified here; they pick up the new list when their
                        // tab is next clicked, because each click flips tabChanged.
                        if (1 == selectedTab.get()) {
                            tabChanged.set(!tabChanged.get());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Picks up to three entries for topMarkets. A null list returns early without clearing, which
     * keeps the previous entries. Each of the three loops adds every entry with a matching mark,
     * ignoring case, so order is USDT, then BTC, then ETH. Example: [ETH, SOL, BTC] gives BTC,
     * ETH, then SOL from the fallback.
     */
    private void buildTopMarkets(List<CurrentMarketData> list) {
        if (null == list) {
            return;
        }
        topMarkets.clear();
        // Records the marks already taken, keyed by their original spelling, so the fallback loop
        // skips those exact entries.
        HashMap<String, Boolean> map = new HashMap<>();
        for (CurrentMarketData data : list) {
            if ("USDT".equalsIgnoreCase(data.getCurrency_mark())) {
                topMarkets.add(data);
                map.put(data.getCurrency_mark(), true);
            }
        }

        for (CurrentMarketData data : list) {
            if ("BTC".equalsIgnoreCase(data.getCurrency_mark())) {
                topMarkets.add(data);
                map.put(data.getCurrency_mark(), true);
            }
        }

        for (CurrentMarketData data : list) {
            if ("ETH".equalsIgnoreCase(data.getCurrency_mark())) {
                topMarkets.add(data);
                map.put(data.getCurrency_mark(), true);
            }
        }

        // Fallback when fewer than three of USDT/BTC/ETH were found. Entries whose mark is not
        // already in map are appended in list order. The size check runs after each add, so the
        // loop stops at three entries. Example: with only USDT present, two more
        // entries are added before the break.
        if (topMarkets.size() != 3) {
            Iterator<CurrentMarketData> iterator = list.iterator();
            while (iterator.hasNext()) {
                CurrentMarketData data = iterator.next();
                if (!map.containsKey(data.getCurrency_mark())) {
                    topMarkets.add(data);
                }
                if (topMarkets.size() >= 3) {
                    break;
                }
            }
        }
        // Flipped even when topMarkets ends up empty, so observers always re-read it after a flexi
        // load.
        marketDataChanged.set(!marketDataChanged.get());
    }

    /**
     * The three requests start independently and may finish in any order; each callback writes
     * only its own lists, and the flexi one also writes topMarkets.
     */
    public void refreshAll() {
        loadAdvanceFunds(0);
        loadFlexiMarkets();
        loadStableProducts();
    }

    /**
     * 查询Advance基金产品列表
     */
    @SuppressLint("CheckResult")
    public void loadAdvanceFunds(int page) {
        // Requests the given page with a page size of 50; refreshAll passes page 0.
        RetrofitClient.getInstance().createService(FundApi2.class)
                .getFundList(page,50,"","0",0,2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundListData>>() {
                    @Override
                    public void accept(BaseResponse<FundListData> response) {
                        if (response.isSuccess()) {
                            advanceFinances.clear();
                            fundList.clear();
                            // fundList and advanceFinances are cleared and refilled together, so
                            // entry i of one matches entry i of the other.
                            fundList.addAll(response.getData().getList());
                            for (FundListData.ListBean listBean : response.getData().getList()) {
                                // Advance entries use the profit rate and collection mark, with
                                // type "adv", a "-Advance" suffix and an empty id.
                                advanceFinances.add(new Finance(listBean.getProfit_rate(),
                                        "" + listBean.getCurrency_id(),
                                        listBean.getColl_mark(),
                                        listBean.getFund_name() + "-Advance",
                                        "adv",
                                        ""));
                            }
                            if (2 == selectedTab.get()) {
                                tabChanged.set(!tabChanged.get());
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * 查询活期产品列表
     */
    @SuppressLint("CheckResult")
    public void loadFlexiMarkets() {
        Gson gson = new Gson();
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), gson.toJson("{}"));

        // Unlike the other two loads, this one uses the client built withAccessToken.
        RetrofitClient.withAccessToken().createService(FinanceAdvApi.class)
                .getCurrentMarket(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FinanceAdvCurrentMarketData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceAdvCurrentMarketData> response) {
                        if (response.isSuccess()) {
                            flexiFinances.clear();
                            // topMarkets is rebuilt and marketDataChanged flipped before
                            // flexiFinances is refilled; both come from the same response list.
                            buildTopMarkets(response.getData().getList());
                            for (CurrentMarketData data : response.getData().getList()) {
                                // Flexi entries use the annualization rate and currency mark; this
                                // constructor also takes the currency logo.
                                flexiFinances.add(new Finance(data.getAnualizationRate(),
                                        "" + data.getCurrency_id(),
                                        data.getCurrency_mark(),
                                        data.getCurrency_mark() + "-Flexi",
                                        "Flexi",
                                        "",
                                        data.getCurrency_logo()));
                            }

                            // 更新当前数据信息
                            if (selectedTab.get() == 0) {
                                tabChanged.set(!tabChanged.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Must run with a Context before the view reads title, the typefaces or the colors. The three
     * loads are started first; then flexiTabClick sets selectedTab to 0, flips tabChanged and logs
     * its analytics event.
     */
    public void init(Context context) {
        title = context.getString(R.string.App_1028_B0);
        mediumTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium);
        extraBoldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);
        primaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        secondaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
        refreshAll();

        flexiTabClick.execute();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Every MarketData event flips marketDataChanged whatever its contents; the event object
        // itself is not stored.
        marketDataDisposable = RxBus.getDefault().toObservable(MarketData.class).subscribe(new Consumer<MarketData>() {
            @Override
            public void accept(MarketData marketDataReceived) {
                marketDataChanged.set(!marketDataChanged.get());
            }
        }, new Consumer<Throwable>() {
            // Errors from the bus stream are ignored, so a stream error causes no crash and no
            // message.
            @Override
            public void accept(Throwable throwable) {}
        });
        // Added to RxSubscriptions together with the other subscriptions from the base class's
        // registerRxBus.
        RxSubscriptions.add(marketDataDisposable);
    }

    @Override
    public void removeRxBus() {
        // The base class's subscriptions are removed first, then this class's own.
        super.removeRxBus();

        // The disposable exists only after registerRxBus has run, so this guard covers an
        // unsubscribe without a prior subscribe.
        if (null != marketDataDisposable) {
            RxSubscriptions.remove(marketDataDisposable);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
