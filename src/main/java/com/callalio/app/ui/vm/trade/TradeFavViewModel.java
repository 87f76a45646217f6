/*
 * Drives a favourites market list and its sort controls for data-bound views. For a logged-in
 * user, loadMarkets fetches the index collection into indexInfo, then loadFavorites, then
 * loadSecondaryFavorites, and finally rebuildMarketList, which matches favourite pair IDs against
 * the index entries and sorts the result. When the user is logged out, or when a logged-in list is
 * empty for market type 0 or 1, the view shows an empty state and a short hot ranking list from
 * loadHotMarkets instead. Four mode/direction pairs hold the sort state, and the toggles keep at
 * most one mode active. A single-thread scheduler can repeat loadMarkets every six seconds until
 * stopAutoRefresh is called.
 */
package com.callalio.app.ui.vm.trade;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.search.SearchNewFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.TradeRankInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import app.http.service.IndexApi;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import api.FavoriteApi;
import marketapi.RankApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.internal.Util;

import resource.ResourceUtils;

import secondaryapi.SecondaryFavoriteApi;

import market.MarketComparator;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

public class TradeFavViewModel extends MyBaseViewModel {

    /**
     * Logs a "MarketSearch" analytics event with an empty bundle before opening the search screen.
     * The NBS pre/suf calls only bracket the body for instrumentation.
     */
    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            AnalyticsUtils.logEvent("MarketSearch", new Bundle());
            startContainerBar(SearchFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);

    /**
     * Passed to indexInfo.getListByType when the list is rebuilt. Types 0 and 1 get the hot-list
     * fallback when logged out or empty; any other type only shows the empty tip.
     */
    public int marketType = 0;
    /**
     * Set together with isEmptyShown and isEmptyTipVisible in every empty-state branch below, so
     * all three must be changed together to stay consistent.
     */
    public ObservableBoolean isNameSortEmptyShown = new ObservableBoolean(false);
    public ObservableBoolean isEmptyShown = new ObservableBoolean(false);
    public ObservableBoolean isEmptyTipVisible = new ObservableBoolean(false);
    /**
     * Pair IDs from the primary favourites API. The whole list is replaced on each successful load
     * and compared case-insensitively against each entity's trade pair.
     */
    public ArrayList<String> favoritePairs = new ArrayList<>();
    public ArrayList<String> secondaryFavoritePairs = new ArrayList<>();
    /**
     * Rebuilt by rebuildMarketList and reordered in place by the sortBy methods, so views bound to
     * it see both the rebuild and the sort.
     */
    public ArrayList<MarketEntity> marketList = new ArrayList<>();
    /**
     * Holds at most six entries, because loadHotMarkets stops collecting once six are kept.
     */
    public ArrayList<MarketEntity> hotList = new ArrayList<>();
    /**
     * Its value has no meaning of its own. Each flip fires a change notification that tells bound
     * views to redraw the lists.
     */
    public ObservableBoolean isListRefreshed = new ObservableBoolean(false);
    public ObservableBoolean isSortToggled = new ObservableBoolean(false);
    public BindingCommand nameSortCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            isSortToggled.set(!isSortToggled.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Each sortBy method passes reverseOrder == 0 as the comparator's second argument, so 0 gives
     * true and any other value gives false.
     */
    public int reverseOrder = 0;
    /**
     * Each sort mode pairs with an Asc flag. The toggle methods reset the other three modes to 0,
     * so at most one is 1 after a toggle.
     */
    public int volumeSortMode = 0; // 0=default, 1=sorted
    public boolean volumeSortAsc = true;
    public int nameSortMode = 0; // 0=default, 1=sorted
    public boolean nameSortAsc = true;
    public int priceSortMode = 0;
    public boolean priceSortAsc = true;
    public int changeSortMode = 0; // 0=default, 1=sorted
    public boolean changeSortAsc = true;
    /**
     * Null until the first successful index call; rebuildMarketList returns early while it is
     * still null.
     */
    IndexCollectionData.InfoBean indexInfo;

    /**
     * Filled by initSortIcons. The sort icon getters return these fields, so they return null if
     * initSortIcons has not been called.
     */
    public Drawable sortUpIcon;
    public Drawable sortDownIcon;
    public Drawable sortNormalIcon;
    public Drawable triangleUpIcon;
    public Drawable triangleDownIcon;
    public Drawable triangleNormalIcon;
    public String sortLabel;

    /**
     * Recreated by every startAutoRefresh and set to null by stopAutoRefresh, so a null value
     * means no refresh is scheduled.
     */
    private ScheduledExecutorService refreshExecutor;
    private Context context;

    public TradeFavViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    private void addFavorite(String instrumentId) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(FavoriteApi.class).addFavorite(instrumentId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                onFavoriteDone();
                if (!response.isSuccess()) {
                    ToastUtils.showError(ApiErrorUtils.getErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                onFavoriteDone();
                AppUtils.handleThrowable(throwable);
            }
        });
    }

