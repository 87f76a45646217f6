/*
 * Backs a paged list of records of three kinds with a three-tab filter bar, fetching each page
 * from an endpoint chosen by kind and exposing results through observable fields the view binds
 * to. initData must run first: it creates the tab colour fields, labels and option lists, and
 * starts loadFundMarks, which fills the tab-0 names from a cache and two network calls. Opening a
 * tab copies its options into visibleFilters and stores the tab's current text in selectedFilter;
 * confirmCommand turns the chosen option into selectedId, selectedTypeIndex or a date text and
 * reloads from page 1. Every fetch takes a new serial, so only the latest answer changes records
 * and paging. The flip-style fields (loadState, dataChanged, tabToggle) signal the view by
 * changing value, not by holding one.
 */
package app.fund;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.fund.FundRecordData;
import com.callalio.app.http.api.fund.ProductNameData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.manager.RegularRecordData;
import com.callalio.app.http.api.manager.TradeHisData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import cache.CacheManager;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.resource.LangManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.FundApi;
import app.http.service.FundApi2;
import app.http.service.RegularFundService;
import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FundRecordViewModel extends AppBaseViewModel {

    /**
     * Record kind: 1, 2 or 3 picks both the endpoint in fetchRecords and which name list
     * resetFilters copies into the tab-0 options; any other value sends no request and leaves tab
     * 0 with no options.
     */
    public ObservableInt recordType = new ObservableInt(1);
    /**
     * Each select command switches the kind before resetting the filters; the order matters
     * because resetFilters reads recordType to choose the tab-0 options, and it also reloads page
     * 1.
     */
    public BindingCommand selectType1Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            recordType.set(1);
            resetFilters();
        }
    });
    public BindingCommand selectType2Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            recordType.set(2);
            resetFilters();
        }
    });
    public BindingCommand selectType3Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            recordType.set(3);
            resetFilters();
        }
    });
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_0512_B0));
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    /**
     * Rows shown by the list, accumulated across pages: a current successful first-page answer
     * clears it before adding, later pages append. Rows of kinds 1 and 3 are converted into this
     * bean type.
     */
    public ArrayList<FundRecordData.ListBean> records = new ArrayList<>();

    public FundRecordViewModel(Application application) {
        super(application);
    }

    /**
     * Runs the inherited finish(); it starts no request.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Texts shown on the three tabs: 0 is the name filter, 1 the record type, 2 the date range.
     * confirmCommand writes the chosen option here, and fetchRecords reads filterText2 to derive
     * the day value.
     */
    public ObservableField<String> filterText0 = new ObservableField<>("");
    public ObservableField<String> filterText1 = new ObservableField<>("");
    public ObservableField<String> filterText2 = new ObservableField<>("");
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public int filterIndex = 0;
    /**
     * Open tab, 0 to 2, or -1 when none is open; updateTabState colours the matching tab and
     * copies its text into selectedFilter.
     */
    public ObservableInt tabIndex = new ObservableInt(-1);
    /**
     * Options of the open tab, refilled by each tab command from the name, type or date list.
     */
    public ArrayList<String> visibleFilters = new ArrayList<>();

    /**
     * Flags the view watches for a finished first-page (header) or next-page (footer) load; they
     * are flipped rather than set to a fixed value, so only the change carries meaning.
     */
    public class LoadState {
        public ObservableBoolean headerState = new ObservableBoolean(false);
        public ObservableBoolean footerState = new ObservableBoolean(false);
    }

    /**
     * Theme colours read in initData. The three tab colour fields stay null until then, so
     * anything that calls updateTabState, including resetFilters and the select commands, must
     * wait for initData.
     */
    public int titleTextColor;
    public int normalColor;
    public ObservableInt tab0Color;
    public ObservableInt tab1Color;
    public ObservableInt tab2Color;
    /**
     * Collapses the panel without applying a choice; with tabIndex at -1, updateTabState resets
     * all tab colours and clears selectedFilter.
     */
    public BindingCommand closeFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            expanded.set(false);
            tabIndex.set(-1);
            updateTabState();
        }
    });
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public LoadState loadState = new LoadState();
    /**
     * Flipped after each page is added so the view redraws; loadResult carries whether the latest
     * current request succeeded.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public MutableLiveData<Boolean> loadResult = new MutableLiveData<>();

    /**
     * Seeds the fund, currency and product name lists with the same leading label at index 0,
     * which confirmCommand maps to id "0". Fund names come synchronously from the cached balance
     * list; currency and product names are appended later by two network calls. With no cache
     * entry, the fund list holds only the leading label. A repeated fund mark adds a second list
     * entry, and its later id replaces the earlier one in the map.
     */
    private void loadFundMarks() {
        fundNames.add(getString(R.string.App_OtcPlaceBuyOrder_Max));
        currencyNames.add(getString(R.string.App_OtcPlaceBuyOrder_Max));
        productNames.add(getString(R.string.App_OtcPlaceBuyOrder_Max));

        ArrayList<FundAssetData.ListBean> marks = CacheManager.getInstance().get("cache_fund_balance", new TypeToken<ArrayList<FundAssetData.ListBean>>() {
        });
        if (marks != null) {
            for (FundAssetData.ListBean bean : marks) {
                fundNames.add(bean.getFund_mark());
                fundIds.put(bean.getFund_mark(), bean.getFund_id());
            }
        }
        // These answers arrive asynchronously, so a resetFilters that runs before they land copies
        // lists that hold only the leading label.
        loadCurrencies();
        loadProducts();
    }

    // 根据当前选中的tab索引更新文字颜色
    private void updateTabState() {
        // 先重置所有颜色
        tab0Color.set(normalColor);
        tab1Color.set(normalColor);
        tab2Color.set(normalColor);

        // Besides colouring, this stores the open tab's current text in selectedFilter, or clears
        // it when no tab is open; confirmCommand compares against that text to detect an unchanged
        // choice.
        switch (tabIndex.get()) {
            case 0:
                tab0Color.set(titleTextColor);
                selectedFilter = filterText0.get();
                break;
            case 1:
                tab1Color.set(titleTextColor);
                selectedFilter = filterText1.get();
                break;
            case 2:
                tab2Color.set(titleTextColor);
                selectedFilter = filterText2.get();
                break;
            default:
                selectedFilter = "";
                break;
        }
    }

    /**
     * Must run before the commands: it creates the tab colour fields, reads labels, fills the type
     * and date option lists and starts loading the tab-0 names. Without a bundle, or without the
     * key, withHeader stays true.
     */
    public void initData(Bundle bundle, Context context) {
        if (bundle != null) {
            withHeader = bundle.getBoolean("bundle_value", true);
        }
        titleTextColor = ThemeUtils.getColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getColor(context, R.attr.text_normal);
        tab0Color = new ObservableInt(normalColor);
        tab1Color = new ObservableInt(normalColor);
        tab2Color = new ObservableInt(normalColor);

        filterText0.set(getString(R.string.App_OtcPlaceBuyOrder_Max));
        filterText1.set(getString(R.string.App_FinancialLogSpot_AllType));
        // The date tab starts on the label that is also added as the fourth entry of
        // dateRangeNames, so once that list is filled fetchRecords sends day "4" for it.
        selectedFilter = getString(R.string.Web_0422_B2);

        dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        filterIndex = 0;
        filterText2.set(selectedFilter);
        tabTitleFirst = getString(R.string.Web_1123_B0);
        tabTitleSecond = getString(R.string.Web_1123_B1);
        tabTitleThird = getString(R.string.Web_1123_B2);

        // Set before loadFundMarks so the currency and product callbacks have this label to map to
        // id "0".
        allLabel = getString(R.string.App_WithdrawDetail_All);

        blueTextColor = ThemeUtils.getColor(context, R.attr.text_blue);
        normalTextColor = ThemeUtils.getColor(context, R.attr.text_normal);
        loadFundMarks();
        typeNames.add(getString(R.string.App_FinancialLogSpot_AllType));
        typeNames.add(getString(R.string.App_0113_B42));
        typeNames.add(getString(R.string.App_0302_B23));
        typeNames.add(getString(R.string.App_0513_B0));
        typeNames.add(getString(R.string.App_0513_B1));
        dateRangeNames.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateRangeNames.add(getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateRangeNames.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateRangeNames.add(getString(R.string.Web_0422_B2));
    }

    /**
     * Option the user is on in the open tab; updateTabState seeds it from the tab's text, and
     * confirmCommand compares it with that text to decide whether anything changed.
     */
    public String selectedFilter;
    private String dayUnit;
    private ArrayList<String> currencyNames = new ArrayList<>();
    private HashMap<String, String> currencyIds = new HashMap<>();
    private ArrayList<String> fundNames = new ArrayList<>();
    private HashMap<String, String> fundIds = new HashMap<>();
    private ArrayList<String> productNames = new ArrayList<>();
    private HashMap<String, String> productIds = new HashMap<>();
    /**
     * Tab-0 options for the current kind, copied by resetFilters from the currency, fund or
     * product list together with their ids.
     */
    private ArrayList<String> visibleCurrencyNames = new ArrayList<>();
    private HashMap<String, String> visibleCurrencyIds = new HashMap<>();

    public String tabTitleFirst;
    public String tabTitleSecond;
    public String tabTitleThird;

    public String allLabel;

    public int blueTextColor;
    public int normalTextColor;
    /**
     * Opens the name tab; a tap while it is already open does nothing.
     */
    public BindingCommand currencyTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (tabIndex.get() == 0) {
                return;
            }
            tabIndex.set(0);
            if (visibleCurrencyNames.isEmpty()) {
                resetFilters();
                // resetFilters rebuilds the empty options from the current name list, which may
                // now hold the network results, but it also sets tabIndex to -1 and reloads page
                // 1, so the tab index is restored here.
                tabIndex.set(0);
            }
            if (!expanded.get()) {
                expanded.set(true);
            }
            visibleFilters.clear();
            visibleFilters.addAll(visibleCurrencyNames);
            updateTabState();
            // Highlight position for the panel, -1 when the current text is not among the options;
            // flipping tabToggle then tells the view to rebuild the panel.
            selectedIndex = visibleCurrencyNames.indexOf(filterText0.get());
            tabToggle.set(!tabToggle.get());
        }
    });
    private ArrayList<String> typeNames = new ArrayList<>();
    /**
     * Same flow as the name tab, using the fixed type list.
     */
    public BindingCommand typeTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (tabIndex.get() == 1) {
                return;
            }
            tabIndex.set(1);
            if (!expanded.get()) {
                expanded.set(true);
            }
            visibleFilters.clear();
            visibleFilters.addAll(typeNames);
            updateTabState();
            selectedIndex = typeNames.indexOf(filterText1.get());
            tabToggle.set(!tabToggle.get());
        }
    });
    private ArrayList<String> dateRangeNames = new ArrayList<>();
    /**
     * Same flow as the name tab, using the fixed date list.
     */
    public BindingCommand dateTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (tabIndex.get() == 2) {
                return;
            }
            tabIndex.set(2);
            if (!expanded.get()) {
                expanded.set(true);
            }
            visibleFilters.clear();
            visibleFilters.addAll(dateRangeNames);
            updateTabState();
            selectedIndex = dateRangeNames.indexOf(filterText2.get());
            tabToggle.set(!tabToggle.get());
        }
    });
    /**
     * 点击日期tab时的处理：如果已展开则收起，否则展开日期tab
     */
    public BindingCommand dateToggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // 如果当前是展开状态，则收起
            if (expanded.get()) {
                // Collapses whichever tab is open, not only the date tab.
                expanded.set(false);
                tabIndex.set(-1);
                updateTabState();
            } else {
                // 否则展开日期tab
                if (tabIndex.get() == 2) {
                    return;
                }
                tabIndex.set(2);
                if (!expanded.get()) {
                    expanded.set(true);
                }
                visibleFilters.clear();
                visibleFilters.addAll(dateRangeNames);
                updateTabState();
                selectedIndex = dateRangeNames.indexOf(filterText2.get());
                tabToggle.set(!tabToggle.get());
            }
        }
    });
    /**
     * Flipped each time a tab opens so the view rebuilds the option panel.
     */
    public ObservableBoolean tabToggle = new ObservableBoolean(false);
    public int selectedIndex;
    /**
     * Pages already loaded; requests ask for pageIndex + 1, so 0 means the next request is page 1
     * and counts as a first-page load.
     */
    private int pageIndex;
    /**
     * Incremented by each fetch; an answer whose captured serial differs belongs to a superseded
     * request.
     */
    private int requestSerial;
    /**
     * Restarts from page 1; searchCommand keeps pageIndex and so fetches the next page, e.g. after
     * two loaded pages it asks for page 3.
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 0;
            reloadRecords();
        }
    });
    public BindingCommand searchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            reloadRecords();
        }
    });
    /**
     * Filter values sent with every fetch: "0" is the id sent when no name is chosen, and type
     * index 0 is the first type option; resetFilters restores both.
     */
    private String selectedId = "0";
    private int selectedTypeIndex = 0;
    /**
     * Applies selectedFilter to the open tab and reloads from page 1. If it equals the tab's
     * current text, the panel only collapses and the selection is cleared, with no request.
     */
    public BindingCommand confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expanded.set(false);
            // 再次选择当前已选项时只收起筛选，不重新加载
            switch (tabIndex.get()) {
                case 0:
                    if (selectedFilter.equals(filterText0.get())) {
                        selectedFilter = "";
                        tab0Color.set(normalColor);
                        tabIndex.set(-1);
                        return;
                    }
                    // Index 0 is the leading label and -1 means the text is not in the list; both
                    // send id "0". Any other name takes the id stored with it.
                    if (visibleCurrencyNames.indexOf(selectedFilter) <= 0) {
                        selectedId = "0";
                    } else {
                        selectedId = visibleCurrencyIds.get(selectedFilter);
                    }
                    filterText0.set(selectedFilter);
                    break;
                case 1:
                    if (selectedFilter.equals(filterText1.get())) {
                        selectedFilter = "";
                        tab1Color.set(normalColor);
                        tabIndex.set(-1);
                        return;
                    }
                    // The option's position is sent as the type value: the third option gives 2
                    // and the request carries "2", while the first option or an unknown text sends
                    // 0.
                    int index = typeNames.indexOf(selectedFilter);
                    if (index <= 0) {
                        selectedTypeIndex = 0;
                    } else {
                        selectedTypeIndex = index;
                    }
                    filterText1.set(selectedFilter);
                    break;
                case 2:
                    if (selectedFilter.equals(filterText2.get())) {
                        selectedFilter = "";
                        tab2Color.set(normalColor);
                        tabIndex.set(-1);
                        return;
                    }
                    // The date choice is kept only as text; fetchRecords turns its position into
                    // the day value.
                    filterText2.set(selectedFilter);
                    break;
            }
            // Setting tabIndex to -1 before updateTabState makes it clear selectedFilter and reset
            // all tab colours before the fetch.
            pageIndex = 0;
            tabIndex.set(-1);
            updateTabState();
            fetchRecords(true);
            // The dialog is shown only when the login flag is set; fetchRecords also sends nothing
            // without it.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                showDialog();
            }
        }
    });

    /**
     * Rebuilds the tab-0 options for the current kind, returns all three filters to their starting
     * texts and ids, collapses the panel and reloads page 1. The option lists are copied as they
     * are at this moment, so names that arrive later from the network appear only after the next
     * rebuild.
     */
    public void resetFilters() {
        visibleCurrencyNames.clear();
        visibleCurrencyIds.clear();
        switch (recordType.get()) {
            case 1:
                visibleCurrencyNames.addAll(currencyNames);
                visibleCurrencyIds.putAll(currencyIds);
                break;
            case 2:
                visibleCurrencyNames.addAll(fundNames);
                visibleCurrencyIds.putAll(fundIds);
                break;
            case 3:
                visibleCurrencyNames.addAll(productNames);
                visibleCurrencyIds.putAll(productIds);
                break;
        }
        pageIndex = 0;
        selectedId = "0";
        selectedTypeIndex = 0;
        tabIndex.set(-1);
        filterText0.set(getString(R.string.App_OtcPlaceBuyOrder_Max));
        filterText1.set(getString(R.string.App_FinancialLogSpot_AllType));
        filterIndex = 0;
        filterText2.set(getString(R.string.Web_0422_B2));
        updateTabState();
        expanded.set(false);
        reloadRecords();
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            showDialog();
        }
    }

    /**
     * Fetches the page after pageIndex without changing it; callers set pageIndex to 0 first to
     * start over.
     */
    public void reloadRecords() {
        fetchRecords(false);
    }

    /**
     * withHeader is read from the bundle in initData. hasMore is true while the latest current
     * answer returned at least one row, so paging ends only after an empty page.
     */
    public boolean withHeader = true;
    public boolean hasMore = false;

    /**
     * Ends the loading state of a first-page (header) or later-page (footer) request. A superseded
     * answer is dropped and only calls this for the loading state its request started.
     */
    private void endLoading(boolean firstPage) {
        // Flipping, as on the success path, is what tells the view that this load ended.
        if (firstPage) {
            loadState.headerState.set(!loadState.headerState.get());
        } else {
            loadState.footerState.set(!loadState.footerState.get());
        }
    }

    /**
     * Requests one page for the current kind and filters, or does nothing when the login flag is
     * false. The serial and the first-page flag are captured before sending; a late answer from an
     * older request only ends that request's loading state and leaves records and pageIndex alone.
     * On a current success pageIndex advances by one; on a failed answer or an error the loading
     * state ends and loadResult gets false.
     */
    @SuppressLint("CheckResult")
    public void fetchRecords(boolean set) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The day value is the 1-based position of the date text, so the second option gives "2";
        // if the text is not in the list, or the list is still empty, "1" is sent.
        String day = dateRangeNames.size() > 0 && dateRangeNames.contains(filterText2.get()) ? ("" + (dateRangeNames.indexOf(filterText2.get()) + 1)) : "1";
        final int serial = ++requestSerial;
        // Captured now because pageIndex can change before a superseded answer returns.
        final boolean firstPage = pageIndex == 0;
        if (recordType.get() == 2) {
            // Kind 2 asks for 20 rows per page and passes the page as a number; kinds 1 and 3 send
            // the page as text.
            RetrofitClient.withAccessToken().createService(FundApi2.class)
                    .getFundSubscribeRecords(selectedId, selectedTypeIndex + "", day, pageIndex + 1, 20)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<FundRecordData>>() {
                        @Override
                        public void accept(BaseResponse<FundRecordData> result) {
                            dismissDialog();
                            // A newer fetch has started since this one, so these rows are dropped.
                            if (serial != requestSerial) {
                                endLoading(firstPage);
                                return;
                            }
                            if (result.isSuccess()) {
                                if (pageIndex == 0) {
                                    records.clear();
                                    loadState.headerState.set(!loadState.headerState.get());
                                } else {
                                    loadState.footerState.set(!loadState.footerState.get());
                                }
                                pageIndex += 1;
                                // An empty page sets hasMore to false; any non-empty page, even a
                                // short one, keeps it true.
                                hasMore = result.getData().getList().size() != 0;
                                records.addAll(result.getData().getList());
                                dataChanged.set(!dataChanged.get());
                                loadResult.setValue(true);
                            } else {
                                // A failed answer ends the header or footer state, shows a toast
                                // and reports false; records and pageIndex are unchanged, so a
                                // retry asks for the same page.
                                endLoading(pageIndex == 0);
                                ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));
                                loadResult.setValue(false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            if (serial != requestSerial) {
                                endLoading(firstPage);
                                return;
                            }
                            endLoading(pageIndex == 0);
                            // Errors go to the shared network handler instead of the toast used
                            // for a failed answer.
                            CommUtils.handleNetworkError(throwable);
                            loadResult.setValue(false);
                        }
                    });
        } else if (recordType.get() == 1) {
            // Kind 1 rows are converted using the day unit label read in initData.
            RetrofitClient.withAccessToken().createService(RegularFundService.class)
                    .getFundRecords(selectedId, selectedTypeIndex + "", day, pageIndex + 1 + "")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<RegularRecordData>>() {
                        @Override
                        public void accept(BaseResponse<RegularRecordData> result) {
                            dismissDialog();
                            if (serial != requestSerial) {
                                endLoading(firstPage);
                                return;
                            }
                            if (result.isSuccess()) {
                                if (pageIndex == 0) {
                                    records.clear();
                                    loadState.headerState.set(!loadState.headerState.get());
                                } else {
                                    loadState.footerState.set(!loadState.footerState.get());
                                }
                                pageIndex += 1;
                                // As for kind 2, only an empty page sets hasMore to false.
                                hasMore = result.getData().getData().size() != 0;
                                for (RegularRecordData.DataBean bean : result.getData().getData()) {
                                    records.add(new FundRecordData.ListBean(bean, dayUnit));
                                }
                                dataChanged.set(!dataChanged.get());
                                loadResult.setValue(true);
                            } else {
                                endLoading(pageIndex == 0);
                                ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));
                                loadResult.setValue(false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            if (serial != requestSerial) {
                                endLoading(firstPage);
                                return;
                            }
                            endLoading(pageIndex == 0);
                            CommUtils.handleNetworkError(throwable);
                            loadResult.setValue(false);
                        }
                    });
        } else if (recordType.get() == 3) {
            // Kind 3 reads its rows from a nested list and converts each one with a flag taken
            // from LangManager.
            RetrofitClient.withAccessToken().createService(FundApi.class)
                    .getFundTradeHistory(selectedId, selectedTypeIndex + "", day, pageIndex + 1 + "")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<TradeHisData>>() {
                        @Override
                        public void accept(BaseResponse<TradeHisData> result) {
                            dismissDialog();
                            if (serial != requestSerial) {
                                endLoading(firstPage);
                                return;
                            }
                            if (result.isSuccess()) {
                                if (pageIndex == 0) {
                                    records.clear();
                                    loadState.headerState.set(!loadState.headerState.get());
                                } else {
                                    loadState.footerState.set(!loadState.footerState.get());
                                }
                                pageIndex += 1;
                                hasMore = result.getData().getList().getData().size() != 0;
                                // The value of isNotChinese() is read once and passed to every row
                                // converted from this page.
                                boolean chinese = LangManager.isNotChinese();
                                for (TradeHisData.ListBean.DataBean bean : result.getData().getList().getData()) {
                                    records.add(new FundRecordData.ListBean(bean, chinese));
                                }
                                dataChanged.set(!dataChanged.get());
                                loadResult.setValue(true);
                            } else {
                                endLoading(pageIndex == 0);
                                ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));
                                loadResult.setValue(false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            if (serial != requestSerial) {
                                endLoading(firstPage);
                                return;
                            }
                            endLoading(pageIndex == 0);
                            CommUtils.handleNetworkError(throwable);
                            loadResult.setValue(false);
                        }
                    });
        }

    }

    /**
     * Fetches currency names for tab 0 of kind 1 and appends them with their ids after the leading
     * label, mapping allLabel to "0". Failed answers and errors are ignored, which leaves only the
     * leading label. Results go into currencyNames only; the visible options pick them up at the
     * next resetFilters.
     */
    @SuppressLint("CheckResult")
    public void loadCurrencies() {
        RetrofitClient.withAccessToken().createService(RegularFundService.class)
                .getFundCurrencies(2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<CurrencyListData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<CurrencyListData>> result) {
                        if (result.isSuccess()) {
                            currencyIds.put(allLabel, "0");
                            for (CurrencyListData data : result.getData()) {
                                currencyNames.add(data.getFund_name());
                                currencyIds.put(data.getFund_name(), data.getFund_id());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Same flow as loadCurrencies for the kind 3 product names; a repeated product name adds a
     * second list entry, and its later id replaces the earlier one in the map.
     */
    @SuppressLint("CheckResult")
    public void loadProducts() {
        RetrofitClient.withAccessToken().createService(FundApi.class)
                .getFundProductNames()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ProductNameData>>() {
                    @Override
                    public void accept(BaseResponse<ProductNameData> result) {
                        if (result.isSuccess()) {
                            productIds.put(allLabel, "0");
                            for (ProductNameData.ListBean bean : result.getData().getList()) {
                                productNames.add(bean.getProduct_name());
                                productIds.put(bean.getProduct_name(), bean.getProduct_id());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
