/*
 * Error callback that discards request failures without changing any state.
 */
package com.callalio.bz_futures.copy.viewmodel

internal object IgnoreRequestError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
