/*
 * Maps one mining coupon from the server through Gson and derives what the coupon screens show and
 * how much the coupon saves. discountType picks the mode everywhere: 0 checks the USDT amount
 * against fullAmount and saves discount itself, while null or any other value checks a hash rate
 * and applies discount as a rate. getAmountBest computes the saving, and the other properties
 * build localized text through LangManager. Every derived property is computed again on each read.
 */
package com.callalio.app.http.api.mining

import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.toDigitalStringDownMaxDigits
import com.callalio.app.Utils.DigitalAmountFormatter
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MiningCouponItem() {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("coupon_name")
    var couponName: String? = null

    @SerializedName("discount_type")
    var discountType: Int? = null

    @SerializedName("discount")
    var discount: String? = null

    @SerializedName("full_amount")
    var fullAmount: String? = null

    @SerializedName("deadline")
    var deadline: Long? = null

    @SerializedName("get_time")
    var getTime: Long? = null

    @SerializedName("details")
    var details: String? = null

    @SerializedName("currency_logo")
    var currencyLogo: String? = null

    @SerializedName("product_name")
    var productName: List<String>? = null

    @SerializedName("product_ids")
    var productIds: List<Int>? = null

    /**
     * Defaults to "" so that a missing field leaves isCommonCoupon false.
     */
    @SerializedName(value = "coupon_scope")
    var couponScope: String = ""

    var expResultStr: String = ""

    val isCommonCoupon: Boolean
        get() {
            return couponScope == "1"
        }

    /**
     * Returns the saving for a purchase of usdt at subscribeHashRate, or 0.0 when the coupon's
     * fullAmount threshold is not met.
     */
    fun getAmountBest(usdt: Double, subscribeHashRate: Int): Double {
        // Discount type 0 is a fixed amount off; other types are rates applied to the amount
        if (discountType == null || discountType != 0) {
            // In rate mode the threshold is compared with the hash rate as an Int, e.g. fullAmount
            // "10" applies for subscribeHashRate 10 or more.
            return if (fullAmount!!.toInt() <= subscribeHashRate) {
                // The branches read discountValue differently: as a percentage off when
                // isNotChinese, otherwise as tenths of the price kept. For example, usdt 50 with
                // "20%" gives 50 × 0.20 = 10.0, and with "8" gives 50 × (1 − 0.8) = 10.0. Each
                // result goes through toDigitalStringDownMaxDigits(2) and is parsed back to
                // Double.
                if (LangManager.isNotChinese()) {
                    (usdt * (discountValue.toDouble() / 100)).toDigitalStringDownMaxDigits(2).toDouble()
                } else {
                    (usdt * (1 - discountValue.toDouble() / 10)).toDigitalStringDownMaxDigits(2).toDouble()
                }
            } else 0.0
        } else {
            // In fixed mode the threshold is compared with the USDT amount, e.g. fullAmount "100",
            // usdt 120 and discount "5" give 5.0.
            return if (fullAmount!!.toFloat() <= usdt) {
                discount!!.toDouble()
            } else 0.0
        }
    }


    val couponTypeStr: String
        get() {
            // Both branches format discount and fullAmount the same way and pick the template by
            // discountType. They differ only in argument order: the isNotChinese text receives the
            // discount first, the other text the threshold first.
            return when {
                LangManager.isNotChinese() -> {
                    val amountDesc = DigitalAmountFormatter.formatUsdtDefault2(discount, true)
                    val fullAmountDesc = DigitalAmountFormatter.formatUsdtDefault2(fullAmount, true)
                    if (discountType == null || discountType != 0) {
                        LangManager.getFormattedString(R.string.Web_1108_D0, amountDesc, fullAmountDesc)
                    } else {
                        LangManager.getFormattedString(R.string.Web_1108_D1, amountDesc, fullAmountDesc)
                    }
                }
                else -> {
                    val amountDesc = DigitalAmountFormatter.formatUsdtDefault2(discount, true)
                    val fullAmountDesc = DigitalAmountFormatter.formatUsdtDefault2(fullAmount, true)
                    if (discountType == null || discountType != 0) {
                        LangManager.getFormattedString(R.string.Web_1108_D0, fullAmountDesc, amountDesc)
                    } else {
                        LangManager.getFormattedString(R.string.Web_1108_D1, fullAmountDesc, amountDesc)
                    }
                }
            }
        }

    val discountValue: String
        get() {
            // Strips one trailing "%", e.g. "20%" gives "20". A null discount yields the text
            // "null", because toString is called on the nullable result.
            return discount?.removeSuffix("%").toString()
        }

    val fullAmountStr: String
        get() {
            // The template follows the same mode split as getAmountBest: null or non-zero uses
            // Web_1017_D6, zero uses Web_1017_D5.
            return if (discountType == null || discountType != 0) {
                LangManager.getFormattedString(R.string.Web_1017_D6, DigitalAmountFormatter.formatUsdtDefault2(fullAmount, true))
            } else {
                LangManager.getFormattedString(R.string.Web_1017_D5, DigitalAmountFormatter.formatUsdtDefault2(fullAmount, true))
            }
        }

    val amountCurrency: String
        get() {
            // Rate-mode coupons get a localized unit string, and fixed-mode coupons get the
            // literal " /USDT".
            return if (discountType == null || discountType != 0) {
                LangManager.getString2(R.string.Web_1017_D7)
            } else {
                " /USDT"
            }
        }

    val deadLineStr: String
        get() {
            // A null or zero deadline is shown as "-".
            if (deadline == null || deadline == 0L) return "-"
            val label = LangManager.getString2(R.string.Web_1017_D8)
            // deadline is in seconds, hence the ×1000 for Date. This pattern includes seconds,
            // unlike the one in CouponModel.
            val date = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Date(deadline!! * 1000))
            // The label goes before or after the date depending on the language
            return if (LangManager.isNotChinese()) "$label $date" else "$date $label"
        }
}
