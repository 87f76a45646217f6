/*
 * Lists reward entries. Each row shows the user string from getShowUidStr, the USDT reward amount
 * joined directly to its unit, and the same localized info text.
 */
package com.callalio.app.ui.adapter.fund;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.fund.RewardData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class RewardAdapter extends BaseQuickAdapter<RewardData, MyBaseViewHolder> {

    public RewardAdapter(ArrayList<RewardData> mList) {
        super(R.layout.item_reward, mList);
        // Registers tv_info so taps on it reach the child click listener rather than the row
        // click.
        addChildClickViewIds(R.id.tv_info);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, RewardData item) {
        holder.setText(R.id.tv_name, item.getShowUidStr())
                .setText(R.id.tv_num, item.getRewards_amount_usdt()+item.getUnit())
        .setText(R.id.tv_info,infoText);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Initialized before the constructor body runs even though it is declared after it, so the
     * text is ready for the first bind.
     */
    private String infoText = LangManager.getString2(R.string.App_0113_B84);
}
