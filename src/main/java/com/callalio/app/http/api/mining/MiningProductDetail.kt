/*
 * Extends the product summary with detail fields that Gson fills. It estimates the output over the
 * contract term from the yearly historical total, using this class's own contractDuration.
 */
package com.callalio.app.http.api.mining

import com.callalio.app.Utils.DigitalAmountFormatter
import com.google.gson.annotations.SerializedName

/**
 * 算力产品详情
 */
class MiningProductDetail(
  id: Int,
  type: Int,
  name: String,
  status: Int,
  currencyMark: String,
  currencyLogo: String,
  contractDuration: Int,
  contractPrice: Float,
  staticAnnualizedRate: Double,
  minHashRate: Int,
  eleUnitPrice: Float,
  soldRate: Int,
) : MiningProductInfo(
  id,
  type,
  name,
  status,
  currencyMark,
  currencyLogo,
  contractDuration,
  contractPrice,
  staticAnnualizedRate,
  minHashRate,
  eleUnitPrice,
  soldRate
) {
  /**
   * Overrides the parent property under the JSON key contract_druation, which differs from the
   * parent's contract_duration key. It defaults to 0, and getStaticOutput reads this value.
   */
  @SerializedName("contract_druation")
  override val contractDuration: Int = 0

  @SerializedName("history_total_output")
  var historyTotalOutput: String = ""

  @SerializedName("history_breakeven_days")
  var historyBreakEvenDays: Int = 0

  @SerializedName("common_problem")
  val commonProblem: String = ""

  @SerializedName("profit_start_time")
  val profitStartTime: Long = 0

  @SerializedName("sale_remain_time")
  val saleRemainTime: Int = 0

  /**
   * Scales the parsed total by contract days over 365. For example, a total of 36.5 with 30 days
   * gives 3.0, and 0 days gives 0.
   */
  fun getStaticOutput(): Double {
    val historyTotalOutputDecimal = DigitalAmountFormatter.parseDecimal(historyTotalOutput)
    return historyTotalOutputDecimal / 365 * contractDuration
  }
}
