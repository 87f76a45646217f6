/*
 * Drives a stake order detail page. initData builds the field labels and a cancel-confirmation
 * dialog, reads the market, order number and type from the argument bundle, then calls loadDetail.
 * loadDetail fetches the order and fills the observable fields, choosing the annual-rate wording
 * and the status text by stake type and status. Cancelling is gated by redeemable, confirmed in
 * the dialog, and finished by cancelOrder, which opens a result page and closes this one. orderNo,
 * stakeType, stakeData and cancelDialog are shared across these steps, so initData must run before
 * any command is used.
 */
package com.callalio.app.ui.vm.stake;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.stake.StakeData;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.fragment.stake.StakeResultFragment;
import com.callalio.app.ui.fragment.stake.StakeShareFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import callback.DialogCallback;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.StakeApi;

public class StakeDetailViewModel extends MyBaseViewModel {

    /**
     * Read from the bundle and appended as the unit to every amount shown, for example "10 " plus
     * the market.
     */
    public String market;
    private String orderNo;
    private String stakeType;
    /**
     * Null until loadDetail succeeds; shareCommand checks it before building the share bundle.
     */
    private StakeData stakeData;
    /**
     * Created in initData; cancelCommand calls show on it, so that command relies on initData
     * having run.
     */
    private LoadingDialog cancelDialog;
    public ObservableField<String> statusText = new ObservableField<>("");
    public ObservableField<String> lockDate = new ObservableField<>("");
    public ObservableField<String> stakeAmount = new ObservableField<>();
    public ObservableField<String> annualTitle = new ObservableField<>("");
    public ObservableField<String> annualRate = new ObservableField<>("");
    public ObservableField<String> startIncomeDate = new ObservableField<>("");
    public ObservableField<String> endIncomeDate = new ObservableField<>("");
    public ObservableField<String> applyDate = new ObservableField<>("");
    public ObservableField<String> incomeAmount = new ObservableField<>("");
    public ObservableField<String> incomeDay = new ObservableField<>("");
    public ObservableField<String> handlingFeeRate = new ObservableField<>("");
    public ObservableField<String> handlingFee = new ObservableField<>("");
    public ObservableField<String> redeemArrivalDate = new ObservableField<>("");
    public ObservableField<String> redeemArrivalAmount = new ObservableField<>("");
    public ObservableField<String> orderId = new ObservableField<>("");
    /**
     * Set from StakeData.getRedeemFlag after each successful load; it gates cancelCommand.
     */
    public ObservableBoolean redeemable = new ObservableBoolean(false);
    public ObservableBoolean detailsExpanded = new ObservableBoolean(false);
    public ObservableBoolean ruleExpanded = new ObservableBoolean(false);

    /**
     * These labels are plain strings filled once in initData, not observables, so the view only
     * sees them if it binds after initData.
     */
    public String stakeAmountLabel;
    public String annualRateLabel;
    public String lockDateLabel;
    public String startDateLabel;
    public String endDateLabel;
    public String applyDateLabel;
    public String orderIdLabel;
    public String marketLabel;

