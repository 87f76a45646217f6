/*
 * Drives a buy/sell credit screen where the user switches mode, picks a currency, types an amount
 * and asks the server for a quote. Two RxBus streams feed it state: CreditConfigData supplies the
 * selectable fiat currencies and SingleText supplies the digital currency, both stored in fields
 * that refreshLabels and requestQuote read later. requestQuote sends the mode, currencies and
 * amount to CreditService, checks USD totals against minAmount and maxAmount, and on success hands
 * the quote to CreditBuyActivity. initCurrency should run before the labels are relied on, since
 * it sets the digital currency and the check icons.
 */
package app.otc.credit;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.credit.CreditConfigData;
import com.callalio.app.http.api.credit.QuoteData;
import com.callalio.app.ui.activity.CreditBuyActivity;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.SingleText;
import app.http.service.CreditService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.RxUtils;

public class CreditBuyViewModel extends AppBaseViewModel {

    public CreditBuyViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The same resource ids also serve as format strings for the amount hint in refreshLabels.
     */
    public String buyTitle = getString(R.string.OTCnew_1025_Z10);
    public String sellTitle = getString(R.string.OTCnew_1025_Z11);
    public ObservableField<String> amountHint = new ObservableField<>("");
    public ObservableField<String> fiatAmountText = new ObservableField<>("");
    public ObservableField<String> amountInput = new ObservableField<>("");
    public ObservableField<String> currencyText = new ObservableField<>("");
    /**
     * False means sell mode. The flag chooses the currency source, whether the custom keyboard may
     * open, which submit checks apply and the trade type sent with a quote ("1" buy, "2" sell).
     */
    public ObservableBoolean isBuy = new ObservableBoolean(false);
    public String tipText = getString(R.string.OTCnew_1126_Z3);
    public ObservableBoolean payChecked = new ObservableBoolean(false);
    public String minTipText = getString(R.string.OTCnew_1126_Z4);
    public String maxTipText = getString(R.string.OTCnew_1126_Z5);
    public String actionText = getString(R.string.App_OtcBuy_Buy);

    public ObservableBoolean paymentAExpanded = new ObservableBoolean(false);
    public ObservableBoolean paymentBExpanded = new ObservableBoolean(false);

    public String feeText1 = getString(R.string.OTCnew_0723_Z8);
    public String feeText2 = getString(R.string.OTCnew_0723_Z9);
    public String feeText3 = getString(R.string.OTCnew_0723_Z10);
    public String feeText4 = getString(R.string.OTCnew_0723_Z11);
    public String feeText5 = getString(R.string.OTCnew_0723_Z12);

