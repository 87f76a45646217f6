/*
 * Hides preview content by returning a state copy with content visibility false; no other field
 * changes.
 */
package com.ixrevan.sns.internal.presentation.screen.preview.photo

import com.ixrevan.sns.internal.presentation.screen.preview.photo.SNSPreviewPhotoDocumentViewModel.PreviewState

internal class ShowPhotoPickerCoroutine {
    operator fun invoke(state: PreviewState): PreviewState = state.copy(isContentVisible = false)
}
