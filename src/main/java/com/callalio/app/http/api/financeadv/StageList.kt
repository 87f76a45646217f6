/*
 * Wraps one response whose stage_list field holds the Stage entries.
 */
package com.callalio.app.http.api.financeadv

data class StageList(
    val stage_list: List<Stage>
)
