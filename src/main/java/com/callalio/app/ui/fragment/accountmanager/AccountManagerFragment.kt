/*
 * Shows the fragment_account_manager layout, backed by AccountManagerStepViewModel and bound
 * through CommUtils' default variable id. Its only own work is handing the ViewModel a context in
 * initData. initViewObservable adds nothing beyond the base class.
 */
package com.callalio.app.ui.fragment.accountmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import accountdelete.AccountManagerStepViewModel
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import app.databinding.RootLinearBinding
import me.goldze.mvvmhabit.base.BaseFragment

class AccountManagerFragment : BaseFragment<RootLinearBinding, AccountManagerStepViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_account_manager 

    /**
     * The ViewModel needs a context before it is used, so it gets one as soon as initData runs.
     */
    override fun initData() {
        super.initData()
        viewModel?.setContext(requireContext())
    }

    override fun initVariableId(): Int = CommUtils.getDefaultVariableId()

    override fun initViewObservable() {
        super.initViewObservable()
        val viewModel = this.viewModel
    }


}
