/*
 * Drives a fund subscription screen. initData reads the chosen fund from the bundle, prepares
 * labels and shows a risk notice. loadFundInfo fetches the fund's detail into fundInfo and the
 * bound fields. Edits to quantity, amount or the seek bar go through changeAmountMode, which keeps
 * the three in step and validates the amount. submitCommand checks agreement and the minimum and
 * then flips showConfirm; the confirm dialog calls purchase, which buys and either opens the
 * result screen or reloads the detail. initData must run first because loadFundInfo and purchase
 * read fundItem, and most actions do nothing or fail until fundInfo has loaded.
 */
package com.callalio.app.ui.vm.fund;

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

import api.FundListApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import callback.DialogCallback;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundInfoData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.dialog.WarnDialog;
import com.callalio.app.ui.fragment.fund.FundResultFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.RxUtils;

import theme.ThemeUtils;

public class FundInfoViewModel extends MyBaseViewModel {

    public ObservableField<String> fundMark = new ObservableField<>();
    public ObservableField<String> fundName = new ObservableField<>();
    public ObservableField<String> available = new ObservableField<>();
    public ObservableField<String> restAmount = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    /**
     * Quantity in fund units as typed; mode 0 of changeAmountMode multiplies it by the subscribe
     * price to fill amount.
     */
    public ObservableField<String> inputAmount = new ObservableField<>();
    /**
     * Total cost in the payment currency, set by the fill commands, changeAmountMode or the user,
     * and divided by the subscribe price in purchase.
     */
    public ObservableField<String> amount = new ObservableField<>();
    public ObservableField<String> subscribePriceText = new ObservableField<>();
    /**
     * Percentage from 0 to 100 of maxNum, the largest quantity the user may buy.
     */
    public ObservableInt seekProgress = new ObservableInt();
    public ObservableField<String> unitText = new ObservableField<>();
    public ObservableField<String> fundMarkText = new ObservableField<>();
    public ObservableField<String> collMarkText = new ObservableField<>();
    public ObservableBoolean agreed = new ObservableBoolean(false);
    /**
     * True when the typed quantity exceeds maxNum; while it is true, submitCommand stops after the
     * agreement check and never flips showConfirm.
     */
    public ObservableBoolean maxSelected = new ObservableBoolean(false);
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableField<String> maxHint = new ObservableField<>();
    /**
     * Flipped rather than set on each reload that follows a stored errorCode, so observers see a
     * change every time, even when nothing else in the response differs.
     */
    public ObservableBoolean retryFlag = new ObservableBoolean(false);
    /**
     * Holds 210047 or 210048 after purchase fails with one of those codes. changeAmountMode clears
     * it, so only a reload caused by the failed purchase flips retryFlag.
     */
    public String errorCode = "";

    public Drawable unselectedIcon;
    public Drawable agreeIcon;
    public int titleColor;
    public int upColor;
    public FundListData.ListBean fundItem;
    public FundInfoData.ListBean fundInfo;
    public String labelTitle;
    public String labelRisk;
    public String titleText;
    public String subtitleText;
    public String labelPrice;
    public String labelQuantity;
    public String labelTotal;
    public String labelFee;
    public String labelMin;
    public String labelMax;
    public String labelAgree;
    public String labelNotice;
    public String maxLabel;
    public String hintLabel;
    public String paymentLabel;
    public String footerLabel;

    /**
     * Stays 0 until loadFundInfo copies it from fundInfo; the seek, max-fill and quantity
     * calculations all scale from it.
     */
    private double maxNum; //最大购买数量
    /**
     * Built in initData and shown by purchase when the server answers with error code 350021.
     */
    private TipDialog tipDialog;
    public String bottomTip;

