/*
 * Pairs one form field model with its nullable value, title, hint and error texts.
 */
package com.ixrevan.sns.internal.geo.presentation

import com.ixrevan.sns.internal.core.data.model.FieldModel

internal data class LocationItem(
    val field: FieldModel.Field,
    val value: CharSequence?,
    val title: CharSequence?,
    val hint: CharSequence?,
    val error: CharSequence?
)
