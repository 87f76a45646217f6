/*
 * Holds one withdrawal record as returned by the server and derives display strings, drawables and
 * visibility flags from its fields. Two codes drive most of the output. When withdraw_status is 8
 * or 9 it overrides the status text and triggers the warning and hash display; otherwise
 * withdraw_transfer_status chooses the label, the circle drawable, the progress bar and the cancel
 * option. Localized text comes from LangManager, while times and amounts go through DateUtils and
 * NumberFormatUtils, with "-" shown for empty or non-positive values. Every derived value is a
 * getter or function recomputed on each access, so updating the var status fields changes what is
 * rendered next.
 */
package com.callalio.app.http.api.recharge

import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.NumberFormatUtils

data class WithdrawDetailData (
        val add_time : String,
        val currency_id : Int,
        val currency_mark : String,
        val fee : String,
        val fee_currency_id : Int,
        val fee_currency_mark : String,
        val hash_id : String,
        val id : Int,
        val num : String,
        val query_url : String,
        val status : Int,
        val to_address : String,
        val to_address_type : String,
        var withdraw_status : Int,  // 订单视觉状态
        var withdraw_transfer_status : Int,// 订单链上状态
        val is_cancel_button : Int,
        var current_time_ts:Long = 0, // 请求接口的时间；服务器当前时间
        var update_time_ts:Long = 0, //(互斥字段）更新时间
        val add_time_ts:Long = 0, //(互斥字段）提现申请时间
        val internal_verify_code: String,  //互转才返回
        val cause: String,   //(互斥字段）原因
        val type: Int      // 提现类型 1:外转  2:内部转账
){


    /**  提现tab 获取进度条状态码 **/
    val drawStatusText get():String = when(withdraw_status){
        // withdraw_status 8 and 9 take precedence over the chain status. Any other value falls
        // through to withdrawTransferStatusText, so withdraw_status 3 with transfer status 2 shows
        // the success label.
        8->{
            LangManager.getString2(R.string.WithdrawStatus_8)
        }
        9->{
            LangManager.getString2(R.string.App_1112_C1)
        }
        else->{
            withdrawTransferStatusText
        }
    }

    /**  提现tab 获取提现警告文字描述 **/
    val drawWarningText get(): String = when(withdraw_status){
        // Returns a non-empty string only for 8 and 9, the same codes for which showWarning
        // returns true.
        8->{
            LangManager.getString2(R.string.dw_tx_detail_verification_notice)
        }
        9->{
            LangManager.getString2(R.string.App_1112_C2)
        }
        else->{""}
    }

    /**
     * Depends only on withdraw_transfer_status. Codes 1 and 2 have their own backgrounds, and
     * every other value, including 3, 4 and the unset 0, gets the reject/cancel drawable.
     */
    val drawStatusCircle get(): Drawable = when(withdraw_transfer_status){
        1->{
            DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_history_progress)
        }
        2->{
            DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_history_completed)
        }
        else->{
            DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_history_reject_cancel)
        }
    }

    /**  提现页面分发进度条文案 链上status **/
    private val withdrawTransferStatusText: String get(){
        // Any code other than 1, 2 or 3 maps to the cancel label, so an unrecognized transfer
        // status is displayed as cancelled.
        return when(withdraw_transfer_status){
            1->{
                LangManager.getString2(R.string.OTCnew_0627_Z15)  //"pending"
            }
            2->{
                LangManager.getString2(R.string.OTCnew_0627_Z17)   //审核成功
            }
            3->{
                LangManager.getString2(R.string.App_AccountSecurity_IdStatus3) //审核不通过
            }
            else->{
                LangManager.getString2(R.string.NFT_0725_D283) //取消
            }
        }

    }

    /** 是否展示联系客服**/
    fun showCustomerService(): Boolean = listOf(
        3,4 // 审核不通过，信息审核不通过
    ).contains(withdraw_transfer_status)

    /** 是否展示取消字段 **/
    fun showTradeCancel(): Boolean = withdraw_transfer_status == 1 && is_cancel_button == 1

    /**  是否展示进度条 **/
    fun showProgress(): Boolean = !listOf(
        8,  //  拒绝的
        9, //  2fa取消
    ).contains(withdraw_status) && withdraw_transfer_status == 1

    /**  是否展示警告文字 **/
    fun showWarning(): Boolean = listOf(8, 9).contains(withdraw_status)

    /**  openHash字段显示状态 **/
    fun showHashCancel(): Boolean {
        // True for rejected (8) or cancelled (9) orders, or when a hash is present that does not
        // contain "callalio".
        val showHashCancel: Boolean = withdraw_status.run {
            // Because || short-circuits, hash_id is only inspected when withdraw_status is not 8
            // or 9. In that case an empty hash_id yields false.
            listOf(
                8, // 拒绝
                9, //取消
            ).contains(this)
        } || (!TextUtils.isEmpty(this.hash_id) && !this.hash_id.contains("callalio"))
        return showHashCancel
    }

    /** hash_id 文本值 **/
    val hashIdStr get() = if (TextUtils.isEmpty(hash_id)) "-" else hash_id
    /**  可取消 **/
    val isCancelable get() = is_cancel_button == 1
    /**  是否展示提现原因 **/
    fun showCause() = !TextUtils.isEmpty(this.cause)
    /**  提现原因文本 **/
    val causeStr get() = LangManager.getCrowdinString(this.cause)
    /**  是否展示提现地址类型 **/
    fun showAddressType() = !TextUtils.isEmpty(this.to_address_type)
    /**  进度条时间展示 **/
    val updateTimeStr get(): String {
        // Both the default 0 and negative values show "-". Positive values go to a seconds-based
        // formatter, so update_time_ts is treated as seconds.
        return if (update_time_ts<=0){
            "-"
        }else{
            DateUtils.formatSecondsDateTime(update_time_ts)
        }
    }
    /**  进度条时间展示 **/
    val addTimeStr get(): String {
        // Follows the same rule as updateTimeStr, applied to add_time_ts.
        return if (add_time_ts<=0){
            "-"
        }else{
            DateUtils.formatSecondsDateTime(add_time_ts)
        }
    }
    /**  手续费 **/
    val feeCurrency get(): String {
        return when {
            // The empty check runs first, so parseDecimal never receives an empty string. A parsed
            // fee of 0 or below shows the "free" label. Otherwise, for example, fee "0.5" gives
            // the formatted amount, a space and fee_currency_mark.
            TextUtils.isEmpty(fee) -> {
                "-"
            }
            DigitalAmountFormatter.parseDecimal(fee)<=0.0 -> {
                LangManager.getString2(R.string.free)
            }
            else -> {
                NumberFormatUtils.formatAmount(fee) + " " + fee_currency_mark
            }
        }
    }

    /**  提现数量 **/
    val numStr get(): String {
        // The leading minus is prepended whatever the value of num, and there is no "-"
        // placeholder for an empty num as other fields have.
        return "-"+ NumberFormatUtils.formatAmount(num)
    }

    /** 是否展示openHash字段 **/
    fun showHashIdStr(): Boolean = !TextUtils.isEmpty(this.hash_id)

    /** 提现地址文本值 **/
    val toAddressStr get() = to_address ?:"-"
    /** 是否展示提现地址 **/
    fun showToAddressStr() = !TextUtils.isEmpty(this.to_address)

    /**  是否为内部转账 **/
    val isInternalTransfer get() = !TextUtils.isEmpty(this.internal_verify_code)
}
