/*
 * Lists the individual fills of one option order. Each row shows the trade time, formatted from a
 * seconds value, followed by volume, price and fee, each formatted to 8 decimals through
 * formatDouble.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.OptionOrderDetailBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

public class DrvOrderDetailHistoryOptionAdapter extends BaseQuickAdapter<OptionOrderDetailBean.TradeListDTO, MyBaseViewHolder> {

    @Override
    protected void convert(MyBaseViewHolder holder, OptionOrderDetailBean.TradeListDTO item) {

        // tradeTime is treated as seconds and narrowed to int before formatting.
        holder.setText(R.id.tv_item_1, TimeUtils.formatSecondsDateTime(item.getTradeTime().intValue()))
                .setText(R.id.tv_item_2, AppUtils.formatDouble(AppUtils.toDouble(item.getVolume()), 8))
                .setText(R.id.tv_item_3, AppUtils.formatDouble(AppUtils.toDouble(item.getPrice()), 8))
                .setText(R.id.tv_item_4, AppUtils.formatDouble(AppUtils.toDouble(item.getFee()), 8))
        ;
    }

    /**
     * Only the layout and data list are used. The context and showCancel arguments do not affect
     * binding.
     */
    public DrvOrderDetailHistoryOptionAdapter(Context mContext, List<OptionOrderDetailBean.TradeListDTO> datas, boolean showCancel) {
        super(R.layout.item_drv_order_detail_option_history, datas);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
