/*
 * Binds each market item's pair, price, fiat value and rate into one row, coloring the rate by its
 * up flag; the colors are resolved once on the first bind.
 */
package com.callalio.app.ui.adapter.index;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.MarketEntity;

public class IndexTopAdapter extends BaseQuickAdapter<MarketEntity, MyBaseViewHolder> {

    private int upColor;
    private int downColor;

    protected IndexTopAdapter() {
        super(0);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MarketEntity item) {

        // A stored value of 0 means not yet resolved, so this runs on the first bind; the up
        // color's result stands for both.
        if (upColor == 0) {
            upColor = CommUtils.getPriceColor(getContext(),true, 1);
            downColor = CommUtils.getPriceColor(getContext(),false, 1);
        }

        helper.setText(R.id.tv_pair, item.getPairTrade())
                .setText(R.id.tv_price, item.getPriceString())
                .setText(R.id.tv_rmb, item.getRmbString())
                .setText(R.id.tv_rate, item.getRateString())
        ;

        // Up rows use the up price color and all other rows the down color, both from mode 1 of
        // CommUtils.getPriceColor.
        helper.setTextColor(R.id.tv_rate, item.isUpFlag() ? upColor : downColor);
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }
}
