/*
 * Binds each trade of an option order detail to four columns: trade time, volume, price and fee.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.webSocket.model.OptionOrderDetailBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

public class DrvOrderDetailHistoryOptionAdapter extends BaseQuickAdapter<OptionOrderDetailBean.TradeListDTO, MyBaseViewHolder> {

    public DrvOrderDetailHistoryOptionAdapter(Context context, List<OptionOrderDetailBean.TradeListDTO> data, boolean flagEnabled) {
        super(R.layout.item_drv_order_detail_option_history, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OptionOrderDetailBean.TradeListDTO item) {

        // The trade time must be non-null; it is narrowed with intValue before DateUtils formats
        // it. Volume, price and fee strings are parsed to doubles and passed to
        // formatDownMaxDigits with 8 as the digit limit.
        helper.setText(R.id.tv_item_1, DateUtils.formatTimeSecondsMonthDay(item.getTradeTime().intValue()))
                .setText(R.id.tv_item_2, DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(item.getVolume()),8))
                .setText(R.id.tv_item_3, DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(item.getPrice()),8))
                .setText(R.id.tv_item_4, DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(item.getFee()),8));
    }



    @Override
    public int getItemCount() {

        return super.getItemCount();

    }
}
