/*
 * Reads an identity document's chip over an IsoDep NFC link, using the MRZ text and an optional
 * server-supplied algorithm list. It then sends the chip's photos, Base64-encoded, to the
 * applicant remote source for verification. Every outcome, including thrown exceptions, is
 * returned as a ReadMRTDResult.
 */
package com.ixrevan.sns.internal.domain

import android.nfc.tech.IsoDep
import android.util.Base64
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.common.mrzToDotlessMRZString
import com.ixrevan.sns.internal.core.data.source.applicant.ApplicantRemoteSource
import com.ixrevan.sns.internal.core.data.source.common.CommonDataSource
import com.ixrevan.sns.internal.core.domain.base.mapError
import com.ixrevan.sns.internal.log.LoggerFactory
import com.ixrevan.sns.internal.nfc.NfcConfig
import com.ixrevan.sns.internal.nfc.NfcLogger
import com.ixrevan.sns.internal.nfc.NfcReader
import com.ixrevan.sns.internal.nfc.NfcResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReadMRTDUseCase constructor(
    private val applicantRepository: ApplicantRemoteSource,
    private val commonRepository: CommonDataSource
) {

    suspend fun invoke(
        applicantId: String,
        externalId: String,
        flowName: String,
        transport: IsoDep,
        mrzString: String,
        serverConfig: String?,
        documentType: String,
        listener: (Int) -> Unit,
    ): ReadMRTDResult = withContext(Dispatchers.Default) {
        return@withContext try {
            // The read and the upload both run on Dispatchers.Default. The MRZ passes through
            // mrzToDotlessMRZString first, and listener goes unchanged to NfcReader.start.
            val nfcResult = NfcReader(
                transport,
                mrzString.mrzToDotlessMRZString(),
                parseServerConfig(serverConfig)
            ).start(listener)

            // Any NfcResult other than Success becomes InvalidNfcResultException, and the server
            // is not contacted.
            return@withContext when (nfcResult) {
                is NfcResult.Success -> {
                    // Photo data
                    val images = mutableListOf<String>().apply {
                        // Each photo becomes one Base64 string with NO_WRAP, so no line breaks
                        // enter the request; with no photos an empty list is still sent.
                        nfcResult.photos.forEach {
                            this += Base64.encodeToString(it, Base64.NO_WRAP)
                        }
                    }
                    val response = applicantRepository.verifyMrzData(
                        applicantId,
                        documentType,
                        externalId,
                        flowName,
                        images
                    )
                    // Only errorCode 1 counts as success; any other code becomes a generic
                    // SNSException.Unknown.
                    if (response.errorCode == 1) {
                        ReadMRTDResult.Success
                    } else {
                        ReadMRTDResult.Error(SNSException.Unknown())
                    }
                }
                else -> ReadMRTDResult.Error(InvalidNfcResultException())
            }
        } catch (e: Exception) {
            // Exceptions from the NFC read or the upload are logged, then mapped by
            // commonRepository.mapError into the Error result, so invoke returns rather than
            // throws them.
            LoggerFactory.e(TAG, e.message.orEmpty(), e)
            ReadMRTDResult.Error(commonRepository.mapError(e))
        }
    }

    private fun parseServerConfig(config: String?): NfcConfig {
        return try {
            // A null config skips parsing, and an empty parse result falls back to NfcConfig()
            // with its defaults; a thrown parse error is logged below and gets the same fallback.
            val algorithms = config?.let { NfcReader.parseConfig(it) } ?: emptyList()
            if (algorithms.isNotEmpty()) {
                NfcConfig(algorithms = algorithms)
            } else {
                NfcConfig()
            }
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Failed to parse server config", e)
            NfcConfig()
        }
    }

    private class InvalidNfcResultException : Exception()

    sealed class ReadMRTDResult {
        object Success : ReadMRTDResult()
        data class Error(val exception: Exception) : ReadMRTDResult()
    }

    private companion object {
        const val TAG = "ReadMRTDUseCase"
    }
}
