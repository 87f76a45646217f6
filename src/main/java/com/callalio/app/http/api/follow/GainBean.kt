/*
 * One gain record with a currency, an integer gain type, an amount string and a time string.
 */
package com.callalio.app.http.api.follow

data class GainBean(
    val currency: String,
    val gain_type: Int,
    val gain_amount: String,
    val time: String
)
