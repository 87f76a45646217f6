/*
 * Backs a paged financial-log screen that has three filter tabs: coin or instrument, type, and
 * time. initialize reads the log type and preset filters from the Bundle, then calls fetchTabData
 * to load the filter options for that log type. refreshList then sends the request to one of three
 * list fetchers, depending on logType. Tab commands open a dropdown keyed by selectedTab (-1
 * closed, 0 coin, 1 type, 2 time). A selection updates the filter ids and labels, resets pageIndex
 * to 0 and refetches. Most ObservableBoolean fields are flipped rather than set, so bound
 * observers fire on every change. initialize must run before any tab command because it creates
 * the tab colour fields.
 */
package app.asset;

import com.callalio.app.Utils.DigitalAmountFormatter;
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

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.asset.CurrencyLogoListData;
import com.callalio.app.http.api.asset.LogData;
import com.callalio.app.http.api.lang.SelectLangData;
import com.callalio.app.http.api.log.LeftRightData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.manager.FinanceData;
import com.callalio.app.http.api.manager.FinanceRecordData;
import com.callalio.app.http.api.manager.WealthCoinListData;
import com.callalio.app.http.api.manager.WealthTypeData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.http.service.CommonService;
import app.http.service.FinanceApi;
import app.http.service.LangApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import cache.CacheManager;
import app.contract.api.ContractApi;
import app.event.BalanceRefreshEvent;
import app.follow.api.FollowApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import app.resource.LangManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.storage.SpUtils;
import io.reactivex.functions.Consumer;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

/**
 * 资金明细 ViewModel
 */
