/*
 * Holds one trading pair's ranking figures as strings and int flags, and derives a pair key by
 * joining the currency ID and base ID.
 */
package com.callalio.bz_trade.data.model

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
        val take_down: Int

){
        /**
         * Rebuilt on each read from the two IDs; currency_id "12" with base_id "3" gives "12_3".
         */
        val pairIds
                get() = "${currency_id}_${base_id}"
}
