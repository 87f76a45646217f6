package com.callalio.bz_futures.contract.data.model

/**
 * Description: 开仓权限活动列表
 */
data class OpenAmountListData(
    val open_amount_activitys: MutableList<OpenAmountListBean>
)
