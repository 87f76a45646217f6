/*
 * Holds the fingerprint-login settings screen and hands its biometric work to a BiometricBinder
 * built over this fragment and its AccountSecurityViewModel. initParam creates the binder and
 * starts its event observation. initData sets up the view model's events with the context.
 * initViewObservable runs the binder's init, but only when a view model exists.
 */
package com.callalio.app.ui.fragment.fingerlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.SimpleLinearBindingBase
import app.model.finger.AccountSecurityViewModel
import biometric.BiometricBinder
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import me.goldze.mvvmhabit.base.BaseFragment

class FingerLoginSetFragment : BaseFragment<SimpleLinearBindingBase, AccountSecurityViewModel>() {


    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_finger_login_set
    }

    override fun initData() {
        super.initData()
        viewModel?.initEvent(requireContext())
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        if (viewModel != null) {
            helper.init()
        }
    }

    override fun initParam() {
        // The helper must be assigned here, before initViewObservable calls helper.init(); reading
        // a lateinit field that was never assigned throws.
        helper = BiometricBinder(requireContext(), this, viewModel)
        helper.observeEvents()
    }

    private lateinit var helper: BiometricBinder<SimpleLinearBindingBase, AccountSecurityViewModel>
}
