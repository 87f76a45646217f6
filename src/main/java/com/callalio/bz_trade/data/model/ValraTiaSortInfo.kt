/*
 * Holds a group of ValraTiaSortList rows plus its title, label, image and link fields, and turns
 * its raw strings into display text. That text is a signed change percentage, an up flag, a traded
 * volume converted to USDT and shortened with M or B, and a localized "check now" label.
 */
package com.callalio.bz_trade.data.model

import android.text.TextUtils
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import app.resource.LangManager

data class ValraTiaSortInfo(
    val active_img: String,
    val active_link: String,
    val active_title: String,
    val change_rate: String,
    val data: List<ValraTiaSortList>,
    val done_num: String,
    val label_desc: String,
    val lebel_img: String,
    val title: String
) {
    /**
     * True when active_link is null or empty, as TextUtils.isEmpty decides.
     */
    val isActiveLinkEmpty: Boolean
        get() = TextUtils.isEmpty(active_link)

    val labelDescEmpty: Boolean
        get() = TextUtils.isEmpty(label_desc)

    val changeRateStr: String
        get() {
                // The sign is written by hand: a negative rate has its "-" stripped, the magnitude
                // formatted to two decimals and the "-" put back, so "-1.5" becomes "-" +
                // formatDecimal("1.5", 2) + "%". Zero counts as non-negative and gets "+".
                return if (DigitalAmountFormatter.parseDecimal(change_rate)>=0){
                    "+"+NumberFormatUtils.formatDecimal(change_rate,2) +"%"
                }else{
                    "-"+NumberFormatUtils.formatDecimal(change_rate.removePrefix("-"),2) +"%"
                }
        }

    val navRate: Boolean
        get(){
            // Strictly positive only, so a zero rate reads "+" in changeRateStr yet gives false
            // here.
            return DigitalAmountFormatter.parseDecimal(change_rate) > 0
        }

    // Traded volume converted to USDT, shown with the rate symbol and shortened to M or B when large
    val volNumber: String
        get() {
                // s is the USDT amount as a string; it is parsed again for each threshold check
                // below.
                val s = DigitalAmountFormatter.convertAmount("USDT", done_num, "")
                return if (DigitalAmountFormatter.parseDecimal(s) < 1000000) {
                    CommUtils.getRateConfig().symbol + NumberFormatUtils.formatDecimal(
                        s
                        , 2
                    )
                } else if (DigitalAmountFormatter.parseDecimal(s) < 1000000000) {
                    // Example: 2,500,000 is not below 1,000,000 but is below 1,000,000,000, so it
                    // is divided to 2.5, rounded to two decimals and suffixed with M.
                    CommUtils.getRateConfig().symbol + NumberFormatUtils.formatRounded(
                        DigitalAmountFormatter.parseDecimal(
                            s
                        ) / 1000000
                        , 2
                    ) + "M"
                } else {
                    CommUtils.getRateConfig().symbol + NumberFormatUtils.formatRounded(
                        DigitalAmountFormatter.parseDecimal(
                            s
                        ) / 1000000000
                        , 2
                    ) + "B"
                }

        }

    /**
     * Localized check_now text with a trailing ">" added.
     */
    val checkNowStr: String
        get() = LangManager.getString2(R.string.check_now)+ ">"

}
