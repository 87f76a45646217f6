/*
 * Holds one amount entry with currency, numeric type, amount and time; a GainBean can be turned
 * into one.
 */
package com.callalio.bz_futures.copy.data.model

data class Bean(
    val currency: String,
    val detail_type: Int,
    val expend_amount: String,
    val time: String
){
    /**
     * Copies a GainBean field by field: gain_type becomes detail_type and gain_amount becomes
     * expend_amount.
     */
    constructor(bean: GainBean) : this(bean.currency, bean.gain_type, bean.gain_amount, bean.time)
}
