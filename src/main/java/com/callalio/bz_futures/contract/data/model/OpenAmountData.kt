/*
 * Holds a total and per-user open amount entries; both lookups skip entries whose recycle_status
 * is 4.
 */
package com.callalio.bz_futures.contract.data.model

data class OpenAmountData(
    val total: String,
    val user_open_amounts: List<UserOpenAmount>,
) {
    /**
     * 根据市场ID获取对应的活动信息
     */
    fun getUserOpenAmount(marketId: String): UserOpenAmount? {
        user_open_amounts.forEach {
            // Returns the first match in list order, via containsPair; null if none.
            if (it.recycle_status.toInt() != 4 && it.containsPair(marketId)) {
                return it
            }
        }

        return null
    }

    /**
     * 是否有活动
     */
    fun hasBonus(): Boolean {
        return user_open_amounts.any { it.recycle_status.toInt() != 4 }
    }
}
