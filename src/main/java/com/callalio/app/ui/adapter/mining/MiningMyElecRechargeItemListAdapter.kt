/*
 * Lists electricity recharge products with cancel and pay actions. convert fills the order,
 * amount, price and remaining days, sets the cancel label from payMethod, then hides both actions
 * when status is 0. Both buttons are registered as child clicks, so the owner reacts to them
 * through the adapter's child click listener.
 */
package com.callalio.app.ui.adapter.mining

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.mining.MiningElectricProduct
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import app.resource.LangManager

class MiningMyElecRechargeItemListAdapter(
    data: MutableList<MiningElectricProduct>?
) :
    BaseQuickAdapter<MiningElectricProduct, MyBaseViewHolder>(R.layout.item_mining_my_elec_recharge_item_list,data) {

    private var hostContext: Context? = null
    init {
        // Each id is registered separately. The child click listener receives the tapped view and
        // can tell cancel from pay by its id.
        addChildClickViewIds(R.id.tv_cancel)
        addChildClickViewIds(R.id.tv_pay)
    }

    override fun convert(holder: MyBaseViewHolder, item: MiningElectricProduct) {
        item?.let {
            // remainingDays is inserted as plain text, while amount and elePrice pass through
            // NumberFormatUtils.formatNumber.
            holder.setText(R.id.tv_order_id, it.orderId)
                .setText(R.id.tv_currency_name, it.currencyMark)
                .setText(R.id.tv_currency_name_flag, "/${it.productName}")
                .setText(R.id.tv_order_id_title, LangManager.getString2(R.string.Web_0727_D72))
                .setText(R.id.tv_amount, NumberFormatUtils.formatNumber(it.amount))
                .setText(R.id.tv_amount_title, "${LangManager.getString2(R.string.Web_0727_D84)}(USDT)")
                .setText(R.id.tv_hash_rate, NumberFormatUtils.formatNumber(it.elePrice))
                .setText(R.id.tv_hash_rate_title, "${LangManager.getString2(R.string.Web_0727_D11)}(USDT/Day/T)")
                .setText(R.id.tv_extended_days, "${it.remainingDays}")
                .setText(R.id.tv_extended_days_title, LangManager.getString2(R.string.Web_0727_D85))
                .setText(R.id.tv_pay, LangManager.getString2(R.string.Web_0727_D81))
            ImageUtils.loadCircleImage(it.currencyLogo,holder.getView<ImageView>(R.id.iv_logo))
            // Both actions are made visible first, because recycled holders keep the previous
            // row's visibility. The status check below may then hide them.
            holder.getView<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_pay).visibility = View.VISIBLE
            // Only payMethod 1 and 2 set the cancel label; any other value clears the label.
            when(it.payMethod){
                1->{
                    holder.setText(R.id.tv_cancel, LangManager.getString2(R.string.Web_1008_D2))
                }
                2->{
                    holder.setText(R.id.tv_cancel, LangManager.getString2(R.string.Web_1008_D3))
                }
                else->{
                    holder.setText(R.id.tv_cancel, "")
                }
            }
            // Status 0 hides both actions whatever the payMethod. The cancel label is still set
            // but is not seen.
            if(it.status==0){
                holder.getView<TextView>(R.id.tv_cancel).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_pay).visibility = View.GONE
            }
        }
    }

    fun setContext(context: Context) {
        this.hostContext = context
    }


}
