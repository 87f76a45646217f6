/*
 * Holds one pair entry in a ranked list, with a mutable rate and list position.
 */
package com.callalio.app.http.api.tradesort

data class ValraTiaSortList(
    val base_id: String,
    val currency_id: Int,
    val currency_logo: String,
    var day_change_rate: Double,
    val day_change_status: Int,
    val day_done_num: String,
    val new_price: String,
    val trade_pair: String,
    var position: Int
) {
    /**
     * A zero change rate counts as not up.
     */
    fun isUpFlag(): Boolean {
        return day_change_rate > 0
    }
}
