/*
 * Lists the coins of a zone with symbol, weight as a percentage, price formatted with 2 as the
 * digit argument, and the 24-hour change, whose background shows whether the change rose.
 */
package com.callalio.bz_trade.view.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.ZoneDetailData;

import java.util.ArrayList;

public class WeightAdapter extends BaseQuickAdapter<ZoneDetailData.CoinsBean, MyBaseViewHolder> {


    private int upBackground;
    private int downBackground;

    public WeightAdapter(Context context, ArrayList<ZoneDetailData.CoinsBean> list) {
        super(R.layout.item_weight, list);

        // Background pair from the price-color helper with argument 3, read once here because it
        // needs the constructor's Context.
        upBackground = CommUtils.getPriceColor(context, true, 3);
        downBackground = CommUtils.getPriceColor(context, false, 3);
    }

    @Override
    protected void convert(MyBaseViewHolder baseViewHolder, ZoneDetailData.CoinsBean item) {
        // Only a delta above 0 gets the up background; zero and negative deltas get the down one,
        // e.g. 0.0 shows as down.
        baseViewHolder.setText(R.id.tv_asset, item.getCurrency_mark())
                .setText(R.id.tv_weight, item.getWeight() + "%")
                .setText(R.id.tv_price, DigitalAmountFormatter.formatDownMaxDigits(item.getPrice(), 2))
                .setText(R.id.tv_range, item.getRateString())
                .setBackgroundResource(R.id.tv_range, item.get_$24h_delta_percentage() > 0 ? upBackground : downBackground);
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }
}
