/*
 * Plain data holder for a notice with its time window and popup flag.
 */
package com.callalio.bz_futures.contract.data.model

data class BlockerData(
    var begin_time: String,
    var content: String,
    var detail_link: String,
    var end_time: String,
    var title: String,
    var popup: Int
)
