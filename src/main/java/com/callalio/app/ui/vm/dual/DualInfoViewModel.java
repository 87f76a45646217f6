/*
 * Backs a purchase page for one dual product, whose id comes from the bundle given to init. init
 * must run first: it fills the static labels, dayUnit, textD10/textD11 and errorDialog, which the
 * later steps rely on. loadPayConfig then fetches the product's pay config into payConfig and
 * derives every displayed price, date, limit and hint from it. Each amount edit goes through
 * onAmountChanged, checkAmount and updateConfirmState, which keep hasError, errorText and
 * confirmEnabled in step with the entry. buyCommand and showConfirmDialog lead to submitPurchase,
 * which opens the result page on success or reloads the config on most failures.
 */
package com.callalio.app.ui.vm.dual;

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

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import callback.DialogCallback;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.dual.DualPayConfigData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.fragment.RechargeBeforeFragment;
import com.callalio.app.ui.fragment.dual.DualResultFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.FinishEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import io.reactivex.disposables.Disposable;

import resource.ResourceUtils;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import io.reactivex.functions.Consumer;

import theme.ThemeUtils;

import api.ApiService;
import com.callalio.app.Utils.DateUtils;

public class DualInfoViewModel extends MyBaseViewModel {
    public int upColor;
    public String textD14;
    /**
     * Built in init and shown whenever either request returns errcode 350021, so it is null until
     * init has run.
     */
    private FetchDialog errorDialog;
    public String textD15;
    public String textB62;
    public String textD16;
    public String textB34;
    public String textB65;
    public String textD17;
    public String textB35;
    public String textB66;
    public String textB38;
    public String text1116B3;
    public String textB39;
    public String textB5;
    public String textB40;
    public String textD18;
    public String textC26;
    public String introductionText;
    /**
     * Kept so that removeRxBus can remove the same subscription that registerRxBus added.
     */
    private Disposable eventSubscription;
    public String textC27;
    public String textD29ToD31;
    public String textC28;
    public String textC29;
    public String textC30;
    public String textC31;
    public String textB11;
    /**
     * Null until the first successful loadPayConfig. checkAmount, onAmountChanged and buyCommand
     * all return early or do nothing while it is null.
     */
    public DualPayConfigData payConfig;
    public String tagHintText;
    /**
     * Holds 0.0 until a config arrives, so maxCommand before that writes a zero amount. Replaced
     * on every successful reload.
     */
    private double maxAmount;
    public String textB42;
    public String textB31;
    public String textC32;
    public String textD10;
    public String textD11;
    public String text0106B3;
    public String textB66Second;
    public String textA126;
    public String textA164;
    public String textC39;
    public String textB49;
    public String textZ76;
    public String textB8;
    public String textZ23;
    public String textB32;
    public Drawable uncheckedDrawable;
    public String dayUnit;
    public Drawable checkedDrawable;
    public int titleColor;
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            DualInfoViewModel.this.finish();
        }
    });
    public ObservableField<String> payCurrencyTitle = new ObservableField<>();
    public ObservableField<String> purchaseTimeText = new ObservableField<>();
    public ObservableField<String> productName = new ObservableField<>();
    public ObservableField<String> userBalance = new ObservableField<>();
    public ObservableField<String> remarkText = new ObservableField<>();
    public ObservableField<String> noteText = new ObservableField<>();
    public ObservableField<String> auxInput = new ObservableField<>();
    public ObservableField<String> amount = new ObservableField<>();
    public ObservableField<String> amountHint = new ObservableField<>();
    public ObservableInt selectedIndex = new ObservableInt();
    public ObservableField<String> currencyText = new ObservableField<>();
    public ObservableField<String> unitText = new ObservableField<>();
    public ObservableField<String> purchaseCurrency = new ObservableField<>();
    /**
     * Starts true, so a valid amount alone can enable confirm. agreeCommand flips it and then
     * recomputes confirmEnabled.
     */
    public ObservableBoolean agreed = new ObservableBoolean(true);
    /**
     * While true, buyCommand neither checks the amount nor opens the confirm step. resetCommand is
     * the code here that sets it back to false.
     */
    public ObservableBoolean locked = new ObservableBoolean(false);
    public ObservableBoolean confirmEnabled = new ObservableBoolean(false);
    public ObservableField<String> tipText = new ObservableField<>();
    public ObservableBoolean expandFirst = new ObservableBoolean(false);
    public ObservableBoolean expandSecond = new ObservableBoolean(false);
    public ObservableField<String> indexPrice = new ObservableField<>();
    public ObservableField<String> rateText = new ObservableField<>();
    public ObservableField<String> linkPrice = new ObservableField<>();
    public ObservableField<String> termText = new ObservableField<>();
    public ObservableField<String> deliveryDate = new ObservableField<>();
    public ObservableField<String> ruleText = new ObservableField<>();
    private boolean initialized = false;
    private String productId = "";
    /**
     * Defaults to 8 decimals until loadPayConfig replaces it with the decimal count of the minimum
     * pay amount.
     */
    public int amountScale = 8;
    /**
     * Only its change matters, never its value. An ObservableBoolean notifies listeners only when
     * set receives a different value, so flipping it guarantees a callback each time.
     */
    public ObservableBoolean errorEvent = new ObservableBoolean(false);
    /**
     * Set by submitPurchase for errcodes 210047 and 210048. Cleared by every onAmountChanged, and
     * read after a reload to decide whether errorEvent fires.
     */
    public String errorCode = "";
    public boolean isProductType2 = false;
    /**
     * Flipped, never read for its value, to make bound views re-read the other fields after a
     * config load or an amount change.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    /**
     * Restores the entry state: clears the side input and amount, unlocks, selects index 0, then
     * reloads the config so the limits are fresh.
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            DualInfoViewModel.this.dismissDialog();
            DualInfoViewModel.this.auxInput.set("");
            DualInfoViewModel.this.locked.set(false);
            DualInfoViewModel.this.selectedIndex.set(0);
            DualInfoViewModel.this.amount.set("");
            DualInfoViewModel.this.loadPayConfig();
        }
    });
    public ObservableBoolean showInfo = new ObservableBoolean(true);
    public BindingCommand toggleInfoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            DualInfoViewModel.this.showInfo.set(!DualInfoViewModel.this.showInfo.get());
        }
    });
    public BindingCommand noopCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Opens the transfer page with type 4 and the purchase currency. That currency is null before
     * the first config load.
     */
    public BindingCommand transferCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            bundle.putBoolean("bundle_object", true);
            bundle.putInt("bundle_type", 4);
            bundle.putString("bundle_value", DualInfoViewModel.this.purchaseCurrency.get());
            DualInfoViewModel.this.startContainerActivity(TransferFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * Builds a Coin carrying only the currency mark, which is all the recharge page gets from
     * here.
     */
    public BindingCommand rechargeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            AssetData.Coin coin = new AssetData.Coin();
            coin.setCurrency_mark(DualInfoViewModel.this.purchaseCurrency.get());
            bundle.putSerializable("bundle_coin", coin);
            DualInfoViewModel.this.startContainerActivity(RechargeBeforeFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand otcCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_market", DualInfoViewModel.this.purchaseCurrency.get());
            DualInfoViewModel.this.startContainerActivity(OtcFragment.class.getCanonicalName(), bundle);
        }
    });
    public ObservableBoolean ruleExpanded = new ObservableBoolean(false);
    public BindingCommand ruleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            DualInfoViewModel.this.ruleExpanded.set(!DualInfoViewModel.this.ruleExpanded.get());
        }
    });
    public ObservableBoolean tipExpanded = new ObservableBoolean(false);
    public BindingCommand tipCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            DualInfoViewModel.this.tipExpanded.set(!DualInfoViewModel.this.tipExpanded.get());
        }
    });
    public BindingCommand agreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            DualInfoViewModel.this.agreed.set(!DualInfoViewModel.this.agreed.get());
            DualInfoViewModel.this.updateConfirmState();
        }
    });
    public ObservableBoolean showConfirm = new ObservableBoolean(false);
    /**
     * Guards in order: agreement, then lock, then config, then minimum. Only an amount that passes
     * all of them reaches the confirm step.
     */
    public BindingCommand buyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!DualInfoViewModel.this.agreed.get()) {
                ToastUtils.showInfo(DualInfoViewModel.this.getString(R.string.App_0302_B0));
                return;
            }
            // A locked page, or one with no config yet, ignores the tap with no message.
            if (!DualInfoViewModel.this.locked.get()) {
                if (DualInfoViewModel.this.payConfig != null) {
                    // Compares only against the minimum. Example: with min "0.5", an amount of
                    // "0.4" shows the minimum toast and "0.5" passes. The balance and per-order
                    // limits are left to checkAmount.
                    if (NumberUtils.parseDouble(DualInfoViewModel.this.amount.get()) < NumberUtils.parseDouble(DualInfoViewModel.this.payConfig.getMin_pay_amount())) {
                        ToastUtils.showInfo(DualInfoViewModel.this.getString2(R.string.App_0219_B19,
                                DualInfoViewModel.this.payConfig.getMin_pay_amount()
                                + DualInfoViewModel.this.payConfig.getPurchase_currency_mark()));
                    } else {
                        // Toggled rather than set to true, so the observer sees a change on every
                        // press even if the flag was already set.
                        DualInfoViewModel.this.showConfirm.set(!DualInfoViewModel.this.showConfirm.get());
                    }
                }
            }
        }
    });
    public BindingCommand maxCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Writes maxAmount formatted to 3 decimals, not to amountScale.
            DualInfoViewModel.this.amount.set(NumberUtils.formatDouble(DualInfoViewModel.this.maxAmount, 3));
        }
    });
    public ObservableField<String> minAmountText = new ObservableField<>("");
    public ObservableField<String> tenTimesText = new ObservableField<>("");
    public ObservableField<String> thousandTimesText = new ObservableField<>("");
    public BindingCommand minCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The min, 10× and 1000× shortcuts copy their preformatted texts back through
            // toPlainText, so the amount field gets a plain decimal string.
            DualInfoViewModel.this.amount.set(DecimalUtils.toPlainText(DualInfoViewModel.this.minAmountText.get()));
        }
    });
    public BindingCommand tenTimesCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            DualInfoViewModel.this.amount.set(DecimalUtils.toPlainText(DualInfoViewModel.this.tenTimesText.get()));
        }
    });
    public BindingCommand thousandTimesCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            DualInfoViewModel.this.amount.set(DecimalUtils.toPlainText(DualInfoViewModel.this.thousandTimesText.get()));
        }
    });
    public ObservableField<String> leftText = new ObservableField<>("");
    public ObservableBoolean hasError = new ObservableBoolean(false);
    public ObservableField<String> deliveryWeekText = new ObservableField<>("");
    public ObservableField<String> errorText = new ObservableField<>("");
    public ObservableField<String> balanceText = new ObservableField<>("");
    public ObservableField<String> noticeText = new ObservableField<>("");
    public ObservableField<String> footerText = new ObservableField<>("");
    public BindingCommand expandFirstCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            DualInfoViewModel.this.expandFirst.set(!DualInfoViewModel.this.expandFirst.get());
        }
    });
    public BindingCommand expandSecondCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            DualInfoViewModel.this.expandSecond.set(!DualInfoViewModel.this.expandSecond.get());
        }
    });

    public DualInfoViewModel(Application application) {
        super(application);
    }

    /**
     * Re-runs checkAmount first so hasError matches the current amount. With no config,
     * checkAmount returns early and the previous hasError is reused, so only agreed decides the
     * result.
     */
    private void updateConfirmState() {
        checkAmount();
        confirmEnabled.set(!hasError.get() && agreed.get());
    }

    // Validates the entered amount against the pay config and sets the error text
    private void checkAmount() {
        if (payConfig == null) {
            return;
        }
        double value = NumberUtils.parseDouble(amount.get());
        double min = NumberUtils.parseDouble(payConfig.getMin_pay_amount());
        // Assumes an error and clears it only in the final branch, so any failed check leaves
        // hasError true with the text of the first failing rule.
        hasError.set(true);
        // Checks run in this order: available balance, minimum, product remaining, single
        // remaining, then the optional single maximum. Example: balance 500, min 100, amount 50
        // fails the minimum because it is not above 500.
        if (value > NumberUtils.parseDouble(payConfig.getCurrency_user_free())) {
            errorText.set(getString(R.string.Web_1116_B55));
        } else if (value < min) {
            errorText.set(getString2(R.string.App_0716_B9, payConfig.getMinPurchase()));
        } else if (value > NumberUtils.parseDouble(payConfig.getProduct_left())) {
            errorText.set(getString(R.string.App_1021_B0));
        } else if (value > NumberUtils.parseDouble(payConfig.getSingle_left())) {
            errorText.set(getString2(R.string.App_0716_B14, NumberUtils.formatAmount(payConfig.getSingle_left()) + payConfig.getPurchase_currency_mark()));
        } else if (payConfig.getMax_single_status() == 1 && value > NumberUtils.parseDouble(payConfig.getMax_single_amount())) {
            errorText.set(getString2(R.string.Web_0520_D1, NumberUtils.formatAmount(payConfig.getMax_single_amount()) + payConfig.getPurchase_currency_mark()));
        } else {
            hasError.set(false);
        }
    }

    /**
     * Formats a millisecond time as month-day plus a weekday label, using the device's default
     * time zone and locale.
     */
    public String formatDateWithWeek(long time) {
        DateFormat format = new SimpleDateFormat("MM-dd");
        Date date = new Date(time);
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. After subtracting 1, a Wednesday
        // (4) builds the key "App_week_3".
        return format.format(date) + "(" + translate("App_week_" + (instance.get(Calendar.DAY_OF_WEEK) - 1)) + ")";
    }

    /**
     * Caches theme colours, drawables and localized strings, and reads the product id.
     * loadPayConfig later uses dayUnit, textD10 and textD11 from here.
     */
    public void init(Context context, Bundle bundle) {
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        upColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        uncheckedDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_unselected);
        checkedDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_agree);
        errorDialog = AppUtils.createLoadingDialog(context, getString(R.string.App_0318_C0));
        textB34 = getString(R.string.App_0113_B34);
        textC39 = getString(R.string.App_1108_C39);
        textB38 = getString(R.string.App_0113_B38);
        textB39 = getString(R.string.App_0113_B39);
        textB40 = getString(R.string.App_0113_B40);
        textC26 = getString(R.string.Web_1228_C26);
        textC27 = getString(R.string.Web_1228_C27);
        textC28 = getString(R.string.Web_1228_C28);
        textC29 = getString(R.string.Web_1228_C29);
        textC30 = getString(R.string.Web_1228_C30);
        textC31 = getString(R.string.Web_1228_C31);
        textD10 = ResourceUtils.getString(R.string.App_0311_D10, "");
        textD11 = ResourceUtils.getString(R.string.App_0311_D11, "");
        textB11 = getString(R.string.App_0302_B11);
        tagHintText = getString2(R.string.App_BindNewAddressWithTag_EnterTag, getString(R.string.App_0113_B40));
        amountHint.set(getString(R.string.App_0302_B12));
        textB42 = getString(R.string.App_0113_B42);
        textB31 = getString(R.string.App_0925_B31);
        // Falls back to an empty id when the bundle lacks "bundle_string". That id is still sent
        // to both requests.
        productId = bundle.getString("bundle_string", "");
        textZ76 = getString(R.string.OTCnew_0627_Z76);
        textB8 = getString(R.string.App_0716_B8);
        textZ23 = getString(R.string.OTCnew_0711_Z23);
        textB32 = getString(R.string.App_0925_B32);
        dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        textB62 = getString(R.string.Web_1116_B62);
        textB65 = getString(R.string.Web_1116_B65);
        textB66 = getString(R.string.Web_1116_B66);
        text1116B3 = getString(R.string.Web_1116_B3);
        textB5 = getString(R.string.App_0724_B5);
        textB49 = getString(R.string.App_0716_B49);
        textC32 = getString(R.string.Web_1228_C32);
        text0106B3 = getString(R.string.App_0106_B3);
        textB66Second = getString(R.string.Web_1116_B66);
        textA126 = getString(R.string.Operation_0727_A126);
        textA164 = getString(R.string.Operation_0727_A164);
        textD18 = getString(R.string.App_0311_D18);
        introductionText = getString(R.string.Web_IndexDetail_Introduction);
        // Joins three strings with newlines into one block of text.
        textD29ToD31 = getString(R.string.App_0311_D29) + "\n" + getString(R.string.App_0311_D30) + "\n" + getString(R.string.App_0311_D31);
        textD14 = getString(R.string.App_0311_D14);
        textD15 = getString(R.string.App_0311_D15);
        textD16 = getString(R.string.App_0311_D16);
        textD17 = getString(R.string.App_0311_D17);
    }

    @SuppressLint("CheckResult")
    public void submitPurchase() {
        // Sends the product id with the amount exactly as typed, unformatted. The outcome is
        // handled on the scheduler from schedulersTransformer and tied to the page lifecycle.
        ApiClient.getInstance().create(ApiService.class).purchase(productId, amount.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                // The dialog is dismissed first on every outcome, the error path included, before
                // any navigation or message.
                DualInfoViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    Bundle bundle = new Bundle();
                    DualOrderDetailViewModel.DualOrderBundle info = new DualOrderDetailViewModel.DualOrderBundle();
                    info.name = DualInfoViewModel.this.productName.get();
                    info.indexPrice = DualInfoViewModel.this.indexPrice.get();
                    info.linkPrice = DualInfoViewModel.this.linkPrice.get();
                    info.date = DualInfoViewModel.this.deliveryDate.get();
                    info.applyDate = DualInfoViewModel.this.purchaseTimeText.get();
                    info.term = DualInfoViewModel.this.termText.get();
                    info.rate = DualInfoViewModel.this.rateText.get();
                    info.id = DualInfoViewModel.this.productId;
                    // The formatted amount is joined to the currency mark with no space between
                    // them, unlike leftText, which adds one.
                    info.amount = DecimalUtils.formatValue(DualInfoViewModel.this.amount.get()) + DualInfoViewModel.this.purchaseCurrency.get();
                    bundle.putSerializable("bundle_value", info);
                    // The result page is started before this page finishes. The DualOrderBundle carries
                    // display strings already formatted here, not raw numbers.
                    DualInfoViewModel.this.startContainerActivity(DualResultFragment.class.getCanonicalName(), bundle);
                    DualInfoViewModel.this.finish();
                } else if (!response.getErrcode().equals("210047") && !response.getErrcode().equals("210048")) {
                    if (response.getErrcode().equals("350021")) {
                        DualInfoViewModel.this.errorDialog.show();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        // The reload refreshes balances and limits after a rejected order, so
                        // checkAmount then tests against current values.
                        DualInfoViewModel.this.loadPayConfig();
                    }
                } else {
                    // Remember the code and reload the config so the page can react to it
                    DualInfoViewModel.this.errorCode = response.getErrcode();
                    DualInfoViewModel.this.loadPayConfig();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                DualInfoViewModel.this.dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadPayConfig() {
        // On success, replaces payConfig and re-derives every displayed field from it. On failure,
        // existing fields and payConfig stay as they were.
        ApiClient.getInstance().create(ApiService.class).getPayConfig(productId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<DualPayConfigData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<DualPayConfigData> response) {
                DualInfoViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    DualInfoViewModel.this.payConfig = response.getData();
                    DualInfoViewModel.this.payCurrencyTitle.set(DualInfoViewModel.this.getString2(R.string.App_0311_D9, DualInfoViewModel.this.payConfig.getPurchase_currency_mark()));
                    // The index price is always labelled USDT, whatever the purchase currency is.
                    DualInfoViewModel.this.indexPrice.set(DecimalUtils.formatValue(DualInfoViewModel.this.payConfig.getUsdt_price()) + " USDT");
                    DualInfoViewModel.this.rateText.set(DualInfoViewModel.this.payConfig.getExpected_annualize() + "%");
                    String peggedPrice = DecimalUtils.formatValue(DualInfoViewModel.this.payConfig.getPegged_price());
                    DualInfoViewModel.this.linkPrice.set(peggedPrice + " USDT");
                    // The delivery and purchase times are treated as seconds and multiplied by
                    // 1000 to give the milliseconds that Date expects.
                    DualInfoViewModel.this.deliveryDate.set(DateUtils.formatDate(NumberUtils.parseLong(DualInfoViewModel.this.payConfig.getDelivery_time()) * 1000L));
                    DualInfoViewModel.this.termText.set(DualInfoViewModel.this.payConfig.getCycle() + " " + DualInfoViewModel.this.dayUnit);
                    DualInfoViewModel.this.minAmountText.set(DecimalUtils.formatValue(DualInfoViewModel.this.payConfig.getMin_pay_amount()));
                    DualInfoViewModel.this.amountHint.set(DualInfoViewModel.this.getString2(R.string.App_0311_D13, DualInfoViewModel.this.minAmountText.get()));
                    // Product type 2 selects textD10 as the name suffix. Any other type gets
                    // textD11.
                    DualInfoViewModel.this.isProductType2 = 2 == DualInfoViewModel.this.payConfig.getProduct_type();
                    ObservableField<String> productName = DualInfoViewModel.this.productName;
                    productName.set(DualInfoViewModel.this.payConfig.getCurrency_mark() + " " + (DualInfoViewModel.this.isProductType2 ? DualInfoViewModel.this.textD10 : DualInfoViewModel.this.textD11));
                    DualInfoViewModel.this.purchaseTimeText.set(DateUtils.formatDate(NumberUtils.parseLong(DualInfoViewModel.this.payConfig.getPurchase_time()) * 1000L));
                    DualInfoViewModel.this.textB35 = DualInfoViewModel.this.getString2(R.string.App_0113_B35, DualInfoViewModel.this.payConfig.getCurrency_mark());
                    DualInfoViewModel.this.leftText.set(DualInfoViewModel.this.getString(R.string.App_0716_B12)
                            + DecimalUtils.formatValue(DualInfoViewModel.this.payConfig.getProduct_left()) + " "
                            + DualInfoViewModel.this.payConfig.getPurchase_currency_mark());
                    DualInfoViewModel.this.userBalance.set(DualInfoViewModel.this.payConfig.getUser_balance());
                    double minPay = NumberUtils.parseDouble(DualInfoViewModel.this.payConfig.getMin_pay_amount());
                    // Example: a minimum of "0.001" has 3 decimals, so amountScale becomes 3.
                    DualInfoViewModel.this.amountScale = NumberUtils.getDecimalCount(DualInfoViewModel.this.payConfig.getMin_pay_amount());
                    // With a minimum of 0.5, the shortcuts get 5.0 and 500.0, each passed to
                    // formatScaled with scale 3.
                    DualInfoViewModel.this.tenTimesText.set(DecimalUtils.formatScaled(10.0 * minPay, 3));
                    DualInfoViewModel.this.thousandTimesText.set(DecimalUtils.formatScaled(minPay * 1000.0, 3));
                    DualInfoViewModel.this.deliveryWeekText.set(DualInfoViewModel.this.formatDateWithWeek(NumberUtils.parseLong(DualInfoViewModel.this.payConfig.getDelivery_time()) * 1000L));
                    DualInfoViewModel.this.balanceText.set(DualInfoViewModel.this.getString(R.string.App_SellDfc_AvailableBalance) + " "
                            + DecimalUtils.formatValue(DualInfoViewModel.this.payConfig.getUser_balance())
                            + DualInfoViewModel.this.payConfig.getPurchase_currency_mark());
                    DualInfoViewModel.this.purchaseCurrency.set(DualInfoViewModel.this.payConfig.getPurchase_currency_mark());
                    String currency_mark = DualInfoViewModel.this.payConfig.getCurrency_mark();
                    // The argument order must match the format string: currency_mark in every slot
                    // except the fourth, which is the purchase currency.
                    DualInfoViewModel.this.ruleText.set(DualInfoViewModel.this.getString2(R.string.App_0311_D33, currency_mark, currency_mark, currency_mark,
                            DualInfoViewModel.this.payConfig.getPurchase_currency_mark(), currency_mark, currency_mark, currency_mark));
                    ObservableBoolean refreshFlag = DualInfoViewModel.this.refreshFlag;
                    // Flipped after all fields are set, so listeners read a complete set of
                    // values.
                    refreshFlag.set(!refreshFlag.get());
                    // Taken from the config on each reload, so maxCommand follows the latest
                    // limits.
                    DualInfoViewModel.this.maxAmount = DualInfoViewModel.this.payConfig.getMaxAmount();
                    DualInfoViewModel.this.unitText.set(DualInfoViewModel.this.payConfig.getPurchase_currency_mark());
                    // An amount already flagged as invalid is checked again against the new
                    // limits, which can clear or change the error.
                    if (DualInfoViewModel.this.hasError.get()) {
                        DualInfoViewModel.this.onAmountChanged(1);
                    }
                    // A non-empty code from submitPurchase flips errorEvent so the view can react
                    // to it.
                    if (!TextUtils.isEmpty(DualInfoViewModel.this.errorCode)) {
                        DualInfoViewModel.this.errorEvent.set(!DualInfoViewModel.this.errorEvent.get());
                    }
                } else if (response.getErrcode().equals("350021")) {
                    DualInfoViewModel.this.errorDialog.show();
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                DualInfoViewModel.this.dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Called with a type code. Before anything else, it clears any code stored by submitPurchase,
     * which stops a later reload from firing errorEvent for an old failure.
     */
    public void onAmountChanged(int type) {
        if (payConfig == null) {
            return;
        }
        errorCode = "";
        // Only type 1 calls checkAmount here, yet updateConfirmState below also runs checkAmount,
        // so every type with a config is validated.
        if (type != 0 && type == 1) {
            checkAmount();
        }
        updateConfirmState();
        // Forces views bound to refreshFlag to update even when no other field changed.
        this.refreshFlag.set(!this.refreshFlag.get());
    }

    /**
     * Cancel only closes the dialog. Confirm closes it first and then submits, so the order goes
     * out after the dialog is gone.
     */
    public void showConfirmDialog(Context context) {
        CustomerDialog dialog = DialogUtils.buildTitledDialog(context, getString(R.string.App_0507_B2), getString(R.string.App_Common_Cancel),
                getString(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AppUtils.dismissDialog(dialog);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AppUtils.dismissDialog(dialog);
                DualInfoViewModel.this.submitPurchase();
            }
        });
        dialog.show();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any FinishEvent on the default RxBus closes this page. The subscription is also added to
        // RxSubscriptions so it can be removed later.
        RxSubscriptions.add(eventSubscription = RxBus.getDefault().toObservable(FinishEvent.class).subscribe(new Consumer<FinishEvent>() {
            @Override
            public void accept(FinishEvent event) {
                DualInfoViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {}
        }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes only this page's FinishEvent subscription, using the reference saved in
        // registerRxBus.
        RxSubscriptions.remove(eventSubscription);
    }
}
