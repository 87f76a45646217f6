/*
 * Holds a reassignable ArrayList of currency strings in currency_list.
 */
package com.callalio.app.http.api.balance

import java.util.ArrayList

data class BalanceCurrencyListData(
    var currency_list: ArrayList<String>
)
