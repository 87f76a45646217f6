/*
 * Fills one row per follower of a trader with avatar, shown UID, profit, cost and the number of
 * days followed. The two price colors are resolved once from the constructor's context and reused
 * for every row, so convert only compares profit with zero to choose between them.
 */
package com.callalio.bz_futures.copy.view.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.bz_futures.copy.data.model.FollowInfoData

class DetailFollowUserAdapter(context: Context, data: ArrayList<FollowInfoData>) :
    BaseQuickAdapter<FollowInfoData, MyBaseViewHolder>(R.layout.item_detail_follow_user, data) {
    /**
     * Both colors are read at construction and kept for the adapter's lifetime, so a theme change
     * after that does not reach them.
     */
    private var green = CommUtils.getPriceColor(context, true, 1)
    private var red = CommUtils.getPriceColor(context, false, 1)

    override fun convert(holder: MyBaseViewHolder, item: FollowInfoData) {
        ImageUtils.loadImageWithResource(item.avatar, holder.getView(R.id.iv_logo), R.drawable.trans_bg)
        holder.setText(R.id.tv_uid_v, item.show_uid)
            .setText(R.id.tv_profit_v, NumberFormatUtils.formatAmount(item.profit, 4))
            .setTextColor(R.id.tv_profit_v, if (item.profit.toDouble() >= 0) green else red)
            .setText(R.id.tv_cost_v, NumberFormatUtils.formatAmount(item.equitity, 4))
            .setText(
                R.id.tv_follow, context.getString(
                    R.string.digi_app_exchange_copytrade_traderInt_Followers_Days,
                    item.follow_days.toString()
                )
            )
    }
}
