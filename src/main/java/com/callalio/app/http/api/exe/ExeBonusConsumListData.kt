package com.callalio.app.http.api.exe

import if_.c_2
import java.io.Serializable

/**
 * curPage is a String while totalPage is an Int, so compare pages only after converting.
 */
class ExeBonusConsumListData {
    @c_2("cur_page")
    var curPage: String? = null

    @c_2("expend_list")
    var expendList: List<ExpendListDTO>? = null

    @c_2("total_page")
    var totalPage: Int? = null

    /**
     * expendAmount is text. Consumers do any numeric parsing.
     */
    class ExpendListDTO : Serializable {
        @c_2("currency")
        var currency: String? = null

        @c_2("detail_type")
        var detailType: String? = null

        @c_2("expend_amount")
        var expendAmount: String? = null

        @c_2("time")
        var time: Long? = null
    }
}
