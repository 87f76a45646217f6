/*
 * Carries the maximum annualized yield string, nested inside MaxYiedData's list field.
 */
package com.callalio.app.http.api.financeadv

data class MaxList(
val max_annualized_yield: String//;//	最大年收益率
)
