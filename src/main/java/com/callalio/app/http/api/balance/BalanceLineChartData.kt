/*
 * Holds two reassignable string lists, currency_money and timestamp; nothing here checks that
 * their lengths match.
 */
package com.callalio.app.http.api.balance

import java.util.ArrayList

data class BalanceLineChartData(
    var currency_money: ArrayList<String>,
    var timestamp: ArrayList<String>
)
