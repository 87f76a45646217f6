/*
 * Gson maps the JSON keys real_switch and demo_switch onto two integer switch values.
 */
package com.callalio.app.http.api.contract

import com.google.gson.annotations.SerializedName

data class IsolateSwitchData (
    @field:SerializedName("real_switch")
    val realSwitch: Int,
    @field:SerializedName("demo_switch")
    val demoSwitch: Int
)
