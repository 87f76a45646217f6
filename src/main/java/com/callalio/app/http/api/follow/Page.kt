/*
 * Paging values: an item count, the current page, the page size and the total number of pages.
 */
package com.callalio.app.http.api.follow

data class Page(
    val count: Int,
    val cur_page: Int,
    val page_size: Int,
    val total_page: Int
)
