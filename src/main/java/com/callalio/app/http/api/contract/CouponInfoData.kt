/*
 * Gson response model that holds an integer status and an available amount kept as a string.
 */
package com.callalio.app.http.api.contract

import com.google.gson.annotations.SerializedName

data class CouponInfoData (
    val status: Int,
    @field:SerializedName("available_amount")
    val availableAmount: String
)
