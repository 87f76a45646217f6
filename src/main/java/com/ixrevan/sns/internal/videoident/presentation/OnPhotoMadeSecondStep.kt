/*
 * Ignores the incoming state and returns whatever loadReadyState produces.
 */
package com.ixrevan.sns.internal.videoident.presentation

private suspend fun SNSVideoIdentViewModel.OnPhotoMadeSecondStep(state: SNSViewState): SNSViewState {
    return loadReadyState()
}
