/*
 * A subscribe callback that shows the view model's dialog only when showDialog was true at
 * construction.
 */
package com.callalio.app.ui.vm.balance

import io.reactivex.disposables.Disposable

internal class ShowDialogOnSubscribe(
    private val showDialog: Boolean,
    private val viewModel: BalanceWealthChildViewModel
) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        if (showDialog) {
            viewModel.showDialog()
        }
    }
}
