/*
 * Holds the state of the fund main screen: a login prompt flag, tab titles, and a currency filter
 * panel whose choices are sent out on RxBus. Two RxBus streams drive it. AccountEvent shows or
 * hides the prompt. CurrencyEvent either reloads the currency list from the cache (type 2) or
 * opens the panel with a preset currency and sort direction. The reset and confirm commands close
 * the panel and post a CurrencyFilterEvent carrying selectedCurrency. initStrings has to run
 * before a CurrencyEvent whose type is neither 1 nor 2, because that path reads tabTitles.get(0).
 */
package com.callalio.app.ui.vm.open;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import event.CurrencyEvent;
import event.CurrencyFilterEvent;

import account.AccountEvent;

import cache.CacheManager;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

/**
 * 基金主页面
 */
public class TorteVoMainViewModel extends MyBaseViewModel {
    public int accountType;

    /**
     * Only shows the prompt. Hiding it is left to checkLoginCommand and AccountEvent.
     */
    public BindingCommand showLoginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showLoginPrompt.set(true);
        }
    });

    /**
     * Hides the prompt when the sp_login preference is true. Otherwise it starts the login step
     * and leaves the prompt as it is.
     */
    public BindingCommand checkLoginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                showLoginPrompt.set(false);
            } else {
                startLoginStep();
            }
        }
    });

    public String allCoinsTitle;
    public String balanceTitle;
    public int normalTextColor;
    public int blueTextColor;

    public String cancelText;
    public String confirmText;

    public TorteVoMainViewModel(Application application) {
        super(application);
    }

    public void initStrings(Context context) {
        allCoinsTitle = getString3(R.string.Web_1228_C16);
        balanceTitle = getString3(R.string.Web_1228_C17);
        // Theme colors are resolved from the given context's attributes, so they follow the active
        // theme at the time of the call.
        normalTextColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        blueTextColor = ThemeUtils.getThemeColor(context, R.attr.text_blue);

        cancelText = getString3(R.string.App_Common_Cancel);
        confirmText = getString3(R.string.App_Common_Confirm);

        // Appended rather than replaced, so each call adds three more titles. Index 0 is the value
        // the CurrencyEvent handler uses as the default currency.
        tabTitles.add(getString3(R.string.App_0427_B0));
        tabTitles.add(getString3(R.string.Web_1228_C22));
        tabTitles.add(getString3(R.string.Web_1228_C23));

    }

    /**
     * Starts true, so the prompt shows until a login check, or an AccountEvent whose status is not
     * 0, hides it.
     */
    public ObservableBoolean showLoginPrompt = new ObservableBoolean(true);
    public ArrayList<String> tabTitles = new ArrayList<>();

    public ObservableBoolean filterOpen = new ObservableBoolean(false);
    public ObservableBoolean sortAscending = new ObservableBoolean(true);
    /**
     * Flipped, not set, each time currencyList is rebuilt, so observers get a change even when the
     * rebuilt content is identical.
     */
    public ObservableBoolean currencyListChanged = new ObservableBoolean(true);
    public ArrayList<String> currencyList = new ArrayList<>();
    /**
     * Empty until a CurrencyEvent other than type 2 sets it. Both filter commands post it exactly
     * as stored.
     */
    public String selectedCurrency = "";

    /**
     * Posts type -1, distinct from the 0 and 1 sent by confirmFilterCommand, together with the
     * current selectedCurrency.
     */
    public BindingCommand resetFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            filterOpen.set(false);
            RxBus.getDefault().post(new CurrencyFilterEvent(-1, selectedCurrency));
        }
    });

    public BindingCommand confirmFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            filterOpen.set(false);
            // For example, sortAscending true posts type 0 and false posts type 1. The
            // CurrencyEvent handler presets false for type 1 and true for every other non-2 type.
            int type = sortAscending.get() ? 0 : 1;
            RxBus.getDefault().post(new CurrencyFilterEvent(type, selectedCurrency));
        }
    });


    private Disposable accountSubscription;
    private Disposable filterSubscription;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // A status of 0 shows the login prompt, and every other status hides it. Stream errors are
        // ignored.
        RxSubscriptions.add(accountSubscription = RxBus.getDefault()
                .toObservable(AccountEvent.class)
                .subscribe(new Consumer<AccountEvent>() {
                    @Override
                    public void accept(AccountEvent event) {
                        if (event.status == 0) {
                            showLoginPrompt.set(true);
                        } else {
                            showLoginPrompt.set(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
        RxSubscriptions.add(filterSubscription = RxBus.getDefault()
                .toObservable(CurrencyEvent.class)
                .subscribe(new Consumer<CurrencyEvent>() {
                    @Override
                    public void accept(CurrencyEvent event) {
                        if (event.type == 2) {
                            // Rebuilt only when the cache holds a list. Entry 0 is the localized
                            // all-coins label, followed by one currency mark per cached item, so
                            // two cached items give three entries. A null cache leaves the
                            // previous list in place.
                            ArrayList<FundCurrencyData.ListBean> list = CacheManager.getInstance().get("cache_open_fund_currency", new TypeToken<ArrayList<FundCurrencyData.ListBean>>() {
                            });
                            if (list != null) {
                                currencyList.clear();
                                currencyList.add(getString3(R.string.App_FinancialLogSpot_AllCoin));
                                for (FundCurrencyData.ListBean item : list) {
                                    currencyList.add(item.getCurrency_mark());
                                }
                                currencyListChanged.set(!currencyListChanged.get());
                            }
                        } else {
                            filterOpen.set(true);
                            if (event.type == 1) {
                                // Type 1 selects the first entry of currencyList, or none before a
                                // type 2 event has loaded the cache.
                                selectedCurrency = currencyList.isEmpty() ? "" : currencyList.get(0);
                                // After a type 2 load, entry 0 is the all-coins label. Type 1 also
                                // presets descending order, which confirmFilterCommand posts as
                                // type 1.
                                sortAscending.set(false);
                            } else {
                                // Any type other than 1 and 2 presets the first tab title with
                                // ascending order. This needs initStrings to have filled tabTitles
                                // beforehand.
                                selectedCurrency = tabTitles.get(0);
                                sortAscending.set(true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(accountSubscription);
        RxSubscriptions.remove(filterSubscription);
    }


}
