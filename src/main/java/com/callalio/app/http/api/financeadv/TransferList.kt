/*
 * Holds one currency's transfer data from the finance API and turns it into display strings. Quota
 * fields go through NumberFormatUtils.formatAmount and gain the currency mark, while balance-type
 * fields are passed to formatTruncated with a width of 8. Tier labels join a localized prefix from
 * LangManager, a tier number and stage_list entries read by position, so they depend on the list's
 * order. Each stage_list access sits in try/catch, so a short list or a failing Stage call yields
 * a shorter label instead of throwing.
 */
package com.callalio.app.http.api.financeadv

import com.callalio.app.R
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import app.resource.LangManager

data class TransferList(
    val currency_id: String,
    val currency_logo: String,
    val currency_mark: String,
    val financial_account_balance: String,
    val is_cheat: Boolean,
    val min_value: String,
    val otc_valid: String,
    val plat_rest_quota: String,
    val spot_valid: String,
    val stage_list: List<Stage>,
    val user_current_hold: String,
    val user_rest_quota: String,
    val trans_out_limit: String
){

    /**
     * Any exception, including an index past the end of stage_list, is caught and becomes an empty
     * string; getRemainString below follows the same rule.
     */
    fun getRateString(index: Int):String{
        return try {
            stage_list[index].getRateString()
        } catch (e: Exception) {
            ""
        }
    }

    fun getRemainString(index: Int):String{
        return try {
            stage_list[index].getRemainString()
        } catch (e: Exception) {
            ""
        }
    }

    fun getCurrencyLogoStr():String{
        return ImageUtils.resolveUrl(currency_logo)
    }

    fun getFormRestQuotaStr():String{
        return NumberFormatUtils.formatAmount(plat_rest_quota)+ " " + currency_mark
    }

    fun getMinValueStr():String{
        return LangManager.getString2(R.string.Flexi_1207_D6) + " " + min_value + " " + currency_mark

    }

    /**
     * A width of 8 is passed here and in the three getters below; unlike the quota getters, no
     * currency mark is appended.
     */
    fun getSpotValidStr():String{
        return NumberFormatUtils.formatTruncated(spot_valid, 8)
    }

    fun getOtcvalidStr():String{
        return NumberFormatUtils.formatTruncated(otc_valid, 8)
    }

    fun getUserCurrentHoldStr():String{
        return NumberFormatUtils.formatTruncated(user_current_hold, 8)
    }

    fun getFinancialAccountBalanceStr():String{
        return NumberFormatUtils.formatTruncated(financial_account_balance, 8)
    }

    fun getUserRestQuotaStr():String{
        return NumberFormatUtils.formatAmount(user_rest_quota)+ " " + currency_mark
    }

    /**
     * When stage_list is empty, the catch drops only the stage part, so the label still reads
     * prefix plus " 1 ".
     */
    fun getTier1Str():String{
        return try {
            LangManager.getString2(R.string.Flexi_1207_D2) + " 1 " + stage_list[0].getUSDTString()
        } catch (e: Exception) {
            LangManager.getString2(R.string.Flexi_1207_D2) + " 1 "
        }

    }

    fun getTier2Str():String{
        return try {
            LangManager.getString2(R.string.Flexi_1207_D2) + " 2 " + stage_list[1].getUSDTString()
        } catch (e: Exception) {
            LangManager.getString2(R.string.Flexi_1207_D2) + " 2 "
        }

    }

    /**
     * Shows a range from the first stage's min_limit, unformatted, to the second stage's
     * max_limit, formatted by formatAmount; a list with fewer than two stages falls back to the
     * tier 1 label alone.
     */
    fun getTier12TotalStr():String{
        return try {
            val max = NumberFormatUtils.formatAmount(stage_list[1].max_limit)
            LangManager.getString2(R.string.Flexi_1207_D2) + " 1 " + stage_list[0].min_limit + "-" + max + " " + currency_mark
        } catch (e: Exception) {
            LangManager.getString2(R.string.Flexi_1207_D2) + " 1 "
        }

    }

    fun getTier3FlagStr():String{
        return try {
            LangManager.getString2(R.string.Flexi_1207_D2) + " 2 " + stage_list[2].getUSDTString()
        } catch (e: Exception) {
            LangManager.getString2(R.string.Flexi_1207_D2) + " 2 }"
        }

    }

    fun getTier3Str():String{
        return try {
            LangManager.getString2(R.string.Flexi_1207_D2) + " 3 " + stage_list[2].getUSDTString()
        } catch (e: Exception) {
            LangManager.getString2(R.string.Flexi_1207_D2) + " 3 "
        }

    }

    fun getCurrencyMarkYearStr():String{
        return currency_mark + "/" + LangManager.getString2(R.string.Flexi_1207_D12)
    }
}
