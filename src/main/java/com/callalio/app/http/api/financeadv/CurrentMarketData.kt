/*
 * Holds one market's annual rate, currency and stage list, and builds display strings from them:
 * the rate with a percent sign, a sign-prefixed rate and localized earn text.
 */
package com.callalio.app.http.api.financeadv

import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.DigitalAmountFormatter

data class CurrentMarketData(
    val annualization: String,
    val currency_id: Int,
    val currency_logo: String,
    val currency_mark: String,
    val stage_list: List<Stage>,
    val total_interest: String,
    val is_clear: String
){
    fun getAnualizationRate():String {
        return "$annualization%"
    }

    fun getAnualizationRateFlag():String {
        // Zero and positive rates get a leading plus: "3.5" gives "+3.5%", while "-1" stays "-1%".
        if(DigitalAmountFormatter.parseDecimal(annualization) >= 0){
            return "+$annualization%"
        }
        return "$annualization%"
    }

    fun marketIsClear(): Boolean{
        // Both "1" and "2" count as clear; any other value does not.
        return is_clear == "1" || is_clear == "2"
    }

    fun getEarnUpStr(): String{
        return LangManager.getFormattedString(R.string.earn_for_up_to,currency_mark)
    }

}
