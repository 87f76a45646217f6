/*
 * Creates an applicant from a CreateApplicantRequest through the caller-supplied local source. It
 * wraps the returned details, or any thrown exception unchanged, in a Result.
 */
package com.ixrevan.sns.internal.domain

import com.ixrevan.sns.internal.core.data.source.applicant.ApplicantLocalSource
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantDetails
import com.ixrevan.sns.internal.core.data.source.applicant.remote.CreateApplicantRequest

/**
 * Holds no state, so one instance can serve any number of calls.
 */
internal class SubmitQuestionnaireUseCase {

    suspend fun invoke(
        applicantDataSource: ApplicantLocalSource,
        applicantRequest: CreateApplicantRequest
    ): Result<ApplicantDetails> {
        return try {
            val applicantDetails = applicantDataSource.createApplicant(applicantRequest)
            Result.success(applicantDetails)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
