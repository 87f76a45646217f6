/*
 * Binds each bonus record into one list row by overriding convert, which BaseQuickAdapter calls
 * for each item it shows. The constructor flag receive sets the mode for every row: a fixed
 * coupon-used title with a plus sign, or a per-type title with a minus sign.
 */
package com.callalio.bz_futures.copy.view.adapter

import app.resource.LangManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.bz_futures.copy.data.model.Bean

class BonusHisAdapter(data: ArrayList<Bean>, private var receive: Boolean):BaseQuickAdapter<Bean, MyBaseViewHolder>(R.layout.item_bonus_his, data) {
    override fun convert(holder: MyBaseViewHolder, item: Bean) {
        if (receive){
            holder.setText(R.id.tv_title, R.string.bonusHistory_receivingHistory_couponUsed )
        }else{
            // The string key is built from detail_type, so a detail_type of 2 looks up
            // ExperBounsConsumptionType_2.
            holder.setText(R.id.tv_title, LangManager.getCrowdinString("ExperBounsConsumptionType_${item.detail_type}"))
        }
        holder.setText(R.id.tv_content, DateUtils.formatSlashDateTime(item.time.toLong()))
                .setText(R.id.tv_num, (if (receive) "+" else "-") + NumberFormatUtils.formatAmount(item.expend_amount, 4))
                .setText(R.id.tv_currency, item.currency)
        ImageUtils.loadCircleImage(CommUtils.currencyLogos[item.currency], holder.getView(R.id.iv_logo))
    }
}
