/*
 * Clears the taking-frame flag, passes the frame's bitmap and check with the rect to processFrame,
 * then signals the channel.
 */
package com.ixrevan.sns.internal.camera.photo.presentation.document

import android.content.Context
import android.graphics.Rect
import kotlinx.coroutines.channels.Channel

internal class TakeAutoCapturedFrame(
    private val viewModel: SNSPhotoDocumentPickerViewModel,
    private val context: Context,
    private val frame: SNSPhotoDocumentPickerViewModel.CapturedFrame,
    private val rect: Rect,
    private val channel: Channel<Unit>
) {

    suspend operator fun invoke() {
        viewModel.setTakingFrame(isTakingFrame = false)

        val bitmap = frame.bitmap
        val check = frame.photoCheck

        viewModel.processFrame(context, bitmap, rect, check)

        // trySend never suspends, so if the channel is full or closed the signal is simply
        // dropped.
        channel.trySend(Unit)
    }
}
