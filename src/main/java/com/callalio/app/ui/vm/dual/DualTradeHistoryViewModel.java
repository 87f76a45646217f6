/*
 * Drives a paged trade-history list with three filters: product, type and date. initData sets
 * colours, texts and option lists, takes initial filter values from the bundle and starts
 * loadProductList, which fills productOptions and productMap when its response arrives. The tab
 * commands open the filter panel, copy that tab's options into activeOptions and, through
 * updateFilterColors, set selectedFilter to the value currently applied. confirmFilterCommand
 * turns selectedFilter into productType and currencyMark, typeId or a date label, then reloads
 * from page 1. loadTradeHistory builds the request from those fields, replaces or extends
 * tradeHistory, and reports through dataChanged, listEvents and loadResult.
 */
package com.callalio.app.ui.vm.dual;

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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.dual.DualTradeHisData;
import com.callalio.app.http.api.fund.ProductNameData;
import com.callalio.app.http.api.manager.FinanceData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.DualInvestApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.resource.LangManager;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;
import theme.ThemeUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class DualTradeHistoryViewModel extends AppBaseViewModel {
    /**
     * Holds the rows of every loaded page; the list is cleared when a page-1 response arrives.
     */
    public ArrayList<DualTradeHisData.DataBean> tradeHistory=new ArrayList();
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * These three fields hold the label of each applied filter, and that label is matched by
     * string equality against the option lists.
     */
    public ObservableField<String> productFilter=new ObservableField<>("");
    public ObservableField<String> typeFilter=new ObservableField<>("");
    public ObservableField<String> dateFilter=new ObservableField<>("");
    public ObservableBoolean filterVisible= new ObservableBoolean(false);
    public int filterIndex=0;
    /**
     * -1 means no tab is open, and 0, 1 and 2 mean the product, type and date tabs;
     * updateFilterColors highlights the label to match.
     */
    public ObservableInt selectedTab = new ObservableInt(-1);
    /**
     * A single list shared by all three tabs, refilled each time a tab opens.
     */
    public ArrayList<String> activeOptions = new ArrayList();
    /**
     * Closes the panel without applying anything; updateFilterColors then resets all colours and
     * sets selectedFilter to "".
     */
    public BindingCommand resetFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterVisible.set(false);
            selectedTab.set(-1);
            updateFilterColors();
        }
    });
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Its flags are flipped after each response, for page 1 or for later pages, so views can stop
     * their refresh or load-more indicator.
     */
    public RefreshState listEvents = new RefreshState();
    public ObservableBoolean dataChanged=new ObservableBoolean(false);
    /**
     * Set to TRUE after a successful page and FALSE after a thrown error; a failed business
     * response leaves it unchanged.
     */
    public MutableLiveData<Boolean> loadResult = new MutableLiveData<>();
    public ObservableBoolean filterChanged=new ObservableBoolean(false);

    private boolean hasLoaded = false;
    /**
     * The first entry is the "all" label, followed by one "<currency> <type text>" label per
     * product. It stays empty until loadProductList succeeds.
     */
    private ArrayList<String> productOptions=new ArrayList<>();
    public BindingCommand productFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Tapping the tab that is already open does nothing.
            if (selectedTab.get() == 0){
                return;
            }
            selectedTab.set(0);
            if (!filterVisible.get()) {
                filterVisible.set(true);
            }
            activeOptions.clear();
            activeOptions.addAll(productOptions);
            updateFilterColors();
            // indexOf gives -1 when the applied label is not among the options, for example before
            // the product list has arrived.
            selectedIndex = productOptions.indexOf(productFilter.get());
            // The flip tells the view to redraw the panel from activeOptions and selectedIndex.
            filterChanged.set(!filterChanged.get());
        }
    });
    private ArrayList<String> typeOptions=new ArrayList<>();
    public BindingCommand typeFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() == 1){
                return;
            }
            selectedTab.set(1);

            if (!filterVisible.get()) {
                filterVisible.set(true);
            }

            activeOptions.clear();
            activeOptions.addAll(typeOptions);
            updateFilterColors();
            // The type label's position here is also the typeId that confirmFilterCommand applies.
            selectedIndex = typeOptions.indexOf(typeFilter.get());

            filterChanged.set(!filterChanged.get());
        }
    });
    private ArrayList<String> dateOptions=new ArrayList<>();

    public BindingCommand dateFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() == 2){
                return;
            }
            selectedTab.set(2);

            if (!filterVisible.get()) {
                filterVisible.set(true);
            }

            activeOptions.clear();
            activeOptions.addAll(dateOptions);
            updateFilterColors();

            selectedIndex = dateOptions.indexOf(dateFilter.get());

            filterChanged.set(!filterChanged.get());
        }
    });
    /**
     * While the panel is open this closes it, whichever tab is showing; while it is closed it
     * opens the date tab, the same way dateFilterCommand does.
     */
    public BindingCommand dateToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (filterVisible.get()) {
                filterVisible.set(false);
                selectedTab.set(-1);
                updateFilterColors();
            } else {
                if (selectedTab.get() == 2){
                    return;
                }
                selectedTab.set(2);

                if (!filterVisible.get()) {
                    filterVisible.set(true);
                }

                activeOptions.clear();
                activeOptions.addAll(dateOptions);
                updateFilterColors();

                selectedIndex = dateOptions.indexOf(dateFilter.get());
                filterChanged.set(!filterChanged.get());
            }
        }
    });

    /**
     * The page number is 1-based and goes up only after a successful response, so a failed page is
     * requested again at the same index.
     */
    private int pageIndex=1;
    /**
     * 0 means all products; any other value makes loadTradeHistory call the per-currency endpoint
     * together with currencyMark.
     */
    private int productType=0;
    private String currencyMark="";
    private int pageOffset=0;
    /**
     * A position in typeOptions, where 0 means all types and is sent as an empty string.
     */
    private int typeId=0;
    public int titleColor;
    public int normalColor;
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Resetting to page 1 makes the response handler clear tradeHistory before appending.
            pageIndex = 1;
            loadTradeHistory();
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Requests the page at the current pageIndex, which the last success has already moved
            // forward.
            loadTradeHistory();
        }
    });

    public BindingCommand confirmFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The panel closes before any branch, including the early returns below.
            filterVisible.set(false);
            switch (selectedTab.get()) {
                case 0:
                    // Confirming the label that is already applied clears selectedFilter, resets
                    // this tab's colour and closes the tab without reloading.
                    if (selectedFilter.equals(productFilter.get())) {
                        selectedFilter="";
                        allFilterColor.set(normalColor);
                        selectedTab.set(-1);
                        return;
                    }
                    //如果第一个被选定，就是全部
                    if (productOptions.indexOf(selectedFilter) <= 0) {
                        productType = 0;
                        currencyMark = "";
                    }else {
                        // productMap is keyed by the same label string that addProductOptions
                        // builds, so the label resolves to its product_type and currency mark.
                        productType = productMap.get(selectedFilter).getProduct_type();
                        currencyMark = productMap.get(selectedFilter).getCurrency_mark();
                    }
                    productFilter.set(selectedFilter);
                    break;
                case 1:
                    if (selectedFilter.equals(typeFilter.get())) {
                        selectedFilter="";
                        typeFilterColor.set(normalColor);
                        selectedTab.set(-1);
                        return;
                    }
                    int indexOf = typeOptions.indexOf(selectedFilter);
                    // indexOf also returns -1 for a label that is not listed, so both the first
                    // entry and an unknown label give typeId 0. For example, the third option
                    // (index 2) gives typeId 2.
                    if (indexOf <= 0) {
                        typeId = 0;
                    } else {
                        typeId = indexOf;
                    }
                    typeFilter.set(selectedFilter);
                    break;
                case 2:
                    if (selectedFilter.equals(dateFilter.get())) {
                        selectedFilter="";
                        dateFilterColor.set(normalColor);
                        selectedTab.set(-1);
                        return;
                    }
                    // Only the label is stored here; loadTradeHistory converts it to a numeric
                    // index.
                    dateFilter.set(selectedFilter);
                    break;
            }
            // A successful filter change restarts at page 1, closes the tab and reloads.
            pageIndex = 1;
            selectedTab.set(-1);
            updateFilterColors();
            loadTradeHistory();
            // The explicit dialog is shown only when logged in, because loadTradeHistory returns
            // early otherwise.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                showDialog();
            }
        }
    });
    public int position=0;

    /**
     * Set to false as soon as a successful page returns zero rows.
     */
    public boolean hasMore=false;
    /**
     * These are created in initData, so they are null before it runs; updateFilterColors needs
     * them.
     */
    public ObservableInt allFilterColor;
    public ObservableInt typeFilterColor;
    public ObservableInt dateFilterColor;
    private ArrayList<FinanceData> financeList=new ArrayList<>();
    /**
     * Maps each product label in productOptions back to the bean it came from.
     */
    private ArrayMap<String, ProductNameData.ListBean> productMap=new ArrayMap<>();

    public DualTradeHistoryViewModel(Application application) {
        super(application);
    }
    /**
     * Defaults to "4" and can be overridden by "bundle_type" in initData.
     */
    public String tradeType="4";
    public String allText;
    public String dialogTitle;
    public String cancelText;
    public String confirmText;
    private ArrayMap<String, String> nameMap=new ArrayMap<>();
    public String sourceText;
    /**
     * The working value of the open tab; it is set by updateFilterColors and compared with the
     * applied filter in confirmFilterCommand.
     */
    public String selectedFilter;
    public String fixedTypeText;
    public String flexibleTypeText;
    /**
     * Set to -1 when the applied label is missing from the active options.
     */
    public int selectedIndex;
    public String unknownText;
    /**
     * Each call adds another "all" entry followed by the products. Labels depend on fixedTypeText
     * and flexibleTypeText, which initData sets before calling loadProductList. For example,
     * currency mark "BTC" with product_type 2 gives "BTC " followed by fixedTypeText.
     */
    private void addProductOptions(List<ProductNameData.ListBean> productNameList) {
        productOptions.add(getString( R.string.App_WithdrawDetail_All));
        for (ProductNameData.ListBean bean : productNameList) {
            boolean fixedProduct = 2 == bean.getProduct_type();
            productOptions.add(bean.getCurrency_mark() + " " + (fixedProduct ? fixedTypeText : flexibleTypeText));
            productMap.put(bean.getCurrency_mark() + " " + (fixedProduct ? fixedTypeText : flexibleTypeText), bean);
        }
    }

    /**
     * The colours must be read before the ObservableInts are built, and the type texts before
     * loadProductList. The key "bundle_value" is read both as an int and as a String; Bundle
     * returns the default when the stored type differs, so at most one of the two gets the
     * caller's value.
     */
    public void initData(Bundle bundle, Context context) {
        normalColor=ThemeUtils.getThemeColor(context, R.attr.text_normal);
        titleColor=ThemeUtils.getThemeColor(context, R.attr.text_title);
        allFilterColor=new ObservableInt( normalColor);
        typeFilterColor=new ObservableInt( normalColor);
        dateFilterColor=new ObservableInt( normalColor);
        allText=getString( R.string.App_WithdrawDetail_All);
        sourceText=LangManager.getString2( R.string.App_1028_B0);
        fixedTypeText=LangManager.getFormattedString( R.string.App_0311_D10,"");
        flexibleTypeText=LangManager.getFormattedString( R.string.App_0311_D11,"");
        unknownText=getString( R.string.Web_1216_B1);
        if (bundle != null) {
            tradeType = bundle.getString("bundle_type", "4");
            position = bundle.getInt("bundle_position",0);
            typeId = bundle.getInt("bundle_value",0);
            productFilter.set(bundle.getString("bundle_value", allText));
            productType = bundle.getInt("bundle_object",0);
        }else{
            productFilter.set(allText);
        }
        dialogTitle=getString( R.string.App_0321_D1);
        cancelText=getString(R.string.App_Common_Cancel);
        confirmText=getString(R.string.App_Common_Confirm);

        loadProductList();

        // The order matters, because positions 1 and 2 are the type ids that are sent.
        typeOptions.add(getString( R.string.App_FinancialLogSpot_AllType));
        typeOptions.add(getString( R.string.App_0113_B48));
        typeOptions.add(getString( R.string.App_0302_B23));

        // The order matters, because position plus one is the date index that is sent.
        dateOptions.add(getString( R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(getString( R.string.App_TradeOrderHistoryDateSelect_SevenDay));
        dateOptions.add(getString( R.string.App_0912_A0));
        dateOptions.add(getString( R.string.Web_0422_B2));
        if (typeId > 0) {
            // When the bundle supplied a type, its label comes from a key built from typeId, for
            // example "LicaiType_2".
            typeFilter.set(LangManager.getCrowdinString("LicaiType_" + typeId));
        } else {
            typeFilter.set(getString(R.string.App_FinancialLogSpot_AllType));
        }
        // The initial date filter is the fourth option, and selectedFilter starts with that same
        // label.
        selectedFilter = getString( R.string.Web_0422_B2);
        filterIndex = 0;
        dateFilter.set(selectedFilter);
    }

    private void updateFilterColors() {
        // All colours are reset first, so that at most one label is highlighted afterwards.
        allFilterColor.set(normalColor);
        typeFilterColor.set(normalColor);
        dateFilterColor.set(normalColor);
        switch (selectedTab.get()) {
            case 0:
                allFilterColor.set(titleColor);
                selectedFilter = productFilter.get();
                break;
            case 1:
                typeFilterColor.set(titleColor);
                selectedFilter = typeFilter.get();
                break;
            case 2:
                dateFilterColor.set(titleColor);
                selectedFilter = dateFilter.get();
                break;
                default:
                    selectedFilter = "";
        }
    }

    @SuppressLint("CheckResult")
    public void loadProductList() {
        RetrofitClient.getInstance().createService(DualInvestApi.class)
                .getDualProductNames()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())

                .subscribe(
                        new Consumer<BaseResponse<ArrayList<ProductNameData.ListBean>>>() {
                            public void accept(BaseResponse<ArrayList<ProductNameData.ListBean>> httpResponse) {

                                if (httpResponse.isSuccess()) {
                                    addProductOptions(httpResponse.getData());
                                }
                            }

                        },
                        new Consumer<Throwable>() {
                            public void accept(Throwable th) {
                            }
                        });
    }

    @SuppressLint("CheckResult")
    public void loadTradeHistory() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // 时间筛选按从1开始的序号传给接口
        int dateIndex = 1;
        // dateIndex stays 1 when the label is not listed; a date filter equal to the fourth option
        // (index 3) sends 4.
        if (dateOptions.size() > 0) {
            if (dateOptions.contains(dateFilter.get())) {
                int indexOf = dateOptions.indexOf(dateFilter.get());
                dateIndex = 1 + indexOf;
            }
        }
        String type;
        // For example, typeId 2 is sent as "2" and typeId 0 as "".
        if (typeId != 0) {
            type = "" + typeId;
        }else{
            type="";
        }
        DualInvestApi service = RetrofitClient.getInstance().createService(DualInvestApi.class);
        (productType != 0
                ? service.getDualTradeHistoryByCurrency(currencyMark, productType, type, dateIndex, pageIndex)
                : service.getDualTradeHistory(type, dateIndex, pageIndex))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })

                .subscribe(
                        new Consumer<BaseResponse<DualTradeHisData>>() {
                            public void accept(BaseResponse<DualTradeHisData> httpResponse) {
                                dismissDialog();
                                // The check uses pageIndex before this response increments it, so
                                // a first-page response clears the old rows even when it failed.
                                if (pageIndex == 1) {
                                    tradeHistory.clear();
                                    listEvents.refreshing.set(!listEvents.refreshing.get());
                                } else {
                                    listEvents.loadingMore.set(!listEvents.loadingMore.get());
                                }
                                if (httpResponse.isSuccess()) {
                                    pageIndex++;
                                    // hasMore is false only when the returned page is empty.
                                    hasMore = httpResponse.getData().getData().size() != 0;
                                    tradeHistory.addAll(httpResponse.getData().getData());

                                    dataChanged.set(!dataChanged.get());
                                    loadResult.setValue(Boolean.TRUE);
                                } else {
                                    // A failed business response keeps pageIndex and tradeHistory
                                    // as they were, apart from the page-1 clear above.
                                    ToastUtils.showInfo(LangManager.getString2( R.string.App_MainlandChinaStep4_FailToast));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            public void accept(Throwable th) {
                                dismissDialog();
                                if (pageIndex == 1) {
                                    listEvents.refreshing.set(!listEvents.refreshing.get());
                                } else {
                                    listEvents.loadingMore.set(!listEvents.loadingMore.get());
                                }
                                CommUtils.handleNetworkError(th);
                                loadResult.setValue(Boolean.FALSE);
                            }
                        });
    }

    /**
     * Each field is flipped once for every response or error, on page 1 or on later pages
     * respectively.
     */
    public class RefreshState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
}
