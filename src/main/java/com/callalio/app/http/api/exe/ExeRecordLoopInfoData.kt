/*
 * Gson model with four nullable read-only String fields, each bound to the one-letter JSON key of
 * the same name.
 */
package com.callalio.app.http.api.exe

import com.google.gson.annotations.SerializedName

class ExeRecordLoopInfoData {
    @SerializedName("a")
    val a: String? = null

    @SerializedName("c")
    val c: String? = null

    @SerializedName("n")
    val n: String? = null

    @SerializedName("u")
    val u: String? = null
}
