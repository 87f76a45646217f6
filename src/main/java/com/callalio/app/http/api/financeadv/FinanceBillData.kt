/*
 * Wraps one BillList page in its list field.
 */
package com.callalio.app.http.api.financeadv

data class FinanceBillData (
    val list: BillList
)
