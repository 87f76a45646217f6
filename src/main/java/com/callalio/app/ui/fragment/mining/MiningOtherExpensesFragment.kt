/*
 * Shows the other-expenses list for the bound MiningOtherExpensesViewModel. Once the view exists,
 * it ties the binding to this fragment's lifecycle. Through OtherExpensesRefreshObserver it
 * reloads page 1 of the fee list whenever a non-null fee type is emitted, then runs
 * maintenanceCommand once per view creation.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentMiningOtherExpensesBinding
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.ui.vm.mining.MiningOtherExpensesViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class MiningOtherExpensesFragment : BaseFragment<FragmentMiningOtherExpensesBinding, MiningOtherExpensesViewModel>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return 2131558946
    }

    override fun initVariableId(): Int {
        return CommonUtils.getVariableId()
    }

    private val boundViewModel: MiningOtherExpensesViewModel?
    get() {
        return binding?.viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.setLifecycleOwner(this)

        // Nothing is observed or executed if the binding or its view model is null.
        boundViewModel?.let { vm ->
            vm.feeType.observe(viewLifecycleOwner, OtherExpensesRefreshObserver(vm))

            vm.maintenanceCommand.execute()
        }
    }
}
