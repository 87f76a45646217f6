/*
 * Carries the deposit and withdrawal histories as two separate mutable lists.
 */
package com.callalio.app.http.api.recharge

data class RechargeWithdrawListData(
    val deposit_history  : MutableList<RechargeWithdrawData>,
    val withdraw_history : MutableList<RechargeWithdrawData>,
)
