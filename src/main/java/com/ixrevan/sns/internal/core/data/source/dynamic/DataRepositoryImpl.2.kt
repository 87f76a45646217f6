/*
 * Loads the SDK's remote data: getAll fetches both dynamic sources concurrently, and three suspend
 * lambdas build documents, feature flags and strings from the common data source. Each lambda
 * ignores its two arguments and returns a newly built value. The documents lambda reads the config
 * source's current flow value, so that source must hold data before it runs. Feature flags are
 * pushed into FeatureFlagManager, whose strings flag then picks how the strings list loads.
 */
package com.ixrevan.sns.internal.core.data.source.dynamic

import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.internal.core.common.PluginRegistry
import com.ixrevan.sns.internal.core.common.createJson
import com.ixrevan.sns.internal.core.data.model.AppConfig
import com.ixrevan.sns.internal.core.data.model.Document
import com.ixrevan.sns.internal.core.data.model.DocumentType
import com.ixrevan.sns.internal.core.data.model.DocumentsData
import com.ixrevan.sns.internal.core.data.model.SNSMessage
import com.ixrevan.sns.internal.core.data.model.remote.RemoteDocument
import com.ixrevan.sns.internal.core.data.model.remote.response.DocumentsResponse
import com.ixrevan.sns.internal.core.data.model.remote.toModel
import com.ixrevan.sns.internal.core.data.source.common.CommonDataSource2
import com.ixrevan.sns.internal.ff.FeatureFlagManager
import com.ixrevan.sns.internal.log.Logger
import com.ixrevan.sns.internal.log.logError
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.serialization.decodeFromString

internal class DataRepositoryImpl(
    private val dynamicDataSource: DynamicDataSource<*>,
    private val dynamicDataSource2: DynamicDataSource<AppConfig>,
    private val commonDataSource: CommonDataSource2
) : DataRepository {

    /**
     * Cancelled when the socket event flow completes; null leaves nothing to cancel.
     */
    private var socketJob: Job? = null

    // Documents come from the source named in the config when it has one, otherwise from the default request.
    private val documentsKeeper: suspend (Unit, DocumentsData) -> DocumentsData = { _, _ ->
        val config = dynamicDataSource2.flow.first()?.data ?: error("Config missing")
        val documentsConfig = config.documentsConfig
        val response = if (documentsConfig == null) {
            commonDataSource.getDocuments()
        } else {
            // The element is re-serialized to text and decoded as a map with nullable values, so
            // {"x": null} becomes Document(DocumentType("x"), null).
            val element = commonDataSource.getDocumentsJson(documentsConfig.id)
            val documents = createJson()
                .decodeFromString<Map<String, RemoteDocument?>>(element.toString())
                .mapKeys { DocumentType(it.key) }
            // A document map fetched by config id carries no metadata or extra.
            DocumentsResponse(null, documents, null)
        }
        val documents = response.documents.map { (type, document) ->
            Document(type, document?.toModel())
        }.toList()
        DocumentsData(response.metadata, documents, response.extra)
    }

    private val featureFlagsKeeper: suspend (Unit, DynamicData.FeatureFlags) -> DynamicData.FeatureFlags = { _, _ ->
        try {
            val remoteFlags = commonDataSource.getFeatureFlags(FeatureFlagManager.buildRequest())
            val flags = DynamicData.FeatureFlags(
                remoteFlags.entries.map { (key, flag) ->
                    DynamicData.FeatureFlags.Flag(key, flag.variant, flag.payload)
                }
            )
            // The manager is updated before returning, so stringsFlag reflects these flags once
            // this has run.
            FeatureFlagManager.update(flags)
            flags
        } catch (e: CancellationException) {
            // Rethrown so cancellation isn't logged and turned into empty flags.
            throw e
        } catch (e: Exception) {
            Logger.logError(logTag, "Failed to parse remote FFs", e)
            // Any other failure yields no flags and leaves the manager unchanged.
            DynamicData.FeatureFlags(emptyList())
        }
    }

    /**
     * Non-string values are dropped, so {"a":"x","b":3} keeps only "a".
     */
    private val stringsKeeper: suspend (Unit, DynamicData.Strings) -> DynamicData.Strings = { _, _ ->
        val language = PluginRegistry.locale.language
        val strings = commonDataSource.getStrings(language)
            .filterValues { it is String }
            .map { (key, value) -> key to value as String }
            .toMap()
            .toMutableMap()
        val list = if (FeatureFlagManager.stringsFlag.isEnabled) {
            loadStringsList(commonDataSource)
        } else {
            commonDataSource.getStringsList()
        }
        // Strings passed in the init config override the loaded ones.
        (PluginRegistry.conf ?: SNSInitConfig()).strings?.forEach { (key, value) ->
            strings[key] = value
        }
        DynamicData.Strings(strings, list)
    }

    /**
     * awaitAll throws on the first failure, and the scope cancels the other fetch.
     */
    override suspend fun getAll() {
        coroutineScope {
            awaitAll(
                async { dynamicDataSource.fetch() },
                async { dynamicDataSource2.fetch() }
            )
        }
    }

    /**
     * Upstream errors are logged and swallowed, so collectors see normal completion; onCompletion
     * also runs on cancellation.
     */
    private fun socketEventsFlow(events: Flow<SNSMessage.ServerMessage>): Flow<SNSMessage.ServerMessage> =
        events
            .catch { Logger.e(logTag, it.message.toString()) }
            .onCompletion { socketJob?.cancel() }

    companion object {
        private suspend fun loadStringsList(dataSource: CommonDataSource2) = dataSource.getStringsList()
    }
}
