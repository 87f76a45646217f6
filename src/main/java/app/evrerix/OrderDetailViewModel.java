/*
 * Shows the detail of one buy or sell order taken from the order list. bindOrder must be called
 * first: it stores the buy flag, fills the title, time, amounts and translated status from the
 * list item, and then calls loadOrderDetail. loadOrderDetail fetches the full deposit detail and
 * passes it to showBankInfo, which fills the bank card panel. The buy flag chooses the labels and
 * which card fields are shown: the user's own card for buys and the card on the order for sells.
 * The request is skipped when the stored login flag is false.
 */
package app.evrerix;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.pay.DpOrderData;
import com.callalio.app.http.api.pay.OrderListData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;

import app.http.service.PayService;
import com.callalio.app.Utils.CommUtils;

public class OrderDetailViewModel extends AppBaseViewModel {

    public ObservableField<String> orderTimeLabel = new ObservableField<>(getString(R.string.App_SellDfcOrderDetail_OrderTime));
    public ObservableField<String> statusLabel = new ObservableField<>(getString(R.string.App_SellDfcOrderDetail_Status));

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    //region: dynamic UI elements
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> orderTime = new ObservableField<>("");

    public ObservableField<String> amountTitle = new ObservableField<>("");
    public ObservableField<String> amountValue = new ObservableField<>("");

    public ObservableField<String> cashAmountTitle = new ObservableField<>("");
    public ObservableField<String> cashAmountValue = new ObservableField<>("");

    public ObservableField<String> statusValue = new ObservableField<>("");

    public ObservableField<String> bankCardTitle = new ObservableField<>("");
    public ObservableField<String> bankLogo = new ObservableField<>();
    public ObservableField<Drawable> bankBackground = new ObservableField<>();
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> bankAddress = new ObservableField<>("");
    public ObservableField<String> cardName = new ObservableField<>("");
    public ObservableField<String> cardNo = new ObservableField<>("");

    /**
     * Set only by bindOrder; getStatusKey and showBankInfo read it, so calling them before
     * bindOrder uses the buy defaults.
     */
    private boolean isBuy = true;

    public OrderDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Returns a translation key, not display text. Buy statuses map 0 to 4 and sell statuses map 0
     * to 2; any other value falls back to that side's waiting key, for example sell status 7 gives
     * App_SellDfc_StatusWaitProcessing.
     */
    private String getStatusKey(int status) {
        if (isBuy) {
            switch (status) {
                case 0:
                    return "App_BuyDfc_OrderStatusWaitPayment";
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
        } else {
            switch (status) {
                case 0:
                    return "App_SellDfc_StatusWaitProcessing";
                case 1:
                    return "App_SellDfc_StatusSaleSuccess";
                case 2:
                    return "App_SellDfc_StatusSaleFail";
                default:
                    return "App_SellDfc_StatusWaitProcessing";
            }
        }
    }

    /**
     * Load order details corresponding to card information
     */
    @SuppressLint("CheckResult")
    public void loadOrderDetail(Context context, String orderNo) {
        //Only for logged-in users
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        // Uses the same pipeline as the other pay requests: bound to the lifecycle, run through
        // the scheduler transformer, with a progress dialog shown on subscribe and dismissed in
        // both handlers.
        RetrofitClient.withAccessToken().createService(PayService.class)
                .getDepositDetail(orderNo)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DpOrderData>>() {
                    @Override
                    public void accept(BaseResponse<DpOrderData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            DpOrderData data = response.getData();

                            // Only the bank card panel is refreshed from this response; the
                            // amounts and status stay as bindOrder set them from the list item.
                            showBankInfo(context, data);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    public void showBankInfo(Context context, DpOrderData data) {
        // A buy shows the user's own card, from the own_ fields, and a sell shows the card on the
        // order; every field below makes the same choice.
        String bankNameStr = isBuy ? data.getOwn_bank_name() : data.getBank_name();
        BankInfo bankInfo = AppGlobals.bankInfoMap.get(bankNameStr);
        // A bank missing from the global map gets an empty logo and the yellow background.
        if (bankInfo == null) {
            bankInfo = new BankInfo("", R.drawable.bg_bank_yellow);
        }
        this.bankLogo.set(bankInfo.logo);
        this.bankBackground.set(context.getDrawable(bankInfo.bg));

        this.bankName.set(bankNameStr);
        this.bankAddress.set(isBuy ? data.getOwn_bank_address() : data.getBank_address());
        this.cardName.set(isBuy ? data.getOwn_card_name() : data.getCard_name());
        this.cardNo.set(isBuy ? data.getOwn_card_no() : data.getCard_no());
    }

    public void bindOrder(Context context, boolean isBuy, OrderListData.ListBean order) {
        this.isBuy = isBuy;

        title.set(getString(isBuy ? R.string.App_BuyDfc_PurchaseHistory : R.string.App_SellDfcOrderDetail_SellOrderHistory));

        // Drops the first two characters of the time string from the list item.
        orderTime.set(order.getOrder_time().substring(2));
        amountTitle.set(getString(isBuy ? R.string.App_BuyDfcOrderDetail_BuyAmount : R.string.App_SellDfcOrderDetail_SellAmount));
        // The conditional binds looser than +, so only the sell branch gets the USDT suffix, and a
        // buy shows the amount exactly as returned.
        amountValue.set(isBuy ? order.getAmount() : order.getWithdraw_amount() + " USDT");
        cashAmountTitle.set(getString(isBuy ? R.string.App_BuyDfcOrderDetail_PayCashAmount : R.string.App_SellDfcOrderDetail_CashAmountReceived));
        // In the same way, only the sell value gets the translated yuan symbol appended: a sell
        // amount of 100 shows as 100 followed by that symbol.
        cashAmountValue.set(isBuy ? order.getPay_amount() : order.getAmount() + getTranslation("App_BuyDfc_YuanSymbol"));
        // The status key is translated through getTranslation, so an unknown status shows the
        // waiting text for its side.
        statusValue.set(getTranslation(getStatusKey(order.getOrder_status())));
        bankCardTitle.set(getString(isBuy ? R.string.App_BuyDfcOrderDetail_PayBankCard : R.string.App_SellDfcOrderDetail_ReceiveBankCard));

        // Called last, so isBuy is already set when showBankInfo reads it.
        loadOrderDetail(context, order.getOrder_no());
    }

}
