package com.callalio.bz_futures.contract.data.model

import if_.c_2

/**
 * Both switches are integer flags rather than booleans.
 */
data class IsolateSwitchData(
    // 实盘逐仓开关 //real_switch
    @c_2("real_switch")
    val realSwitch: Int,
    // 体验金逐仓开关 //demo_switch
    @c_2("demo_switch")
    val demoSwitch: Int,
)
