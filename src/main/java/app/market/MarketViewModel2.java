/*
 * Backs a market list screen: it loads market data, trade labels and hot pairs through Retrofit
 * and Rx, builds the entities for the current marketType and shows a filtered, sorted copy of
 * them. buildEntities fills allEntities as the unfiltered snapshot, MarketFilter copies a tab's
 * share of it into displayEntities, and applySort or the column click handlers reorder that list
 * in place. Views learn of changes when ObservableBoolean fields such as sortChanged, tabsChanged
 * and loadingHolder.loading are flipped, not from their values. initResources reads marketType and
 * quoteCurrency, so both must be set before it runs. Selecting a row either opens a trade detail
 * screen or posts RxBus events.
 */
package app.market;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Filter;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import api.MarketApi;
import app.http.service2.TradeService;
import app.event.LevelHolder;
import event.MarketClickEvent;
import event.SwitchTradeEvent;
import app.resource.LangManager;
import app.network2.RetrofitClient;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.http.api.index.TradeTabData;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.ValraTiaListInfo;
import com.callalio.bz_trade.data.model.ValraTiaListItem;
import com.callalio.bz_trade.data.model.TradeRankInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import io.reactivex.functions.Consumer;
import market.MarketComparator;
import app.storage.CacheManager;
import app.storage.SpUtils;
import tradeevent.ClearEvent;
import event.MarketSelectEvent;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class MarketViewModel2 extends BaseViewModel {
    private CacheManager configHelper;
    private SpUtils spHelper;
    /**
     * Picks the branch taken in buildEntities, refreshTabs and MarketFilter; 1, 2 and 4 have their
     * own handling, and any other value leaves displayEntities empty after buildEntities.
     */
    public int marketType = 0;
    /**
     * sort icons
     */
    public Drawable sortNormalIcon;
    public Drawable sortUpIcon;
    public Drawable sortDownIcon;
    /**
     * Triangle icons
     */
    public Drawable triangleNormal;
    public Drawable triangleUp;
    public Drawable triangleDown;
    /**
     * Set Icons
     */
    public Drawable noDataIcon;
    public Drawable networkErrorIcon;
    public Drawable loginLockIcon;
    public Drawable fillBackground;
    public Drawable strokeBackground;

    /**
     * Matched against the titles of the market config entries to fill titleFilterList, and
     * compared with "USDT" in initResources and onMarketUpdate.
     */
    public String quoteCurrency = "";
    public String firstLabel;
    public String secondLabel;
    public String thirdLabel;
    public String webLabelD3;
    public String webLabelD4;
    public String webLabelD5;
    public String searchEmptyText;
    public String searchAddText;
    public String networkErrorText;
    public String cancelFavouriteToast;
    public String addFavouriteToast;
    public String loginText;
    public String favouriteLoginHint;
    public int blueColor;
    public int textColor2;
    public int textColor0;

    // ==================== Sorting ====================
    
    public int priceSortState = 0;
    public boolean priceSortAscending = true;

    public int changeSortState = 0;
    public boolean changeSortAscending = true;

    public int volumeSortState = 0;
    public boolean volumeSortAscending = true;

    public int nameSortState = 0;
    public boolean nameSortAscending = true;
    // ==================== I18N Labels ====================

    public ObservableField<String> tradingPairsLabel = new ObservableField<>();
    public ObservableField<String> newestPriceLabel = new ObservableField<>();
    public ObservableField<String> changeLabel = new ObservableField<>();
    public ObservableField<String> cancelLabel = new ObservableField<>();
    public ObservableField<String> searchPairsLabel = new ObservableField<>();
    public ObservableField<String> loginNowLabel = new ObservableField<>();
    public ObservableField<String> favouriteHintLabel = new ObservableField<>();

    // ==================== Entity List ====================

    public MarketData marketData;
    public ObservableList<MarketEntity> observableEntities = new ObservableArrayList<>();

    /**
     * Unfiltered snapshot made at the end of buildEntities; MarketFilter reads only this list, so
     * tab changes never lose rows that an earlier filter left out.
     */
    public ArrayList<MarketEntity> allEntities = new ArrayList<>();
    public ArrayList<String> tabTitles = new ArrayList<>();
    public ArrayList<String> filterKeys = new ArrayList<>();
    public String searchKeyword = "";
    /**
     * Compared with a row's instrument id or pair_trade in openTradeDetail and switchTrade;
     * picking the pair already selected only finishes the screen.
     */
    public String selectedPair = "";
    public ObservableField<String> titleText = new ObservableField<>();
    /**
     * Besides controlling the empty view, a VISIBLE value makes openTradeDetail and switchTrade
     * finish the screen after a selection.
     */
    public ObservableInt emptyViewVisibility = new ObservableInt(View.GONE);
    public ObservableBoolean showPlaceholder = new ObservableBoolean(false);

    public ObservableField<Drawable> currentIcon = new ObservableField<>();
    public ObservableField<Float> alphaValue = new ObservableField<>(1f);
    // ==================== Refresh ====================

    public ObservableBoolean isRefreshing = new ObservableBoolean(false);
    public MutableLiveData<String> searchTextLive = new SingleLiveEvent<>();

    /**
     * When true, the screen is finished after a row is selected, whatever emptyViewVisibility
     * holds.
     */
    public boolean closeOnSelect = false;

    public boolean drvFlagM = false;

    public boolean notableFlag = true;

    public boolean zoneFlag = false;

    public boolean isUsdtQuote = false;

    public boolean quoteFlagQ = false;

    /**
     * Passed on as "bundle_flag" in openTradeDetail and as SwitchTradeEvent.flag in switchTrade
     * for derivative rows.
     */
    public boolean drvBundleFlag = true;

    public boolean defaultVisibleFlag = true;

    /**
     * Recomputed by applySort after each reorder, so it follows the filtered list and not
     * allEntities.
     */
    public ObservableBoolean isEmptyList = new ObservableBoolean(false);
    public ObservableBoolean isSearchVisible = new ObservableBoolean(true);

    public ObservableField<String> currentCurrency = new ObservableField<>();
    /**
     * Rebuilt by loadTradeLabels in tab order, and read by refreshTabs to make one title per bean
     * for marketType 1.
     */
    public ArrayList<TradeTabData.ListBean> tabBeans = new ArrayList<>();
    /**
     * Filled by loadHotPairs and merged into the top block of the list by moveStickyToTop.
     */
    public ArrayList<MarketEntity> hotEntities = new ArrayList<>();
    public boolean isMarketTab = false;

    public BindingCommand clearSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            searchTextLive.setValue("");
        }
    });

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {}
    });

    public MarketViewModel2(Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    /**
     * Empties the list the views are bound to after the base class has been torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        displayEntities.clear();
    }

    // ==================== Loading State ====================

    public class LoadingHolder {
        public ObservableBoolean loading = new ObservableBoolean(false);
    }

    public LoadingHolder loadingHolder = new LoadingHolder();

    // ==================== Search ====================

    public MutableLiveData<String> clearSearchSignal = new SingleLiveEvent();

    /**
     * Finishes the screen first, then signals the search field to clear and hides the empty view.
     */
    public BindingCommand searchCancelCommand = new BindingCommand(() -> {
        finish();
        clearSearchSignal.setValue("");
        emptyViewVisibility.set(View.GONE);
    });

    // ==================== Sorting ====================
    
    public BindingCommand priceSortCommand = new BindingCommand(() -> {
        if (priceSortState == 0) {
            priceSortState = 1;
            priceSortAscending = true;
        } else if (priceSortAscending) {
            priceSortAscending = false;
        } else {
            priceSortAscending = true;
            priceSortState = 0;
        }
        sortByPrice();
        // Flipping the flag is the refresh signal; its value has no meaning of its own.
        this.sortChanged.set(!this.sortChanged.get());
    });

    public ObservableBoolean sortChanged = new ObservableBoolean(false);
    // ==================== Drawer ====================

    public ObservableBoolean isDrawerOpen = new ObservableBoolean(false);
    public ObservableBoolean isNetworkError = new ObservableBoolean(false);
    public ObservableBoolean isLoggedIn = new ObservableBoolean(true);

    public ObservableInt selectedTab = new ObservableInt(0);

    // ==================== Refresh ====================

    public BindingCommand refreshCommand = new BindingCommand(() -> {});

    /**
     * Group titles taken from the market config entry whose title equals quoteCurrency;
     * buildEntities keeps only the groups named here for marketType 1 and 2.
     */
    private ArrayList<String> titleFilterList = new ArrayList<>();

    public int currentPage = 1;
    /**
     * Id of the current tab, passed to MarketFilter as its constraint. Its "== 0" test is also the
     * second comparator argument and one of the conditions for the sticky-to-top ordering.
     */
    public int zoneIndex = 0;
    private MarketFilter filterer = new MarketFilter();

    public MutableLiveData<Integer> labelFilterSignal = new SingleLiveEvent<>();
    // ==================== Data ====================

    public ObservableBoolean tabsChanged = new ObservableBoolean(false);
    /**
     * The list shown to the user. It is cleared and refilled in place rather than replaced, so
     * code that holds a reference to it, as onMarketUpdate does, keeps seeing the current rows.
     */
    public ArrayList<MarketEntity> displayEntities = new ArrayList<>();

    /**
     * Loads the labels, icons and theme colours, then derives isMarketTab and isUsdtQuote from
     * marketType and quoteCurrency. For marketType 1 it requests labels and hot pairs, and the
     * tabs are built once the labels arrive; for other types it builds the tabs at once, and type
     * 2 takes them from filterKeys, so that list must already be filled.
     */
    public void initResources(Context context) {
        spHelper = SpUtils.getDefault();
        tradingPairsLabel.set(context.getString(R.string.App_Exchange_TradingPairs));
        newestPriceLabel.set(context.getString(R.string.App_Exchange_NewestPrice));
        changeLabel.set(context.getString(R.string.App_Exchange_Change));
        cancelLabel.set(context.getString(R.string.App_Common_Cancel));
        searchPairsLabel.set(context.getString(R.string.App_SearchPairs_SearchPairs));
        loginNowLabel.set(context.getString(R.string.App_FavouriteListNoLogin_LoginNow));
        loginText = context.getString(R.string.App_Login_Login);
        favouriteLoginHint = context.getString(R.string.App_FavouriteListNoLogin_LoginToSeeFavourite);
        favouriteHintLabel.set(favouriteLoginHint);

        firstLabel = context.getString(R.string.App_1028_B0);
        secondLabel = context.getString(R.string.App_1216_B3);
        thirdLabel = context.getString(R.string.App_1216_B4);
        webLabelD3 = context.getString(R.string.Web_0424_D3);
        webLabelD4 = context.getString(R.string.Web_0424_D4);
        webLabelD5 = context.getString(R.string.Web_0424_D5);

        searchEmptyText = context.getString(R.string.App_FavouriteListEmpty_Search);
        searchAddText = context.getString(R.string.App_FavouriteListEmpty_SearchToAdd);
        networkErrorText = context.getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork);
        cancelFavouriteToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        addFavouriteToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);

        configHelper = CacheManager.get(context);

        sortNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal);
        sortUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up);
        sortDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down);

        triangleNormal = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal);
        triangleUp = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s);
        triangleDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s);

        // Each theme attribute is resolved to a resource id before the drawable is loaded, so
        // these icons follow the current theme.
        noDataIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_no_data));
        networkErrorIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_network));
        loginLockIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_login_lock));

        fillBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r4);
        strokeBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_light_stroke_2_1);

        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        textColor2 = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
        textColor0 = ThemeUtils.getAttrColor(context, R.attr.color_text_0);


        isMarketTab = marketType == 1;
        isUsdtQuote = "USDT".equals(quoteCurrency);


        if (marketType == 1) {
            currentCurrency.set(quoteCurrency);

            loadTradeLabels();
            loadHotPairs();
        } else {
            refreshTabs();
        }
    }


    @SuppressLint("CheckResult")
    public void loadTradeLabels() {
        RetrofitClient.getInstance().createService(MarketApi.class)
                .getTradeLabels()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ValraTiaListInfo>>() {
                    @Override
                    public void accept(BaseResponse<ValraTiaListInfo> response) {
                        if (response.isSuccess()) {
                            tabBeans.clear();
                            tabBeans.add(new TradeTabData.ListBean("App_WithdrawDetail_All", 0));
                            tabBeans.add(new TradeTabData.ListBean("App_Exchange_MainBoard", -1));
                            List<TradeTabData.ListBean> additionalTabs = new ArrayList<>();
                            for (ValraTiaListItem item : response.getData().getData()) {
                                additionalTabs.add(new TradeTabData.ListBean(item.getTitle(), item.getId()));
                            }
                            tabBeans.addAll(additionalTabs);
                            refreshTabs();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadMarkets() {
        RetrofitClient.getInstance().createService(TradeService.class)
                .getMarkets()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<MarketData>>() {
                    @Override
                    public void accept(BaseResponse<MarketData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The response is cached globally before the lists are rebuilt.
                            AppGlobals.marketDataCache = response.getData();
                            onMarketsLoaded(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path flips the loading flag as a change signal and closes the
                        // dialog.
                        dismissDialog();
                        loadingHolder.loading.set(!loadingHolder.loading.get());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadHotPairs() {
        RetrofitClient.getInstance().createService(MarketApi.class)
                .getTradeRank("hot")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<TradeRankInfo>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<TradeRankInfo>> response) {
                        if (response.isSuccess()) {
                            ArrayList<MarketEntity> hotList = new ArrayList<>();
                            StringBuffer pairIds = new StringBuffer();
                            AppUtils.loadMinLines();
                            for (TradeRankInfo info : response.getData()) {
                                if (info.getTake_down() == 0) {
                                    continue;
                                }
                                MarketEntity entity = new MarketEntity(info, "hot");
                                hotList.add(entity);
                                // pairIds collects only ids missing from pairTrendMap; it is built
                                // here but not used within this method.
                                if (!AppGlobals.pairTrendMap.containsKey(info.getPairIds())) {
                                    pairIds.append(info.getPairIds() + ",");
                                }
                            }
                            hotEntities.clear();
                            hotEntities.addAll(hotList);
                            moveStickyToTop();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Returns at once on null data and leaves all state as it was. Otherwise it stores the data
     * and refreshes titleFilterList from the first matching config entry; if no entry matches, the
     * list keeps its earlier contents. It then refills displayEntities for the current marketType
     * and finally copies it into allEntities.
     */
    private void buildEntities(MarketData data) {
        if (data == null) {
            return;
        }
        marketData = data;
        if (displayEntities == null) {
            return;
        }

        MarketConfigData linesConfig = AppGlobals.marketConfig;
        if (linesConfig != null) {
            for (MarketConfigData.ListBean bean : linesConfig.getList()) {
                if (bean.getTitle().equals(quoteCurrency)) {
                    titleFilterList.clear();
                    titleFilterList.addAll(bean.getList());
                    break;
                }
            }
        }

        displayEntities.clear();

        // Type 4 keeps only the pairs whose currency mark is in the index key list stored under 4;
        // if there is no such list, displayEntities stays empty.
        if (marketType == 4) {
            List<String> indexKeys = AppGlobals.indexedKeys.get(4);
            if (indexKeys != null) {
                for (MarketData.ListBean bean : data.getList()) {
                    for (MarketData.ListBean.TradeinfoBean tradeBean : bean.getList()) {
                        // The index argument is the list size before any add, so a rejected entity
                        // and the next entity built after it get the same value; for example, with
                        // 3 rows kept, both receive 3.
                        MarketEntity entity = new MarketEntity(bean, bean.getTitle(), tradeBean, displayEntities.size());
                        if (indexKeys.contains(tradeBean.getCurrency_mark())) {
                            displayEntities.add(entity);
                        }
                    }
                }
            }
        } else if (marketType == 1) {
            for (MarketData.ListBean bean : data.getList()) {
                for (MarketData.ListBean.TradeinfoBean tradeBean : bean.getList()) {
                    MarketEntity entity = new MarketEntity(bean, bean.getTitle(), tradeBean, displayEntities.size());
                    // A row is added once for each matching title, so a title listed twice in
                    // titleFilterList would add the row twice.
                    for (String title : titleFilterList) {
                        if (!AppUtils.isEtfPair(entity.getPairTrade())) {
                            if (title.equals(bean.getTitle()) && !entity.getTakeDown()) {
                                displayEntities.add(entity);
                            }
                        }
                    }
                }
            }
        } else if (marketType == 2) {
            for (MarketData.ListBean bean : data.getList()) {
                for (MarketData.ListBean.TradeinfoBean tradeBean : bean.getList()) {
                    MarketEntity entity = new MarketEntity(bean, bean.getTitle(), tradeBean, displayEntities.size());
                    for (String title : titleFilterList) {
                        if (!AppUtils.isEtfPair(entity.getPairTrade())) {
                            // Same rule as type 1, with the added condition that is_margin must be
                            // 1.
                            if (entity.is_margin == 1 && title.equals(bean.getTitle()) && !entity.getTakeDown()) {
                                displayEntities.add(entity);
                            }
                        }
                    }
                }
            }
        }
        // A new list, so later filtering and sorting of displayEntities never reorders the
        // snapshot, although both lists hold the same entity objects.
        allEntities = new ArrayList<>(displayEntities);
    }

    /**
     * Returns the neutral icon when the column is inactive and the up or down icon by direction;
     * the three getters below follow the same rule.
     */
    public Drawable getPriceSortIcon() {
        return priceSortState == 0 ? sortNormalIcon : (priceSortAscending ? sortUpIcon : sortDownIcon);
    }

    public Drawable getChangeSortIcon() {
        return changeSortState == 0 ? sortNormalIcon : (changeSortAscending ? sortUpIcon : sortDownIcon);
    }

    public Drawable getVolumeSortIcon() {
        return volumeSortState == 0 ? sortNormalIcon : (volumeSortAscending ? sortUpIcon : sortDownIcon);
    }

    public Drawable getNameSortIcon() {
        return nameSortState == 0 ? sortNormalIcon : (nameSortAscending ? sortUpIcon : sortDownIcon);
    }
    /**
     * For type 1 the titles come from tabBeans through LangManager, and they are only rebuilt once
     * tabBeans has entries, so the titles stay as they were until the labels load. Type 2 copies
     * filterKeys and type 4 always shows a single "USDT" tab. Each rebuild flips tabsChanged.
     */
    public void refreshTabs() {
        if (marketType == 1) {
            if (!tabBeans.isEmpty()) {
                tabTitles.clear();
                for (TradeTabData.ListBean bean : tabBeans) {
                    tabTitles.add(LangManager.getCrowdinString(bean.getLangKey()));
                }
                tabsChanged.set(!tabsChanged.get());
            }
        }
        if (marketType == 2) {
            tabTitles.clear();
            tabTitles.addAll(filterKeys);
            tabsChanged.set(!tabsChanged.get());
        } else if (marketType == 4) {
            tabTitles.clear();
            tabTitles.add("USDT");
            tabsChanged.set(!tabsChanged.get());
        }
    }
    /**
     * Sorts displayEntities in place with comparator mode 0 when the column is inactive, or with
     * the ascending or descending mode; the sortBy methods below follow the same scheme with their
     * own modes.
     */
    public void sortByPrice() {
        if (priceSortState == 0) {
            Collections.sort(displayEntities, new MarketComparator(0, zoneIndex == 0));
        } else if (priceSortAscending) {
            Collections.sort(displayEntities, new MarketComparator(5, zoneIndex == 0));
        } else {
            Collections.sort(displayEntities, new MarketComparator(6, zoneIndex == 0));
        }
    }

    public void sortByChange() {
        if (changeSortState == 0) {
            Collections.sort(displayEntities, new MarketComparator(0, zoneIndex == 0));
        } else if (changeSortAscending) {
            Collections.sort(displayEntities, new MarketComparator(1, zoneIndex == 0));
        } else {
            Collections.sort(displayEntities, new MarketComparator(2, zoneIndex == 0));
        }
    }

    public void sortByName() {
        if (nameSortState == 0) {
            Collections.sort(displayEntities, new MarketComparator(0, zoneIndex == 0));
        } else if (nameSortAscending) {
            Collections.sort(displayEntities, new MarketComparator(3, zoneIndex == 0));
        } else {
            Collections.sort(displayEntities, new MarketComparator(4, zoneIndex == 0));
        }
    }

    public void sortByVolume() {
        if (volumeSortState == 0) {
            Collections.sort(displayEntities, new MarketComparator(0, zoneIndex == 0));
        } else if (volumeSortAscending) {
            Collections.sort(displayEntities, new MarketComparator(7, zoneIndex == 0));
        } else {
            Collections.sort(displayEntities, new MarketComparator(8, zoneIndex == 0));
        }
    }

    /**
     * Reapplies the current order after the rows change. It uses the first active column, and the
     * click handlers keep at most one column active. With no active column, the sticky-to-top
     * ordering is used only on tab 0 of type 1 with a USDT quote, and liquidity-last is used in
     * every other case. It then updates isEmptyList and flips sortChanged.
     */
    public void applySort() {
        if (priceSortState == 1) {
            sortByPrice();
        } else if (changeSortState == 1) {
            sortByChange();
        } else if (nameSortState == 1) {
            sortByName();
        } else if (volumeSortState == 1) {
            sortByVolume();
        } else if (zoneIndex == 0 && marketType == 1 && isUsdtQuote) {
            moveStickyToTop();
        } else {
            moveLiquidityLast();
        }

        isEmptyList.set(displayEntities.isEmpty());

        sortChanged.set(!sortChanged.get());
        KLog.d("marketsAllSort mUINOtify");
    }

    /**
     * Leaves the ascending flags as they are; that is harmless because the next click on a column
     * in state 0 sets its flag to true.
     */
    public void resetSortStates() {
        priceSortState = 0;
        changeSortState = 0;
        nameSortState = 0;
        volumeSortState = 0;
    }
    public boolean isDefaultSort() {
        return priceSortState == 0 && nameSortState == 0 && changeSortState == 0 && volumeSortState == 0;
    }
    /**
     * Clears the other three columns first, so only this column can be active, then moves this
     * column one step through its cycle. If the step lands back on inactive, the default ordering
     * is restored instead of a name sort.
     */
    public void onNameSortClick() {
        changeSortState = 0;
        priceSortState = 0;
        volumeSortState = 0;
        if (nameSortState == 0) {
            nameSortState = 1;
            nameSortAscending = true;
        } else if (nameSortAscending) {
            nameSortAscending = false;
        } else {
            nameSortAscending = true;
            nameSortState = 0;
        }
        if (isDefaultSort()) {
            if (zoneIndex == 0 && marketType == 1 && isUsdtQuote) {
                moveStickyToTop();
            } else {
                moveLiquidityLast();
            }
        } else {
            sortByName();
        }
        sortChanged.set(!sortChanged.get());
    }
    /**
     * Builds a top block and returns early on an empty list, so hot pairs are not shown then. It
     * sorts with mode 8, collects the sticky rows in that order, and then adds hot pairs not
     * already in the block until it holds 10. For example, 4 sticky rows leave room for up to 6
     * hot pairs. Hot pairs are added even when they are not among the displayed rows.
     */
    public void moveStickyToTop() {
        if (displayEntities.isEmpty()) {
            return;
        }
        ArrayList<MarketEntity> stickyToTop = new ArrayList();
        Collections.sort(displayEntities, new MarketComparator(8, zoneIndex == 0));
        for (MarketEntity entity : displayEntities) {
            if (entity.getIs_sticky() > 0) {
                stickyToTop.add(entity);
            }
        }
        // fill the top block with hot pairs, up to 10 entries
        for (MarketEntity entity : hotEntities) {
            boolean duplicate = false;
            for (MarketEntity sticky : stickyToTop) {
                if (sticky.getTradePair().equalsIgnoreCase(entity.getTradePair())) {
                    duplicate = true;
                }
            }
            if (!duplicate) {
                stickyToTop.add(entity);
            }
            if (stickyToTop.size() >= 10) {
                break;
            }
        }


        ArrayList<MarketEntity> notSticky = new ArrayList();
        ArrayList<MarketEntity> liquidityBottom = new ArrayList();

        // Hot entities are separate objects from the ranking request, so each one takes the zone
        // type of the displayed row whose pair_trade matches it, ignoring case.
        for (MarketEntity sticky : stickyToTop) {
            for (MarketEntity entity : displayEntities) {
                if (sticky.getPair_trade().equalsIgnoreCase(entity.getPair_trade())) {
                    sticky.setZoneType(entity.getZoneType());
                }
            }
        }
        notSticky.addAll(stickyToTop);

        // Displayed rows already in the top block are skipped. The rest keep their mode 8 order,
        // with non-liquidity rows after the block and liquidity rows at the very end.
        for (MarketEntity entity : displayEntities) {
            boolean duplicate = false;
            for (MarketEntity sticky : stickyToTop) {
                if (entity.getTradePair().equalsIgnoreCase(sticky.getTradePair())) {
                    duplicate = true;
                }
            }
            if (!duplicate) {
                if (entity.getIsLiquidity()) {
                    liquidityBottom.add(entity);
                } else {
                    notSticky.add(entity);
                }
            }
        }
        displayEntities.clear();
        displayEntities.addAll(notSticky);
        displayEntities.addAll(liquidityBottom);
    }
    /**
     * Sorts with mode 8 and then splits the list, keeping relative order, so every liquidity row
     * ends up after every other row.
     */
    public void moveLiquidityLast() {
        if (displayEntities.isEmpty()) {
            return;
        }
        Collections.sort(displayEntities, new MarketComparator(8, zoneIndex == 0));
        ArrayList<MarketEntity> notLiquidity = new ArrayList<MarketEntity>();
        ArrayList<MarketEntity> liquidity = new ArrayList<MarketEntity>();
        for (MarketEntity entity : displayEntities) {
            if (entity.getIsLiquidity()) {
                liquidity.add(entity);
            } else {
                notLiquidity.add(entity);
            }
        }
        displayEntities.clear();
        displayEntities.addAll(notLiquidity);
        displayEntities.addAll(liquidity);
    }

    /**
     * Works like onNameSortClick for the volume column: it clears the other columns, steps this
     * one, and falls back to the default ordering once the column returns to inactive.
     */
    public void onVolumeSortClick() {
        priceSortState = 0;
        changeSortState = 0;
        nameSortState = 0;
        if (volumeSortState == 0) {
            volumeSortState = 1;
            volumeSortAscending = true;
        } else if (volumeSortAscending) {
            volumeSortAscending = false;
        } else {
            volumeSortAscending = true;
            volumeSortState = 0;
        }
        if (isDefaultSort()) {
            if (zoneIndex == 0 && marketType == 1 && isUsdtQuote) {
                moveStickyToTop();
            } else {
                moveLiquidityLast();
            }
        } else {
            sortByVolume();
        }
        sortChanged.set(!sortChanged.get());
    }
    /**
     * Checks the "sp_login" preference first; without a login it starts the login step, and
     * otherwise it opens the container activity with the search fragment and an empty bundle.
     */
    public void openSearch(Context context) {
        Intent intent = new Intent(context, ContainerBarActivity.class);
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
        } else {
            intent.putExtra("fragment", SearchFragment.class.getCanonicalName());
            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }


    public ObservableBoolean isCurrencyShown = new ObservableBoolean(false);
    /**
     * Logs an analytics event, then toggles whether the currency selector is shown.
     */
    public BindingCommand currencyClick = new BindingCommand(() -> {
        FirebaseTracker.logEvent2("market_markets_spot_currency");
        isCurrencyShown.set(!isCurrencyShown.get());
    });

    /**
     * Filters allEntities into the current tab by the numeric tab id; performFiltering builds a
     * fresh list on each call, so overlapping filter calls never share a list.
     */
    class MarketFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<MarketEntity> filteredEntities = new ArrayList<>();
            // The constraint is a tab id written as a decimal string, as onZoneChanged and
            // onMarketsLoaded pass it; a string that is not numeric makes parseInt throw.
            int zone = Integer.parseInt(constraint.toString());
            if (marketType == 2) {
                for (MarketEntity entity : allEntities) {
                    // For type 2 the tab id is an index into filterKeys, and String.contains does
                    // a substring test, so the key "BTC/ETH" keeps rows whose trade is "ETH".
                    if (filterKeys.get(zone).contains(entity.getTrade())) {
                        filteredEntities.add(entity);
                    }
                }
                results.values = filteredEntities;
            } else if (marketType == 1) {
                if (zone == 0) {
                    // Hands over allEntities itself, but publishResults copies its elements into
                    // displayEntities, so the later sorting never reorders the snapshot.
                    results.values = allEntities;
                } else if (zone < 0) {
                    // negative tab ids select by zone type
                    for (MarketEntity entity : allEntities) {
                        // Adding the negative tab id to the numeric zone type gives 0 only when
                        // the zone type equals the id without its sign; for example, tab -1 keeps
                        // the rows whose zone type parses to 1.
                        int zoneId = DigitalAmountFormatter.toIntOrZero(entity.getZoneType()) + zone;
                        if (zoneId == 0) {
                            filteredEntities.add(entity);
                        }
                    }
                    results.values = filteredEntities;
                } else {
                    for (MarketEntity entity : allEntities) {
                        if (entity.getLabel_flag_ids() != null) {
                            // A row is kept when one of its label flag ids equals the tab id; a
                            // row that lists the same id twice is added twice.
                            for (Integer id : entity.getLabel_flag_ids()) {
                                if (id.intValue() == zone) {
                                    filteredEntities.add(entity);
                                }
                            }
                        }
                    }
                    results.values = filteredEntities;
                }

            } else {
                // For other market types only tab 0 produces results.
                if (zone == 0) {
                    results.values = allEntities;
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayEntities.clear();
            displayEntities.addAll((ArrayList) results.values);
            applySort();
        }
    }

    /**
     * Filtering runs asynchronously, so displayEntities changes only when publishResults runs
     * later.
     */
    public void onZoneChanged(LevelHolder level) {
        zoneIndex = level.level;
        filterer.filter(zoneIndex + "");
    }

    /**
     * Derivative rows are matched to selectedPair by instrument id and other rows by pair_trade; a
     * match only finishes the screen. A derivative row opens its detail screen with a MarketBean
     * built from the row and firstLabel, plus the bundle flag. A spot row first posts a sticky
     * MarketSelectEvent marked true, then opens TradeDetailFragment with the entity itself.
     */
    public void openTradeDetail(MarketEntity entity) {
        if (entity.isDrv) {
            if (entity.getInstrument_id().equals(selectedPair)) {
                finish();
            } else {
                RxBus.getDefault().post(new MarketClickEvent());
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", new MarketBean(entity, firstLabel));
                bundle.putSerializable("bundle_flag", drvBundleFlag);
                startContainerActivity(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                if (emptyViewVisibility.get() == View.VISIBLE || closeOnSelect) {
                    finish();
                }
            }
        } else if (entity.getPair_trade().equals(selectedPair)) {
            finish();
        } else {
            RxBus.getDefault().postSticky(new MarketSelectEvent(entity, true));
            RxBus.getDefault().post(new MarketClickEvent());
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", entity);
            startContainerActivity(TradeDetailFragment.class.getCanonicalName(), bundle);
            if (emptyViewVisibility.get() == View.VISIBLE || closeOnSelect) {
                finish();
            }
        }
    }

    /**
     * Uses the same pair check as openTradeDetail but starts no activity; it posts sticky events
     * for a trade screen that is already open. Derivative rows post a type 3 SwitchTradeEvent with
     * the instrument id and flag. Spot rows post a ClearEvent first, then a MarketSelectEvent
     * marked false and a type 2 SwitchTradeEvent.
     */
    public void switchTrade(MarketEntity entity, int position) {
        if (entity.isDrv) {
            if (entity.getInstrument_id().equals(selectedPair)) {
                finish();
            } else {
                RxBus.getDefault().post(new MarketClickEvent());
                SwitchTradeEvent event = new SwitchTradeEvent(3, entity.getInstrument_id());
                event.flag = drvBundleFlag;
                RxBus.getDefault().postSticky(event);
                if (emptyViewVisibility.get() == View.VISIBLE || closeOnSelect) {
                    finish();
                }
            }
        } else if (entity.getPair_trade().equals(selectedPair)) {
            finish();
        } else {
            RxBus.getDefault().post(new ClearEvent());
            RxBus.getDefault().postSticky(new MarketSelectEvent(entity, false));
            RxBus.getDefault().postSticky(new SwitchTradeEvent(2, entity));
            if (emptyViewVisibility.get() == View.VISIBLE || closeOnSelect) {
                finish();
            }
        }
    }

    public ObservableBoolean isLoading = new ObservableBoolean(false);

    /**
     * Filtering must come after buildEntities because it reads allEntities; the filter then
     * publishes asynchronously, and that step applies the sort.
     */
    public void onMarketsLoaded(MarketData data) {
        buildEntities(data);
        refreshTabs();
        loadingHolder.loading.set(!loadingHolder.loading.get());
        filterer.filter(zoneIndex + "");
        KLog.d("mUINOtify");
    }
    /**
     * Works like onNameSortClick for the price column.
     */
    public void onPriceSortClick() {
        changeSortState = 0;
        nameSortState = 0;
        volumeSortState = 0;

        if (priceSortState == 0) {
            priceSortState = 1;
            priceSortAscending = true;
        } else if (priceSortAscending) {
            priceSortAscending = false;
        } else {
            priceSortAscending = true;
            priceSortState = 0;
        }
        if (isDefaultSort()) {
            if (zoneIndex == 0 && marketType == 1 && isUsdtQuote) {
                moveStickyToTop();
            } else {
                moveLiquidityLast();
            }
        } else {
            sortByPrice();
        }
        sortChanged.set(!sortChanged.get());
    }

    /**
     * Works like onNameSortClick for the change column.
     */
    public void onChangeSortClick() {
        nameSortState = 0;
        priceSortState = 0;
        volumeSortState = 0;

        if (changeSortState == 0) {
            changeSortState = 1;
            changeSortAscending = true;
        } else if (changeSortAscending) {
            changeSortAscending = false;
        } else {
            changeSortAscending = true;
            changeSortState = 0;
        }
        if (isDefaultSort()) {
            if (zoneIndex == 0 && marketType == 1 && isUsdtQuote) {
                moveStickyToTop();
            } else {
                moveLiquidityLast();
            }
        } else {
            sortByChange();
        }

        sortChanged.set(!sortChanged.get());
    }

    /**
     * Applies a pushed market update. titleFilterList is refreshed here without stopping at the
     * first match, so the last matching config entry wins, and pairList gathers the pairs of every
     * config entry. Only rows currently in displayEntities are refreshed, but allEntities holds
     * the same objects, so those updates also reach the snapshot. The list is then re-sorted.
     */
    public void onMarketUpdate(SubscribContent market) {
        if (displayEntities == null) return;
        ArrayList<String> pairList = new ArrayList<>();

        MarketConfigData linesConfig = AppGlobals.marketConfig;
        if (linesConfig != null) {
            for (MarketConfigData.ListBean bean : linesConfig.getList()) {
                if (bean.getTitle().equals(quoteCurrency)) {
                    titleFilterList.clear();
                    titleFilterList.addAll(bean.getList());
                }
                pairList.addAll(bean.getList());
            }
            if (quoteCurrency.equals("USDT")) {
                // converts USDT-quoted last prices with the cached USDT rate
                double usdtRate = DigitalAmountFormatter.parseDecimal(AppGlobals.tradeTextMap.get("USDT"));
                if (usdtRate > 0) {
                    for (SubscribContent.MarketBean bean : market.getMarkets()) {
                        if (pairList.contains(bean.getCurrency()) && bean.getTrade().equals("USDT")) {
                            AppGlobals.tradeTextMap.put(bean.getCurrency(), DigitalAmountFormatter.parseDecimal(bean.getLast()) * usdtRate + "");
                        }
                    }
                }
            }
        }

        ArrayList<MarketEntity> entities = displayEntities;
        // Each update refreshes only the first row whose pair_trade equals its symbol; updates
        // with no matching row are dropped.
        for (SubscribContent.MarketBean bean : market.getMarkets()) {
            for (MarketEntity entity : entities) {
                if (entity == null) {
                    continue;
                }
                if (entity.getPair_trade().equals(bean.getSymbol())) {
                    entity.refreshValue(bean);
                    break;
                }
            }
        }
        applySort();
    }

}
