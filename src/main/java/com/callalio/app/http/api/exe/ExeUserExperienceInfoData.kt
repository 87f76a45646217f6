/*
 * Gson model whose "list" key holds a single object, not an array. That object carries four string
 * totals: activity gain, expend, left and total, and each stays null when missing.
 */
package com.callalio.app.http.api.exe

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExeUserExperienceInfoData {
    @SerializedName("list")
    var list: ListDTO? = null

    class ListDTO : Serializable {
        @SerializedName("activity_gain")
        var activityGain: String? = null

        @SerializedName("expend")
        var expend: String? = null

        @SerializedName("left")
        var left: String? = null

        @SerializedName("total")
        var total: String? = null
    }
}
