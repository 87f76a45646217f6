/*
 * Backs a screen that lists paged OTC finance records or transfer records, with three filter tabs
 * (coin, type, time) that share one option list. initWithArguments must run first: it creates the
 * tab colour observables and fonts, sets the default filter labels, then fills the option lists,
 * taking coins from the cache or the network. Each tab command copies one option list into
 * displayList and restyles the tabs. selectFilter records the pick, maps it to the request
 * parameters selectedCoin and selectedTypeIndex, resets paging and calls requestLogs. requestLogs
 * appends each page to transferItems and signals the view by flipping observable booleans, whose
 * values carry no meaning.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Filter;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.TransferData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import app.http.service.OtcApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.resource.LangManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.RetrofitClient;
import app.storage.CacheManager;
import app.storage.SpUtils;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import java.util.ArrayList;

public class OtcFinanceLogViewModel extends AppBaseViewModel {

    /**
     * This starting title is replaced in initWithArguments, which picks the transfer or finance
     * title from transferMode.
     */
    public ObservableField<String> title = new ObservableField<>(getString(R.string.App_TransferHistory_TransferHistory));
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));

    /**
     * Rows build up across pages and are cleared only when a successful response arrives for page
     * zero.
     */
    public ArrayList<TransferData.ListBean> transferItems = new ArrayList<>();

    public BindingCommand returnCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("OTC financial log - page return",
                    new Bundle());
            finish();
        }
    });

    /**
     * These hold the localized labels shown on the tabs, not request parameters; selectFilter and
     * requestLogs derive the parameters from each label's position in its option list.
     */
    public ObservableField<String> coinFilter = new ObservableField<>("");
    public ObservableField<String> typeFilter = new ObservableField<>("");
    public ObservableField<String> timeFilter = new ObservableField<>("");
    public ObservableBoolean filterOpen = new ObservableBoolean(false);
    public int selectedIndex = 0;

    /**
     * -1 means no tab is open, 0 is coin, 1 is type and 2 is time; updateTabStyles and
     * selectFilter branch on exactly these values.
     */
    public ObservableInt selectedTab = new ObservableInt(-1);
    /**
     * Options shown in the open popup, refilled from allCoins, typeList or timeList by the tab
     * commands, or from search results by CoinFilter.
     */
    public ArrayList<String> displayList = new ArrayList<>();
    public ObservableField<String> searchText = new ObservableField<>();
    public int titleColor;
    public int normalColor;
    /**
     * These three are null until initWithArguments creates them, so updateTabStyles and
     * selectFilter must not run before it.
     */
    public ObservableInt coinTextColor;
    public ObservableInt typeTextColor;
    public ObservableInt timeTextColor;
    public ObservableField<Typeface> coinTypeface = new ObservableField<>();
    public ObservableField<Typeface> typeTypeface = new ObservableField<>();
    public ObservableField<Typeface> timeTypeface = new ObservableField<>();
    public Typeface mediumTypeface;
    public Typeface boldTypeface;
    /**
     * Flipped after each change to displayList so observers redraw the list; only the change
     * matters, not the value.
     */
    public ObservableBoolean listChanged = new ObservableBoolean();
    /**
     * Copy of the open tab's current label, taken when the tab opens.
     */
    public String filterText;
    public CoinFilter coinSearchFilter = new CoinFilter();
    private ArrayList<String> filteredCoins = new ArrayList<>();

    /**
     * Label to highlight in the popup: updateTabStyles sets it to the open tab's current filter,
     * or "" when no tab is open.
     */
    public String selectedValue;
    /**
     * Closes the popup and clears tab highlighting but leaves all three filters as they are.
     */
    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
                filterOpen.set(false);
                selectedTab.set(-1);
                updateTabStyles();


        }
    });
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public RefreshState refreshState = new RefreshState();
    /**
     * Flipped each time a tab opens, so the view reacts even when filterOpen was already true.
     */
    public ObservableBoolean filterPopupToggle = new ObservableBoolean(false);
    public ObservableBoolean dataLoaded = new ObservableBoolean(false);

    /**
     * The "all" entry must go in first, at index 0, because selectFilter treats index 0 or below
     * as "all". Entries are only appended, so a second call would duplicate them. On a cache miss
     * loadCoinList appends the coins later, so until its response arrives allCoins holds only the
     * "all" entry.
     */
    private void initFilters(Context context) {
        allCoins.add(getString(R.string.App_FinancialLogSpot_AllCoin));
        ArrayList<String> cacheList = CacheManager.get(context).getObject("cache_otc_transfer",new TypeToken<ArrayList<String>>(){});
        if (cacheList!=null){
            allCoins.addAll(cacheList);
        }else {
            loadCoinList(context);
        }
        // A type's position here is sent as selectedTypeIndex: 0 is all types and the six named
        // types are 1 to 6.
        typeList.add(getString(R.string.App_FinancialLogSpot_AllType));
        typeList.add(getString(R.string.OtcFinanceType_1));
        typeList.add(getString(R.string.OtcFinanceType_2));
        typeList.add(getString(R.string.OtcFinanceType_3));
        typeList.add(getString(R.string.OtcFinanceType_4));
        typeList.add(getString(R.string.OtcFinanceType_5));
        typeList.add(getString(R.string.OtcFinanceType_6));
        // requestLogs sends the position plus one as the time parameter: three days gives 1, one
        // month gives 2, three months gives 3.
        timeList.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        timeList.add(getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        timeList.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));

    }

    private ArrayList<String> allCoins = new ArrayList<>();
    public BindingCommand coinTabClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Clicking the tab that is already open does nothing; it neither closes nor refreshes
            // the popup.
            if (selectedTab.get() == 0) {
                return;
            }
            selectedTab.set(0);
            if (!filterOpen.get()) {
                filterOpen.set(true);
            }
            // displayList gets a copy of the entries, so clearing it later leaves allCoins intact.
            displayList.clear();
            displayList.addAll(allCoins);
            updateTabStyles();
            filterText = coinFilter.get();
            filterPopupToggle.set(!filterPopupToggle.get());
            FirebaseTracker.logEventWithParams("OTC financial log - currency",
                    new Bundle());
        }
    });
    private ArrayList<String> typeList = new ArrayList<>();
    public BindingCommand typeTabClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() == 1) {
                return;
            }
            selectedTab.set(1);
            if (!filterOpen.get()) {
                filterOpen.set(true);
            }
            displayList.clear();
            displayList.addAll(typeList);
            updateTabStyles();
            filterText = typeFilter.get();
            filterPopupToggle.set(!filterPopupToggle.get());
            FirebaseTracker.logEventWithParams(" OTC financial log - type",
                    new Bundle());
        }
    });

    private ArrayList<String> timeList = new ArrayList<>();
    public BindingCommand timeTabClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() == 2) {
                return;
            }
            selectedTab.set(2);
            if (!filterOpen.get()) {
                filterOpen.set(true);
            }
            displayList.clear();
            displayList.addAll(timeList);
            updateTabStyles();
            filterText = timeFilter.get();
            filterPopupToggle.set(!filterPopupToggle.get());
            FirebaseTracker.logEventWithParams("OTC financial log - time",
                    new Bundle());
        }
    });
    /**
     * When the popup is open this closes it. Otherwise it opens the time tab in the same way as
     * timeTabClick, but logs no analytics event.
     */
    public BindingCommand tabToggleClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (filterOpen.get()) {
                filterOpen.set(false);
                selectedTab.set(-1);
                updateTabStyles();
            } else {
                if (selectedTab.get() == 2) {
                    return;
                }
                selectedTab.set(2);
                if (!filterOpen.get()) {
                    filterOpen.set(true);
                }
                displayList.clear();
                displayList.addAll(timeList);
                updateTabStyles();
                filterText = timeFilter.get();
                filterPopupToggle.set(!filterPopupToggle.get());
            }
        }
    });


    /**
     * Every tab is first reset to the normal colour and medium font, then the open tab is
     * highlighted. searchText is cleared so a query typed under one tab does not carry over to the
     * next.
     */
    private void updateTabStyles() {
        coinTextColor.set(normalColor);
        typeTextColor.set(normalColor);
        timeTextColor.set(normalColor);
        coinTypeface.set(mediumTypeface);
        typeTypeface.set(mediumTypeface);
        timeTypeface.set(mediumTypeface);
        searchText.set("");
        switch (selectedTab.get()) {
            case 0:
                coinTextColor.set(titleColor);
                coinTypeface.set(boldTypeface);
                selectedValue = coinFilter.get();
                break;
            case 1:
                typeTextColor.set(titleColor);
                typeTypeface.set(boldTypeface);
                selectedValue = typeFilter.get();
                break;
            case 2:
                timeTextColor.set(titleColor);
                timeTypeface.set(boldTypeface);
                selectedValue = timeFilter.get();
                break;
            default:
                selectedValue = "";
        }
    }

    /**
     * Coin parameter for listOtcFinance. It is "ALL" for the all-coins entry or for a label
     * missing from allCoins (indexOf gives -1). Example: with allCoins ["All coins","BTC"],
     * picking "BTC" gives index 1 and sends "BTC", while picking "All coins" gives index 0 and
     * sends "ALL".
     */
    private String selectedCoin = "ALL";
    private int selectedTypeIndex = 0;

    /**
     * Picking the option already in effect un-highlights the tab and returns without a request.
     * Any other pick stores the label, maps it to a parameter and reloads from page zero.
     */
    public void selectFilter(String value) {
        selectedValue = value;
        filterOpen.set(false);

        switch (selectedTab.get()) {
            case 0:  //coin
                // Same label as the current filter, so the data would not change: clear the
                // highlight and skip the reload.
                if (selectedValue.equals(coinFilter.get())) {
                    selectedValue = "";
                    coinTextColor.set(normalColor);
                    coinTypeface.set(mediumTypeface);
                    selectedTab.set(-1);
                    return;
                }
                int coinIndex = allCoins.indexOf(selectedValue);
                if (coinIndex<=0){
                    selectedCoin = "ALL";
                }else {
                    selectedCoin = selectedValue;
                }
                coinFilter.set(selectedValue);
                break;
            case 1:  //type
                if (selectedValue.equals(typeFilter.get())) {
                    selectedValue = "";
                    typeTextColor.set(normalColor);
                    typeTypeface.set(mediumTypeface);
                    selectedTab.set(-1);
                    return;
                }
                // Example: the third type label is at index 2 and is sent as type 2; the all-types
                // label is at index 0 and sends 0.
                int typeIndex = typeList.indexOf(selectedValue);
                if (typeIndex<=0){
                    selectedTypeIndex = 0;
                }else {
                    selectedTypeIndex = typeIndex;
                }
                typeFilter.set(selectedValue);
                break;
            case 2:  //time
                if (selectedValue.equals(timeFilter.get())) {
                    selectedValue = "";
                    timeTextColor.set(normalColor);
                    timeTypeface.set(mediumTypeface);
                    selectedTab.set(-1);
                    return;
                }
                timeFilter.set(selectedValue);
                break;
        }
        // Resetting to page zero makes requestLogs replace transferItems rather than append to
        // them.
        pageIndex = 0;
        selectedTab.set(-1);
        updateTabStyles();
        requestLogs(true);
    }

    @SuppressLint("CheckResult")
    public void loadCoinList(Context context){
        RetrofitClient.getInstance().createService(OtcApi.class)
                .getConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcData>>() {
                    @Override
                    public void accept(BaseResponse<OtcData> response) {
                        if (response.isSuccess()){
                            CacheManager.get(context).put("cache_otc_transfer",response.getData().getOtc_asset_currency());
                            allCoins.addAll(response.getData().getOtc_asset_currency());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the
     * main thread. Matching is a case-sensitive substring test, and applySearch upper-cases the
     * query, so typing "btc" matches an entry "BTC". An empty query returns allCoins itself.
     */
    class CoinFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults result = new FilterResults();
            filteredCoins = new ArrayList<>();
            if (!StringUtils.isEmpty(charSequence)) {
                for (String coin : allCoins) {
                    if (coin.contains(charSequence)) {
                        filteredCoins.add(coin);
                    }
                }
                // filteredCoins gets a new list at the start of every filtering pass, so a
                // published result is never changed afterwards.
                result.values = filteredCoins;
            } else {
                result.values = allCoins;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            displayList.clear();
            // In the empty-query case the values list is allCoins itself; it is copied here, so
            // clearing displayList later does not touch allCoins.
            displayList.addAll((ArrayList<String>) results.values);
            listChanged.set(!listChanged.get());
        }
    }

    /**
     * Only the coin tab can be searched. An empty query restores the full list at once, while any
     * other query is filtered asynchronously through CoinFilter.
     */
    public void applySearch() {
        if (selectedTab.get() != 0) {
            return;
        }
        if (StringUtils.isEmpty(searchText.get())) {
            displayList.clear();
            displayList.addAll(allCoins);
            listChanged.set(!listChanged.get());
            return;
        }
        coinSearchFilter.filter(searchText.get().toUpperCase());
    }

    public OtcFinanceLogViewModel(Application application) {
        super(application);
    }

    /**
     * Zero-based count of pages loaded so far; requests send pageIndex+1, so the first page is 1.
     * It grows only on success, so a failed load-more retries the same page.
     */
    private int pageIndex = 0;
    /**
     * Starts again from page zero, so the next successful response replaces the list.
     */
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 0;
            refresh();

        }
    });

    /**
     * Requests the next page, because pageIndex already points past the last page loaded.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            refresh();
        }
    });

    public void refresh() {
        requestLogs(false);
    }

    public ObservableBoolean transferMode = new ObservableBoolean(false);

    @SuppressLint("CheckResult")
    public void requestLogs(boolean filterMode) {
        // Logged-out users make no request, so the list stays empty; the refresh or load-more flag
        // is still toggled so its spinner stops.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            if (pageIndex == 0) {
                refreshState.reset.set(!refreshState.reset.get());
            } else {
                refreshState.loadMore.set(!refreshState.loadMore.get());
            }
            return;
        }

        // The time parameter defaults to 1 (the first entry) when the list is empty or the label
        // is not in it; for example, the one-month label at index 1 sends 2.
        int timeInt = 1;
        if (timeList.size()>0&&timeList.contains(timeFilter.get())){
            timeInt = timeList.indexOf(timeFilter.get())+1;
        }

        // Transfer history and OTC finance log use different endpoints
        (transferMode.get()
                ? RetrofitClient.getInstance().createService(OtcApi.class)
                        .listTransfers(timeInt, pageIndex+1)
                : RetrofitClient.getInstance().createService(OtcApi.class)
                        .listOtcFinance(selectedCoin, selectedTypeIndex, timeInt, pageIndex+1))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<TransferData>>() {
                    @Override
                    public void accept(BaseResponse<TransferData> response) {
                        // The dialog is dismissed before any branch, so it closes on success and
                        // on a non-success response alike.
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The branch depends on pageIndex before it is incremented: the first
                            // page replaces the rows and signals reset, and later pages append and
                            // signal loadMore.
                            if (pageIndex == 0) {
                                transferItems.clear();

                                refreshState.reset.set(!refreshState.reset.get());
                            } else {
                                refreshState.loadMore.set(!refreshState.loadMore.get());

                            }
                            pageIndex++;
                                transferItems.addAll(response.getData().getFinance());
                                // Flipped after the rows change so the view redraws the list.
                                dataLoaded.set(!dataLoaded.get());

                        } else {
                            // On a non-success response pageIndex stays the same; the spinner that
                            // matches the request is stopped and a failure toast is shown.
                            if (pageIndex == 0) {
                                refreshState.reset.set(!refreshState.reset.get());
                            } else {
                                refreshState.loadMore.set(!refreshState.loadMore.get());
                            }
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();

                        // On a network error the same spinner is stopped, and CommUtils handles
                        // the error message.
                        if (pageIndex == 0) {
                            refreshState.reset.set(!refreshState.reset.get());
                        } else {
                            refreshState.loadMore.set(!refreshState.loadMore.get());

                        }
                        CommUtils.handleNetworkError(throwable);

                    }
                });

    }

    /**
     * Must be called before any tab command, because it creates the colour observables and fonts
     * they use. The bundle's "bundle_value" is used both as the coin tab label and as the coin
     * parameter, and "bundle_flag" switches to transfer mode. Without a bundle the all-coins label
     * is shown and selectedCoin stays "ALL".
     */
    public void initWithArguments(Bundle bundle, Context context) {

        titleColor = ThemeUtils.getAttrColor(context,R.attr.text_title);
        normalColor = ThemeUtils.getAttrColor(context,R.attr.text_normal);
        coinTextColor = new ObservableInt(normalColor);
        typeTextColor = new ObservableInt(normalColor);
        timeTextColor = new ObservableInt(normalColor);
        mediumTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium);
        boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);
        coinTypeface.set(mediumTypeface);
        typeTypeface.set(mediumTypeface);
        timeTypeface.set(mediumTypeface);
        if (null != bundle) {
            coinFilter.set(bundle.getString("bundle_value"));

            selectedCoin = bundle.getString("bundle_value");
            transferMode.set(bundle.getBoolean("bundle_flag",false));

        } else {
            coinFilter.set(getString(R.string.App_FinancialLogSpot_AllCoin));
        }
        if (transferMode.get()){
            title.set(getString(R.string.App_TransferHistory_TransferHistory));
        }else {
            title.set(getString(R.string.App_BalanceDetail_FinancialLog));

        }
        typeFilter.set(getString(R.string.App_FinancialLogSpot_AllType));
        // The three-day label is copied into timeFilter below, so the first request sends time
        // parameter 1.
        selectedValue = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);

        selectedIndex = 0;

        timeFilter.set(selectedValue);
        // Runs last, after the default labels are set. It appends to the option lists, so calling
        // this method a second time duplicates their entries.
        initFilters(context);

    }


    /**
     * Two flags that the view observes by change: reset is flipped when a first-page request ends
     * and loadMore when a later-page request ends, whether it succeeded or failed.
     */
    public class RefreshState {
        public ObservableBoolean reset = new ObservableBoolean(false);
        public ObservableBoolean loadMore = new ObservableBoolean(false);
    }
}
