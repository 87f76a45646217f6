/*
 * Error callback for event-bus subscriptions that discards every error it receives.
 */
package com.callalio.bz_futures.copy.viewmodel

internal object IgnoreSubscribeError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
