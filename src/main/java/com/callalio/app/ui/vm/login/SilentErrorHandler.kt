/*
 * Error handler for the region code request; it ignores every error.
 */
package com.callalio.app.ui.vm.login

internal object SilentErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {}
}
