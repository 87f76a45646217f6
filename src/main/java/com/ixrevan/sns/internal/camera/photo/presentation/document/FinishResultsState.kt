/*
 * Returns a copy of the picker state with auto capture off. Every other field, the flip request
 * included, carries over.
 */
package com.ixrevan.sns.internal.camera.photo.presentation.document

import com.ixrevan.sns.internal.camera.state.DocumentPickerState

internal class FinishResultsState() {

    suspend operator fun invoke(
        state: DocumentPickerState
    ): DocumentPickerState {
        return state.copy(autoCapture = false)
    }
}
