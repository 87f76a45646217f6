package com.callalio.bz_futures.contract.data.model

import if_.c_2

/**
 * Coupon availability, with the amount kept as a string as received.
 */
data class CouponInfoData(
    val status: Int,
    // 可用劵
    @c_2("available_amount")
    val availableAmount: String
)
