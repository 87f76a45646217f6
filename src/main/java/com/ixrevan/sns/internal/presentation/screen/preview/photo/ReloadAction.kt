/*
 * Function object that asks the preview view model to reload.
 */
package com.ixrevan.sns.internal.presentation.screen.preview.photo

internal class ReloadAction(
    private val model: SNSPreviewPhotoDocumentViewModel,
) : () -> Unit {
    override fun invoke() {
        model.reload()
    }
}
