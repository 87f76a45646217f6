/*
 * Binds purchase-order rows into the item_pay_buy layout. Each row shows a fixed detail-link text,
 * the order time without its first two characters, the formatted order and cash amounts, and a
 * status label that statusText picks from the numeric order status. All label strings are looked
 * up once, when the adapter is built.
 */
package com.callalio.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.pay.OrderListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;

public class BuyAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {
//    0 未支付
//    1 支付成功
//    2 已取消
//    3 已打款
//    4 支付确认中

    private String detailText = LangManager.getString2(R.string.App_BuyDfc_SeeDetail);
    private String amountLabel = LangManager.getString2(R.string.App_BuyDfc_OrderAmount);
    private String cashAmountLabel = LangManager.getString2(R.string.App_BuyDfc_OrderCashAmount);
    private String waitPaymentText =LangManager.getString2(R.string.App_BuyDfc_OrderStatusWaitPayment);
    private String buySuccessText =LangManager.getString2(R.string.App_BuyDfc_OrderStatusBuySuccess);
    private String cancelledText =LangManager.getString2(R.string.App_BuyDfc_OrderStatusCancelled);
    private String reimbursedText =LangManager.getString2(R.string.App_BuyDfc_OrderStatusReimbursed);
    private String confirmingText =LangManager.getString2(R.string.App_BuyDfc_OrderStatusPaymentConfirming);
    public BuyAdapter( ArrayList<OrderListData.ListBean> orderListData) {
        super(R.layout.item_pay_buy, orderListData);

    }

    /**
     * Maps the order status code to its label. Status 0 and any code outside 1–4, such as 7, fall
     * through to the wait-payment text.
     */
    private String statusText(int status) {
        switch (status) {
            case 0:
            default: return waitPaymentText;
            case 1: return buySuccessText;
            case 2: return cancelledText;
            case 3: return reimbursedText;
            case 4: return confirmingText;
        }
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderListData.ListBean item) {
        // substring(2) needs an order time of at least two characters. A shorter string throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        helper.setText(R.id.tv_detail, detailText)
                .setText(R.id.tv_time, item.getOrder_time().substring(2))
                .setText(R.id.tv_amount, LangManager.format(amountLabel, item.getAmount()))
                .setText(R.id.tv_pay, LangManager.format(cashAmountLabel, item.getPay_amount()))
                .setText(R.id.tv_status, statusText(item.getOrder_status()));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
