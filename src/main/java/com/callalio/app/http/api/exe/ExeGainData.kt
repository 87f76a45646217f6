/*
 * Wraps one string decoded from the "diff" key, which stays null when the key is absent.
 */
package com.callalio.app.http.api.exe

import com.google.gson.annotations.SerializedName

class ExeGainData {
    @SerializedName("diff")
    var diff: String? = null
}
