/*
 * Builds the next state from the view model's ready state, adding the start-call id and the
 * result's failure, which is null on success.
 */
package com.ixrevan.sns.internal.videoident.presentation

class DoStartCallStep2Result(
    private val viewModel: SNSVideoIdentViewModel,
    private val result: Result<Any?>,
) {

    suspend operator fun invoke(currentState: SNSViewState): SNSViewState {
        val state = viewModel.readyState()
        return state.copyWithCallResult(viewModel.startCallId(), result.exceptionOrNull() as Exception?)
    }
}
