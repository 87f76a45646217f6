/*
 * Gson-mapped electricity product order whose snake_case JSON keys map onto camelCase properties
 * through SerializedName, with amount and elePrice kept as unparsed strings, unlike the integer
 * status and payMethod codes.
 */
package com.callalio.app.http.api.mining

import com.google.gson.annotations.SerializedName

data class MiningElectricProduct(
    val id: Int,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("product_name")
    val productName: String,
    val amount: String,
    @SerializedName("remaining_days")
    val remainingDays: Int,
    @SerializedName("ele_price")
    val elePrice: String,
    @SerializedName("currency_mark")
    val currencyMark: String,
    @SerializedName("pay_method")
    val payMethod: Int,
    val status: Int,
    @SerializedName("currency_logo")
    val currencyLogo:String
)
