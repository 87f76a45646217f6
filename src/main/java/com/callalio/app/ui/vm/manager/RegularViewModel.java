/*
 * Backs a three-tab screen that has currency pickers and a sort/filter choice. initData picks the
 * starting tab and loads localized labels and theme colors. It then starts two network requests.
 * One fills currencyMarks and currencyIdMap, the other fills contractMarks and contractIdMap, and
 * each list starts with the "all" label. Bus events switch the tab, or they rebuild the coin list
 * from the cache and set filter defaults. resetCommand and confirmCommand then post the chosen
 * filter back on the bus.
 */
package com.callalio.app.ui.vm.manager;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.http.api.fund.CurrencyData;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import cache.CacheManager;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.CurrencyFilterEvent;
import event.CurrencyEvent;

import account.AccountEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import app.http.service.RegularFundService;
import api.ProductApi;

public class RegularViewModel extends MyBaseViewModel {
    public String tabTitleOne;

    public String tabTitleTwo;

    public String tabTitleThree;

    public String allLabel;

    public int pendingCount;

    public String cancelLabel;

    public String confirmLabel;

    public int textColorWhite;

    public int unselectedColor;

    /**
     * Filled by loadContractCurrencies: allLabel first, then each currency mark from
     * getFundCurrencies(1), in response order.
     */
    public ArrayList<String> currencyMarks = new ArrayList<>();

    /**
     * Maps each mark in currencyMarks to its collect_currency_id, with allLabel mapped to "0". The
     * map is only added to, so marks from earlier responses keep their entries.
     */
    public ArrayMap<String, String> currencyIdMap = new ArrayMap<>();

    public String selectedCurrency;

    // Content has been loaded and need to refresh page
    public ObservableBoolean currencyLoaded = new ObservableBoolean();

    private Disposable rxSubscription;

    private Disposable tokenSubscription;

    /**
     * Filled by loadFundCurrencies from getCurrencyList: allLabel first, then each currency mark.
     */
    public ArrayList<String> contractMarks = new ArrayList<>();

    /**
     * Maps each mark in contractMarks to its currency id as a string, with allLabel mapped to an
     * empty string.
     */
    public ArrayMap<String, String> contractIdMap = new ArrayMap<>();

    //币种是否已成功加载
    public ObservableBoolean contractLoaded = new ObservableBoolean();

    private Disposable fundSubscription;

    /**
     * Closes the screen by calling finish().
     */
    public BindingCommand refreshCommand89 = new BindingCommand(() -> {
        finish();
    });

    //当前选中的tab
    public ObservableInt tabType = new ObservableInt(1);

    /**
     * The three tab commands set tabType to 1, 3 and 2; bound views react through the
     * ObservableInt.
     */
    public BindingCommand selectTypeOneCommand = new BindingCommand(() -> {
        tabType.set(1);
    });

    public BindingCommand selectTypeThreeCommand = new BindingCommand(() -> {
        tabType.set(3);
    });

    public BindingCommand selectTypeTwoCommand = new BindingCommand(() -> {
        tabType.set(2);
    });

    public MutableLiveData<Integer> typeEvent = new SingleLiveEvent<>();

    /**
     * Set true by any CurrencyEvent whose type is not 2, and set false again by resetCommand and
     * confirmCommand.
     */
    public ObservableBoolean showEmpty = new ObservableBoolean(false);
    /**
     * confirmCommand turns true into order 0 and false into order 1.
     */
    public ObservableBoolean isAscending = new ObservableBoolean(true);
    /**
     * Flipped, not set, after each cache rebuild. ObservableBoolean only notifies on a changed
     * value, so each rebuild still notifies.
     */
    public ObservableBoolean allCoinsLoaded = new ObservableBoolean(true);

