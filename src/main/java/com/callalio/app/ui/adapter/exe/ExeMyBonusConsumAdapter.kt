/*
 * Binds each bonus consumption record to a row with its localized usage type, currency, spent
 * amount and time, using the layout id passed in by the caller. The usage type comes from the
 * detailType code mapped through LangManager, and an unmatched code shows an empty label.
 * setContext only stores a context in mContext.
 */
package com.callalio.app.ui.adapter.exe

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.DateUtils
import com.callalio.app.http.api.exe.ExeBonusConsumListData
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import app.resource.LangManager

class ExeMyBonusConsumAdapter(layoutResId: Int, data: MutableList<ExeBonusConsumListData.ExpendListDTO>?) : BaseQuickAdapter<ExeBonusConsumListData.ExpendListDTO, MyBaseViewHolder>(layoutResId, data) {
    private var mContext: Context? =null

    override fun convert(helper: MyBaseViewHolder, item: ExeBonusConsumListData.ExpendListDTO) {
        if (item ==null){
            return
        }
        val text=when(item.detailType){
            "1"-> LangManager.getString2(R.string.ExperBounsConsumptionType_1)
            "2"-> LangManager.getString2(R.string.ExperBounsConsumptionType_2)
            "3"-> LangManager.getString2(R.string.ExperBounsConsumptionType_3)
            "4"-> LangManager.getString2(R.string.ExperBounsConsumptionType_3)
            "5"-> LangManager.getString2(R.string.ExperBounsConsumptionType_5)
            else -> ""
        }
        helper.setText(R.id.tv_type,text)
        helper.setText(R.id.tv_currency,item.currency)
        helper.setText(R.id.tv_currency_amount,item.expendAmount)

        // The time is passed as a Long to DateUtils.formatSecondsDateTime. A null time sets null
        // text, so a reused row does not show the previous record's time.
        helper.setText(R.id.tv_currency_time,if (item.time !=null) DateUtils.formatSecondsDateTime(item.time!!.toLong()) else null)
    }



    public fun setContext(context: Context?) {
        this.mContext=context
    }
}
