/*
 * Drives a trader submission view model. initData sets the mode, loads data and builds a
 * confirmation dialog once; each later change to showDialogEvent shows that same dialog.
 */
package com.callalio.app.ui.fragment.copy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.Observable

import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.ui.vm.copy.TraderSubmitViewModel

import databinding.FragmentTraderSubmitBinding

import dialog.MessageDialog

import me.goldze.mvvmhabit.base.BaseFragment

class TraderSubmitFragment :
    BaseFragment<FragmentTraderSubmitBinding, TraderSubmitViewModel>() {
    /**
     * Nothing in this class assigns mode, so initMode receives true.
     */
    private var mode = 0
    private var title: String? = null
    private var loadingDialog: MessageDialog? = null

    companion object

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_trader_submit
    }
    override fun initVariableId(): Int {
        return AppUtils.getVariableId()
    }

    override fun initData() {
        viewModel?.initMode(mode == 0)
        viewModel?.initData(requireContext())
        title = getString(R.string.Web_CopyTrading_0825_A111)
        // The dialog is built here and reused by the callback below; if it is still null when the
        // event fires, the safe call does nothing.
        loadingDialog = DialogUtils.buildConfirmDialog(context, title, getString(R.string.App_Common_Confirm))
    }

    override fun initViewObservable() {
        viewModel?.showDialogEvent!!.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    loadingDialog?.show()

                }
            }
        )
    }

}
