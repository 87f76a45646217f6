/*
 * Backs a currency filter screen: it fetches two currency lists from two network services and
 * turns each into an ordered list of marks headed by allLabel, plus a map from mark to id.
 * initialize must run first, because the loaders and bus handlers read allLabel and spotMarkList,
 * which it fills. After registerRxBus, bus events switch the selected tab, rebuild fundMarkList
 * from a cache, or open an empty-state panel with a default mark and side. resetCommand and
 * confirmCommand post the chosen mark back on the bus as an IndexedLabel.
 */
package app.viewmodel2;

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
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import com.google.gson.reflect.TypeToken;

import event.TabSwitchEvent;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.livedata.SingleLiveEvent;

import app.event.IndexedLabel;
import app.event.SizeHolder;

import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.http.service.FundApi;
import app.http.service.RegularFundService;

import theme.ThemeUtils;

public class CurrencySelectViewModel extends AppBaseViewModel {

    /**
     * Filled by loadCurrencies, with allLabel at index 0 mapped to "0". The list is cleared on
     * each successful load but the map never is, so keys from earlier loads stay in it.
     */
    public ArrayList<String> currencyMarks = new ArrayList<>();
    public ArrayMap<String,String> currencyIds = new ArrayMap<>();
    /**
     * Flipped on each successful load instead of set to true, so the value always changes and
     * observers are notified on every reload.
     */
    public ObservableBoolean currencyLoaded = new ObservableBoolean();

    public ArrayList<String> fundMarks = new ArrayList<>();
    /**
     * Filled by loadFundCurrencies. Here allLabel maps to an empty string, not "0", and each other
     * id is the currency_id turned into a string.
     */
    public ArrayMap<String,String> fundIds = new ArrayMap<>();
    public ObservableBoolean fundLoaded = new ObservableBoolean();

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public int normalTextColor;
    public int unselectedColor;

    public String firstLabel;
    public String secondLabel;
    public String thirdLabel;
    public String allLabel;
    public String defaultMark;
    public String cancelLabel;
    public String confirmLabel;
    public int pageMode;

