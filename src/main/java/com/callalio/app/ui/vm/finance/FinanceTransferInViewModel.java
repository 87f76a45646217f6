/*
 * Drives a screen that moves funds of one chosen currency in from up to three source balances.
 * initialize stores the Context, loads icons, presets the wanted currency mark and calls
 * reloadData, which fetches the currency list. loadCurrencyData then picks the selected entry,
 * builds the currency dialog and calls updateCurrencyViews, which fills the bound fields and
 * recomputes totalAvailable. The toggle commands flip a source flag and recompute the total, and
 * submitCommand checks the amount before sending the checked sources as comma-joined codes; a
 * successful transfer reloads the list. Both requests share requestCount so the loading dialog
 * stays up until every request has finished.
 */
package com.callalio.app.ui.vm.finance;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.finance.FinanceCurrencyData;
import com.callalio.app.http.api.finance.FinanceRecomData;
import com.callalio.app.http.api.option.DefaultSelect;
import com.callalio.app.ui.dialog.SelectDialog2;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import io.reactivex.functions.Action;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.FinanceApi;

import resource.ResourceUtils;

public class FinanceTransferInViewModel extends MyBaseViewModel {

    public ObservableBoolean agreeChecked = new ObservableBoolean(false);

    public ObservableField<String> currencyNameHint = new ObservableField<>();

    public ObservableField<String> availableText = new ObservableField<>();

    public ObservableField<String> transferHint = new ObservableField<>();

    public List<FinanceRecomData.ListDTO> recommendList = new ArrayList<>();


    /**
     * Entry whose values feed every derived field; null until the first load, and the commands
     * that need it return early while it is null.
     */
    public FinanceCurrencyData.ListDTO selectedCurrency;
    public ObservableField<String> currencyMark = new ObservableField<>();

    public ObservableField<String> restQuotaText = new ObservableField<>();
    public ObservableField<String> annualizationText = new ObservableField<>();
    /**
     * Last currency list received; selectCurrency and loadCurrencyData search its entries by
     * currency mark.
     */
    public FinanceCurrencyData currencyData;
    public ObservableField<String> currencyLogo = new ObservableField<>("");
    public ObservableField<Drawable> checkSelectedIcon = new ObservableField<>();
    public ObservableField<Drawable> checkIcon = new ObservableField<>();
    /**
     * The three source flags all start true, so the first total sums all three balances; submit
     * maps them to codes 1, 2 and 3.
     */
    public ObservableField<Boolean> financialAccountChecked = new ObservableField<>(true);
    public ObservableField<Boolean> spotChecked = new ObservableField<>(true);
    public ObservableField<Boolean> otcChecked = new ObservableField<>(true);
    public ObservableField<Boolean> hasRateList = new ObservableField<>(false);
    public Drawable balanceSelectedIcon;
    public Drawable balanceUnselectedIcon;

    public ObservableField<String> financialBalanceText = new ObservableField<>();
    public ObservableField<String> spotBalanceText = new ObservableField<>();
    public ObservableField<String> otcBalanceText = new ObservableField<>();
    /**
     * Its value has no meaning of its own: updateCurrencyViews only inverts it, so each currency
     * refresh changes it.
     */
    public ObservableField<Boolean> selectionToggle = new ObservableField<>(true);

    public ObservableField<String> amountText = new ObservableField<>("");
    public ObservableField<String> feeText = new ObservableField<>("");
    public ObservableField<Boolean> submitEnabled = new ObservableField<>(false);
    public String tipText;
    /**
     * Holds one entry per currency in list order, so a dialog position indexes straight into it.
     */
    List<DefaultSelect> selectList = new ArrayList<>();
    private Context context;
    private SelectDialog2 currencyDialog;

    /**
     * Sum of the checked balances of selectedCurrency, rebuilt by calculateTotal; it stays 0 when
     * no currency is selected or no source is checked.
     */
    public double totalAvailable = 0;
    /**
     * minValue and currentHold come from the selected currency; submit requires amount plus
     * currentHold to reach minValue.
     */
    public double minValue = 0;
    public double currentHold = 0;

    /**
     * Number of requests in flight, raised on subscribe and lowered in doFinally.
     */
    private int requestCount = 0;
    private Resources resources;
    public ObservableField<String> titleText = new ObservableField<>("");

