package com.callalio.app.ui.fragment.accountmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import accountdelete.ClearCacheViewModel
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import app.databinding.ContractPositionBindingBase
import me.goldze.mvvmhabit.base.BaseFragment

class AccountManagerSuccessDeleteFragment : BaseFragment<ContractPositionBindingBase, ClearCacheViewModel>() {

    /**
     * Returns true here, the same answer FingerShowFragment gives.
     */
    override fun v0(): Boolean = true

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_account_manager_success

    /**
     * The ViewModel gets its context here, before the layout binding uses it.
     */
    override fun q0() {
        super.q0()
        viewModel?.setContext(requireContext())
    }

    override fun s0(): Int = CommUtils.getDefaultVariableId()
    
    /**
     * No observers are registered; this screen only shows the layout.
     */
    override fun u0() {
        super.u0()
        val viewModel = this.viewModel
    }

}
