/*
 * One list entry pairing an integer id with its title text.
 */
package com.callalio.bz_trade.data.model

data class ValraTiaListItem(val id: Int, val title: String)
