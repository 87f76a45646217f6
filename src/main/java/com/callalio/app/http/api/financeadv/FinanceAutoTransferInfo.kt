/*
 * Holds active and inactive currency lists with two flags, and merges both lists into a new list
 * ordered by currency_mark.
 */
package com.callalio.app.http.api.financeadv

data class FinanceAutoTransferInfo(
    val active_currency: List<InactiveCurrency>,
    val inactive_currency: List<InactiveCurrency>,
    val is_agree: Boolean,
    val is_show: Boolean
) {
    fun getAllSupportCurrency(): List<InactiveCurrency> {
        val activeCurrency:MutableList<InactiveCurrency> = arrayListOf<InactiveCurrency>()
        activeCurrency.addAll(active_currency)
        activeCurrency.addAll(inactive_currency)

        // The sort is stable, so entries with equal marks keep active-before-inactive order.
        if(activeCurrency.size > 1){
            activeCurrency.sortBy {
                it.currency_mark
            }
        }
        return activeCurrency
    }

}
