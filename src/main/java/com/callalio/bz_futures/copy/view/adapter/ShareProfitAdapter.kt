/*
 * Binds one row per profit-share record: shown UID, the original and shared amounts to four
 * decimals, and the settlement date.
 */
package com.callalio.bz_futures.copy.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.bz_futures.copy.data.model.FollowInfoData

class ShareProfitAdapter(data: ArrayList<FollowInfoData>) :
    BaseQuickAdapter<FollowInfoData, MyBaseViewHolder>(R.layout.item_share_profit, data) {
    override fun convert(holder: MyBaseViewHolder, item: FollowInfoData) {
        holder.setText(R.id.tv_uid, item.show_uid)
            .setText(R.id.tv_profit, NumberFormatUtils.formatAmount(item.shared_money_original, 4))
            .setText(R.id.tv_margin, NumberFormatUtils.formatAmount(item.shared_money, 4))
            .setText(R.id.tv_time, DateUtils.formatMillisAsDate(DigitalAmountFormatter.parseLongOrZero(item.settle_time) * 1000))
    }
}
