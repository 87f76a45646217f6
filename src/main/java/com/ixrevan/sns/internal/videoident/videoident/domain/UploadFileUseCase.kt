/*
 * Uploads a document image from a File for the current applicant and returns the remote
 * requirement as a Result, following the same steps as the stream-based upload. Config is loaded
 * and the request country resolved. The remote upload is then wrapped so that a null response or a
 * thrown Exception becomes a failure.
 */
package com.ixrevan.sns.internal.videoident.videoident.domain

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.data.model.DocumentType
import com.ixrevan.sns.internal.core.data.model.IdentitySide
import com.ixrevan.sns.internal.core.data.model.remote.RemoteRequirement
import com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
import com.ixrevan.sns.internal.core.data.source.common.CommonDataSource
import com.ixrevan.sns.internal.core.data.source.dynamic.DynamicDataSource2
import com.ixrevan.sns.internal.core.domain.base.ErrorMapper
import java.io.File

internal class UploadFileUseCase(
    private val commonDataSource: CommonDataSource,
    private val applicantDataSource: ApplicantRemoteSource,
    private val dynamicDataSource: DynamicDataSource2,
) {

    suspend operator fun invoke(
        documentType: DocumentType,
        fileName: String,
        identitySide: IdentitySide?,
        country: String?,
        file: File,
    ): Result<RemoteRequirement> {
        // This read is outside the try, so a failure loading config propagates instead of being
        // mapped by ErrorMapper.
        val applicantConfig = dynamicDataSource.getApplicantConfig()
        val documentsConfig = dynamicDataSource.getDocumentsConfig(true)
        val documents = documentsConfig.data.documents

        // Falls back to the first document with a country, then the applicant's default country
        val requestCountry = country
            ?: documents.find { it.country.isNullOrEmpty().not() }?.country
            ?: applicantConfig.defaultCountry
            ?: "ATA"

        // For example, with country null and documents whose countries are null, empty and "FRA",
        // the find skips the first two and "FRA" is sent; the fixed literal is used only when
        // nothing matches and defaultCountry is null.
        return try {
            val res = applicantDataSource.uploadFile(
                applicantId = applicantConfig.applicantId,
                country = requestCountry,
                file = file,
                fileName = fileName,
                identitySide = identitySide,
                documentType = documentType,
            )

            res?.let { Result.success(it) } ?: Result.failure(SNSException.Unknown())
        } catch (e: Exception) {
            return Result.failure(ErrorMapper.map(commonDataSource, e))
        }
    }
}
