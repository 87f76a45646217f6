/*
 * Drives a paged list of fund records with three filter tabs (fund, type, date) that share one
 * option panel. init must run first: it creates the three tab text colors and fills the option
 * lists that every tab command and confirmCommand read. A tab command opens a tab, and
 * updateSelection copies that tab's applied label into currentFilter. Whatever changes
 * currentFilter before confirmCommand runs decides what is applied, and confirming turns the
 * applied labels into request parameters and fetches page one again. requestRecords appends each
 * returned page to records and reports through the flags it flips in loadState, listChanged and
 * loadResult.
 */
package com.callalio.app.ui.vm.manager;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.fund.FundRecordData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import me.goldze.mvvmhabit.http.BaseResponse;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import api.FundListApi;

import theme.ThemeUtils;

public class RegularLogViewModel extends MyBaseViewModel {

    /**
     * Holds two flags that requestRecords flips when a request ends, whether it succeeded or
     * failed. refreshSignal is flipped for the first page and loadMoreSignal for later pages.
     */
    public LoadState loadState = new LoadState();
    public ObservableField<String> fundFilter = new ObservableField<>("");
    public ObservableField<String> typeFilter = new ObservableField<>("");
    public ObservableField<String> dateFilter = new ObservableField<>("");
    public ObservableField<String> defaultLabel = new ObservableField<>(getString(R.string.App_0512_B0));
    public ObservableField<String> cancelLabel = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmLabel = new ObservableField<>(getString(R.string.App_Common_Confirm));
    /**
     * Only a change of value matters here: each successful page flips it to tell observers that
     * records has changed.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public MutableLiveData<Boolean> loadResult = new MutableLiveData<>();
    /**
     * Holds a copy of the option list for whichever tab was opened last.
     */
    public ArrayList<String> displayedOptions = new ArrayList<>();
    /**
     * Flipped every time a tab opens, so observers redraw the panel from displayedOptions and
     * selectedIndex.
     */
    public ObservableBoolean filterChanged = new ObservableBoolean(false);
    public ObservableBoolean filterActive = new ObservableBoolean(false);
    public int tabIndex = 0;
    /**
     * -1 means no tab is open, and 0, 1 and 2 mean fund, type and date. Both updateSelection and
     * confirmCommand switch on this value.
     */
    public ObservableInt selectedTab = new ObservableInt(-1);
    public int normalColor;
    public int titleColor;
    /**
     * Position of the applied label in the open tab's options, or -1 when that label is not in the
     * list.
     */
    public int selectedIndex;
    public ArrayList<FundRecordData.ListBean> records = new ArrayList<>();
    public ObservableInt fundTextColor;
    public ObservableInt typeTextColor;
    public ObservableInt dateTextColor;
    /**
     * True when the last successful page held at least one record, so an empty page marks the end
     * of paging.
     */
    public boolean hasMore = false;
    /**
     * The pending choice for the open tab, compared with the applied label on confirm. It is set
     * to "" whenever no tab is open.
     */
    public String currentFilter;
    public boolean isVisible = true;
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Closes the panel without applying anything. Because selectedTab becomes -1, updateSelection
     * also clears currentFilter and resets all three colors.
     */
    public BindingCommand resetFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterActive.set(false);
            selectedTab.set(-1);
            updateSelection();
        }
    });
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    private ArrayList<String> fundOptions = new ArrayList<>();
    /**
     * Maps a fund name to its id. If two funds share a name, the id read last from the cache wins.
     */
    private HashMap<String, String> fundIdMap = new HashMap<>();
    public BindingCommand fundFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Returning early when this tab is already open keeps the pending choice in
            // currentFilter instead of resetting it.
            if (selectedTab.get() == 0) return;
            selectedTab.set(0);
            if (!filterActive.get()) filterActive.set(true);
            displayedOptions.clear();
            displayedOptions.addAll(fundOptions);
            updateSelection();
            selectedIndex = fundOptions.indexOf(fundFilter.get());
            // The value is flipped rather than set, so every opening produces a change that
            // observers can see.
            filterChanged.set(!filterChanged.get());
        }
    });
    private ArrayList<String> typeOptions = new ArrayList<>();
    public BindingCommand typeFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() == 1) return;
            selectedTab.set(1);
            if (!filterActive.get()) filterActive.set(true);
            displayedOptions.clear();
            displayedOptions.addAll(typeOptions);
            updateSelection();
            selectedIndex = typeOptions.indexOf(typeFilter.get());
            filterChanged.set(!filterChanged.get());
        }
    });
    private ArrayList<String> dateOptions = new ArrayList<>();
    public BindingCommand dateFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() == 2) return;
            selectedTab.set(2);
            if (!filterActive.get()) filterActive.set(true);
            displayedOptions.clear();
            displayedOptions.addAll(dateOptions);
            updateSelection();
            selectedIndex = dateOptions.indexOf(dateFilter.get());
            filterChanged.set(!filterChanged.get());
        }
    });
    public BindingCommand toggleFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // An open panel is closed with nothing applied. A closed panel opens on the date tab,
            // exactly as dateFilterCommand does.
            if (filterActive.get()) {
                filterActive.set(false);
                selectedTab.set(-1);
                updateSelection();
            } else {
                if (selectedTab.get() == 2) return;
                selectedTab.set(2);
                if (!filterActive.get()) filterActive.set(true);
                displayedOptions.clear();
                displayedOptions.addAll(dateOptions);
                updateSelection();
                selectedIndex = dateOptions.indexOf(dateFilter.get());
                filterChanged.set(!filterChanged.get());
            }
        }
    });
    /**
     * Sent as "0" when the first fund option or an unlisted label is confirmed, and otherwise set
     * to the id found in fundIdMap.
     */
    private String fundId = "0";
    /**
     * Position of the applied type label in typeOptions, sent as the type parameter.
     */
    private int typeIndex = 0;
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Restarting at page zero makes the successful response clear records and flip
            // refreshSignal instead of appending.
            pageIndex = 0;
            reload();
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // pageIndex is left as it is. It counts successful pages, so this request fetches the
            // page after the last one loaded.
            reload();
        }
    });
    /**
     * Zero-based count of pages loaded since the last restart; requestRecords sends pageIndex + 1.
     */
    private int pageIndex;
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The panel closes on confirm whether or not the choice differs from the applied one.
            filterActive.set(false);
            switch (selectedTab.get()) {
                case 0:
                    // picking the value already applied just closes the filter
                    if (currentFilter.equals(fundFilter.get())) {
                        currentFilter = "";
                        fundTextColor.set(normalColor);
                        selectedTab.set(-1);
                        return;
                    }
                    // Position 0 (the first entry) and -1 (an unlisted label) both give "0". For
                    // example, confirming the second entry looks up that fund's id in fundIdMap.
                    if (fundOptions.indexOf(currentFilter) <= 0) {
                        fundId = "0";
                    } else {
                        fundId = fundIdMap.get(currentFilter);
                    }
                    fundFilter.set(currentFilter);
                    break;
                case 1:
                    if (currentFilter.equals(typeFilter.get())) {
                        currentFilter = "";
                        typeTextColor.set(normalColor);
                        selectedTab.set(-1);
                        return;
                    }
                    // For example, confirming the third type label gives index 2, which is sent as
                    // "2". An unlisted label (-1) falls back to 0.
                    int index = typeOptions.indexOf(currentFilter);
                    if (index <= 0) {
                        typeIndex = 0;
                    } else {
                        typeIndex = index;
                    }
                    typeFilter.set(currentFilter);
                    break;
                case 2:
                    if (currentFilter.equals(dateFilter.get())) {
                        currentFilter = "";
                        dateTextColor.set(normalColor);
                        selectedTab.set(-1);
                        return;
                    }
                    // Only the label is stored here; requestRecords converts it to its position
                    // when building the request.
                    dateFilter.set(currentFilter);
                    break;
            }
            // A changed filter always restarts paging, so the new result replaces the old records.
            pageIndex = 0;
            selectedTab.set(-1);
            // With no tab open, this resets all three colors and sets currentFilter to "".
            updateSelection();
            requestRecords(true);
            showDialog();
        }
    });

    public RegularLogViewModel(Application application) {
        super(application);
    }

    /**
     * Fills the three option lists. It only appends, so every call to init adds all entries again.
     */
    private void initOptions() {
        fundOptions.add(getString(R.string.App_OtcPlaceBuyOrder_Max));
        ArrayList<FundAssetData.ListBean> listBeans =
                CacheManager.getInstance().get("cache_fund_balance", new TypeToken<ArrayList<FundAssetData.ListBean>>() {
                });
        // If nothing is cached under this key, the fund list keeps only its first entry, which
        // always maps to id "0".
        if (listBeans != null) {
            for (FundAssetData.ListBean listBean : listBeans) {
                fundOptions.add(listBean.getFund_name());
                fundIdMap.put(listBean.getFund_name(), listBean.getFund_id());
            }
        }
        // The order matters because each label's position is the type code that gets sent.
        typeOptions.add(getString(R.string.App_FinancialLogSpot_AllType));
        typeOptions.add(getString(R.string.App_0113_B42));
        typeOptions.add(getString(R.string.App_0302_B23));
        typeOptions.add(getString(R.string.App_0513_B0));
        typeOptions.add(getString(R.string.App_0513_B1));

        // The order matters because each label's position plus one is the date code that gets
        // sent.
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateOptions.add(getString(R.string.Web_0422_B2));
    }

    /**
     * Resets all three tab colors and highlights only the open tab. It also seeds currentFilter
     * with that tab's applied label, or "" when no tab is open.
     */
    private void updateSelection() {
        fundTextColor.set(normalColor);
        typeTextColor.set(normalColor);
        dateTextColor.set(normalColor);
        switch (selectedTab.get()) {
            case 0:
                fundTextColor.set(titleColor);
                currentFilter = fundFilter.get();
                break;
            case 1:
                typeTextColor.set(titleColor);
                currentFilter = typeFilter.get();
                break;
            case 2:
                dateTextColor.set(titleColor);
                currentFilter = dateFilter.get();
                break;
            default:
                currentFilter = "";
                break;
        }
    }

    @SuppressLint("CheckResult")
    public void requestRecords(boolean isSortOrTab) {
        // When the login flag is false, no request is sent and no signal is flipped.
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            // the date range is sent as its 1-based position in the options
            String dateParam = "1";
            // For example, the applied date set by init is the last of four options, at index 3,
            // so "4" is sent. An unlisted label keeps the default "1".
            if (dateOptions.size() > 0 && dateOptions.contains(dateFilter.get())) {
                int findex = dateOptions.indexOf(dateFilter.get());
                dateParam = "" + (findex + 1);
            }
            // Pages hold 20 records and are numbered from 1 on the wire.
            ApiClient.getInstance().create(FundListApi.class)
                    .getFundRecordList(fundId, typeIndex + "", dateParam, String.valueOf(pageIndex + 1), 20)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    }).subscribe(new Consumer<BaseResponse<FundRecordData>>() {
                        @Override
                        public void accept(BaseResponse<FundRecordData> response) {
                            dismissDialog();
                            if (response.isSuccess()) {
                                // The first page replaces earlier records, and later pages are
                                // appended after them.
                                if (pageIndex == 0) {
                                    records.clear();
                                    loadState.refreshSignal.set(!loadState.refreshSignal.get());
                                } else {
                                    loadState.loadMoreSignal.set(!loadState.loadMoreSignal.get());
                                }
                                // pageIndex only advances on success, so retrying after a failure
                                // asks for the same page again.
                                pageIndex++;
                                hasMore = response.getData().getList().size() != 0;
                                records.addAll(response.getData().getList());
                                listChanged.set(!listChanged.get());
                                loadResult.setValue(true);
                            } else {
                                // The matching signal is flipped on failure too, so the view can
                                // end its refresh or load-more state.
                                if (pageIndex == 0) {
                                    loadState.refreshSignal.set(!loadState.refreshSignal.get());
                                } else {
                                    loadState.loadMoreSignal.set(!loadState.loadMoreSignal.get());
                                }
                                ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                                loadResult.setValue(false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            // The same signal choice applies to thrown errors, which are then
                            // passed to AppUtils.handleThrowable.
                            if (pageIndex == 0) {
                                loadState.refreshSignal.set(!loadState.refreshSignal.get());
                            } else {
                                loadState.loadMoreSignal.set(!loadState.loadMoreSignal.get());
                            }
                            AppUtils.handleThrowable(throwable);
                            loadResult.setValue(false);
                        }
                    });
        }
    }

    /**
     * Must run before any filter command, because fundTextColor, typeTextColor and dateTextColor
     * stay null until here and the option lists start empty.
     */
    public void init(Bundle extra, Context themeContext) {
        titleColor = ThemeUtils.getAttrColor(themeContext, R.attr.text_title);
        normalColor = ThemeUtils.getAttrColor(themeContext, R.attr.text_normal);
        fundTextColor = new ObservableInt(normalColor);
        typeTextColor = new ObservableInt(normalColor);
        dateTextColor = new ObservableInt(normalColor);
        fundFilter.set(getString(R.string.App_OtcPlaceBuyOrder_Max));
        typeFilter.set(getString(R.string.App_FinancialLogSpot_AllType));
        // The last date option becomes the applied date, and currentFilter temporarily holds that
        // same label.
        currentFilter = getString(R.string.Web_0422_B2);
        tabIndex = 0;
        dateFilter.set(currentFilter);
        initOptions();
    }

    /**
     * Reuses the current pageIndex: it fetches page one after a reset and the next page otherwise.
     */
    public void reload() {
        requestRecords(false);
    }

    /**
     * Both flags are used only as toggles, so their actual value carries no meaning.
     */
    public class LoadState {
        public ObservableBoolean refreshSignal = new ObservableBoolean(false);
        public ObservableBoolean loadMoreSignal = new ObservableBoolean(false);
    }
}
