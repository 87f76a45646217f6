/*
 * Returns a newly constructed Idle state, discarding the incoming one.
 */
package com.ixrevan.sns.internal.videoident.presentation

class RequestAvailableLanguagesStep3 {

    suspend operator fun invoke(currentState: SNSViewState) = SNSViewState.Idle()
}
