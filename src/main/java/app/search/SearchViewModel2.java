/*
 * Backs a search screen for trading pairs, futures contracts and savings products, and exposes its
 * state to data binding as observable fields and binding commands. The data chain starts at
 * loadMarketData: buildSpots flattens the market data into MarketEntity and Spot lists, then
 * starts favorites, contracts and finance loads, and dataReady turns true only after the contract
 * and finance loads both finish. initSearch must run first, because it sets the storage cache that
 * loadFavorites writes through, and it loads the saved history and the recommended keywords.
 * SearchFilter matches a keyword against every market entity and copies the sorted hits into
 * displayEntities. RxBus subscriptions and the "more" and favorite actions communicate through
 * posted events and flipped boolean flags.
 */
package app.search;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.config.Contract;
import com.callalio.app.http.api.config.Finance;
import com.callalio.app.http.api.config.SearchRecommendData;
import com.callalio.app.http.api.config.Spot;
import com.callalio.app.http.api.financeadv.CurrentMarketData;
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentMarketData;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.http.service.CommonService;
import app.http.service.FinanceAdvApi;
import app.http.service.IndexApi;
import app.http.service.RegularFundService;
import app.http.service2.TradeService;
import app.contract.api.ContractApi;
import app.event.IndexRecord;
import app.event.MarketItem;
import app.event.ToggleEvent;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import wrapper.EventWrapper;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

public class SearchViewModel2 extends AppBaseViewModel {
    public ObservableField<String> cancelText = new ObservableField<String>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> searchHint = new ObservableField<String>(getString(R.string.App_SearchPairs_SearchPairs));

    /**
     * Two-way bound keyword text. The cancel command clears it, and textWatcher reads it after
     * every edit.
     */
    public ObservableField<String> searchKeyword = new ObservableField<>();
    public ObservableField<String> confirmText = new ObservableField<String>(getString(R.string.App_0917_Z0));
    public String defaultHint;
    /**
     * Not initialized here, so a caller must assign it before loadFavorites, toggleFavorite or
     * either favorite click runs, since all of them call methods on it. Each change is copied into
     * AppGlobals.favoritePairIds.
     */
    public ArrayList<String> favoriteIds;
    /**
     * Flipped on every tap of any of the three "more" commands, so its value only signals that a
     * tap happened, not which section is open.
     */
    public ObservableBoolean moreExpanded = new ObservableBoolean(false);

