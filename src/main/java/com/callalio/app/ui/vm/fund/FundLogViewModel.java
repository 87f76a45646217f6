/*
 * Backs a screen that lists paged fund records of three kinds, chosen by recordType 1, 2 or 3,
 * each fetched from its own endpoint and turned into FundRecordData.ListBean rows in the shared
 * records list. A filter panel has three groups: group 0 picks an item (currency, fund or product,
 * by record kind), group 1 a type and group 2 a date range. Opening a group copies its committed
 * value into selectedFilter as a pending choice, and confirmFilterCommand commits that choice and
 * reloads from page one. initFilterState must run before any command, since it creates the label
 * colour fields and fills the option lists that the commands and resetFilters read. Results reach
 * the view through flipped observable booleans and the loadResult live data.
 */
package com.callalio.app.ui.vm.fund;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.fund.FundRecordData;
import com.callalio.app.http.api.fund.ProductNameData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.manager.RegularRecordData;
import com.callalio.app.http.api.manager.TradeHisData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import theme.ThemeUtils;

import app.http.service.RegularFundService;
import api.FundListApi;
import api.ProductApi;
import resource.ResourceUtils;
import cache.CacheManager;

public class FundLogViewModel extends MyBaseViewModel {
    /**
     * Zero-based count of pages already loaded. The request sends pageIndex + 1, each successful
     * page adds one, and setting it back to 0 makes the next success clear records before
     * appending.
     */
    private int pageIndex;
    public String firstTabTitle;
    public String secondTabTitle;
    public String thirdTabTitle;
    public String allLabel;
    public int highlightColor;
    public int normalColor;
    private String dayUnit;
    /**
     * Pending choice of the open filter group. syncFilterSelection copies the committed value in,
     * the view may change it, and confirmFilterCommand compares it with the committed value to
     * decide whether to reload.
     */
    public String selectedFilter;
    /**
     * Label colour for the open group; normalTextColor is used for the others. Both are resolved
     * from the theme in initFilterState.
     */
    public int titleColor;
    public int normalTextColor;
    /**
     * Created in initFilterState, so they are null until it runs, and syncFilterSelection and the
     * confirm command set them without a check.
     */
    public ObservableInt filter1Color;
    public ObservableInt filter2Color;
    public ObservableInt filter3Color;
    /**
     * Record kind 1, 2 or 3. It selects both the endpoint in requestRecords and the option list
     * that resetFilters copies for group 0; any other value makes requestRecords send nothing.
     */
    public ObservableInt recordType = new ObservableInt(1);
    /**
     * Position of the committed value in the list just opened, taken with indexOf, so it is -1
     * when that value is not in the list.
     */
    public int selectedIndex;
    /**
     * Each type command switches the record kind and calls resetFilters, which drops the old
     * filters and reloads page one for the new kind.
     */
    public BindingCommand chooseType1Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Instrumentation hooks bracket every action body, and pre and suf calls come in
            // pairs, so every exit path of an action has to reach the suf call.
            NBSRunnableInstrumentation.preRunMethod(this);
            recordType.set(1);
            resetFilters();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand chooseType2Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            recordType.set(2);
            resetFilters();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand chooseType3Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            recordType.set(3);
            resetFilters();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableField<String> hintText = new ObservableField(getString3(R.string.App_0512_B0));
    public ObservableField<String> cancelText = new ObservableField(getString3(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField(getString3(R.string.App_Common_Confirm));
    /**
     * Shared row list for the view. A first-page success clears it and each success appends to it;
     * changes are announced by flipping dataChanged, not by the list itself.
     */
    public ArrayList<FundRecordData.ListBean> records = new ArrayList();
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Committed values of the three filter groups, shown on the group labels. initFilterState sets
     * their defaults, and resetFilters sets them again.
     */
    public ObservableField<String> selectedSpotFilter = new ObservableField("");
    public ObservableField<String> selectedSecondFilter = new ObservableField("");
    public ObservableField<String> selectedThirdFilter = new ObservableField("");
    public ObservableBoolean filterExpanded = new ObservableBoolean(false);
    public int scrollPosition = 0;
    /**
     * Open filter group, 0 to 2, or -1 when none is open. syncFilterSelection and
     * confirmFilterCommand both switch on it.
     */
    public ObservableInt activeFilterGroup = new ObservableInt(-1);
    /**
     * Items the open panel shows, refilled from the group's option list each time a group is
     * opened.
     */
    public ArrayList<String> visibleFilterItems = new ArrayList();
    /**
     * Closes the panel without committing. The committed values and records stay as they are, and
     * syncFilterSelection with group -1 clears the pending choice and every highlight.
     */
    public BindingCommand resetFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            filterExpanded.set(false);
            activeFilterGroup.set(-1);
            syncFilterSelection();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Each flag is flipped rather than set when a first-page or later-page load ends.
     * ObservableBoolean notifies only when its value changes, so a flip always produces one
     * notification.
     */
    public class RefreshState {
        public ObservableBoolean refreshFlag = new ObservableBoolean(false);
        public ObservableBoolean loadMoreFlag = new ObservableBoolean(false);
    }

    public RefreshState refreshState = new RefreshState();
    /**
     * Flipped after rows are added, which notifies the view even though the value itself carries
     * no meaning.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Posts true after a page is added and false after a thrown error. A response that is not a
     * success posts nothing.
     */
    public MutableLiveData<Boolean> loadResult = new MutableLiveData();
    /**
     * Flipped whenever a group is opened so the view rebinds the panel content.
     */
    public ObservableBoolean filterToggled = new ObservableBoolean(false);
    /**
     * Option names and name-to-id maps for each record kind: currencies for kind 1, funds for kind
     * 2, products for kind 3. Each name list starts with the same placeholder entry. The currency
     * and product maps also key the id "0" by allLabel.
     */
    private ArrayList<String> currencyNames = new ArrayList();
    private HashMap<String, String> currencyIds = new HashMap();
    private ArrayList<String> fundNames = new ArrayList();
    private HashMap<String, String> fundIds = new HashMap();
    private ArrayList<String> productNames = new ArrayList();
    private HashMap<String, String> productIds = new HashMap();
    /**
     * Snapshot of the current kind's names and ids, copied in resetFilters and read when group 0
     * opens.
     */
    private ArrayList<String> activeItemNames = new ArrayList();
    private HashMap<String, String> activeItemIds = new HashMap();
    /**
     * Opens group 0, or does nothing if it is already open. The item list is filled by
     * resetFilters, so when it is still empty that call fills it. Because resetFilters also sets
     * the group to -1 and reloads page one, the group is set to 0 again right after.
     */
    public BindingCommand selectGroup0Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (activeFilterGroup.get() != 0) {
                activeFilterGroup.set(0);
                if (activeItemNames.isEmpty()) {
                    resetFilters();
                    activeFilterGroup.set(0);
                }
                if (!filterExpanded.get()) {
                    filterExpanded.set(true);
                }
                visibleFilterItems.clear();
                visibleFilterItems.addAll(activeItemNames);
                syncFilterSelection();
                // Example: with items [placeholder, A, B] and A committed, selectedIndex becomes
                // 1; a committed value missing from the list gives -1.
                selectedIndex = activeItemNames.indexOf(selectedSpotFilter.get());
                // Flipped so the view learns the panel content changed, whatever the previous
                // value was.
                filterToggled.set(!filterToggled.get());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Five type entries added in initFilterState. The chosen entry's position is sent as the type
     * parameter.
     */
    private ArrayList<String> typeOptionNames = new ArrayList();
    /**
     * Same pattern as group 0 over the type options. No lazy fill is needed, because
     * initFilterState fills this list.
     */
    public BindingCommand selectGroup1Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (activeFilterGroup.get() != 1) {
                activeFilterGroup.set(1);
                if (!filterExpanded.get()) {
                    filterExpanded.set(true);
                }
                visibleFilterItems.clear();
                visibleFilterItems.addAll(typeOptionNames);
                syncFilterSelection();
                selectedIndex = typeOptionNames.indexOf(selectedSecondFilter.get());
                filterToggled.set(!filterToggled.get());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Four date-range entries added in initFilterState. requestRecords turns the chosen entry's
     * 1-based position into the time parameter.
     */
    private ArrayList<String> dateRangeNames = new ArrayList();
    public BindingCommand selectGroup2Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (activeFilterGroup.get() != 2) {
                activeFilterGroup.set(2);
                if (!filterExpanded.get()) {
                    filterExpanded.set(true);
                }
                visibleFilterItems.clear();
                visibleFilterItems.addAll(dateRangeNames);
                syncFilterSelection();
                selectedIndex = dateRangeNames.indexOf(selectedThirdFilter.get());
                filterToggled.set(!filterToggled.get());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Acts as a toggle. When the panel is open it closes it without committing, whichever group is
     * open; when the panel is closed it opens group 2.
     */
    public BindingCommand toggleGroup2Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (filterExpanded.get()) {
                filterExpanded.set(false);
                activeFilterGroup.set(-1);
                syncFilterSelection();
            } else if (activeFilterGroup.get() != 2) {
                activeFilterGroup.set(2);
                if (!filterExpanded.get()) {
                    filterExpanded.set(true);
                }
                visibleFilterItems.clear();
                visibleFilterItems.addAll(dateRangeNames);
                syncFilterSelection();
                selectedIndex = dateRangeNames.indexOf(selectedThirdFilter.get());
                filterToggled.set(!filterToggled.get());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Id sent for the group 0 filter. It is "0" for the first list entry or an unmatched name;
     * otherwise it is the id mapped from the chosen name.
     */
    private String selectedFilterId = "0";
    /**
     * Position of the chosen type in typeOptionNames, sent as a string. It is 0 for the first
     * entry or an unmatched name.
     */
    private int selectedFilterIndex = 0;
    /**
     * Pull-to-refresh: with pageIndex at 0, the next success clears records and flips refreshFlag.
     */
    public BindingCommand reloadFromFirstPageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            pageIndex = 0;
            reloadRecords();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Keeps pageIndex, so it asks for the page after the last one loaded. After a failure
     * pageIndex has not moved, so the same page is asked for again.
     */
    public BindingCommand loadNextPageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            reloadRecords();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Commits the pending choice of the open group. If it equals the committed value, the pending
     * choice and highlight are cleared and nothing is reloaded. Otherwise the committed value and
     * its request parameter are updated, and the break leads to a page-one reload. With no group
     * open (-1) no case matches, so it reloads as well.
     */
    public BindingCommand confirmFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            FundLogViewModel.this.filterExpanded.set(false);
            switch (FundLogViewModel.this.activeFilterGroup.get()) {
                case 0:
                    if (!FundLogViewModel.this.selectedFilter.equals(FundLogViewModel.this.selectedSpotFilter.get())) {
                        // indexOf gives 0 for the first entry and -1 for a name not in the list,
                        // and both send id "0". Example: with items [placeholder, A] and A chosen,
                        // the index is 1 and the id mapped to A is sent.
                        if (FundLogViewModel.this.activeItemNames.indexOf(FundLogViewModel.this.selectedFilter) <= 0) {
                            FundLogViewModel.this.selectedFilterId = "0";
                        } else {
                            FundLogViewModel.this.selectedFilterId = FundLogViewModel.this.activeItemIds.get(FundLogViewModel.this.selectedFilter);
                        }
                        FundLogViewModel.this.selectedSpotFilter.set(FundLogViewModel.this.selectedFilter);
                        break;
                    }
                    // Nothing changed, so only the label colour is reset and the method returns
                    // before the reload.
                    FundLogViewModel.this.selectedFilter = "";
                    FundLogViewModel.this.filter1Color.set(FundLogViewModel.this.normalTextColor);
                    FundLogViewModel.this.activeFilterGroup.set(-1);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                case 1:
                    if (!FundLogViewModel.this.selectedFilter.equals(FundLogViewModel.this.selectedSecondFilter.get())) {
                        // Example: choosing the third type entry gives index 2, which is sent as
                        // "2".
                        int filterIndex = FundLogViewModel.this.typeOptionNames.indexOf(FundLogViewModel.this.selectedFilter);
                        if (filterIndex <= 0) {
                            FundLogViewModel.this.selectedFilterIndex = 0;
                        } else {
                            FundLogViewModel.this.selectedFilterIndex = filterIndex;
                        }
                        FundLogViewModel.this.selectedSecondFilter.set(FundLogViewModel.this.selectedFilter);
                        break;
                    }
                    FundLogViewModel.this.selectedFilter = "";
                    FundLogViewModel.this.filter2Color.set(FundLogViewModel.this.normalTextColor);
                    FundLogViewModel.this.activeFilterGroup.set(-1);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                case 2:
                    // The date range needs no id, because requestRecords derives its time
                    // parameter from selectedThirdFilter.
                    if (!FundLogViewModel.this.selectedFilter.equals(FundLogViewModel.this.selectedThirdFilter.get())) {
                        FundLogViewModel.this.selectedThirdFilter.set(FundLogViewModel.this.selectedFilter);
                        break;
                    }
                    FundLogViewModel.this.selectedFilter = "";
                    FundLogViewModel.this.filter3Color.set(FundLogViewModel.this.normalTextColor);
                    FundLogViewModel.this.activeFilterGroup.set(-1);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
            }
            // Reached after a changed value or with no group open. It reloads from page one and
            // clears the open group, the pending choice and the highlight.
            FundLogViewModel.this.pageIndex = 0;
            FundLogViewModel.this.activeFilterGroup.set(-1);
            FundLogViewModel.this.syncFilterSelection();
            FundLogViewModel.this.requestRecords(true);
            FundLogViewModel.this.showDialog();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public boolean showTitleFlag = true;
    public boolean hasMoreData = false;

    public FundLogViewModel(Application application) {
        super(application);
    }

    /**
     * Puts the same placeholder first in all three name lists, then fills fund names and ids from
     * the cached balance list, then starts the currency and product requests, which append later.
     * With no cache entry the fund list holds only the placeholder.
     */
    private void loadCachedOptions() {
        fundNames.add(getString3(R.string.App_OtcPlaceBuyOrder_Max));
        currencyNames.add(getString3(R.string.App_OtcPlaceBuyOrder_Max));
        productNames.add(getString3(R.string.App_OtcPlaceBuyOrder_Max));
        ArrayList<FundAssetData.ListBean> assetCache = CacheManager.getInstance().getObject("cache_fund_balance", new TypeToken<ArrayList<FundAssetData.ListBean>>() {});
        if (assetCache != null) {
            for (FundAssetData.ListBean item : assetCache) {
                fundNames.add(item.getFund_mark());
                fundIds.put(item.getFund_mark(), item.getFund_id());
            }
        }
        loadCurrencyOptions();
        loadProductOptions();
    }

    /**
     * Resets all three label colours, then highlights the open group and copies its committed
     * value into selectedFilter as the pending choice. With no group open the pending choice
     * becomes empty.
     */
    private void syncFilterSelection() {
        filter1Color.set(normalTextColor);
        filter2Color.set(normalTextColor);
        filter3Color.set(normalTextColor);
        switch (activeFilterGroup.get()) {
            case 0:
                filter1Color.set(titleColor);
                selectedFilter = selectedSpotFilter.get();
                return;
            case 1:
                filter2Color.set(titleColor);
                selectedFilter = selectedSecondFilter.get();
                return;
            case 2:
                filter3Color.set(titleColor);
                selectedFilter = selectedThirdFilter.get();
                return;
            default:
                selectedFilter = "";
                return;
        }
    }

    @SuppressLint({"CheckResult"})
    public void loadCurrencyOptions() {
        ApiClient.getInstance().create(RegularFundService.class).getFundCurrencies(2).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ArrayList<CurrencyListData>>>() {
            @Override
            public void accept(BaseResponse<ArrayList<CurrencyListData>> response) {
                if (response.isSuccess()) {
                    currencyIds.put(allLabel, "0");
                    for (CurrencyListData item : response.getData()) {
                        currencyNames.add(item.getFund_name());
                        currencyIds.put(item.getFund_name(), item.getFund_id());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void requestRecords(final boolean fullReset) {
        // Without the logged-in flag nothing is requested, no refresh or load-more flag flips, and
        // loadResult gets no value.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // 1-based position of the chosen date range, "1" when none matches
        String timeParam;
        // Example: the default third filter is the fourth entry of dateRangeNames, so timeParam is
        // "4"; choosing the second entry gives "2". An empty list also gives "1".
        if (dateRangeNames.size() <= 0 || !dateRangeNames.contains(selectedThirdFilter.get())) {
            timeParam = "1";
        } else {
            timeParam = "" + (dateRangeNames.indexOf(selectedThirdFilter.get()) + 1);
        }
        if (recordType.get() == 2) {
            // Kind 2 sends the page as a number with a page size of 20; kinds 1 and 3 send the
            // page as a string and no size.
            ApiClient.getInstance().create(FundListApi.class).getFundRecords(selectedFilterId, "" + selectedFilterIndex, timeParam, pageIndex + 1, 20).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<BaseResponse<FundRecordData>>() {
                @Override
                public void accept(BaseResponse<FundRecordData> response) {
                    dismissDialog();
                    if (!response.isSuccess()) {
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                        return;
                    }
                    // pageIndex is read before the increment, so 0 here means this page answers a
                    // refresh.
                    if (pageIndex == 0) {
                        records.clear();
                        refreshState.refreshFlag.set(!refreshState.refreshFlag.get());
                    } else {
                        refreshState.loadMoreFlag.set(!refreshState.loadMoreFlag.get());
                    }
                    pageIndex++;
                    // Any page with rows keeps hasMoreData true, so paging stops only when a page
                    // comes back empty.
                    hasMoreData = response.getData().getList().size() != 0;
                    records.addAll(response.getData().getList());
                    dataChanged.set(!dataChanged.get());
                    loadResult.setValue(true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    // On a thrown error the matching flag still flips to notify the view, but
                    // pageIndex stays as it was, so the next load asks for the same page.
                    if (pageIndex == 0) {
                        refreshState.refreshFlag.set(!refreshState.refreshFlag.get());
                    } else {
                        refreshState.loadMoreFlag.set(!refreshState.loadMoreFlag.get());
                    }
                    AppUtils.handleError(throwable);
                    loadResult.setValue(false);
                }
            });
        } else if (recordType.get() == 1) {
            ApiClient.getInstance().create(RegularFundService.class).getFundRecords(selectedFilterId, "" + selectedFilterIndex, timeParam, "" + (pageIndex + 1)).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<BaseResponse<RegularRecordData>>() {
                @Override
                public void accept(BaseResponse<RegularRecordData> response) {
                    dismissDialog();
                    if (!response.isSuccess()) {
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                        return;
                    }
                    if (pageIndex == 0) {
                        records.clear();
                        refreshState.refreshFlag.set(!refreshState.refreshFlag.get());
                    } else {
                        refreshState.loadMoreFlag.set(!refreshState.loadMoreFlag.get());
                    }
                    pageIndex++;
                    hasMoreData = response.getData().getData().size() != 0;
                    for (RegularRecordData.DataBean item : response.getData().getData()) {
                        // Rows of this kind are converted using the day-unit label read in
                        // initFilterState.
                        records.add(new FundRecordData.ListBean(item, dayUnit));
                    }
                    dataChanged.set(!dataChanged.get());
                    loadResult.setValue(true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    if (pageIndex == 0) {
                        refreshState.refreshFlag.set(!refreshState.refreshFlag.get());
                    } else {
                        refreshState.loadMoreFlag.set(!refreshState.loadMoreFlag.get());
                    }
                    AppUtils.handleError(throwable);
                    loadResult.setValue(false);
                }
            });
        } else if (recordType.get() == 3) {
            ApiClient.getInstance().create(ProductApi.class).getTradeRecords(selectedFilterId, "" + selectedFilterIndex, timeParam, "" + (pageIndex + 1)).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<BaseResponse<TradeHisData>>() {
                @Override
                public void accept(BaseResponse<TradeHisData> response) {
                    dismissDialog();
                    if (!response.isSuccess()) {
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                        return;
                    }
                    if (pageIndex == 0) {
                        records.clear();
                        refreshState.refreshFlag.set(!refreshState.refreshFlag.get());
                    } else {
                        refreshState.loadMoreFlag.set(!refreshState.loadMoreFlag.get());
                    }
                    pageIndex++;
                    hasMoreData = response.getData().getList().getData().size() != 0;
                    // The language check runs once per page and is passed to each row's
                    // conversion.
                    boolean isCN = ResourceUtils.isChinese();
                    for (TradeHisData.ListBean.DataBean item : response.getData().getList().getData()) {
                        records.add(new FundRecordData.ListBean(item, isCN));
                    }
                    dataChanged.set(!dataChanged.get());
                    loadResult.setValue(true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    if (pageIndex == 0) {
                        refreshState.refreshFlag.set(!refreshState.refreshFlag.get());
                    } else {
                        refreshState.loadMoreFlag.set(!refreshState.loadMoreFlag.get());
                    }
                    AppUtils.handleError(throwable);
                    loadResult.setValue(false);
                }
            });
        }
    }

    @SuppressLint({"CheckResult"})
    public void loadProductOptions() {
        ApiClient.getInstance().create(ProductApi.class).getProductNames().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ProductNameData>>() {
            @Override
            public void accept(BaseResponse<ProductNameData> response) {
                if (response.isSuccess()) {
                    productIds.put(allLabel, "0");
                    for (ProductNameData.ListBean item : response.getData().getList()) {
                        productNames.add(item.getProduct_name());
                        productIds.put(item.getProduct_name(), item.getProduct_id());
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
     * Must run before any command. It reads the title flag from the bundle (true when absent),
     * resolves theme colours, creates the three label colour fields, sets the default committed
     * values and fills every option list. allLabel is set before loadCachedOptions because the
     * currency and product callbacks use it as a key. The lists are appended to, not cleared, so a
     * second call adds every entry again.
     */
    public void initFilterState(Bundle bundle, Context context) {
        if (bundle != null) {
            showTitleFlag = bundle.getBoolean("bundle_value", true);
        }
        titleColor = ThemeUtils.getColor(context, R.attr.text_title);
        normalTextColor = ThemeUtils.getColor(context, R.attr.text_normal);
        filter1Color = new ObservableInt(normalTextColor);
        filter2Color = new ObservableInt(normalTextColor);
        filter3Color = new ObservableInt(normalTextColor);
        selectedSpotFilter.set(getString3(R.string.App_OtcPlaceBuyOrder_Max));
        selectedSecondFilter.set(getString3(R.string.App_FinancialLogSpot_AllType));
        // Here selectedFilter only carries the date-range default into selectedThirdFilter below.
        // The same string is the last entry of dateRangeNames.
        selectedFilter = getString3(R.string.Web_0422_B2);
        dayUnit = getString3(R.string.App_EllaTixComing_DayUnit);
        scrollPosition = 0;
        selectedThirdFilter.set(selectedFilter);
        firstTabTitle = getString3(R.string.Web_1123_B0);
        secondTabTitle = getString3(R.string.Web_1123_B1);
        thirdTabTitle = getString3(R.string.Web_1123_B2);
        allLabel = getString3(R.string.App_WithdrawDetail_All);
        highlightColor = ThemeUtils.getColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getColor(context, R.attr.text_normal);
        loadCachedOptions();
        typeOptionNames.add(getString3(R.string.App_FinancialLogSpot_AllType));
        typeOptionNames.add(getString3(R.string.App_0113_B42));
        typeOptionNames.add(getString3(R.string.App_0302_B23));
        typeOptionNames.add(getString3(R.string.App_0513_B0));
        typeOptionNames.add(getString3(R.string.App_0513_B1));
        dateRangeNames.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateRangeNames.add(getString3(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateRangeNames.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateRangeNames.add(getString3(R.string.Web_0422_B2));
    }

    /**
     * Copies the current kind's names and ids into the group 0 snapshot, returns every filter and
     * the paging to their defaults, closes the panel and reloads page one. For a kind other than 1
     * to 3 the snapshot stays empty. Example: after chooseType2Command the group 0 list becomes
     * the fund names taken from the cache.
     */
    public void resetFilters() {
        activeItemNames.clear();
        activeItemIds.clear();
        switch (recordType.get()) {
            case 1:
                activeItemNames.addAll(currencyNames);
                activeItemIds.putAll(currencyIds);
                break;
            case 2:
                activeItemNames.addAll(fundNames);
                activeItemIds.putAll(fundIds);
                break;
            case 3:
                activeItemNames.addAll(productNames);
                activeItemIds.putAll(productIds);
                break;
        }
        pageIndex = 0;
        selectedFilterId = "0";
        selectedFilterIndex = 0;
        activeFilterGroup.set(-1);
        selectedSpotFilter.set(getString3(R.string.App_OtcPlaceBuyOrder_Max));
        selectedSecondFilter.set(getString3(R.string.App_FinancialLogSpot_AllType));
        scrollPosition = 0;
        selectedThirdFilter.set(getString3(R.string.Web_0422_B2));
        // activeFilterGroup is already -1 at this point, so this clears the pending choice and
        // every highlight.
        syncFilterSelection();
        filterExpanded.set(false);
        reloadRecords();
        showDialog();
    }

    /**
     * Loads the page at the current pageIndex, so callers set pageIndex to 0 first to start over.
     */
    public void reloadRecords() {
        requestRecords(false);
    }
}
