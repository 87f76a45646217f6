/*
 * Asks for the document to be flipped while keeping auto capture on, returning a state copy with
 * both flags set true.
 */
package com.ixrevan.sns.internal.camera.photo.presentation.document

import com.ixrevan.sns.internal.camera.state.DocumentPickerState

internal class FlipRequestState() {

    suspend operator fun invoke(
        state: DocumentPickerState
    ): DocumentPickerState {
        return state.copy(
            requestFlipDocument = true,
            autoCapture = true
        )
    }
}
