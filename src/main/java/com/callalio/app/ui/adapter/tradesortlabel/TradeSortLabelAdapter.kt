/*
 * Binds trading-pair rows from ValraTiaSortList: a logo, the base and quote taken from trade_pair,
 * a converted price, a localized volume line, the last price and a change badge. The rise and fall
 * badge drawables are picked once, when the adapter is built, from the "sp_color" preference. Each
 * row's isUpFlag then chooses which of the two drawables it gets, along with the matching text
 * color.
 */
package com.callalio.app.ui.adapter.tradesortlabel

import android.widget.ImageView
import app.resource.LangManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageLoadUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.bz_trade.data.model.ValraTiaSortList
import app.storage.SpUtils

class TradeSortLabelAdapter(data: MutableList<ValraTiaSortList?>?) : BaseQuickAdapter<ValraTiaSortList?, MyBaseViewHolder>(R.layout.item_trade_sort, data) {
    /**
     * These hold drawable resource ids for the badge; both start at 0 and init fills them.
     */
    private var riseBackground = 0
    private var fallBackground = 0

    init {
        // Both fields are always 0 here, so the branch runs once per adapter, and a later change
        // to sp_color shows only in a new adapter.
        if (riseBackground == 0 || fallBackground == 0) {
            // true, which is also the default when unset, gives rise the danger drawable and fall
            // the success one; false swaps them.
            val riseFlag = SpUtils.getDefault().getBooleanOr("sp_color", true)
            riseBackground =
                if (riseFlag) R.drawable.bg_color_danger_default_r8 else R.drawable.bg_color_success_default_r4
            fallBackground =
                if (riseFlag) R.drawable.bg_color_success_default_r8 else R.drawable.bg_color_danger_default_r4
        }
    }

    override fun convert(holder: MyBaseViewHolder, list: ValraTiaSortList?) {
        if (list == null) {
            return
        }
        ImageLoadUtils.loadCircleImage(
            list.currency_logo,
            holder.getView<ImageView>(R.id.iv_logo)
        )
        // For "BTC/USDT", the name shows "BTC", the quote field shows "/USDT", and the converted
        // price uses "USDT" with 8 decimals. A pair with no slash fills the name and clears
        // tv_trade and tv_rmb.
        if (list.trade_pair.contains("/")) {
            // Only the first two parts are used, and "BTC/" gives an empty quote, so tv_trade
            // shows just "/".
            holder.setText(R.id.tv_name, list.trade_pair.split("/")[0])
            holder.setText(R.id.tv_trade, "/" + list.trade_pair.split("/")[1])
            holder.setText(
                R.id.tv_rmb,
                NumberFormatUtils.formatConvertedPrice(
                    list.new_price,
                    list.trade_pair.split("/")[1],
                    "",
                    8
                )
            )
        } else {
            holder.setText(R.id.tv_name, list.trade_pair)
            holder.setText(R.id.tv_trade, "")
            holder.setText(R.id.tv_rmb, "")
        }
        holder.setText(
            R.id.tv_volume,
            LangManager.getCrowdinFormattedString(
                "App_Index_Volume",
                NumberFormatUtils.formatNumber(list.day_done_num)
            )
        )
        holder.setText(R.id.tv_price, NumberFormatUtils.formatNumber(list.new_price))
        holder.setText(R.id.tv_range, list.rateString)
        holder.setBackgroundResource(
            R.id.tv_range,
            if (list.isUpFlag) riseBackground else fallBackground
        )
        holder.setTextColor(
            R.id.tv_range,
            if (list.isUpFlag) CommUtils.getUpDownColor(true, 74368) else CommUtils.getUpDownColor(false, 74368)
        )
    }
}
