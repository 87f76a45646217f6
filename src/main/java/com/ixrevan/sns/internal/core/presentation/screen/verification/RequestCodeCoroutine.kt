/*
 * Requests a verification code for an email or phone contact and reflects each stage in the view
 * model. It first marks a code request as running, clears the error and turns loading on. An email
 * that fails InputValidators.isEmailValid sets an invalid-email message, returns the step to INIT
 * and stops before any request. A phone contact without a leading plus gets one added. Success
 * passes the result through onCodeRequested and then applyRequestResult. Failure logs, stores and
 * maps the error, and also resets the step to INIT.
 */
package com.ixrevan.sns.internal.core.presentation.screen.verification

import com.ixrevan.sns.core.presentation.base.ErrorReporter
import com.ixrevan.sns.internal.core.common.ErrorStateMapper
import com.ixrevan.sns.internal.core.presentation.screen.base.InputValidators
import com.ixrevan.sns.internal.log.CoroutineLogTag
import com.ixrevan.sns.internal.log.LoggerFactory
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class RequestCodeCoroutine(
    private val errorReporter: ErrorReporter,
    private val tag: String,
    private val viewModel: SNSVerificationStepViewModel,
    private val contact: String
) {

    private val logger = LoggerFactory.logger

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.setRequestingCode(true)
            viewModel.setErrorMessage(null)
            viewModel.setLoading(true)

            // Only EMAIL contacts are validated here; a PHONE contact is never rejected, only
            // given a leading plus below.
            if ((viewModel.identifierType == ValidationIdentifierType.EMAIL) && !InputValidators.isEmailValid(contact)) {
                //trigger invalid email error
                val invalidEmailErrorMessage = viewModel.getEmailInvalidMessage("sns_confirmation_contact_email_isNotValid")
                viewModel.setErrorMessage(invalidEmailErrorMessage)
                viewModel.setStep(SNSVerificationStepViewModel.Step.INIT)

                viewModel.setLoading(false)
                // Loading is turned off before the early return, because the use case never runs
                // on this path.
                return
            }

            // Example: the PHONE contact "15551234567" becomes "+15551234567", while
            // "+15551234567" stays as it is. EMAIL contacts pass through unchanged.
            val formattedContact = if ((viewModel.identifierType == ValidationIdentifierType.PHONE) &&
                !contact.startsWith("+")
            ) {
                "+$contact"
            } else {
                contact
            }

            viewModel.requestCodeUseCase.execute(viewModel.identifierType.type, formattedContact)
                .onSuccess {
                    val result = viewModel.onCodeRequested(it)
                    viewModel.applyRequestResult(result)
                    viewModel.setLoading(false)
                }.onFailure {
                    logger.e(tag = CoroutineLogTag.tagOf(viewModel), message = "request code error", throwable = it)
                    viewModel.setError(it)

                    val dynamicData = viewModel.loadDynamicData()
                    val errorState = ErrorStateMapper.map(throwable = it, dynamicMessages = dynamicData)
                    viewModel.setErrorState(errorState)

                    // Failure returns the step to INIT, the same step the invalid-email path sets.
                    viewModel.setStep(SNSVerificationStepViewModel.Step.INIT)
                    viewModel.setLoading(false)
                }
        } catch (e: CancellationException) {
            logger.log(tag = CoroutineLogTag.tagOf(scope), message = "CancellationException happened")
        } catch (e: Exception) {
            errorReporter.report(e, tag)
        }
    }
}
