/*
 * Wraps a mutable list of id-and-title entries under a data field.
 */
package com.callalio.app.http.api.tradesort

data class ValraTiaListInfo(val data: MutableList<ValraTiaListItem>)
