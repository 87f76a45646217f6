/*
 * Pairs one list of Bean records with the Page values that describe its paging.
 */
package com.callalio.app.http.api.follow

data class BonusData(
    val list: List<Bean>,
    val page: Page
)
