/*
 * Holds display texts and a TinInfo for one Tin entry; every field is nullable.
 */
package com.ixrevan.sns.internal.domain

import com.ixrevan.sns.internal.core.data.model.remote.TinInfo

data class Tin(
    val label: CharSequence?,
    val tinInfo: TinInfo?,
    val hint: CharSequence?,
    val example: CharSequence?
)
