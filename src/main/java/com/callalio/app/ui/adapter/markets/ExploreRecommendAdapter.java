/*
 * Binds market entries to the item_explore_recommend row, showing each currency's mark, rate flag
 * text and circular logo. It has no click registration and no visibility rules.
 */
package com.callalio.app.ui.adapter.markets;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.http.api.financeadv.CurrentMarketData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class ExploreRecommendAdapter extends BaseQuickAdapter<CurrentMarketData, MyBaseViewHolder> {

    public ExploreRecommendAdapter(Context context,ArrayList<CurrentMarketData> data

    ) {
        super(R.layout.item_explore_recommend,data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, CurrentMarketData data) {

        // tv_rate shows getAnualizationRateFlag() as returned, with no further formatting here.
        holder.setText(R.id.tv_name, data.getCurrency_mark())
                .setText(R.id.tv_rate, data.getAnualizationRateFlag());

        ImageLoadUtils.loadCircleImage(data.getCurrency_logo(),(ImageView) holder.getView(R.id.iv_logo));

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
