/*
 * Gson model describing one currency. Even precision and the id arrive as strings, and each field
 * stays null when its key is absent.
 */
package com.callalio.app.http.api.nft

import com.google.gson.annotations.SerializedName

class NFTCurrencyData {
    @SerializedName("currency_id")
    var currencyId: String? = null

    @SerializedName("currency_logo")
    var currencyLogo: String? = null

    @SerializedName("currency_mark")
    var currencyMark: String? = null

    @SerializedName("currency_name")
    var currencyName: String? = null

    @SerializedName("precision")
    var precision: String? = null
}
