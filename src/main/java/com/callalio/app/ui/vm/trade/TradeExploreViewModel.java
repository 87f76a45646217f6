/*
 * Loads three lists of finance products from three services: flexible, stable and advanced. Each
 * response is turned into Finance display rows, and the flexible response also yields a short
 * crypto market list. initResources must run first with a Context; it fills the display fields,
 * starts all three loads and selects tab 0. Tab commands and loaders both flip isTabListVisible
 * instead of setting it, so each flip always changes the value. marketRefreshToggle works the same
 * way, flipped after every crypto list rebuild and every MarketData bus event.
 */
package com.callalio.app.ui.vm.trade;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.config.Finance;
import com.callalio.app.http.api.financeadv.CurrentMarketData;
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentMarketData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.RegularFundService;
import app.http.service.FinanceAdvApi;
import api.FundListApi;

import theme.ThemeUtils;

public class TradeExploreViewModel extends MyBaseViewModel {

    public String exploreTitle;
    public Typeface regularTypeface;
    public Typeface extraBoldTypeface;
    public int primaryTextColor;
    public int secondaryTextColor;
    /**
     * Logs the search event with an empty Bundle, then opens SearchFragment by its canonical class
     * name through startContainerBar.
     */
    public BindingCommand searchCommand = new BindingCommand<>(() -> {
        AnalyticsUtils.logEventWithParams("MarketSearch", new Bundle());
        startContainerBar(SearchFragment.class.getCanonicalName());
    });
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);
    /**
     * Starts at -1, so no loader's tab check matches until a tab command runs; 0 is flexible, 1
     * stable and 2 advanced, the same numbers the loaders compare against.
     */
    public ObservableInt selectedTabIndex = new ObservableInt(-1);
    /**
     * Read as a change signal rather than a state, since every writer in this class negates the
     * current value.
     */
    public ObservableBoolean isTabListVisible = new ObservableBoolean(false);
    public ObservableBoolean isFetching = new ObservableBoolean(false);
    /**
     * Rebuilt only by updateCryptoMarkets, from the same list that feeds flexiFinanceList.
     */
    public ArrayList<CurrentMarketData> cryptoMarketList = new ArrayList<>();
    public ArrayList<Finance> flexiFinanceList = new ArrayList<>();
    public ArrayList<Finance> stableFinanceList = new ArrayList<>();
    public ArrayList<Finance> advancedFinanceList = new ArrayList<>();
    /**
     * Holds the raw advanced items as received, beside the Finance rows derived from them in
     * advancedFinanceList.
     */
    public ArrayList<FundListData.ListBean> fundList = new ArrayList<>();
    public ArrayList<Finance> financeList = new ArrayList<>();
    public ObservableBoolean isEmpty = new ObservableBoolean(false);
    public ArrayList<String> keywords = new ArrayList<String>();
    public ObservableList<MarketEntity> marketEntityObservableList = new ObservableArrayList<>();
    public ArrayList<MarketEntity> marketEntityList = new ArrayList<>();
    /**
     * Flipped after each crypto list rebuild and on every MarketData bus event.
     */
    public ObservableBoolean marketRefreshToggle = new ObservableBoolean(false);
    public ObservableBoolean isSearchVisible = new ObservableBoolean(false);
    /**
     * Kept in a field so removeRxBus can hand the same subscription to RxSubscriptions.remove.
     */
    private Disposable marketDataDisposable;
    public BindingCommand toggleSearchCommand = new BindingCommand<>(() -> isSearchVisible.set(!isSearchVisible.get()));
    /**
     * initResources runs this directly, so the screen starts with tab 0 selected before any
     * response arrives.
     */
    public BindingCommand flexiTabCommand = new BindingCommand<>(() -> {
        selectedTabIndex.set(0);
        isTabListVisible.set(!isTabListVisible.get());
        AnalyticsUtils.logEvent("market_explore_flexi");
    });

    public BindingCommand stableTabCommand = new BindingCommand<>(() -> {
        selectedTabIndex.set(1);
        isTabListVisible.set(!isTabListVisible.get());
        AnalyticsUtils.logEvent("market_explore_stable");
    });

    public BindingCommand advancedTabCommand = new BindingCommand<>(() -> {
        selectedTabIndex.set(2);
        isTabListVisible.set(!isTabListVisible.get());
        AnalyticsUtils.logEvent("market_explore_advanced");
    });

    public TradeExploreViewModel(Application application) {
        super(application);
    }


    @SuppressLint("CheckResult")
    private void loadStableFinance() {

        // The request composes the lifecycle binding and the scheduler transformer, in the same
        // order as the other two loaders.
        ApiClient.getInstance().create(RegularFundService.class).getFundList(1,"0",0,1,1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RegularListData>>() {
                    @Override
                    public void accept(BaseResponse<RegularListData> response) {
                        // A failed response or null data shows the error toast and returns before
                        // the clear, so the previous rows stay in place.
                        if (!response.isSuccess() || response.getData() == null) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            return;
                        }
                        stableFinanceList.clear();
                        List<RegularListData.DataBean> items = response.getData().getData();

                        for (int i = 0; i < items.size(); i++) {
                            RegularListData.DataBean item = items.get(i);
                            // Stable rows append "-Stable" to the fund name, so a fund named
                            // "Alpha" becomes "Alpha-Stable". Its type is "Stable", and the fund
                            // id is passed as the last argument.
                            Finance fData = new Finance(
                                    item.getSort_rate(),
                                    item.getCollect_currency_id() + "",
                                    item.getCollect_currency_mark(),
                                    "" + item.getFund_name() + "-Stable",
                                    "Stable",
                                    item.getFund_id()
                            );
                            stableFinanceList.add(fData);
                        }

                        // Flips visibility only when the stable tab (index 1) is selected, so the
                        // open list sees the new rows.
                        if (1 == selectedTabIndex.get())
                            isTabListVisible.set(!isTabListVisible.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a transport error this loader only dismisses the dialog, with no
                        // toast and no error report.
                        dismissDialog();
                    }
                });
    }

    /**
     * Puts USDT, BTC and ETH first, in that order, matching marks without regard to case. A null
     * list returns early and keeps the old entries. Every match is recorded in checkMarks under
     * its own mark, so the fill step can skip those exact items.
     */
    private void updateCryptoMarkets(List<CurrentMarketData> fundList) {
        if (fundList == null)
            return;
        cryptoMarketList.clear();
        HashMap<String, Boolean> checkMarks = new HashMap<>();
        for (CurrentMarketData currency : fundList) {
            if ("USDT".equalsIgnoreCase(currency.getCurrency_mark())) {
                cryptoMarketList.add(currency);
                checkMarks.put(currency.getCurrency_mark(), true);
            }
        }
        for (CurrentMarketData currency : fundList) {
            if ("BTC".equalsIgnoreCase(currency.getCurrency_mark())) {
                cryptoMarketList.add(currency);
                checkMarks.put(currency.getCurrency_mark(), true);
            }
        }
        for (CurrentMarketData currency : fundList) {
            if ("ETH".equalsIgnoreCase(currency.getCurrency_mark())) {
                cryptoMarketList.add(currency);
                checkMarks.put(currency.getCurrency_mark(), true);
            }
        }
        // For example, with marks ETH, SOL, USDT, ADA, DOT the first passes give USDT then ETH,
        // only two entries. The fill loop then skips ETH and adds SOL, giving three. It skips
        // USDT, adds ADA, reaches four and stops.
        if (cryptoMarketList.size() != 3) {
            // fill up with the remaining currencies until more than three are listed
            for (CurrentMarketData currency : fundList) {
                // containsKey is case-sensitive, but each key is the mark as stored on the item
                // that matched, so that same item is skipped.
                if (!checkMarks.containsKey(currency.getCurrency_mark()))
                    cryptoMarketList.add(currency);
                // The size check comes after the add, so a fill stops at four entries, or earlier
                // if the list runs out.
                if (cryptoMarketList.size() > 3)
                    break;
            }
        }
        marketRefreshToggle.set(!marketRefreshToggle.get());
    }

    /**
     * Starts three independent requests. Each callback updates only its own list, and the
     * responses can arrive in any order.
     */
    public void refreshData() {
        loadAdvancedFunds(0);
        loadFlexiFinance();
        loadStableFinance();
    }

    @SuppressLint("CheckResult")
    public void loadAdvancedFunds(int pic) {
        ApiClient.getInstance().create(FundListApi.class).requestFundList(pic, 50, "", "0", 0,2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundListData>>() {
                    @Override
                    public void accept(BaseResponse<FundListData> response) {
                        // Only the success path touches the lists; a failure shows a toast and
                        // leaves both lists as they were.
                        if (response.isSuccess()) {
                            advancedFinanceList.clear();
                            fundList.clear();
                            // fundList is refilled from the same response list that the loop below
                            // converts into advancedFinanceList.
                            fundList.addAll(response.getData().getList());
                            List<FundListData.ListBean> items = response.getData().getList();

                            for (int i = 0; i < items.size(); i++) {
                                FundListData.ListBean item = items.get(i);
                                // Advanced rows use the profit rate, the type "adv" and an empty
                                // last argument where stable rows pass a fund id; the name gets
                                // "-Advance".
                                Finance fData = new Finance(
                                        item.getProfit_rate(),
                                        item.getCurrency_id() + "",
                                        item.getColl_mark(),
                                        "" + item.getFund_name() + "-Advance",
                                        "adv",
                                        ""
                                );
                                advancedFinanceList.add(fData);
                            }

                            // Flips visibility only while the advanced tab (index 2) is selected.
                            if (2 == selectedTabIndex.get())
                                isTabListVisible.set(!isTabListVisible.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Unlike the stable loader, the error path also passes the throwable to
                        // AppUtils.reportError.
                        dismissDialog();
                        AppUtils.reportError(throwable);

                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadFlexiFinance() {

        Gson g = new Gson();
        RequestBody requestBody = null;
        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                g.toJson("{}"));
        ApiClient.getInstance().create(FinanceAdvApi.class)
                .postBody(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FinanceAdvCurrentMarketData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceAdvCurrentMarketData> response) {
                        if (response.isSuccess()) {
                            flexiFinanceList.clear();

                            // The crypto list is rebuilt from the response list before
                            // flexiFinanceList is filled from it.
                            updateCryptoMarkets(response.getData().getList());

                            List<CurrentMarketData> items = response.getData().getList();
                            for (int i = 0; i < items.size(); i++) {
                                CurrentMarketData item = items.get(i);
                                // Flexible rows use the currency mark as both mark and name base,
                                // so "BTC" becomes "BTC-Flexi". This is the only loader that
                                // passes a logo, as a seventh argument.
                                Finance flexiData = new Finance(
                                        item.getAnualizationRate(),
                                        item.getCurrency_id() + "",
                                        item.getCurrency_mark(),
                                        "" + item.getCurrency_mark() + "-Flexi",
                                        "Flexi",
                                        "",
                                        item.getCurrency_logo()
                                );
                                flexiFinanceList.add(flexiData);
                            }

                            // Flips visibility only while the flexible tab (index 0) is selected.
                            if(selectedTabIndex.get() == 0 )
                                isTabListVisible.set(!isTabListVisible.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // The flexible loader routes errors to AppUtils.handleError, where the
                        // advanced one uses reportError.
                        AppUtils.handleError(throwable);
                    }
                });

    }

    /**
     * The title, typefaces and colors are plain fields, not observables, so they must be set
     * before the layout reads them; a later change would not be noticed.
     */
    public void initResources(Context context) {
        exploreTitle = context.getString(R.string.App_1028_B0);

        regularTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium);
        extraBoldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);

        // Colors are resolved from theme attributes of the given Context, so they follow the
        // active theme at call time.
        primaryTextColor = ThemeUtils.getThemeColor(context, R.attr.color_text_0);
        secondaryTextColor = ThemeUtils.getThemeColor(context, R.attr.color_text_2);
        refreshData();
        // Runs after refreshData, so the requests are already started when the flexible tab is
        // selected.
        flexiTabCommand.execute();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The event payload is ignored; each MarketData event only flips marketRefreshToggle, and
        // bus errors are dropped by the empty consumer.
        marketDataDisposable = RxBus.getDefault().toObservable(MarketData.class)
                .subscribe(new Consumer<MarketData>() {
                    @Override
                    public void accept(MarketData marketData) {

                        marketRefreshToggle.set(!marketRefreshToggle.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Registering with RxSubscriptions lets removeRxBus drop this subscription by the same
        // reference.
        RxSubscriptions.add(marketDataDisposable);
    }


    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // The field stays null if removeRxBus runs before registerRxBus, so the check avoids
        // passing null to RxSubscriptions.
        if (marketDataDisposable != null) {
            RxSubscriptions.remove(marketDataDisposable);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * This only delegates to the base class; the bus subscription is released in removeRxBus, not
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
