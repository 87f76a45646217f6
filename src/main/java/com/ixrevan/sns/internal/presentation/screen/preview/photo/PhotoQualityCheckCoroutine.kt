/*
 * Wraps a bitmap quality check as a suspending call that delegates to the view model and returns
 * its ML result unchanged.
 */
package com.ixrevan.sns.internal.presentation.screen.preview.photo

import android.graphics.Bitmap
import com.ixrevan.sns.internal.ml.badphotos.models.PhotoQualityResult
import com.ixrevan.sns.internal.ml.core.MlModel.MlResult

internal class PhotoQualityCheckCoroutine(
    private val model: SNSPreviewPhotoDocumentViewModel,
    private val bitmap: Bitmap,
) {
    suspend operator fun invoke(): MlResult<PhotoQualityResult> = model.checkPhotoQuality(bitmap)
}
