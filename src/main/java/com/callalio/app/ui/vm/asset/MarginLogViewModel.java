/*
 * Backs a screen that lists margin financial log entries, with three filter tabs for coin, finance
 * type and date, and a searchable coin picker. initFromArgs sets up theme colors, fonts and
 * default labels, then initOptions builds the option lists and starts loading the coin list;
 * applyLogData turns that into the picker list with letter headers and requests names and logos
 * for it. loadMarginLogs fetches entries 20 at a time, building its query from the current labels,
 * subType and currencyId, and pageIndex decides whether a response replaces or extends
 * financeList. Observable booleans such as listChanged, dataChanged and coinsLoaded are flipped
 * rather than set, so views react to each change whatever the value. initFromArgs must run before
 * any tab command, because refreshTabs and selectFilter use the color observables that it creates.
 */
package com.callalio.app.ui.vm.asset;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import cache.CacheManager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Filter;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.asset.CurrencyLogoListData;
import com.callalio.app.http.api.asset.LogData;
import com.callalio.app.http.api.asset.MarginLogData;
import com.callalio.app.http.api.lang.SelectLangData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import com.google.gson.reflect.TypeToken;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import me.goldze.mvvmhabit.http.BaseResponse;

import service.SimulationApi;

import event.BalanceEvent;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.CurrencyApi;
import app.http.service.LangApi;
import api.LogApi;
import com.callalio.app.Utils.CommUtils;

public class MarginLogViewModel extends MyBaseViewModel {
    public ObservableField<String> titleText = new ObservableField<>(getString3(R.string.App_BalanceDetail_FinancialLog)); //财务日志

    public ObservableField<String> cancelText = new ObservableField<>(getString3(R.string.App_Common_Cancel)); //取消

    public ObservableField<String> confirmText = new ObservableField<>(getString3(R.string.App_Common_Confirm)); //确定

    /**
     * Accumulates entries across pages; it is cleared only when a successful response arrives
     * while pageIndex is 0.
     */
    public ArrayList<MarginLogData.FinanceBean> financeList = new ArrayList<>();

    /**
     * Invokes finish(), so binding it closes the screen; it does not reload any data.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Current coin selection shown on the coin tab; onCoinSelected sets it to the chosen mark or
     * the all-coins label.
     */
    public ObservableField<String> coinLabel = new ObservableField<>(""); //币种

    /**
     * Current type selection; selectFilter compares a new pick against it, and picking the same
     * text again only closes the panel.
     */
    public ObservableField<String> typeLabel = new ObservableField<>(""); //财务类别

    /**
     * Current date selection; loadMarginLogs turns its position in dateOptions into time_type.
     */
    public ObservableField<String> dateLabel = new ObservableField<>(""); //日期

    /**
     * True while an option panel is open; tab commands set it, and selections or
     * clearFilterCommand reset it.
     */
    public ObservableBoolean filterActive = new ObservableBoolean(false);

    public int selectedPosition = 0; //日期

    /**
     * -1 means no tab is open. refreshTabs uses it to highlight a tab, selectFilter to pick a
     * branch, and filterCoins only runs when it is 0.
     */
    public ObservableInt selectedTabIndex = new ObservableInt(-1); // 0:币种 1:财务类型 2:日期

    /**
     * Options for the open tab, replaced with a copy of coinFilterList, typeOptions or dateOptions
     * each time a tab opens.
     */
    public ArrayList<String> activeOptions = new ArrayList<>();

    /**
     * Number of pages loaded so far; requests send pageIndex + 1, so 0 asks for page 1, and it
     * only advances after a successful response.
     */
    private int pageIndex; //当前页面

    /**
     * 0 means all coins and leaves currency_id out of the request.
     */
    private int currencyId = 0;

    /**
     * Theme colors resolved in initFromArgs; the title color marks the open tab and the normal
     * color the others.
     */
    public int textTitleColor;
    public int textNormalColor;

    /**
     * Coin search query; refreshTabs clears it on every call.
     */
    public ObservableField<String> searchText = new ObservableField<>(); //搜索

