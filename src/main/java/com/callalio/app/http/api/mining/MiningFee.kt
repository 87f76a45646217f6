/*
 * Holds one mining fee record that Gson fills from snake_case JSON keys, and turns its raw values
 * into display text. Both timestamps arrive in seconds and are formatted in the device's default
 * locale, and a zero timestamp shows as "-". The numeric status maps to a localized label through
 * LangManager, and any other code falls back to the number itself.
 */
package com.callalio.app.http.api.mining

import com.callalio.app.R
import app.resource.LangManager
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class MiningFee(
    val id: Int,
    @field:SerializedName("fee_type")
    val feeType: String,
    val name: String,
    val amount: String,
    @field:SerializedName("remain_amount")
    val remainAmount: String,
    @field:SerializedName("order_id")
    val orderId: String,
    @field:SerializedName("arrear_day")
    val arrearsDay: String,
    @field:SerializedName("fee_desc")
    val feeDesc: String,//描述
    @field:SerializedName("fee_proof")
    val feeProof: String,
    @field:SerializedName("withhold_first_date")
    val withholdFirstDate: Long,//首次抵扣时间
    @field:SerializedName("real_hold_date")
    val realHoldDate: Long,
    @field:SerializedName("currency_logo")
    val currencyLogo: String,
    @field:SerializedName("currency_mark")
    val currencyMark: String,
    val status: Int
) {
    // 时间戳单位为秒
    fun getWithholdFirstDateValue(): String {
        // Seconds are multiplied by 1000 because Date takes milliseconds, so 1700000000 becomes
        // 1700000000000. The result is a Long, and only the date part is shown.
        return if (withholdFirstDate == 0L) "-" else
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                Date(
                    withholdFirstDate * 1000
                )
            )
    }

    fun getRealHoldDateValue(): String {
        // This uses the same seconds-to-milliseconds step, but the output also shows the time down
        // to the second.
        return if (realHoldDate == 0L) "-" else
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(realHoldDate * 1000L))
    }

    fun getStatusValue(): String {
        return when (status) {
            1 -> LangManager.getString2(R.string.Web_0831_D0)
            2 -> LangManager.getString2(R.string.Web_0727_D95)
            3 -> LangManager.getString2(R.string.Web_0727_D96)
            4 -> LangManager.getString2(R.string.Web_0728_D12)
            else -> {
                // Unmapped codes show as raw digits, so a status of 7 displays "7".
                status.toString()
            }
        }
    }
}
