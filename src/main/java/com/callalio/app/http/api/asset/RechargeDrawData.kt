/*
 * Holds one record with a deposit flag, a status and two timestamps; totalNum is mutable and
 * defaults to zero.
 */
package com.callalio.app.http.api.asset

data class RechargeDrawData(
    val add_time_ts: Int,
    val currency_mark: String,
    val current_time_ts: Int,
    val id: Int,
    val is_deposit: Int,
    val status: Int,
    var totalNum:Int = 0
)
