/*
 * Reads an identity document's chip over NFC, uploads its data groups for an applicant, and
 * returns a success or error result instead of throwing. readMrtd turns the seed into key bytes,
 * builds a reader config from the optional server list of data groups, reads the chip with
 * progress reporting, Base64-encodes each group and sends the list through the applicant
 * repository. Any exception on that path is logged and mapped by the common repository into an
 * error result.
 */
package com.ixrevan.sns.domain

import android.nfc.tech.IsoDep
import android.util.Base64
import com.ixrevan.nfc.MrtdReadConfig
import com.ixrevan.nfc.MrtdReadResult
import com.ixrevan.nfc.MrtdReader
import com.ixrevan.nfc.NfcLogger
import com.ixrevan.sns.core.common.toSeedBytes
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.source.applicant.ApplicantRepository
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.domain.base.mapException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.goldze.mvvmhabit.utils.KLog

internal class ReadMRTDUseCase(
    private val applicantRepository: ApplicantRepository,
    private val commonRepository: CommonRepository,
) {

    /**
     * Returned inside an error result for any chip read that is not a success, so callers can tell
     * a failed chip read apart from upload or mapped errors.
     */
    class MrtdAuthFailedException: Exception()

    sealed class UseCaseResult {
        object Success: UseCaseResult()
        data class Error(val e: Exception): UseCaseResult()
    }

    /**
     * The whole chip exchange and upload run on the IO dispatcher, and progressCallback is handed
     * straight to the reader's read call inside that context.
     */
    suspend fun readMrtd(
        applicantId: String,
        country: String,
        idDocType: String,
        tag: IsoDep,
        seed: String,
        mrtdDataFilesToRead: String?,
        imageId: String,
        progressCallback: (progress: Int) -> Unit
    ): UseCaseResult = withContext(Dispatchers.IO) {

        try {
            val bacSeed = seed.toSeedBytes()
            val serverConfig = parseDataFiles(mrtdDataFilesToRead)

            val mrtd = MrtdReader(tag, bacSeed, serverConfig)
            val result = mrtd.read(progressCallback)

            if (result !is MrtdReadResult.Success) return@withContext UseCaseResult.Error(
                MrtdAuthFailedException()
            )

            val data: MutableList<String> = arrayListOf()

            for (bytes in result.dataGroups) {
                // NO_WRAP keeps each encoded group free of line breaks, and the list holds one
                // entry per data group in the order the reader returned them.
                data.add(Base64.encodeToString(bytes, Base64.NO_WRAP))
            }

            val resp = applicantRepository.sendMrtdData(applicantId, imageId, country, idDocType, data)
            val ret = resp.result
            // any result other than 1 is treated as a failure
            if (ret != null && ret.toInt().compareTo(1) == 0) {
                UseCaseResult.Success
            } else UseCaseResult.Error(SNSException.Unknown())

        } catch (e: Exception) {
            KLog.e("ReadMRTDUseCase", e.message ?: "", e)
            UseCaseResult.Error(commonRepository.mapException(e))
        }
    }

    private fun parseDataFiles(mrtdDataFilesToRead: String?): MrtdReadConfig =
        try {
            // A null value and one that parses to nothing both fall back to the default config, as
            // does any parse exception caught below, so a malformed server value never stops the
            // read.
            val serializedDataGroups = mrtdDataFilesToRead?.let { MrtdReader.parseDataGroups(it) }.orEmpty()

            if (serializedDataGroups.isNotEmpty()) {
                MrtdReadConfig(
                    mrtdDataGroups = serializedDataGroups
                )
            } else MrtdReadConfig()
        } catch (e: Exception) {
            NfcLogger.log("ReadMRTDUseCase", "Failed to parse server config", e)
            MrtdReadConfig()
        }

    private companion object

}
