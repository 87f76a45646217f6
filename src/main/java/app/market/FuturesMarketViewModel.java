/*
 * Backs a futures market list screen. It fetches contract lists from the network, or from a cache
 * first for the copy-trading list, and turns them into MarketEntity rows in displayedEntities. It
 * then merges the last pushed ticker snapshot into those rows and keeps them sorted. initResources
 * must run first, because it sets the preference handle the loaders read and then starts the first
 * load. Four toggle methods each cycle one sort state and zero the other three, applyCurrentSort
 * picks the comparator from whichever state is set, and rebuilds and toggles flip refreshFlag to
 * notify bound views. Ticker pushes arrive over RxBus between registerRxBus and removeRxBus, and
 * row clicks post selection events or open a detail fragment.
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

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.index.TradeTabData;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.HyTickerBean;
import com.callalio.bz_futures.contract.data.model.HyTradeListBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.event.MarketItem;
import app.event.PayloadHolder;
import io.reactivex.disposables.Disposable;
import tradeevent.ClearEvent;
import event.MarketSelectEvent;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 合约行情列表 ViewModel。
 *
 */
public class FuturesMarketViewModel extends AppBaseViewModel {

    /**
     * Default preference store, null until initResources runs. refreshList, loadInstrumentList and
     * the type-keyed rebuild all read it, so none of them may run before initResources.
     */
    private app.storage.SpUtils prefs;
    public ObservableField<String> tradingPairsText = new ObservableField<>();
    public ObservableField<String> newestPriceLabel = new ObservableField<>();
    public ObservableField<String> changeLabel = new ObservableField<>();
    public ObservableField<String> cancelLabel = new ObservableField<>();
    public ObservableField<String> searchPairsLabel = new ObservableField<>();
    public ObservableField<String> loginNowLabel = new ObservableField<>();
    public ObservableField<String> favouriteLoginHintLabel = new ObservableField<>();
    private app.storage.CacheManager userPrefs;
    /**
     * Bound copy of displayedEntities. Only the type-keyed instrument rebuild refills it, and it
     * does so after sorting, so the other paths leave it as it was.
     */
    public ObservableList<MarketEntity> observableEntities = new ObservableArrayList<>();
    /**
     * Source list that SortFilter filters from. A constraint of 0 publishes all of it.
     */
    public ArrayList<MarketEntity> allEntities = new ArrayList<>();
    /**
     * Text loaded in initResources and wrapped with the entity into a MarketBean when a derivative
     * row is clicked.
     */
    public String valraTia;

    /**
     * Two labels that initSortLabels fills from LangManager; a flip of labelsFlag announces the
     * change.
     */
    public ArrayList<String> sortLabels = new ArrayList<>();
    public String loginLabel;
    public String loginToSeeLabel;
    /**
     * 列表是否空
     **/
    public ObservableBoolean listEmpty = new ObservableBoolean(false);
    public ArrayList<String> labelNames = new ArrayList<>();
    public String placeholderText = "";
    public String currentInstrumentId = "";
    public ObservableField<String> emptyHint = new ObservableField<>();
    /**
     * While this is VISIBLE, a row click or row action also finishes the screen after it posts its
     * events. backCommand resets it to GONE.
     */
    public ObservableInt emptyViewVisibility = new ObservableInt(View.GONE);

    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public String titleText = "";
    public ObservableField<Drawable> headerIcon = new ObservableField<>();


    public ObservableField<Float> iconAlpha = new ObservableField<>(1.0f);

    public ObservableBoolean searchVisible = new ObservableBoolean(false);

    public ObservableBoolean filterActive = new ObservableBoolean(false);
    /**
     * Single-delivery event; clearSearchCommand posts an empty string to it to clear the search.
     */
    public MutableLiveData<String> searchEvent = new app.livedata.SingleLiveEvent<>();
    /**
     * When true, row clicks and row actions finish the screen after handling the row, just as a
     * visible empty view does.
     */
    public boolean drvFlag = false;
    public boolean busyFlag = false;
    /**
     * primaryMode, bundleFlag and restrictedFlag choose the list to load. primaryMode false loads
     * type "1". primaryMode true with bundleFlag or restrictedFlag loads "3" if sp_video is set,
     * else "2". primaryMode true with both flags false loads the copy list.
     */
    public boolean primaryMode = true;
    public boolean loadingState = false;
    public boolean errorState = false;
    public boolean restrictedFlag = false;
    /**
     * Also passed on as bundle_flag with derivative detail bundles and as MarketItem.pinned in row
     * actions.
     */
    public boolean bundleFlag = true;
    public boolean showFlag = true;
    public ArrayList<TradeTabData.ListBean> tradeTabs = new ArrayList<>();
    public ArrayList<MarketEntity> copyEntities = new ArrayList<>();
    public boolean lockedFlag = false;

