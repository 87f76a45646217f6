/*
 * Maps an upload result to the next state: success leads to ready and failure to idle.
 */
package com.ixrevan.sns.internal.videoident.presentation

private suspend fun SNSVideoIdentViewModel.OnUploadFileForDocSetTypeStep(result: Result<*>, state: SNSViewState): SNSViewState {
    return if (result.isSuccess) {
        // Called before loadReadyState, so the success hook runs before the ready state is loaded.
        onUploadSucceeded()
        loadReadyState()
    } else {
        loadIdleState()
    }
}
