/*
 * Runs electricity fee management for MiningElectricityFeesManagementViewModel. Fee mode changes
 * go to FeesStateObserver, which loads the matching pages. Each non-null assets value opens a
 * RechargeDialog whose buttons call back into the view model through FeesDialogListener. The
 * recharge command runs last, after both observers are registered.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callalio.app.R
import com.callalio.app.Utils.CommonUtils
import app.dialog3.RechargeDialog
import com.callalio.app.ui.vm.mining.MiningElectricityFeesManagementViewModel
import databinding.FragmentMiningElectricityFeesManagementBinding
import me.goldze.mvvmhabit.base.BaseFragment

class MiningElectricityFeesManagementFragment : BaseFragment<FragmentMiningElectricityFeesManagementBinding, MiningElectricityFeesManagementViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_mining_electricity_fees_management
    }

    override fun initVariableId() = CommonUtils.getBindingVariableId()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.lifecycleOwner = this
            binding.viewModel?.let { viewModel ->
                viewModel.feeModeData.observe(viewLifecycleOwner, FeesStateObserver(viewModel))
                // A new dialog is built and shown on every non-null assets emission. It uses the
                // view model's amount at that moment, and nothing here dismisses an earlier
                // dialog.
                viewModel.assetsData.observe(viewLifecycleOwner) {
                    it?.let {
                        RechargeDialog(
                            requireContext(),
                            this,
                            viewModel.amount,
                            it,
                            FeesDialogListener(viewModel)
                        ).show()
                    }
                }
                viewModel.changeRechargeCommand.blockInvoke()
            }
        }
    }
}
