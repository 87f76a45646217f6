/*
 * Combines the current content and flags states with the given error through withError; the state
 * argument is ignored.
 */
package com.ixrevan.sns.internal.videoident.presentation

private suspend fun SNSVideoIdentViewModel.OnUploadFileErrorStep(error: Exception, state: SNSViewState): SNSViewState {
    return withError(getContentState(), getFlagsState(), error)
}