    public ObservableField<Typeface> coinTypeface = new ObservableField<>();
    public ObservableField<Typeface> typeTypeface = new ObservableField<>();
    public ObservableField<Typeface> dateTypeface = new ObservableField<>();

    /**
     * Label of the tab that was opened last, recorded by the tab commands.
     */
    public String selectedLabel;

    /**
     * Null until initFromArgs creates it, as are typeTextColor and dateTextColor.
     */
    public ObservableInt coinTextColor;

    /**
     * Kept so removeRxBus can drop the BalanceEvent subscription made in registerRxBus.
     */
    private Disposable subscription;
    public ObservableInt typeTextColor;
    public ObservableInt dateTextColor;

    public Typeface normalTypeface;

    public Typeface boldTypeface;

    /**
     * Holds the text chosen by the user; refreshTabs overwrites it with the open tab's label, or
     * "" when no tab is open.
     */
    public String selectedFilter; //选中的条件

    /**
     * Rows of the coin picker: a leading all-coins item, coin rows and letter headers, or the
     * search matches while a query is active.
     */
    public ArrayList<AssetData.Coin> displayedCoins = new ArrayList<>();
    /**
     * Snapshot of the full picker list, headers included, used to restore displayedCoins when the
     * query is cleared.
     */
    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    /**
     * Coin rows only, without the leading item or headers; CoinFilter searches this list.
     */
    public ArrayList<AssetData.Coin> logCoins = new ArrayList<>();
    /**
     * Index in displayedCoins, before headers are inserted, of the first row for each letter in
     * letters; the two lists stay parallel.
     */
    public ArrayList<Integer> letterPositions = new ArrayList<>(); //第一次出现首字母的位置
    public ArrayList<String> letters = new ArrayList<>(); //首字母列表

    /**
     * Flipped once each time applyLogData rebuilds the coin lists.
     */
    public ObservableBoolean coinsLoaded = new ObservableBoolean(false);

    /**
     * Flipped on every BalanceEvent received through registerRxBus.
     */
    public ObservableBoolean userChanged = new ObservableBoolean(false);
    /**
     * True while a non-empty search query is showing filtered results.
     */
    public ObservableBoolean showSearchResult = new ObservableBoolean(false);

