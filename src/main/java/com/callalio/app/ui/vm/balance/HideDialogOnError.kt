/*
 * An error callback that dismisses the view model's dialog only when showDialog was set, and
 * always logs the throwable.
 */
package com.callalio.app.ui.vm.balance

import me.goldze.mvvmhabit.utils.KLog

internal class HideDialogOnError(
    private val showDialog: Boolean,
    private val viewModel: BalanceWealthChildViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        if (showDialog) {
            viewModel.dismissDialog()
        }
        KLog.e(throwable)
    }
}
