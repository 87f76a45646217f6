/*
 * Holds one recharge (deposit) or withdrawal record, with fields for both kinds in one class; the
 * mutable transferType decides which kind it is, and the derived properties below read it on each
 * access.
 */
package com.callalio.app.http.api.recharge

data class RechargeWithdrawData(
    val add_time: String,
    val add_time_ts: Long,
    val cause: String,
    val confirm_time: String,
    val confirm_time_ts: Long,
    val currency_id: Int,
    val currency_logo: String,
    val currency_mark: String,
    val current_confirms: Int,
    val current_time_ts: Long,
    val fee: String,
    val fee_currency_id: Int,
    val fee_currency_mark: String,
    val hash_id: String,
    val is_cancel_button: Int,
    val need_confirms: Int,
    val num: String,
    val query_url: String,
    val site_label: String,
    val to_address: String,
    val to_address_remark: String,
    val to_address_type: String,
    val update_time: String,
    val update_time_ts: Long,
    val user_risk_check_nums: Int,
    val withdraw_id: String,
    val withdraw_status: Int,
    val withdraw_transfer_status: Int,
    val address_type: String,
    val bc_confirms: Int,
    val confirms: Int,
    val deposit_address: String,
    val deposit_id: String,
    val deposit_status: Int,
    val deposit_transfer_status: Int,
    val ignore_reason: String,
    val less_total_num: Int,
    val min_cb: String,
    val popup_status: Int,
    val internal_verify_code: String,
    var transferType: String
) {

    /**
     * Renames the Java getter to getIsRecharge() instead of the default isRecharge() for a Boolean
     * property named isRecharge; true only when transferType is exactly "1".
     */
    @get:JvmName("getIsRecharge")
    val isRecharge: Boolean get() = transferType == "1"

    /**
     * When transferType is "1" this gives deposit_id; any other value, including an empty string,
     * gives withdraw_id.
     */
    val id: String get() =  if(isRecharge) deposit_id else withdraw_id

    /**
     * Ignores its parameter and returns currency_mark for both deposits and withdrawals.
     */
    fun getMarkTitle(isRecharge: Boolean): String {
        return currency_mark
    }

}
