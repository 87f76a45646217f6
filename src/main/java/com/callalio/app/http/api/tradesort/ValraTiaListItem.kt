/*
 * Holds one numeric id with its display title.
 */
package com.callalio.app.http.api.tradesort

data class ValraTiaListItem(val id: Int, val title:String)
