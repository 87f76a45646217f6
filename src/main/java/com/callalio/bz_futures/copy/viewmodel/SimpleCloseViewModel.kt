/*
 * Exposes only a back command whose action calls the base ViewModel's finish() to close the
 * current screen; it holds no other state.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.ui.vm.BaseViewModel

class SimpleCloseViewModel(context: Application) : BaseViewModel(context) {
    private val backCommand20 = BindingCommand<Any>(BindingAction { closeView() })

    val backCommand: BindingCommand<*>
        get() = backCommand20

    private fun closeView() {
        finish()
    }
}
