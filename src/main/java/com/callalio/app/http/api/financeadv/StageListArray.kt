/*
 * Carries quota, rate list and currency mark as single plain strings.
 */
package com.callalio.app.http.api.financeadv

data class StageListArray(
    val use_quota: String,
    val rate_list: String,
    val currency_mark: String
)
