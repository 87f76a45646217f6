package com.callalio.app.http.api.exe

import if_.c_2
import java.io.Serializable

/**
 * Page fields have mixed types here too: curPage String, totalPage Int.
 */
class ExeBonusListData {
    @c_2("cur_page")
    var curPage: String? = null

    @c_2("gain_list")
    var gainList: List<GainListDTO>? = null

    @c_2("total_page")
    var totalPage: Int? = null

    class GainListDTO : Serializable {
        @c_2("currency")
        var currency: String? = null

        /**
         * gainAmount is text and time is a nullable Long.
         */
        @c_2("gain_amount")
        var gainAmount: String? = null

        @c_2("gain_type")
        var gainType: String? = null

        @c_2("time")
        var time: Long? = null
    }
}
