/*
 * Acts as a zero-argument function that returns whatever AutoCaptureModel.create() yields on each
 * call.
 */
package com.ixrevan.sns.internal.camera.photo.presentation.document

import com.ixrevan.sns.internal.ml.autocapture.AutoCaptureModel

internal object AutoCaptureProvider : () -> AutoCaptureModel {

    override fun invoke(): AutoCaptureModel {
        return AutoCaptureModel.create()
    }

}
