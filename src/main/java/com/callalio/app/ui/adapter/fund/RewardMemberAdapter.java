/*
 * Lists invite rewards, one row per invited account with its id, reward amount, fund name and
 * creation time formatted by TimeUtils.formatSecondsDateTime.
 */
package com.callalio.app.ui.adapter.fund;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.fund.RewardFundData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class RewardMemberAdapter extends BaseQuickAdapter<RewardFundData.ListBean, MyBaseViewHolder> {

    public RewardMemberAdapter(ArrayList<RewardFundData.ListBean> mList) {
        super(R.layout.item_reward_member, mList);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(MyBaseViewHolder holder, RewardFundData.ListBean item) {
        // Amount and currency mark are joined with no separator, so 12.5 and USDT give 12.5USDT.
        holder.setText(R.id.tv_account, item.getInvitee_id())
                .setText(R.id.tv_num, item.getRewards_amount()+item.getCurrency_mark())
                .setText(R.id.tv_name,item.getFund_name())
                .setText(R.id.tv_time, TimeUtils.formatSecondsDateTime(item.getCreate_time()));
    }
}
