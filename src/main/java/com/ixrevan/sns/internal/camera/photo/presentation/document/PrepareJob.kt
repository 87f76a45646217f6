/*
 * A suspending wrapper that forwards straight to the view model's prepare call.
 */
package com.ixrevan.sns.internal.camera.photo.presentation.document

internal class PrepareJob(
    private val viewModel: SNSPhotoDocumentPickerViewModel
) {
    suspend operator fun invoke() {
        viewModel.prepare()
    }
}
