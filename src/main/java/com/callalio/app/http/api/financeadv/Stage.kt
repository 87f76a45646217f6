package com.callalio.app.http.api.financeadv

import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.NumberFormatUtils

import java.io.Serializable

data class Stage(
    var day_end: List<String>,
    var day_start: List<String>,
    var max_limit: String,
    var max_rate: String,
    var min_limit: String,
    var min_rate: String,
    var rate_list: List<String>,
    var currency_mark: String,
    var remain: String,
    var use_quota: List<String>,
    var plat_remain: String,
    var hold_amount: List<String>
) : Serializable {
    fun getRateString(): String {
        // A zero on either side shows only the other rate, so min "0" and max "5" gives "5%".
        // Equal values compare as floats, so "3" and "3.0" give "3%".
        return if ((min_rate).toFloat() == 0f) {
            max_rate + "%"
        } else if ((max_rate).toFloat() == 0f) {
            min_rate + "%"
        } else if ((min_rate).toFloat() == (max_rate).toFloat()){
            min_rate + "%"
        }else {
            min_rate + "%-" + max_rate + "%"
        }
    }

    // 结束天数为 "0" 或空时显示为 "起始+"
    fun getDayToStr(): List<String> {
        val list = ArrayList<String>()
        // Pairs day_start with day_end by index, so day_end must be at least as long, or this
        // throws. For example, 1 and 7 give "1-7".
        day_start.forEachIndexed { index, id ->
            if (day_end[index] == "0" || day_end[index].isEmpty()) {
                list.add("$id+")
            } else {
                list.add("$id-${day_end[index]}")
            }
        }
        return list
    }

    fun getPlatRemainUSDTString(): String {
        return "${NumberFormatUtils.formatAmount(plat_remain)} $currency_mark"
    }

    fun getRemainUSDTString(): String {
        return "${NumberFormatUtils.formatAmount(remain)} $currency_mark"
    }

    fun getUSDTString(): String {
        // A max_limit of zero means no upper bound. Min 100 gives ">100" plus the mark. Otherwise
        // both limits are formatted as a range, such as "100-500".
        return if (max_limit.toDouble()==0.0) {
            ">${NumberFormatUtils.formatAmount(min_limit)} $currency_mark"
        } else {
            "${NumberFormatUtils.formatAmount(min_limit)}-${NumberFormatUtils.formatAmount(max_limit)} $currency_mark"
        }
    }

    fun getMaxRateString(): String {
        return "$max_rate%"
    }

    fun getRate3String():String{
        // Only the first entry is shown, and an empty list gives "" instead of throwing.
        if (rate_list.isEmpty()){
            return ""
        }
        return rate_list[0] + "%"
    }

    fun getMinRateString(): String {
        return "$min_rate%"
    }

    fun getUseQuotaStr():String{
        // Reads hold_amount, not use_quota, and formats its first entry with 8 passed to
        // formatDecimal.
        if (hold_amount.isNotEmpty()) {
            return NumberFormatUtils.formatDecimal(hold_amount[0],8) + " $currency_mark"
        }
        return ""
    }

    fun getRemainString():String{
        return "${LangManager.getString2(R.string.Flexi_1207_D9)}:${NumberFormatUtils.formatAmount(remain)}$currency_mark"
    }

}
