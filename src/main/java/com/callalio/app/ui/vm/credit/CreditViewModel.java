/*
 * Backs a screen for buying a coin with a fiat amount, such as by card. loadCreditConfig fills the
 * coin and currency lists and the per-currency limit map, then asks for a first quote.
 * requestQuote re-prices from whichever field the user last edited, and the coin or currency
 * pickers re-price the same way. checkQuoteAndBuy reuses the cached quote when it still matches
 * both fields, otherwise fetches a new one, checks it against the limits and opens
 * CreditBuyActivity. Several ObservableBoolean fields carry no meaning in their value; they are
 * flipped only so that bound views notice an event.
 */
package com.callalio.app.ui.vm.credit;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.credit.CreditConfigData;
import com.callalio.app.http.api.credit.QuoteData;
import com.callalio.app.ui.activity.CreditBuyActivity;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import event.AccountChangedEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.CreditApi;

import me.goldze.mvvmhabit.utils.KLog;

import me.goldze.mvvmhabit.http.BaseResponse;

public class CreditViewModel extends MyBaseViewModel {



    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            finish();

        }
    });


    public String fiatHint = getString3(R.string.OTCnew_0723_Z18);
    public Drawable checkNormalDrawable;
    public Drawable checkSelectedDrawable;

    private Disposable rxBusDisposable;

    public ArrayList<String> coinList = new ArrayList<>();

    /**
     * Flipped after each successful config load to tell observers that coinList and currencyList
     * were refilled.
     */
    public ObservableBoolean configChanged = new ObservableBoolean(false);
    /**
     * Per-currency order limits keyed by legal currency code. loadCreditConfig fills it and
     * selectCurrency reads it; it is never cleared, so a later load overwrites entries with the
     * same key.
     */
    private ArrayMap<String,CreditConfigData.LegalLimitBean> legalLimitMap = new ArrayMap<>();

    public String buyHint = getString3(R.string.OTCnew_1025_Z10);
    public String sellHint = getString3(R.string.OTCnew_1025_Z11);
    public ObservableField<String> submitHint = new ObservableField<>("");
    /**
     * Judged by checkQuoteAndBuy, amountInput holds the fiat amount and totalInput holds the coin
     * amount that the quote returns.
     */
    public ObservableField<String> amountInput = new ObservableField<>("500");
    public ObservableField<String> currencyInput = new ObservableField<>("USD");//货币
    public ObservableField<String> totalInput = new ObservableField<>("");
    public ObservableField<String> coinInput = new ObservableField<>("BTC");//币种

    public ObservableBoolean sellMode = new ObservableBoolean(false);

    public String hintText = getString3(R.string.OTCnew_1126_Z3);
    public ObservableBoolean checkedFlag = new ObservableBoolean(false);
    public String amountEmptyHint = getString3(R.string.OTCnew_1126_Z4);
    public String totalEmptyHint = getString3(R.string.OTCnew_1025_Z6);
    public String buyButtonText = getString3(R.string.App_OtcBuy_Buy);
    public ObservableBoolean isExpanded = new ObservableBoolean(true);

    public String tipText1 = getString3(R.string.OTCnew_0723_Z8);
    public String tipText2 = getString3(R.string.OTCnew_0723_Z9);
    public String tipText3 = getString3(R.string.OTCnew_0723_Z10);
    public String tipText4 = getString3(R.string.OTCnew_0723_Z11);
    public String tipText5 = getString3(R.string.OTCnew_0723_Z12);
    public String tipText6 = getString3(R.string.OTCnew_0723_Z19);
    public String tipText7 = getString3(R.string.OTCnew_0723_Z17);
    public String tipText8 = getString3(R.string.OTCnew_0723_Z16);
    public String defaultCoin = "BTC";

    public ObservableBoolean dialogVisible = new ObservableBoolean(false);
    /**
     * The dialog and picker commands only open their views; selectCurrency and selectCoin close
     * them again after a choice.
     */
    public BindingCommand dialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            dialogVisible.set(true);
        }
    });
    public ObservableBoolean coinPickerVisible = new ObservableBoolean(false);
    public BindingCommand coinPickerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            coinPickerVisible.set(true);
        }
    });

    public String dialogTitle = "        "+getString3(R.string.OTCnew_1213_Z11);
    public String channelTitle = getString3(R.string.Web_CreditCard_C6);
    public QuoteData quoteData;
    public ArrayList<String> currencyList = new ArrayList<>();

    public BindingCommand expandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(!isExpanded.get());
        }
    });

    public ObservableBoolean filterVisible = new ObservableBoolean(false);
    public BindingCommand filterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterVisible.set(!filterVisible.get());
        }
    });

    public ObservableBoolean submitFlag = new ObservableBoolean(false);
    public ObservableBoolean loading = new ObservableBoolean(false);
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The range checks run before the emptiness checks, so an out-of-range amount shows
            // orderLimitText even when totalInput is also empty. For example, with minLimit 50,
            // typing "30" toasts the limit text and leaves submitFlag unchanged.
            double amount = NumberFormatUtils.toDouble(amountInput.get());
            if (amount<minLimit){
                ToastUtils.showInfo(orderLimitText);
                return;
            }
            if (amount>maxLimit){
                ToastUtils.showInfo(orderLimitText);
                return;
            }
            if (TextUtils.isEmpty(amountInput.get())) {
                ToastUtils.showInfo(amountEmptyHint);
                return;
            }
            if (TextUtils.isEmpty(totalInput.get())) {
                ToastUtils.showInfo(totalEmptyHint);
                return;
            }
            // Submitting is done by whoever observes submitFlag; this command only validates the
            // input and flips the flag.
            submitFlag.set(!submitFlag.get());
        }
    });
    public ObservableBoolean buttonEnabled = new ObservableBoolean(false);
    public String defaultCurrency = "USD";
    public String secondaryCurrency = "EUR";
    /**
     * These defaults apply until selectCurrency loads the limits of a chosen currency from
     * legalLimitMap.
     */
    public int minLimit = 50;
    public int maxLimit = 20000;
    /**
     * Built as the limit prefix text followed by min, "-", max and the currency, for example the
     * prefix plus "50-20000USD" with the defaults.
     */
    public String orderLimitText;

    /**
     * Flipped after each successful quote in requestQuote, so the view can refresh its fields from
     * quoteData.
     */
    public ObservableBoolean quoteChanged = new ObservableBoolean(false);

    public ObservableBoolean pendingFlag = new ObservableBoolean(false);
    /**
     * Remembers the direction of the last quote, so a coin or currency change re-quotes from the
     * same field.
     */
    public boolean amountFocused = false;

    public CreditViewModel(Application application) {
        super(application);

    }

    /**
     * Flipped on every AccountChangedEvent received through registerRxBus.
     */
    public ObservableBoolean accountFlag = new ObservableBoolean(false);

    /**
     * Call once the screen has a themed context. A "bundle_value" string, if present, becomes the
     * coin to preselect once the config arrives.
     */
    public void initData(Context context, Bundle bundle) {
        checkNormalDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_n));
        checkSelectedDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_s));
        if (bundle!=null){
            defaultCoin = bundle.getString("bundle_value","BTC");
        }
        // The load is asynchronous, so the orderLimitText built below still uses the default
        // limits and the initial currency.
        loadCreditConfig(context);
        submitHint.set(sellMode.get()?totalEmptyHint:amountEmptyHint);
        orderLimitText = getString3(R.string.App_OtcBuy_OrderListLimit)+minLimit+"-"+maxLimit+currencyInput.get();

    }

    /**
     * Position indexes coinList, so this is only valid after loadCreditConfig has filled it.
     */
    public void selectCoin(int position){
        coinInput.set(coinList.get(position));
        requestQuote(amountFocused);
        coinPickerVisible.set(false);
    }
    public void selectCurrency(int position){
        currencyInput.set(currencyList.get(position));
        // The lookup needs legalLimitMap to hold an entry for the chosen currency, which holds for
        // currencies that the config also listed in legal_limit.
        CreditConfigData.LegalLimitBean bean = legalLimitMap.get(currencyInput.get());
        minLimit = NumberFormatUtils.toInt(bean.getMin_amount());
        maxLimit = NumberFormatUtils.toInt(bean.getMax_amount());
        // Rebuilt here so that the toasts shown by the submit command and by the quote checks name
        // the new range.
        orderLimitText = getString3(R.string.App_OtcBuy_OrderListLimit)+minLimit+"-"+maxLimit+currencyInput.get();
        dialogVisible.set(false);
        requestQuote(amountFocused);
    }
    @SuppressLint("CheckResult")
    public void loadCreditConfig(Context context){
        // Failed calls and non-success responses leave the lists, the map and the selected coin
        // unchanged, and no quote is requested.
        ApiClient.getInstance().create(CreditApi.class).getCreditConfig()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CreditConfigData>>() {
                    @Override
                    public void accept(BaseResponse<CreditConfigData> privacyHttpResponse) {
                        if (privacyHttpResponse.isSuccess()){
                            coinList.clear();
                            coinList.addAll(privacyHttpResponse.getData().getCoins());

                            currencyList.clear();
                            currencyList.addAll(privacyHttpResponse.getData().getCurrencys());

                            for (CreditConfigData.LegalLimitBean bean : privacyHttpResponse.getData().getLegal_limit()) {
                                legalLimitMap.put(bean.getLegal_currency(),bean);
                            }

                            configChanged.set(!configChanged.get());
                            // The coin from the opening bundle is applied only when the server
                            // offers it; otherwise coinInput keeps its current value.
                            if (coinList.contains(defaultCoin)){
                                coinInput.set(defaultCoin);
                            }
                            // The first quote is always priced from the fiat amount, which starts
                            // at "500".
                            requestQuote(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
    @Override
    public void registerRxBus() {
        // Registers an AccountChangedEvent listener that flips accountFlag.
        super.registerRxBus();
        // The disposable is kept so removeRxBus can remove the same subscription from
        // RxSubscriptions.
        rxBusDisposable = RxBus.getDefault().toObservable(AccountChangedEvent.class).subscribe(new Consumer<AccountChangedEvent>() {
            @Override
            public void accept(AccountChangedEvent event) {
                accountFlag.set(!accountFlag.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(rxBusDisposable);
    }
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(rxBusDisposable);
    }
    /**
     * Reuses quoteData only when both fields still match it by exact string equality. "500" and
     * "500.00" count as different, which causes a new request.
     */
    @SuppressLint("CheckResult")
    public void checkQuoteAndBuy(Context context) {
        if (quoteData==null||!quoteData.getDigital_money().getAmount().equals(totalInput.get())
            ||!quoteData.getFiat_money().getTotal_amount().equals(amountInput.get())){
            //查询报价
            String legalCurrency = currencyInput.get();

            // Type "2" prices from the fiat amount in amountInput, just as requestQuote does when
            // the amount field has not been edited.
            ApiClient.getInstance().create(CreditApi.class).getQuote(coinInput.get(), legalCurrency,amountInput.get(),"2")
                    .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            loading.set(true);
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<QuoteData>>() {
                        @Override
                        public void accept(BaseResponse<QuoteData> quoteDataHttpResponse) {
                            loading.set(false);
                            if (quoteDataHttpResponse.isSuccess()){
                                quoteData = quoteDataHttpResponse.getData();

                                // The returned fiat total is checked again, since the quote, not
                                // the typed text, is what the buy screen will use.
                                double fiatAmount = quoteData.getFiat_money().getTotalAmountValue();
                                if (fiatAmount<minLimit){
                                    ToastUtils.showInfo(orderLimitText);
                                    return;
                                }
                                if (fiatAmount>maxLimit){
                                    ToastUtils.showInfo(orderLimitText);
                                    return;
                                }

                                // quoteData is stored before this check, so a rejected quote still
                                // replaces the cached one.
                                openBuyActivity();
                            }else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(quoteDataHttpResponse));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            loading.set(false);
                            AppUtils.handleThrowable(throwable);
                        }
                    });
        }else {
            // The cached quote is passed on as is, with no new price check.
            openBuyActivity();
        }

    }

    /**
     * Hands the whole quote to CreditBuyActivity as a Serializable under "bundle_value", the same
     * key that initData reads its coin from.
     */
    private void openBuyActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", quoteData);
        startActivity(CreditBuyActivity.class, bundle);
    }

    @SuppressLint("CheckResult")
    public void requestQuote(boolean numFocus){
        KLog.d("getQuote numFocus:"+numFocus);
        amountFocused = numFocus;
        // Only a fiat-driven quote is checked against the limits first; a coin-driven quote is
        // sent without a range check.
        if (!numFocus){
            if (!TextUtils.isEmpty(amountInput.get())){
                double fiatAmount =  NumberFormatUtils.toDouble(amountInput.get());
                if (fiatAmount<minLimit){
                    ToastUtils.showInfo(orderLimitText);
                    return;
                }
                if (fiatAmount>maxLimit){
                    ToastUtils.showInfo(orderLimitText);
                    return;
                }
            }
        }
        String legalCurrency = currencyInput.get();
        String amount = null;
        if (numFocus){
            amount = totalInput.get();
        }else {
            amount = amountInput.get();
        }
        // An empty source field sends no request and leaves quoteData unchanged.
        if (TextUtils.isEmpty(amount)){
            return;
        }
        ApiClient.getInstance().create(CreditApi.class).getQuote(coinInput.get(), legalCurrency,amount,numFocus?"1":"2")
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        loading.set(true);
                    }
                })
                .subscribe(new Consumer<BaseResponse<QuoteData>>() {
                    @Override
                    public void accept(BaseResponse<QuoteData> quoteDataHttpResponse) {
                        loading.set(false);
                        if (quoteDataHttpResponse.isSuccess()){
                            quoteData = quoteDataHttpResponse.getData();
                            // The view is expected to copy the fiat and coin amounts from
                            // quoteData when this flag changes.
                            quoteChanged.set(!quoteChanged.get());
                        }else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(quoteDataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading.set(false);
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

}
