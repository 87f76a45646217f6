/*
 * Backs a submit screen whose bindable submitCommand closes the screen and then posts a
 * ProductHoldViewModel.RefreshEvent on the default RxBus, so anything listening for that event can
 * reload after the submission.
 */
package app.finance.adv

import android.app.Application

import app.asset.ProductHoldViewModel
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

import com.callalio.app.R
import com.callalio.app.ui.vm.AppBaseViewModel

import me.goldze.mvvmhabit.bus.RxBus

class SubmitViewModel(application: Application) : AppBaseViewModel(application) {
    private var title = LangManager.getString2(R.string.Flexi_1219_D0)
    val submitCommand = BindingCommand<Any>(
        BindingAction {
            onSubmit()
        }
    )

    private fun onSubmit() {
        finish()
        RxBus.getDefault().post(ProductHoldViewModel.RefreshEvent())
    }


}