    /**
     * Flipped once for each ToggleEvent received on the bus, in registerRxBus.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    public ObservableBoolean searchOpen = new ObservableBoolean(false);
    public BindingCommand cancelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("click_search_cancel");
            // Every cancel flips searchOpen. An active search is only cleared, while an idle one
            // closes the page.
            searchOpen.set(!searchOpen.get());
            if (searchActive.get()) {
                searchKeyword.set("");
                searchActive.set(false);

            } else {
                finish();
            }
        }
    });

    @SuppressLint("CheckResult")
    private void toggleFavorite(Context context, String contract, boolean isFavorite, boolean isFuture) {
        // The callers check login too, so this only guards direct calls and returns quietly
        // without a request.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        (!isFuture
                ? (isFavorite ? RetrofitClient.withAccessToken().createService(TradeService.class).removeFavorite(contract)
                : RetrofitClient.withAccessToken().createService(TradeService.class).addFavorite(contract))
                : (isFavorite ? RetrofitClient.withAccessToken().createService(ContractApi.class).removeFavorite(contract)
                : RetrofitClient.withAccessToken().createService(ContractApi.class).addFavorite(contract)))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The progress dialog opens on subscribe and is dismissed in both the
                        // success and the error consumer.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(isFavorite
                                    ? R.string.App_PairDetail_CancelFavouriteToast
                                    : R.string.App_PairDetail_AddFavouriteToast));
                            // The local list is updated only after the server accepts the change,
                            // so a failed request leaves favoriteIds unchanged.
                            if (isFavorite) {
                                favoriteIds.remove(contract);
                            } else {
                                favoriteIds.add(contract);
                            }
                            // Clearing before addAll makes the global set an exact copy of
                            // favoriteIds, with no leftover ids.
                            AppGlobals.favoritePairIds.clear();
                            AppGlobals.favoritePairIds.addAll(favoriteIds);
                            // Saved under "cache_favorite", the same key loadFavorites writes, so
                            // both paths keep one stored list.
                            app.storage.CacheManager.get(context).put("cache_favorite", favoriteIds);
                            // The registerRxBus String subscriber turns this message into a flip
                            // of favoriteChanged, which also reaches any other subscriber of the
                            // bus.
                            RxBus.getDefault().post("bus_favorite");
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

    public BindingCommand hotspotMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The three "more" commands differ only in the number given to IndexRecord, which
            // tells subscribers which section was tapped. The same event comes back through
            // registerRxBus into lastHotEvent.
            moreExpanded.set(!moreExpanded.get());

            clickEvent = new IndexRecord(1);
            RxBus.getDefault().post(clickEvent);
            FirebaseTracker.logEvent2("click_search_hotspot_more");
        }
    });

    public BindingCommand hotDerivativesMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            moreExpanded.set(!moreExpanded.get());

            clickEvent = new IndexRecord(2);
            RxBus.getDefault().post(clickEvent);
            FirebaseTracker.logEvent2("click_search_hotderivatives_more");
        }
    });

    public BindingCommand hotWealthMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            moreExpanded.set(!moreExpanded.get());
            clickEvent = new IndexRecord(3);
            RxBus.getDefault().post(clickEvent);
            FirebaseTracker.logEvent2("click_search_hotwealth_more");
        }
    });
    /**
     * Saves the now-empty list under the same key initSearch reads, so the cleared history stays
     * empty the next time the screen opens.
     */
    public BindingCommand clearHistoryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            searchHistory.clear();
            CacheManager.getInstance().put("cache_search_his_str", searchHistory);
            historyVisible.set(false);
        }
    });
    private Disposable searchDisposable;

    public SearchViewModel2(Application application) {
        super(application);
    }

    //存放全部 数据
    private ArrayList<MarketEntity> allMarketEntities = new ArrayList<>();
    //过虑到的数据
    private ArrayList<MarketEntity> filteredEntities = new ArrayList<>();
    /**
     * Filled from the cache in initSearch. Only clearHistoryCommand empties it in this class.
     */
    public List<String> searchHistory = new ArrayList<>();
    //是否显示历史记录flag
    public ObservableBoolean historyVisible = new ObservableBoolean(false);

    //显示图片列表
    public ObservableBoolean showImgList = new ObservableBoolean(false);
    //显示现货合约
    public ObservableBoolean showSpotList = new ObservableBoolean(false);
    //显示合约合约
    public ObservableBoolean showContractList = new ObservableBoolean(false);
    //显示理财合约
    public ObservableBoolean showFinanceList = new ObservableBoolean(false);

    //搜索状态
    public ObservableBoolean searchActive = new ObservableBoolean(false);

    public ObservableBoolean marketFlag = new ObservableBoolean(false);
    public ObservableBoolean collectionFlag = new ObservableBoolean(false);
    /**
     * Set to true only by notifyIfReady, and nothing here sets it back to false.
     */
    public ObservableBoolean dataReady = new ObservableBoolean(false);

    /**
     * Starts true and is turned off by initSearch only when saved history exists.
     */
    public ObservableBoolean historyEmptyHint = new ObservableBoolean(true);
    public ObservableBoolean showNoResult = new ObservableBoolean(false);
    public ObservableBoolean showNetworkError = new ObservableBoolean(false);


    @SuppressLint("CheckResult")
    private void loadRegularFinance() {
        RetrofitClient.getInstance()
                .createService(RegularFundService.class)
                .getFundList(1, "0", 0, 1, 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RegularListData>>() {
                    @Override
                    public void accept(BaseResponse<RegularListData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            for (RegularListData.DataBean dataBean : response.getData().getData()) {
                                financeList.add(new Finance(dataBean.getSort_rate(), dataBean.getCollect_currency_id() + "", dataBean.getCollect_currency_mark()
                                        , dataBean.getFund_name() + "-Stable", "Stable", dataBean.getFund_id()));
                            }
                        }
                        // The list is read only on success. The flag is set either way.
                        financeLoaded = true;
                        notifyIfReady();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // financeLoaded stays false on this error path, so notifyIfReady is not
                        // reached and dataReady stays false.
                        dismissDialog();
                    }
                });
    }

    /**
     * Both loaders call this, and only the call that finds both flags true acts. For example, if
     * contracts finish first, the first call does nothing and the later finance call sets
     * dataReady.
     */
    private void notifyIfReady() {
        if (contractsLoaded && financeLoaded) {
            dismissDialog();
            dataReady.set(true);
        }
    }

    /**
     * The instrument id is the favorite key, and whether favoriteIds holds it decides between add
     * and remove.
     */
    public void onContractFavoriteClick(Context context, Contract contract) {
        String contractCode = contract.getInstrument_id();
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            toggleFavorite(context, contractCode, favoriteIds.contains(contractCode), true);
        } else {
            openLoginStep();
        }
    }


    @SuppressLint("CheckResult")
    public void loadFinanceAdv() {
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson("{}"));
        RetrofitClient.withAccessToken().createService(FinanceAdvApi.class)
                .getCurrentMarket(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FinanceAdvCurrentMarketData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceAdvCurrentMarketData> response) {
                        if (response.isSuccess()) {
                            for (CurrentMarketData currentMarketData : response.getData().getList()) {
                                // Flexible entries are typed "Flexi", with a localized suffix on
                                // the name and an empty last argument, where regular funds pass
                                // their fund id.
                                financeList.add(new Finance(currentMarketData.getAnualizationRate(), currentMarketData.getCurrency_id() + ""
                                        , currentMarketData.getCurrency_mark(), currentMarketData.getCurrency_mark() + "-" + LangManager.getString2(R.string.Flexi_1220_D0), "Flexi", ""));
                            }
                        }
                        // Regular fund products are requested after the flexible request ends,
                        // whatever its result, so financeLoaded and the ready signal always follow.
                        loadRegularFinance();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadRegularFinance();
                    }
                });
    }

    public ObservableField<SearchRecommendData> recommendData = new ObservableField<>();

    @SuppressLint("CheckResult")
    public void loadMarketData() {
        RetrofitClient.getInstance()
                .createService(TradeService.class)
                .getMarketData()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(
                        new Consumer<BaseResponse<MarketData>>() {
                            @Override
                            public void accept(BaseResponse<MarketData> response) {
                                if (response.isSuccess()) {
                                    // The response is also kept in AppGlobals.marketData before
                                    // the lists are built from it.
                                    MarketData data = AppGlobals.marketData = response.getData();
                                    buildSpots(data);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Only the error path touches this flag, and no success path sets
                                // it back to false.
                                showNetworkError.set(true);
                            }
                        });
    }

    @SuppressLint("CheckResult")
    public void loadSearchRecommend() {
        RetrofitClient.withAccessToken().createService(CommonService.class)
                .getSearchRecommend()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<SearchRecommendData>>() {
                            @Override
                            public void accept(BaseResponse<SearchRecommendData> response) {
                                if (response.isSuccess()) {
                                    recommendData.set(response.getData());
                                    //随机显示
                                    Random random = new Random();
                                    // An empty keyword list keeps the hint set at construction.
                                    if (!recommendData.get().getKey_words().isEmpty()) {
                                        int index = random.nextInt(recommendData.get().getKey_words().size());
                                        searchHint.set(recommendData.get().getKey_words().get(index));
                                    }

                                    // Each section flag follows whether its list in the response
                                    // has any items. A failed request leaves all four flags false.
                                    showImgList.set(!recommendData.get().getShowImgList().isEmpty());

                                    showSpotList.set(!recommendData.get().getShowSpotList().isEmpty());

                                    showContractList.set(!recommendData.get().getShowContractList().isEmpty());

                                    showFinanceList.set(!recommendData.get().getShowFinanceList().isEmpty());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
    }

    /**
     * Set in initSearch. loadFavorites writes through it, so initSearch must run before buildSpots
     * reaches loadFavorites.
     */
    private app.storage.CacheManager cache;
    private Context appContext;

    public void initSearch(Context context) {
        appContext = context;

        cache = app.storage.CacheManager.get(context);

        //初始化历史记录
        List<String> list = CacheManager.getInstance().get("cache_search_his_str", new TypeToken<List<String>>() {
        });
        if (list != null) {
            searchHistory.addAll(list);
        }
        historyVisible.set(searchHistory.size() > 0);
        if (historyVisible.get()) {
            historyEmptyHint.set(false);
            // Flipping rather than setting the flag makes it change value every time, so observers
            // rebuild the list with the loaded history.
            filterTrigger.set(!filterTrigger.get());
        }

        defaultHint = LangManager.getString2(R.string.App_1028_B0);
        loadSearchRecommend();
    }

    public boolean contractsLoaded = false;
    public boolean financeLoaded = false;
    public List<MarketEntity> marketEntities = new ArrayList<>();

    @SuppressLint("CheckResult")
    public void loadContracts(String instrumentCategoryId) {
        RetrofitClient.withAccessToken()
                .createService(ContractApi.class)
                .getInstrumentList(instrumentCategoryId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<InstrumentListData>>() {
                            @Override
                            public void accept(BaseResponse<InstrumentListData> response) {
                                if (response.isSuccess()) {
                                    for (InstrumentListData.ItemBean itemBean : response.getData().getNormal()) {
                                        // The normal, inverse and delivery groups are added to one
                                        // contractList in that order, with the 24h change percent
                                        // turned into a String.
                                        contractList.add(new Contract(2, itemBean.getInstrument_id(), itemBean.getInstrument_name(), itemBean.getMark_price(), itemBean.get_$24h().getPriceChangePercent() + ""));
                                    }
                                    for (InstrumentListData.ItemBean itemBean : response.getData().getInverse()) {
                                        contractList.add(new Contract(2, itemBean.getInstrument_id(), itemBean.getInstrument_name(), itemBean.getMark_price(), itemBean.get_$24h().getPriceChangePercent() + ""));
                                    }
                                    for (InstrumentListData.ItemBean itemBean : response.getData().getDelivery()) {
                                        contractList.add(new Contract(2, itemBean.getInstrument_id(), itemBean.getInstrument_name(), itemBean.getMark_price(), itemBean.get_$24h().getPriceChangePercent() + ""));
                                    }
                                    // Set only on a successful response. An unsuccessful response
                                    // or an error leaves it false, so dataReady is not set.
                                    contractsLoaded = true;
                                    notifyIfReady();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The error path only closes the dialog and does not touch
                                // contractsLoaded.
                                dismissDialog();
                            }
                        });
    }

    @SuppressLint("CheckResult")
    public void loadFavorites() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.getInstance()
                .createService(IndexApi.class)
                .getIndexCollection()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<IndexCollectionData>>() {
                            @Override
                            public void accept(BaseResponse<IndexCollectionData> response) {
                                if (response.isSuccess()) {
                                    IndexCollectionData.InfoBean info = response.getData().getInfo();
                                    // The server list replaces the local list entirely, and the
                                    // same list is then copied to the global set and the cache.
                                    favoriteIds.clear();
                                    favoriteIds.addAll(info.getIdList());
                                    AppGlobals.favoritePairIds.clear();
                                    AppGlobals.favoritePairIds.addAll(favoriteIds);
                                    cache.put("cache_favorite", info.getIdList());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
    }


    /**
     * Each trade entry inside each market group becomes one MarketEntity and one Spot, in group
     * order.
     */
    public void buildSpots(MarketData marketData) {
        // Only marketEntities is cleared here. allMarketEntities and spotList are appended to, so
        // a second call adds the entries again.
        marketEntities.clear();

        for (MarketData.ListBean itemList : marketData.getList()) {
            for (MarketData.ListBean.TradeinfoBean subList : itemList.getList()) {
                // The last argument is the list size before the add, so entries are numbered 0, 1,
                // 2 across all groups. For example, a first group with two trades gives 0 and 1,
                // and the next group starts at 2.
                marketEntities.add(new MarketEntity(itemList, itemList.getTitle(), subList, marketEntities.size()));
            }
        }

        for (MarketEntity entity : marketEntities) {
            // A non-empty leverage list passes its last element. With three entries that is index
            // 2. A null or empty list passes "" instead.
            if (entity.getLeverage_ratio_list() != null && !entity.getLeverage_ratio_list().isEmpty()) {
                spotList.add(new Spot(entity.getChange_rate() + "", entity.getPrice(), entity.getPrice(), entity.getCurrency_id()
                        , entity.getBaseid(), entity.getCurrency_mark() + "/" + entity.getTrade()
                        , entity.getLeverage_ratio_list().get(entity.getLeverage_ratio_list().size() - 1)));
            } else {
                spotList.add(new Spot(entity.getChange_rate() + "", entity.getPrice(), entity.getPrice(), entity.getCurrency_id()
                        , entity.getBaseid(), entity.getCurrency_mark() + "/" + entity.getTrade(), ""));
            }
        }

        allMarketEntities.addAll(marketEntities);

        // These three loads start together. Only contracts and finance feed dataReady, and
        // favorites update on their own.
        loadFavorites();
        loadContracts("2");
        loadFinanceAdv();
    }

    /**
     * Spot favorites are keyed by getReverseTradePair, not by the display name built in
     * buildSpots.
     */
    public void onSpotFavoriteClick(Context context, Spot spot) {
        String spotCode = spot.getReverseTradePair();
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            toggleFavorite(context, spotCode, favoriteIds.contains(spotCode), false);
        } else {
            openLoginStep();
        }
    }


    /**
     * The last IndexRecord posted by one of this ViewModel's "more" commands.
     */
    public IndexRecord clickEvent;
    /**
     * The last IndexRecord received from the bus, which includes records posted by other
     * components.
     */
    public IndexRecord lastHotEvent;

    /**
     * Starts true and is flipped for every IndexRecord, so observers see each event as a value
     * change.
     */
    public ObservableBoolean refreshToggle = new ObservableBoolean(true);

    private Disposable eventDisposable;

    private Disposable favoriteDisposable;
    private Disposable refreshDisposable;
    private Disposable toggleDisposable;

    /**
     * RxBus注册 订阅
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each IndexRecord is wrapped in an EventWrapper before it reaches the consumer, which
        // stores the record and flips refreshToggle.
        eventDisposable = RxBus.getDefault().toObservable(IndexRecord.class).map(EventWrapper<IndexRecord>::new).subscribe(new Consumer<EventWrapper<IndexRecord>>() {
            @Override
            public void accept(EventWrapper<IndexRecord> event) throws Exception {
                lastHotEvent = event.getData();
                refreshToggle.set(!refreshToggle.get());
            }
        });
        //监听收藏事件
        favoriteDisposable = RxBus.getDefault().toObservable(String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String mode) {
                        // Every String on the bus reaches this subscriber, and only "bus_favorite"
                        // has an effect.
                        if ("bus_favorite".equals(mode)) {
                            favoriteChanged.set(!favoriteChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        refreshDisposable = RxBus.getDefault().toObservable(MarketItem.class)
                .subscribe(new Consumer<MarketItem>() {
                    @Override
                    public void accept(MarketItem mode) {
                        // Any MarketItem event closes the page.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        toggleDisposable = RxBus.getDefault().toObservable(ToggleEvent.class)
                .subscribe(new Consumer<ToggleEvent>() {
                    @Override
                    public void accept(ToggleEvent mode) {
                        // The event's contents are not read, and only its arrival flips the flag.
                        refreshFlag.set(!refreshFlag.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        //将订阅者加入管理站
        RxSubscriptions.add(searchDisposable);
        // Adding the subscriptions to RxSubscriptions pairs them with the removals in removeRxBus.
        RxSubscriptions.add(eventDisposable);
        RxSubscriptions.add(favoriteDisposable);
        RxSubscriptions.add(refreshDisposable);
        RxSubscriptions.add(toggleDisposable);
    }

    /**
     * RxBus取消订阅
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // These removals mirror the additions in registerRxBus, so each subscription is released
        // when the bus is unregistered.
        RxSubscriptions.remove(searchDisposable);
        RxSubscriptions.remove(eventDisposable);
        RxSubscriptions.remove(favoriteDisposable);
        RxSubscriptions.remove(refreshDisposable);
        RxSubscriptions.remove(toggleDisposable);
    }

    /**
     * The list the results view shows. Only publishResults refills it.
     */
    public ArrayList<MarketEntity> displayEntities = new ArrayList<>();

    /**
     * Flipped, never set to a fixed value, so each filter pass or history load is a change
     * observers can see.
     */
    public ObservableBoolean filterTrigger = new ObservableBoolean(false);
    public ObservableBoolean favoriteChanged = new ObservableBoolean(false);
    /**
     * Only afterTextChanged acts, and the other two callbacks are empty.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This watcher only turns searchActive off when the keyword becomes empty, and never
            // turns it on.
            if (StringUtils.isEmpty(searchKeyword.get())) {
                searchActive.set(false);
            }
        }
    };

    //Create a Filter Object
    private SearchFilter searchFilter = new SearchFilter();
    /**
     * spotList, contractList and financeList are only appended to by the loaders, and nothing in
     * this class clears them.
     */
    public ArrayList<Spot> spotList = new ArrayList<>();
    public ArrayList<Contract> contractList = new ArrayList<>();
    public ArrayList<Finance> financeList = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After these lists are cleared and set to null, buildSpots, performFiltering and
        // publishResults would meet null lists, so none of them may run once the ViewModel is
        // destroyed.
        if (displayEntities != null) {
            displayEntities.clear();
            displayEntities = null;
        }
        if (allMarketEntities != null) {
            allMarketEntities.clear();
            allMarketEntities = null;
        }

        if (this.filteredEntities != null) {
            filteredEntities.clear();
            filteredEntities = null;
        }

    }

    /**
     * As an Android Filter, performFiltering runs on a worker thread and publishResults on the
     * main thread, which is why results are copied into displayEntities only in publishResults.
     */
    class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            FilterResults filterResults = new FilterResults();
            // The shared result list is reused and cleared on every pass, so an empty keyword
            // returns an empty list.
            filteredEntities.clear();
            if (!StringUtils.isEmpty(keyword)) {
                for (MarketEntity entity : allMarketEntities) {
                    // indexOf is case-sensitive, so "btc" does not match "BTC". -1 means the pair
                    // text does not contain the keyword.
                    int position = entity.getPairTrade().indexOf(keyword.toString());
                    //币种完全匹配时排在最前
                    if (entity.getCurrency_mark().equals(keyword.toString())) {
                        // -1 sorts ahead of every real match index, which starts at 0.
                        entity.setPosition(-1);
                    } else {
                        entity.setPosition(position);
                    }

                    // Inclusion tests the local indexOf result, not the -1 set above, so an exact
                    // currency match still needs the keyword inside its pair text.
                    if (position >= 0) {
                        filteredEntities.add(entity);
                    }
                }
                //正序排序
                Collections.sort(filteredEntities, new Comparator<MarketEntity>() {
                    @Override
                    public int compare(MarketEntity o1, MarketEntity o2) {
                        // The difference is only checked against zero. With equal positions, say 0
                        // and 0, the pair texts decide the order alphabetically. Otherwise the
                        // smaller position comes first.
                        int res = o1.getPosition() - o2.getPosition();
                        if (res == 0) {
                            return o1.getPairTrade().compareTo(o2.getPairTrade());
                        } else {
                            return o1.getPosition().compareTo(o2.getPosition());
                        }
                    }
                });
                // Both branches return the same filteredEntities object, which is empty when the
                // keyword is empty.
                filterResults.values = filteredEntities;
            } else {
                filterResults.values = filteredEntities;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Copying into displayEntities lets the next pass clear filteredEntities without
            // emptying what the view shows.
            displayEntities.clear();
            displayEntities.addAll((ArrayList<MarketEntity>) results.values);
            //通知数据变更
            filterTrigger.set(!filterTrigger.get());

        }

    }
}