    public String feeLabel;
    public String redeemLabel;
    public String incomeLabel;
    public String cancelHint;
    public String shareHint;
    public String ruleHint;
    public String statusLabel;
    public String ruleText;
    public String detailText;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // Tapping share before the detail has loaded does nothing.
            if (stakeData != null) {
                Bundle bundle = new Bundle();
                // Writes the string stake type, such as "1" or "2", into the data before it is
                // serialized for the share page.
                stakeData.setType(stakeType);
                bundle.putSerializable("bundle_value", stakeData);
                startFundThemeContainer(StakeShareFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    public BindingCommand toggleDetailsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            detailsExpanded.set(!detailsExpanded.get());
        }
    });

    public BindingCommand toggleRuleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ruleExpanded.set(!ruleExpanded.get());
        }
    });

    public BindingCommand cancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // When the order is not redeemable, the tap is ignored; otherwise the dialog's confirm
            // callback leads to cancelOrder.
            if (redeemable.get()) {
                cancelDialog.show();
            }
        }
    });

    public StakeDetailViewModel(Application application) {
        super(application);
    }

    public void initData(Context context, Bundle data) {

        // Each field label is the localized string with a trailing colon.
        stakeAmountLabel = getString3(R.string.App_1108_C49) + ":";
        annualRateLabel = getString3(R.string.App_1108_C50) + ":";
        lockDateLabel = getString3(R.string.App_1108_C69) + ":";
        incomeLabel = getString3(R.string.App_1108_C70) + ":";
        startDateLabel = getString3(R.string.App_1108_C72) + ":";
        endDateLabel = getString3(R.string.App_1108_C73) + ":";
        applyDateLabel = getString3(R.string.App_1108_C71) + ":";
        feeLabel = getString3(R.string.App_1108_C58) + ":";
        redeemLabel = getString3(R.string.App_1108_C59) + ":";
        statusLabel = getString3(R.string.App_1108_C77) + ":";
        orderIdLabel = getString3(R.string.App_OtcOrderListActive_OrderId) + ":";

        cancelHint = getString3(R.string.App_1108_C88);
        shareHint = getString3(R.string.App_1108_C77);
        ruleHint = getString3(R.string.App_1108_C79);
        // This is the initial status text, the same resource shown for type "1" in loadDetail, and
        // it stays until the response arrives.
        statusText.set(getString3(R.string.App_1108_C78));
        ruleText = AppUtils.formatText(getString3(R.string.App_1108_C89));
        detailText = AppUtils.formatText(getString3(R.string.App_1108_C87));

        cancelDialog = DialogUtils.buildDualMessageDialog(context,
                getString3(R.string.App_1108_C90),
                getString3(R.string.App_1108_C91),
                getString3(R.string.App_Common_Cancel),
                getString3(R.string.App_Common_Confirm));
        // The first callback only dismisses the dialog. The second dismisses it and then calls
        // cancelOrder.
        cancelDialog.setCallbacks(new DialogCallback() {
            @Override
            public void onClick() {
                cancelDialog.dismiss();
            }
        }, new DialogCallback() {
            @Override
            public void onClick() {
                cancelDialog.dismiss();
                cancelOrder();
            }
        });

        // data must be non-null. If the key is absent, market is null and string concatenation
        // makes the label start with the text "null".
        market = data.getString("bundle_market");
        marketLabel = market + " " + getString3(R.string.App_1108_C9);

        orderNo = data.getString("bundle_order");
        // Bundle.getInt returns 0 for a missing key, which would give stakeType "0". Storing the
        // type as a string lets it be compared with "1" and "2" and passed to the API.
        stakeType = String.valueOf(data.getInt("bundle_type"));
        orderId.set(orderNo);
        // Must come last, because loadDetail reads orderNo and stakeType, which are set just
        // above.
        loadDetail();
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either case displays an em dash;
     * "2024" is returned unchanged.
     */
    private String valueOrDash(String value) {
        return TextUtils.isEmpty(value) ? "—" : value;
    }

    @SuppressLint("CheckResult")
    public void loadDetail() {
        // The request is keyed by the order number and type from initData. It has no lifecycle
        // binding, so the callbacks can still run after the page closes.
        ApiClient.getInstance().create(StakeApi.class).getStakeDetail(orderNo, stakeType)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<StakeData>>() {
                    @Override
                    public void accept(BaseResponse<StakeData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            stakeData = response.getData();
                            lockDate.set(stakeData.getLock_date());
                            stakeAmount.set(stakeData.getNum() + " " + market);
                            // A type "2" order with status 2 shows the real annualization under
                            // the B11 title. Any other combination, such as type "1" with status
                            // 2, shows the plain annualization under B5.
                            if (stakeType.equals("2") && stakeData.getStatus() == 2) {
                                annualTitle.set(getString3(R.string.App_0925_B11) + ":");
                                annualRate.set(stakeData.getReal_annualization());
                            } else {
                                annualTitle.set(getString3(R.string.App_0724_B5) + ":");
                                annualRate.set(stakeData.getAnnualization());
                            }
                            startIncomeDate.set(stakeData.getStart_income_date());
                            endIncomeDate.set(valueOrDash(stakeData.getEnd_income_date()));
                            applyDate.set(valueOrDash(stakeData.getApply_date()));
                            // Both incomeAmount and incomeDay depend on income_num. If income_num
                            // is empty, both show a dash even when income_day has a value.
                            if (TextUtils.isEmpty(stakeData.getIncome_num())) {
                                incomeAmount.set("—");
                            } else {
                                incomeAmount.set(stakeData.getIncome_num() + " " + market);
                            }
                            if (TextUtils.isEmpty(stakeData.getIncome_num())) {
                                incomeDay.set("—");
                            } else {
                                incomeDay.set(valueOrDash(stakeData.getIncome_day()) + getString3(R.string.App_EllaTixComing_DayUnit));
                            }
                            handlingFeeRate.set(stakeData.getHandling_fee_rate());
                            // Unlike the dates, these amounts are not passed through valueOrDash,
                            // so an empty value shows only the market suffix.
                            handlingFee.set(stakeData.getHandling_fee() + " " + market);
                            redeemArrivalDate.set(valueOrDash(stakeData.getRedeem_arrival_date()));
                            redeemArrivalAmount.set(stakeData.getRedeem_arrival_num() + " " + market);
                            redeemable.set(stakeData.getRedeemFlag(stakeType));
                            // Type "1" always shows C78. Other types show B54 for status 21 and
                            // C44 for every other status.
                            if (stakeType.equals("1")) {
                                statusText.set(getString3(R.string.App_1108_C78));
                            } else {
                                if (stakeData.getStatus() == 21) {
                                    statusText.set(getString3(R.string.App_0925_B54));
                                } else {
                                    statusText.set(getString3(R.string.App_1108_C44));
                                }
                            }

                        } else {
                            // On a non-success response, the server's error message is shown and
                            // the fields keep their previous values.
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

    @SuppressLint("CheckResult")
    public void cancelOrder() {
        // Only the order number is sent; the type is not part of the cancel request.
        ApiClient.getInstance().create(StakeApi.class).cancelStake(orderNo)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<StakeData>>() {
                    @Override
                    public void accept(BaseResponse<StakeData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            Bundle bundle = new Bundle();
                            // The result is always marked as type "2", both inside the data and
                            // under bundle_type, whatever stakeType was.
                            response.getData().setType("2");
                            bundle.putSerializable("bundle_value", response.getData());
                            bundle.putString("bundle_type", "2");
                            startFundThemeContainer(StakeResultFragment.class.getCanonicalName(), bundle);
                            // Closing after starting the result page means going back does not
                            // return to this detail page, which would now be out of date.
                            finish();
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

}
