/*
 * Property callback that builds and shows a FinanceInfoDialog with fixed texts and a notice icon
 * on every change of the observed value. The dialog's action closes it, sets the model's selected
 * stage to its unitLabel, and submits the transfer. This lets the user confirm and carry on with a
 * transfer that was flagged.
 */
package com.callalio.app.ui.dialog.balance

import android.content.Context
import androidx.databinding.Observable
import app.finance.adv.CurrentFinanceTransferViewModel
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.ui.dialog.financeadv.FinanceInfoDialog
import listener.DialogClickListener

class FinanceInfoCallback(private val context: Context, private val viewModel: CurrentFinanceTransferViewModel) :
    Observable.OnPropertyChangedCallback() {

    private fun onConfirmTransfer(dialog: FinanceInfoDialog, viewModel: CurrentFinanceTransferViewModel) {
        dialog.dismiss()
        // The stage is set before submitTransfer is called, so the submission runs with unitLabel
        // selected.
        viewModel.setSelectedStage(viewModel.unitLabel)
        viewModel.submitTransfer()
    }

    /**
     * A new dialog is created for each notification, whatever the property id or new value.
     */
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        val dialog = FinanceInfoDialog(context)
            .setContent(
                R.string.App_0530_D3,
                LangManager.getString2(R.string.Flexi_0317_E4),
                R.string.App_1027_C3,
                R.drawable.icon_dialog_notice
            )
        dialog.setActions(DialogClickListener { onConfirmTransfer(dialog, viewModel) })
        dialog.show()
    }
}
