/*
 * Holds the Gson-decoded reply for a two-level activity listing: the top object carries a server
 * time and a list of groups, and each group tags an activity category and nests its own entries.
 * Every field is a nullable var, so callers must null-check at each level. The JSON key "list"
 * names both the group array and the entry array; the declared element type decides which one is
 * decoded.
 */
package com.callalio.app.http.api.exe

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExeActivityLoginListData {
    @SerializedName("list")
    var list: List<ListDTOX>? = null

    @SerializedName("server_time")
    var serverTime: Long? = null

    /**
     * A group element is Serializable, unlike the outer wrapper, so a group and its entries can go
     * through Java serialization without the top-level server_time.
     */
    class ListDTOX : Serializable {
        @SerializedName("activity_category")
        var activityCategory: Int? = null

        @SerializedName("list")
        var list: List<ListDTO>? = null

        class ListDTO : Serializable {
            @SerializedName("activity_begin_time")
            var activityBeginTime: Long? = null

            @SerializedName("activity_desc_key")
            var activityDescKey: String? = null

            @SerializedName("activity_end_time")
            var activityEndTime: Long? = null

            @SerializedName("activity_id")
            var activityId: String? = null

            @SerializedName("activity_name_key")
            var activityNameKey: String? = null

            @SerializedName("activity_status")
            var activityStatus: Int? = null

            @SerializedName("activity_type")
            var activityType: Int? = null

            @SerializedName("bg_color")
            var bgColor: String? = null

            @SerializedName("deposit_num")
            var depositNum: String? = null

            @SerializedName("enroll_days")
            var enrollDays: Int? = null

            @SerializedName("limit_currency")
            var limitCurrency: String? = null

            @SerializedName("register_days")
            var registerDays: Int? = null

            @SerializedName("require_apply")
            var requireApply: String? = null

            @SerializedName("require_enroll")
            var requireEnroll: Int? = null

            @SerializedName("reward_currency")
            var rewardCurrency: String? = null

            @SerializedName("reward_num")
            var rewardNum: String? = null

            /**
             * Each entry carries its own server_time alongside the top-level one.
             */
            @SerializedName("server_time")
            var serverTime: Long? = null

            @SerializedName("swap_trade_num")
            var swapTradeNum: String? = null

            /**
             * Unlike the Long begin, end and user start, end and expire times, the achieve and
             * gain times decode as String and need parsing before any arithmetic with the others.
             */
            @SerializedName("user_achieve_time")
            var userAchieveTime: String? = null

            @SerializedName("user_end_time")
            var userEndTime: Long? = null

            @SerializedName("user_expire_time")
            var userExpireTime: Long? = null

            @SerializedName("user_gain_time")
            var userGainTime: String? = null

            @SerializedName("user_start_time")
            var userStartTime: Long? = null

            @SerializedName("user_status")
            var userStatus: Int? = null

            /**
             * These four fields start non-null. Gson builds the object through the no-arg
             * constructor, so a missing key keeps 0 or "0", but an explicit JSON null still sets
             * the field to null.
             */
            @SerializedName("limit_days")
            var limitDays: Int? = 0

            @SerializedName("user_achieve_days")
            var userAchieveDays: String? = "0"

            @SerializedName("user_deposit")
            var userDeposit: String? = "0"

            @SerializedName("user_trade")
            var userTrade: String? = "0"
        }
    }
}
