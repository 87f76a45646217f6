/*
 * Refreshes the status and applicant channels in parallel, then compares the applicant's level
 * name from before and after the refresh. If the level changed to a non-null value, the
 * level-changed channel is set to true. The repository's level is updated either way. Failures
 * other than cancellation are only logged.
 */
package com.ixrevan.sns.internal.core.data.source.dynamic

import com.ixrevan.sns.internal.log.LoggerFactory
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class UpdateDocumentStatusAndApplicantContinuation(private val repository: DataRepositoryImpl, private val scope: CoroutineScope) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            // Captured before the refresh so a level change can be detected afterwards.
            val oldLevel = repository.applicantChannel().get(false).applicant?.levelName
            awaitAll(
                scope.async { repository.statusChannel().update() },
                scope.async { repository.applicantChannel().update() }
            )
            val newLevel = repository.applicantChannel().get(false).applicant?.levelName
            // A level that becomes null does not count as a change, so "basic" to null gives
            // false.
            val levelChanged = oldLevel != newLevel && newLevel != null
            LoggerFactory.info(coroutineScope.logTag(), "level changed ${levelChanged}")
            if (levelChanged) {
                repository.levelChangedChannel().update(true)
            }
            repository.updateLevel()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            // Every other failure is logged and swallowed, so callers see only cancellation from
            // this update.
            LoggerFactory.warn(coroutineScope.logTag(), "update exception: $e")
        }
    }
}