    public RegularViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadContractCurrencies(Context context) {
        // Runs getFundCurrencies(1) tied to the lifecycle provider, and the transformer sets the
        // threads. Errors are swallowed, and a response that is not a success leaves both
        // collections unchanged.
        ApiClient.getInstance()
                .create(RegularFundService.class)
                .getFundCurrencies(1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<CurrencyListData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<CurrencyListData>> response) {
                        if (response.isSuccess()) {
                            // Clearing before re-adding keeps a reload from duplicating marks.
                            // allLabel must already be set, as initData does first; otherwise a
                            // null entry goes in.
                            currencyMarks.clear();
                            currencyMarks.add(allLabel);
                            currencyIdMap.put(allLabel, "0");
                            for (CurrencyListData data : response.getData()) {
                                currencyMarks.add(data.getCurrency_mark());
                                currencyIdMap.put(data.getCurrency_mark(), data.getCollect_currency_id());
                            }
                            // Toggling makes every successful load notify observers, even when the
                            // value would otherwise stay the same.
                            currencyLoaded.set(!currencyLoaded.get());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e1) {

                    }
                });
    }


    @SuppressLint("CheckResult")
    public void loadFundCurrencies(Context context) {
        // Works the same way as loadContractCurrencies, but the currency items sit under
        // getData().getList() instead of directly in the data.
        ApiClient.getInstance()
                .create(ProductApi.class)
                .getCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CurrencyData>>() {
                    @Override
                    public void accept(BaseResponse<CurrencyData> response) {
                        if (response.isSuccess()) {
                            contractMarks.clear();
                            contractMarks.add(allLabel);
                            contractIdMap.put(allLabel, "");
                            for (CurrencyListData data : response.getData().getList()) {
                                contractMarks.add(data.getCurrency_mark());
                                // Concatenating with an empty string stores the id as text, so an
                                // id of 5 becomes "5".
                                contractIdMap.put(data.getCurrency_mark(), data.getCurrency_id() + "");
                            }
                            contractLoaded.set(!contractLoaded.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e1) {

                    }
                });
    }

    /**
     * Labels must be set before the two loads start, because their callbacks insert allLabel.
     * tradeOptionNames is appended without clearing, so each call adds seven more entries.
     */
    public void initData(Context context, int type) {
        tabType.set(type);
        tabTitleOne = getString3(R.string.Web_1123_B0);
        tabTitleTwo = getString3(R.string.Web_1123_B1);
        tabTitleThree = getString3(R.string.Web_1123_B2);
        allLabel = getString3(R.string.App_WithdrawDetail_All);
        cancelLabel = getString3(R.string.App_Common_Cancel);
        confirmLabel = getString3(R.string.App_Common_Confirm);
        tradeOptionNames.add(getString3(R.string.App_0427_B0));
        tradeOptionNames.add(getString3(R.string.App_0106_B8));
        tradeOptionNames.add(getString3(R.string.App_0106_B6));
        tradeOptionNames.add(getString3(R.string.App_0106_B9));
        tradeOptionNames.add(getString3(R.string.App_0106_B10));
        tradeOptionNames.add(getString3(R.string.App_0106_B14));
        tradeOptionNames.add(getString3(R.string.App_0106_B15));
        // Starts on allLabel, the first entry of both mark lists once they load.
        selectedCurrency = allLabel;
        textColorWhite = ThemeUtils.getAttrColor(context, R.attr.text_white);
        unselectedColor = ThemeUtils.getColor(R.color.m_unselect);
        loadContractCurrencies(context);
        loadFundCurrencies(context);
    }

    public void reset() {
    }


    /**
     * Each of the three subscriptions is kept in a field and registered with RxSubscriptions so
     * that removeRxBus can drop it. The TokenData handler ignores its events.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(tokenSubscription);
        rxSubscription = RxBus.getDefault().toObservable(AccountEvent.class).subscribe(new Consumer<AccountEvent>() {
            @Override
            public void accept(AccountEvent event) {
                // Only type 0 events act. Index 0 selects tab 1 and index 2 selects tab 2; any
                // other index, such as 1, leaves the tab unchanged.
                if (event.type == 0) {
                    if (event.index == 0) {
                        tabType.set(1);
                    } else {
                        if (event.index == 2) {
                            tabType.set(2);
                        }
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(rxSubscription);
        fundSubscription = RxBus.getDefault().toObservable(CurrencyEvent.class).subscribe(new Consumer<CurrencyEvent>() {
            @Override
            public void accept(CurrencyEvent event) {
                // Type 2 reloads the coin list from the cache; other types open the filter
                if (event.type == 2) {
                    // Reads the cached FundCurrencyData under this key. When nothing is cached the
                    // result is null and the list stays unchanged.
                    FundCurrencyData fundCurrencyData = CacheManager.getInstance().get("cache_fund_currency", new TypeToken<FundCurrencyData>() {
                    });
                    if (fundCurrencyData != null) {
                        fundCurrencyMarks.clear();
                        // The "all coins" label goes first, so the type 1 branch below picks it
                        // through get(0).
                        fundCurrencyMarks.add(getString3(R.string.App_FinancialLogSpot_AllCoin));
                        for (FundCurrencyData.ListBean data : fundCurrencyData.getList()) {
                            fundCurrencyMarks.add(data.getCurrency_mark());
                        }
                        allCoinsLoaded.set(!allCoinsLoaded.get());
                    }
                } else {
                    // Type 1 needs fundCurrencyMarks filled by an earlier type 2 event, or get(0)
                    // throws. Other types need tradeOptionNames filled by initData.
                    showEmpty.set(true);
                    if (event.type == 1) {
                        // Type 1 defaults to the "all coins" entry with descending order; any
                        // other non-2 type defaults to the first trade option with ascending
                        // order.
                        selectedFilter = fundCurrencyMarks.get(0);
                        isAscending.set(false);
                    } else {
                        selectedFilter = tradeOptionNames.get(0);
                        isAscending.set(true);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(fundSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // All stored bus subscriptions are removed here to match the three added in registerRxBus.
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(rxSubscription);
        RxSubscriptions.remove(fundSubscription);
    }

    /**
     * Rebuilt only from the cache when a type 2 CurrencyEvent arrives.
     */
    public ArrayList<String> fundCurrencyMarks = new ArrayList<>();

    public ArrayList<String> tradeOptionNames = new ArrayList<>();

    /**
     * Starts empty and is set only by the CurrencyEvent handler, so resetting before any event
     * posts an empty filter.
     */
    public String selectedFilter = "";

    /**
     * Posts order -1 together with the current selectedFilter, instead of an order taken from
     * isAscending.
     */
    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showEmpty.set(false);
            RxBus.getDefault().post(new CurrencyFilterEvent(-1,selectedFilter));
        }
    });

    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showEmpty.set(false);
            // For example, when ascending is true the post carries order 0 and the current
            // selectedFilter.
            int order = isAscending.get() ? 0 : 1;
            RxBus.getDefault().post(new CurrencyFilterEvent(order,selectedFilter));
        }
    });
}