    /**
     * Starts at tab 1. The three commands below use 1 for spot, 3 for buy and 2 for sell, so the
     * numbers do not follow their order here.
     */
    public ObservableInt selectedTab = new ObservableInt(1);
    public BindingCommand selectSpotTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            selectedTab.set(1);
        }
    });
    public BindingCommand selectBuyTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            selectedTab.set(3);
        }
    });
    public BindingCommand selectSellTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            selectedTab.set(2);
        }
    });
    public MutableLiveData<Integer> selectedTabSource = new SingleLiveEvent<>();

    /**
     * showEmpty, sideBuy and selectedMark are set together by the SizeHolder handler in
     * registerRxBus; reset and confirm both clear showEmpty again.
     */
    public ObservableBoolean showEmpty = new ObservableBoolean(false);
    public ObservableBoolean sideBuy = new ObservableBoolean(true);
    public ObservableBoolean fundListLoaded = new ObservableBoolean(true);
    public ArrayList<String> fundMarkList = new ArrayList<>();
    public ArrayList<String> spotMarkList = new ArrayList<>();
    public String selectedMark = "";

    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showEmpty.set(false);
            // Index -1 tells the receiver that no side was picked, while still passing the current
            // selectedMark.
            RxBus.getDefault().post(new IndexedLabel(-1, selectedMark));
        }
    });
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showEmpty.set(false);
            // sideBuy true gives 0 and false gives 1. For example, after a size-1 SizeHolder event
            // sets sideBuy to false, confirming posts IndexedLabel(1, selectedMark).
            int type = !sideBuy.get() ? 1 : 0;
            RxBus.getDefault().post(new IndexedLabel(type, selectedMark));
        }
    });

    private Disposable tokenSubscription;
    private Disposable loginSubscription;
    private Disposable fundSubscription;

    public CurrencySelectViewModel(Application application) {
        super(application);
    }

    /**
     * Requests through the access-token client with argument 1. The request is bound to the
     * lifecycle and run through the shared scheduler transformer. Unsuccessful responses and
     * errors are dropped silently, so the previous list and flag stay as they were.
     */
    @SuppressLint("CheckResult")
    public void loadCurrencies(Context context) {
        RetrofitClient.withAccessToken()
                .createService(RegularFundService.class)
                .getFundCurrencies(1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<CurrencyListData>>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<CurrencyListData>> response) {
                        if (response.isSuccess()) {
                            currencyMarks.clear();
                            // allLabel is null here if initialize has not run yet, so the first
                            // entry is null.
                            currencyMarks.add(allLabel);
                            currencyIds.put(allLabel, "0");
                            for (CurrencyListData currencyData: response.getData()) {
                                currencyMarks.add(currencyData.getCurrency_mark());
                                currencyIds.put(currencyData.getCurrency_mark(), currencyData.getCollect_currency_id());
                            }
                            currencyLoaded.set(!currencyLoaded.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Uses the client without an access token, and the rows sit one level deeper, under
     * getData().getList().
     */
    @SuppressLint("CheckResult")
    public void loadFundCurrencies(Context context) {
        RetrofitClient.getInstance()
                .createService(FundApi.class)
                .getCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CurrencyData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CurrencyData> response) {
                        if (response.isSuccess()) {
                            fundMarks.clear();
                            fundMarks.add(allLabel);
                            fundIds.put(allLabel, "");
                            for (CurrencyListData currencyData: response.getData().getList()) {
                                fundMarks.add(currencyData.getCurrency_mark());
                                fundIds.put(currencyData.getCurrency_mark(), currencyData.getCurrency_id() + "");
                            }
                            fundLoaded.set(!fundLoaded.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * tick picks the starting tab. spotMarkList is appended to and never cleared, so each further
     * call adds seven more labels. The two loads are started last because their success handlers
     * read allLabel.
     */
    public void initialize(Context context, int tick) {
        selectedTab.set(tick);
        firstLabel = getString(R.string.Web_1123_B0);
        secondLabel = getString(R.string.Web_1123_B1);
        thirdLabel = getString(R.string.Web_1123_B2);
        allLabel = getString(R.string.App_WithdrawDetail_All);
        cancelLabel = getString(R.string.App_Common_Cancel);
        confirmLabel = getString(R.string.App_Common_Confirm);
        spotMarkList.add(getString(R.string.App_0427_B0));
        spotMarkList.add(getString(R.string.App_0106_B8));
        spotMarkList.add(getString(R.string.App_0106_B6));
        spotMarkList.add(getString(R.string.App_0106_B9));
        spotMarkList.add(getString(R.string.App_0106_B10));
        spotMarkList.add(getString(R.string.App_0106_B14));
        spotMarkList.add(getString(R.string.App_0106_B15));
        defaultMark = allLabel;
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        unselectedColor = ThemeUtils.getColor(R.color.m_unselect);
        // Both requests run at the same time and nothing fixes which finishes first; each one
        // fills only its own list, map and flag.
        loadCurrencies(context);
        loadFundCurrencies(context);
    }

    public void onRefresh() {

    }

    /**
     * Each subscription is kept in a field and added to RxSubscriptions, so that removeRxBus can
     * remove the same Disposable. The TokenData subscription does nothing with its events.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        loginSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(loginSubscription);
        tokenSubscription = RxBus.getDefault().toObservable(TabSwitchEvent.class)
                .subscribe(new Consumer<TabSwitchEvent>() {
                    @Override
                    public void accept(TabSwitchEvent tabSwitchEvent) {
                        // Only status 0 changes the tab: position 0 gives tab 1 and position 2
                        // gives tab 2. Other positions and any nonzero status leave selectedTab
                        // unchanged.
                        if (tabSwitchEvent.status == 0) {
                            if (tabSwitchEvent.position == 0) {
                                selectedTab.set(1);
                            } else if (tabSwitchEvent.position == 2) {
                                selectedTab.set(2);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(tokenSubscription);
        fundSubscription = RxBus.getDefault().toObservable(SizeHolder.class)
                .subscribe(new Consumer<SizeHolder>() {
                    @Override
                    public void accept(SizeHolder size) {
                        // Size 2 rebuilds fundMarkList from the cached FundCurrencyData. If the
                        // cache returns null, the list and flag stay unchanged.
                        if (size.size == 2) {
                            FundCurrencyData currencyData = CacheManager.getInstance().getObject("cache_fund_currency"
                                    , new TypeToken<FundCurrencyData>() {
                                    });
                            if (currencyData != null) {
                                fundMarkList.clear();
                                fundMarkList.add(getString(R.string.App_FinancialLogSpot_AllCoin)); //首个元素为全部币种
                                for (FundCurrencyData.ListBean liu : currencyData.getList()) {
                                    fundMarkList.add(liu.getCurrency_mark());
                                }
                                // Flipped for the same reason as currencyLoaded, so bound views
                                // are notified even when the new list has the same contents.
                                fundListLoaded.set(!fundListLoaded.get());
                            }
                        } else {
                            // Any size other than 2 opens the empty panel: size 1 selects the fund
                            // side with sideBuy false, and every other size selects the spot side
                            // with sideBuy true.
                            showEmpty.set(true);
                            if (size.size == 1) {
                                // Index 0 once a size-2 event has filled fundMarkList, none
                                // before.
                                selectedMark = fundMarkList.isEmpty() ? "" : fundMarkList.get(0);
                                sideBuy.set(false);
                            } else {
                                // Needs initialize to have filled spotMarkList first; with an
                                // empty list, get(0) throws IndexOutOfBoundsException.
                                selectedMark = spotMarkList.get(0);
                                sideBuy.set(true);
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

    /**
     * Removes the same three Disposables that registerRxBus stored, after the base class has done
     * its own removal.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(loginSubscription);
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(fundSubscription);
    }
}
