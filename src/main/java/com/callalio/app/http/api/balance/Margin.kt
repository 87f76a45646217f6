package com.callalio.app.http.api.balance

/**
 * @Description 逐仓账户估值
 */
data class Margin(
    val change: String,
    val rate: String,
    val total: String
)
