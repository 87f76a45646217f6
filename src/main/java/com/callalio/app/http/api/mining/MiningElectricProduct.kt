package com.callalio.app.http.api.mining

import if_.c_2

/**
 * Amount and elePrice stay as strings exactly as received, with no numeric parsing done here.
 */
data class MiningElectricProduct(
    val id: Int,
    @c_2("order_id")
    val orderId: String,
    @c_2("product_name")
    val productName: String,
    val amount: String,
    @c_2("remaining_days")
    val remainingDays: Int,
    @c_2("ele_price")
    val elePrice: String,
    @c_2("currency_mark")
    val currencyMark: String,
    @c_2("pay_method")
    val payMethod: Int,
    val status: Int,
    @c_2("currency_logo")
    val currencyLogo:String
)
