/*
 * Runs one code-check request for a verification step and writes its outcome into the view model.
 * Before calling the use case, it clears any old error message and turns loading on. On success,
 * the result goes to onCodeChecked. On failure, the error is logged and stored, then mapped into
 * an error state. Loading is turned off on both paths. Cancellation is only logged, and any other
 * exception goes to the error reporter under the given tag.
 */
package com.ixrevan.sns.internal.core.presentation.screen.verification

import com.ixrevan.sns.core.presentation.base.ErrorReporter
import com.ixrevan.sns.internal.core.common.ErrorStateMapper
import com.ixrevan.sns.internal.log.CoroutineLogTag
import com.ixrevan.sns.internal.log.LoggerFactory
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class CheckCodeCoroutine(
    private val errorReporter: ErrorReporter,
    private val tag: String,
    private val viewModel: SNSVerificationStepViewModel,
    private val type: String,
    private val code: String
) {

    private val logger = LoggerFactory.logger

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.setErrorMessage(null)
            viewModel.setLoading(true)

            viewModel.checkCodeUseCase.execute(type, code)
                .onSuccess {
                    viewModel.onCodeChecked(it)
                    viewModel.setLoading(false)
                }
                .onFailure {
                    logger.e(tag = CoroutineLogTag.tagOf(viewModel), message = "request code error", throwable = it)

                    viewModel.setError(it)

                    // Dynamic data is loaded only on failure, so ErrorStateMapper.map gets it
                    // along with the throwable.
                    val dynamicData = viewModel.loadDynamicData()
                    val errorState = ErrorStateMapper.map(throwable = it, dynamicMessages = dynamicData)
                    viewModel.setErrorState(errorState)

                    viewModel.setLoading(false)
                }
        } catch (e: CancellationException) {
            logger.log(tag = CoroutineLogTag.tagOf(scope), message = "CancellationException happened")
        } catch (e: Exception) {
            errorReporter.report(e, tag)
        }
    }
}
