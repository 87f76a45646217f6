/*
 * Returns a state copy with both requestFlipDocument and autoCapture set false, and all other
 * fields kept.
 */
package com.ixrevan.sns.internal.camera.photo.presentation.document

import com.ixrevan.sns.internal.camera.state.DocumentPickerState

internal class SwitchToManualModeState() {

    suspend operator fun invoke(
        state: DocumentPickerState
    ): DocumentPickerState {
        return state.copy(requestFlipDocument = false, autoCapture = false)
    }
}