    public FundInfoViewModel(Application application) {
        super(application);
    }

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Clears quantity, amount, max flag and seek position, then reloads the detail. showDialog
     * here pairs with the dismissDialog that both loadFundInfo callbacks call.
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showDialog();
            inputAmount.set("");
            maxSelected.set(false);
            seekProgress.set(0);
            amount.set("");
            loadFundInfo();
        }
    });

    public BindingCommand transferCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            bundle.putBoolean("bundle_object", true);
            bundle.putInt("bundle_type", 4);
            startFundThemeContainer(TransferFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Recomputes submitEnabled right after toggling, so the button follows the checkbox without
     * waiting for another amount change.
     */
    public BindingCommand toggleAgreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreed.set(!agreed.get());
            refreshSubmitState();
        }
    });

    /**
     * Toggled rather than set to true, so each valid submit tap changes the value and fires
     * observers even if the previous tap already left it true.
     */
    public ObservableBoolean showConfirm = new ObservableBoolean(false);

    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Agreement is checked before the amount, so an unagreed tap only shows the agreement
            // toast.
            if (!agreed.get()) {
                ToastUtils.showInfo(getString(R.string.App_0302_B0));
                return;
            }
            if (!maxSelected.get() && fundInfo != null) {
                // Both strings are parsed before comparing; with a minimum of 100 and an amount of
                // "50" the toast shows 100 followed by the currency mark, and showConfirm is left
                // alone.
                if (NumberUtils.toDouble(amount.get()) < NumberUtils.toDouble(fundInfo.getMin_purchase_value())) {
                    ToastUtils.showInfo(getString2(R.string.App_0219_B19, fundInfo.getMin_purchase_value() + fundInfo.getColl_mark()));
                } else {
                    showConfirm.set(!showConfirm.get());
                }
            }
        }
    });

    public ObservableBoolean guideVisible = new ObservableBoolean(false);

    public BindingCommand dismissGuideCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            guideVisible.set(false);
        }
    });

    public BindingCommand fillMaxCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (fundInfo == null) {
                return;
            }
            // possible starts as maxNum units times the price, so div below comes back to maxNum,
            // up to floating-point error.
            double possible = maxNum * NumberUtils.toDouble(fundInfo.getSubscribe_price());
            if (maxNum > 0) {
                // round down to a whole number of units at the subscribe price
                double price = NumberUtils.toDouble(fundInfo.getSubscribe_price());
                double div = possible / price;
                // Only a fractional maxNum is cut down; with maxNum 12.7 and price 5, possible is
                // 63.5, div is 12.7, and the result is 12 × 5 = 60. A whole maxNum leaves possible
                // unchanged.
                if (div != (int) div) {
                    possible = ((int) div) * price;
                }
            }
            amount.set(NumberUtils.formatAmount(possible, 3));
        }
    });

    /**
     * Preset amounts filled by loadFundInfo: the minimum purchase and ten and a thousand times it,
     * which the three fill commands copy into amount.
     */
    public ObservableField<String> minPurchaseText = new ObservableField<>("");
    public ObservableField<String> tenUnitText = new ObservableField<>("");
    public ObservableField<String> thousandUnitText = new ObservableField<>("");

    public BindingCommand fillMinCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            amount.set(DecimalUtils.normalize(minPurchaseText.get()));
        }
    });

    public BindingCommand fillTenCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            amount.set(DecimalUtils.normalize(tenUnitText.get()));
        }
    });

    public BindingCommand fillThousandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            amount.set(DecimalUtils.normalize(thousandUnitText.get()));
        }
    });
    public ObservableField<String> restAmountText = new ObservableField<>("");
    public ObservableBoolean amountError = new ObservableBoolean(false);
    public ObservableField<String> runBeginText = new ObservableField<>("");
    public ObservableField<String> amountErrorText = new ObservableField<>("");
    public ObservableField<String> balanceText = new ObservableField<>("");

    /**
     * Fetches detail for fundItem's fund id on a background scheduler, bound to the screen
     * lifecycle so callbacks stop once it ends. Both callbacks call dismissDialog first, so each
     * loading dialog is closed on success, on a server error and on a network error.
     */
    @SuppressLint("CheckResult")
    public void loadFundInfo() {
        ApiClient.getInstance().create(FundListApi.class).getFundInfo(fundItem.getFund_id())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundInfoData>>() {
                    @Override
                    public void accept(BaseResponse<FundInfoData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Replaces fundInfo on every success; changeAmountMode, the fill
                            // commands and purchase all read the latest copy.
                            fundInfo = response.getData().getList();
                            available.set(fundInfo.getAvailable());
                            restAmount.set(fundInfo.getRestAmount());
                            subscribePriceText.set(getString2(R.string.App_0716_B11, fundInfo.getSubscribePrice()));
                            // Despite the name this is the minimum purchase value; with a minimum
                            // of 0.5 the ten and thousand presets come from 5 and 500 before
                            // formatting.
                            double percent = NumberUtils.toDouble(fundInfo.getMin_purchase_value());
                            minPurchaseText.set(DecimalUtils.format(fundInfo.getMin_purchase_value()));
                            tenUnitText.set(DecimalUtils.formatScale(percent * 10, 3));
                            thousandUnitText.set(DecimalUtils.formatScale(percent * 1000, 3));
                            restAmountText.set(getString(R.string.App_0716_B12) + fundInfo.getRestAmountValue());
                            // The run start time is in seconds; the long literal makes the product
                            // a long, so large second counts do not overflow an int before Date
                            // gets milliseconds.
                            runBeginText.set(formatDate(fundItem.getRun_begin_time() * 1000L));
                            balanceText.set(getString(R.string.App_SellDfc_AvailableBalance) + " " + DecimalUtils.format(fundInfo.getAvailable()) + fundInfo.getColl_mark());
                            // Cached here so the seek and max calculations do not depend on the
                            // response object again.
                            maxNum = fundInfo.getMaxNum();
                            maxHint.set(getString(R.string.App_0302_B13) + NumberUtils.format(maxNum, 2) + fundInfo.getFund_mark());
                            priceText.set(labelPrice + ": " + fundInfo.getSubscribePrice());
                            fundMarkText.set(fundInfo.getFund_mark());
                            collMarkText.set(fundInfo.getColl_mark());
                            // Only set when the last purchase stored a 210047 or 210048 code and
                            // no amount edit has cleared it since.
                            if (!TextUtils.isEmpty(errorCode)) {
                                retryFlag.set(!retryFlag.get());
                            }

                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Needs fundInfo loaded and is reached from the confirm dialog. The unit count is sent
     * unrounded as the string form of a double, so amount 150 at price 5 sends "30.0".
     */
    @SuppressLint("CheckResult")
    public void purchase() {
        String num = "" + NumberUtils.toDouble(amount.get()) / NumberUtils.toDouble(fundInfo.getSubscribe_price());
        ApiClient.getInstance().create(FundListApi.class).buyFund(fundItem.getFund_id(), num)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_name", fundName.get());
                            bundle.putString("bundle_price", fundInfo.getSubscribePrice());
                            // The result screen gets the unit count rounded to five decimals plus
                            // the fund mark, while the request above sent the unrounded value.
                            bundle.putString("bundle_num", DecimalUtils.formatScale(NumberUtils.toDouble(amount.get()) / NumberUtils.toDouble(fundInfo.getSubscribe_price()), 5) + fundInfo.getFund_mark());
                            bundle.putString("bundle_value", DecimalUtils.format(amount.get()) + fundInfo.getColl_mark());
                            bundle.putString("bundle_string", fundItem.getFund_id());
                            startFundThemeContainer(FundResultFragment.class.getCanonicalName(), bundle);
                            Bundle af = new Bundle();
                            af.putString("name", fundName.get());
                            AnalyticsUtils.logEvent("af_invest_number", af, true);
                            // Closes this screen after starting the result screen, so back
                            // navigation does not return to the filled form.
                            finish();
                        } else {
                            // 210047 and 210048 store the code and reload so retryFlag flips.
                            // 350021 shows the tip dialog without a reload. Any other code shows
                            // its message and reloads, so the limits reflect the server's current
                            // state.
                            if (response.getErrcode().equals("210047") || response.getErrcode().equals("210048")) {
                                errorCode = response.getErrcode();
                                loadFundInfo();
                            } else if (response.getErrcode().equals("350021")) {
                                tipDialog.show();
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                loadFundInfo();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Formats a millisecond timestamp as month-day plus a translated weekday, using the default
     * time zone. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives
     * keys App_week_0 to App_week_6; a Sunday becomes "App_week_0".
     */
    public String formatDate(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Date date = new Date(value);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return sdf.format(date) + "(" + translate("App_week_" + (calendar.get(Calendar.DAY_OF_WEEK) - 1)) + ")";
    }

    /**
     * The bundle must carry the fund list item under bundle_value as a serializable ListBean,
     * because the following lines read it right away. Colors and drawables come from the given
     * context's theme.
     */
    public void initData(Context context, Bundle bundle) {
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        upColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        unselectedIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_unselected);
        agreeIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_agree);
        labelTitle = getString(R.string.App_0113_B34);
        labelRisk = getString(R.string.App_0113_B37);
        labelPrice = getString(R.string.App_0113_B38);
        labelQuantity = getString(R.string.App_0113_B39);
        labelTotal = getString(R.string.App_0113_B40);
        labelFee = getString(R.string.App_0113_B41);
        labelMin = getString(R.string.App_0302_B11);
        labelMax = getString(R.string.App_0302_B12);
        labelAgree = getString(R.string.App_0113_B42);
        labelNotice = getString(R.string.App_0113_B43);
        fundItem = (FundListData.ListBean) bundle.getSerializable("bundle_value");
        titleText = getString2(R.string.App_0113_B35, fundItem.getColl_mark());
        subtitleText = getString2(R.string.App_0113_B36, fundItem.getFund_mark());
        maxLabel = getString(R.string.App_OtcPlaceBuyOrder_Max);
        hintLabel = getString(R.string.App_0716_B8);
        paymentLabel = getString(R.string.App_My_PaymentMethod);
        footerLabel = getString(R.string.App_0925_B32);
        fundMark.set(fundItem.getFund_mark());
        fundName.set(fundItem.getFund_name());
        tipDialog = AppUtils.createTipDialog(context, getString(R.string.App_0318_C0));

        // Marked as shown as soon as the screen initializes, before the user confirms the notice
        // dialog.
        SpHelper.getInstance().putBoolean("sp_fund_notice", true);
        StringBuffer sb = new StringBuffer();
        // Paragraphs are separated by blank lines, except that the last two strings are joined
        // directly.
        sb.append(getString(R.string.Operation_1107_Z1)).append("\n\n")
                .append(getString(R.string.Operation_1107_Z2)).append("\n\n")
                .append(getString(R.string.Operation_1107_Z3)).append("\n\n")
                .append(getString(R.string.Operation_1107_Z4)).append("\n\n")
                .append(getString(R.string.Operation_1107_Z8)).append("\n\n")
                .append(getString(R.string.Operation_1107_Z9)).append("\n\n")
                .append(getString(R.string.Operation_1107_Z5)).append(getString(R.string.Operation_0407_B2));
        WarnDialog dialog = new WarnDialog(context, getString(R.string.Operation_1107_Z0), sb.toString());
        dialog.setConfirmCallback(new DialogCallback() {
            @Override
            public void onClick() {
                // The guide overlay appears only on the first confirmation ever, because the
                // stored flag is set before it is shown and never cleared here.
                if (!SpHelper.getInstance().getBoolean("sp_guide_fund_i", false)) {
                    SpHelper.getInstance().putBoolean("sp_guide_fund_i", true);
                    guideVisible.set(true);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        bottomTip = getString(R.string.App_0716_B49);
    }

    /**
     * Does nothing until the detail has loaded. Clearing errorCode means a later reload will not
     * flip retryFlag unless purchase fails again.
     */
    public void changeAmountMode(int mode) {
        if (fundInfo == null) {
            return;
        }
        errorCode = "";
        /**
         * 切换金额模式
         * @param mode 0: 购买数量改变，1：购买金额改变，2：seek改变
         */
        if (mode == 0) {
            //  购买数量
            double number = NumberUtils.toDouble(inputAmount.get());
            // With maxNum 20 and price 3, typing 5 gives amount 15 and seek 25; typing 25 sets
            // maxSelected and pins the seek at 100.
            maxSelected.set(number > maxNum);
            amount.set(NumberUtils.format(number * NumberUtils.toDouble(fundInfo.getSubscribe_price()), 8));
            if (maxSelected.get()) {
                seekProgress.set(100);
            } else {
                seekProgress.set((int) (number / maxNum * 100));
            }

        } else if (mode == 1) {
            //  购买金额
            double amountValue = NumberUtils.toDouble(amount.get());
            double minPurchase = NumberUtils.toDouble(fundInfo.getMin_purchase_value());
            // Starts in the error state and clears it only if every check passes; the first
            // failing check sets the message. With price 5 and minimum 10, an amount of 12 passes
            // the minimum but fails the multiple-of-price check.
            amountError.set(true);
            if (amountValue < minPurchase) {
                amountErrorText.set(getString2(R.string.App_0716_B9, fundInfo.getMinPurchase()));
            } else if (!AppUtils.isMultipleOf(amountValue, NumberUtils.toDouble(fundInfo.getSubscribe_price()))) {

                amountErrorText.set(getString2(R.string.App_0716_B10, fundInfo.getSubscribePrice()));
            } else if (amountValue > fundInfo.getAvailAmountValue()) {
                amountErrorText.set(getString(R.string.App_0716_B13));
            } else if (amountValue > fundInfo.getMaxAmountValue()) {
                amountErrorText.set(getString2(R.string.App_0716_B14, fundInfo.getMaxAmountString()));
            } else if (amountValue > NumberUtils.toDouble(fundInfo.getCurrency_user_free())) {
                amountErrorText.set(getString(R.string.App_TradeLimitPrice_InsufficientBalanceToast));
            } else {
                amountError.set(false);
            }

        } else if (mode == 2) {
            //  seek
            double number = Math.floor(seekProgress.get() * maxNum / 100.0f);
            // Cleared because progress cannot exceed 100, so the seek quantity never goes above
            // maxNum.
            maxSelected.set(false);
            inputAmount.set(NumberUtils.format(number, 0));
            amount.set(NumberUtils.format(number * NumberUtils.toDouble(fundInfo.getSubscribe_price()), 8));
        }
        // Modes 0 and 2 leave amountError untouched, so here the button follows the last mode 1
        // validation together with agreement.
        refreshSubmitState();
    }

    /**
     * Cancel only closes the dialog. Confirm closes it and then calls purchase, which needs
     * fundInfo already loaded.
     */
    public void showConfirmDialog(Context context) {
        CustomerDialog dialog = DialogUtils.buildTitledDialog(context, getString(R.string.App_0507_B2), getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AppUtils.dismissSafely(dialog);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AppUtils.dismissSafely(dialog);
                purchase();
            }
        });
        dialog.show();
    }

    private void refreshSubmitState() {
        // Enabled only when the last amount validation passed and the agreement box is checked;
        // amountError starts false, so before any mode 1 check agreement alone decides.
        submitEnabled.set(!amountError.get() && agreed.get());
    }
}
