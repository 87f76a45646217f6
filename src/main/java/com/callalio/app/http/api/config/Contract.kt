/*
 * Carries one contract instrument's id, name, type code, latest price and change percent as
 * received.
 */
package com.callalio.app.http.api.config

data class Contract(
    val contract_type: Int,
    val instrument_id: String,
    val instrument_name: String,
    val new_price: String,
    val price_change_percent: String
)
