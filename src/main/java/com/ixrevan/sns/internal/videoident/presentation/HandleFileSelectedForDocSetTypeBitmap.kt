/*
 * Returns the view model's current ready state after setting the chosen bitmap on it; the
 * passed-in state is ignored.
 */
package com.ixrevan.sns.internal.videoident.presentation

import android.graphics.Bitmap

class HandleFileSelectedForDocSetTypeBitmap(private val viewModel: SNSVideoIdentViewModel, private val bitmap: Bitmap) {

    suspend operator fun invoke(currentState: SNSViewState): SNSViewState {
        return viewModel.currentReadyState().apply {
            setBitmap(bitmap)
        }
    }
}
