/*
 * Shows a quote received from the buy screen and turns it into a payment request. loadQuote must
 * be called first, since it stores the quote id that confirmOrder sends. confirmOrder then asks
 * CreditService for a payment, opens the returned path in a web view and closes this screen. The
 * agreement checkbox toggles only for a logged-in user; otherwise the login flow opens instead.
 */
package app.otc.credit;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.credit.QuoteData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import httpdns.HttpDnsManager;
import app.http.service.CreditService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import app.storage.SpUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.RxUtils;

public class CreditConfirmViewModel extends AppBaseViewModel {
    public CreditConfirmViewModel(@NonNull Application application) {
        super(application);
    }

    public String titleText = getString(R.string.OTCnew_1126_Z7);
    public String agreementText = getString(R.string.OTCnew_1126_Z0);
    public String riskText = getString(R.string.OTCnew_1126_Z2);
    public String confirmText = getString(R.string.App_Common_Ok);
    public String cancelText = getString(R.string.OTCnew_0627_Z86);
    public String payText = getString(R.string.OTCnew_1126_Z1);

    public ObservableField<String> fiatAmountText = new ObservableField<>();
    public ObservableField<String> digitalAmountText = new ObservableField<>();
    public ObservableBoolean agreementChecked = new ObservableBoolean(false);
    public BindingCommand agreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Login state is read from the "sp_login" preference flag on each tap, so a sign-in
            // completed elsewhere takes effect without rebuilding the view model.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                agreementChecked.set(!agreementChecked.get());
            } else {
                openLoginStep();
            }
        }
    });

    public ObservableBoolean loading = new ObservableBoolean(false);

    private String quoteId;
    private QuoteData quoteData;

    /**
     * Closes the screen without requesting a payment.
     */
    public BindingCommand backCommand2 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public void loadQuote(QuoteData data, Context context) {

        quoteId = data.getQuote_id();
        quoteData = data;
        // Amount and currency are joined with no separator, so an amount of "0.5" with currency
        // "BTC" displays as "0.5BTC".
        digitalAmountText.set(data.getDigital_money().getAmount() + data.getDigital_money().getCurrency());
        fiatAmountText.set(data.getFiat_money().getTotal_amount() + data.getFiat_money().getCurrency());

    }

    @SuppressLint("CheckResult")
    public void confirmOrder(Context context) {
        // quoteId is null if loadQuote has not run.
        RetrofitClient.getInstance().createService(CreditService.class)
                .requestPayment(quoteId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // loading stays true while the request is in flight and is reset in both
                        // the response handler and the error handler.
                        loading.set(true);
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> m) {
                        loading.set(false);
                        if (m.isSuccess()) {
                            WebViewActivity.startWithEnvDomain(context, "https://www." + HttpDnsManager.getMainlineDomain() + m.getData().getUrl(), getString(R.string.OTCnew_0723_Z18));
                            finish();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(m));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading.set(false);
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }
}
