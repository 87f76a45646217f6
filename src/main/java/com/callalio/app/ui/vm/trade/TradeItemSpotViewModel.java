/*
 * Holds the state behind a market list screen. It loads trading pairs, tab labels and hot pairs
 * over the network, turns the loaded market data into a filtered, sorted list, and keeps that list
 * current from pushed ticker updates. applyMarketData fills displayedMarkets and copies it into
 * allMarkets. MarketFilter then picks the entries for an index from a snapshot of allMarkets and
 * hands them back to displayedMarkets, where refreshList sorts them by the active column or by the
 * default hot-on-top or liquidity-last order. Changes reach bound views by flipping
 * ObservableBoolean flags. marketType and quoteCurrency must be set before initResources, which
 * reads them to choose which loads start.
 */
package com.callalio.app.ui.vm.trade;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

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

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.http.api.index.TradeTabData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.ValraTiaListInfo;
import com.callalio.bz_trade.data.model.ValraTiaListItem;
import com.callalio.bz_trade.data.model.TradeRankInfo;

import market.MarketComparator;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.HotMarketApi;
import api.MarketApi;

import tradeevent.ChoiceEvent;
import event.MarketChangeEvent;

import event.RefreshEvent3;
import event.RefreshEvent4;
import event.SortDirectionEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import app.livedata.SingleLiveEvent;

/**
 * 交易页面 现货  币币/杠杆 list
 */
public class TradeItemSpotViewModel extends MyBaseViewModel {


    /**
     * Header icons: a column shows the normal icon while its state is 0, and otherwise the up or
     * down icon chosen by its ascending flag. All three are set in initResources, so the getters
     * return null before that call.
     */
    public Drawable sortNormalIcon;
    public Drawable sortUpIcon;
    public Drawable sortDownIcon;

    public Drawable triangleNormalIcon;
    public Drawable triangleUpIcon;
    public Drawable triangleDownIcon;

    public Drawable noDataIcon;
    public Drawable networkErrorIcon;
    public Drawable loginLockIcon;
    public Drawable fillBackground;
    public Drawable strokeBackground;

    public String unitB0Text;
    public String unitB3Text;
    public String unitB4Text;
    public String webD3Text;
    public String webD4Text;
    public String webD5Text;
    public String loginText;
    public String loginToSeeFavouriteText;
    public String emptySearchText;
    public String emptySearchAddText;
    public String networkErrorText;

    public int blueTextColor;
    public int secondaryTextColor;
    public int primaryTextColor;

    public String cancelFavouriteToast;
    public String addFavouriteToast;

    public ObservableField<String> searchHint = new ObservableField<>();
    public String selectedCurrency = "";
    // 当前交易对，点击相同交易对时直接关闭
    public String currentPair = "";
    public ObservableInt searchVisibility = new ObservableInt(View.GONE);
    public ObservableBoolean loadingFlag = new ObservableBoolean(false), emptyFlag = new ObservableBoolean(false);

    public int priceSortState = 0;      // 0:默认 1:排序
    /**
     * An ascending flag is read only while its column's state is 1. Every path that moves a state
     * from 0 to 1 also resets the flag to true, so a first press always sorts ascending.
     */
    public boolean priceSortAsc = true;
    public int nameSortState = 0;       // 0:默认 1:排序
    public boolean nameSortAsc = true;
    public int changeSortState = 0;
    public boolean changeSortAsc = true;
    public int volumeSortState = 0;
    public boolean volumeSortAsc = true;

    public MutableLiveData<String> searchText = new SingleLiveEvent<>();
    /**
     * When true, opening a pair from either click handler also finishes this screen, just as a
     * visible search bar does.
     */
    public boolean closeAfterTrade = false;

    public boolean showTradeDetail = true;
    public boolean hotOnly = false;
    /**
     * Set in initResources from quoteCurrency. It is one of the three conditions, with
     * sortDirection 0 and marketType 1, under which the default order puts hot pairs on top.
     */
    public boolean isUsdtQuote = false;

    public boolean instantRefresh = false;
    public boolean compactMode = false;

    /**
     * Selects the rules used throughout. Type 1 loads labels and hot pairs and filters by group,
     * ETF status and take-down. Type 2 also requires is_margin 1 and filters tabs by
     * tabMarketKeys. Type 4 keeps coins listed under key 4 of AppConfig.coinListMap and has a
     * single USDT tab. Any other value leaves the list empty.
     */
    public int marketType;
    private SpHelper prefsStore;
    private CacheManager cacheStore;
    /**
     * Passed along with a derivative pair, in the detail bundle or in RefreshEvent3, when one is
     * clicked.
     */
    public boolean drvFlag = true;
    public boolean autoRefresh = true;

    public ObservableBoolean currencyExpanded = new ObservableBoolean(false);
    public ObservableBoolean sortVisible = new ObservableBoolean(true);
    public ObservableField<String> currentQuote = new ObservableField<>();
    /**
     * Matched against the titles of AppConfig.marketConfig entries to pick the group titles. It is
     * also compared with "USDT" for the hot-on-top rule and for the rate updates.
     */
    public String quoteCurrency = "";

