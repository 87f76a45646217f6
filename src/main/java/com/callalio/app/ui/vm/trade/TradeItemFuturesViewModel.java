/*
 * Builds and maintains the futures market list behind a trade screen. The list comes from the
 * network by trading type (1 for simulation, 2 for real, 3 for video) or from the copy-trading
 * list. Entries go into displayedMarkets as MarketEntity rows, take the latest ticker push, and
 * are sorted by one of four mutually exclusive sort columns. Ticker pushes arrive over RxBus
 * between registerRxBus and removeRxBus and update the same shared list in place. initStrings must
 * run before loadList or any list is applied, because settingsStore is assigned only there.
 * Picking a row either opens a detail screen or posts events so an existing screen switches
 * market.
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

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.index.TradeTabData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.HyTickerBean;
import com.callalio.bz_futures.contract.data.model.HyTradeListBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import market.MarketComparator;

import api.FavoriteApi;

import copyapi.CopyApiService;

import event.RefreshEvent3;
import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.livedata.SingleLiveEvent;

import app.network2.ApiClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import resource.ResourceUtils;

import theme.ThemeUtils;

import tradeevent.ChoiceEvent;
import event.MarketChangeEvent;

public class TradeItemFuturesViewModel extends MyBaseViewModel {
    /**
     * A column's state is either SORT_NORMAL (inactive) or SORT_ASC (active); the direction of an
     * active column is held in a separate boolean.
     */
    private static final int SORT_NORMAL = 0;
    private static final int SORT_ASC = 1;
    public Drawable sortIconNormal;
    public Drawable sortIconUp;
    public Drawable sortIconDown;
    public Drawable triangleNormalIcon;
    public Drawable triangleUpIcon;
    public Drawable triangleDownIcon;
    public Drawable noDataIcon;
    public Drawable networkErrorIcon;
    public Drawable loginLockIcon;
    public Drawable itemBackground;
    public Drawable strokeBackground;
    public int blueTextColor;
    public int textColor2;
    public int textColor0;
    /**
     * Subscription to ticker pushes, created in registerRxBus and removed in removeRxBus.
     */
    private io.reactivex.disposables.Disposable eventSubscription;
    private app.storage.CacheManager cacheStore;
    private SpHelper settingsStore;
    public String loginLabel;
    /**
     * The most recent ticker push, kept so that a list applied later shows current prices at once
     * instead of waiting for the next push.
     */
    public HyTradeListBean tickerList;
    public String filterText = "";
    public String nameLabel;
    public String priceLabel;
    public String changeLabel;
    public String volumeLabel;
    public String amountLabel;
    public String emptySearchLabel;
    public String emptySearchAddLabel;
    public String networkErrorLabel;
    public String favouriteLoginLabel;
    public String unitLabel;
    public String cancelFavouriteToast;
    public String addFavouriteToast;

    public TradeItemFuturesViewModel(Application application) {
        super(application);
    }

    /**
     * Opens the search screen only for a logged-in user (sp_login true); otherwise it starts the
     * login step and the intent is never used.
     */
    public void openSearch(Context context){
        Intent intent=new Intent(context, ContainerBarActivity.class);
        if (!com.callalio.app.persistence.SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            // ContainerBarActivity is told which fragment to host by the fragment's canonical
            // class name, with an empty bundle of arguments.
            intent.putExtra("fragment", SearchFragment.class.getCanonicalName());
            intent.putExtra("bundle", new Bundle());
            context.startActivity(intent);
        }
    }

    /**
     * Type 1 is simulation, 2 is real trading and 3 is video mode, chosen by the same rules as
     * loadInstrumentList. The copy-trading branch leaves type at -1, so only fetchCopyList runs. A
     * cached instrumentList of the same type is reapplied without a request.
     */
    public void loadList(){
        int type = -1;
        if (isDefaultMode) {
            if (!isRealTrade&&!isVideoMode){
                fetchCopyList();
            }else if (settingsStore.getBoolean("sp_video", false)) {
                type = 3;
            } else {
                //实操
                type = 2;
            }
        } else {
            //模拟
            type = 1;
        }
        if (type > 0) {
            // instrumentListType is stored as a string, so the int type is compared as text: type
            // 2 matches "2". Switching from real to video (2 to 3) misses the cache and forces a
            // request.
            if (instrumentList != null && (type + "").equals(instrumentListType)) {
                applyInstrumentList(type + "", instrumentList);
            } else {
                loadInstrumentList();
            }
        }
    }

    // ========== 排序图标 ==========
    public Drawable getNameSortIcon() {
        // An inactive column shows the neutral icon; an active one shows up or down by its
        // direction flag.
        if (nameSortState == SORT_NORMAL) return sortIconNormal;
        return nameSortAscending ? sortIconUp : sortIconDown;
    }

    /**
     * Reflects priceSortState, the state that toggleChangeSort cycles.
     */
    public Drawable getChangeSortIcon() {
        if (priceSortState == SORT_NORMAL) return sortIconNormal;
        return priceSortAscending ? sortIconUp : sortIconDown;
    }

    /**
     * Reflects defaultSortState, the state that togglePriceSort cycles.
     */
    public Drawable getPriceSortIcon() {
        if (defaultSortState == SORT_NORMAL) return sortIconNormal;
        return defaultSortAscending ? sortIconUp : sortIconDown;
    }

    /**
     * Reflects changeSortState, the state that toggleVolumeSort cycles.
     */
    public Drawable getVolumeSortIcon() {
        if (changeSortState == SORT_NORMAL) return sortIconNormal;
        return changeSortAscending ? sortIconUp : sortIconDown;
    }

    // ========== 初始化 ==========
    public void initStrings(Context context) {
        // These two stores are assigned only here; loadList, loadInstrumentList and
        // applyInstrumentList read settingsStore, so this method has to run first.
        settingsStore = SpHelper.getInstance();
        cacheStore = app.storage.CacheManager.get(context);

        tradingPairsTitle.set(context.getString(R.string.App_Exchange_TradingPairs));
        newestPriceTitle.set(context.getString(R.string.App_Exchange_NewestPrice));
        changeTitle.set(context.getString(R.string.App_Exchange_Change));
        cancelText.set(context.getString(R.string.App_Common_Cancel));
        searchPairsText.set(context.getString(R.string.App_SearchPairs_SearchPairs));
        loginNowText.set(context.getString(R.string.App_FavouriteListNoLogin_LoginNow));
        loginLabel = context.getString(R.string.App_Login_Login);
        favouriteLoginLabel = context.getString(R.string.App_FavouriteListNoLogin_LoginToSeeFavourite);
        loginToSeeText.set(favouriteLoginLabel);

        unitLabel = context.getString(R.string.App_1028_B0);
        nameLabel = context.getString(R.string.App_1216_B3);
        priceLabel = context.getString(R.string.App_1216_B4);
        changeLabel = context.getString(R.string.Web_0424_D3);
        volumeLabel = context.getString(R.string.Web_0424_D4);
        amountLabel = context.getString(R.string.Web_0424_D5);
        emptySearchLabel = context.getString(R.string.App_FavouriteListEmpty_Search);
        emptySearchAddLabel = context.getString(R.string.App_FavouriteListEmpty_SearchToAdd);
        networkErrorLabel = context.getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork);
        cancelFavouriteToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        addFavouriteToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);

        sortIconNormal = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal);
        sortIconUp = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up);
        sortIconDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down);
        triangleNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal);
        triangleUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s);
        triangleDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s);
        // These icons are resolved through theme attributes to resource ids, so they follow the
        // active theme; the icons above are fixed drawables.
        noDataIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_no_data));
        networkErrorIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_network));
        loginLockIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_login_lock));

        itemBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r4);
        strokeBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_light_stroke_2_1);
        blueTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        textColor2 = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
        textColor0 = ThemeUtils.getAttrColor(context, R.attr.color_text_0);

        // Ends by loading the instrument list, so a single call both prepares the labels and
        // starts the first request.
        updateTabTitles();
        loadInstrumentList();
    }

    // ========== Tab标题 ==========
    public void updateTabTitles() {
        // The list is rebuilt from scratch each time, so repeated calls still leave exactly two
        // titles.
        tabTitles.clear();
        tabTitles.add(ResourceUtils.getString(R.string.App_1216_B3));
        tabTitles.add(ResourceUtils.getString(R.string.App_1216_B4));
        // The value is inverted rather than set, so observers always see a change and rebind the
        // tabs, whatever the current value is.
        isTabsVisible.set(!isTabsVisible.get());
    }

    //跟单列表
    @SuppressLint("CheckResult")
    public void fetchCopyList() {
        // The cached copy list is shown first so the screen is filled before the request returns;
        // the network result then replaces it.
        InstrumentCopyListData instrumentCopyListData = CacheManager.getInstance().getObject("sp_instrumentlist_copy",new TypeToken<InstrumentCopyListData>() {
        });
        if (instrumentCopyListData!=null){
            applyCopyList(instrumentCopyListData);
        }

        // An empty Gson object serializes to "{}", so the request carries an empty JSON body.
        JsonObject paramObj = new JsonObject();
        String jsonStr = paramObj.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr.getBytes());
        // Bound to the lifecycle provider so the subscription ends with it. Only a successful
        // response is applied and written back to the cache.
        ApiClient.getInstance().create(CopyApiService.class).getInstrumentCopyList(requestBody).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentCopyListData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentCopyListData> response) {
                if (response.isSuccess()) {
                    applyCopyList(response.getData());
                    CacheManager.getInstance().putObject("sp_instrumentlist_copy", response.getData());
                }
            }
        }, new Consumer<Throwable>() {
            // A failed request is ignored, so whatever the cache supplied stays on screen.
            @Override
            public void accept(Throwable t) {
            }
        });
    }

    // ========== 加载数据 ==========
    public void loadInstrumentList() {
        // Same mode choice as loadList, but it never reuses instrumentList and always requests, or
        // fetches the copy list when both isRealTrade and isVideoMode are false.
        if (isDefaultMode) {
            // 默认模式：可能是跟单或普通合约
            if (isRealTrade||isVideoMode){
                if (settingsStore.getBoolean("sp_video", false)) {
                    requestInstrumentList("3");
                } else {
                    requestInstrumentList("2");
                }
            }else {
                fetchCopyList();
            }

        } else {
            // 非默认模式(模拟)：类型1
            requestInstrumentList("1");
        }
    }

    @SuppressLint("CheckResult")
    public void requestInstrumentList(final String type) {
        // The type string goes both to the API and to applyInstrumentList, which uses it to pick
        // the global id list and cache key.
        ApiClient.getInstance().create(FavoriteApi.class).getInstrumentList(type).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData> response) {
                if (response.isSuccess()) {
                    applyInstrumentList(type, response.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                // On failure the current rows are kept; the empty state is shown only if nothing
                // was displayed before.
                isListEmpty.set(displayedMarkets.isEmpty());
                AppUtils.handleError(t);
            }
        });
    }

    // ========== 应用数据 ==========
    private void applyCopyList(InstrumentCopyListData data) {
        // Rows are rebuilt from scratch, so entries from a previous list or filter do not survive.
        displayedMarkets.clear();
        this.copyItems = data.getList();
        List<InstrumentListData.ItemBean> itemBeans=new ArrayList<>();
        // The global copy id list is cleared only when the new list has items, so an empty
        // response keeps the previous ids.
        if (this.copyItems.size()>0){
            com.callalio.app.app.AppConfig.copyInstrumentIds.clear();
        }
        for (InstrumentListData.ItemBean itemBean : this.copyItems) {
            com.callalio.app.app.AppConfig.copyInstrumentIds.add(itemBean.getInstrument_id());
            // Each row is built from the instrument that AppUtils.getInstrument returns for the
            // copy item's id, not from the copy item itself.
            itemBeans.add(AppUtils.getInstrument(itemBean.getInstrument_id()));

        }

        for (InstrumentListData.ItemBean itemBean : itemBeans) {
            // The type string is 3 plus currentMarketType, for example "4" for market type 1. The
            // last argument is the row's position at insertion: 0, 1, 2 and so on.
            MarketEntity marketEntity = new MarketEntity(itemBean, "" + (3 + currentMarketType), displayedMarkets.size());
            displayedMarkets.add(marketEntity);
        }
        // Reapplies the last ticker push. Each ticker updates only the first row with a matching
        // instrument id, found by a linear scan.
        if (tickerList != null) {
            for (HyTickerBean tickerBean : tickerList.getData()) {
                for (MarketEntity item : displayedMarkets) {
                    if (item.getInstrument_id().equals(tickerBean.getInstrument_id())) {
                        item.refreshValue(tickerBean);
                        break;
                    }
                }
            }
        }
        // Unlike applyInstrumentList, this path sorts displayedMarkets but does not copy the rows
        // into marketItems or update isListEmpty.
        applySort();
        sortRefreshFlag.set(!sortRefreshFlag.get());
    }

    private void applyInstrumentList(String type, InstrumentListData data) {
        // With sp_hy_switch off, real-trading data (type "2") is dropped entirely. It is neither
        // shown nor cached, and instrumentList stays unchanged.
        if (!settingsStore.getBoolean("sp_hy_switch", true) && type.equals("2")) {
            return;
        }
        // Kept with its type so that loadList can reapply it without a new request.
        instrumentList = data;
        instrumentListType = type;
        displayedMarkets.clear();

        List<InstrumentListData.ItemBean> items;
        // currentMarketType 0 takes the normal list, 1 the inverse list, and any other value the
        // delivery list.
        if (currentMarketType == 0) {
            items = data.getNormal();
        } else if (currentMarketType == 1) {
            items = data.getInverse();
        } else {
            items = data.getDelivery();
        }

        for (InstrumentListData.ItemBean itemBean : items) {
            MarketEntity marketEntity = new MarketEntity(itemBean, "" + (currentMarketType + 3), displayedMarkets.size());
            displayedMarkets.add(marketEntity);
            // Ids are appended to the global list for this type without clearing it first. Type
            // "1" goes to simulation, "3" to video, and anything else to actual.
            if (type.equals("1")) {
                com.callalio.app.app.AppConfig.simulationInstrumentIds.add(itemBean.getInstrument_id());
            } else if (type.equals("3")) {
                com.callalio.app.app.AppConfig.videoInstrumentIds.add(itemBean.getInstrument_id());
            } else {
                com.callalio.app.app.AppConfig.actualInstrumentIds.add(itemBean.getInstrument_id());
            }
            // Precision is stored as text, for example 4 becomes "4". All three maps are keyed by
            // instrument id, so a later list overwrites entries with the same id.
            com.callalio.app.app.AppConfig.pricePrecisionMap.put(itemBean.getInstrument_id(), itemBean.getPrice_precision() + "");
            com.callalio.app.app.AppConfig.volumeMultipleMap.put(itemBean.getInstrument_id(), itemBean.getVolume_multiple());
            com.callalio.app.app.AppConfig.instrumentInfoMap.put(itemBean.getInstrument_id(), itemBean);
        }
        // The shared maps are persisted once, after the loop, with the entries of every list
        // applied so far.
        CacheManager.getInstance().putObject("cache_volume_multiple", com.callalio.app.app.AppConfig.volumeMultipleMap);
        CacheManager.getInstance().putObject("cache_price_digits", com.callalio.app.app.AppConfig.pricePrecisionMap);
        CacheManager.getInstance().putObject("cache_drv_info", com.callalio.app.app.AppConfig.instrumentInfoMap);
        // Here type "2" selects the actual list and anything else the video list, unlike the loop
        // above, where every type other than "1" and "3" went to actual.
        if (type.equals("1")) {
            CacheManager.getInstance().putObject("cache_simulation_list", com.callalio.app.app.AppConfig.simulationInstrumentIds);
        } else if (type.equals("2")) {
            CacheManager.getInstance().putObject("cache_actual_list", com.callalio.app.app.AppConfig.actualInstrumentIds);
        } else {
            CacheManager.getInstance().putObject("cache_video_list", com.callalio.app.app.AppConfig.videoInstrumentIds);
        }

        if (tickerList != null) {
            for (HyTickerBean tickerBean : tickerList.getData()) {
                for (MarketEntity item : displayedMarkets) {
                    if (item.getInstrument_id().equals(tickerBean.getInstrument_id())) {
                        item.refreshValue(tickerBean);
                        break;
                    }
                }
            }
        }

        applySort();
        // marketItems is the bound list; it receives the sorted rows as one replacement after
        // displayedMarkets is complete.
        marketItems.clear();
        marketItems.addAll(displayedMarkets);
        isListEmpty.set(displayedMarkets.isEmpty());
        // The inversion guarantees a change notification so the bound views rebind.
        sortRefreshFlag.set(!sortRefreshFlag.get());
    }

    // ========== 排序 ==========
    public void applySort() {
        // The first active column wins, checked in this order: default, name, price, change. The
        // toggle methods reset the other columns, so normally at most one is active. With none
        // active, sortDefault applies comparator mode 7.
        if (defaultSortState == SORT_ASC) {
            sortByDefaultState();
        } else if (nameSortState == SORT_ASC) {
            sortByNameState();
        } else if (priceSortState == SORT_ASC) {
            sortByPriceState();
        } else if (changeSortState == SORT_ASC) {
            sortByChangeState();
        } else {
            sortDefault();
        }
    }

    /**
     * Three-step cycle: inactive, then ascending, then descending, then inactive again. Starting
     * from inactive, calls give ascending, descending, and back to inactive with the flag reset to
     * true.
     */
    public void toggleNameSort() {
        // The other three columns are switched off first, keeping the rule that only one column is
        // active.
        priceSortState = SORT_NORMAL;
        defaultSortState = SORT_NORMAL;
        changeSortState = SORT_NORMAL;
        if (nameSortState == SORT_NORMAL) {
            nameSortState = SORT_ASC;
            nameSortAscending = true;
        } else if (nameSortAscending) {
            nameSortAscending = false;
        } else {
            nameSortAscending = true;
            nameSortState = SORT_NORMAL;
        }
        applySort();
        sortRefreshFlag.set(!sortRefreshFlag.get());
    }

    public void sortByNameState() {
        // Comparator mode 1 is used for ascending and 2 for descending. Mode 0 is reached only
        // when the column is inactive, which applySort never does. The second comparator argument
        // is true when sortOrderFlag is 0.
        if (nameSortState == SORT_NORMAL) {
            Collections.sort(displayedMarkets, new MarketComparator(0, sortOrderFlag == 0));
        } else if (nameSortAscending) {
            // 升序切换
            Collections.sort(displayedMarkets, new MarketComparator(1, sortOrderFlag == 0));
        } else {
            // 降序切换
            Collections.sort(displayedMarkets, new MarketComparator(2, sortOrderFlag == 0));
        }
    }

    /**
     * Cycles priceSortState, not changeSortState; the other three columns are cleared first.
     */
    public void toggleChangeSort() {
        nameSortState = SORT_NORMAL;
        defaultSortState = SORT_NORMAL;
        changeSortState = SORT_NORMAL;
        if (priceSortState == SORT_NORMAL) {
            priceSortState = SORT_ASC;
            priceSortAscending = true;
        } else if (priceSortAscending) {
            priceSortAscending = false;
        } else {
            priceSortAscending = true;
            priceSortState = SORT_NORMAL;
        }
        applySort();
        sortRefreshFlag.set(!sortRefreshFlag.get());
    }

    public void sortByPriceState() {
        // priceSortState maps to comparator mode 3 for ascending and 4 for descending.
        if (priceSortState == SORT_NORMAL) {
            Collections.sort(displayedMarkets, new MarketComparator(0, sortOrderFlag == 0));
        } else if (priceSortAscending) {
            // 升序切换
            Collections.sort(displayedMarkets, new MarketComparator(3, sortOrderFlag == 0));
        } else {
            // 降序切换
            Collections.sort(displayedMarkets, new MarketComparator(4, sortOrderFlag == 0));
        }
    }

    /**
     * Cycles defaultSortState through the same three steps and clears the other three columns.
     */
    public void togglePriceSort() {
        priceSortState = SORT_NORMAL;
        nameSortState = SORT_NORMAL;
        changeSortState = SORT_NORMAL;
        if (defaultSortState == SORT_NORMAL) {
            defaultSortState = SORT_ASC;
            defaultSortAscending = true;
        } else if (defaultSortAscending) {
            defaultSortAscending = false;
        } else {
            defaultSortAscending = true;
            defaultSortState = SORT_NORMAL;
        }
        applySort();
        sortRefreshFlag.set(!sortRefreshFlag.get());
    }

    /**
     * Turns every column off without sorting or touching the direction flags. The next applySort
     * therefore falls through to sortDefault.
     */
    public void resetSortStates() {
        defaultSortState = SORT_NORMAL;
        nameSortState = SORT_NORMAL;
        changeSortState = SORT_NORMAL;
        priceSortState = SORT_NORMAL;
    }

    /**
     * Cycles changeSortState; the other three columns are switched off first.
     */
    public void toggleVolumeSort() {
        defaultSortState = SORT_NORMAL;
        priceSortState = SORT_NORMAL;
        nameSortState = SORT_NORMAL;
        if (changeSortState == SORT_NORMAL) {
            changeSortState = SORT_ASC;
            changeSortAscending = true;
        } else if (changeSortAscending) {
            changeSortAscending = false;
        } else {
            changeSortAscending = true;
            changeSortState = SORT_NORMAL;
        }
        applySort();
        sortRefreshFlag.set(!sortRefreshFlag.get());
    }

    public void sortByChangeState() {
        // changeSortState maps to comparator mode 7 for ascending and 8 for descending.
        if (changeSortState == SORT_NORMAL) {
            Collections.sort(displayedMarkets, new MarketComparator(0, sortOrderFlag == 0));
        } else if (changeSortAscending) {
            // 升序切换
            Collections.sort(displayedMarkets, new MarketComparator(7, sortOrderFlag == 0));
        } else {
            // 降序切换
            Collections.sort(displayedMarkets, new MarketComparator(8, sortOrderFlag == 0));
        }
    }

    public void sortByDefaultState() {
        // defaultSortState maps to comparator mode 5 for ascending and 6 for descending.
        if (defaultSortState == SORT_NORMAL) {
            Collections.sort(displayedMarkets, new MarketComparator(0, sortOrderFlag == 0));
        } else if (defaultSortAscending) {
            // 升序切换
            Collections.sort(displayedMarkets, new MarketComparator(5, sortOrderFlag == 0));
        } else {
            // 降序切换
            Collections.sort(displayedMarkets, new MarketComparator(6, sortOrderFlag == 0));
        }
    }

    private void sortDefault() {
        KLog.d("drvSortDefault");
        // Records when the fallback order was last applied.
        lastSortTime = System.currentTimeMillis();
        // Uses the same comparator mode as an ascending change sort, so the fallback order matches
        // that column's ascending order.
        Collections.sort(displayedMarkets, new MarketComparator(7, sortOrderFlag == 0));
    }

    // ========== 行情推送 ==========
    private void onTickerUpdate(HyTradeListBean data) {
        try {
            ArrayList<MarketEntity> items = displayedMarkets;
            if (items == null) return;

            // Stored before matching so that a list applied later can reuse the push.
            tickerList = data;

            for (HyTickerBean tickerBean : data.getData()) {
                for (MarketEntity item : items) {
                    if (item.getInstrument_id().equals(tickerBean.getInstrument_id())) {
                        item.refreshValue(tickerBean);
                        break;
                    }
                }
            }
            applySort();
            sortRefreshFlag.set(!sortRefreshFlag.get());
        } catch (Exception e) {
            KLog.d("Exception = " + e.toString());
        }
    }

    // ========== 打开详情 ==========
    public void openMarketDetail(MarketEntity item) {
        // Rows flagged isDrv are identified by instrument id; other rows by pair_trade. Choosing
        // the pair already open only closes this screen.
        if (item.isDrv) {
            if (item.getInstrument_id().equals(currentPair)) {
                finish();
            } else {
                RxBus.getDefault().post(new RefreshEvent4());
                Bundle bundle = new Bundle();
                // Drv rows are wrapped in a MarketBean with the unit label, and the real-trading
                // flag goes along as bundle_flag.
                bundle.putSerializable("bundle_market", new MarketBean(item, unitLabel));
                bundle.putSerializable("bundle_flag", isRealTrade);
                startLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                // The list also closes after opening a detail when closeVisibility is 0, which is
                // View.VISIBLE, or when closeAfterOpen is set.
                if (closeVisibility.get() == 0 || closeAfterOpen) {
                    finish();
                }
            }
        } else {
            if (item.getPair_trade().equals(currentPair)) {
                finish();
            } else {
                // The sticky MarketChangeEvent is posted before the detail screen starts, so a
                // subscriber created later still receives it.
                RxBus.getDefault().postSticky(new MarketChangeEvent(item, true));
                RxBus.getDefault().post(new RefreshEvent4());
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", item);
                startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
                if (closeVisibility.get() == 0 || closeAfterOpen) {
                    finish();
                }
            }
        }
    }

    /**
     * Starts no screen; it posts events so an already open trade screen switches to the chosen
     * market.
     */
    public void openTradeFromList(final MarketEntity marketEntity, int position) {
        if (marketEntity.isDrv) {
            if (marketEntity.getInstrument_id().equals(currentPair)) {
                finish();
            } else {
                RxBus.getDefault().post(new RefreshEvent4());
                // Drv rows send a RefreshEvent3 of kind 3 with the instrument id and the
                // real-trading flag. Spot rows send kind 2 with the whole entity.
                RefreshEvent3 refreshEvent3 = new RefreshEvent3(3, marketEntity.getInstrument_id());
                refreshEvent3.realTrade = isRealTrade;
                RxBus.getDefault().postSticky(refreshEvent3);
                if (closeVisibility.get() == 0 || closeAfterOpen) {
                    finish();
                }
            }
        } else {
            if (marketEntity.getPair_trade().equals(currentPair)) {
                finish();
            } else {
                RxBus.getDefault().post(new ChoiceEvent());
                RxBus.getDefault().postSticky(new MarketChangeEvent(marketEntity, false));
                RxBus.getDefault().postSticky(new RefreshEvent3(2, marketEntity));
                if (closeVisibility.get() == 0 || closeAfterOpen) {
                    finish();
                }
            }
        }
    }

    // ========== 生命周期 ==========
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each HyTradeListBean posted anywhere on the default bus is routed to onTickerUpdate.
        // Errors from the stream are ignored.
        eventSubscription = RxBus.getDefault().toObservable(HyTradeListBean.class).subscribe(new Consumer<HyTradeListBean>() {
            @Override
            public void accept(HyTradeListBean data) {
                KLog.d("HyTradeListBean  mtype  ");
                onTickerUpdate(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
            }
        });
        // Registered with RxSubscriptions so that removeRxBus can remove the same subscription.
        RxSubscriptions.add(eventSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Guards against removeRxBus running before registerRxBus has created the subscription.
        if (eventSubscription != null) {
            RxSubscriptions.remove(eventSubscription);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the working rows. marketItems and the global AppConfig data are left as they are.
        displayedMarkets.clear();
    }

    /**
     * Each column has an active state (0 or 1) and a direction flag. Every toggle resets the
     * direction to ascending when it activates a column.
     */
    public int defaultSortState = 0;
    public boolean defaultSortAscending = true;
    //名称初始状态
    public int nameSortState = 0;
    public boolean nameSortAscending = true;
    //0涨跌幅排序规则
    public int changeSortState = 0;
    public boolean changeSortAscending = true;
    public int priceSortState = 0;
    public boolean priceSortAscending = true;

    public ObservableField<String> tradingPairsTitle = new ObservableField<>();
    public ObservableField<String> newestPriceTitle = new ObservableField<>();
    public ObservableField<String> changeTitle = new ObservableField<>();
    public ObservableField<String> cancelText = new ObservableField<>();
    public ObservableField<String> searchPairsText = new ObservableField<>();
    public ObservableField<String> loginNowText = new ObservableField<>();
    public ObservableField<String> loginToSeeText = new ObservableField<>();

    /**
     * Bound to the list view and filled only by applyInstrumentList, as a copy of
     * displayedMarkets.
     */
    public ObservableList<MarketEntity> marketItems = new ObservableArrayList<>();
    /**
     * Source list for MarketFilter.
     */
    public ArrayList<MarketEntity> allMarkets = new ArrayList<>();
    public ArrayList<String> tabTitles = new ArrayList<>();
    public ObservableBoolean isListEmpty = new ObservableBoolean(false);
    public ArrayList<String> favouriteIds = new ArrayList<>();

    public String searchKeyword = "";
    public String currentPair = "";
    public ObservableField<String> pairTitle = new ObservableField<>();
    public ObservableInt closeVisibility = new ObservableInt(View.GONE);
    public ObservableBoolean showFlag = new ObservableBoolean(false);

    public ObservableField<Drawable> sortIcon = new ObservableField<>();
    public ObservableField<Float> sortIconAlpha = new ObservableField<>(1.0f);
    public ObservableBoolean isFavouriteVisible = new ObservableBoolean(false);
    public ObservableBoolean isEmptyVisible = new ObservableBoolean(false);

    /**
     * SingleLiveEvent delivers each value once, so a rotated screen does not clear the search
     * again.
     */
    public MutableLiveData<String> clearSearchEvent = new SingleLiveEvent<>();
    public boolean closeAfterOpen = false;
    public boolean isSearching = false;
    /**
     * When false, the simulation list (type 1) is loaded. When true, isRealTrade and isVideoMode
     * choose between the copy list and types 2 or 3.
     */
    public boolean isDefaultMode = true;
    public boolean isFavouriteMode = false;
    public boolean isLoggedIn = false;
    public boolean isVideoMode = false;
    public boolean isRealTrade = true;
    public boolean isPrimaryList = true;
    public ArrayList<TradeTabData.ListBean> tabList = new ArrayList<>();
    public ArrayList<MarketEntity> sortedMarkets = new ArrayList<>();
    public boolean hasSearchFilter = false;
    // ========== 行为 ==========
    public BindingCommand clearSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            clearSearchEvent.setValue("");
        }
    });
    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public ToolbarState toolbarState = new ToolbarState();
    public class ToolbarState {
        public ObservableBoolean visible = new ObservableBoolean(false);
    }

    // filters allMarkets by zone type; "0" keeps every market, a negative value keeps the matching zone
    class MarketFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // searchResults is reused between runs and emptied first, so results from the previous
            // filter never carry over.
            FilterResults results = new FilterResults();
            searchResults.clear();
            // The constraint must be an integer string; any other text makes parseInt throw
            // NumberFormatException.
            int zoneType = Integer.parseInt(constraint.toString());
            if (zoneType == 0) {
                results.values = allMarkets;
            } else if (zoneType < 0) {
                for (MarketEntity item : allMarkets) {
                    // A negative constraint matches by cancellation: "-2" keeps rows whose zone
                    // type parses to 2, since 2 + (-2) = 0.
                    if (NumberUtils.toInt(item.getZoneType()) + zoneType == 0) {
                        searchResults.add(item);
                    }
                }
                results.values = searchResults;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the working rows with the filter result and resorts them. It does not flip
            // sortRefreshFlag or refresh marketItems.
            displayedMarkets.clear();
            displayedMarkets.addAll((ArrayList<MarketEntity>) results.values);
            applySort();
        }
    }

    public MutableLiveData<String> searchTextEvent = new SingleLiveEvent<>();
    public BindingCommand resetSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Closes the screen, clears the search text through a one-shot event, and hides the
            // close control.
            finish();
            searchTextEvent.setValue("");
            closeVisibility.set(View.GONE);
        }
    });
    public BindingCommand toggleSortCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Same three-step cycle as togglePriceSort, but the other columns are not cleared and
            // only sortByDefaultState runs, bypassing applySort.
            if (defaultSortState == 0) {
                defaultSortState = 1;
                defaultSortAscending = true;
            } else if (defaultSortAscending) {
                defaultSortAscending = false;
            } else {
                defaultSortAscending = true;
                defaultSortState = 0;
            }
            sortByDefaultState();
            sortRefreshFlag.set(!sortRefreshFlag.get());
        }
    });
    public ObservableBoolean sortRefreshFlag = new ObservableBoolean(false);
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);
    public ObservableBoolean isTabSelected = new ObservableBoolean(false);

    public ObservableBoolean isRealMode = new ObservableBoolean(true);
    public ObservableInt selectedTab = new ObservableInt(0);
    public BindingCommand refreshCommand140 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Set each time sortDefault runs.
     */
    public long lastSortTime = 0L;
    /**
     * Selects the normal, inverse or delivery list in applyInstrumentList and adds 3 to form each
     * row's type string.
     */
    public int currentMarketType = 0;
    /**
     * Passed to every MarketComparator as the flag sortOrderFlag == 0.
     */
    public int sortOrderFlag = 0;
    private ArrayList<MarketEntity> searchResults = new ArrayList<>();
    private MarketFilter marketFilter = new MarketFilter();
    public MutableLiveData<Integer> tabIndexEvent = new SingleLiveEvent<>();
    /**
     * Last applied list and its type string, reused by loadList when the type matches.
     */
    private InstrumentListData instrumentList;
    private String instrumentListType;
    public ObservableBoolean isTabsVisible = new ObservableBoolean(false);
    /**
     * Working list that loading, ticker updates, sorting and filtering all change in place.
     */
    public ArrayList<MarketEntity> displayedMarkets = new ArrayList<>();
    private List<InstrumentListData.ItemBean> copyItems;
}
