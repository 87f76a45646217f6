/*
 * Models focus as none, lost or gained; the lost and gained states carry a transient flag.
 */
package com.ixrevan.sns.internal.videoident.videoident.chat

import androidx.annotation.Keep

@Keep
internal sealed class FocusStatus {
    object FocusNone : FocusStatus()
    data class Lost(val transient: Boolean) : FocusStatus()
    data class Gained(val transient: Boolean) : FocusStatus()
}
