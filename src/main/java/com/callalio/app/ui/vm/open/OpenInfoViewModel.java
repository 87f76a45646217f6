/*
 * Drives a fund purchase screen through data binding. initFromBundle has to run first: it reads
 * the fund record from the bundle, resolves labels, shows a risk notice and builds the rule
 * dialog. loadPurchaseInfo then fetches limits and balances for that fund and fills the observable
 * fields. Until that succeeds purchaseInfo is null, so validateAmount and purchaseCommand do
 * nothing, and the success path of submitPurchase also reads it. Amount checks feed submitEnabled
 * together with the agreed flag, and showConfirmDialog leads to submitPurchase, which opens the
 * result screen or reloads the info on failure.
 */
package com.callalio.app.ui.vm.open;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.http.api.open.OpenPurchaseInfoData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.dialog.WarnDialog;
import com.callalio.app.ui.fragment.RechargeBeforeFragment;
import com.callalio.app.ui.fragment.open.TorteVoResultFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import listener.DialogClickListener;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import app.http.service.FundApi;

public class OpenInfoViewModel extends MyBaseViewModel {
    public ObservableField<String> currencyMark;
    public ObservableField<String> fundName;
    public ObservableField<String> availableAmount;
    public ObservableField<String> collectCurrencyMark;
    public ObservableField<String> currencyName;
    public ObservableField<String> amountInput;
    public ObservableField<String> purchaseAmount;
    public ObservableField<String> buttonText;
    public ObservableInt decimalPlacesField;
    public ObservableField<String> beginTimeLabel;
    public ObservableField<String> currencyMarkLabel;
    public ObservableField<String> collectMark;
    /**
     * Starts true and gates both submitEnabled and purchaseCommand; it is a separate flag from
     * agreeChecked, which is only sent to the non-special purchase endpoint.
     */
    public ObservableBoolean agreed;
    /**
     * Only cleared here, by reloadCommand; while true, purchaseCommand skips both its minimum
     * check and its toggle.
     */
    public ObservableBoolean inputLocked;
    public ObservableBoolean submitEnabled;
    public ObservableField<String> textBalance;
    public ObservableBoolean profitExpanded;
    public ObservableBoolean lockExpanded;
    /**
     * True when the record's open_obeject is "2"; it picks the special purchase and info endpoints
     * and turns on the maximum-amount check in validateAmount.
     */
    public ObservableBoolean isSpecialFund;
    /**
     * True when manage_type is "3"; it selects the managed notice text and is handed to the result
     * screen under "bundle_flag".
     */
    private boolean isManaged;
    /**
     * Built once in initFromBundle and shown whenever a purchase or info response carries errcode
     * 350021.
     */
    private FetchDialog insufficientDialog;
    private CustomerDialog purchaseConfirmDialog;
    /**
     * Flipped rather than set, so every flip is a value change that observers see, even when the
     * same error repeats.
     */
    public ObservableBoolean showErrorFlag;
    /**
     * Holds errcode 210047 or 210048 from the last submitPurchase; validateAmount clears it, so it
     * only lasts until the next amount check.
     */
    public String errorCode;
    public ObservableBoolean refreshFlag;
    /**
     * Parsed from currency_user_free on each successful info load and stays 0 before that;
     * fillFreeCommand writes it into the amount field.
     */
    private double freeBalance;

