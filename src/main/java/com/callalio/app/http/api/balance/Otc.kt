package com.callalio.app.http.api.balance

/**
 * @Description otc 账户估值
 */
data class Otc(
    val change: String,
    val rate: String,
    val total: String
)
