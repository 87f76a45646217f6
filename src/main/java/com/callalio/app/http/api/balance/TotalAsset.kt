/*
 * Holds the account's own valuation strings; getMyRateStr decides whether the rate is reformatted
 * based on the currency.
 */
package com.callalio.app.http.api.balance

import com.callalio.app.Utils.NumberFormatUtils

/**
 * @Description 资产自己账户估值
 */
data class TotalAsset(
    val change: String, //  今日涨跌数值（计价货币）
    val rate: String, //  今日涨跌幅度%
    val total: String
) {

    fun getMyRateStr(currency: String): String {
        // Only USDT or USD get two-decimal formatting; other currencies return rate unchanged.
        return if (currency == "USDT" || currency == "USD") {
            NumberFormatUtils.format(rate, 2)
        } else {
            rate
        }
    }
}
