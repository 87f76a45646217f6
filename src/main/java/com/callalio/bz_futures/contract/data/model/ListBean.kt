/*
 * One coupon entry; amounts, times and status all arrive as strings, so callers parse them before
 * doing arithmetic.
 */
package com.callalio.bz_futures.contract.data.model

data class ListBean(
    // 已领劵
    val claim_amount: String,
    val coupon_id: String,
    val coupon_type: String,
    val currency: String,
    val end_time: String,
    val expend_amount: String,
    val expire_time: String,
    val gain_amount: String,
    val status: String,
    // 总劵
    val total_amount: String
)
