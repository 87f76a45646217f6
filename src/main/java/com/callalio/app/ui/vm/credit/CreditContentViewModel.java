/*
 * Drives the credit buy/sell entry form. isBuy picks the direction, and refreshLabels resets the
 * title, hint, amount and currency whenever the direction flips or setupCurrency runs. Currency
 * choices arrive over RxBus through registerRxBus, whose two subscriptions removeRxBus later
 * drops. confirmCommand range-checks USD amounts in sell mode and toggles the confirm panel.
 * requestQuote fetches a quote for the selected currency, the fiat currency and the amount. On a
 * successful, in-range quote it opens CreditBuyActivity with the quote in the bundle.
 */
package com.callalio.app.ui.vm.credit;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.credit.CreditConfigData;
import com.callalio.app.http.api.credit.QuoteData;
import com.callalio.app.ui.activity.CreditBuyActivity;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import event.CurrencyEvent;

import api.CreditApi;

public class CreditContentViewModel extends MyBaseViewModel {

    public String buyLabel = getString3(R.string.OTCnew_1025_Z10);
    public String sellLabel = getString3(R.string.OTCnew_1025_Z11);
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> amountHint = new ObservableField<>("");
    public ObservableField<String> amountInput = new ObservableField<>("");
    public ObservableField<String> currencyText = new ObservableField<>("");
    public ObservableBoolean isBuy = new ObservableBoolean(false);
    public String priceHint = getString3(R.string.OTCnew_1126_Z3);
    public ObservableBoolean agreeChecked = new ObservableBoolean(false);
    public String rangeError = getString3(R.string.OTCnew_1126_Z4);
    public String emptyError = getString3(R.string.OTCnew_1126_Z5);
    public String buyText = getString3(R.string.App_OtcBuy_Buy);
    public ObservableBoolean paymentVisible = new ObservableBoolean(false);
    public ObservableBoolean limitVisible = new ObservableBoolean(false);
    public String hintOne = getString3(R.string.OTCnew_0723_Z8);
    public String hintTwo = getString3(R.string.OTCnew_0723_Z9);
    public String hintThree = getString3(R.string.OTCnew_0723_Z10);
    public String hintFour = getString3(R.string.OTCnew_0723_Z11);
    public String hintFive = getString3(R.string.OTCnew_0723_Z12);
    /**
     * Flips the direction, then refreshLabels clears the typed amount and swaps the currency
     * shown.
     */
    public BindingCommand switchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isBuy.set(!isBuy.get());
            refreshLabels();
        }
    });
    public ObservableBoolean currencyDropdownVisible = new ObservableBoolean(false);
    /**
     * The currency dropdown opens and closes only in sell mode; in buy mode both commands do
     * nothing.
     */
    public BindingCommand openCurrencyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!isBuy.get()) {
                currencyDropdownVisible.set(true);
            }
        }
    });
    public BindingCommand closeCurrencyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!isBuy.get()) {
                currencyDropdownVisible.set(false);
            }
        }
    });
    /**
     * Filled from CreditConfigData. selectCurrency indexes into it by dropdown position.
     */
    public ArrayList<String> currencyList = new ArrayList<>();
    public ArrayList<String> currencyLabels = new ArrayList<>();
    public BindingCommand togglePaymentCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            paymentVisible.set(!paymentVisible.get());
        }
    });
    public BindingCommand toggleLimitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            limitVisible.set(!limitVisible.get());
        }
    });
    public ObservableBoolean confirmVisible = new ObservableBoolean(false);
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // In sell mode only USD is range-checked, with inclusive bounds. For example, 49 is
            // rejected with rangeError and returns before toggling, while 50 and 20000 pass. Other
            // fiat currencies skip the check.
            if (!isBuy.get()) {
                if ("USD".equals(currencyText.get())) {
                    double amount = NumberUtils.toDouble(amountInput.get());
                    if (amount < minAmount || amount > maxAmount) {
                        ToastUtils.showInfo(rangeError);
                        return;
                    }
                }
            } else {
                if (TextUtils.isEmpty(amountInput.get())) {
                    ToastUtils.showInfo(emptyError);
                }
            }
            // Toggles the panel, so a second confirm that passes the checks hides it again.
            confirmVisible.set(!confirmVisible.get());
        }
    });
    private QuoteData quoteData;
    /**
     * The boolean's value carries no meaning. It is flipped after the currency list changes so
     * observers are notified.
     */
    public ObservableBoolean currencyUpdated = new ObservableBoolean(false);
    private Disposable subscriptions;
    private Disposable configSubscription;
    public String defaultCurrency;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    private String selectedCurrency;
    public String usdCode = "USD";
    public String eurCode = "EUR";
    /**
     * Inclusive USD limits, read by both confirmCommand and the quote check in requestQuote.
     */
    public int minAmount = 50;
    public int maxAmount = 20000;

    public CreditContentViewModel(Application application) {
        super(application);
    }

    public ObservableBoolean isLoading = new ObservableBoolean(false);

    /**
     * Passes the latest quote as a Serializable under "bundle_value", so QuoteData must implement
     * Serializable.
     */
    private void openBuyActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", quoteData);
        startActivity(CreditBuyActivity.class, bundle);
    }

    @SuppressLint("CheckResult")
    public void requestQuote(Context context) {
        // The fiat currency is always USD when buying; when selling, it is whatever currencyText
        // currently shows. It is copied into a final local so the anonymous consumers can capture
        // it.
        String fiatCurreny = "USD";
        if (!isBuy.get()) {
            fiatCurreny = currencyText.get();
        }
        String finalFiatCurreny = fiatCurreny;
        // The last argument encodes the direction: "1" for buy and "2" for sell.
        ApiClient.getInstance().create(CreditApi.class)
                .getQuote(selectedCurrency, finalFiatCurreny, amountInput.get(), isBuy.get() ? "1" : "2")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog shown here is dismissed in each success, failure and error
                        // branch below.
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<QuoteData>>() {
                    @Override
                    public void accept(BaseResponse<QuoteData> quoteData) {
                        if (quoteData.isSuccess()) {
                            // The returned quote is stored before the range check, so even a
                            // rejected quote replaces the earlier one.
                            CreditContentViewModel.this.quoteData = quoteData.getData();
                            dismissDialog();
                            // For USD, the returned total is checked again against the limits. A
                            // total of 20000.5, for example, exceeds 20000 and stops before
                            // CreditBuyActivity opens.
                            double buy = CreditContentViewModel.this.quoteData.getFiat_money().getTotalAmountValue();
                            if (finalFiatCurreny.equals("USD")) {
                                if (buy < minAmount || buy > maxAmount) {
                                    ToastUtils.showInfo(emptyError);
                                    return;
                                }
                            }
                            openBuyActivity();
                        } else {
                            dismissDialog();
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(quoteData));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Sets selectedCurrency and resolves the two drawables from theme attributes before calling
     * refreshLabels. That call reads selectedCurrency, so this method should run before the form
     * is used.
     */
    public void setupCurrency(Context context, String currency) {
        this.selectedCurrency = currency;
        this.checkedDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_n));
        this.uncheckedDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_s));
        refreshLabels();
    }

    /**
     * The position must be a valid index into currencyList. The amount is cleared because the USD
     * range check depends on the currency.
     */
    public void selectCurrency(int position) {
        currencyText.set(currencyList.get(position));
        amountInput.set("");
        currencyDropdownVisible.set(false);
    }

    /**
     * The title is formatted with buyText as its argument. Buy mode shows emptyError as the hint
     * and selectedCurrency as the currency. Sell mode shows rangeError and defaultCurrency, which
     * stays null until a config event arrives.
     */
    public void refreshLabels() {
        titleText.set(getString2(isBuy.get() ? R.string.OTCnew_1025_Z10 : R.string.OTCnew_1025_Z11, buyText));
        amountHint.set(isBuy.get() ? emptyError : rangeError);
        amountInput.set("");
        currencyText.set(isBuy.get() ? selectedCurrency : defaultCurrency);
    }

    @Override
    public void registerRxBus() {
        // The config subscription is kept in its own field so removeRxBus can remove it too.
        configSubscription = RxBus.getDefault().toObservable(CreditConfigData.class).subscribe(new Consumer<CreditConfigData>() {
            @Override
            public void accept(CreditConfigData data) {
                // In sell mode the first listed currency becomes the default and is shown at once,
                // so the list is expected to hold at least one entry. In buy mode the default is
                // left unchanged. The list is replaced in either mode.
                if (!isBuy.get()) {
                    defaultCurrency = data.getCurrencys().get(0);
                    currencyText.set(defaultCurrency);
                }
                currencyList.clear();
                currencyList.addAll(data.getCurrencys());
                currencyUpdated.set(!currencyUpdated.get());
            }
        }, new Consumer<Throwable>() {
            // Errors on this stream are ignored.
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(configSubscription);
        // Every CurrencyEvent updates selectedCurrency, which the next requestQuote sends in
        // either mode. The new currency is shown immediately only while buying.
        RxSubscriptions.add(subscriptions  = RxBus.getDefault().toObservable(CurrencyEvent.class).subscribe(new Consumer<CurrencyEvent>() {
            @Override
            public void accept(CurrencyEvent MessageEvent) {
                selectedCurrency = MessageEvent.getCurrency();
                if (isBuy.get()) {
                    currencyText.set(selectedCurrency);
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
        // The base cleanup runs first; then both subscriptions kept in fields here are removed
        // from RxSubscriptions.
        super.removeRxBus();
        RxSubscriptions.remove(subscriptions);
        RxSubscriptions.remove(configSubscription);
    }
}
