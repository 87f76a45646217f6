/*
 * Holds a currency's numeric id together with its logo and mark.
 */
package com.callalio.app.http.api.financeadv

data class CurrencyData(
    val currency_id: Int,
    val currency_logo: String,
    val currency_mark: String
)
