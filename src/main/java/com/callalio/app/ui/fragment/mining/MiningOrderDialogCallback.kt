/*
 * Routes the two outcomes of a RechargeDialog to the orders view model. Cancelling launches
 * ContainerBarActivity with a bundle that names TransferFragment under "fragment". Submitting
 * forwards the dialog's choices, together with the model's current orderId, to submitRecharge.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import com.callalio.app.app.AppConstants
import com.callalio.app.ui.activity.ContainerBarActivity
import app.dialog3.RechargeDialog
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.mining.MiningOrdersViewModel

/**
 * Callback for the electric payment dialog.
 * Opens the transfer page or submits the order through the view model.
 */
class MiningOrderDialogCallback(
    private val model: MiningOrdersViewModel
) : RechargeDialog.RechargeListener {

    override fun onCancel() {
        val bundle = Bundle().apply {
            putBoolean("bundle_flag", true)
            putString("bundle_source", AppConstants.SOURCE_MINING)
            putString("fragment", TransferFragment::class.java.canonicalName)
        }
        model.startActivity(ContainerBarActivity::class.java, bundle)
    }

    override fun onSubmit(payType: Int, selected: Boolean, permit: Boolean) {
        // The order id is read from the model when the user submits, not captured when this
        // callback is built.
        model.submitRecharge(
            payType,
            model.orderId,
            selected,
            permit
        )
    }
}
