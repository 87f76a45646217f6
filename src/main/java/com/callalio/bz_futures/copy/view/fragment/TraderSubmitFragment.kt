package com.callalio.bz_futures.copy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.bz_futures.copy.viewmodel.ThemeViewModel
import app.databinding.SmartRefreshBinding
import app.dialog.InfoDialog
import me.goldze.mvvmhabit.base.BaseFragment

/**
 * Hosts a SmartRefreshBinding layout driven by ThemeViewModel; the info dialog is built once in initData
 * and shown whenever the view model's expanded flag changes.
 */
class TraderSubmitFragment : BaseFragment<SmartRefreshBinding, ThemeViewModel>() {
    private var title: String? = null
    private var loadingDialog: InfoDialog? = null

    private var mode = 0

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int {
        return R.layout.fragment_trader_submit
    }

    override fun initData() {
        // Auto refresh is on only while mode is 0, which is its initial value.
        viewModel?.autoRefresh = mode == 0
        viewModel?.loadThemeColors(requireContext())
        title = getString(R.string.Web_CopyTrading_0825_A111)
        // The dialog needs both strings resolved first, so title is set just before it.
        loadingDialog = DialogUtils.buildInfoDialog(
            context,
            title,
            getString(R.string.App_Common_Confirm)
        )
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initViewObservable() {
        // Asserts viewModel is non-null here, unlike initData; this must run after the view model is attached.
        // Every property change shows the dialog, whatever the new value.
        viewModel!!.expanded.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                loadingDialog?.show()
            }
        })
    }

    companion object
}
