/*
 * Describes one currency entry; every field except currency_id is a String, so amounts such as
 * usable or pnl need parsing before arithmetic.
 */
package com.callalio.app.http.api.balance

data class BalanceAssetItemData(
    val avg_cost: String,
    val count: String,
    val currency_id: Int,
    val currency_logo: String,
    val currency_mark: String,
    val currency_name: String,
    val frozen: String,
    val pnl: String,
    val pnl_ratio: String,
    val usable: String
)
