/*
 * Shows one buy or sell order. setOrderData records the mode, fills the summary fields from a list
 * item, and then calls loadOrderDetail with the item's order number. When the detail arrives,
 * showBankInfo chooses which card to display from the fetched data: the own_* card fields in buy
 * mode, the other card fields in sell mode. buyMode is set before the request starts, so
 * showBankInfo always sees the mode of the current call.
 */
package com.callalio.app.ui.vm.pay;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.pay.DpOrderData;
import com.callalio.app.http.api.pay.OrderListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import api.PayApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

public class OrderDetailViewModel extends MyBaseViewModel {
    //订单时间
    public ObservableField<String> orderTimeLabel = new ObservableField<>(getString(R.string.App_SellDfcOrderDetail_OrderTime));
    //订单状态
    public ObservableField<String> statusLabel = new ObservableField<>(getString(R.string.App_SellDfcOrderDetail_Status));
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    //记录标题
    public ObservableField<String> titleText = new ObservableField<>("");
    //订单时间
    public ObservableField<String> orderTime = new ObservableField<>("");
    //数量标题
    public ObservableField<String> amountLabel = new ObservableField<>("");
    //数量
    public ObservableField<String> amount = new ObservableField<>("");
    //支付人民币金额
    public ObservableField<String> cashAmountLabel = new ObservableField<>("");
    public ObservableField<String> cashAmount = new ObservableField<>("");
    public ObservableField<String> status = new ObservableField<>("");
    //支付银行卡
    public ObservableField<String> bankCardLabel = new ObservableField<>("");
    public ObservableField<String> bankLogo = new ObservableField<>();
    public ObservableField<Drawable> cardBackground = new ObservableField<>();
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> bankAddress = new ObservableField<>("");
    public ObservableField<String> cardName= new ObservableField<>("");
    public ObservableField<String> cardNo= new ObservableField<>("");
    /**
     * Starts true and is replaced by each setOrderData call; it chooses labels, amounts, status
     * keys and which card is shown.
     */
    private boolean buyMode=true;


    /**
     * Keeps the given context for the response callback, which needs it to load the card
     * background drawable; nothing happens unless the stored sp_login flag is true.
     */
    @SuppressLint("CheckResult")
    public void loadOrderDetail(Context context,String orderNo) {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;
        ApiClient.getInstance().create(PayApi.class)
                .getOrderDetail(orderNo)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DpOrderData>>() {
                    @Override
                    public void accept(BaseResponse<DpOrderData> response) {
                        dismissDialog();
                        // On success only the bank card area is updated; the summary fields keep
                        // the values set from the list item.
                        if (response.isSuccess()) {
                            DpOrderData data = response.getData();
                            showBankInfo(context,data);
                        } else
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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
     * In buy mode the own_* fields are used, otherwise bank_name, bank_address, card_name and
     * card_no. Logo and background are looked up by the chosen name, and a name missing from the
     * map gets an empty logo and the yellow background.
     */
    public void showBankInfo(Context context,DpOrderData data){
        String ownBankName=buyMode?data.getOwn_bank_name():data.getBank_name();
        BankInfo info = AppConfig.bankInfoMap.get(ownBankName);
        if (info == null)
            info = new BankInfo("", R.drawable.bg_bank_yellow);
        bankLogo.set(info.logo);
        cardBackground.set(context.getDrawable(info.bg));
        bankName.set(ownBankName);
        bankAddress.set(buyMode?data.getOwn_bank_address():data.getBank_address());
        cardName.set(buyMode?data.getOwn_card_name():data.getCard_name());
        cardNo.set(buyMode?data.getOwn_card_no():data.getCard_no());

    }

    public OrderDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Fills everything available from the list item at once, so the screen has content before the
     * network detail arrives.
     */
    public void setOrderData(Context context,boolean buyMode, OrderListData.ListBean data) {
        this.buyMode=buyMode;

        titleText.set(getString(buyMode? R.string.App_BuyDfc_PurchaseHistory:R.string.App_SellDfcOrderDetail_SellOrderHistory));
        // Drops the first two characters of the server's order time, e.g. a 19-character string
        // becomes 17.
        orderTime.set(data.getOrder_time().substring(2));
        amountLabel.set(getString(buyMode? R.string.App_BuyDfcOrderDetail_BuyAmount:R.string.App_SellDfcOrderDetail_SellAmount));
        // Buy mode shows the item's amount as sent; sell mode shows the withdraw amount followed
        // by " USDT".
        amount.set(buyMode?data.getAmount():data.getWithdraw_amount()+" USDT");
        cashAmountLabel.set(getString(buyMode?R.string.App_BuyDfcOrderDetail_PayCashAmount:R.string.App_SellDfcOrderDetail_CashAmountReceived));
        // Buy mode shows pay_amount; sell mode shows amount followed by the text for the
        // App_BuyDfc_YuanSymbol key, which goes through translate by key name rather than through
        // an R.string id.
        cashAmount.set(buyMode?data.getPay_amount():data.getAmount()+translate("App_BuyDfc_YuanSymbol"));
        status.set(translate(getStatusResourceKey(data.getOrder_status())));
        bankCardLabel.set(getString(buyMode?R.string.App_BuyDfcOrderDetail_PayBankCard:R.string.App_SellDfcOrderDetail_ReceiveBankCard));
        loadOrderDetail(context,data.getOrder_no());
    }

    //买入订单:1成功,2已取消,3已退款,4确认付款中,其他等待付款
    //卖出订单:1成功,2失败,其他等待处理
    private String getStatusResourceKey(int status) {
        // Returns key names for translate, not resource ids. Any code not listed falls to the
        // default, e.g. status 4 gives PaymentConfirming in buy mode but WaitProcessing in sell
        // mode.
        if(buyMode){
            switch (status) {
                case 1:
                    return "App_BuyDfc_OrderStatusBuySuccess";
                case 2:
                    return "App_BuyDfc_OrderStatusCancelled";
                case 3:
                    return "App_BuyDfc_OrderStatusReimbursed";
                case 4:
                    return "App_BuyDfc_OrderStatusPaymentConfirming";
                default:
                    return "App_BuyDfc_OrderStatusWaitPayment";
            }
        }
        else {
            switch (status) {
                case 1:
                    return "App_SellDfc_StatusSaleSuccess";
                case 2:
                    return "App_SellDfc_StatusSaleFail";
                default:
                    return "App_SellDfc_StatusWaitProcessing";
            }
        }
    }

}
