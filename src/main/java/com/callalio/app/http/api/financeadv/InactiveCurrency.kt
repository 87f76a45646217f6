package com.callalio.app.http.api.financeadv

/**
 * Description: 已有产品币种
 */
data class InactiveCurrency (
    val currency_id: Int,//	币种ID
    val currency_mark: String,//	币种名称
    val currency_logo: String//	币种LOGO
)
