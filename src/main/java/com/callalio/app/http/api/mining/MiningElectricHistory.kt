/*
 * Gson-mapped record of one electricity bill payment, adding two derived display strings: a
 * formatted pay time and a localized status label.
 */
package com.callalio.app.http.api.mining

import com.callalio.app.R
import com.google.gson.annotations.SerializedName
import app.resource.LangManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class MiningElectricHistory(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("contract_order")
    val contractOrder: String,
    @SerializedName("product_name")
    val productName: String,
    val amount: String,
    @SerializedName("pay_time")
    val payTime: Long,
    @SerializedName("currency_logo")
    val currencyLogo:String,
    @SerializedName("currency_mark")
    val currencyMark:String,
    val status: Int
) {
    /**
    * 购买时间
    */
    val payTimeValue: String
        get() = if (payTime == 0L) {
            "-"
        } else {
            // payTime is in seconds, so it is multiplied by 1000 for Date, e.g. 1 becomes 1000 ms;
            // a zero payTime shows "-" instead, and each read builds a new formatter using the
            // default locale and time zone.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                Date(
                    payTime * 1000
                )
            )
        }

    /**
     * 账单状态
     */

    val statusValue: String
        get() = when (status) {
            // Codes 0 to 3 map to localized strings; any other code falls back to its digits, e.g.
            // 7 shows "7".
            0 -> {
                LangManager.getString2(R.string.Web_0727_D105)
            }
            1 -> {
                LangManager.getString2(R.string.Web_0728_D5)
            }
            2 -> {
                LangManager.getString2(R.string.Web_0728_D6)
            }
            3 -> {
                LangManager.getString2(R.string.Web_0727_D113)
            }

            else -> status.toString()
        }
}
