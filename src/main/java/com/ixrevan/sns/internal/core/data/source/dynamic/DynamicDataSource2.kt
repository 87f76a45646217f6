/*
 * Declares the contract for a source of applicant, document, app config, localized string and
 * feature flag state. Consumers observe one combined Data snapshot through a StateFlow and read
 * server messages from a separate flow. Suspend methods fetch, load, save or clear individual
 * parts, and most of them take a force flag. Strings resolves text keys with fallbacks that depend
 * on the current feature flag settings.
 */
package com.ixrevan.sns.internal.core.data.source.dynamic

import com.ixrevan.sns.internal.core.data.model.Agreement
import com.ixrevan.sns.internal.core.data.model.AppConfig
import com.ixrevan.sns.internal.core.data.model.ApplicantData
import com.ixrevan.sns.internal.core.data.model.DocumentsData
import com.ixrevan.sns.internal.core.data.model.SNSMessage
import com.ixrevan.sns.internal.ff.FeatureFlagSettings
import com.ixrevan.sns.internal.log.SNSLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface DynamicDataSource2 {

    data class Data(
        val applicant: ConfigResponse<ApplicantData>,
        val applicantAction: ConfigResponse<ApplicantData>?,
        val documentStatus: ConfigResponse<DocumentsData>,
        val config: ConfigResponse<AppConfig>,
        val strings: ConfigResponse<Strings>,
        val featureFlags: ConfigResponse<FeatureFlags>
    ) {

        /**
         * Returns the first non-null error() of applicant, documentStatus and config, in that
         * order; errors in applicantAction, strings and featureFlags are not consulted.
         */
        fun firstError(): Throwable? = applicant.error()
            ?: documentStatus.error()
            ?: config.error()

        companion object
    }

    val data: StateFlow<Data>

    val messages: Flow<SNSMessage.ServerMessage>

    suspend fun fetchAppConfig(force: Boolean): AppConfig

    suspend fun fetchApplicantAction(applicantId: String?, force: Boolean): ConfigResponse<ApplicantData>

    suspend fun fetchApplicantData(force: Boolean): ConfigResponse<ApplicantData>

    suspend fun fetchDocuments(force: Boolean): ConfigResponse<DocumentsData>

    suspend fun fetchStrings(): Strings

    suspend fun fetchApplicant(applicantId: String?, force: Boolean): ConfigResponse<ApplicantData>

    suspend fun getAppConfig(force: Boolean): ConfigResponse<AppConfig>

    suspend fun getApplicantData(force: Boolean): ApplicantData?

    suspend fun findApplicant(applicantId: String?, force: Boolean): ApplicantData?

    suspend fun loadApplicant(applicantId: String?, force: Boolean): ApplicantData

    suspend fun saveApplicant(data: ApplicantData?)

    suspend fun clear()

    data class Strings(val strings: Map<String, String> = emptyMap(), val agreements: List<Agreement>? = null) {

        // Returns the first key that resolves to a value, or an empty string.
        operator fun get(vararg keys: String): String {
            // The sequence is lazy, so lookup stops at the first hit: with the flag off and
            // strings {b: "x"}, get("a", "b") logs a warning for "a" and returns "x"; with the
            // flag enabled outside keys mode it returns "a".
            return keys.asSequence().map { lookup(it) }.firstOrNull { it != null }.orEmpty()
        }

        // With the feature flag enabled, keys stand in for missing values; in "keys" mode they replace all values.
        fun lookup(key: String): String? {
            val settings = FeatureFlagSettings
            // In keys mode the map is never read, so a key that is present still returns itself.
            return if (settings.current().isEnabled && settings.current().mode.equals("keys", true)) key
            else {
                // The warning is logged for every missing key whatever the flag state; only the
                // return value depends on the flag.
                strings[key].also {
                    if (it == null) {
                        SNSLogger.w(logTag(), "DataRepository: $key is not found")
                        if (settings.current().isEnabled) return@lookup key
                    }
                }
            }
        }
    }

    class FeatureFlags(val flags: List<FeatureFlag>) {

        data class FeatureFlag(
            val name: String,
            val isEnabled: Boolean,
            val value: String?
        )
    }
}
