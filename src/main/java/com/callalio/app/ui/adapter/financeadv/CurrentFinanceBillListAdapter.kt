/*
 * Binds each bill record into a list row: currency, creation time, formatted amount and fixed
 * label texts, then the logo. After that it adjusts the row by comparing the constructor's type
 * with the three tab values from CurrentFinanceBillListTotalFragment. The second tab swaps the
 * amount for the profit amount, the first tab shows the transfer-type block, and the third tab
 * drives the two status tags.
 */
package com.callalio.app.ui.adapter.financeadv

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.resource.LangManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.financeadv.BillData
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListTotalFragment

class CurrentFinanceBillListAdapter(context: Context, data: MutableList<BillData>?,myType:Int) :
    BaseQuickAdapter<BillData, MyBaseViewHolder>(R.layout.item_current_finance_bill_list_item, data) {
    /**
     * Set once from myType and read on every bind. A value matching none of the tab values keeps
     * the plain amount, hides the type block and passes false for both tags.
     */
    private var billType :Int = 0

    init {
        billType = myType
    }

    override fun convert(holder: MyBaseViewHolder, data: BillData) {
        if (data == null) return
        // Every text is set again on each bind because rows are recycled, and a view left
        // untouched would keep the previous item's value.
        holder.setText(R.id.tv_currency_name, data.currency_mark)
            .setText(R.id.tv_currency_name_flag, data.getCreateTimeValue())
            .setText(R.id.tv_amount_title,LangManager.getString2(R.string.App_MyRedPacket_Amount))
            .setText(R.id.tv_amount, NumberFormatUtils.formatAmount(data.amount))
            .setText(R.id.tv_type_title,LangManager.getString2(R.string.NFT_0725_D168))
            .setText(R.id.tv_tag,LangManager.getString2(R.string.Flexi_0317_E5))
            .setText(R.id.tv_tag_fail,LangManager.getString2(R.string.Flexi_0317_E7))
        ImageUtils.loadImage(data.currency_logo, holder.getView<ImageView>(R.id.iv_logo))
        if(this.billType == CurrentFinanceBillListTotalFragment.getTabSecond()){
            // Overwrites the amount set above, so on this tab tv_amount shows profit_amount
            // through formatProfit instead of amount.
            holder.setText(R.id.tv_amount, NumberFormatUtils.formatProfit(data.profit_amount))
        }
        if (this.billType == CurrentFinanceBillListTotalFragment.getTabFirst()) {
            holder.getView<LinearLayout>(R.id.lly_type_contain).visibility = View.VISIBLE
            holder.setText(R.id.tv_type, data.getTransferTypeValue())
        } else {
            holder.getView<LinearLayout>(R.id.lly_type_contain).visibility = View.GONE
        }
        if(this.billType == CurrentFinanceBillListTotalFragment.getTabThird()){
            // Each tag's argument comes from comparing status with a fixed string: "1" for tv_tag
            // and "3" for tv_tag_fail. Any other status gives false for both.
            holder.setGone(R.id.tv_tag,data.status.equals("1"))
                .setGone(R.id.tv_tag_fail,data.status.equals("3"))
        }else{
            holder.setGone(R.id.tv_tag,false)
                .setGone(R.id.tv_tag_fail,false)
        }

    }

}
