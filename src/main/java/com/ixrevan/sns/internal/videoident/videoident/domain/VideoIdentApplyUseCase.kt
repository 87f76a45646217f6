/*
 * Loads the stored applicant ID from settings and fetches that applicant's current state from the
 * remote source, returning it as a Result.
 */
package com.ixrevan.sns.internal.videoident.videoident.domain

import com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantState
import com.ixrevan.sns.internal.core.data.source.common.CommonDataSource
import com.ixrevan.sns.internal.core.data.source.settings.SettingsDataSource
import com.ixrevan.sns.internal.core.domain.base.ErrorMapper

internal class VideoIdentApplyUseCase(
    private val settingsDataSource: SettingsDataSource,
    private val commonDataSource: CommonDataSource,
    private val applicantDataSource: ApplicantRemoteSource,
) {

    suspend operator fun invoke(): Result<ApplicantState> {
        // The ID lookup is inside the try too, so an exception from settings is mapped by
        // ErrorMapper just like a remote failure.
        return try {
            val applicantId = settingsDataSource.getApplicantId()
            return Result.success(applicantDataSource.getApplicantState(applicantId))
        } catch (e: Exception) {
            return Result.failure(ErrorMapper.map(commonDataSource, e))
        }
    }
}
