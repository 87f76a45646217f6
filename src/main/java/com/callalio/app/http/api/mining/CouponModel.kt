/*
 * Holds one coupon's display data and turns raw fields into shown text: expireAt, a count of
 * seconds, becomes a labelled date, and status codes 1 to 3 become Crowdin strings. Both
 * properties are computed again on every read, so each read builds a new formatter and looks the
 * strings up again.
 */
package com.callalio.app.http.api.mining

import app.resource.LangManager
import com.callalio.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class CouponModel(
    val value: String,
    val unit: String,
    val valueDesc: String,
    val desc: String,
    val expireAt: Long,
    val status: Int
) {
    val expiredAtValue: String
        get() {
            // Zero stands for no known expiry and is shown as "-".
            if (expireAt == 0L) return "-"
            val label = LangManager.getString2(R.string.Web_1017_D8)
            // expireAt is in seconds while Date takes milliseconds, hence the ×1000; e.g. 60
            // becomes 60000 ms.
            val date = SimpleDateFormat(
                "yyyy-MM-dd HH:mm",
                Locale.getDefault()
            ).format(Date(expireAt * 1000))
            // The label goes before or after the date depending on the language
            return if (LangManager.isNotChinese()) "$label $date" else "$date $label"
        }

    val statusValue: String
        get() {
            return when (status) {
                1 -> {
                    LangManager.getCrowdinString("Receive")
                }
                2 -> {
                    LangManager.getCrowdinString("Received")
                }
                3 -> {
                    LangManager.getCrowdinString("Robbed")
                }
                else -> {
                    // Any other code is shown as its digits, e.g. status 7 gives "7".
                    status.toString()
                }
            }
        }
}
