/*
 * Backs a filterable, paged history list of dual-product trades. initFromArguments sets colors,
 * labels and the fixed type and date option lists from the screen's Bundle, then starts
 * loadProductList, which fills the product options from the server. The three filter tabs share
 * one dropdown: each command copies its options into filterOptions and marks itself in
 * activeFilter, and updateFilterColors highlights that tab and copies its current value into
 * selectedFilter. confirmFilterCommand turns the picked value into productType, currencyMark,
 * typeId or a date, resets pageNo and calls loadTradeHistory, which pages results into
 * historyItems. Boolean observables are flipped rather than set so that every update counts as a
 * change the view can see.
 */
package com.callalio.app.ui.vm.dual;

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
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.dual.DualTradeHisData;
import com.callalio.app.http.api.fund.ProductNameData;
import com.callalio.app.http.api.manager.FinanceData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import api.ApiService;

import resource.ResourceUtils;

import theme.ThemeUtils;

public class DualLogViewModel extends MyBaseViewModel {
    /**
     * These are created in initFromArguments and stay null until it runs, so that call must come
     * before any filter command or updateFilterColors.
     */
    public ObservableInt productColor, typeColor, dateColor;
    public ObservableField<String> productSelected = new ObservableField<>("");
    public ObservableField<String> typeSelected = new ObservableField<>("");
    public ObservableField<String> dateSelected = new ObservableField<>("");
    /**
     * filterChanged is flipped each time filterOptions is refilled so the bound dropdown rebuilds;
     * filterShowing tells whether the dropdown is open.
     */
    public ObservableBoolean filterChanged = new ObservableBoolean(false), filterShowing = new ObservableBoolean(false);
    public ObservableBoolean loadState = new ObservableBoolean(false);
    /**
     * refreshState is flipped after a first-page response and loadMoreState after a later page, on
     * success or error, so the list can end its refresh or load-more.
     */
    public ListLoadState dataChanged = new ListLoadState();
    public MutableLiveData<Boolean> loadResult = new MutableLiveData<>();
    // -1: no filter open, 0: product, 1: type, 2: date
    public ObservableInt activeFilter = new ObservableInt(-1);
    /**
     * selectedIndex is the position of the current value in the open option list, or -1 when the
     * value is not in it.
     */
    public int filterTab = 0, selectedIndex, normalColor, titleColor;
    public int bundlePosition = 0;
    /**
     * Becomes false once a successful page comes back with no items.
     */
    public boolean hasMoreData = false;
    public ArrayList<DualTradeHisData.DataBean> historyItems = new ArrayList<>();
    public String ratePlanTitle, allText, profitTitle, fixedLabel, currentLabel, cancelText, promptText, confirmText;
    public String logType = "4";
    /**
     * Holds the value picked in the open dropdown; updateFilterColors seeds it with the tab's
     * current value and confirmFilterCommand commits it.
     */
    public String selectedFilter;
    public ArrayList<String> filterOptions = new ArrayList<>();

    /**
     * pageNo is the next page to request, starting at 1; productType 0 and typeId 0 mean no
     * product or type filter.
     */
    private int pageNo = 1, productType = 0, pendingValue = 0, typeId = 0;
    private String currencyMark = "";
    private ArrayList<String> productOptions = new ArrayList<>(), typeOptions = new ArrayList<>(),
            dateOptions = new ArrayList<>();
    private ArrayList<FinanceData> financeList = new ArrayList<>();
    /**
     * Keys are the product labels built in buildProductOptions, so the confirm step can get the
     * bean's product type and currency mark back from the label.
     */
    private ArrayMap<String, ProductNameData.ListBean> productMap = new ArrayMap<>();
    private ArrayMap<String, String> labelMap = new ArrayMap<>();
    private boolean initialized = false;

