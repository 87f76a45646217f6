/*
 * Holds the state for a screen that switches between content and a logged-out view and offers a
 * currency and sort-order choice, which it posts to other listeners over RxBus. initResources
 * fills labels, theme colors and three default filter options. onStart subscribes to AccountEvent,
 * which switches showContent, and to CurrencyEvent, which either rebuilds currencyMarks from the
 * cache or sets showError and resets the selection; onStop removes both subscriptions. The clear
 * and apply commands reset showError and post a CurrencyFilterEvent carrying an order code and
 * selectedCurrency.
 */
package com.callalio.app.ui.vm.open;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import event.CurrencyFilterEvent;
import event.CurrencyEvent;

import account.AccountEvent;

import io.reactivex.functions.Consumer;

import theme.ThemeUtils;

public class OpenRegularMainViewModel extends MyBaseViewModel {
    public String titleLabel;
    public String subtitleLabel;
    public int normalTextColor;
    public int blueTextColor;
    /**
     * Set true by resetCommand and AccountEvent type 0; set false by any other AccountEvent type
     * and by checkLoginCommand while logged in.
     */
    public ObservableBoolean showContent = new ObservableBoolean(true);
    public int selectedTab;
    public ArrayList<String> defaultFilterOptions = new ArrayList<>();
    public String cancelLabel;
    public String confirmLabel;

    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            showContent.set(true);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Logged-out users are sent into the login flow and showContent is left as it is.
     */
    public BindingCommand checkLoginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                showContent.set(false);
            } else {
                startLoginStep();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean showError = new ObservableBoolean(false);
    public ObservableBoolean isSortDesc = new ObservableBoolean(true);
    /**
     * Its value carries no meaning; it is flipped on each rebuild of currencyMarks so bound
     * observers see a change.
     */
    public ObservableBoolean currencyListUpdated = new ObservableBoolean(true);
    /**
     * After a rebuild the first entry is the "all coins" label, followed by each cached currency
     * mark in cache order.
     */
    public ArrayList<String> currencyMarks = new ArrayList<>();
    public String selectedCurrency = "";

    public BindingCommand clearFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            showError.set(false);
            // Posts -1 in place of an order code, distinct from the 0 or 1 that applyFilterCommand
            // sends, together with the current selection.
            RxBus.getDefault().post(new CurrencyFilterEvent(-1, selectedCurrency));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand applyFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            showError.set(false);
            // isSortDesc true maps to 0 and false maps to 1.
            int order = !isSortDesc.get() ? 1 : 0;
            RxBus.getDefault().post(new CurrencyFilterEvent(order, selectedCurrency));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public OpenRegularMainViewModel(Application application) {
        super(application);
    }

    /**
     * Each call appends three more entries to defaultFilterOptions, so calling it twice duplicates
     * them. It must run before a CurrencyEvent of a type other than 1 or 2 arrives, because that
     * branch reads the first entry.
     */
    public void initResources(Context context) {
        this.titleLabel = this.getString3(R.string.Web_1228_C13);
        this.subtitleLabel = this.getString3(R.string.Web_1228_C14);
        this.normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        this.blueTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        this.cancelLabel = this.getString3(R.string.App_Common_Cancel);
        this.confirmLabel = this.getString3(R.string.App_Common_Confirm);
        this.defaultFilterOptions.add(this.getString3(R.string.App_0427_B0));
        this.defaultFilterOptions.add(this.getString3(R.string.Web_1228_C22));
        this.defaultFilterOptions.add(this.getString3(R.string.Web_1228_C23));
    }

    private Disposable balanceSubscription;
    private Disposable currencySubscription;

    @Override
    public void onStart() {
        super.onStart();
        balanceSubscription = RxBus.getDefault().toObservable(AccountEvent.class).subscribe(new Consumer<AccountEvent>() {
            @Override
            public void accept(AccountEvent accountEvent) {
                // Only type 0 shows the content; every other type hides it.
                if (accountEvent.type == 0) {
                    showContent.set(true);
                } else {
                    showContent.set(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(balanceSubscription);
        currencySubscription = RxBus.getDefault().toObservable(CurrencyEvent.class).subscribe(new Consumer<CurrencyEvent>() {
            @Override
            public void accept(CurrencyEvent currencyEvent) {
                // 2: reload the currency choices from the cache
                if (currencyEvent.type == 2) {
                    // The cached list is read again on every type-2 event; if nothing is cached
                    // (null), currencyMarks and currencyListUpdated are left unchanged. With two
                    // cached currencies, currencyMarks ends up with three entries.
                    ArrayList<FundCurrencyData.ListBean> currencies = (ArrayList<FundCurrencyData.ListBean>)
                        cache.CacheManager.getInstance().get("cache_open_fund_currency",
                            new com.google.gson.reflect.TypeToken<ArrayList<FundCurrencyData.ListBean>>(){});
                    if (currencies != null) {
                        currencyMarks.clear();
                        currencyMarks.add(getString3(R.string.App_FinancialLogSpot_AllCoin));
                        for (FundCurrencyData.ListBean currency : currencies) {
                            currencyMarks.add(currency.getCurrency_mark());
                        }
                        currencyListUpdated.set(!currencyListUpdated.get());
                    }
                } else {
                    // Every event type other than 2 sets showError. Type 1 selects the first
                    // currency mark with isSortDesc false; any other type selects the first
                    // default filter option with isSortDesc true.
                    showError.set(true);
                    if (currencyEvent.type == 1) {
                        // The selection is kept as is until a type-2 event has filled currencyMarks.
                        if (!currencyMarks.isEmpty()) {
                            selectedCurrency = currencyMarks.get(0);
                        }
                        isSortDesc.set(false);
                    } else {
                        // Throws if initResources has not yet filled defaultFilterOptions.
                        selectedCurrency = defaultFilterOptions.get(0);
                        isSortDesc.set(true);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(currencySubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the two subscriptions that onStart registered.
        RxSubscriptions.remove(balanceSubscription);
        RxSubscriptions.remove(currencySubscription);
    }
}
