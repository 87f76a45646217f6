/*
 * Holds one applicant entry decoded with kotlinx.serialization, with its serial name fixed to a
 * nested Item path rather than this class's own path. Only requiredIdDocs and review lack
 * defaults, so decoding fails when either is absent. id and applicantId fall back to empty
 * strings, and every other field falls back to null.
 */
package com.ixrevan.sns.internal.core.data.model.remote.response

import com.ixrevan.sns.internal.core.data.model.Agreement
import com.ixrevan.sns.internal.core.data.model.remote.FormField
import com.ixrevan.sns.internal.core.data.source.applicant.remote.CreateApplicantRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serialized and printed as the item of the list-applicants response data.
@Serializable
@SerialName("com.ixrevan.sns.internal.core.data.model.remote.response.ListApplicantsResponse.Data.Item")
internal data class ApplicantListItem(
    val createdAt: String? = null,
    val inspectionId: String? = null,
    val requiredIdDocs: RequiredIdDocs,
    val clientId: String? = null,
    val externalUserId: String? = null,
    val review: Review,
    val id: String = "",
    val applicantId: String = "",
    val env: String? = null,
    val type: String? = null,
    val info: ApplicantInfo? = null,
    val fixedInfo: ApplicantInfo? = null,
    val lang: String? = null,
    val metadata: List<FormField>? = null,
    val email: String? = null,
    val tin: String? = null,
    val phone: String? = null,
    val key: String? = null,
    val applicantPlatform: String? = null,
    val ipCountry: String? = null,
    val agreement: Agreement? = null,
    val questionnaires: List<CreateApplicantRequest>? = null
) {
    /**
     * Replaces the generated data-class text so output starts with Item( instead of
     * ApplicantListItem(. It then lists all 22 properties in constructor order as name=value, so a
     * new constructor property appears only if added here by hand. Null values print as null
     * through string concatenation.
     */
    override fun toString(): String =
        "Item(createdAt=" + createdAt + ", inspectionId=" + inspectionId + ", requiredIdDocs=" + requiredIdDocs +
            ", clientId=" + clientId + ", externalUserId=" + externalUserId + ", review=" + review + ", id=" + id +
            ", applicantId=" + applicantId + ", env=" + env + ", type=" + type + ", info=" + info +
            ", fixedInfo=" + fixedInfo + ", lang=" + lang + ", metadata=" + metadata + ", email=" + email +
            ", tin=" + tin + ", phone=" + phone + ", key=" + key + ", applicantPlatform=" + applicantPlatform +
            ", ipCountry=" + ipCountry + ", agreement=" + agreement + ", questionnaires=" + questionnaires + ")"
}
