/*
 * Lists electricity payment history. Each row shows order numbers, amount and pay time, plus a
 * status badge whose text, color and background come from the status code. Badge colors are theme
 * attributes resolved against hostContext, so the owner must call setContext before rows are
 * bound. Taps on the pay button go to the adapter's child click listener.
 */
package com.callalio.app.ui.adapter.mining

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.mining.MiningElectricHistory
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import theme.ThemeUtils
import app.resource.LangManager

class MiningMyElecHistoryItemListAdapter(
    data: MutableList<MiningElectricHistory>?
) :
    BaseQuickAdapter<MiningElectricHistory, MyBaseViewHolder>(R.layout.item_mining_my_elec_history_item_list,data) {

    /**
     * This stays null until setContext runs, and it is read only when badge colors are resolved.
     */
    private var hostContext: Context? = null
    init {
        addChildClickViewIds(R.id.tv_pay)
    }

    override fun convert(holder: MyBaseViewHolder, item: MiningElectricHistory) {
        item?.let {
            // The order-id row shows contractOrder, while the amount row shows orderId. The ids
            // follow the layout, not the content.
            holder.setText(R.id.tv_currency_name, it.currencyMark)
                .setText(R.id.tv_currency_name_flag, "/${it.productName}")
                .setText(R.id.tv_order_id, it.contractOrder)
                .setText(R.id.tv_order_id_title, LangManager.getString2(R.string.Web_0727_D72))
                .setText(R.id.tv_amount, it.orderId)
                .setText(R.id.tv_amount_title, LangManager.getString2(R.string.Web_0727_D86))
                .setText(R.id.tv_hash_rate, NumberFormatUtils.formatNumber(it.amount))
                .setText(R.id.tv_hash_rate_title, "${LangManager.getString2(R.string.Web_0727_D88)}(USDT)")
                .setText(R.id.tv_extended_days, it.payTimeValue)
                .setText(R.id.tv_extended_days_title, LangManager.getString2(R.string.Web_0727_D87))
            ImageUtils.loadCircleImage(it.currencyLogo,holder.getView<ImageView>(R.id.iv_logo))

            // These defaults stay when status is outside 0 to 3: the text is empty, background
            // resource 0 clears the background, and the color value is 0.
            var statusText = ""
            var textColor = 0
            var backgroundId = 0
            // Each code maps to one string, one theme color attribute and one matching rounded
            // drawable, and all three change together.
            when(it.status){
                0->{
                    statusText = LangManager.getString2(R.string.Web_0727_D105)
                    textColor = ThemeUtils.getAttrColor(hostContext, R.attr.clr_fffc8b1d_fffda84a)
                    backgroundId = R.drawable.bg_fffff8ed_33fda84a_8_corner
                }
                1->{
                    statusText = LangManager.getString2(R.string.Web_0728_D5)
                    textColor = ThemeUtils.getAttrColor(hostContext, R.attr.clr_ff00ddd3_ff00ddd3)
                    backgroundId = R.drawable.bg_ffe7fcf9_332ee4d9_8_corner
                }
                2->{
                    statusText = LangManager.getString2(R.string.Web_0728_D6)
                    textColor = ThemeUtils.getAttrColor(hostContext, R.attr.clr_fff94639_fffa6f60)
                    backgroundId = R.drawable.bg_fffef3f0_33fa6f60_8_corner
                }
                3->{
                    statusText = LangManager.getString2(R.string.Web_0727_D113)
                    textColor = ThemeUtils.getAttrColor(hostContext, R.attr.clr_ff75736b_ff929188)
                    backgroundId = R.drawable.bg_fff9f9f9_ff232429_8_corner
                }
            }
            // All three badge properties are set on every bind, so a recycled row never keeps the
            // previous status's look.
            holder.getView<TextView>(R.id.tv_status).setText(statusText)
            holder.getView<TextView>(R.id.tv_status).setBackgroundResource(backgroundId)
            holder.getView<TextView>(R.id.tv_status).setTextColor(textColor)
        }
    }

    fun setContext(context: Context) {
        this.hostContext = context
    }



}
