/*
 * Backs a search screen for trading pairs, contracts and finance products, exposing observable
 * fields and binding commands to the layout. initSearch must run first: it restores the search
 * history, sets the cache used for favourites and loads keyword recommendations. loadMarketData
 * starts a chain: buildSpotList flattens the market list, then requests favourites, contracts and
 * flexible finance, and flexible finance in turn requests the regular fund list. dataLoaded
 * becomes true only after both the contract step (spotLoaded) and the regular fund step
 * (financeLoaded) succeed. Local pair search runs through SearchFilter over allPairs. RxBus events
 * and flipped ObservableBooleans tell the view when to redraw.
 */
package com.callalio.app.ui.vm.search;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.config.Contract;
import com.callalio.app.http.api.config.Finance;
import com.callalio.app.http.api.config.SearchRecommendData;
import com.callalio.app.http.api.config.Spot;
import com.callalio.app.http.api.financeadv.CurrentMarketData;
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentMarketData;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.http.api.manager.RegularListData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import io.reactivex.Notification;
import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import event.BannerEvent;
import event.MoreEvent;
import event.RefreshEvent3;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.RegularFundService;
import app.http.service.FinanceAdvApi;
import app.http.service.IndexApi;
import api.SearchApi;


import api.FavoriteApi;

import api.MarketApi;

import resource.ResourceUtils;

public class SearchNewViewModel extends MyBaseViewModel {
    /**
     * Ids of favourited instruments, shared by toggleFavorite, the two toggle wrappers and
     * loadFavoriteIds. It is not created in this class, so it must be assigned before any of those
     * run.
     */
    public ArrayList<String> favoriteIds;
    /**
     * Set only in initSearch. loadFavoriteIds writes through it, so initSearch must run before the
     * favourites request returns.
     */
    private CacheManager cacheStore;
    public ObservableField<String> cancelText = new ObservableField<>(getString3(R.string.App_Common_Cancel));
    public ObservableField<String> searchHint = new ObservableField<>(getString3(R.string.App_SearchPairs_SearchPairs));

    public ObservableField<String> searchText = new ObservableField<>();
    public ObservableField<String> tipText = new ObservableField<>(getString3(R.string.App_0917_Z0));
    public ObservableBoolean moreOpen = new ObservableBoolean(false);
    public ObservableBoolean bannerRefresh = new ObservableBoolean(false);
    public MoreEvent moreEvent;
    public MoreEvent latestEvent;
    public ObservableBoolean searchActive = new ObservableBoolean(false);
    public ArrayList<MarketEntity> filteredPairs = new ArrayList<>();
    public ArrayList<Spot> spotList = new ArrayList<>();
    public ArrayList<Contract> contractList = new ArrayList<>();
    public ArrayList<Finance> financeList = new ArrayList<>();
    public ObservableField<SearchRecommendData> recommendData = new ObservableField<>();

    private Disposable mainDisposable;
    private Disposable eventDisposable;
    private Disposable favoriteDisposable;
    private Disposable refreshDisposable;
    private Disposable pairDisposable;

