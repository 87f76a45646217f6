/*
 * Holds the filter state and paged data of the finance log. Three tabs (coin, type, date) share
 * one wheel: a tab command fills wheelItems and flips wheelToggle, the fragment writes the
 * scrolled choice into pendingValue, and confirmCommand turns it into coinCode, typeId or a date
 * label, resets paging and calls fetchLogs. fetchLogs requests page pageIndex + 1, clears
 * financeList on the first page, appends results, and flips observable flags that the fragment
 * turns into indicator, list and empty-view updates. initFromArguments must run before any tab,
 * cancel or confirm command, because it creates the text color fields they set.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import app.network2.ApiClient;
import gen.main.app.http.service.MarginLogService;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.persistence.database.entity.CacheEntity;
import com.callalio.app.http.api.asset.LogData;
import com.callalio.app.http.api.asset.MarginLogData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.storage.SpUtils;

import java.util.ArrayList;

public class DrvLogViewModel extends MyBaseViewModel {

    public ObservableField<String> title = new ObservableField<>(translate("App_BalanceDetail_FinancialLog"));
    public ObservableField<String> cancelText = new ObservableField<>(translate("App_Common_Cancel"));
    public ObservableField<String> confirmText = new ObservableField<>(translate("App_Common_Confirm"));

    /**
     * Mutated only in place, since the fragment's adapter is built over this same list.
     */
    public ArrayList<MarginLogData.FinanceBean> financeList = new ArrayList<>();
    /**
     * Count of pages loaded under the current filters; 0 means the next successful result replaces
     * the list, and requests send pageIndex + 1.
     */
    private int pageIndex;

    /**
     * BindingCommand and BindingAction wrap a plain action that the layout binds to.
     */
    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });


    public ObservableField<String> coinFilter = new ObservableField<>("");
    public ObservableField<String> typeFilter = new ObservableField<>("");
    public ObservableField<String> dateFilter = new ObservableField<>("");
    public ObservableBoolean wheelVisible = new ObservableBoolean(false);
    public ObservableInt activeTab = new ObservableInt(-1); // -1:none,0:coin,1:type,2:date

    public ArrayList<String> wheelItems = new ArrayList<>();
    /**
     * Position of the active filter in its option list, or -1 when indexOf finds no match.
     */
    public int selectedIndex;
    /**
     * Wheel choice not yet confirmed; refreshFilterState seeds it with the active tab's current
     * filter, so confirming without scrolling matches that filter and reloads nothing.
     */
    public String pendingValue;
    public int pendingPosition;

    public BindingCommand cancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Closing without confirming leaves all three filters and coinCode/typeId as they
            // were; refreshFilterState then clears pendingValue.
            wheelVisible.set(false);
            activeTab.set(-1);
            refreshFilterState();
        }
    });

    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    /**
     * Resolved from theme attributes in initFromArguments; the active tab's label takes
     * titleTextColor, the others normalTextColor.
     */
    public int titleTextColor;
    public int normalTextColor;
    public ObservableInt coinTextColor;
    public ObservableInt typeTextColor;
    public ObservableInt dateTextColor;

    public LoadState loadState = new LoadState();
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    /**
     * Set through postValue, which may be called from any thread.
     */
    public MutableLiveData<Boolean> loadResult = new MutableLiveData<>();

    /**
     * Its value carries no meaning; only the change notification matters, as with dataChanged and
     * the LoadState flags.
     */
    public ObservableBoolean wheelToggle = new ObservableBoolean(false);

    private ArrayList<String> coinOptions = new ArrayList<>();
    public BindingCommand coinTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Tapping the tab that is already open returns early, leaving the wheel where the user
            // left it.
            if (activeTab.get() == 0) return;
            activeTab.set(0);
            if (!wheelVisible.get()) wheelVisible.set(true);
            wheelItems.clear();
            wheelItems.addAll(coinOptions);
            refreshFilterState();
            // Computed after refreshFilterState and before the toggle, so the fragment reads the
            // new items and index together; e.g. a coinFilter equal to the all-coins entry gives
            // 0.
            selectedIndex = coinOptions.indexOf(coinFilter.get());
            wheelToggle.set(!wheelToggle.get());
        }
    });

    private ArrayList<String> typeOptions = new ArrayList<>();
    public BindingCommand typeTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Same sequence as the coin tab, over typeOptions and typeFilter.
            if (activeTab.get() == 1) return;
            activeTab.set(1);
            if (!wheelVisible.get()) wheelVisible.set(true);
            wheelItems.clear();
            wheelItems.addAll(typeOptions);
            refreshFilterState();
            selectedIndex = typeOptions.indexOf(typeFilter.get());
            wheelToggle.set(!wheelToggle.get());
        }
    });

    private ArrayList<String> dateOptions = new ArrayList<>();
    public BindingCommand dateTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (activeTab.get() == 2) return;
            activeTab.set(2);
            if (!wheelVisible.get()) wheelVisible.set(true);
            wheelItems.clear();
            wheelItems.addAll(dateOptions);
            refreshFilterState();
            selectedIndex = dateOptions.indexOf(dateFilter.get());
            wheelToggle.set(!wheelToggle.get());
        }
    });

    public DrvLogViewModel(Application application) {
        super(application);
        new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (wheelVisible.get()) {
                    wheelVisible.set(false);
                    activeTab.set(-1);
                    refreshFilterState();
                } else {
                    if (activeTab.get() == 2) return;
                    activeTab.set(2);
                    if (!wheelVisible.get()) wheelVisible.set(true);
                    wheelItems.clear();
                    wheelItems.addAll(dateOptions);
                    refreshFilterState();
                    selectedIndex = dateOptions.indexOf(dateFilter.get());
                    wheelToggle.set(!wheelToggle.get());
                }
            }
        });
    }

    /**
     * Two flags flipped by finishLoadIndicator: refreshTrigger ends a first-page load,
     * loadMoreTrigger a later page.
     */
    public class LoadState {
        public ObservableBoolean refreshTrigger = new ObservableBoolean(false);
        public ObservableBoolean loadMoreTrigger = new ObservableBoolean(false);
    }

    /**
     * Sent with every request; "ALL" and 0 stand for the unfiltered choice, which confirmCommand
     * selects for option index 0 or a value not in the options.
     */
    private String coinCode = "ALL";
    private int typeId = 0;

    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Resetting pageIndex makes the next successful load clear financeList and request
            // page 1.
            pageIndex = 0;
            onPageRequest();
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            onPageRequest();
        }
    });

    public BindingCommand confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            wheelVisible.set(false);
            switch (activeTab.get()) {
                case 0: {
                    // Confirming the value already in force only resets this tab's color and
                    // closes the tab; no request is made.
                    if (pendingValue.equals(coinFilter.get())) {
                        pendingValue = "";
                        coinTextColor.set(normalTextColor);
                        activeTab.set(-1);
                        return;
                    }
                    int idx = coinOptions.indexOf(pendingValue);
                    // idx <= 0 covers both the all-coins entry at index 0 and -1 for a value not
                    // in the list; both clear the coin filter.
                    if (idx <= 0) {
                        coinCode = "ALL";
                    } else {
                        coinCode = pendingValue;
                    }
                    coinFilter.set(pendingValue);
                    break;
                }
                case 1: {
                    if (pendingValue.equals(typeFilter.get())) {
                        pendingValue = "";
                        typeTextColor.set(normalTextColor);
                        activeTab.set(-1);
                        return;
                    }
                    int idx = typeOptions.indexOf(pendingValue);
                    if (idx <= 0) {
                        typeId = 0;
                    } else {
                        // typeOptions has the all-types entry ahead of the typeList labels, so
                        // option i maps to typeList entry i - 1; e.g. option 2 gives typeList
                        // entry 1, the one built with 114.
                        LogData.FinanceTypeListBean td = typeList.get(idx - 1);
                        typeId = td.getTypeId();
                    }
                    typeFilter.set(pendingValue);
                    break;
                }
                case 2: {
                    if (pendingValue.equals(dateFilter.get())) {
                        pendingValue = "";
                        dateTextColor.set(normalTextColor);
                        activeTab.set(-1);
                        return;
                    }
                    // Only the label is stored; fetchLogs derives the period number from its
                    // position in dateOptions.
                    dateFilter.set(pendingValue);
                    break;
                }
            }
            // Paging restarts so the reloaded result replaces the list rather than being appended.
            pageIndex = 0;
            activeTab.set(-1);
            refreshFilterState();
            fetchLogs(true);
            if (SpUtils.getDefault().getBoolean("sp_login")) showDialog();
        }
    });

    /**
     * Index 0 of each option list is an "all" entry added here first, the position confirmCommand
     * treats as no filter. Options are appended without clearing, so this must run once per view
     * model.
     */
    private void initOptions() {
        coinOptions.add(translate("App_FinancialLogSpot_AllCoin"));
        CacheEntity cache = CacheDatabase.getInstance().getCache("cache_drv_list");
        if (cache != null) {
            coinOptions.addAll((ArrayList) CommonUtils.deserialize(cache.getValue()));
            CommonUtils.updateDrvList(getApplication(), null);
        } else {
            CommonUtils.updateDrvList(getApplication(), coinOptions);
        }

        typeOptions.add(translate("App_FinancialLogSpot_AllType"));
        // The order of typeList fixes the wheel order: the label at typeOptions i + 1 is built
        // from the type id of typeList entry i.
        typeList.add(new LogData.FinanceTypeListBean(11));
        typeList.add(new LogData.FinanceTypeListBean(114));
        typeList.add(new LogData.FinanceTypeListBean(115));
        typeList.add(new LogData.FinanceTypeListBean(116));
        typeList.add(new LogData.FinanceTypeListBean(119));
        typeList.add(new LogData.FinanceTypeListBean(120));
        typeList.add(new LogData.FinanceTypeListBean(121));
        typeList.add(new LogData.FinanceTypeListBean(129));
        typeList.add(new LogData.FinanceTypeListBean(130));

        for (LogData.FinanceTypeListBean type : typeList) {
            typeOptions.add(CommonUtils.getLanguageString("FinanceType_" + type.getTypeId()));
        }

        // Order matters: fetchLogs sends index + 1 as the period, so these give 1 through 4.
        dateOptions.add(translate("App_TradeOrderHistoryDateSelect_ThreeDay"));
        dateOptions.add(translate("App_TradeOrderHistoryDateSelect_OneMonth"));
        dateOptions.add(translate("App_TradeOrderHistoryDateSelect_ThreeMonth"));
        dateOptions.add(translate("Web_0422_B2"));
    }

    /**
     * Resets all three colors before highlighting the active tab and seeds pendingValue with that
     * tab's filter; with no active tab (-1) pendingValue becomes empty. Needs the color fields
     * from initFromArguments.
     */
    private void refreshFilterState() {
        coinTextColor.set(normalTextColor);
        typeTextColor.set(normalTextColor);
        dateTextColor.set(normalTextColor);
        switch (activeTab.get()) {
            case 0:
                coinTextColor.set(titleTextColor);
                pendingValue = coinFilter.get();
                break;
            case 1:
                typeTextColor.set(titleTextColor);
                pendingValue = typeFilter.get();
                break;
            case 2:
                dateTextColor.set(titleTextColor);
                pendingValue = dateFilter.get();
                break;
            default:
                pendingValue = "";
                break;
        }
    }

    public void initFromArguments(Bundle bundle, Context context) {
        titleTextColor = CommonUtils.getAttrColor(context, R.attr.text_title);
        normalTextColor = CommonUtils.getAttrColor(context, R.attr.text_normal);
        coinTextColor = new ObservableInt(normalTextColor);
        typeTextColor = new ObservableInt(normalTextColor);
        dateTextColor = new ObservableInt(normalTextColor);
        // A bundle supplies the starting coin label and coinCode; without one the coin filter
        // shows the all-coins entry and coinCode keeps "ALL".
        if (bundle != null) {
            coinFilter.set(bundle.getString("bundle_value"));
            coinCode = bundle.getString("bundle_object");
            bundle.getBoolean("bundle_flag", true);
        } else {
            coinFilter.set(translate("App_FinancialLogSpot_AllCoin"));
        }
        typeFilter.set(translate("App_FinancialLogSpot_AllType"));
        // The date filter starts at the first date option, which fetchLogs turns into period 1.
        pendingValue = translate("App_TradeOrderHistoryDateSelect_ThreeDay");
        dateFilter.set(pendingValue);
        initOptions();
    }

    @SuppressLint("CheckResult")
    public void fetchLogs(boolean refresh) {

        // Nothing is requested while the login flag is false; no dialog is shown and no flag is
        // toggled.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // period is the 1-based position of dateFilter in dateOptions, and 1 when the list is
        // empty or the label is absent; e.g. the one-month label at index 1 gives 2.
        int period = 1;
        if (dateOptions.size() > 0) {
            if (dateOptions.contains(dateFilter.get())) {
                period = dateOptions.indexOf(dateFilter.get()) + 1;
            } else {
                period = 1;
            }
        }

        // The server page is 1-based: pageIndex 0 requests page 1.
        ApiClient.getInstance().create(MarginLogService.class).getFinanceLog(coinCode, typeId, period, pageIndex + 1)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MarginLogData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<MarginLogData> logData) {
                        dismissDialog();
                        if (logData.isSuccess()) {
                            // Only a first-page result replaces the list; later pages append.
                            if (pageIndex == 0) {
                                financeList.clear();
                            }
                            // Must precede pageIndex++ so a first-page load still sees 0 and flips
                            // refreshTrigger rather than loadMoreTrigger.
                            finishLoadIndicator();
                            pageIndex++;
                            financeList.addAll(logData.getData().getFinances());
                            dataChanged.set(!dataChanged.get());
                            loadResult.postValue(true);
                        } else {
                            // A response that is not a success leaves the list and the page index
                            // as they were; the trigger is still toggled so the indicator finishes.
                            finishLoadIndicator();
                            com.callalio.app.Utils.ToastUtils.showInfo(CommonUtils.getLanguageString("App_MainlandChinaStep4_FailToast"));
                            loadResult.postValue(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Like a failed response, an error leaves pageIndex unchanged, so the next
                        // load-more asks for the same page again.
                        dismissDialog();
                        finishLoadIndicator();
                        CommonUtils.handleError(throwable);
                        loadResult.postValue(false);
                    }
                });
    }

    /**
     * Toggles the refresh trigger when the first page was requested (pageIndex still 0), else the
     * load-more trigger, so the matching indicator finishes.
     */
    private void finishLoadIndicator() {
        if (pageIndex == 0) {
            loadState.refreshTrigger.set(!loadState.refreshTrigger.get());
        } else {
            loadState.loadMoreTrigger.set(!loadState.loadMoreTrigger.get());
        }
    }

    public void onPageRequest() {

    }

    /**
     * Filled by initOptions; entry i pairs with typeOptions i + 1 and supplies typeId in
     * confirmCommand.
     */
    public ArrayList<LogData.FinanceTypeListBean> typeList = new ArrayList<>();
}
