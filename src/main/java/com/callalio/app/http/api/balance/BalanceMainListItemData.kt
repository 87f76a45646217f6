/*
 * Holds one balance row's amount, type code, selected currency and profit/loss strings, and
 * formats the profit/loss and its rate for display with an explicit sign.
 */
package com.callalio.app.http.api.balance

import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.NumberFormatUtils

data class BalanceMainListItemData(
    val amount: String,
    val type: Int,
    val selectCurrency: String,
    val pnl: String,
    val pnlRate: String
){
    /**
     * Zero yields "0.00%". For negatives, the minus is stripped before formatting to 2 places,
     * then put back in front.
     */
    fun getPnlRatioStr():String{
        return if(DigitalAmountFormatter.parseDecimal(pnlRate)==0.0){
            "0.00%"
        }else if(DigitalAmountFormatter.parseDecimal(pnlRate)>0.0){
            "+${NumberUtils.formatStringDownMax(pnlRate,2)}%"
        }else{
            "-${NumberUtils.formatStringDownMax(pnlRate.removePrefix("-"),2)}%"
        }
    }
    /**
     * Zero is treated as positive. Negatives are multiplied by -1 before formatting, so the sign
     * comes only from the prefix.
     */
    fun getPnlStr():String{
        return if(DigitalAmountFormatter.parseDecimal(pnl)>=0.0){
            "+${
                NumberFormatUtils.formatWithUnit(
                    pnl,"USDT","",2)
            }"
        }else{
            "-${
                NumberFormatUtils.formatWithUnit(
                    (DigitalAmountFormatter.parseDecimal(pnl)*-1).toString(),"USDT","",2)
            }"
        }
    }
}
