/*
 * Binds fill records into item_entrust. Each row shows the filled amount at 8 decimals, the price
 * at priceScale, the fee value and the trade time.
 */
package com.callalio.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.BillData;

import java.util.ArrayList;

/**
 * @Description 委托Adapter
 */
public class EntrustAdapter extends BaseQuickAdapter<BillData.ListBean, MyBaseViewHolder> {
    /**
     * Fixed at construction. There is no setter, so a different scale needs a new adapter.
     */
    private final int priceScale;

    public EntrustAdapter(ArrayList<BillData.ListBean> orders, int priceScale) {
        super(R.layout.item_entrust, orders);
        this.priceScale = priceScale;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, BillData.ListBean item) {
        String numString = NumberFormatUtils.formatAmountFixed(item.getNum(), 8);
        // The time is left blank only when the formatted amount is exactly "0". So a zero fill
        // shows no timestamp.
        helper.setText(R.id.tv_trade_time, numString.equals("0") ? "" : DateUtils.formatMonthDaySeconds(item.getAdd_time()))
                .setText(R.id.tv_made_amount, numString)
                .setText(R.id.tv_price, NumberFormatUtils.formatPriceFixed(item.getPrice(), priceScale))
                .setText(R.id.tv_fee_v, NumberFormatUtils.formatFeeValue(item.getFeeV()));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
