/*
 * Holds one mining order record that Gson fills from snake_case JSON keys, with helpers that turn
 * its order time and status into display strings. The order time is a timestamp in seconds,
 * formatted with both date and time in the device's default locale. A zero timestamp shows as "-".
 * Status codes 1 through 9 each map to a localized label from LangManager, and any other code is
 * shown as its number.
 */
package com.callalio.app.http.api.mining

import com.callalio.app.R
import app.resource.LangManager
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class MiningOrder(
    @field:SerializedName("delay_day")
    val delayDay: Int,//延期时间
    @field:SerializedName("electric_fee")
    val electricFee: Int,//电费
    @field:SerializedName("hash_rate_num")
    val hashRateNum: Int,//算力数
    @field:SerializedName("order_id")
    val orderId: String,
    @field:SerializedName("order_price")
    val orderPrice: String,//订单金额
    @field:SerializedName("order_time")
    val orderTime: Long,//申购时间
    @field:SerializedName("ele_amount")
    val eleAmount: String,
    @field:SerializedName("product_name")
    val productName: String,//产品名称
    @field:SerializedName("currency_mark")
    val currencyMark: String,
    @field:SerializedName("currency_logo")
    val currencyLogo: String,
    @field:SerializedName("pay_method")
    val payMethod: Int,//支付类型
    val status: Int
) {
    // 时间戳单位为秒
    fun getOrderTimeValue(): String {
        // Seconds become milliseconds for Date, so an orderTime of 1700000000 is formatted from
        // 1700000000000. The Long result does not overflow for such values.
        return if (orderTime == 0L) "-" else
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                Date(
                    orderTime * 1000
                )
            )
    }

    fun getStatusValue(): String {
        return when (status) {
            1 -> LangManager.getString2(R.string.Web_0727_D105)
            2 -> LangManager.getString2(R.string.Web_0727_D106)
            3 -> LangManager.getString2(R.string.Web_0728_D4)
            4 -> LangManager.getString2(R.string.Web_0727_D107)
            5 -> LangManager.getString2(R.string.Web_0727_D108)
            6 -> LangManager.getString2(R.string.Web_0727_D109)
            7 -> LangManager.getString2(R.string.Web_0727_D110)
            8 -> LangManager.getString2(R.string.Web_0727_D111)
            9 -> LangManager.getString2(R.string.Web_0727_D112)
            else -> {
                // Codes outside 1 to 9 show as plain digits, so a status of 0 displays "0" and a
                // status of 10 displays "10".
                status.toString()
            }
        }
    }
}
