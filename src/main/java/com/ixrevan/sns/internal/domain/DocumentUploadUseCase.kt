/*
 * Runs a document upload for the current applicant and returns the resulting requirements. run
 * loads applicant data and a freshly loaded config, picks a country code, records level ids from
 * the stored document that matches the request, and then calls one of two abstract upload steps,
 * chosen by isAdditional. Subclasses supply both upload steps, can override uploadDocuments and
 * share applicantSource. Any exception is passed through handleError and returned as a Failure.
 */
package com.ixrevan.sns.internal.domain

import com.ixrevan.sns.internal.core.data.model.ApplicantData
import com.ixrevan.sns.internal.core.data.model.Document
import com.ixrevan.sns.internal.core.data.model.remote.RemoteRequirement
import com.ixrevan.sns.internal.core.data.source.applicant.ApplicantLocalSource
import com.ixrevan.sns.internal.core.data.source.common.CommonDataSource
import com.ixrevan.sns.internal.core.data.source.dynamic.DynamicDataSource2
import com.ixrevan.sns.internal.core.data.source.dynamic.getApplicantData
import com.ixrevan.sns.internal.core.data.source.settings.SettingsDataSource
import com.ixrevan.sns.internal.core.domain.base.BaseUseCase
import com.ixrevan.sns.internal.core.domain.model.Result

internal abstract class DocumentUploadUseCase<P : DocumentUploadUseCase.UploadRequest>(
    coroutineConfig: CommonDataSource,
    protected val applicantSource: ApplicantLocalSource,
    private val settingsSource: SettingsDataSource,
    private val dynamicSource: DynamicDataSource2,
) : BaseUseCase<P, Result<Exception, List<RemoteRequirement>>>(coroutineConfig) {

    /**
     * Runs when isAdditional is false and receives the country code already resolved by run.
     */
    protected abstract suspend fun executeUpload(
        params: P,
        applicantData: ApplicantData,
        countryCode: String,
    ): List<RemoteRequirement>

    /**
     * Runs instead of executeUpload when isAdditional is true, with the same resolved inputs.
     */
    protected abstract suspend fun executeAdditionalUpload(
        params: P,
        applicantData: ApplicantData,
        countryCode: String,
    ): List<RemoteRequirement>

    protected open suspend fun uploadDocuments(
        documents: List<Document>,
        request: P,
    ) {
        // Only the first stored document with the same type as the request counts; if none
        // matches, no level is set.
        val document = documents.find { it.type == request.document.type }

        // Each id is parsed with toInt and passed to setLevel in list order; a non-numeric id
        // throws, and run turns that into a Failure.
        document
            ?.result
            ?.ids
            ?.forEach { applicantSource.setLevel(it.toInt()) }
    }

    override suspend fun run(params: P): Result<Exception, List<RemoteRequirement>> =
        try {
            val applicantData = getApplicantData(dynamicSource)
            val config = dynamicSource.loadConfig(true)
            val previousInput = config.documentsData.documents

            // Country precedence is the request value, then the first stored document with a
            // non-empty country, then the applicant's country, then "ATA"; e.g. a null request
            // value with stored countries ["", "DEU"] gives "DEU".
            val countryCode = params.countryCode ?: previousInput.find { it.country.isNullOrEmpty().not() }?.country
            ?: applicantData.country
            ?: "ATA"

            // Runs before the upload step, so levels are already recorded even if the upload then
            // fails.
            uploadDocuments(previousInput, params)

            val result = if (params.isAdditional) {
                executeAdditionalUpload(params, applicantData, countryCode)
            } else {
                executeUpload(params, applicantData, countryCode)
            }

            Result.Success(result)
        } catch (e: Exception) {
            Result.Failure(handleError(e))
        }

    /**
     * A null countryCode lets run fall back to stored data; isAdditional chooses which abstract
     * upload step runs.
     */
    internal abstract class UploadRequest(val document: Document, val countryCode: String? = null, val isAdditional: Boolean = false)
}
