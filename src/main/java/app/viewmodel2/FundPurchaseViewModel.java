/*
 * Backs a fund purchase screen for two kinds of fund, chosen by the mSpecialFlag of the
 * RegularListData.DataBean that initFromArguments reads. initFromArguments must run before any
 * other method, because every request method reads regularData. loadPurchaseInfo fetches limits
 * and balances from FundApi or RegularFundService, stores them in purchaseInfo and maxAmount, and
 * pushes formatted text into the observable fields the layout binds to; loadProductDetail adds
 * price and profit details, and only for the special kind. validateInput checks the typed amount
 * against purchaseInfo and sets insufficientFlag, which together with agreeChecked decides
 * buttonEnabled. submitPurchase posts the order, then either opens FundResultFragment or reloads
 * purchase info, depending on the response.
 */
package app.viewmodel2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.PayConfigData;
import com.callalio.app.http.api.fund.ProductDetailData;
import com.callalio.app.http.api.manager.PurchaseInfoData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.fund.FundResultFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.FundApi;
import app.http.service.RegularFundService;
import theme.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds two groups of state: plain String, Drawable and int fields filled once in
 * initFromArguments, and Observable fields updated by commands and network callbacks. Flags such
 * as detailLoaded and errorShown are flipped rather than set, so each event changes the value and
 * makes ObservableBoolean notify its observers even when the meaning is the same.
 */
