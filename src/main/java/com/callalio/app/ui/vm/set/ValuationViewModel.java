/*
 * Backs a currency settings screen. It fetches exchange-rate entries from the server, keeps one
 * entry per currency abbreviation in rateList, and flips rateListChanged so the view can redraw.
 * When an entry is picked, selectRate writes its rate and abbreviation into app-wide globals and
 * the cache, broadcasts change events, and closes the page. The yuan and dollar commands only
 * toggle dollarChecked and broadcast the same events, without touching the rate globals. initData
 * must run first, because it resolves the selection icon from the given context and starts the
 * load.
 */
package com.callalio.app.ui.vm.set;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.config.ConfigData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import api.ApiUser;

import me.goldze.mvvmhabit.bus.RxBus;

import cache.CacheManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.CurrencyChangeEvent;
import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

public class ValuationViewModel extends MyBaseViewModel {
    public ObservableField<String> currencyTitle = new ObservableField<>(getString3(R.string.App_Setting_Currency));
    public ObservableField<String> yuanLabel = new ObservableField<>(getString3(R.string.App_CurrencySetting_YuanWithSymbol));
    public ObservableField<String> dollarLabel = new ObservableField<>(getString3(R.string.App_CurrencySetting_DollarWithSymbol));
    /**
     * Starts false, so a yuan tap before any dollar tap does nothing, and the dollar command only
     * broadcasts on a real switch.
     */
    public ObservableBoolean dollarChecked = new ObservableBoolean();
    /**
     * Null until initData resolves the ico_select theme attribute against the supplied context.
     */
    public Drawable selectedIcon;

    /**
     * Closes the page without posting any change event, so other screens keep their current
     * currency.
     */
    public BindingCommand refreshCommand129 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Toggled rather than set to true, so every successful load changes the value and notifies
     * observers, even after an earlier load.
     */
    public ObservableBoolean rateListChanged = new ObservableBoolean(false);
    /**
     * Filled by loadRates and not cleared here, so a second load would append after the existing
     * entries.
     */
    public ArrayList<ConfigData> rateList = new ArrayList<>();

    public ValuationViewModel(Application application) {
        super(application);
    }

    public void initData(Context context) {
        selectedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_select));
        loadRates(context);
    }

    // Tells other screens the display currency changed, then closes this page.
    private void notifyRateChanged() {
        // RefreshEvent4 is the event StakeHoldHistoryViewModel listens for to close itself, so a
        // currency change also closes that page if it is registered.
        RxBus.getDefault().post(new CurrencyChangeEvent());
        RxBus.getDefault().post(new RefreshEvent4());
        finish();
    }

    @SuppressLint("CheckResult")
    private void loadRates(Context context) {
        // The request is bound to the view model's lifecycle provider and passed through RxUtils'
        // scheduler transformer before subscribing.
        ApiClient.getInstance().create(ApiUser.class).getRateList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Shown on subscribe; both the success path and the error path dismiss it,
                        // so it cannot be left on screen.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<ArrayList<ConfigData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<ConfigData>> response) {
                        dismissDialog();
                        // A non-success response leaves rateList unchanged and shows no message.
                        if (response.isSuccess()) {
                            // Keep only the first entry for each currency abbreviation.
                            ArrayList<String> tmp = new ArrayList<>();
                            // Entries with abbreviations USD, CNY, USD keep only the first USD and
                            // the CNY, because tmp records each abbreviation already added.
                            for (ConfigData data : response.getData()) {
                                if (!tmp.contains(data.getAbbr())) {
                                    rateList.add(data);
                                    tmp.add(data.getAbbr());
                                }
                            }
                            rateListChanged.set(!rateListChanged.get());
                            // Caches the full response list, including the duplicates the loop
                            // above skipped.
                            CacheManager.getInstance().put("cache_rate_list", response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                    }
                });
    }

    public void selectRate(Context context, ConfigData configData, Boolean selectUSD) {
        AppConfig.currencyChanged = true;
        AppConfig.currentRate = configData;
        AppGlobals.currencyRate = NumberUtils.toDouble(configData.getRate());
        AppGlobals.defaultCurrency = configData.getAbbr();
        CacheManager.getInstance().put("cache_rate_new", configData);
        // The abbreviation is written to shared preferences only when selectUSD is true; otherwise
        // the choice is kept in memory and under cache_rate_new.
        if (selectUSD) {
            SpHelper.getInstance().put("sp_account_select_currency", AppGlobals.defaultCurrency);
        }

        // Runs after all globals are written, so listeners of the posted events read the new rate
        // and currency.
        notifyRateChanged();
    }

    public BindingCommand yuanCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Acts only when dollar is currently checked, so repeated yuan taps post no duplicate
            // events.
            if (dollarChecked.get()) {
                dollarChecked.set(false);
                notifyRateChanged();
            }
        }
    });

    public BindingCommand dollarCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!dollarChecked.get()) {
                dollarChecked.set(true);
                notifyRateChanged();
            }
        }
    });
}
