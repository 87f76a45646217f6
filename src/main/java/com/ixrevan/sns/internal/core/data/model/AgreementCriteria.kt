/*
 * Serializable holder for an optional country, which is null when absent from the input.
 */
package com.ixrevan.sns.internal.core.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AgreementCriteria(
    val country: String? = null
)
