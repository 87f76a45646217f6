/*
 * One amount record holding a currency, an integer detail type, an amount string and a time
 * string.
 */
package com.callalio.app.http.api.follow

data class Bean(
    val currency: String,
    val detail_type: Int,
    val expend_amount: String,
    val time: String
) {
    /**
     * Builds a Bean from a GainBean, putting gain_type into detail_type and gain_amount into
     * expend_amount.
     */
    constructor(bean: GainBean) : this(bean.currency, bean.gain_type, bean.gain_amount, bean.time)
}
