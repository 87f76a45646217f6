/*
 * Gson model for one page of spending records. cur_page arrives as a String while total_page is an
 * Int, so comparing them needs a conversion first. expend_list stays null when the key is absent.
 */
package com.callalio.app.http.api.exe

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExeBonusConsumListData {
    @SerializedName("cur_page")
    var curPage: String? = null

    @SerializedName("expend_list")
    var expendList: List<ExpendListDTO>? = null

    @SerializedName("total_page")
    var totalPage: Int? = null

    class ExpendListDTO : Serializable {
        @SerializedName("currency")
        var currency: String? = null

        @SerializedName("detail_type")
        var detailType: String? = null

        @SerializedName("expend_amount")
        var expendAmount: String? = null

        @SerializedName("time")
        var time: Long? = null
    }
}
