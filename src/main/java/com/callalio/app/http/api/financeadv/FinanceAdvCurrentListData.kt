/*
 * Wraps a single ListData value in its list field.
 */
package com.callalio.app.http.api.financeadv

data class FinanceAdvCurrentListData (
    val list: ListData
)
