/*
 * Backs a screen that lists OTC financial-log or transfer-history records, with three dropdown
 * filters for coin, type and time range. initData must run first: it resolves colours and fonts,
 * creates the three tab colour fields, reads the launch bundle and fills the option lists. The tab
 * commands open one dropdown and copy that tab's options into displayList, while applyFilter
 * records the picked option and reloads from the first page. loadTransferLogs chooses an endpoint
 * by transferHistoryMode, requests page pageIndex+1 and appends the records to transferLogs.
 * Several ObservableBooleans are flipped rather than set, so each flip acts as a change signal for
 * the view.
 */
package com.callalio.app.ui.vm.otc;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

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
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.TransferData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import resource.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import theme.ThemeUtils;

import app.http.service.OtcApi;

public class OtcLogViewModel extends MyBaseViewModel {
    /**
     * Placeholder title; initData replaces it with the transfer-history or financial-log title,
     * depending on the mode.
     */
    public ObservableField<String> titleText = new ObservableField<>(getString3(R.string.App_TransferHistory_TransferHistory));
    public ObservableField<String> cancelText = new ObservableField<>(getString3(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString3(R.string.App_Common_Confirm));
    /**
     * Accumulates records across pages and is cleared only when a page-0 request succeeds.
     */
    public ArrayList<TransferData.ListBean> transferLogs = new ArrayList<>();
    /**
     * The highlight colour for the open tab; normalColor is used for closed tabs. initData sets
     * both.
     */
    public int titleColor;//标题颜色
    public int normalColor;
    /**
     * These three stay null until initData creates them, so refreshTabColors and applyFilter
     * require initData to have run.
     */
    public ObservableInt coinTextColor ;
    public ObservableInt typeTextColor;
    public ObservableInt timeTextColor;
    public ObservableField<String> coinLabel = new ObservableField<>("");
    public ObservableField<String> typeLabel = new ObservableField<>("");
    public ObservableField<String> timeLabel = new ObservableField<>("");
    public ObservableBoolean filterActive =  new ObservableBoolean(false);
    public int dateIndex = 0;
    /**
     * -1 means no dropdown is open; 0, 1 and 2 are the coin, type and time tabs.
     */
    public ObservableInt selectedTab = new ObservableInt(-1);
    public String selectedLabel;
    public String currentFilter;
    /**
     * Holds the options shown in the open dropdown; the tab commands, searchCoins and CoinFilter
     * replace its contents in place.
     */
    public ArrayList<String> displayList = new ArrayList<>();
    public ObservableField<String> searchText = new ObservableField<>();

    /**
     * Counts pages loaded successfully, so a request asks for page pageIndex+1; it grows only on
     * success.
     */
    private int pageIndex;
    public Typeface mediumTypeface, boldTypeface;
    public ObservableField<Typeface> coinTypeface = new ObservableField<>();
    public ObservableField<Typeface> typeTypeface = new ObservableField<>();
    public ObservableField<Typeface> timeTypeface = new ObservableField<>();
    /**
     * Flipped whenever search rebuilds displayList; only the change matters, not the value.
     */
    public ObservableBoolean filterChanged = new ObservableBoolean();
    public CoinFilter searchFilter = new CoinFilter();
    private ArrayList<String> filteredCoins = new ArrayList<>();

    public BindingCommand backCommand= new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("OTC financial log - page return",new Bundle());
            finish();
        }
    });

    /**
     * Closes any dropdown and clears the highlight without changing a label or reloading.
     */
    public BindingCommand resetCommand= new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            filterActive.set(false);
            selectedTab.set(-1);
            refreshTabColors();
        }
    });

    public BindingCommand emptyCommand= new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });



    /**
     * Each flag is flipped to signal that a refresh (page 0) or a load-more request has ended,
     * whatever the outcome.
     */
    public RefreshState refreshStates = new RefreshState();

    /**
     * Flipped each time a tab opens, so the view can rebuild the dropdown.
     */
    public ObservableBoolean filterToggled = new ObservableBoolean(false);
    /**
     * Flipped after each successful page has been appended to transferLogs.
     */
    public ObservableBoolean dataLoaded = new ObservableBoolean(false);


    /**
     * Index 0 holds the "all coins" label, and the rest comes from the cache or the config
     * request.
     */
    private ArrayList<String> coinList = new ArrayList<>();
    public BindingCommand coinTabCommand= new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Tapping the tab that is already open does nothing; the dropdown is closed by
            // applyFilter, resetCommand or timeToggleCommand.
            if (selectedTab.get() == 0) { return; }
            selectedTab.set(0);
            if(!filterActive.get()) { filterActive.set(true); }
            displayList.clear();
            displayList.addAll(coinList);
            refreshTabColors();
            // Remembers the tab's label as it was when the dropdown opened.
            selectedLabel = coinLabel.get();
            filterToggled.set(!filterToggled.get());
            AnalyticsUtils.logEvent("OTC financial log - currency",new Bundle());
        }
    });

    /**
     * Index 0 is "all types" and indexes 1–6 are specific types; the chosen index is sent as the
     * type parameter.
     */
    private ArrayList<String> typeList = new ArrayList<>();
    public BindingCommand typeTabCommand= new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() == 1) { return; }
            selectedTab.set(1);
            if (!filterActive.get()) { filterActive.set(true); }
            displayList.clear();
            displayList.addAll(typeList);
            refreshTabColors();
            selectedLabel = typeLabel.get();
            filterToggled.set(!filterToggled.get());
            AnalyticsUtils.logEvent(" OTC financial log - type",new Bundle());
        }
    });
    /**
     * Three ranges; a label's position plus one becomes the dateType sent to the server.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    public BindingCommand timeTabCommand= new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() == 2) { return; }
            selectedTab.set(2);
            if (!filterActive.get()) { filterActive.set(true); }
            displayList.clear();
            displayList.addAll(timeList);
            refreshTabColors();
            selectedLabel = timeLabel.get();
            filterToggled.set(!filterToggled.get());
            AnalyticsUtils.logEvent("OTC financial log - time",new Bundle());
        }
    });

    /**
     * Acts as a toggle: if any dropdown is open it closes it, otherwise it opens the time tab in
     * the same way as timeTabCommand.
     */
    public BindingCommand timeToggleCommand= new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (filterActive.get()) {
                filterActive.set(false);
                selectedTab.set(-1);
                refreshTabColors();
            } else {
                if (selectedTab.get() == 2) { return; }
                selectedTab.set(2);
                if (!filterActive.get()) { filterActive.set(true); }
                displayList.clear();
                displayList.addAll(timeList);
                refreshTabColors();
                selectedLabel = timeLabel.get();
                filterToggled.set(!filterToggled.get());
            }

        }
    });

    /**
     * Either "ALL" or a coin name taken from coinList or the launch bundle, and sent only to the
     * finance-log endpoint.
     */
    private String selectedCoin = "ALL";
    private int selectedTypeIndex = 0;

    /**
     * Restarts paging, so the next response replaces transferLogs instead of extending it.
     */
    public BindingCommand resetPageCommand= new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 0;
            refreshLogs();
        }
    });
    /**
     * Keeps pageIndex, so after a successful load this fetches the next page.
     */
    public BindingCommand reloadCommand= new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            refreshLogs();
        }
    });
    /**
     * When true, the transfer-history endpoint is used, and it takes no coin or type arguments.
     */
    public ObservableBoolean transferHistoryMode = new ObservableBoolean(false);

    public OtcLogViewModel(Application application) {
        super(application);
    }

    /**
     * Coins come from the cache when present; otherwise loadCoinList appends them later, so until
     * it responds the coin list holds only the "all" entry. Every list is appended to, so a second
     * call would duplicate entries.
     */
    private void initFilterLists(Context context) {

        coinList.add(getString3(R.string.App_FinancialLogSpot_AllCoin));
        ArrayList<String> otcCoins = CacheManager.get(context).getObject("cache_otc_transfer", new TypeToken<ArrayList<String>>(){});
        if (otcCoins != null) {
            coinList.addAll(otcCoins);
        } else {
            loadCoinList(context);
        }


        //类型
        typeList.add(getString3(R.string.App_FinancialLogSpot_AllType));
        typeList.add(getString3(R.string.OtcFinanceType_1));
        typeList.add(getString3(R.string.OtcFinanceType_2));
        typeList.add(getString3(R.string.OtcFinanceType_3));
        typeList.add(getString3(R.string.OtcFinanceType_4));
        typeList.add(getString3(R.string.OtcFinanceType_5));
        typeList.add(getString3(R.string.OtcFinanceType_6));

        //时间
        timeList.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        timeList.add(getString3(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        timeList.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));


    }

    /**
     * Resets all three tabs to normal, then highlights only the open one and copies its label into
     * currentFilter, or "" when none is open. It also clears the search text so a reopened coin
     * list is not left filtered.
     */
    private void refreshTabColors() {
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
                currentFilter = coinLabel.get();
                break;
            case 1:
                typeTextColor.set(titleColor);
                typeTypeface.set(boldTypeface);
                currentFilter = typeLabel.get();
                break;
            case 2:
                timeTextColor.set(titleColor);
                timeTypeface.set(boldTypeface);
                currentFilter = timeLabel.get();
                break;
            default:
                currentFilter = "";
                break;
        }
    }

    /**
     * Receives the option picked from the open dropdown and closes the dropdown. Picking the label
     * already shown only clears the highlight and returns without reloading; any other pick
     * updates the label and parameters and reloads from page 0.
     */
    public void applyFilter(String item) {
        currentFilter = item;
        filterActive.set(false);
        switch (selectedTab.get()) {
            case 0:
                if (currentFilter.equals(coinLabel.get())) {
                    currentFilter = "";
                    coinTextColor.set(normalColor);
                    coinTypeface.set(mediumTypeface);
                    selectedTab.set(-1);
                    return;
                }
                // indexOf returns 0 for the "all" entry and -1 for an unknown string, and both map
                // to "ALL".
                if (coinList.indexOf(currentFilter) <= 0) {
                    selectedCoin = "ALL";
                } else {
                    selectedCoin = currentFilter;
                }
                coinLabel.set(currentFilter);
                break;
            case 1:
                if (currentFilter.equals(typeLabel.get())) {
                    currentFilter = "";
                    typeTextColor.set(normalColor);
                    typeTypeface.set(mediumTypeface);
                    selectedTab.set(-1);
                    return;
                }
                // For example, picking the fourth type entry gives index 3, so selectedTypeIndex
                // becomes 3; the "all" entry or an unknown string gives 0.
                int typeIndex = typeList.indexOf(currentFilter);
                if (typeIndex <= 0) {
                    selectedTypeIndex = 0;
                } else {
                    selectedTypeIndex = typeIndex;
                }
                typeLabel.set(currentFilter);
                break;
            case 2:
                if (currentFilter.equals(timeLabel.get())) {
                    currentFilter = "";
                    timeTextColor.set(normalColor);
                    timeTypeface.set(mediumTypeface);
                    selectedTab.set(-1);
                    return;
                }
                // Only the label is stored here; loadTransferLogs derives dateType from it.
                timeLabel.set(currentFilter);
                break;
            default:
                break;
        }
        // Resets paging before the request so the new filter's results replace the old list.
        pageIndex = 0;
        selectedTab.set(-1);
        refreshTabColors();
        loadTransferLogs(true);
    }

    @SuppressLint("CheckResult")
    public void loadCoinList(Context context) {
        ApiClient.getInstance().create(OtcApi.class).getConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcData>>() {
                    @Override
                    public void accept(BaseResponse<OtcData> response) {
                        if (response.isSuccess()) {
                            CacheManager.get(context).putObject("cache_otc_transfer", response.getData().getOtc_asset_currency());
                            coinList.addAll(response.getData().getOtc_asset_currency());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadTransferLogs(final boolean filter) {
        // With no login flag, nothing is requested, but the refresh or load-more flag is still toggled.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            if (pageIndex == 0) {
                refreshStates.refreshing.set(!refreshStates.refreshing.get());
            } else {
                refreshStates.loadingMore.set(!refreshStates.loadingMore.get());
            }
            return;
        }

        // Defaults to 1, the first range. For example, a timeLabel equal to the third timeList
        // entry gives index 2, so dateType is 3.
        int dateType = 1;

        if (timeList.size() > 0 && timeList.contains(timeLabel.get())) {
            dateType = timeList.indexOf(timeLabel.get()) + 1;
        }

        Observable<BaseResponse<TransferData>> observable;
        if (transferHistoryMode.get()) {
            observable = ApiClient.getInstance().create(OtcApi.class).getTransferHistory(dateType, String.valueOf(pageIndex + 1));
        } else {
            observable = ApiClient.getInstance().create(OtcApi.class).getFinanceLog(selectedCoin, selectedTypeIndex, dateType, String.valueOf(pageIndex + 1));
        }
        // The loading dialog opens on subscribe, and both the success and error handlers close it.
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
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
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Which flag to flip is decided from pageIndex before it is
                            // incremented, so page 0 ends a refresh and any later page ends a
                            // load-more.
                            if (pageIndex == 0) { transferLogs.clear(); refreshStates.refreshing.set(!refreshStates.refreshing.get()); }
                            else { refreshStates.loadingMore.set(!refreshStates.loadingMore.get());}
                            // After the first success pageIndex is 1, so the next reloadCommand
                            // requests page "2".
                            pageIndex++;
                            transferLogs.addAll(response.getData().getFinance());
                            dataLoaded.set(!dataLoaded.get());
                        } else {
                            // pageIndex is not advanced on failure, so a retry asks for the same
                            // page again.
                            if (pageIndex == 0) {
                                refreshStates.refreshing.set(!refreshStates.refreshing.get());
                            } else {
                                refreshStates.loadingMore.set(!refreshStates.loadingMore.get());
                            }
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // As with a failed response, paging stays put and only the matching flag
                        // is flipped.
                        if (pageIndex == 0) {
                            refreshStates.refreshing.set(!refreshStates.refreshing.get());
                        } else {
                            refreshStates.loadingMore.set(!refreshStates.loadingMore.get());
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Must run before any command or filter method because it creates the tab colour fields.
     * Bundle key "bundle_value" presets both the coin label and selectedCoin, and "bundle_flag"
     * selects transfer-history mode. Without a bundle the coin label is "all coins" and
     * selectedCoin stays "ALL".
     */
    public void initData(Bundle bundle,Context context) {
        //标题颜色
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        coinTextColor = new ObservableInt(normalColor);
        typeTextColor = new ObservableInt(normalColor);
        timeTextColor = new ObservableInt(normalColor);
        mediumTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium);
        boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);
        coinTypeface.set(mediumTypeface);
        typeTypeface.set(mediumTypeface);
        timeTypeface.set(mediumTypeface);


        if (bundle != null) {

            //币种
            coinLabel.set(bundle.getString("bundle_value"));
            selectedCoin = bundle.getString("bundle_value");

            //传入的划转历史模式开关
            transferHistoryMode.set(bundle.getBoolean("bundle_flag",false));
        } else {
            //币种
            coinLabel.set(getString3(R.string.App_FinancialLogSpot_AllCoin));
        }

        if (transferHistoryMode.get()) {
            titleText.set(getString3(R.string.App_TransferHistory_TransferHistory));
        } else {
            titleText.set(getString3(R.string.App_BalanceDetail_FinancialLog));
        }



        //类型
        typeLabel.set(getString3(R.string.App_FinancialLogSpot_AllType));

        //时间
        timeLabel.set(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        // Starts in step with the default three-day time label.
        currentFilter = getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        dateIndex = 0;

        // Runs last because the option lists use getString3 labels that match the defaults set
        // above.
        initFilterLists(context);
    }

    /**
     * Only works while the coin tab is open. Empty text restores the full coin list at once;
     * otherwise the text is upper-cased and filtered off the main thread. For example, "btc"
     * becomes "BTC" and keeps every coin whose name contains "BTC".
     */
    public void searchCoins() {
        if(selectedTab.get() != 0) { return; }
        if (StringUtils.isEmpty(searchText.get())) {
            displayList.clear();
            displayList.addAll(coinList);
            filterChanged.set(!filterChanged.get());
        } else {
            searchFilter.filter(searchText.get().toUpperCase());
        }
    }

    /**
     * Groups the two end-of-request flags that loadTransferLogs flips.
     */
    public class RefreshState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }


    /**
     * Does not reset pageIndex, so it loads the next page unless a caller has set pageIndex to 0
     * first.
     */
    public void refreshLogs() {
        loadTransferLogs(false);
    }

    /**
     * Filters coinList by a case-sensitive substring match and writes the result into displayList.
     */
    class CoinFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // performFiltering runs on the Filter worker thread and publishResults on the main
            // thread. Each pass builds its own filteredCoins list, so a new filter pass cannot
            // clear an earlier result while it is still waiting to be published.
            ArrayList<String> filteredCoins = new ArrayList<>();
            // An empty constraint returns coinList itself, so publishResults copies the whole
            // list.
            if (StringUtils.isEmpty(constraint)) {
                results.values = coinList;
                return results;
            } else {
                for (String coin : coinList) {
                    // Substring match, so "BT" also matches any coin whose name contains "BT"
                    // anywhere.
                    if (coin.contains(constraint)) {
                        filteredCoins.add(coin);
                    }
                }
                results.values = filteredCoins;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the dropdown contents in place, then flips filterChanged so the view
            // redraws.
            displayList.clear();
            displayList.addAll((ArrayList) results.values);
            filterChanged.set(!filterChanged.get());
        }
    }
}
