package com.callalio.app.http.api.financeadv

/**
 * is_agree 是否同意协议
 * is_choose 用户是否选择
 * currency_active_ids 开启自动赎回币种id列表
 * currency_inactive_ids 未开启自动赎回币种id列表
 */
data class TransferAutoInfo(
    var is_choose: Int,
    var is_agree: Boolean,
    var currency_active_ids: String,
    var currency_inactive_ids: String
)
