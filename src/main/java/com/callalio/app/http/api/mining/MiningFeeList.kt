/*
 * Pairs one page of MiningFee records with the response's Page value.
 */
package com.callalio.app.http.api.mining

import java.util.ArrayList

data class MiningFeeList(
    val list: ArrayList<MiningFee>, val page: Page
)
