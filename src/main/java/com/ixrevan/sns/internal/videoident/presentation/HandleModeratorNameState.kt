package com.ixrevan.sns.internal.videoident.presentation

class HandleModeratorNameState(private val state: SNSViewState, private val viewModel: SNSVideoIdentViewModel) {

    // Builds on the captured state rather than the one passed in.
    suspend operator fun invoke(currentState: SNSViewState): SNSViewState = with(state as SNSViewState.Ready) {
        // Throws ClassCastException unless the captured state is Ready; a null tab stays null.
        copy(tab = tab?.copy(moderatorName = viewModel.moderatorName()))
    }
}
