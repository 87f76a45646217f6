/*
 * Keeps and reorders the rows of a market-pair list screen, whose kind comes from listType. init
 * sets labels, icons and listType, then loadCurrentData starts a load. registerRxBus subscribes to
 * market snapshots, price pushes, login and favourite events. Each data source rebuilds or
 * refreshes displayEntities, re-sorts it by the active column state and toggles listChangedFlag to
 * make the bound view redraw. marketEntities is the unfiltered source that MarketFilter narrows
 * back into displayEntities, and static AppGlobals collections share instrument and favourite data
 * with other screens.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.http.api.index.TradeTabData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.bz_futures.contract.data.model.HyTickerBean;
import com.callalio.bz_futures.contract.data.model.HyTradeListBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.TradeCurrentPosition;
import com.callalio.bz_trade.data.model.ValraTiaListInfo;
import com.callalio.bz_trade.data.model.ValraTiaListItem;
import com.callalio.bz_trade.data.model.TradeRankInfo;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import market.MarketComparator;

import app.contract.api.ContractApi;

import app.follow.api.FollowApi;

import app.event.LevelHolder;
import app.event.MarketItem;
import app.event.PayloadHolder;
import app.event.ReadOnlyText;

import io.reactivex.functions.Consumer;

import app.http.service.IndexApi;

import app.resource.LangManager;

import app.livedata.SingleLiveEvent;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.holder.StringHolder;

import app.storage.SpUtils;

import theme.ThemeUtils;

import api.MarketApi;
import app.http.service2.TradeService;

import tradeevent.ClearEvent;
import event.MarketSelectEvent;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 交易对行情列表 ViewModel，按 {@code listType} 区分不同列表（0 为自选，3 为合约）。
 */
