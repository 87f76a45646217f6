package com.callalio.app.http.api.exe

import if_.c_2
import java.io.Serializable

/**
 * Every field is nullable and starts null, so callers must handle a missing list or time. Only the
 * nested types are Serializable.
 */
class ExeActivityLoginListData {
    @c_2("list")
    var list: List<ListDTOX>? = null

    @c_2("server_time")
    var serverTime: Long? = null

    /**
     * One group of activities sharing an activityCategory. The inner list may be null or empty.
     */
    class ListDTOX : Serializable {
        @c_2("activity_category")
        var activityCategory: Int? = null

        @c_2("list")
        var list: List<ListDTO>? = null

        class ListDTO : Serializable {
            /**
             * Time fields are Long except userAchieveTime and userGainTime, which are String, so
             * the two kinds cannot be compared without converting.
             */
            @c_2("activity_begin_time")
            var activityBeginTime: Long? = null

            @c_2("activity_desc_key")
            var activityDescKey: String? = null

            @c_2("activity_end_time")
            var activityEndTime: Long? = null

            @c_2("activity_id")
            var activityId: String? = null

            @c_2("activity_name_key")
            var activityNameKey: String? = null

            @c_2("activity_status")
            var activityStatus: Int? = null

            @c_2("activity_type")
            var activityType: Int? = null

            @c_2("bg_color")
            var bgColor: String? = null

            /**
             * Amounts such as depositNum, rewardNum and swapTradeNum are strings, not numbers.
             */
            @c_2("deposit_num")
            var depositNum: String? = null

            @c_2("enroll_days")
            var enrollDays: Int? = null

            @c_2("limit_currency")
            var limitCurrency: String? = null

            @c_2("register_days")
            var registerDays: Int? = null

            @c_2("require_apply")
            var requireApply: String? = null

            @c_2("require_enroll")
            var requireEnroll: Int? = null

            @c_2("reward_currency")
            var rewardCurrency: String? = null

            @c_2("reward_num")
            var rewardNum: String? = null

            /**
             * This repeats the outer serverTime per item, and the two are never reconciled here.
             */
            @c_2("server_time")
            var serverTime: Long? = null

            @c_2("swap_trade_num")
            var swapTradeNum: String? = null

            @c_2("user_achieve_time")
            var userAchieveTime: String? = null

            @c_2("user_end_time")
            var userEndTime: Long? = null

            @c_2("user_expire_time")
            var userExpireTime: Long? = null

            @c_2("user_gain_time")
            var userGainTime: String? = null

            @c_2("user_start_time")
            var userStartTime: Long? = null

            @c_2("user_status")
            var userStatus: Int? = null

            /**
             * Unlike the fields above, these four start at 0 or "0" rather than null, but can
             * still be set to null.
             */
            @c_2("limit_days")
            var limitDays: Int? = 0

            @c_2("user_achieve_days")
            var userAchieveDays: String? = "0"

            @c_2("user_deposit")
            var userDeposit: String? = "0"

            @c_2("user_trade")
            var userTrade: String? = "0"
        }
    }
}
