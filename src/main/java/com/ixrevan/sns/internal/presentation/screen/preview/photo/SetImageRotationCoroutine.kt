/*
 * Produces a copy of the preview state with its rotation replaced by the held value, leaving other
 * fields unchanged.
 */
package com.ixrevan.sns.internal.presentation.screen.preview.photo

import com.ixrevan.sns.internal.presentation.screen.preview.photo.SNSPreviewPhotoDocumentViewModel.PreviewState

internal class SetImageRotationCoroutine(
    private val rotation: Int,
) {
    operator fun invoke(state: PreviewState): PreviewState = state.copy(rotation = rotation)
}
