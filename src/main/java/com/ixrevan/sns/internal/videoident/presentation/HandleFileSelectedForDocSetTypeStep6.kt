/*
 * Ignores the incoming state and returns whatever the view model's updateState produces.
 */
package com.ixrevan.sns.internal.videoident.presentation

class HandleFileSelectedForDocSetTypeStep6(private val viewModel: SNSVideoIdentViewModel) {

    suspend operator fun invoke(currentState: SNSViewState) = viewModel.updateState()
}
