/*
 * Drives a filterable, paged list of profit records with three filter groups: fund, type and
 * period. Opening a group copies its options into selectedOptions, highlights its header and seeds
 * currentSelection with its applied label through refreshSelection. confirmCommand turns a changed
 * selection into typeValue or dateValue and reloads from page 1. initParams must run first, since
 * it builds the colour fields, the fixed option lists, the starting labels and currentSelection,
 * and starts the asynchronous fund-name load that fills fundOptions and fundIdMap. loadRecords
 * advances pageIndex only after each successful response.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import app.http.service.TorteVoApi;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.manager.FinanceData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.vm.BaseViewModel;

import io.reactivex.functions.Consumer;

import app.storage.SpUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class OpenProfitFilterViewModel extends BaseViewModel {

    /**
     * Rows shown in the list. They are emptied on any response to a page-1 load and appended to on
     * each successful one.
     */
    public ArrayList<OpenProfitListData.RecordListBean.DataBean> records;
    public BindingCommand reloadCommand;
    /**
     * Labels currently applied for the fund, type and period groups. confirmCommand compares them
     * with currentSelection, and the group commands look them up in their option lists to find
     * selectedIndex.
     */
    public ObservableField<String> fundFilter;
    public ObservableField<String> typeFilter;
    public ObservableField<String> dateFilter;
    /**
     * Header colours for groups 0, 1 and 2 in that order: the one for selectedGroup gets
     * titleColor and the rest get normalColor. They are created only in initParams, so
     * refreshSelection and every command that calls it need initParams to have run.
     */
    public ObservableInt titleColorField;
    public ObservableInt fundColorField;
    public ObservableInt typeColorField;
    /**
     * True while the option panel is open. Opening any group sets it; confirm, reset and a second
     * toggle clear it.
     */
    public ObservableBoolean filterActive;
    public int selectedTab;
    /**
     * Open group: -1 for none, 0 fund, 1 type, 2 period. It picks the label refreshSelection
     * copies and the branch confirmCommand takes.
     */
    public ObservableInt selectedGroup;
    /**
     * Options of the open group, copied from fundOptions, typeOptions or dateOptions each time a
     * group is opened.
     */
    public ArrayList<String> selectedOptions;
    public BindingCommand resetCommand;
    public BindingCommand emptyCommand;
    public FilterRefreshEvents refreshEvents;
    /**
     * Flipped rather than set after each successful load, so its value means nothing by itself.
     * ObservableBoolean only notifies on a change, and the flip guarantees one.
     */
    public ObservableBoolean hasMoreData;
    public MutableLiveData<Boolean> finishLiveData;
    /**
     * Flipped on every group opening, for the same notification reason as hasMoreData.
     */
    public ObservableBoolean optionsChanged;
    public int titleColor;
    public int normalColor;
    /**
     * Position of the open group's applied label in its option list, or -1 when absent, for
     * example before the fund names have arrived.
     */
    public int selectedIndex;
    private boolean loadingFlag;
    private ArrayList<String> fundOptions;
    public BindingCommand fundGroupCommand;
    private ArrayList<String> typeOptions;
    public BindingCommand typeGroupCommand;
    private ArrayList<String> dateOptions;
    public BindingCommand dateGroupCommand;
    public BindingCommand toggleDateCommand;
    /**
     * Next page to request, starting at 1. Refresh and confirm reset it to 1; it advances only
     * after a successful response.
     */
    private int pageIndex;
    /**
     * Request values: typeValue is the chosen fund's id (0 for all), and dateValue is the code of
     * the chosen type (0 for all). Both may also come from the bundle in initParams.
     */
    private int typeValue;
    private int unusedValue;
    private int dateValue;
    public BindingCommand refreshCommand;
    public BindingCommand loadMoreCommand;
    public BindingCommand confirmCommand;
    public int scrollPosition;
    public String titleText;
    public String cancelText;
    public String confirmText;
    public String allLabel;
    public String confirmLabel;
    public String cancelLabel;
    /**
     * Label picked in the open panel. refreshSelection seeds it with the group's applied label or
     * empty, and confirmCommand reads it. It is null until initParams sets it.
     */
    public String currentSelection;
    /**
     * Whether the last successful page held any rows.
     */
    public boolean hasMore;
    private ArrayList<FinanceData> financeList;
    public String profitType;
    /**
     * Fund name to fund id, filled from the fund-name response. A repeated name keeps the last id
     * put.
     */
    private ArrayMap<String, String> fundIdMap;
    private ArrayMap<String, String> fundNameMap;

    /**
     * Pair of flags flipped to tell the view that a refresh or a load-more has ended, whatever the
     * outcome.
     */
    public class FilterRefreshEvents {
        public ObservableBoolean refreshFlag = new ObservableBoolean(false);
        public ObservableBoolean loadMoreFlag = new ObservableBoolean(false);
    }

    public OpenProfitFilterViewModel(Application application) {
        super(application);
        this.records = new ArrayList<>();
        this.reloadCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                OpenProfitFilterViewModel.this.finish();
            }
        });
        this.fundFilter = new ObservableField<>("");
        this.typeFilter = new ObservableField<>("");
        this.dateFilter = new ObservableField<>("");
        this.filterActive = new ObservableBoolean(false);
        this.selectedTab = 0;
        this.selectedGroup = new ObservableInt(-1);
        this.selectedOptions = new ArrayList<>();
        // Closes the panel without applying anything. refreshSelection then restores every header
        // colour and clears currentSelection.
        this.resetCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                OpenProfitFilterViewModel.this.filterActive.set(false);
                OpenProfitFilterViewModel.this.selectedGroup.set(-1);
                OpenProfitFilterViewModel.this.refreshSelection();
            }
        });
        this.emptyCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
            }
        });
        this.refreshEvents = new FilterRefreshEvents();
        this.hasMoreData = new ObservableBoolean(false);
        this.finishLiveData = new MutableLiveData<>();
        this.optionsChanged = new ObservableBoolean(false);
        this.loadingFlag = false;
        this.fundOptions = new ArrayList<>();
        this.fundGroupCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Reopening the group that is already open does nothing, so currentSelection keeps
                // whatever was picked in it.
                if (OpenProfitFilterViewModel.this.selectedGroup.get() != 0) {
                    OpenProfitFilterViewModel.this.selectedGroup.set(0);
                    if (!OpenProfitFilterViewModel.this.filterActive.get()) {
                        OpenProfitFilterViewModel.this.filterActive.set(true);
                    }
                    OpenProfitFilterViewModel.this.selectedOptions.clear();
                    // fundOptions is filled asynchronously, so before the fund-name response
                    // arrives this copies an empty list.
                    OpenProfitFilterViewModel.this.selectedOptions.addAll(OpenProfitFilterViewModel.this.fundOptions);
                    // refreshSelection runs before selectedIndex is computed and before the
                    // optionsChanged flip. This way, observers of the flip see the new colours,
                    // currentSelection and options.
                    OpenProfitFilterViewModel.this.refreshSelection();
                    OpenProfitFilterViewModel openProfitFilterViewModel = OpenProfitFilterViewModel.this;
                    openProfitFilterViewModel.selectedIndex = openProfitFilterViewModel.fundOptions.indexOf(OpenProfitFilterViewModel.this.fundFilter.get());
                    OpenProfitFilterViewModel.this.optionsChanged.set(!OpenProfitFilterViewModel.this.optionsChanged.get());
                }
            }
        });
        this.typeOptions = new ArrayList<>();
        // Same steps as fundGroupCommand for group 1, using typeOptions and typeFilter.
        this.typeGroupCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (OpenProfitFilterViewModel.this.selectedGroup.get() != 1) {
                    OpenProfitFilterViewModel.this.selectedGroup.set(1);
                    if (!OpenProfitFilterViewModel.this.filterActive.get()) {
                        OpenProfitFilterViewModel.this.filterActive.set(true);
                    }
                    OpenProfitFilterViewModel.this.selectedOptions.clear();
                    OpenProfitFilterViewModel.this.selectedOptions.addAll(OpenProfitFilterViewModel.this.typeOptions);
                    OpenProfitFilterViewModel.this.refreshSelection();
                    OpenProfitFilterViewModel openProfitFilterViewModel = OpenProfitFilterViewModel.this;
                    openProfitFilterViewModel.selectedIndex = openProfitFilterViewModel.typeOptions.indexOf(OpenProfitFilterViewModel.this.typeFilter.get());
                    OpenProfitFilterViewModel.this.optionsChanged.set(!OpenProfitFilterViewModel.this.optionsChanged.get());
                }
            }
        });
        this.dateOptions = new ArrayList<>();
        // Same steps as fundGroupCommand for group 2, using dateOptions and dateFilter.
        this.dateGroupCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (OpenProfitFilterViewModel.this.selectedGroup.get() != 2) {
                    OpenProfitFilterViewModel.this.selectedGroup.set(2);
                    if (!OpenProfitFilterViewModel.this.filterActive.get()) {
                        OpenProfitFilterViewModel.this.filterActive.set(true);
                    }
                    OpenProfitFilterViewModel.this.selectedOptions.clear();
                    OpenProfitFilterViewModel.this.selectedOptions.addAll(OpenProfitFilterViewModel.this.dateOptions);
                    OpenProfitFilterViewModel.this.refreshSelection();
                    OpenProfitFilterViewModel openProfitFilterViewModel = OpenProfitFilterViewModel.this;
                    openProfitFilterViewModel.selectedIndex = openProfitFilterViewModel.dateOptions.indexOf(OpenProfitFilterViewModel.this.dateFilter.get());
                    OpenProfitFilterViewModel.this.optionsChanged.set(!OpenProfitFilterViewModel.this.optionsChanged.get());
                }
            }
        });
        this.toggleDateCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Works as an open/close switch. While any panel is open it closes it as
                // resetCommand does; otherwise it opens group 2 as dateGroupCommand does.
                if (OpenProfitFilterViewModel.this.filterActive.get()) {
                    OpenProfitFilterViewModel.this.filterActive.set(false);
                    OpenProfitFilterViewModel.this.selectedGroup.set(-1);
                    OpenProfitFilterViewModel.this.refreshSelection();
                } else if (OpenProfitFilterViewModel.this.selectedGroup.get() != 2) {
                    OpenProfitFilterViewModel.this.selectedGroup.set(2);
                    if (!OpenProfitFilterViewModel.this.filterActive.get()) {
                        OpenProfitFilterViewModel.this.filterActive.set(true);
                    }
                    OpenProfitFilterViewModel.this.selectedOptions.clear();
                    OpenProfitFilterViewModel.this.selectedOptions.addAll(OpenProfitFilterViewModel.this.dateOptions);
                    OpenProfitFilterViewModel.this.refreshSelection();
                    OpenProfitFilterViewModel openProfitFilterViewModel = OpenProfitFilterViewModel.this;
                    openProfitFilterViewModel.selectedIndex = openProfitFilterViewModel.dateOptions.indexOf(OpenProfitFilterViewModel.this.dateFilter.get());
                    OpenProfitFilterViewModel.this.optionsChanged.set(!OpenProfitFilterViewModel.this.optionsChanged.get());
                }
            }
        });
        this.pageIndex = 1;
        this.typeValue = 0;
        this.unusedValue = 0;
        this.dateValue = 0;
        // Restarts paging from page 1; loadRecords clears records once that page responds.
        this.refreshCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                OpenProfitFilterViewModel.this.pageIndex = 1;
                OpenProfitFilterViewModel.this.loadRecords();
            }
        });
        // Requests pageIndex as it stands, which already points past the last page loaded.
        this.loadMoreCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                OpenProfitFilterViewModel.this.loadRecords();
            }
        });
        // Applies currentSelection to the open group. If it equals that group's applied label, the
        // panel just closes and no request is made. Otherwise the label becomes request values and
        // the list reloads from page 1. With no group open (-1) no case matches, and it still
        // reloads.
        this.confirmCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                OpenProfitFilterViewModel.this.filterActive.set(false);
                switch (OpenProfitFilterViewModel.this.selectedGroup.get()) {
                    case 0:
                        if (OpenProfitFilterViewModel.this.currentSelection.equals(OpenProfitFilterViewModel.this.fundFilter.get())) {
                            OpenProfitFilterViewModel.this.currentSelection = "";
                            OpenProfitFilterViewModel.this.titleColorField.set(OpenProfitFilterViewModel.this.normalColor);
                            OpenProfitFilterViewModel.this.selectedGroup.set(-1);
                            return;
                        } else {
                            // Position 0 is the all label and -1 means not found; both send
                            // typeValue 0. Otherwise the id comes from fundIdMap; for example, a
                            // name mapped to id "12" gives typeValue 12.
                            if (OpenProfitFilterViewModel.this.fundOptions.indexOf(OpenProfitFilterViewModel.this.currentSelection) <= 0) {
                                OpenProfitFilterViewModel.this.typeValue = 0;
                            } else {
                                OpenProfitFilterViewModel.this.typeValue = NumberUtils.toIntOrZero(OpenProfitFilterViewModel.this.fundIdMap.get(OpenProfitFilterViewModel.this.currentSelection));
                            }
                            OpenProfitFilterViewModel.this.fundFilter.set(OpenProfitFilterViewModel.this.currentSelection);
                            break;
                        }
                    case 1:
                        if (OpenProfitFilterViewModel.this.currentSelection.equals(OpenProfitFilterViewModel.this.typeFilter.get())) {
                            OpenProfitFilterViewModel.this.currentSelection = "";
                            OpenProfitFilterViewModel.this.fundColorField.set(OpenProfitFilterViewModel.this.normalColor);
                            OpenProfitFilterViewModel.this.selectedGroup.set(-1);
                            return;
                        } else {
                            // Type position maps to dateValue: 0 or not found gives 0, 1 gives 1
                            // and 2 gives 2.
                            int index = OpenProfitFilterViewModel.this.typeOptions.indexOf(OpenProfitFilterViewModel.this.currentSelection);
                            if (index <= 0) {
                                OpenProfitFilterViewModel.this.dateValue = 0;
                            } else if (index == 3) {
                                // the fourth type option is sent as type value 5
                                OpenProfitFilterViewModel.this.dateValue = 5;
                            } else {
                                OpenProfitFilterViewModel.this.dateValue = index;
                            }
                            OpenProfitFilterViewModel.this.typeFilter.set(OpenProfitFilterViewModel.this.currentSelection);
                            break;
                        }

                    case 2:
                        if (OpenProfitFilterViewModel.this.currentSelection.equals(OpenProfitFilterViewModel.this.dateFilter.get())) {
                            OpenProfitFilterViewModel.this.currentSelection = "";
                            OpenProfitFilterViewModel.this.typeColorField.set(OpenProfitFilterViewModel.this.normalColor);
                            OpenProfitFilterViewModel.this.selectedGroup.set(-1);
                            return;
                        }
                        // Only the label is stored here; loadRecords turns it into a position
                        // itself.
                        OpenProfitFilterViewModel.this.dateFilter.set(OpenProfitFilterViewModel.this.currentSelection);
                        break;
                }
                // Reached for every group whose selection changed, and for the no-group case.
                OpenProfitFilterViewModel.this.pageIndex = 1;
                OpenProfitFilterViewModel.this.selectedGroup.set(-1);
                OpenProfitFilterViewModel.this.refreshSelection();
                OpenProfitFilterViewModel.this.loadRecords();
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    OpenProfitFilterViewModel.this.showDialog();
                }
            }
        });
        this.scrollPosition = 0;
        this.hasMore = false;
        this.financeList = new ArrayList<>();
        this.fundIdMap = new ArrayMap<>();
        this.fundNameMap = new ArrayMap<>();
        this.profitType = "4";
    }

    /**
     * Appends the all label, then each fund name in response order, recording each id in
     * fundIdMap; the list is not cleared first. When typeValue arrived non-zero, the fund whose id
     * parses to it becomes fundFilter, so an id passed in the bundle shows as its name.
     */
    private void addFundOptions(ArrayList<OpenProfitListData.RecordListBean.DataBean> dataSet) {
        this.fundOptions.add(getString(R.string.App_WithdrawDetail_All));
        Iterator<OpenProfitListData.RecordListBean.DataBean> it = dataSet.iterator();
        while (it.hasNext()) {
            OpenProfitListData.RecordListBean.DataBean item = it.next();
            this.fundOptions.add(item.getFund_name());
            this.fundIdMap.put(item.getFund_name(), item.getFund_id());
            if (this.typeValue > 0 && NumberUtils.toIntOrZero(item.getFund_id()) == this.typeValue) {
                this.fundFilter.set(item.getFund_name());
            }
        }
    }

    /**
     * Resets all three header colours, then highlights the open group's header and copies its
     * applied label into currentSelection. With no group open, currentSelection becomes empty.
     */
    private void refreshSelection() {
        this.titleColorField.set(this.normalColor);
        this.fundColorField.set(this.normalColor);
        this.typeColorField.set(this.normalColor);
        switch (this.selectedGroup.get()) {
            case 0:
                this.titleColorField.set(this.titleColor);
                this.currentSelection = this.fundFilter.get();
                return;
            case 1:
                this.fundColorField.set(this.titleColor);
                this.currentSelection = this.typeFilter.get();
                return;
            case 2:
                this.typeColorField.set(this.titleColor);
                this.currentSelection = this.dateFilter.get();
                return;
            default:
                this.currentSelection = "";
                return;
        }
    }

    @SuppressLint("CheckResult")
    public void loadFundOptions() {
        // Fetches the fund names for profitType. A successful response fills the fund options; an
        // unsuccessful response or an error leaves them as they are.
        RetrofitClient.getInstance().createService(TorteVoApi.class).fetchFundNameList(this.profitType).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ArrayList<OpenProfitListData.RecordListBean.DataBean>>>() {
            @Override
            public void accept(BaseResponse<ArrayList<OpenProfitListData.RecordListBean.DataBean>> data) {
                if (data.isSuccess()) {
                    OpenProfitFilterViewModel.this.addFundOptions(data.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadRecords() {
        // Records are only fetched for a logged-in session. Otherwise no request is made and the
        // refresh flags are inverted here, so the view ends its animation.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            if (this.pageIndex == 1) {
                this.refreshEvents.refreshFlag.set(!this.refreshEvents.refreshFlag.get());
            } else {
                this.refreshEvents.loadMoreFlag.set(!this.refreshEvents.loadMoreFlag.get());
            }
            return;
        }
        // 1-based position of the chosen period, first period when none matches
        int periodIndex = 1;
        // For example, with dateFilter matching the third period entry, indexOf gives 2 and
        // periodIndex becomes 3.
        if (this.dateOptions.size() > 0 && this.dateOptions.contains(this.dateFilter.get())) {
            periodIndex = 1 + this.dateOptions.indexOf(this.dateFilter.get());
        }
        // showDialog runs when the request is subscribed, and both the response and the error
        // handler dismiss it.
        RetrofitClient.getInstance().createService(TorteVoApi.class).fetchFundRecords(this.profitType, this.pageIndex, this.typeValue, this.dateValue, periodIndex).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                OpenProfitFilterViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<OpenProfitListData.RecordListBean>>() {
            @Override
            public void accept(BaseResponse<OpenProfitListData.RecordListBean> result) {
                OpenProfitFilterViewModel.this.dismissDialog();
                // Page 1 replaces the list, so records are emptied even when the response is
                // unsuccessful.
                if (OpenProfitFilterViewModel.this.pageIndex == 1) {
                    OpenProfitFilterViewModel.this.records.clear();
                    OpenProfitFilterViewModel.this.refreshEvents.refreshFlag.set(!OpenProfitFilterViewModel.this.refreshEvents.refreshFlag.get());
                } else {
                    OpenProfitFilterViewModel.this.refreshEvents.loadMoreFlag.set(!OpenProfitFilterViewModel.this.refreshEvents.loadMoreFlag.get());
                }
                if (result.isSuccess()) {
                    // pageIndex advances only here, so a load-more that fails asks for the same
                    // page next time.
                    OpenProfitFilterViewModel.this.pageIndex++;
                    // An empty page marks the end of the data and sets hasMore to false.
                    OpenProfitFilterViewModel.this.hasMore = result.getData().getData().size() != 0;
                    OpenProfitFilterViewModel.this.records.addAll(result.getData().getData());
                    OpenProfitFilterViewModel.this.hasMoreData.set(!OpenProfitFilterViewModel.this.hasMoreData.get());
                    OpenProfitFilterViewModel.this.finishLiveData.setValue(true);
                } else {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                OpenProfitFilterViewModel.this.dismissDialog();
                // Same flag choice as the response path, so the view stops its animation after an
                // error too.
                if (OpenProfitFilterViewModel.this.pageIndex == 1) {
                    OpenProfitFilterViewModel.this.refreshEvents.refreshFlag.set(!OpenProfitFilterViewModel.this.refreshEvents.refreshFlag.get());
                } else {
                    OpenProfitFilterViewModel.this.refreshEvents.loadMoreFlag.set(!OpenProfitFilterViewModel.this.refreshEvents.loadMoreFlag.get());
                }
                AppUtils.handleNetworkError(error);
                OpenProfitFilterViewModel.this.finishLiveData.setValue(false);
            }
        });
    }

    /**
     * Reads theme colours from context, so it needs a themed context. It must run before any
     * command is used, because it creates the colour fields and currentSelection.
     */
    public void initParams(Bundle extras, Context context) {
        this.titleColor = ThemeUtils.getThemeColor(context, R.attr.text_title);
        this.normalColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        this.titleColorField = new ObservableInt(this.normalColor);
        this.fundColorField = new ObservableInt(this.normalColor);
        this.typeColorField = new ObservableInt(this.normalColor);
        this.allLabel = getString(R.string.App_WithdrawDetail_All);
        this.confirmLabel = LangManager.getString2(R.string.App_1028_B0);
        this.cancelLabel = getString(R.string.Web_1216_B1);
        // Bundle keys: bundle_type sets profitType (default "4"), bundle_position sets
        // scrollPosition, bundle_value is read as dateValue and as the fund label, and
        // bundle_object sets typeValue. addFundOptions later maps that typeValue to a fund name.
        if (extras != null) {
            this.profitType = extras.getString("bundle_type", "4");
            this.scrollPosition = extras.getInt("bundle_position", 0);
            this.dateValue = extras.getInt("bundle_value", 0);
            this.fundFilter.set(extras.getString("bundle_value", this.allLabel));
            this.typeValue = extras.getInt("bundle_object", 0);
        } else {
            this.fundFilter.set(this.allLabel);
        }
        // Profit type "4" picks one title; any other value picks the other.
        this.titleText = getString(this.profitType.equals("4") ? R.string.App_0225_A1 : R.string.App_0225_A2);
        this.cancelText = getString(R.string.App_Common_Cancel);
        this.confirmText = getString(R.string.App_Common_Confirm);
        // The request is asynchronous, so fundOptions stays empty until it succeeds, while the
        // type and period lists below are filled at once.
        loadFundOptions();
        this.typeOptions.add(getString(R.string.App_FinancialLogSpot_AllType));
        this.typeOptions.add(getString(R.string.App_0113_B42));
        this.typeOptions.add(getString(R.string.App_0302_B23));
        this.typeOptions.add(getString(R.string.Web_1228_C50));
        this.dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        this.dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_SevenDay));
        this.dateOptions.add(getString(R.string.App_0912_A0));
        this.dateOptions.add(getString(R.string.Web_0422_B2));
        // A dateValue from the bundle is shown with the label found under LicaiType_ plus its
        // number, for example LicaiType_5 for 5. A value of 0 shows the all-types label.
        if (this.dateValue > 0) {
            this.typeFilter.set(LangManager.getCrowdinString("LicaiType_" + this.dateValue));
        } else {
            this.typeFilter.set(getString(R.string.App_FinancialLogSpot_AllType));
        }
        // Starts with the same label as the fourth period option as both the applied period and
        // currentSelection.
        this.currentSelection = getString(R.string.Web_0422_B2);
        this.selectedTab = 0;
        this.dateFilter.set(this.currentSelection);
    }

}
