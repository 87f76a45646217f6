/*
 * Describes, as kotlinx.serialization data classes, which identity documents are required: a list
 * of document sets, plus video-ident settings and country filters. Every property is nullable and
 * has a default, so keys missing from the input take those defaults.
 */
package com.ixrevan.sns.internal.core.data.model.remote.response

import com.ixrevan.sns.internal.core.data.model.DocFields
import com.ixrevan.sns.internal.core.data.model.IdentitySide
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only videoIdent defaults to false instead of null, though an explicit null in the input still
 * decodes as null.
 */
@Serializable
@SerialName("com.ixrevan.sns.internal.core.data.model.remote.response.ListApplicantsResponse.Data.RequiredIdDocs")
data class RequiredIdDocs(
    val docSets: List<DocSetsItem>? = null,
    val videoIdent: Boolean? = false,
    val videoIdentUploadTypes: List<String>? = null,
    val stepsOutsideVideoId: List<String>? = null,
    val includedCountries: List<String>? = null,
    val excludedCountries: List<String>? = null
) {
    /**
     * One document set; the input key subTypes is read into sides as IdentitySide values.
     */
    @Serializable
    @SerialName("com.ixrevan.sns.internal.core.data.model.remote.response.ListApplicantsResponse.Data.RequiredIdDocs.DocSetsItem")
    data class DocSetsItem(
        val idDocSetType: String? = null,
        val types: List<String>? = null,
        @SerialName("subTypes")
        val sides: List<IdentitySide>? = null,
        val videoRequired: String? = null,
        val fields: List<DocFields.Field>? = null,
        val customFields: List<DocFields.CustomField>? = null,
        val questionnaireId: String? = null,
        val questionnaireDefId: String? = null,
        val captureMode: String? = null
    )
}
