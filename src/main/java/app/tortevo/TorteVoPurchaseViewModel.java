/*
 * Drives a fund purchase screen: initFromBundle reads the fund passed in the Bundle, fills display
 * labels, shows a risk-warning dialog and prepares the other dialogs. loadPurchaseInfo then
 * fetches purchase limits and balances into purchaseInfo and the bound observable fields.
 * validateAmount checks the typed amount against them, and submitPurchase sends the order and
 * routes the reply. isFixedMode picks the fixed or regular endpoint for both requests.
 * initFromBundle must run first, because fundData and the dialogs it builds are read by every
 * later request and command.
 */
package app.tortevo;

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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.http.api.open.OpenPurchaseInfoData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.WarnDialog;
import com.callalio.app.ui.fragment.RechargeBeforeFragment;
import com.callalio.app.ui.fragment.open.TorteVoResultFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.TorteVoApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import theme.ThemeUtils;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.RxUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Plain String and Drawable fields are filled once in initFromBundle and read by the layout; the
 * Observable* fields and BindingCommands below are bound to views, so setting them updates the
 * screen.
 */
public class TorteVoPurchaseViewModel extends AppBaseViewModel {

    /**
     * Starts at 3 and is replaced after each successful load by countDecimalPlaces of the minimum
     * purchase amount, so fillMaxCommand formats the balance to the same precision as the minimum.
     */
    public int decimalPlaces = 3;
    /**
     * Parsed from getCurrency_user_free on each successful load; it stays 0.0 until then, so
     * fillMaxCommand used before a load writes a formatted zero.
     */
    private double userFreeBalance;
    /**
     * Built at the end of initFromBundle and shown by showConfirmCommand; null before
     * initFromBundle runs.
     */
    private FetchDialog confirmDialog;
    /**
     * Built in initFromBundle and shown by both requests when the server replies with error code
     * 350021.
     */
    private FetchDialog limitDialog;
    /**
     * True when the fund's manage type is "3"; it selects the managed risk text and is passed to
     * the result screen as bundle_flag.
     */
    private boolean isManaged = false;
    /**
     * Empty means no pending server error. submitPurchase stores one of two specific codes here
     * before reloading, and loadPurchaseInfo then toggles showErrorFlag; only validateAmount
     * clears it again.
     */
    public String errorCode = "";
    /**
     * Null until the first successful loadPurchaseInfo; validateAmount and submitPurchaseCommand
     * return early while it is null.
     */
    public OpenPurchaseInfoData.InfoBean purchaseInfo;
    /**
     * Must be present in the Bundle, since initFromBundle dereferences it at once and both
     * requests read its fund id.
     */
    public OpenProfitListData.RecordListBean.DataBean fundData;

    /**
     * Color values resolved from theme attributes in initFromBundle, so they follow the active
     * theme.
     */
    public int textTitleColor;
    public int upRedColor;
    public Drawable unselectedIcon;
    public Drawable agreeIcon;

    public String labelTitle;
    public String labelCollectAmount;
    public String labelCurrencyAmount;
    public String labelBuy;
    public String labelSell;
    public String labelTotal;
    public String labelRule1;
    public String labelRule2;
    public String labelRule3;
    public String labelRule4;
    public String labelRule5;
    public String labelRule6;
    public String labelNote1;
    public String labelNote2;
    public String labelNote3;
    public String labelNote4;
    public String labelAgreement;
    public String maxLabel;
    public String minLabel;
    public String paymentLabel;
    public String confirmTip;
    public String dayUnit;
    public String labelHint1;
    public String labelHint2;
    public String labelHint3;
    public String labelHint4;
    public String labelFundIntro;
    public String fundTip;

    public TorteVoPurchaseViewModel(Application application) {
        super(application);
    }

    /**
     * canSubmit is true only with no validation error and the agreement ticked; it is recomputed
     * only here, so it stays false until validateAmount or toggleSelectCommand runs.
     */
    private void updateSubmitEnabled() {
        canSubmit.set(!hasError.get() && agreeChecked.get());
    }

