/*
 * Holds one electricity fee record from the server and derives its display strings. feeDate and
 * holdTime are seconds, so each is multiplied by 1000 for Date and formatted in the default
 * locale, and zero becomes "-". Status 1 and 2 map to localized labels, and holdTime is shown only
 * when status is 1.
 */
package com.callalio.app.http.api.mining

import app.resource.LangManager
import com.callalio.app.R
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 *
 * Describe:电力费详情
 */
data class MiningElectricBill(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("product_name")
    val productName: String,
    @SerializedName("purchase_amount")
    val purchaseAmount: Int,
    @SerializedName("hold_amount")
    val holdAmount: String,
    @SerializedName("ele_price")
    val elePrice: String,
    @SerializedName("fee_date")
    val feeDate: Long,
    @SerializedName("hold_time")
    val holdTime: Long,
    @SerializedName("withhold_source")
    val withhold_source: Int,
    @SerializedName("currency_logo")
    val currencyLogo: String,
    val status: Int
) {
    val statusValue: String
        get() {
            return when (status) {
                1 -> LangManager.getString2(R.string.Web_0727_D95)
                2 -> LangManager.getString2(R.string.Web_0727_D96)
                else -> status.toString()
            }
        }

    val holdTimeValue: String
        get() {
            // Shown only for status 1 with a non-zero time; e.g. status 2 gives "-" whatever
            // holdTime holds.
            return if (status == 1 && holdTime != 0L) {
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Date(holdTime * 1000))
            } else "-"
        }

    val feeDateValue: String
        get() {
            // Date only, without the time of day that holdTimeValue includes.
            return if (feeDate == 0L) "-" else
                SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                ).format(Date(feeDate * 1000))
        }

    val withHoldSourceValue: String
        get() {
            // Only source 1 gets Web_1008_D16, and every other value, including 0, gets
            // Web_1008_D15.
            return if (1 == withhold_source) LangManager.getString2(R.string.Web_1008_D16) else LangManager.getString2(
                R.string.Web_1008_D15
            )
        }
}
