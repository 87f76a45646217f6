/*
 * Pairs a list of GainBean records with Page values; Bean's secondary constructor can convert each
 * entry.
 */
package com.callalio.app.http.api.follow

data class GainListData (
    val list: List<GainBean>,
    val page: Page
)