    public ObservableBoolean tradeTabVisible = new ObservableBoolean();

    /**
     * Logs the analytics event first and then flips the expanded state, so each tap opens or
     * closes the currency picker.
     */
    public BindingCommand currencyClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("market_markets_spot_currency");
            currencyExpanded.set(!currencyExpanded.get());
        }
    });

    /**
     * For type 1 this holds two fixed tabs followed by the server labels. updateTabList derives
     * tabTitles from it by resolving each entry's language key.
     */
    public ArrayList<TradeTabData.ListBean> tabList = new ArrayList<>();
    public ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * For type 2 these strings are both the tab titles and the text that the filter searches for
     * each pair's trade currency.
     */
    public ArrayList<String> tabMarketKeys = new ArrayList<>();
    public ObservableList<MarketEntity> marketsByKey = new ObservableArrayList<>();

    /**
     * Replaced on each successful hot-rank load. sortWithHotTop takes at most enough of these to
     * bring the top block up to ten entries.
     */
    public ArrayList<MarketEntity> hotMarkets = new ArrayList<>();
    public boolean isSpotOnly = false;

    public ObservableField<Drawable> favouriteIcon = new ObservableField<>();
    public ObservableField<Float> itemAlpha = new ObservableField<>(1f);

    public MarketData marketData;
    /**
     * The unfiltered source list that applyMarketData rebuilds. It is copied under its own monitor
     * because MarketFilter reads it from the filter's worker thread.
     */
    public ArrayList<MarketEntity> allMarkets = new ArrayList<>();
    public ObservableField<String> tradingPairsTitle = new ObservableField<>(); // 交易对
    public ObservableField<String> newestPriceTitle = new ObservableField<>();  // 价格
    public ObservableField<String> changeTitle = new ObservableField<>();       // 涨跌幅
    public ObservableField<String> cancelTitle = new ObservableField<>();       // 取消
    public ObservableField<String> searchPairsTitle = new ObservableField<>();  // 搜索交易对
    public ObservableField<String> loginNowTitle = new ObservableField<>();     // 立即登录
    public ObservableField<String> loginPromptText = new ObservableField<>();

    /**
     * Clears the query by publishing an empty string; the observers of searchText decide what that
     * does.
     */
    public BindingCommand clearSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            searchText.setValue("");
        }
    });

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    /**
     * Wraps a single flag that is flipped after market data loads or fails to load, so observers
     * always see a change.
     */
    public class SortStateHolder {
        public ObservableBoolean flag = new ObservableBoolean(false);
    }

    public SortStateHolder sortStateHolder = new SortStateHolder();

    public TradeItemSpotViewModel(Application application) {
        super(application);
    }

    /**
     * Must run before the icons, strings, colors, prefsStore or cacheStore are used. It also
     * starts the first loads, so marketType and quoteCurrency have to be set beforehand.
     */
    public void initResources(Context context) {
        prefsStore = SpHelper.getInstance();
        tradingPairsTitle.set(context.getString(R.string.App_Exchange_TradingPairs));
        newestPriceTitle.set(context.getString(R.string.App_Exchange_NewestPrice));
        changeTitle.set(context.getString(R.string.App_Exchange_Change));
        cancelTitle.set(context.getString(R.string.App_Common_Cancel));

        searchPairsTitle.set(context.getString(R.string.App_SearchPairs_SearchPairs));
        loginNowTitle.set(context.getString(R.string.App_FavouriteListNoLogin_LoginNow));
        loginText = context.getString(R.string.App_Login_Login);
        loginToSeeFavouriteText = context.getString(R.string.App_FavouriteListNoLogin_LoginToSeeFavourite);
        loginPromptText.set(loginToSeeFavouriteText);

        unitB0Text      = context.getString(R.string.App_1028_B0);
        unitB3Text      = context.getString(R.string.App_1216_B3);
        unitB4Text      = context.getString(R.string.App_1216_B4);
        webD3Text       = context.getString(R.string.Web_0424_D3);
        webD4Text       = context.getString(R.string.Web_0424_D4);
        webD5Text       = context.getString(R.string.Web_0424_D5);
        emptySearchText = context.getString(R.string.App_FavouriteListEmpty_Search);
        emptySearchAddText =  context.getString(R.string.App_FavouriteListEmpty_SearchToAdd);
        networkErrorText = context.getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork);

        cancelFavouriteToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        addFavouriteToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);

        cacheStore = CacheManager.get(context);

        sortNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal);
        sortUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up);
        sortDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down);

        triangleNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal);
        triangleUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s);
        triangleDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s);

        noDataIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_no_data));
        networkErrorIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_network));
        loginLockIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_login_lock));
        fillBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r4);
        strokeBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_light_stroke_2_1);

        blueTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        secondaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
        primaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0);

        // Both flags are derived here once; changing marketType or quoteCurrency later does not
        // update them.
        isSpotOnly = (marketType == 1);
        isUsdtQuote = ("USDT".equals(quoteCurrency));
        // Type 1 starts two independent network loads whose order of arrival is not fixed. The
        // other types build their tabs at once: type 4 gets a single USDT tab and type 2 copies
        // tabMarketKeys.
        if (marketType == 1) {
            currentQuote.set(quoteCurrency);
            loadTradeLabels();
            loadHotMarkets();
        } else {
            updateTabList();
        }
    }

    /**
     * A logged-out user, judged by the "sp_login" preference, is sent to the login step instead.
     * Otherwise SearchFragment is opened in ContainerBarActivity, named by its canonical class
     * name and given an empty bundle.
     */
    public void openSearch(Context context) {
        Intent fragmentIntent = new Intent(context, ContainerBarActivity.class);
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            fragmentIntent.putExtra("fragment", SearchFragment.class.getCanonicalName());
            fragmentIntent.putExtra("bundle", new Bundle());
            context.startActivity(fragmentIntent);
        }
    }

    @SuppressLint("CheckResult")
    public void loadTradeLabels() {
        // On success, rebuilds tabList and refreshes the tab titles. A failed response leaves
        // tabList unchanged, and errors are ignored.
        ApiClient.getInstance().create(HotMarketApi.class)
                .getTradeLabels()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ValraTiaListInfo>>() {
                    @Override
                    public void accept(BaseResponse<ValraTiaListInfo> response) {
                        if (response.isSuccess()) {
                            tabList.clear();
                            // The fixed ids 0 and -1 line up with the filter's index-0 case and
                            // its negative zone-type case; the server labels that follow keep
                            // their own ids.
                            tabList.add(new TradeTabData.ListBean("App_WithdrawDetail_All", 0));
                            tabList.add(new TradeTabData.ListBean("App_Exchange_MainBoard", -1));

                            List<TradeTabData.ListBean> list = new ArrayList<>();
                            for (ValraTiaListItem item : response.getData().getData()) {
                                list.add(new TradeTabData.ListBean(item.getTitle(), item.getId()));
                            }

                            tabList.addAll(list);
                            updateTabList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Shows the loading dialog on subscribe and dismisses it in both the success and error paths.
     * A response that is not a success only dismisses the dialog.
     */
    @SuppressLint("CheckResult")
    public void loadMarkets() {
        ApiClient.getInstance().create(MarketApi.class)
                .getMarketList()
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
                            // The response is also stored in AppConfig.marketData.
                            AppConfig.marketData = response.getData();
                            onMarketDataLoaded(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a failed load the dialog shown on subscribe is dismissed and the sort
                        // state flag is toggled.
                        dismissDialog();
                        sortStateHolder.flag.set(! sortStateHolder.flag.get());
                    }
                });
    }

    /**
     * Only the states are cleared; the ascending flags stay as they are. Because each column's
     * next press moves it from state 0 to ascending, the kept flags are never read.
     */
    public void resetSortStates() {
        priceSortState = 0;
        volumeSortState = 0;
        nameSortState = 0;
        changeSortState = 0;
    }

    /**
     * This getter and the three that follow it map a column's state and ascending flag to a header
     * icon.
     */
    public Drawable getNameSortIcon() {
        if (nameSortState == 0) {
            return sortNormalIcon;
        } else {
            return nameSortAsc ? sortUpIcon : sortDownIcon;
        }
    }

    public Drawable getVolumeSortIcon() {
        if (volumeSortState == 0) {
            return sortNormalIcon;
        } else {
            return volumeSortAsc ? sortUpIcon : sortDownIcon;
        }
    }

    public Drawable getPriceSortIcon() {
        if (priceSortState == 0) {
            return sortNormalIcon;
        } else {
            return priceSortAsc ? sortUpIcon : sortDownIcon;
        }
    }

    public Drawable getChangeSortIcon() {
        if (changeSortState == 0) {
            return sortNormalIcon;
        } else {
            return changeSortAsc ? sortUpIcon : sortDownIcon;
        }
    }

    /**
     * The list the screen shows. applyMarketData rebuilds it, publishResults replaces it with the
     * filter result, and the sort methods reorder it in place.
     */
    public ArrayList<MarketEntity> displayedMarkets = new ArrayList<>();
    public ObservableBoolean listEmpty = new ObservableBoolean(false);
    /**
     * Group titles taken from the market config entry whose title equals quoteCurrency. Types 1
     * and 2 keep only pairs whose group title is in this list.
     */
    private ArrayList<String> selectedGroupTitles = new ArrayList<>();

    /**
     * Null data is ignored, and the previous list stays as it was. Valid data replaces marketData,
     * rebuilds displayedMarkets for the current marketType and then copies the result into
     * allMarkets.
     */
    private void applyMarketData(MarketData marketData) {
        if (marketData == null) return;

        this.marketData = marketData;
        if (displayedMarkets == null) return;

        // If the config is missing, or no entry's title matches quoteCurrency, selectedGroupTitles
        // keeps whatever it held before.
        MarketConfigData cfg = AppConfig.marketConfig;
        if (cfg != null) {
            for (MarketConfigData.ListBean item : cfg.getList()) {
                if (item.getTitle().equals(quoteCurrency)) {
                    selectedGroupTitles.clear();
                    selectedGroupTitles.addAll(item.getList());
                    break;
                }
            }
        }

        displayedMarkets.clear();
        if (marketType == 4) {
            // If key 4 is missing from the map, no pair qualifies and the list stays empty.
            List<String> marginCoins = AppConfig.coinListMap.get(4);
            if (marginCoins != null) {
                for (MarketData.ListBean bean : marketData.getList()) {
                    for (MarketData.ListBean.TradeinfoBean jsonPair : bean.getList()) {
                        // The index passed in is the current list size, that is, the position the
                        // entity would take if it is added next.
                        MarketEntity marketEntity = new MarketEntity(bean, bean.getTitle(), jsonPair, displayedMarkets.size());
                        if (marginCoins.contains(jsonPair.getCurrency_mark())) {
                            displayedMarkets.add(marketEntity);
                        }
                    }
                }
            }
        }  else if (marketType == 1) {
            for (MarketData.ListBean bean : marketData.getList()) {
                for (MarketData.ListBean.TradeinfoBean jsonPair : bean.getList()) {
                    MarketEntity marketEntity = new MarketEntity(bean, bean.getTitle(), jsonPair, displayedMarkets.size());
                    // Each matching title adds the entity once, so a group title listed twice in
                    // the config adds the pair twice.
                    for (String item : selectedGroupTitles) {
                        if (! AppUtils.isEtfPair(marketEntity.getPairTrade())
                                && item.equals(bean.getTitle())
                                && !marketEntity.getTakeDown()) {
                            displayedMarkets.add(marketEntity);
                        }
                    }
                }
            }
        } else if (marketType == 2) {
            for (MarketData.ListBean bean : marketData.getList()) {
                for (MarketData.ListBean.TradeinfoBean jsonPair : bean.getList()) {
                    MarketEntity marketEntity = new MarketEntity(bean, bean.getTitle(), jsonPair, displayedMarkets.size());
                    for (String item : selectedGroupTitles) {
                        // Differs from type 1 only in also requiring is_margin to equal 1.
                        if (! AppUtils.isEtfPair(marketEntity.getPairTrade())
                                && marketEntity.is_margin == 1
                                && item.equals(bean.getTitle())
                                && !marketEntity.getTakeDown()) {
                            displayedMarkets.add(marketEntity);
                        }
                    }
                }
            }
        }

        // The copy is made under the same lock that MarketFilter uses for its snapshot, so the
        // filter never reads a half-built list.
        synchronized (allMarkets) {
            allMarkets.clear();
            allMarkets.addAll(displayedMarkets);
        }
    }

    /**
     * On success, replaces hotMarkets and applies the hot-on-top order to the current list at
     * once. If market data has not loaded yet, displayedMarkets is empty, sortWithHotTop returns
     * immediately, and the hot pairs only appear after a later default sort.
     */
    @SuppressLint("CheckResult")
    public void loadHotMarkets() {
        ApiClient.getInstance().create(HotMarketApi.class)
                .getTradeRank("hot")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<TradeRankInfo>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<TradeRankInfo>> response) {
                        if (response.isSuccess()) {
                            ArrayList<MarketEntity> _data = new ArrayList<>();
                            StringBuffer pairIds = new StringBuffer();
                            AppUtils.initHotCoinCache();
                            for (TradeRankInfo tradeInfo : response.getData()) {
                                // Only ranks whose take_down value is not 0 become entries.
                                if (tradeInfo.getTake_down() == 0) continue;
                                _data.add(new MarketEntity(tradeInfo, "hot"));
                                if (!AppConfig.hotCoinMap.containsKey(tradeInfo.getPairIds())) {
                                    pairIds.append(tradeInfo.getPairIds() + ",");
                                }
                            }
                            hotMarkets.clear();
                            hotMarkets.addAll(_data);
                            sortWithHotTop();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }


    private ArrayList<MarketEntity> filteredMarkets = new ArrayList<>();

    /**
     * A single Filter instance is reused. Each filter call runs performFiltering off the main
     * thread and publishResults on it, and a newer call cancels requests that have not yet run.
     */
    private MarketFilter marketFilter = new MarketFilter();

    /**
     * Sorts with comparator mode 8, then does a stable split: pairs that are not liquidity pairs
     * come first and liquidity pairs follow, each group keeping its sorted order. An empty list
     * returns at once.
     */
    public void sortLiquidityLast() {
        if (displayedMarkets.isEmpty()) return;
        Collections.sort(displayedMarkets, new MarketComparator(8, sortDirection == 0));
        ArrayList<MarketEntity> normals = new ArrayList<>();
        ArrayList<MarketEntity> zones = new ArrayList<>();
        for (MarketEntity marketEntity : displayedMarkets) {
            if (marketEntity.getIsLiquidity()) {
                zones.add(marketEntity);
            } else {
                normals.add(marketEntity);
            }
        }

        displayedMarkets.clear();
        displayedMarkets.addAll(normals);
        displayedMarkets.addAll(zones);
    }

    /**
     * Builds a top block from sticky pairs and hot pairs, and then appends the rest with liquidity
     * pairs last. An empty list returns at once, so nothing happens before market data has loaded.
     */
    public void sortWithHotTop() {
        if (displayedMarkets.isEmpty()) return;
        ArrayList<MarketEntity> tops = new ArrayList<>();
        Collections.sort(displayedMarkets, new MarketComparator(8, sortDirection == 0));
        // Sticky pairs, those with is_sticky greater than 0, are all kept, in mode-8 order and
        // with no limit on their number.
        for (MarketEntity zi : displayedMarkets) { // 置顶币种
            if (zi.getIs_sticky() > 0) {
                tops.add(zi);
            }
        }
        // A hot pair is added only if it is also in the displayed list and not already among the
        // tops, with trade pairs compared ignoring case.
        for (MarketEntity hot : hotMarkets) {   // 热门币种，最多补足10个
            boolean isDuplicate = false; // 判断是有重复元素
            for (MarketEntity top : tops) {
                if (top.getTradePair().equalsIgnoreCase(hot.getTradePair())) {
                    isDuplicate = true;
                }
            }
            boolean inList = false;
            for (MarketEntity shown : displayedMarkets) {
                if (shown.getTradePair().equalsIgnoreCase(hot.getTradePair())) {
                    inList = true;
                }
            }
            if (!isDuplicate && inList) {
                tops.add(hot);
            }
            // The size check follows each hot pair, so with 3 sticky pairs up to 7 hot pairs are
            // added, making 10.
            if (tops.size() >= 10) {
                break;
            }
        }

        ArrayList<MarketEntity> normals = new ArrayList<>();
        ArrayList<MarketEntity> zones = new ArrayList<>();

        // Hot entries are separate objects built from rank data, so each takes the zone type of
        // the displayed entry with the same pair.
        for (MarketEntity topElem : tops) {
            for (MarketEntity allElem : displayedMarkets) {
                if (topElem.getPair_trade().equalsIgnoreCase(allElem.getPair_trade())) {
                    topElem.setZoneType(allElem.getZoneType());
                }
            }
        }

        // Top entries stay in front whatever their liquidity flag; only the remaining pairs are
        // split into normal and liquidity groups.
        normals.addAll(tops);//先加已排名

        for (MarketEntity marketEntity : displayedMarkets) {
            boolean isDuplicate = false; // 判断是有重复元素
            for (MarketEntity top : tops) {
                if (marketEntity.getTradePair().equalsIgnoreCase(top.getTradePair())) {
                    isDuplicate = true;
                }
            }
            if (!isDuplicate) {
                if (marketEntity.getIsLiquidity()) {
                    zones.add(marketEntity);
                } else {
                    normals.add(marketEntity);
                }
            }
        }

        // The displayed list ends up holding the hot-rank objects in place of the matching market
        // entries.
        displayedMarkets.clear();
        displayedMarkets.addAll(normals);
        displayedMarkets.addAll(zones);
    }


    public int sortMode = 1;
    /**
     * Besides setting the comparator flag, which is true only when this is 0, its decimal string
     * is what gets passed to the filter as the index.
     */
    public int sortDirection = 0;
    /**
     * Flipped rather than set to true, because an ObservableBoolean notifies only when its value
     * changes.
     */
    public ObservableBoolean tabsChangedFlag = new ObservableBoolean(false);

    /**
     * Stores the new direction and refilters. The filter result replaces displayedMarkets and is
     * re-sorted through refreshList.
     */
    public void onSortDirectionChange(SortDirectionEvent evt) {
        sortDirection = evt.direction;
        marketFilter.filter(sortDirection + "");
    }

    public MutableLiveData<Integer> filterIndexLiveData = new SingleLiveEvent<>();

    /**
     * Clicking the pair already being traded just closes the screen. Any other pair opens its
     * detail page, and the screen also closes when the search bar is visible or closeAfterTrade is
     * set.
     */
    public void onItemClick(MarketEntity item) {
        if (item.isDrv) { // 合约
            // Derivative pairs are compared by instrument id, and spot pairs further down by
            // pair_trade.
            if (item.getInstrument_id().equals(currentPair)) {
                finish();
            } else {
                RxBus.getDefault().postSticky(new RefreshEvent4());
                Bundle bundle = new Bundle();
                // Derivatives are wrapped in a MarketBean together with unitB0Text and carry
                // drvFlag, whereas the spot path below passes the entity itself.
                bundle.putSerializable("bundle_market", new MarketBean(item, unitB0Text));
                bundle.putSerializable("bundle_flag", drvFlag);
                startLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                if (searchVisibility.get() == View.VISIBLE || closeAfterTrade) {
                    finish();
                }
            }
            return;
        }
        if (item.getPair_trade().equals(currentPair)) {
            finish();
        } else {
            // MarketChangeEvent is posted with true here, and with false from onItemClickWithType.
            RxBus.getDefault().post(new MarketChangeEvent(item, true));
            RxBus.getDefault().postSticky(new RefreshEvent4());
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", item);
            startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
            if (searchVisibility.get() == View.VISIBLE || closeAfterTrade) {
                finish();
            }
        }
    }

    /**
     * Follows the same close rules as onItemClick, but posts events instead of opening a detail
     * page: RefreshEvent3 with 3 and the instrument id for derivatives, or with 2 and the entity
     * for spot pairs.
     */
    public void onItemClickWithType(MarketEntity item, int type) {
        if (item.isDrv) { // 合约
            if (item.getInstrument_id().equals(currentPair)) {
                finish();
            } else {
                RxBus.getDefault().postSticky(new RefreshEvent4());
                RefreshEvent3 refreshEvent3 = new RefreshEvent3(3, item.getInstrument_id());
                refreshEvent3.drv = drvFlag;
                RxBus.getDefault().post(refreshEvent3);
                if (searchVisibility.get() == View.VISIBLE || closeAfterTrade) {
                    finish();
                }
            }
            return;
        }
        if (item.getPair_trade().equals(currentPair)) {
            finish();
        } else {
            RxBus.getDefault().postSticky(new ChoiceEvent());
            RxBus.getDefault().post(new MarketChangeEvent(item, false));
            RxBus.getDefault().post(new RefreshEvent3(2, item));
            if (searchVisibility.get() == View.VISIBLE || closeAfterTrade) {
                finish();
            }
        }
    }

    /**
     * Rebuilds tabTitles for the current type and flips tabsChangedFlag so bound tab views redraw.
     * Type 1 does nothing until labels have loaded, and other types outside 1, 2 and 4 are left
     * untouched.
     */
    public void updateTabList() {
        if (marketType == 1) {
            if (! tabList.isEmpty()) {
                tabTitles.clear();
                for (TradeTabData.ListBean tab : tabList) {
                    // Titles, including the server labels, are looked up as language keys through
                    // ResourceUtils.
                    tabTitles.add(ResourceUtils.getString(tab.getLangKey()));
                }
                tabsChangedFlag.set(!tabsChangedFlag.get());
            }
        } else if (marketType == 2) {
            tabTitles.clear();
            tabTitles.addAll(tabMarketKeys);
            tabsChangedFlag.set(!tabsChangedFlag.get());
        } else if (marketType == 4) {
            tabTitles.clear();
            tabTitles.add("USDT");
            tabsChangedFlag.set(!tabsChangedFlag.get());
        }
    }

    /**
     * True only while all four column states are 0, which is when the default hot-on-top or
     * liquidity-last order applies.
     */
    public boolean isDefaultSort() {
        return (priceSortState == 0 && volumeSortState == 0 && nameSortState == 0 && changeSortState == 0);
    }

    /**
     * Each sortBy method uses comparator mode 0 while its state is 0, and otherwise the mode pair
     * for its column, with the flag from sortDirection.
     */
    public void sortByName() {
        if (nameSortState == 0) { // 默认
            Collections.sort(displayedMarkets, new MarketComparator(0, sortDirection == 0));
        } else {
            Collections.sort(displayedMarkets, nameSortAsc ? new MarketComparator(1, sortDirection == 0) : new MarketComparator(2, sortDirection == 0));
        }
    }

    public void sortByPrice() {
        if (priceSortState == 0) { // 默认
            Collections.sort(displayedMarkets, new MarketComparator(0, sortDirection == 0));
        } else {
            Collections.sort(displayedMarkets, priceSortAsc ? new MarketComparator(5, sortDirection == 0) : new MarketComparator(6, sortDirection == 0));
        }
    }

    public void sortByChange() {
        if (changeSortState == 0) { // 默认
            Collections.sort(displayedMarkets, new MarketComparator(0, sortDirection == 0));
        } else {
            // Descending change order uses mode 8, the same mode that the default orders use for
            // their presort.
            Collections.sort(displayedMarkets, changeSortAsc ? new MarketComparator(7, sortDirection == 0) : new MarketComparator(8, sortDirection == 0));
        }
    }

    public void sortByVolume() {
        if (volumeSortState == 0) { // 默认
            Collections.sort(displayedMarkets, new MarketComparator(0, sortDirection == 0));
        } else {
            Collections.sort(displayedMarkets, volumeSortAsc ? new MarketComparator(3, sortDirection == 0) : new MarketComparator(4, sortDirection == 0));
        }
    }

    public ObservableBoolean defaultSortFlag = new ObservableBoolean(true);

    /**
     * Runs the same three-step cycle as switchPriceSort but does not reset the other columns. On
     * returning to state 0 it sorts with mode 0 instead of the default hot-on-top or
     * liquidity-last order.
     */
    public BindingCommand priceSortCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (priceSortState == 0) {
                priceSortState = 1;
                priceSortAsc = true;
            } else if (priceSortAsc) {
                priceSortAsc = false;
            } else {
                priceSortAsc = true;
                priceSortState = 0;
            }
            sortByPrice();
            sortChangedFlag.set(!sortChangedFlag.get());
        }
    });

    /**
     * Sorting one column resets the other three. Each press cycles ascending, then descending,
     * then back to default, and the default order again uses hot on top only for spot with
     * direction 0 and a USDT quote.
     */
    public void switchNameSort() {
        volumeSortState = 0;
        priceSortState = 0;
        changeSortState = 0;
        if (nameSortState == 0) {
            nameSortState = 1;
            nameSortAsc = true;
        } else {
            if (nameSortAsc) {
                nameSortAsc = false;
            } else {
                nameSortAsc = true;
                nameSortState = 0;
            }
        }
        if (isDefaultSort()) {
            if (sortDirection == 0 && marketType == 1 && isUsdtQuote) {
                sortWithHotTop();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortByName();
        }
        sortChangedFlag.set(!sortChangedFlag.get());
    }

    /**
     * Follows the same pattern as switchNameSort, applied to the price column.
     */
    public void switchPriceSort() {
        volumeSortState = 0;
        nameSortState = 0;
        changeSortState = 0;
        if (priceSortState == 0) {
            priceSortState = 1;
            priceSortAsc = true;
        } else {
            if (priceSortAsc) {
                priceSortAsc = false;
            } else {
                priceSortAsc = true;
                priceSortState = 0;
            }
        }
        if (isDefaultSort()) {
            if (sortDirection == 0 && marketType == 1 && isUsdtQuote) {
                sortWithHotTop();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortByPrice();
        }
        sortChangedFlag.set(!sortChangedFlag.get());
    }

    /**
     * Follows the same pattern as switchNameSort, applied to the change column.
     */
    public void switchChangeSort() {
        priceSortState = 0;
        volumeSortState = 0;
        nameSortState = 0;
        if (changeSortState == 0) {
            changeSortState = 1;
            changeSortAsc = true;
        } else {
            if (changeSortAsc) {
                changeSortAsc = false;
            } else {
                changeSortAsc = true;
                changeSortState = 0;
            }
        }
        if (isDefaultSort()) {
            if (sortDirection == 0 && marketType == 1 && isUsdtQuote) {
                sortWithHotTop();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortByChange();
        }
        sortChangedFlag.set(!sortChangedFlag.get());
    }

    /**
     * Follows the same pattern as switchNameSort, applied to the volume column.
     */
    public void switchVolumeSort() {
        nameSortState = 0;
        priceSortState = 0;
        changeSortState = 0;
        if (volumeSortState == 0) {
            volumeSortState = 1;
            volumeSortAsc = true;
        } else {
            if (volumeSortAsc) {
                volumeSortAsc = false;
            } else {
                volumeSortAsc = true;
                volumeSortState = 0;
            }
        }
        if (isDefaultSort()) {
            if (sortDirection == 0 && marketType == 1 && isUsdtQuote) {
                sortWithHotTop();
            } else {
                sortLiquidityLast();
            }
        } else {
            sortByVolume();
        }
        sortChangedFlag.set(!sortChangedFlag.get());
    }

    /**
     * Flipped after every sort so the list adapter redraws even when the resulting order is the
     * same.
     */
    public ObservableBoolean sortChangedFlag = new ObservableBoolean(false);
    public ObservableBoolean favouriteFlag = new ObservableBoolean(false);
    public ObservableBoolean tabSelectedFlag = new ObservableBoolean(false);
    public ObservableInt selectedTabIndex = new ObservableInt(0);

    /**
     * Re-sorts displayedMarkets by the first column whose state is 1, checking price, then name,
     * then volume, then change. The order of checks matters only when priceSortCommand has left
     * more than one state set.
     */
    public void refreshList() {
        if (priceSortState == 1) {
            sortByPrice();
        } else if (nameSortState == 1) {
            sortByName();
        } else if (volumeSortState == 1) {
            sortByVolume();
        } else if (changeSortState == 1) {
            sortByChange();
        } else {
            // Like the switch methods, this also requires isUsdtQuote before using hot on top.
            if (sortDirection == 0 && marketType == 1 && isUsdtQuote) {
                sortWithHotTop();
            } else {
                sortLiquidityLast();
            }
        }
        // listEmpty is updated here, so every filter result and every ticker update refreshes the
        // empty view.
        listEmpty.set(displayedMarkets.isEmpty());
        sortChangedFlag.set(!sortChangedFlag.get());
        KLog.d("marketsAllSort mUINOtify");
    }

    /**
     * Order matters. The data must be applied before refiltering, because the filter works from
     * the allMarkets copy made in applyMarketData, and the tabs are rebuilt so that type 2 and
     * type 4 titles exist.
     */
    public void onMarketDataLoaded(MarketData marketData) {
        applyMarketData(marketData);
        updateTabList();
        sortStateHolder.flag.set(! sortStateHolder.flag.get());
        marketFilter.filter(sortDirection + "");
        KLog.d("mUINOtify");
    }

    /**
     * Updates exchange rates and entry values from a pushed batch, then re-sorts the displayed
     * list. allMarkets is not rebuilt here.
     */
    public void onMarketUpdate(SubscribContent marketEvent) {
        if (displayedMarkets == null) {
            return;
        }

        if (AppConfig.marketConfig != null) {
            ArrayList<String> markets = new ArrayList<>();
            // Unlike applyMarketData this loop does not stop at the first match, so the last
            // config entry titled quoteCurrency decides selectedGroupTitles. Every entry's titles
            // still go into markets.
            for (MarketConfigData.ListBean item : AppConfig.marketConfig.getList()) {
                if (item.getTitle().equals(quoteCurrency)) {
                    selectedGroupTitles.clear();
                    selectedGroupTitles.addAll(item.getList());
                }
                markets.addAll(item.getList());
            }

            // 更新USDT转换汇率
            if (quoteCurrency.equals("USDT")) {
                String usdt2cnyKey = "USDT";
                // With a USDT rate of 7 and a pushed last price of 2.5 for a listed currency
                // traded against USDT, that currency's rate becomes "17.5". A missing or zero USDT
                // rate skips the whole update.
                double usdt2cny = NumberUtils.toDouble(AppConfig.rateMap.get(usdt2cnyKey));
                if (usdt2cny > 0) {
                    for (SubscribContent.MarketBean bean : marketEvent.getMarkets()) {
                        if (markets.contains(bean.getCurrency()) && bean.getTrade().equals("USDT")) {
                            AppConfig.rateMap.put(bean.getCurrency(), (NumberUtils.toDouble(bean.getLast()) * usdt2cny) + "");
                        }
                    }
                }
            }
        }


        // Each pushed symbol updates only the first displayed entry whose pair_trade matches it;
        // symbols not on screen are ignored.
        for (SubscribContent.MarketBean jsonItem : marketEvent.getMarkets()) {
                for (MarketEntity item : displayedMarkets) {
                    if (item != null && item.getPair_trade().equals(jsonItem.getSymbol())) {
                        item.refreshValue(jsonItem);
                        break;
                    }
                }
        }

        refreshList();
    }


    public MutableLiveData<String> searchQuery = new SingleLiveEvent<>();

    /**
     * Only displayedMarkets is cleared; allMarkets and hotMarkets keep their contents.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        displayedMarkets.clear();
    }

    /**
     * Finishes first, then resets the query and hides the search bar.
     */
    public BindingCommand closeSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
            searchQuery.setValue("");
            searchVisibility.set(View.GONE);
        }
    });

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    /**
     * Selects the entries for a numeric index from a snapshot of allMarkets. The index arrives as
     * a string, and publishResults installs the selection as the displayed list.
     */
    class MarketFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Each filter pass works on its own result list and on a snapshot of allMarkets.
            ArrayList<MarketEntity> filteredMarkets = new ArrayList<>();
            ArrayList<MarketEntity> allMarkets;
            synchronized (TradeItemSpotViewModel.this.allMarkets) {
                allMarkets = new ArrayList<>(TradeItemSpotViewModel.this.allMarkets);
            }
            // The constraint must be a decimal integer, which it is when built from sortDirection;
            // anything else throws NumberFormatException.
            int index = Integer.parseInt(constraint.toString());
            if (marketType == 2) {
                for (MarketEntity marketEntity : allMarkets) {
                    // For type 2 the index must be a valid position in tabMarketKeys. A pair
                    // matches when its trade string appears inside that key, since this is a
                    // String contains.
                    if (tabMarketKeys.get(index).contains(marketEntity.getTrade())) {
                        filteredMarkets.add(marketEntity);
                    }
                }
                results.values = filteredMarkets;
            } else if (marketType == 1) {
                if (index == 0) {
                    // Index 0 hands back the snapshot of allMarkets, so publishResults
                    // clears displayedMarkets and then refills it from that list.
                    results.values = allMarkets;
                } else if (index < 0) {
                    for (MarketEntity marketEntity : allMarkets) {
                        // Keeps pairs whose zone type cancels the index, so index -1 keeps those
                        // with zone type 1.
                        if (NumberUtils.toInt(marketEntity.getZoneType()) + index == 0) {
                            filteredMarkets.add(marketEntity);
                        }
                    }
                    results.values = filteredMarkets;
                    return results;
                } else {
                    for (MarketEntity marketEntity : allMarkets) {
                        if (marketEntity.getLabel_flag_ids() != null) {
                            // A pair is added once for each of its label ids that equals the
                            // index.
                            for (Integer labelId : marketEntity.getLabel_flag_ids()) {
                                if (labelId == index) {
                                    filteredMarkets.add(marketEntity);
                                }
                            }
                        }
                    }
                    results.values = filteredMarkets;
                }
            } else {
                // Other market types have a single tab, so every index shows all markets.
                results.values = allMarkets;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list with the filter result and re-sorts it, which also
            // updates listEmpty and notifies the adapter.
            displayedMarkets.clear();
            displayedMarkets.addAll((ArrayList<MarketEntity>) results.values);
            refreshList();
        }
    }

    /**
     * Only defers to the base class; this view model adds no subscriptions of its own.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }
}
