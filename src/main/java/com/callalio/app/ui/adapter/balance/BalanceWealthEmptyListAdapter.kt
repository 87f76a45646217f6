/*
 * Binds CurrentMarketData rows into item_balance_wealth_empty, showing the currency mark, a
 * circular logo and the annualized rate text, then passes the row to TextViewUtils.adjustLayout.
 */
package com.callalio.app.ui.adapter.balance

import androidx.collection.ArrayMap

import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.ImageLoadUtils
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.persistence.database.entity.LimitEntity
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

import com.callalio.app.Utils.TextViewUtils

import java.util.ArrayList

class BalanceWealthEmptyListAdapter(data: ArrayList<CurrentMarketData>) :
    BaseQuickAdapter<CurrentMarketData, MyBaseViewHolder>(R.layout.item_balance_wealth_empty,data) {

    private var limitMap = ArrayMap<String, LimitEntity>()

    private fun resetItemView(holder: MyBaseViewHolder) {
        TextViewUtils.adjustLayout(holder.itemView)
    }

    /**
     * The rate is shown exactly as getAnualizationRate formats it, and resetItemView runs last so
     * it receives the row after every text is set.
     */
    override fun convert(helper: MyBaseViewHolder, item: CurrentMarketData) {
        item ?: return
        helper?.setText(R.id.tv_name,item.currency_mark)
        ImageLoadUtils.loadCircleImage(item.currency_logo,helper?.getView(R.id.riv_logo))
        helper?.setText(R.id.tv_rate,item.getAnualizationRate())

        resetItemView(helper)
    }

}
