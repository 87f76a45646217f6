/*
 * Shows the detail of one dual-investment purchase, identified by an order id. initView takes the
 * id from the bundle, builds colon-suffixed labels and the day unit, and then calls loadDetail.
 * loadDetail requests the record and formats each field into an observable string or flag for the
 * layout. An unsuccessful response shows the server message as a toast and a thrown error goes to
 * AppUtils.handleError; in both cases the fields keep their previous values.
 */
package com.callalio.app.ui.vm.dual;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.dual.DualPurchaseDetailData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.ApiService;

public class DualBalanceDetailViewModel extends MyBaseViewModel {

    /**
     * Empty until initView copies it from the bundle_value extra; loadDetail sends it unchanged.
     */
    public String orderId = "";
    public ObservableField<String> titleField = new ObservableField<>();
    public ObservableField<String> purchaseTime = new ObservableField<>();
    public ObservableField<String> apr = new ObservableField<>();
    public ObservableField<String> amount = new ObservableField<>();
    public ObservableField<String> cycle = new ObservableField<>();
    public ObservableField<String> tradeAmount = new ObservableField<>();
    public ObservableField<String> deliveryTime = new ObservableField<>();
    public ObservableField<String> status = new ObservableField<>();
    public ObservableField<String> exerciseIncome = new ObservableField<>();
    public ObservableField<String> unexerciseIncome = new ObservableField<>();
    /**
     * These three flags are derived from string codes in the response rather than from booleans;
     * see loadDetail.
     */
    public ObservableBoolean isFinished = new ObservableBoolean(false);
    public ObservableBoolean isPurchased = new ObservableBoolean(false);
    public ObservableBoolean isExercised = new ObservableBoolean(false);

    public String investLabel;
    public String purchaseTimeLabel;
    public String aprLabel;
    public String amountLabel;
    public String cycleLabel;
    /**
     * Appended to the cycle value, so it must be set before a response arrives; initView sets it
     * before calling loadDetail.
     */
    public String cycleUnit;
    public String tradeAmountLabel;
    public String deliveryTimeLabel;
    public String statusLabel;
    public String exerciseIncomeLabel;
    public String unexerciseIncomeLabel;
    public String dayUnitText;
    public String titleText;

    public DualBalanceDetailViewModel(Application application) {
        super(application);
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    @SuppressLint("CheckResult")
    public void loadDetail(){
        ApiClient.getInstance().create(ApiService.class).getDualPurchaseDetail(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DualPurchaseDetailData>>() {
                    @Override
                    public void accept(BaseResponse<DualPurchaseDetailData> dualFinanceDataHttpResponse) {
                        dismissDialog();
                        if (dualFinanceDataHttpResponse.isSuccess()){
                            DualPurchaseDetailData data = dualFinanceDataHttpResponse.getData();
                            // Product type 2 selects the D10 title string and any other type the
                            // D11 string, each prefixed by the currency mark and a space.
                            boolean isCall = 2 == data.getProduct_type();
                            titleField.set(data.getCurrency_mark() + " " + getString2(isCall ? R.string.App_0311_D10 : R.string.App_0311_D11, ""));
                            // Times arrive in seconds and are scaled to milliseconds for
                            // formatting, so 60 seconds becomes 60000 ms; the long literal keeps
                            // the multiplication in long arithmetic.
                            purchaseTime.set(TimeUtils.formatMillisDateTime(NumberUtils.parseSeconds(data.getPurchase_suc_time()) * 1000L));
                            // An apr of "12.5" is displayed as "12.5%".
                            apr.set(data.getApr() + "%");
                            // Status codes "4" and "5" count as finished; every other code,
                            // including null, does not.
                            isFinished.set("4".equals(data.getStatus()) ||"5".equals(data.getStatus()));
                            isPurchased.set("1".equals(data.getIs_purchase()));
                            // isExercised is true exactly when is_exercise is the string "0"; any
                            // other value, including null, gives false.
                            isExercised.set("0".equals(data.getIs_exercise()));
                            // Finished orders show the USDT price and open orders the pegged
                            // price, both formatted and suffixed with USDT; this line must stay
                            // after isFinished is set just above.
                            amount.set(DecimalUtils.format(isFinished.get() ? data.getUsdt_price() : data.getPegged_price()) + " " + "USDT");
                            // For a cycle of "7", the text is "7", a space and then cycleUnit.
                            cycle.set(data.getCycle() + " " + cycleUnit);
                            tradeAmount.set(DecimalUtils.format(data.getTrade_amount()) + " " + data.getPurchase_currency_mark());
                            deliveryTime.set(TimeUtils.formatMillisDateTime(NumberUtils.parseSeconds(data.getDelivery_time()) * 1000L));
                            // The status name from the server is passed through translate before
                            // it is displayed.
                            status.set(translate(data.getStatus_name()));
                            // Each income is shown with its own currency mark, which the response
                            // supplies separately for the exercised and unexercised outcomes.
                            exerciseIncome.set(DecimalUtils.format(data.getExercise_income()) + " " + data.getExercise_currency_mark());
                            unexerciseIncome.set(DecimalUtils.format(data.getUnexercise_income()) + " " + data.getUnexercise_currency_mark());
                        }else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(dualFinanceDataHttpResponse));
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

    public void initView(Context context, Bundle bundle) {
        // The order id comes from the bundle_value extra, and a bundle without that key leaves
        // orderId null.
        orderId = bundle.getString("bundle_value");
        investLabel = getString(R.string.App_1108_C39) + ":";
        purchaseTimeLabel = getString(R.string.App_0311_D26) + ":";
        aprLabel = getString(R.string.Web_1116_B26) + ":";
        amountLabel = getString(R.string.Web_1116_B66) + ":";
        cycleLabel = getString(R.string.Operation_0727_A126) + ":";
        cycleUnit = getString(R.string.App_EllaTixComing_DayUnit);
        tradeAmountLabel = getString(R.string.App_0925_B51) + ":";
        deliveryTimeLabel = getString(R.string.Web_0210_D31) + ":";
        statusLabel = getString(R.string.Web_Common_Status) + ":";
        exerciseIncomeLabel = getString(R.string.App_0311_D27) + ":";
        unexerciseIncomeLabel = getString(R.string.App_0311_D28) + ":";
        dayUnitText= getString(R.string.App_0311_D32);
        titleText = getString(R.string.App_0311_D25);
        // Loading starts only after every label and cycleUnit have been set, so the success
        // callback can use them.
        loadDetail();
    }

}
