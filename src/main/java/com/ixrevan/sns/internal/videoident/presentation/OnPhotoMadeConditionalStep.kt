/*
 * Picks the ready state when flag is true and the idle state otherwise; the state argument is
 * unused.
 */
package com.ixrevan.sns.internal.videoident.presentation

private suspend fun SNSVideoIdentViewModel.OnPhotoMadeConditionalStep(flag: Boolean, state: SNSViewState): SNSViewState {
    return if (flag) loadReadyState() else loadIdleState()
}
