/*
 * Gson model for one page of gain records, shaped like the spending page but with gain_list,
 * gain_amount and gain_type. The paging fields have the same String-versus-Int split.
 */
package com.callalio.app.http.api.exe

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExeBonusListData {
    @SerializedName("cur_page")
    var curPage: String? = null

    @SerializedName("gain_list")
    var gainList: List<GainListDTO>? = null

    @SerializedName("total_page")
    var totalPage: Int? = null

    class GainListDTO : Serializable {
        @SerializedName("currency")
        var currency: String? = null

        @SerializedName("gain_amount")
        var gainAmount: String? = null

        @SerializedName("gain_type")
        var gainType: String? = null

        @SerializedName("time")
        var time: Long? = null
    }
}
