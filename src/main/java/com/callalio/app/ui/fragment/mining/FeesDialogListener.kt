/*
 * Maps RechargeDialog actions to view model calls. Cancel opens ContainerBarActivity hosting
 * TransferFragment, and submit places an order for the view model's current order id.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import com.callalio.app.app.AppConstants
import com.callalio.app.ui.activity.ContainerBarActivity
import app.dialog3.RechargeDialog
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.mining.MiningElectricityFeesManagementViewModel

class FeesDialogListener(val model: MiningElectricityFeesManagementViewModel) : RechargeDialog.RechargeListener {
    override fun onCancel() {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        bundle.putString(
            "bundle_source", AppConstants.SOURCE_MINING
        )
        // TransferFragment is passed by canonical class name, next to the flag and the mining
        // source constant.
        bundle.putString(
            "fragment",
            TransferFragment::class.java.canonicalName
        )
        model.startActivity(ContainerBarActivity::class.java, bundle)
    }

    override fun onSubmit(type: Int, current: Boolean, next: Boolean) {
        // The dialog's choices are forwarded unchanged.
        model.submitOrder(type, model.orderId, current, next)
    }
}
