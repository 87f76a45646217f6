/*
 * Wraps a list of CurrentMarketData entries in one field.
 */
package com.callalio.app.http.api.financeadv

data class FinanceAdvCurrentMarketData (
    val list: List<CurrentMarketData>
)
