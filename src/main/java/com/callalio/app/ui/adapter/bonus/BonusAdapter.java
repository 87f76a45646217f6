/*
 * Binds each reward entry to a row showing its currency mark, its reward amount as received and a
 * circular logo loaded through ImageUtils.
 */
package com.callalio.app.ui.adapter.bonus;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.lock.TrInfoData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class BonusAdapter extends BaseQuickAdapter<TrInfoData.RewardListBean, MyBaseViewHolder> {

    public BonusAdapter(ArrayList<TrInfoData.RewardListBean> datas) {
        super(R.layout.item_bonus_child, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, TrInfoData.RewardListBean item) {
        holder.setText(R.id.tv_name,item.getCurrency_mark())
                .setText(R.id.tv_count,item.getReward_num());
        ImageView icon = (ImageView) holder.getView(R.id.iv_logo);
        // Reloaded on every bind, so a recycled row's image is replaced by the current item's
        // logo.
        ImageUtils.loadCircleImage(item.getCurrency_logo(), icon);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
