/*
 * Holds one page of bill records along with its paging counters.
 */
package com.callalio.app.http.api.financeadv

data class BillList(val current_page: Int, val data: List<BillData>, val last_page: Int, val per_page:Int, val total: Int)