    public BindingCommand toggleBuySellCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // refreshLabels follows the flip so the hint, tip and currency match the new mode, and
            // any typed amount is cleared.
            isBuy.set(!isBuy.get());
            refreshLabels();
        }
    });

    public ObservableBoolean keyboardVisible = new ObservableBoolean(false);

    public BindingCommand showKeyboardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The custom keyboard is used only in sell mode; in buy mode both keyboard commands
            // leave the flag untouched.
            if (!isBuy.get()) {
                keyboardVisible.set(true);
            }
        }
    });

    public BindingCommand hideKeyboardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!isBuy.get()) {
                keyboardVisible.set(false);
            }
        }
    });

    public ArrayList<String> currencyList = new ArrayList<>();
    public ArrayList<String> fiatCurrencyList = new ArrayList<>();

    /**
     * Filled from theme attributes in initCurrency, so both stay null until that call.
     */
    public Drawable normalCheckIcon;
    public Drawable selectedCheckIcon;

    public String fiatCurrency;
    private String digitalCurrency;

    public BindingCommand togglePaymentACommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            paymentAExpanded.set(!paymentAExpanded.get());
        }
    });

    public BindingCommand togglePaymentBCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            paymentBExpanded.set(!paymentBExpanded.get());
        }
    });

    public ObservableBoolean agreementChecked = new ObservableBoolean(false);

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // In sell mode with USD selected, an amount outside the inclusive range stops here.
            // For example "30" gives 30 < 50, which shows minTipText and leaves agreementChecked
            // untouched.
            if (!isBuy.get()) {
                // USD amounts must lie within [minAmount, maxAmount]
                if ("USD".equals(currencyText.get())) {
                    double amount = NumberUtils.parseDecimal(amountInput.get());
                    if (amount < minAmount || amount > maxAmount) {
                        ToastUtils.showInfo(minTipText);
                        return;
                    }
                }
            } else {
                // In buy mode an empty amount only shows a tip; execution still continues to the
                // toggle below.
                if (TextUtils.isEmpty(amountInput.get())) {
                    ToastUtils.showInfo(maxTipText);
                }
            }
            // Reached on every path except the out-of-range return above.
            agreementChecked.set(!agreementChecked.get());
        }
    });

    /**
     * Flipped rather than set to true, because ObservableBoolean notifies observers only when its
     * value changes, so each list update produces a callback.
     */
    public ObservableBoolean currencyListChanged = new ObservableBoolean(false);

    /**
     * Held so removeRxBus can remove exactly these two subscriptions from RxSubscriptions.
     */
    private Disposable subscription;
    private Disposable configSubscription;

    public String defaultFiat = "USD";
    public String defaultDigital = "EUR";

    /**
     * Inclusive bounds shared by submitCommand, which checks the typed amount, and by
     * requestQuote, which checks the quoted fiat total.
     */
    public int minAmount = 50;
    public int maxAmount = 20000;

    /**
     * Set by a successful quote response and read by openCreditBuy.
     */
    private QuoteData quoteData;

    public ObservableBoolean quoteLoading = new ObservableBoolean(false);

    /**
     * Resolves check_n and check_s against the given context's theme, so the context must carry
     * the screen's theme. It then calls refreshLabels to show the currency for the current mode.
     */
    public void initCurrency(Context context, String digitalCurrency) {
        this.digitalCurrency = digitalCurrency;
        normalCheckIcon = DrawableUtils.getAppDrawableOrDefault(
                DrawableUtils.resolveThemeResourceId(context, R.attr.check_n)
        );
        selectedCheckIcon = DrawableUtils.getAppDrawableOrDefault(
                DrawableUtils.resolveThemeResourceId(context, R.attr.check_s)
        );
        refreshLabels();
    }

    public void selectCurrency(int position) {
        // position must be a valid index into currencyList. The amount is cleared and the keyboard
        // hidden so a value typed for the old currency is not carried over.
        currencyText.set(currencyList.get(position));
        amountInput.set("");
        keyboardVisible.set(false);
    }

    public void refreshLabels() {
        // Picks the buy or sell format resource and inserts actionText as its argument.
        amountHint.set(getStringWithArgs(isBuy.get() ? R.string.OTCnew_1025_Z10 : R.string.OTCnew_1025_Z11, actionText));
        fiatAmountText.set(isBuy.get() ? maxTipText : minTipText);
        amountInput.set("");
        // Either field can still be null here if neither initCurrency nor the matching bus event
        // has supplied it.
        currencyText.set(isBuy.get() ? digitalCurrency : fiatCurrency);
    }


    @Override
    public void registerRxBus() {
        RxSubscriptions.add(configSubscription = RxBus.getDefault().toObservable(
                        CreditConfigData.class
                ).subscribe(new Consumer<CreditConfigData>() {
                    @Override
                    public void accept(CreditConfigData data) {
                        if (!isBuy.get()) {
                            // Only in sell mode does the first listed currency become the selected
                            // fiat. get(0) throws if the event carries an empty list.
                            fiatCurrency = data.getCurrencys().get(0);
                            currencyText.set(fiatCurrency);
                        }
                        // The list is refilled in place, so anything holding this same ArrayList
                        // reference sees the new contents.
                        currencyList.clear();
                        currencyList.addAll(data.getCurrencys());
                        currencyListChanged.set(!currencyListChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        // Each subscription is kept in its own field and added to RxSubscriptions, so removeRxBus
        // removes both.
        RxSubscriptions.add(subscription = RxBus.getDefault().toObservable(
                SingleText.class
        ).subscribe(new Consumer<SingleText>() {
            @Override
            public void accept(SingleText singleText) {
                // Stored in both modes so that a later switch to buy shows it, but displayed right
                // away only when buying.
                digitalCurrency = singleText.getText();
                if (isBuy.get()) {
                    currencyText.set(digitalCurrency);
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
        // Base teardown runs first, then the two subscriptions registered in registerRxBus are
        // removed.
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
        RxSubscriptions.remove(configSubscription);
    }

    @SuppressLint("CheckResult")
    public void requestQuote(Context context) {
        // A local variable, separate from the field of the same name. Buy quotes are always priced
        // in USD; sell quotes use the currency currently shown.
        String fiatCurrency;
        if (isBuy.get()) {
            fiatCurrency = "USD";
        } else {
            fiatCurrency = currencyText.get();
        }
        RetrofitClient.getInstance().createService(CreditService.class)
                .getQuote(
                        digitalCurrency,
                        fiatCurrency,
                        amountInput.get(),
                        isBuy.get() ? "1" : "2"
                )
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog opened here is dismissed in each of the three outcome
                        // branches below.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<QuoteData>>() {
                    @Override
                    public void accept(BaseResponse<QuoteData> m) {
                        if (m.isSuccess()) {
                            quoteData = m.getData();
                            dismissDialog();
                            double amount = quoteData.getFiat_money().getTotalAmountValue();
                            // Only USD totals are range-checked. For example a quoted total of
                            // 25000 exceeds 20000, shows maxTipText and does not navigate, while a
                            // total of 1000 proceeds.
                            if (fiatCurrency.equals("USD")) {
                                if (amount < minAmount || amount > maxAmount) {
                                    ToastUtils.showInfo(maxTipText);
                                    return;
                                }
                            }
                            openCreditBuy();
                        } else {
                            dismissDialog();
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(m));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    private void openCreditBuy() {
        Bundle bundle = new Bundle();
        // The whole quote goes to CreditBuyActivity under "bundle_value" as a Serializable.
        bundle.putSerializable("bundle_value", quoteData);
        startActivity(CreditBuyActivity.class, bundle);
    }
}
