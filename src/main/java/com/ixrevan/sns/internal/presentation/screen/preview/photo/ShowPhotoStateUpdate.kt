/*
 * Captures a preview state up front and, when invoked, returns a copy with content made visible.
 */
package com.ixrevan.sns.internal.presentation.screen.preview.photo

import com.ixrevan.sns.internal.presentation.screen.preview.photo.SNSPreviewPhotoDocumentViewModel.PreviewState

internal class ShowPhotoStateUpdate(
    private val state: PreviewState,
) {
    operator fun invoke(): PreviewState = state.copy(isContentVisible = true)
}
