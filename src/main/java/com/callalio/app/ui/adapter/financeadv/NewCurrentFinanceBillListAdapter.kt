/*
 * Binds a compact bill row showing the currency mark, profit_amount through formatProfit, and
 * create_time through DateUtils.formatSecondsDateTime. It uses a different item layout from
 * CurrentFinanceBillListAdapter and applies no tab-specific changes.
 */
package com.callalio.app.ui.adapter.financeadv

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.financeadv.BillData
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

class NewCurrentFinanceBillListAdapter(context: Context, data: MutableList<BillData>?,myType:Int) :
    BaseQuickAdapter<BillData, MyBaseViewHolder>(R.layout.item_current_finance_bill_list_item_new, data) {

    override fun convert(holder: MyBaseViewHolder, data: BillData) {
        if (data == null) return
        // All three texts are set in one chain on every bind, so recycled rows always show the
        // current item's values.
        holder.setText(R.id.tv_name, data.currency_mark)
            .setText(R.id.tv_amount, NumberFormatUtils.formatProfit(data.profit_amount))
            .setText(R.id.tv_date, DateUtils.formatSecondsDateTime(data.create_time))


    }

}
