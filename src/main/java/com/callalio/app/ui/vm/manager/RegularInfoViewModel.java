/*
 * Runs a purchase screen for one fixed-term fund item passed in a Bundle, and exposes observable
 * texts, flags and commands to data binding. initData must run first: it reads the item and
 * resolves strings, theme colors, icons and a tip dialog. loadPurchaseInfo then fetches limits and
 * balances from one of two APIs, chosen by the item's mSpecialFlag, and loadProductDetail adds
 * detail texts for the flagged kind only. checkAmount validates the typed amount against the
 * loaded limits and, together with agreeChecked, sets submitEnabled. submitPurchase sends the
 * order and opens a result screen on success; on failure it reloads the limits and uses
 * lastErrorCode to signal the view through errorVisible.
 */
package com.callalio.app.ui.vm.manager;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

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
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.PayConfigData;
import com.callalio.app.http.api.fund.ProductDetailData;
import com.callalio.app.http.api.manager.PurchaseInfoData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.fragment.fund.FundResultFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import callback.DialogCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import api.ManagerApi;
import api.ProductApi;

/**
 * All commands and network callbacks read and write the same public fields. Each request is bound
 * to the lifecycle provider through RxUtils.bindToLifecycle and passes through
 * RxUtils.schedulersTransformer before its Consumers run.
 */
