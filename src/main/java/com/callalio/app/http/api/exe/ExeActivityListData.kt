/*
 * Gson fills this model from the activity list response. The server time comes first, then groups
 * keyed by activity category, and each group holds activity entries. The nested classes implement
 * Serializable, but the top-level holder does not.
 */
package com.callalio.app.http.api.exe

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExeActivityListData {
    /**
     * The server's clock value, kept as a nullable Long. It is null when the key is absent.
     */
    @SerializedName("server_time")
    var serverTime: Long? = null

    /**
     * The outer "list" holds category groups, not activities. The activities sit one level down in
     * each group's own "list".
     */
    @SerializedName("list")
    var list: List<ListDTOX>? = null

    /**
     * One category group. activityCategory is an Int and is null if the key is missing.
     */
    class ListDTOX : Serializable {

        /**
         * 活动类别
         */
        @SerializedName("activity_category")
        var activityCategory: Int? = null


        /**
         * 活动列表
         */
        @SerializedName("list")
        var list: List<ListDTO>? = null

        /**
         * A single activity. Flags and day counts are typed as Int here, while amounts stay
         * Strings. limitDays starts at 0, so it reads 0 when the key is absent but null when the
         * JSON gives an explicit null.
         */
        class ListDTO : Serializable {
            /**
             * 活动id
             */
            @SerializedName("activity_id")
            var activityId: String? = null

            /**
             * 活动标题的key
             */
            @SerializedName("activity_name_key")
            var activityNameKey: String? = null

            /**
             * 活动说明的key
             */
            @SerializedName("activity_desc_key")
            var activityDescKey: String? = null

            /**
             * 奖励币种
             */
            @SerializedName("reward_currency")
            var rewardCurrency: String? = null

            /**
             * 奖励币种数量
             */
            @SerializedName("reward_num")
            var rewardNum: String? = null

            /**
             * 背景色
             */
            @SerializedName("bg_color")
            var bgColor: String? = null

            /**
             * 活动开始时间
             */
            @SerializedName("activity_begin_time")
            var activityBeginTime: Long? = null

            /**
             * 活动结束时间
             */
            @SerializedName("activity_end_time")
            var activityEndTime: Long? = null


            /**
             * 是否需要用户报名参加活动
             */
            @SerializedName("require_enroll")
            var requireEnroll: Int? = null

            /**
             * The JSON key is enroll_days, typed as an Int and null when absent.
             */
            @SerializedName("enroll_days")
            var enrollDays: Int? = null

            /**
             * 合约交易量
             */
            @SerializedName("swap_trade_num")
            var swapTradeNum: String? = null

            /**
             * 注册天数
             */
            @SerializedName("register_days")
            var registerDays: Int? = null

            /**
             * 最低充值金额
             */
            @SerializedName("deposit_num")
            var depositNum: String? = null

            /**
             * 限定币种
             */
            @SerializedName("limit_currency")
            var limitCurrency: String? = null

            /**
             * 限定币种最少持有天数
             */
            @SerializedName("limit_days")
            var limitDays: Int? = 0

            /**
             * 活动状态
             */
            @SerializedName("activity_status")
            var activityStatus: Int? = null
        }
    }
}