    /**
     * Closes the dropdown without applying anything; with activeFilter at -1, updateFilterColors
     * clears selectedFilter and restores all tab colors.
     */
    public BindingCommand resetFilterCommand = new BindingCommand(() -> {
        filterShowing.set(false);
        activeFilter.set(-1);
        updateFilterColors();
    });
    public BindingCommand noopCommand = new BindingCommand(() -> {
    });
    public BindingCommand productFilterCommand = new BindingCommand(() -> {
        // Tapping the tab that is already open does nothing, so the options and selection are not
        // rebuilt.
        if (activeFilter.get() == 0) {
            return;
        }
        activeFilter.set(0);
        if (!filterShowing.get()) {
            filterShowing.set(true);
        }

        filterOptions.clear();
        filterOptions.addAll(productOptions);
        updateFilterColors();
        // The All entry sits at index 0, so the default selection maps to 0; before
        // loadProductList has filled the list, indexOf gives -1.
        selectedIndex = productOptions.indexOf(productSelected.get());
        // The flip tells the view that filterOptions now holds a different list.
        filterChanged.set(!filterChanged.get());
    });
    public BindingCommand typeFilterCommand = new BindingCommand(() -> {
        if (activeFilter.get() == 1) {
            return;
        }
        activeFilter.set(1);
        if (!filterShowing.get()) {
            filterShowing.set(true);
        }

        filterOptions.clear();
        filterOptions.addAll(typeOptions);
        updateFilterColors();
        selectedIndex = typeOptions.indexOf(typeSelected.get());
        filterChanged.set(!filterChanged.get());
    });
    public BindingCommand dateFilterCommand = new BindingCommand(() -> {
        if (activeFilter.get() == 2) {
            return;
        }
        activeFilter.set(2);
        if (!filterShowing.get()) {
            filterShowing.set(true);
        }

        filterOptions.clear();
        filterOptions.addAll(dateOptions);
        updateFilterColors();
        selectedIndex = dateOptions.indexOf(dateSelected.get());
        filterChanged.set(!filterChanged.get());
    });
    /**
     * Closes the dropdown if it is open; otherwise opens it on the date tab with the same steps as
     * dateFilterCommand.
     */
    public BindingCommand toggleFilterCommand = new BindingCommand(() -> {
        if (filterShowing.get()) {
            filterShowing.set(false);
            activeFilter.set(-1);
            updateFilterColors();
        } else {
            if (activeFilter.get() == 2) {
                return;
            }
            activeFilter.set(2);
            if (!filterShowing.get()) {
                filterShowing.set(true);
            }

            filterOptions.clear();
            filterOptions.addAll(dateOptions);
            updateFilterColors();
            selectedIndex = dateOptions.indexOf(dateSelected.get());
            filterChanged.set(!filterChanged.get());
        }
    });
    public BindingCommand backCommand = new BindingCommand(() -> finish());
    /**
     * Restarts at page 1, so the response replaces historyItems instead of adding to them.
     */
    public BindingCommand reloadCommand = new BindingCommand(() -> {
        pageNo = 1;
        loadTradeHistory();
    });
    /**
     * Leaves pageNo as is; loadTradeHistory advances it after each successful page, so this
     * fetches the next one.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(() -> {
        loadTradeHistory();
    });
    /**
     * Picking the value that is already applied only closes the dropdown and skips the reload.
     */
    public BindingCommand confirmFilterCommand = new BindingCommand(() -> {
        filterShowing.set(false);
        switch (activeFilter.get()) {
            case 2:
                if (selectedFilter.equals(dateSelected.get())) {
                    selectedFilter = "";
                    dateColor.set(normalColor);
                    activeFilter.set(-1);
                    return;
                }
                dateSelected.set(selectedFilter);
                break;
            case 1:
                if (selectedFilter.equals(typeSelected.get())) {
                    selectedFilter = "";
                    typeColor.set(normalColor);
                    activeFilter.set(-1);
                    return;
                }
                // typeId is the option's position in typeOptions: index 0 (all types) or a missing
                // value gives 0, and index 2 gives typeId 2, which loadTradeHistory sends as "2".
                int pos = typeOptions.indexOf(selectedFilter);
                if (pos <= 0) {
                    typeId = 0;
                } else {
                    typeId = pos;
                }
                typeSelected.set(selectedFilter);
                break;
            case 0:
                if (selectedFilter.equals(productSelected.get())) {
                    selectedFilter = "";
                    productColor.set(normalColor);
                    activeFilter.set(-1);
                    return;
                }

                // Position 0 is the All entry, so it and a missing label clear the product filter;
                // any other label is looked up in productMap for its type and currency mark.
                int p = productOptions.indexOf(selectedFilter);
                if (p <= 0) {
                    productType = 0;
                    currencyMark = "";
                } else {
                    productType = productMap.get(selectedFilter).getProduct_type();
                    currencyMark = productMap.get(selectedFilter).getCurrency_mark();
                }
                productSelected.set(selectedFilter);
                break;
        }
        // Any applied change restarts paging at 1 so the new results replace the old list.
        pageNo = 1;
        activeFilter.set(-1);
        updateFilterColors();
        loadTradeHistory();
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            showDialog();
        }
    });

    public DualLogViewModel(Application application) {
        super(application);
    }

    /**
     * Appends an All entry, then one label per product: the currency mark, a space, and fixedLabel
     * when product_type is 2, else currentLabel. A mark X with type 2 gives "X " followed by
     * fixedLabel, and the same string becomes the productMap key.
     */
    private void buildProductOptions(List<ProductNameData.ListBean> beans) {
        productOptions.add(getString(R.string.App_WithdrawDetail_All));
        for (ProductNameData.ListBean bean : beans) {
            boolean fixed = (2 == bean.getProduct_type());
            productOptions.add(bean.getCurrency_mark() + " " + (fixed ? fixedLabel : currentLabel));
            productMap.put(bean.getCurrency_mark() + " " + (fixed ? fixedLabel : currentLabel), bean);
        }
    }

    /**
     * Resets all three tab colors, highlights only the active tab, and copies that tab's current
     * value into selectedFilter; when activeFilter is -1, selectedFilter becomes empty.
     */
    private void updateFilterColors() {
        productColor.set(normalColor);
        typeColor.set(normalColor);
        dateColor.set(normalColor);

        switch (activeFilter.get()) {
            case 0:
                productColor.set(titleColor);
                selectedFilter = productSelected.get();
                break;
            case 1:
                typeColor.set(titleColor);
                selectedFilter = typeSelected.get();
                break;
            case 2:
                dateColor.set(titleColor);
                selectedFilter = dateSelected.get();
                break;
            default:
                selectedFilter = "";
                break;
        }
    }

    /**
     * The request is bound to the lifecycle. On success it fills the product options, while errors
     * and unsuccessful responses leave them unchanged.
     */
    @SuppressLint("CheckResult")
    public void loadProductList() {
        ApiClient.getInstance().create(ApiService.class)
                .getDualProductNames()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<ProductNameData.ListBean>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<ProductNameData.ListBean>> listBeans) {
                        if (listBeans.isSuccess()) {
                            buildProductOptions(listBeans.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }
                );
    }

    @SuppressLint("CheckResult")
    public void loadTradeHistory() {
        // Nothing is requested unless the login flag is set, so logged-out users never see the
        // progress dialog.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        int dataIdx;
        // The date parameter is the 1-based position of dateSelected in dateOptions, or 1 when it
        // is absent; the default, the fourth option, gives 4.
        if (dateOptions.size() > 0 && dateOptions.contains(dateSelected.get())) {
            dataIdx = dateOptions.indexOf(dateSelected.get()) + 1;
        } else {
            dataIdx = 1;
        }

        // Type is sent as an empty string when no type filter is set.
        String typeStr = "";
        if (typeId != 0) {
            typeStr = typeId + "";
        }

        Observable<BaseResponse<DualTradeHisData>> call;
        // A nonzero productType selects the per-product request, which also carries currencyMark.
        if (productType != 0) {
            call = ApiClient.getInstance().create(ApiService.class).getDualTradeHistoryByProduct(currencyMark, productType, typeStr, dataIdx, pageNo);
        } else {
            call = ApiClient.getInstance().create(ApiService.class).getDualTradeHistory(typeStr, dataIdx, pageNo);
        }

        call.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DualTradeHisData>>() {
                    @Override
                    public void accept(BaseResponse<DualTradeHisData> listBeans) {
                        dismissDialog();
                        // A first-page response clears historyItems before anything is added, even
                        // when the response is not successful.
                        if (pageNo == 1) {
                            historyItems.clear();
                            dataChanged.refreshState.set(!dataChanged.refreshState.get());
                        } else {
                            dataChanged.loadMoreState.set(!dataChanged.loadMoreState.get());
                        }
                        if (listBeans.isSuccess()) {
                            // pageNo advances only on success, so a failed load-more asks for the
                            // same page again.
                            pageNo++;
                            hasMoreData = listBeans.getData().getData().size() != 0;
                            historyItems.addAll(listBeans.getData().getData());
                            loadState.set(!loadState.get());
                            loadResult.setValue(true);
                        } else {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors still end the refresh or load-more state and report false through
                        // loadResult, leaving pageNo and historyItems as they were.
                        dismissDialog();
                        if (pageNo == 1) {
                            dataChanged.refreshState.set(!dataChanged.refreshState.get());
                        } else {
                            dataChanged.loadMoreState.set(!dataChanged.loadMoreState.get());
                        }
                        AppUtils.handleError(throwable);
                        loadResult.setValue(false);
                    }
                });
    }

    /**
     * Must run before the commands are used. Bundle keys override the defaults: bundle_type sets
     * logType, bundle_position sets bundlePosition, and bundle_object sets productType.
     * bundle_value is read as an int for typeId and as a string for productSelected.
     */
    public void initFromArguments(Bundle bundle, Context context) {
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        productColor = new ObservableInt(normalColor);
        typeColor = new ObservableInt(normalColor);
        dateColor = new ObservableInt(normalColor);
        allText = getString(R.string.App_WithdrawDetail_All);
        profitTitle = ResourceUtils.getString(R.string.App_1028_B0);
        fixedLabel = ResourceUtils.getFormatString(R.string.App_0311_D10, "");
        currentLabel = ResourceUtils.getFormatString(R.string.App_0311_D11, "");
        ratePlanTitle = getString(R.string.Web_1216_B1);

        if (bundle != null) {
            logType = bundle.getString("bundle_type", "4");
            bundlePosition = bundle.getInt("bundle_position", 0);
            typeId = bundle.getInt("bundle_value", 0);
            productSelected.set(bundle.getString("bundle_value", allText));
            productType = bundle.getInt("bundle_object", 0);
        } else {
            productSelected.set(allText);
        }

        promptText = getString(R.string.App_0321_D1);
        cancelText = getString(R.string.App_Common_Cancel);
        confirmText = getString(R.string.App_Common_Confirm);
        // The request is asynchronous, so productOptions stays empty until it returns.
        loadProductList();

        // The order matters because confirmFilterCommand uses an entry's index as typeId.
        typeOptions.add(getString(R.string.App_FinancialLogSpot_AllType));
        typeOptions.add(getString(R.string.App_0113_B48));
        typeOptions.add(getString(R.string.App_0302_B23));

        // The order matters because loadTradeHistory sends an entry's index plus one.
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_SevenDay));
        dateOptions.add(getString(R.string.App_0912_A0));
        dateOptions.add(getString(R.string.Web_0422_B2));

        if (typeId > 0) {
            // A passed-in typeId is shown through the string resource keyed LicaiType_ followed by
            // the id, so for example 2 looks up LicaiType_2.
            typeSelected.set(ResourceUtils.getStringByKey("LicaiType_" + typeId));
        } else {
            typeSelected.set(getString(R.string.App_FinancialLogSpot_AllType));
        }

        // The last date option starts as both the shown date and selectedFilter.
        selectedFilter = getString(R.string.Web_0422_B2);
        filterTab = 0;
        dateSelected.set(selectedFilter);
    }

    /**
     * Groups the two list-state flags that loadTradeHistory flips after each response.
     */
    public class ListLoadState {
        public ObservableBoolean refreshState = new ObservableBoolean(false);
        public ObservableBoolean loadMoreState = new ObservableBoolean(false);
    }
}
