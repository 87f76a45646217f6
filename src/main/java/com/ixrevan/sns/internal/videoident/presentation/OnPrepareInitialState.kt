/*
 * Returns a new default FlagsState every time, whatever state is passed in.
 */
package com.ixrevan.sns.internal.videoident.presentation

private suspend fun SNSVideoIdentViewModel.OnPrepareInitialState(state: SNSViewState): SNSViewState {
    return SNSViewState.FlagsState()
}
