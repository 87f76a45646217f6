/*
 * Error handler that shows the throwable's localized message as an info toast.
 */
package com.callalio.app.ui.vm.login

import com.callalio.app.Utils.ToastUtils

internal object ErrorMessageToast : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        ToastUtils.showInfo(t.localizedMessage)
    }
}
