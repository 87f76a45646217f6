/*
 * Backs a market list screen: it builds the rows in `entities` from one of several sources, keeps
 * them sorted, refreshes their prices from bus events, toggles favorites and turns row taps into
 * bus events or detail screens. The source depends on `listType` and the mode flags. It can be
 * spot market data cut to a category, contract or copy-trading instrument lists (cache first, then
 * network), or the favorites collection. Every loader, sort and filter rewrites `entities` and
 * then flips `refreshSignal` so the view redraws. `visibleEntities` holds the unfiltered snapshot
 * that `EntityFilter` narrows. Set the public flags first, then call `initialize`, then
 * `registerRxBus`, because both read the fields set before them.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.http.api.token.TokenData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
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
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import tradeevent.ChoiceEvent;
import event.MarketChangeEvent;

import event.CurrencyChangedEvent;
import event.RefreshEvent3;
import event.RefreshEvent4;
import event.SortDirectionEvent;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;

import app.network2.ApiClient;
import network.ApiErrorUtils;
import theme.ThemeUtils;
import app.http.service.IndexApi;
import api.FavoriteApi;
import api.MarketApi;
import copyapi.CopyApiService;
import event.SearchEvent;
import market.MarketComparator;

/**
 * Holds the state for one list page. The dialog, finish and container-launch calls used below are
 * inherited from `MyBaseViewModel`.
 */
public class ListViewModel extends MyBaseViewModel {

    /**
     * Assigned only in `initialize`. `loadInstruments` and `applyInstrumentList` dereference it,
     * so they must not run before `initialize`.
     */
    private SpHelper preferenceStore;
    /**
     * Filled from string resources in `initialize`. `labelB0` is the one passed on, into the
     * `MarketBean` built when a derivative row is tapped.
     */
    public String labelB0;
    public String labelB3;
    public String labelB4;
    public String labelD3;
    public String labelD4;
    public String labelD5;
    /**
     * Only its `size()` is read here, as the row index given to favorite rows in
     * `loadFavoriteInstruments`.
     */
    public ObservableList<MarketEntity> marketEntityMap = new ObservableArrayList<>();
    public ObservableField<String> tradingPairsLabel = new ObservableField<>();
    public ObservableField<String> newestPriceLabel = new ObservableField<>();
    public ObservableField<String> changeLabel = new ObservableField<>();
    public ObservableField<String> cancelLabel = new ObservableField<>();
    public ObservableField<String> searchLabel = new ObservableField<>();
    /**
     * The distinct non-empty zone types of the current rows, in first-seen order, rebuilt by
     * `refreshZoneTypes`. Zone "6" is left out.
     */
    public ArrayList<String> zoneTypes = new ArrayList<>();
    /**
     * Disk cache taken in `initialize`. `loadIndexCollection` writes the favorite id list to it
     * under "cache_favorite".
     */
    private CacheManager cacheStore;
    public ObservableField<String> searchText = new ObservableField<>();
    /**
     * Besides hiding or showing the empty view, this doubles as a mode check. `applyMarketData`
     * keeps `marketCache` only while it is VISIBLE for `listType` 1, and row taps finish the
     * screen while it is VISIBLE.
     */
    public ObservableInt emptyVisibility = new ObservableInt(View.GONE);
    public ObservableBoolean noticeVisible = new ObservableBoolean(true);
    /**
     * Handles for the bus subscriptions made in `registerRxBus`. Some are created only for certain
     * list types or categories, so several stay null and `removeRxBus` checks them.
     */
    private Disposable marketSubscription;
    public ObservableField<Drawable> placeholderIcon = new ObservableField<>();
    public Drawable noDataIcon;
    public Drawable sortNormalIcon;
    public Drawable sortUpIcon;
    public Drawable sortDownIcon;
    public Drawable triangleNormalIcon;
    public Drawable triangleUpIcon;
    public Drawable triangleDownIcon;
    public Drawable networkIcon;
    public Drawable loginLockIcon;
    public Drawable fillBackground;
    public Drawable strokeBackground;
    private Disposable tokenSubscription;
    private Disposable loginEventSubscription;
    private Disposable socketSubscription;
    private Disposable tradeListSubscription;
    private Disposable rateSubscription;
    private Disposable searchSubscription;
    private Disposable currencySubscription;
    public int textBlueColor;
    public int textColor2;
    public int textColor0;
    /**
     * Chooses where rows come from. 0 loads the favorites collection. 3 loads instrument lists. 4
     * takes spot pairs listed in currency group 4. Any other value takes spot categories matching
     * `categoryTitle`. For 1 the global `AppConfig.marketData` is reused when present.
     */
    public int listType;
    /**
     * True only when `categoryTitle` is exactly "USDT".
     */
    public boolean usdtMarket = false;
    public String emptySearchText;
    public String emptySearchToAddText;
    /**
     * Set in `initialize` to 0.8 when the "sp_theme_night" preference is on, otherwise 1.
     */
    public ObservableField<Float> contentOpacity = new ObservableField<>(1f);
    public ObservableBoolean errorState = new ObservableBoolean(false);
    public ObservableBoolean addState = new ObservableBoolean(false);
    public String networkErrorHint;
    public String cancelFavouriteToast;
    public String addFavouriteToast;
    /**
     * A single-shot event that emits "" when the clear-search command runs, so an observer clears
     * the input once.
     */
    public MutableLiveData<String> clearSearchEvent = new SingleLiveEvent<>();
    /**
     * When true, a row tap also finishes the screen, and the `SearchEvent` subscription is made
     * even if `favoriteTab` is false.
     */
    public boolean flaggedOnly = false;
    /**
     * When true, spot rows are kept only if `is_margin` is 1, in place of the ETF and takedown
     * filters.
     */
    public boolean marginOnly = false;
    /**
     * False routes `loadInstruments` to list type "1". Together with `favoriteTab` it also makes
     * `loadByMode` use the favorite instrument list instead of the index collection.
     */
    public boolean isNormalMode = true;
    /**
     * Makes `reloadByType` and `registerRxBus` treat this list like the favorites list (`listType`
     * 0) for loading and subscriptions.
     */
    public boolean followingOnly = false;
    public boolean favoriteTab = false;
    /**
     * In normal mode, if either this or `normalTrading` is true, contract instrument lists are
     * loaded instead of copy-trading instruments.
     */
    public boolean videoEnabled = false;

    /**
     * Passed with derivative taps (`bundle_flag`, `RefreshEvent3.normalMode`). When false, and
     * video is disabled in normal mode, `loadInstruments` switches to copy-trading instruments.
     */
    public boolean normalTrading = true;
    public boolean flagNormal = true;

    /**
     * Only emits the clear event. The pre/suf run calls around the body are instrumentation hooks
     * and do not change behaviour.
     */
    public BindingCommand clearSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            clearSearchEvent.setValue("");
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Price, change and volume sorting each hold a mode (0 off, 1 on) and a direction. The toggles
     * turn the other two off, so at most one mode is 1 at a time.
     */
    public int priceSortMode = 0;
    public boolean priceSortAscending = true;
    /**
     * Its `toggle` is flipped whenever `loadMarketData` finishes, whether it succeeded or failed,
     * so a pull-to-refresh view can stop spinning.
     */
    public RefreshState refreshState = new RefreshState();
    public int changeSortMode = 0;
    public boolean changeSortAscending = true;
    public int volumeSortMode = 0;
    public boolean volumeSortAscending = true;
    /**
     * Set by `forceRefresh`. Only `loadMarketData`'s callbacks set it back to false.
     */
    public boolean refreshing = false;
    /**
     * The last spot market data kept for `reloadGroup`. When it is null, `reloadGroup` falls back
     * to `AppConfig.marketData`.
     */
    private MarketData marketCache;
    public String loginToSeeFavouriteHint;
    public ObservableField<String> loginNowLabel = new ObservableField<>();
    public String loginLabel;
    /**
     * `refreshZoneTypes` resets this to "" when the zone is gone, then picks the first zone when
     * any exist.
     */
    public String selectedZone = "";
    /**
     * Tapping a row whose id equals this value only finishes the screen and opens nothing.
     */
    public String selectedPair = "";
    /**
     * Flipped only when the zone list actually changes, so tab strips rebuild only then.
     */
    public ObservableBoolean zoneRefresh = new ObservableBoolean(false);
    /**
     * The rows the list shows. Socket and ticker handlers iterate it while loaders clear and
     * refill it. A copy-on-write list gives each iterator a fixed snapshot, so those overlaps do
     * not throw ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<MarketEntity> entities = new CopyOnWriteArrayList<>();

    public ListViewModel(Application application) {
        super(application);
    }

    /**
     * Returns the neutral triangle while price sorting is off, otherwise the up or down triangle
     * for the direction. The three getters below follow the same rule with the list-sort arrows.
     */
    public Drawable getPriceTriangleIcon() {
        if (priceSortMode == 0) return triangleNormalIcon;
        return priceSortAscending ? triangleUpIcon : triangleDownIcon;
    }

