/*
 * Holds a ranked group of trading pairs together with the group's overall change rate, volume,
 * label and active banner fields. Its methods turn these raw strings into display text and
 * booleans through AppUtils and NumberFormatUtils.
 */
package com.callalio.app.http.api.tradesort

import android.text.TextUtils
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberFormatUtils

data class ValraTiaSortInfo(
    val active_img: String,
    val active_link: String,
    val active_title: String,
    val change_rate: String,
    val data: MutableList<ValraTiaSortList>,
    val done_num: String,
    val label_desc: String,
    val lebel_img: String,
    val title: String
) {
    /**
     * Zero and positive rates get a leading plus, while negative rates rely on the formatted value
     * for their minus sign.
     */
    fun getChangeRateStr(): String {
        return if (AppUtils.parseDouble(change_rate) >= 0) {
            "+${NumberFormatUtils.formatScale(change_rate, 2)}%"
        } else {
            "${NumberFormatUtils.formatScale(change_rate, 2)}%"
        }
    }
    /**
     * The converted volume is shown in plain form below one million. From one million up to below
     * 1e11 it is divided by a million and marked M, so 5e9 shows as 5000 M. From 1e11 up it is
     * divided by a billion and marked B.
     */
    fun getVolNumber(): String {

        // volume converted from USDT into the selected fiat currency
        val volume = AppUtils.convertCurrency("USDT", done_num, "")

        return if (AppUtils.parseDouble(volume) < 1000000) {
            AppUtils.getRateConfig().symbol + NumberFormatUtils.formatScale(volume, 2)
        } else if (AppUtils.parseDouble(volume) < 100000000000) {
            AppUtils.getRateConfig().symbol + NumberFormatUtils.formatValue(AppUtils.parseDouble(volume) / 1000000, 2) + "M"
        } else {
            AppUtils.getRateConfig().symbol + NumberFormatUtils.formatValue(AppUtils.parseDouble(volume) / 1000000000, 2) + "B"
        }
    }
    fun getCheckNowStr():String{
        return AppUtils.getLocalizedString("check_now")+">"
    }
    fun getLabelDescEmpty():Boolean{
        return TextUtils.isEmpty(label_desc)
    }
    /**
     * Uses a strict comparison, so a zero rate gives false here even though getChangeRateStr shows
     * it with a plus.
     */
    fun getNavRate():Boolean{
        return AppUtils.parseDouble(change_rate) > 0
    }
    fun isActiveLinkEmpty(): Boolean {
        return TextUtils.isEmpty(active_link)
    }
}
