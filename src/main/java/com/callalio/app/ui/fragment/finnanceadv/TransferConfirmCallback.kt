/*
 * Handles confirmation from the turn-off dialog: on confirm it adds the tapped holding's currency
 * id to the shared cancelArray and submits the auto-transfer.
 */
package com.callalio.app.ui.fragment.finnanceadv

import app.databinding.ListLayoutBinding
import finance.dialog.TurnOffAutoEarnDialog
import app.finance.adv.FinanceAdvViewModel

class TransferConfirmCallback(
    private val cancelArray: MutableList<Int>,
    private val vm: FinanceAdvViewModel,
    private val position: Int,
    private val binding: ListLayoutBinding,
    private val activeArray: MutableList<Int>
) :
    TurnOffAutoEarnDialog.TurnOffCallback {
    override fun confirm() {
        // holdList is read when the user confirms, not when the dialog opened.
        cancelArray.add(vm.holdList!![position].currency_id)
        binding.viewModel?.submitAutoTransfer(1, activeArray,cancelArray)
    }
}
