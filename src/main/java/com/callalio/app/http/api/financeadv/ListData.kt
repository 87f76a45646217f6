/*
 * Holds the totals of a holdings response as raw strings and turns them into display text. The
 * plain totals go through NumberUtils.formatStringDownMax with 8 as the second argument. The
 * USDT-converted totals go through DigitalAmountFormatter.formatUsdtApprox.
 */
package com.callalio.app.http.api.financeadv

import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.NumberFormatUtils

/**
 * hold_list is nullable, so callers must handle a missing list.
 */
data class ListData (
    val asset_currency_mark: String,//;//	资产币种
    val hold_list: List<Hold>?,//;//	产币持有列表
    val last_total_profit: String,//;//	昨日总收益
    val last_total_profit_usdt: String,//;//	USDT折算
    val total_hold: String,//;//	总产币持有
    val total_hold_usdt: String,//;//	USDT折算
    val total_profit: String,//;//	总收益
    val total_profit_usdt: String//;//	USDT折算
) {
    /**
     * Wraps the mark in parentheses, so USDT becomes (USDT).
     */
    fun getAssetCurrencyMarkStr(): String {
        return "(${asset_currency_mark})"
    }

    /**
     * Passes 2 as the last argument, where both profit getters pass 8.
     */
    fun getTotalHoldToSymboStr(): String {
        return DigitalAmountFormatter.formatUsdtApprox(total_hold_usdt,false, 2)
    }
    fun getLastTotalProfitSymboStr(): String{
        return DigitalAmountFormatter.formatUsdtApprox(last_total_profit_usdt,false, 8)
    }
    fun getTotalProfitSymboStr(): String{
        return DigitalAmountFormatter.formatUsdtApprox(total_profit_usdt,false, 8)
    }

    fun getTotalHoldStr():String{
        return NumberUtils.formatStringDownMax(total_hold,8)
    }

    fun getLastTotalProfitStr():String{
        return NumberUtils.formatStringDownMax(last_total_profit,8)
    }

    fun getTotalProfitStr():String{
        return NumberUtils.formatStringDownMax(total_profit,8)
    }
}
