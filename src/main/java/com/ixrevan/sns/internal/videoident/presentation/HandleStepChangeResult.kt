/*
 * Returns the given result unchanged and ignores the current state argument.
 */
package com.ixrevan.sns.internal.videoident.presentation

private suspend fun SNSVideoIdentViewModel.HandleStepChangeResult(result: SNSViewState, state: SNSViewState): SNSViewState {
    return result
}