    /**
     * Counts favourite-add requests not yet finished. addFavorites raises it and onFavoriteDone
     * lowers it.
     */
    private int pendingFavoriteCount = 0;

    /**
     * Runs the completion step once the count drops to zero or below: success toast, dialog
     * dismissal and a quiet reload. It does not track whether individual requests failed.
     */
    private void onFavoriteDone() {
        pendingFavoriteCount--;
        if (pendingFavoriteCount <= 0) {
            ToastUtils.showSuccess(translate("added_to_favorites"));
            dismissDialog();
            loadMarkets(false);
        }
    }

    /**
     * Only the map's keys are used as instrument IDs; the Boolean values are never read. For
     * example, a map with three keys sends three requests and raises the count to 3, and the third
     * completion brings it to 0 and triggers the reload.
     */
    public void addFavorites(HashMap<String, Boolean> favoriteItems) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
            return;
        }

        if (favoriteItems == null || favoriteItems.isEmpty()) {
            ToastUtils.showError(ResourceUtils.getString(com.callalio.app.R.string.mkt_please_select_at_least_one));
            return;
        }
        showDialog();
        for (Map.Entry<String, Boolean> entry : favoriteItems.entrySet()) {
            addFavorite(entry.getKey());
            pendingFavoriteCount++;
        }
    }

    /**
     * Stops any earlier executor first so only one schedule runs. The false argument makes the
     * single worker thread non-daemon. The initial delay of 0 runs the first load at once, then
     * every 6 seconds at a fixed rate.
     */
    public void startAutoRefresh() {
        stopAutoRefresh();
        refreshExecutor = new ScheduledThreadPoolExecutor(1, Util.threadFactory("TradeFavViewModelThread", false));
        if (!refreshExecutor.isShutdown()) {
            refreshExecutor.scheduleAtFixedRate(new PeriodicRefreshTask(this), 0, 6, TimeUnit.SECONDS);
        }
    }

    /**
     * shutdownNow also interrupts a refresh that is running. Clearing the field makes a second
     * call do nothing.
     */
    public void stopAutoRefresh() {
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
            refreshExecutor = null;
        }
    }

    @SuppressLint("CheckResult")
    public void loadHotMarkets(boolean showLoading) {
        ApiClient.getInstance().create(RankApi.class).getRankList("hot").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                if (showLoading) {
                    showDialog();
                }
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ArrayList<TradeRankInfo>>>() {
            @Override
            public void accept(BaseResponse<ArrayList<TradeRankInfo>> response) {
                if (showLoading) {
                    dismissDialog();
                }
                if (response.isSuccess()) {
                    hotList.clear();
                    ArrayList<MarketEntity> collection = new ArrayList<>();
                    StringBuffer unHandlePair = new StringBuffer();
                    AppUtils.loadPairInfo();
                    for (TradeRankInfo tradeRankInfo : response.getData()) {
                        // Entries whose take_down value is 0 are skipped and do not count toward
                        // the limit of six. For example, with ten entries where the first two have
                        // take_down 0, entries three to eight are kept.
                        if (tradeRankInfo.getTake_down() == 0) {
                            continue;
                        }
                        collection.add(new MarketEntity(tradeRankInfo, "hot"));
                        if (!AppConfig.pairInfoMap.containsKey(tradeRankInfo.getPairIds())) {
                            unHandlePair.append(tradeRankInfo.getPairIds() + ",");
                        }
                        if (collection.size() >= 6) {
                            break;
                        }
                    }
                    hotList.addAll(collection);
                    // Flipped even when nothing was kept, so the view still redraws an empty hot
                    // list.
                    isListRefreshed.set(!isListRefreshed.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (showLoading) {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Mode 0 shows the neutral icon; otherwise the direction flag picks the up or down icon. The
     * three getters below follow the same rule for their own pair of fields.
     */
    public Drawable getNameSortIcon() {
        if (nameSortMode == 0) {
            return sortNormalIcon;
        }
        return nameSortAsc ? sortUpIcon : sortDownIcon;
    }

    public Drawable getChangeSortIcon() {
        if (changeSortMode == 0) {
            return sortNormalIcon;
        }
        return changeSortAsc ? sortUpIcon : sortDownIcon;
    }

    public Drawable getVolumeSortIcon() {
        if (volumeSortMode == 0) {
            return sortNormalIcon;
        }
        return volumeSortAsc ? sortUpIcon : sortDownIcon;
    }

    public Drawable getPriceSortIcon() {
        if (priceSortMode == 0) {
            return sortNormalIcon;
        }
        return priceSortAsc ? sortUpIcon : sortDownIcon;
    }

    /**
     * Must run before the sort icon getters or openMarketDetail are used. It loads every icon
     * through DrawableUtils and stores the label that openMarketDetail passes into MarketBean for
     * derivative markets.
     */
    public void initSortIcons(Context context) {
        sortLabel = context.getString(com.callalio.app.R.string.App_1028_B0);
        this.context = context;
        sortNormalIcon = DrawableUtils.getDrawableOrDefault(context, com.callalio.app.R.drawable.ic_list_sort_normal);
        sortUpIcon = DrawableUtils.getDrawableOrDefault(context, com.callalio.app.R.drawable.ic_list_sort_up);
        sortDownIcon = DrawableUtils.getDrawableOrDefault(context, com.callalio.app.R.drawable.ic_list_sort_down);
        triangleNormalIcon = DrawableUtils.getDrawableOrDefault(context, com.callalio.app.R.drawable.ico_triangle_normal);
        triangleUpIcon = DrawableUtils.getDrawableOrDefault(context, com.callalio.app.R.drawable.ico_triangle_up_s);
        triangleDownIcon = DrawableUtils.getDrawableOrDefault(context, com.callalio.app.R.drawable.ico_triangle_down_s);
    }

    @SuppressLint("CheckResult")
    public void loadMarkets(boolean showLoading) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            // The logged-out branch sets the same flags as the logged-out branch of
            // rebuildMarketList. Types 0 and 1 also load the hot list.
            if (marketType == 0 || 1 == marketType) {
                isEmptyShown.set(true);
                isEmptyTipVisible.set(false);
                isNameSortEmptyShown.set(true);
                loadHotMarkets(showLoading);
            } else {
                isEmptyShown.set(true);
                isEmptyTipVisible.set(true);
                isNameSortEmptyShown.set(false);
            }
            return;
        }
        ApiClient.getInstance().create(IndexApi.class).getIndexCollection().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                if (showLoading) {
                    showDialog();
                }
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<IndexCollectionData>>() {
            @Override
            public void accept(BaseResponse<IndexCollectionData> response) {
                if (showLoading) {
                    dismissDialog();
                }
                // A successful index response stores indexInfo before starting the favourites
                // chain, so rebuildMarketList has entries to match when the chain reaches it. A
                // response that is not successful leaves the old indexInfo and stops the chain.
                if (response.isSuccess()) {
                    indexInfo = response.getData().getInfo();
                    loadFavorites();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (showLoading) {
                    dismissDialog();
                }
                AppUtils.reportError(throwable);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadSecondaryFavorites() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(SecondaryFavoriteApi.class).getFavorites().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FavoriteData>>() {
            @Override
            public void accept(BaseResponse<FavoriteData> response) {
                if (response.isSuccess()) {
                    secondaryFavoritePairs.clear();
                    // The list is replaced rather than merged, so pairs removed on the server
                    // disappear on the next successful load.
                    secondaryFavoritePairs.addAll(response.getData().getList());
                    rebuildMarketList();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // ignore
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadFavorites() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(FavoriteApi.class).getFavorites().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FavoriteData>>() {
            @Override
            public void accept(BaseResponse<FavoriteData> response) {
                if (response.isSuccess()) {
                    favoritePairs.clear();
                    favoritePairs.addAll(response.getData().getList());
                    loadSecondaryFavorites();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // ignore
            }
        });
    }

    /**
     * Re-applies whichever sort is active, checked in this order: volume, name, change, price.
     * With no active mode, no sort runs, but the flag still flips so the view redraws the rebuilt
     * list.
     */
    public void notifySortChanged() {
        if (volumeSortMode == 1) {
            sortByVolume();
        } else if (nameSortMode == 1) {
            sortByName();
        } else if (changeSortMode == 1) {
            sortByChange();
        } else if (priceSortMode == 1) {
            sortByPrice();
        }
        isListRefreshed.set(!isListRefreshed.get());
        KLog.d("marketsAllSort mUINOtify");
    }

    /**
     * Each call moves through the cycle off, ascending, descending, off. For example, three calls
     * from off give mode 1 with ascending, then mode 1 with descending, then mode 0, after which
     * comparator type 0 re-sorts the list. The other three toggle methods follow the same cycle
     * for their own fields.
     */
    public void toggleNameSort() {
        changeSortMode = 0;
        volumeSortMode = 0;
        priceSortMode = 0;
        if (nameSortMode == 0) {
            nameSortMode = 1;
            nameSortAsc = true;
        } else if (nameSortAsc) {
            nameSortAsc = false;
        } else {
            nameSortAsc = true;
            nameSortMode = 0;
        }
        sortByName();
    }

    /**
     * Comparator type 0 is used when name sorting is off, and types 1 and 2 for ascending and
     * descending. The other sortBy methods use type 0 in the same way when their mode is off.
     */
    public void sortByName() {
        if (nameSortMode == 0) {
            Collections.sort(marketList, new MarketComparator(0, reverseOrder == 0));
        } else if (nameSortAsc) {
            Collections.sort(marketList, new MarketComparator(1, reverseOrder == 0));
        } else {
            Collections.sort(marketList, new MarketComparator(2, reverseOrder == 0));
        }
    }

    public void toggleChangeSort() {
        nameSortMode = 0;
        volumeSortMode = 0;
        priceSortMode = 0;
        if (changeSortMode == 0) {
            changeSortMode = 1;
            changeSortAsc = true;
        } else if (changeSortAsc) {
            changeSortAsc = false;
        } else {
            changeSortAsc = true;
            changeSortMode = 0;
        }
        sortByChange();
    }

    /**
     * Change sorting uses comparator types 3 and 4.
     */
    public void sortByChange() {
        if (changeSortMode == 0) {
            Collections.sort(marketList, new MarketComparator(0, reverseOrder == 0));
        } else if (changeSortAsc) {
            Collections.sort(marketList, new MarketComparator(3, reverseOrder == 0));
        } else {
            Collections.sort(marketList, new MarketComparator(4, reverseOrder == 0));
        }
    }

    public void toggleVolumeSort() {
        changeSortMode = 0;
        nameSortMode = 0;
        priceSortMode = 0;
        if (volumeSortMode == 0) {
            volumeSortMode = 1;
            volumeSortAsc = true;
        } else if (volumeSortAsc) {
            volumeSortAsc = false;
        } else {
            volumeSortAsc = true;
            volumeSortMode = 0;
        }
        sortByVolume();
    }

    /**
     * Clears only the modes. The direction flags and the current order of marketList are left as
     * they are.
     */
    public void resetSortModes() {
        volumeSortMode = 0;
        changeSortMode = 0;
        nameSortMode = 0;
        priceSortMode = 0;
    }

    /**
     * Volume sorting uses comparator types 5 and 6.
     */
    public void sortByVolume() {
        if (volumeSortMode == 0) {
            Collections.sort(marketList, new MarketComparator(0, reverseOrder == 0));
        } else if (volumeSortAsc) {
            Collections.sort(marketList, new MarketComparator(5, reverseOrder == 0));
        } else {
            Collections.sort(marketList, new MarketComparator(6, reverseOrder == 0));
        }
    }

    public void rebuildMarketList() {
        // Logged-out handling matches loadMarkets, without the loading dialog.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            if (marketType == 0 || 1 == marketType) {
                isEmptyShown.set(true);
                isEmptyTipVisible.set(false);
                isNameSortEmptyShown.set(true);
                loadHotMarkets(false);
            } else {
                isEmptyShown.set(true);
                isEmptyTipVisible.set(true);
                isNameSortEmptyShown.set(false);
            }
            return;
        }
        // Returns early until an index response has arrived; the favourite lists are kept and used
        // by the next rebuild.
        if (indexInfo == null) {
            return;
        }
        isNameSortEmptyShown.set(false);
        ArrayList<MarketEntity> filteredList = new ArrayList<>();
        filteredList.addAll(indexInfo.getListByType(marketType, true, true, false, true));
        // Cleared before matching, so each rebuild starts from an empty list instead of adding to
        // the old one.
        marketList.clear();

        // Walks the favourites from last to first, so marketList holds them in reverse of their
        // stored order, with primary favourites before secondary ones. A pair in both lists, or
        // one that matches several entries, is added once per match.
        for (int i = favoritePairs.size() - 1; i >= 0; i--) {
            for (MarketEntity entity : filteredList) {
                if (entity.getTradePair().equalsIgnoreCase(favoritePairs.get(i))) {
                    // Volume amount equals the rate for the entity's trade asset × price × volume,
                    // formatted with 0 as the decimal argument. For example, rate 2, price 1.5 and
                    // volume 100 give 300. When the converted rate is not above zero, the entity
                    // keeps its previous volume amount.
                    double price = NumberUtils.toDouble(AppConfig.tradeRates.get(entity.getTrade()));
                    if (price > 0) {
                        entity.setVolumeAmount(DecimalUtils.format(price * NumberUtils.toDouble(entity.getPrice()) * NumberUtils.toDouble(entity.getVolume()), 0));
                    }
                    marketList.add(entity);
                }
            }
        }

        for (int i = secondaryFavoritePairs.size() - 1; i >= 0; i--) {
            for (MarketEntity entity : filteredList) {
                if (entity.getTradePair().equalsIgnoreCase(secondaryFavoritePairs.get(i))) {
                    // Same volume-amount calculation as for the primary favourites.
                    double price = NumberUtils.toDouble(AppConfig.tradeRates.get(entity.getTrade()));
                    if (price > 0) {
                        entity.setVolumeAmount(DecimalUtils.format(price * NumberUtils.toDouble(entity.getPrice()) * NumberUtils.toDouble(entity.getVolume()), 0));
                    }
                    marketList.add(entity);
                }
            }
        }

        // Both flags follow emptiness here; the branch below may then hide the tip in favour of
        // the hot list.
        isEmptyShown.set(marketList.isEmpty());
        isEmptyTipVisible.set(marketList.isEmpty());

        // An empty list for type 0 or 1 falls back to the hot list. Otherwise the active sort is
        // applied and the view is told to redraw.
        if (marketList.isEmpty() && (marketType == 0 || 1 == marketType)) {
            isEmptyTipVisible.set(false);
            isNameSortEmptyShown.set(true);
            loadHotMarkets(false);
        } else {
            notifySortChanged();
        }
    }

    /**
     * Derivative entries are wrapped in a MarketBean along with sortLabel and open
     * DrvTradeDetailFragment. Other entries are passed as they are, together with their top flag.
     * Both open through the landscape container.
     */
    public void openMarketDetail(MarketEntity entity) {
        if (entity.isDrv) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", new MarketBean(entity, sortLabel));
            startLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", entity);
            bundle.putBoolean("bundle_value", entity.isTopFlag());
            startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Same off, ascending, descending cycle as the other toggles, for price.
     */
    public void togglePriceSort() {
        volumeSortMode = 0;
        changeSortMode = 0;
        nameSortMode = 0;
        if (priceSortMode == 0) {
            priceSortMode = 1;
            priceSortAsc = true;
        } else if (priceSortAsc) {
            priceSortAsc = false;
        } else {
            priceSortAsc = true;
            priceSortMode = 0;
        }
        sortByPrice();
    }

    /**
     * Price sorting uses comparator types 7 and 8.
     */
    public void sortByPrice() {
        if (priceSortMode == 0) {
            Collections.sort(marketList, new MarketComparator(0, reverseOrder == 0));
        } else if (priceSortAsc) {
            Collections.sort(marketList, new MarketComparator(7, reverseOrder == 0));
        } else {
            Collections.sort(marketList, new MarketComparator(8, reverseOrder == 0));
        }
    }

    /**
     * Runs openSearchNew inside the instrumentation brackets, so the login check applies to the
     * bound command too.
     */
    public BindingCommand searchNewCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            openSearchNew();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * The new search screen requires login and sends logged-out users to the login step instead.
     */
    public void openSearchNew() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
            return;
        }
        startContainerBar(SearchNewFragment.class.getCanonicalName());
    }

    // Holds the view model weakly so the scheduled refresh does not keep it alive.
    @NBSInstrumented
    static class PeriodicRefreshTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        /**
         * Checked at each run; once the view model has been collected, each run does nothing until
         * the executor is stopped.
         */
        WeakReference<TradeFavViewModel> mFragReference;

        PeriodicRefreshTask(TradeFavViewModel frag) {
            mFragReference = new WeakReference<>(frag);
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                TradeFavViewModel frag = mFragReference.get();
                if (frag != null) {
                    frag.loadMarkets(false);
                }
            } catch (Exception ignored) {
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Each override below only delegates to the base class and adds no behaviour. Refresh
     * scheduling is not tied to these lifecycle calls and must be stopped through stopAutoRefresh.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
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
