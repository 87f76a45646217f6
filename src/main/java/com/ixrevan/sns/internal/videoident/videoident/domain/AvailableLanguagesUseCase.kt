/*
 * Fetches the applicant's document entries from the remote source and wraps them in a Result,
 * turning any thrown Exception into a failure through ErrorMapper with the common data source.
 */
package com.ixrevan.sns.internal.videoident.videoident.domain

import com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
import com.ixrevan.sns.internal.core.data.source.applicant.remote.DocumentEntry
import com.ixrevan.sns.internal.core.data.source.common.CommonDataSource
import com.ixrevan.sns.internal.core.domain.base.ErrorMapper

internal class AvailableLanguagesUseCase(
    private val commonDataSource: CommonDataSource,
    private val applicantDataSource: ApplicantRemoteSource,
) {

    suspend operator fun invoke(): Result<List<DocumentEntry>> {
        return try {
            Result.success(applicantDataSource.getDocuments())
        } catch (e: Exception) {
            // Only Exception subclasses are caught; Errors still propagate to the caller.
            return Result.failure(ErrorMapper.map(commonDataSource, e))
        }
    }
}
