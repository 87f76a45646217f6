/*
 * Carries nullable text for a dialog's message and its positive and negative buttons.
 */
package com.ixrevan.sns.internal.presentation.screen.verification

data class ConfirmExitDialogModel(
    val message: CharSequence?,
    val buttonPositive: CharSequence?,
    val buttonNegative: CharSequence?,
) {
    /**
     * Replaces the generated toString, labelling output "ConfirmExitDialog" instead of the class
     * name.
     */
    override fun toString(): String =
        "ConfirmExitDialog(message=$message, buttonPositive=$buttonPositive, buttonNegative=$buttonNegative)"
}
