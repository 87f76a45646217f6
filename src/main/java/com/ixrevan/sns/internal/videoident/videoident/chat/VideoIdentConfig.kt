/*
 * Serializable config holding an optional codec name, which stays null when absent.
 */
package com.ixrevan.sns.internal.videoident.videoident.chat

import kotlinx.serialization.Serializable

@Serializable
internal data class VideoIdentConfig(var codec: String? = null)
