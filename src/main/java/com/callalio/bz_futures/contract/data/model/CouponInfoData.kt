/*
 * Coupon status plus the available amount, read from JSON field available_amount.
 */
package com.callalio.bz_futures.contract.data.model

import com.google.gson.annotations.SerializedName

data class CouponInfoData(
    val status: Int,
    // 可用劵
    @SerializedName("available_amount")
    val availableAmount: String
)
