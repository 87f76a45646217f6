/*
 * Gson model for one currency's wallet amounts, with every field kept as a nullable String as the
 * JSON supplies it.
 */
package com.callalio.app.http.api.nft

import com.google.gson.annotations.SerializedName

class CoinsListData {
    /**
     * Amounts stay text, so callers must parse them and handle null when a key is missing.
     */
    @SerializedName("available")
    var available: String? = null

    @SerializedName("balance")
    var balance: String? = null

    @SerializedName("balance_estimate")
    var balanceEstimate: String? = null

    @SerializedName("bid_frozen")
    var bidFrozen: String? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("currency_english")
    var currencyEnglish: String? = null

    @SerializedName("currency_logo")
    var currencyLogo: String? = null

    @SerializedName("offer_frozen")
    var offerFrozen: String? = null
}
