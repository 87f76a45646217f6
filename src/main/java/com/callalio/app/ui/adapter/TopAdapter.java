/*
 * Fills a row with up to three market tickers. Each item is a list of MarketEntity whose entries
 * 0, 1 and 2 feed the pair, price, tv_rmb and rate views suffixed 1, 2 and 3. Price and rate text
 * are coloured by each entity's up flag, using two colours fetched on the first bind and then kept
 * in fields.
 */
package com.callalio.app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.ArrayList;

public class TopAdapter extends BaseQuickAdapter<ArrayList<MarketEntity>, MyBaseViewHolder> {
    /**
     * Together with upColor, caches the price colours; an upColor of 0 means they are not loaded
     * yet.
     */
    private int downColor;

    private int upColor;

    /**
     * Protected, so only this package or a subclass can create it; the base class receives 0 as
     * the layout id.
     */
    protected TopAdapter() {
        super(0);
    }
    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ArrayList<MarketEntity> item) {
        // Colours are read through getContext() on the first bind because the constructor has no
        // Context; if the up colour resolves to 0, the lookup repeats on later binds.
        if (upColor == 0) {
            upColor = CommUtils.getPriceColor(getContext(), true, 1);
            downColor = CommUtils.getPriceColor(getContext(), false, 1);
        }
        // Each slot is written only when the list is long enough: a two-entry list fills slots 1
        // and 2 and leaves the slot 3 views untouched.
        if (item.size() > 0) {
            MarketEntity entity = item.get(0);
            // A null first entry skips slot 1 without clearing it, whereas a null second or third
            // entry blanks the text of its slot.
            if (entity != null) {
                helper.setText(R.id.tv_pair_1, entity.getPairTrade())
                        .setText(R.id.tv_price_1, entity.getPriceString())
                        .setText(R.id.tv_rmb_1, entity.getRmbString())
                        .setText(R.id.tv_rate_1, entity.getRateString());
                // An entity whose isUpFlag() is true paints its price and rate in upColor;
                // otherwise both use downColor.
                helper.setTextColor(R.id.tv_price_1, entity.isUpFlag() ? upColor : downColor);
                helper.setTextColor(R.id.tv_rate_1, entity.isUpFlag() ? upColor : downColor);
            }
        }
        if (item.size() > 1) {
            MarketEntity entity = item.get(1);
            if (entity != null) {
                helper.setText(R.id.tv_pair_2,entity.getPairTrade())
                        .setText(R.id.tv_price_2,entity.getPriceString())
                        .setText(R.id.tv_rmb_2,entity.getRmbString())
                        .setText(R.id.tv_rate_2,entity.getRateString());

                helper.setTextColor(R.id.tv_price_2, entity.isUpFlag() ? upColor : downColor);
                helper.setTextColor(R.id.tv_rate_2, entity.isUpFlag() ? upColor : downColor);
            } else {
                helper.setText(R.id.tv_pair_2,"")
                        .setText(R.id.tv_price_2,"")
                        .setText(R.id.tv_rmb_2,"")
                        .setText(R.id.tv_rate_2,"");
            }
        }

        if (item.size() > 2) {
            MarketEntity entity = item.get(2);
            if (entity != null) {
                helper.setText(R.id.tv_pair_3,entity.getPairTrade())
                        .setText(R.id.tv_price_3,entity.getPriceString())
                        .setText(R.id.tv_rmb_3,entity.getRmbString())
                        .setText(R.id.tv_rate_3,entity.getRateString());
                helper.setTextColor(R.id.tv_price_3, entity.isUpFlag() ? upColor : downColor);
                helper.setTextColor(R.id.tv_rate_3, entity.isUpFlag() ? upColor : downColor);
            } else {
                helper.setText(R.id.tv_pair_3,"")
                        .setText(R.id.tv_price_3,"")
                        .setText(R.id.tv_rmb_3,"")
                        .setText(R.id.tv_rate_3,"");
            }
        }
    }
}
