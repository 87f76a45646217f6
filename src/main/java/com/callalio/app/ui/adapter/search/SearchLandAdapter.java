/*
 * Binds market entries into item_search_land rows showing the currency mark and, beside it, either
 * a placeholder string for isDrv entries or "/" plus the trade name.
 */
package com.callalio.app.ui.adapter.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.ArrayList;

public class SearchLandAdapter extends BaseQuickAdapter<MarketEntity, MyBaseViewHolder> {
    private String placeholder;

    public SearchLandAdapter(ArrayList<MarketEntity> data) {
        super(R.layout.item_search_land, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MarketEntity item) {

        helper.setText(R.id.tv_currency, item.getCurrency_mark())
                .setText(R.id.tv_trade, item.isDrv ? placeholder : "/" + item.getTrade());

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        // The placeholder is loaded when a holder is created, so it is set before the first
        // convert reads it.
        placeholder = getContext().getString(R.string.App_1028_B0);
        return super.createBaseViewHolder(view);
    }
}
