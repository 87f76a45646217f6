/*
 * Describes one trading pair's latest price, daily change rate and volume, along with listing and
 * removal fields, and builds a combined pair key.
 */
package com.callalio.app.http.api.tradesort

/**
 * @Description: 涨跌幅&&成交数据
 */
data class TradeRankInfo(
    val base_id: String,
    val count_down: String,
    val currency_id: String,
    val currency_logo: String,
    var day_change_rate: String,
    val day_change_status: Int,
    val day_done_num: String,
    val new_price: String,
    val online_date: String,
    val trade_pair: String,
    val take_down:Int
) {
    /**
     * The key is currency first, then base, joined by an underscore, so currency_id "7" and
     * base_id "2" give "7_2".
     */
    fun getPairIds(): String {
        return currency_id + "_" + base_id
    }

}
