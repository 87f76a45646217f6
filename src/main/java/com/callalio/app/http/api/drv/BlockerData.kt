/*
 * A titled notice with content, a detail link, begin and end times as strings, and an integer
 * popup value.
 */
package com.callalio.app.http.api.drv

data class BlockerData (
    var begin_time: String,
    var content: String,
    var detail_link: String,
    var end_time: String,
    var title: String,
    var popup: Int
)
