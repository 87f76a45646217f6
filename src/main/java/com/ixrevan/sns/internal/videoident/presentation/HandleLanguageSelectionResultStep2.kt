/*
 * Returns a newly built Idle state, ignoring the one passed in.
 */
package com.ixrevan.sns.internal.videoident.presentation

class HandleLanguageSelectionResultStep2 {

    suspend operator fun invoke(currentState: SNSViewState) = SNSViewState.Idle()
}