    /**
     * Checks run in order: currency present, amount not negative, minimum reached, enough balance.
     * With minValue 100 and currentHold 30, an amount of 50 fails because 100 > 80, while 70
     * passes that check; if totalAvailable is 60, 70 then fails the balance check.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {//提交转入
        @Override
        public void call() {
            if (selectedCurrency == null) {
                return;
            }
            if (NumberUtils.toDouble(DecimalUtils.normalizeNumber(amountText.get())) < 0) {

                ToastUtils.showInfo(getString3(R.string.Operation_0317_B13));
                return;
            }
            double v = NumberUtils.toDouble(DecimalUtils.normalizeNumber(amountText.get()));
            // totalAvailable is not recomputed here; it is the value left by the last update,
            // toggle or max action.
            if (minValue > v + currentHold) {
                ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Operation_0317_B27, minValue));
                return;
            }
            if (totalAvailable < v) {

                ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Operation_0317_B14, totalAvailable));
                return;
            }
            // Joins the codes of the checked sources with commas: with the first source off and
            // the other two on the result is "2,3", and with all three off it is an empty string.
            String accountTypes = "";
            if (financialAccountChecked.get()) {
                accountTypes += "1";
            }
            if (spotChecked.get()) {
                if (accountTypes.length() > 0) {
                    accountTypes += ",2";
                } else {
                    accountTypes += "2";
                }
            }
            if (otcChecked.get()) {
                if (accountTypes.length() > 0) {
                    accountTypes += ",3";
                } else {
                    accountTypes += "3";
                }
            }
            // The amount is parsed again and sent as the double's string form, so an input of
            // "0.50" goes out as "0.5".
            requestTransfer(accountTypes, NumberUtils.toDouble(DecimalUtils.normalizeNumber(amountText.get())) + "", selectedCurrency.getCurrencyId());
        }
    });

    /**
     * Before the first successful load the dialog is null, so a tap does nothing.
     */
    public BindingCommand showCurrencyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (currencyDialog != null) {
                currencyDialog.show();
            }
        }
    });

    /**
     * Each toggle recomputes the total at once so the max action and submit see the new sum; the
     * balance texts do not change.
     */
    public BindingCommand otcToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {//OTC

            otcChecked.set(!otcChecked.get());
            calculateTotal();
        }
    });

    public BindingCommand spotToggleCommand = new BindingCommand(new BindingAction() {//币币
        @Override
        public void call() {

            spotChecked.set(!spotChecked.get());
            calculateTotal();
        }
    });

    /**
     * Recomputes first so the filled amount matches the current flags, then writes the total with
     * 8 decimal places.
     */
    public BindingCommand maxAmountCommand = new BindingCommand(new BindingAction() {//全部转入
        @Override
        public void call() {


            if (selectedCurrency == null) {
                return;
            }
            calculateTotal();
            amountText.set(DecimalUtils.formatDouble(totalAvailable, 8, false));
        }
    });

    public BindingCommand agreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {//协议
            // The help article's locale follows ResourceUtils.isEnglish, and it needs the Context
            // stored by initialize.
            WebViewActivity.startWithEnvDomain(context, "https://help.example/hc/" + (ResourceUtils.isEnglish() ? "en-us" : "zh-cn") + "/articles/900000518526-Agreement-for-Teo", "");

        }
    });

    public BindingCommand financialToggleCommand = new BindingCommand(new BindingAction() {//App存币理财
        @Override
        public void call() {

            financialAccountChecked.set(!financialAccountChecked.get());
            calculateTotal();
        }
    });
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Opens the same dialog as showCurrencyCommand, under the same null guard.
     */
    public BindingCommand currencyClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (currencyDialog != null) {
                currencyDialog.show();
            }
        }
    });
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public FinanceTransferInViewModel(@NonNull Application application) {
        super(application);
    }

    //点击切换币种
    private void selectCurrency(int position) {
        if (currencyData == null) {
            return;
        }
        currencyMark.set(selectList.get(position).getSelectName());
        for (FinanceCurrencyData.ListDTO datum : currencyData.getList()) {
            if (TextUtils.equals(currencyMark.get(), datum.getCurrencyMark())) {
                selectedCurrency = datum;
            }
        }
        updateCurrencyViews();
    }

    /**
     * Resets to 0 before adding, so repeated calls do not pile up. With balances "1.5", "2" and
     * "0.25" and only the third source unchecked, the total is 3.5. The balances are strings
     * parsed with Double.parseDouble.
     */
    private void calculateTotal() {
        totalAvailable = 0;
        if (selectedCurrency == null) {
            return;
        }
        if (financialAccountChecked.get()) {
            totalAvailable += Double.parseDouble(selectedCurrency.getFinancialAccountBalance());
        }
        if (spotChecked.get()) {
            totalAvailable += Double.parseDouble(selectedCurrency.getSpotValid());
        }
        if (otcChecked.get()) {
            totalAvailable += Double.parseDouble(selectedCurrency.getOtcValid());
        }
    }

    private void updateCurrencyViews() {
        if (selectedCurrency == null) {
            return;
        }
        // The title is a formatted resource that takes the currency mark as its argument.
        titleText.set(ResourceUtils.getFormatString(R.string.Web_1125_B1, selectedCurrency.getCurrencyMark()));
        currencyMark.set(selectedCurrency.getCurrencyMark());
        currencyLogo.set(ImageUtils.getImageUrl(selectedCurrency.getCurrencyLogo()));

        // Quota and balance texts are shown with 8 decimal places, and each balance is followed by
        // a space and the currency mark.
        restQuotaText.set(DecimalUtils.formatDecimal(selectedCurrency.getRestQuota(), 8));
        annualizationText.set(selectedCurrency.getAnnualization());
        financialBalanceText.set(DecimalUtils.formatDecimal(selectedCurrency.getFinancialAccountBalance(), 8) + " " + selectedCurrency.getCurrencyMark());
        spotBalanceText.set(DecimalUtils.formatDecimal(selectedCurrency.getSpotValid(), 8) + " " + selectedCurrency.getCurrencyMark());
        otcBalanceText.set(DecimalUtils.formatDecimal(selectedCurrency.getOtcValid(), 8) + " " + selectedCurrency.getCurrencyMark());
        hasRateList.set(!selectedCurrency.getTimeAddRateList().isEmpty());
        selectionToggle.set(!selectionToggle.get());
        // minValue and currentHold are set before calculateTotal, so all three values fit the same
        // currency when submit reads them.
        minValue = NumberUtils.toDouble(selectedCurrency.getMinValue());
        currentHold = selectedCurrency.getUserCurrentHold();
        calculateTotal();
    }

    /**
     * Ignores a null response. With no preset mark, the first entry is selected; otherwise the
     * entry with that mark is. If no entry matches, selectedCurrency keeps its earlier value.
     */
    private void loadCurrencyData(FinanceCurrencyData data) {
        if (data == null) {
            return;
        }


        currencyData = data;
        if (TextUtils.isEmpty(currencyMark.get())) {
            selectedCurrency = currencyData.getList().get(0);
        } else {
            for (FinanceCurrencyData.ListDTO datum : currencyData.getList()) {
                if (TextUtils.equals(currencyMark.get(), datum.getCurrencyMark())) {
                    selectedCurrency = datum;
                }
            }
        }

        // Cleared first so that a reload after a transfer does not add the currencies a second
        // time.
        selectList.clear();
        for (FinanceCurrencyData.ListDTO datum : currencyData.getList()) {
            selectList.add(new DefaultSelect(datum.getCurrencyMark()));
        }
        // A new dialog is built on every load, replacing the previous one, and it needs the
        // Context stored by initialize.
        currencyDialog = new SelectDialog2(context, selectList);
        currencyDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectCurrency(position);
            }
        });

        updateCurrencyViews();

    }

    /**
     * Loading is shown once per request and hidden only when the outstanding count reaches zero.
     * Overlapping requests therefore keep the indicator up until the last one finishes. The count
     * is incremented when each request subscribes and decremented when it finishes.
     */
    public void finishRequest() {
        --requestCount;
        // Testing <= rather than == also dismisses the dialog if the count has gone below zero.
        if ((requestCount <= 0)) {
            dismissDialog();
        }
    }

    /**
     * Fetches the currency list under the lifecycle binding and the scheduler transform. A success
     * with null data changes nothing, and a failed response shows the server's message.
     */
    @SuppressLint("CheckResult")
    public void requestCurrencyList() {
        ApiClient.getInstance().create(FinanceApi.class).getCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        ++requestCount;
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after either success or error, so each subscribe's increment is
                        // always matched by one decrement.
                        finishRequest();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceCurrencyData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceCurrencyData> dataHttpResponse) {
                        if (dataHttpResponse.isSuccess()) {
                            if (dataHttpResponse.getData() != null) {
                                loadCurrencyData(dataHttpResponse.getData());
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(dataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors are shown as a message; loading is dismissed by doFinally.
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Sends the transfer with the same loading count as the list request. Only the success flag of
     * the response is read; on success the list is fetched again so balances and quota show the
     * new state.
     */
    @SuppressLint("CheckResult")
    public void requestTransfer(String accountTypes, String amount, String currencyId) {
        ApiClient.getInstance().create(FinanceApi.class).transferIn(accountTypes, amount, currencyId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        ++requestCount;
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        finishRequest();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceCurrencyData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceCurrencyData> dataHttpResponse) {
                        if (dataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_Common_OperationSuccess));
                            // The refetch goes through loadCurrencyData, which keeps the current
                            // selection because currencyMark still holds its mark.
                            reloadData();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(dataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * The Context must be stored before reloadData, because the load later builds the dialog with
     * it. selectItem presets the currency mark; an empty or null value makes the load select the
     * first currency.
     */
    public void initialize(Context context, String selectItem) {
        this.context = context;
        this.resources = context.getResources();
        // These two icons are resolved from theme attributes, while the check icons below come
        // from fixed drawables.
        balanceSelectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_s);
        balanceUnselectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_u);
        checkSelectedIcon.set(resources.getDrawable(R.drawable.check_s_p));
        checkIcon.set(resources.getDrawable(R.drawable.check_n));

        currencyMark.set(selectItem);
        tipText = ResourceUtils.getString(R.string.Operation_0310_B11);
        reloadData();
    }


    /**
     * Only starts the currency list request; the transfer success path calls it to refresh the
     * screen.
     */
    @SuppressLint("CheckResult")
    public void reloadData() {
        requestCurrencyList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
