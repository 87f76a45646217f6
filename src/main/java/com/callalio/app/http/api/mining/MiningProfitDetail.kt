/*
 * Pairs one profit summary with a list of profit items and paging data.
 */
package com.callalio.app.http.api.mining

data class MiningProfitDetail(
    val profits: MiningProfit,
    val list: ArrayList<MiningProfitItem>,
    val page: Page
)
