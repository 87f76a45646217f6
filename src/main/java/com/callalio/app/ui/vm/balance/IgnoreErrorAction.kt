/*
 * An error callback that swallows any Throwable without logging it.
 */
package com.callalio.app.ui.vm.balance

internal object IgnoreErrorAction : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
    }
}