    public String searchLabel;
    public String searchAddLabel;
    public String networkErrorLabel;
    public String cancelFavouriteToast;
    public String addFavouriteToast;

    public Drawable sortNormalIcon;
    public Drawable sortUpIcon;
    public Drawable sortDownIcon;
    public Drawable triangleNormalIcon;
    public Drawable triangleUpIcon;
    public Drawable triangleDownIcon;
    public Drawable noDataIcon;
    public Drawable networkIcon;
    public Drawable loginLockIcon;
    public Drawable fillBackground;
    public Drawable strokeBackground;
    public int textBlueColor;
    public int textColor2;
    public int textColor0;
    public String sortLabelDown;
    public String sortLabelUp;
    public String triangleLabelNormal;
    public String triangleLabelUp;
    public String triangleLabelDown;

    /**
     * Posts an empty string to searchEvent so observers clear the search text.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand clearSearchCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            searchEvent.setValue("");
        }
    });
    public me.goldze.mvvmhabit.binding.command.BindingCommand emptyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {

        }
    });
    public StatusHolder statusHolder = new StatusHolder();

    /**
     * Single-delivery event fired by backCommand after finish().
     */
    public MutableLiveData<String> clearEvent = new app.livedata.SingleLiveEvent<>();
    /**
     * Finishes the screen, then notifies clearEvent observers and hides the empty view, in that
     * order.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand backCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
            clearEvent.setValue("");
            emptyViewVisibility.set(View.GONE);

        }
    });
    /**
     * Cycles normalSortState like toggleVolumeSort: off, then ascending, then descending, then off
     * again. Unlike toggleVolumeSort it leaves the other three sort states untouched and calls
     * sortByVolume directly instead of applyCurrentSort. From state 0 the first call sorts with
     * comparator 5, the second with 6, and the third with 0.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleSortCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            if (normalSortState == 0) {
                normalSortState = 1;
                normalSortAscending = true;
            } else if (normalSortAscending) {
                normalSortAscending = false;
            } else {
                normalSortAscending = true;
                normalSortState = 0;
            }
            sortByVolume();
            refreshFlag.set(!refreshFlag.get());
        }
    });
    /**
     * Its value carries no meaning. ObservableBoolean notifies only when the value changes, so
     * flipping it guarantees bound views are told after every rebuild or resort.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);

    /**
     * Each state/direction pair below uses 0 for off and 1 for on; the direction flag matters only
     * while the state is 1. normalSortState drives sortByVolume and getChangeSortIcon.
     */
    public int normalSortState = 0;
    public boolean normalSortAscending = true;
    /**
     * changeSortState drives sortByNormal and getNormalSortIcon.
     */
    public int changeSortState = 0;
    public boolean changeSortAscending = true;
    /**
     * volumeSortState drives sortByPrice and getPriceSortIcon.
     */
    public int volumeSortState = 0;
    public boolean volumeSortAscending = true;
    /**
     * priceSortState drives sortByChange and getVolumeSortIcon.
     */
    public int priceSortState = 0;
    public boolean priceSortAscending = true;
    public ObservableBoolean loadedFlag = new ObservableBoolean(false);
    public ObservableBoolean dataFlag = new ObservableBoolean(false);
    public ObservableBoolean visibleFlag = new ObservableBoolean(true);
    public ObservableInt tabIndex = new ObservableInt(0);

