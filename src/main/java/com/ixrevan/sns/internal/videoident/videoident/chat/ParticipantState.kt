/*
 * Holds a participant's connection flag and which audio, video and data tracks are subscribed,
 * starting from a state where every flag is false.
 */
package com.ixrevan.sns.internal.videoident.videoident.chat

internal data class ParticipantState(
    val connected: Boolean,
    val audioTrackSubscribed: Boolean,
    val videoTrackSubscribed: Boolean,
    val dataTrackSubscribed: Boolean,
) {
    companion object {
        fun empty(): ParticipantState {
            return ParticipantState(
                connected = false,
                audioTrackSubscribed = false,
                videoTrackSubscribed = false,
                dataTrackSubscribed = false
            )
        }

        /**
         * Returns the same all-false state as empty().
         */
        fun default() = empty()
    }
}