public class TradeListViewModel extends AppBaseViewModel {
    public Drawable sortDownIcon;
    public int secondaryTextColor;
    public Drawable triangleNormalIcon;
    public int primaryTextColor;
    public Drawable triangleUpIcon;
    public Drawable triangleDownIcon;
    public Drawable noDataIcon;
    public Drawable networkErrorIcon;
    public Drawable loginLockIcon;
    /**
     * Assigned only in applyMarketData, and only while listType is 1 and the search bar is
     * visible.
     */
    private MarketData cachedMarketData;
    /**
     * Most recent market snapshot passed to applyMarketData, from either the RxBus or
     * loadMarketList.
     */
    public MarketData lastMarketData;
    /**
     * Last ticker list received. Instrument reloads use it to fill in prices right away instead of
     * waiting for the next push.
     */
    public HyTradeListBean hyTradeList;
    /**
     * Items of the latest copy-instrument response, set in loadCopyInstruments.
     */
    private List<InstrumentListData.ItemBean> instrumentItems;
    /**
     * Last contract instrument response. loadInstrumentsBySwitch reuses it so that switching tabs
     * does not need a new request.
     */
    private InstrumentListData instrumentListData;
    private app.storage.CacheManager favoriteCache;
    /**
     * Assigned only in init. Every method that reads sp_hy_switch or sp_video through this field
     * must run after init, or it hits a null reference.
     */
    private SpUtils spUtils;
    public String pairLabel;
    public String labelB3;
    public String labelB4;
    public String labelD3;
    public String labelD4;
    /**
     * Chooses the data source, the tab rules and the filter rules. Values 0, 1, 2, 3 and 4 each
     * take separate branches across the class, and event handlers compare it with currentPosition.
     */
    public int listType;
    public String labelD5;
    public String emptySearchText;
    public String emptySearchToAddText;
    public String networkErrorText;
    private Disposable marketDataSubscription;
    public String loginToSeeFavouriteText;
    private Disposable tokenSubscription;
    public String loginText;
    private Disposable favoriteSubscription;
    public String cancelFavouriteToast;
    private Disposable contentSubscription;
    public String addFavouriteToast;
    private Disposable hyTradeSubscription;
    private Disposable levelSubscription;
    private Disposable searchSubscription;
    private Disposable positionSubscription;
    private Disposable readOnlyTextSubscription;
    public Drawable fillBackground;
    public Drawable sortNormalIcon;
    public Drawable strokeBackground;
    public Drawable sortUpIcon;
    public int blueTextColor;
    /**
     * Each sort column has a state (0 off, 1 on) and a direction. The toggle methods cycle off,
     * ascending, descending, off, and reset the other columns, so only one column is active at a
     * time.
     */
    public int priceSortState = 0;
    public boolean priceSortAscending = true;
    public int volumeSortState = 0;
    public boolean volumeSortAscending = true;
    public int changeSortState = 0;
    public boolean changeSortAscending = true;
    public int turnoverSortState = 0;
    public boolean turnoverSortAscending = true;
    public ObservableField<String> pairTitle = new ObservableField<>();
    public ObservableField<String> priceTitle = new ObservableField<>();
    public ObservableField<String> changeTitle = new ObservableField<>();
    public ObservableField<String> cancelTitle = new ObservableField<>();
    public ObservableField<String> searchHint = new ObservableField<>();
    public ObservableField<String> emptyButtonText = new ObservableField<>();
    public ObservableField<String> emptyText = new ObservableField<>();
    /**
     * Filled only by loadInstrumentList, with a copy of displayEntities taken after sorting. Other
     * loaders leave it as it was.
     */
    public ObservableList<MarketEntity> observableEntities = new ObservableArrayList<>();
    /**
     * Unfiltered source list that MarketFilter reads on its worker thread. It is rebuilt only
     * inside the marketFilter lock in applyMarketData, and ETF pairs are left out of it.
     */
    public ArrayList<MarketEntity> marketEntities = new ArrayList<>();
    /**
     * Ids of the user's favourites. Each successful change or load copies them into
     * AppGlobals.favoritePairIds and into the cache under cache_favorite.
     */
    public ArrayList<String> favoriteIds = new ArrayList<>();
    /**
     * Tab labels built by refreshTabs. The view is told about a change through tabsChangedFlag,
     * not through this list.
     */
    public ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Tab names for listType 2. MarketFilter looks them up by the numeric filter key, so the key
     * must be a valid index into this list.
     */
    public ArrayList<String> zoneTypes = new ArrayList<>();
    public String selectedTab = "";
    public String selectedPair = "";
    public ObservableField<String> searchText = new ObservableField<>();
    public ObservableInt searchVisibility = new ObservableInt(View.GONE);
    public ObservableBoolean searchActive = new ObservableBoolean(false);
    public String currentCategory = "";
    public ObservableField<Drawable> emptyIcon = new ObservableField<>();
    /**
     * Alpha applied to the empty-state icon. init sets it to 0.8 in night theme and 1.0 otherwise.
     */
    public ObservableField<Float> iconAlpha = new ObservableField<>(Float.valueOf(1.0F));
    public ObservableBoolean errorVisible = new ObservableBoolean(false);
    public ObservableBoolean actionVisible = new ObservableBoolean(false);
    /**
     * SingleLiveEvent, so each close request reaches one observer delivery only, not a replay on
     * re-subscription.
     */
    public MutableLiveData<String> closeEvent = new SingleLiveEvent<>();
    public boolean isDrvMode = false;
    public boolean marginOnly = false;
    public boolean isSpotMode = true;
    public boolean isFavouriteTab = false;
    public boolean isUsdtCategory = false;
    public boolean isIndexMode = false;
    public boolean hasVideo = false;
    public boolean isRealFlag = true;
    public boolean itemEnabled = true;
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public ObservableBoolean tabsVisible = new ObservableBoolean(true);
    public ObservableField<String> categoryTitle = new ObservableField<>();
    /**
     * Flips the expanded state on each call. The bound layout reads expanded to show or hide the
     * extra content.
     */
    public BindingCommand toggleExpandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeListViewModel.this.expanded.set(!TradeListViewModel.this.expanded.get());
        }
    });
    /**
     * Tabs for listType 1. loadTradeTabs always puts two fixed entries, with ids 0 and -1, ahead
     * of the labels from the server.
     */
    public ArrayList<TradeTabData.ListBean> tradeTabs = new ArrayList<>();
    /**
     * Hot pairs from the rank list, at most 10. sortWithStickyFirst puts them right after the
     * sticky pairs.
     */
    public ArrayList<MarketEntity> hotEntities = new ArrayList<>();
    /**
     * Set only for listType 1 in init, together with the hot-pair request.
     */
    public boolean hotLoaded = false;
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeListViewModel.this.closeEvent.setValue("");
        }
    });
    public BindingCommand blankCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public LoadingState loadingState = new LoadingState();
    public boolean refreshing = false;
    /**
     * Reads the bound searchText, not the Editable argument, so two-way binding must have updated
     * the field already. Non-empty text is sent upper-cased, so "btc" is published as "BTC"; empty
     * text publishes "" to restore the full list.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (StringUtils.isEmpty(TradeListViewModel.this.searchText.get())) {
                TradeListViewModel.this.searchEvent.setValue("");
            } else {
                TradeListViewModel.this.searchEvent.setValue(TradeListViewModel.this.searchText.get().toUpperCase());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };
    public MutableLiveData<String> searchEvent = new SingleLiveEvent<>();
    public BindingCommand clearSearchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // 清空搜索栏 & 通知 UI 恢复列表
            TradeListViewModel.this.finish();
            TradeListViewModel.this.searchEvent.setValue("");
            TradeListViewModel.this.searchVisibility.set(View.GONE);
        }
    });
    /**
     * Cycles the price state like togglePriceSort: (0, asc) to (1, asc) to (1, desc) to (0, asc).
     * Unlike togglePriceSort it leaves the other columns' states alone and always calls
     * sortByPrice, which uses comparator mode 0 when the state returns to 0.
     */
    public BindingCommand priceSortCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeListViewModel viewModel = TradeListViewModel.this;
            if (viewModel.priceSortState == 0) {
                viewModel.priceSortState = 1;
                viewModel.priceSortAscending = true;
            } else if (viewModel.priceSortAscending) {
                viewModel.priceSortAscending = false;
            } else {
                viewModel.priceSortAscending = true;
                viewModel.priceSortState = 0;
            }
            viewModel.sortByPrice();
            TradeListViewModel.this.listChangedFlag.set(!TradeListViewModel.this.listChangedFlag.get());
        }
    });
    /**
     * Toggled instead of set to true, because an ObservableBoolean only notifies listeners when
     * its value actually changes. Toggling makes every call a change the view can react to.
     */
    public ObservableBoolean listChangedFlag = new ObservableBoolean(false);
    /**
     * Toggled on logout so the view can redraw its login-dependent empty state.
     */
    public ObservableBoolean loginStateFlag = new ObservableBoolean(false);
    public ObservableBoolean favouriteFlag = new ObservableBoolean(false);
    public ObservableBoolean allTabSelected = new ObservableBoolean(true);
    public ObservableInt selectedIndex = new ObservableInt(0);
    /**
     * Only acts when switching away from the other tab, so tapping the active tab does not reload.
     * instrumentType 0 makes loadInstrumentList pick the normal contract list.
     */
    public BindingCommand normalTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!TradeListViewModel.this.allTabSelected.get()) {
                TradeListViewModel.this.allTabSelected.set(true);
                TradeListViewModel.this.instrumentType = 0;
                TradeListViewModel.this.loadInstruments();
            }
        }
    });
    /**
     * Mirror of normalTabCommand. instrumentType 1 makes loadInstrumentList pick the inverse
     * contract list.
     */
    public BindingCommand inverseTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (TradeListViewModel.this.allTabSelected.get()) {
                TradeListViewModel.this.allTabSelected.set(false);
                TradeListViewModel.this.instrumentType = 1;
                TradeListViewModel.this.loadInstruments();
            }
        }
    });
    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Picks the contract list in loadInstrumentList: 0 normal, 1 inverse, anything else delivery.
     * It is also turned into the entity tag "" + (instrumentType + 3), so 1 becomes "4".
     * loadFavouriteList treats 4 as the MOVE-only case.
     */
    public int instrumentType = 0;
    private ArrayList<String> subCategories = new ArrayList<>();
    /**
     * Updated by the sticky TradeCurrentPosition event. Push handlers only act when it equals
     * listType, so only the list matching the current position re-sorts on price updates.
     */
    public int currentPosition = 1;
    /**
     * Current filter key. It is passed to MarketFilter as a decimal string, and every comparator
     * receives sortOrder == 0 as its second argument.
     */
    public int sortOrder = 0;
    /**
     * Scratch list reused by each filter run. publishResults copies it into displayEntities, so
     * the view never holds this list itself.
     */
    private ArrayList<MarketEntity> filteredEntities = new ArrayList<>();
    private MarketFilter marketFilter = new MarketFilter();
    /**
     * Time of the last default sort, used by sortByDefault to limit how often it runs.
     */
    public long lastDefaultSortTime = 0L;
    /**
     * Carries the adapter position of a row whose favourite flag changed, so the view can redraw
     * just that row.
     */
    public MutableLiveData<Integer> favouriteChangedEvent = new SingleLiveEvent<>();
    /**
     * Set just before this instance posts bus_favorite. Its own String subscriber then ignores
     * that event once and clears the flag.
     */
    private boolean selfFavoriteChange = false;
    public ObservableBoolean tabsChangedFlag = new ObservableBoolean(false);
    /**
     * List the view shows. Loaders, the filter and every sort method work on it in place.
     */
    public List<MarketEntity> displayEntities = new ArrayList<>();

    public TradeListViewModel(Application application) {
        super(application);
    }

    /**
     * Matches each ticker to the first entity with the same instrument id and updates its values;
     * tickers with no match are ignored. The cost is tickers times rows. The list is stored in
     * hyTradeList so that a later instrument reload can apply these prices at once.
     */
    private void refreshFromTrades(HyTradeListBean tradeListBean) {
        List<MarketEntity> list = this.displayEntities;
        if (list == null) {
            return;
        }
        this.hyTradeList = tradeListBean;
        for (HyTickerBean tickerBean : tradeListBean.getData()) {
            for (MarketEntity entity : list) {
                if (entity.getInstrument_id().equals(tickerBean.getInstrument_id())) {
                    entity.refreshValue(tickerBean);
                    break;
                }
            }
        }
        // Uses sortCurrent, so with no sort column active the reorder is throttled by
        // sortByDefault rather than run on every push.
        sortCurrent();
        this.listChangedFlag.set(!this.listChangedFlag.get());
    }

    /**
     * The gap must be strictly more than 6000 ms. With the last sort at 10000 ms, a call at 15000
     * ms (5000 ms gap) is skipped and one at 16500 ms runs. The timestamp is taken before sorting.
     */
    private void sortByDefault() {
        // 默认排序最多每 6 秒执行一次
        if (System.currentTimeMillis() - this.lastDefaultSortTime > 6000L) {
            KLog.d("drvSortDefault");
            this.lastDefaultSortTime = System.currentTimeMillis();
            Collections.sort(this.displayEntities, new MarketComparator(7, this.sortOrder == 0));
        }
    }

    /**
     * Rebuilds the copy-trading rows. Each id is resolved through CommUtils.getDrvInfo rather than
     * using the response item itself, and every row gets the tag instrumentType + 3 and its index
     * as its position.
     */
    private void loadCopyInstruments(InstrumentCopyListData instrumentCopyListData) {
        this.displayEntities.clear();
        this.instrumentItems = instrumentCopyListData.getList();
        List<InstrumentListData.ItemBean> drvInfoList = new ArrayList<>();
        // copyInstrumentIds is cleared only when the new list has items. An empty response keeps the
        // previous copy instrument ids.
        if (this.instrumentItems.size() > 0) {
            AppGlobals.copyInstrumentIds.clear();
        }
        // Each id is both recorded globally and resolved to the instrument info the rows are built
        // from.
        for (InstrumentListData.ItemBean item : this.instrumentItems) {
            AppGlobals.copyInstrumentIds.add(item.getInstrument_id());
            drvInfoList.add(CommUtils.getDrvInfo(item.getInstrument_id()));
        }
        for (InstrumentListData.ItemBean item : drvInfoList) {
            MarketEntity entity = new MarketEntity(item, "" + (this.instrumentType + 3), this.displayEntities.size());
            this.displayEntities.add(entity);
        }
        // Applies the last known tickers so new rows show prices before the next push arrives.
        // Only the first entity per instrument id is updated.
        HyTradeListBean tradeListBean = this.hyTradeList;
        if (tradeListBean != null) {
            for (HyTickerBean tickerBean : tradeListBean.getData()) {
                for (MarketEntity entity : this.displayEntities) {
                    if (entity.getInstrument_id().equals(tickerBean.getInstrument_id())) {
                        entity.refreshValue(tickerBean);
                        break;
                    }
                }
            }
        }
        sortCurrent();
        this.listChangedFlag.set(!this.listChangedFlag.get());
    }

    /**
     * Skipped entirely when the sp_hy_switch preference is false and the type is "2"; the
     * displayed rows then stay as they were. Otherwise displayEntities is replaced and the
     * instruments are registered into the shared AppGlobals collections.
     */
    private void loadInstrumentList(String type, InstrumentListData data) {
        if (!this.spUtils.getBoolean("sp_hy_switch", true) && type.equals("2")) {
            return;
        }
        this.instrumentListData = data;
        this.displayEntities.clear();
        // Worked case: instrumentType 1 selects data.getInverse(), and every other value except 0
        // selects data.getDelivery().
        int kind = this.instrumentType;
        List<InstrumentListData.ItemBean> list = kind == 0 ? data.getNormal()
                : kind == 1 ? data.getInverse() : data.getDelivery();
        for (InstrumentListData.ItemBean item : list) {
            MarketEntity entity = new MarketEntity(item, "" + (this.instrumentType + 3), this.displayEntities.size());
            this.displayEntities.add(entity);
            // The request type picks the global id list: "1" goes to contractKeys, "3" to
            // contractPairs, and any other type to contractSymbols.
            if (type.equals("1")) {
                AppGlobals.contractKeys.add(item.getInstrument_id());
            } else if (type.equals("3")) {
                AppGlobals.contractPairs.add(item.getInstrument_id());
            } else {
                AppGlobals.contractSymbols.add(item.getInstrument_id());
            }
            // Per-instrument lookups keyed by instrument id: price precision as a string, the
            // volume multiple, and the full item. A later load with the same id overwrites the
            // entry.
            AppGlobals.contractMap.put(item.getInstrument_id(), "" + item.getPrice_precision());
            AppGlobals.holdMap.put(item.getInstrument_id(), item.getVolume_multiple());
            AppGlobals.instrumentMap.put(item.getInstrument_id(), item);
        }
        // Writes the shared maps to the cache so other screens can read them.
        CacheManager.getInstance().put("cache_volume_multiple", AppGlobals.holdMap);
        CacheManager.getInstance().put("cache_price_digits", AppGlobals.contractMap);
        CacheManager.getInstance().put("cache_drv_info", AppGlobals.instrumentMap);
        // The cache key follows the request type: "1" saves contractKeys, "2" saves
        // contractSymbols, and any other type saves contractPairs.
        if (type.equals("1")) {
            CacheManager.getInstance().put("cache_simulation_list", AppGlobals.contractKeys);
        } else if (type.equals("2")) {
            CacheManager.getInstance().put("cache_actual_list", AppGlobals.contractSymbols);
        } else {
            CacheManager.getInstance().put("cache_video_list", AppGlobals.contractPairs);
        }
        HyTradeListBean tradeListBean = this.hyTradeList;
        if (tradeListBean != null) {
            for (HyTickerBean tickerBean : tradeListBean.getData()) {
                for (MarketEntity entity : this.displayEntities) {
                    if (entity.getInstrument_id().equals(tickerBean.getInstrument_id())) {
                        entity.refreshValue(tickerBean);
                        break;
                    }
                }
            }
        }
        sortCurrent();
        // observableEntities is refreshed only here, after sorting, so it follows displayEntities'
        // order at this moment.
        this.observableEntities.clear();
        this.observableEntities.addAll(this.displayEntities);
        this.listChangedFlag.set(!this.listChangedFlag.get());
    }

    /**
     * Stores the snapshot and, for most list types, rebuilds displayEntities from it. It then
     * rebuilds marketEntities from displayEntities, which becomes the input for the next
     * MarketFilter run. Sorting and the view notice are left to the caller.
     */
    private void applyMarketData(MarketData marketData) {
        this.lastMarketData = marketData;
        if (this.listType == 1 && this.searchVisibility.get() == View.VISIBLE) {
            this.cachedMarketData = marketData;
        }
        if (this.displayEntities == null) {
            return;
        }
        // Looks up the config entry whose title equals currentCategory, and uses its list as the
        // accepted group titles when matching snapshot groups.
        MarketConfigData config = AppGlobals.marketConfig;
        if (config != null) {
            for (MarketConfigData.ListBean configBean : config.getList()) {
                if (configBean.getTitle().equals(this.currentCategory)) {
                    this.subCategories.clear();
                    this.subCategories.addAll(configBean.getList());
                    break;
                }
            }
        }
        int type = this.listType;
        if (type == 0) {
            for (MarketData.ListBean listBean : marketData.getList()) {
            }
        } else if (type != 3) {
            // listType 3 skips rebuilding entirely. listType 4 keeps only entries whose currency
            // mark appears in AppGlobals.indexedKeys under key 4, and clears nothing when that key
            // is absent.
            if (type == 4) {
                List<String> marks = AppGlobals.indexedKeys.get(4);
                if (marks != null) {
                    this.displayEntities.clear();
                    for (MarketData.ListBean listBean : marketData.getList()) {
                        for (MarketData.ListBean.TradeinfoBean tradeInfo : listBean.getList()) {
                            MarketEntity entity = new MarketEntity(listBean, listBean.getTitle(), tradeInfo, this.displayEntities.size());
                            if (marks.contains(tradeInfo.getCurrency_mark())) {
                                this.displayEntities.add(entity);
                            }
                        }
                    }
                }
            } else {
                this.displayEntities.clear();
                for (MarketData.ListBean listBean : marketData.getList()) {
                    // Worked case: with currentCategory "USDT" and subCategories ["USDT", "USDC"],
                    // groups titled either one pass. With subCategories empty, only a group titled
                    // "USDT" passes. The category "all" accepts every group.
                    boolean matched = this.subCategories.size() > 0
                            ? this.subCategories.contains(listBean.getTitle())
                            : this.currentCategory.equals(listBean.getTitle());
                    if (this.listType != 0 && !matched && !this.currentCategory.equals("all")) {
                        continue;
                    }
                    for (MarketData.ListBean.TradeinfoBean tradeInfo : listBean.getList()) {
                        MarketEntity entity = new MarketEntity(listBean, listBean.getTitle(), tradeInfo, this.displayEntities.size());
                        // In margin-only mode only entries with is_margin equal to 1 are kept, and
                        // the ETF and take-down checks below do not apply.
                        if (this.marginOnly) {
                            if (entity.is_margin == 1) {
                                this.displayEntities.add(entity);
                            }
                            continue;
                        }
                        if (!CommUtils.isEtfPair(entity.getPairTrade()) && !entity.getTakeDown()) {
                            this.displayEntities.add(entity);
                        }
                    }
                }
            }
        }
        // performFiltering is a synchronized method of this same filter object and runs on a
        // worker thread. Rebuilding under the same lock stops a filter pass from reading a
        // half-built list.
        synchronized (this.marketFilter) {
            this.marketEntities.clear();
            for (MarketEntity entity : this.displayEntities) {
                if (!CommUtils.isEtfPair(entity.getPairTrade())) {
                    this.marketEntities.add(entity);
                }
            }
        }
    }

    /**
     * Applies a websocket price push. For the USDT category it first updates derived prices in
     * AppGlobals.tradeTextMap. It then refreshes the first entity whose pair_trade equals each
     * pushed symbol, and finally re-sorts and notifies the view through refreshSort.
     */
    private void applySubscribContent(SubscribContent subscribContent) {
        if (this.displayEntities == null) {
            return;
        }
        if (AppGlobals.marketConfig != null) {
            ArrayList<String> currencies = new ArrayList<>();
            // Unlike applyMarketData this loop does not stop at the match. It also collects every
            // configured currency across all entries, for the conversion check below.
            for (MarketConfigData.ListBean configBean : AppGlobals.marketConfig.getList()) {
                if (configBean.getTitle().equals(this.currentCategory)) {
                    this.subCategories.clear();
                    this.subCategories.addAll(configBean.getList());
                }
                currencies.addAll(configBean.getList());
            }
            if (this.currentCategory.equals("USDT")) {
                // Conversion only runs when the stored USDT value parses to a positive number.
                // Worked case: rate 7.2 and a USDT-quoted last price of "2" store "14.4" for that
                // currency. Pairs not quoted in USDT, or not in the config, are left alone.
                double usdtRate = DigitalAmountFormatter.parseDecimal(AppGlobals.tradeTextMap.get("USDT"));
                if (usdtRate > 0.0) {
                    for (SubscribContent.MarketBean marketBean : subscribContent.getMarkets()) {
                        if (currencies.contains(marketBean.getCurrency()) && marketBean.getTrade().equals("USDT")) {
                            AppGlobals.tradeTextMap.put(marketBean.getCurrency(), "" + DigitalAmountFormatter.parseDecimal(marketBean.getLast()) * usdtRate);
                        }
                    }
                }
            }
        }
        List<MarketEntity> list = this.displayEntities;
        for (SubscribContent.MarketBean marketBean : subscribContent.getMarkets()) {
            for (MarketEntity entity : list) {
                if (entity != null && entity.getPair_trade().equals(marketBean.getSymbol())) {
                    entity.refreshValue(marketBean);
                    break;
                }
            }
        }
        refreshSort();
    }

    /**
     * Header tap on price: resets the other columns, then advances the price cycle. When the cycle
     * returns to off, the list falls back to the default order: sticky and hot first when
     * sortOrder is 0, otherwise liquidity pairs last.
     */
    public void togglePriceSort() {
        this.turnoverSortState = 0;
        this.volumeSortState = 0;
        this.changeSortState = 0;
        if (this.priceSortState == 0) {
            this.priceSortState = 1;
            this.priceSortAscending = true;
        } else if (this.priceSortAscending) {
            this.priceSortAscending = false;
        } else {
            this.priceSortAscending = true;
            this.priceSortState = 0;
        }
        if (isDefaultFilter()) {
            if (this.sortOrder == 0) {
                sortWithStickyFirst();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortByPrice();
        }
        this.listChangedFlag.set(!this.listChangedFlag.get());
    }

    /**
     * Directions are not reset here, but every toggle sets its column to ascending when turning it
     * on.
     */
    public void resetSortState() {
        this.priceSortState = 0;
        this.turnoverSortState = 0;
        this.volumeSortState = 0;
        this.changeSortState = 0;
    }

    /**
     * State 0 uses comparator mode 0. When the state is on, mode 5 is used for ascending and mode
     * 6 for descending. sortOrder == 0 is passed as the comparator's second argument.
     */
    public void sortByPrice() {
        if (this.priceSortState == 0) {
            Collections.sort(this.displayEntities, new MarketComparator(0, this.sortOrder == 0));
        } else {
            Collections.sort(this.displayEntities, this.priceSortAscending
                    ? new MarketComparator(5, this.sortOrder == 0)
                    : new MarketComparator(6, this.sortOrder == 0));
        }
    }

    /**
     * Builds the order: sticky pairs, then hot pairs, then the rest, then liquidity pairs. Hot
     * entities are separate objects from the rank list and are placed even if no displayed row has
     * the same pair. The list is first sorted with mode 7, so each group keeps that relative
     * order.
     */
    public void sortWithStickyFirst() {
        if (this.displayEntities.isEmpty()) {
            return;
        }
        // 置顶与热门交易对排在最前，流动性交易对排在末尾
        ArrayList<MarketEntity> topEntities = new ArrayList<>();
        Collections.sort(this.displayEntities, new MarketComparator(7, this.sortOrder == 0));
        for (MarketEntity entity : this.displayEntities) {
            if (entity.getIs_sticky() > 0) {
                topEntities.add(entity);
            }
        }
        // The size check runs after each add, so at least one hot pair is always added when any
        // exist. With 9 sticky pairs only one hot pair fits; with 12 sticky pairs one hot pair is
        // still added, making 13.
        for (MarketEntity entity : this.hotEntities) {
            topEntities.add(entity);
            if (topEntities.size() >= 10) {
                break;
            }
        }
        ArrayList<MarketEntity> ordered = new ArrayList<>();
        ArrayList<MarketEntity> liquidityEntities = new ArrayList<>();
        // Copies the zone type from the displayed row onto the matching top row, so the zone
        // filter and tabs see the same value for both.
        for (MarketEntity topEntity : topEntities) {
            for (MarketEntity entity : this.displayEntities) {
                if (topEntity.getPair_trade().equalsIgnoreCase(entity.getPair_trade())) {
                    topEntity.setZoneType(entity.getZoneType());
                }
            }
        }
        ordered.addAll(topEntities);
        // Any row whose trade pair equals a top row's pair, ignoring case, is left out here, so a
        // pair that is both hot and listed appears only once, in the top group.
        for (MarketEntity entity : this.displayEntities) {
            boolean isTop = false;
            for (MarketEntity topEntity : topEntities) {
                if (entity.getTradePair().equalsIgnoreCase(topEntity.getTradePair())) {
                    isTop = true;
                }
            }
            if (!isTop) {
                if (entity.getIsLiquidity()) {
                    liquidityEntities.add(entity);
                    continue;
                }
                ordered.add(entity);
            }
        }
        this.displayEntities.clear();
        this.displayEntities.addAll(ordered);
        this.displayEntities.addAll(liquidityEntities);
    }

    /**
     * Collections.sort is stable, and the split below keeps the order within each group.
     * Non-liquidity rows therefore keep the mode-7 order, followed by liquidity rows in the same
     * order.
     */
    public void sortLiquidityLast() {
        if (this.displayEntities.isEmpty()) {
            return;
        }
        Collections.sort(this.displayEntities, new MarketComparator(7, this.sortOrder == 0));
        ArrayList<MarketEntity> normalEntities = new ArrayList<>();
        ArrayList<MarketEntity> liquidityEntities = new ArrayList<>();
        for (MarketEntity entity : this.displayEntities) {
            if (entity.getIsLiquidity()) {
                liquidityEntities.add(entity);
                continue;
            }
            normalEntities.add(entity);
        }
        this.displayEntities.clear();
        this.displayEntities.addAll(normalEntities);
        this.displayEntities.addAll(liquidityEntities);
        KLog.d("mUINOtify");
    }

    /**
     * Filtering is asynchronous. publishResults later refills displayEntities and re-sorts it,
     * while the toggle here only gives the view an immediate redraw.
     */
    public void onTabSelected(LevelHolder levelHolder) {
        this.sortOrder = levelHolder.level;
        this.marketFilter.filter("" + this.sortOrder);
        this.listChangedFlag.set(!this.listChangedFlag.get());
        KLog.d("mUINOtify");
    }

    /**
     * Tapping the pair that is already selected only closes the screen; contract rows compare
     * instrument ids and spot rows compare pair_trade. Otherwise the code posts a PayloadHolder
     * event and opens the matching detail screen, and closes this one when it is a search or
     * contract picker.
     */
    public void onItemClick(MarketEntity entity) {
        if (entity.isDrv) {
            if (entity.getInstrument_id().equals(this.selectedPair)) {
                finish();
            } else {
                RxBus.getDefault().post(new PayloadHolder());
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", new MarketBean(entity, this.pairLabel));
                bundle.putSerializable("bundle_flag", this.isRealFlag);
                startContainerActivity(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                if (this.searchVisibility.get() == View.VISIBLE || this.isDrvMode) {
                    finish();
                }
            }
        } else if (entity.getPair_trade().equals(this.selectedPair)) {
            finish();
        } else {
            // The sticky post lets a detail screen that subscribes later still receive the chosen
            // pair; true marks it as a selection made from this list.
            RxBus.getDefault().postSticky(new MarketSelectEvent(entity, true));
            RxBus.getDefault().post(new PayloadHolder());
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", entity);
            startContainerActivity(TradeDetailFragment.class.getCanonicalName(), bundle);
            if (this.searchVisibility.get() == View.VISIBLE || this.isDrvMode) {
                finish();
            }
        }
    }

    /**
     * Same-pair taps only close the screen. Otherwise the choice is posted as a sticky MarketItem
     * instead of opening a screen: kind 3 with the instrument id and pinned taken from isRealFlag
     * for contract rows, or ClearEvent, MarketSelectEvent(false) and kind 2 with the entity for
     * spot rows.
     */
    public void onItemFavouriteClick(MarketEntity entity, int position) {
        if (entity.isDrv) {
            if (entity.getInstrument_id().equals(this.selectedPair)) {
                finish();
            } else {
                RxBus.getDefault().post(new PayloadHolder());
                MarketItem marketItem = new MarketItem(3, entity.getInstrument_id());
                marketItem.pinned = this.isRealFlag;
                RxBus.getDefault().postSticky(marketItem);
                if (this.searchVisibility.get() == View.VISIBLE || this.isDrvMode) {
                    finish();
                }
            }
        } else if (entity.getPair_trade().equals(this.selectedPair)) {
            finish();
        } else {
            RxBus.getDefault().post(new ClearEvent());
            RxBus.getDefault().postSticky(new MarketSelectEvent(entity, false));
            RxBus.getDefault().postSticky(new MarketItem(2, entity));
            if (this.searchVisibility.get() == View.VISIBLE || this.isDrvMode) {
                finish();
            }
        }
    }

    /**
     * Rebuilds the tab labels for the current list type: translated server labels for listType 1
     * once tradeTabs is loaded, zoneTypes for 2, a single "USDT" for 4, three fixed labels for 3.
     * Any other case derives the tabs from the distinct zone types of the displayed rows. Only
     * that last path skips the notice when nothing changed.
     */
    public void refreshTabs() {
        if (this.listType == 1 && !this.tradeTabs.isEmpty()) {
            this.tabNames.clear();
            for (TradeTabData.ListBean tab : this.tradeTabs) {
                this.tabNames.add(LangManager.getCrowdinString(tab.getLangKey()));
            }
            this.tabsChangedFlag.set(!this.tabsChangedFlag.get());
            return;
        }
        int type = this.listType;
        if (type == 2) {
            this.tabNames.clear();
            this.tabNames.addAll(this.zoneTypes);
            this.tabsChangedFlag.set(!this.tabsChangedFlag.get());
            return;
        }
        if (type == 4) {
            this.tabNames.clear();
            this.tabNames.add("USDT");
            this.tabsChangedFlag.set(!this.tabsChangedFlag.get());
            return;
        }
        if (type == 3) {
            this.tabNames.clear();
            this.tabNames.add(LangManager.getString2(R.string.App_1216_B3));
            this.tabNames.add(LangManager.getString2(R.string.App_1216_B4));
            this.tabNames.add(LangManager.getString2(R.string.App_1012_C2));
            this.tabsChangedFlag.set(!this.tabsChangedFlag.get());
            return;
        }
        ArrayList<String> zones = new ArrayList<>();
        for (MarketEntity entity : this.displayEntities) {
            String zoneType = entity.getZoneType();
            if (zoneType != null && !zoneType.isEmpty() && !zones.contains(zoneType)) {
                zones.add(zoneType);
            }
        }
        // Worked case: tabs ["A", "B"] against zones ["A", "B"] cause no notice. Zones ["B", "C"]
        // with "A" selected replace the tabs, clear the stale selection and select "B", the first
        // tab.
        boolean changed = true;
        if (this.tabNames.size() == zones.size()) {
            changed = false;
            for (int index = 0; index < this.tabNames.size(); index++) {
                if (!this.tabNames.get(index).equals(zones.get(index))) {
                    changed = true;
                    break;
                }
            }
        }
        if (changed) {
            this.tabNames.clear();
            this.tabNames.addAll(zones);
            if (this.tabNames.isEmpty()) {
                this.selectedTab = "";
            } else if (!this.selectedTab.isEmpty() && !this.tabNames.contains(this.selectedTab)) {
                this.selectedTab = "";
            }
            if (this.selectedTab.isEmpty() && !this.tabNames.isEmpty()) {
                this.selectedTab = this.tabNames.get(0);
            }
            this.tabsChangedFlag.set(!this.tabsChangedFlag.get());
        }
    }

    /**
     * Same cycle and fallback as togglePriceSort, but for the change column.
     */
    public void toggleChangeSort() {
        this.priceSortState = 0;
        this.turnoverSortState = 0;
        this.volumeSortState = 0;
        if (this.changeSortState == 0) {
            this.changeSortState = 1;
            this.changeSortAscending = true;
        } else if (this.changeSortAscending) {
            this.changeSortAscending = false;
        } else {
            this.changeSortAscending = true;
            this.changeSortState = 0;
        }
        if (isDefaultFilter()) {
            if (this.sortOrder == 0) {
                sortWithStickyFirst();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortByChange();
        }
        this.listChangedFlag.set(!this.listChangedFlag.get());
    }

    /**
     * Mode 7 for ascending is also the comparator used by the default orders, so ascending change
     * and the default order share the same comparator.
     */
    public void sortByChange() {
        if (this.changeSortState == 0) {
            Collections.sort(this.displayEntities, new MarketComparator(0, this.sortOrder == 0));
        } else {
            Collections.sort(this.displayEntities, this.changeSortAscending
                    ? new MarketComparator(7, this.sortOrder == 0)
                    : new MarketComparator(8, this.sortOrder == 0));
        }
    }

    /**
     * isFavorite means the id is currently a favourite, so true sends the cancel request and false
     * sends the add request. Logged-out users get no request and no message. On success the local
     * ids, the global mirror and the cache are updated. The favourites list (listType 0) drops the
     * matching row; other lists post the row position for a single-row redraw.
     */
    @SuppressLint("CheckResult")
    public void updateSpotFavourite(final Context context, final String id, final boolean isFavorite, final int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (isFavorite ? RetrofitClient.withAccessToken().createService(ContractApi.class).cancelFavorite(id)
                : RetrofitClient.withAccessToken().createService(ContractApi.class).addFavorite(id))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                TradeListViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                TradeListViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(isFavorite ? TradeListViewModel.this.cancelFavouriteToast : TradeListViewModel.this.addFavouriteToast);
                    if (isFavorite) {
                        TradeListViewModel.this.favoriteIds.remove(id);
                    } else {
                        TradeListViewModel.this.favoriteIds.add(id);
                    }
                    // favoritePairIds mirrors the favourite ids for other pages, which read it when
                    // "bus_favorite" arrives.
                    AppGlobals.favoritePairIds.clear();
                    AppGlobals.favoritePairIds.addAll(TradeListViewModel.this.favoriteIds);
                    app.storage.CacheManager.get(context).put("cache_favorite", TradeListViewModel.this.favoriteIds);
                    TradeListViewModel viewModel = TradeListViewModel.this;
                    if (viewModel.listType == 0) {
                        MarketEntity removed = null;
                        for (MarketEntity entity : viewModel.displayEntities) {
                            if (Objects.equals(entity.getInstrument_id(), id)) {
                                removed = entity;
                                break;
                            }
                        }
                        if (removed != null) {
                            TradeListViewModel.this.displayEntities.remove(removed);
                            TradeListViewModel.this.listChangedFlag.set(!TradeListViewModel.this.listChangedFlag.get());
                        }
                    } else {
                        viewModel.favouriteChangedEvent.postValue(position);
                    }
                    // Set before posting so this instance's own favourites subscriber ignores the
                    // echo instead of reloading the list it has just edited.
                    TradeListViewModel.this.selfFavoriteChange = true;
                    RxBus.getDefault().post("bus_favorite");
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TradeListViewModel.this.dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * Contract version of updateSpotFavourite, using TradeService. It always posts the position
     * and never sets selfFavoriteChange, so this instance's own subscriber, if registered, reloads
     * its ids from AppGlobals.favoritePairIds when bus_favorite arrives.
     */
    @SuppressLint("CheckResult")
    public void updateDrvFavourite(final Context context, final String id, final boolean isFavorite, final int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (isFavorite ? RetrofitClient.withAccessToken().createService(TradeService.class).removeFavorite(id)
                : RetrofitClient.withAccessToken().createService(TradeService.class).saveFavorite(id))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                TradeListViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                TradeListViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(isFavorite ? TradeListViewModel.this.cancelFavouriteToast : TradeListViewModel.this.addFavouriteToast);
                    if (isFavorite) {
                        TradeListViewModel.this.favoriteIds.remove(id);
                    } else {
                        TradeListViewModel.this.favoriteIds.add(id);
                    }
                    AppGlobals.favoritePairIds.clear();
                    AppGlobals.favoritePairIds.addAll(TradeListViewModel.this.favoriteIds);
                    app.storage.CacheManager.get(context).put("cache_favorite", TradeListViewModel.this.favoriteIds);
                    TradeListViewModel.this.favouriteChangedEvent.postValue(position);
                    RxBus.getDefault().post("bus_favorite");
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TradeListViewModel.this.dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * Search needs a login. Logged-out users are sent to the login step and the prepared Intent is
     * not used.
     */
    public void openSearch(Context context) {
        Intent intent = new Intent(context, ContainerBarActivity.class);
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
        } else {
            intent.putExtra("fragment", SearchFragment.class.getCanonicalName());
            intent.putExtra("bundle", new Bundle());
            context.startActivity(intent);
        }
    }

    /**
     * Same decision as loadInstruments: copy list when neither the real flag nor video is set,
     * type 3 when the sp_video preference is true, otherwise 2, and 1 outside spot mode. Worked
     * case: spot mode, real flag true, sp_video false gives "2", which reuses instrumentListData
     * when present. The copy path sets type to -1, which the type > 0 check skips.
     */
    public void loadInstrumentsBySwitch() {
        int type;
        if (this.isSpotMode) {
            if (!this.isRealFlag && !this.hasVideo) {
                loadCopyList();
                type = -1;
            } else if (this.spUtils.getBoolean("sp_video", false)) {
                type = 3;
            } else {
                type = 2;
            }
        } else {
            type = 1;
        }
        if (type > 0) {
            if (this.instrumentListData != null) {
                loadInstrumentList("" + type, this.instrumentListData);
            } else {
                loadInstruments();
            }
        }
    }

    /**
     * Network failures are ignored and the old tabs are kept. On success tradeTabs is rebuilt as
     * the two fixed entries followed by the server labels, with their ids, and refreshTabs then
     * shows them when listType is 1.
     */
    @SuppressLint("CheckResult")
    public void loadTradeTabs() {
        RetrofitClient.getInstance().createService(MarketApi.class).getTradeLabels()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ValraTiaListInfo>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<ValraTiaListInfo> response) {
                if (response.isSuccess()) {
                    TradeListViewModel.this.tradeTabs.clear();
                    TradeListViewModel.this.tradeTabs.clear();
                    TradeListViewModel.this.tradeTabs.add(new TradeTabData.ListBean("App_WithdrawDetail_All", 0));
                    TradeListViewModel.this.tradeTabs.add(new TradeTabData.ListBean("App_Exchange_MainBoard", -1));
                    List<TradeTabData.ListBean> labelTabs = new ArrayList<>();
                    for (ValraTiaListItem item : response.getData().getData()) {
                        labelTabs.add(new TradeTabData.ListBean(item.getTitle(), item.getId()));
                    }
                    TradeListViewModel.this.tradeTabs.addAll(labelTabs);
                    TradeListViewModel.this.refreshTabs();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Favourites (listType 0, or any list shown as the favourite tab) load the user's saved pairs,
     * and listType 3 loads contract instruments. Other types start no request here and rely on
     * market snapshots from loadMarketList or the RxBus.
     */
    public void loadCurrentData() {
        int type = this.listType;
        if (type != 0 && !this.isFavouriteTab) {
            if (type == 3) {
                loadInstruments();
            }
        } else {
            loadFavourites();
        }
    }

    /**
     * Shows a progress dialog while the market snapshot loads. On failure the loading flag is
     * still toggled and refreshing cleared, so a pull-to-refresh spinner stops either way; a
     * non-success response skips onMarketData and leaves both as they were.
     */
    @SuppressLint("CheckResult")
    public void loadMarketList() {
        RetrofitClient.getInstance().createService(TradeService.class).getMarketData()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                TradeListViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MarketData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<MarketData> response) {
                // The dialog is dismissed whether or not the response succeeds.
                TradeListViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    TradeListViewModel.this.onMarketData(response.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TradeListViewModel.this.dismissDialog();
                TradeListViewModel.this.loadingState.loadingFlag.set(!TradeListViewModel.this.loadingState.loadingFlag.get());
                TradeListViewModel.this.refreshing = false;
            }
        });
    }

    /**
     * The contract favourites endpoint is used only in index mode outside spot mode; every other
     * case uses the index collection endpoint.
     */
    public void loadFavourites() {
        if (this.isIndexMode && !this.isSpotMode) {
            loadFavouriteList();
        } else {
            loadIndexFavourites();
        }
    }

    /**
     * Order matters: applyMarketData rebuilds marketEntities before the filter runs. The filter
     * works asynchronously, and publishResults then copies its result into displayEntities and
     * re-sorts.
     */
    public void onMarketData(MarketData marketData) {
        applyMarketData(marketData);
        refreshTabs();
        this.loadingState.loadingFlag.set(!this.loadingState.loadingFlag.get());
        this.refreshing = false;
        this.marketFilter.filter("" + this.sortOrder);
        KLog.d("mUINOtify");
    }

    /**
     * Triangle icon set driven by the price column state; getLastPriceIcon reads the same state
     * with the list icon set.
     */
    public Drawable getPriceIcon() {
        if (this.priceSortState == 0) {
            return this.triangleNormalIcon;
        }
        return this.priceSortAscending ? this.triangleUpIcon : this.triangleDownIcon;
    }

    public Drawable getVolumeIcon() {
        if (this.volumeSortState == 0) {
            return this.sortNormalIcon;
        }
        return this.volumeSortAscending ? this.sortUpIcon : this.sortDownIcon;
    }

    public Drawable getTurnoverIcon() {
        if (this.turnoverSortState == 0) {
            return this.sortNormalIcon;
        }
        return this.turnoverSortAscending ? this.sortUpIcon : this.sortDownIcon;
    }

    /**
     * Loads the hot ranking, keeps at most 10 entries, replaces hotEntities and re-runs
     * sortWithStickyFirst. It does not toggle listChangedFlag, so the new order shows on the
     * view's next redraw. Failures are ignored and the previous hot list is kept.
     */
    @SuppressLint("CheckResult")
    public void loadHotPairs() {
        RetrofitClient.getInstance().createService(MarketApi.class).getRankList("hot")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<TradeRankInfo>>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<TradeRankInfo>> response) {
                if (response.isSuccess()) {
                    ArrayList<MarketEntity> hotList = new ArrayList<>();
                    StringBuffer pairIds = new StringBuffer();
                    CommUtils.loadMinLines();
                    for (TradeRankInfo info : response.getData()) {
                        if (info.getTake_down() == 0) {
                            continue;
                        }
                        hotList.add(new MarketEntity(info, "hot"));
                        if (!AppGlobals.pairTrendMap.containsKey(info.getPairIds())) {
                            pairIds.append(info.getPairIds() + ",");
                        }
                        if (hotList.size() >= 10) {
                            break;
                        }
                    }
                    TradeListViewModel.this.hotEntities.clear();
                    TradeListViewModel.this.hotEntities.addAll(hotList);
                    TradeListViewModel.this.sortWithStickyFirst();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    public Drawable getLastPriceIcon() {
        if (this.priceSortState == 0) {
            return this.sortNormalIcon;
        }
        return this.priceSortAscending ? this.sortUpIcon : this.sortDownIcon;
    }

    public Drawable getChangeIcon() {
        if (this.changeSortState == 0) {
            return this.sortNormalIcon;
        }
        return this.changeSortAscending ? this.sortUpIcon : this.sortDownIcon;
    }

    /**
     * Must run before the load and sort methods, since it sets spUtils, the labels, the icons and
     * listType. For types 0, 3 and 4 the category string is also read as a number, so category "1"
     * gives instrumentType 1. Ends by starting the first load through loadCurrentData.
     */
    public void init(Context context, int type, boolean searchMode, String category) {
        this.spUtils = SpUtils.getDefault();
        this.pairTitle.set(context.getString(R.string.App_Exchange_TradingPairs));
        this.priceTitle.set(context.getString(R.string.App_Exchange_NewestPrice));
        this.changeTitle.set(context.getString(R.string.App_Exchange_Change));
        this.cancelTitle.set(context.getString(R.string.App_Common_Cancel));
        this.searchHint.set(context.getString(R.string.App_SearchPairs_SearchPairs));
        this.emptyButtonText.set(context.getString(R.string.App_FavouriteListNoLogin_LoginNow));
        this.loginText = context.getString(R.string.App_Login_Login);
        this.loginToSeeFavouriteText = context.getString(R.string.App_FavouriteListNoLogin_LoginToSeeFavourite);
        this.emptyText.set(this.loginToSeeFavouriteText);
        this.pairLabel = context.getString(R.string.App_1028_B0);
        this.labelB3 = context.getString(R.string.App_1216_B3);
        this.labelB4 = context.getString(R.string.App_1216_B4);
        this.labelD3 = context.getString(R.string.Web_0424_D3);
        this.labelD4 = context.getString(R.string.Web_0424_D4);
        this.labelD5 = context.getString(R.string.Web_0424_D5);
        this.emptySearchText = context.getString(R.string.App_FavouriteListEmpty_Search);
        this.emptySearchToAddText = context.getString(R.string.App_FavouriteListEmpty_SearchToAdd);
        this.networkErrorText = context.getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork);
        this.cancelFavouriteToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        this.addFavouriteToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);
        this.favoriteCache = app.storage.CacheManager.get(context);
        this.sortNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal);
        this.sortUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up);
        this.sortDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down);
        this.triangleNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal);
        this.triangleUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s);
        this.triangleDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s);
        this.noDataIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_no_data));
        this.networkErrorIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_network));
        this.loginLockIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_login_lock));
        this.fillBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r4);
        this.strokeBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_light_stroke_2_1);
        this.blueTextColor = ThemeUtils.getColor(context, R.attr.text_blue);
        this.secondaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_2);
        this.primaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_0);
        this.listType = type;
        if (type == 0 || type == 3 || type == 4) {
            this.instrumentType = DigitalAmountFormatter.toIntOrZero(category);
        }
        // Only listType 1 shows tabs and fetches the server labels and the hot ranking.
        if (this.listType == 1) {
            this.hotLoaded = true;
            loadTradeTabs();
            loadHotPairs();
            this.tabsVisible.set(true);
        } else {
            this.tabsVisible.set(false);
        }
        this.currentCategory = category;
        this.isUsdtCategory = "USDT".equals(category);
        this.categoryTitle.set(this.currentCategory);
        // Search mode always shows the plain no-data empty state. Otherwise the favourites list
        // (listType 0) shows "search to add" when logged in and the lock icon when logged out, and
        // other lists show no-data.
        if (searchMode) {
            this.searchVisibility.set(View.VISIBLE);
            this.searchActive.set(false);
            this.actionVisible.set(false);
            this.emptyText.set(context.getString(R.string.App_TradeOpenOrdersEmpty_NoData));
            this.emptyIcon.set(this.noDataIcon);
        } else {
            this.actionVisible.set(this.listType == 0);
            if (SpUtils.getDefault().getBoolean("sp_login") && this.listType == 0) {
                this.emptyButtonText.set(this.emptySearchText);
                this.emptyText.set(this.emptySearchToAddText);
                this.emptyIcon.set(this.noDataIcon);
            } else if (this.listType != 0) {
                this.emptyText.set(context.getString(R.string.App_TradeOpenOrdersEmpty_NoData));
                this.emptyIcon.set(this.noDataIcon);
            } else if (!SpUtils.getDefault().getBoolean("sp_login") && this.listType == 0) {
                this.emptyIcon.set(this.loginLockIcon);
            }
        }
        this.iconAlpha.set(SpUtils.getDefault().getBoolean("sp_theme_night") ? 0.8F : 1.0F);
        loadCurrentData();
    }

    /**
     * Shows cached copy instruments at once, then requests fresh ones and overwrites both the rows
     * and the cache on success. The request body is an empty JSON object. On failure the cached
     * rows stay on screen.
     */
    @SuppressLint("CheckResult")
    public void loadCopyList() {
        InstrumentCopyListData cachedData = CacheManager.getInstance()
                .get("sp_instrumentlist_copy", new TypeToken<InstrumentCopyListData>() {});
        if (cachedData != null) {
            loadCopyInstruments(cachedData);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JsonObject().toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class).getInstrumentList(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentCopyListData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentCopyListData> response) {
                if (response.isSuccess()) {
                    TradeListViewModel.this.loadCopyInstruments(response.getData());
                    CacheManager.getInstance().put("sp_instrumentlist_copy", response.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Sets up the event subscriptions. Market snapshots, price pushes, search text and position
     * always get one; login, favourite and contract ticker events only for favourites or contract
     * lists; level events only for the USDT category. The branches read listType, currentCategory
     * and the mode flags, so these should be set first.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        this.marketDataSubscription = RxBus.getDefault().toObservableSticky(MarketData.class).subscribe(new Consumer<MarketData>() {
            @Override
            public void accept(MarketData marketData) {
                TradeListViewModel viewModel = TradeListViewModel.this;
                // listType 3 ignores snapshots and leaves the sticky event in place. Other lists
                // apply it, re-sort, then remove the sticky event so a later subscriber does not
                // replay the same snapshot.
                if (viewModel.listType != 3) {
                    if (viewModel.displayEntities.size() > 0) {
                        int type = viewModel.listType;
                        int position = viewModel.currentPosition;
                    }
                    KLog.d("MarketData  mtype = " + TradeListViewModel.this.listType);
                    TradeListViewModel.this.applyMarketData(marketData);
                    TradeListViewModel.this.refreshSort();
                    RxBus.getDefault().removeStickyEvent(MarketData.class);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.marketDataSubscription);
        int type = this.listType;
        if (type == 0 || this.isFavouriteTab || type == 3) {
            this.tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
                @Override
                public void accept(TokenData tokenData) {
                    // On login the empty state switches to "search to add" and data reloads. On
                    // logout the favourite ids are cleared and the login prompt returns, with
                    // loginStateFlag toggled to redraw.
                    if (tokenData.loginFlag) {
                        TradeListViewModel.this.emptyButtonText.set(TradeListViewModel.this.emptySearchText);
                        TradeListViewModel.this.emptyText.set(TradeListViewModel.this.emptySearchToAddText);
                        TradeListViewModel.this.emptyIcon.set(TradeListViewModel.this.noDataIcon);
                        TradeListViewModel.this.loadCurrentData();
                    } else {
                        TradeListViewModel.this.favoriteIds.clear();
                        TradeListViewModel.this.emptyButtonText.set(TradeListViewModel.this.loginText);
                        TradeListViewModel.this.emptyText.set(TradeListViewModel.this.loginToSeeFavouriteText);
                        TradeListViewModel.this.emptyIcon.set(TradeListViewModel.this.loginLockIcon);
                        TradeListViewModel.this.loginStateFlag.set(!TradeListViewModel.this.loginStateFlag.get());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            this.favoriteSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
                @Override
                public void accept(String event) {
                    // Reacts to favourite changes from any screen by copying the shared id list.
                    // The favourites list reloads from the server, while other lists only redraw
                    // their stars. An event this instance posted itself is skipped once.
                    if ("bus_favorite".equals(event) || "bus_favorite_transaction".equals(event)) {
                        // 本页自己发出的收藏变更只需跳过一次
                        if (!TradeListViewModel.this.selfFavoriteChange) {
                            TradeListViewModel.this.favoriteIds.clear();
                            TradeListViewModel.this.favoriteIds.addAll(AppGlobals.favoritePairIds);
                            TradeListViewModel viewModel = TradeListViewModel.this;
                            if (viewModel.listType == 0) {
                                viewModel.loadFavourites();
                            } else {
                                viewModel.listChangedFlag.set(!viewModel.listChangedFlag.get());
                            }
                        } else {
                            TradeListViewModel.this.selfFavoriteChange = false;
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(this.tokenSubscription);
            RxSubscriptions.add(this.favoriteSubscription);
            this.hyTradeSubscription = RxBus.getDefault().toObservable(HyTradeListBean.class).subscribe(new Consumer<HyTradeListBean>() {
                @Override
                public void accept(HyTradeListBean hyTradeListBean) {
                    TradeListViewModel viewModel = TradeListViewModel.this;
                    int currentType = viewModel.listType;
                    // Only the contract list (listType 3), and only while it is the current
                    // position, applies ticker pushes.
                    if (currentType == viewModel.currentPosition && currentType == 3) {
                        KLog.d("HyTradeListBean  mtype = " + TradeListViewModel.this.listType);
                        TradeListViewModel.this.refreshFromTrades(hyTradeListBean);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(this.hyTradeSubscription);
        }
        this.readOnlyTextSubscription = RxBus.getDefault().toObservable(ReadOnlyText.class).subscribe(new Consumer<ReadOnlyText>() {
            @Override
            public void accept(ReadOnlyText readOnlyText) {
                // Shows the search bar on this list only when the posted text equals this list's
                // category.
                if (TradeListViewModel.this.currentCategory.equals(readOnlyText.getText())) {
                    TradeListViewModel.this.searchVisibility.set(View.VISIBLE);
                    TradeListViewModel.this.searchActive.set(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.readOnlyTextSubscription);
        this.contentSubscription = RxBus.getDefault().toObservable(SubscribContent.class).subscribe(new Consumer<SubscribContent>() {
            @Override
            public void accept(SubscribContent subscribContent) {
                TradeListViewModel viewModel = TradeListViewModel.this;
                int currentType = viewModel.listType;
                // Spot push updates are applied only by a non-contract list whose listType equals
                // the current position.
                if (currentType != 3 && currentType == viewModel.currentPosition) {
                    KLog.d("SubscribContent  mtype = " + TradeListViewModel.this.listType);
                    TradeListViewModel.this.applySubscribContent(subscribContent);
                    TradeListViewModel.this.listChangedFlag.set(!TradeListViewModel.this.listChangedFlag.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.contentSubscription);
        // Only the USDT category listens for level changes, which set the filter key and re-filter
        // in the same way as onTabSelected.
        if ("USDT".equals(this.currentCategory)) {
            this.levelSubscription = RxBus.getDefault().toObservable(LevelHolder.class).subscribe(new Consumer<LevelHolder>() {
                @Override
                public void accept(LevelHolder levelHolder) {
                    TradeListViewModel.this.sortOrder = levelHolder.level;
                    TradeListViewModel.this.marketFilter.filter("" + TradeListViewModel.this.sortOrder);
                    TradeListViewModel.this.listChangedFlag.set(!TradeListViewModel.this.listChangedFlag.get());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(this.levelSubscription);
        }
        // Index and contract modes take search text from the RxBus instead of the text watcher,
        // using the same empty and upper-case rules.
        if (this.isIndexMode || this.isDrvMode) {
            this.searchSubscription = RxBus.getDefault().toObservable(StringHolder.class).subscribe(new Consumer<StringHolder>() {
                @Override
                public void accept(StringHolder stringHolder) {
                    String value = stringHolder.getValue();
                    if (StringUtils.isEmpty(value)) {
                        TradeListViewModel.this.searchEvent.setValue("");
                    } else {
                        TradeListViewModel.this.searchEvent.setValue(value.toUpperCase());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(this.searchSubscription);
        }
        // Sticky, so a list created after the position was posted still gets the current value.
        this.positionSubscription = RxBus.getDefault().toObservableSticky(TradeCurrentPosition.class).subscribe(new Consumer<TradeCurrentPosition>() {
            @Override
            public void accept(TradeCurrentPosition tradeCurrentPosition) {
                TradeListViewModel.this.currentPosition = tradeCurrentPosition.getCurrentPosition();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.positionSubscription);
    }

    /**
     * Same branch choice as loadInstrumentsBySwitch, but always requests from the network.
     */
    public void loadInstruments() {
        if (this.isSpotMode) {
            if (!this.isRealFlag && !this.hasVideo) {
                loadCopyList();
            } else if (this.spUtils.getBoolean("sp_video", false)) {
                loadInstrumentsByType("3");
            } else {
                loadInstrumentsByType("2");
            }
        } else {
            loadInstrumentsByType("1");
        }
    }

    /**
     * The market snapshot and content subscriptions are removed without a null check, because
     * registerRxBus always creates both. The others are created only in some cases and are checked
     * first.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(this.marketDataSubscription);
        if (this.tokenSubscription != null) {
            RxSubscriptions.remove(this.tokenSubscription);
        }
        if (this.favoriteSubscription != null) {
            RxSubscriptions.remove(this.favoriteSubscription);
        }
        RxSubscriptions.remove(this.contentSubscription);
        if (this.readOnlyTextSubscription != null) {
            RxSubscriptions.remove(this.readOnlyTextSubscription);
        }
        if (this.positionSubscription != null) {
            RxSubscriptions.remove(this.positionSubscription);
        }
        if (this.hyTradeSubscription != null) {
            RxSubscriptions.remove(this.hyTradeSubscription);
        }
        if (this.levelSubscription != null) {
            RxSubscriptions.remove(this.levelSubscription);
        }
        if (this.searchSubscription != null) {
            RxSubscriptions.remove(this.searchSubscription);
        }
    }

    /**
     * The type string is passed through to loadInstrumentList, which uses it to choose the global
     * list and cache key. Failures are ignored and the current rows stay.
     */
    @SuppressLint("CheckResult")
    public void loadInstrumentsByType(final String type) {
        RetrofitClient.withAccessToken().createService(ContractApi.class).getInstrumentList(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData> response) {
                if (response.isSuccess()) {
                    TradeListViewModel.this.loadInstrumentList(type, response.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * True when no column sort is active; the toggles then choose one of the default orders.
     */
    public boolean isDefaultFilter() {
        return this.priceSortState == 0 && this.turnoverSortState == 0 && this.volumeSortState == 0 && this.changeSortState == 0;
    }

    /**
     * Clears the displayed rows and local favourite ids. The shared AppGlobals copies are left as
     * they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.displayEntities.clear();
        this.favoriteIds.clear();
    }

    /** A successful favorites load switches the empty state from the login prompt to "search to add". */
    private void showFavoritesLoaded() {
        errorVisible.set(false);
        actionVisible.set(true);
        emptyButtonText.set(emptySearchText);
        emptyText.set(emptySearchToAddText);
        emptyIcon.set(noDataIcon);
    }

    /** A failed favorites load shows the network error text and icon and hides the add action. */
    private void showFavoritesLoadError() {
        errorVisible.set(true);
        actionVisible.set(false);
        emptyText.set(networkErrorText);
        emptyIcon.set(networkErrorIcon);
    }

    /**
     * Logged-out users get no request, so the login empty state from init stays. On success the
     * favourites list rows are replaced with the collection filtered by instrument type and mode
     * flags. Every list type updates its ids, the global mirror and the cache, then sorts through
     * sortByPrice and switches to the loaded empty state.
     */
    @SuppressLint("CheckResult")
    public void loadIndexFavourites() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(IndexApi.class).getIndexCollection()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<IndexCollectionData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<IndexCollectionData> response) {
                if (response.isSuccess()) {
                    IndexCollectionData.InfoBean info = response.getData().getInfo();
                    TradeListViewModel viewModel = TradeListViewModel.this;
                    if (viewModel.listType == 0) {
                        viewModel.displayEntities.clear();
                        viewModel.displayEntities.addAll(info.getListByType(viewModel.instrumentType, viewModel.isSpotMode,
                                viewModel.hasVideo, viewModel.isDrvMode, true));
                    }
                    TradeListViewModel.this.favoriteIds.clear();
                    TradeListViewModel.this.favoriteIds.addAll(info.getIdList());
                    AppGlobals.favoritePairIds.clear();
                    AppGlobals.favoritePairIds.addAll(TradeListViewModel.this.favoriteIds);
                    TradeListViewModel.this.favoriteCache.put("cache_favorite", info.getIdList());
                    TradeListViewModel.this.sortByPrice();
                    TradeListViewModel.this.listChangedFlag.set(!TradeListViewModel.this.listChangedFlag.get());
                    TradeListViewModel.this.showFavoritesLoaded();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TradeListViewModel.this.showFavoritesLoadError();
            }
        });
    }

    /**
     * Builds favourite rows from the shared contract data, so the "1" instrument list must have
     * filled AppGlobals.contractKeys and instrumentMap first; ids not in contractKeys are skipped.
     * instrumentType 4 keeps only ids containing "MOVE" and other types drop them, so ids
     * "BTC-MOVE" and "BTC-PERP" split between the two cases.
     */
    @SuppressLint("CheckResult")
    public void loadFavouriteList() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken().createService(ContractApi.class).getFavoriteList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FavoriteData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<FavoriteData> response) {
                if (response.isSuccess()) {
                    TradeListViewModel.this.favoriteIds.clear();
                    TradeListViewModel.this.favoriteIds.addAll(response.getData().getList());
                    TradeListViewModel viewModel = TradeListViewModel.this;
                    if (viewModel.listType == 0) {
                        viewModel.displayEntities.clear();
                        for (String instrumentId : TradeListViewModel.this.favoriteIds) {
                            if (AppGlobals.contractKeys.contains(instrumentId)) {
                                if (TradeListViewModel.this.instrumentType == 4) {
                                    if (instrumentId.contains("MOVE")) {
                                        MarketEntity entity = new MarketEntity(AppGlobals.instrumentMap.get(instrumentId),
                                                "" + (TradeListViewModel.this.instrumentType + 3), TradeListViewModel.this.displayEntities.size());
                                        TradeListViewModel.this.displayEntities.add(entity);
                                    }
                                    continue;
                                }
                                if (!instrumentId.contains("MOVE")) {
                                    MarketEntity entity = new MarketEntity(AppGlobals.instrumentMap.get(instrumentId),
                                            "" + (TradeListViewModel.this.instrumentType + 3), TradeListViewModel.this.displayEntities.size());
                                    TradeListViewModel.this.displayEntities.add(entity);
                                }
                            }
                        }
                    }
                    TradeListViewModel.this.sortByPrice();
                    TradeListViewModel.this.listChangedFlag.set(!TradeListViewModel.this.listChangedFlag.get());
                    TradeListViewModel.this.showFavoritesLoaded();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TradeListViewModel.this.showFavoritesLoadError();
            }
        });
    }

    /**
     * The first active column wins, in the order price, volume, turnover, change. With none
     * active, the sticky-first order applies only to the USDT list of type 1 with sortOrder 0;
     * everything else puts liquidity pairs last. It always toggles listChangedFlag.
     */
    public void refreshSort() {
        if (this.priceSortState == 1) {
            sortByPrice();
        } else if (this.volumeSortState == 1) {
            sortByVolume();
        } else if (this.turnoverSortState == 1) {
            sortByTurnover();
        } else if (this.changeSortState == 1) {
            sortByChange();
        } else if (this.sortOrder == 0 && this.listType == 1 && this.isUsdtCategory) {
            sortWithStickyFirst();
        } else {
            sortLiquidityLast();
        }
        this.listChangedFlag.set(!this.listChangedFlag.get());
    }

    /**
     * Same column priority as refreshSort, but the fallback is the throttled sortByDefault and no
     * flag is toggled, so callers must notify the view themselves.
     */
    public void sortCurrent() {
        if (this.priceSortState == 1) {
            sortByPrice();
        } else if (this.volumeSortState == 1) {
            sortByVolume();
        } else if (this.turnoverSortState == 1) {
            sortByTurnover();
        } else if (this.changeSortState == 1) {
            sortByChange();
        } else {
            sortByDefault();
        }
    }

    /**
     * The refreshing flag is cleared by the market snapshot paths (onMarketData and the
     * loadMarketList error handler). The other loaders started here do not clear it.
     */
    public void setRefreshing() {
        this.refreshing = true;
        loadCurrentData();
    }

    /**
     * Same cycle and fallback as togglePriceSort, for the volume column.
     */
    public void toggleVolumeSort() {
        this.turnoverSortState = 0;
        this.priceSortState = 0;
        this.changeSortState = 0;
        if (this.volumeSortState == 0) {
            this.volumeSortState = 1;
            this.volumeSortAscending = true;
        } else if (this.volumeSortAscending) {
            this.volumeSortAscending = false;
        } else {
            this.volumeSortAscending = true;
            this.volumeSortState = 0;
        }
        if (isDefaultFilter()) {
            if (this.sortOrder == 0) {
                sortWithStickyFirst();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortByVolume();
        }
        this.listChangedFlag.set(!this.listChangedFlag.get());
    }

    /**
     * Mode 0 when off; when on, mode 1 for ascending and mode 2 for descending.
     */
    public void sortByVolume() {
        if (this.volumeSortState == 0) {
            Collections.sort(this.displayEntities, new MarketComparator(0, this.sortOrder == 0));
        } else {
            Collections.sort(this.displayEntities, this.volumeSortAscending
                    ? new MarketComparator(1, this.sortOrder == 0)
                    : new MarketComparator(2, this.sortOrder == 0));
        }
    }

    /**
     * Same cycle and fallback as togglePriceSort, for the turnover column.
     */
    public void toggleTurnoverSort() {
        this.volumeSortState = 0;
        this.priceSortState = 0;
        this.changeSortState = 0;
        if (this.turnoverSortState == 0) {
            this.turnoverSortState = 1;
            this.turnoverSortAscending = true;
        } else if (this.turnoverSortAscending) {
            this.turnoverSortAscending = false;
        } else {
            this.turnoverSortAscending = true;
            this.turnoverSortState = 0;
        }
        if (isDefaultFilter()) {
            if (this.sortOrder == 0) {
                sortWithStickyFirst();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortByTurnover();
        }
        this.listChangedFlag.set(!this.listChangedFlag.get());
    }

    /**
     * Mode 0 when off; when on, mode 3 for ascending and mode 4 for descending.
     */
    public void sortByTurnover() {
        if (this.turnoverSortState == 0) {
            Collections.sort(this.displayEntities, new MarketComparator(0, this.sortOrder == 0));
        } else {
            Collections.sort(this.displayEntities, this.turnoverSortAscending
                    ? new MarketComparator(3, this.sortOrder == 0)
                    : new MarketComparator(4, this.sortOrder == 0));
        }
    }

    /**
     * 按分组、分区或标签筛选交易对，筛选条件为数字字符串。
     */
    class MarketFilter extends Filter {
        /**
         * The key must be a decimal integer, since Integer.parseInt throws on anything else. For
         * listType 2 it indexes zoneTypes and keeps rows whose trade appears as a substring of
         * that zone name. Otherwise key 0 passes every row, key -1 keeps zone type "1", and
         * positive keys match label ids on listType 1 or currency marks in AppGlobals.indexedKeys
         * elsewhere.
         */
        @Override
        protected synchronized Filter.FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            TradeListViewModel.this.filteredEntities.clear();
            int key = Integer.parseInt(charSequence.toString());
            TradeListViewModel viewModel = TradeListViewModel.this;
            int type = viewModel.listType;
            if (type == 2) {
                for (MarketEntity entity : viewModel.marketEntities) {
                    if (TradeListViewModel.this.zoneTypes.get(key).contains(entity.getTrade())) {
                        TradeListViewModel.this.filteredEntities.add(entity);
                    }
                }
                filterResults.values = TradeListViewModel.this.filteredEntities;
                return filterResults;
            }
            // Key 0 returns marketEntities itself, not a copy, so publishResults copies it
            // straight into displayEntities.
            if (key == 0) {
                filterResults.values = viewModel.marketEntities;
            } else if (key < 0) {
                // Zone type plus key equals zero only when the zone type equals the negated key:
                // key -2 keeps rows with zone type "2".
                for (MarketEntity entity : viewModel.marketEntities) {
                    if (DigitalAmountFormatter.toIntOrZero(entity.getZoneType()) + key == 0) {
                        TradeListViewModel.this.filteredEntities.add(entity);
                    }
                }
                filterResults.values = TradeListViewModel.this.filteredEntities;
            } else if (type == 1) {
                for (MarketEntity entity : viewModel.marketEntities) {
                    if (entity.getLabel_flag_ids() != null) {
                        for (Integer labelId : entity.getLabel_flag_ids()) {
                            if (labelId.intValue() == key) {
                                TradeListViewModel.this.filteredEntities.add(entity);
                            }
                        }
                    }
                }
                filterResults.values = TradeListViewModel.this.filteredEntities;
            } else {
                // A key with no entry in indexedKeys yields an empty result, not the full list.
                for (MarketEntity entity : viewModel.marketEntities) {
                    if (AppGlobals.indexedKeys.containsKey(key)
                            && AppGlobals.indexedKeys.get(key).contains(entity.getCurrency_mark())) {
                        TradeListViewModel.this.filteredEntities.add(entity);
                    }
                }
                filterResults.values = TradeListViewModel.this.filteredEntities;
            }
            return filterResults;
        }

        /**
         * Android's Filter delivers results on the main thread. Replacing displayEntities there
         * and re-sorting through refreshSort, which also toggles listChangedFlag, keeps view
         * updates on that thread.
         */
        @Override
        protected synchronized void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            TradeListViewModel.this.displayEntities.clear();
            TradeListViewModel.this.displayEntities.addAll((ArrayList<MarketEntity>) filterResults.values);
            TradeListViewModel.this.refreshSort();
        }
    }

    public class LoadingState {
        /**
         * Toggled when a market snapshot load finishes, on success or failure, so bound views can
         * stop their loading indicator.
         */
        public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    }
}
