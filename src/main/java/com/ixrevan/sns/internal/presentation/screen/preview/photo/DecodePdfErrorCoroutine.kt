/*
 * Logs a PDF decoding failure at error level through the KIBANA logger, with a fixed message and
 * the held throwable, tagged from the caller's coroutine scope.
 */
package com.ixrevan.sns.internal.presentation.screen.preview.photo

import com.ixrevan.sns.internal.log.CoroutineLogTag
import com.ixrevan.sns.internal.log.LoggerFactory
import com.ixrevan.sns.internal.log.LoggerType
import kotlinx.coroutines.CoroutineScope

internal class DecodePdfErrorCoroutine(
    private val throwable: Throwable,
) {
    operator fun invoke(scope: CoroutineScope) {
        LoggerFactory.getLogger(LoggerType.KIBANA).e(CoroutineLogTag.getTag(scope), "Can't decode PDF", throwable)
    }
}
