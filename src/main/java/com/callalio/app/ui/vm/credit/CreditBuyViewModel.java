/*
 * Backs the purchase confirmation screen for a credit quote. initQuote must run first: it keeps
 * the quote and its id, and fills the two amount strings the layout shows. confirmBuy then creates
 * an order for that quote id and raises loading while the request is in flight. On success it
 * opens the returned page in a web view and closes this screen. Failed responses show a toast, and
 * thrown errors go to the shared error handler. The agreement checkbox can be toggled only by a
 * logged-in user; otherwise the login step starts.
 */
package com.callalio.app.ui.vm.credit;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.credit.QuoteData;
import httpdns.HttpDnsManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.CreditApi;

public class CreditBuyViewModel extends MyBaseViewModel {

    /**
     * Stays null until initQuote runs; confirmBuy sends it to createOrder exactly as stored.
     */
    private String quoteId;
    private QuoteData quoteData;
    /**
     * These labels are resolved once, when the view model is constructed, so later locale changes
     * do not reach them.
     */
    public String paymentTip = getString3(R.string.OTCnew_1126_Z7);
    public String priceTip = getString3(R.string.OTCnew_1126_Z0);
    public String limitTip = getString3(R.string.OTCnew_1126_Z2);
    public String okText = getString3(R.string.App_Common_Ok);
    public String cancelText = getString3(R.string.OTCnew_0627_Z86);
    public String agreementText = getString3(R.string.OTCnew_1126_Z1);

    public ObservableField<String> fiatAmount = new ObservableField<>();
    public ObservableField<String> digitalAmount = new ObservableField<>();
    /**
     * Starts unchecked and changes only through agreeCommand.
     */
    public ObservableBoolean agreeChecked = new ObservableBoolean(false);
    public BindingCommand agreeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The stored "sp_login" flag decides the branch. When the flag is false, the checkbox
            // keeps its state and the login flow starts instead.
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                agreeChecked.set(!agreeChecked.get());
            } else {
                startLoginStep();
            }
        }
    });
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Set true in doOnSubscribe and reset by both the success and the error consumer, so it covers
     * exactly the request's lifetime.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);

    public CreditBuyViewModel(Application application) {
        super(application);
    }

    /**
     * Each amount is concatenated with its currency code with no separator. For example, amount
     * "0.5" and currency "ABC" give "0.5ABC". The fiat side shows the total amount rather than a
     * unit price.
     */
    public void initQuote(QuoteData quoteData, Context context) {
        quoteId = quoteData.getQuote_id();
        this.quoteData = quoteData;
        digitalAmount.set(quoteData.getDigital_money().getAmount() + quoteData.getDigital_money().getCurrency());
        fiatAmount.set(quoteData.getFiat_money().getTotal_amount() + quoteData.getFiat_money().getCurrency());
    }

    @SuppressLint("CheckResult")
    public void confirmBuy(Context context) {
        // The request is bound to the lifecycle provider, so it is disposed with the screen. The
        // shared scheduler transformer then decides which threads the call and its callbacks run
        // on.
        ApiClient.getInstance().create(CreditApi.class).createOrder(quoteId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        loading.set(true);
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonData) {
                        loading.set(false);
                        if (commonData.isSuccess()) {
                            WebViewActivity.startWithEnvDomain(context, "https://www." + HttpDnsManager.getMainlineDomain() + commonData.getData().getUrl(), getString3(R.string.OTCnew_0723_Z18));
                            // Closes this screen right after launching the web view, so going back
                            // skips the confirmation.
                            finish();
                        } else {
                            // A non-success response leaves the screen open and shows the message
                            // that ApiErrorUtils extracts.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonData));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading.set(false);
                        AppUtils.handleError(throwable);
                    }
                });
    }
}
