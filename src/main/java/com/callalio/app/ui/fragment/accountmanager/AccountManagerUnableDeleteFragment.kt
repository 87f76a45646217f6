/*
 * Shows the fragment_account_manager_unable layout, backed by LogoutViewModel, which receives a
 * context in initData. Apart from that and the layout and binding variable ids, it adds no
 * behaviour to BaseFragment.
 */
package com.callalio.app.ui.fragment.accountmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import accountdelete.LogoutViewModel
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import app.databinding.FragmentAccountManagerUnableBinding
import me.goldze.mvvmhabit.base.BaseFragment

class AccountManagerUnableDeleteFragment : BaseFragment<FragmentAccountManagerUnableBinding, LogoutViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_account_manager_unable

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
