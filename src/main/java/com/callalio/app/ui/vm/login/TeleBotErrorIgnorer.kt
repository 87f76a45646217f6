/*
 * Error handler for the Telegram config request; it swallows every throwable.
 */
package com.callalio.app.ui.vm.login

internal object TeleBotErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
    }
}
