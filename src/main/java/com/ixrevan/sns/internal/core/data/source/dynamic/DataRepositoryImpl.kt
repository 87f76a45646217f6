/*
 * Loads applicant data and strings through the data sources, using app-config defaults when no key
 * is given, and reacts to server socket messages by saving any payload token and launching
 * refreshes in the injected scope. A repeating loop also launches a full refresh every 120
 * seconds.
 */
package com.ixrevan.sns.internal.core.data.source.dynamic

import com.ixrevan.sns.internal.core.data.model.ApplicantData
import com.ixrevan.sns.internal.core.data.model.SNSMessage
import com.ixrevan.sns.internal.core.data.model.remote.response.ApplicantResponseMapper
import com.ixrevan.sns.internal.core.data.source.common.CommonDataSource
import com.ixrevan.sns.internal.log.LoggerFactory
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class DataRepositoryImpl(
    private val sdk: SDK,
    private val scope: CoroutineScope,
    private val dispatcher: @JvmSuppressWildcards CoroutineContextProvider,
    private val appConfig: SNSAppConfig,
    private val tokenStorage: TokenStorage,
    private val socketRepository: SocketRepository,
    private val commonDataSource: CommonDataSource,
    private val dynamicDataSource: DynamicDataSource,

    ) {

    /**
     * A null key falls back to the default applicant id, and the response goes through
     * mapApplicant.
     */
    private suspend fun applicantActionKeeper(key: String?): ApplicantData {
        return ApplicantResponseMapper.mapApplicant(commonDataSource.fetchApplicant(key ?: appConfig.defaultApplicantId()))
    }

    /**
     * Unlike applicantActionKeeper, this uses the default applicant key and mapApplicantItem.
     */
    private suspend fun applicantKeeper(key: String?): ApplicantData {
        return ApplicantResponseMapper.mapApplicantItem(commonDataSource.fetchApplicantData(key ?: appConfig.defaultApplicantKey()))
    }

    private suspend fun getStringsAsResult(): ConfigResponse<DynamicData.Strings> {
        return dynamicDataSource.getStrings(byKey = false)
    }

    // Refreshes all data every two minutes while the coroutine is active
    private fun restartManualUpdate() {
        scope.launch {
            while (isActive) {
                // The delay comes first, so the first refresh runs 120 s after launch, not at
                // once.
                delay(120_000L)
                // Throws if the scope was cancelled during the delay, so no refresh starts after
                // cancellation.
                ensureActive()
                LoggerFactory.debug(logTag, "Manually update data")
                // Runs as a child job so the loop does not wait for it; a slow refresh can overlap
                // the next tick.
                launch { refreshAll(this) }
            }
        }
    }

    private fun onSocketMessage(msg: SNSMessage.ServerMessage) {
        LoggerFactory.debug(logTag, "Socket event: $msg")
        when (msg) {
            is SNSMessage.ServerMessage.ApplicantUpdated -> {
                // The token is saved before the refresh is launched.
                msg.payload()?.token()?.let { tokenStorage.save(it) }
                scope.launch(dispatcher) { refreshAll(this) }
            }

            is SNSMessage.ServerMessage.DocumentsUpdated -> {
                msg.payload()?.token()?.let { tokenStorage.save(it) }
                scope.launch(dispatcher) { refreshAll(this) }
                // Called right after launching, without waiting for the refresh to finish.
                notifyChanged()
            }

            is SNSMessage.ServerMessage.StepUpdated -> {
                msg.payload()?.token()?.let { tokenStorage.save(it) }
                // A step change refreshes only documents.
                scope.launch(dispatcher) { refreshDocuments(this) }
                notifyChanged()
            }

            is SNSMessage.ServerMessage.Ping -> {
                // Ping only notifies; Pong is ignored and other messages are logged and dropped.
                notifyChanged()
            }

            is SNSMessage.ServerMessage.Pong -> {}

            else -> LoggerFactory.info(logTag, "Dropped")
        }
    }
}
