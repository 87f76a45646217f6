/*
 * Binds zone-sorted market entries to the item_trade_zone row, showing zone type, trade name and
 * rate. A hot badge depends on the row's position, and the rate is colored from the entry's
 * up/down flag.
 */
package com.callalio.app.ui.adapter.markets;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.ValraTiaSortList;

import java.util.ArrayList;

public class TradeZoneAdapter extends BaseQuickAdapter<ValraTiaSortList, MyBaseViewHolder> {

    public TradeZoneAdapter(ArrayList<ValraTiaSortList> data, Context context) {
        super(R.layout.item_trade_zone,data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ValraTiaSortList item) {
        // setGone hides the hot badge at layout positions 0 and 1. The badge appears only from the
        // third row on.
        holder.setGone(R.id.iv_hot,holder.getLayoutPosition()<2);
        holder.setText(R.id.tv_name, item.getZoneType())
                .setText(R.id.tv_currency_name, item.getTradeName())
                .setText(R.id.tv_rate, item.getRateString());
        // Only isUpFlag() changes the returned color, because the second argument is 1 in both
        // branches.
        holder.setTextColor(R.id.tv_rate, item.isUpFlag() ? AppUtils.getPriceColorForCurrentActivity(true,1 ) : AppUtils.getPriceColorForCurrentActivity(false,1));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
