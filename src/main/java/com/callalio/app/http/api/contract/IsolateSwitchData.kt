package com.callalio.app.http.api.contract

import com.google.gson.annotations.SerializedName

/**
 * Both switch flags are raw Ints, and no allowed values are checked here.
 */
data class IsolateSwitchData (
    @field:c_2("real_switch")
    val realSwitch: Int,
    @field:c_2("demo_switch")
    val demoSwitch: Int
)
