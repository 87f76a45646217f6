/*
 * Integer isolated-margin switches for real and demo accounts, mapped from JSON fields real_switch
 * and demo_switch.
 */
package com.callalio.bz_futures.contract.data.model

import com.google.gson.annotations.SerializedName

data class IsolateSwitchData(
    // 实盘逐仓开关 //real_switch
    @SerializedName("real_switch")
    val realSwitch: Int,
    // 体验金逐仓开关 //demo_switch
    @SerializedName("demo_switch")
    val demoSwitch: Int,
)
