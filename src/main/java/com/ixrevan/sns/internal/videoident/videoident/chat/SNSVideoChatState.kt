/*
 * Represents video chat states as a sealed hierarchy; the participant variant records which tracks
 * are present, each defaulting to true.
 */
package com.ixrevan.sns.internal.videoident.videoident.chat

import androidx.annotation.Keep

@Keep
internal sealed class SNSVideoChatState {
    /**
     * True for every state except SNSDisconnected and SNSConnecting, so SNSFailed and
     * SNSParticipantConnected also count as connected.
     */
    fun isConnected() = this !is SNSDisconnected && this !is SNSConnecting

    object SNSConnected : SNSVideoChatState()
    object SNSConnecting : SNSVideoChatState()
    data class SNSDisconnected(val error: Throwable? = null) : SNSVideoChatState()
    open class SNSFailed protected constructor() : SNSVideoChatState() {
        var error: Throwable? = null
    }

    data class SNSParticipantConnected(
        val hasAudioTrack: Boolean = true,
        val hasVideoTrack: Boolean = true,
        val hasDataTrack: Boolean = true
    ) : SNSVideoChatState() {
        companion object
    }
}
