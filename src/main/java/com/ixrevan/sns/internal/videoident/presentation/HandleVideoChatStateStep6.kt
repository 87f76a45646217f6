/*
 * Returns IdleState regardless of the state passed in.
 */
package com.ixrevan.sns.internal.videoident.presentation

class HandleVideoChatStateStep6 {

    suspend operator fun invoke(currentState: SNSViewState) = SNSViewState.IdleState
}
