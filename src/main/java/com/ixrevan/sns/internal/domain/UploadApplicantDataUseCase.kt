/*
 * Sends an applicant's profile changes in two remote calls and returns the applicant data produced
 * by the second. submitReview first receives the non-core fields, with the address list rebuilt.
 * submitForm then receives email and phone taken from the unfiltered fields, plus the stored field
 * entries merged with the custom fields. Params carries separate unset lists for each call. Any
 * exception is returned as a Failure unchanged.
 */
package com.ixrevan.sns.internal.domain

import com.ixrevan.sns.internal.core.CoreComponent
import com.ixrevan.sns.internal.core.data.model.ApplicantData
import com.ixrevan.sns.internal.core.data.model.FieldName
import com.ixrevan.sns.internal.core.data.model.FieldNameFilter
import com.ixrevan.sns.internal.core.data.model.remote.FormField
import com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
import com.ixrevan.sns.internal.core.data.source.common.CommonDataSource
import com.ixrevan.sns.internal.core.data.source.dynamic.DynamicDataSource2
import com.ixrevan.sns.internal.core.data.source.dynamic.getApplicantData
import com.ixrevan.sns.internal.core.domain.base.BaseUseCase
import com.ixrevan.sns.internal.core.domain.model.Result

internal class UploadApplicantDataUseCase(
    coroutineConfig: CommonDataSource,
    private val applicantDataSource: ApplicantRemoteSource,
    private val dynamicDataSource: DynamicDataSource2,
) : BaseUseCase<UploadApplicantDataUseCase.Params, Result<Exception, ApplicantData>>(coroutineConfig) {

    /**
     * Takes all three dependencies from the CoreComponent.
     */
    constructor(core: CoreComponent) : this(
        coroutineConfig = core.commonDataSource,
        applicantDataSource = core.applicantRemoteSource,
        dynamicDataSource = core.dynamicDataSource,
    )

    override suspend fun run(params: Params): Result<Exception, ApplicantData> {
        return try {
            val applicantData = getApplicantData(dynamicDataSource)
            val applicantId = applicantData.id

            // Fields that FieldNameFilter marks as core are dropped for the review call; email and
            // phone are read from the unfiltered params.fields later.
            val patchedFields = params.fields
                .filterKeys { !FieldNameFilter.isCoreField(it) }
                .toMutableMap().also { patchedFields ->

                    val addresses = patchedFields["addresses"]

                    // The new address goes first, followed by the applicant's other addresses except the first one
                    if(addresses is List<*>) {
                        // Only the first map in the incoming list is kept and other entries are
                        // ignored. With no map in the list, the addresses are sent exactly as
                        // given. E.g. incoming [A] with previous additional [P1, P2, P3] becomes
                        // [A, P2, P3].
                        addresses.filterIsInstance<Map<*,*>>().firstOrNull()?.let { newAddress ->
                            val applicantPrevAddresses = applicantData.addresses?.additional ?: emptyList()
                            patchedFields["addresses"] = mutableListOf<Any>(newAddress).also { list ->
                                list.addAll(applicantPrevAddresses.drop(1))
                            }
                        }
                    }
                }

            applicantDataSource.submitReview(
                applicantId = applicantId,
                fields = patchedFields,
                unsetFields = params.unsetFields,
            )

            // Stored entries go in first and custom fields then overwrite them by name; e.g.
            // stored x=1 with custom x=2 sends x=2.
            val fields: MutableMap<String, String> = mutableMapOf<String, String>().apply {
                applicantData.fieldEntries?.map { it.name to it.value }?.toMap(this)
                params.customFields.forEach { put(it.name, it.value) }
            }

            // The cast throws if the value is not a String, and that exception becomes a Failure;
            // a missing key gives null.
            val email = params.fields[FieldName.email.value] as String?
            val phone = params.fields[FieldName.phone.value] as String?

            val form = applicantDataSource.submitForm(
                applicantId = applicantId,
                email = email,
                phone = phone,
                fields = fields.map { FormField(name = it.key, value = it.value) },
                unsetFields = params.unsetCoreFields,
            )

            // Only the submitForm result is returned; the submitReview result is not used.
            Result.Success(form)
        } catch (e: Exception) {
            // Unlike DocumentUploadUseCase, the exception is returned without passing through
            // handleError.
            Result.Failure(e)
        }
    }

    /**
     * unsetFields goes to submitReview and unsetCoreFields goes to submitForm.
     */
    internal data class Params(
        val fields: Map<String, Any>,
        val unsetFields: List<String>?,
        val customFields: List<FormField>,
        val unsetCoreFields: List<String>?,
    )
}
