/*
 * Binds the traders a user follows. Each row shows the trader's totals to eight decimals beside
 * follow settings taken from one shared FollowSettingData.ListBean. Because every row reads the
 * same setting object, setSetting replaces it for all rows, and a refresh is needed to redraw rows
 * already bound. tv_cancel and tv_set are child-click targets for the owner's listener.
 */
package com.callalio.bz_futures.copy.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.data.model.FollowSettingData

class TraderListAdapter(data:ArrayList<ExpertDetailData>,
                        private var setting: FollowSettingData.ListBean
) : BaseQuickAdapter<ExpertDetailData, MyBaseViewHolder>(R.layout.item_trader_list, data) {

    init {
        addChildClickViewIds(R.id.tv_cancel)
        addChildClickViewIds(R.id.tv_set)
    }

    fun setSetting(setting: FollowSettingData.ListBean) {
        this.setting = setting
    }

    override fun convert(holder: MyBaseViewHolder, item: ExpertDetailData) {
        val unLimit = setting.isCompletely

        ImageUtils.loadImageWithResource(item.avatar, holder.getView(R.id.iv_logo), R.drawable.trans_bg)
        var fllowMagin = ""
        var takeProfit = context.getString(R.string.Web_CopyTrading_1226_A1) + "(USDT)"
        var takeStop = context.getString(R.string.App_0329_E55)
        var takeStop_v = context.getString(R.string.digi_app_exchange_copytrading_0806J)
        var margin1 = context.getString(R.string.Web_CopyTrading_1226_A3) + "(X)"
        var margin2 = context.getString(R.string.Web_CopyTrading_0825_A67) + "(X)"
        // follow_margin_type picks the margin label and value. Type 1 shows follow_margin under
        // the USDT label. Type 2 shows follow_margin_ratio under the (X) label. Type 3 shows a
        // dash under the takeStop_v text. Any other type blanks both.
        when (setting.follow_margin_type) {
            1 -> {
                fllowMagin = setting.follow_margin.toString()
            }
            2 -> {
                fllowMagin = setting.follow_margin_ratio.toString()
                takeProfit = margin1
            }
            3 -> {
                fllowMagin = "-"
                takeProfit = takeStop_v
            }
            else -> {
                takeProfit = ""
                fllowMagin = ""
            }
        }
        // A leverage of -1 shows the takeStop text instead of a number. Any other value, such as
        // 20, is shown as its digits.
        var count1 =
            setting.leverage.takeIf { it != -1 }?.toString() ?: takeStop
        // A posi_type of 1 gets the App_0329_E55 text, and every other posi_type gets the
        // App_1022_D2 text.
        var count2 = if (setting.posi_type != 1) context.getString(R.string.App_1022_D2) else
            context.getString(R.string.App_0329_E55)
        holder.setText(R.id.tv_name, item.nick_name)
            .setText(R.id.tv_follow, item.followers)
            .setText(R.id.tv_total, "/" + item.max_followers)

            .setText(R.id.tv_first, context.getString(R.string.App_0814_B105) + "(USDT)")
            .setText(R.id.tv_second, context.getString(R.string.Web_CopyTrading_0825_A103) + "(USDT)")
            .setText(R.id.tv_first_v, NumberFormatUtils.formatAmount(item.profit_total, 8))
            .setText(R.id.tv_second_v, NumberFormatUtils.formatAmount(item.margin_total, 8))
            .setText(R.id.tv_margin_type, takeProfit)
            .setText(R.id.tv_margin_v, fllowMagin)
            .setText(R.id.tv_lever, margin2)
            .setText(R.id.tv_lever_v, count1)
            .setText(R.id.tv_position, context.getString(R.string.App_Position))
            .setText(R.id.tv_position_v, count2)
    }
}