    public OpenProfitListData.RecordListBean.DataBean fundRecord;
    public OpenPurchaseInfoData.InfoBean purchaseInfo;
    public Drawable unselectedIcon;
    public Drawable agreeIcon;
    public int textColor;
    public int upColor;
    /**
     * Used by fillFreeCommand; stays 3 until loadPurchaseInfo replaces it with a value derived
     * from the minimum purchase amount.
     */
    public int decimalPlaces = 3;
    public String marketLabel;
    public String cancelLabel;
    public String confirmLabel;
    public String profitRuleLabel;
    public String redemptionLabel;
    public String interestLabel;
    public String termLabel;
    public String returnLabel;
    public String lockLabel;
    public String riskLabel;
    public String tipLabel;
    public String maxPurchaseLabel;
    public String minLabel;
    public String sellLabel;
    public String feeLabel;
    public String paymentLabel;
    public String statusLabel;
    public String bonusLabel;
    public String noteLabel;
    public String dayUnit;
    public String limitTip;
    public String feeTip;
    public String profitTip;
    public String fundLabel;
    public String lockPeriodLabel;

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Field initializers further down, such as agreeChecked and the command objects, run after
     * super(application) and before this body.
     */
    public OpenInfoViewModel(Application application) {
        super(application);
        currencyMark = new ObservableField<>();
        fundName = new ObservableField<>();
        availableAmount = new ObservableField<>();
        collectCurrencyMark = new ObservableField<>();
        currencyName = new ObservableField<>();
        amountInput = new ObservableField<>();
        purchaseAmount = new ObservableField<>();
        buttonText = new ObservableField<>();
        decimalPlacesField = new ObservableInt();
        beginTimeLabel = new ObservableField<>();
        currencyMarkLabel = new ObservableField<>();
        collectMark = new ObservableField<>();
        agreed = new ObservableBoolean(true);
        inputLocked = new ObservableBoolean(false);
        submitEnabled = new ObservableBoolean(false);
        textBalance = new ObservableField<>();
        profitExpanded = new ObservableBoolean(false);
        lockExpanded = new ObservableBoolean(false);
        isSpecialFund = new ObservableBoolean(false);
        isManaged = false;
        showErrorFlag = new ObservableBoolean(false);
        errorCode = "";
        refreshFlag = new ObservableBoolean(false);
    }

