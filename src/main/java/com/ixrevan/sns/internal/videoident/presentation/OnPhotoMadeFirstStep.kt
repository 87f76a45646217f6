/*
 * Ignores the incoming state and returns whatever loadIdleState produces.
 */
package com.ixrevan.sns.internal.videoident.presentation

private suspend fun SNSVideoIdentViewModel.OnPhotoMadeFirstStep(state: SNSViewState): SNSViewState {
    return loadIdleState()
}
