/*
 * Gathers what a questionnaire screen needs: the applicant's details from the remote source, plus
 * a submit model carrying the external user id and flow name from the dynamic data. Any exception
 * from either source is returned unmapped as Result.failure.
 */
package com.ixrevan.sns.internal.domain

import com.ixrevan.sns.internal.core.CoreComponent
import com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
import com.ixrevan.sns.internal.core.data.source.applicant.remote.ApplicantDetails
import com.ixrevan.sns.core.data.source.applicant.remote.QuestionnaireSubmitModel
import com.ixrevan.sns.internal.core.data.source.dynamic.DynamicDataSource
import com.ixrevan.sns.internal.core.data.source.dynamic.getData

internal class RequestQuestionnaireUseCase(
    private val applicantRepository: ApplicantRemoteSource,
    private val dynamicRepository: DynamicDataSource
) {

    /**
     * Convenience constructor that takes both sources from CoreComponent.
     */
    constructor(
        coreComponent: CoreComponent,
    ) : this(coreComponent.applicantRemoteSource, coreComponent.dynamicDataSource)

    data class QuestionnaireInfo(
        val questionnaireResponse: ApplicantDetails,
        val questionnaireSubmitModel: QuestionnaireSubmitModel?,
    )

    suspend fun invoke(applicantId: String): Result<QuestionnaireInfo> {
        return try {
            // Dynamic data is loaded before the details request, so a failure here skips the
            // network call for details.
            val dynamic = dynamicRepository.getData()
            val externalUserId = dynamic.getExternalUserId()
            val applicantDetails = applicantRepository.getApplicantDetails(applicantId)
            Result.success(
                QuestionnaireInfo(
                    questionnaireResponse = applicantDetails,
                    questionnaireSubmitModel = QuestionnaireSubmitModel(
                        externalUserId = externalUserId,
                        flowName = dynamic.getFlowName()
                    )
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
