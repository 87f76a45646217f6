/*
 * Backs a screen with three tabs, a login gate and a currency filter panel, and coordinates them
 * through RxBus. initTexts must run first to fill tabNames, the colours and the dialog texts. A
 * CurrencyEvent of type 2 then fills currencyNames from the cache, and any other CurrencyEvent
 * type opens the filter panel with a default selection. The panel's reset and confirm commands
 * close it and broadcast a CurrencyFilterEvent carrying selectedCurrency, while AccountEvent posts
 * switch isLoggedOut.
 */
package com.callalio.app.ui.vm.dual;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import cache.CacheManager;

import event.CurrencyEvent;
import event.CurrencyFilterEvent;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import account.AccountEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class DoubleMainViewModel extends MyBaseViewModel {
    /**
     * Starts true; AccountEvent types set it, loginCheckCommand clears it when a login exists, and
     * loginCommand sets it back to true.
     */
    public ObservableBoolean isLoggedOut = new ObservableBoolean(true);
    public ArrayList<String> tabNames = new ArrayList<>();
    public ObservableBoolean isFilterVisible = new ObservableBoolean(false);
    public ObservableBoolean isCurrencyAll = new ObservableBoolean(true);
    /**
     * Its value carries no meaning; only a change in it signals that currencyNames was rebuilt.
     */
    public ObservableBoolean isCurrencyListChanged = new ObservableBoolean(true);
    public ArrayList<String> currencyNames = new ArrayList<>();
    public String selectedCurrency = "";
    public int selectedIndex;

    public String titleText;
    public String messageText;
    public String cancelText;
    public String confirmText;
    private Disposable rxSubscription;

    public int normalTextColor;
    public int blueTextColor;

    public DoubleMainViewModel(Application application) {
        super(application);
    }

    public void initTexts(Context context) {
        titleText = getString(R.string.App_0311_D4);
        messageText = getString(R.string.App_0311_D5);
        normalTextColor = ThemeUtils.getAttrColor(context,R.attr.text_normal);
        blueTextColor = ThemeUtils.getAttrColor(context,R.attr.text_blue);
        cancelText = getString(R.string.App_Common_Cancel);
        confirmText = getString(R.string.App_Common_Confirm);

        // Appends without clearing, so calling initTexts twice leaves six tab names;
        // tabNames.get(0) is later used as the default selection.
        tabNames.add(getString(R.string.App_0427_B0));
        tabNames.add(getString(R.string.Web_1228_C22));
        tabNames.add(getString(R.string.Web_1228_C23));
    }

    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isLoggedOut.set(true);
        }
    });
    /**
     * Without the sp_login flag the login flow starts and isLoggedOut keeps its value; otherwise
     * the logged-in state is shown.
     */
    public BindingCommand loginCheckCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!SpHelper.getInstance().getBoolean("sp_login")){
                startLoginStep();
                return;
            }else {
                isLoggedOut.set(false);
            }
        }
    });

    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isFilterVisible.set(false);
            // Reset posts -1 as the cycle type, distinct from the 0 and 1 that confirmCommand
            // sends.
            RxBus.getDefault().post(new CurrencyFilterEvent(-1, selectedCurrency));
        }
    });
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isFilterVisible.set(false);
            // Maps the all-currency switch to the event value: false gives 1 and true gives 0.
            int cycleType = !isCurrencyAll.get() ? 1 : 0;
            RxBus.getDefault().post(new CurrencyFilterEvent(cycleType, selectedCurrency));
        }
    });
    private Disposable fundSubscription;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        rxSubscription = RxBus.getDefault().toObservable(AccountEvent.class)
                .subscribe(new Consumer<AccountEvent>() {
                    @Override
                    public void accept(AccountEvent event) {
                        // Type 0 means logged out; any other type is treated as logged in.
                        if (event.type == 0){
                            isLoggedOut.set(true);
                        }else {
                            isLoggedOut.set(false);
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
                if (event.type == 2){
                    // Reads the cached fund currency list; when nothing is cached, currencyNames
                    // and its change flag are left untouched.
                    ArrayList<FundCurrencyData.ListBean> cacheCurrencyList = CacheManager.getInstance().getObject("cache_open_fund_currency",
                            new TypeToken<ArrayList<FundCurrencyData.ListBean>>() {});
                    if (cacheCurrencyList != null){
                        currencyNames.clear();
                        // The all-coin label always sits at index 0, ahead of each cached currency
                        // mark, so a cache of two entries yields three names.
                        currencyNames.add(getString(R.string.App_FinancialLogSpot_AllCoin));
                        for (FundCurrencyData.ListBean listBean : cacheCurrencyList){
                            currencyNames.add(listBean.getCurrency_mark());
                        }
                        // ObservableBoolean notifies only when its value changes, so flipping it
                        // guarantees that observers hear about the rebuilt list.
                        isCurrencyListChanged.set(!isCurrencyListChanged.get());
                    }
                }else {
                    isFilterVisible.set(true);
                    if (event.type == 1){
                        // Picks index 0, which is the all-coin label once the list has been built;
                        // if no type 2 event has filled currencyNames yet, get(0) throws.
                        selectedCurrency = currencyNames.get(0);
                        isCurrencyAll.set(false);
                    }else {
                        // Any type other than 1 or 2 selects the first tab name and marks the
                        // filter as all-currency, which needs initTexts to have run.
                        selectedCurrency = tabNames.get(0);
                        isCurrencyAll.set(true);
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
        // Removes both bus subscriptions added in registerRxBus.
        RxSubscriptions.remove(rxSubscription);
        RxSubscriptions.remove(fundSubscription);
    }
}
