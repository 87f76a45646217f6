package com.callalio.app.ui.vm.balance

import common.LogUtils

/**
 * Error callback that only logs the error.
 */
internal object LogErrorReceiver : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        LogUtils.logError(e)
    }
}
