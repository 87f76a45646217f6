/*
 * Binds each held-position row: currency, total held, interest, yesterday's return, rate and
 * pending transfer-out amount, plus transfer buttons and an optional auto-transfer switch. Two
 * adapter-wide values shape every bind, and the host sets them through setAmountVisible and
 * setAutoTransferInfo. The first chooses between real figures and a "******" mask. The second
 * decides whether the auto-transfer area appears and which switch drawable is used. Neither setter
 * refreshes the list, so the host must trigger a rebind after calling them. Seven views are
 * registered for child clicks so the host can react to currency, transfer, receive and
 * auto-transfer taps.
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
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.financeadv.FinanceAutoTransferInfo
import com.callalio.app.http.api.financeadv.Hold
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

class FinanceMyFlexiAdapter(context: Context, data: MutableList<Hold>?) :
    BaseQuickAdapter<Hold, MyBaseViewHolder>(R.layout.item_current_finance_my_flexi, data) {
    /**
     * Null until setAutoTransferInfo is called. While null, the auto-transfer block in convert is
     * skipped, so lly_title_auto_contain keeps whatever state it last had, while tv_line and
     * lly_title_contain still get false.
     */
    private var autoTransferInfo:FinanceAutoTransferInfo?=null
    init {
        addChildClickViewIds(R.id.tv_currency)
        addChildClickViewIds(R.id.tv_transfer_out)
        addChildClickViewIds(R.id.tv_transfer_in)
        addChildClickViewIds(R.id.tv_receive_s)
        addChildClickViewIds(R.id.lly_title_receive_contain)
        addChildClickViewIds(R.id.iv_activtiy_auto)
        addChildClickViewIds(R.id.lly_title_auto_contain)
    }

    private val mContext: Context = context
    /**
     * Starts false, so figures are masked until the host calls setAmountVisible(true).
     */
    private var amountVisible = false

    override fun convert(holder: MyBaseViewHolder, data: Hold) {
        if (data == null) return
        ImageUtils.loadImage(data.currency_logo, holder.getView<ImageView>(R.id.iv_logo))
       holder.setText(R.id.tv_currency,data.currency_mark)
           .setText(R.id.tv_total_amount_s,LangManager.getString2(R.string.Korea_Deposit_Y24))
           .setText(R.id.tv_cumulattive_interest_s,LangManager.getString2(R.string.Operation_0407_B16))
           .setText(R.id.tv_yesterday_return_s,LangManager.getString2(R.string.Operation_0310_B8))
           .setText(R.id.tv_receive_s,LangManager.getString2(R.string.Flexi_0317_E0))
        if (amountVisible) {
            // A negative hold is shown as "0" plus the mark rather than formatted; e.g. hold
            // "-0.001" with mark "ABC" shows "0 ABC".
            if (DigitalAmountFormatter.parseDecimal(data.hold) < 0) {
                holder.setText(R.id.tv_total_amount,  "0" + " " + data.currency_mark)
            } else {
                // Otherwise hold goes through formatWithScale with scale 8, and the mark is
                // appended after a space.
                holder.setText(R.id.tv_total_amount, NumberFormatUtils.formatWithScale(data.hold, 8) + " " + data.currency_mark)
            }
            holder.setText(R.id.tv_cumulattive_interest, NumberFormatUtils.formatWithScale(data.total_interest, 8) + " " + data.currency_mark)
            holder.setText(R.id.tv_yesterday_return, NumberFormatUtils.formatWithScale(data.last_profit, 8) + " " + data.currency_mark)
            // Unlike the market list, the rate here gets only a percent sign and no plus sign.
            holder.setText(R.id.tv_profit_rate, data.annualization + "%")
            // The pending amount is written only when parseDecimal gives more than zero. Zero or
            // negative clears the text to an empty string.
            if (DigitalAmountFormatter.parseDecimal(data.trans_out_wait) > 0) {
                holder.setText(R.id.tv_receive, NumberFormatUtils.formatWithScale(data.trans_out_wait, 8) + " " + data.currency_mark)
                holder.setGone(R.id.tv_receive,true)
                holder.setGone(R.id.lly_title_receive_contain,true)
            } else {
                holder.setGone(R.id.tv_receive,false)
                holder.setGone(R.id.lly_title_receive_contain,false)
                holder.setText(R.id.tv_receive, "")
            }
        } else {
            // Masked mode writes the same placeholder to all five value fields. The receive views'
            // setGone calls still follow trans_out_wait exactly as in the unmasked branch.
            holder.setText(R.id.tv_total_amount, "******")
            holder.setText(R.id.tv_cumulattive_interest, "******")
            holder.setText(R.id.tv_yesterday_return, "******")
            holder.setText(R.id.tv_profit_rate, "******")
            holder.setText(R.id.tv_receive, "******")
            if (DigitalAmountFormatter.parseDecimal(data.trans_out_wait) > 0) {
                holder.setGone(R.id.tv_receive,true)
                holder.setGone(R.id.lly_title_receive_contain,true)
            } else {
                holder.setGone(R.id.tv_receive,false)
                holder.setGone(R.id.lly_title_receive_contain,false)
            }
        }
        holder.setText(R.id.tv_transfer_out,LangManager.getString2(R.string.App_1108_C78))
            .setText(R.id.tv_transfer_in,LangManager.getString2(R.string.App_0113_B42))
        //初始化自动转入
        holder.setGone(R.id.tv_line,false)
        // tv_line and lly_title_contain are reset with false before the auto-transfer check, which
        // only ever passes true for them, so a recycled row cannot keep an earlier item's state.
        holder.setGone(R.id.lly_title_contain,false)
        autoTransferInfo?.let {
            if(it.is_show==true){
                holder.setGone(R.id.lly_title_auto_contain,true)
                var isAuto =false
                // isAuto ends true if any active_currency entry has this row's currency_id. The
                // loop does not stop early, so duplicate entries change nothing.
                for (itemCurrency in it.active_currency) {
                    if (itemCurrency.currency_id == data.currency_id) {
                        isAuto = true
                    }
                }
                // Any match in getAllSupportCurrency() passes true for lly_title_contain and
                // tv_line. With no match they keep the false set above.
                for (itemCurrency in it.getAllSupportCurrency()) {
                    if (itemCurrency.currency_id == data.currency_id) {
                        holder.setGone(R.id.lly_title_contain,true)
                        holder.setGone(R.id.tv_line,true)
                    }
                }

                // The switch drawable depends only on isAuto: icon_p_switch_s when the currency is
                // active, icon_p_switch_n otherwise.
                if (isAuto) {
                    holder.setBackgroundResource(R.id.iv_activtiy_auto ,R.drawable.icon_p_switch_s)
                }else{
                    holder.setBackgroundResource(R.id.iv_activtiy_auto ,R.drawable.icon_p_switch_n)
                }
            }else{
                holder.setGone(R.id.lly_title_auto_contain,false)
            }
        }
        //设置按钮
        if (data.is_clear == "1" || data.is_clear == "2") {
            // Transfer-in and transfer-out are disabled and dimmed to 0.4 together when is_clear
            // is "1" or "2". Any other value restores both to enabled at full alpha.
            holder.getView<TextView>(R.id.tv_transfer_in).isEnabled = false
            holder.getView<TextView>(R.id.tv_transfer_in).alpha = 0.4f
            holder.getView<TextView>(R.id.tv_transfer_out).isEnabled = false
            holder.getView<TextView>(R.id.tv_transfer_out).alpha = 0.4f
        }else{
            holder.getView<TextView>(R.id.tv_transfer_in).isEnabled = true
            holder.getView<TextView>(R.id.tv_transfer_in).alpha = 1f
            holder.getView<TextView>(R.id.tv_transfer_out).isEnabled = true
            holder.getView<TextView>(R.id.tv_transfer_out).alpha = 1f
        }
    }

    /**
     * Only stores the flag; rows change on their next bind.
     */
    fun setAmountVisible(visible: Boolean) {
        amountVisible = visible
    }

    /**
     * Replaces any earlier info. Nothing in this class sets it back to null.
     */
    fun setAutoTransferInfo(bean:FinanceAutoTransferInfo){
        this.autoTransferInfo = bean
    }
}