    /**
     * Every later method relies on fundRecord, the dialogs and the labels set here. The bundle
     * must hold a record under "bundle_value" whose open_obeject and manage_type are non-null, or
     * the equals calls throw a NullPointerException.
     */
    public void initFromBundle(Context context, Bundle bundle) {
        textColor = ThemeUtils.getColor(context, R.attr.text_title);
        upColor = ThemeUtils.getColor(context, R.attr.up_red);
        unselectedIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_unselected);
        agreeIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_agree);
        insufficientDialog = AppUtils.createLoadingDialog(context, getString(R.string.App_0318_C0));
        marketLabel = getString(R.string.App_0113_B34);
        cancelLabel = getString(R.string.App_0113_B38);
        confirmLabel = getString(R.string.App_0113_B39);
        profitRuleLabel = getString(R.string.App_0113_B40);
        redemptionLabel = getString(R.string.Web_1228_C26);
        interestLabel = getString(R.string.Web_1228_C27);
        termLabel = getString(R.string.Web_1228_C28);
        returnLabel = getString(R.string.Web_1228_C29);
        lockLabel = getString(R.string.Web_1228_C30);
        riskLabel = getString(R.string.Web_1228_C31);
        tipLabel = getString(R.string.App_0302_B11);
        minLabel = getString(R.string.App_1108_C50);
        buttonText.set(getString(R.string.App_0302_B12));
        feeLabel = getString(R.string.App_0113_B42);
        statusLabel = getString(R.string.App_0925_B31);
        fundRecord = (OpenProfitListData.RecordListBean.DataBean) bundle.getSerializable("bundle_value");
        isSpecialFund.set(fundRecord.getOpen_obeject().equals("2"));
        isManaged = fundRecord.getManage_type().equals("3");
        // Both strings are filled in with the currency marks from the bundle record, not from
        // purchaseInfo, so they are ready before any network call.
        collectAmountText = getString(R.string.App_0113_B35, fundRecord.getCollect_currency_mark());
        currencyText = getString(R.string.App_0113_B36, fundRecord.getCurrency_mark());
        maxPurchaseLabel = getString(R.string.App_OtcPlaceBuyOrder_Max);
        sellLabel = getString(R.string.App_0716_B8);
        paymentLabel = getString(R.string.App_My_PaymentMethod);
        bonusLabel = getString(R.string.App_0925_B32);
        dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        limitTip = getString(R.string.Web_1116_B62);
        feeTip = getString(R.string.Web_1116_B65);
        profitTip = getString(R.string.Web_1116_B66);
        fundLabel = getString(R.string.Web_1116_B3);
        lockPeriodLabel = getString(R.string.App_0724_B5);
        currencyMark.set(fundRecord.getCurrency_mark());
        fundName.set(fundRecord.getFund_name());
        ruleLabel = getString(R.string.App_0716_B49);
        noteLabel = getString(R.string.Web_1228_C32);
        resource.ResourceUtils.getLanguage();

        String heading = getString(R.string.Operation_1107_Z1) + "\n" + getString(R.string.Operation_1107_Z2);
        StringBuffer body = new StringBuffer();
        // isManaged is tested first, so a record with manage_type "3" gets this text even when
        // open_obeject is "2" and isSpecialFund is true. Each section is preceded by a blank line.
        if (isManaged) {
            body.append("\n\n");
            body.append(getString(R.string.Operation_1107_Z3));
            body.append("\n\n");
            body.append(getString(R.string.Web_1228_C38));
            body.append("\n\n");
            body.append(getString(R.string.Web_1228_C39));
            body.append("\n\n");
            body.append(getString(R.string.Web_1228_C40));
            body.append("\n\n");
            body.append(getString(R.string.Web_1228_C41));
            body.append("\n\n");
            body.append(getString(R.string.Web_1228_C42));
        } else if (fundRecord.getOpen_obeject().equals("2")) {
            body.append("\n\n");
            body.append(getString(R.string.Operation_1107_Z3));
            body.append("\n\n");
            body.append(getString(R.string.Web_1228_C36));
            body.append("\n\n");
            body.append(getString(R.string.Web_1228_C37));
        } else {
            body.append("\n\n");
            body.append(getString(R.string.Operation_1107_Z3));
            body.append("\n\n");
            body.append(getString(R.string.Web_1228_C38));
            body.append("\n\n");
            body.append(getString(R.string.Web_1228_C39));
            body.append("\n\n");
            body.append(getString(R.string.Operation_1107_Z9));
        }

        // The notice is kept as its own buffer so its exact text can be found again below and
        // styled.
        StringBuffer notice = new StringBuffer();
        notice.append("\n\n");
        notice.append(getString(R.string.Operation_1107_Z5));
        notice.append(getString(R.string.Operation_0407_B2));
        String fullText = heading + body.toString() + notice.toString();

        // The heading is bold; the closing notice is bold and orange
        SpannableString spannableString = new SpannableString(fullText);
        // fullText starts with heading, so this index is always 0. The check only guards the span
        // call.
        int index = fullText.indexOf(heading);
        if (index >= 0) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + heading.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // notice is the tail of fullText, so indexOf finds it at heading length plus body length
        // unless the same text also appears earlier; both spans then cover notice.length()
        // characters.
        int index2 = fullText.indexOf(notice.toString());
        if (index2 >= 0) {
            // Colour and bold share the same range, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge out of the styling.
            spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(context, R.attr.text_orange)), index2, index2 + notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index2, index2 + notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Shown straight away each time initFromBundle runs; its only click handler dismisses it.
        final WarnDialog warnDialog = new WarnDialog(context, getString(R.string.Operation_1107_Z0), spannableString);
        warnDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                warnDialog.dismiss();
            }
        });
        warnDialog.show();

        // Only built here; showRuleCommand is what shows it.
        purchaseConfirmDialog = DialogUtils.buildTitledDialog(
                context,
                getString(R.string.Web_1228_C33),
                getString(R.string.Web_1228_C34) + "\n\n" + getString(R.string.Web_1228_C35),
                getString(R.string.App_Common_Confirm));
    }

    @SuppressLint("CheckResult")
    public void submitPurchase() {
        (isSpecialFund.get()
                ? ApiClient.getInstance().create(FundApi.class)
                        .purchaseSpecial(fundRecord.getFund_id(), purchaseAmount.get())
                : ApiClient.getInstance().create(FundApi.class)
                        .purchase(fundRecord.getFund_id(), purchaseAmount.get(), agreeChecked.get() ? 1 : 0))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<CommonData>>() {
                            @Override
                            public void accept(BaseResponse<CommonData> response) {
                                // Runs first on success, error code and throwable alike, so the
                                // dialog never stays open after a reply.
                                dismissDialog();
                                if (response.isSuccess()) {
                                    Bundle args = new Bundle();
                                    // For example, fund_name "Alpha", cycle "30" and the day unit
                                    // give "Alpha (30" + unit + ")". The value line joins the
                                    // amount and purchaseInfo's collect mark with a space, so
                                    // purchaseInfo must already be loaded.
                                    args.putString("bundle_name", fundRecord.getFund_name() + " (" + fundRecord.getCycle() + dayUnit + ")");
                                    args.putString("bundle_value", purchaseAmount.get() + " " + purchaseInfo.getCollect_currency_mark());
                                    args.putString("bundle_string", fundRecord.getFund_id());
                                    args.putBoolean("bundle_type", isSpecialFund.get());
                                    args.putBoolean("bundle_flag", isManaged);
                                    startFundThemeContainer(TorteVoResultFragment.class.getCanonicalName(), args);
                                    // The purchase screen is closed once the result screen is
                                    // started.
                                    finish();
                                } else if (response.getErrcode().equals("210047") || response.getErrcode().equals("210048")) {
                                    // The code is stored before reloading, so the reload's success
                                    // branch flips showErrorFlag.
                                    errorCode = response.getErrcode();
                                    loadPurchaseInfo();
                                } else if (response.getErrcode().equals("350021")) {
                                    // This code only shows the dialog and does not reload the
                                    // info.
                                    insufficientDialog.show();
                                } else {
                                    // Any other code is shown as a toast, and the info is reloaded
                                    // as well.
                                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                    loadPurchaseInfo();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                AppUtils.handleError(throwable);
                            }
                        });
    }

    @SuppressLint("CheckResult")
    public void loadPurchaseInfo() {
        (isSpecialFund.get()
                ? ApiClient.getInstance().create(FundApi.class).getSpecialInfo(fundRecord.getFund_id())
                : ApiClient.getInstance().create(FundApi.class).getInfo(fundRecord.getFund_id()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<OpenPurchaseInfoData>>() {
                            @Override
                            public void accept(BaseResponse<OpenPurchaseInfoData> response) {
                                // Closes the dialog that reloadCommand shows before calling this
                                // method.
                                dismissDialog();
                                if (response.isSuccess()) {
                                    purchaseInfo = response.getData().getInfo();
                                    availableAmount.set(purchaseInfo.getAvailable());
                                    // The minimum is parsed once for the quick-fill amounts. For
                                    // example, minimum "0.5" gives 5 and 500, each formatted to 3
                                    // places whatever decimalPlaces is.
                                    double minPurchase = NumberUtils.parseDouble(purchaseInfo.getMin_purchase_cmount());
                                    minAmountText.set(purchaseInfo.getMin_purchase_cmount());
                                    tenTimesText.set(NumberUtils.formatDecimal(minPurchase * 10, 3));
                                    thousandText.set(NumberUtils.formatDecimal(minPurchase * 1000, 3));
                                    // begin_time is multiplied by 1000L as a long, turning the
                                    // seconds value into the milliseconds that formatDateWithWeek
                                    // expects.
                                    beginTimeText.set(formatDateWithWeek(NumberUtils.toLong(purchaseInfo.getBegin_time()) * 1000L));
                                    availableText.set(getString(R.string.App_SellDfc_AvailableBalance) + " " + purchaseInfo.getAvailable() + purchaseInfo.getCollect_currency_mark());
                                    // decimalPlaces comes from how the minimum amount string is
                                    // written, and fillFreeCommand uses it when it writes the free
                                    // balance.
                                    decimalPlaces = NumberUtils.getDecimalPlaces(purchaseInfo.getMin_purchase_cmount());
                                    freeBalance = NumberUtils.parseDouble(purchaseInfo.getCurrency_user_free());
                                    currencyMarkLabel.set(purchaseInfo.getCurrency_mark());
                                    collectMark.set(purchaseInfo.getCollect_currency_mark());
                                    // errorCode is only non-empty when this load followed a 210047
                                    // or 210048 purchase reply.
                                    if (!TextUtils.isEmpty(errorCode)) {
                                        showErrorFlag.set(!showErrorFlag.get());
                                    }
                                } else if (response.getErrcode().equals("350021")) {
                                    insufficientDialog.show();
                                } else {
                                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                AppUtils.handleError(throwable);
                            }
                        });
    }

    /**
     * Does nothing before the info is loaded, and errorCode is not cleared in that case. Only type
     * 1 runs the checks. Any other type just clears errorCode and recomputes submitEnabled from
     * the previous insufficientFlag.
     */
    public void validateAmount(int type) {
        if (purchaseInfo == null) {
            return;
        }
        errorCode = "";
        if (type == 1) {
            double amount = NumberUtils.parseDouble(purchaseAmount.get());
            double minAmount = NumberUtils.parseDouble(purchaseInfo.getMin_purchase_cmount());
            // The flag is set true up front and cleared only when all checks pass, and the first
            // failing check sets the message. For example, with a minimum of 10 and a free balance
            // of 50, entering 5 gives the minimum message, 60 gives the balance message and 20
            // clears the flag.
            insufficientFlag.set(true);
            if (amount < minAmount) {
                errorMessage.set(getString(R.string.App_0716_B9, purchaseInfo.getMinPurchase()));
            } else if (isSpecialFund.get() && amount > purchaseInfo.getMaxAmount()) {
                errorMessage.set(getString(R.string.App_0716_B14, purchaseInfo.getMaxAmount()));
            } else if (amount > NumberUtils.parseDouble(purchaseInfo.getCurrency_user_free())) {
                errorMessage.set(getString(R.string.App_TradeLimitPrice_InsufficientBalanceToast));
            } else {
                insufficientFlag.set(false);
            }
        }
        refreshSubmitEnabled();
        // Flipped so observers see a change on every call, even when nothing else changed.
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Cancel only dismisses the dialog, and confirm dismisses it and then calls submitPurchase.
     * Neither button checks agreed or the amount, so the caller must do that.
     */
    public void showConfirmDialog(Context context) {
        final CustomerDialog customerDialog = DialogUtils.buildTitledDialog(
                context,
                getString(R.string.App_0507_B2),
                getString(R.string.App_Common_Cancel),
                getString(R.string.App_Common_Confirm));
        customerDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        AppUtils.dismissDialog(customerDialog);
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        AppUtils.dismissDialog(customerDialog);
                        submitPurchase();
                    }
                });
        customerDialog.show();
    }

    /**
     * This is the only writer of submitEnabled, so it stays false until validateAmount or
     * toggleAgreedCommand first runs, even though the starting flags would give true.
     */
    private void refreshSubmitEnabled() {
        submitEnabled.set(!insufficientFlag.get() && agreed.get());
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the keys
     * App_week_0 to App_week_6. For example, a Wednesday (4) looks up App_week_3. The date uses
     * the default time zone and the MM-dd pattern.
     */
    public String formatDateWithWeek(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Date date = new Date(timestamp);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String weekName = translate("App_week_" + weekDay);
        return sdf.format(date) + "(" + weekName + ")";
    }


    // Clears the entered amount and reloads the purchase info
    public BindingCommand reloadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Paired with the dismissDialog call that loadPurchaseInfo makes on every reply.
            showDialog();
            amountInput.set("");
            inputLocked.set(false);
            decimalPlacesField.set(0);
            purchaseAmount.set("");
            loadPurchaseInfo();
        }
    });
    /**
     * Only sent to the purchase endpoint for non-special funds; it does not affect submitEnabled.
     */
    public ObservableBoolean agreeChecked = new ObservableBoolean(true);
    public BindingCommand toggleAgreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreeChecked.set(!agreeChecked.get());
        }
    });
    /**
     * Its value carries no meaning, and each flip from purchaseCommand is the signal that the
     * amount passed the minimum check.
     */
    public ObservableBoolean purchaseChecked = new ObservableBoolean(false);
    public BindingCommand showRuleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            purchaseConfirmDialog.show();
        }
    });
    /**
     * These three strings are set in initFromBundle and stay null before it runs.
     */
    public String collectAmountText;
    public String currencyText;
    public String ruleLabel;
    /**
     * Passes collectMark, which is null until loadPurchaseInfo succeeds, as "bundle_value".
     */
    public BindingCommand transferCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle args = new Bundle();
            args.putBoolean("bundle_flag", true);
            args.putBoolean("bundle_object", true);
            args.putInt("bundle_type", 4);
            args.putString("bundle_value", collectMark.get());
            startFundThemeContainer(TransferFragment.class.getCanonicalName(), args);
        }
    });
    /**
     * The Coin carries only the collect currency mark set here, and it is passed whole under
     * "bundle_coin".
     */
    public BindingCommand rechargeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle args = new Bundle();
            AssetData.Coin coin = new AssetData.Coin();
            coin.setCurrency_mark(collectMark.get());
            args.putSerializable("bundle_coin", coin);
            startFundThemeContainer(RechargeBeforeFragment.class.getCanonicalName(), args);
        }
    });
    /**
     * Opens the OTC screen with the collect currency mark under "bundle_market".
     */
    public BindingCommand otcCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle args = new Bundle();
            args.putString("bundle_market", collectMark.get());
            startFundThemeContainer(OtcFragment.class.getCanonicalName(), args);
        }
    });
    /**
     * Recomputes submitEnabled right away, so the agreement toggle does not wait for the next
     * amount check.
     */
    public BindingCommand toggleAgreedCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreed.set(!agreed.get());
            refreshSubmitEnabled();
        }
    });
    public BindingCommand purchaseCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Disagreement always wins and shows a toast, even before the info is loaded.
            if (!agreed.get()) {
                ToastUtils.showInfo(getString(R.string.App_0302_B0));
                return;
            } else if (!inputLocked.get() && purchaseInfo != null) {
                if (NumberUtils.parseDouble(purchaseAmount.get()) < NumberUtils.parseDouble(purchaseInfo.getMin_purchase_cmount())) {
                    ToastUtils.showInfo(getString(R.string.App_0219_B19, purchaseInfo.getMin_purchase_cmount() + purchaseInfo.getCollect_currency_mark()));
                } else {
                    purchaseChecked.set(!purchaseChecked.get());
                }
            }
        }
    });
    public BindingCommand fillFreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Before the first load this writes freeBalance 0 using the default 3 places. It does
            // not call validateAmount itself.
            purchaseAmount.set(NumberUtils.formatDecimal(freeBalance, decimalPlaces));
        }
    });
    /**
     * These three strings stay empty until loadPurchaseInfo fills them, so the fill commands below
     * write "" before then.
     */
    public ObservableField<String> minAmountText = new ObservableField<>("");
    public ObservableField<String> tenTimesText = new ObservableField<>("");
    public ObservableField<String> thousandText = new ObservableField<>("");

    public BindingCommand fillMinCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            purchaseAmount.set(minAmountText.get());
        }
    });
    public BindingCommand fillTenTimesCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            purchaseAmount.set(tenTimesText.get());
        }
    });
    public BindingCommand fillThousandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            purchaseAmount.set(thousandText.get());
        }
    });
    public ObservableField<String> amountHint = new ObservableField<>("");
    /**
     * True while the last type-1 validateAmount found a problem; refreshSubmitEnabled keeps submit
     * disabled while it is set.
     */
    public ObservableBoolean insufficientFlag = new ObservableBoolean(false);
    public ObservableField<String> beginTimeText = new ObservableField<>("");
    /**
     * Keeps the last failure text even after a later check passes; insufficientFlag shows whether
     * it still applies.
     */
    public ObservableField<String> errorMessage = new ObservableField<>("");
    public ObservableField<String> availableText = new ObservableField<>("");
    /**
     * These two commands each flip one section's expanded state and share no state with the
     * purchase flow.
     */
    public BindingCommand toggleProfitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            profitExpanded.set(!profitExpanded.get());
        }
    });
    public BindingCommand toggleLockCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            lockExpanded.set(!lockExpanded.get());
        }
    });
}
