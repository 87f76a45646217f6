/*
 * Gson maps activity banner configuration JSON onto this holder. Each field is bound by
 * @SerializedName to its snake_case key, is nullable and starts as null, so a key missing from the
 * response stays null.
 */
package com.callalio.app.http.api.exe

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 活动相关的配置信息
 */
class ExeActivityBannerConfigData {
    /**
     * Despite its name, this is a single object, not a collection.
     */
    @SerializedName("list")
    var list: ListDTO? = null

    /**
     * Implements Serializable so the nested config can go through Java serialization on its own.
     * The outer holder does not implement it.
     */
    class ListDTO : Serializable {
        @SerializedName("activity_total_num")
        var activityTotalNum: String? = null

        /**
         * 活动状态
         */
        @SerializedName("activity_status")
        var activityStatus: String? = null

        /**
         * 活动规则的文本key
         */
        @SerializedName("activity_rule_key")
        var activityRuleKey: String? = null

        /**
         * Kept as Long, while the other fields here are strings, so it is null rather than 0 when
         * the key is absent.
         */
        @SerializedName("minutes_before_deadline")
        var minutesBeforeDeadline: Long? = null

        @SerializedName("group_link_key")
        var groupLinkKey: String? = null

        //帮助中心
        @SerializedName("help_center_key")
        var helpCenterKey: String? = null

        //新手指引
        @SerializedName("new_treatment_tips_key")
        var newTreatmentTipsKey: String? = null

        //常见问题
        @SerializedName("common_question_key")
        var commonQuestionKey: String? = null
    }
}
