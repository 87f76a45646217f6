package com.callalio.app.http.api.financeadv

/**
* Description: 最大年利率
*/
data class MaxYiedData(
val list: MaxList
)