    public Drawable getChangeArrowIcon() {
        if (changeSortMode == 0) return sortNormalIcon;
        return changeSortAscending ? sortUpIcon : sortDownIcon;
    }

    public Drawable getVolumeArrowIcon() {
        if (volumeSortMode == 0) return sortNormalIcon;
        return volumeSortAscending ? sortUpIcon : sortDownIcon;
    }

    public Drawable getPriceArrowIcon() {
        if (priceSortMode == 0) return sortNormalIcon;
        return priceSortAscending ? sortUpIcon : sortDownIcon;
    }

    /**
     * Loads labels, icons and colours from `context`, records `listType` and `categoryTitle`, sets
     * up the empty-state prompt, then starts loading. Flags such as `favoriteTab`, `isNormalMode`
     * and `followingOnly` must already be set, because `reloadByType` reads them here.
     */
    public void initialize(Context context, int listType, boolean isEmptyState, String categoryTitle) {
        this.preferenceStore = SpHelper.getInstance();
        tradingPairsLabel.set(context.getString(R.string.App_Exchange_TradingPairs));
        newestPriceLabel.set(context.getString(R.string.App_Exchange_NewestPrice));
        changeLabel.set(context.getString(R.string.App_Exchange_Change));
        cancelLabel.set(context.getString(R.string.App_Common_Cancel));
        searchLabel.set(context.getString(R.string.App_SearchPairs_SearchPairs));
        loginNowLabel.set(context.getString(R.string.App_FavouriteListNoLogin_LoginNow));
        loginLabel = context.getString(R.string.App_Login_Login);
        loginToSeeFavouriteHint = context.getString(R.string.App_FavouriteListNoLogin_LoginToSeeFavourite);
        messageText.set(loginToSeeFavouriteHint);
        labelB0 = context.getString(R.string.App_1028_B0);
        labelB3 = context.getString(R.string.App_1216_B3);
        labelB4 = context.getString(R.string.App_1216_B4);
        labelD3 = context.getString(R.string.Web_0424_D3);
        labelD4 = context.getString(R.string.Web_0424_D4);
        labelD5 = context.getString(R.string.Web_0424_D5);
        emptySearchText = context.getString(R.string.App_FavouriteListEmpty_Search);
        emptySearchToAddText = context.getString(R.string.App_FavouriteListEmpty_SearchToAdd);
        networkErrorHint = context.getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork);
        cancelFavouriteToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        addFavouriteToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);
        this.cacheStore = CacheManager.get(context);
        sortNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal);
        sortUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up);
        sortDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down);
        triangleNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal);
        triangleUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s);
        triangleDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s);
        noDataIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_no_data));
        networkIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_network));
        loginLockIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_login_lock));
        fillBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r4);
        strokeBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_light_stroke_2_1);
        textBlueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        textColor2 = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
        textColor0 = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        this.listType = listType;
        // Only these list types treat the title as a number. For example, `categoryTitle` "1"
        // gives `sortGroup` 1, which later picks the inverse instrument list and labels rows "4"
        // (1 + 3).
        if (listType == 0 || listType == 3 || listType == 4) {
            sortGroup = NumberUtils.toInt(categoryTitle);
        }
        this.categoryTitle = categoryTitle;
        // The category title also drives the spot category filter, the USDT price derivation in
        // `refreshPrices` and the rate filter subscription.
        this.usdtMarket = "USDT".equals(categoryTitle);
        // A forced empty state shows the no-data view straight away, hides the notice and the add
        // action, and ignores login.
        if (isEmptyState) {
            emptyVisibility.set(View.VISIBLE);
            noticeVisible.set(false);
            addState.set(false);
            messageText.set(context.getString(R.string.App_TradeOpenOrdersEmpty_NoData));
            placeholderIcon.set(noDataIcon);
        } else {
            // Only `listType` 0 offers the add action. A logged-in user sees "search to add",
            // other list types see no-data, and a logged-out user on type 0 keeps the login hint
            // and lock icon.
            addState.set(listType == 0);
            if (SpHelper.getInstance().getBoolean("sp_login") && listType == 0) {
                loginNowLabel.set(emptySearchText);
                messageText.set(emptySearchToAddText);
                placeholderIcon.set(noDataIcon);
            } else if (listType != 0) {
                messageText.set(context.getString(R.string.App_TradeOpenOrdersEmpty_NoData));
                placeholderIcon.set(noDataIcon);
            } else if (!SpHelper.getInstance().getBoolean("sp_login") && listType == 0) {
                placeholderIcon.set(loginLockIcon);
            }
        }
        contentOpacity.set(SpHelper.getInstance().getBoolean("sp_theme_night") ? 0.8f : 1f);
        // Loading starts after all the state above is set, because `reloadByType` and
        // `applyMarketData` read `listType`, `sortGroup` and `categoryTitle`.
        reloadByType();
        // `listType` 1 reuses market data already fetched in this process, with no request. Every
        // other case asks the network through `loadMarketData`.
        if (listType == 1 && AppConfig.marketData != null) {
            applyMarketData(AppConfig.marketData);
        } else {
            loadMarketData();
        }
    }

    /**
     * Rebuilds `entities` from spot market data according to `listType`, sorts them by the active
     * sort, and refreshes the `visibleEntities` snapshot that `EntityFilter` reads. It does not
     * flip `refreshSignal`; its callers do.
     */
    private void applyMarketData(MarketData marketData) {
        // Keeps the data for `reloadGroup` only on the `listType` 1 empty-state page.
        if (listType == 1 && emptyVisibility.get() == View.VISIBLE) {
            this.marketCache = marketData;
        }
        if (entities == null) return;
        // When the market config lists a group titled like this category, `groupPairs` becomes
        // that group's category titles. The first matching group wins.
        if (AppConfig.marketConfig != null) {
            for (MarketConfigData.ListBean cfg : AppConfig.marketConfig.getList()) {
                if (cfg.getTitle().equals(categoryTitle)) {
                    groupPairs.clear();
                    groupPairs.addAll(cfg.getList());
                    break;
                }
            }
        }
        if (listType == 0) {
            Iterator<MarketData.ListBean> iter = marketData.getList().iterator();
            while (iter.hasNext()) {
                MarketData.ListBean cat = iter.next();
            }
        } else if (listType == 3) {
        } else if (listType == 4) {
            // Group 4 of `AppConfig.currencyGroups` names the currencies to keep. When that group
            // is absent, `entities` is left as it was.
            List<String> togglePairs = AppConfig.currencyGroups.get(4);
            if (togglePairs != null) {
                entities.clear();
                Iterator<MarketData.ListBean> iter = marketData.getList().iterator();
                while (iter.hasNext()) {
                    MarketData.ListBean cat = iter.next();
                    for (MarketData.ListBean.TradeinfoBean trade : cat.getList()) {
                        // The index given to each row is the number of rows already added, so rows
                        // that are skipped do not use up an index.
                        MarketEntity entity = new MarketEntity(cat, cat.getTitle(), trade, entities.size());
                        if (togglePairs.contains(trade.getCurrency_mark())) {
                            entities.add(entity);
                        }
                    }
                }
            }
        } else {
            // With config groups present, a category is kept when its title is in `groupPairs`;
            // otherwise its title must equal `categoryTitle`. For example, "USDT" with no group
            // keeps only the category titled "USDT", while "all" keeps every category.
            entities.clear();
            Iterator<MarketData.ListBean> iter = marketData.getList().iterator();
            while (iter.hasNext()) {
                MarketData.ListBean cat = iter.next();
                boolean isInCategory = false;
                if (groupPairs.size() > 0) {
                    isInCategory = groupPairs.contains(cat.getTitle());
                } else {
                    isInCategory = categoryTitle.equals(cat.getTitle());
                }
                if (listType != 0 && !isInCategory && !categoryTitle.equals("all")) {
                    continue;
                }

                for (MarketData.ListBean.TradeinfoBean trade : cat.getList()) {
                    MarketEntity entity = new MarketEntity(cat, cat.getTitle(), trade, entities.size());
                    // Margin-only mode keeps rows with `is_margin` 1 and applies no ETF or
                    // takedown test. Otherwise ETF pairs and taken-down rows are dropped.
                    if (marginOnly) {
                        if (entity.is_margin == 1) {
                            entities.add(entity);
                        }
                    } else if (!AppUtils.isEtfPair(entity.getPairTrade()) && !entity.getTakeDown()) {
                        entities.add(entity);
                    }
                }
            }
        }

        // Re-applies whichever sort is on. With none on, `sortByPrice` runs in its off mode and
        // gives the comparator's default order.
        if (priceSortMode == 1) {
            sortByPrice();
        } else if (changeSortMode == 1) {
            sortByChange();
        } else if (volumeSortMode == 1) {
            sortByVolume();
        } else {
            sortByPrice();
        }

        // Locks the list because `EntityFilter` copies it on a worker thread. The ETF test here
        // also removes ETF pairs that margin-only mode let into `entities`.
        synchronized (visibleEntities) {
            visibleEntities.clear();
            Iterator<MarketEntity> iter = entities.iterator();
            while (iter.hasNext()) {
                MarketEntity e = iter.next();
                if (!AppUtils.isEtfPair(e.getPairTrade())) {
                    visibleEntities.add(e);
                }
            }
        }
    }

    /**
     * Applies a socket price snapshot to the rows. For the USDT category it first derives each
     * listed currency's price as its last USDT price times the USDT rate. For example, rate "7.2"
     * and last "2" store "14.4" in `AppConfig.currencyPrices`.
     */
    private void refreshPrices(SubscribContent data) {
        if (entities == null) return;

        if (AppConfig.marketConfig != null) {
            String categoryCurrency = categoryTitle;
            ArrayList<String> currencies = new ArrayList<>();
            // Unlike `applyMarketData`, there is no break here, so the last matching group sets
            // `groupPairs`. `currencies` gathers the entries of every config group, not only this
            // category's.
            for (MarketConfigData.ListBean cfg : AppConfig.marketConfig.getList()) {
                if (cfg.getTitle().equals(categoryCurrency)) {
                    groupPairs.clear();
                    groupPairs.addAll(cfg.getList());
                }
                currencies.addAll(cfg.getList());
            }
            if (categoryCurrency.equals("USDT")) {
                String rateStr = AppConfig.currencyPrices.get("USDT");
                double rate = NumberUtils.toDouble(rateStr);
                // A missing or non-positive USDT rate skips the derivation. Row prices below are
                // still refreshed.
                if (rate > 0) {
                    for (SubscribContent.MarketBean market : data.getMarkets()) {
                        if (currencies.contains(market.getCurrency()) && market.getTrade().equals("USDT")) {
                            double price = NumberUtils.toDouble(market.getLast()) * rate;
                            AppConfig.currencyPrices.put(market.getCurrency(), price + "");
                        }
                    }
                }
            }
        }

        CopyOnWriteArrayList<MarketEntity> marketList = entities;
        Iterator<SubscribContent.MarketBean> beanIterator = data.getMarkets().iterator();

        // Each socket entry updates the first row whose `pair_trade` equals its symbol. Entries
        // with no matching row are ignored.
        while (beanIterator.hasNext()) {
            SubscribContent.MarketBean item = beanIterator.next();
            Iterator<MarketEntity> entityIter = marketList.iterator();
            while (entityIter.hasNext()) {
                MarketEntity entity = entityIter.next();
                if (entity != null && entity.getPair_trade().equals(item.getSymbol())) {
                    entity.refreshValue(item);
                    break;
                }
            }
        }
    }

    /**
     * Same matching as `refreshPrices`, but for contract tickers, keyed by instrument id. It does
     * not flip `refreshSignal`.
     */
    private void refreshTradeTicker(HyTradeListBean data) {
        if (entities == null) return;
        Iterator<HyTickerBean> beanIterator = data.getData().iterator();
        while (beanIterator.hasNext()) {
            HyTickerBean item = beanIterator.next();
            Iterator<MarketEntity> entityIter = entities.iterator();
            while (entityIter.hasNext()) {
                MarketEntity entity = entityIter.next();
                if (entity.getInstrument_id().equals(item.getInstrument_id())) {
                    entity.refreshValue(item);
                    break;
                }
            }
        }
    }

    /**
     * Adds or removes a spot favorite on the server; `isFavorite` tells which, since true means
     * remove. Logged-out users get no request and no feedback. On success it updates local, global
     * and cached favorite ids, updates the list, then tells other pages through the bus.
     */
    @SuppressLint("CheckResult")
    public void toggleSpotFavorite(Context context, final String pair, final boolean isFavorite, final int position) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        if (isFavorite) {
            ApiClient.getInstance().create(FavoriteApi.class).removeFavorite(pair)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable sub) {
                            showDialog();
                        }
                    }).subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse resp) {
                            // The loading dialog is dismissed before the result is checked, so it
                            // closes on success, on an error response and on failure alike.
                            dismissDialog();
                            if (resp.isSuccess()) {
                                // `isFavorite` is the state before the call, so true shows the
                                // cancel toast and false shows the add toast.
                                ToastUtils.showInfo(isFavorite ? ListViewModel.this.cancelFavouriteToast : ListViewModel.this.addFavouriteToast);
                                if (isFavorite) {
                                    ListViewModel.this.favoriteIds.remove(pair);
                                } else {
                                    ListViewModel.this.favoriteIds.add(pair);
                                }
                                // The global id list is replaced by this page's list, so other
                                // pages read the same favorites.
                                AppConfig.favoriteIds.clear();
                                AppConfig.favoriteIds.addAll(ListViewModel.this.favoriteIds);
                                CacheManager.get(context).put("cache_favorite", ListViewModel.this.favoriteIds);

                                // On `listType` 0 the row whose instrument id equals `pair` is
                                // removed and the list redrawn. Other list types post the tapped
                                // position so the adapter can redraw just that row.
                                if (listType == 0) {
                                    MarketEntity target = null;
                                    Iterator<MarketEntity> iter = entities.iterator();
                                    while (iter.hasNext()) {
                                        MarketEntity e = iter.next();
                                        if (TextUtils.equals(e.getInstrument_id(), pair)) {
                                            target = e;
                                            break;
                                        }
                                    }
                                    if (target != null) {
                                        entities.remove(target);
                                        refreshSignal.set(!refreshSignal.get());
                                    }
                                } else {
                                    positionEvent.postValue(position);
                                }
                                // Set before posting so that this page's own "bus_favorite"
                                // handler skips the echo once instead of reloading the list it has
                                // just edited.
                                skipFavoriteRefresh = true;
                                RxBus.getDefault().post("bus_favorite");
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp).toString());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable err) {
                            dismissDialog();
                            AppUtils.showError(err);
                        }
                    });
        } else {
            // Mirror of the branch above for adding a favorite; the success handling is identical.
            ApiClient.getInstance().create(FavoriteApi.class).addFavorite(pair)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable sub) {
                            showDialog();
                        }
                    }).subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse resp) {
                            dismissDialog();
                            if (resp.isSuccess()) {
                                ToastUtils.showInfo(isFavorite ? ListViewModel.this.cancelFavouriteToast : ListViewModel.this.addFavouriteToast);
                                if (isFavorite) {
                                    ListViewModel.this.favoriteIds.remove(pair);
                                } else {
                                    ListViewModel.this.favoriteIds.add(pair);
                                }
                                AppConfig.favoriteIds.clear();
                                AppConfig.favoriteIds.addAll(ListViewModel.this.favoriteIds);
                                CacheManager.get(context).put("cache_favorite", ListViewModel.this.favoriteIds);

                                if (listType == 0) {
                                    MarketEntity target = null;
                                    Iterator<MarketEntity> iter = entities.iterator();
                                    while (iter.hasNext()) {
                                        MarketEntity e = iter.next();
                                        if (TextUtils.equals(e.getInstrument_id(), pair)) {
                                            target = e;
                                            break;
                                        }
                                    }
                                    if (target != null) {
                                        entities.remove(target);
                                        refreshSignal.set(!refreshSignal.get());
                                    }
                                } else {
                                    positionEvent.postValue(position);
                                }
                                skipFavoriteRefresh = true;
                                RxBus.getDefault().post("bus_favorite");
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp).toString());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable err) {
                            dismissDialog();
                            AppUtils.showError(err);
                        }
                    });
        }
    }

    /**
     * Contract version of the favorite toggle, using `MarketApi`. It always posts the tapped
     * position and never sets `skipFavoriteRefresh`. Its own "bus_favorite" post therefore reaches
     * this page's handler, which reloads on `listType` 0.
     */
    @SuppressLint("CheckResult")
    public void toggleContractFavorite(Context context, final String pair, final boolean isFavorite, final int position) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        if (isFavorite) {
            ApiClient.getInstance().create(MarketApi.class).removeFavorite(pair)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable sub) {
                            showDialog();
                        }
                    }).subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse resp) {
                            dismissDialog();
                            if (resp.isSuccess()) {
                                ToastUtils.showInfo(isFavorite ? ListViewModel.this.cancelFavouriteToast : ListViewModel.this.addFavouriteToast);
                                if (isFavorite) {
                                    ListViewModel.this.favoriteIds.remove(pair);
                                } else {
                                    ListViewModel.this.favoriteIds.add(pair);
                                }
                                AppConfig.favoriteIds.clear();
                                AppConfig.favoriteIds.addAll(ListViewModel.this.favoriteIds);
                                CacheManager.get(context).put("cache_favorite", ListViewModel.this.favoriteIds);
                                positionEvent.postValue(position);
                                RxBus.getDefault().post("bus_favorite");
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp).toString());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable err) {
                            dismissDialog();
                            AppUtils.showError(err);
                        }
                    });
        } else {
            ApiClient.getInstance().create(MarketApi.class).addFavorite(pair)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable sub) {
                            showDialog();
                        }
                    }).subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse resp) {
                            dismissDialog();
                            if (resp.isSuccess()) {
                                ToastUtils.showInfo(isFavorite ? ListViewModel.this.cancelFavouriteToast : ListViewModel.this.addFavouriteToast);
                                if (isFavorite) {
                                    ListViewModel.this.favoriteIds.remove(pair);
                                } else {
                                    ListViewModel.this.favoriteIds.add(pair);
                                }
                                AppConfig.favoriteIds.clear();
                                AppConfig.favoriteIds.addAll(ListViewModel.this.favoriteIds);
                                CacheManager.get(context).put("cache_favorite", ListViewModel.this.favoriteIds);
                                positionEvent.postValue(position);
                                RxBus.getDefault().post("bus_favorite");
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp).toString());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable err) {
                            dismissDialog();
                            AppUtils.showError(err);
                        }
                    });
        }
    }

    /**
     * A logged-out user is sent to the login step. A logged-in user gets the search fragment in a
     * container activity with an empty bundle.
     */
    public void openSearch(Context ctx) {
        Intent intent = new Intent(ctx, ContainerBarActivity.class);
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            intent.putExtra("fragment", SearchFragment.class.getCanonicalName());
            intent.putExtra("bundle", new Bundle());
            ctx.startActivity(intent);
        }
    }

    /**
     * Favorites-style pages load the favorites, and `listType` 3 loads instrument lists. Other
     * pages load nothing here and rely on `loadMarketData` and the bus.
     */
    public void reloadByType() {
        if (listType == 0 || followingOnly) {
            loadByMode();
        } else if (listType == 3) {
            loadInstruments();
        }
    }

    /**
     * Fetches spot market data and stores it globally, so later `listType` 1 pages can reuse it
     * without a request. An error response leaves `entities` unchanged, but the refresh toggle
     * still flips.
     */
    @SuppressLint("CheckResult")
    public void loadMarketData() {
        ApiClient.getInstance().create(MarketApi.class).getMarketList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable sub) {
                    }
                }).subscribe(new Consumer<BaseResponse<MarketData>>() {
                    @Override
                    public void accept(BaseResponse<MarketData> resp) {
                        if (resp.isSuccess()) {
                            AppConfig.marketData = resp.getData();
                            applyMarketData(resp.getData());
                        }
                        refreshState.toggle.set(!refreshState.toggle.get());
                        refreshing = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable err) {
                        refreshState.toggle.set(!refreshState.toggle.get());
                        refreshing = false;
                    }
                });
    }

    /**
     * One-shot guard set by `toggleSpotFavorite`. The next "bus_favorite" or
     * "bus_favorite_transaction" string clears it instead of reloading.
     */
    private boolean skipFavoriteRefresh = false;

    /**
     * Shows cached copy-trading instruments right away, then replaces them with the server list
     * and caches that. The request body is an empty JSON object. Failures are silent, so cached
     * rows stay.
     */
    @SuppressLint("CheckResult")
    public void refreshCopyInstruments() {
        InstrumentCopyListData cacheData = cache.CacheManager.getInstance().get("sp_instrumentlist_copy", new TypeToken<InstrumentCopyListData>() {
        });
        if (cacheData != null) {
            loadCopyInstruments(cacheData);
        }
        JsonObject json = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class).getCopyInstrumentList(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentCopyListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentCopyListData> resp) {
                        if (resp.isSuccess()) {
                            loadCopyInstruments(resp.getData());
                            cache.CacheManager.getInstance().put("sp_instrumentlist_copy", resp.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable err) {
                    }
                });
    }

    /**
     * Rebuilds `entities` from copy-trading instruments, sorts them by price and redraws.
     */
    private void loadCopyInstruments(InstrumentCopyListData data) {
        entities.clear();
        List<InstrumentListData.ItemBean> sourceList = data.getList();
        List<InstrumentListData.ItemBean> allItems = new ArrayList<>();
        // The global copy id list is cleared only for a non-empty response. An empty list keeps
        // the old ids and still empties the rows.
        if (sourceList.size() > 0) {
            AppConfig.copyInstrumentIds.clear();
        }
        Iterator<InstrumentListData.ItemBean> iterator = sourceList.iterator();
        while (iterator.hasNext()) {
            InstrumentListData.ItemBean item = iterator.next();
            AppConfig.copyInstrumentIds.add(item.getInstrument_id());
            // Each row is built from `AppUtils.getInstrument` for the id, not from the response
            // item itself.
            allItems.add(AppUtils.getInstrument(item.getInstrument_id()));
        }
        iterator = allItems.iterator();
        while (iterator.hasNext()) {
            InstrumentListData.ItemBean item = iterator.next();
            // Rows are labelled with `sortGroup` plus 3. For example, `sortGroup` 0 gives "3".
            MarketEntity entity = new MarketEntity(item, (sortGroup + 3) + "", entities.size());
            entities.add(entity);
        }
        sortByPrice();
        refreshSignal.set(!refreshSignal.get());
    }

    /**
     * Chooses the instrument source. Outside normal mode it uses list "1". In normal mode with
     * both `normalTrading` and `videoEnabled` false it uses copy-trading instruments. Otherwise it
     * uses "3" when the "sp_video" preference is on, else "2".
     */
    public void loadInstruments() {
        if (isNormalMode) {
            if (!normalTrading && !videoEnabled) {
                refreshCopyInstruments();
            } else {
                if (preferenceStore.getBooleanOrDefault("sp_video", false)) {
                    loadInstrumentList("3");
                } else {
                    loadInstrumentList("2");
                }
            }
        } else {
            loadInstrumentList("1");
        }
    }

    /**
     * The parameter `listType` hides the field of the same name, so every use inside here is the
     * string "1", "2" or "3". Cached data for that type is shown first, then the server result
     * replaces it. Any other string has no cache key and only hits the network.
     */
    @SuppressLint("CheckResult")
    public void loadInstrumentList(String listType) {
        InstrumentListData cacheData = null;
        if (listType.equals("1")) {
            cacheData = cache.CacheManager.getInstance().get("sp_instrumentlist_1", new TypeToken<InstrumentListData>() {
            });
        } else if (listType.equals("2")) {
            cacheData = cache.CacheManager.getInstance().get("sp_instrumentlist_2", new TypeToken<InstrumentListData>() {
            });
        } else if (listType.equals("3")) {
            cacheData = cache.CacheManager.getInstance().get("sp_instrumentlist_3", new TypeToken<InstrumentListData>() {
            });
        }
        if (cacheData != null) {
            applyInstrumentList(listType, cacheData);
        }
        ApiClient.getInstance().create(FavoriteApi.class).getInstrumentList(listType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData> resp) {
                        if (resp.isSuccess()) {
                            applyInstrumentList(listType, resp.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable err) {
                    }
                });
    }

    /**
     * Turns an instrument list into rows and records per-instrument data globally. With the
     * "sp_hy_switch" preference off (it defaults to on), list "2" is ignored and the current rows
     * stay.
     */
    private void applyInstrumentList(String listType, InstrumentListData data) {
        boolean virtualSwitch = preferenceStore.getBooleanOrDefault("sp_hy_switch", true);
        if (!virtualSwitch && listType.equals("2")) return;
        entities.clear();
        List<InstrumentListData.ItemBean> sourceList;
        // `sortGroup` 0 takes the normal list, 1 the inverse list, and any other value the
        // delivery list.
        if (sortGroup == 0) {
            sourceList = data.getNormal();
        } else if (sortGroup == 1) {
            sourceList = data.getInverse();
        } else {
            sourceList = data.getDelivery();
        }
        Iterator<InstrumentListData.ItemBean> iterator = sourceList.iterator();
        while (iterator.hasNext()) {
            InstrumentListData.ItemBean item = iterator.next();
            MarketEntity entity = new MarketEntity(item, (sortGroup + 3) + "", entities.size());
            entities.add(entity);
            // Ids are sorted by type: "1" goes to simulation, "3" to video, anything else to
            // actual. `loadFavoriteInstruments` later finds favorites only in the simulation ids
            // and `drvInfo` filled here.
            if (listType.equals("1")) {
                AppConfig.simulationInstrumentIds.add(item.getInstrument_id());
            } else if (listType.equals("3")) {
                AppConfig.videoInstrumentIds.add(item.getInstrument_id());
            } else {
                AppConfig.actualInstrumentIds.add(item.getInstrument_id());
            }

            // Price precision is stored as text and volume multiple as is, both keyed by
            // instrument id. The maps and `drvInfo` are then persisted as a whole.
            AppConfig.priceDigits.put(item.getInstrument_id(), item.getPrice_precision() + "");
            AppConfig.volumeMultiples.put(item.getInstrument_id(), item.getVolume_multiple());
            AppConfig.drvInfo.put(item.getInstrument_id(), item);
        }
        cache.CacheManager.getInstance().put("cache_volume_multiple", AppConfig.volumeMultiples);
        cache.CacheManager.getInstance().put("cache_price_digits", AppConfig.priceDigits);
        cache.CacheManager.getInstance().put("cache_drv_info", AppConfig.drvInfo);
        // Here "2" saves the actual ids and any other type saves the video ids.
        if (listType.equals("1")) {
            cache.CacheManager.getInstance().put("cache_simulation_list", AppConfig.simulationInstrumentIds);
        } else if (listType.equals("2")) {
            cache.CacheManager.getInstance().put("cache_actual_list", AppConfig.actualInstrumentIds);
        } else {
            cache.CacheManager.getInstance().put("cache_video_list", AppConfig.videoInstrumentIds);
        }

        sortByPrice();
        refreshSignal.set(!refreshSignal.get());
    }

    /** A successful favorites load switches the empty state from the login prompt to "search to add". */
    private void showFavoritesLoaded() {
        errorState.set(false);
        addState.set(true);
        loginNowLabel.set(emptySearchText);
        messageText.set(emptySearchToAddText);
        placeholderIcon.set(noDataIcon);
    }

    /** A failed favorites load shows the network error text and icon and hides the add action. */
    private void showFavoritesLoadError() {
        errorState.set(true);
        addState.set(false);
        messageText.set(networkErrorHint);
        placeholderIcon.set(networkIcon);
    }

    /**
     * Logged-in only. On success `listType` 0 replaces its rows with the collection's entries for
     * the current group and mode. Every list type takes the favorite ids and shares them globally
     * and in the cache. An error response changes nothing; a failure shows the network error
     * state.
     */
    @SuppressLint("CheckResult")
    public void loadIndexCollection() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(IndexApi.class).getIndexCollection()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<IndexCollectionData>>() {
                    @Override
                    public void accept(BaseResponse<IndexCollectionData> resp) {
                        if (resp.isSuccess()) {
                            IndexCollectionData.InfoBean info = resp.getData().getInfo();
                            if (listType == 0) {
                                entities.clear();
                                // Uses `cacheStore`, so `initialize` must have run.
                                entities.addAll(info.getListByType(sortGroup, isNormalMode, videoEnabled, flaggedOnly, true));
                            }
                            favoriteIds.clear();
                            favoriteIds.addAll(info.getIdList());
                            AppConfig.favoriteIds.clear();
                            AppConfig.favoriteIds.addAll(favoriteIds);
                            cacheStore.put("cache_favorite", info.getIdList());
                            sortByPrice();
                            refreshSignal.set(!refreshSignal.get());
                            showFavoritesLoaded();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable err) {
                        showFavoritesLoadError();
                    }
                });
    }

    /**
     * Builds favorite rows from the server's favorite ids. For `listType` 0 it keeps only ids
     * known as simulation instruments that also have an entry in `drvInfo`. Favorites are
     * therefore missing until a "1" instrument list has been applied.
     */
    @SuppressLint("CheckResult")
    public void loadFavoriteInstruments() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(FavoriteApi.class).getFavoriteList().subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FavoriteData>>() {
                    @Override
                    public void accept(BaseResponse<FavoriteData> resp) {
                        if (resp.isSuccess()) {
                            favoriteIds.clear();
                            favoriteIds.addAll(resp.getData().getList());

                            if (listType == 0) {
                                entities.clear();
                                Iterator<String> iterator = favoriteIds.iterator();
                                while (iterator.hasNext()) {
                                    String pair = iterator.next();
                                    if (AppConfig.simulationInstrumentIds.contains(pair)) {
                                        // Group 4 keeps only ids containing "MOVE", and every
                                        // other group excludes them. For example, ids ["A-MOVE",
                                        // "B"] give ["A-MOVE"] in group 4 and ["B"] elsewhere.
                                        if (sortGroup == 4) {
                                            if (pair.contains("MOVE") && AppConfig.drvInfo.containsKey(pair)) {
                                                MarketEntity entity = new MarketEntity(AppConfig.drvInfo.get(pair), (sortGroup + 3) + "", marketEntityMap.size());
                                                entities.add(entity);
                                            }
                                        } else {
                                            if (!pair.contains("MOVE") && AppConfig.drvInfo.containsKey(pair)) {
                                                MarketEntity entity = new MarketEntity(AppConfig.drvInfo.get(pair), (sortGroup + 3) + "", marketEntityMap.size());
                                                entities.add(entity);
                                            }
                                        }
                                    }
                                }
                            }
                            sortByPrice();
                            refreshSignal.set(!refreshSignal.get());
                            showFavoritesLoaded();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable err) {
                        showFavoritesLoadError();
                    }
                });
    }

    /**
     * Marks a refresh in progress and reloads by type. For list types that `reloadByType` does not
     * handle, nothing is fetched.
     */
    public void forceRefresh() {
        refreshing = true;
        reloadByType();
    }

    /**
     * Subscribes to bus events according to fields set by `initialize` and the flags. Every page
     * gets market data, currency changes and socket prices. Favorites-style and `listType` 3 pages
     * also get login tokens, favorite-change strings and contract tickers. USDT pages get the rate
     * filter, and favorite-tab or flagged-only pages get search keywords.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        marketSubscription = RxBus.getDefault().toObservable(MarketData.class).subscribe(new Consumer<MarketData>() {
            @Override
            public void accept(MarketData data) {
                // New market data on the bus rebuilds the rows for every list type, then redraws.
                applyMarketData(data);
                refreshSignal.set(!refreshSignal.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable err) {
            }
        });
        RxSubscriptions.add(marketSubscription);

        if (listType == 0 || followingOnly || listType == 3) {
            tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
                @Override
                public void accept(TokenData data) {
                    // On login the empty view switches to "search to add" and the list reloads. On
                    // logout favorites are cleared, the login prompt is restored, and `loginFlag`
                    // is flipped for observers.
                    if (data.loginFlag) {
                        loginNowLabel.set(emptySearchText);
                        messageText.set(emptySearchToAddText);
                        placeholderIcon.set(noDataIcon);
                        reloadByType();
                    } else {
                        favoriteIds.clear();
                        loginNowLabel.set(loginLabel);
                        messageText.set(loginToSeeFavouriteHint);
                        placeholderIcon.set(loginLockIcon);
                        loginFlag.set(!loginFlag.get());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable err) {
                }
            });

            loginEventSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
                @Override
                public void accept(String val) {
                    // Favorite changes from other pages copy the global ids. `listType` 0 then
                    // reloads its rows, and other types only redraw, for example to update star
                    // icons.
                    if ("bus_favorite".equals(val) || "bus_favorite_transaction".equals(val)) {
                        if (!skipFavoriteRefresh) {
                            favoriteIds.clear();
                            favoriteIds.addAll(AppConfig.favoriteIds);
                            if (listType == 0) {
                                loadByMode();
                            } else {
                                refreshSignal.set(!refreshSignal.get());
                            }
                        } else {
                            skipFavoriteRefresh = false;
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable err) {
                }
            });

            RxSubscriptions.add(tokenSubscription);
            RxSubscriptions.add(loginEventSubscription);

            tradeListSubscription = RxBus.getDefault().toObservable(HyTradeListBean.class).subscribe(new Consumer<HyTradeListBean>() {
                @Override
                public void accept(HyTradeListBean data) {
                    refreshTradeTicker(data);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable err) {
                }
            });
            RxSubscriptions.add(tradeListSubscription);
        }

        currencySubscription = RxBus.getDefault().toObservable(CurrencyChangedEvent.class).subscribe(new Consumer<CurrencyChangedEvent>() {
            @Override
            public void accept(CurrencyChangedEvent data) {
                // Only the page whose category matches the event's title switches into the
                // empty-state display.
                if (categoryTitle.equals(data.getTitle())) {
                    emptyVisibility.set(View.VISIBLE);
                    noticeVisible.set(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable err) {
            }
        });
        RxSubscriptions.add(currencySubscription);

        socketSubscription = RxBus.getDefault().toObservable(SubscribContent.class).subscribe(new Consumer<SubscribContent>() {
            @Override
            public void accept(SubscribContent data) {
                refreshPrices(data);
                refreshSignal.set(!refreshSignal.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable err) {
            }
        });
        RxSubscriptions.add(socketSubscription);

        if ("USDT".equals(categoryTitle)) {
            rateSubscription = RxBus.getDefault().toObservable(SortDirectionEvent.class).subscribe(new Consumer<SortDirectionEvent>() {
                @Override
                public void accept(SortDirectionEvent ev) {
                    // Stores the chosen rate filter and runs `EntityFilter` on it. Filtering is
                    // asynchronous, so this redraw happens before the filtered rows arrive, and
                    // `publishResults` redraws again.
                    rateFilter = ev.type;
                    entityFilter.filter(rateFilter + "");
                    refreshSignal.set(!refreshSignal.get());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable err) {
                }
            });
            RxSubscriptions.add(rateSubscription);
        }

        if (favoriteTab || flaggedOnly) {
            searchSubscription = RxBus.getDefault().toObservable(SearchEvent.class).subscribe(new Consumer<SearchEvent>() {
                @Override
                public void accept(SearchEvent ev) {
                    // Keywords are upper-cased before being forwarded; an empty keyword clears the
                    // search.
                    String keyword = ev.getKeyword();
                    if (StringUtils.isEmpty(keyword)) {
                        searchTextEvent.setValue("");
                    } else {
                        searchTextEvent.setValue(keyword.toUpperCase());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable err) {
                }
            });
            RxSubscriptions.add(searchSubscription);
        }
    }

    /**
     * The market, socket and currency subscriptions are removed without null checks, so this must
     * follow `registerRxBus`. Subscriptions that only some pages create are checked first.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(marketSubscription);
        if (tokenSubscription != null) RxSubscriptions.remove(tokenSubscription);
        if (loginEventSubscription != null) RxSubscriptions.remove(loginEventSubscription);
        RxSubscriptions.remove(socketSubscription);
        RxSubscriptions.remove(currencySubscription);
        if (tradeListSubscription != null) RxSubscriptions.remove(tradeListSubscription);
        if (rateSubscription != null) RxSubscriptions.remove(rateSubscription);
        if (searchSubscription != null) RxSubscriptions.remove(searchSubscription);
    }

    /**
     * Cycles change sorting off → ascending → descending → off and turns off the other two sorts.
     * It does not flip `refreshSignal`, so the caller must trigger the redraw.
     */
    public void toggleChangeSort() {
        volumeSortMode = 0;
        priceSortMode = 0;
        if (changeSortMode == 0) {
            changeSortMode = 1;
            changeSortAscending = true;
        } else if (changeSortAscending) {
            changeSortAscending = false;
        } else {
            changeSortAscending = true;
            changeSortMode = 0;
        }
        sortByChange();
    }

    /**
     * Sorts a copy and writes it back with a single `addAll`. Mode off uses comparator 0,
     * ascending 1 and descending 2; `rateFilter` 0 passes true as the comparator's second
     * argument.
     */
    public void sortByChange() {
        ArrayList<MarketEntity> sorted = new ArrayList<>(entities);
        if (changeSortMode == 0) {
            Collections.sort(sorted, new MarketComparator(0, rateFilter == 0));
        } else {
            if (changeSortAscending) {
                Collections.sort(sorted, new MarketComparator(1, rateFilter == 0));
            } else {
                Collections.sort(sorted, new MarketComparator(2, rateFilter == 0));
            }
        }
        entities.clear();
        entities.addAll(sorted);
    }

    /**
     * Same off → ascending → descending cycle as the change sort, for volume. It also leaves the
     * redraw to the caller.
     */
    public void toggleVolumeSort() {
        changeSortMode = 0;
        priceSortMode = 0;
        if (volumeSortMode == 0) {
            volumeSortMode = 1;
            volumeSortAscending = true;
        } else if (volumeSortAscending) {
            volumeSortAscending = false;
        } else {
            volumeSortAscending = true;
            volumeSortMode = 0;
        }
        sortByVolume();
    }

    /**
     * Same copy-sort-write-back as `sortByChange`, with comparator modes 3 and 4 for ascending and
     * descending volume.
     */
    public void sortByVolume() {
        ArrayList<MarketEntity> sorted = new ArrayList<>(entities);
        if (volumeSortMode == 0) {
            Collections.sort(sorted, new MarketComparator(0, rateFilter == 0));
        } else {
            if (volumeSortAscending) {
                Collections.sort(sorted, new MarketComparator(3, rateFilter == 0));
            } else {
                Collections.sort(sorted, new MarketComparator(4, rateFilter == 0));
            }
        }
        entities.clear();
        entities.addAll(sorted);
    }

    /**
     * Rebuilds the spot rows from kept or global market data, like the general branch of
     * `applyMarketData`, but always by category and with its own redraw. With no data available it
     * returns without touching the rows.
     */
    public void reloadGroup() {
        if (marketCache == null) marketCache = AppConfig.marketData;
        if (entities == null) return;
        if (marketCache == null) return;
        if (AppConfig.marketConfig != null) {
            for (MarketConfigData.ListBean cfg : AppConfig.marketConfig.getList()) {
                if (cfg.getTitle().equals(categoryTitle)) {
                    groupPairs.clear();
                    groupPairs.addAll(cfg.getList());
                    break;
                }
            }
        }

        entities.clear();
        for (MarketData.ListBean cat : marketCache.getList()) {
            boolean isCategory = false;
            if (groupPairs.size() > 0) {
                isCategory = groupPairs.contains(cat.getTitle());
            } else {
                isCategory = categoryTitle.equals(cat.getTitle());
            }
            if (listType != 0 && !isCategory && !categoryTitle.equals("all")) {
                continue;
            }

            for (MarketData.ListBean.TradeinfoBean trade : cat.getList()) {
                MarketEntity entity = new MarketEntity(cat, cat.getTitle(), trade, entities.size());
                // Taken-down rows are skipped before the margin test, so here margin-only mode
                // drops them too.
                if (entity.getTakeDown()) continue;
                if (marginOnly) {
                    if (entity.is_margin == 1) {
                        entities.add(entity);
                    }
                } else if (!AppUtils.isEtfPair(entity.getPairTrade())) {
                    entities.add(entity);
                }
            }
        }

        if (priceSortMode == 1) {
            sortByPrice();
        } else if (changeSortMode == 1) {
            sortByChange();
        } else if (volumeSortMode == 1) {
            sortByVolume();
        } else {
            sortByPrice();
        }

        synchronized (visibleEntities) {
            visibleEntities.clear();
            Iterator<MarketEntity> iter = entities.iterator();
            while (iter.hasNext()) {
                MarketEntity e = iter.next();
                if (!AppUtils.isEtfPair(e.getPairTrade())) {
                    visibleEntities.add(e);
                }
            }
        }
        refreshSignal.set(!refreshSignal.get());
    }

    /**
     * Favorite tab outside normal mode uses the favorite instrument list; every other case uses
     * the index collection.
     */
    public void loadByMode() {
        if (favoriteTab && !isNormalMode) {
            loadFavoriteInstruments();
        } else {
            loadIndexCollection();
        }
    }

    /**
     * Empties the rows and favorite ids this page holds; the global favorite list is left alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        entities.clear();
        favoriteIds.clear();
    }

    /**
     * Off → ascending → descending → off cycle for price, also turning off change and volume
     * sorting. `priceSortCommand` repeats this and adds the redraw.
     */
    public void togglePriceSort() {
        volumeSortMode = 0;
        changeSortMode = 0;
        if (priceSortMode == 0) {
            priceSortMode = 1;
            priceSortAscending = true;
        } else if (priceSortAscending) {
            priceSortAscending = false;
        } else {
            priceSortAscending = true;
            priceSortMode = 0;
        }
        sortByPrice();
    }

    /**
     * Comparator mode 5 sorts ascending price and 6 descending. Mode off uses 0, which is also the
     * fallback order after loads.
     */
    public void sortByPrice() {
        ArrayList<MarketEntity> sorted = new ArrayList<>(entities);
        if (priceSortMode == 0) {
            Collections.sort(sorted, new MarketComparator(0, rateFilter == 0));
        } else {
            if (priceSortAscending) {
                Collections.sort(sorted, new MarketComparator(5, rateFilter == 0));
            } else {
                Collections.sort(sorted, new MarketComparator(6, rateFilter == 0));
            }
        }
        entities.clear();
        entities.addAll(sorted);
    }

    /**
     * Derivative rows are matched by instrument id and spot rows by `pair_trade`. Tapping the
     * already selected pair just closes the screen. Otherwise it posts the refresh events and
     * opens the matching detail fragment in a landscape container. The screen closes afterwards
     * only in the empty-state or flagged-only modes.
     */
    public void onEntityClick(MarketEntity entity) {
        if (entity.isDrv) {
            String pairTrade = entity.getInstrument_id();
            if (pairTrade.equals(selectedPair)) {
                finish();
                return;
            }
            RxBus.getDefault().post(new RefreshEvent4());
            Bundle bundle = new Bundle();
            // Derivative rows are wrapped in a `MarketBean` together with `labelB0`, and the
            // `normalTrading` flag is passed alongside. Spot rows are passed as the entity itself.
            bundle.putSerializable("bundle_market", new MarketBean(entity, labelB0));
            bundle.putSerializable("bundle_flag", normalTrading);
            startLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
            if (emptyVisibility.get() == View.VISIBLE || flaggedOnly) {
                finish();
            }
        } else {
            String pairTrade = entity.getPair_trade();
            if (pairTrade.equals(selectedPair)) {
                finish();
                return;
            }
            RxBus.getDefault().post(new MarketChangeEvent(entity, true));
            RxBus.getDefault().post(new RefreshEvent4());
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", entity);
            startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
            if (emptyVisibility.get() == View.VISIBLE || flaggedOnly) {
                finish();
            }
        }
    }

    /**
     * Like `onEntityClick`, but it opens no screen. It posts events telling the trade page to
     * switch: `RefreshEvent3` with 3 and the instrument id (plus the trading mode) for
     * derivatives, or with 2 and the entity for spot, after a choice event and a non-detail
     * `MarketChangeEvent`.
     */
    public void onEntityTradeClick(MarketEntity entity, int position) {
        if (entity.isDrv) {
            String pairTrade = entity.getInstrument_id();
            if (pairTrade.equals(selectedPair)) {
                finish();
                return;
            }
            RxBus.getDefault().post(new RefreshEvent4());
            RefreshEvent3 evt = new RefreshEvent3(3, entity.getInstrument_id());
            evt.normalMode = normalTrading;
            RxBus.getDefault().post(evt);
            if (emptyVisibility.get() == View.VISIBLE || flaggedOnly) {
                finish();
            }
        } else {
            String pairTrade = entity.getPair_trade();
            if (pairTrade.equals(selectedPair)) {
                finish();
                return;
            }
            RxBus.getDefault().post(new ChoiceEvent());
            RxBus.getDefault().post(new MarketChangeEvent(entity, false));
            RxBus.getDefault().post(new RefreshEvent3(2, entity));
            if (emptyVisibility.get() == View.VISIBLE || flaggedOnly) {
                finish();
            }
        }
    }

    /**
     * `sortGroup` picks the instrument list and labels rows `sortGroup` + 3. `groupPairs` holds
     * category titles from the market config. `rateFilter` 0 means no filter, and its zero test is
     * also passed to every comparator.
     */
    public int sortGroup = 0;
    private ArrayList<String> groupPairs = new ArrayList<>();
    public int rateFilter = 0;

    /**
     * Wraps the boolean that `loadMarketData` flips when a load ends, for views bound to the
     * refresh state.
     */
    public class RefreshState {
        public ObservableBoolean toggle;

        public RefreshState() {
            this.toggle = new ObservableBoolean(false);
        }
    }

    /**
     * Rebuilds the zone list from the rows and flips `zoneRefresh` only when the list or its order
     * changed. For example, zones "2", "6", "1", "2", "" give ["2", "1"]. A selected zone "3" that
     * is no longer present resets and becomes "2".
     */
    public void refreshZoneTypes() {
        ArrayList<String> newZones = new ArrayList<>();
        Iterator<MarketEntity> iter = entities.iterator();
        while (iter.hasNext()) {
            MarketEntity e = iter.next();
            String zone = e.getZoneType();
            if (zone != null && !zone.isEmpty() && !newZones.contains(zone) && !TextUtils.equals("6", zone)) {
                newZones.add(zone);
            }
        }

        boolean changed = zoneTypes.size() != newZones.size();
        if (!changed) {
            for (int i = 0; i < zoneTypes.size(); i++) {
                if (!zoneTypes.get(i).equals(newZones.get(i))) {
                    changed = true;
                    break;
                }
            }
        }

        if (changed) {
            zoneTypes.clear();
            zoneTypes.addAll(newZones);
            if (zoneTypes.isEmpty()) {
                selectedZone = "";
            } else if (selectedZone.isEmpty() || zoneTypes.contains(selectedZone)) {
            } else {
                selectedZone = "";
            }
            if (selectedZone.isEmpty() && !zoneTypes.isEmpty()) {
                selectedZone = zoneTypes.get(0);
            }
            zoneRefresh.set(!zoneRefresh.get());
        }
    }

    public String categoryTitle = "";
    /**
     * The unfiltered rows from the last `applyMarketData` or `reloadGroup`, guarded by its own
     * monitor because the filter copies it on a worker thread.
     */
    public ArrayList<MarketEntity> visibleEntities = new ArrayList<>();
    private EntityFilter entityFilter = new EntityFilter();
    public ObservableField<String> messageText = new ObservableField<>();
    /**
     * This page's favorite ids, copied into `AppConfig.favoriteIds` after each change and reloaded
     * from it on "bus_favorite".
     */
    public ArrayList<String> favoriteIds = new ArrayList<>();
    public ObservableBoolean isPriceTab = new ObservableBoolean(true);

    /**
     * Narrows `visibleEntities` by an integer constraint and replaces `entities` with the result.
     * Android runs `performFiltering` off the main thread and `publishResults` on it.
     */
    class EntityFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<MarketEntity> source;
            synchronized (visibleEntities) {
                source = new ArrayList<>(visibleEntities);
            }
            ArrayList<MarketEntity> filteredEntities = new ArrayList<>();
            // The constraint must be integer text; `rateFilter + ""` always is.
            int filterVal = Integer.parseInt(constraint.toString());
            // A value of 0 returns a copy of visibleEntities.
            if (filterVal == 0) {
                results.values = source;
            } else if (filterVal < 0) {
                for (MarketEntity e : source) {
                    if ((NumberUtils.toInt(e.getZoneType()) + filterVal) == 0) {
                        filteredEntities.add(e);
                    }
                }
                results.values = filteredEntities;
            } else {
                // On `listType` 1 a positive value keeps rows whose label flag ids include it. A
                // row is added once for each matching id.
                if (listType == 1) {
                    for (MarketEntity e : source) {
                        if (e.getLabel_flag_ids() != null) {
                            Iterator<Integer> iter = e.getLabel_flag_ids().iterator();
                            while (iter.hasNext()) {
                                if (iter.next() == filterVal) {
                                    filteredEntities.add(e);
                                }
                            }
                        }
                    }
                    results.values = filteredEntities;
                } else {
                    // On other list types a positive value keeps rows whose currency mark is in
                    // that currency group. A value with no group yields an empty list.
                    for (MarketEntity e : source) {
                        if (AppConfig.currencyGroups.containsKey(filterVal) && AppConfig.currencyGroups.get(filterVal).contains(e.getCurrency_mark())) {
                            filteredEntities.add(e);
                        }
                    }
                    results.values = filteredEntities;
                }
            }
            return results;
        }

        /**
         * Replaces the rows with the result, re-applies the active sort and redraws.
         */
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            entities.clear();
            entities.addAll((ArrayList) results.values);

            if (priceSortMode == 1) {
                sortByPrice();
            } else if (changeSortMode == 1) {
                sortByChange();
            } else if (volumeSortMode == 1) {
                sortByVolume();
            } else {
                sortByPrice();
            }
            refreshSignal.set(!refreshSignal.get());
        }
    }

    /**
     * Single-shot event carrying the adapter position of a row whose favorite state changed.
     */
    public MutableLiveData<Integer> positionEvent = new SingleLiveEvent<>();
    /**
     * Calls `finish()` first, then clears the search and hides the empty view.
     */
    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            searchTextEvent.setValue("");
            emptyVisibility.set(View.GONE);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Same price cycle as togglePriceSort, and it also turns off the change and volume sorts.
     * However, it signals the redraw itself.
     */
    public BindingCommand priceSortCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            volumeSortMode = 0;
            changeSortMode = 0;
            if (priceSortMode == 0) {
                priceSortMode = 1;
                priceSortAscending = true;
            } else if (priceSortAscending) {
                priceSortAscending = false;
            } else {
                priceSortAscending = true;
                priceSortMode = 0;
            }
            sortByPrice();
            refreshSignal.set(!refreshSignal.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Only its flips matter: every change to `entities` that should reach the screen inverts it,
     * so its observers redraw.
     */
    public ObservableBoolean refreshSignal = new ObservableBoolean(false);
    /**
     * Flipped on logout, so its value carries no meaning, only the change.
     */
    public ObservableBoolean loginFlag = new ObservableBoolean(false);

    public ObservableBoolean hasLoginState = new ObservableBoolean(false);
    public ObservableInt tabIndex = new ObservableInt(0);

    /**
     * Acts only when switching from the other tab. It picks group 0 (normal instruments) and
     * reloads.
     */
    public BindingCommand selectSpotCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (!isPriceTab.get()) {
                isPriceTab.set(true);
                sortGroup = 0;
                loadInstruments();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Acts only when switching from the price tab. It picks group 1 (inverse instruments) and
     * reloads.
     */
    public BindingCommand selectContractCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (isPriceTab.get()) {
                isPriceTab.set(false);
                sortGroup = 1;
                loadInstruments();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand selectOtherCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Reads the bound `searchText` field rather than the `Editable` argument, then emits the
        // upper-cased text, or "" when it is empty.
        @Override
        public void afterTextChanged(Editable editable) {
            if (StringUtils.isEmpty(searchText.get())) {
                searchTextEvent.setValue("");
            } else {
                searchTextEvent.setValue(searchText.get().toUpperCase());
            }
        }
    };

    /**
     * Single-shot event carrying the current search keyword, fed by both the text watcher and bus
     * `SearchEvent`s.
     */
    public MutableLiveData<String> searchTextEvent = new SingleLiveEvent<>();
}