public class FundPurchaseViewModel extends AppBaseViewModel {
    /**
     * Set only by a successful loadProductDetail, which runs requests for special funds alone, so
     * for regular funds it stays null.
     */
    public ProductDetailData.DetailBean.BaseInfoBean baseInfo;
    /**
     * These label strings are read from resources in initFromArguments and are not changed
     * anywhere else in this class.
     */
    public String buyText;
    public String subscribeLabel;
    public String redeemLabel;
    public String sellLabel;
    public String cancelLabel;
    public String valraTia;
    public String orderLabel;
    public String confirmLabel;
    public String fundRulesText;
    public String investTitle;
    public String currencyHint;
    public String maxText;
    public String minText;
    public String paymentText;
    public String profitDaysSuffix;
    public String dayUnit;
    public Drawable unselectedIcon;
    public Drawable agreeIcon;
    /**
     * Built in initFromArguments and shown only when a regular-fund request answers with error
     * code 350021; it is null until initFromArguments has run.
     */
    private FetchDialog noticeDialog;
    public String sourceText;
    /**
     * Fund passed in under bundle_value; its mSpecialFlag decides which service each request
     * method calls and which text layout initFromArguments uses.
     */
    public RegularListData.DataBean regularData;
    /**
     * Null until the first successful loadPurchaseInfo; while it is null, purchaseCommand and
     * validateInput do nothing.
     */
    public PurchaseInfoData purchaseInfo;
    public String tipText;
    public int titleColor;
    public int upRedColor;
    public String webTitle;
    public String webRuleText;
    public String webPrivacyText;
    public String webServiceText;
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> fundName = new ObservableField<>();
    public ObservableField<String> fundTag = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> restAmountText = new ObservableField<>();
    public ObservableField<String> subscribePriceText = new ObservableField<>();
    public ObservableField<String> inputText = new ObservableField<>();
    public ObservableField<String> amountInput = new ObservableField<>();
    public ObservableField<String> minPurchaseText = new ObservableField<>();
    public ObservableInt selectedIndex = new ObservableInt();
    public ObservableField<String> balanceLabel = new ObservableField<>();
    public ObservableField<String> currencyMark = new ObservableField<>();
    public ObservableField<String> collectCurrencyMark = new ObservableField<>();
    /**
     * Starts true, so the agreement counts as accepted until the user toggles it off.
     */
    public ObservableBoolean agreeChecked = new ObservableBoolean(true);
    /**
     * purchaseCommand goes on only while this is false; resetCommand clears it back to false.
     */
    public ObservableBoolean investChecked = new ObservableBoolean(false);
    /**
     * Starts false and is changed only by refreshButtonState.
     */
    public ObservableBoolean buttonEnabled = new ObservableBoolean(false);
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableBoolean isSpecialFund = new ObservableBoolean(false);
    public ObservableBoolean detailExpanded = new ObservableBoolean(false);
    public ObservableBoolean ruleExpanded = new ObservableBoolean(false);
    public ObservableField<String> peggedPriceText = new ObservableField<>();
    public ObservableField<String> profitDaysText = new ObservableField<>();
    public ObservableField<String> profitRateText = new ObservableField<>();
    public ObservableBoolean errorShown = new ObservableBoolean(false);
    /**
     * Empty means no pending purchase error. submitPurchase sets it for codes 210047 and 210048;
     * validateInput clears it. While it is non-empty, every successful loadPurchaseInfo flips
     * errorShown.
     */
    public String errorCode = "";
    /**
     * Flipped on each successful loadProductDetail and on each validateInput call that has
     * purchase info, purely to notify observers.
     */
    public ObservableBoolean detailLoaded  = new ObservableBoolean(false);
    /**
     * Clears the amount and both input flags, then reloads limits. The progress dialog shown first
     * is dismissed by whichever loadPurchaseInfo callback runs, whether it succeeds or fails.
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showDialog();
            inputText.set("");
            investChecked.set(false);
            selectedIndex.set(0);
            amountInput.set("");
            loadPurchaseInfo();
        }
    });
    /**
     * Opens TransferFragment with the collect currency mark as bundle_value; the mark is null
     * until loadPurchaseInfo has succeeded once.
     */
    public BindingCommand transferCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            bundle.putBoolean("bundle_object", true);
            bundle.putInt("bundle_type", 4);
            bundle.putString("bundle_value", collectCurrencyMark.get());
            torteVoContainerWithArgs(TransferFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand agreeToggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Recomputes the button at once, without waiting for the next validateInput.
            agreeChecked.set(!agreeChecked.get());
            refreshButtonState();
        }
    });
    public ObservableBoolean sheetVisible = new ObservableBoolean(false);
    /**
     * Checks run in a fixed order: agreement first (toast if unticked), then investChecked must be
     * false and purchaseInfo loaded, then the amount must reach the minimum. Example: with minimum
     * 100 and input 50, a toast naming 100 plus the currency mark appears and sheetVisible is left
     * alone; with input 150, sheetVisible flips.
     */
    public BindingCommand purchaseCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!agreeChecked.get()) {
                ToastUtils.showInfo(getString(R.string.App_0302_B0));
            } else {
                if (!investChecked.get()) {
                    if (purchaseInfo!=null) {
                        double amount = DigitalAmountFormatter.parseDecimal(amountInput.get());
                        if (amount < DigitalAmountFormatter.parseDecimal(purchaseInfo.getMin_purchase_cmount())) {
                            ToastUtils.showInfo(getStringWithArgs(R.string.App_0219_B19, purchaseInfo.getMin_purchase_cmount()+purchaseInfo.getCollect_currency_mark()));
                        } else {
                            // Flips rather than sets true, so a second valid tap hides the sheet
                            // again.
                            sheetVisible.set(!sheetVisible.get());
                        }
                    }
                }
            }
        }
    });
    public ObservableBoolean limitDialogVisible = new ObservableBoolean(false);
    public BindingCommand hideLimitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            limitDialogVisible.set(false);
        }
    });
    public BindingCommand fillMaxCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Uses maxAmount from the latest successful loadPurchaseInfo; before any load it is
            // the default 0.
            amountInput.set(DigitalAmountFormatter.formatWithPattern(maxAmount, 3));
        }
    });
    /**
     * Copied from purchaseInfo.getMaxAmount() on each successful load and read only by
     * fillMaxCommand.
     */
    private double maxAmount;
    /**
     * Quick-fill texts: the minimum, ten times it and a thousand times it. A minimum of 5 gives 5,
     * 50 and 5000, the last two formatted to three decimals.
     */
    public ObservableField<String> minAmountText = new ObservableField<>("");
    public ObservableField<String> tenPercentText = new ObservableField<>("");
    public ObservableField<String> thousandText = new ObservableField<>("");
    public BindingCommand fillMinCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            amountInput.set(NumberFormatUtils.normalizeAmount(minAmountText.get()));
        }
    });
    public BindingCommand fillTenCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            amountInput.set(NumberFormatUtils.normalizeAmount(tenPercentText.get()));
        }
    });
    public BindingCommand fillThousandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            amountInput.set(NumberFormatUtils.normalizeAmount(thousandText.get()));
        }
    });
    public ObservableField<String> restAmountLabel = new ObservableField<>("");
    /**
     * True whenever the last type 1 validation failed a check; refreshButtonState combines it with
     * agreeChecked.
     */
    public ObservableBoolean insufficientFlag = new ObservableBoolean(false);
    public ObservableField<String> runBeginText = new ObservableField<>("");
    public ObservableField<String> errorText = new ObservableField<>("");
    public ObservableField<String> availableBalanceText = new ObservableField<>("");
    public BindingCommand toggleDetailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            detailExpanded.set(!detailExpanded.get());
        }
    });
    public BindingCommand toggleRuleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ruleExpanded.set(!ruleExpanded.get());
        }
    });

    public FundPurchaseViewModel(Application application) {
        super(application);
    }

    /**
     * Enabled only when validation passed and the agreement is ticked. A valid amount with the box
     * unticked keeps the button disabled.
     */
    private void refreshButtonState() {
        buttonEnabled.set(!insufficientFlag.get() && agreeChecked.get());
    }


    /**
     * Sends a request only for special funds; for others it returns at once. On success it fills
     * the price, profit-days and profit-rate texts from base_info.
     */
    @SuppressLint("CheckResult")
    public void loadProductDetail() {
        if (regularData.mSpecialFlag){
            RetrofitClient.getInstance().createService(FundApi.class)
                    .getFundProductDetail(regularData.getFund_id())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<ProductDetailData>>() {
                @Override
                public void accept(BaseResponse<ProductDetailData> customerListDataHttpResponse) {
                    dismissDialog();
                    if (customerListDataHttpResponse.isSuccess()) {
                        baseInfo = customerListDataHttpResponse.getData().getDetail().getBase_info();
                        // The pegged price is prefixed with a literal dollar sign.
                        peggedPriceText.set("$"+baseInfo.getPegged_price());
                        // Example: 30 run days gives "30", then the day unit, then the end time
                        // formatted with DateUtils.dateFormat and a resource suffix, in
                        // parentheses.
                        profitDaysText.set(regularData.getRun_days()+dayUnit+" ("+DateUtils.formatWithFormat(baseInfo.getProfit_end_time(), DateUtils.dateFormat )+getString(R.string.App_0925_B47)+")");
                        // Shows the range as min ~ max, each part formatted by
                        // formatPercentTwoDigits.
                        profitRateText.set(DigitalAmountFormatter.formatPercentTwoDigits(baseInfo.getMin_profit_rate())+" ~ "+DigitalAmountFormatter.formatPercentTwoDigits(baseInfo.getMax_profit_rate()));
                        // Flipped so that views depending on the detail refresh.
                        detailLoaded.set(!detailLoaded.get());
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(customerListDataHttpResponse));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Dismisses the progress dialog before handing the throwable to the shared
                    // network error handler, as every error consumer here does.
                    dismissDialog();
                    CommUtils.handleNetworkError(throwable);
                }
            });
        }
    }

    /**
     * Builds month-day text followed by a translated weekday in parentheses. Calendar.DAY_OF_WEEK
     * runs from 1 for Sunday to 7 for Saturday, so the key suffix runs 0 to 6; a Wednesday becomes
     * App_week_3.
     */
    public String formatRunDate(long timestampMillis) {
        // The formatter and Calendar.getInstance both use the device's default time zone, so the
        // date part and the weekday refer to the same local day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        Date date = new Date(timestampMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String datePart = dateFormat.format(date);
        String weekdayPart = getTranslation("App_week_" + (calendar.get(Calendar.DAY_OF_WEEK) - 1));
        return datePart + "(" + weekdayPart + ")";
    }
    /**
     * Must run before any command or request: it reads regularData, which every request method
     * dereferences, and it builds noticeDialog. It also resolves theme colours and icons from the
     * given context and loads all label strings once.
     */
    public void initFromArguments(Context context, Bundle args) {
        titleColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_title);
        upRedColor = ThemeUtils.resolveThemeResourceId(context, R.attr.up_red);
        unselectedIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_unselected);
        agreeIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_agree);
        noticeDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0318_C0));
        buyText = getString(R.string.App_BalanceDetail_Buy);
        subscribeLabel = getString(R.string.App_0113_B38);
        redeemLabel = getString(R.string.App_0113_B39);
        sellLabel = getString(R.string.App_0113_B40);
        cancelLabel = getString(R.string.App_0113_B41);
        valraTia = getString(R.string.App_0302_B11);
        orderLabel = getString(R.string.App_0302_B12);
        confirmLabel = getString(R.string.App_0113_B42);
        fundRulesText = getString(R.string.App_0925_B31);
        // The cast expects bundle_value to hold a RegularListData.DataBean.
        regularData = (RegularListData.DataBean) args.getSerializable("bundle_value");
        investTitle = getStringWithArgs(R.string.App_0113_B35, regularData.getCollect_currency_mark());
        currencyHint = getStringWithArgs(R.string.App_0113_B36, regularData.getCurrency_mark());
        maxText = getString(R.string.App_OtcPlaceBuyOrder_Max);
        minText = getString(R.string.App_0716_B8);
        paymentText = getString(R.string.App_My_PaymentMethod);
        profitDaysSuffix = getString(R.string.App_0925_B32);
        dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        isSpecialFund.set(regularData.mSpecialFlag);
        webTitle = getString(R.string.Web_1116_B62);
        webRuleText = getString(R.string.Web_1116_B65);
        webPrivacyText = getString(R.string.Web_1116_B66);
        webServiceText = getString(R.string.Web_1116_B3);
        sourceText = getString(R.string.App_0724_B5);
        // Special funds show the bare name and a tag with the run days; regular funds show the
        // sort rate as the tag and put the run days in the name. For regular funds, a successful
        // loadPurchaseInfo later overwrites both fields with server values.
        if (regularData.mSpecialFlag){
            fundName.set(regularData.getFund_name());
            fundTag.set( getString(R.string.Operation_0727_A126)+":"+regularData.getRun_days()+dayUnit);
        }else {
            fundTag.set(getString(R.string.App_0925_B22)+regularData.getSort_rate());
            fundName.set(regularData.getFund_name()+" ("+regularData.getRun_days()+dayUnit+")");
        }
        tipText = getString(R.string.App_0716_B49);

    }
    /**
     * Posts the amount text exactly as typed. On success it opens FundResultFragment and finishes
     * this screen. Codes 210047 and 210048 reload purchase info without a toast; other failures
     * show a toast and then reload. Only the regular branch handles 350021, by showing
     * noticeDialog without a reload.
     */
    @SuppressLint("CheckResult")
    public void submitPurchase(){
        if (regularData.mSpecialFlag) {
            RetrofitClient.getInstance().createService(FundApi.class)
                    .purchaseFund(regularData.getFund_id(), amountInput.get())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<CommonData>>() {
                        @Override
                        public void accept(BaseResponse<CommonData> customerListDataHttpResponse) {
                            dismissDialog();
                            if (customerListDataHttpResponse.isSuccess()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_name", fundName.get());
                                // The result screen gets the formatted amount joined by a space to
                                // the collect currency mark from purchaseInfo.
                                bundle.putString("bundle_value", NumberFormatUtils.formatAmount(amountInput.get())+" "+purchaseInfo.getCollect_currency_mark());
                                bundle.putString("bundle_string", regularData.getFund_id());
                                bundle.putBoolean("bundle_type", false);
                                // Only the special branch passes the fund tag to the result
                                // screen.
                                bundle.putString("bundle_tag", fundTag.get());
                                torteVoContainerWithArgs(FundResultFragment.class.getCanonicalName(), bundle);
                                // Finishes after starting navigation, so back from the result
                                // screen does not return to this form.
                                finish();
                            }else if(customerListDataHttpResponse.getErrcode().equals("210047")||customerListDataHttpResponse.getErrcode().equals("210048") ){
                                // remembered so the reloaded purchase info can signal it through errorShown
                                errorCode = customerListDataHttpResponse.getErrcode();
                                loadPurchaseInfo();
                            }else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(customerListDataHttpResponse));
                                loadPurchaseInfo();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            CommUtils.handleNetworkError(throwable);
                        }
                    });
        }else{
            // Regular branch: same result arguments without bundle_tag, plus the 350021 case.
            RetrofitClient.getInstance().createService(RegularFundService.class)
                    .purchaseFund(regularData.getFund_id(), amountInput.get())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<CommonData>>() {
                @Override
                public void accept(BaseResponse<CommonData> customerListDataHttpResponse) {
                    dismissDialog();
                    if (customerListDataHttpResponse.isSuccess()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_name", fundName.get());
                        bundle.putString("bundle_value", NumberFormatUtils.formatAmount(amountInput.get())+" "+purchaseInfo.getCollect_currency_mark());
                        bundle.putString("bundle_string", regularData.getFund_id());
                        bundle.putBoolean("bundle_type", false);
                        torteVoContainerWithArgs(FundResultFragment.class.getCanonicalName(), bundle);
                        finish();
                    }else if(customerListDataHttpResponse.getErrcode().equals("210047")||customerListDataHttpResponse.getErrcode().equals("210048")){
                        errorCode = customerListDataHttpResponse.getErrcode();
                        loadPurchaseInfo();
                    }else if(customerListDataHttpResponse.getErrcode().equals("350021")){
                        // Unlike the other failures, this one does not reload purchase info.
                        noticeDialog.show();
                    }else{
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(customerListDataHttpResponse));
                        loadPurchaseInfo();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    CommUtils.handleNetworkError(throwable);
                }
            });
        }
    }

    /**
     * Both branches end with a PurchaseInfoData in purchaseInfo. The special branch wraps the
     * PayConfigData config and sets its collect currency mark from regularData; the regular branch
     * uses the server object directly. Both then fill the same limit, balance and quick-fill
     * fields, and the regular branch also refreshes name, tag, run date and currencyMark.
     */
    @SuppressLint("CheckResult")
    public void loadPurchaseInfo() {
        if (regularData.mSpecialFlag){
            RetrofitClient.getInstance().createService(FundApi.class)
                    .getFundPayConfig(regularData.getFund_id())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<PayConfigData>>() {
                        @Override
                        public void accept(BaseResponse<PayConfigData> customerListDataHttpResponse) {
                            dismissDialog();
                            if (customerListDataHttpResponse.isSuccess()) {
                                purchaseInfo = new PurchaseInfoData(customerListDataHttpResponse.getData().getConfig());
                                // Set before the text fields below, because several of them append
                                // this mark.
                                purchaseInfo.setCollect_currency_mark(regularData.getCollect_currency_mark());
                                availableText.set(purchaseInfo.getAvailable());
                                restAmountText.set(purchaseInfo.getRestAmount());
                                minPurchaseText.set(getStringWithArgs(R.string.App_0925_B28, purchaseInfo.getMin_purchase_cmount()+purchaseInfo.getCollect_currency_mark(), purchaseInfo.getUnitPrice()));
                                // Example: a minimum of "0.5" gives quick fills of 5 and 500, each
                                // formatted to three decimals.
                                double min = DigitalAmountFormatter.parseDecimal(purchaseInfo.getMin_purchase_cmount());
                                minAmountText.set(NumberFormatUtils.formatAmount(purchaseInfo.getMin_purchase_cmount()));
                                tenPercentText.set(NumberFormatUtils.formatDecimal(min *10, 3));
                                thousandText.set(NumberFormatUtils.formatDecimal(min *1000, 3));
                                // In this branch the remaining amount goes through formatAmount;
                                // the regular branch appends the raw value.
                                restAmountLabel.set(getString(R.string.App_0925_B29)+ NumberFormatUtils.formatAmount(purchaseInfo.getRestAmountValue()));
                                availableBalanceText.set(getString(R.string.App_SellDfc_AvailableBalance) + " " + NumberFormatUtils.formatAmount(purchaseInfo.getAvailable())+ purchaseInfo.getCollect_currency_mark());
                                maxAmount = purchaseInfo.getMaxAmount();
                                subscribePriceText.set(subscribeLabel+": "+purchaseInfo.getSubscribePrice());
                                collectCurrencyMark.set(purchaseInfo.getCollect_currency_mark());
                                // errorCode is not cleared here, so each later successful load
                                // flips errorShown again until validateInput clears it.
                                if(!TextUtils.isEmpty(errorCode)){
                                    errorShown.set(!errorShown.get());
                                }
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(customerListDataHttpResponse));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            CommUtils.handleNetworkError(throwable);
                        }
                    });
        }else{
            RetrofitClient.getInstance().createService(RegularFundService.class)
                    .getPurchaseInfo(regularData.getFund_id())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<PurchaseInfoData>>() {
                        @Override
                        public void accept(BaseResponse<PurchaseInfoData> customerListDataHttpResponse) {
                            dismissDialog();
                            if (customerListDataHttpResponse.isSuccess()) {
                                purchaseInfo = customerListDataHttpResponse.getData();
                                availableText.set(purchaseInfo.getAvailable());
                                restAmountText.set(purchaseInfo.getRestAmount());
                                minPurchaseText.set(getStringWithArgs(R.string.App_0925_B28, purchaseInfo.getMin_purchase_cmount()+purchaseInfo.getCollect_currency_mark(), purchaseInfo.getUnitPrice()));
                                double min = DigitalAmountFormatter.parseDecimal(purchaseInfo.getMin_purchase_cmount());
                                minAmountText.set(NumberFormatUtils.formatAmount(purchaseInfo.getMin_purchase_cmount()));
                                tenPercentText.set(NumberFormatUtils.formatDecimal(min *10, 3));
                                thousandText.set(NumberFormatUtils.formatDecimal(min *1000, 3));
                                // Overrides the name and tag set by initFromArguments with server
                                // values; the tag gains a percent sign.
                                fundName.set(purchaseInfo.getFund_name()+" ("+purchaseInfo.getProduct_limit()+getString(R.string.App_EllaTixComing_DayUnit)+")");
                                fundTag.set( getString(R.string.App_0925_B22)+purchaseInfo.getSort_rate()+"%");
                                restAmountLabel.set(getString(R.string.App_0925_B29)+purchaseInfo.getRestAmountValue());
                                // The begin time is multiplied by 1000L to give the milliseconds
                                // formatRunDate expects; the L suffix keeps the product in long
                                // arithmetic.
                                runBeginText.set(formatRunDate(purchaseInfo.getRun_begin_time()*1000L));
                                availableBalanceText.set(getString(R.string.App_SellDfc_AvailableBalance) + " " + NumberFormatUtils.formatAmount(purchaseInfo.getAvailable())+purchaseInfo.getCollect_currency_mark());
                                maxAmount = purchaseInfo.getMaxAmount();
                                subscribePriceText.set(subscribeLabel+": "+purchaseInfo.getSubscribePrice());
                                // currencyMark is set only in this regular branch.
                                currencyMark.set(purchaseInfo.getCurrency_mark());
                                collectCurrencyMark.set(purchaseInfo.getCollect_currency_mark());

                                if(!TextUtils.isEmpty(errorCode)){
                                    errorShown.set(!errorShown.get());
                                }
                            } else {
                                // Code 350021 opens the notice dialog instead of the generic
                                // toast.
                                if(customerListDataHttpResponse.getErrcode().equals("350021")){
                                    noticeDialog.show();
                                }else{
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(customerListDataHttpResponse));
                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            CommUtils.handleNetworkError(throwable);
                        }
                    });
        }

    }

    // type 1 checks the entered amount against the purchase limits and balance
    public void validateInput(int type) {
        // Without loaded purchase info, nothing changes: not errorCode, the flags or the button.
        if (purchaseInfo==null) return;
        // Any validation clears the pending purchase error, so later loads stop flipping
        // errorShown.
        errorCode = "";
        // Type 0 and any other value besides 1 skip the checks but still refresh the button and
        // flip detailLoaded below.
        switch (type) {
            case 0:
                break;
            case 1:

                double amount = DigitalAmountFormatter.parseDecimal(amountInput.get());
                double minAmount = DigitalAmountFormatter.parseDecimal(purchaseInfo.getMin_purchase_cmount());
                // Failure is assumed first and only the final else clears it, so every error
                // branch leaves the flag true.
                insufficientFlag.set(true);
                // Only the first failing check sets errorText, in this order: minimum, unit-price
                // multiple, avail amount, max amount, currency_user_free. Example: with minimum
                // 100, avail amount 50 and input 80, only the minimum message appears. errorText
                // keeps its old text after a pass.
                if (amount < minAmount) {
                    errorText.set(getStringWithArgs(R.string.App_0716_B9, purchaseInfo.getMinPurchase()));
                } else if (!CommUtils.isIntegerMultiple(String.valueOf(amount),
                        DigitalAmountFormatter.parseDecimal(purchaseInfo.getUnit_price()))) {
                    errorText.set(getStringWithArgs(R.string.App_0716_B10, purchaseInfo.getSubscribePrice()));
                } else if (amount > purchaseInfo.getAvailAmountValue()) {
                    errorText.set(getString(R.string.App_1021_B0));
                } else if (amount > purchaseInfo.getMaxAmountValue()) {
                    errorText.set(getStringWithArgs(R.string.App_0716_B14, purchaseInfo.getMaxAmountString()));
                } else if (amount > DigitalAmountFormatter.parseDecimal(purchaseInfo.getCurrency_user_free())) {
                    errorText.set(getString(R.string.App_TradeLimitPrice_InsufficientBalanceToast));
                } else {
                    insufficientFlag.set(false);
                }
                break;

            default:
                break;
        }
        // Runs for every type, so an agreement change made before typing is reflected here too.
        refreshButtonState();
        // Flipped so that bound views re-read errorText and the other fields after each
        // validation.
        detailLoaded.set(!detailLoaded.get());

    }
    /**
     * Asks for confirmation before ordering. The first listener only dismisses the dialog; the
     * second dismisses it and then calls submitPurchase, so the dialog is gone before the request
     * starts.
     */
    public void showConfirmDialog(Context context) {
        CustomerDialog confirmDialog = DialogUtils.showTitledDialog(context,
                getString(R.string.App_0507_B2),
                getString(R.string.App_Common_Cancel),
                getString(R.string.App_Common_Confirm));
        confirmDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                CommUtils.dismissSafely(confirmDialog);
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                CommUtils.dismissSafely(confirmDialog);
                submitPurchase();
            }
        });
        confirmDialog.show();
    }
}
