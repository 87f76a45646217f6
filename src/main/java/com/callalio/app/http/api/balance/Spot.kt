package com.callalio.app.http.api.balance

/**
 * @Description 现货 账户估值
 */
data class Spot(
    val change: String,
    val rate: String,
    val total: String
)
