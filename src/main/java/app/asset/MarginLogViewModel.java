/*
 * View model for a margin finance-log screen. It pages log records from the margin service into
 * financeList, filtered by coin, change type and date range, and drives a popup filter panel
 * through observable fields and binding commands. initialize must run first: it creates the tab
 * colour fields that updateTabStates writes to, seeds the filter labels and calls initFilters,
 * which loads coin names and then the coin list. applyCurrencyData then builds the lettered coin
 * list and requests names and logos. Selections reset page and reload. The flags dataChanged,
 * listChanged, coinsLoaded and loginEvent are flipped rather than set, so every change notifies
 * observers.
 */
package app.asset;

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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.asset.CurrencyLogoListData;
import com.callalio.app.http.api.asset.LogData;
import com.callalio.app.http.api.asset.MarginLogData;
import com.callalio.app.http.api.lang.SelectLangData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import cache.CacheManager;
import app.event.BalanceRefreshEvent;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.resource.LangManager;
import app.http.service2.MarginService;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.http.service.CommonService;
import app.http.service.FinanceApi;
import app.http.service.LangApi;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Finance logs only for margin
 */
public class MarginLogViewModel extends AppBaseViewModel {


    //标题
    public ObservableField<String> title = new ObservableField<>(getString(R.string.App_BalanceDetail_FinancialLog));
    //统一的取消文本
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    //统一的确认文本
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));

    //账变记录
    public ArrayList<MarginLogData.FinanceBean> financeList = new ArrayList<>();
    /**
     * Holds the RxBus subscription made in registerRxBus so that removeRxBus can remove the same
     * object from RxSubscriptions.
     */
    private Disposable disposable;
    /**
     * Number of pages loaded so far. A request asks for page + 1, so 0 means the next request
     * fetches page 1 and the response replaces the list. It is incremented only after a successful
     * response.
     */
    private int page;
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Despite the command's name, it only calls the base view model's finish().
            finish();
        }
    });

    //搜索框文本
    public ObservableField<String> searchText = new ObservableField<>();

    //币种、账变、日期筛选器字体样式
    public ObservableField<Typeface> coinTypeface = new ObservableField<>();
    public ObservableField<Typeface> typeTypeface = new ObservableField<>();
    public ObservableField<Typeface> dateTypeface = new ObservableField<>();

    //筛选器文本颜色
    public int textTitleColor;
    public int textNormalColor;
    public Typeface normalTypeface;
    public Typeface boldTypeface;

    //币种名称、账变类型、日期
    public ObservableField<String> coinName = new ObservableField<>("");
    public ObservableField<String> typeName = new ObservableField<>("");
    public ObservableField<String> dateName = new ObservableField<>("");

    //是否显示筛选弹窗
    public ObservableBoolean filterActive = new ObservableBoolean(false);

    /**
     * Reset to 0 by initialize.
     */
    public int startPage = 0;

    // 当前选中的筛选 tab，-1 表示无
    public ObservableInt selectedTab = new ObservableInt(-1);

    // 弹窗中展示的选项
    public ArrayList<String> selectedItems = new ArrayList<>();

    // current selected filter value
    public String selectedFilter;

    //当前选择的币种ID
    private int currencyId = 0;

    //选中值
    public String selectedValue;

    //币种 tab 文本颜色
    public ObservableInt coinColor;
    //账变 tab 文本颜色
    public ObservableInt typeColor;
    //日期 tab 文本颜色
    public ObservableInt dateColor;

    //筛选弹窗中显示的币种列表
    public ArrayList<AssetData.Coin> displayCoins = new ArrayList<>();

    //完整币种列表
    public ArrayList<AssetData.Coin> allCoins = new ArrayList<>();

    //转账列表币种列表（从fetchFinTypeList接口获取）
    public ArrayList<AssetData.Coin> currencyCoins = new ArrayList<>();

    //字母索引列表
    public ArrayList<Integer> letterIndexes = new ArrayList<>();
    //字母列表
    public ArrayList<String> letters = new ArrayList<>();

    //判断币种是否加载
    public ObservableBoolean coinsLoaded = new ObservableBoolean(false);

    //收到事件时切换，通知界面刷新
    public ObservableBoolean loginEvent = new ObservableBoolean(false);

    //搜索文本非空时为 true
    public ObservableBoolean searchEmpty = new ObservableBoolean(false);

    // 关闭筛选弹窗并重置 tab
    public BindingCommand closeFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            filterActive.set(false);
            selectedTab.set(-1);
            updateTabStates();
        }
    });

    // 空操作
    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });

    // tab select and set subtitle
    public BindingCommand coinTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Prevent multiple opens
            if (selectedTab.get() == 0) {
                return;
            }

            // Index 0 is the coin tab; 1 is type and 2 is date, matching the switch in
            // updateTabStates and onFilterSelected.
            selectedTab.set(0);
            if (!filterActive.get()) {
                filterActive.set(true);
            }

            // prepare selection items for coin list
            selectedItems.clear();
            // currencyNames starts with the all-coins label, followed by the margin coin marks.
            selectedItems.addAll(currencyNames);

            updateTabStates();
            selectedValue = coinName.get();
            // Flipping dataChanged tells the popup to rebind to the new selectedItems.
            dataChanged.set(!dataChanged.get());
        }
    });

    // type tab and set subtitle
    private ArrayList<String> typeOptions = new ArrayList<>();
    /**
     * Works like coinTabCommand for tab 1. typeOptions index 0 is the all-types label and index i
     * corresponds to financeTypes index i - 1.
     */
    public BindingCommand typeTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Prevent multiple opens
            if (selectedTab.get() == 1) {
                return;
            }

            selectedTab.set(1);
            if (!filterActive.get()) {
                filterActive.set(true);
            }

            // prepare selection items for type list
            selectedItems.clear();
            selectedItems.addAll(typeOptions);

            updateTabStates();
            selectedValue = typeName.get();
            dataChanged.set(!dataChanged.get());
        }
    });

    // 控制弹窗内容是否变化
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Holds the all-coins label at index 0, then coin marks, either taken from the cache or filled
     * in by loadMarginList. applyCurrencyData uses its order to arrange the coin list.
     */
    private ArrayList<String> currencyNames = new ArrayList<>();

    public ObservableBoolean hasData = new ObservableBoolean();

    // 币种筛选
    public CoinFilter coinFilter = new CoinFilter();

    // date tab and set subtitle
    private ArrayList<String> dateOptions = new ArrayList<>();
    /**
     * Works like coinTabCommand for tab 2. The position of each dateOptions entry becomes the
     * request's time_type.
     */
    public BindingCommand dateTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Prevent multiple opens
            if (selectedTab.get() == 2) {
                return;
            }

            selectedTab.set(2);
            if (!filterActive.get()) {
                filterActive.set(true);
            }

            // prepare selection items for date list
            selectedItems.clear();
            selectedItems.addAll(dateOptions);

            updateTabStates();
            selectedValue = dateName.get();
            dataChanged.set(!dataChanged.get());
        }
    });
    // 状态栏日期按钮 toggle 函数
    public BindingCommand toggleDateCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // When the panel is open this closes it whatever tab is showing; when it is closed it
            // opens straight onto the date tab.
            if (filterActive.get()) {
                // 已打开 → 关闭并重置 tab
                filterActive.set(false);
                selectedTab.set(-1);
                updateTabStates();
            } else {
                // 未打开 → 切到Date tab并打开
                // 防止重复打开（与 dateTabCommand 逻辑一致）
                if (selectedTab.get() == 2) {
                    return;
                }

                selectedTab.set(2);
                if (!filterActive.get()) {
                    filterActive.set(true);
                }

                selectedItems.clear();
                selectedItems.addAll(dateOptions);

                updateTabStates();
                selectedValue = dateName.get();
                dataChanged.set(!dataChanged.get());
            }
        }
    });

    //币种筛选器
    class CoinFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Android's Filter runs performFiltering on a worker thread and publishResults on the
            // UI thread, so displayCoins changes only after the filter finishes.
            FilterResults results = new FilterResults();
            ArrayList<AssetData.Coin> filteredCoins = new ArrayList<>();
            if (!StringUtils.isEmpty(charSequence)) {
                // Filter the list based on the constraint
                for (int i = 0; i < currencyCoins.size(); i++) {
                    // The constraint arrives upper-cased from onSearch, and marks and English
                    // names are upper-cased here, so matching ignores case. For example, "BT"
                    // matches mark "BTC". Entries with mEmptyFlag set are kept whatever the text.
                    if (currencyCoins.get(i).getCurrency_mark().toUpperCase().contains(charSequence) ||
                            currencyCoins.get(i).mEmptyFlag ||
                            currencyCoins.get(i).getCurrency_english().toUpperCase().contains(charSequence)) {
                        filteredCoins.add(currencyCoins.get(i));
                    }
                }
                // Results come from currencyCoins, which holds no letter headers, so a filtered
                // list is flat.
                results.values = filteredCoins; // Set the filtered list to the results
            } else {
                // An empty constraint falls back to allCoins, the full list with its letter
                // headers.
                results.values = allCoins; // If constraint is empty show all the list with Letters
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Update the displayed list on the UI
            displayCoins.clear();
            // Copies the list this pass built; onSearch handles empty text itself.
            displayCoins.addAll((ArrayList<AssetData.Coin>) results.values);
            // Notify the UI to update the list
            dataChanged.set(!dataChanged.get());
        }
    }


    /**
     * The two flags are flipped on each completed request rather than set, so an observer reacts
     * to every flip as the end of a refresh or load-more.
     */
    public class LoadState {
        // 下拉刷新
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        // 加载更多
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public LoadState loadState = new LoadState();

    public MarginLogViewModel(Application application) {
        super(application);
    }

    private void loadCurrencyNames(String selectItem) {
        // No coins means there is nothing to ask for, so no request is sent.
        if (displayCoins.isEmpty()) {
            return;
        }
        // Builds a comma-separated key list from every displayCoins entry, appended to any
        // selectItem passed in. For example, an empty start with BTC and ETH gives
        // "CurrencyName_BTC,CurrencyName_ETH".
        for (int i = 0; i < displayCoins.size(); i++) {
            if (TextUtils.isEmpty(selectItem)) {
                selectItem = "CurrencyName_" + displayCoins.get(i).getCurrency_mark();
            } else {
                selectItem += ",CurrencyName_" + displayCoins.get(i).getCurrency_mark();
            }
        }
        RetrofitClient.getInstance().createService(LangApi.class).selectLang(selectItem).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SelectLangData>>() {
                    @Override
                    public void accept(BaseResponse<SelectLangData> response) {
                        if (response.isSuccess()) {
                            SelectLangData data = response.getData();
                            // 将返回的数据更新到缓存中
                            for (SelectLangData.SelectItemLang item : data.getList()) {
                                // The returned names are stored in LangManager.fallbackMap, and
                                // flipping dataChanged makes the popup rebind with them. Failures
                                // are only logged.
                                LangManager.fallbackMap.put(item.getKey(), item.getValue());
                            }
                            dataChanged.set(!dataChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
    }

    // 获取币种列表
    private void loadCurrencyList() {
        // On success the currency list goes to applyCurrencyData. An unsuccessful response is
        // ignored, and an error goes to handleNetworkError, so the coin lists keep their previous
        // contents.
        RetrofitClient.getInstance().createService(FinanceApi.class)
                .fetchFinTypeList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LogData>>() {
                    @Override
                    public void accept(BaseResponse<LogData> response) {
                        if (response.isSuccess()) {
                            applyCurrencyData(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    // 获取币种 logo
    private void loadCurrencyLogos() {
        if (displayCoins.isEmpty()) {
            return;
        }
        // Joins the marks of every displayCoins entry with commas, for example "BTC,ETH", as the
        // single logo request parameter.
        String selectItem = displayCoins.get(0).getCurrency_mark();
        for (int i = 1; i < displayCoins.size(); i++) {
            selectItem += "," + displayCoins.get(i).getCurrency_mark();
        }

        RetrofitClient.getInstance().createService(CommonService.class).getCurrencyLogos(selectItem).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CurrencyLogoListData>>() {
                    @Override
                    public void accept(BaseResponse<CurrencyLogoListData> response) {
                        if (response.isSuccess()) {
                            CurrencyLogoListData data = response.getData();
                            // 将返回的数据更新到缓存中
                            for (CurrencyLogoListData.CurrencyLogoInfo info : data.getList()) {
                                // Logos are stored in the shared CommUtils.currencyLogos map keyed
                                // by currency, then dataChanged is flipped to redraw the list.
                                CommUtils.currencyLogos.put(info.getCurrency(), info.getCurrency_logo());
                            }
                            dataChanged.set(!dataChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
    }

    // 初始化过滤器
    private void initFilters() {
        // The all-coins label goes first so that position 0 of the coin popup means no coin
        // filter. The lists are appended without being cleared, so a second call would duplicate
        // every option.
        currencyNames.add(getString(R.string.App_FinancialLogSpot_AllCoin));
        // 尝试从缓存获取可用保证金账户币种列表
        ArrayList<String> cachedCoins = CacheManager.getInstance().getObject("cache_margin_list", new TypeToken<ArrayList<String>>() {
        });
        // With cached margin coins, names are known now, so the coin details are fetched at once
        // and the margin list is refreshed in the background. Without a cache, loadMarginList is
        // given currencyNames to fill, and the coin details are requested after it.
        if (cachedCoins != null) {
            currencyNames.addAll(cachedCoins);
            // 缓存存在时加载币种列表
            loadCurrencyList();
            // 加载保证金账户币种
            CommUtils.loadMarginList(getLifecycleProvider(), null);
        } else {
            // applyCurrencyData matches against currencyNames at the moment the coin list arrives,
            // so only names present by then appear in the coin popup.
            CommUtils.loadMarginList(getLifecycleProvider(), currencyNames);
            loadCurrencyList();
        }

        typeOptions.add(getString(R.string.App_FinancialLogSpot_AllType));
        // A fixed set of nine margin change-type ids. Their order must match typeOptions after the
        // all-types label, because onFilterSelected maps option index i to financeTypes index i -
        // 1.
        financeTypes.add(new LogData.FinanceTypeListBean(11));
        financeTypes.add(new LogData.FinanceTypeListBean(114));
        financeTypes.add(new LogData.FinanceTypeListBean(115));
        financeTypes.add(new LogData.FinanceTypeListBean(116));
        financeTypes.add(new LogData.FinanceTypeListBean(119));
        financeTypes.add(new LogData.FinanceTypeListBean(120));
        financeTypes.add(new LogData.FinanceTypeListBean(121));
        financeTypes.add(new LogData.FinanceTypeListBean(129));
        financeTypes.add(new LogData.FinanceTypeListBean(130));
        for (LogData.FinanceTypeListBean typeBean : financeTypes) {
            // Labels come from LangManager keys built from the id, for example "FinanceType_114".
            typeOptions.add(LangManager.getCrowdinString("FinanceType_" + typeBean.getTypeId()));
        }

        // The order here fixes time_type in loadFinanceLogs: three days gives 1, one month gives 2
        // and three months gives 3.
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
    }

    // 处理返回的币种列表
    private void applyCurrencyData(LogData logData) {
        currencyCoins.clear();
        displayCoins.clear();
        allCoins.clear();
        // The placeholder coin at index 0 lines up with the all-coins position that onCoinSelected
        // treats specially.
        displayCoins.add(new AssetData.Coin(true, 1));
        // The outer loop runs over currencyNames, so the display order follows currencyNames, not
        // the server order. Matching ignores case, names with no server entry are skipped, and a
        // mark repeated in currlist is added once for each occurrence.
        for (String curr : currencyNames) {
            for (LogData.CurrlistBean list : logData.getCurrlist()) {
                if (list.getCurrencyMark().equalsIgnoreCase(curr)) {
                    displayCoins.add(new AssetData.Coin(list));
                    currencyCoins.add(new AssetData.Coin(list));
                }
            }
        }
        letterIndexes.clear();
        letters.clear();
        // Create an array to store letter indexes and letters
        for (int i = 0; i < displayCoins.size(); i++) {
            // Records only the first index of each distinct, non-empty first letter. For example,
            // coins A1, A2 and B1 at indices 1–3 give letters [A, B] and indexes [1, 3].
            if (!letters.contains(displayCoins.get(i).getFirstLetter()) && !TextUtils.isEmpty(displayCoins.get(i).getFirstLetter())) {
                letters.add(displayCoins.get(i).getFirstLetter());
                letterIndexes.add(i);
            }
        }
        // Add letters at their corresponding positions
        for (int i = 0; i < letterIndexes.size(); i++) {
            AssetData.Coin letterItem = new AssetData.Coin(letters.get(i));
            // Adding i shifts each insertion past the headers already inserted. Continuing the
            // example, A goes in at 1 and B at 3 + 1 = 4, giving placeholder, A, A1, A2, B, B1.
            displayCoins.add(i + letterIndexes.get(i), letterItem);
        }
        // allCoins keeps this lettered list so that onSearch and CoinFilter can restore it when
        // the search text is cleared.
        allCoins.addAll(displayCoins); // Keep a full copy of the list with letters
        coinsLoaded.set(!coinsLoaded.get());
        loadCurrencyNames("");
        loadCurrencyLogos();
    }

    /**
     * Resets all three tabs to normal style and then highlights the selected one. This needs
     * initialize to have created coinColor, typeColor and dateColor. It also clears searchText and
     * sets selectedFilter to the open tab's current label, or to "" when no tab is open.
     */
    private void updateTabStates() {
        coinColor.set(textNormalColor);
        typeColor.set(textNormalColor);
        dateColor.set(textNormalColor);
        coinTypeface.set(normalTypeface);
        typeTypeface.set(normalTypeface);
        dateTypeface.set(normalTypeface);
        searchText.set("");

        switch (selectedTab.get()) {
            case 0:
                coinColor.set(textTitleColor);
                coinTypeface.set(boldTypeface);
                selectedFilter = coinName.get();
                break;
            case 1:
                typeColor.set(textTitleColor);
                typeTypeface.set(boldTypeface);
                selectedFilter = typeName.get();
                break;
            case 2:
                dateColor.set(textTitleColor);
                dateTypeface.set(boldTypeface);
                selectedFilter = dateName.get();
                break;
            default:
                selectedFilter = "";
                break;
        }
    }

    // handle selects from popups
    public void onFilterSelected(String value) {
        // The panel is closed before the switch, so it is closed on every path. Only the type and
        // date tabs are handled here; any other tab index skips the switch and goes straight to
        // the reload.
        selectedFilter = value;
        filterActive.set(false);
        int currentTabIndex = selectedTab.get();

        // handle label updates based on the tab current index
        switch (currentTabIndex) {
            // Type
            case 1:
                // Picking the value that is already shown only restyles the tab and clears the
                // selection, then returns without reloading.
                if (selectedFilter.equals(typeName.get())) {
                    selectedFilter = "";
                    typeColor.set(textNormalColor);
                    typeTypeface.set(normalTypeface);
                    selectedTab.set(-1);
                    return;
                } else {
                    // Index 0 (all types) and -1 (not found) both give subType 0, so no sub_type
                    // is sent. Otherwise, for example, index 2 maps to financeTypes[1], id 114.
                    int index = typeOptions.indexOf(selectedFilter);
                    if (index <= 0) {
                        subType = 0;
                    } else {
                        subType = financeTypes.get(index - 1).getTypeId();
                    }
                    typeName.set(selectedFilter);
                }
                break;
            // Date
            case 2:
                if (selectedFilter.equals(dateName.get())) {
                    selectedFilter = "";
                    dateColor.set(textNormalColor);
                    dateTypeface.set(normalTypeface);
                    selectedTab.set(-1);
                    return;
                } else {
                    dateName.set(selectedFilter);
                }
        }

        // Finalize and trigger updates
        page = 0;
        selectedTab.set(-1);
        updateTabStates();
        loadFinanceLogs(true);
        showDialog();

    }

    /**
     * 刷新列表
     */
    public void reload() {
        // Fetches the page after the last one loaded. Callers that want a fresh list set page to 0
        // first.
        loadFinanceLogs(false);
    }

    // 账变类型
    private ArrayList<LogData.FinanceTypeListBean> financeTypes = new ArrayList<>();

    // 标识账变类型/收益记录
    private String bundleObject = "ALL";
    // 账变类型标识
    private int subType = 0;

    public BindingCommand refreshListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // 重置页码为0，然后刷新列表
            page = 0;
            reload();
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // page is left as it is, so the next page is appended.
            loadFinanceLogs(false);
        }
    });

    public boolean bundleFlag = true;

    @SuppressLint("CheckResult")
    public void loadFinanceLogs(boolean isClearList) {
        // 如果没有获取到登录标识，则不进行加载
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }


        // 时间分类 1 近三天 2 近一个月 3 近3个月
        int time_type = 1;
        // time_type stays 1 when dateName is not one of the options, for example when it is null.
        if (dateOptions.size() > 0 && dateOptions.contains(dateName.get())) {
            time_type = dateOptions.indexOf(dateName.get()) + 1;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("time_type", time_type + "");
        // The server pages start at 1. For example, page 0 sends "1" with a page size of 20.
        params.put("page", (page + 1) + "");
        params.put("page_size", "20");
        if (subType > 0) {
            params.put("sub_type", subType + "");
        }
        // A currencyId of 0 leaves out currency_id, meaning all coins.
        if (currencyId > 0) {
            params.put("currency_id", currencyId + "");
        }


        RetrofitClient.getInstance().createService(MarginService.class)
                .getMarginLog(params)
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
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The first page replaces the list and flips refreshing; later pages
                            // append and flip loadingMore.
                            if (page == 0) {
                                financeList.clear();
                                loadState.refreshing.set(!loadState.refreshing.get());
                            } else {
                                loadState.loadingMore.set(!loadState.loadingMore.get());
                            }
                            // page advances only on success, even when getFinances is empty, so a
                            // failed request is retried at the same page.
                            page++;
                            financeList.addAll(response.getData().getFinances());
                            listChanged.set(!listChanged.get());
                            loadResult.setValue(true);
                        } else {
                            // An unsuccessful response only shows a toast: page, loadState and
                            // loadResult are left unchanged.
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // 根据当前页数设置相应的加载状态
                        if (page == 0) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                        CommUtils.handleNetworkError(throwable);
                        loadResult.setValue(false);
                    }
                });
    }

    /**
     * Flipped after each successful page so that the list adapter rebinds to financeList.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);

    /**
     * Posts true after a successful page and false after a network error; it is not set for an
     * unsuccessful response.
     */
    public MutableLiveData<Boolean> loadResult = new MutableLiveData<>();

    // Method to initialize default values
    public void initialize(Bundle bundle, Context context) {
        // 初始化颜色
        textTitleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        textNormalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        // 初始化字体
        normalTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium);
        boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);

        // 初始化筛选器样式
        coinTypeface.set(normalTypeface);
        typeTypeface.set(normalTypeface);
        dateTypeface.set(normalTypeface);
        coinColor = new ObservableInt(textNormalColor);
        typeColor = new ObservableInt(textNormalColor);
        dateColor = new ObservableInt(textNormalColor);
        // 初始化筛选值
        if (bundle != null) {
            // A bundle supplies the starting coin label and the flags; without a bundle the coin
            // label is the all-coins text.
            coinName.set(bundle.getString("bundle_value"));
            bundleObject = bundle.getString("bundle_object");
            bundleFlag = bundle.getBoolean("bundle_flag", true);
        } else {
            coinName.set(getString(R.string.App_FinancialLogSpot_AllCoin));
        }
        typeName.set(getString(R.string.App_FinancialLogSpot_AllType));
        // The date starts at the first option, three days, which loadFinanceLogs sends as
        // time_type 1.
        selectedFilter = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        startPage = 0;
        dateName.set(selectedFilter);
        initFilters();
    }

    // coin filter handler
    public void onCoinSelected(int position) {
        // Special handling for "All Coins" option at position 0
        if (position == 0 && TextUtils.isEmpty(searchText.get())) {
            currencyId = 0;
            selectedFilter = getString(R.string.App_FinancialLogSpot_AllCoin);
        } else {
            // Letter headers have a currency id of 0. For them the method returns before anything
            // changes, so the panel stays open.
            int coinId = displayCoins.get(position).getCurrency_id();
            // Entries whose currency id is 0, such as letter headers, leave the current filter,
            // coinName and the list unchanged.
            if (coinId == 0) return;
            currencyId = coinId;
            selectedFilter = displayCoins.get(position).getCurrency_mark();
        }

        coinName.set(selectedFilter);

        // Update state and reload data
        page = 0;
        selectedTab.set(-1);
        filterActive.set(false);
        updateTabStates();
        reload();
        showDialog();
    }

    //搜索过滤
    public void onSearch() {
        // ignore if not in search tab
        if (selectedTab.get() != 0) return;

        // Reset when search is empty
        if (StringUtils.isEmpty(searchText.get())) {
            // Empty text restores allCoins at once, without going through the asynchronous filter.
            displayCoins.clear();
            displayCoins.addAll(allCoins);
            dataChanged.set(!dataChanged.get());
            searchEmpty.set(false);
        } else {
            // The text is upper-cased to match CoinFilter's upper-cased comparison. displayCoins
            // changes later, in publishResults.
            coinFilter.filter(searchText.get().toUpperCase());
            searchEmpty.set(true);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // This keeps the bus subscription from registerRxBus until removeRxBus, where it is removed from
        // RxSubscriptions.
        disposable = RxBus.getDefault().toObservable(BalanceRefreshEvent.class)
                .subscribe(new Consumer<BalanceRefreshEvent>() {
                    @Override
                    public void accept(BalanceRefreshEvent event) {
                        // Each BalanceRefreshEvent flips loginEvent so that the view can react;
                        // bus errors are ignored.
                        loginEvent.set(!loginEvent.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the subscription stored in registerRxBus; if registerRxBus never ran, disposable
        // is null here.
        RxSubscriptions.remove(disposable);
    }
}
