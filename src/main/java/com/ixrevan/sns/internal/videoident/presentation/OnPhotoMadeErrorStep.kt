/*
 * Returns the content state, and wraps it with the flags state and the error only when the error
 * is non-null.
 */
package com.ixrevan.sns.internal.videoident.presentation

private suspend fun SNSVideoIdentViewModel.OnPhotoMadeErrorStep(error: Exception?, state: SNSViewState): SNSViewState {
    val contentState = getContentState()
    return if (error != null) withError(contentState, getFlagsState(), error) else contentState
}
