/*
 * Holds four paging integers: count, current page, page size and total pages.
 */
package com.callalio.bz_futures.copy.data.model

data class Page(
    val count: Int,
    val cur_page: Int,
    val page_size: Int,
    val total_page: Int
)
