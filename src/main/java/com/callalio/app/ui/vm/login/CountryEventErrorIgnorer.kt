/*
 * Error handler for the country bus stream; it discards every throwable unhandled.
 */
package com.callalio.app.ui.vm.login

internal object CountryEventErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {

    }
}
