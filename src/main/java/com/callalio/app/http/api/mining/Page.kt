/*
 * Turns Gson-parsed paging fields into labels for an eight-slot pagination bar. Slots 1 and 8 hold
 * the first and last page, slots 2 and 7 show an ellipsis when pages are hidden on that side, and
 * slots 3 to 6 are a sliding window from getNodeValue. That window follows currentNavigationNode,
 * which starts at curPage and can drift from it until syncCurPage is called.
 */
package com.callalio.app.http.api.mining

import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("page_size")
    val pageSize: Int,
    @SerializedName("cur_page")
    var curPage: Int,
    @SerializedName("total_page")
    var totalPage: Int,
    val count: Int,
    var currentNavigationNode: Int = curPage,
) {

    fun syncCurPage() {
        currentNavigationNode = curPage
    }


    val node1: String
        get() = if (totalPage > 0) "1" else "-"
    val node2: String
        get() = if (previousHasMore()) "…" else "2"
    val node3: String
        get() = getNodeValue(node = 3)
    val node4: String
        get() = getNodeValue(node = 4)
    val node5: String
        get() = getNodeValue(node = 5)
    val node6: String
        get() = getNodeValue(node = 6)
    val node7: String
        get() = if (nextHasMore()) "…" else "${totalPage - 1}"
    val node8: String
        get() = if (totalPage > 1) "$totalPage" else "-"

    // Page number shown at a middle node; the window of nodes slides with the current navigation node.
    fun getNodeValue(node: Int): String {
        // With 20 pages, navigation node 10 gives 9 to 12, and node 18 clamps the window to 15 to
        // 18. Node 4 or below, or 8 pages or fewer, gives plain 3 to 6.
        if (totalPage <= pageNodes || currentNavigationNode <= pageNodes / 2) {
            return "$node"
        }

        return if (currentNavigationNode >= totalPage - pageNodes / 2) {
            "${totalPage - (pageNodes - node)}"
        } else {
            "${currentNavigationNode - pageNodes / 2 + node}"
        }
    }

    /**
     * Ellipsis and dash labels fall back to -1 before the comparison, so they do not match a
     * positive curPage.
     */
    fun isCurrentPage(value: String) = value.toIntOrNull() ?: -1 == curPage


    fun previousHasMore() =
        totalPage > pageNodes && currentNavigationNode > pageNodes / 2

    fun nextHasMore() =
        totalPage > pageNodes && currentNavigationNode < totalPage - pageNodes / 2

    companion object {
        const val pageNodes = 8
    }

}
