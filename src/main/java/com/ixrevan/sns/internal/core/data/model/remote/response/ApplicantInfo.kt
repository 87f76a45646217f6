/*
 * Holds an applicant's personal details decoded from a remote response. Every field is nullable
 * and defaults to null, so keys missing from the payload decode without error.
 */
package com.ixrevan.sns.internal.core.data.model.remote.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixrevan.sns.internal.core.data.model.remote.response.ListApplicantsResponse.Data.Info")
data class ApplicantInfo(
    val country: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val legalName: String? = null,
    val gender: String? = null,
    val dob: String? = null,
    val placeOfBirth: String? = null,
    val countryOfBirth: String? = null,
    val stateOfBirth: String? = null,
    val nationality: String? = null,
    val addresses: List<Map<String, @Contextual Any?>>? = null,
    val tin: String? = null
) {
    /**
     * Prints under the "Info" name instead of "ApplicantInfo". Null fields appear as "null"
     * through string concatenation, for example "Info(country=null, ...)".
     */
    override fun toString(): String =
        "Info(country=" + country + ", firstName=" + firstName + ", lastName=" + lastName +
            ", middleName=" + middleName + ", legalName=" + legalName + ", gender=" + gender +
            ", dob=" + dob + ", placeOfBirth=" + placeOfBirth + ", countryOfBirth=" + countryOfBirth +
            ", stateOfBirth=" + stateOfBirth + ", nationality=" + nationality + ", addresses=" + addresses +
            ", tin=" + tin + ")"
}
