/*
 * Drives a paged financial-log screen: it fetches filter options for the current tab position,
 * keeps the chosen coin, type and date as labels plus numeric or string ids, and loads log pages
 * from one of three endpoints into logItems. initFromArgs must run first, because it sets the tab,
 * the default labels and the colour observables that syncSelectionLabel writes, and then calls
 * loadFilterOptions. The tab commands open a panel and fill displayNames; selectLabel,
 * selectCommand, selectCoin and selectSubType store a choice, reset pageIndex to 0 and call
 * reloadList, which picks a loader by tabPosition. The view is told about changes by flipping
 * ObservableBooleans rather than by setting a fixed value, so every flip fires a change.
 */
package com.callalio.app.ui.vm.asset;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Filter;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import api.CurrencyApi;
import app.http.service.LangApi;
import api.NoticeEvent;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.asset.CurrencyLogoListData;
import com.callalio.app.http.api.asset.LogData;
import com.callalio.app.http.api.lang.SelectLangData;
import com.callalio.app.http.api.log.LeftRightData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.manager.FinanceData;
import com.callalio.app.http.api.manager.FinanceRecordData;
import com.callalio.app.http.api.manager.WealthCoinListData;
import com.callalio.app.http.api.manager.WealthTypeData;
import app.storage.SpUtils;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import copyapi.CopyApiService;

import event.BalanceEvent;

import api.FavoriteApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.functions.Consumer;

import resource.ResourceUtils;

import theme.ThemeUtils;

