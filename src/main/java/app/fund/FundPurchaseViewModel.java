/*
 * Runs a fund subscription screen. initData reads the chosen fund from the screen arguments and
 * builds the dialogs. loadFundInfo then fetches the fund's subscription details into fundDetail
 * and fills the bound display fields. User input goes through onInputModeChanged, which keeps
 * quantity, pay amount and slider in step and validates the amount. submitEnabled is recomputed
 * from that check and the agreement box. showConfirmDialog leads to submitSubscribe, which either
 * opens a result page or reloads the details after a rejection; initData must run before
 * loadFundInfo, and most commands do nothing until a load has succeeded.
 */
package app.fund;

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
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundInfoData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.WarnDialog;
import com.callalio.app.ui.fragment.fund.FundResultFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import app.http.service.FundApi2;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import theme.ThemeUtils;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FundPurchaseViewModel extends AppBaseViewModel {
    /**
     * Largest quantity the user may subscribe, copied from fundDetail.getMaxNum() on each
     * successful load; it is 0 before that, so the max preset and the slider give 0 until data
     * arrives.
     */
    private double maxNum;
    /**
     * Built in initData and shown only when a submit is rejected with errcode 350021, so initData
     * must run before any submit.
     */
    private FetchDialog noticeDialog;
    /**
     * Null until the first successful loadFundInfo; the commands and onInputModeChanged return
     * early while it is null, but submitSubscribe reads it without a check.
     */
    public FundInfoData.ListBean fundDetail;
    /**
     * Fund chosen on the previous screen, read from the "bundle_value" argument in initData; its
     * id is sent by both loadFundInfo and submitSubscribe.
     */
    public FundListData.ListBean fundItem;
    public ObservableField<String> fundMark = new ObservableField<>();
    public ObservableField<String> fundName = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> restAmountText = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    /**
     * Quantity of fund units, while payAmount holds quantity × subscribe price in the unit named
     * by coll_mark.
     */
    public ObservableField<String> inputAmount = new ObservableField<>();
    public ObservableField<String> payAmount = new ObservableField<>();
    public ObservableField<String> subscribePriceLabel = new ObservableField<>();
    /**
     * Slider position from 0 to 100; mode 0 of onInputModeChanged writes it and mode 2 reads it.
     */
    public ObservableInt sliderProgress = new ObservableInt();
    public ObservableField<String> fundMarkLabel = new ObservableField<>();
    public ObservableField<String> fundMarkValue = new ObservableField<>();
    public ObservableField<String> collMarkValue = new ObservableField<>();
    public ObservableBoolean agreed = new ObservableBoolean(false);
    public ObservableBoolean overMax = new ObservableBoolean(false);
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableField<String> limitText = new ObservableField<>();
    public ObservableBoolean errorVisible = new ObservableBoolean(false);
    /**
     * Errcode of the last submit rejected with 210047 or 210048; any input change through
     * onInputModeChanged clears it again.
     */
    public String errorCode = "";
    /**
     * Calls finish rather than reloading any data.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Clears quantity, pay amount, slider and the over-max flag, then reloads; the loading dialog
     * opened by showDialog is closed by either loadFundInfo callback.
     */
    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showDialog();
            inputAmount.set("");
            overMax.set(false);
            sliderProgress.set(0);
            payAmount.set("");
            loadFundInfo();
        }
    });
    /**
     * Opens TransferFragment with three fixed arguments, passing 4 as the type.
     */
    public BindingCommand transferCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            bundle.putBoolean("bundle_object", true);
            bundle.putInt("bundle_type", 4);
            torteVoContainerWithArgs(TransferFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * Flips the agreement box and recomputes submitEnabled from it.
     */
    public BindingCommand toggleAgreeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            agreed.set(!agreed.get());
            refreshSubmitState();
        }
    });
    public ObservableBoolean sliderVisible = new ObservableBoolean(false);
    /**
     * Needs the agreement first; after that it acts only when the quantity is not over the max and
     * details are loaded. Example: minimum 10 with payAmount 8 shows a toast with "10" followed by
     * the coll mark; with payAmount 12 it toggles sliderVisible.
     */
    public BindingCommand nextCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!agreed.get()) {
                ToastUtils.showInfo(getString(R.string.App_0302_B0));
                return;
            }
                    if (!overMax.get() && fundDetail != null) {
            if (DigitalAmountFormatter.parseDecimal(payAmount.get()) < DigitalAmountFormatter.parseDecimal(fundDetail.getMin_purchase_value())) {
                ToastUtils.showInfo(getStringWithArgs(R.string.App_0219_B19, fundDetail.getMin_purchase_value() + fundDetail.getColl_mark()));
            } else {
                sliderVisible.set(!sliderVisible.get());
            }
        }

        }
    });
    /**
     * Raised by the risk dialog's click the first time only, and lowered by dismissNoticeCommand.
     */
    public ObservableBoolean noticeVisible = new ObservableBoolean(false);
    public BindingCommand dismissNoticeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            noticeVisible.set(false);
        }
    });
    /**
     * Fills payAmount with the largest whole-unit amount; it does nothing before details load.
     */
    public BindingCommand maxCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (fundDetail == null) {
                return;
            }
            double amount = maxNum * DigitalAmountFormatter.parseDecimal(fundDetail.getSubscribe_price());
            if (maxNum > 0) {
                // round the amount down to a whole number of units at the subscribe price
                double price = DigitalAmountFormatter.parseDecimal(fundDetail.getSubscribe_price());
                // The quotient equals maxNum up to rounding, so this floors maxNum to whole units.
                // With maxNum 12.7 and price 2, amount is 25.4, the quotient 12.7 floors to 12 and
                // amount becomes 24. When maxNum is 0 or less the raw product is kept.
                double quotient = amount / price;
                int flooredQuotient = (int) quotient;
                if (quotient != flooredQuotient) {
                    amount = price * flooredQuotient;
                }
            }
                    // Only payAmount changes; inputAmount, the slider and the validation flags
                    // keep their values.
                    payAmount.set(DigitalAmountFormatter.formatWithPattern(amount, 3));
    }

    });
    /**
     * Presets filled by loadFundInfo with the fund minimum, ten times it and a thousand times it;
     * before a load they are empty strings.
     */
    public ObservableField<String> minValue = new ObservableField<>("");
    public ObservableField<String> tenValue = new ObservableField<>("");
    public ObservableField<String> thousandValue = new ObservableField<>("");
    /**
     * The three preset commands copy a preset into payAmount; validation runs only when
     * onInputModeChanged is called afterwards.
     */
    public BindingCommand minCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            payAmount.set(NumberFormatUtils.formatAmountText(minValue.get()));
        }
    });
    public BindingCommand tenCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            payAmount.set(NumberFormatUtils.formatAmountText(tenValue.get()));
        }
    });
    public BindingCommand thousandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            payAmount.set(NumberFormatUtils.formatAmountText(thousandValue.get()));
        }
    });
    public ObservableField<String> maxLimitText = new ObservableField<>("");
    /**
     * True while the last pay-amount check failed; only mode 1 of onInputModeChanged writes it,
     * and amountError then holds the reason.
     */
    public ObservableBoolean inputError = new ObservableBoolean(false);
    public ObservableField<String> orderTimeText = new ObservableField<>("");
    public ObservableField<String> amountError = new ObservableField<>("");
    public ObservableField<String> balanceText = new ObservableField<>("");
    /**
     * Display values filled once by initData from theme attributes, drawables and string
     * resources; they are plain fields, not observables, so later changes do not reach bound
     * views.
     */
    public int titleColor;
    public int upColor;
    public String paymentLabel;
    public String tipLabel;
    public String unitLabel;
    public String titleText;
    public String fundMarkHint;
    public String maxLabel;
    public String minLabel;
    public String hintText;
    public String amountLabel;
    public String dateLabel;
    public String rateLabel;
    public String sliderLabel;
    public String maxHint;
    public String minHint;
    public String balanceLabel;
    public String lockLabel;
    public Drawable iconUnselected;
    public Drawable iconAgree;
    public String agreementTip;

    /**
     * Submit is enabled only when the last pay-amount check passed and the box is ticked;
     * toggleAgreeCommand and onInputModeChanged call this after changing either input.
     */
    private void refreshSubmitState() {
        submitEnabled.set(!inputError.get() && agreed.get());
    }

    public FundPurchaseViewModel(Application application) {
        super(application);
    }

    /**
     * Needs fundItem from initData. Each call re-fetches the details and overwrites fundDetail,
     * maxNum and every derived display field; on an error it only toasts or passes the throwable
     * to the network error handler, so earlier values stay.
     */
    @SuppressLint("CheckResult")
    public void loadFundInfo() {
        RetrofitClient.withAccessToken()
                .createService(FundApi2.class)
                .getFundSubInfo(fundItem.getFund_id())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FundInfoData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FundInfoData> fundInfoDataHttpResponse) {
                        dismissDialog();
                        if(fundInfoDataHttpResponse.isSuccess()){
                            fundDetail=fundInfoDataHttpResponse.getData().getList();
                            availableText.set(fundDetail.getAvailable());
                            restAmountText.set(fundDetail.getRestAmount());

                            subscribePriceLabel.set(getStringWithArgs(R.string.App_0716_B11, fundDetail.getSubscribePrice()));
                            double min_purchase_value = DigitalAmountFormatter.parseDecimal(fundDetail.getMin_purchase_value());

                            minValue.set(NumberFormatUtils.formatCurrencyText(fundDetail.getMin_purchase_value()));
                            // Presets are derived from the numeric minimum: a minimum of 5 gives
                            // 50 and 5000, each formatted with 3 as the digit argument.
                            tenValue.set(NumberFormatUtils.formatFixedNumber(min_purchase_value * 10, 3));
                            thousandValue.set(NumberFormatUtils.formatFixedNumber(min_purchase_value * 1000, 3));
                            maxLimitText.set(getString(R.string.App_0716_B12) + fundDetail.getRestAmountValue());
                            // run_begin_time is multiplied by 1000 because Date takes
                            // milliseconds, so the value is read as seconds.
                            orderTimeText.set(formatOrderDate(fundItem.getRun_begin_time() * 1000L));

                            balanceText.set(getString(R.string.App_SellDfc_AvailableBalance) + " " + NumberFormatUtils.formatCurrencyText(fundDetail.getAvailable()) + fundDetail.getColl_mark());
                            maxNum = fundDetail.getMaxNum();
                            // The limit line shows maxNum cut to 2 digits by formatDownMaxDigits,
                            // followed by the fund mark.
                            limitText.set(getString(R.string.App_0302_B13) + DigitalAmountFormatter.formatDownMaxDigits(maxNum, 2) + fundDetail.getFund_mark());
                            priceText.set(rateLabel + ": " + fundDetail.getSubscribePrice());
                            fundMarkValue.set(fundDetail.getFund_mark());

                            collMarkValue.set(fundDetail.getColl_mark());
                            // This is reached after a submit was rejected with 210047 or 210048.
                            // It sets errorVisible, so a second such reload keeps it shown.
                            if (!TextUtils.isEmpty(errorCode)) {
                                errorVisible.set(true);
                            }
                        }else {
                            // On a failed response the fields from the previous load stay as they
                            // were.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(fundInfoDataHttpResponse));

                        }


                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Sends a quantity, not the pay amount: pay amount ÷ subscribe price, turned into text by
     * Java's default double-to-string. Example: pay 30 at price 1.5 sends "20.0". It is called
     * from the confirm button of showConfirmDialog.
     */
    @SuppressLint("CheckResult")
    public void submitSubscribe() {
        String amount= DigitalAmountFormatter.parseDecimal(payAmount.get())/DigitalAmountFormatter.parseDecimal(fundDetail.getSubscribe_price())+"";
        RetrofitClient.withAccessToken()
                .createService(FundApi2.class)
                .subscribeFund(fundItem.getFund_id(),amount)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        if(commonDataHttpResponse.isSuccess()){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bundle_name", fundName.get());
                                    bundle.putString("bundle_price", fundDetail.getSubscribePrice());
                                    // The result page gets the same division formatted with 5 as
                                    // the digit argument plus the fund mark, and the pay amount
                                    // with the coll mark.
                                    bundle.putString("bundle_num", NumberFormatUtils.formatFixedNumber(DigitalAmountFormatter.parseDecimal(payAmount.get()) / DigitalAmountFormatter.parseDecimal(fundDetail.getSubscribe_price()), 5) + fundDetail.getFund_mark());
                                    bundle.putString("bundle_value", NumberFormatUtils.formatCurrencyText(payAmount.get()) + fundDetail.getColl_mark());
                                    bundle.putString("bundle_string", fundItem.getFund_id());
                                    torteVoContainerWithArgs(FundResultFragment.class.getCanonicalName(), bundle);
                                    Bundle objectBundle = new Bundle();
                                    objectBundle.putString("name", fundName.get());
                                    // Logs an analytics event carrying the fund name before this
                                    // screen closes.
                                    FirebaseTracker.trackEvent("af_invest_number", objectBundle, true);

                            finish();
                        }else {
                            // For 210047 or 210048 no toast is shown; the code is stored and the
                            // reload raises errorVisible. 350021 shows noticeDialog without
                            // reloading, and any other errcode toasts and reloads.
                            if (commonDataHttpResponse.getErrcode().equals("210047") || commonDataHttpResponse.getErrcode().equals("210048")) {
                                        errorCode = commonDataHttpResponse.getErrcode();
                                        loadFundInfo();
                                        }else if(commonDataHttpResponse.getErrcode().equals("350021")){
                                        noticeDialog.show();
                            }else{
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(commonDataHttpResponse));
                                loadFundInfo();

                            }
                        }


                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // A network failure leaves all input fields and fundDetail untouched.
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Formats a millisecond timestamp as a two-digit month and day, followed by a translated
     * weekday in parentheses, using the default time zone and locale.
     */
    public String formatOrderDate(long timestamp) {
        DateFormat dateFormat = new SimpleDateFormat("MM-dd");
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // calendar.get(7) is Calendar.DAY_OF_WEEK, running from 1 for Sunday to 7 for Saturday, so
        // the key runs from App_week_0 to App_week_6. A Wednesday gives 4 − 1 = 3, so App_week_3.
        return dateFormat.format(date) + "(" + getTranslation("App_week_" + (calendar.get(7) - 1)) + ")";
    }

    /**
     * Must run before loadFundInfo. The "bundle_value" argument has to hold a
     * FundListData.ListBean, since its getters are called right away.
     */
    public void initData(Context context, Bundle bundle) {

        titleColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_title);
        upColor = ThemeUtils.resolveThemeResourceId(context, R.attr.up_red);
        iconUnselected = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_unselected);
        iconAgree = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_agree);
        amountLabel = getString(R.string.App_0113_B34);
        dateLabel = getString(R.string.App_0113_B37);
        rateLabel = getString(R.string.App_0113_B38);
        sliderLabel = getString(R.string.App_0113_B39);
        maxHint = getString(R.string.App_0113_B40);
        minHint = getString(R.string.App_0113_B41);
        balanceLabel = getString(R.string.App_0302_B11);
        lockLabel = getString(R.string.App_0302_B12);
        tipLabel = getString(R.string.App_0113_B42);
        unitLabel = getString(R.string.App_0113_B43);
        fundItem = (FundListData.ListBean) bundle.getSerializable("bundle_value");
        titleText = getStringWithArgs(R.string.App_0113_B35, fundItem.getColl_mark());
        fundMarkHint = getStringWithArgs(R.string.App_0113_B36, fundItem.getFund_mark());
        maxLabel = getString(R.string.App_OtcPlaceBuyOrder_Max);
        minLabel = getString(R.string.App_0716_B8);
        paymentLabel = getString(R.string.App_My_PaymentMethod);
        hintText = getString(R.string.App_0925_B32);
        fundMark.set(fundItem.getFund_mark());
        fundName.set(fundItem.getFund_name());
        // noticeDialog is prepared here but shown only by the 350021 branch of submitSubscribe.
        noticeDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0318_C0));
        // Writes sp_fund_notice as true on every call; this class never reads it.
        SpUtils.getDefault().putBoolean("sp_fund_notice",true);
        // Builds the risk text as the listed strings separated by blank lines, with the last two
        // joined directly.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer
                .append(getString(R.string.Operation_1107_Z1))
                .append("\n\n")
                .append(getString(R.string.Operation_1107_Z2))
                .append("\n\n")
                .append(getString(R.string.Operation_1107_Z3))
                .append("\n\n")
                .append(getString(R.string.Operation_1107_Z4))
                .append("\n\n")
                .append(getString(R.string.Operation_1107_Z8))
                .append("\n\n")
                .append(getString(R.string.Operation_1107_Z9))
                .append("\n\n")
                .append(getString(R.string.Operation_1107_Z5))
                .append(getString(R.string.Operation_0407_B2));
        // The risk dialog is shown every time initData runs: WarnDialog shows itself once built, so
        // it is not shown a second time here. Its body is the listed strings separated by blank lines.
        WarnDialog warnDialog = new WarnDialog(
                context, getString(R.string.Operation_1107_Z0),
stringBuffer.toString()
);
        // Clicking the risk dialog may raise the in-page notice, then always dismisses the dialog.
        warnDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                // the guide is shown only once
                if(!SpUtils.getDefault().getBooleanOr("sp_guide_fund_i",false)){
                    // The flag is stored before noticeVisible is raised, so later calls of
                    // initData skip this branch.
                    SpUtils.getDefault().putBoolean("sp_guide_fund_i",true);
                    noticeVisible.set(true);
                }

                warnDialog.dismiss();
            }
        });
        agreementTip = getString(R.string.App_0716_B49);

    }


    // 0: quantity typed, 1: pay amount typed, 2: slider moved
    public void onInputModeChanged(int inputMode) {
        // Does nothing until details are loaded. Any input change clears errorCode, and every mode
        // ends by recomputing submitEnabled.
        if (fundDetail == null) {
            return;
        }
        errorCode = "";
        // In mode 0 the quantity drives everything else. With maxNum 200, typing 50 leaves overMax
        // false and sets the slider to 25; typing 250 sets overMax and pins the slider at 100.
        // payAmount is quantity × price cut to 8 digits.
        if (inputMode == 0) {
            double subscribed = DigitalAmountFormatter.parseDecimal(inputAmount.get());
            overMax.set(subscribed > maxNum);
            payAmount.set(DigitalAmountFormatter.formatDownMaxDigits(subscribed * DigitalAmountFormatter.parseDecimal(fundDetail.getSubscribe_price()), 8));
            if (overMax.get()) {
                sliderProgress.set(100);
            } else {
                sliderProgress.set((int) ((subscribed / maxNum) * 100.0d));
            }
        } else if (inputMode == 1) {
            // Mode 1 is the only mode that validates. inputError is raised first and cleared only
            // when every check passes. Checks run in order: minimum, whole multiple of the price,
            // available amount, max amount, then free balance; the first that fails sets
            // amountError.
            double payAmountText = DigitalAmountFormatter.parseDecimal(payAmount.get());
            double minPurchase = DigitalAmountFormatter.parseDecimal(fundDetail.getMin_purchase_value());
            inputError.set(true);
            if (payAmountText < minPurchase) {
                amountError.set(getStringWithArgs(R.string.App_0716_B9, fundDetail.getMinPurchase()));
            } else if (!CommUtils.isIntegerMultiple(String.valueOf(payAmountText), DigitalAmountFormatter.parseDecimal(fundDetail.getSubscribe_price()))) {
                amountError.set(getStringWithArgs(R.string.App_0716_B10, fundDetail.getSubscribePrice()));
            } else if (payAmountText > fundDetail.getAvailAmountValue()) {
                amountError.set(getString(R.string.App_0716_B13));
            } else if (payAmountText > fundDetail.getMaxAmountValue()) {
                amountError.set(getStringWithArgs(R.string.App_0716_B14, fundDetail.getMaxAmountString()));
            } else {
                // The last check compares the pay amount with the user's free balance from the
                // fund details.
                double freeBalance = DigitalAmountFormatter.parseDecimal(fundDetail.getCurrency_user_free());
                if (payAmountText > freeBalance) {
                    amountError.set(getString(R.string.App_TradeLimitPrice_InsufficientBalanceToast));
                } else {
                    inputError.set(false);
                }
            }
        } else if (inputMode == 2) {
            // The slider sets whole units: with maxNum 37 and progress 50, floor(18.5) = 18, so
            // inputAmount shows "18" and payAmount shows 18 × price. overMax is reset because the
            // slider cannot exceed the max.
            double subscripeAmount = Math.floor(maxNum * ((double) sliderProgress.get()) / 100.0d);
            overMax.set(false);
            inputAmount.set(DigitalAmountFormatter.formatDownMaxDigits(subscripeAmount, 0));
            payAmount.set(DigitalAmountFormatter.formatDownMaxDigits(subscripeAmount * DigitalAmountFormatter.parseDecimal(fundDetail.getSubscribe_price()), 8));
        }
        // Modes 0 and 2 leave inputError as it was, so this uses the last mode-1 result.
        refreshSubmitState();
    }

    /**
     * Cancel only dismisses the dialog; confirm dismisses it and then submits. No loading dialog
     * is opened here, though both submit callbacks call dismissDialog.
     */
    public void showConfirmDialog(Context context) {
        CustomerDialog dialog = DialogUtils.buildTitledDialog(context, getString(R.string.App_0507_B2),
                getString(R.string.App_Common_Cancel),
                getString(R.string.App_Common_Confirm)
        );
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                CommUtils.dismissSafely(dialog);
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                CommUtils.dismissSafely(dialog);
                submitSubscribe();
            }
        });
        dialog.show();
    }
}
