/*
 * Gson model wrapping a single total, kept as nullable text.
 */
package com.callalio.app.http.api.nft

import com.google.gson.annotations.SerializedName

class NFTTotalBalanceData {
    @SerializedName("total")
    var total: String? = null
}