public class LogViewModel extends MyBaseViewModel {
    /**
     * Copied from the open panel's label each time a coin, type or date panel opens.
     */
    public String selectedText;
    public ObservableField<String> titleText = new ObservableField<>(getString3(R.string.App_BalanceDetail_FinancialLog));
    public ObservableField<String> cancelText = new ObservableField<>(getString3(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString3(R.string.App_Common_Confirm));
    /**
     * Rows shown in the list; a loader clears it only when a response arrives for pageIndex 0, and
     * appends to it for later pages.
     */
    public ArrayList<LogData.LogBean> logItems = new ArrayList<>();
    /**
     * Only calls finish() from the base view model; no data is reloaded.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * The label texts also serve as lookup keys: coinLabel into instrumentIdMap, and dateLabel
     * into dateNames for the time parameter.
     */
    public ObservableField<String> coinLabel = new ObservableField<>("");
    public ObservableField<String> typeLabel = new ObservableField<>("");
    public ObservableField<String> dateLabel = new ObservableField<>("");
    /**
     * True while a filter panel is open; each selection path sets it false before it reloads.
     */
    public ObservableBoolean isFiltering = new ObservableBoolean(false);
    /**
     * Only ever set to 0, in initFromArgs.
     */
    public int selectedIndex = 0;
    // Open filter panel: 0 coin, 1 type, 2 date, -1 none
    public ObservableInt filterTab = new ObservableInt(-1);
    /**
     * Rows of the open text panel, replaced wholesale by instrumentNames, typeNames or dateNames,
     * or by InstrumentFilter results.
     */
    public ArrayList<String> displayNames = new ArrayList<>();
    public ObservableField<String> searchText = new ObservableField<>();
    public ObservableField<Typeface> coinTypeface = new ObservableField<>();
    public ObservableField<Typeface> typeTypeface = new ObservableField<>();
    public ObservableField<Typeface> dateTypeface = new ObservableField<>();
    /**
     * Displayed coin rows, including the leading "all" row and the letter header rows; search
     * results replace it.
     */
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    /**
     * Snapshot of coinList taken when the coins were built; it is used to restore the list when a
     * search is cleared.
     */
    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    /**
     * Real coins only, with no "all" row or letter headers; CoinFilter searches this list, so
     * search results never contain headers.
     */
    public ArrayList<AssetData.Coin> plainCoins = new ArrayList<>();
    public ArrayList<LeftRightData> typeTabs = new ArrayList<>();
    public ArrayList<LeftRightData> subTypes = new ArrayList<>();
    /**
     * Parallel to letters: the coinList index, before any header is inserted, of the first coin
     * with each new first letter.
     */
    public ArrayList<Integer> letterPositions = new ArrayList<>();
    public ArrayList<String> letters = new ArrayList<>();
    public ObservableBoolean coinsLoaded = new ObservableBoolean(false);
    public ObservableBoolean refreshEvent = new ObservableBoolean(false);
    public ObservableBoolean searchEmpty = new ObservableBoolean(false);
    /**
     * Closes the panel and restyles the tab labels without changing any selection or reloading.
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isFiltering.set(false);
            filterTab.set(-1);
            syncSelectionLabel();
        }
    });
    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });
    /**
     * Flipped after each response or error so the view can end its pull-to-refresh or load-more
     * indicator.
     */
    public LoadingFlags loadingFlags = new LoadingFlags();
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Posts true after a successful page and false after a failed request; a response that is not
     * a success posts nothing.
     */
    public MutableLiveData<Boolean> loadResult = new MutableLiveData<>();
    public ObservableBoolean coinsChanged = new ObservableBoolean(false);
    public ObservableBoolean typesChanged = new ObservableBoolean(false);
    /**
     * Returns at once if the coin panel is already open, so repeated taps keep the current search
     * and list.
     */
    public BindingCommand coinTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (filterTab.get() == 0) return;
            filterTab.set(0);
            if (!isFiltering.get()) isFiltering.set(true);
            updateCoinMode();
            // Coin tabs show the lettered coin list with the search cleared; other tabs show
            // instrument names as plain text rows instead.
            if (usesCoinFilter.get()) {
                searchText.set("");
                coinList.clear();
                coinList.addAll(allCoins);
                typesChanged.set(!typesChanged.get());
            } else {
                displayNames.clear();
                displayNames.addAll(instrumentNames);
            }
            // selectedText is read after syncSelectionLabel so it matches the label that was just
            // highlighted.
            syncSelectionLabel();
            selectedText = coinLabel.get();
            coinsChanged.set(!coinsChanged.get());
        }
    });
    public int normalTextColor;
    /**
     * Fills displayNames with typeNames on every tab; coin tabs also flip typesChanged so the type
     * tab and sub-type lists redraw.
     */
    public BindingCommand typeTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (filterTab.get() == 1) return;
            filterTab.set(1);
            if (!isFiltering.get()) isFiltering.set(true);
            updateCoinMode();
            if (usesCoinFilter.get()) {
                typesChanged.set(!typesChanged.get());
            }
            displayNames.clear();
            displayNames.addAll(typeNames);
            syncSelectionLabel();
            selectedText = typeLabel.get();
            coinsChanged.set(!coinsChanged.get());
        }
    });
    /**
     * Clears usesCoinFilter, and it stays false until the coin or type command calls
     * updateCoinMode again.
     */
    public BindingCommand dateTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (filterTab.get() == 2) return;
            filterTab.set(2);
            usesCoinFilter.set(false);
            if (!isFiltering.get()) isFiltering.set(true);
            displayNames.clear();
            displayNames.addAll(dateNames);
            syncSelectionLabel();
            selectedText = dateLabel.get();
            coinsChanged.set(!coinsChanged.get());
        }
    });
    /**
     * Works as a toggle: with any panel open it only closes it; otherwise it opens the date panel
     * the same way dateTabCommand does.
     */
    public BindingCommand toggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isFiltering.get()) {
                isFiltering.set(false);
                filterTab.set(-1);
                syncSelectionLabel();
                return;
            }
            if (filterTab.get() == 2) return;
            filterTab.set(2);
            if (!isFiltering.get()) isFiltering.set(true);
            displayNames.clear();
            displayNames.addAll(dateNames);
            syncSelectionLabel();
            selectedText = dateLabel.get();
            coinsChanged.set(!coinsChanged.get());
        }
    });
    /**
     * The pending choice for the open panel; syncSelectionLabel seeds it with the current label,
     * and "" means nothing is picked.
     */
    public String selectedName;
    public Typeface regularTypeface;
    public Typeface boldTypeface;
    private Disposable busSubscription;
    /**
     * Tab chosen by selectTypeTab; selectSubType uses its name as the label when the placeholder
     * sub type is picked.
     */
    private LeftRightData selectedType;
    /**
     * Filter options for tab 0, replaced on each call to initCoinsFromLog. The date index is
     * mapped into getNewTimeRange, and selection indexes into getCurrlist and getFinanceTypeList
     * with an offset of one.
     */
    private LogData logData;
    /**
     * Sub types grouped by type id. Key -1 collects every sub type, and each list starts with a
     * placeholder whose id is -1, so after sorting it comes first and means the whole type.
     */
    private HashMap<Integer, ArrayList<LeftRightData>> typeGroups = new HashMap<>();
    /**
     * Set on the first initCoinsFromLog call; later calls only refresh logData and do not rebuild
     * the coins, tabs or dates.
     */
    private boolean coinsInitialized = false;
    public int selectedTextColor;
    /**
     * Starts again at page 1: with pageIndex 0 the response clears logItems before it appends.
     */
    public BindingCommand resetPageCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 0;
            reloadList();
        }
    });
    /**
     * Number of pages loaded so far; each request sends pageIndex + 1, and only a successful
     * response advances it.
     */
    private int pageIndex;
    /**
     * Loads the next page with the current pageIndex, which suits load-more, because the list is
     * kept.
     */
    public BindingCommand reloadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            reloadList();
        }
    });
    /**
     * Applies selectedName to the open panel. Picking the value that is already shown clears the
     * pending choice and closes the panel without reloading.
     */
    public BindingCommand selectCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isFiltering.set(false);
            switch (filterTab.get()) {
                case 0:
                    if (selectedName.equals(coinLabel.get())) {
                        selectedName = "";
                        coinTextColor.set(normalTextColor);
                        coinTypeface.set(regularTypeface);
                        filterTab.set(-1);
                        return;
                    }
                    // instrumentNames holds the "All" entry at 0, so index 0, or -1 when the name
                    // is absent, means no currency filter; otherwise the data index is coinIdx -
                    // 1, e.g. instrumentNames ["All", A, B] with B picked gives
                    // getCurrlist().get(1).
                    int coinIdx = instrumentNames.indexOf(selectedName);
                    if (coinIdx <= 0) {
                        currencyId = 0;
                    } else {
                        if (tabPosition == 4) {
                            currencyId = currencyIdMap.get(selectedName);
                        } else if (tabPosition == 2 || tabPosition == 5) {
                            currencyId = 0;
                        } else {
                            currencyId = logData.getCurrlist().get(coinIdx - 1).getCurrencyId();
                        }
                    }
                    coinLabel.set(selectedName);
                    break;
                case 1:
                    if (selectedName.equals(typeLabel.get())) {
                        selectedName = "";
                        typeTextColor.set(normalTextColor);
                        typeTypeface.set(boldTypeface);
                        filterTab.set(-1);
                        return;
                    }
                    // typeNames also starts with an "all types" entry, so typeIdx - 1 indexes
                    // financeTypes or the log's type list.
                    int typeIdx = typeNames.indexOf(selectedName);
                    if (typeIdx <= 0) {
                        typeId = 0;
                    } else {
                        if (tabPosition == 4 || tabPosition == 2 || tabPosition == 5) {
                            typeId = DigitalAmountFormatter.parseIntOrZero(financeTypes.get(typeIdx - 1).getType_id());
                        } else {
                            typeId = logData.getFinanceTypeList().get(typeIdx - 1).getTypeId();
                        }
                    }
                    typeLabel.set(selectedName);
                    break;
                case 2:
                    if (selectedName.equals(dateLabel.get())) {
                        selectedName = "";
                        dateTextColor.set(normalTextColor);
                        dateTypeface.set(regularTypeface);
                        filterTab.set(-1);
                        return;
                    }
                    dateLabel.set(selectedName);
                    break;
            }
            // After a real change, the list restarts at page 1 and the panel closes before the
            // reload.
            pageIndex = 0;
            filterTab.set(-1);
            syncSelectionLabel();
            reloadList();
            showDialog();
        }
    });
    /**
     * Starts with the "All" label, followed by the display names; instrumentIdMap maps each entry
     * back to a raw id.
     */
    private ArrayList<String> instrumentNames = new ArrayList<>();
    private ArrayList<String> typeNames = new ArrayList<>();
    private ArrayList<String> dateNames = new ArrayList<>();
    /**
     * 0 means no filter. loadFinanceLogs and loadSpotRecords add a parameter only when its value
     * is above 0, and loadFutureRecords always sends typeId.
     */
    private int currencyId = 0, typeId = 0, subTypeId = 0;
    /**
     * Read from "bundle_position". Tab 0 loads log filters, tab 4 loads wealth coins and types,
     * and tabs 2 and 5 load instruments and finance types; updateCoinMode treats 0, 1 and 4 as
     * coin tabs.
     */
    public int tabPosition = 0;
    public ObservableBoolean usesCoinFilter = new ObservableBoolean(true);
    /**
     * Set true for tabs 2 and 5 and false for tabs 0 and 4 each time reloadList runs.
     */
    public ObservableBoolean isSpotMode = new ObservableBoolean(false);
    /**
     * Whether a next page is expected; each loader derives it differently from its response.
     */
    public boolean hasMore = false;
    /**
     * Reused buffer that InstrumentFilter fills and hands to publishResults as its result values.
     */
    private ArrayList<String> filteredInstruments = new ArrayList<>();
    public ObservableBoolean instrumentsChanged = new ObservableBoolean();
    public InstrumentFilter instrumentFilter = new InstrumentFilter();
    public CoinFilter coinFilter = new CoinFilter();
    /**
     * Default coin label; for tabs 2 and 5 it is the "All" string, and loadFutureRecords sends an
     * empty instrument when the label lookup equals it.
     */
    public String allCoinLabel;
    private ArrayList<FinanceData> financeTypes = new ArrayList<>();
    /**
     * Looked up by coin name for tab 4 when a coin label is chosen.
     */
    private ArrayMap<String, Integer> currencyIdMap = new ArrayMap<>();
    public String hintText;
    /**
     * Display name to raw instrument id; the "All" label maps to "", so choosing it sends no
     * instrument.
     */
    private ArrayMap<String, String> instrumentIdMap = new ArrayMap<>();
    /**
     * Replaces "PERP" in raw instrument ids to make the display names.
     */
    public String perpSuffix;
    /**
     * Created only in initFromArgs, so they are null until it runs.
     */
    public ObservableInt coinTextColor;
    public ObservableInt typeTextColor;
    public ObservableInt dateTextColor;

    public LogViewModel(Application application) {
        super(application);
    }

    /**
     * Appends one "CurrencyName_<mark>" key per coinList row to the keys passed in, e.g.
     * "Spot_Cat_2" with coins BTC and ETH gives "Spot_Cat_2,CurrencyName_BTC,CurrencyName_ETH".
     * The translations go into ResourceUtils.langMap, and typesChanged is flipped so the lists
     * redraw.
     */
    private void loadCurrencyNames(String keys) {
        // With no coins it returns before the request, so the caller's type keys are not requested
        // either.
        if (coinList.isEmpty()) return;
        for (int i = 0; i < coinList.size(); i++) {
            if (TextUtils.isEmpty(keys)) {
                keys = "CurrencyName_" + coinList.get(i).getCurrency_mark();
            } else {
                keys = keys + "," + ("CurrencyName_" + coinList.get(i).getCurrency_mark());
            }
        }
        ApiClient.getInstance().create(LangApi.class).selectLang(keys).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<SelectLangData>>() {
            @Override
            public void accept(BaseResponse<SelectLangData> res) {
                if (res.isSuccess()) {
                    for (SelectLangData.SelectItemLang lang : res.getData().getList()) {
                        ResourceUtils.langMap.put(lang.getKey(), lang.getValue());
                    }
                    typesChanged.set(!typesChanged.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e(throwable);
            }
        });
    }

    /**
     * Sends the coin marks joined by commas and stores each returned logo in AppUtils.logoMap
     * under its currency, then flips coinsChanged so the rows redraw with logos.
     */
    private void loadCurrencyLogos() {
        if (coinList.isEmpty()) return;
        String joined = coinList.get(0).getCurrency_mark();
        for (int i = 1; i < coinList.size(); i++) {
            joined = joined + "," + coinList.get(i).getCurrency_mark();
        }
        ApiClient.getInstance().create(CurrencyApi.class).getCurrencyLogos(joined).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CurrencyLogoListData>>() {
            @Override
            public void accept(BaseResponse<CurrencyLogoListData> res) {
                if (res.isSuccess()) {
                    for (CurrencyLogoListData.CurrencyLogoInfo info : res.getData().getList()) {
                        AppUtils.logoMap.put(info.getCurrency(), info.getCurrency_logo());
                    }
                    coinsChanged.set(!coinsChanged.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e(throwable);
            }
        });
    }

    // Applies the chosen sub type as the type label and reloads the first page
    private void resetAndReload() {
        pageIndex = 0;
        filterTab.set(-1);
        typeLabel.set(selectedName);
        typesChanged.set(!typesChanged.get());
        isFiltering.set(false);
        syncSelectionLabel();
        reloadList();
        showDialog();
    }

    /**
     * Builds the wealth type tabs and adds three fixed date options only on success; errors are
     * ignored and leave the type and date panels empty.
     */
    private void loadWealthTypes() {
        ApiClient.getInstance().create(NoticeEvent.class).getWealthTypes().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<WealthTypeData>>() {
            @Override
            public void accept(BaseResponse<WealthTypeData> res) {
                if (res.isSuccess()) {
                    buildWealthTabs(res.getData());
                    dateNames.add(ResourceUtils.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
                    dateNames.add(ResourceUtils.getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
                    dateNames.add(ResourceUtils.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Fetches translations for the given comma-separated keys into ResourceUtils.langMap and flips
     * typesChanged so the type rows pick them up.
     */
    private void loadLangNames(String keys) {
        ApiClient.getInstance().create(LangApi.class).selectLang(keys).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<SelectLangData>>() {
            @Override
            public void accept(BaseResponse<SelectLangData> res) {
                if (res.isSuccess()) {
                    for (SelectLangData.SelectItemLang lang : res.getData().getList()) {
                        ResourceUtils.langMap.put(lang.getKey(), lang.getValue());
                    }
                    typesChanged.set(!typesChanged.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e(throwable);
            }
        });
    }

    /**
     * Builds the lettered coin list, the type tabs and the date options for tab 0 from one filter
     * response. logData is stored before the guard so later calls still refresh it.
     */
    private void initCoinsFromLog(LogData data) {
        logData = data;
        if (coinsInitialized) return;
        coinsInitialized = true;
        plainCoins.clear();
        coinList.clear();
        allCoins.clear();
        // Leading "all coins" row; selectCoin treats index 0 as that row while no search is
        // active.
        coinList.add(new AssetData.Coin(true, 1));
        for (LogData.CurrlistBean bean : data.getCurrlist()) {
            coinList.add(new AssetData.Coin(bean));
            plainCoins.add(new AssetData.Coin(bean));
        }
        letterPositions.clear();
        letters.clear();
        for (int i = 0; i < coinList.size(); i++) {
            if (!letters.contains(coinList.get(i).getFirstLetter()) && !TextUtils.isEmpty(coinList.get(i).getFirstLetter())) {
                letters.add(coinList.get(i).getFirstLetter());
                letterPositions.add(i);
            }
        }
        // Insert a letter header before the first coin of each initial
        for (int i = 0; i < letterPositions.size(); i++) {
            // Adding i offsets for the headers already inserted: with first coins at positions 1
            // and 3, headers go in at 1 and then at 3 + 1 = 4.
            coinList.add(letterPositions.get(i) + i, new AssetData.Coin(letters.get(i)));
        }
        allCoins.addAll(coinList);
        coinsLoaded.set(!coinsLoaded.get());
        buildTypeTabs();
        // dateNames is built in the same order as getNewTimeRange, which lets loadFinanceLogs map
        // a label's index back to the raw range value.
        for (String tr : logData.getNewTimeRange()) {
            dateNames.add(translate("FinanceTime_" + tr));
        }
        loadCurrencyLogos();
    }

    /**
     * Groups the log's finance types into tabs and sub-type lists and requests translations for
     * their keys. For entries (type 2, sub 5) and (type 2, sub 6), the keys are
     * "Spot_Cat_2,FinanceType_5,FinanceType_6" and the groups are {-1: [placeholder, 5, 6], 2:
     * [placeholder, 5, 6]}.
     */
    private void buildTypeTabs() {
        if (logData == null) return;
        typeGroups.clear();
        typeTabs.add(new LeftRightData(-1, "", ""));
        typeGroups.put(-1, new ArrayList<LeftRightData>());
        typeGroups.get(-1).add(new LeftRightData(-1, "", ""));
        String keys = "";
        for (LogData.FinanceTypeListBean bean : logData.getFinanceTypeList()) {
            if (!typeGroups.containsKey(bean.getTypeId())) {
                typeTabs.add(new LeftRightData(bean.getTypeId(), "Spot_Cat_" + bean.getTypeId(), bean.getTypeName()));
                if (TextUtils.isEmpty(keys)) {
                    keys = "Spot_Cat_" + bean.getTypeId();
                } else {
                    keys = keys + "," + ("Spot_Cat_" + bean.getTypeId());
                }
                typeGroups.put(bean.getTypeId(), new ArrayList<LeftRightData>());
                typeGroups.get(bean.getTypeId()).add(new LeftRightData(-1, "", ""));
            }
            keys = keys + "," + ("FinanceType_" + bean.getSubTypeId());
            typeGroups.get(bean.getTypeId()).add(new LeftRightData(bean.getSubTypeId(), "FinanceType_" + bean.getSubTypeId(), bean.getSubName()));
            typeGroups.get(-1).add(new LeftRightData(bean.getSubTypeId(), "FinanceType_" + bean.getSubTypeId(), bean.getSubName()));
        }
        // Sorting by id puts the placeholder tab (-1) first, so selectTypeTab(0) below selects the
        // group holding every sub type.
        Collections.sort(typeTabs, new Comparator<LeftRightData>() {
            @Override
            public int compare(LeftRightData o1, LeftRightData o2) {
                return o1.getTypeId() - o2.getTypeId();
            }
        });
        selectTypeTab(0);
        loadCurrencyNames(keys);
    }

    /**
     * Builds the lettered coin list from the wealth coin response the same way initCoinsFromLog
     * does. It has no once-only guard, so each call rebuilds the lists from scratch.
     */
    private void initCoinsFromWealth(WealthCoinListData data) {
        plainCoins.clear();
        coinList.clear();
        allCoins.clear();
        coinList.add(new AssetData.Coin(true, 1));
        for (WealthCoinListData.WealthCoinData item : data.getData()) {
            coinList.add(new AssetData.Coin(item));
            plainCoins.add(new AssetData.Coin(item));
        }
        letterPositions.clear();
        letters.clear();
        for (int i = 0; i < coinList.size(); i++) {
            if (!letters.contains(coinList.get(i).getFirstLetter()) && !TextUtils.isEmpty(coinList.get(i).getFirstLetter())) {
                letters.add(coinList.get(i).getFirstLetter());
                letterPositions.add(i);
            }
        }
        for (int i = 0; i < letterPositions.size(); i++) {
            coinList.add(letterPositions.get(i) + i, new AssetData.Coin(letters.get(i)));
        }
        allCoins.addAll(coinList);
        coinsLoaded.set(!coinsLoaded.get());
        loadCurrencyNames("");
        loadCurrencyLogos();
    }

    /**
     * Builds wealth tabs and groups with the "Licai_Cat_" and "LicaiType_" key prefixes in the
     * same shape as buildTypeTabs. typeTabs is not sorted here, so the placeholder stays first
     * only by insertion order.
     */
    private void buildWealthTabs(WealthTypeData data) {
        if (data == null) return;
        typeGroups.clear();
        typeTabs.add(new LeftRightData(-1, "", ""));
        typeGroups.put(-1, new ArrayList<LeftRightData>());
        typeGroups.get(-1).add(new LeftRightData(-1, "", ""));
        String keys = "";
        for (LogData.FinanceTypeListBean bean : data.getData()) {
            if (!typeGroups.containsKey(bean.getTypeId())) {
                typeTabs.add(new LeftRightData(bean.getTypeId(), "Licai_Cat_" + bean.getTypeId(), bean.getTypeName()));
                if (TextUtils.isEmpty(keys)) {
                    keys = "Licai_Cat_" + bean.getTypeId();
                } else {
                    keys = keys + "," + ("Licai_Cat_" + bean.getTypeId());
                }
                typeGroups.put(bean.getTypeId(), new ArrayList<LeftRightData>());
                typeGroups.get(bean.getTypeId()).add(new LeftRightData(-1, "", ""));
            }
            keys = keys + "," + ("LicaiType_" + bean.getSubTypeId());
            typeGroups.get(bean.getTypeId()).add(new LeftRightData(bean.getSubTypeId(), "LicaiType_" + bean.getSubTypeId(), bean.getSubName()));
            typeGroups.get(-1).add(new LeftRightData(bean.getSubTypeId(), "LicaiType_" + bean.getSubTypeId(), bean.getSubName()));
        }
        loadLangNames(keys);
        selectTypeTab(0);
    }

    /**
     * Rebuilds instrumentNames with the "All" label first; instrumentIdMap entries are
     * overwritten, not cleared, so names from an earlier call stay mapped.
     */
    private void loadInstrumentNames(InstrumentCopyListData data) {
        instrumentNames.clear();
        ArrayList<String> names = new ArrayList<>();
        for (InstrumentListData.ItemBean item : data.getList()) {
            String name = item.getInstrument_id().replace("PERP", perpSuffix);
            names.add(name);
            instrumentIdMap.put(name, item.getInstrument_id());
        }
        String label = getString3(R.string.App_WithdrawDetail_All);
        instrumentNames.add(label);
        instrumentIdMap.put(label, "");
        instrumentNames.addAll(names);
    }

    /**
     * Returns all three tab labels to the normal colour and regular font, then highlights the one
     * for the open panel and seeds selectedName with its label; it also clears the search text. It
     * needs the colour observables that initFromArgs creates.
     */
    private void syncSelectionLabel() {
        coinTextColor.set(normalTextColor);
        typeTextColor.set(normalTextColor);
        dateTextColor.set(normalTextColor);
        coinTypeface.set(regularTypeface);
        typeTypeface.set(regularTypeface);
        dateTypeface.set(regularTypeface);
        searchText.set("");
        switch (filterTab.get()) {
            case 0:
                coinTextColor.set(selectedTextColor);
                coinTypeface.set(boldTypeface);
                selectedName = coinLabel.get();
                break;
            case 1:
                typeTextColor.set(selectedTextColor);
                typeTypeface.set(boldTypeface);
                selectedName = typeLabel.get();
                break;
            case 2:
                dateTextColor.set(selectedTextColor);
                dateTypeface.set(boldTypeface);
                selectedName = dateLabel.get();
                break;
            default:
                selectedName = "";
                break;
        }
    }

    /**
     * Same selection rules as selectCommand, but for a name passed in from a tapped row; picking
     * the label already shown clears the choice without a reload.
     */
    public void selectLabel(String name) {
        selectedName = name;
        isFiltering.set(false);
        switch (filterTab.get()) {
            case 0:
                if (selectedName.equals(coinLabel.get())) {
                    selectedName = "";
                    coinTextColor.set(normalTextColor);
                    coinTypeface.set(regularTypeface);
                    filterTab.set(-1);
                    return;
                }
                int coinIdx = instrumentNames.indexOf(selectedName);
                if (coinIdx <= 0) {
                    currencyId = 0;
                } else {
                    if (tabPosition == 4) {
                        currencyId = currencyIdMap.get(selectedName);
                    } else if (tabPosition == 2 || tabPosition == 5) {
                        currencyId = 0;
                    } else {
                        currencyId = logData.getCurrlist().get(coinIdx - 1).getCurrencyId();
                    }
                }
                coinLabel.set(selectedName);
                break;
            case 1:
                if (selectedName.equals(typeLabel.get())) {
                    selectedName = "";
                    typeTextColor.set(normalTextColor);
                    typeTypeface.set(regularTypeface);
                    filterTab.set(-1);
                    return;
                }
                int typeIdx = typeNames.indexOf(selectedName);
                if (typeIdx <= 0) {
                    typeId = 0;
                } else {
                    if (tabPosition == 4 || tabPosition == 2 || tabPosition == 5) {
                        typeId = DigitalAmountFormatter.parseIntOrZero(financeTypes.get(typeIdx - 1).getType_id());
                    } else {
                        typeId = logData.getFinanceTypeList().get(typeIdx - 1).getTypeId();
                    }
                }
                typeLabel.set(selectedName);
                break;
            case 2:
                if (selectedName.equals(dateLabel.get())) {
                    selectedName = "";
                    dateTextColor.set(normalTextColor);
                    dateTypeface.set(regularTypeface);
                    filterTab.set(-1);
                    return;
                }
                dateLabel.set(selectedName);
                break;
        }
        pageIndex = 0;
        filterTab.set(-1);
        syncSelectionLabel();
        reloadList();
        showDialog();
    }

    @SuppressLint("CheckResult")
    public void loadInstruments() {
        ApiClient.getInstance().create(FavoriteApi.class)
                .getCurrencyList("2")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<CurrencyListData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<CurrencyListData>> res) {
                        if (res.isSuccess()) {
                            ArrayList<String> names = new ArrayList<>();
                            // With the "sp_video" preference on, names come from
                            // AppUtils.formatInstrumentName and repeats are dropped, though the id
                            // map keeps the last id for each name. With it off, ids containing
                            // "3PERP" or "3-MOVE-" are skipped and "PERP" is replaced.
                            if (SpUtils.getDefault().getBooleanOr("sp_video", false)) {
                                for (CurrencyListData item : res.getData()) {
                                    String name = AppUtils.formatInstrumentName(item.getInstrument_id(), perpSuffix);
                                    if (!names.contains(name)) {
                                        names.add(name);
                                    }
                                    instrumentIdMap.put(name, item.getInstrument_id());
                                }
                            } else {
                                for (CurrencyListData item : res.getData()) {
                                    if (item.getInstrument_id().contains("3PERP") || item.getInstrument_id().contains("3-MOVE-")) continue;
                                    String name = item.getInstrument_id().replace("PERP", perpSuffix);
                                    names.add(name);
                                    instrumentIdMap.put(name, item.getInstrument_id());
                                }
                            }
                            String label = getString3(R.string.App_WithdrawDetail_All);
                            instrumentNames.add(label);
                            instrumentIdMap.put(label, "");
                            instrumentNames.addAll(names);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadFilterOptions() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        int tab = tabPosition;
        if (tab == 0) {
            ApiClient.getInstance().create(NoticeEvent.class).getLogFilter().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<LogData>>() {
                @Override
                public void accept(BaseResponse<LogData> res) {
                    if (res.isSuccess()) {
                        initCoinsFromLog(res.getData());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    AppUtils.handleError(throwable);
                }
            });
        } else if (tab == 4) {
            loadWealthCoins();
            loadWealthTypes();
        } else if (tab == 2 || tab == 5) {
            if (tab == 5) {
                loadCopyInstruments();
            } else {
                loadInstruments();
            }
            ApiClient.getInstance().create(FavoriteApi.class).getFinanceTypes().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ArrayList<FinanceData>>>() {
                @Override
                public void accept(BaseResponse<ArrayList<FinanceData>> res) {
                    // typeNames gets an "all types" entry and then one "PerpetualFinanceType_<id>"
                    // name per item, which keeps financeTypes at typeNames index minus one.
                    if (res.isSuccess()) {
                        typeNames.add(getString3(R.string.App_FinancialLogSpot_AllType));
                        financeTypes.addAll(res.getData());
                        for (FinanceData item : financeTypes) {
                            typeNames.add(ResourceUtils.getString("PerpetualFinanceType_" + item.getType_id()));
                        }
                        dateNames.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
                        dateNames.add(getString3(R.string.App_1201_A01));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    public void loadFutureRecords() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        // Sends the 1-based position of dateLabel in dateNames, and "1" when the list is empty or
        // the label is missing: with dateNames [three days, X] and X chosen, it sends "2".
        String timeType = dateNames.size() > 0 && dateNames.contains(dateLabel.get()) ? "" + (dateNames.indexOf(dateLabel.get()) + 1) : "1";
        String instrument = instrumentIdMap.get(coinLabel.get());
        // A coin label with no mapping, or one mapping to allCoinLabel, sends "" so the request is
        // unfiltered.
        if (instrument == null || instrument.equals(allCoinLabel)) {
            instrument = "";
        }
        ApiClient.getInstance().create(FavoriteApi.class)
                .getFinanceRecords(timeType, typeId, instrument, "2", tabPosition == 5 ? 1 : 0, pageIndex + 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FinanceRecordData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceRecordData> res) {
                        dismissDialog();
                        // A first-page response replaces the list, and later pages append. The
                        // matching loading flag is flipped whether or not the response succeeded.
                        if (pageIndex == 0) {
                            logItems.clear();
                            loadingFlags.firstPage.set(!loadingFlags.firstPage.get());
                        } else {
                            loadingFlags.nextPage.set(!loadingFlags.nextPage.get());
                        }
                        // Only success advances pageIndex; a failed response shows a toast and
                        // leaves the page number, so a retry asks for the same page.
                        if (res.isSuccess()) {
                            pageIndex++;
                            hasMore = res.getData().hasMore();
                            for (FinanceRecordData.FinanceListBean item : res.getData().getFinance_list()) {
                                logItems.add(new LogData.LogBean(item, true));
                            }
                            listChanged.set(!listChanged.get());
                            loadResult.setValue(true);
                        } else {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (pageIndex == 0) {
                            loadingFlags.firstPage.set(!loadingFlags.firstPage.get());
                        } else {
                            loadingFlags.nextPage.set(!loadingFlags.nextPage.get());
                        }
                        AppUtils.handleError(throwable);
                        loadResult.setValue(false);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadFinanceLogs() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        HashMap<String, String> params = new HashMap<>();
        String timeValue;
        // With filter data, the raw time range at the label's index is sent. A label not found,
        // such as the initial three-day string if it differs from every translated range, falls
        // back to the first range. Without filter data, the 1-based index is sent instead.
        if (logData != null) {
            int dateIdx = dateNames.indexOf(dateLabel.get());
            if (dateIdx == -1) dateIdx = 0;
            timeValue = logData.getNewTimeRange().get(dateIdx);
        } else {
            timeValue = dateNames.size() > 0 && dateNames.contains(dateLabel.get()) ? "" + (dateNames.indexOf(dateLabel.get()) + 1) : "1";
        }
        params.put("time_type", timeValue);
        params.put("page", "" + (pageIndex + 1));
        if (typeId > 0) {
            params.put("type", "" + typeId);
        }
        if (subTypeId > 0) {
            params.put("sub_type", "" + subTypeId);
        }
        if (currencyId > 0) {
            params.put("currency_id", "" + currencyId);
        }
        ApiClient.getInstance().create(NoticeEvent.class)
                .getFinanceLogs(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<LogData>>() {
                    @Override
                    public void accept(BaseResponse<LogData> res) {
                        dismissDialog();
                        if (pageIndex == 0) {
                            logItems.clear();
                            loadingFlags.firstPage.set(!loadingFlags.firstPage.get());
                        } else {
                            loadingFlags.nextPage.set(!loadingFlags.nextPage.get());
                        }
                        if (res.isSuccess()) {
                            pageIndex++;
                            // Any non-empty page counts as more to come, so paging stops only
                            // after a request that returns no entries.
                            hasMore = res.getData().getFinances().size() != 0;
                            logItems.addAll(res.getData().getFinances());
                            listChanged.set(!listChanged.get());
                            loadResult.setValue(true);
                        } else {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (pageIndex == 0) {
                            loadingFlags.firstPage.set(!loadingFlags.firstPage.get());
                        } else {
                            loadingFlags.nextPage.set(!loadingFlags.nextPage.get());
                        }
                        AppUtils.handleError(throwable);
                        loadResult.setValue(false);
                    }
                });
    }

    /**
     * Sends the current filters to the loader for tabPosition; tabs other than 0, 2, 4 and 5 load
     * nothing.
     */
    public void reloadList() {
        int tab = tabPosition;
        if (tab == 0) {
            isSpotMode.set(false);
            loadFinanceLogs();
        } else if (tab == 4) {
            isSpotMode.set(false);
            loadSpotRecords();
        } else if (tab == 2 || tab == 5) {
            isSpotMode.set(true);
            loadFutureRecords();
        }
    }

    @SuppressLint("CheckResult")
    public void loadWealthCoins() {
        ApiClient.getInstance().create(CurrencyApi.class).getWealthCoins().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<WealthCoinListData>>() {
            @Override
            public void accept(BaseResponse<WealthCoinListData> res) {
                if (res.isSuccess()) {
                    initCoinsFromWealth(res.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        busSubscription = RxBus.getDefault().toObservable(BalanceEvent.class).subscribe(new Consumer<BalanceEvent>() {
            @Override
            public void accept(BalanceEvent event) {
                refreshEvent.set(!refreshEvent.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(busSubscription);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        RxSubscriptions.remove(busSubscription);
    }

    @SuppressLint("CheckResult")
    public void loadSpotRecords() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("time_type", dateNames.size() > 0 && dateNames.contains(dateLabel.get()) ? "" + (dateNames.indexOf(dateLabel.get()) + 1) : "1");
        params.put("page", "" + (pageIndex + 1));
        if (typeId > 0) {
            params.put("type", "" + typeId);
        }
        if (subTypeId > 0) {
            params.put("sub_type", "" + subTypeId);
        } else {
            params.put("sub_type", "0");
        }
        if (currencyId > 0) {
            params.put("currency_id", "" + currencyId);
        }
        ApiClient.getInstance().create(NoticeEvent.class)
                .getWealthRecords(params)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FinanceRecordData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceRecordData> res) {
                        dismissDialog();
                        if (pageIndex == 0) {
                            logItems.clear();
                            loadingFlags.firstPage.set(!loadingFlags.firstPage.get());
                        } else {
                            loadingFlags.nextPage.set(!loadingFlags.nextPage.get());
                        }
                        if (res.isSuccess()) {
                            pageIndex++;
                            // A page of fewer than 10 entries is taken as the last: 10 entries set
                            // hasMore true, 7 set it false.
                            if (res.getData().getFinances().size() < 10) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                            }
                            for (FinanceRecordData.FinanceListBean item : res.getData().getFinances()) {
                                logItems.add(new LogData.LogBean(item));
                            }
                            listChanged.set(!listChanged.get());
                            loadResult.setValue(true);
                        } else {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (pageIndex == 0) {
                            loadingFlags.firstPage.set(!loadingFlags.firstPage.get());
                        } else {
                            loadingFlags.nextPage.set(!loadingFlags.nextPage.get());
                        }
                        AppUtils.handleError(throwable);
                        loadResult.setValue(false);
                    }
                });
    }

    /**
     * Sets up theme colours, fonts and default labels, reads the Bundle and then starts
     * loadFilterOptions. It must run before any command or selection method, because they write
     * the colour observables created here.
     */
    public void initFromArgs(Bundle args, Context context) {
        selectedTextColor = ThemeUtils.getColor(context, R.attr.color_text_0);
        normalTextColor = ThemeUtils.getColor(context, R.attr.color_text_2);
        regularTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium);
        boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);
        coinTypeface.set(regularTypeface);
        typeTypeface.set(regularTypeface);
        dateTypeface.set(regularTypeface);
        coinTextColor = new ObservableInt(normalTextColor);
        typeTextColor = new ObservableInt(normalTextColor);
        dateTextColor = new ObservableInt(normalTextColor);
        allCoinLabel = getString3(R.string.App_FinancialLogSpot_AllCoin);
        perpSuffix = ResourceUtils.getString(R.string.App_1028_B0);
        hintText = getString3(R.string.Web_1216_B1);
        if (args != null) {
            // tabPosition is set before updateCoinMode, allCoinLabel and loadFilterOptions,
            // because each depends on it.
            tabPosition = args.getInt("bundle_position", 0);
            updateCoinMode();
            // "bundle_value" is read as an int and as a String. A Bundle returns the default on a
            // type mismatch, so a String value sets only the coin label and an int value sets only
            // typeId.
            typeId = args.getInt("bundle_value", 0);
            if (tabPosition == 2 || tabPosition == 5) {
                allCoinLabel = getString3(R.string.App_WithdrawDetail_All);
            }
            coinLabel.set(args.getString("bundle_value", allCoinLabel));
            currencyId = args.getInt("bundle_object", 0);
        } else {
            coinLabel.set(allCoinLabel);
        }
        loadFilterOptions();
        // A type id passed in is shown through its "LicaiType_<id>" translation; otherwise the
        // type label is "all types".
        if (typeId > 0) {
            typeLabel.set(ResourceUtils.getString("LicaiType_" + typeId));
        } else {
            typeLabel.set(getString3(R.string.App_FinancialLogSpot_AllType));
        }
        // The date starts at the three-day option, and selectedName holds that text until
        // syncSelectionLabel runs.
        String threeDay = selectedName = getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        selectedIndex = 0;
        dateLabel.set(threeDay);
    }

    @SuppressLint("CheckResult")
    public void loadCopyInstruments() {
        InstrumentCopyListData cached = CacheManager.getInstance().get("sp_instrumentlist_copy", new TypeToken<InstrumentCopyListData>() {
        });
        if (cached != null) {
            loadInstrumentNames(cached);
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The request body is an empty JSON object, "{}".
        RequestBody body = RequestBody.create(mediaType, new JsonObject().toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class).getInstrumentList(body).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<InstrumentCopyListData>>() {
            @Override
            public void accept(BaseResponse<InstrumentCopyListData> res) {
                if (res.isSuccess()) {
                    loadInstrumentNames(res.getData());
                    CacheManager.getInstance().put("sp_instrumentlist_copy", res.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Takes an index into the coinList being shown. Index 0 with no search is the leading "all"
     * row and clears the currency filter; while a search is active, coinList holds CoinFilter
     * matches, so index 0 is a real coin.
     */
    public void selectCoin(int index) {
        if (index == 0 && TextUtils.isEmpty(searchText.get())) {
            currencyId = 0;
            selectedName = allCoinLabel;
        } else {
            int tappedId = coinList.get(index).getCurrency_id();
            selectedName = coinList.get(index).getCurrency_mark();
            // A row whose currency id is 0 returns without reloading or closing the panel, though
            // selectedName has already been overwritten with its mark.
            if (tappedId == 0) return;
            currencyId = tappedId;
        }
        coinLabel.set(selectedName);
        pageIndex = 0;
        filterTab.set(-1);
        isFiltering.set(false);
        syncSelectionLabel();
        reloadList();
        showDialog();
    }

    /**
     * Loads the tab's sub types into subTypes, sorted so the placeholder (-1) comes first, and
     * sets typeId to the tab's id; the placeholder tab therefore gives -1, which loadFinanceLogs
     * and loadSpotRecords leave out. Any exception, such as an index past the end of typeTabs, is
     * swallowed, which leaves subTypes empty, and typesChanged is still flipped.
     */
    public void selectTypeTab(int index) {
        subTypes.clear();
        try {
            selectedType = typeTabs.get(index);
            typeId = selectedType.getTypeId();
            if (selectedType != null && typeGroups.get(selectedType.getTypeId()) != null) {
                subTypes.addAll(typeGroups.get(typeTabs.get(index).getTypeId()));
            }
            Collections.sort(subTypes, new Comparator<LeftRightData>() {
                @Override
                public int compare(LeftRightData o1, LeftRightData o2) {
                    return o1.getTypeId() - o2.getTypeId();
                }
            });
        } catch (Exception e) {
        }
        typesChanged.set(!typesChanged.get());
    }

    /**
     * A negative id marks the placeholder row, meaning the whole type: subTypeId becomes 0 and the
     * label is the selected tab's name.
     */
    public void selectSubType(int index) {
        subTypeId = subTypes.get(index).getTypeId();
        if (subTypeId < 0) {
            subTypeId = 0;
            selectedName = selectedType.getTypeName();
        } else {
            selectedName = subTypes.get(index).getTypeName();
        }
        resetAndReload();
    }

    /**
     * Applies the search text to the open coin panel only. Android's Filter.filter works on a
     * background thread and delivers results on the main thread, so the list updates later and not
     * within this call.
     */
    public void filterCoins() {
        if (filterTab.get() != 0) return;
        if (usesCoinFilter.get()) {
            if (StringUtils.isEmpty(searchText.get())) {
                coinList.clear();
                coinList.addAll(allCoins);
                coinsChanged.set(!coinsChanged.get());
                searchEmpty.set(false);
            } else {
                coinFilter.filter(searchText.get().toUpperCase());
                // searchEmpty is set true whenever search text is present and false once it is
                // cleared.
                searchEmpty.set(true);
            }
        } else {
            if (StringUtils.isEmpty(searchText.get())) {
                displayNames.clear();
                displayNames.addAll(instrumentNames);
                instrumentsChanged.set(!instrumentsChanged.get());
            } else {
                // The query is upper-cased, but names are matched case-sensitively, so only names
                // containing the upper-case text match.
                instrumentFilter.filter(searchText.get().toUpperCase());
            }
        }
    }

    /**
     * Tabs 0, 1 and 4 use the lettered coin list with coin ids; other tabs use instrument name
     * rows.
     */
    private void updateCoinMode() {
        usesCoinFilter.set(tabPosition == 0 || tabPosition == 4 || tabPosition == 1);
    }

    /**
     * Two flags flipped after each loader response, one for first-page loads and one for later
     * pages.
     */
    public class LoadingFlags {
        public ObservableBoolean firstPage = new ObservableBoolean(false);
        public ObservableBoolean nextPage = new ObservableBoolean(false);
    }

    /**
     * Plain substring search over instrumentNames whose results replace displayNames. An empty
     * query returns the full list, including the "All" entry.
     */
    class InstrumentFilter extends Filter {
        InstrumentFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            filteredInstruments.clear();
            if (!StringUtils.isEmpty(constraint)) {
                for (String name : instrumentNames) {
                    if (name.contains(constraint)) {
                        filteredInstruments.add(name);
                    }
                }
                result.values = filteredInstruments;
            } else {
                result.values = instrumentNames;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayNames.clear();
            displayNames.addAll((ArrayList<String>) results.values);
            instrumentsChanged.set(!instrumentsChanged.get());
        }
    }

    /**
     * Searches plainCoins by currency mark or English name, with both sides upper-cased; a coin
     * with mEmptyFlag set is always kept. An empty query returns allCoins, headers included.
     */
    class CoinFilter extends Filter {
        CoinFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            ArrayList<AssetData.Coin> matches = new ArrayList<>();
            if (!StringUtils.isEmpty(constraint)) {
                for (AssetData.Coin coin : plainCoins) {
                    if (coin.getCurrency_mark().toUpperCase().contains(constraint) || coin.mEmptyFlag || coin.getCurrency_english().toUpperCase().contains(constraint)) {
                        matches.add(coin);
                    }
                }
                result.values = matches;
            } else {
                result.values = allCoins;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            coinList.clear();
            // Copies the list built by performFiltering; an empty constraint yields allCoins.
            coinList.addAll((ArrayList<AssetData.Coin>) results.values);
            coinsChanged.set(!coinsChanged.get());
        }
    }
}
