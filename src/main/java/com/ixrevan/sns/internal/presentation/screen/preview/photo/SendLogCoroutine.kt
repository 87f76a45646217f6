/*
 * Sends a caller-supplied message and exception to the KIBANA logger at error level, tagged from
 * the coroutine scope passed in when invoked.
 */
package com.ixrevan.sns.internal.presentation.screen.preview.photo

import com.ixrevan.sns.internal.log.CoroutineLogTag
import com.ixrevan.sns.internal.log.LoggerFactory
import com.ixrevan.sns.internal.log.LoggerType
import kotlinx.coroutines.CoroutineScope

internal class SendLogCoroutine(
    private val message: String,
    private val exception: Exception,
) {
    operator fun invoke(scope: CoroutineScope) {
        LoggerFactory.getLogger(LoggerType.KIBANA).e(CoroutineLogTag.getTag(scope), message, exception)
    }
}
