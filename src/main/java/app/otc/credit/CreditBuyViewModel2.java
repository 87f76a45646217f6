/*
 * Drives a buy-with-card screen. It loads the coins, fiat currencies and per-currency amount
 * limits from the credit service, requests price quotes as the user edits either the fiat or the
 * coin amount, and hands the chosen quote to CreditBuyActivity. initialize must run after
 * construction, because it starts the config load, which in turn fires the first quote. Later coin
 * or fiat picks re-quote from whichever side was edited last. Several ObservableBoolean fields are
 * flipped only to signal the bound view, and an RxBus RefreshEvent subscription lives from onStart
 * to onStop.
 */
package app.otc.credit;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import event.RefreshEvent;
import app.http.service.CreditService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.credit.CreditConfigData;
import com.callalio.app.http.api.credit.QuoteData;
import com.callalio.app.ui.activity.CreditBuyActivity;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class CreditBuyViewModel2 extends AppBaseViewModel {
    /**
     * Holds the RefreshEvent subscription made in onStart so that onStop can remove the same
     * instance from RxSubscriptions; each onStart replaces it.
     */
    private Disposable subscription;
    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public String headerText = getString(R.string.OTCnew_0723_Z18);
    public ArrayList<String> coins = new ArrayList<>();
    /**
     * Flipped after the config lists are refilled rather than set to a fixed value.
     * ObservableBoolean only notifies when its value changes, so toggling makes sure the view is
     * told every time.
     */
    public ObservableBoolean refreshTrigger = new ObservableBoolean(false);
    /**
     * Maps a fiat currency code to its minimum and maximum amounts. loadCreditConfig fills it and
     * onFiatSelected reads it.
     */
    private ArrayMap<String, CreditConfigData.LegalLimitBean> legalLimits = new ArrayMap();
    /**
     * Holds the last quote returned by the service, or null before the first success.
     * requestQuoteOnSubmit compares it with the input fields and passes it on to
     * CreditBuyActivity.
     */
    public QuoteData quote;
    public String amountHint = getString(R.string.OTCnew_1025_Z10);
    public String fiatHint = getString(R.string.OTCnew_1025_Z11);
    public ObservableField<String> amountInputHint = new ObservableField<>("");
    /**
     * With the starting value 500, the first quote fired after the config load passes the default
     * 50 to 20000 check and is sent.
     */
    public ObservableField<String> fiatAmount = new ObservableField<>("500");
    public ObservableField<String> fiatCurrency = new ObservableField<>("USD");
    public ObservableField<String> cryptoAmount = new ObservableField<>("");
    public ObservableField<String> coinCurrency = new ObservableField<>("BTC");
    public ObservableBoolean isBuyMode = new ObservableBoolean(false);
    public String buyTabText = getString(R.string.OTCnew_1126_Z3);
    public ObservableBoolean isSellTab = new ObservableBoolean(false);
    public String sellTabText = getString(R.string.OTCnew_1126_Z4);

    public String buyAmountHint = getString(R.string.OTCnew_1025_Z6);

    public String buyButtonText = getString(R.string.App_OtcBuy_Buy);

    public ObservableBoolean isFeeExpanded = new ObservableBoolean(true);
    public String amountLabel = getString(R.string.OTCnew_0723_Z8);
    public String priceLabel = getString(R.string.OTCnew_0723_Z9);
    public String totalLabel = getString(R.string.OTCnew_0723_Z10);
    public String feeLabel = getString(R.string.OTCnew_0723_Z11);
    public String limitLabel = getString(R.string.OTCnew_0723_Z12);
    public String tipsText = getString(R.string.OTCnew_0723_Z19);
    public String noticeText = getString(R.string.OTCnew_0723_Z17);
    public String warningText = getString(R.string.OTCnew_0723_Z16);
    public String defaultCoin = "BTC";
    public ObservableBoolean isCoinListVisible = new ObservableBoolean(false);
    public BindingCommand showCoinListCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isCoinListVisible.set(true);
        }
    });

    public ObservableBoolean isFiatListVisible = new ObservableBoolean(false);
    public BindingCommand showFiatListCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isFiatListVisible.set(true);
        }
    });
    public String paddedHeader = "        " + getString(R.string.OTCnew_1213_Z11);

    public String cardHint = getString(R.string.Web_CreditCard_C6);

    public ArrayList<String> fiatCurrencies = new ArrayList<>();

    public Drawable buyIcon, sellIcon;

    public BindingCommand toggleFeeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isFeeExpanded.set(!isFeeExpanded.get());
        }
    });

    public ObservableBoolean isPaymentExpanded = new ObservableBoolean(false);
    public BindingCommand togglePaymentCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isPaymentExpanded.set(!isPaymentExpanded.get());
        }
    });

    public ObservableBoolean isConfirmVisible = new ObservableBoolean(false);

    public ObservableBoolean isLoading = new ObservableBoolean(false);

    private void openBuyActivity() {
        // The quote is passed as a Serializable under bundle_value, so the receiving activity must
        // read it with that key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", quote);
        startActivity(CreditBuyActivity.class, bundle);

    }

    public BindingCommand confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The checks run in order, and the first one that fails shows a toast and stops: below
            // minAmount, above maxAmount, empty fiat amount, empty coin amount. For example, with
            // limits 50 to 20000, an input of 20001 stops at the second check. Only when every
            // check passes is the confirmation view toggled.
            double amount = NumberUtils.parseDecimal(CreditBuyViewModel2.this.fiatAmount.get());
            if (amount < minAmount) {
                ToastUtils.showInfo(limitHint);
                return;
            } else if (amount > maxAmount) {
                ToastUtils.showInfo(limitHint);
                return;
            } else if (TextUtils.isEmpty(CreditBuyViewModel2.this.fiatAmount.get())) {
                ToastUtils.showInfo(CreditBuyViewModel2.this.sellTabText);
                return;
            } else if (TextUtils.isEmpty(CreditBuyViewModel2.this.cryptoAmount.get())) {
                ToastUtils.showInfo(CreditBuyViewModel2.this.buyAmountHint);
                return;
            } else {
                isConfirmVisible.set(!isConfirmVisible.get());
                return;
            }
        }
    });

    public void onCoinSelected(int position) {
        // Re-quotes using the same amount field as the last quote, taken from isAmountFocused,
        // with the new coin.
        coinCurrency.set(coins.get(position));
        fetchQuote(isAmountFocused);
        isFiatListVisible.set(false);
    }

    public ObservableBoolean isAgreed = new ObservableBoolean(false);

    public String defaultFiat = "USD";
    public String secondaryFiat = "EUR";
    /**
     * Default limits until a fiat currency is picked. onFiatSelected replaces both with that
     * currency's limits and rebuilds limitHint.
     */
    public int minAmount = 50;
    public int maxAmount = 20000;
    /**
     * Toast text built as label + min + "-" + max + currency, for example ending in 50-20000USD
     * with the defaults. It is not rebuilt by itself when the limits change.
     */
    public String limitHint;

    public ObservableBoolean quoteRefreshed = new ObservableBoolean(false);

    public ObservableBoolean isPriceUpdated = new ObservableBoolean(false);

    public void initialize(Context context, Bundle bundle) {
        // Theme attributes are resolved against the context passed in, so the icons follow that
        // context's theme.
        var drawableResId = DrawableUtils.resolveThemeResourceId(context, R.attr.check_n);
        buyIcon = DrawableUtils.getAppDrawableOrDefault(drawableResId);
        drawableResId = DrawableUtils.resolveThemeResourceId(context, R.attr.check_s);
        sellIcon = DrawableUtils.getAppDrawableOrDefault(drawableResId);
        if (bundle != null) {
            // Only stored here. loadCreditConfig applies it once the coin list arrives, and only
            // if the list contains it; otherwise coinCurrency stays BTC.
            defaultCoin = bundle.getString("bundle_value", "BTC");
        }
        loadCreditConfig(context);
        amountInputHint.set(isBuyMode.get() == true ? buyAmountHint : sellTabText);
        // Although the config load has already started, it changes none of minAmount, maxAmount or
        // fiatCurrency, so this text shows the current defaults.
        limitHint = getString(R.string.App_OtcBuy_OrderListLimit) + minAmount + "-" + maxAmount + fiatCurrency.get();
    }

    /**
     * Records which side the last quote was requested from: true for the coin amount, false for
     * the fiat amount.
     */
    public boolean isAmountFocused = false;

    public ObservableBoolean isRefreshNeeded = new ObservableBoolean(false);

    @SuppressLint("CheckResult")
    public void loadCreditConfig(Context context) {
        RetrofitClient.getInstance().createService(CreditService.class)
                .getCreditConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe((Consumer<BaseResponse<CreditConfigData>>) response -> {
                    // Only a successful response changes state. A failed response or a network
                    // error leaves the lists as they were and requests no quote.
                    if (response.isSuccess()) {
                        // The lists are cleared before they are refilled, so a repeated load does
                        // not add duplicates. legalLimits is not cleared, but put overwrites an
                        // existing currency key.
                        coins.clear();
                        coins.addAll(response.getData().getCoins());
                        fiatCurrencies.clear();
                        fiatCurrencies.addAll(response.getData().getCurrencys());
                        for (CreditConfigData.LegalLimitBean legalLimit : response.getData().getLegal_limit()) {
                            legalLimits.put(legalLimit.getLegal_currency(), legalLimit);
                        }
                        refreshTrigger.set(!refreshTrigger.get());
                        if (coins.contains(defaultCoin)) {
                            coinCurrency.set(defaultCoin);
                        }
                        //初始化时请求一次报价
                        fetchQuote(false);
                    }
                }, (Consumer<Throwable>) throwable -> {
                });
    }


    @SuppressLint("CheckResult")
    public void requestQuoteOnSubmit(Context context) {
        // The current quote is reused only if both its coin amount and its fiat total equal the
        // fields as strings. For example, a quote total of 500.00 against an input of 500 does not
        // match, so a fresh quote is fetched.
        if (quote != null && quote.getDigital_money().getAmount().equals(cryptoAmount.get()) && quote.getFiat_money().getTotal_amount().equals(fiatAmount.get())) {
            openBuyActivity();
            return;
        }
        var fiat = fiatCurrency.get();
        // Always quotes by fiat amount (type "2"), whichever field the user edited last.
        RetrofitClient.getInstance().createService(CreditService.class)
                .getQuote(coinCurrency.get(), fiat, fiatAmount.get(), "2")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    // isLoading is cleared on both the success path and the error path, so every
                    // request that sets it also clears it.
                    isLoading.set(true);
                })
                .subscribe((Consumer<BaseResponse<QuoteData>>) response -> {
                    isLoading.set(false);
                    if (response.isSuccess()) {
                        quote = response.getData();
                        // The range check uses the total returned in the quote, not the typed
                        // amount. When the total is out of range, limitHint is shown and the
                        // activity is not opened, but quote already holds the new response.
                        double totalAmount = quote.getFiat_money().getTotalAmountValue();
                        if (totalAmount < minAmount) {
                            ToastUtils.showInfo(limitHint);
                            return;
                        } else if (totalAmount > maxAmount) {
                            ToastUtils.showInfo(limitHint);
                            return;
                        }

                        openBuyActivity();

                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) throwable -> {
                    isLoading.set(false);
                    CommUtils.handleNetworkError(throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void fetchQuote(boolean numFocus) {
        KLog.d("getQuote numFocus:" + numFocus);
        // Stored before any early return, so later coin or fiat changes re-quote from this side
        // even when this call sends nothing.
        isAmountFocused = numFocus;
        // Only a fiat-side request is range-checked. For example, with limits 50 to 20000, a fiat
        // amount of 30 shows limitHint and sends nothing, while a coin-side request is sent at any
        // amount.
        if (!numFocus) {
            if (!TextUtils.isEmpty(fiatAmount.get())) {
                double fiatAmount = NumberUtils.parseDecimal(this.fiatAmount.get());
                if (fiatAmount < minAmount) {
                    ToastUtils.showInfo(limitHint);
                    return;
                } else if (fiatAmount > maxAmount) {
                    ToastUtils.showInfo(limitHint);
                    return;
                }
            }

        }

        String fiat = fiatCurrency.get();
        // The quote type follows the field: the coin amount goes with type "1" and the fiat amount
        // with type "2". An empty field sends nothing.
        ObservableField<String> amountField = numFocus ? cryptoAmount : fiatAmount;
        String amount = amountField.get();
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        String syType = numFocus ? "1" : "2";
        RetrofitClient.getInstance().createService(CreditService.class)
                .getQuote(coinCurrency.get(), fiat, amount, syType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    isLoading.set(true);
                })
                .subscribe((Consumer<BaseResponse<QuoteData>>) response -> {
                    isLoading.set(false);
                    if (response.isSuccess()) {
                        quote = response.getData();
                        // Toggled to signal the view that a new quote is ready; the quote itself
                        // is in quote.
                        quoteRefreshed.set(!quoteRefreshed.get());

                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) throwable -> {
                    isLoading.set(false);
                    CommUtils.handleNetworkError(throwable);
                });
    }

    public void onFiatSelected(int index) {
        // index must be valid for fiatCurrencies, and the chosen code needs an entry in
        // legalLimits, because the bean's getters are called directly.
        fiatCurrency.set(fiatCurrencies.get(index));
        CreditConfigData.LegalLimitBean legalLimitBean = legalLimits.get(fiatCurrency.get());
        // The limits arrive as strings and are converted to int. For example, min "100" and max
        // "5000" for EUR give a limitHint ending in 100-5000EUR.
        minAmount = NumberUtils.toIntOrZero(legalLimitBean.getMin_amount());
        maxAmount = NumberUtils.toIntOrZero(legalLimitBean.getMax_amount());
        limitHint = getString(R.string.App_OtcBuy_OrderListLimit) + minAmount + "-" + maxAmount + fiatCurrency.get();
        isCoinListVisible.set(false);
        // Re-quotes after the limits are updated, so the fiat-side range check in fetchQuote uses
        // the new currency's limits.
        fetchQuote(isAmountFocused);
    }

    public CreditBuyViewModel2(Application application) {
        super(application);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each RefreshEvent on the bus flips isRefreshNeeded as a signal to the bound view; errors
        // from the bus are ignored.
        subscription = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent event) {
                isRefreshNeeded.set(!isRefreshNeeded.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the subscription added in onStart. onStart and onStop must stay paired, because
        // a second onStart overwrites the field and only the latest subscription is removed here.
        RxSubscriptions.remove(subscription);
    }
}
