/*
 * Holds one open-position allowance as raw strings and turns them into display text and a flag.
 * Numeric fields go through parseDoubleOrZero, so a blank or unparsable amount or multiple counts
 * as zero instead of failing.
 */
package com.callalio.bz_futures.contract.data.model

import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils

/**
 * Description:合约开仓额度
 */
data class UserOpenAmount(
    val amount: String,//当前可开仓额度
    var instrument_ids: MutableList<String>,//适用合约，为空表示全部合约可用
    val reach_multiple: String,//达标后的开仓总额度倍数
    val reach_time: String,//达标时间
    val recycle_status: String,//授权额度回收情况
    val trade_amount: String,//当前交易额
    val expire_time:String//过期时间
) {

    fun containsPair(pair: String): Boolean {
        // An empty instrument_ids list matches every pair; otherwise the pair must be in the list
        // exactly.
        return instrument_ids.isEmpty() || instrument_ids.contains(pair)
    }

    fun getPairs(swap: String): String {
        val sb = StringBuilder()
        instrument_ids.forEach {
            sb.append(CommUtils.replacePerpSuffix(it,swap))
                .append(", ")
        }
        if (sb.isNotEmpty()) {
            // Removes the trailing ", " left by the loop, so two ids give "x, y"; an empty list
            // returns an empty string.
            sb.delete(sb.length - 2, sb.length)
        }
        return sb.toString()
    }

    /**
     * 达标后可开仓额度=该活动的达标金额 × 换算比例
     */
    fun getTotalAmount(): String {
        // Example: amount "100" and reach_multiple "3" give 300 before formatting.
        return NumberFormatUtils.formatValue(
            DigitalAmountFormatter.parseDoubleOrZero(amount)
                    * DigitalAmountFormatter.parseDoubleOrZero(reach_multiple)
        )
    }

    /**
     * 当前已完成交易额/应回收的总交易额
     */
    fun getTrade(): String {
        // With trade_amount "50", amount "100" and reach_multiple "3", this joins the formatted 50
        // and 300 with a slash.
        return NumberFormatUtils.formatValue(trade_amount) + "/" +
                NumberFormatUtils.formatValue(
                    DigitalAmountFormatter.parseDoubleOrZero(amount)
                    * DigitalAmountFormatter.parseDoubleOrZero(reach_multiple)
                )
    }

    fun getTradeAmount(): String {
        return NumberFormatUtils.formatValue(trade_amount)
    }

    /**
     * 是否显示设置限额
     */
    fun needLimit(): Boolean {
        // Only the exact strings "1" and "3" return true; any other status, including empty,
        // returns false.
        return "1" == (recycle_status) || "3" == (recycle_status)
    }
}
