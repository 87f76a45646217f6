/*
 * Wraps the list of id-and-title items as one data payload.
 */
package com.callalio.bz_trade.data.model

data class ValraTiaListInfo(val data: List<ValraTiaListItem>)
