/*
 * Pairs one page of GainBean entries with the Page that describes its paging.
 */
package com.callalio.bz_futures.copy.data.model

data class GainListData(
    val list: List<GainBean>,
    val page: Page
)
