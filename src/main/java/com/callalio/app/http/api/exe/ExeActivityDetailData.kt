/*
 * Gson fills this holder from the JSON detail of one activity. Every field is nullable and stays
 * null if its key is missing.
 */
package com.callalio.app.http.api.exe

import com.google.gson.annotations.SerializedName

/**
 * Several values that ExeActivityListData.ListDTO types as Int (register_days, require_enroll,
 * enroll_days, limit_days) are Strings here, so code comparing the two must convert them.
 */
class ExeActivityDetailData {
    /**
     * 奖励币种
     */
    @SerializedName("reward_currency")
    var rewardCurrency: String? = null

    /**
     * A String amount, so any arithmetic on it must parse it first, and the parse can fail.
     */
    @SerializedName("reward_num")
    var rewardNum: String? = null

    @SerializedName("register_days")
    var registerDays: String? = null

    /**
     * 需要用户报名参加
     */
    @SerializedName("require_enroll")
    var requireEnroll: String? = null

    /**
     * 合约交易量
     */
    @SerializedName("swap_trade_num")
    var swapTradeNum: String? = null

    /**
     * 充值要求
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
    var limitDays: String? = null

    /**
     * 活动说明的key
     */
    @SerializedName("activity_desc_key")
    var activityDescKey: String? = null

    /**
     * 活动类型
     */
    @SerializedName("activity_type")
    var activityType: String? = null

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
     * The JSON key is enroll_days. It is a String here and an Int in the list model.
     */
    @SerializedName("enroll_days")
    var enrollDays: String? = null
}
