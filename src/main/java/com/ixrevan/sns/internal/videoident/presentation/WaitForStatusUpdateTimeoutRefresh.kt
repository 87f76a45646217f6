/*
 * Recomputes the state through the view model's updateState, ignoring the state passed in.
 */
package com.ixrevan.sns.internal.videoident.presentation

class WaitForStatusUpdateTimeoutRefresh(private val viewModel: SNSVideoIdentViewModel) {

    suspend operator fun invoke(currentState: SNSViewState) = viewModel.updateState()
}
