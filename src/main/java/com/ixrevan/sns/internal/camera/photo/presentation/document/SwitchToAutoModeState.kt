package com.ixrevan.sns.internal.camera.photo.presentation.document

import com.ixrevan.sns.internal.camera.state.DocumentPickerState

internal class SwitchToAutoModeState() {

    suspend operator fun invoke(
        state: DocumentPickerState
    ): DocumentPickerState {
        // The flip request is cleared and auto capture is enabled in a single copy.
        return state.copy(requestFlipDocument = false, autoCapture = true)
    }
}
