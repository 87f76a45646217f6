/*
 * Clears the locally held applicant for the given id. It reports Result.success(Unit), or a
 * failure mapped through commonRepository.mapError.
 */
package com.ixrevan.sns.internal.domain

import com.ixrevan.sns.internal.core.data.source.applicant.ApplicantLocalSource
import com.ixrevan.sns.internal.core.data.source.common.CommonDataSource
import com.ixrevan.sns.internal.core.domain.base.mapError

internal class SetApplicantLanguageUseCase(private val commonRepository: CommonDataSource) {

    suspend operator fun invoke(applicantId: String, applicantDataSource: ApplicantLocalSource): Result<Unit> = try {
        applicantDataSource.clearApplicant(applicantId)
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(commonRepository.mapError(e))
    }
}
