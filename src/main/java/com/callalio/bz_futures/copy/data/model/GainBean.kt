/*
 * Holds one gain entry; Bean's secondary constructor copies these four fields in order.
 */
package com.callalio.bz_futures.copy.data.model

data class GainBean(
    val currency: String,
    val gain_type: Int,
    val gain_amount: String,
    val time: String
)
