/*
 * Binds each bonus gain record to a row showing its localized claim type, currency, amount and
 * time. The claim type is a numeric code string mapped to a string resource through LangManager.
 * The time goes to DateUtils.formatSecondsDateTime as a Long.
 */
package com.callalio.app.ui.adapter.exe

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.DateUtils
import com.callalio.app.http.api.exe.ExeBonusListData
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import app.resource.LangManager

class ExeMyBonusAdapter(data: MutableList<ExeBonusListData.GainListDTO>?) : BaseQuickAdapter<ExeBonusListData.GainListDTO, MyBaseViewHolder>(R.layout.item_exe_my_bonus_list, data) {

    override fun convert(helper: MyBaseViewHolder, item: ExeBonusListData.GainListDTO) {
        if (item ==null){
            return
        }
        // A code with no branch here leaves the type label blank.
        val text=when(item.gainType){
            "1"-> LangManager.getString2(R.string.ExperBounsClaimType_1)
            "2"-> LangManager.getString2(R.string.ExperBounsClaimType_2)
            "3"-> LangManager.getString2(R.string.ExperBounsClaimType_3)
            "5"-> LangManager.getString2(R.string.ExperBounsClaimType_5)
            "6"-> LangManager.getString2(R.string.ExperBounsClaimType_6)
            else -> ""
        }
        helper.getView<TextView>(R.id.tv_type).text = text
        helper.getView<TextView>(R.id.tv_currency).text = item.currency
        helper.getView<TextView>(R.id.tv_currency_amount).text = item.gainAmount
        // A null time sets empty text, so a reused row does not keep the previous record's time.
        helper.getView<TextView>(R.id.tv_currency_time).text = if (item.time !=null) DateUtils.formatSecondsDateTime(item.time!!.toLong()) else null
    }
}
