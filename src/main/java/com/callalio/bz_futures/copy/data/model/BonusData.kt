/*
 * Pairs one page of Bean entries with the Page that describes its paging.
 */
package com.callalio.bz_futures.copy.data.model

data class BonusData(
    val list: List<Bean>,
    val page: Page
)
