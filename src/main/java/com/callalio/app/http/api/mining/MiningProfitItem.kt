/*
 * Holds one mining profit record read by Gson and adds display helpers: amounts are formatted by
 * NumberFormatUtils with the currency appended, epoch-second timestamps become local date strings,
 * and status codes map to localized labels.
 */
package com.callalio.app.http.api.mining

import com.callalio.app.R
import com.callalio.app.Utils.NumberFormatUtils
import com.google.gson.annotations.SerializedName
import app.resource.LangManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class MiningProfitItem(
    @SerializedName("product_name") val productName: String,
    @SerializedName("order_id") val orderId: String,
    val currency: String,
    @SerializedName("hash_rate") val hashRate: Int,
    @SerializedName("yes_profit") val yesProfit: String,
    @SerializedName("mining_date") val miningDate: Long,
    @SerializedName("dis_time") val disTime: Long,
    val status: Int,
    @SerializedName("ele_fee") val eleFee: String,
    @SerializedName("fix_fee") val fixFee: String,
    @SerializedName("sudden_fee") val suddenFee: String,
    @SerializedName("currency_logo") val currencyLogo: String
){
    /**
     * Each amount helper formats its raw string and appends the currency after a space, so
     * currency "BTC" gives "<formatted> BTC".
     */
    fun yesProfitValue() = "${NumberFormatUtils.format(yesProfit)} $currency"
    fun eleFeeValue() = "${NumberFormatUtils.format(eleFee)} $currency"
    fun fixFeeValue() = "${NumberFormatUtils.format(fixFee)} $currency"
    fun suddenFeeValue() = "${NumberFormatUtils.format(suddenFee)} $currency"
    /**
     * Timestamps are in seconds, so they are multiplied by 1000 for Date, e.g. 60 becomes 60000
     * ms; 0 shows "-". A new formatter is built on every read, using the default locale and time
     * zone.
     */
    val disTimeValue get() = if (disTime == 0L)  "-" else SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault()).format(Date(disTime * 1000))
    val miningDateValue get() = if (miningDate == 0L)  "-" else SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(Date(miningDate * 1000))
    /**
     * Only codes 1, 4 and 5 have localized text; any other code falls back to its number, so 2
     * shows "2".
     */
    val statusValue get() =  when(status){
        1 ->  LangManager.getString2(R.string.Web_0727_D115)
        4 -> LangManager.getString2(R.string.Web_0727_D114)
        5-> LangManager.getString2(R.string.Web_0727_D116)
        else -> status.toString()
    }
}
