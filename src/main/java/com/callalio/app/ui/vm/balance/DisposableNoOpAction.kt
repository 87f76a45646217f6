/*
 * A subscribe callback that receives the Disposable and does nothing.
 */
package com.callalio.app.ui.vm.balance

import io.reactivex.disposables.Disposable

internal object DisposableNoOpAction : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
    }
}