    /**
     * Closes the panel and removes the tab highlight, keeping every label and the loaded entries
     * as they are.
     */
    public BindingCommand clearFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            filterActive.set(false);
            selectedTabIndex.set(-1);
            refreshTabs();
        }
    });

    public BindingCommand noopCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * One flag per kind of load, so the view can tell a first-page load from a next-page load when
     * either finishes.
     */
    public LoadingFlags loadingFlags = new LoadingFlags();
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Posted true after a page loads and false on a request error; a response the server marks as
     * failed posts nothing.
     */
    public MutableLiveData<Boolean> finishLoad = new MutableLiveData<>();
    public ObservableBoolean listChanged = new ObservableBoolean(false);

    /**
     * Each flag is flipped, not set, when a load of that kind finishes, whether it succeeded or
     * failed.
     */
    public class LoadingFlags {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    /**
     * First entry is the all-coins label, followed by coin marks from the cache or from CommUtils;
     * applyLogData keeps only the currencies whose marks match these, in this order.
     */
    private ArrayList<String> coinFilterList = new ArrayList<>();
    public ObservableBoolean listEmpty = new ObservableBoolean();
    public CoinFilter coinFilter = new CoinFilter();

    /**
     * Runs the coin search with android.widget.Filter, which calls performFiltering on a worker
     * thread and publishResults on the main thread.
     */
    class CoinFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // Each call fills its own list off the main thread and hands it over through
            // filterResults, so overlapping filter calls do not share a list.
            ArrayList<AssetData.Coin> matches = new ArrayList<>();
            if (!StringUtils.isEmpty(charSequence)) {
                for (AssetData.Coin coin : logCoins) {
                    // The query is expected in upper case, as filterCoins passes it, and is
                    // matched as a substring of the upper-cased mark or English name; "BT" matches
                    // BTC, for example. Items with mEmptyFlag set are always kept.
                    if (coin.getCurrency_mark().toUpperCase().contains(charSequence) || coin.mEmptyFlag ||
                            coin.getCurrency_english().toUpperCase().contains(charSequence)) {
                        matches.add(coin);
                    }
                }
                filterResults.values = matches;
            }else {
                // Only reached for an empty query, which returns allCoins itself rather than a
                // copy.
                filterResults.values = allCoins;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            displayedCoins.clear();
            // Copies filterResults.values on the main thread. With an empty query that is
            // allCoins. filterCoins handles the empty query itself and never calls the filter for it.
            displayedCoins.addAll((ArrayList<AssetData.Coin>) filterResults.values);
            // The flip notifies observers that displayedCoins changed, whichever value it ends up
            // with.
            listChanged.set(!listChanged.get());
        }
    }

    public MarginLogViewModel(Application application) {
        super(application);
    }

    /**
     * Does nothing if the coin tab is already open; otherwise opens the panel, fills activeOptions
     * with the coin list, highlights the tab and clears the search text through refreshTabs.
     */
    public BindingCommand coinTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedTabIndex.get() == 0) {
                return;
            }

            selectedTabIndex.set(0);
            if (!filterActive.get()) {
                filterActive.set(true);
            }

            activeOptions.clear();
            activeOptions.addAll(coinFilterList);
            refreshTabs();
            selectedLabel = coinLabel.get();
            listChanged.set(!listChanged.get());
        }
    });

    private ArrayList<String> typeOptions = new ArrayList<>();
    /**
     * Same steps as coinTabCommand, for tab 1 with typeOptions.
     */
    public BindingCommand typeTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedTabIndex.get() == 1) {
                return;
            }

            selectedTabIndex.set(1);
            if (!filterActive.get()) {
                filterActive.set(true);
            }

            activeOptions.clear();
            activeOptions.addAll(typeOptions);
            refreshTabs();
            selectedLabel = typeLabel.get();
            listChanged.set(!listChanged.get());
        }
    });

    private ArrayList<String> dateOptions = new ArrayList<>();
    /**
     * Same steps as coinTabCommand, for tab 2 with dateOptions.
     */
    public BindingCommand dateTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedTabIndex.get() == 2) {
                return;
            }

            selectedTabIndex.set(2);
            if (!filterActive.get()) {
                filterActive.set(true);
            }

            activeOptions.clear();
            activeOptions.addAll(dateOptions);
            refreshTabs();
            selectedLabel = dateLabel.get();
            listChanged.set(!listChanged.get());
        }
    });

    /**
     * Closes whichever panel is open; when none is open, it opens the date tab in the same way as
     * dateTabCommand.
     */
    public BindingCommand toggleDateFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (filterActive.get()) {
                filterActive.set(false);
                selectedTabIndex.set(-1);
                refreshTabs();
            } else {
                if (selectedTabIndex.get() == 2) return;

                selectedTabIndex.set(2);
                if (!filterActive.get()) {
                    filterActive.set(true);
                }

                activeOptions.clear();
                activeOptions.addAll(dateOptions);
                refreshTabs();
                selectedLabel = dateLabel.get();
                listChanged.set(!listChanged.get());
            }
        }
    });

    /**
     * Defaults to "ALL" and is replaced by the bundle's "bundle_object" string in initFromArgs.
     */
    private String bundleObject = "ALL";
    /**
     * 0 means no finance type filter and leaves sub_type out of the request; otherwise it is the
     * typeId chosen in selectFilter.
     */
    private int subType = 0;

    // 下拉刷新：从第一页重新加载
    public BindingCommand pullRefreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Resetting to 0 first makes the next successful response replace financeList instead
            // of extending it.
            pageIndex = 0;
            reloadLogs();
        }
    });

    // 上拉加载下一页
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // pageIndex is left as it is, so this requests the page after the last one loaded.
            reloadLogs();
        }
    });

    /**
     * Resolves the theme colors and fonts, creates the tab color observables, and takes the coin
     * label and showAll from the bundle when one is given. Without a bundle the coin label
     * defaults to the all-coins text. It ends by calling initOptions, which starts the network
     * loads.
     */
    public void initFromArgs(Bundle bundle, Context context) {
        textTitleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        textNormalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);

        normalTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium);
        boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);

        coinTypeface.set(normalTypeface);
        typeTypeface.set(normalTypeface);
        dateTypeface.set(normalTypeface);

        coinTextColor = new ObservableInt(textNormalColor);
        typeTextColor = new ObservableInt(textNormalColor);
        dateTextColor = new ObservableInt(textNormalColor);

        if(bundle != null){
            coinLabel.set(bundle.getString("bundle_value"));
            bundleObject = bundle.getString("bundle_object");
            // Falls back to true when the bundle has no "bundle_flag" key.
            showAll = bundle.getBoolean("bundle_flag", true);
        }else {
            coinLabel.set(getString3(R.string.App_FinancialLogSpot_AllCoin)); //所有币种
        }
        typeLabel.set(getString3(R.string.App_FinancialLogSpot_AllType)); //所有财务类别
        // The default date is the first entry of dateOptions, which loadMarginLogs maps to
        // time_type 1.
        selectedFilter = getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay); //最近3天
        selectedPosition = 0;
        dateLabel.set(selectedFilter);

        initOptions();
    }

    public boolean showAll = true;


    /**
     * Parallel to typeOptions shifted by one, since typeOptions starts with the all-types label;
     * selectFilter relies on this by reading index - 1.
     */
    private ArrayList<LogData.FinanceTypeListBean> financeTypes = new ArrayList<>();

    private void initOptions(){
        coinFilterList.add(getString3(R.string.App_FinancialLogSpot_AllCoin));
        // When a cached margin list exists, logs load at once and the list request only refreshes
        // in the background, with no target list. Without a cache, the request is given
        // coinFilterList to fill, and loadLogs is called after it.
        ArrayList<String> saveList = CacheManager.getInstance().getObject("cache_margin_list", new TypeToken<ArrayList<String>>(){});
        if(saveList != null){
            coinFilterList.addAll(saveList);
            loadLogs();
            CommUtils.loadMarginList(getLifecycleProvider(), null);
        }else {
            CommUtils.loadMarginList(getLifecycleProvider(), coinFilterList);
            loadLogs();
        }

        typeOptions.add(getString3(R.string.App_FinancialLogSpot_AllType));

        // The order of these ids sets the order of the type options shown in the panel.
        financeTypes.add(new LogData.FinanceTypeListBean(11));

        financeTypes.add(new LogData.FinanceTypeListBean(114));
        financeTypes.add(new LogData.FinanceTypeListBean(115));
        financeTypes.add(new LogData.FinanceTypeListBean(116));
        financeTypes.add(new LogData.FinanceTypeListBean(119));
        financeTypes.add(new LogData.FinanceTypeListBean(120));
        financeTypes.add(new LogData.FinanceTypeListBean(121));
        financeTypes.add(new LogData.FinanceTypeListBean(129));
        financeTypes.add(new LogData.FinanceTypeListBean(130));

        for (LogData.FinanceTypeListBean basebean : financeTypes) {
            // Each label comes from the key "FinanceType_" plus the id, so id 114 reads
            // "FinanceType_114".
            typeOptions.add(ResourceUtils.getStringByKey("FinanceType_" + basebean.getTypeId()));
        }

        // Order matters: loadMarginLogs sends the index plus one as time_type, so these three give
        // 1, 2 and 3.
        dateOptions.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay)); //最近3天
        dateOptions.add(getString3(R.string.App_TradeOrderHistoryDateSelect_OneMonth)); //最近1个月
        dateOptions.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth)); //最近3个月
    }

    /**
     * Requests the currency list for the log screen; a response not marked success is dropped
     * silently, and errors go to AppUtils.handleError.
     */
    private void loadLogs() {
        ApiClient.getInstance().create(LogApi.class)
                .getLogInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LogData>>() {
                    @Override
                    public void accept(BaseResponse<LogData> response) {
                        if (response.isSuccess()) {
                            applyLogData(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Rebuilds the picker lists from the response. The outer loop runs over coinFilterList, so
     * rows follow its order, and a currency listed twice in the response is added twice.
     */
    private void applyLogData(LogData data){
        logCoins.clear();
        displayedCoins.clear();
        allCoins.clear();
        // Placeholder for the all-coins row; it keeps index 0, which onCoinSelected treats as
        // "all" when no search is active.
        displayedCoins.add(new AssetData.Coin(true, 1)); // 全部
        //筛选出币种
        for (String name : coinFilterList){
            for (LogData.CurrlistBean bean : data.getCurrlist()){
                if(bean.getCurrencyMark().equalsIgnoreCase(name)){
                    displayedCoins.add(new AssetData.Coin(bean));
                    logCoins.add(new AssetData.Coin(bean));
                }
            }
        }

        letterPositions.clear();
        letters.clear();

        //找出所有的首字母位置
        for (int i = 0; i < displayedCoins.size(); i++){
            // The first row of each non-empty first letter is recorded. If four rows have first
            // letters "", B, B and E, then letters is [B, E] and letterPositions is [1, 3].
            if(!letters.contains(displayedCoins.get(i).getFirstLetter()) && !TextUtils.isEmpty(displayedCoins.get(i).getFirstLetter())){
                letters.add(displayedCoins.get(i).getFirstLetter());
                letterPositions.add(i);
            }
        }

        //插入首字母
        for (int j = 0; j < letterPositions.size(); j++){
            // Each header inserted earlier shifts later rows down by one, hence the + j. With the
            // example above, B goes in at 1 and E at 3 + 1 = 4, giving all, B, BTC, BCH, E, ETH.
            displayedCoins.add(letterPositions.get(j) + j, new AssetData.Coin(letters.get(j)));
        }

        // Taken after the headers are inserted, so clearing a search restores them too.
        allCoins.addAll(displayedCoins);

        coinsLoaded.set(!coinsLoaded.get());
        // Both requests read displayedCoins, so they must run after it is fully built.
        loadCurrencyNames("");
        loadCurrencyLogos();
    }

    /**
     * Joins a key "CurrencyName_" plus the mark for every row, headers and the leading item
     * included; for BTC and ETH it sends "CurrencyName_BTC,CurrencyName_ETH". A non-empty argument
     * gets these keys appended after it. Returned texts are stored in ResourceUtils.langMap by
     * key, and errors are only logged.
     */
    private void loadCurrencyNames(String name) {
        if (displayedCoins.isEmpty()) return;
        for (int i = 0; i < displayedCoins.size(); i++){
            if(TextUtils.isEmpty(name)){
                name = "CurrencyName_" + displayedCoins.get(i).getCurrency_mark();
            }else {
                name = name + ",CurrencyName_" + displayedCoins.get(i).getCurrency_mark();
            }
        }
        ApiClient.getInstance().create(LangApi.class)
                .selectLang(name)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SelectLangData>>() {
                    @Override
                    public void accept(BaseResponse<SelectLangData> response) {
                        if (response.isSuccess()) {
                            for (SelectLangData.SelectItemLang item : response.getData().getList()) {
                                ResourceUtils.langMap.put(item.getKey(), item.getValue());
                            }
                            listChanged.set(!listChanged.get());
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
     * Sends the marks of every row joined by commas, such as "BTC,ETH", and stores each returned
     * logo in AppUtils.logoMap under its currency; errors are only logged.
     */
    private void loadCurrencyLogos() {
        if (displayedCoins.isEmpty()) return;
        String coinLogos = displayedCoins.get(0).getCurrency_mark();
        for (int i = 1; i < displayedCoins.size(); i++){
            coinLogos += "," + displayedCoins.get(i).getCurrency_mark();
        }
        ApiClient.getInstance().create(CurrencyApi.class)
                .getCurrencyLogos(coinLogos)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CurrencyLogoListData>>() {
                    @Override
                    public void accept(BaseResponse<CurrencyLogoListData> response) {
                        if (response.isSuccess()) {
                            for (CurrencyLogoListData.CurrencyLogoInfo subBean : response.getData().getList()) {
                                AppUtils.logoMap.put(subBean.getCurrency(), subBean.getCurrency_logo());
                            }
                            listChanged.set(!listChanged.get());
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
     * Sets all three tabs back to normal color and font and clears the search, then highlights
     * only the tab in selectedTabIndex and copies its label into selectedFilter; -1 leaves all
     * tabs normal and selectedFilter empty.
     */
    private void refreshTabs() {
        coinTextColor.set(textNormalColor);
        typeTextColor.set(textNormalColor);
        dateTextColor.set(textNormalColor);

        coinTypeface.set(normalTypeface);
        typeTypeface.set(normalTypeface);
        dateTypeface.set(normalTypeface);

        searchText.set("");

        switch (selectedTabIndex.get()) {
            case 0:
                coinTextColor.set(textTitleColor);
                coinTypeface.set(boldTypeface);
                selectedFilter = coinLabel.get();
                break;
            case 1:
                typeTextColor.set(textTitleColor);
                typeTypeface.set(boldTypeface);
                selectedFilter = typeLabel.get();
                break;
            case 2:
                dateTextColor.set(textTitleColor);
                dateTypeface.set(boldTypeface);
                selectedFilter = dateLabel.get();
                break;
            default:
                selectedFilter = "";
                break;
        }
    }

    /**
     * Takes the option text picked in the open panel and closes it. Picking the label that is
     * already active on the type or date tab only removes the highlight and returns without
     * loading. Any other pick updates the label, and for the type tab subType, then reloads from
     * page 1. The coin tab changes nothing here, since coin picks go through onCoinSelected.
     */
    public void selectFilter(String filter) {
        selectedFilter = filter;
        filterActive.set(false);
        switch (selectedTabIndex.get()) {
            case 0:
                break;
            case 1:
                if (selectedFilter.equals(typeLabel.get())) {
                    selectedFilter = "";
                    typeTextColor.set(textNormalColor);
                    typeTypeface.set(normalTypeface);
                    selectedTabIndex.set(-1);
                    return;
                } else {
                    int index = typeOptions.indexOf(selectedFilter);
                    // Index 0, the all-types label, and -1, text not in the list, both clear the
                    // filter. Otherwise picking typeOptions[2] reads financeTypes[1], giving
                    // subType 114.
                    if (index <= 0) {
                        subType = 0;
                    } else {
                        subType = financeTypes.get(index - 1).getTypeId();
                    }
                    typeLabel.set(selectedFilter);
                }
                break;
            case 2:
                if (selectedFilter.equals(dateLabel.get())) {
                    selectedFilter = "";
                    dateTextColor.set(textNormalColor);
                    dateTypeface.set(normalTypeface);
                    selectedTabIndex.set(-1);
                    return;
                } else {
                    dateLabel.set(selectedFilter);
                }
                break;
            default:
                break;
        }

        pageIndex = 0;
        selectedTabIndex.set(-1);
        refreshTabs();

        loadMarginLogs(true);

        showDialog();
    }

    /**
     * Fetches page pageIndex + 1 with the current filters; callers that want to start over set
     * pageIndex to 0 first.
     */
    public void reloadLogs() {
        loadMarginLogs(false);
    }

    /**
     * Does nothing unless the "sp_login" preference is true. time_type is the date label's
     * position in dateOptions plus one, and stays 1 when the label is not found; with the
     * one-month label and pageIndex 2, it sends time_type 2, page 3 and page_size 20. sub_type and
     * currency_id are only sent when positive.
     */
    @SuppressLint("CheckResult")
    public void loadMarginLogs(boolean isBottom) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            int timeType = 1;
            if (dateOptions.size() > 0) {
                if(dateOptions.contains(dateLabel.get())){
                    timeType = dateOptions.indexOf(dateLabel.get()) + 1;
                }
            }
            HashMap<String, String> param = new HashMap<>();
            param.put("time_type", "" + timeType);
            param.put("page", "" + (pageIndex + 1));
            param.put("page_size", "" + 20);

            if(subType > 0){
                param.put("sub_type", "" + subType);
            }

            if(currencyId > 0){
                param.put("currency_id", "" + currencyId);
            }

            ApiClient.getInstance().create(SimulationApi.class)
                    .getMarginLogs(param)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<MarginLogData>>() {
                        @Override
                        public void accept(BaseResponse<MarginLogData> response) {
                            dismissDialog(); //dismiss ProgressDialog
                            if (response.isSuccess()) {
                                // pageIndex at the time the response arrives decides whether the
                                // list is replaced and which loading flag is flipped.
                                if (pageIndex == 0) {
                                    financeList.clear();
                                    loadingFlags.refreshing.set(!loadingFlags.refreshing.get());
                                } else {
                                    loadingFlags.loadingMore.set(!loadingFlags.loadingMore.get());
                                }
                                // Advances on every successful response, even one with no entries.
                                pageIndex++;

                                financeList.addAll(response.getData().getFinances());
                                dataChanged.set(!dataChanged.get());
                                finishLoad.setValue(true);
                            }else {
                                // A response the server marks as failed shows a toast and leaves
                                // pageIndex, financeList, the loading flags and finishLoad
                                // unchanged.
                                ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog(); //dismiss ProgressDialog
                            // Flips the same flag a success would, so the view can stop its
                            // indicator; pageIndex is unchanged, so a retry requests the same
                            // page.
                            if (pageIndex == 0) {
                                loadingFlags.refreshing.set(!loadingFlags.refreshing.get());
                            } else {
                                loadingFlags.loadingMore.set(!loadingFlags.loadingMore.get());
                            }
                            AppUtils.handleError(throwable);
                            finishLoad.setValue(false);
                        }
                    });
        }
    }

    /**
     * position indexes the current displayedCoins, which during a search holds the matches, so
     * index 0 only means "all coins" when the query is empty. Rows whose currency id is 0 make it
     * return before any state changes, leaving the panel open. Any other row sets currencyId and
     * the coin label, closes the panel and reloads from page 1.
     */
    public void onCoinSelected(int position){
        if (position == 0 && TextUtils.isEmpty(searchText.get())) {
            currencyId = 0;
            selectedFilter = getString3(R.string.App_FinancialLogSpot_AllCoin);
        }else {
            int coinId = displayedCoins.get(position).getCurrency_id();
            if (coinId == 0) return;
            currencyId = coinId;
            selectedFilter = displayedCoins.get(position).getCurrency_mark();
        }

        coinLabel.set(selectedFilter);

        pageIndex = 0;
        selectedTabIndex.set(-1);
        filterActive.set(false);
        refreshTabs();
        reloadLogs();

        showDialog();
    }

    /**
     * Only acts while the coin tab is open. An empty query restores allCoins at once; otherwise
     * the upper-cased query goes to coinFilter, whose results reach displayedCoins later, in
     * publishResults.
     */
    public void filterCoins() {
        if(selectedTabIndex.get() != 0){
            return;
        }
        if (StringUtils.isEmpty(searchText.get())) {
            displayedCoins.clear();
            displayedCoins.addAll(allCoins);
            listChanged.set(!listChanged.get());
            showSearchResult.set(false);
        }else {
            coinFilter.filter(searchText.get().toUpperCase());
            showSearchResult.set(true);
        }
    }

    /**
     * Each BalanceEvent flips userChanged, and stream errors are ignored. The subscription is kept
     * so that removeRxBus can drop it.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        subscription = RxBus.getDefault().toObservable(BalanceEvent.class).subscribe(new Consumer<BalanceEvent>() {
            @Override
            public void accept(BalanceEvent balanceEvent) {
                userChanged.set(!userChanged.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();

        // This drops the subscription added in registerRxBus, so events stop after removeRxBus.
        RxSubscriptions.remove(subscription);
    }
}
