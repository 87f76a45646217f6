/*
 * Holds a free-form text value that starts empty, and a bindable refresh command that closes the
 * screen through finish rather than reloading anything.
 */
package app.finance.adv

import android.app.Application

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

import com.callalio.app.ui.vm.AppBaseViewModel

class EditableTextViewModel(application: Application) : AppBaseViewModel(application) {

    var text: String = ""

    val refreshCommand = BindingCommand<Any>(
        BindingAction {
            onRefresh()
        }
    )

    private fun onRefresh(){
        finish()
    }


}
