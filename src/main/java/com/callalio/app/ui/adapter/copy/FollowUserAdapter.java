/*
 * Shows each follower record (FollowInfoData) as one item_follow_user row, with balance, unsettled
 * shared amount, total margin, follow margin and display UID. Taps on tv_profit and tv_more are
 * registered as child clicks, and whether tv_more is shown depends on the item's follower-detail
 * switch.
 */
package com.callalio.app.ui.adapter.copy;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.follow.FollowInfoData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class FollowUserAdapter extends BaseQuickAdapter<FollowInfoData, MyBaseViewHolder> {

    /**
     * Registers both views so that their taps go to the adapter's child-click listener.
     */
    public FollowUserAdapter(@NotNull ArrayList<FollowInfoData> mItems) {
        super(R.layout.item_follow_user, mItems);
        addChildClickViewIds(R.id.tv_profit);
        addChildClickViewIds(R.id.tv_more);
    }

    @Override
    protected void convert(@NotNull MyBaseViewHolder helper, @NotNull FollowInfoData item) {
        // Every amount is formatted to 4 decimals. The labels are read through getContext() on
        // each bind, and the profit label gets a literal "(USDT)" suffix. tv_more visibility
        // follows getFollower_detail_switch() through setGone.
        helper.setText(R.id.tv_balance_v, NumberFormatUtils.format(item.getBalance(), 4))
                .setText(R.id.tv_profit, getContext().getString(R.string.App_0329_E20) + "(USDT)")
                .setText(R.id.tv_profit_v, NumberFormatUtils.format(item.getUnsettled_shared(), 4))
                .setText(R.id.tv_t_margin_v, NumberFormatUtils.format(item.getMargin_total(), 4))
                .setText(R.id.tv_margin_v, NumberFormatUtils.format(item.getFollow_margin(), 4))
                .setText(R.id.tv_uid_v, item.getShow_uid())
                .setText(R.id.tv_balance, getContext().getString(R.string.copytradeWeb_1129_B1))
                .setText(R.id.tv_t_margin, getContext().getString(R.string.Web_CopyTrading_0825_A103))
                .setText(R.id.tv_margin, getContext().getString(R.string.Web_CopyTrading_0825_A70))
                .setGone(R.id.tv_more, item.getFollower_detail_switch());

    }


}
