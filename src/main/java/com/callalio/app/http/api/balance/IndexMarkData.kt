package com.callalio.app.http.api.balance

/**
 * @Description 资产首页 品牌区域
 */
data class IndexMarkData(
    val img_list: List<Img>,
    val is_deposit: Boolean,
    val is_trade: Boolean
)
