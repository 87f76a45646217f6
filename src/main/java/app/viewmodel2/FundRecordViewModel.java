/*
 * Lists fund subscription and redemption records in pages of 20, filtered by fund, record type and
 * date range. initViewState must run first: it creates the color fields that every filter command
 * writes, and it fills the three option lists from string resources and the cached fund balance
 * list. The select commands open a panel for one filter, copy its options into activeFilterOptions
 * and load the committed value into currentFilterValue. confirmFilterCommand turns the chosen
 * value into fundIdFilter, typeIdFilter or dateFilter and reloads from the first page.
 * requestRecords tags each call with requestSerial, so only the latest reply updates records,
 * pageIndex and hasMoreRecords.
 */
package app.viewmodel2;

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
import com.callalio.app.ui.vm.AppBaseViewModel;

import com.google.gson.reflect.TypeToken;

import app.http.service.FundApi2;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.storage.SpUtils;

import cache.CacheManager;

import me.goldze.mvvmhabit.http.BaseResponse;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 基金申赎记录 ViewModel
 */
public class FundRecordViewModel extends AppBaseViewModel {

    // ==================== 筛选标签相关 ====================
    public ObservableField<String> fundFilterLabel = new ObservableField<>(getString(R.string.App_0512_B0));
    /**
     * The button labels are resolved once, when the view model is built.
     */
    public ObservableField<String> cancelLabel = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmLabel = new ObservableField<>(getString(R.string.App_Common_Confirm));

    // ==================== 记录数据 ====================
    public ArrayList<FundRecordData.ListBean> records = new ArrayList<>();

    /**
     * Closes the screen through finish().
     */
    public BindingCommand searchCommand = new BindingCommand<>(new BindingAction() {
                @Override
                public void call() {
                    finish();
                }
            });

    // ==================== 筛选字段 ====================
    public ObservableField<String> fundNameFilter = new ObservableField<>("");
    /**
     * These committed filter texts are matched against the option lists by exact string.
     * initViewState sets their starting values.
     */
    public ObservableField<String> typeFilter = new ObservableField<>("");
    public ObservableField<String> dateFilter = new ObservableField<>("");

    // ==================== 筛选UI状态 ====================
    public ObservableBoolean isFilterActive = new ObservableBoolean(false);
    public int selectedFilterType = 0;
    /**
     * Holds the value being edited in the open panel. updateFilterState loads it from the current
     * tab's committed filter, and confirmFilterCommand compares the two to decide whether anything
     * changed.
     */
    public String currentFilterValue;

    // ==================== 颜色 ====================
    public int activeColor;
    /**
     * Theme colors come from initViewState. The three ObservableInt fields stay null until then,
     * so a filter command run earlier throws a NullPointerException.
     */
    public int inactiveColor;
    public ObservableInt fundNameColor;
    public ObservableInt typeColor;
    public ObservableInt dateColor;

    // ==================== 筛选类型和选项 ====================
    public ObservableInt filterType = new ObservableInt(-1);
    /**
     * Options shown in the panel, copied from the open tab's list. selectedIndex is the committed
     * value's position in that list, or -1 if the value is absent.
     */
    public ArrayList<String> activeFilterOptions = new ArrayList<>();
    public int selectedIndex;

    /**
     * Both flags are flipped rather than set, so each finished request fires one change on the
     * flag for its page kind.
     */
    public class FundRecordLoadingState {
        public ObservableBoolean recordsLoading = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public FundRecordLoadingState loadingState = new FundRecordLoadingState();

    public ObservableBoolean recordsChanged = new ObservableBoolean(false);
    /**
     * Receives TRUE after a page is merged and FALSE after a failed response or error from the
     * latest request. Logged-out and superseded calls post nothing.
     */
    public MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();

