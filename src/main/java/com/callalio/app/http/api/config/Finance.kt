/*
 * Holds a finance product's fields as strings; @JvmOverloads gives Java callers a constructor
 * without the mutable currency_log.
 */
package com.callalio.app.http.api.config

data class Finance @JvmOverloads constructor(
    val annualize: String, // 1.4000
    val currency_id: String, // 11
    val currency_mark: String, // EUL
    val title: String, // 理财
    val type: String, // 1
    val fund_id: String,
    var currency_log: String = ""
)
