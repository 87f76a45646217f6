/*
 * Binds finance entries to the item_explore_flexi row, showing a title and an annualized rate. It
 * also loads an optional circular logo whose visibility depends on whether a logo URL is present.
 */
package com.callalio.app.ui.adapter.markets;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.http.api.config.Finance;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class ExploreItemAdapter extends BaseQuickAdapter<Finance, MyBaseViewHolder> {

    public ExploreItemAdapter(ArrayList<Finance> data,Context context) {
        super(R.layout.item_explore_flexi, data);


    }

    @Override
    protected void convert(MyBaseViewHolder holder, Finance item) {

        // The image load is requested even when the URL is empty, before the visibility is set.
        ImageLoadUtils.loadCircleImage(item.getCurrency_log(),(ImageView) holder.getView(R.id.iv_logo));
        // TextUtils.isEmpty treats null as empty. iv_logo is gone whenever the URL is non-empty
        // and visible only when it is null or "".
        holder.setGone(R.id.iv_logo, !TextUtils.isEmpty(item.getCurrency_log()));

        holder.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_rate, item.getAnnualize());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
