/*
 * Holds the pop-up switch value from the JSON key "switch" as a nullable string.
 */
package com.callalio.app.http.api.mining

import com.google.gson.annotations.SerializedName

class MiningPopUpSwitchInfo {
  @SerializedName("switch")
  var switch: String? = null
}
