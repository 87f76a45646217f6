/*
 * Binds zone-sorted market entries to the item_chance_zone row. Each row shows a circular logo,
 * zone type, trade name and rate, plus a hot badge that depends on the row's position. The rate is
 * colored up or down from the entry's isUpFlag().
 */
package com.callalio.app.ui.adapter.markets;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.ValraTiaSortList;

import java.util.ArrayList;

public class ChanceZoneAdapter extends BaseQuickAdapter<ValraTiaSortList, MyBaseViewHolder> {

    public ChanceZoneAdapter(ArrayList<ValraTiaSortList> data, Context context) {
        super(R.layout.item_chance_zone,data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ValraTiaSortList item) {
        ImageLoadUtils.loadCircleImage(item.getCurrency_logo(), (ImageView) holder.getView(R.id.iv_logo));
        // The hot badge is gone when the layout position is below 2. It is therefore hidden on the
        // first two rows and visible from the third row on.
        holder.setGone(R.id.iv_hot,holder.getLayoutPosition()<2);
        holder.setText(R.id.tv_name, item.getZoneType())
                .setText(R.id.tv_currency_name, item.getTradeName())
                .setText(R.id.tv_rate, item.getRateString());
        // Both branches pass 1 as the second argument, and only the up/down boolean changes the
        // color that is returned.
        holder.setTextColor(R.id.tv_rate, item.isUpFlag() ? AppUtils.getPriceColorForCurrentActivity(true,1 ) : AppUtils.getPriceColorForCurrentActivity(false,1));
    }
}
