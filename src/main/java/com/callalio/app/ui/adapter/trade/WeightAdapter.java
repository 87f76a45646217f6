/*
 * Fills the coin rows of a zone's detail screen: symbol, weight as a percentage, formatted price
 * and rate text. The change cell is tinted with one of two price colours, chosen by the sign of
 * the 24h change. Both colours are resolved once in the constructor and reused for every row.
 */
package com.callalio.app.ui.adapter.trade;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.trade.ZoneDetailData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class WeightAdapter extends BaseQuickAdapter<ZoneDetailData.CoinsBean, MyBaseViewHolder> {
    private int downColor;
    private int upColor;

    public WeightAdapter(Context context, ArrayList<ZoneDetailData.CoinsBean> data) {
        super(R.layout.item_weight, data);
        // The third argument is the same for both lookups, so the two colours differ only by
        // direction.
        this.upColor= CommUtils.getPriceColor(context,true, 3);
        this.downColor=CommUtils.getPriceColor(context,false, 3);
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        // Delegates to the superclass with no change.
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ZoneDetailData.CoinsBean item) {
        // A weight of 12.5 shows as "12.5%". The up colour is used only when the 24h change is
        // above zero, so a change of 0 or -1.2 gets the down colour.
        helper.setText(R.id.tv_asset,item.getCurrency_mark())
                .setText(R.id.tv_weight,item.getWeight()+"%")
                .setText(R.id.tv_price,AppUtils.formatPrice(item.getPrice(),2))
                .setText(R.id.tv_range,item.getRateString())
                .setBackgroundResource(R.id.tv_range,item.get_$24h_delta_percentage()>0?upColor:downColor);
    }
}
