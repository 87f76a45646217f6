/*
 * Models a coupon pop-up response: a receive-all flag plus beginner and common coupon lists, both
 * built from BeginnerCouponDTO. Each coupon keeps its raw Gson fields and derives localized
 * display text from them. The threshold text and currency label depend on discountType, the expiry
 * text on deadline and the device language, and the button label on button. Every field is
 * nullable, so the getters fall back to a default label when data is missing.
 */
package com.callalio.app.http.api.mining

import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.NumberFormatUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MiningPopUpInfo {
  @SerializedName("recevie_all")
  var recevieAll: Boolean? = null

  @SerializedName("beginner_coupon")
  var beginnerCoupon: List<BeginnerCouponDTO>? = null

  @SerializedName("common_coupon")
  var commonCoupon: List<BeginnerCouponDTO>? = null

  class BeginnerCouponDTO : Serializable {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("coupon_name")
    var couponName // 优惠券名
        : String? = null

    @SerializedName("full_amount")
    var fullAmount // 满足金额
        : String? = null

    /**
     * Only discountType 0 picks Web_1017_D5. Null or any other value picks Web_1017_D6, and both
     * format the threshold amount into the string.
     */
    val fullAmountStr: String
      get() = if (discountType == null || discountType != 0) {
        LangManager.getFormattedString(
          R.string.Web_1017_D6,
          NumberFormatUtils.formatAmount(fullAmount)
        )
      } else {
        LangManager.getFormattedString(
          R.string.Web_1017_D5,
          NumberFormatUtils.formatAmount(fullAmount)
        )
      }


    /**
     * Splits the same way as fullAmountStr: type 0 shows the literal " /USDT" suffix, and every
     * other type, including null, shows a localized label.
     */
    val amountCurrency: String
      get() = if (discountType == null || discountType != 0) {
        LangManager.getString2(R.string.Web_1017_D7)
      } else {
        " /USDT"
      }

    @SerializedName("deadline")
    var deadline: Long? = null


    /**
     * deadline is in seconds, and null or 0 gives "-". In non-Chinese languages the label goes
     * before the time, and in Chinese it goes after.
     */
    val expiredAtValue: String
      get() {
        return if (deadline != null && deadline != 0L) {
          val des = LangManager.getString2(R.string.Web_1017_D8)
          var time = SimpleDateFormat(
            "yyyy-MM-dd HH:mm",
            Locale.getDefault()
          ).format(Date(deadline!! * 1000))
          if (LangManager.isNotChinese()) {
            "$des $time"
          } else {
            "$time $des"
          }

        } else {
          "-"
        }

      }


    @SerializedName("discount")
    var discount // 优惠券抵扣金额
        : String? = null

    @SerializedName("button")
    var button: Int? = null
    @SerializedName("discount_type")
    var discountType // 优惠方式
        : Int? = null

    /**
     * Only button values 1 and 2 get their own labels. Null, 0 and any other value all share
     * Web_1017_D9.
     */
    val buttonStr: String
      get() = if (button == null || button == 0) {
        LangManager.getString2(R.string.Web_1017_D9)
      } else if (button == 1) {
        LangManager.getString2(R.string.Web_1017_D10)
      } else if (button == 2) {
        LangManager.getString2(R.string.Web_1017_D11)
      } else {
        LangManager.getString2(R.string.Web_1017_D9)
      }

  }


}
