/*
 * Backs a data-bound form where the user picks a currency and an order type, enters an amount and
 * submits it to the finance API. init must run first: it stores the Context that both select
 * dialogs need, builds the two-entry type list and starts loadCurrencies. Each currency response
 * goes through setCurrencyData, which picks the current currency and rebuilds the currency dialog;
 * updateCurrencyDisplay then copies that currency's figures into the observable fields.
 * confirmCommand checks the input against holdAmount and minAmount before calling
 * submitSubscription, and a successful submit reloads the currencies. Both requests share
 * pendingRequests, which decides when the loading dialog is hidden.
 */
package app.finance;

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
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.http.api.finance.FinanceCurrencyData;
import com.callalio.app.http.api.finance.FinanceRecomData;
import com.callalio.app.http.api.option.DefaultSelect;
import app.http.service.FinanceApi2;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import com.callalio.app.ui.dialog.DefaultSelectDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends AppBaseViewModel, whose showDialog, dismissDialog, getString and finish the requests and
 * commands below rely on.
 */
public class FinanceInvestViewModel2 extends AppBaseViewModel {

    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public ObservableField<String> pageTitle = new ObservableField<String>();
    public ObservableField<String> pageSubtitle = new ObservableField<String>();
    public ObservableField<String> pageHint = new ObservableField<String>();
    public ObservableBoolean emptyFlag = new ObservableBoolean(false);
    public List<FinanceRecomData.ListDTO> recomList = new ArrayList();
    public ObservableField<String> currencyMark = new ObservableField();
    public ObservableField<String> restQuota = new ObservableField();
    public ObservableField<String> annualRate = new ObservableField();
    public ObservableField<String> holdText = new ObservableField();
    public ObservableField<String> currencyLogo = new ObservableField("");
    public Drawable selectedIcon;
    public Drawable unselectedIcon;
    public ObservableField<Drawable> checkSelectedIcon = new ObservableField();
    public ObservableField<Drawable> checkUnselectedIcon = new ObservableField();
    public ObservableField<Boolean> agreeChecked = new ObservableField(true);
    public ObservableField<Boolean> rulesExpanded = new ObservableField(true);
    public ObservableField<Boolean> optionChecked = new ObservableField(true);
    public ObservableField<Boolean> hasSelection = new ObservableField(true);
    public ObservableField<String> financialBalance = new ObservableField();
    public ObservableField<String> spotBalance = new ObservableField();
    public ObservableField<String> otcBalance = new ObservableField();
    public ObservableField<String> selectedType = new ObservableField("");
    private Resources resources;
    private Context context;
    /**
     * Position chosen in the type dialog. It is 0 or 1, since init adds two entries, and
     * confirmCommand sends it as the order type string.
     */
    public int selectedIndex = 0;
    /**
     * Flipped at the end of each updateCurrencyDisplay, so bound views see a change even when the
     * currency values are the same as before.
     */
    public ObservableField<Boolean> refreshFlag = new ObservableField(true);
    public ObservableField<String> inputAmount = new ObservableField("");
    /**
     * One entry per currencyData list item in the same order, so a position from the currency
     * dialog indexes both lists alike.
     */
    List<DefaultSelect> currencySelects = new ArrayList();
    List<DefaultSelect> typeSelects = new ArrayList();
    private DefaultSelectDialog currencyDialog;
    private DefaultSelectDialog typeDialog;
    public ObservableField<String> feeText = new ObservableField("");
    public ObservableField<Boolean> redeemEnabled = new ObservableField(false);
    /**
     * The user's holding of the selected currency, parsed after formatting to 8 decimals in
     * updateCurrencyDisplay. It stays 0 until a currency is shown.
     */
    public double holdAmount = 0;
    /**
     * The selected currency's minimum, parsed from its min value. confirmCommand uses it as the
     * smallest amount allowed to remain after a partial order.
     */
    public double minAmount = 0;
    public FinanceCurrencyData currencyData;
    public FinanceCurrencyData.ListDTO selectedCurrency;
    /**
     * Requests subscribed but not yet finished. doOnSubscribe raises it and doFinally lowers it
     * through finishRequest.
     */
    private int pendingRequests = 0;

    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Before the first successful load there is no currency, so there is nothing to
            // submit.
            if(selectedCurrency == null){
                return;
            }
            // Zero or negative input is stopped here, as on the transfer-in form.
            if(DigitalAmountFormatter.parseDecimal(inputAmount.get()) <= 0){
                ToastUtils.showInfo(getString(R.string.Operation_0317_B13));
                return;
            }
            double temp = DigitalAmountFormatter.parseDecimal(inputAmount.get());
            // Taking the whole holding is accepted without the minimum check. For example, with a
            // hold of 10, an input of 10 is submitted at once.
            if(holdAmount == temp){
                submitSubscription(selectedIndex + "",inputAmount.get(),selectedCurrency.getCurrencyId());
                return;
            }
            // Asking for more than is held is refused, and the toast shows holdAmount.
            if(holdAmount < temp){
                ToastUtils.showInfo(LangManager.getFormattedString(R.string.Operation_0317_B14,holdAmount));
                return;
            }
            // The amount left over must not fall below the currency's minimum
            if(holdAmount - temp < minAmount){
                ToastUtils.showInfo(LangManager.getFormattedString(R.string.Operation_0317_B26,minAmount));
                return;
            }
            // Example with a hold of 10 and a minimum of 1: an input of 9 leaves exactly 1 and
            // reaches here, while 9.5 leaves 0.5 and was stopped above. The type is sent as "0" or
            // "1".
            submitSubscription(selectedIndex + "",inputAmount.get(),selectedCurrency.getCurrencyId());
        }
    });

    /**
     * Handles a pick in the currency dialog. The position indexes currencySelects, and the mark
     * found there is matched against currencyData's list. The loop doesn't stop at a match, so
     * with duplicate marks the last one wins. With no match, selectedCurrency stays as before and
     * updateCurrencyDisplay writes that currency's mark back.
     */
    private void selectCurrency(int position){
        if(currencyData == null){
            return;
        }
        String selectedMark = currencySelects.get(position).getSelectName();
        currencyMark.set(selectedMark);

        for(FinanceCurrencyData.ListDTO item : currencyData.getList()){
            if(TextUtils.equals(currencyMark.get(), item.getCurrencyMark())){
                selectedCurrency = item;
            }
        }
        updateCurrencyDisplay();
    }

    /**
     * Copies the chosen currency into the bound fields. With no selection it leaves every field
     * unchanged.
     */
    private void updateCurrencyDisplay(){
        if(selectedCurrency == null){
            return;
        }
        currencyMark.set(selectedCurrency.getCurrencyMark());
        minAmount = DigitalAmountFormatter.parseDecimal(selectedCurrency.getMinValue());
        // holdAmount is parsed from the same 8-decimal string that holdText shows, so checks
        // compare against the displayed figure.
        holdAmount = DigitalAmountFormatter.parseDecimal(NumberFormatUtils.formatAmount(selectedCurrency.getUserCurrentHold(),8));
        holdText.set((LangManager.getString2(R.string.Web_0202_C21) + NumberFormatUtils.formatAmount(selectedCurrency.getUserCurrentHold(),8) + " " + currencyMark.get()));
        currencyLogo.set(ImageUtils.resolveUrl(selectedCurrency.getCurrencyLogo()));

        restQuota.set(NumberFormatUtils.formatAmount(selectedCurrency.getRestQuota(),4));
        annualRate.set(selectedCurrency.getAnnualization());

        financialBalance.set(NumberFormatUtils.formatAmount(selectedCurrency.getFinancialAccountBalance(),8));
        spotBalance.set(NumberFormatUtils.formatAmount(selectedCurrency.getSpotValid(),8));
        otcBalance.set(NumberFormatUtils.formatAmount(selectedCurrency.getOtcValid(),8));
        hasSelection.set(true);
        refreshFlag.set(!refreshFlag.get());

    }

    /**
     * Stores a fresh list and keeps the user's earlier choice across reloads. With no mark yet it
     * takes the first item; otherwise it looks up the item whose mark equals currencyMark. If that
     * mark is missing from the new list, selectedCurrency keeps the old object. An empty list with
     * no mark leaves selectedCurrency null, and updateCurrencyDisplay then does nothing.
     */
    private void setCurrencyData(FinanceCurrencyData data){
        if(data == null){
            return;
        }
        currencyData = data;
        if(TextUtils.isEmpty(currencyMark.get()) && !currencyData.getList().isEmpty()) {
            selectedCurrency = currencyData.getList().get(0);
        }else {
            for(FinanceCurrencyData.ListDTO item : currencyData.getList()){
                if(TextUtils.equals(currencyMark.get(),item.getCurrencyMark())){
                    selectedCurrency = item;
                }
            }
        }

        // Rebuilds the select list and a new dialog on every load, so dialog positions match the
        // new list order. This uses the context stored by init.
        currencySelects.clear();
        for(FinanceCurrencyData.ListDTO item : currencyData.getList()){
            currencySelects.add(new DefaultSelect(item.getCurrencyMark()));
        }
        currencyDialog = new DefaultSelectDialog(context, currencySelects);
        currencyDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                selectCurrency(position);
            }
        });
        updateCurrencyDisplay();
    }

    public FinanceInvestViewModel2(Application context) {
        super(context);
    }


    // Hides the loading dialog once no request is pending any more
    public void finishRequest(){
        // The <= test also hides the dialog if the count drops below zero.
        pendingRequests--;
        if(pendingRequests <= 0){
            dismissDialog();
        }
    }
    @SuppressLint("CheckResult")
    public void loadCurrencies(){
        RetrofitClient.getInstance().createService(FinanceApi2.class)
                .getFinanceCurrency()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        pendingRequests++;
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        finishRequest();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FinanceCurrencyData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceCurrencyData> response) {
                        if (response.isSuccess()) {
                            if(response.getData() != null){
                                setCurrencyData(response.getData());
                            }
                        } else {
                            // A failure code is turned into text by ErrorMessages and shown as a
                            // toast.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Falls back to toString when the throwable carries no message.
                        ToastUtils.showInfo(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void submitSubscription(String type,String amount,String currency_id){
        RetrofitClient.getInstance().createService(FinanceApi2.class)
                .submitFinanceOrder(type, amount, currency_id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        pendingRequests++;
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        finishRequest();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FinanceCurrencyData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceCurrencyData> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_Common_OperationSuccess));
                            // The reload starts inside this success callback, before this
                            // request's doFinally. The count goes 1, 2, 1, 0, so the loading
                            // dialog stays up until the reload ends.
                            reloadCurrencies();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showInfo(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void reloadCurrencies(){
        loadCurrencies();
    }

    public BindingCommand closeCurrencyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The currency dialog is null until a load has delivered data, and until then this
            // does nothing.
            if (currencyDialog != null) {
                currencyDialog.showAtBottom();
            }
        }
    });

    public BindingCommand closeTypeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The type dialog is built in init, and before init this does nothing.
            if (typeDialog != null) {
                typeDialog.showAtBottom();
            }
        }
    });

    public BindingCommand toggleOptionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            optionChecked.set(!optionChecked.get());
        }
    });

    public BindingCommand toggleRulesCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            rulesExpanded.set(!rulesExpanded.get());
        }
    });

    public BindingCommand maxAmountCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(selectedCurrency == null){
                return;
            }
            // Fills the input with the whole holding at 8 decimals. When the parsed value equals
            // holdAmount, confirmCommand takes its submit-all path.
            inputAmount.set(NumberFormatUtils.formatAmountFixed(selectedCurrency.getUserCurrentHold(),8,false));
        }
    });

    public BindingCommand toggleAgreeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            agreeChecked.set(!agreeChecked.get());
        }
    });

    public BindingCommand openAgreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The language segment of the page path is "en-us" when LangManager reports a
            // non-Chinese language and "zh-cn" otherwise.
            WebViewActivity.startWithEnvDomain(context, "https://help.example/hc/" + (LangManager.isNotChinese() ? "en-us" : "zh-cn") + "/articles/900000518526-Agreement-for-Teo", "");
        }
    });

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Calls the base view model's finish().
            finish();
        }
    });

    public BindingCommand closeDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the same currency dialog as closeCurrencyCommand, under the same null rule.
            if (currencyDialog != null) {
                currencyDialog.showAtBottom();
            }
        }
    });
    /**
     * Binds an action that does nothing.
     */
    public  BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Must come before any dialog use. It stores context and resources, resolves the two balance
     * icons from the theme attributes, and sets the check icons. It also makes the first type
     * option the default while selectedIndex stays 0. It ends by loading currencies, whose
     * setCurrencyData needs the context stored here.
     */
    public void init(Context context){
        this.context = context;
        resources = context.getResources();
        selectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_s);
        unselectedIcon = DrawableUtils.resolveThemeDrawable(context,R.attr.ico_balance_u);
        checkSelectedIcon.set(resources.getDrawable(R.drawable.check_s));
        checkUnselectedIcon.set(resources.getDrawable(R.drawable.check_n));
        subscribeText = LangManager.getString2(R.string.Operation_0310_B11);
        selectedType.set(LangManager.getString2(R.string.App_1029_B4));
        typeSelects.add(new DefaultSelect(LangManager.getString2(R.string.App_1029_B4)));
        typeSelects.add(new DefaultSelect(LangManager.getString2(R.string.App_1029_B2)));
        typeDialog = new DefaultSelectDialog(context, typeSelects);
        typeDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Keeps the label and the index together. selectedIndex is what gets submitted,
                // and the label is only displayed.
                selectedType.set(typeSelects.get(position).getSelectName());
                selectedIndex = position;
            }
        });
        reloadCurrencies();
    }
    /**
     * Localized text set in init and null before it.
     */
    public String subscribeText;
    @Override
    public void onDestroy(){
        super.onDestroy();
    }



}
