/*
 * Shows the mining order list and drives its payment flow from three LiveData streams on the bound
 * view model. A non-null market type reloads page 1, and a non-null selected order number opens
 * MiningOrderPaymentActivity for a result. Non-null electricity assets open a RechargeDialog whose
 * callback submits through the same model. When that activity returns with the matching request
 * code, the current page is reloaded.
 */
package com.callalio.app.ui.fragment.mining

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentMiningOrdersBinding
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.http.api.mining.MiningElectricUserAssets
import com.callalio.app.ui.activity.mining.MiningOrderPaymentActivity
import app.dialog3.RechargeDialog
import com.callalio.app.ui.vm.mining.MiningOrdersViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class MiningOrdersFragment : BaseFragment<FragmentMiningOrdersBinding, MiningOrdersViewModel>() {

    companion object {}

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return 2131558945
    }

    override fun initVariableId(): Int {
        return CommonUtils.getVariableId()
    }

    private val boundViewModel: MiningOrdersViewModel?
    get() {
        return binding?.viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.setLifecycleOwner(this)

        // If the binding or its view model is null, no observers are attached and supplyCommand
        // never runs.
        boundViewModel?.let { vm ->
            // Observe market type changes to refresh order list
            vm.marketType.observe(viewLifecycleOwner, HashRateRefreshObserver(vm))

            // Observe selected order tag for payment flow
            vm.selectedTag.observe(viewLifecycleOwner) { orderNo ->
                orderNo?.let { number ->
                    val intent = Intent(requireContext(), MiningOrderPaymentActivity::class.java)
                    intent.putExtra("orderId", number)
                    // This request code must match the check in onActivityResult, since any other
                    // code skips the reload.
                    startActivityForResult(intent, 220822)
                }
            }

            // Observe electricity asset info to show payment dialogs
            vm.electricAssets.observe(viewLifecycleOwner) { assets: MiningElectricUserAssets? ->
                assets?.let {
                    RechargeDialog(requireContext(), this, vm.paymentHint, it, MiningOrderDialogCallback(vm)).show()
                }
            }

            vm.supplyCommand.execute()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so the list reloads whatever result the payment screen
        // returns.
        if (requestCode == 220822) {
            // This reloads the page the user was on, for example page 3 stays page 3, and a null
            // value falls back to page 1.
            val currentPage = viewModel?.pageNum
            viewModel?.loadOrderPage(currentPage ?: 1)
        }
    }
}
