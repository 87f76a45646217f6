/*
 * Provides one entry point for the config, required ID document status, applicant and applicant
 * action data, each held by its own dynamic source. Most getters just delegate, either returning
 * the value or a ConfigResponse wrapper from getAsResult. The flow-type getters read the config
 * first and use its isActionFlow flag to pick the applicant action source or the applicant source.
 * The background update refreshes the applicant action and document status together, then
 * refreshes the config only when the document level moves to a different non-null level.
 */
package com.ixrevan.sns.internal.core.data.source.dynamic

import com.ixrevan.sns.internal.core.data.model.ApplicantData
import com.ixrevan.sns.internal.core.data.model.AppConfig
import com.ixrevan.sns.internal.core.data.model.DocumentsData
import com.ixrevan.sns.internal.log.SdkLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

internal class DataRepositoryImpl(
    private val applicantActionSource: DynamicDataSource<ApplicantData>,
    private val applicantSource: DynamicDataSource<ApplicantData>,
    private val configSource: DynamicDataSource<AppConfig>,
    private val requiredIdDocStatusSource: DynamicDataSource<DocumentsData>,
) : DataRepository {

    override suspend fun getConfig(forceRefresh: Boolean): AppConfig {
        return configSource.get(forceRefresh)
    }

    override suspend fun getConfigAsResult(forceRefresh: Boolean): ConfigResponse<AppConfig> {
        return configSource.getAsResult(forceRefresh)
    }

    override suspend fun getRequiredIdDocStatus(forceRefresh: Boolean): ConfigResponse<DocumentsData> {
        return requiredIdDocStatusSource.getAsResult(forceRefresh)
    }

    override fun updateDocumentStatusAndApplicantAction(scope: CoroutineScope) {
        // Returns at once, and the work runs in the caller's scope; any Throwable from the steps
        // below is caught and logged rather than passed to the caller.
        scope.launch {
            try {
                // Takes the baseline level name from the status without forcing a refresh; it is
                // null when no level is set.
                val oldLevel = requiredIdDocStatusSource.get(false).level?.name
                // Both updates run concurrently, and awaitAll rethrows the first failure, which
                // skips the level check and the config refresh.
                awaitAll(
                    scope.async { applicantActionSource.update() },
                    scope.async { requiredIdDocStatusSource.update() },
                )
                val newLevel = requiredIdDocStatusSource.get(false).level?.name
                // Only a switch to a known level counts as a change
                val levelChanged = newLevel != oldLevel && newLevel != null
                SdkLogger.d(logTag, "level changed $levelChanged")
                // For example, a level change from X to Y refreshes the config, while a change
                // from X to null, or from null to null, does not.
                if (levelChanged) {
                    configSource.update(true)
                }
                onDocumentStatusUpdated()
            } catch (e: Throwable) {
                SdkLogger.e(logTag, "update exception: $e")
            }
        }
    }

    private fun onDocumentStatusUpdated() {
    }

    override suspend fun getApplicant(forceRefresh: Boolean, key: String?): ApplicantData {
        return applicantSource.get(forceRefresh, key)
    }

    override suspend fun getApplicantAsResult(
        forceRefresh: Boolean,
        key: String?,
    ): ConfigResponse<ApplicantData> {
        return applicantSource.getAsResult(forceRefresh, key)
    }

    /**
     * Unlike its neighbours, this method takes key before forceRefresh, so check the argument
     * order at call sites.
     */
    override suspend fun getApplicantAction(key: String?, forceRefresh: Boolean): ApplicantData {
        return applicantActionSource.get(forceRefresh, key)
    }

    override suspend fun getApplicantActionAsResult(
        forceRefresh: Boolean,
        key: String?,
    ): ConfigResponse<ApplicantData> {
        return applicantActionSource.getAsResult(forceRefresh, key)
    }

    override suspend fun getApplicantByFlowType(forceRefresh: Boolean): ApplicantData {
        // The config is read with the same forceRefresh flag, so forcing also refreshes the config
        // before the source is chosen; key is always null here.
        return if (getConfig(forceRefresh).isActionFlow) {
            getApplicantAction(null, forceRefresh)
        } else {
            getApplicant(forceRefresh, null)
        }
    }

    override suspend fun getApplicantByFlowTypeAsResult(forceRefresh: Boolean): ConfigResponse<ApplicantData> {
        return if (getConfig(forceRefresh).isActionFlow) {
            getApplicantActionAsResult(forceRefresh, null)
        } else {
            getApplicantAsResult(forceRefresh, null)
        }
    }

}
