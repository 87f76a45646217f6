/*
 * Loads one dual-investment purchase record and formats it for display. initData reads the order
 * id from the bundle, resolves the label texts and the cycle unit, and then calls loadDetail.
 * loadDetail requests the detail for orderId and fills the observable fields. It sets the status
 * flags from string codes, and isFinished chooses which price is shown. The labels must be
 * resolved before the load, because the cycle text appends cycleUnit.
 */
package com.callalio.app.ui.vm.dual;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.dual.DualPurchaseDetailData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.http.service.DualInvestApi;

/**
 * 双币利率申购详情 ViewModel
 */
public class DualPurchaseDetailViewModel extends AppBaseViewModel {

    // 页面数据
    public ObservableField<String> titleText = new ObservableField<>();
    /**
     * This field and the ones below stay null until a successful response.
     */
    public ObservableField<String> purchaseTime = new ObservableField<>();
    public ObservableField<String> apr = new ObservableField<>();
    public ObservableField<String> usdtPrice = new ObservableField<>();
    public ObservableField<String> cycleText = new ObservableField<>();
    public ObservableField<String> tradeAmount = new ObservableField<>();
    public ObservableField<String> deliveryTime = new ObservableField<>();
    public ObservableField<String> statusName = new ObservableField<>();
    public ObservableField<String> exerciseIncome = new ObservableField<>();
    public ObservableField<String> unexerciseIncome = new ObservableField<>();

    // 原始字段（不可绑定）
    public String amountLabel;
    public String settlementTimeLabel;
    public String aprLabel;
    public String usdtPriceLabel;
    public String cycleLabel;
    public String cycleUnit;
    public String tradeAmountLabel;
    public String deliveryTimeLabel;
    public String statusLabel;
    public String exerciseIncomeLabel;
    public String unexerciseIncomeLabel;
    public String investmentTitle;
    public String dateLabel;
    public String emptyValue = "--";

    // 状态
    public ObservableBoolean isFinished = new ObservableBoolean(false);
    public ObservableBoolean isPurchased = new ObservableBoolean(false);
    public ObservableBoolean notExercised = new ObservableBoolean(false);

    // 透传数据
    public String orderId = "";

    public BindingCommand backCommand11 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public DualPurchaseDetailViewModel(Application application) {
        super(application);
    }

    /**
     * 加载详情
     */
    @SuppressLint("CheckResult")
    public void loadDetail() {
        // Opens the dialog on subscribe; both callbacks close it.
        RetrofitClient.getInstance().createService(DualInvestApi.class)
                .getDualPurchasedDetail(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                     @Override
                     public void accept(Disposable disposable) {
                         showDialog();
                     }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<DualPurchaseDetailData>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<DualPurchaseDetailData> response) {
                            dismissDialog();
                            // The data is used without a null check. Each time value goes through
                            // toLongOrZero and is multiplied by 1000 before formatting, so the
                            // server values are seconds and formatMillisAsDate receives
                            // milliseconds.
                            if (response.isSuccess()) {
                                DualPurchaseDetailData data = response.getData();
                                // 根据 product_type 选择标题文案
                                boolean isBullish = (2 == data.getProduct_type());
                                // The format gets an empty argument, and the currency mark and a
                                // space are put in front, for example "ETH " followed by the text.
                                titleText.set(data.getCurrency_mark() + " " +
                                        getStringWithArgs(isBullish ? R.string.App_0311_D10 : R.string.App_0311_D11, ""));

                                // 设置申购时间
                                purchaseTime.set(DateUtils.formatMillisAsDate(DigitalAmountFormatter.toLongOrZero(data.getPurchase_suc_time()) * 1000L));

                                // 设置APR
                                apr.set(data.getApr() + "%");

                                // 设置状态标志
                                isFinished.set("4".equals(data.getStatus()) || "5".equals(data.getStatus()));

                                // Only the string "1" counts as purchased; null or any other value
                                // gives false.
                                isPurchased.set("1".equals(data.getIs_purchase()));

                                // Only the string "0" sets the flag; null or any other value gives
                                // false.
                                notExercised.set("0".equals(data.getIs_exercise()));

                                // A finished record (status "4" or "5") shows usdt_price; every
                                // other status shows pegged_price. Both are suffixed with " USDT".
                                if (isFinished.get()) {
                                    usdtPrice.set(NumberFormatUtils.formatValue(data.getUsdt_price()) + " " + "USDT");
                                } else {
                                    usdtPrice.set(NumberFormatUtils.formatValue(data.getPegged_price()) + " " + "USDT");
                                }

                                // 设置周期
                                cycleText.set(data.getCycle() + " " + cycleUnit);

                                // 设置交易金额
                                tradeAmount.set(NumberFormatUtils.formatValue(data.getTrade_amount()) + " " + data.getPurchase_currency_mark());

                                // 设置交割时间
                                deliveryTime.set(DateUtils.formatMillisAsDate(DigitalAmountFormatter.toLongOrZero(data.getDelivery_time()) * 1000L));

                                // 设置状态名称
                                statusName.set(getTranslation(data.getStatus_name()));

                                // 设置收益
                                exerciseIncome.set(NumberFormatUtils.formatValue(data.getExercise_income()) + " " + data.getExercise_currency_mark());
                                // Both income lines are filled no matter what notExercised says.
                                unexerciseIncome.set(NumberFormatUtils.formatValue(data.getUnexercise_income()) + " " + data.getUnexercise_currency_mark());
                            } else {
                                // A failed response shows a toast and keeps any values already
                                // shown.
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            dismissDialog();
                            // A network error only closes the dialog and reports the error; the
                            // fields are not touched.
                            CommUtils.handleNetworkError(e);
                        }
                    });
    }

    /**
     * 初始化数据
     *
     * @param context Context
     * @param bundle  Bundle 包含订单 ID
     */
    public void initData(Context context, Bundle bundle) {
        // The bundle must be non-null; the order id is read before any label so that loadDetail,
        // which runs last, can use it.
        orderId = bundle.getString("bundle_value");

        // 标签文本
        amountLabel = getString(R.string.App_1108_C39) + ":";
        settlementTimeLabel = getString(R.string.App_0311_D26) + ":";
        aprLabel = getString(R.string.Web_1116_B26) + ":";
        usdtPriceLabel = getString(R.string.Web_1116_B66) + ":";
        cycleLabel = getString(R.string.Operation_0727_A126) + ":";
        // Used by loadDetail for the cycle text, so it must be set before the load; a cycle of 7
        // becomes "7 " followed by this unit.
        cycleUnit = getString(R.string.App_EllaTixComing_DayUnit);
        tradeAmountLabel = getString(R.string.App_0925_B51) + ":";
        deliveryTimeLabel = getString(R.string.Web_0210_D31) + ":";
        statusLabel = getString(R.string.Web_Common_Status) + ":";
        exerciseIncomeLabel = getString(R.string.App_0311_D27) + ":";
        unexerciseIncomeLabel = getString(R.string.App_0311_D28) + ":";

        // 区域标题
        investmentTitle = getString(R.string.App_0311_D32);
        // This and investmentTitle are plain strings, read once by the view rather than observed.
        dateLabel = getString(R.string.App_0311_D25);

        // 加载数据
        loadDetail();
    }
}
