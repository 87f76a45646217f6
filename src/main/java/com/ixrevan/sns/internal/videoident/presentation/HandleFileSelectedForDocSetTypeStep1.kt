/*
 * Ignores the incoming state and resets the view to IdleState.
 */
package com.ixrevan.sns.internal.videoident.presentation

class HandleFileSelectedForDocSetTypeStep1 {

    suspend operator fun invoke(currentState: SNSViewState) = SNSViewState.IdleState
}
