/*
 * Connects the recharge dialog to the order list's view model. Submitting forwards the dialog's
 * type and flags to recharge, together with the view model's current order id. Cancelling instead
 * opens the container activity on the transfer fragment, marked with the mining source key.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import com.callalio.app.app.AppConstants
import com.callalio.app.ui.activity.ContainerBarActivity
import com.callalio.app.ui.fragment.otc.TransferFragment
import app.dialog3.RechargeDialog
import app.mining.MiningOrderListViewModel

internal class ElectricAssetsListener(private val viewModel: MiningOrderListViewModel) : RechargeDialog.RechargeListener {

    override fun onSubmit(type: Int, isCrash: Boolean, hadCheckAssets: Boolean) {
        viewModel.recharge(type, viewModel.getOrderId(), isCrash, hadCheckAssets)
    }

    override fun onCancel() {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        bundle.putString("bundle_source", AppConstants.sourceMiningKey)
        bundle.putString("fragment", TransferFragment::class.java.canonicalName)
        viewModel.startActivity(
            ContainerBarActivity::class.java,
            bundle
        )
    }
}
