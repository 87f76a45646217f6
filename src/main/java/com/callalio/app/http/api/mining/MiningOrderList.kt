/*
 * Pairs one page of MiningOrder records with the response's Page value.
 */
package com.callalio.app.http.api.mining

import java.util.ArrayList

data class MiningOrderList(
    val list: ArrayList<MiningOrder>, val page: Page
)
