/*
 * Backs a paged history list with three filter tabs (fund, type and date range) that open one
 * shared option panel. initViewData must run first: it creates the tab colour fields and fills the
 * type and date options, and it starts the request that fills the fund options asynchronously.
 * Opening a tab copies that tab's options into displayItems, and updateDisplayItems copies its
 * current value into selectedFilter. filterSelectCommand then turns the chosen text into the
 * numeric codes kept in fundValue and typeValue. fetchRecords sends those codes with pageNumber
 * and appends each page to records, and the view learns of changes through observable flags that
 * are flipped rather than set.
 */
package com.callalio.app.ui.vm.open;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.manager.FinanceData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import theme.ThemeUtils;

import app.http.service.FundApi;

public class OpenLogViewModel extends MyBaseViewModel {
    /**
     * Theme colour for the highlighted tab, resolved in initViewData.
     */
    public int titleColor;
    public int normalColor;
    /**
     * These three tab colour fields stay null until initViewData creates them, so any command that
     * calls updateDisplayItems needs initViewData to have run first.
     */
    public ObservableInt fundTabColor;
    public ObservableInt typeTabColor;
    public ObservableInt dateTabColor;
    public String allText;
    public String placeholderText;
    public String tipText;
    /**
     * Each command wraps its body in preRunMethod and sufRunMethod; any early return must call
     * sufRunMethod first so the pair stays balanced.
     */
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            OpenLogViewModel.this.finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public String typeText;
    public String cancelText;
    public String confirmText;
    /**
     * Filter values hold the option text the user sees, not the codes sent to the server; those
     * codes live in fundValue, typeValue and the date index worked out in fetchRecords.
     */
    public ObservableField<String> fundFilter = new ObservableField<>("");
    public ObservableField<String> typeFilter = new ObservableField<>("");
    public ObservableField<String> dateFilter = new ObservableField<>("");
    public ObservableBoolean filterVisible = new ObservableBoolean(false);
    public int currentTab = 0;
    /**
     * Index of the tab whose options are open: 0 fund, 1 type, 2 date, -1 none; the switch
     * statements below rely on these values.
     */
    public ObservableInt selectedTab = new ObservableInt(-1);
    /**
     * Working copy of the open tab's value; updateDisplayItems loads it, the view changes it, and
     * filterSelectCommand compares it with the stored filter.
     */
    public String selectedFilter;
    public ArrayList<String> displayItems = new ArrayList();
    /**
     * Closes the panel and clears the tab without changing any filter, so no new fetch is made.
     */
    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            OpenLogViewModel.this.filterVisible.set(false);
            OpenLogViewModel.this.selectedTab.set(-1);
            OpenLogViewModel.this.updateDisplayItems();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ArrayList<OpenProfitListData.RecordListBean.DataBean> records = new ArrayList();
    public LoadingState loadingState = new LoadingState();
    /**
     * Flipped after each successful page so observers see a change even when the new value would
     * match the old one.
     */
    public ObservableBoolean loadMoreFlag = new ObservableBoolean(false);
    public MutableLiveData<Boolean> loadResult = new MutableLiveData();
    public ObservableBoolean filterChanged = new ObservableBoolean(false);
    private boolean pendingFlag = false;
    private ArrayList<String> fundNames = new ArrayList();
    /**
     * Opening the tab that is already open does nothing. Otherwise it opens the panel, shows the
     * fund options, highlights the tab, and stores the position of the current fund in
     * selectedIndex; that is -1 if the name is not in the list, for example before the fund list
     * has arrived.
     */
    public BindingCommand fundTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (OpenLogViewModel.this.selectedTab.get() == 0) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            OpenLogViewModel.this.selectedTab.set(0);
            if (!OpenLogViewModel.this.filterVisible.get()) {
                OpenLogViewModel.this.filterVisible.set(true);
            }

