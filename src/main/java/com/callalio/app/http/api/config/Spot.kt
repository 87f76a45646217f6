/*
 * Holds one spot trading pair row and rewrites its "A/B" pair string into underscore forms.
 */
package com.callalio.app.http.api.config

data class Spot(
    val `24H_change_rate`: String,
    val base2usdt: String,
    val new_price: String,
    val currency_id: String,
    val base_id: String,
    val trade_pair: String,
    val leverage_ratio: String,
){
    /**
     * 交易对格式，将“/”替换为“_”
     */
    fun getHenTradePair():String{
        return trade_pair.replace("/", "_")
    }

    fun getReverseTradePair():String{
        // "BTC/USDT" becomes "USDT_BTC". A pair with no "/" makes split return one element, so [1]
        // throws.
        return trade_pair.split("/")[1]+"_"+trade_pair.split("/")[0]
    }
}
