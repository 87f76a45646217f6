/*
 * An error callback that does nothing but log the Throwable.
 */
package com.callalio.app.ui.vm.balance

import me.goldze.mvvmhabit.utils.KLog

internal object LogErrorListener : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        KLog.e(e)
    }
}
