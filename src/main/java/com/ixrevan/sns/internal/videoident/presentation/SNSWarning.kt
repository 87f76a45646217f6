/*
 * Holds a warning's optional title and text; title is fixed once built, but text can be
 * reassigned.
 */
package com.ixrevan.sns.internal.videoident.presentation

data class SNSWarning(
    val title: CharSequence?,
    var text: CharSequence?
)
