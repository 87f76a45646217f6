/*
 * Holds a mining order's payment details, which Gson fills from snake_case JSON keys, and turns
 * the raw numbers into display text. Contract length shows as a day count, or as a localized label
 * for type-1 products. Hash rate gets a T suffix, and the order and profit-start times become
 * yyyy-MM-dd dates. Each getter reads only this object's fields, so they can be called in any
 * order.
 */
package com.callalio.app.http.api.mining

import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.NumberFormatUtils
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class MiningPaymentInfo(
  @SerializedName("product_name") // 合约名
    val productName: String,
  @SerializedName("product_type") // 合约类型
    val productType: Int,
  @SerializedName("hashrate_num") // 算力值
    val hashRateNum: Int,
  @SerializedName("order_price") // 原价值
    val orderPrice: String,
  @SerializedName("charge_fee") // 合约天数
    val chargeFee: Int,
  @SerializedName("order_time") // 购买时间
    val orderTime: Long,
  @SerializedName("profit_start_time") // 开始收益时间，现在暂时无法开始收益时，值传 0
    val profitStartTime: Long,
  @SerializedName("pay_remain_time") // 剩余支付时间
    val payRemainTime: Int,
  @SerializedName("currency_logo") // 支付方式图标
    val currencyLogo: String,
  @SerializedName("usdt_currency_logo") // USDT图标
    val usdtCurrencyLogo: String,
  @SerializedName("wealth_currency_user_free") // 理财账户 USDT 余额
    val wealthCurrencyUserFree: String,
  @SerializedName("spot_currency_user_free") // 币币账户 USDT 余额
    val spotCurrencyUserFree: String,
  @SerializedName("discount_price") //优惠金额
    val discountPrice: String
) {

  /**
   * For productType 1, the localized string replaces the day count. Any other type shows chargeFee
   * as is, so 30 gives "30".
   */
  fun getChargeFeeValue(): String {
    return if (productType == 1) {
      LangManager.getString2(R.string.Web_0727_D29)
    } else {
      chargeFee.toString()
    }
  }

  fun getHashRateNumValue(): String {
    return NumberFormatUtils.formatAmount(hashRateNum)+"T"
  }

  /**
   * orderTime is in seconds, so it is multiplied by 1000 before building the Date, and 0 shows
   * "-". For example, 86400 is 1970-01-02 in UTC, but the text follows the device time zone.
   */
  fun getOrderTimeValue(): String {
    if (orderTime == 0L){
      return "-"
    }else {
      return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(orderTime * 1000))
    }
  }

  /**
   * Uses the same seconds-to-date conversion as getOrderTimeValue. The server sends 0 when profit
   * cannot start yet, and that shows as "-".
   */
  fun getStartTimeValue(): String {
    if (profitStartTime == 0L){
      return "-"
    }else {
      return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(profitStartTime * 1000))
    }
  }

}
