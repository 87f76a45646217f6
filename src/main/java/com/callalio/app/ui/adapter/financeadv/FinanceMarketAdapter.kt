/*
 * Fills each market row with the currency logo and mark, the annualized rate, the total interest
 * with its currency, and a transfer-in button. The rate and transfer-in views are registered for
 * child clicks, so the host's child-click listener receives taps on them. The button is disabled
 * and dimmed whenever marketIsClear() is true for the item.
 */
package com.callalio.app.ui.adapter.financeadv

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.resource.LangManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

class FinanceMarketAdapter(context: Context, data: MutableList<CurrentMarketData>?) :
    BaseQuickAdapter<CurrentMarketData, MyBaseViewHolder>(R.layout.item_current_finance_market, data) {

    init {
        // Only records the ids; the handler itself is the child-click listener the host sets on
        // the adapter.
        addChildClickViewIds(R.id.tv_profit_rate)
        addChildClickViewIds(R.id.tv_transfer_in)
    }

    override fun convert(holder: MyBaseViewHolder, data: CurrentMarketData) {
        if (data == null) return
        ImageUtils.loadImage(data.currency_logo, holder.getView<ImageView>(R.id.iv_logo))
        holder.setText(R.id.tv_currency,data.currency_mark)
        // The rate is shown as received with a plus sign and percent added and no number
        // formatting, e.g. annualization "5.2" becomes "+5.2%".
        holder.setText(R.id.tv_profit_rate,"+"+ data.annualization + "%")
        holder.setText(R.id.tv_interest_title,LangManager.getString2(R.string.Operation_0407_B16))
        holder.setText(R.id.tv_interest,DigitalAmountFormatter.formatStringDown(data.total_interest,8))
        holder.setText(R.id.tv_interest_currency,data.currency_mark)
        holder.setText(R.id.tv_transfer_in,LangManager.getString2(R.string.App_0113_B42))
        // Both branches set isEnabled and alpha, since a recycled row may still carry the dimmed
        // state of an earlier item.
        if(data.marketIsClear()){
            holder.getView<TextView>(R.id.tv_transfer_in).isEnabled = false
            holder.getView<TextView>(R.id.tv_transfer_in).alpha = 0.4f
        }else{
            holder.getView<TextView>(R.id.tv_transfer_in).isEnabled = true
            holder.getView<TextView>(R.id.tv_transfer_in).alpha = 1f
        }
    }

}
