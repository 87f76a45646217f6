/*
 * Data holder for one listed entry with Long start and end times, agent fields and URL.
 */
package com.callalio.bz_futures.contract.data.model

data class OpenAmountListBean(
    val no: String,
    val name: String,
    val start_time: Long,
    val end_time: Long,
    val belong_agent: Boolean,
    val expire_time: String,
    val agent_id: Long,
    val url: String
)