public class RegularInfoViewModel extends MyBaseViewModel {
    /**
     * Closes the screen through finish; this command reloads nothing.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Each command body runs between the agent's preRunMethod and sufRunMethod, and every
            // exit path calls sufRunMethod so the two stay paired.
            NBSRunnableInstrumentation.preRunMethod(this);
            RegularInfoViewModel.this.finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Starts true, so at first only amountError decides submitEnabled; agreeCommand flips it and
     * purchaseCommand refuses to go on while it is false.
     */
    public ObservableBoolean agreeChecked = new ObservableBoolean(true);
    public String agreeText;
    /**
     * purchaseCommand flips this after its checks pass. Observers see a change on every press
     * because the value alternates rather than being set to a fixed value.
     */
    public ObservableBoolean agreeSelected = new ObservableBoolean(false);
    public ObservableField<String> collectCurrencyMark = new ObservableField<>();
    public ObservableField<String> currencyMark = new ObservableField<>();
    public String currencyTitle;
    /**
     * Stays null until a loadPurchaseInfo call succeeds; purchaseCommand and checkAmount do
     * nothing with the amount while it is null.
     */
    public PurchaseInfoData purchaseInfo;
    /**
     * Set once in initData from the "bundle_value" Serializable. Nearly every method reads it,
     * including mSpecialFlag for choosing the API, so initData must run before them.
     */
    public RegularListData.DataBean regularItem;
    public ObservableBoolean allAmountChecked = new ObservableBoolean(false);
    public String amountTitle;
    public ObservableField<String> fundName = new ObservableField<>();
    public ObservableField<String> fundRateText = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> restAmountText = new ObservableField<>();
    public ObservableField<String> subscribePriceText = new ObservableField<>();
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> inputAmount = new ObservableField<>();
    public ObservableField<String> restAmountHint = new ObservableField<>("");
    public ObservableBoolean amountError = new ObservableBoolean(false);
    public ObservableField<String> amountErrorText = new ObservableField<>("");
    public ObservableField<String> minPurchaseText = new ObservableField<>();
    public ObservableField<String> availableBalanceText = new ObservableField<>("");
    /**
     * Keeps 0.0 until loadPurchaseInfo copies getMaxAmount into it, so maxAmountCommand fills "0"
     * in whatever form formatDecimal gives before the first load.
     */
    private double maxAmountValue;
    public ObservableField<String> peggedPrice = new ObservableField<>();
    public ObservableField<String> runDaysText = new ObservableField<>();
    public ObservableField<String> profitRateText = new ObservableField<>();
    public String profitTipText;
    public ObservableField<String> runBeginText = new ObservableField<>("");
    public String hintText;
    public String maxText;
    public Drawable unselectedIcon;
    public ObservableBoolean errorVisible = new ObservableBoolean(false);
    /**
     * submitPurchase sets this to the error code on a 210047 or 210048 reply, checkAmount resets
     * it to empty, and loadPurchaseInfo flips errorVisible whenever it is non-empty after a
     * successful reload.
     */
    public String lastErrorCode = "";
    public ObservableInt amountProgress = new ObservableInt();
    public String paymentMethodText;
    public String subscribePriceLabel;
    public ObservableField<String> unitText = new ObservableField<>();
    public String ruleTitle;
    public String dayUnit;
    public int upColor;
    public int titleColor;
    public String buyTitle;
    public String buyText;
    public String sellText;
    public String redeemText;
    public String introText;
    public String confirmText;
    public String cancelText;
    public ObservableField<String> noticeText = new ObservableField<>();
    public ObservableBoolean specialFlag = new ObservableBoolean(false);
    public String helpText;
    public String riskText;
    public String redeemTipText;
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Shows the progress dialog and then reloads, so the quick-fill texts and limits are rebuilt
            // from fresh server data rather than from stale values.
            RegularInfoViewModel.this.showDialog();
            // Clears the typed amount, the all-amount flag and the progress before reloading, so
            // the form does not keep a value checked against the old limits.
            RegularInfoViewModel.this.amountText.set("");
            RegularInfoViewModel.this.allAmountChecked.set(false);
            RegularInfoViewModel.this.amountProgress.set(0);
            RegularInfoViewModel.this.inputAmount.set("");
            RegularInfoViewModel.this.loadPurchaseInfo();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand transferCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bundle bundle = new Bundle();
            // The transfer screen gets two true flags, type 4 and the collect currency mark as its
            // value; collectCurrencyMark is only filled after loadPurchaseInfo succeeds, so before
            // then the value is null.
            bundle.putBoolean("bundle_flag", true);
            bundle.putBoolean("bundle_object", true);
            bundle.putInt("bundle_type", 4);
            bundle.putString("bundle_value", RegularInfoViewModel.this.collectCurrencyMark.get());
            RegularInfoViewModel.this.startFundThemeContainer(TransferFragment.class.getCanonicalName(), bundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand agreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Flips the agreement, then recomputes submitEnabled so the button follows the
            // checkbox at once.
            RegularInfoViewModel.this.agreeChecked.set(!RegularInfoViewModel.this.agreeChecked.get());
            RegularInfoViewModel.this.updateSubmitEnabled();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand purchaseCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Checks run in order: agreement first, then, only when the all-amount flag is off and
            // limits are loaded, the minimum amount. With the all-amount flag on or purchaseInfo
            // null, a press that passes the agreement check does nothing.
            if (!RegularInfoViewModel.this.agreeChecked.get()) {
                ToastUtils.showInfo(RegularInfoViewModel.this.getString(R.string.App_0302_B0));
            } else if (!RegularInfoViewModel.this.allAmountChecked.get() && RegularInfoViewModel.this.purchaseInfo != null) {
                if (NumberUtils.toDouble(RegularInfoViewModel.this.inputAmount.get()) < NumberUtils.toDouble(RegularInfoViewModel.this.purchaseInfo.getMin_purchase_cmount())) {
                    ToastUtils.showInfo(RegularInfoViewModel.this.getString2(R.string.App_0219_B19, RegularInfoViewModel.this.purchaseInfo.getMin_purchase_cmount() + RegularInfoViewModel.this.purchaseInfo.getCollect_currency_mark()));
                    // The early return skips the sufRunMethod at the end, so it is called here to
                    // keep the instrumentation pair balanced.
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Flipped rather than set to true, so a second valid press still notifies the
                // bound view.
                RegularInfoViewModel.this.agreeSelected.set(!RegularInfoViewModel.this.agreeSelected.get());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand closeConfirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // confirmVisible is declared below this command, but it is read when the command runs
            // rather than when the field is built, so it is already set.
            RegularInfoViewModel.this.confirmVisible.set(false);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand maxAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Fills the input with maxAmountValue from the last successful load, formatted by
            // formatDecimal with a precision argument of 3.
            RegularInfoViewModel.this.inputAmount.set(NumberUtils.formatDecimal(RegularInfoViewModel.this.maxAmountValue, 3));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableBoolean confirmVisible = new ObservableBoolean(false);
    /**
     * Created in initData from a loading-dialog factory with its own message; shown when the
     * server replies with code 350021.
     */
    private FetchDialog tipDialog;
    /**
     * False until updateSubmitEnabled first runs, which happens on agreeCommand or checkAmount, so
     * the view starts with submit disabled.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    /**
     * The three quick-fill texts start empty and are set by loadPurchaseInfo to the minimum, ten
     * times the minimum and a thousand times the minimum.
     */
    public ObservableField<String> minAmountText = new ObservableField<>("");
    public ObservableField<String> tenAmountText = new ObservableField<>("");
    public ObservableField<String> thousandAmountText = new ObservableField<>("");
    public BindingCommand fillMinCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Each quick-fill command copies its text through DecimalUtils.formatAmount into
            // inputAmount; before the first load the source text is "".
            RegularInfoViewModel.this.inputAmount.set(DecimalUtils.formatAmount(RegularInfoViewModel.this.minAmountText.get()));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand fillTenCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            RegularInfoViewModel.this.inputAmount.set(DecimalUtils.formatAmount(RegularInfoViewModel.this.tenAmountText.get()));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand fillThousandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            RegularInfoViewModel.this.inputAmount.set(DecimalUtils.formatAmount(RegularInfoViewModel.this.thousandAmountText.get()));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Only set by loadProductDetail, which runs its request only for items with mSpecialFlag;
     * stays null for the other kind.
     */
    public ProductDetailData.DetailBean.BaseInfoBean baseInfo;
    public ObservableBoolean ruleExpanded = new ObservableBoolean(false);
    public ObservableBoolean infoExpanded = new ObservableBoolean(false);
    public String productTypeText;
    public String loanTipText;
    /**
     * Flipped, never set to a fixed value, both after product detail arrives and after every
     * checkAmount call. ObservableBoolean only notifies when the value changes, so flipping makes
     * each event reach the view.
     */
    public ObservableBoolean detailLoaded = new ObservableBoolean(false);
    public BindingCommand toggleRuleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Flips the rule section between expanded and collapsed on each press.
            RegularInfoViewModel.this.ruleExpanded.set(!RegularInfoViewModel.this.ruleExpanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand toggleInfoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Flips the info section between expanded and collapsed on each press.
            RegularInfoViewModel.this.infoExpanded.set(!RegularInfoViewModel.this.infoExpanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public Drawable agreeIcon;

    public RegularInfoViewModel(Application application) {
        super(application);
    }

    /**
     * Submit is enabled only when the amount has no error and the agreement is checked; any other
     * mix disables it.
     */
    private void updateSubmitEnabled() {
        boolean enabled = false;
        if (!this.amountError.get() && this.agreeChecked.get()) {
            enabled = true;
        }
        this.submitEnabled.set(enabled);
    }

    /**
     * Fetches product detail for items with mSpecialFlag and fills peggedPrice, runDaysText and
     * profitRateText from its base info; for other items no request is sent and nothing changes.
     */
    @SuppressLint({"CheckResult"})
    public void loadProductDetail() {
        if (this.regularItem.mSpecialFlag) {
            ApiClient.getInstance().create(ProductApi.class).getDetail(this.regularItem.getFund_id()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ProductDetailData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<ProductDetailData> httpResponse) {
                    // The progress dialog is dismissed before the success check, so it closes on
                    // both success and server error.
                    RegularInfoViewModel.this.dismissDialog();
                    if (httpResponse.isSuccess()) {
                        RegularInfoViewModel.this.baseInfo = httpResponse.getData().getDetail().getBase_info();
                        // Prefixes the pegged price with a dollar sign exactly as the server sends
                        // it.
                        RegularInfoViewModel.this.peggedPrice.set("$" + RegularInfoViewModel.this.baseInfo.getPegged_price());
                        // Run-days text looks like "30 days (end date + suffix)", using the profit
                        // end time formatted with TimeUtils.dateFormat.
                        RegularInfoViewModel.this.runDaysText.set(RegularInfoViewModel.this.regularItem.getRun_days() + RegularInfoViewModel.this.dayUnit + " (" + TimeUtils.formatWithFormat(RegularInfoViewModel.this.baseInfo.getProfit_end_time(), TimeUtils.dateFormat) + RegularInfoViewModel.this.getString(R.string.App_0925_B47) + ")");
                        // Shows the profit range as "min ~ max", each end formatted by
                        // NumberUtils.formatRate.
                        RegularInfoViewModel.this.profitRateText.set(NumberUtils.formatRate(RegularInfoViewModel.this.baseInfo.getMin_profit_rate()) + " ~ " + NumberUtils.formatRate(RegularInfoViewModel.this.baseInfo.getMax_profit_rate()));
                        // Signals the view that detail has arrived by flipping the flag.
                        RegularInfoViewModel.this.detailLoaded.set(!RegularInfoViewModel.this.detailLoaded.get());
                        return;
                    }
                    // A non-success reply only shows the server message; baseInfo and the detail
                    // texts keep their earlier values.
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) {
                    RegularInfoViewModel.this.dismissDialog();
                    AppUtils.handleError(th);
                }
            });
        }
    }

    /**
     * Formats a time in milliseconds as "MM-dd(weekday)", with the weekday name looked up through
     * translate under the key "App_week_" plus 0 to 6. For example, a Sunday gives DAY_OF_WEEK 1,
     * so the key is App_week_0.
     */
    public String formatRunBeginDate(long millis) {
        // Neither the formatter nor Calendar.getInstance is given a time zone, so both use the
        // device default and the date and the weekday always agree.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        Date date = new Date(millis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK starts at 1 (Sunday); the weekday keys start at 0
        return simpleDateFormat.format(date) + "(" + translate("App_week_" + (calendar.get(Calendar.DAY_OF_WEEK) - 1)) + ")";
    }

    /**
     * Must run once before any load or submit. It resolves theme colors, icons, the tip dialog and
     * fixed label strings, then reads the fund item from the bundle and builds the title texts
     * from it.
     */
    public void initData(Context context, Bundle bundle) {
        this.titleColor = ThemeUtils.getColor(context, R.attr.text_title);
        this.upColor = ThemeUtils.getColor(context, R.attr.up_red);
        this.unselectedIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_unselected);
        this.agreeIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_agree);
        this.tipDialog = AppUtils.createLoadingDialog(context, getString(R.string.App_0318_C0));
        this.buyText = getString(R.string.App_BalanceDetail_Buy);
        this.subscribePriceLabel = getString(R.string.App_0113_B38);
        this.buyTitle = getString(R.string.App_0113_B39);
        this.sellText = getString(R.string.App_0113_B40);
        this.redeemText = getString(R.string.App_0113_B41);
        this.confirmText = getString(R.string.App_0302_B11);
        this.cancelText = getString(R.string.App_0302_B12);
        this.agreeText = getString(R.string.App_0113_B42);
        this.ruleTitle = getString(R.string.App_0925_B31);
        // getSerializable returns null when the key is absent, and the next line then calls a
        // method on regularItem, so the bundle must carry this entry.
        this.regularItem = (RegularListData.DataBean) bundle.getSerializable("bundle_value");
        this.amountTitle = getString2(R.string.App_0113_B35, this.regularItem.getCollect_currency_mark());
        this.currencyTitle = getString2(R.string.App_0113_B36, this.regularItem.getCurrency_mark());
        this.maxText = getString(R.string.App_OtcPlaceBuyOrder_Max);
        this.introText = getString(R.string.App_0716_B8);
        this.paymentMethodText = getString(R.string.App_My_PaymentMethod);
        this.profitTipText = getString(R.string.App_0925_B32);
        this.dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        this.specialFlag.set(this.regularItem.mSpecialFlag);
        this.helpText = getString(R.string.Web_1116_B62);
        this.riskText = getString(R.string.Web_1116_B65);
        this.redeemTipText = getString(R.string.Web_1116_B66);
        this.productTypeText = getString(R.string.Web_1116_B3);
        this.loanTipText = getString(R.string.App_0724_B5);
        // The flagged kind shows the plain fund name and puts the run days in the rate line, for
        // example 30 days gives the label, a colon, then 30 and dayUnit. The other kind shows its
        // sort rate in the rate line and appends the run days to the name in parentheses.
        if (this.regularItem.mSpecialFlag) {
            this.fundName.set(this.regularItem.getFund_name());
            this.fundRateText.set(getString(R.string.Operation_0727_A126) + ":" + this.regularItem.getRun_days() + this.dayUnit);
        } else {
            this.fundRateText.set(getString(R.string.App_0925_B22) + this.regularItem.getSort_rate());
            this.fundName.set(this.regularItem.getFund_name() + " (" + this.regularItem.getRun_days() + this.dayUnit + ")");
        }
        this.hintText = getString(R.string.App_0716_B49);
    }

    /**
     * Sends the order for inputAmount to ProductApi or ManagerApi, chosen by mSpecialFlag. On
     * success it opens FundResultFragment and closes this screen, and it expects purchaseInfo to
     * have been loaded because the success path reads its collect currency mark.
     */
    @SuppressLint({"CheckResult"})
    public void submitPurchase() {
        if (this.regularItem.mSpecialFlag) {
            ApiClient.getInstance().create(ProductApi.class).purchase(this.regularItem.getFund_id(), this.inputAmount.get()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> httpResponse) {
                    RegularInfoViewModel.this.dismissDialog();
                    if (httpResponse.isSuccess()) {
                        // The result screen gets the fund name, the amount formatted by
                        // formatInput with the collect currency mark, the fund id and a false type
                        // flag.
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_name", RegularInfoViewModel.this.fundName.get());
                        bundle.putString("bundle_value", DecimalUtils.formatInput(RegularInfoViewModel.this.inputAmount.get()) + " " + RegularInfoViewModel.this.purchaseInfo.getCollect_currency_mark());
                        bundle.putString("bundle_string", RegularInfoViewModel.this.regularItem.getFund_id());
                        bundle.putBoolean("bundle_type", false);
                        // Only the flagged branch passes the rate line as the tag for the result
                        // screen.
                        bundle.putString("bundle_tag", RegularInfoViewModel.this.fundRateText.get());
                        RegularInfoViewModel.this.startFundThemeContainer(FundResultFragment.class.getCanonicalName(), bundle);
                        // Closes this screen after starting the result screen, so back navigation
                        // does not return to the filled-in form.
                        RegularInfoViewModel.this.finish();
                    } else if (httpResponse.getErrcode().equals("210047") || httpResponse.getErrcode().equals("210048")) {
                        RegularInfoViewModel.this.lastErrorCode = httpResponse.getErrcode();
                        RegularInfoViewModel.this.loadPurchaseInfo();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                        RegularInfoViewModel.this.loadPurchaseInfo();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) {
                    RegularInfoViewModel.this.dismissDialog();
                    AppUtils.handleError(th);
                }
            });
        } else {
            // The regular branch matches the flagged one except that it omits the result tag and
            // also handles code 350021.
            ApiClient.getInstance().create(ManagerApi.class).purchase(this.regularItem.getFund_id(), this.inputAmount.get()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> httpResponse) {
                    RegularInfoViewModel.this.dismissDialog();
                    if (httpResponse.isSuccess()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_name", RegularInfoViewModel.this.fundName.get());
                        bundle.putString("bundle_value", DecimalUtils.formatInput(RegularInfoViewModel.this.inputAmount.get()) + " " + RegularInfoViewModel.this.purchaseInfo.getCollect_currency_mark());
                        bundle.putString("bundle_string", RegularInfoViewModel.this.regularItem.getFund_id());
                        bundle.putBoolean("bundle_type", false);
                        RegularInfoViewModel.this.startFundThemeContainer(FundResultFragment.class.getCanonicalName(), bundle);
                        RegularInfoViewModel.this.finish();
                    } else if (httpResponse.getErrcode().equals("210047") || httpResponse.getErrcode().equals("210048")) {
                        RegularInfoViewModel.this.lastErrorCode = httpResponse.getErrcode();
                        RegularInfoViewModel.this.loadPurchaseInfo();
                    } else if (httpResponse.getErrcode().equals("350021")) {
                        // Code 350021 shows the tip dialog and does not reload the limits.
                        RegularInfoViewModel.this.tipDialog.show();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                        RegularInfoViewModel.this.loadPurchaseInfo();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) {
                    RegularInfoViewModel.this.dismissDialog();
                    AppUtils.handleError(th);
                }
            });
        }
    }

    /**
     * Loads purchase limits and balances and refreshes every text derived from them, plus the
     * quick-fill values and maxAmountValue. Both branches dismiss the progress dialog first in
     * every callback.
     */
    @SuppressLint({"CheckResult"})
    public void loadPurchaseInfo() {
        if (this.regularItem.mSpecialFlag) {
            ApiClient.getInstance().create(ProductApi.class).getPayConfig(this.regularItem.getFund_id()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<PayConfigData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<PayConfigData> httpResponse) {
                    RegularInfoViewModel.this.dismissDialog();
                    if (httpResponse.isSuccess()) {
                        // The flagged kind gets a pay config, which is wrapped in a
                        // PurchaseInfoData so the rest of the class can use one type for both
                        // kinds.
                        RegularInfoViewModel.this.purchaseInfo = new PurchaseInfoData(httpResponse.getData().getConfig());
                        // The wrapped object takes the collect currency mark from the list item,
                        // since every text below and submitPurchase append it to amounts.
                        RegularInfoViewModel.this.purchaseInfo.setCollect_currency_mark(RegularInfoViewModel.this.regularItem.getCollect_currency_mark());
                        RegularInfoViewModel.this.availableText.set(RegularInfoViewModel.this.purchaseInfo.getAvailable());
                        RegularInfoViewModel.this.restAmountText.set(RegularInfoViewModel.this.purchaseInfo.getRestAmount());
                        RegularInfoViewModel.this.minPurchaseText.set(RegularInfoViewModel.this.getString2(R.string.App_0925_B28, RegularInfoViewModel.this.purchaseInfo.getMin_purchase_cmount() + RegularInfoViewModel.this.purchaseInfo.getCollect_currency_mark(), RegularInfoViewModel.this.purchaseInfo.getUnitPrice()));
                        double minPurchase = NumberUtils.toDouble(RegularInfoViewModel.this.purchaseInfo.getMin_purchase_cmount());
                        RegularInfoViewModel.this.minAmountText.set(DecimalUtils.formatInput(RegularInfoViewModel.this.purchaseInfo.getMin_purchase_cmount()));
                        // The quick-fill values are products of the minimum. For example, a
                        // minimum of "10" gives 100 and 10000 before formatFixed formats them with
                        // precision 3.
                        RegularInfoViewModel.this.tenAmountText.set(DecimalUtils.formatFixed(minPurchase * 10.0d, 3));
                        RegularInfoViewModel.this.thousandAmountText.set(DecimalUtils.formatFixed(minPurchase * 1000.0d, 3));
                        // In this branch the remaining amount goes through
                        // DecimalUtils.formatInput; the regular branch appends it unformatted.
                        RegularInfoViewModel.this.restAmountHint.set(RegularInfoViewModel.this.getString(R.string.App_0925_B29) + DecimalUtils.formatInput(RegularInfoViewModel.this.purchaseInfo.getRestAmountValue()));
                        RegularInfoViewModel.this.availableBalanceText.set(RegularInfoViewModel.this.getString(R.string.App_SellDfc_AvailableBalance) + " " + DecimalUtils.formatInput(RegularInfoViewModel.this.purchaseInfo.getAvailable()) + RegularInfoViewModel.this.purchaseInfo.getCollect_currency_mark());
                        // Stores the raw maximum that maxAmountCommand later fills into the input.
                        RegularInfoViewModel.this.maxAmountValue = RegularInfoViewModel.this.purchaseInfo.getMaxAmount();
                        RegularInfoViewModel.this.subscribePriceText.set(RegularInfoViewModel.this.subscribePriceLabel + ": " + RegularInfoViewModel.this.purchaseInfo.getSubscribePrice());
                        RegularInfoViewModel.this.collectCurrencyMark.set(RegularInfoViewModel.this.purchaseInfo.getCollect_currency_mark());
                        // A non-empty lastErrorCode means this reload followed one of the two
                        // purchase error codes, so errorVisible is flipped to make the view react
                        // even when the same code repeats.
                        if (!TextUtils.isEmpty(RegularInfoViewModel.this.lastErrorCode)) {
                            RegularInfoViewModel.this.errorVisible.set(!RegularInfoViewModel.this.errorVisible.get());
                        }
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) {
                    RegularInfoViewModel.this.dismissDialog();
                    AppUtils.handleError(th);
                }
            });
        } else {
            // The regular branch takes PurchaseInfoData straight from the reply and, unlike the
            // flagged branch, also rebuilds the fund name, rate line, run-begin date and currency
            // mark.
            ApiClient.getInstance().create(ManagerApi.class).getPurchaseInfo(this.regularItem.getFund_id()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<PurchaseInfoData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<PurchaseInfoData> httpResponse) {
                    RegularInfoViewModel.this.dismissDialog();
                    if (httpResponse.isSuccess()) {
                        RegularInfoViewModel.this.purchaseInfo = httpResponse.getData();
                        RegularInfoViewModel.this.availableText.set(RegularInfoViewModel.this.purchaseInfo.getAvailable());
                        RegularInfoViewModel.this.restAmountText.set(RegularInfoViewModel.this.purchaseInfo.getRestAmount());
                        RegularInfoViewModel.this.minPurchaseText.set(RegularInfoViewModel.this.getString2(R.string.App_0925_B28, RegularInfoViewModel.this.purchaseInfo.getMin_purchase_cmount() + RegularInfoViewModel.this.purchaseInfo.getCollect_currency_mark(), RegularInfoViewModel.this.purchaseInfo.getUnitPrice()));
                        double minPurchase = NumberUtils.toDouble(RegularInfoViewModel.this.purchaseInfo.getMin_purchase_cmount());
                        RegularInfoViewModel.this.minAmountText.set(DecimalUtils.formatInput(RegularInfoViewModel.this.purchaseInfo.getMin_purchase_cmount()));
                        RegularInfoViewModel.this.tenAmountText.set(DecimalUtils.formatFixed(minPurchase * 10.0d, 3));
                        RegularInfoViewModel.this.thousandAmountText.set(DecimalUtils.formatFixed(minPurchase * 1000.0d, 3));
                        // Replaces the name that initData built, using product_limit from the
                        // server instead of the list item's run days.
                        RegularInfoViewModel.this.fundName.set(RegularInfoViewModel.this.purchaseInfo.getFund_name() + " (" + RegularInfoViewModel.this.purchaseInfo.getProduct_limit() + RegularInfoViewModel.this.getString(R.string.App_EllaTixComing_DayUnit) + ")");
                        // Adds a percent sign to the sort rate; initData's version for this kind
                        // has none.
                        RegularInfoViewModel.this.fundRateText.set(RegularInfoViewModel.this.getString(R.string.App_0925_B22) + RegularInfoViewModel.this.purchaseInfo.getSort_rate() + "%");
                        RegularInfoViewModel.this.restAmountHint.set(RegularInfoViewModel.this.getString(R.string.App_0925_B29) + RegularInfoViewModel.this.purchaseInfo.getRestAmountValue());
                        // getRun_begin_time is multiplied by 1000 before formatting, so it is
                        // treated as seconds.
                        RegularInfoViewModel.this.runBeginText.set(RegularInfoViewModel.this.formatRunBeginDate(RegularInfoViewModel.this.purchaseInfo.getRun_begin_time() * 1000L));
                        RegularInfoViewModel.this.availableBalanceText.set(RegularInfoViewModel.this.getString(R.string.App_SellDfc_AvailableBalance) + " " + DecimalUtils.formatInput(RegularInfoViewModel.this.purchaseInfo.getAvailable()) + RegularInfoViewModel.this.purchaseInfo.getCollect_currency_mark());
                        RegularInfoViewModel.this.maxAmountValue = RegularInfoViewModel.this.purchaseInfo.getMaxAmount();
                        RegularInfoViewModel.this.subscribePriceText.set(RegularInfoViewModel.this.subscribePriceLabel + ": " + RegularInfoViewModel.this.purchaseInfo.getSubscribePrice());
                        // currencyMark is only set here, so for flagged items it stays null.
                        RegularInfoViewModel.this.currencyMark.set(RegularInfoViewModel.this.purchaseInfo.getCurrency_mark());
                        RegularInfoViewModel.this.collectCurrencyMark.set(RegularInfoViewModel.this.purchaseInfo.getCollect_currency_mark());
                        if (!TextUtils.isEmpty(RegularInfoViewModel.this.lastErrorCode)) {
                            RegularInfoViewModel.this.errorVisible.set(!RegularInfoViewModel.this.errorVisible.get());
                        }
                    } else if (httpResponse.getErrcode().equals("350021")) {
                        RegularInfoViewModel.this.tipDialog.show();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) {
                    RegularInfoViewModel.this.dismissDialog();
                    AppUtils.handleError(th);
                }
            });
        }
    }

    /**
     * Validates the typed amount when mode is 1, then refreshes submitEnabled and flips
     * detailLoaded. Any other mode skips the checks but still clears lastErrorCode and does the
     * refresh; with purchaseInfo null the call does nothing.
     */
    public void checkAmount(int mode) {
        if (this.purchaseInfo != null) {
            // Clearing the saved purchase error here means a later reload will not flip
            // errorVisible again until a new purchase error arrives.
            this.lastErrorCode = "";
            // The condition holds only for mode 1, since mode 1 already differs from 0.
            if (mode != 0 && mode == 1) {
                double amount = NumberUtils.toDouble(this.inputAmount.get());
                double minAmount = NumberUtils.toDouble(this.purchaseInfo.getMin_purchase_cmount());
                // The error flag is set first and cleared only in the last branch, so any failed
                // rule leaves it set with that rule's message.
                this.amountError.set(true);
                // Rules are tried in a fixed order and the first failure wins: minimum, multiple
                // of unit price, available amount, maximum, then free balance. For example, with a
                // minimum of 10 and a unit price of 10, an input of 25 passes the minimum and then
                // fails the multiple-of-unit-price rule.
                if (amount < minAmount) {
                    this.amountErrorText.set(getString2(R.string.App_0716_B9, this.purchaseInfo.getMinPurchase()));
                } else if (!AppUtils.isMultipleOf(amount, NumberUtils.toDouble(this.purchaseInfo.getUnit_price()))) {
                    this.amountErrorText.set(getString2(R.string.App_0716_B10, this.purchaseInfo.getSubscribePrice()));
                } else if (amount > this.purchaseInfo.getAvailAmountValue()) {
                    this.amountErrorText.set(getString(R.string.App_1021_B0));
                } else if (amount > this.purchaseInfo.getMaxAmountValue()) {
                    this.amountErrorText.set(getString2(R.string.App_0716_B14, this.purchaseInfo.getMaxAmountString()));
                } else if (amount > NumberUtils.toDouble(this.purchaseInfo.getCurrency_user_free())) {
                    this.amountErrorText.set(getString(R.string.App_TradeLimitPrice_InsufficientBalanceToast));
                } else {
                    this.amountError.set(false);
                }
            }
            // Runs after every call with loaded limits, whatever the mode, so the submit button
            // and detail observers always see the latest result.
            updateSubmitEnabled();
            this.detailLoaded.set(!this.detailLoaded.get());
        }
    }

    /**
     * Shows a titled dialog with Cancel and Confirm buttons. The first button only closes it; the
     * second closes it and then submits the purchase.
     */
    public void showCancelDialog(Context context) {
        final CustomerDialog customerDialog = DialogUtils.buildTitledDialog(context, getString(R.string.App_0507_B2), getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
        customerDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // First button: closes the dialog and changes no state.
                AppUtils.dismissDialog(customerDialog);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The dialog is closed before the request starts, so a slow reply does not leave
                // it on screen.
                AppUtils.dismissDialog(customerDialog);
                RegularInfoViewModel.this.submitPurchase();
            }
        });
        customerDialog.show();
    }
}
