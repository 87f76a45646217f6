/*
 * Waits 3000 ms, then runs the optional timeout callback and marks the flip hint as hidden on the
 * view model.
 */
package com.ixrevan.sns.internal.camera.photo.presentation.document

import kotlinx.coroutines.delay

internal class FlipHintTimeout(
    private val onTimeout: (() -> Unit)?,
    private val viewModel: SNSPhotoDocumentPickerViewModel
) {

    suspend operator fun invoke() {

        DocumentCaptureLogs.log("DocCapture", "waiting for doc flip ... ")

        // If the calling coroutine is cancelled during this delay, both the callback and the hint
        // reset are skipped.
        delay(3000L)
        onTimeout?.invoke()

        viewModel.setFlipHintShowing(false)
    }
}
