/*
 * Wraps the held currencies as a reassignable list of CurrencyData.
 */
package com.callalio.app.http.api.financeadv

data class HoldCurrencyData (var list: List<CurrencyData>)
