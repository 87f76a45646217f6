package com.callalio.app.http.api.exe

import if_.c_2
import java.io.Serializable

class ExeUserExperienceInfoData {
    @c_2("list")
    var list: ListDTO? = null

    /**
     * All four totals are nullable strings, and nothing here checks that they agree with each
     * other.
     */
    class ListDTO : Serializable {
        @c_2("activity_gain")
        var activityGain: String? = null

        @c_2("expend")
        var expend: String? = null

        @c_2("left")
        var left: String? = null

        @c_2("total")
        var total: String? = null
    }
}