    /**
     * Closes the panel without applying anything: all labels return to inactive, and
     * currentFilterValue becomes an empty string.
     */
    public BindingCommand clearFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isFilterActive.set(false);
            filterType.set(-1);
            updateFilterState();
        }
    });

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public ObservableBoolean optionsChanged = new ObservableBoolean(false);
    /**
     * Index 0 is the all-funds label, and each later entry is a cached fund name mapped to its id.
     * With duplicate names, the map keeps the id of the last cached entry.
     */
    private ArrayList<String> fundNameOptions = new ArrayList<>();
    private HashMap<String, String> fundNameToId = new HashMap<>();
    /**
     * Does nothing if the fund tab is already open. Otherwise it opens the panel on that tab and
     * marks the committed choice. Example: with options [all, A, B] and fundNameFilter B,
     * selectedIndex is 2. optionsChanged is flipped last, after both the option list and
     * selectedIndex are ready.
     */
    public BindingCommand selectFundCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (filterType.get() == 0) {

                return;
            }
            filterType.set(0);
            if (!isFilterActive.get()) {
                isFilterActive.set(true);
            }
            activeFilterOptions.clear();
            activeFilterOptions.addAll(fundNameOptions);
            updateFilterState();
            selectedIndex=fundNameOptions.indexOf(fundNameFilter.get());
            optionsChanged.set(!optionsChanged.get());
        }
    });
    /**
     * An option's position in this list is the type id sent to the server, with 0 meaning all
     * types.
     */
    private ArrayList<String> typeOptions = new ArrayList<>();
    /**
     * Same steps as selectFundCommand, applied to the type tab.
     */
    public BindingCommand selectTypeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (filterType.get() == 1) {

                return;
            }
            filterType.set(1);
            if (!isFilterActive.get()) {
                isFilterActive.set(true);
            }
            activeFilterOptions.clear();
            activeFilterOptions.addAll(typeOptions);
            updateFilterState();
            selectedIndex=typeOptions.indexOf(typeFilter.get());
            optionsChanged.set(!optionsChanged.get());
        }
    });
    /**
     * An option's position plus one is the date code that requestRecords sends.
     */
    private ArrayList<String> dateOptions = new ArrayList<>();
    public BindingCommand selectDateCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (filterType.get() == 2) {

                return;
            }
            filterType.set(2);
            if (!isFilterActive.get()) {
                isFilterActive.set(true);
            }
            activeFilterOptions.clear();
            activeFilterOptions.addAll(dateOptions);
            updateFilterState();
            selectedIndex=dateOptions.indexOf(dateFilter.get());
            optionsChanged.set(!optionsChanged.get());
        }
    });
    /**
     * When the panel is open, this closes and clears it. When it is closed, this opens the date
     * tab exactly as selectDateCommand does.
     */
    public BindingCommand filterToggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isFilterActive.get()) {
                isFilterActive.set(false);
                filterType.set(-1);
                updateFilterState();
            } else {
                if (filterType.get() == 2) {

                    return;
                }
                filterType.set(2);
                if (!isFilterActive.get()) {
                    isFilterActive.set(true);
                }
                activeFilterOptions.clear();
                activeFilterOptions.addAll(dateOptions);
                updateFilterState();
                selectedIndex=dateOptions.indexOf(dateFilter.get());
                optionsChanged.set(!optionsChanged.get());
            }
        }
    });
    /**
     * Fund id "0" means no fund filter, and typeIdFilter 0 means no type filter. Both change only
     * in confirmFilterCommand.
     */
    private String fundIdFilter = "0";
    private int typeIdFilter = 0;

    /**
     * Counts the pages merged since the last reset; the server page is pageIndex + 1.
     */
    private int pageIndex;
    /**
     * Bumped by every request, so a reply whose captured serial no longer matches is dropped.
     */
    private int requestSerial;

    /**
     * Restarts paging so the next successful reply replaces records.
     */
    public BindingCommand resetPageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 0;
            loadFirstPage();
        }
    });
    /**
     * Does not reset pageIndex, so it requests the page after the last merged one. Example: after
     * two successful pages, pageIndex is 2 and server page 3 is requested.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadFirstPage();
        }
    });
    /**
     * Applies the panel value and reloads from the first page. If the value equals the committed
     * filter, the panel just closes, the tab label turns inactive and no request is sent.
     */
    public BindingCommand confirmFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isFilterActive.set(false);
            switch (filterType.get()) {
                case 0:
                    if (currentFilterValue.equals(fundNameFilter.get())) {
                        currentFilterValue = "";
                        fundNameColor.set(inactiveColor);
                        filterType.set(-1);
                        return;
                    }
                    // Index 0 is the all-funds label and -1 means not found, and both send fund id
                    // "0". Any other name is looked up in fundNameToId.
                    int fundIndex = fundNameOptions.indexOf(currentFilterValue);

                    if (fundIndex <= 0) {
                        fundIdFilter = "0";
                    } else {
                        fundIdFilter = fundNameToId.get(currentFilterValue);
                    }
                    fundNameFilter.set(currentFilterValue);
                    break;

                case 1:
                    if (currentFilterValue.equals(typeFilter.get())) {
                        currentFilterValue = "";
                        typeColor.set(inactiveColor);
                        filterType.set(-1);
                        return;
                    }
                    // The type id is the option's position. Example: the third option, index 2,
                    // sends type 2, while the first option or an unknown text sends 0.
                    int typeIndex = typeOptions.indexOf(currentFilterValue);
                    if(typeIndex<=0){
                        typeIdFilter=0;
                    }else{
                        typeIdFilter=typeIndex;
                    }
                    typeFilter.set(currentFilterValue);
                    break;

                case 2:
                    if (currentFilterValue.equals(dateFilter.get())) {
                        currentFilterValue = "";
                        dateColor.set(inactiveColor);
                        filterType.set(-1);
                        return;
                    }
                    // Only the text is stored here; requestRecords turns it into a date code.
                    dateFilter.set(currentFilterValue);
                    break;
            }
            // Resetting pageIndex makes the reply replace records. Setting filterType to -1 makes
            // updateFilterState grey every label and clear currentFilterValue.
            pageIndex = 0;
            filterType.set(-1);
            updateFilterState();
            requestRecords(true);
            showDialog();
        }
    });


    public boolean isFilterEnabled = true;
    /**
     * True when the last merged page had any rows.
     */
    public boolean hasMoreRecords = false;

    public FundRecordViewModel(Application application) {
        super(application);
    }

    // ==================== 初始化数据 ====================
    private void initFilterOptions() {
        // The all-funds entry must be first, because confirmFilterCommand treats index 0 as no
        // filter. Every call appends, so a second call duplicates each option.
        fundNameOptions.add(getString(R.string.App_OtcPlaceBuyOrder_Max));

       // Cached fund balances supply the remaining names. With no cache, only the all-funds entry
       // exists.
       ArrayList<FundAssetData.ListBean> temp = CacheManager.getInstance().getObject("cache_fund_balance", new TypeToken<ArrayList<FundAssetData.ListBean>>() {
        });
        if (temp != null) {
            for (FundAssetData.ListBean bean : temp) {
                fundNameOptions.add(bean.getFund_name());
                fundNameToId.put(bean.getFund_name(), bean.getFund_id());
            }
        }

        // Insertion order fixes the ids: positions 0 through 4 are sent as types 0 through 4.
        typeOptions.add(getString(R.string.App_FinancialLogSpot_AllType));
        typeOptions.add(getString(R.string.App_0113_B42));
        typeOptions.add(getString(R.string.App_0302_B23));
        typeOptions.add(getString(R.string.App_0513_B0));
        typeOptions.add(getString(R.string.App_0513_B1));


        // 日期范围选项

        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        // The four date ranges are sent as codes 1 to 4 in this order.
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateOptions.add(getString(R.string.Web_0422_B2));
    }

    // ==================== 筛选状态更新 ====================
    private void updateFilterState() {
        // Greys all three labels first so only the open tab ends up highlighted. It then loads
        // that tab's committed value into currentFilterValue, or an empty string when no tab is
        // open.
        fundNameColor.set(inactiveColor);
        typeColor.set(inactiveColor);
        dateColor.set(inactiveColor);

        switch (filterType.get()) {
            case 0:
                fundNameColor.set(activeColor);
                currentFilterValue = fundNameFilter.get();
                break;

            case 1:
                typeColor.set(activeColor);
                currentFilterValue = typeFilter.get();
                break;

            case 2:
                dateColor.set(activeColor);
                currentFilterValue = dateFilter.get();
                break;
            default:
                currentFilterValue = "";
                break;
        }
    }


    /**
     * Requests page pageIndex + 1 and resets nothing, so callers must set pageIndex to 0 first for
     * a true first page.
     */
    public void loadFirstPage() {
        requestRecords(false);
    }

    @SuppressLint("CheckResult")
    public void requestRecords(boolean isRefresh) {
        // A logged-out user gets no request, no loading flag change and no loadFinished value.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The date code defaults to 1 when the options are empty or the text is not one of them;
        // otherwise it is the option's position plus one. Example: the starting dateFilter matches
        // the fourth option, giving code 4.
        String date="1";
        if(dateOptions.size()>0&&dateOptions.contains(dateFilter.get())){
            date=""+(dateOptions.indexOf(dateFilter.get())+1);
        }
        // The serial and the first-page flag are captured now, so a late reply can still end the
        // indicator its own request started.
        final int serial = ++requestSerial;
        final boolean firstPage = pageIndex == 0;
        RetrofitClient.withAccessToken().createService(FundApi2.class).getFundSubscribeRecords(fundIdFilter, "" + typeIdFilter, date, pageIndex + 1, 20)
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
                    public void accept(BaseResponse<FundRecordData> response) {
                        dismissDialog();
                        // A newer request has started since this one, so this reply is dropped
                        // except for ending its own indicator.
                        if (serial != requestSerial) {
                            endLoading(firstPage);
                            return;
                        }
                        if (response.isSuccess()) {
                            // The first page replaces records and ends the refresh flag; later
                            // pages append and end the load-more flag.
                            if (pageIndex == 0) {
                                records.clear();
                                loadingState.recordsLoading.set(!loadingState.recordsLoading.get());

                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                            // pageIndex advances only on success, so a failed load retries the
                            // same server page.
                            pageIndex++;
                            // An empty page sets hasMoreRecords to false.
                            hasMoreRecords = response.getData().getList().size() != 0;
                            records.addAll(response.getData().getList());
                            recordsChanged.set(!recordsChanged.get());
                            loadFinished.setValue(Boolean.TRUE);
                        } else {
                            // A server-side failure shows a toast, toggles the loading flag and
                            // posts to loadFinished.
                            endLoading(pageIndex == 0);
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));
                            loadFinished.setValue(Boolean.FALSE);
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
                        // Handled like a failed response, but with the shared error handler
                        // instead of a toast.
                        endLoading(pageIndex == 0);
                        CommUtils.handleError(throwable);
                        loadFinished.setValue(Boolean.FALSE);
                    }
                });


    }
    /**
     * Ends the loading indicator of a first-page or later-page request. A superseded answer is
     * dropped and only calls this for the indicator its request started.
     */
    private void endLoading(boolean firstPage) {
        if (firstPage) {
            loadingState.recordsLoading.set(!loadingState.recordsLoading.get());
        } else {
            loadingState.loadingMore.set(!loadingState.loadingMore.get());
        }
    }
    public void initViewState(Bundle data, Context context) {
        // Must run before any filter command or updateFilterState call, because it creates the
        // three color fields.
        activeColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        inactiveColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        fundNameColor = new ObservableInt(inactiveColor);
        typeColor = new ObservableInt(inactiveColor);
        dateColor = new ObservableInt(inactiveColor);

        // The starting values match the first fund option, the first type option and the fourth
        // date option, so the tabs open with index 0, 0 and 3 selected.
        fundNameFilter.set(getString(R.string.App_OtcPlaceBuyOrder_Max));
        typeFilter.set(getString(R.string.App_FinancialLogSpot_AllType));
        currentFilterValue = getString(R.string.Web_0422_B2);
        selectedFilterType = 0;
        dateFilter.set(currentFilterValue);
        initFilterOptions();

    }
}
