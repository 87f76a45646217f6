/*
 * Wraps the BillData records returned under the field name list.
 */
package com.callalio.app.http.api.financeadv

data class TransFailList(
    val list: List<BillData>
)