    /**
     * Produces "MM-dd(weekday)", with the weekday text taken from a translation key.
     * SimpleDateFormat and Calendar both use the device's default time zone, so the date and the
     * weekday agree.
     */
    public String formatBeginDate(final long timeMillis) {
        DateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        Date date = new Date(timeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives key suffixes
        // 0 to 6; a Wednesday (4) looks up "App_week_3".
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return simpleDateFormat.format(date) + "(" + getTranslation("App_week_" + weekday) + ")";
    }

    /**
     * Must run before any command or request, since it sets fundData, isFixedMode and the dialogs.
     * Each call also shows the risk warning again.
     */
    public void initFromBundle(final Context context, final Bundle bundle) {
        textTitleColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_title);
        upRedColor = ThemeUtils.resolveThemeResourceId(context, R.attr.up_red);
        unselectedIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_unselected);
        agreeIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_agree);

        limitDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0318_C0));

        labelTitle = getString(R.string.App_0113_B34);
        labelBuy = getString(R.string.App_0113_B38);
        labelSell = getString(R.string.App_0113_B39);
        labelTotal = getString(R.string.App_0113_B40);
        labelRule1 = getString(R.string.Web_1228_C26);
        labelRule2 = getString(R.string.Web_1228_C27);
        labelRule3 = getString(R.string.Web_1228_C28);
        labelRule4 = getString(R.string.Web_1228_C29);
        labelRule5 = getString(R.string.Web_1228_C30);
        labelRule6 = getString(R.string.Web_1228_C31);
        labelNote1 = getString(R.string.App_0302_B11);
        labelNote2 = getString(R.string.App_1108_C50);
        submitLabel.set(getString(R.string.App_0302_B12));
        labelNote3 = getString(R.string.App_0113_B42);
        labelNote4 = getString(R.string.App_0925_B31);
        // The Bundle must carry the fund under "bundle_value"; a missing entry makes the next line
        // throw.
        fundData = (OpenProfitListData.RecordListBean.DataBean) bundle.getSerializable("bundle_value");
        // Open object "2" switches on fixed mode, which changes both endpoints and adds the
        // maximum check in validateAmount.
        isFixedMode.set(fundData.getOpen_obeject().equals("2"));
        isManaged = fundData.getManage_type().equals("3");
        // The collect-currency and currency marks are formatted into the two amount labels.
        labelCollectAmount = getStringWithArgs(R.string.App_0113_B35, fundData.getCollect_currency_mark());
        labelCurrencyAmount = getStringWithArgs(R.string.App_0113_B36, fundData.getCurrency_mark());
        maxLabel = getString(R.string.App_OtcPlaceBuyOrder_Max);
        minLabel = getString(R.string.App_0716_B8);
        paymentLabel = getString(R.string.App_My_PaymentMethod);
        confirmTip = getString(R.string.App_0925_B32);
        dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        labelHint1 = getString(R.string.Web_1116_B62);
        labelHint2 = getString(R.string.Web_1116_B65);
        labelHint3 = getString(R.string.Web_1116_B66);
        labelHint4 = getString(R.string.Web_1116_B3);
        labelFundIntro = getString(R.string.App_0724_B5);
        currencyMark.set(fundData.getCurrency_mark());
        fundName.set(fundData.getFund_name());

        fundTip = getString(R.string.App_0716_B49);


        labelAgreement = getString(R.string.Web_1228_C32);

        resource.ResourceUtils.getLanguage();

        // The heading of the risk text; it is made bold below.
        String title = new StringBuffer()
                .append(getString(R.string.Operation_1107_Z1))
                .append("\n")
                .append(getString(R.string.Operation_1107_Z2))
                .toString();
        // Picks the body paragraphs. The managed check comes first, so a managed fund with open
        // object "2" still gets the managed text; every paragraph is preceded by a blank line.
        StringBuffer sb1 = new StringBuffer();
        if (isManaged) {
            sb1.append("\n\n");
            sb1.append(getString(R.string.Operation_1107_Z3));
            sb1.append("\n\n");
            sb1.append(getString(R.string.Web_1228_C38));
            sb1.append("\n\n");
            sb1.append(getString(R.string.Web_1228_C39));
            sb1.append("\n\n");
            sb1.append(getString(R.string.Web_1228_C40));

            sb1.append("\n\n");
            sb1.append(getString(R.string.Web_1228_C41));

            sb1.append("\n\n");
            sb1.append(getString(R.string.Web_1228_C42));
        } else if (fundData.getOpen_obeject().equals("2")) {
            sb1.append("\n\n");
            sb1.append(getString(R.string.Operation_1107_Z3));
            sb1.append("\n\n");
            sb1.append(getString(R.string.Web_1228_C36));
            sb1.append("\n\n");
            sb1.append(getString(R.string.Web_1228_C37));
        } else {
            sb1.append("\n\n");
            sb1.append(getString(R.string.Operation_1107_Z3));
            sb1.append("\n\n");
            sb1.append(getString(R.string.Web_1228_C38));
            sb1.append("\n\n");
            sb1.append(getString(R.string.Web_1228_C39));
            sb1.append("\n\n");
            sb1.append(getString(R.string.Operation_1107_Z9));
        }
        // Footer text; its two strings are joined without a separator and later styled orange and
        // bold.
        StringBuffer sb2 = new StringBuffer();
        sb2.append("\n\n");
        sb2.append(getString(R.string.Operation_1107_Z5));
        sb2.append(getString(R.string.Operation_0407_B2));
        String content = title + sb1.toString() + sb2.toString();
        SpannableString spannableString = new SpannableString(content);
        // content starts with title, so start is 0 and the bold span covers exactly the heading.
        int start = content.indexOf(title);
        if (start >= 0) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // content ends with sb2, so the first match is normally its tail, spanning the last
        // sb2.length() characters; if the same text appeared earlier, the span would land there
        // instead.
        int start2 = content.indexOf(sb2.toString());
        if (start2 >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.resolveThemeResourceId(context, R.attr.text_orange)), start2, start2 + sb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start2, start2 + sb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The only listener closes the dialog, so the warning is informational and needs no
        // answer.
        WarnDialog riskWarnDialog = new WarnDialog(context, getString(R.string.Operation_1107_Z0), spannableString);
        riskWarnDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                riskWarnDialog.dismiss();
            }
        });
        riskWarnDialog.show();

        // Message is two strings separated by a blank line, with a single confirm button.
        confirmDialog = DialogUtils.buildMessageDialog(context, getString(R.string.Web_1228_C33), getString(R.string.Web_1228_C34) + "\n\n" + getString(R.string.Web_1228_C35), getString(R.string.App_Common_Confirm));


    }

    /**
     * Bound view state. Fields created without an initial value hold null until set, so
     * collectCurrencyMark is null in the navigation commands before the first load.
     */
    public ObservableField<String> currencyMark = new ObservableField<>();
    public ObservableField<String> fundName = new ObservableField<>();
    public ObservableField<String> availableBalance = new ObservableField<>();
    public ObservableField<String> inputPrice = new ObservableField<>();
    public ObservableField<String> inputFee = new ObservableField<>();
    public ObservableField<String> inputAmount = new ObservableField<>();
    public ObservableField<String> purchaseAmount = new ObservableField<>();
    public ObservableField<String> submitLabel = new ObservableField<>();
    /**
     * Only resetCommand writes it here, setting it back to 0.
     */
    public ObservableInt selectedTab = new ObservableInt();

    public ObservableField<String> dateTip = new ObservableField<>();
    public ObservableField<String> currencyUnit = new ObservableField<>();
    public ObservableField<String> collectCurrencyMark = new ObservableField<>();

    /**
     * Starts ticked, so once validateAmount clears hasError the submit button is enabled.
     */
    public ObservableBoolean agreeChecked = new ObservableBoolean(true);
    /**
     * When true, submitPurchaseCommand stops after the agreement check; only resetCommand writes
     * it here, clearing it.
     */
    public ObservableBoolean isAmountLocked = new ObservableBoolean(false);
    public ObservableBoolean canSubmit = new ObservableBoolean(false);
    public ObservableField<String> tipText = new ObservableField<>();

    public ObservableBoolean firstPanelExpanded = new ObservableBoolean(false);
    public ObservableBoolean secondPanelExpanded = new ObservableBoolean(false);
    public ObservableBoolean isFixedMode = new ObservableBoolean(false);

    /**
     * Flipped rather than set. ObservableBoolean notifies only on a change, so each flip gives
     * observers one signal. refreshFlag and showConfirmFlag work the same way.
     */
    public ObservableBoolean showErrorFlag = new ObservableBoolean(false);

    public ObservableBoolean refreshFlag = new ObservableBoolean(false);

    /**
     * Closes the screen without any request.
     */
    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Shows the loading dialog, clears the inputs and reloads; loadPurchaseInfo dismisses the
     * dialog in both its success and error callbacks.
     */
    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showDialog();
            inputAmount.set("");
            isAmountLocked.set(false);
            selectedTab.set(0);
            purchaseAmount.set("");
            loadPurchaseInfo();

        }
    });
    /**
     * Sent as 1 or 0 only by the regular purchase request; the fixed request ignores it.
     */
    public ObservableBoolean isAutoRenew = new ObservableBoolean(true);

    /**
     * Flips isAutoRenew, not agreeChecked, so it does not touch canSubmit.
     */
    public BindingCommand toggleAgreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isAutoRenew.set(!isAutoRenew.get());
        }
    });

    public BindingCommand showConfirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });

    /**
     * Opens the transfer screen for the fund's collect currency, with two true flags and type 4 in
     * its arguments.
     */
    public BindingCommand openTransferCommand = new BindingCommand(new BindingAction() {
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

    /**
     * Opens the recharge screen with a Coin carrying only the collect-currency mark.
     */
    public BindingCommand openRechargeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            AssetData.Coin coin = new AssetData.Coin();
            coin.setCurrency_mark(collectCurrencyMark.get());
            bundle.putSerializable("bundle_coin", coin);
            torteVoContainerWithArgs(RechargeBeforeFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand openOtcCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_market", collectCurrencyMark.get());
            torteVoContainerWithArgs(OtcFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Flips the agreement tick and immediately recomputes canSubmit.
     */
    public BindingCommand toggleSelectCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            agreeChecked.set(!agreeChecked.get());
            updateSubmitEnabled();
        }
    });

    public ObservableBoolean showConfirmFlag = new ObservableBoolean(false);

    /**
     * Checks only the agreement and the minimum, not the maximum or the balance, and then flips
     * showConfirmFlag. The order itself is sent through confirmPurchase and submitPurchase.
     */
    public BindingCommand submitPurchaseCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {


            if (!agreeChecked.get()) {
                ToastUtils.showInfo(getString(R.string.App_0302_B0));
                return;
            }
            if (!isAmountLocked.get()) {
                if (purchaseInfo == null) return;
                // With amount "5" and minimum "10", 5 < 10 shows a toast whose argument is the
                // minimum directly followed by the currency mark, with no space between them.
                double iv = DigitalAmountFormatter.parseDecimal(purchaseAmount.get());
                double min = DigitalAmountFormatter.parseDecimal(purchaseInfo.getMin_purchase_cmount());
                if (iv < min) {
                    ToastUtils.showInfo(getStringWithArgs(R.string.App_0219_B19, purchaseInfo.getMin_purchase_cmount() + purchaseInfo.getCollect_currency_mark()));
                    return;
                }

                showConfirmFlag.set(!showConfirmFlag.get());
            }

        }
    });

    /**
     * Fills the free balance formatted to decimalPlaces.
     */
    public BindingCommand fillMaxCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            purchaseAmount.set(DigitalAmountFormatter.formatWithPattern(userFreeBalance, decimalPlaces));
        }
    });
    /**
     * Quick-fill presets set by loadPurchaseInfo: the minimum, ten times the minimum and a
     * thousand times it. A minimum of 0.5 gives 5 and 500 before 3-place formatting.
     */
    public ObservableField<String> minPurchaseAmount = new ObservableField<>("");
    public ObservableField<String> tenPercentAmount = new ObservableField<>("");
    public ObservableField<String> thousandAmount = new ObservableField<>("");

    public BindingCommand fillMinCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            purchaseAmount.set(minPurchaseAmount.get());
        }
    });
    public BindingCommand fillTenCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            purchaseAmount.set(tenPercentAmount.get());
        }
    });
    public BindingCommand fillThousandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            purchaseAmount.set(thousandAmount.get());
        }
    });
    public ObservableField<String> extraTip = new ObservableField<>("");

    /**
     * Set only by validateAmount with type 1, and kept between calls with other types.
     */
    public ObservableBoolean hasError = new ObservableBoolean(false);

    public ObservableField<String> beginDate = new ObservableField<>("");
    public ObservableField<String> errorText = new ObservableField<>("");
    public ObservableField<String> availableBalanceText = new ObservableField<>("");

    public BindingCommand toggleFirstPanelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            firstPanelExpanded.set(!firstPanelExpanded.get());
        }
    });
    public BindingCommand toggleSecondPanelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            secondPanelExpanded.set(!secondPanelExpanded.get());
        }
    });

    /**
     * Posts the order to the fixed or regular endpoint according to isFixedMode, bound to the
     * screen lifecycle so the callbacks are dropped once it ends. The success path reads
     * purchaseInfo, so a load must have succeeded first. The request body uses purchaseAmount as
     * typed.
     */
    @SuppressLint("CheckResult")
    public void submitPurchase() {
        // API 调用
        (isFixedMode.get()
                ? RetrofitClient.getInstance().createService(TorteVoApi.class)
                        .purchaseFixed(fundData.getFund_id(), purchaseAmount.get())
                : RetrofitClient.getInstance().createService(TorteVoApi.class)
                        .purchaseFund(fundData.getFund_id(), purchaseAmount.get(), isAutoRenew.get() ? 1 : 0))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> resp) {
                        // Closes any loading dialog first, whatever the outcome.
                        dismissDialog();
                        if (resp.isSuccess()) {
                            Bundle bn = new Bundle();
                            // For fund "A" with cycle "30" this gives "A (30" + dayUnit + ")".
                            bn.putString("bundle_name", fundData.getFund_name() + " (" + fundData.getCycle() + dayUnit + ")");
                            bn.putString("bundle_value", purchaseAmount.get() + " " + purchaseInfo.getCollect_currency_mark());
                            bn.putString("bundle_string", fundData.getFund_id());
                            bn.putBoolean("bundle_type", isFixedMode.get());
                            bn.putBoolean("bundle_flag", isManaged);
                            torteVoContainerWithArgs(TorteVoResultFragment.class.getCanonicalName(), bn);
                            finish();
                        } else if (resp.getErrcode().equals("210047") || resp.getErrcode().equals("210048")) {
                            errorCode = resp.getErrcode();
                            loadPurchaseInfo();
                        } else if (resp.getErrcode().equals("350021")) {
                            // Shows the limit warning with no reload and no toast.
                            limitDialog.show();
                        } else {
                            // Any other failure shows the server message and reloads, to refresh
                            // limits and balance.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                            loadPurchaseInfo();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) {
                        dismissDialog();
                        CommUtils.handleNetworkError(ex);
                    }
                });
    }

    /**
     * Fetches the purchase limits and balances from the endpoint matching isFixedMode, then fills
     * purchaseInfo and every field derived from it. Callers that show a loading dialog rely on it
     * being dismissed in both callbacks.
     */
    @SuppressLint("CheckResult")
    public void loadPurchaseInfo() {

        // API 调用
        (isFixedMode.get()
                ? RetrofitClient.getInstance().createService(TorteVoApi.class)
                        .getFixedPurchaseInfo(fundData.getFund_id())
                : RetrofitClient.getInstance().createService(TorteVoApi.class)
                        .getPurchaseInfo(fundData.getFund_id()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OpenPurchaseInfoData>>() {
                    @Override
                    public void accept(BaseResponse<OpenPurchaseInfoData> resp) {
                        dismissDialog();
                        if (resp.isSuccess()) {
                            // Replaces the previous info, so later validation and submit use the
                            // latest limits.
                            purchaseInfo = resp.getData().getInfo();
                            availableBalance.set(purchaseInfo.getAvailable());
                            double iv = DigitalAmountFormatter.parseDecimal(purchaseInfo.getMin_purchase_cmount());
                            minPurchaseAmount.set(purchaseInfo.getMin_purchase_cmount());
                            // Presets use a fixed 3 places, while fillMaxCommand uses
                            // decimalPlaces.
                            tenPercentAmount.set(DigitalAmountFormatter.formatWithPattern(iv * 10, 3));
                            thousandAmount.set(DigitalAmountFormatter.formatWithPattern(iv * 1000, 3));
                            // The begin time is read as seconds and multiplied by 1000 to get the
                            // milliseconds Date expects.
                            beginDate.set(formatBeginDate(DigitalAmountFormatter.toLongOrZero(purchaseInfo.getBegin_time()) * 1000L));
                            availableBalanceText.set(getString(R.string.App_SellDfc_AvailableBalance) + " " + purchaseInfo.getAvailable() + purchaseInfo.getCollect_currency_mark());
                            decimalPlaces = DigitalAmountFormatter.countDecimalPlaces(purchaseInfo.getMin_purchase_cmount());
                            userFreeBalance = DigitalAmountFormatter.parseDecimal(purchaseInfo.getCurrency_user_free());
                            currencyUnit.set(purchaseInfo.getCurrency_mark());
                            collectCurrencyMark.set(purchaseInfo.getCollect_currency_mark());
                            // errorCode is not cleared here, so every successful reload flips
                            // showErrorFlag until validateAmount resets it.
                            if (!TextUtils.isEmpty(errorCode)) {
                                showErrorFlag.set(!showErrorFlag.get());
                            }
                        } else if (resp.getErrcode().equals("350021")) {
                            limitDialog.show();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ex) {
                        dismissDialog();
                        CommUtils.handleNetworkError(ex);
                    }
                });
    }

    /**
     * Clears errorCode on every call, but recomputes hasError only for type 1. Other types keep
     * the previous error state and still refresh canSubmit and flip refreshFlag. Checks run in
     * this order: minimum, maximum (fixed mode only), then free balance.
     */
    public void validateAmount(int type) {
        if (purchaseInfo == null) return;
        errorCode = "";
        if (type == 1) {
            double iv = DigitalAmountFormatter.parseDecimal(purchaseAmount.get());
            double min = DigitalAmountFormatter.parseDecimal(purchaseInfo.getMin_purchase_cmount());

            // Assumed to fail until all checks pass; only the final branch clears it.
            hasError.set(true);
            if (iv < min) {
                // With minimum 10, fixed maximum 100 and free balance 50: 5 fails here, 60 passes
                // the maximum but fails the balance check, and 30 clears the error.
                errorText.set(getStringWithArgs(R.string.App_0716_B9, purchaseInfo.getMinPurchase()));
            } else if (isFixedMode.get() && iv > purchaseInfo.getMaxAmount()) {
                errorText.set(getStringWithArgs(R.string.App_0716_B14, purchaseInfo.getMaxAmount()));
            } else if (iv > DigitalAmountFormatter.parseDecimal(purchaseInfo.getCurrency_user_free())) {
                errorText.set(getString(R.string.App_TradeLimitPrice_InsufficientBalanceToast));
            } else {
                hasError.set(false);
            }
        }
        updateSubmitEnabled();
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Shows a two-button dialog. The first listener only dismisses it; the second dismisses it and
     * then calls submitPurchase, so the order is sent only from that button.
     */
    public void confirmPurchase(Context context) {
        CustomerDialog confirmSellDialog = DialogUtils.showTitledDialog(context, getString(R.string.App_0507_B2), getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
        confirmSellDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                CommUtils.dismissSafely(confirmSellDialog);
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                CommUtils.dismissSafely(confirmSellDialog);
                submitPurchase();
            }
        });
        confirmSellDialog.show();
    }

}