    public me.goldze.mvvmhabit.binding.command.BindingCommand noopCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {

        }
    });
    /**
     * Subscription to pushed HyTradeListBean snapshots, created in registerRxBus and released in
     * removeRxBus.
     */
    private Disposable hyTradeSubscription;
    /**
     * Time of the last default sort; only drvSortDefault stamps it.
     */
    public long lastSortTime = 0;
    /**
     * Latest pushed ticker snapshot, kept so that a list rebuilt after a push gets current prices
     * straight away.
     */
    public HyTradeListBean hyTradeList;
    /**
     * Picks the sublist of an instrument response: 0 normal, 1 inverse, any other value delivery.
     * Entities are also tagged with the string contractType + 3, so 0 gives "3".
     */
    public int contractType = 0;
    /**
     * Every comparator receives sortDirection == 0 as its second argument.
     */
    public int sortDirection = 0;
    /**
     * Last copy-trading item list received, kept from the most recent copy rebuild.
     */
    private List<InstrumentListData.ItemBean> instrumentItems;

    public FuturesMarketViewModel(Application application) {
        super(application);

    }

    /**
     * Fallback used by applyCurrentSort when all four sort states are 0. It uses comparator index
     * 7, the same index as the ascending case of sortByPrice.
     */
    private void drvSortDefault() {

        me.goldze.mvvmhabit.utils.KLog.e("drvSortDefault");
        lastSortTime = System.currentTimeMillis();
        Collections.sort(displayedEntities, new market.MarketComparator(7, sortDirection == 0));
    }

    /**
     * 用跟单合约列表重建行情列表
     *
     * @param result 响应数据
     */
    private void drvInfoListNext(InstrumentCopyListData result) {


        // Rebuilds the rows from the copy-trading list. Each copied instrument id is resolved to
        // full info through AppUtils.getDrvInfo, then the last ticker snapshot is merged in and
        // the rows are resorted. Unlike the type-keyed rebuild, it updates neither
        // observableEntities nor listEmpty.
        displayedEntities.clear();
        instrumentItems = result.getList();
        List<InstrumentListData.ItemBean> infoList = new ArrayList<>();
        // The global copy instrument ids are cleared only when the new copy list has entries. An empty
        // response therefore keeps the previous order instead of wiping it.
        if (instrumentItems.size() > 0) {
            com.callalio.app.app.AppGlobals.copyInstrumentIds.clear();
        }

        // Ids are appended to the global list in response order, after the clear above when there
        // are entries.
        for (InstrumentListData.ItemBean bean : instrumentItems) {
            com.callalio.app.app.AppGlobals.copyInstrumentIds.add(bean.getInstrument_id());
            InstrumentListData.ItemBean info = com.callalio.app.Utils.AppUtils.getDrvInfo(bean.getInstrument_id());
            infoList.add(info);
        }
        Iterator<InstrumentListData.ItemBean> iterator = infoList.iterator();
        InstrumentListData.ItemBean bean;
        while (iterator.hasNext()) {
            bean = iterator.next();
            // The last argument is the row's position at creation: 0 for the first row, 1 for the
            // next, and so on. With contractType 1 the type string is "4".
            MarketEntity entity = new MarketEntity(bean, (contractType + 3) + "", displayedEntities.size());
            displayedEntities.add(entity);
        }

        // For each ticker, only the first row with the same instrument id takes its values;
        // tickers with no matching row are skipped.
        if (hyTradeList != null) {
            for (HyTickerBean ticker : hyTradeList.getData()) {
                for (MarketEntity entity : displayedEntities) {
                    if (entity.getInstrument_id().equals(ticker.getInstrument_id())) {
                        entity.refreshValue(ticker);
                        break;
                    }
                }
            }
        }
        applyCurrentSort();
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * 用合约列表重建行情列表并缓存合约信息
     *
     * @param type           市场类型
     * @param instrumentList 合约交易对信息
     */
    private void drvInfoListNext(String type, InstrumentListData instrumentList) {

        // A type "2" list is dropped whole when the sp_hy_switch preference is off; the preference
        // counts as on when unset.
        if (!prefs.getBoolean("sp_hy_switch", true) && type.equals("2")) {
            return;
        }

        // Rebuilds the rows from a market list of the given type, registers every instrument in
        // the global id sets and maps, and persists those maps to the cache.
        displayedEntities.clear();
        List<InstrumentListData.ItemBean> list;

        // Only one sublist of the response is shown, picked by contractType; the other two are
        // ignored.
        if (contractType == 0) {
            list = instrumentList.getNormal();
        } else if (contractType == 1) {
            list = instrumentList.getInverse();
        } else {
            list = instrumentList.getDelivery();
        }

        MarketEntity entity;
        for (InstrumentListData.ItemBean bean : list) {
            entity = new MarketEntity(bean, (contractType + 3) + "", displayedEntities.size());
            displayedEntities.add(entity);
            // The instrument id goes into one global set per list type: "1" contractKeys, "3"
            // contractPairs, and any other type contractSymbols.
            if (type.equals("1")) {
                com.callalio.app.app.AppGlobals.contractKeys.add(bean.getInstrument_id());
            } else if (type.equals("3")) {
                com.callalio.app.app.AppGlobals.contractPairs.add(bean.getInstrument_id());
            } else {
                com.callalio.app.app.AppGlobals.contractSymbols.add(bean.getInstrument_id());
            }

            // Price precision, volume multiple and full info are keyed by instrument id, so an id
            // seen again in a later list overwrites its earlier entries.
            com.callalio.app.app.AppGlobals.contractMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
            com.callalio.app.app.AppGlobals.holdMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
            com.callalio.app.app.AppGlobals.instrumentMap.put(bean.getInstrument_id(), bean);
        }

        cache.CacheManager.getInstance().put("cache_volume_multiple", com.callalio.app.app.AppGlobals.holdMap);
        cache.CacheManager.getInstance().put("cache_price_digits", com.callalio.app.app.AppGlobals.contractMap);
        cache.CacheManager.getInstance().put("cache_drv_info", com.callalio.app.app.AppGlobals.instrumentMap);
        // The id set is cached under a key chosen by type: "1" the simulation list, "2" the actual
        // list, and any other type, including "3", the video list built from contractPairs.
        if (type.equals("1")) {
            cache.CacheManager.getInstance().put("cache_simulation_list", com.callalio.app.app.AppGlobals.contractKeys);

        } else if (type.equals("2")) {
            cache.CacheManager.getInstance().put("cache_actual_list", com.callalio.app.app.AppGlobals.contractSymbols);

        } else {
            cache.CacheManager.getInstance().put("cache_video_list", com.callalio.app.app.AppGlobals.contractPairs);

        }

        // Same first-match ticker merge as the copy-list rebuild, so prices pushed before this
        // response appear at once.
        if (hyTradeList != null) {
            for (HyTickerBean ticker : hyTradeList.getData()) {
                for (MarketEntity entity1 : displayedEntities) {
                    if (entity1.getInstrument_id().equals(ticker.getInstrument_id())) {
                        entity1.refreshValue(ticker);
                        break;
                    }
                }
            }
        }

        // This rebuild copies the sorted list into observableEntities and updates listEmpty.
        // The other rebuild paths only re-sort displayedEntities and flip refreshFlag.
        applyCurrentSort();
        observableEntities.clear();
        observableEntities.addAll(displayedEntities);

        // listEmpty reflects the sublist picked above, so a response with rows only in another
        // sublist still shows as empty.
        listEmpty.set(displayedEntities.isEmpty());
        refreshFlag.set(!refreshFlag.get());

    }

    /**
     * 用推送的行情刷新列表中的合约
     */
    private void initData(HyTradeListBean hyTradeList) {
        // Keeps the snapshot before updating rows, so later rebuilds can reuse it. Any exception,
        // for example a null data list, is caught and logged. Rows updated before the failure keep
        // their new values, but the list is then not resorted and refreshFlag is not flipped.
        try {
            if (displayedEntities == null) {
                return;
            }
            this.hyTradeList = hyTradeList;

            // Linear search per ticker, stopping at the first row whose instrument id matches.
            for (HyTickerBean ticker : hyTradeList.getData()) {
                Iterator<MarketEntity> iterator = displayedEntities.iterator();

                while (iterator.hasNext()) {
                    MarketEntity entity = iterator.next();
                    if (entity.getInstrument_id().equals(ticker.getInstrument_id())) {
                        entity.refreshValue(ticker);
                        break;
                    }
                }
            }

            applyCurrentSort();
            refreshFlag.set(!refreshFlag.get());
        } catch (Exception e) {
            me.goldze.mvvmhabit.utils.KLog.e("Exception = " + e.toString());
        }
    }

    /**
     * When not logged in, openLoginStep runs and the intent is never started. Otherwise it opens
     * ContainerBarActivity hosting SearchFragment, with an empty bundle.
     */
    public void onSearchClick(Context context) {
        final Intent intent = new Intent(context, ContainerBarActivity.class);

        if (!app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
        } else {
            String fragmentName = SearchFragment.class.getCanonicalName();
            intent.putExtra("fragment", fragmentName);
            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Makes the same list choice as loadInstrumentList. The type becomes 2 or 3 for the primary
     * lists, 1 outside primaryMode, or -1 once the copy list has been requested.
     */
    public void refreshList() {
        int type = 1;
        if (primaryMode) {
            if (bundleFlag || restrictedFlag) {
                if (prefs.getBoolean("sp_video", false)) {
                    type = 3;
                } else {
                    type = 2;
                }
            } else {
                requestCopyList();
                // -1 marks that requestCopyList already handled this refresh, so no instrument
                // list request follows.
                type = -1;
            }
        } else {
            type = 1;
        }

        if (type > 0) {
            // Every refresh requests the list for the current type from the network.
            requestInstrumentList(type + "");

        }
    }

    /**
     * Each sort icon getter returns the neutral icon while its state is 0, and the up or down icon
     * by its direction flag otherwise.
     */
    public Drawable getNormalSortIcon() {
        if (changeSortState == 0) {
            return sortNormalIcon;
        } else {
            return changeSortAscending ? sortUpIcon : sortDownIcon;
        }
    }

    public Drawable getVolumeSortIcon() {
        if (priceSortState == 0) {
            return sortNormalIcon;
        } else {
            return priceSortAscending ? sortUpIcon : sortDownIcon;
        }
    }

    public Drawable getChangeSortIcon() {
        if (normalSortState == 0) {
            return sortNormalIcon;
        } else {
            return normalSortAscending ? sortUpIcon : sortDownIcon;
        }
    }

    public Drawable getPriceSortIcon() {
        if (volumeSortState == 0) {
            return sortNormalIcon;
        } else {
            return volumeSortAscending ? sortUpIcon : sortDownIcon;
        }
    }

    /**
     * Caches the preference handles, labels, drawables and theme colours this view model needs,
     * then starts the first list load last so that prefs is set before any loader reads it.
     */
    public void initResources(Context activityContext) {
        prefs = app.storage.SpUtils.getDefault();
        userPrefs = app.storage.CacheManager.get(activityContext);

        tradingPairsText.set(activityContext.getString(R.string.App_Exchange_TradingPairs));
        newestPriceLabel.set(activityContext.getString(R.string.App_Exchange_NewestPrice));
        changeLabel.set(activityContext.getString(R.string.App_Exchange_Change));
        cancelLabel.set(activityContext.getString(R.string.App_Common_Cancel));
        searchPairsLabel.set(activityContext.getString(R.string.App_SearchPairs_SearchPairs));
        loginNowLabel.set(activityContext.getString(R.string.App_FavouriteListNoLogin_LoginNow));
        loginLabel = activityContext.getString(R.string.App_Login_Login);
        loginToSeeLabel = activityContext.getString(R.string.App_FavouriteListNoLogin_LoginToSeeFavourite);
        favouriteLoginHintLabel.set(loginToSeeLabel);
        valraTia = activityContext.getString(R.string.App_1028_B0);
        sortLabelDown = activityContext.getString(R.string.App_1216_B3);
        sortLabelUp = activityContext.getString(R.string.App_1216_B4);
        triangleLabelNormal = activityContext.getString(R.string.Web_0424_D3);
        triangleLabelUp = activityContext.getString(R.string.Web_0424_D4);
        triangleLabelDown = activityContext.getString(R.string.Web_0424_D5);
        searchLabel = activityContext.getString(R.string.App_FavouriteListEmpty_Search);
        searchAddLabel = activityContext.getString(R.string.App_FavouriteListEmpty_SearchToAdd);
        networkErrorLabel = activityContext.getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork);
        cancelFavouriteToast = activityContext.getString(R.string.App_PairDetail_CancelFavouriteToast);
        addFavouriteToast = activityContext.getString(R.string.App_PairDetail_AddFavouriteToast);
        sortNormalIcon = DrawableUtils.getDrawableOrDefault(activityContext, R.drawable.ic_list_sort_normal);
        sortUpIcon = DrawableUtils.getDrawableOrDefault(activityContext, R.drawable.ic_list_sort_up);
        sortDownIcon = DrawableUtils.getDrawableOrDefault(activityContext, R.drawable.ic_list_sort_down);
        triangleNormalIcon = DrawableUtils.getDrawableOrDefault(activityContext, R.drawable.ico_triangle_normal);
        triangleUpIcon = DrawableUtils.getDrawableOrDefault(activityContext, R.drawable.ico_triangle_up_s);
        triangleDownIcon = DrawableUtils.getDrawableOrDefault(activityContext, R.drawable.ico_triangle_down_s);
        noDataIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(activityContext, R.attr.ic_no_data));
        networkIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(activityContext, R.attr.ico_network));
        loginLockIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(activityContext, R.attr.ic_login_lock));
        fillBackground = DrawableUtils.getDrawableOrDefault(activityContext, R.drawable.bg_color_fill_0_r4);
        strokeBackground = DrawableUtils.getDrawableOrDefault(activityContext, R.drawable.bg_light_stroke_2_1);
        textBlueColor = theme.ThemeUtils.getAttrColor(activityContext, R.attr.text_blue);
        textColor2 = theme.ThemeUtils.getAttrColor(activityContext, R.attr.color_text_2);
        textColor0 = theme.ThemeUtils.getAttrColor(activityContext, R.attr.color_text_0);
        initSortLabels();
        loadInstrumentList();

    }

    /**
     * 先用缓存的跟单合约列表刷新，再请求最新列表
     */
    @SuppressLint("CheckResult")
    public void requestCopyList() {
        // The cached copy list is rendered first, so the screen shows rows before the network
        // replies.
        InstrumentCopyListData instrumentList = cache.CacheManager.getInstance().get("sp_instrumentlist_copy", new TypeToken<InstrumentCopyListData>() {
        });
        if (instrumentList != null) {
            drvInfoListNext(instrumentList);
        }
        JsonObject jsonObject = new JsonObject();

        // The request carries an empty JSON object as its body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        app.network2.RetrofitClient.withTracking()
                .createService(app.follow.api.FollowApi.class)
                .getInstrumentList(body)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentCopyListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentCopyListData> result) {
                        // A successful reply is rendered and then written back to the cache, so
                        // the next open starts from it. Failed replies and errors are ignored,
                        // which leaves the cached rows on screen.
                        if (result.isSuccess()) {

                            drvInfoListNext(result.getData());
                            cache.CacheManager.getInstance().put("sp_instrumentlist_copy", result.getData());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }

    /**
     * First load after initResources; it makes the same list choice as refreshList.
     */
    public void loadInstrumentList() {

        if (primaryMode) {
            if (bundleFlag || restrictedFlag) {
                if (prefs.getBoolean("sp_video", false)) {
                    requestInstrumentList("3");
                } else {
                    requestInstrumentList("2");
                }
            } else {
                requestCopyList();
            }
        } else {
            requestInstrumentList("1");
        }

    }

    /**
     * Fetches the instrument list of the given type with the access-token client and rebuilds the
     * rows on success. Non-success replies change nothing. On an error, listEmpty is recomputed
     * from the rows already shown and the throwable goes to AppUtils.handleError.
     */
    @SuppressLint("CheckResult")
    public void requestInstrumentList(final String type) {

        app.network2.RetrofitClient.withAccessToken()
                .createService(app.contract.api.ContractApi.class)
                .getInstrumentList(type)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData> result) {
                        if (result.isSuccess()) {

                            drvInfoListNext(type, result.getData());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        listEmpty.set(displayedEntities.isEmpty());
                        com.callalio.app.Utils.AppUtils.handleError(throwable);
                    }
                });

    }


    /**
     * Checks the sort states in fixed order: normal, change, price, volume, then the default. The
     * toggles zero the other states, so usually at most one is set. toggleSortCommand does not
     * zero them, and the order here then decides which sort wins.
     */
    public void applyCurrentSort() {
        if (normalSortState == 1) {
            sortByVolume();
        } else if (changeSortState == 1) {
            sortByNormal();
        } else if (priceSortState == 1) {
            sortByChange();
        } else if (volumeSortState == 1) {
            sortByPrice();
        } else {
            drvSortDefault();
        }
    }

    /**
     * 依次切换：升序 -> 降序 -> 不排序
     */
    public void toggleNormalSort() {
        // Cycles changeSortState: off, then ascending (comparator 1), then descending (2), then
        // off. Once off, applyCurrentSort falls back to the default sort unless another state is
        // set.
        priceSortState = 0;
        normalSortState = 0;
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
        applyCurrentSort();
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * applyCurrentSort calls this only with changeSortState 1; a direct call with state 0 sorts
     * with comparator 0.
     */
    public void sortByNormal() {
        if (changeSortState == 0) {
            Collections.sort(displayedEntities, new market.MarketComparator(0, sortDirection == 0));
        } else {
            if (changeSortAscending) {
                Collections.sort(displayedEntities, new market.MarketComparator(1, sortDirection == 0));
            } else {
                Collections.sort(displayedEntities, new market.MarketComparator(2, sortDirection == 0));
            }
        }
    }

    /**
     * Cycles priceSortState through off, ascending and descending, which selects comparator 3 or 4
     * in sortByChange.
     */
    public void toggleChangeSort() {
        changeSortState = 0;
        normalSortState = 0;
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
        applyCurrentSort();
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Comparator 3 or 4 by priceSortAscending; comparator 0 if called while priceSortState is 0.
     */
    public void sortByChange() {
        if (priceSortState == 0) {
            Collections.sort(displayedEntities, new market.MarketComparator(0, sortDirection == 0));
        } else {
            if (priceSortAscending) {
                Collections.sort(displayedEntities, new market.MarketComparator(3, sortDirection == 0));
            } else {
                Collections.sort(displayedEntities, new market.MarketComparator(4, sortDirection == 0));
            }
        }
    }

    /**
     * Cycles normalSortState, which selects comparator 5 or 6 in sortByVolume, and zeroes the
     * other three states first.
     */
    public void toggleVolumeSort() {
        priceSortState = 0;
        changeSortState = 0;
        volumeSortState = 0;
        if (normalSortState == 0) {
            normalSortState = 1;
            normalSortAscending = true;
        } else if (normalSortAscending) {
            normalSortAscending = false;
        } else {
            normalSortAscending = true;
            normalSortState = 0;
        }
        applyCurrentSort();

        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Zeroes the four states but keeps the direction flags, and neither resorts nor flips
     * refreshFlag. The next applyCurrentSort then uses drvSortDefault.
     */
    public void resetSortStates() {
        normalSortState = 0;
        priceSortState = 0;
        changeSortState = 0;
        volumeSortState = 0;
    }

    /**
     * Comparator 5 or 6 by normalSortAscending; comparator 0 if called while normalSortState is 0.
     */
    public void sortByVolume() {
        if (normalSortState == 0) {
            Collections.sort(displayedEntities, new market.MarketComparator(0, sortDirection == 0));
        } else {
            if (normalSortAscending) {
                Collections.sort(displayedEntities, new market.MarketComparator(5, sortDirection == 0));
            } else {
                Collections.sort(displayedEntities, new market.MarketComparator(6, sortDirection == 0));
            }
        }
    }

    /**
     * Clicking the instrument already shown only finishes the screen. Derivative rows compare by
     * instrument id and open DrvTradeDetailFragment; other rows compare by pair_trade, post a
     * MarketSelectEvent and open TradeDetailFragment.
     */
    public void onItemClick(MarketEntity entity) {
        if (entity.isDrv) {
            if (entity.getInstrument_id().equals(currentInstrumentId)) {
                finish();
            } else {
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new PayloadHolder());
                final Bundle data = new Bundle();
                // Derivative detail receives a MarketBean built from the entity and valraTia, plus
                // bundleFlag.
                data.putSerializable("bundle_market", new MarketBean(entity, valraTia));
                data.putSerializable("bundle_flag", bundleFlag);
                openLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), data);
                // The detail opens first; the screen finishes afterwards only when the empty view
                // is visible or drvFlag is set.
                if (emptyViewVisibility.get() == View.VISIBLE || drvFlag) {
                    finish();
                }
            }
        } else {
            if (entity.getPair_trade().equals(currentInstrumentId)) {
                finish();
            } else {
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new MarketSelectEvent(entity, true));
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new PayloadHolder());
                final Bundle data = new Bundle();
                data.putSerializable("bundle_market", entity);
                openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), data);
                if (emptyViewVisibility.get() == View.VISIBLE || drvFlag) {
                    finish();
                }
            }
        }
    }

    /**
     * Applies the same current-instrument check as onItemClick, but posts events for the hosting
     * screen instead of opening a fragment.
     */
    public void onItemAction(MarketEntity entity, int type) {
        if (entity.isDrv) {
            if (entity.getInstrument_id().equals(currentInstrumentId)) {
                finish();
            } else {
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new PayloadHolder());
                // The derivative event carries the instrument id, with pinned copied from
                // bundleFlag.
                final MarketItem item = new MarketItem(3, entity.getInstrument_id());
                item.pinned = bundleFlag;
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(item);
                if (emptyViewVisibility.get() == View.VISIBLE || drvFlag) {
                    finish();
                }
            }
        } else {
            if (entity.getPair_trade().equals(currentInstrumentId)) {
                finish();
            } else {
                // The order is ClearEvent first, then a MarketSelectEvent with false, then a
                // MarketItem carrying the whole entity.
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new ClearEvent());
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new MarketSelectEvent(entity, false));
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new MarketItem(2, entity));
                if (emptyViewVisibility.get() == View.VISIBLE || drvFlag) {
                    finish();
                }
            }
        }
    }

    /**
     * Refills sortLabels from LangManager and flips labelsFlag so bound views reload the labels.
     */
    public void initSortLabels() {
        sortLabels.clear();
        sortLabels.add(app.resource.LangManager.getString2(R.string.App_1216_B3));
        sortLabels.add(app.resource.LangManager.getString2(R.string.App_1216_B4));
        labelsFlag.set(!labelsFlag.get());
    }

    /**
     * Cycles volumeSortState, which selects comparator 7 or 8 in sortByPrice, and zeroes the other
     * three states first.
     */
    public void togglePriceSort() {
        normalSortState = 0;
        priceSortState = 0;
        changeSortState = 0;
        if (volumeSortState == 0) {
            volumeSortState = 1;
            volumeSortAscending = true;
        } else if (volumeSortAscending) {
            volumeSortAscending = false;
        } else {
            volumeSortAscending = true;
            volumeSortState = 0;
        }
        applyCurrentSort();
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Every HyTradeListBean posted on RxBus reaches initData on the thread that posted it; stream
     * errors are ignored.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The push subscription lives from registerRxBus to removeRxBus. Each HyTradeListBean posted in that span
        // updates prices through initData.
        hyTradeSubscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(HyTradeListBean.class).subscribe(new io.reactivex.functions.Consumer<HyTradeListBean>() {
            @Override
            public void accept(HyTradeListBean bean) {

                me.goldze.mvvmhabit.utils.KLog.e("HyTradeListBean  mtype  ");
                initData(bean);

            }


        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });


        // Registering with RxSubscriptions lets removeRxBus release the subscription through the
        // same registry.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(hyTradeSubscription);
    }

    /**
     * Comparator 7 or 8 by volumeSortAscending; comparator 0 if called while volumeSortState is 0.
     */
    public void sortByPrice() {
        if (volumeSortState == 0) {
            Collections.sort(displayedEntities, new market.MarketComparator(0, sortDirection == 0));
        } else {
            if (volumeSortAscending) {
                Collections.sort(displayedEntities, new market.MarketComparator(7, sortDirection == 0));
            } else {
                Collections.sort(displayedEntities, new market.MarketComparator(8, sortDirection == 0));
            }
        }
    }

    /**
     * Releases the ticker subscription after the base class cleanup. The field is not reset to
     * null.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        if (hyTradeSubscription != null) {
            // The null check covers removeRxBus running without an earlier registerRxBus.
            me.goldze.mvvmhabit.bus.RxSubscriptions.remove(hyTradeSubscription);
        }
    }

    /**
     * Empties the working list once the base class has torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        displayedEntities.clear();
    }

    /**
     * Holds an enabledFlag, false by default, for bound views.
     */
    public class StatusHolder {
        public ObservableBoolean enabledFlag = new ObservableBoolean(false);

    }


    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread; filteredEntities is the buffer passed between the two.
     */
    class SortFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            filteredEntities.clear();
            // The constraint must be an integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            int zone = Integer.parseInt(constraint.toString());
            if (zone == 0) {
                // Zone 0 hands over allEntities itself rather than a copy.
                results.values = allEntities;
            } else if (zone < 0) {
                // 负值表示按分区类型筛选
                for (MarketEntity entity : allEntities) {
                    // A constraint of "-2" gives zone -2: a row with zone type "2" gives 2 + (-2)
                    // = 0 and is kept, while one with zone type "3" gives 1 and is dropped.
                    if (DigitalAmountFormatter.toIntOrZero(entity.getZoneType()) + zone == 0) {
                        filteredEntities.add(entity);
                    }
                }
                results.values = filteredEntities;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the working rows with the filter result and resorts them under the current
            // sort. It neither flips refreshFlag nor updates observableEntities.
            displayedEntities.clear();
            displayedEntities.addAll((ArrayList<MarketEntity>) results.values);
            applyCurrentSort();

        }
    }

    private SortFilter sortFilter = new SortFilter();

    /**
     * Reused on every pass and cleared at the start of each performFiltering.
     */
    private ArrayList<MarketEntity> filteredEntities = new ArrayList<>();

    /**
     * Single-delivery event carrying an index value.
     */
    public MutableLiveData<Integer> indexEvent = new app.livedata.SingleLiveEvent<>();

    /**
     * Working list that every sort, rebuild, ticker merge and filter publish reads or replaces.
     */
    public ArrayList<MarketEntity> displayedEntities = new ArrayList<>();

    /**
     * Flipped by initSortLabels to signal that sortLabels changed.
     */
    public ObservableBoolean labelsFlag = new ObservableBoolean(false);

}
