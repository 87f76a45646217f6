/*
 * Wrapper whose only field carries the Stage entries from a response.
 */
package com.callalio.app.http.api.financeadv

data class StageHoldList(
    //  当前可持有理财产品列表
    val list: List<Stage>
)
