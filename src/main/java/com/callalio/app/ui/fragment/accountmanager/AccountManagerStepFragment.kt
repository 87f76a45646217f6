/*
 * Shows the fragment_account_manager_step layout, backed by AccountDeleteViewModel, which receives
 * the context in initData. While reasonOther is true, every edit of otherReason sets hasReason to
 * whether the typed text is non-empty. When reasonOther is false or null, edits leave hasReason
 * alone.
 */
package com.callalio.app.ui.fragment.accountmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import accountdelete.AccountDeleteViewModel
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import app.databinding.AccountManagerBindingBase
import me.goldze.mvvmhabit.base.BaseFragment
import util.StringUtils

class AccountManagerStepFragment : BaseFragment<AccountManagerBindingBase, AccountDeleteViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_account_manager_step

    override fun initData() {
        super.initData()
        viewModel?.setAppContext(requireContext())
    }

    override fun initVariableId(): Int = CommUtils.getDefaultVariableId()

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.otherReason?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if(viewModel?.reasonOther?.get()?:false){
                    // Typing "x" makes hasReason true, and clearing the field makes it false, as
                    // judged by StringUtils.isEmpty.
                    viewModel?.hasReason?.set(!StringUtils.isEmpty(viewModel?.otherReason?.get()))
                }
            }
        })
    }


}
