/*
 * Turns one deposit record into display values: status text from string resources, "-"
 * placeholders for a missing hash, address or time, and flags for showing the hash, address,
 * hash-cancel and customer-service views. For hash and address, the get and show methods use the
 * same TextUtils.isEmpty test, so a value shown as "-" is also flagged hidden.
 */
package com.callalio.app.http.api.recharge

import android.text.TextUtils
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.NumberFormatUtils

data class RechargeDetailData(
    val add_time:String,
    val add_time_ts:Long,
    val address_type:String,
    val currency_id: Int,
    val currency_mark: String,
    val deposit_address: String,
    val deposit_id: Int,
    val deposit_status: Int,
    val deposit_transfer_status: Int,
    val hash_id: String,
    val num: String,
    val query_url: String,
    var verify_end_time: String? = null
) {

    /**
     * Statuses 1, 2 and 3 each get their own string; any other value, including 4, falls through
     * to the last resource.
     */
    fun getStatusText(): String {
        return if (1 == deposit_transfer_status) {
            LangManager.getString2(R.string.OTCnew_0627_Z15)
        } else {
            if (2 == deposit_transfer_status) {
                LangManager.getString2(R.string.OTCnew_0627_Z17)
            } else {
                if (3 == deposit_transfer_status) {
                    LangManager.getString2(R.string.App_AccountSecurity_IdStatus3)
                } else {
                    LangManager.getString2(R.string.NFT_0725_D283)
                }
            }
        }
    }

    fun showHashCancel():Boolean{
        // Only for status 2 with a non-empty hash that doesn't contain "callalio".
        return !TextUtils.isEmpty(hash_id) && !hash_id.contains("callalio") && 2==deposit_transfer_status
    }

    /**
     * Statuses 3 and 4 both enable customer service, though only 3 has its own text in
     * getStatusText.
     */
    fun showCustomerService(): Boolean {
        return deposit_transfer_status == 3 || deposit_transfer_status == 4
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either yields "-".
     */
    fun getHashIdStr(): String {
        return if (TextUtils.isEmpty(hash_id)) {
            "-"
        } else {
            hash_id
        }
    }

    fun showHashIdStr():Boolean{
        return !TextUtils.isEmpty(hash_id)
    }

    fun getNumStr(): String {
        return "+" + NumberFormatUtils.formatNumber(num)
    }

    /**
     * A timestamp of 0 or below shows "-" instead of a formatted date.
     */
    fun getAddTimeStr(): String {
        return if (add_time_ts <= 0) {
            "-"
        } else {
            DateUtils.formatSecondsDateTime(add_time_ts)
        }
    }

    fun getDepositAddressStr(): String {
        return if (TextUtils.isEmpty(deposit_address)) {
            "-"
        } else {
            deposit_address
        }
    }

    fun showDepositAddressStr(): Boolean {
        return !TextUtils.isEmpty(deposit_address)
    }
}
