/*
 * Binds one row per follower's copy account. Each row shows balance, unsettled shared profit,
 * total margin and follow margin to four decimals, plus the shown UID, with labels set in code.
 * tv_profit and tv_more are registered as child-click targets, so taps on them reach the listener
 * the owner sets on this adapter. tv_more is hidden or shown row by row.
 */
package com.callalio.bz_futures.copy.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.bz_futures.copy.data.model.FollowInfoData

class FollowUserAdapter(data: ArrayList<FollowInfoData>) :
    BaseQuickAdapter<FollowInfoData, MyBaseViewHolder>(R.layout.item_follow_user, data) {

    init {
        addChildClickViewIds(R.id.tv_profit)
        addChildClickViewIds(R.id.tv_more)
    }

    override fun convert(holder: MyBaseViewHolder, item: FollowInfoData) {
        holder.setText(R.id.tv_balance_v, NumberFormatUtils.formatAmount(item.balance, 4))
            .setText(R.id.tv_profit, context.getString(R.string.App_0329_E20) + "(USDT)")
            .setText(R.id.tv_profit_v, NumberFormatUtils.formatAmount(item.unsettled_shared, 4))
            .setText(R.id.tv_t_margin_v, NumberFormatUtils.formatAmount(item.margin_total, 4))
            .setText(R.id.tv_margin_v, NumberFormatUtils.formatAmount(item.follow_margin, 4))
            .setText(R.id.tv_uid_v, item.show_uid)

            .setText(R.id.tv_balance, context.getString(R.string.copytradeWeb_1129_B1))
            .setText(R.id.tv_t_margin, context.getString(R.string.Web_CopyTrading_0825_A103))
            .setText(R.id.tv_margin, context.getString(R.string.Web_CopyTrading_0825_A70))
            .setGone(R.id.tv_more, item.follower_detail_switch)
    }
}
