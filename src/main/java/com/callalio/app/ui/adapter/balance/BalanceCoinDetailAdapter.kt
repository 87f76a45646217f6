/*
 * Binds market entries into rows with title, pair, a price at 2 decimals and the rate string,
 * coloring the rate by its sign.
 */
package com.callalio.app.ui.adapter.balance

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.bz_trade.data.model.MarketEntity

class BalanceCoinDetailAdapter(
    context: Context,
    layoutResId: Int,
    data: MutableList<MarketEntity>
) : BaseQuickAdapter<MarketEntity, MyBaseViewHolder>(layoutResId, data) {

    /**
     * Both colors are resolved once, from the constructor's context.
     */
    private var upColor = CommUtils.getPriceColor(context, true, 1)
    private var downColor = CommUtils.getPriceColor(context, false, 1)

    override fun convert(holder: MyBaseViewHolder, item: MarketEntity) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_currency_name, item.pairTrade)
            .setText(R.id.tv_price, item.getPrice(2))
            .setText(R.id.tv_rate, item.rateString)
        // Only a leading "+" counts as a rise; any other string, such as "0.00%", gets downColor.
        if (item.rateString.startsWith("+")) {
            holder.setTextColor(R.id.tv_rate, upColor)
        } else {
            holder.setTextColor(R.id.tv_rate, downColor)
        }
    }
}
