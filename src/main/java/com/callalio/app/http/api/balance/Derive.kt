/*
 * Holds change, rate and total values, all kept as strings.
 */
package com.callalio.app.http.api.balance

data class Derive(
    val change: String,
    val rate: String,
    val total: String
)