            OpenLogViewModel.this.displayItems.clear();
            OpenLogViewModel.this.displayItems.addAll(OpenLogViewModel.this.fundNames);
            OpenLogViewModel.this.updateDisplayItems();
            OpenLogViewModel.this.selectedIndex = OpenLogViewModel.this.fundNames.indexOf(OpenLogViewModel.this.fundFilter.get());
            // Flipping the flag notifies the view every time, even when the tab is reopened with
            // the same options.
            OpenLogViewModel.this.filterChanged.set(!OpenLogViewModel.this.filterChanged.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    private ArrayList<String> typeNames = new ArrayList();
    /**
     * Same flow as the fund tab, using the type options and the type filter.
     */
    public BindingCommand typeTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (OpenLogViewModel.this.selectedTab.get() == 1) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            OpenLogViewModel.this.selectedTab.set(1);
            if (!OpenLogViewModel.this.filterVisible.get()) {
                OpenLogViewModel.this.filterVisible.set(true);
            }

            OpenLogViewModel.this.displayItems.clear();
            OpenLogViewModel.this.displayItems.addAll(OpenLogViewModel.this.typeNames);
            OpenLogViewModel.this.updateDisplayItems();
            OpenLogViewModel.this.selectedIndex = OpenLogViewModel.this.typeNames.indexOf(OpenLogViewModel.this.typeFilter.get());
            OpenLogViewModel.this.filterChanged.set(!OpenLogViewModel.this.filterChanged.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    private ArrayList<String> dateNames = new ArrayList();
    /**
     * Same flow as the fund tab, using the date range options and the date filter.
     */
    public BindingCommand dateTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (OpenLogViewModel.this.selectedTab.get() == 2) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            OpenLogViewModel.this.selectedTab.set(2);
            if (!OpenLogViewModel.this.filterVisible.get()) {
                OpenLogViewModel.this.filterVisible.set(true);
            }

            OpenLogViewModel.this.displayItems.clear();
            OpenLogViewModel.this.displayItems.addAll(OpenLogViewModel.this.dateNames);
            OpenLogViewModel.this.updateDisplayItems();
            OpenLogViewModel.this.selectedIndex = OpenLogViewModel.this.dateNames.indexOf(OpenLogViewModel.this.dateFilter.get());
            OpenLogViewModel.this.filterChanged.set(!OpenLogViewModel.this.filterChanged.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Acts as an open and close toggle: an open panel is closed with no tab chosen; a closed panel
     * opens on the date tab, as dateTabCommand does.
     */
    public BindingCommand filterToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (OpenLogViewModel.this.filterVisible.get()) {
                OpenLogViewModel.this.filterVisible.set(false);
                OpenLogViewModel.this.selectedTab.set(-1);
                OpenLogViewModel.this.updateDisplayItems();
            } else {
                if (OpenLogViewModel.this.selectedTab.get() == 2) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                OpenLogViewModel.this.selectedTab.set(2);
                if (!OpenLogViewModel.this.filterVisible.get()) {
                    OpenLogViewModel.this.filterVisible.set(true);
                }

                OpenLogViewModel.this.displayItems.clear();
                OpenLogViewModel.this.displayItems.addAll(OpenLogViewModel.this.dateNames);
                OpenLogViewModel.this.updateDisplayItems();
                OpenLogViewModel.this.selectedIndex = OpenLogViewModel.this.dateNames.indexOf(OpenLogViewModel.this.dateFilter.get());
                OpenLogViewModel.this.filterChanged.set(!OpenLogViewModel.this.filterChanged.get());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Next page to request; it starts at 1 and grows by one after each successful fetchRecords.
     */
    private int pageNumber = 1;
    /**
     * Fund id sent with the request; 0 means all funds.
     */
    private int fundValue = 0;
    private int extraValue = 0;
    private int typeValue = 0;
    /**
     * Position of the current filter value in the open tab's options, or -1 when it is not found.
     */
    public int selectedIndex;
    /**
     * Pull to refresh: resets to the first page so the response replaces records instead of adding
     * to them.
     */
    public BindingCommand refreshCommand106 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            OpenLogViewModel.this.pageNumber = 1;
            OpenLogViewModel.this.fetchRecords();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Requests pageNumber as it stands, which the last successful load already advanced; after the
     * first page loads it is 2.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            OpenLogViewModel.this.fetchRecords();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Applies the option picked in the open tab and reloads from page 1. Picking the value that is
     * already active is treated as no change: the tab is cleared and no request is made.
     */
    public BindingCommand filterSelectCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            OpenLogViewModel.this.filterVisible.set(false);
            switch (OpenLogViewModel.this.selectedTab.get()) {
                case 0:
                    // The picked text equals the active fund, so the panel closes without a new
                    // request.
                    if (OpenLogViewModel.this.selectedFilter.equals(OpenLogViewModel.this.fundFilter.get())) {
                        OpenLogViewModel.this.selectedFilter = "";
                        OpenLogViewModel.this.fundTabColor.set(OpenLogViewModel.this.normalColor);
                        OpenLogViewModel.this.selectedTab.set(-1);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }

                    // Position 0 is the leading all funds entry, and -1 means the name is unknown;
                    // both send 0, and any other name sends its id parsed from fundIdByName.
                    if (OpenLogViewModel.this.fundNames.indexOf(OpenLogViewModel.this.selectedFilter) <= 0) {
                        OpenLogViewModel.this.fundValue = 0;
                    } else {
                        OpenLogViewModel.this.fundValue = NumberUtils.toInt((String)OpenLogViewModel.this.fundIdByName.get(OpenLogViewModel.this.selectedFilter));
                    }

                    OpenLogViewModel.this.fundFilter.set(OpenLogViewModel.this.selectedFilter);
                    break;
                case 1:
                    if (OpenLogViewModel.this.selectedFilter.equals(OpenLogViewModel.this.typeFilter.get())) {
                        OpenLogViewModel.this.selectedFilter = "";
                        OpenLogViewModel.this.typeTabColor.set(OpenLogViewModel.this.normalColor);
                        OpenLogViewModel.this.selectedTab.set(-1);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }

                    // Worked example: position 1 sends 1, position 2 sends 2, position 3 sends 5,
                    // and position 0 or a name not in the list sends 0.
                    int typeIndex = OpenLogViewModel.this.typeNames.indexOf(OpenLogViewModel.this.selectedFilter);
                    // the fourth type option is sent as type code 5
                    if (typeIndex <= 0) {
                        OpenLogViewModel.this.typeValue = 0;
                    } else if (typeIndex == 3) {
                        OpenLogViewModel.this.typeValue = 5;
                    } else {
                        OpenLogViewModel.this.typeValue = typeIndex;
                    }

                    OpenLogViewModel.this.typeFilter.set(OpenLogViewModel.this.selectedFilter);
                    break;
                case 2:
                    if (OpenLogViewModel.this.selectedFilter.equals(OpenLogViewModel.this.dateFilter.get())) {
                        OpenLogViewModel.this.selectedFilter = "";
                        OpenLogViewModel.this.dateTabColor.set(OpenLogViewModel.this.normalColor);
                        OpenLogViewModel.this.selectedTab.set(-1);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }

                    // Only the text is stored for dates; fetchRecords turns it into the range code
                    // at request time.
                    OpenLogViewModel.this.dateFilter.set(OpenLogViewModel.this.selectedFilter);
            }

            // A changed filter makes earlier pages stale, so paging restarts at 1 and that
            // response replaces records.
            OpenLogViewModel.this.pageNumber = 1;
            OpenLogViewModel.this.selectedTab.set(-1);
            OpenLogViewModel.this.updateDisplayItems();
            OpenLogViewModel.this.fetchRecords();
            OpenLogViewModel.this.showDialog();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public int bundlePosition = 0;
    /**
     * List kind sent to both endpoints; it comes from the bundle and defaults to "4", which also
     * picks the label held in typeText.
     */
    public String listType = "4";
    /**
     * Set true after a successful page that had at least one row; an empty page sets it false.
     */
    public boolean hasNextPage = false;
    private ArrayList<FinanceData> financeItems = new ArrayList();
    /**
     * Maps each fund name shown in the options to its id text, filled by populateFunds and read
     * when a fund is picked.
     */
    private ArrayMap<String, String> fundIdByName = new ArrayMap();
    private ArrayMap<String, String> extraMap = new ArrayMap();

    public OpenLogViewModel(Application application) {
        super(application);
    }

    /**
     * Builds the fund options: the all entry first, then one entry per fund in response order,
     * recording each name's id. If a fund id came in through the bundle, the fund whose id matches
     * it becomes the shown fund filter.
     */
    private void populateFunds(ArrayList<OpenProfitListData.RecordListBean.DataBean> list) {
        this.fundNames.add(this.getString3(R.string.App_WithdrawDetail_All));
        Iterator iter = list.iterator();

        while(iter.hasNext()) {
            OpenProfitListData.RecordListBean.DataBean dataBean = (OpenProfitListData.RecordListBean.DataBean)iter.next();
            this.fundNames.add(dataBean.getFund_name());
            this.fundIdByName.put(dataBean.getFund_name(), dataBean.getFund_id());
            // A fundValue of 0 means no preset fund, so the name given in the bundle or the all
            // text is kept.
            if (this.fundValue != 0 && NumberUtils.toInt(dataBean.getFund_id()) == this.fundValue) {
                this.fundFilter.set(dataBean.getFund_name());
            }
        }

    }

    /**
     * Resets all three tab colours, highlights only the open tab, and loads that tab's current
     * value into selectedFilter. With no tab open (-1) selectedFilter becomes the empty string.
     */
    private void updateDisplayItems() {
        this.fundTabColor.set(this.normalColor);
        this.typeTabColor.set(this.normalColor);
        this.dateTabColor.set(this.normalColor);
        switch (this.selectedTab.get()) {
            case 0:
                this.fundTabColor.set(this.titleColor);
                this.selectedFilter = this.fundFilter.get();
                break;
            case 1:
                this.typeTabColor.set(this.titleColor);
                this.selectedFilter = this.typeFilter.get();
                break;
            case 2:
                this.dateTabColor.set(this.titleColor);
                this.selectedFilter = this.dateFilter.get();
                break;
            default:
                this.selectedFilter = "";
        }

    }

    @SuppressLint({"CheckResult"})
    public void fetchFundList() {
        ApiClient.getInstance().create(FundApi.class).getFundList(this.listType).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ArrayList<OpenProfitListData.RecordListBean.DataBean>>>() {
            @Override
            public void accept(BaseResponse<ArrayList<OpenProfitListData.RecordListBean.DataBean>> response) {
                if (response.isSuccess()) {
                    OpenLogViewModel.this.populateFunds(response.getData());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void fetchRecords() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // the date range is sent as the 1-based position of the selected option
        int dateRange = 1;
        // Worked example: when the date filter is the fourth option it sends 4; a value not in the
        // list, or an empty list, sends 1.
        if (this.dateNames.size() > 0 && this.dateNames.contains(this.dateFilter.get())) {
            dateRange = 1 + this.dateNames.indexOf(this.dateFilter.get());
        }
        ApiClient.getInstance().create(FundApi.class).getOpenLog(this.listType, this.pageNumber, this.fundValue, this.typeValue, dateRange).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                OpenLogViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<OpenProfitListData.RecordListBean>>() {
            @Override
            public void accept(BaseResponse<OpenProfitListData.RecordListBean> response) {
                OpenLogViewModel.this.dismissDialog();
                // A first-page response clears records before the success check, so a failed
                // refresh also leaves the list empty; later pages keep what was already loaded.
                if (OpenLogViewModel.this.pageNumber == 1) {
                    OpenLogViewModel.this.records.clear();
                    OpenLogViewModel.this.loadingState.refreshing.set(!OpenLogViewModel.this.loadingState.refreshing.get());
                } else {
                    OpenLogViewModel.this.loadingState.loadingMore.set(!OpenLogViewModel.this.loadingState.loadingMore.get());
                }

                if (response.isSuccess()) {
                    OpenLogViewModel.this.pageNumber++;
                    // An empty page marks the end of paging; the pageNumber increment above still
                    // happens.
                    OpenLogViewModel.this.hasNextPage = response.getData().getData().size() != 0;
                    OpenLogViewModel.this.records.addAll(response.getData().getData());
                    OpenLogViewModel.this.loadMoreFlag.set(!OpenLogViewModel.this.loadMoreFlag.get());
                    OpenLogViewModel.this.loadResult.setValue(true);
                } else {
                    // An unsuccessful response only shows a toast: loadResult is not set and
                    // pageNumber does not move, so the same page can be requested again.
                    ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                OpenLogViewModel.this.dismissDialog();
                // The refreshing or loadingMore flag is flipped here as well, so the view's pull
                // or load-more indicator is released after a network error too.
                if (OpenLogViewModel.this.pageNumber == 1) {
                    OpenLogViewModel.this.loadingState.refreshing.set(!OpenLogViewModel.this.loadingState.refreshing.get());
                } else {
                    OpenLogViewModel.this.loadingState.loadingMore.set(!OpenLogViewModel.this.loadingState.loadingMore.get());
                }

                AppUtils.handleError(throwable);
                OpenLogViewModel.this.loadResult.setValue(false);
            }
        });
    }

    /**
     * Sets up colours, labels and filter options from the theme and the optional bundle, then
     * starts loading the fund list. The bundle key "bundle_value" is read both as the type code
     * and as the fund filter text, and "bundle_object" gives the preset fund id.
     */
    public void initViewData(Bundle bundle, Context context) {
        this.titleColor = ThemeUtils.getThemeColor(context, R.attr.text_title);
        this.normalColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        this.fundTabColor = new ObservableInt(this.normalColor);
        this.typeTabColor = new ObservableInt(this.normalColor);
        this.dateTabColor = new ObservableInt(this.normalColor);
        this.allText = this.getString3(R.string.App_WithdrawDetail_All);
        this.placeholderText = ResourceUtils.getString(R.string.App_1028_B0);
        this.tipText = this.getString3(R.string.Web_1216_B1);
        if (bundle != null) {
            this.listType = bundle.getString("bundle_type", "4");
            this.bundlePosition = bundle.getInt("bundle_position", 0);
            this.typeValue = bundle.getInt("bundle_value", 0);
            // The fund filter shows the all text unless the bundle gives a name; populateFunds may
            // later replace it with the name matching fundValue.
            this.fundFilter.set(bundle.getString("bundle_value", this.allText));
            this.fundValue = bundle.getInt("bundle_object", 0);
        } else {
            this.fundFilter.set(this.allText);
        }

        this.typeText = this.getString3(this.listType.equals("4") ? R.string.App_0225_A1 : R.string.App_0225_A2);
        this.cancelText = this.getString3(R.string.App_Common_Cancel);
        this.confirmText = this.getString3(R.string.App_Common_Confirm);
        this.fetchFundList();
        this.typeNames.add(this.getString3(R.string.App_FinancialLogSpot_AllType));
        this.typeNames.add(this.getString3(R.string.App_0113_B42));
        this.typeNames.add(this.getString3(R.string.App_0302_B23));
        this.typeNames.add(this.getString3(R.string.Web_1228_C50));
        this.dateNames.add(this.getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        this.dateNames.add(this.getString3(R.string.App_TradeOrderHistoryDateSelect_SevenDay));
        this.dateNames.add(this.getString3(R.string.App_0912_A0));
        this.dateNames.add(this.getString3(R.string.Web_0422_B2));
        // A preset type code is shown through the string looked up by the key "LicaiType_" plus
        // the code; 0 or less shows the all types text.
        if (this.typeValue > 0) {
            this.typeFilter.set(ResourceUtils.getStringByKey("LicaiType_" + this.typeValue));
        } else {
            this.typeFilter.set(this.getString3(R.string.App_FinancialLogSpot_AllType));
        }

        // The default date filter is the same string as the fourth date option, so the first fetch
        // sends date range 4.
        this.selectedFilter = this.getString3(R.string.Web_0422_B2);
        this.currentTab = 0;
        this.dateFilter.set(this.selectedFilter);
    }

    /**
     * Refresh and load-more indicator flags; each is flipped at the end of a request rather than
     * set, so every completion reaches the view.
     */
    public class LoadingState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);

        public LoadingState() {
        }
    }
}
