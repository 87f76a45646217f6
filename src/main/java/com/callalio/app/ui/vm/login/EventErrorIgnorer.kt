/*
 * Error handler for the close-login bus stream; it ignores every throwable.
 */
package com.callalio.app.ui.vm.login

internal object EventErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {

    }
}