    /**
     * Source list for SearchFilter. buildSpotList appends every flattened market entry to it, and
     * onDestroy sets it to null.
     */
    private ArrayList<MarketEntity> allPairs = new ArrayList<>();
    public ObservableBoolean historyVisible = new ObservableBoolean(false);
    public ObservableBoolean favoriteRefresh = new ObservableBoolean(false);
    private SearchFilter searchFilter = new SearchFilter();
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Reads the bound searchText rather than the Editable passed in. It only ever clears
        // hasSearchText; nothing in this watcher sets it back to true.
        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isEmpty(searchText.get())) {
                hasSearchText.set(false);
            }
        }
    };
    /**
     * Working buffer that performFiltering clears and refills on each run and then hands over as
     * results.values.
     */
    private ArrayList<MarketEntity> filteredResults = new ArrayList<>();

    public List<String> searchHistory = new ArrayList<>();

    public ObservableBoolean hasHistory = new ObservableBoolean(false);
    public ObservableBoolean hasImgList = new ObservableBoolean(false);
    public ObservableBoolean hasSpotList = new ObservableBoolean(false);
    public ObservableBoolean hasContractList = new ObservableBoolean(false);
    public ObservableBoolean hasFinanceList = new ObservableBoolean(false);
    public ObservableBoolean hasSearchText = new ObservableBoolean(false);

    public ObservableBoolean hasData = new ObservableBoolean(false);
    public ObservableBoolean showEmpty = new ObservableBoolean(false);
    public ObservableBoolean dataLoaded = new ObservableBoolean(false);
    public ObservableBoolean historyEmpty = new ObservableBoolean(true);
    public ObservableBoolean eventRefresh = new ObservableBoolean(true);
    /**
     * Set by loadContracts on success. Together with financeLoaded it gates dataLoaded in
     * checkDataLoaded.
     */
    public boolean spotLoaded  = false;
    public boolean financeLoaded = false;
    private Context appContext;
    public String defaultHint;
    public SearchNewViewModel(Application application) {
        super(application);
    }
    public List<MarketEntity> marketEntities = new ArrayList<>();

    public BindingCommand cancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //點取消，曝光事件 click_search_cancel
            AnalyticsUtils.track("click_search_cancel");
            // Pressing Cancel has two stages. If text is present, the first press empties it. A
            // press with no text closes the screen.
            searchActive.set(!searchActive.get());
            if (hasSearchText.get()){
                searchText.set("");
                hasSearchText.set(false);
            }else {
                finish();
            }
        }
    });
    /**
     * The three "more" commands differ only in the MoreEvent code they post (1, 2 or 3). This view
     * model's own MoreEvent subscriber in registerRxBus receives the event too, storing it as
     * latestEvent and flipping eventRefresh.
     */
    public BindingCommand hotspotMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // 点击了更多按钮，发送一个事件，所有的引用类都可以接收消息
            moreOpen.set(!moreOpen.get());
            moreEvent = new MoreEvent(1);
            RxBus.getDefault().post(moreEvent);
            //热点搜索-热点更多，曝光事件 click_search_hotspot_more
            AnalyticsUtils.track("click_search_hotspot_more");
        }
    });
    public BindingCommand derivativesMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            moreOpen.set(!moreOpen.get());
            moreEvent = new MoreEvent(2);
            RxBus.getDefault().post(moreEvent);
            //热点搜索-合约更多，曝光事件 click_search_hotderivatives_more
            AnalyticsUtils.track("click_search_hotderivatives_more");
        }
    });
    public BindingCommand wealthMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            moreOpen.set(!moreOpen.get());
            moreEvent = new MoreEvent(3);
            RxBus.getDefault().post(moreEvent);
            //热点搜索-理财更多，曝光事件 click_search_hotwealth_more
            AnalyticsUtils.track("click_search_hotwealth_more");
        }
    });

    /**
     * Saves the now empty list under the same key and in the same store that initSearch reads
     * history from, so the history stays cleared on the next launch.
     */
    public BindingCommand clearHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            searchHistory.clear();
            cache.CacheManager.getInstance().put("cache_search_his_str", searchHistory);
            hasHistory.set(false);
        }
    });

    /**
     * Favourite add/remove shared by spot pairs and contracts. isFavorite is the state before the
     * call, so true means remove. A loading dialog is shown on subscribe and dismissed on both
     * success and error. A non-success response leaves favoriteIds unchanged and shows the
     * server's error message.
     */
    @SuppressLint("CheckResult")
    private void toggleFavorite(final Context context, final String instrument_id, final boolean isFavorite, boolean isContract) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // spot pairs use the market api, contracts the futures api; a current favourite is removed, otherwise added
        (!isContract
                ? (isFavorite
                        ? ApiClient.getInstance().create(MarketApi.class).removeFavorite(instrument_id)
                        : ApiClient.getInstance().create(MarketApi.class).addFavorite(instrument_id))
                : (isFavorite
                        ? ApiClient.getInstance().create(FavoriteApi.class).removeFavorite(instrument_id)
                        : ApiClient.getInstance().create(FavoriteApi.class).addFavorite(instrument_id)))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString3(isFavorite ? R.string.App_PairDetail_CancelFavouriteToast : R.string.App_PairDetail_AddFavouriteToast));
                            // Mirrors the server change in memory. For example, removing "X" from
                            // ["X","Y"] leaves ["Y"], and that list is then copied into the global
                            // AppConfig.favoriteList.
                            if (isFavorite) {
                                favoriteIds.remove(instrument_id);
                            } else {
                                favoriteIds.add(instrument_id);
                            }
                            AppConfig.favoriteList.clear();
                            AppConfig.favoriteList.addAll(favoriteIds);


                            // Favourites are persisted through the app.storage CacheManager.
                            // Search history instead goes through cache.CacheManager, so the two
                            // live in different stores.
                            CacheManager.get(context).put("cache_favorite", favoriteIds);
                            // The plain string event is picked up by the String subscriber in
                            // registerRxBus, which flips favoriteRefresh so bound views redraw
                            // their star icons.
                            RxBus.getDefault().post("bus_favorite");
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Second step of the finance chain, called only from loadFlexiFinance after flexible products
     * succeed. The response is used without an isSuccess check. Regular funds are appended after
     * the flexible rows, with "-Stable" added to the name and type "Stable".
     */
    @SuppressLint("CheckResult")
    private void loadRegularList() {
        ApiClient.getInstance().create(RegularFundService.class).getFundList(1, "0", 0, 1, 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RegularListData>>() {
                    @Override
                    public void accept(BaseResponse<RegularListData> httpResponse) {
                        dismissDialog();
                        RegularListData listData = httpResponse.getData();
                        for (RegularListData.DataBean dataBean : listData.getData()) {
                            financeList.add(new Finance(dataBean.getSort_rate(), "" + dataBean.getCollect_currency_id(), dataBean.getCollect_currency_mark(), dataBean.getFund_name() + "-Stable", "Stable", dataBean.getFund_id()));
                        }
                        // Marks the finance step done. If either finance request fails, this flag
                        // stays false and dataLoaded is never set.
                        financeLoaded = true;
                        checkDataLoaded();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Called by both loaders. Whichever of the two finishes last dismisses the dialog and raises
     * dataLoaded, so the order in which they arrive does not matter.
     */
    private void checkDataLoaded() {
        if (spotLoaded && financeLoaded) {
            dismissDialog();
            dataLoaded.set(true);
        }
    }

    /**
     * When logged in, the contract's current membership in favoriteIds decides add or remove.
     * Otherwise the login flow starts instead.
     */
    public void toggleContractFavorite(final Context context, final Contract contract) {
        String instrument_id = contract.getInstrument_id();
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            toggleFavorite(context, instrument_id, favoriteIds.contains(instrument_id), true);
        } else {
            startLoginStep();
        }
    }
    /**
     * First step of the finance chain. Each flexible product becomes a Finance row with an empty
     * product id and type "Flexi". loadRegularList is called only when this response succeeds.
     */
    @SuppressLint("CheckResult")
    public void loadFlexiFinance() {
        Gson gs = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gs.toJson("{}"));
        ApiClient.getInstance().create(FinanceAdvApi.class).getCurrentMarket(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FinanceAdvCurrentMarketData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceAdvCurrentMarketData> response) {
                        if (response.isSuccess()) {
                            FinanceAdvCurrentMarketData marketData = response.getData();
                            for (CurrentMarketData data : marketData.getList()) {
                                financeList.add(new Finance(data.getAnualizationRate(), "" + data.getCurrency_id(), data.getCurrency_mark(), data.getCurrency_mark() + "-" + ResourceUtils.getString(R.string.Flexi_1220_D0), "Flexi", ""));
                            }
                            loadRegularList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }


                });
    }

    /**
     * Entry point of the market chain. The market list is also stored globally in
     * AppConfig.marketData before buildSpotList uses it. Failures are ignored silently.
     */
    @SuppressLint("CheckResult")
    public void loadMarketData() {
        ApiClient.getInstance().create(MarketApi.class).getMarketList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<BaseResponse<MarketData>>() {
                    @Override
                    public void accept(BaseResponse<MarketData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            MarketData df = httpResponse.getData();
                            AppConfig.marketData = df;
                            buildSpotList(df);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
    /**
     * Loads the recommendation block for the empty search state. Each has* flag mirrors whether
     * its list is non-empty, so the view can hide empty sections.
     */
    @SuppressLint("CheckResult")
    public void loadRecommendData(){
        ApiClient.getInstance().create(SearchApi.class).getRecommend()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SearchRecommendData>>() {
                    @Override
                    public void accept(BaseResponse<SearchRecommendData> response) {
                        if (response.isSuccess()) {
                            recommendData.set(response.getData());
                            Random mRandom = new Random();
                            // nextInt needs a positive bound, so a hint is picked only when
                            // key_words is non-empty. One keyword is picked at random as the search hint each
                            // time recommendations load.
                            if (!recommendData.get().getKey_words().isEmpty()) {
                                int word = mRandom.nextInt(recommendData.get().getKey_words().size());
                                searchHint.set(recommendData.get().getKey_words().get(word));
                            }
                            hasImgList.set(!recommendData.get().getShowImgList().isEmpty());
                            hasSpotList.set(!recommendData.get().getShowSpotList().isEmpty());
                            hasContractList.set(!recommendData.get().getShowContractList().isEmpty());
                            hasFinanceList.set(!recommendData.get().getShowFinanceList().isEmpty());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }


                });
    }

    /**
     * Must be called before loadMarketData, since the favourites request depends on cacheStore
     * being set here.
     */
    public void initSearch(Context context) {
        appContext = context;
        cacheStore = CacheManager.get(context);
        // History comes from cache.CacheManager, whereas favourites use the app.storage
        // CacheManager. A null result, such as nothing stored yet, leaves searchHistory empty.
        List<String> itemList = cache.CacheManager.getInstance().get("cache_search_his_str", new TypeToken<List<String>>() {
        });
        if (itemList != null) {
            searchHistory.addAll(itemList);
        }
        hasHistory.set(searchHistory.size() > 0);
        if (hasHistory.get()){
            historyEmpty.set(false);
            // Flipped rather than set to true, so observers are notified even if the value was
            // already true. ObservableBoolean only notifies when its value actually changes.
            historyVisible.set(!historyVisible.get());
        }
        defaultHint = ResourceUtils.getString(R.string.App_1028_B0);
        loadRecommendData();
    }

    /**
     * Appends the normal, inverse and delivery sections in that order. Every row is built as a
     * Contract with first argument 2, and the 24h change percent is turned into a string. On
     * success this step sets spotLoaded.
     */
    @SuppressLint("CheckResult")
    public void loadContracts(final String instrument_id_flter) {
        ApiClient.getInstance().create(FavoriteApi.class).getInstrumentList(instrument_id_flter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            InstrumentListData listData = httpResponse.getData();
                            for (InstrumentListData.ItemBean itemBean : listData.getNormal()) {
                                contractList.add(new Contract(2, itemBean.getInstrument_id(), itemBean.getInstrument_name(), itemBean.getMark_price(), "" + itemBean.get_$24h().getPriceChangePercent()));
                            }
                            for (InstrumentListData.ItemBean itemBean : listData.getInverse()) {
                                contractList.add(new Contract(2, itemBean.getInstrument_id(), itemBean.getInstrument_name(), itemBean.getMark_price(), "" + itemBean.get_$24h().getPriceChangePercent()));
                            }
                            for (InstrumentListData.ItemBean itemBean : listData.getDelivery()) {
                                contractList.add(new Contract(2, itemBean.getInstrument_id(), itemBean.getInstrument_name(), itemBean.getMark_price(), "" + itemBean.get_$24h().getPriceChangePercent()));
                            }
                            // The contract step sets spotLoaded, so the dataLoaded gate waits on
                            // contracts rather than on buildSpotList.
                            spotLoaded = true;
                            checkDataLoaded();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Skipped when not logged in, which leaves favoriteIds as it was.
     */
    @SuppressLint("CheckResult")
    public void loadFavoriteIds() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(IndexApi.class).getIndexCollection()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<IndexCollectionData>>() {
                    @Override
                    public void accept(BaseResponse<IndexCollectionData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            IndexCollectionData data = httpResponse.getData();
                            IndexCollectionData.InfoBean listData = data.getInfo();
                            // Replaces the whole list rather than merging with it, so entries
                            // toggled locally but not yet on the server are dropped. The same ids
                            // are then mirrored globally and cached.
                            favoriteIds.clear();
                            favoriteIds.addAll(listData.getIdList());
                            AppConfig.favoriteList.clear();
                            AppConfig.favoriteList.addAll(favoriteIds);
                            cacheStore.put("cache_favorite", listData.getIdList());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
    /**
     * Flattens grouped market data. Each entry's index argument is the list size before it is
     * added, so entries are numbered 0, 1, 2 and so on across all groups. marketEntities is
     * cleared first, but spotList and allPairs are appended to, so repeated calls add duplicate
     * rows to those two lists.
     */
    public void buildSpotList(MarketData df) {

        marketEntities.clear();
        for (MarketData.ListBean listBean : df.getList()) {
            for (MarketData.ListBean.TradeinfoBean trediinFoBean : listBean.getList()) {
                marketEntities.add(new MarketEntity(listBean, listBean.getTitle(), trediinFoBean, marketEntities.size()));
            }
        }
        for (MarketEntity marketEntity : marketEntities) {
            // Uses the last leverage ratio in the list. For a three-entry list, the entry at index
            // 2 is taken. A null or empty list gives "".
            if (marketEntity.getLeverage_ratio_list()!= null && !marketEntity.getLeverage_ratio_list().isEmpty()) {
                spotList.add(new Spot("" + marketEntity.getChange_rate(), marketEntity.getPrice(), marketEntity.getPrice(), marketEntity.getCurrency_id(), marketEntity.getBaseid(), marketEntity.getCurrency_mark() + "/" + marketEntity.getTrade(), marketEntity.getLeverage_ratio_list().get(marketEntity.getLeverage_ratio_list().size() - 1)));
            } else {
                spotList.add(new Spot("" + marketEntity.getChange_rate(), marketEntity.getPrice(), marketEntity.getPrice(), marketEntity.getCurrency_id(), marketEntity.getBaseid(), marketEntity.getCurrency_mark() + "/" + marketEntity.getTrade(), ""));
            }
        }

        allPairs.addAll(marketEntities);

        // These three requests start in parallel once spot rows exist. Contracts and finance then
        // meet in checkDataLoaded.
        loadFavoriteIds();
        loadContracts("2");
        loadFlexiFinance();
    }


    /**
     * Spot favourites are keyed by getReverseTradePair, not by an instrument id. The same key must
     * therefore be used when checking favoriteIds.contains.
     */
    public void toggleSpotFavorite(final Context context, final Spot spot) {
        String instrument_id_flter = spot.getReverseTradePair();
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            toggleFavorite(context, instrument_id_flter, favoriteIds.contains(instrument_id_flter), false);
        } else {
            startLoginStep();
        }

    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // materialize wraps every signal as a Notification. For completion or error notifications
        // getValue returns null, so latestEvent can become null, and errors never reach a separate
        // error handler.
        eventDisposable = RxBus.getDefault().toObservable(MoreEvent.class).materialize().subscribe(new Consumer<Notification<MoreEvent>>() {
            @Override
            public void accept (Notification<MoreEvent> e) throws Exception{
                latestEvent = e.getValue();
                // Flipping guarantees a change notification even for a repeated event code, so
                // each "more" click refreshes the view.
                eventRefresh.set(!eventRefresh.get());
            }
        });
        favoriteDisposable = RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String key) {
                if ("bus_favorite".equals(key)) {
                    favoriteRefresh.set(!favoriteRefresh.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Any RefreshEvent3 on the bus closes this screen, whatever its content.
        refreshDisposable = RxBus.getDefault().toObservable(RefreshEvent3.class).subscribe(new Consumer<RefreshEvent3>() {
            @Override
            public void accept(RefreshEvent3 refreshEvent) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // A BannerEvent only flips bannerRefresh, which tells bound views to redraw the banner.
        pairDisposable = RxBus.getDefault().toObservable(BannerEvent.class).subscribe(new Consumer<BannerEvent>() {
            @Override
            public void accept(BannerEvent refreshEvent) {
                bannerRefresh.set(!bannerRefresh.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(mainDisposable);
        RxSubscriptions.add(eventDisposable);
        RxSubscriptions.add(favoriteDisposable);
        RxSubscriptions.add(refreshDisposable);
        RxSubscriptions.add(pairDisposable);
    }

    /**
     * Mirrors registerRxBus, removing each subscription that it added.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(mainDisposable);
        RxSubscriptions.remove(eventDisposable);
        RxSubscriptions.remove(favoriteDisposable);
        RxSubscriptions.remove(refreshDisposable);
        RxSubscriptions.remove(pairDisposable);
    }


    /**
     * Nulls the pair lists. SearchFilter reads allPairs and filteredResults, and publishResults
     * writes filteredPairs, so no filtering may run after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filteredPairs != null) {
            filteredPairs.clear();
            filteredPairs = null;
        }
        if (allPairs != null) {
            allPairs.clear();
            allPairs = null;
        }
        if (filteredResults != null) {
            filteredResults.clear();
            filteredResults = null;
        }

    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread. Both
     * reach the outer class's lists, and performFiltering also changes each entry's position.
     */
    class SearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Clearing the shared buffer means that results from an earlier run, already copied
            // into filteredPairs, are not affected.
            filteredResults.clear();
            // An empty query yields an empty result list, not all pairs.
            if (StringUtils.isEmpty(constraint)) {
                results.values = filteredResults;
            } else {
                for (MarketEntity string : allPairs) {
                    // Case-sensitive substring match on the pair text. A pair is kept only if this
                    // index is 0 or more, whatever position is stored below.
                    int position = string.getPairTrade().indexOf(constraint.toString());
                    // An exact match on the currency mark gets position -1, so it sorts ahead of
                    // every substring hit. For the query "BTC", a pair whose mark is "BTC" sorts
                    // as -1, while one matching at index 1 sorts as 1.
                    if (string.getCurrency_mark().equals(constraint.toString())){
                        string.setPosition(-1);
                    }else {
                        string.setPosition(position);
                    }
                    if (position >= 0) {
                        filteredResults.add(string);
                    }
                }
                // Sorts ascending by position, so matches nearer the start of the pair text come
                // first. Ties are broken by alphabetical pair text.
                Collections.sort(filteredResults, new Comparator<MarketEntity>() {
                    @Override
                    public int compare(MarketEntity o1, MarketEntity o2) {
                        if (o1.getPosition()-o2.getPosition()==0){
                            return o1.getPairTrade().compareTo(o2.getPairTrade());
                        }
                        return o1.getPosition().compareTo(o2.getPosition());
                    }
                });
                results.values = filteredResults;
            }
            return results;
        }

        /**
         * Copies the results into filteredPairs rather than replacing the list, so views that hold
         * a reference to filteredPairs see the new contents.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredPairs.clear();
            filteredPairs.addAll((ArrayList<MarketEntity>) results.values);
            // Flipped so the view is always notified after each publish, even when the value would
            // otherwise be the same.
            historyVisible.set(!historyVisible.get());
        }
    }
}
