/*
 * Clears the pending flip request in a state copy. autoCapture and all other fields carry over
 * unchanged.
 */
package com.ixrevan.sns.internal.camera.photo.presentation.document

import com.ixrevan.sns.internal.camera.state.DocumentPickerState

internal class OnPictureTakenState {

    suspend operator fun invoke(
        state: DocumentPickerState
    ): DocumentPickerState {
        return state.copy(requestFlipDocument = false)
    }

}
