/*
 * Makes the same transition as FinishResultsState: a state copy with autoCapture false and
 * requestFlipDocument unchanged.
 */
package com.ixrevan.sns.internal.camera.photo.presentation.document

import com.ixrevan.sns.internal.camera.state.DocumentPickerState

internal class FlipHintState() {

    suspend operator fun invoke(
        state: DocumentPickerState
    ): DocumentPickerState {
        return state.copy(autoCapture = false)
    }
}
