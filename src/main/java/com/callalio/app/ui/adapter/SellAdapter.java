/*
 * Binds sell-order records to item_pay_sell rows. The constructor looks up the localized labels
 * once. convert then fills each row with the trimmed order time, the two amounts passed to
 * LangManager.format with their labels, and a status text chosen by statusText.
 */
package com.callalio.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.pay.OrderListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;

public class SellAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {
    private final String detailLabel;
    private final String amountLabel;
    private final String cashAmountLabel;
    private final String waitingStatusLabel;
    private final String successStatusLabel;
    private final String failStatusLabel;

    /**
     * Labels are cached here rather than looked up per bind, so an existing adapter keeps showing
     * the strings LangManager returned when it was built.
     */
    public SellAdapter(ArrayList<OrderListData.ListBean> data) {
        super(R.layout.item_pay_sell, data);
        this.detailLabel = LangManager.getString2(R.string.App_BuyDfc_SeeDetail);
        this.amountLabel = LangManager.getString2(R.string.App_SellDfc_OrderAmount);
        this.cashAmountLabel = LangManager.getString2(R.string.App_SellDfc_OrderCashAmount);
        this.waitingStatusLabel = LangManager.getString2(R.string.App_SellDfc_StatusWaitProcessing);
        this.successStatusLabel = LangManager.getString2(R.string.App_SellDfc_StatusSaleSuccess);
        this.failStatusLabel = LangManager.getString2(R.string.App_SellDfc_StatusSaleFail);
    }

    /**
     * Maps the numeric order status to a label: 1 is success and 2 is failure, while 0 or any
     * other value, such as 7 or -1, shows the waiting text.
     */
    private String statusText(int status) {
        switch (status) {
            case 1:
                return this.successStatusLabel;
            case 2:
                return this.failStatusLabel;
            case 0:
            default:
                return this.waitingStatusLabel;
        }
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderListData.ListBean item) {
        // substring(2) drops the first two characters of the order time, so an order_time shorter
        // than two characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_detail, this.detailLabel)
                .setText(R.id.tv_time, item.getOrder_time().substring(2))
                .setText(R.id.tv_amount, LangManager.format(this.amountLabel, item.getWithdraw_amount()))
                .setText(R.id.tv_pay, LangManager.format(this.cashAmountLabel, item.getAmount()))
                .setText(R.id.tv_status, statusText(item.getOrder_status()));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
