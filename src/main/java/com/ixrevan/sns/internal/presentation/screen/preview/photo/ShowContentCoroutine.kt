/*
 * Produces a copy of the preview state whose content visibility is set to the held flag.
 */
package com.ixrevan.sns.internal.presentation.screen.preview.photo

import com.ixrevan.sns.internal.presentation.screen.preview.photo.SNSPreviewPhotoDocumentViewModel.PreviewState

internal class ShowContentCoroutine(
    private val show: Boolean,
) {
    operator fun invoke(state: PreviewState): PreviewState = state.copy(isContentVisible = show)
}
