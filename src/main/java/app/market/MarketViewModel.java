/*
 * Backs a market list screen. loadIndexInfo stores the index collection, then loadFavoritePairs,
 * loadCollectedPairs and refreshMarkets run in turn, each only after the previous request
 * succeeds. refreshMarkets keeps only the entries whose pair is in either favorite list, sorts
 * them, and flips marketsChanged so bound views redraw. startAutoRefresh repeats that chain every
 * six seconds. When logged out, or when the filtered list is empty for market type 0 or 1, up to
 * six hot markets are shown instead. Four three-state column sorts clear each other when toggled,
 * and batch favorite adds count pending requests so one toast and one reload follow the last
 * reply.
 */
package app.market;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.search.SearchNewFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.TradeRankInfo;

import market.MarketComparator;

import app.contract.api.ContractApi;

import app.http.service.IndexApi;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.resource.LangManager;

import app.storage.SpUtils;

import api.MarketApi;
import app.http.service2.TradeService;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public class MarketViewModel extends AppBaseViewModel {


    /**
     * Single-thread scheduler for the periodic reload. It is null whenever auto refresh is stopped
     * and is replaced on every startAutoRefresh.
     */
    private ScheduledExecutorService refreshExecutor;
    private Context mContext;

    /**
     * Opens the search page directly and logs a MarketSearch analytics event. It has no login
     * check, unlike searchNewCommand, which goes through openSearchPage.
     */
    public BindingCommand searchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("MarketSearch", new Bundle());
            openContainerBar(SearchFragment.class.getCanonicalName());
        }
    });

    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean showNoData = new ObservableBoolean(false);
    /**
     * Selects which market group info.getListByType returns in refreshMarkets. Only values 0 and 1
     * fall back to hot markets when the user is logged out or the list is empty.
     */
    public int marketType = 0;
    public ObservableBoolean showHotMarkets = new ObservableBoolean(false);
    public ObservableBoolean showEmptyView = new ObservableBoolean(false);
    public ObservableBoolean showErrorView = new ObservableBoolean(false);
    /**
     * Pairs from the TradeService favorites endpoint. They are refilled on each successful
     * loadFavoritePairs and matched against trade pairs in refreshMarkets, ignoring case.
     */
    public ArrayList<String> favoritePairs = new ArrayList<>();
    /**
     * Pairs from the ContractApi favorite list, refilled by loadCollectedPairs. Their matches are
     * appended to marketList after those of favoritePairs.
     */
    public ArrayList<String> collectedPairs = new ArrayList<>();
    /**
     * Rebuilt from scratch by refreshMarkets and sorted in place by the sortBy methods. Views
     * learn of changes only through marketsChanged.
     */
    public ArrayList<MarketEntity> marketList = new ArrayList<>();
    /**
     * Filled by loadHotMarkets with at most six entries.
     */
    public ArrayList<MarketEntity> hotMarkets = new ArrayList<>();

    /**
     * Its value carries no meaning. Each update sets it to the opposite of its current value, so
     * ObservableBoolean always sees a change and notifies its observers.
     */
    public ObservableBoolean marketsChanged = new ObservableBoolean(false);

    public ObservableBoolean sortExpanded = new ObservableBoolean(false);

    /**
     * Flips whether the sort options panel is expanded.
     */
    public BindingCommand toggleSortCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            sortExpanded.set(!sortExpanded.get());
        }
    });

    // Data fields
    IndexCollectionData.InfoBean info;
    /**
     * When this is 0, every sortBy method passes true as the comparator's second argument; any
     * other value passes false.
     */
    public int descendingFlag = 0;
    /**
     * Each column has a state (0 unsorted, 1 sorted) and a direction flag. Each toggle method
     * zeroes the other three states before changing its own, and applySort checks change, price,
     * volume and name in that order.
     */
    public int changeSortState = 0;
    public boolean changeAscending = true;
    public int priceSortState = 0;
    public boolean priceAscending = true;
    public int nameSortState = 0;
    public boolean nameAscending = true;
    public int volumeSortState = 0;
    public boolean volumeAscending = true;

    /**
     * Neutral, up and down icons that the four getters choose between.
     */
    public Drawable sortIcon;
    public Drawable sortUpIcon;
    public Drawable sortDownIcon;

    /**
     * Localized label read in initIcons and passed into MarketBean for derivative entries in
     * openMarketDetail.
     */
    public String sortTitle;

    public Drawable triangleIcon;
    public Drawable triangleUpIcon;
    public Drawable triangleDownIcon;


    public MarketViewModel(Application application) {
        super(application);
    }

    /**
     * Same target as searchCommand, but routed through openSearchPage, which sends logged-out
     * users to login first.
     */
    public BindingCommand searchNewCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            openSearchPage();
        }
    });

    /**
     * Sends one add-favorite request. Both the success path and the error path call
     * onFavoriteFinished, so each reply lowers the pending counter once. A non-success response or
     * an error sets favoriteFailed, which suppresses the success toast for the whole batch. When
     * the stored login flag is false it returns without a request and without calling
     * onFavoriteFinished.
     */
    @SuppressLint("CheckResult")
    private void addFavorite(String pair) {

        if (!SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        RetrofitClient.withAccessToken().createService(TradeService.class)
                .addFavorite(pair)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        // A rejected request still counts as finished; only the toast and the
                        // failure flag differ from the success case.
                        if (!response.isSuccess()) {
                            favoriteFailed = true;
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                        onFavoriteFinished();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        favoriteFailed = true;
                        onFavoriteFinished();
                        CommUtils.handleThrowable(throwable);
                    }
                });

    }


    /**
     * Only the map keys are sent as pairs. The Boolean values are not read, so an entry mapped to
     * false is still added.
     */
    public void addSelectedFavorites(HashMap<String, Boolean> selectedPairs) {
        //检查登录
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            openLoginStep();
            return;
        }
        //检查入参
        if (selectedPairs == null || selectedPairs.isEmpty()) {
            ToastUtils.showInfo(LangManager.getString2(R.string.mkt_please_select_at_least_one));
            return;
        }

        //调用请求
        showDialog();
        // The dialog opened above stays up until onFavoriteFinished sees the counter fall to zero.
        for (Map.Entry<String, Boolean> entry : selectedPairs.entrySet()) {
            addFavorite(entry.getKey());
            pendingFavoriteCount++;
        }
    }


    /**
     * Calls stopAutoRefresh first so only one scheduler is live. The first reload runs immediately
     * (delay 0) and then every 6 seconds. Each run calls loadIndexInfo(false), so no dialog or
     * rejected-response toast appears.
     */
    public void startAutoRefresh() {
        stopAutoRefresh();
        refreshExecutor = new ScheduledThreadPoolExecutor(1,
                Util.threadFactory("TradeFavViewModelThread", false));
        if (refreshExecutor.isShutdown()) {
            return;
        }
        // RefreshTask holds the view model only weakly, so the scheduled task by itself does not
        // keep it reachable. stopAutoRefresh must still be called to end the thread.
        refreshExecutor.scheduleAtFixedRate(
                new RefreshTask(this),
                0, 6, TimeUnit.SECONDS);
    }


    /**
     * Logged-out users are sent to login instead of the search page.
     */
    public void openSearchPage() {
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            openLoginStep();
            return;
        }
        openContainerBar(SearchNewFragment.class.getCanonicalName());
    }


    /**
     * Can be called when nothing is running, since the null check skips the shutdown. shutdownNow
     * cancels pending runs, and nulling the field marks auto refresh as stopped.
     */
    public void stopAutoRefresh() {
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
        }
        refreshExecutor = null;
    }


    /**
     * Fetches the "hot" rank list and keeps, in response order, the first six entries whose
     * take_down value is not 0. For example, with ten entries where the first two have take_down
     * 0, entries three to eight become hotMarkets. isShow controls only the dialog; a failure
     * leaves hotMarkets unchanged and shows nothing.
     */
    @SuppressLint("CheckResult")
    public void loadHotMarkets(boolean isShow) {
        RetrofitClient.getInstance().createService(MarketApi.class).getRankList("hot")
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isShow){
                            showDialog();
                        }
                    }
                })
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<TradeRankInfo>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<TradeRankInfo>> response) throws Exception {
                        if (isShow){
                            dismissDialog();
                        }
                        if (response.isSuccess()){
                            // The list is cleared only on success, so a failed reply keeps the
                            // previous hot markets on screen.
                            hotMarkets.clear();
                            ArrayList<MarketEntity> hotList = new ArrayList<>();

                            StringBuffer buff = new StringBuffer();
                            CommUtils.loadPairGroups();

                            for (TradeRankInfo bean : response.getData()) {
                                if (bean.getTake_down()==0){
                                    continue;
                                }
                                MarketEntity entity = new MarketEntity(bean,"hot");
                                hotList.add(entity);

                                if (!AppGlobals.pairTrendMap.containsKey(bean.getPairIds())) {
                                    buff.append(bean.getPairIds() + ",");
                                }
                                // The check comes after the add, so the loop stops once the sixth
                                // kept entry is in.
                                if (hotList.size() >= 6) break;
                            }
                            hotMarkets.addAll(hotList);
                            // Notifies bound views once, after the whole list has been replaced.
                            marketsChanged.set(!marketsChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isShow){
                            dismissDialog();
                        }
                    }
                });
    }


    /**
     * State 0 gives the neutral icon whatever priceAscending holds. State 1 picks up or down by
     * direction; for example, state 1 with priceAscending false returns sortDownIcon. The other
     * three getters follow the same rule.
     */
    public Drawable getPriceIcon() {
        return (priceSortState == 0) ? sortIcon : (priceAscending ? sortUpIcon : sortDownIcon);
    }

    public Drawable getVolumeIcon() {
        return (volumeSortState == 0) ? sortIcon : (volumeAscending ? sortUpIcon : sortDownIcon);
    }

    public Drawable getChangeIcon() {
        return (changeSortState == 0) ? sortIcon : (changeAscending ? sortUpIcon : sortDownIcon);
    }

    public Drawable getNameIcon() {
        return (nameSortState == 0) ? sortIcon : (nameAscending ? sortUpIcon : sortDownIcon);
    }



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

    // 初始化图标
    public void initIcons(Context context) {
        // Sets sortTitle and all six drawables that the getters and openMarketDetail read; until
        // this runs they are null.
        sortTitle = context.getString(R.string.App_1028_B0);

        mContext = context;
        sortIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal);
        sortUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up);
        sortDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down);
        triangleIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal);
        triangleUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s);
        triangleDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s);
    }


    /**
     * Entry point of the reload chain. When logged out, no request is made: types 0 and 1 show the
     * empty view plus hot markets, and other types show the empty and error views. When logged in,
     * a successful reply replaces info and starts loadFavoritePairs. A rejected reply is toasted
     * only when isShow is true, so background refresh stays silent, and thrown errors always go to
     * CommUtils.handleRequestError.
     */
    @SuppressLint("CheckResult")
    public void loadIndexInfo(boolean isShow) {
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            if (marketType==0||1==marketType){
                showEmptyView.set(true);
                showErrorView.set(false);
                showHotMarkets.set(true);
                loadHotMarkets(isShow);
            }else {
                showEmptyView.set(true);
                showErrorView.set(true);
                showHotMarkets.set(false);
            }
            return;
        }
        RetrofitClient.getInstance().createService(IndexApi.class).getIndexCollection()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isShow){
                            showDialog();
                        }
                    }
                })
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<IndexCollectionData>>() {
                    @Override
                    public void accept(BaseResponse<IndexCollectionData> response) throws Exception {
                        if (isShow){
                            dismissDialog();
                        }
                        if (!response.isSuccess() && isShow) {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                        if (response.isSuccess()) {
                            // info is replaced only on success, so a failed refresh keeps the last
                            // collection for refreshMarkets.
                            info = response.getData().getInfo();
                            loadFavoritePairs();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isShow){
                            dismissDialog();
                        }
                        CommUtils.handleRequestError(throwable);
                    }
                });
    }

    /**
     * On success this replaces collectedPairs and calls refreshMarkets. When reached from
     * loadFavoritePairs, marketList is therefore rebuilt only after both lists were fetched in
     * this pass. A failed reply leaves the list and the screen as they were.
     */
    @SuppressLint("CheckResult")
    public void loadCollectedPairs() {
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        RetrofitClient.withAccessToken().createService(ContractApi.class).getFavoriteList()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FavoriteData>>() {
                    @Override
                    public void accept(BaseResponse<FavoriteData> response) throws Exception {
                        if (response.isSuccess()) {
                            collectedPairs.clear();
                            collectedPairs.addAll(response.getData().getList());
                            refreshMarkets();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Replaces favoritePairs on success and then fetches collectedPairs. A failed reply stops the
     * chain, so refreshMarkets does not run.
     */
    @SuppressLint("CheckResult")
    public void loadFavoritePairs() {
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        RetrofitClient.withAccessToken().createService(TradeService.class).getFavorites()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FavoriteData>>() {
                    @Override
                    public void accept(BaseResponse<FavoriteData> response) throws Exception {
                        if (response.isSuccess()) {
                            favoritePairs.clear();
                            favoritePairs.addAll(response.getData().getList());
                            loadCollectedPairs();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Sorts by the first column whose state is 1. When all states are 0, as after resetSort, the
     * list keeps its build order, but observers are still notified.
     */
    public void applySort(){
        if (changeSortState == 1) {
            sortByChange();
        } else if (priceSortState == 1) {
            sortByPrice();
        } else if (volumeSortState == 1) {
            sortByVolume();
        } else if (nameSortState == 1) {
            sortByName();
        }

        // 触发UI刷新
        marketsChanged.set(!marketsChanged.get());
        KLog.d("marketsAllSort mUINOtify");
    }

    // 事件处理方法
    public void togglePriceSort() {
        // Three-state cycle: unsorted goes to ascending, ascending to descending, and descending
        // back to unsorted with priceAscending reset to true. For example, three taps from state 0
        // give (1, true), (1, false), (0, true). The toggles sort in place but do not flip
        // marketsChanged; applySort does that.
        volumeSortState = changeSortState = nameSortState = 0;
        if (priceSortState == 0) {
            priceSortState = 1;
            priceAscending = true;
        } else if (priceAscending) {
            priceAscending = false;
        } else {
            priceAscending = true;
            priceSortState = 0;
        }
        // 对数据进行真正的排序
        sortByPrice();
    }

    /**
     * Every sortBy method uses comparator mode 0 for the unsorted state. Price uses 1 for
     * ascending and 2 for descending, volume uses 3 and 4, change uses 5 and 6, and name uses 7
     * and 8.
     */
    public void sortByPrice() {
        if (priceSortState == 0) {
            Collections.sort(marketList, new MarketComparator(0, (descendingFlag == 0) ? true : false));
        } else if (priceAscending) {
            Collections.sort(marketList, new MarketComparator(1, (descendingFlag == 0) ? true : false));
        } else {
            Collections.sort(marketList, new MarketComparator(2, (descendingFlag == 0) ? true : false));
        }
    }

    /**
     * Same three-state cycle as togglePriceSort, for the volume column.
     */
    public void toggleVolumeSort() {
        priceSortState = changeSortState = nameSortState = 0;
        if (volumeSortState == 0) {
            volumeSortState = 1;
            volumeAscending = true;
        } else if (volumeAscending) {
            volumeAscending = false;
        } else {
            volumeAscending = true;
            volumeSortState = 0;
        }
        sortByVolume();
    }

    public void sortByVolume() {
        if (volumeSortState == 0) {
            Collections.sort(marketList, new MarketComparator(0, (descendingFlag == 0) ? true : false));
        } else if (volumeAscending) {
            Collections.sort(marketList, new MarketComparator(3, (descendingFlag == 0) ? true : false));
        } else {
            Collections.sort(marketList, new MarketComparator(4, (descendingFlag == 0) ? true : false));
        }
    }

    /**
     * Same three-state cycle as togglePriceSort, for the change column.
     */
    public void toggleChangeSort() {
        volumeSortState = priceSortState = nameSortState = 0;
        if (changeSortState == 0) {
            changeSortState = 1;
            changeAscending = true;
        } else if (changeAscending) {
            changeAscending = false;
        } else {
            changeAscending = true;
            changeSortState = 0;
        }
        sortByChange();
    }

    /**
     * Clears every column state without sorting or notifying; a later applySort then keeps the
     * build order.
     */
    public void resetSort() {
        changeSortState = volumeSortState = priceSortState = nameSortState = 0;
    }

    public void sortByChange() {
        if (changeSortState == 0) {
            Collections.sort(marketList, new MarketComparator(0, (descendingFlag == 0) ? true : false));
        } else if (changeAscending) {
            Collections.sort(marketList, new MarketComparator(5, (descendingFlag == 0) ? true : false));
        } else {
            Collections.sort(marketList, new MarketComparator(6, (descendingFlag == 0) ? true : false));
        }
    }

    /**
     * Builds marketList from info for the current marketType. When logged out it shows the same
     * fallback as loadIndexInfo, without a dialog; when logged in with no info yet it does
     * nothing. Entries matching favoritePairs come first, walking that list from last to first,
     * then entries matching collectedPairs, also in reverse. An entry whose pair is in both lists
     * is added once per list.
     */
    public void refreshMarkets() {

        if (!SpUtils.getDefault().getBoolean("sp_login")){
            if (marketType==0||1==marketType){
                showEmptyView.set(true);
                showErrorView.set(false);
                showHotMarkets.set(true);
                loadHotMarkets(false);
            }else {
                showEmptyView.set(true);
                showErrorView.set(true);
                showHotMarkets.set(false);
            }
            return;
        }
        // info stays null until the first successful loadIndexInfo.
        if (null == info) return;
        showHotMarkets.set(false);

        List<MarketEntity> marketChanged= new ArrayList<>();

        marketChanged.addAll(info.getListByType(marketType, true, true, false, true));

        marketList.clear();

        //收藏
        for (int i = favoritePairs.size() - 1; i >= 0; i--) {
            for (MarketEntity marketEntity : marketChanged) {
                // Matching ignores case, so a stored pair in any letter case selects the entry.
                if (marketEntity.getTradePair().equalsIgnoreCase(favoritePairs.get(i))) {

                    // Volume in USDT is rate × price × volume; for example, rate 2, price 3 and
                    // volume 100 give 600, which is passed to NumberFormatUtils.format with 0. A
                    // rate of 0 or less leaves the entry's volume amount untouched, but the entry
                    // is still listed.
                    double rate = DigitalAmountFormatter.parseDecimal(AppGlobals.coinUsdtRates.get(marketEntity.getTrade()));
                    if (rate > 0) {
                        double volumeUSDT = rate * DigitalAmountFormatter.parseDecimal(marketEntity.getPrice())
                                * DigitalAmountFormatter.parseDecimal(marketEntity.getVolume());
                        marketEntity.setVolumeAmount(NumberFormatUtils.format(volumeUSDT, 0));
                    }
                    marketList.add(marketEntity);
                }
            }
        }
        //收藏
        for (int i = collectedPairs.size() - 1; i >= 0; i--) {
            for (MarketEntity marketEntity : marketChanged) {
                if (marketEntity.getTradePair().equalsIgnoreCase(collectedPairs.get(i))) {

                    // Same USDT volume rule as for favoritePairs.
                    double rate = DigitalAmountFormatter.parseDecimal(AppGlobals.coinUsdtRates.get(marketEntity.getTrade()));
                    if (rate > 0) {
                        double volumeUSDT = rate * DigitalAmountFormatter.parseDecimal(marketEntity.getPrice())
                                * DigitalAmountFormatter.parseDecimal(marketEntity.getVolume());
                        marketEntity.setVolumeAmount(NumberFormatUtils.format(volumeUSDT, 0));
                    }
                    marketList.add(marketEntity);
                }
            }
        }


        // Both flags first follow emptiness. For types 0 and 1 the branch below then hides the
        // error view and swaps in hot markets, skipping applySort.
        showEmptyView.set(marketList.isEmpty());
        showErrorView.set(marketList.isEmpty());
        if (marketList.isEmpty()){
            if (marketType==0||1==marketType){
                showErrorView.set(false);
                showHotMarkets.set(true);
                loadHotMarkets(false);
                return;
            }
        }
        // Reached only with a non-empty list or a type other than 0 and 1.
        applySort();
    }

    /**
     * 跳转到交易详情界面
     *
     * @param entity
     */
    public void openMarketDetail(MarketEntity entity) {
        // Derivative entries are wrapped in a MarketBean together with sortTitle and opened in
        // DrvTradeDetailFragment. Other entries go to TradeDetailFragment as they are, with their
        // top flag under bundle_value. Both branches use the bundle_market key.
        if (entity.isDrv){
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", new MarketBean(entity,sortTitle));
            openLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
        }else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", entity);
            bundle.putBoolean("bundle_value", entity.isTopFlag());
            openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    // Toggle name sort — 三态切换
    public void toggleNameSort() {
        // 重置其他排序状态
        changeSortState = volumeSortState = priceSortState = 0;

        if (nameSortState == 0) {
            nameSortState = 1;
            nameAscending = true;
        } else if (nameAscending) {
            nameAscending = false;
        } else {
            nameAscending = true;
            nameSortState = 0;
        }
        sortByName();
    }

    public void sortByName() {
        if (nameSortState == 0) {
            Collections.sort(marketList, new MarketComparator(0, (descendingFlag == 0) ? true : false));
        } else if (nameAscending) {
            Collections.sort(marketList, new MarketComparator(7, (descendingFlag == 0) ? true : false));
        } else {
            Collections.sort(marketList, new MarketComparator(8, (descendingFlag == 0) ? true : false));
        }
    }


    // Callback when a favorite request is completed (success or fail)
    private int pendingFavoriteCount = 0;
    /**
     * Cleared in onFavoriteFinished once the counter ends, so a failure does not carry over to the
     * next batch.
     */
    private boolean favoriteFailed = false;
    /**
     * This runs once per addFavorite completion, whether it succeeded or failed. The dialog
     * dismissal and reload happen only when the counter reaches zero or lower, and the success
     * toast too, but only if no request in the batch failed. For
     * example, three selected pairs raise the counter to 3, and only the third completion triggers
     * the reload.
     */
    private void onFavoriteFinished() {
        pendingFavoriteCount--;
        if (pendingFavoriteCount <= 0) {
            // 添加到收藏成功
            if (!favoriteFailed) {
                ToastUtils.showSuccess(getTranslation("added_to_favorites"));
            }
            favoriteFailed = false;

            // close the dialog and reload data
            dismissDialog();
            // The reload goes through loadIndexInfo(false), so the new favorites reach marketList
            // via the full chain without a second dialog.
            loadIndexInfo(false);
        }
    }

    /**
     * Runs on the scheduler thread and only starts loadIndexInfo(false). The weak reference lets
     * the view model be collected while the task is still scheduled; after that, each run returns
     * at once.
     */
    static class RefreshTask implements Runnable {
        WeakReference<MarketViewModel> viewModelRef;

        RefreshTask(MarketViewModel viewModel) {
            this.viewModelRef = new WeakReference<>(viewModel);
        }

        @Override
        public void run() {
            // Catching here matters because ScheduledExecutorService cancels all later runs of a
            // periodic task once a run throws.
            try {
                MarketViewModel viewModel = viewModelRef.get();
                if (viewModel == null) {
                    return;
                }
                viewModel.loadIndexInfo(false);
            } catch (Exception e) {
                // Ignore exceptions in background refresh
            }
        }
    }

}