public class FinancialLogViewModel extends AppBaseViewModel {
    // 标题
    public ObservableField<String> logTitle = new ObservableField<>(getString(R.string.App_BalanceDetail_FinancialLog));
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));

    // 明细列表数据
    public ArrayList<LogData.LogBean> logItems = new ArrayList<>();

    /**
     * Calls the inherited finish(). Unlike onRefreshRequest, it neither resets pageIndex nor
     * reloads the list.
     */
    public BindingCommand<Void> refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    // 标签展示文字
    public ObservableField<String> coinFilterText = new ObservableField<>("");
    /**
     * Each label also stands for the current selection. selectItem and onItemSelected compare the
     * tapped name with it, and a second tap on the same entry counts as a cancel. The record
     * fetchers turn timeFilterText back into an index in timeNames.
     */
    public ObservableField<String> typeFilterText = new ObservableField<>("");
    public ObservableField<String> timeFilterText = new ObservableField<>("");

    // 时间选项索引
    public int timeIndex = 0;

    // 默认展示项
    public String allLabel;

    // 下拉框开关
    public ObservableBoolean dropdownOpen = new ObservableBoolean(false);

    // 当前打开的下拉列表索引（-1 表示关闭）
    public ObservableInt selectedTab = new ObservableInt(-1);

    // 下拉列表的数据源
    public ArrayList<String> displayItems = new ArrayList<>();

    // 标签颜色
    public int selectedColor;
    /**
     * Set from theme attributes in initialize. updateTabStyles paints all three tabs with
     * normalColor and then paints the open tab with selectedColor.
     */
    public int normalColor;
    /**
     * These stay null until initialize creates them. updateTabStyles and the reselect branches
     * call set on them, so initialize has to come first.
     */
    public ObservableInt coinTabColor;
    public ObservableInt typeTabColor;
    public ObservableInt timeTabColor;

    // 字体
    public Typeface regularFont;
    public Typeface boldFont;

    // 搜索输入框文本
    public ObservableField<String> searchKeyword = new ObservableField<>();

    public String hintText;

    // 标签页字体
    public ObservableField<Typeface> coinTabFont = new ObservableField<>();
    /**
     * Paired with the tab colours: regularFont for idle tabs, boldFont for the open one.
     */
    public ObservableField<Typeface> typeTabFont = new ObservableField<>();
    public ObservableField<Typeface> timeTabFont = new ObservableField<>();

    // 币种列表
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    /**
     * A snapshot of coinList that keeps the leading entry and the inserted letter header rows.
     * onCoinTabClick and applyFilter copy it back after a search has narrowed coinList.
     */
    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    // 不含字母索引的币种列表，用于搜索
    public ArrayList<AssetData.Coin> sourceCoins = new ArrayList<>();

    // 类型列表
    public ArrayList<LeftRightData> typeList = new ArrayList<>();
    // 子类型列表
    public ArrayList<LeftRightData> subTypeList = new ArrayList<>();
    // 类型ID到子类型列表的映射
    private HashMap<Integer,ArrayList<LeftRightData>> subTypesByType = new HashMap<>();

    /**
     * The entry last picked by selectType. selectSubType uses its name as the label when the
     * placeholder sub-entry with id -1 is chosen.
     */
    private LeftRightData selectedType;

    // 字母索引
    public ArrayList<Integer> letterPositions = new ArrayList<>();
    /**
     * A parallel list to letterPositions. letters.get(i) is a first letter, and
     * letterPositions.get(i) is the index in coinList where that letter first occurs, counted
     * before any header rows are inserted.
     */
    public ArrayList<String> letters = new ArrayList<>();

    // 币种列表是否发生变化，通知UI更新
    public ObservableBoolean coinListChanged = new ObservableBoolean(false);
    // 收到刷新事件时通知UI
    public ObservableBoolean reloadSignal = new ObservableBoolean(false);
    // 是否在搜索币种
    public ObservableBoolean searchingCoins = new ObservableBoolean(false);

    // 选中的标签
    public String selectedName;
    // 打开下拉时对应标签的文字
    public String currentFilterText;

    // 关闭下拉
    public BindingCommand onAllClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Closes the dropdown and clears the highlight. It leaves every filter id and label
            // unchanged.
            dropdownOpen.set(false);
            selectedTab.set(-1);
            updateTabStyles();
        }
    });

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    // 加载状态
    public LoadState loadingState = new LoadState();

    // 列表项是否发生变化
    public ObservableBoolean listChanged = new ObservableBoolean(false);

    // 加载完成通知
    public MutableLiveData<Boolean> loadSucceeded = new MutableLiveData<>();
    // 下拉列表项通知
    public ObservableBoolean itemsChanged = new ObservableBoolean(false);

    // 选项过滤通知
    public ObservableBoolean filtersChanged = new ObservableBoolean(false);

    /**
     * 是否已处理过明细筛选数据
     */
    private boolean dataLoaded = false;

    // 币种标签
    public BindingCommand<Void> onCoinTabClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Tapping the tab that is already open does nothing, so the current list and search
            // text survive.
            if (selectedTab.get()==0)
                return;
            selectedTab.set(0);
            if (!dropdownOpen.get())
                dropdownOpen.set(true);
            // Log types 0, 1 and 4 show the coin grid. Every other log type shows the plain
            // instrument-name list held in displayItems.
            updateCoinMode();
            if (coinMode.get()){
                // A previous search may have narrowed coinList, so the keyword is cleared and the
                // full list, headers included, is restored.
                searchKeyword.set("");
                coinList.clear();
                coinList.addAll(allCoins);
                filtersChanged.set(!filtersChanged.get());
            }else {
                displayItems.clear();
                // instrumentNames is filled only by fetchInstruments or applyInstrumentCopies,
                // that is, for log types 2 and 5.
                displayItems.addAll(instrumentNames);
            }
            updateTabStyles();
            // Records the label as it was when the dropdown opened. The tab's own label is updated
            // only after a selection.
            currentFilterText = coinFilterText.get();
            itemsChanged.set(!itemsChanged.get());
        }
    });

    private ArrayList<String> typeNames = new ArrayList<>();
    // 类型
    public BindingCommand<Void> onTypeTabClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The same rule as the coin tab applies: a repeated tap on the open tab is ignored.
            if (selectedTab.get()==1)
                return;
            selectedTab.set(1);
            if (!dropdownOpen.get())
                dropdownOpen.set(true);
            updateCoinMode();
            if (coinMode.get()){
                // For coin-mode log types, the type choices come from typeList and subTypeList,
                // and flipping filtersChanged redraws them. typeNames is filled only by the log
                // type 2/5 branch of fetchTabData, so for other types displayItems can end up
                // empty.
                filtersChanged.set(!filtersChanged.get());
            }
            displayItems.clear();
            displayItems.addAll(typeNames);
            updateTabStyles();
            currentFilterText = typeFilterText.get();
            itemsChanged.set(!itemsChanged.get());
        }
    });

    private ArrayList<String> timeNames = new ArrayList<>();
    // 时间
    public BindingCommand<Void> onTimeTabClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get()==2)
                return;

            selectedTab.set(2);
            // Forces list mode because time options are always plain strings, whatever the log
            // type.
            coinMode.set(false);
            if (!dropdownOpen.get())
                dropdownOpen.set(true);
            displayItems.clear();
            displayItems.addAll(timeNames);
            updateTabStyles();
            currentFilterText = timeFilterText.get();
            itemsChanged.set(!itemsChanged.get());
        }
    });

    public BindingCommand<Void> onTabToggle = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            // Works as a toggle. When the dropdown is open it closes and the highlight is cleared.
            // When it is closed, the time dropdown opens with the same steps as onTimeTabClick,
            // except that coinMode is left as it is.
            if (dropdownOpen.get()){
                dropdownOpen.set(false);
                selectedTab.set(-1);
                updateTabStyles();
            }else if (selectedTab.get() != 2) {
                selectedTab.set(2);
                if (!dropdownOpen.get())
                    dropdownOpen.set(true);
                displayItems.clear();
                displayItems.addAll(timeNames);
                updateTabStyles();
                currentFilterText = timeFilterText.get();
                itemsChanged.set(!itemsChanged.get());
            }
        }
    });

    // 筛选项ID
    // 币种ID
    private int currencyId = 0;
    // 类型ID
    private int typeId = 0;
    // 子类型ID
    private int subTypeId = 0;

    // 记录页数
    private int pageIndex;

    /**
     * With pageIndex at 0, every fetcher clears logItems on completion and requests page 1.
     */
    public BindingCommand<Void> onRefreshRequest = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 0;
            refreshList();
        }
    });
    // 加载更多
    public BindingCommand<Void> onLoadMore = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            refreshList();
        }
    });

    // 选择列表项
    public BindingCommand<Void> onItemSelected = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Expects selectedName to be set beforehand, either by updateTabStyles or by the view.
            // The body mirrors selectItem.
            dropdownOpen.set(false);
            int index;
            switch (selectedTab.get()){
                case 0:
                    // Choosing the label already shown closes and un-highlights the tab without
                    // refetching.
                    if (selectedName.equals(coinFilterText.get())){
                        selectedName="";
                        coinTabColor.set(normalColor);
                        coinTabFont.set(regularFont);
                        selectedTab.set(-1);
                        return;
                    }
                    // The "all" label sits at index 0 of instrumentNames. The test index <= 0
                    // therefore covers both "all" and a name that is not found (-1), and both
                    // clear the coin filter.
                    index = instrumentNames.indexOf(selectedName);
                    if (index <=0){
                        currencyId = 0;
                    }else if (logType == 4){
                        currencyId = currencyIds.get(selectedName);
                    }else if (logType == 2||logType==5){
                        currencyId = 0;
                    }else {
                        // The offset of one skips the "all" entry: position k in the list maps to
                        // currency k-1 in logData's currency list.
                        currencyId = logData.getCurrlist().get(index-1).getCurrencyId();
                    }
                    coinFilterText.set(selectedName);
                    break;
                case 1:
                    if (selectedName.equals(typeFilterText.get())){
                        selectedName="";
                        typeTabColor.set(normalColor);
                        typeTabFont.set(regularFont);
                        selectedTab.set(-1);
                        return;
                    }
                    index = typeNames.indexOf(selectedName);
                    if (index <=0){
                        typeId = 0;
                    }else if (logType == 4||logType == 2||logType==5){
                        // typeNames starts with the "all types" label, so typeNames[i] corresponds
                        // to financeTypes[i-1]. A non-numeric type id becomes 0, which means no
                        // type filter.
                        typeId = DigitalAmountFormatter.parseIntOrZero(financeTypes.get(index-1).getType_id());
                    }else {
                        typeId = logData.getFinanceTypeList().get(index-1).getTypeId();
                    }
                    typeFilterText.set(selectedName);
                    break;
                case 2:

                    if (selectedName.equals(timeFilterText.get())){
                        selectedName="";
                        timeTabColor.set(normalColor);
                        timeTabFont.set(regularFont);
                        selectedTab.set(-1);
                        return;
                    }
                    timeFilterText.set(selectedName);
                    break;
            }
            // Any real change restarts paging from the first page before the list is refetched.
            pageIndex = 0;
            selectedTab.set(-1);
            updateTabStyles();
            refreshList();
            showDialog();
        }
    });

    // 记录类型
    public int logType = 0;
    // 弹窗是否为币种菜单
    public ObservableBoolean coinMode = new ObservableBoolean(true);
    // 是否为合约记录
    public ObservableBoolean usesRecordApi = new ObservableBoolean(false);
    // 当前列表是否还有下一页
    public boolean hasMore = false;

    /**
     * A reused buffer that NameFilter fills and returns as its result. publishResults then copies
     * it into displayItems.
     */
    private ArrayList<String> filteredNames = new ArrayList<>();
    // 名称变更
    public ObservableBoolean namesChanged = new ObservableBoolean();
    // 名称过滤
    public NameFilter nameFilter = new NameFilter();
    // 币种过滤器
    public CoinFilter coinFilter = new CoinFilter();

    /**
     * Filled for log types 2 and 5 in the same order as typeNames, which is offset by one because
     * of the "all types" entry.
     */
    private ArrayList<FinanceData> financeTypes = new ArrayList<>();

    public FinancialLogViewModel(Application application) {
        super(application);
    }

    /**
     * Resets all three tabs to the idle look, then highlights the tab named by selectedTab.
     * selectedName becomes that tab's label, so a later tap on the same entry is seen as a
     * reselect. For example, with selectedTab 1 the type tab turns bold in selectedColor and
     * selectedName becomes typeFilterText. Any other value leaves every tab idle and sets
     * selectedName to "". searchKeyword is cleared every time.
     */
    private void updateTabStyles() {
        coinTabColor.set(normalColor);
        typeTabColor.set(normalColor);
        timeTabColor.set(normalColor);

        coinTabFont.set(regularFont);
        typeTabFont.set(regularFont);
        timeTabFont.set(regularFont);
        searchKeyword.set("");
        switch (selectedTab.get()) {
            case 0:
                coinTabColor.set(selectedColor);
                coinTabFont.set(boldFont);
                selectedName = coinFilterText.get();
                break;

            case 1:
                typeTabColor.set(selectedColor);
                typeTabFont.set(boldFont);
                selectedName = typeFilterText.get();
                break;
            case 2:
                timeTabColor.set(selectedColor);
                timeTabFont.set(boldFont);
                selectedName = timeFilterText.get();
                break;
            default:
                selectedName="";
                break;
        }
    }
    private void updateCoinMode(){
        // True for log types 0, 1 and 4. Any other value switches the dropdown to the string list.
        coinMode.set(logType==0||logType==4||logType==1);
    }

    // 获取币种翻译
    private void loadCoinNameTranslations(String apiKeys){
        // With an empty coin list no request goes out, so the keys passed in (the type keys from
        // buildTypeList) are not fetched either.
        if (coinList.isEmpty())
            return;
        // Appends "CurrencyName_<mark>" for every row in coinList. For example, apiKeys
        // "Spot_Cat_3" with marks A and B becomes "Spot_Cat_3,CurrencyName_A,CurrencyName_B".
        for (int i = 0; i < coinList.size(); i++) {
            if (TextUtils.isEmpty(apiKeys)){
                apiKeys = "CurrencyName_"+coinList.get(i).getCurrency_mark();
            }else {
                apiKeys += ",CurrencyName_"+coinList.get(i).getCurrency_mark();
            }
        }


        RetrofitClient.withAccessToken().createService(LangApi.class).selectLang(apiKeys)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SelectLangData>>() {
                    @Override
                    public void accept(BaseResponse<SelectLangData> response) {
                        if (response.isSuccess()){
                            for (SelectLangData.SelectItemLang lang : response.getData().getList()) {
                                // The results go into the static LangManager.fallbackMap, shared
                                // app-wide. Flipping filtersChanged then redraws the labels that
                                // read from it.
                                LangManager.fallbackMap.put(lang.getKey(),lang.getValue());
                            }
                            filtersChanged.set(!filtersChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
    }
    // 获取币种Logo
    private void fetchCoinLogos(){
        if (coinList.isEmpty())
            return;
        // The list is seeded with the first mark so that the joined string has no leading comma,
        // for example "A,B,C".
        String packed = coinList.get(0).getCurrency_mark();
        for (int i = 1; i < coinList.size(); i++) {
            packed += "," + coinList.get(i).getCurrency_mark();
        }
        RetrofitClient.withAccessToken().createService(CommonService.class)
                .getCurrencyLogos(packed)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CurrencyLogoListData>>() {
                    @Override
                    public void accept(BaseResponse<CurrencyLogoListData> response) {
                        if (response.isSuccess()) {
                            for (CurrencyLogoListData.CurrencyLogoInfo entry : response.getData().getList()) {
                                // Caches each logo in the static CommUtils.currencyLogos, keyed by
                                // currency. Flipping itemsChanged redraws the rows that read the
                                // cache.
                                CommUtils.currencyLogos.put(entry.getCurrency(), entry.getCurrency_logo());
                            }
                            itemsChanged.set(!itemsChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
    }

    // 选中筛选列表的项
    private void applySubTypeSelection() {
        // The shared tail of selectSubType. It puts the chosen name on the type tab, closes the
        // dropdown and reloads from page 1.
        pageIndex = 0;
        selectedTab.set(-1);
        typeFilterText.set(selectedName);
        filtersChanged.set(!filtersChanged.get());
        dropdownOpen.set(false);
        updateTabStyles();
        refreshList();
        showDialog();
    }

    // 获取衍生品理财类型列表
    private void fetchWealthTypes() {

        // On success the type tree is built, and three fixed time options are appended in the
        // order three days, one month, three months. On failure the error is only logged and
        // timeNames stays empty, so fetchSpotRecords falls back to time_type "1".
        RetrofitClient.withAccessToken().createService(FinanceApi.class).fetchDeriveTypeList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<WealthTypeData>>() {
                    @Override
                    public void accept(BaseResponse<WealthTypeData> response) {
                        if (response.isSuccess()){
                            applyWealthTypes(response.getData());
                            timeNames.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
                            timeNames.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
                            timeNames.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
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
     * 获取语言
     *
     * @param apiLangKeys 语言key，多个以逗号分隔
     */
    private void loadTranslations(String apiLangKeys) {
        // Works like loadCoinNameTranslations but adds no coin keys and sends the request even
        // when the key string is empty.
        RetrofitClient.withAccessToken().createService(LangApi.class).selectLang(apiLangKeys)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SelectLangData>>() {
                    @Override
                    public void accept(BaseResponse<SelectLangData> response) {
                        if (response.isSuccess()){
                            for (SelectLangData.SelectItemLang lang : response.getData().getList()) {
                                LangManager.fallbackMap.put(lang.getKey(),lang.getValue());
                            }
                            filtersChanged.set(!filtersChanged.get());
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
     * logData is replaced on every call, but the coin, type and time options are built only once
     * per view model because of dataLoaded.
     */
    private void applyLogData(LogData data) {
        logData = data;

        if (!dataLoaded){
            dataLoaded = true;
            sourceCoins.clear();
            coinList.clear();
            allCoins.clear();
            // Position 0 is taken by an entry built with Coin(true,1). selectCoin treats that
            // position as "all" when no search text is present.
            coinList.add(new AssetData.Coin(true,1));
            for (LogData.CurrlistBean datum : data.getCurrlist()) {
                coinList.add(new AssetData.Coin(datum));
                sourceCoins.add(new AssetData.Coin(datum));
            }
            letterPositions.clear();
            letters.clear();

            // Keeps the first index of each new non-empty first letter. For example, marks AB, AC,
            // BX at indexes 1 to 3 give letters [A, B] and letterPositions [1, 3].
            for (int i = 0; i < coinList.size(); i++) {
                if (!letters.contains(coinList.get(i).getFirstLetter()) && !TextUtils.isEmpty(coinList.get(i).getFirstLetter())) {
                    letters.add(coinList.get(i).getFirstLetter());
                    letterPositions.add(i);
                }
            }

            for (int i = 0; i < letterPositions.size(); i++) {
                // The +i accounts for the header rows already inserted. In the example above, the
                // A header goes in at 1, which shifts later rows down, so the B header goes in at
                // 3+1=4, right before BX.
                coinList.add(letterPositions.get(i)+i,new AssetData.Coin(letters.get(i)));
            }

            allCoins.addAll(coinList);
            coinListChanged.set(!coinListChanged.get());
            buildTypeList();
            // Each server time-range key becomes a translated "FinanceTime_" label in the same
            // order. fetchFinanceLogs relies on that order to map a label back to its range value.
            for (String k : logData.getNewTimeRange()) {
                timeNames.add(getTranslation("FinanceTime_"+k));
            }
            // 获取货币Logo
            fetchCoinLogos();
        }
    }

    /**
     * Groups the finance entries into subTypesByType by type id. Each bucket starts with a
     * placeholder of id -1, which selectSubType maps to subTypeId 0. The -1 bucket collects every
     * subtype, so it works as "all types".
     */
    private void buildTypeList() {
        if(logData==null)
            return;
        subTypesByType.clear();

        typeList.add(new LeftRightData(-1,"",""));
        subTypesByType.put(-1,new ArrayList<>());
        subTypesByType.get(-1).add(new LeftRightData(-1,"",""));
        String keys = "";

        for (LogData.FinanceTypeListBean x : logData.getFinanceTypeList()) {
            if (!subTypesByType.containsKey(x.getTypeId())){
                // A type row and its "Spot_Cat_" key are added only the first time its type id
                // appears. Later entries with the same id only add subtypes.
                typeList.add(new LeftRightData(x.getTypeId(),"Spot_Cat_"+x.getTypeId(),x.getTypeName()));
                if (TextUtils.isEmpty(keys))
                    keys = "Spot_Cat_"+x.getTypeId();
                else
                    keys += ",Spot_Cat_"+x.getTypeId();
                subTypesByType.put(x.getTypeId(),new ArrayList<>());
                subTypesByType.get(x.getTypeId()).add(new LeftRightData(-1,"",""));
            }
            keys += ",FinanceType_"+x.getSubTypeId();
            subTypesByType.get(x.getTypeId()).add(new LeftRightData(x.getSubTypeId(),"FinanceType_"+x.getSubTypeId(),x.getSubName()));
            subTypesByType.get(-1).add(new LeftRightData(x.getSubTypeId(),"FinanceType_"+x.getSubTypeId(),x.getSubName()));
        }
        // Sorts ascending by type id, so the -1 "all" entry comes first as long as the server ids
        // are not below -1.
        Collections.sort(typeList, new Comparator<LeftRightData>() {
            @Override
            public int compare(LeftRightData item1, LeftRightData item2) {
                return item1.getTypeId() - item2.getTypeId();
            }
        });

        // selectType(0) fills subTypeList for the first entry but also overwrites typeId with that
        // entry's id. The current typeId, which may be a preset from the Bundle, is saved and put
        // back.
        int keptTypeId = typeId;
        selectType(0);
        typeId = keptTypeId;
        // Passing the type keys here lets a single language request cover both the type names and
        // the coin names.
        loadCoinNameTranslations(keys);
    }

    /**
     * Builds the coin rows the same way as applyLogData, but without the dataLoaded guard, so each
     * response rebuilds them. Passing "" limits the language request to coin names.
     */
    private void applyWealthCoins(WealthCoinListData data){
        sourceCoins.clear();
        coinList.clear();
        allCoins.clear();
        coinList.add(new AssetData.Coin(true,1));
        for (WealthCoinListData.WealthCoinData x : data.getData()) {
            coinList.add(new AssetData.Coin(x));
            sourceCoins.add(new AssetData.Coin(x));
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
            coinList.add(letterPositions.get(i)+i,new AssetData.Coin(letters.get(i)));
        }
        allCoins.addAll(coinList);
        coinListChanged.set(!coinListChanged.get());
        loadCoinNameTranslations("");
        fetchCoinLogos();
    }

    /**
     * The same grouping as buildTypeList, but with "Licai_" key prefixes. Translations are
     * requested before selectType runs.
     */
    private void applyWealthTypes(WealthTypeData data){
        if (data==null)
            return;
        subTypesByType.clear();

        typeList.add(new LeftRightData(-1,"",""));
        subTypesByType.put(-1,new ArrayList<>());
        subTypesByType.get(-1).add(new LeftRightData(-1,"",""));
        String keys = "";
        for (LogData.FinanceTypeListBean x : data.getData()) {
            if (!subTypesByType.containsKey(x.getTypeId())){
                typeList.add(new LeftRightData(x.getTypeId(),"Licai_Cat_"+x.getTypeId(),x.getTypeName()));
                if (TextUtils.isEmpty(keys))
                    keys = "Licai_Cat_"+x.getTypeId();
                else
                    keys += ",Licai_Cat_"+x.getTypeId();
                subTypesByType.put(x.getTypeId(),new ArrayList<>());
                subTypesByType.get(x.getTypeId()).add(new LeftRightData(-1,"",""));
            }
            keys += ",LicaiType_"+x.getSubTypeId();
            subTypesByType.get(x.getTypeId()).add(new LeftRightData(x.getSubTypeId(),"LicaiType_"+x.getSubTypeId(),x.getSubName()));
            subTypesByType.get(-1).add(new LeftRightData(x.getSubTypeId(),"LicaiType_"+x.getSubTypeId(),x.getSubName()));
        }
        loadTranslations(keys);
        int keptTypeId = typeId;
        selectType(0);
        typeId = keptTypeId;
    }

    private void applyInstrumentCopies(InstrumentCopyListData data){
        // Clearing first keeps the cached list and the later network list from stacking up in
        // instrumentNames.
        instrumentNames.clear();
        ArrayList<String> items = new ArrayList<>();
        for (InstrumentListData.ItemBean item : data.getList()) {
            // Shows the perpetual suffix text in place of "PERP". instrumentIds maps each display
            // name back to the raw id, and the "all" label maps to "".
            String value = item.getInstrument_id().replace("PERP",perpetualSuffix);
            items.add(value);
            instrumentIds.put(value,item.getInstrument_id());
        }
        String label = getString(R.string.App_WithdrawDetail_All);
        instrumentNames.add(label);
        instrumentIds.put(label,"");
        instrumentNames.addAll(items);
    }

    /**
     * The same flow as onItemSelected, except that the tapped name arrives as an argument instead
     * of being preset in selectedName.
     */
    public void selectItem(String str_list) {
        selectedName = str_list;
        dropdownOpen.set(false);
        switch (selectedTab.get()) {
            case 0:
                if (selectedName.equals(coinFilterText.get())) {
                    selectedName = "";
                    coinTabColor.set(normalColor);
                    coinTabFont.set(regularFont);
                    selectedTab.set(-1);
                    return;
                }
                int index = instrumentNames.indexOf(selectedName);
                if (index <= 0){
                    currencyId = 0;
                }else if (logType == 4) {
                    currencyId = currencyIds.get(selectedName);
                } else if (logType==2||logType==5) {   // 合约
                  // For instrument log types, fetchPerpetualRecords takes the coin filter from
                  // instrumentIds by label, so currencyId stays 0.
                  currencyId = 0;
                }else {
                    currencyId = logData.getCurrlist().get(index-1).getCurrencyId();
                }
                coinFilterText.set(selectedName);
                break;

            case 1:
                if (selectedName.equals(typeFilterText.get())) {
                    selectedName = "";
                    typeTabColor.set(normalColor);
                    typeTabFont.set(regularFont);
                    selectedTab.set(-1);
                    return;
                }

                index = typeNames.indexOf(selectedName);
                if (index<=0){
                    typeId = 0;
                }else if (logType == 4||logType == 2||logType==5) {
                    typeId = DigitalAmountFormatter.parseIntOrZero(financeTypes.get(index-1).getType_id());
                } else {
                    typeId = logData.getFinanceTypeList().get(index-1).getTypeId();
                }
                typeFilterText.set(selectedName);
                break;

            case 2:
                if (selectedName.equals(timeFilterText.get())) {
                    selectedName = "";
                    timeTabColor.set(normalColor);
                    timeTabFont.set(regularFont);
                    selectedTab.set(-1);
                    return;
                }
                timeFilterText.set(selectedName);
                break;
        }
        pageIndex = 0;
        selectedTab.set(-1);
        updateTabStyles();
        refreshList();
        showDialog();

    }

    // 保存合约列表
    private ArrayList<String> instrumentNames = new ArrayList<>();
    private ArrayMap<String, Integer> currencyIds = new ArrayMap<>();
    /**
     * Maps a display name to the raw instrument id. fetchPerpetualRecords looks it up with the
     * current coinFilterText.
     */
    private ArrayMap<String, String> instrumentIds = new ArrayMap<>();
    /**
     * Set in initialize before fetchTabData runs. It is the replacement text for "PERP" in
     * instrument names.
     */
    public String perpetualSuffix;

    @SuppressLint("CheckResult")
    public void fetchInstruments() {
        RetrofitClient.withAccessToken().createService(ContractApi.class).getFinanceInstrumentList("2")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<CurrencyListData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<CurrencyListData>> response) {
                        if (response.isSuccess()){
                            ArrayList<String> items = new ArrayList<>();
                            // With the stored "sp_video" flag true, names go through
                            // CommUtils.replacePerpSuffix and duplicates are dropped. Otherwise
                            // ids containing "3PERP" or "3-MOVE-" are skipped and the rest get a
                            // plain replace, with no duplicate check.
                            if (SpUtils.getDefault().getBooleanOr("sp_video", false)) {

                                for (CurrencyListData item : response.getData()) {
                                    String value = CommUtils.replacePerpSuffix(item.getInstrument_id(),perpetualSuffix);
                                    if (!items.contains(value))
                                        items.add(value);

                                    instrumentIds.put(value,item.getInstrument_id());
                                }
                            } else {
                                for (CurrencyListData item : response.getData()) {
                                    if (item.getInstrument_id().contains("3PERP") || item.getInstrument_id().contains("3-MOVE-"))
                                        continue;
                                    String value = item.getInstrument_id().replace("PERP", perpetualSuffix);
                                    items.add(value);
                                    instrumentIds.put(value,item.getInstrument_id());
                                }
                            }
                            // The "all" label is added before the fetched names, which gives it
                            // index 0. The selection code depends on that index.
                            String label = getString(R.string.App_WithdrawDetail_All);
                            instrumentNames.add(label);
                            instrumentIds.put(label,"");

                            instrumentNames.addAll(items);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    // 加载筛选标签数据
    @SuppressLint("CheckResult")
    public void fetchTabData() {
        // Does nothing unless the stored "sp_login" flag is true. Each log type loads its own
        // option sources.
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        if (logType == 0) { // 币币
            RetrofitClient.withAccessToken().createService(FinanceApi.class).fetchFinTypeList()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<LogData>>() {
                        @Override
                        public void accept(BaseResponse<LogData> response) {
                            if (response.isSuccess()){
                                applyLogData(response.getData());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            CommUtils.handleNetworkError(throwable);
                        }
                    });
        } else if (logType == 4) {  // 理财
            // These are two independent requests. Coins and types can arrive in either order.
            fetchWealthCoins();
            fetchWealthTypes();

        } else if (logType == 2||logType == 5) {    // 合约/跟单
            if (logType == 5){
                fetchCopyInstruments();
            }else {
                fetchInstruments();
            }
            // For log types 2 and 5, the type names are the translated "PerpetualFinanceType_"
            // keys. Failures are ignored silently, which leaves typeNames and timeNames empty.
            RetrofitClient.withAccessToken().createService(ContractApi.class).getFinanceType()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<ArrayList<FinanceData>>>() {
                        @Override
                        public void accept(BaseResponse<ArrayList<FinanceData>> response) {
                            if (response.isSuccess()){
                                typeNames.add(getString(R.string.App_FinancialLogSpot_AllType));
                                financeTypes.addAll(response.getData());
                                for (FinanceData x : financeTypes) {
                                    typeNames.add(LangManager.getCrowdinString("PerpetualFinanceType_"+x.getType_id()));
                                }

                                // Two time options. fetchPerpetualRecords sends their 1-based
                                // position, "1" or "2".
                                timeNames.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
                                timeNames.add(getString(R.string.App_1201_A01));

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
    public void fetchPerpetualRecords() {
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        // The time range is the 1-based position of the label in timeNames, with "1" as the
        // default. With timeNames [three days, other], the label "other" gives "2".
        String timeRange = "1";
        if (timeNames.size()>0 && timeNames.contains(timeFilterText.get())){
            timeRange = ""+ (timeNames.indexOf(timeFilterText.get())+1);
        }

        // A label with no mapping (null), or one equal to allLabel, sends an empty instrument id,
        // which applies no instrument filter.
        String instrumentId = instrumentIds.get(coinFilterText.get());
        if (instrumentId == null || instrumentId.equals(allLabel)) {
            instrumentId = "";
        }

        // The copy flag is 1 only for log type 5. The page number is pageIndex+1.
        RetrofitClient.withAccessToken().createService(ContractApi.class).getFinanceList(timeRange,typeId,instrumentId,"2",logType==5?1:0,pageIndex +1)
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
                    public void accept(BaseResponse<FinanceRecordData> response) {
                        dismissDialog();
                        // A non-zero pageIndex means this was a load-more, so only that flag
                        // flips. A first-page result clears the old items before appending and
                        // flips refreshing. On a failed response the page-0 list stays cleared and
                        // pageIndex does not advance.
                        if (pageIndex !=0){
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }else {
                            logItems.clear();
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        }
                        if (response.isSuccess()){
                            pageIndex++;
                            // Paging here follows the server's own hasMore flag rather than the
                            // size of the page.
                            hasMore = response.getData().hasMore();
                            for (FinanceRecordData.FinanceListBean item : response.getData().getFinance_list()) {
                                logItems.add(new LogData.LogBean(item,true));
                            }

                            listChanged.set(!listChanged.get());
                            loadSucceeded.setValue(true);
                        }else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (pageIndex !=0){
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }else {
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        }
                        CommUtils.handleNetworkError(throwable);
                        loadSucceeded.setValue(false);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void fetchFinanceLogs() {
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        String timeType;


        // When logData exists, time_type is the server's range value at the label's index, with
        // index 0 as the default. For example, newTimeRange ["a","b"] with the label at index 1
        // sends "b". Without logData, the 1-based index is sent instead.
        if (logData!=null){
            int timeIndex = timeNames.indexOf(timeFilterText.get());
            if (timeIndex == -1){
                timeIndex = 0;
            }
            timeType = logData.getNewTimeRange().get(timeIndex);
        }else {
            timeType = "1";
            if (timeNames.size()>0 && timeNames.contains(timeFilterText.get())){
                timeType = ""+ (timeNames.indexOf(timeFilterText.get())+1);
            }
        }

        map.put("time_type",timeType);
        map.put("page",""+ (pageIndex +1));
        // Ids of 0 or less are left out of the query, so those filters are not applied.
        if (typeId>0)
            map.put("type",""+typeId);
        if (subTypeId>0)
            map.put("sub_type",""+subTypeId);
        if (currencyId>0)
            map.put("currency_id",""+currencyId);


        RetrofitClient.withAccessToken().createService(FinanceApi.class).fetchSpotRecords(map)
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
                    public void accept(BaseResponse<LogData> response) {
                        dismissDialog();
                        if (pageIndex !=0){
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }else {
                            logItems.clear();
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        }
                        if (response.isSuccess()){
                            pageIndex++;

                            // Any non-empty page keeps hasMore true, so paging stops only after
                            // one extra request that returns no records.
                            hasMore = response.getData().getFinances().size() != 0;
                            logItems.addAll(response.getData().getFinances());
                            listChanged.set(!listChanged.get());
                            loadSucceeded.setValue(true);
                        }else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (pageIndex !=0){
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }else {
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        }
                        CommUtils.handleNetworkError(throwable);
                        loadSucceeded.setValue(false);
                    }
                });
    }

    // 加载列表数据
    public void refreshList() {
        // Log types other than 0, 2, 4 and 5 load nothing. usesRecordApi is exposed to bindings
        // and is true only for log types 2 and 5.
        if (logType == 0) {
            usesRecordApi.set(false);
            fetchFinanceLogs();
        } else if (logType == 4) {
            usesRecordApi.set(false);
            fetchSpotRecords();
        } else if (logType == 2||logType == 5) {
            usesRecordApi.set(true);
            fetchPerpetualRecords();
        }
    }

    @SuppressLint("CheckResult")
    public void fetchWealthCoins() {
        // Failures are ignored silently, so the coin list stays empty until a later call succeeds.
        RetrofitClient.withAccessToken().createService(CommonService.class).getDeriveCurrencies()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<WealthCoinListData>>() {
                    @Override
                    public void accept(BaseResponse<WealthCoinListData> response) {
                        if (response.isSuccess()){
                            applyWealthCoins(response.getData());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private Disposable lifecycleDisposable;

    @Override
    public void onStart() {
        // Every BalanceRefreshEvent posted on the RxBus flips reloadSignal. Reloading is left to
        // whatever observes that flag; nothing is fetched here.
        super.onStart();
        // 监听刷新事件
        lifecycleDisposable = RxBus.getDefault().toObservable(BalanceRefreshEvent.class)
                .subscribe(new Consumer<BalanceRefreshEvent>() {
                    @Override
                    public void accept(BalanceRefreshEvent entity) {
                        reloadSignal.set(!reloadSignal.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(lifecycleDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart. Each start creates a new subscription, and each stop removes the one
        // held in lifecycleDisposable.
        RxSubscriptions.remove(lifecycleDisposable);
    }


    /**
     * Stays null until the log type 0 option request succeeds. fetchFinanceLogs and the log type 0
     * branches of selection read from it.
     */
    private LogData logData;
    @SuppressLint("CheckResult")
    public void fetchSpotRecords() {
        if (!SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        HashMap<String,String> map = new HashMap<>();

        String timeType = "1";
        if (timeNames.size()>0 && timeNames.contains(timeFilterText.get())){
            timeType = ""+ (timeNames.indexOf(timeFilterText.get())+1);
        }


        map.put("time_type",timeType);
        map.put("page",""+ (pageIndex +1));
        if (typeId>0)
            map.put("type",""+typeId);
        if (subTypeId>0)
            map.put("sub_type",""+subTypeId);
        else
            map.put("sub_type","0");
        if (currencyId>0)
            map.put("currency_id",""+currencyId);


        RetrofitClient.withAccessToken().createService(FinanceApi.class).fetchDeriveRecords(map)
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
                    public void accept(BaseResponse<FinanceRecordData> response) {
                        dismissDialog();
                        if (pageIndex !=0){
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }else {
                            logItems.clear();
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        }
                        if (response.isSuccess()){
                            pageIndex++;

                            // A page with fewer than 10 records counts as the last page. For
                            // example, 10 records keep hasMore true and 7 set it false.
                            if(response.getData().getFinances().size()<10)
                                hasMore = false;
                            else
                                hasMore = true;

                            for (FinanceRecordData.FinanceListBean item : response.getData().getFinances()) {
                                logItems.add(new LogData.LogBean(item));
                            }
                            listChanged.set(!listChanged.get());
                            loadSucceeded.setValue(true);
                        }else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (pageIndex !=0){
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }else {
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        }
                        CommUtils.handleNetworkError(throwable);
                        loadSucceeded.setValue(false);
                    }
                });
    }

    public void initialize(Bundle bundle, Context ctx) {

        // Colours and fonts have to exist before any tab styling, and the three tab colour fields
        // are created here.
        selectedColor = ThemeUtils.getThemeColor(ctx, R.attr.color_text_0);
        normalColor = ThemeUtils.getThemeColor(ctx, R.attr.color_text_2);
        regularFont = ResourcesCompat.getFont(ctx, R.font.manrope_medium);
        boldFont = ResourcesCompat.getFont(ctx, R.font.manrope_extra_bold);
        coinTabFont.set(regularFont);
        typeTabFont.set(regularFont);
        timeTabFont.set(regularFont);
        coinTabColor = new ObservableInt(normalColor);
        typeTabColor = new ObservableInt(normalColor);
        timeTabColor = new ObservableInt(normalColor);
        allLabel = getString(R.string.App_FinancialLogSpot_AllCoin);
        perpetualSuffix = LangManager.getString2(R.string.App_1028_B0);
        hintText = getString(R.string.Web_1216_B1);

        if (bundle != null) {
            // The key "bundle_value" is read both as an int and as a String. Bundle returns the
            // supplied default when the stored value has the other type, so only one of typeId and
            // the coin label can come from it.
            logType = bundle.getInt("bundle_position", 0);
            updateCoinMode();
            typeId = bundle.getInt("bundle_value",0);
            // Log types 2 and 5 use the generic "all" label, the same one fetchInstruments maps to
            // an empty instrument id.
            if (logType==2||logType==5)
                allLabel = getString(R.string.App_WithdrawDetail_All);
            coinFilterText.set(bundle.getString("bundle_value",allLabel));
            currencyId = bundle.getInt("bundle_object",0);
        } else {
            coinFilterText.set(allLabel);
        }
        fetchTabData();
        // A preset type id gets its label from the "LicaiType_" key. Otherwise the tab shows "all
        // types".
        if (typeId > 0)
            typeFilterText.set(LangManager.getCrowdinString("LicaiType_"+typeId));
        else {//全部
            typeFilterText.set(getString(R.string.App_FinancialLogSpot_AllType));
        }
        // The default three-day label is also the first entry that fetchWealthTypes and the
        // contract branch of fetchTabData put in timeNames, so it resolves to position 0 and time
        // value "1".
        String defaultTime = selectedName = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        timeIndex = 0;
        timeFilterText.set(defaultTime);
    }

    @SuppressLint("CheckResult")
    public void fetchCopyInstruments() {
        // A cached list, when present, fills instrumentNames at once. The network result replaces
        // it and refreshes the cache. The request body is an empty JSON object.
        InstrumentCopyListData cache = CacheManager.getInstance().get("sp_instrumentlist_copy", new TypeToken<InstrumentCopyListData>() {});
        if (cache != null) {
            applyInstrumentCopies(cache);
        }
        JsonObject params = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class).getInstrumentList(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentCopyListData>>() {
                               @Override
                               public void accept(BaseResponse<InstrumentCopyListData> response) {
                                   if (response.isSuccess()) {
                                       applyInstrumentCopies(response.getData());
                                       CacheManager.getInstance().put("sp_instrumentlist_copy", response.getData());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    // 选择币种项
    public void selectCoin(int position) {
        // Position 0 means "all" only when no search text is present. During a search, position 0
        // is simply the first match.
        if (position == 0 && TextUtils.isEmpty(searchKeyword.get())) {  // 选择全部
            currencyId = 0;
            selectedName = allLabel;
        } else {    // 选择币种
            int tappedId = coinList.get(position).getCurrency_id();
            selectedName = coinList.get(position).getCurrency_mark();
            // A row whose currency id is 0 ends the call. selectedName has already been
            // overwritten, but the dropdown stays open and nothing is fetched.
            if (tappedId==0)
                return;
            currencyId = tappedId;
        }
        coinFilterText.set(selectedName);
        pageIndex = 0;
        selectedTab.set(-1);
        dropdownOpen.set(false);
        updateTabStyles();
        refreshList();
        showDialog();
    }

    // 选择类型项
    public void selectType(int position){
        // Sets typeId from typeList[position] and fills subTypeList from that type's bucket,
        // sorted by id so the -1 placeholder comes first. Any exception, such as a position out of
        // range, is swallowed. filtersChanged still flips afterwards.
        subTypeList.clear();
        try {
            selectedType = typeList.get(position);

            typeId = selectedType.getTypeId();
            if (selectedType!=null && subTypesByType.get(selectedType.getTypeId())!=null)
                subTypeList.addAll(subTypesByType.get(typeList.get(position).getTypeId()));
            Collections.sort(subTypeList, new Comparator<LeftRightData>() {
                @Override
                public int compare(LeftRightData item1, LeftRightData item2) {
                    return item1.getTypeId() - item2.getTypeId();
                }
            });
        }catch (Exception e){

        }
        filtersChanged.set(!filtersChanged.get());
    }

    // 选择子类型项
    public void selectSubType(int position){
        // The -1 placeholder clears the subtype filter and labels the tab with the parent type's
        // name. typeId stays as selectType left it.
        subTypeId = subTypeList.get(position).getTypeId();
        if (subTypeId<0){
            subTypeId = 0;
            selectedName = selectedType.getTypeName();
        }else {
            selectedName = subTypeList.get(position).getTypeName();
        }
        applySubTypeSelection();
    }

    // 应用搜索
    public void applyFilter() {
        // Search applies only while the coin tab is open. Coin mode filters coinList, and list
        // mode filters displayItems.
        if (selectedTab.get() != 0) {
            return;
        }

        if (coinMode.get()) {
            if (StringUtils.isEmpty(searchKeyword.get())) {
                coinList.clear();
                coinList.addAll(allCoins);
                itemsChanged.set(!itemsChanged.get());
                searchingCoins.set(false);
            } else {
                // The query is uppercased. CoinFilter also uppercases the fields it checks, but
                // NameFilter compares against instrument names exactly as stored.
                coinFilter.filter(searchKeyword.get().toUpperCase());
                searchingCoins.set(true);
            }
        } else {
            if (StringUtils.isEmpty(searchKeyword.get())) {
                displayItems.clear();
                displayItems.addAll(instrumentNames);
                namesChanged.set(!namesChanged.get());
            } else {
                nameFilter.filter(searchKeyword.get().toUpperCase());
            }
        }
    }

    /**
     * Android's Filter calls performFiltering on a worker thread and publishResults on the main
     * thread. Matching is a plain substring test on instrumentNames.
     */
    class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence searchText) {
            FilterResults results = new FilterResults();
            filteredNames.clear();
            if (!StringUtils.isEmpty(searchText)) {
                for (String item : instrumentNames) {
                    if (item.contains(searchText)) {
                        filteredNames.add(item);
                    }
                }
                results.values = filteredNames;
            } else {
                results.values = instrumentNames;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            displayItems.clear();
            displayItems.addAll((ArrayList<String>) filterResults.values);
            namesChanged.set(!namesChanged.get());
        }
    }

    /**
     * Searches sourceCoins, which has no letter header rows and no leading entry. Entries with
     * mEmptyFlag set are kept for every query.
     */
    class CoinFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence searchText) {
            FilterResults results = new FilterResults();
            ArrayList<AssetData.Coin> matches = new ArrayList<>();
            if (!StringUtils.isEmpty(searchText)) {
                for (AssetData.Coin item : sourceCoins) {
                    if (item.getCurrency_mark().toUpperCase().contains(searchText)
                        || item.mEmptyFlag
                        || item.getCurrency_english().toUpperCase().contains(searchText)) {
                        matches.add(item);
                    }
                }
                results.values = matches;
            } else {
                results.values = allCoins;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            coinList.clear();
            // This copies the list carried in filterResults, so an empty query publishes allCoins;
            // applyFilter also handles an empty query itself.
            coinList.addAll((ArrayList<AssetData.Coin>) filterResults.values);
            itemsChanged.set(!itemsChanged.get());
        }
    }

    /**
     * Holds two flags that the fetchers flip when a request finishes: refreshing for a first page
     * and loadingMore for later pages. Bindings use them to stop the matching indicator.
     */
    public class LoadState {
        // 刷新
        public ObservableBoolean refreshing = new ObservableBoolean(false);

        // 加载更多
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
}
