/*
 * Returns IdleState whatever state it is handed.
 */
package com.ixrevan.sns.internal.videoident.presentation

class RequestAvailableLanguagesStep2 {

    suspend operator fun invoke(currentState: SNSViewState) = SNSViewState.IdleState
}
