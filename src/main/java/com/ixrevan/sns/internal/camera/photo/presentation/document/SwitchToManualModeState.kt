package com.ixrevan.sns.internal.camera.photo.presentation.document

import com.ixrevan.sns.internal.camera.state.DocumentPickerState

internal class SwitchToManualModeState() {

    suspend operator fun invoke(
        state: DocumentPickerState
    ): DocumentPickerState {
        // Both flags are set in a single copy.
        return state.copy(requestFlipDocument = true, autoCapture = true)
    }
}
