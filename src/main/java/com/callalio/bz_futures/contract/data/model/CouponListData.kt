/*
 * One page of coupon entries with current page and total page count.
 */
package com.callalio.bz_futures.contract.data.model

data class CouponListData(
    // 当前页
    val cur_page: String,
    val list: List<ListBean>,
    // 总页
    val total_page: Int,
)
