/*
 * Error consumer that discards every throwable it receives, used for token events.
 */
package com.callalio.app.ui.vm.fingerlogin

object NoOpErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {}
}
