/*
 * Drives the purchase screen for a dual-investment product. initResources reads the product id
 * from the argument bundle and caches localized strings, then loadPayConfig fetches the product's
 * pay configuration and copies it into the observable fields the layout binds to. checkAmount
 * tests the entered amount against that configuration, and updateSubmitState combines the result
 * with the agreement checkbox into submitEnabled. A purchase goes through submitCommand, which
 * flips confirmEvent, then showConfirmDialog and submitOrder, which opens the result screen on
 * success and reloads the configuration on most errors. payConfig is the shared state: until a
 * load succeeds it is null, and checkAmount, calculateAmount and submitCommand return early.
 */
package com.callalio.app.ui.vm.dual;

import com.flyco.dialog.listener.OnBtnClickL;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.dual.DualPayConfigData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.RechargeBeforeFragment;
import com.callalio.app.ui.fragment.dual.DualResultFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import event.TabSwitchEvent;
import app.resource.LangManager;
import listener.DialogClickListener;
import app.network2.RetrofitClient;
import app.network2.ErrorMessages;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.DualInvestApi;
import theme.ThemeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;

public class DualBuyViewModel extends AppBaseViewModel {
    public BindingCommand<Void> backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Localized strings cached once by initResources so bindings can read them as plain fields;
     * app0113B35Text is rebuilt with the product's currency mark on every successful config load
     * instead.
     */
    public String app0113B34Text;
    public String app0113B35Text;
    public String app0113B38Text;
    public String app0113B39Text;
    public String app0113B40Text;
    public String web1228C26Text;
    public String web1228C27Text;
    public String web1228C28Text;
    public String web1228C29Text;
    public String web1228C30Text;
    public String web1228C31Text;
    public String app0302B11Text;
    public String enterTagText;
    public String app0113B42Text;
    public String app0925B31Text;
    public String web1228C32Text;
    public String app0311D10Text;
    public String app0311D11Text;
    public String app0106B3Text;
    public String web1116B66Label;
    public String operation0727A126Text;
    public String operation0727A164Text;
    public String app1108C39Text;
    /**
     * Display fields below stay null until loadPayConfig receives a successful response and fills
     * them from payConfig.
     */
    public ObservableField<String> purchaseTitle = new ObservableField<>();
    public ObservableField<String> applyDate = new ObservableField<>();
    public ObservableField<String> productName = new ObservableField<>();
    public ObservableField<String> userBalance = new ObservableField<>();
    public ObservableField<String> labelText = new ObservableField<>();
    public ObservableField<String> valueText = new ObservableField<>();
    public ObservableField<String> inputText = new ObservableField<>();
    public ObservableField<String> amount = new ObservableField<>();
    public ObservableField<String> amountHint = new ObservableField<>();
    public ObservableInt selectIndex = new ObservableInt();
    public ObservableField<String> unitText = new ObservableField<>();
    public ObservableField<String> currencyUnit = new ObservableField<>();
    public ObservableField<String> purchaseCurrency = new ObservableField<>();
    /**
     * Both drawables are resolved in initResources, so they are null if the view binds before that
     * call.
     */
    public Drawable uncheckedDrawable;
    public Drawable checkedDrawable;
    /**
     * Starts checked, so a user who never taps the checkbox can still submit once the amount
     * passes checkAmount.
     */
    public ObservableBoolean agreeChecked = new ObservableBoolean(true);
    /**
     * While true, submitCommand returns without any message; refreshCommand is the only place here
     * that clears it.
     */
    public ObservableBoolean submitLocked = new ObservableBoolean(false);
    public int textTitleColor;
    public int upRedColor;
    /**
     * Stays false until updateSubmitState runs, so the button is disabled on first display even
     * though agreeChecked starts true.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableField<String> messageText = new ObservableField<>();
    public ObservableBoolean tipShown = new ObservableBoolean(false);
    public ObservableBoolean noteShown = new ObservableBoolean(false);
    public ObservableField<String> indexPrice = new ObservableField<>();
    public ObservableField<String> rate = new ObservableField<>();
    public ObservableField<String> linkPrice = new ObservableField<>();
    public ObservableField<String> term = new ObservableField<>();
    public ObservableField<String> deliveryDate = new ObservableField<>();
    public String web1116B62Text;
    public String web1116B65Text;
    public String web1116B66Text;
    public String web1116B3Text;
    public String app0724B5Text;
    public String app0311D18Text;
    public String introductionText;
    public String app0311D29ToD31Text;
    public ObservableField<String> descriptionText = new ObservableField<>();
    private boolean loaded = false;
    /**
     * Empty until initResources reads "bundle_string"; both the config request and the purchase
     * request send this value.
     */
    private String productId = "";
    /**
     * Last successfully loaded configuration; it is replaced on every successful reload and never
     * reset to null by this class.
     */
    public DualPayConfigData payConfig;
    /**
     * Copied from payConfig on each successful load; before that it is zero, so maxCommand would
     * fill the formatted zero.
     */
    private double maxAmount;
    /**
     * Event flags such as this one, refreshEvent and confirmEvent are flipped instead of set to
     * true because ObservableBoolean notifies only when its value changes; flipping makes every
     * occurrence reach observers.
     */
    public ObservableBoolean errorEvent = new ObservableBoolean(false);
    /**
     * Set by submitOrder for error codes 210047 and 210048 so the reload it triggers can raise
     * errorEvent; calculateAmount clears it.
     */
    public String errCode = "";
    public boolean productTypeTwo = false;
    public ObservableBoolean refreshEvent = new ObservableBoolean(false);
    public BindingCommand<Void> refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Shows the loading indicator that both loadPayConfig callbacks dismiss, and clears
            // the entered amount and the lock before reloading so an old amount is not checked
            // against new limits.
            showDialog();
            inputText.set("");
            submitLocked.set(false);
            selectIndex.set(0);
            amount.set("");
            loadPayConfig();

        }
    });
    public ObservableBoolean detailShown = new ObservableBoolean(true);
    public BindingCommand<Void> toggleDetailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Flips the detail section; it starts expanded because detailShown is initialized to
            // true.
            detailShown.set(!detailShown.get());

        }
    });
    public BindingCommand<Void> noopCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public BindingCommand<Void> transferCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Hands the transfer screen the purchase currency; purchaseCurrency is null until a
            // config load succeeds, so this value is null before that.
            final Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            bundle.putBoolean("bundle_object", true);
            bundle.putInt("bundle_type", 4);
            bundle.putString("bundle_value", purchaseCurrency.get());
            torteVoContainerWithArgs(TransferFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand<Void> rechargeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            final Bundle bundle = new Bundle();
            // Only the currency mark is set on the Coin, which is all this screen passes to the
            // recharge flow.
            AssetData.Coin coin = new AssetData.Coin();
            coin.setCurrency_mark(purchaseCurrency.get());
            bundle.putSerializable("bundle_coin", coin);
            torteVoContainerWithArgs(RechargeBeforeFragment.class.getCanonicalName(), bundle);

        }
    });

    public BindingCommand<Void> otcCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            final Bundle bundle = new Bundle();
            // Opens the OTC screen for the purchase currency under the "bundle_market" key.
            bundle.putString("bundle_market", purchaseCurrency.get());
            torteVoContainerWithArgs(OtcFragment.class.getCanonicalName(), bundle);
        }
    });
    public ObservableBoolean ruleShown = new ObservableBoolean(false);
    public BindingCommand<Void> toggleRuleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ruleShown.set(!ruleShown.get());
        }
    });
    public ObservableBoolean riskShown = new ObservableBoolean(false);
    public BindingCommand<Void> toggleRiskCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            riskShown.set(!riskShown.get());
        }
    });
    public BindingCommand<Void> agreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreeChecked.set(!agreeChecked.get());
            updateSubmitState();
        }
    });
    public ObservableBoolean confirmEvent = new ObservableBoolean(false);
    public BindingCommand<Void> submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Guards run in a fixed order: unchecked agreement shows a message, a locked submit or
            // a missing config returns silently, and only then is the minimum checked.
            if (!agreeChecked.get()) {
                ToastUtils.showInfo(getString(R.string.App_0302_B0));
                return;
            }
            if (submitLocked.get()) {
                return;
            }
            if (null == payConfig) {
                return;
            }
            // Only the minimum is re-checked here; the other limits are enforced through
            // submitEnabled. Example: min "100", purchase mark "USDT", amount "50" shows
            // App_0219_B19 with "100USDT", concatenated without a space.
            if (DigitalAmountFormatter.parseDecimal(amount.get()) < DigitalAmountFormatter.parseDecimal(payConfig.getMin_pay_amount())) {
                ToastUtils.showInfo(getStringWithArgs(R.string.App_0219_B19, payConfig.getMin_pay_amount() + payConfig.getPurchase_currency_mark()));
            } else {
                // Flipping confirmEvent is what tells the view to ask for confirmation; no request
                // is sent from this command.
                confirmEvent.set(!confirmEvent.get());
            }

        }
    });

    public String app0716B49Text;
    public String otcNew0627Z76Text;
    public String app0716B8Text;
    public String otcNew0711Z23Text;
    public String app0925B32Text;
    public String dayUnitText;

    /**
     * Built in initResources and shown when either request returns error code 350021; it is null
     * if initResources has not run.
     */
    private FetchDialog warnDialog;


    public BindingCommand maxCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Fills the amount with the configured maximum formatted by DigitalAmountFormatter,
            // replacing whatever was typed.
            amount.set(DigitalAmountFormatter.formatWithPattern(maxAmount, 3));
        }
    });
    /**
     * Quick-pick amounts: the minimum and ten and one thousand times it, filled by loadPayConfig;
     * each command below copies its option into amount through formatInputAmount.
     */
    public ObservableField<String> minAmountOption = new ObservableField<>("");
    public ObservableField<String> tenfoldAmountOption = new ObservableField<>("");
    public ObservableField<String> thousandfoldAmountOption = new ObservableField<>("");
    public BindingCommand minAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            amount.set(NumberFormatUtils.formatInputAmount(minAmountOption.get()));
        }
    });
    public BindingCommand tenfoldAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            amount.set(NumberFormatUtils.formatInputAmount(tenfoldAmountOption.get()));
        }
    });
    public BindingCommand thousandfoldAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            amount.set(NumberFormatUtils.formatInputAmount(thousandfoldAmountOption.get()));
        }
    });
    public ObservableField<String> productLeftText = new ObservableField<>("");
    /**
     * Set by checkAmount; when true, amountErrorText holds the message for the first limit that
     * failed.
     */
    public ObservableBoolean amountError = new ObservableBoolean(false);
    public ObservableField<String> deliveryWeek = new ObservableField<>("");
    public ObservableField<String> amountErrorText = new ObservableField<>("");
    public ObservableField<String> availableBalanceText = new ObservableField<>("");
    public ObservableField<String> remarkText = new ObservableField<>("");
    public ObservableField<String> noticeText = new ObservableField<>("");
    public BindingCommand toggleTipCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            tipShown.set(!tipShown.get());
        }
    });
    public BindingCommand toggleNoteCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            noteShown.set(!noteShown.get());
        }
    });
    /**
     * Defaults to 8 and is replaced on each config load by the number of decimal places in the
     * minimum pay amount, e.g. "0.001" gives 3.
     */
    public int amountScale = 8;

    /**
     * Kept so removeRxBus can drop exactly the subscription registerRxBus added.
     */
    private Disposable eventDisposable;

    public DualBuyViewModel(Application application) {
        super(application);

    }


    /**
     * Must run before loadPayConfig, which needs productId, the cached strings and warnDialog.
     * savedInstanceState is read without a null check, so the caller has to pass the argument
     * bundle holding "bundle_string".
     */
    public void initResources(Context context, Bundle savedInstanceState) {
        textTitleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        upRedColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        uncheckedDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_unselected);
        checkedDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_agree);

        // The only dialog shown for error code 350021 from either request.
        warnDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0318_C0));
        app0113B34Text = getString(R.string.App_0113_B34);
        app1108C39Text = getString(R.string.App_1108_C39);
        app0113B38Text = getString(R.string.App_0113_B38);
        app0113B39Text = getString(R.string.App_0113_B39);
        app0113B40Text = getString(R.string.App_0113_B40);
        web1228C26Text = getString(R.string.Web_1228_C26);
        web1228C27Text = getString(R.string.Web_1228_C27);
        web1228C28Text = getString(R.string.Web_1228_C28);
        web1228C29Text = getString(R.string.Web_1228_C29);
        web1228C30Text = getString(R.string.Web_1228_C30);
        web1228C31Text = getString(R.string.Web_1228_C31);

        // Formatted with an empty argument; loadPayConfig picks one of these two as the label in
        // productName by product type.
        app0311D10Text = LangManager.getFormattedString(R.string.App_0311_D10,"");
        app0311D11Text = LangManager.getFormattedString(R.string.App_0311_D11,"");


        app0302B11Text = getString(R.string.App_0302_B11);
        // Builds the tag prompt by inserting the App_0113_B40 string into the
        // App_BindNewAddressWithTag_EnterTag template.
        enterTagText = getStringWithArgs(R.string.App_BindNewAddressWithTag_EnterTag, getString(R.string.App_0113_B40));
        amountHint.set(getString(R.string.App_0302_B12));
        app0113B42Text = getString(R.string.App_0113_B42);
        app0925B31Text = getString(R.string.App_0925_B31);
        // Falls back to an empty id when the bundle has no "bundle_string" entry.
        productId = savedInstanceState.getString("bundle_string", "");

        otcNew0627Z76Text = getString(R.string.OTCnew_0627_Z76);
        app0716B8Text = getString(R.string.App_0716_B8);
        otcNew0711Z23Text = getString(R.string.OTCnew_0711_Z23);
        app0925B32Text = getString(R.string.App_0925_B32);
        dayUnitText = getString(R.string.App_EllaTixComing_DayUnit);
        web1116B62Text = getString(R.string.Web_1116_B62);
        web1116B65Text = getString(R.string.Web_1116_B65);
        web1116B66Text = getString(R.string.Web_1116_B66);
        web1116B3Text = getString(R.string.Web_1116_B3);
        app0724B5Text = getString(R.string.App_0724_B5);
        app0716B49Text = getString(R.string.App_0716_B49);

        web1228C32Text = getString(R.string.Web_1228_C32);

        app0106B3Text = getString(R.string.App_0106_B3);
        web1116B66Label = getString(R.string.Web_1116_B66);
        operation0727A126Text = getString(R.string.Operation_0727_A126);
        operation0727A164Text = getString(R.string.Operation_0727_A164);

        app0311D18Text = getString(R.string.App_0311_D18);
        introductionText = getString(R.string.Web_IndexDetail_Introduction);
        // Joins three strings into one block separated by newlines so a single text view can show
        // them.
        app0311D29ToD31Text = getString(R.string.App_0311_D29) + "\n" + getString(R.string.App_0311_D30) + "\n" + getString(R.string.App_0311_D31);

        // These fields are declared at the end of the class; Java allows that, and they are filled
        // here with the rest.
        app0311D14Text = getString(R.string.App_0311_D14);
        app0311D15Text = getString(R.string.App_0311_D15);
        app0311D16Text = getString(R.string.App_0311_D16);
        app0311D17Text = getString(R.string.App_0311_D17);
    }


    /**
     *  格式化配送星期
     */
    public String formatDeliveryWeek(long time){
        // Uses the device's default locale and time zone. Example: a millisecond time falling on a
        // Monday gives the month and day followed by the App_week_1 translation in parentheses.
        DateFormat format = new SimpleDateFormat("MM-dd");
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers Sunday as 1 through Saturday as 7; subtracting 1 maps these to keys
        // App_week_0 through App_week_6.
        return format.format(date)+ "(" + getTranslation("App_week_" + (calendar.get(Calendar.DAY_OF_WEEK) -1)) +")";
    }

    /**
     * Re-validates first so submitEnabled reflects the current amount; the button is enabled only
     * when no limit fails and the agreement is checked.
     */
    private void updateSubmitState() {
        checkAmount();
        submitEnabled.set(!amountError.get() && agreeChecked.get());
    }

    /**
     * Does nothing without a config, which leaves amountError and its text as they were.
     */
    private void checkAmount(){
        if (null == payConfig) {
            return;
        }
        double a = DigitalAmountFormatter.parseDecimal(amount.get());
        double min = DigitalAmountFormatter.parseDecimal(payConfig.getMin_pay_amount());
        // Assumes an error up front; only the final else clears it, so exactly one message is
        // chosen.
        amountError.set(true);
        // Checks run in order and the first failure wins: available balance, minimum purchase,
        // product remaining, single-user remaining, then per-order maximum. Example: free 50, min
        // 10, amount 60 reports the balance message even if other limits also fail.
        if(a > DigitalAmountFormatter.parseDecimal(payConfig.getCurrency_user_free())){
            // 超出可用
            amountErrorText.set(getString(R.string.Web_1116_B55));
        } else if (a < min) {
            // 未达到最低起投
            amountErrorText.set(getStringWithArgs(R.string.App_0716_B9,payConfig.getMinPurchase()));
        }else if(a > DigitalAmountFormatter.parseDecimal(payConfig.getProduct_left())){
            // Amount exceeds what remains of the whole product, reported with a fixed message
            // without numbers.
            amountErrorText.set(getString(R.string.App_1021_B0));
        }else if(a > DigitalAmountFormatter.parseDecimal(payConfig.getSingle_left())){
            // 超出单投剩余
            amountErrorText.set(getStringWithArgs(R.string.App_0716_B14,DigitalAmountFormatter.formatUnlimitedDecimals(payConfig.getSingle_left())+payConfig.getPurchase_currency_mark()));
        }else if((1 == payConfig.getMax_single_status()) && (a > DigitalAmountFormatter.parseDecimal(payConfig.getMax_single_amount()))){
            // The message carries the cap with the purchase currency mark appended without a
            // space.
            amountErrorText.set(getStringWithArgs(R.string.Web_0520_D1,DigitalAmountFormatter.formatUnlimitedDecimals(payConfig.getMax_single_amount())+payConfig.getPurchase_currency_mark()));
        } else {
            amountError.set(false);
        }
    }

    /**
     * Entry point for amount changes. Without a config nothing happens; otherwise errCode is
     * cleared, validation runs, and refreshEvent is flipped so the view redraws.
     */
    public void calculateAmount(int what) {
        if(null == payConfig){
            return;
        }
        errCode = "";
        switch (what) {
            case 0:

                break;
            // what 1 runs checkAmount here; what 0 and any other value skip it, though
            // updateSubmitState below validates in every case.
            case 1:
                checkAmount();
            default:
                break;
        }
        updateSubmitState();
        // Flipped after the submit state is updated so observers read the new amountError and
        // submitEnabled.
        refreshEvent.set(!refreshEvent.get());
    }


    @SuppressLint("CheckResult")
    public void loadPayConfig() {
        // Requests the pay configuration for productId; the lifecycle binding ties the request to
        // the screen's lifecycle, and the schedulers transformer sets the threads the callbacks
        // run on.
        RetrofitClient.getInstance().createService(DualInvestApi.class).getDualPayConfig(productId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<DualPayConfigData>>() {
                    @Override
                    public void accept(BaseResponse<DualPayConfigData> response) {
                        // Dismissed first so the loading indicator from refreshCommand closes on
                        // both success and failure.
                        dismissDialog();
                        if(response.isSuccess()){
                            payConfig = response.getData();
                            purchaseTitle.set(getStringWithArgs(R.string.App_0311_D9,payConfig.getPurchase_currency_mark()));
                            indexPrice.set(NumberFormatUtils.formatNumber(payConfig.getUsdt_price())+" USDT");
                            // 年化利率
                            rate.set(payConfig.getExpected_annualize()+"%");

                            String sell = NumberFormatUtils.formatNumber(payConfig.getPegged_price());
                            linkPrice.set(sell+" USDT");
                            // The server time is multiplied by 1000 to get milliseconds, e.g. 1000
                            // becomes 1000000; toLongOrZero turns an unparsable value into zero.
                            deliveryDate.set(DateUtils.formatMillisAsDate(DigitalAmountFormatter.toLongOrZero(payConfig.getDelivery_time())*1000));
                            term.set(payConfig.getCycle()+" "+dayUnitText);

                            minAmountOption.set(NumberFormatUtils.formatNumber(payConfig.getMin_pay_amount()));
                            amountHint.set(getStringWithArgs(R.string.App_0311_D13,minAmountOption.get()));
                            // Product type 2 selects the App_0311_D10 label; every other type gets
                            // App_0311_D11.
                            productTypeTwo = (2 == payConfig.getProduct_type());
                            productName.set(payConfig.getCurrency_mark()+" "+ (productTypeTwo ? app0311D10Text : app0311D11Text));
                            // 申购时间
                            applyDate.set(DateUtils.formatMillisAsDate(DigitalAmountFormatter.toLongOrZero(payConfig.getPurchase_time())*1000));

                            app0113B35Text = getStringWithArgs(R.string.App_0113_B35, payConfig.getCurrency_mark());

                            productLeftText.set(getString(R.string.App_0716_B12)+NumberFormatUtils.formatNumber(payConfig.getProduct_left())+" "+payConfig.getPurchase_currency_mark());

                            userBalance.set(payConfig.getUser_balance());
                            // 根据最低认购获取最低认购位的小数位数
                            double min = DigitalAmountFormatter.parseDecimal(payConfig.getMin_pay_amount());
                            amountScale = DigitalAmountFormatter.countDecimalPlaces(payConfig.getMin_pay_amount());
                            tenfoldAmountOption.set(NumberFormatUtils.formatDecimal(10 * min,3));
                            thousandfoldAmountOption.set(NumberFormatUtils.formatDecimal(1000 * min,3));
                            deliveryWeek.set(formatDeliveryWeek(DigitalAmountFormatter.toLongOrZero(payConfig.getDelivery_time())*1000));
                            availableBalanceText.set(getString(R.string.App_SellDfc_AvailableBalance) + " " + NumberFormatUtils.formatNumber(payConfig.getUser_balance())+ payConfig.getPurchase_currency_mark());
                            purchaseCurrency.set(payConfig.getPurchase_currency_mark());


                            String marker =  payConfig.getCurrency_mark();
                            descriptionText.set(getStringWithArgs(R.string.App_0311_D33,
                                    marker,
                                    marker,marker,payConfig.getPurchase_currency_mark(),marker,marker,marker));
                            // Signals the view after the main display fields are set; the
                            // remaining fields are still filled below.
                            refreshEvent.set(!refreshEvent.get());
                            maxAmount = payConfig.getMaxAmount();
                            currencyUnit.set(payConfig.getPurchase_currency_mark());
                            // An amount that failed before is re-checked against the new limits,
                            // so an error can clear after the config changes.
                            if(amountError.get()){
                                calculateAmount(1);
                            }
                            // Raises errorEvent after a reload started by submitOrder's 210047 or
                            // 210048 path; because calculateAmount clears errCode, this fires only
                            // when the re-check above did not run.
                            if(!TextUtils.isEmpty(errCode)){
                                errorEvent.set(!errorEvent.get());
                            }
                        }else {
                            // Error 350021 shows the warning dialog instead of a message and
                            // leaves every field unchanged.
                            if (response.getErrcode().equals("350021")) {
                                warnDialog.show();
                                return;
                            }
                            // Other failures show the server's error message and keep the previous
                            // payConfig and fields.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        // Network and parsing failures go to the shared handler; payConfig keeps
                        // its previous value.
                        CommUtils.handleNetworkError(e);
                    }
                });
    }

    /**
     * Cancel only closes the dialog; confirm closes it and then calls submitOrder, so no request
     * is sent without an explicit confirmation.
     */
    public void showConfirmDialog(Context context) {
        CustomerDialog dialog = DialogUtils.showTitledDialog(context, getString(R.string.App_0507_B2), getString(R.string.App_Common_Cancel),getString(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                CommUtils.dismissSafely(dialog);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                CommUtils.dismissSafely(dialog);
                submitOrder();
            }
        });
        dialog.show();
    }

    /**
     * 购买
     */
    @SuppressLint("CheckResult")
    public void submitOrder() {
        // Sends the amount string exactly as entered; validation has already happened in
        // checkAmount and submitCommand.
        RetrofitClient.getInstance().createService(DualInvestApi.class).purchaseDual(productId,amount.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if(response.isSuccess()){
                            Bundle bundle = new Bundle();
                            // The result screen receives the display strings already shown here
                            // rather than fresh server data, so it reflects the last loaded
                            // configuration.
                            DualOrderDetailViewModel.DualOrderBundle entity = new DualOrderDetailViewModel.DualOrderBundle();
                            entity.name = productName.get();
                            entity.indexPrice = indexPrice.get();
                            entity.linkPrice = linkPrice.get();
                            entity.date = (deliveryDate.get());
                            entity.applyDate = (applyDate.get());
                            entity.term = (term.get());
                            entity.rate = (rate.get());
                            entity.id = productId;
                            // The formatted amount and currency mark are joined without a space,
                            // e.g. "100USDT".
                            entity.amount = NumberFormatUtils.formatNumber(amount.get())+purchaseCurrency.get();
                            bundle.putSerializable("bundle_value",entity);
                            torteVoContainerWithArgs(DualResultFragment.class.getCanonicalName(),bundle);
                            // Finishes this screen after opening the result screen, so back
                            // navigation skips the purchase form.
                            finish();
                        }else {
                            // For these two codes errCode is kept and the configuration reloaded,
                            // so loadPayConfig can raise errorEvent once fresh limits arrive.
                            if (response.getErrcode().equals("210047") || response.getErrcode().equals("210048")){
                                errCode = response.getErrcode();
                                loadPayConfig();
                            }else if (response.getErrcode().equals("350021")) {
                                // No reload here; the warning dialog is the only response.
                                warnDialog.show();
                            }else{
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                // Any other failure shows the server message and reloads so the
                                // limits shown match the server.
                                loadPayConfig();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        CommUtils.handleNetworkError(e);
                    }
                });
    }

    /**
     * Any TabSwitchEvent on the bus closes this screen; errors from the stream are ignored.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxSubscriptions.add(eventDisposable = RxBus.getDefault().toObservable(TabSwitchEvent.class).subscribe(new Consumer<TabSwitchEvent>() {
            @Override
            public void accept(TabSwitchEvent event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
            }
        }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the subscription added in registerRxBus so the closed screen no longer receives
        // tab-switch events.
        RxSubscriptions.remove(eventDisposable);
    }

    /**
     * Filled at the end of initResources along with the other cached strings.
     */
    public String app0311D14Text;
    public String app0311D15Text;
    public String app0311D16Text;
    public String app0311D17Text;
}
