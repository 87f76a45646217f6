/*
 * Holds one bill record and turns two of its raw fields into display text: a formatted creation
 * time and a localized transfer-type label.
 */
package com.callalio.app.http.api.financeadv

import app.resource.LangManager
import com.callalio.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class BillData(
    val create_time: Long,
    val currency_mark: String,
    val amount: String,
    val type: String,
    val currency_id: String,
    val currency_logo: String,
    val transfer_type: String,
    val profit_amount: String,
    val status: String
)  {
    fun getCreateTimeValue(): String {
        if (create_time == 0L) {
            return "-"
        }
        // create_time is in seconds, so it is scaled to milliseconds; e.g. 1 becomes Date(1000),
        // formatted in the default locale and time zone.
        return SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(Date(create_time * 1000))
    }

    fun getTransferTypeValue():String{
        // Only a transfer_type of exactly "1" picks the first label; any other value gets the
        // second.
        if("1".compareTo(""+transfer_type) == 0){
            return LangManager.getString2(R.string.Operation_0310_B6)
        }
        return LangManager.getString2(R.string.Flexi_1207_D17)
    }
}
