/*
 * Reloads data when the fee mode in MiningElectricityFeesManagementViewModel changes. Recharge
 * mode fetches the first product page and the first history page, and deductions mode fetches the
 * first bill page.
 */
package com.callalio.app.ui.fragment.mining

import com.callalio.app.ui.vm.mining.MiningElectricityFeesManagementViewModel

internal class FeesStateObserver(private val model: MiningElectricityFeesManagementViewModel) : (MiningElectricityFeesManagementViewModel.FeeMode?) -> Unit {

    /**
     * A null mode or any other value loads nothing.
     */
    override fun invoke(feeMode: MiningElectricityFeesManagementViewModel.FeeMode?) {
        feeMode?.let { mode ->
            when (mode) {
                MiningElectricityFeesManagementViewModel.FeeMode.Recharge -> {
                    model.loadProductPage(1)
                    model.loadHistoryPage(1)
                }

                MiningElectricityFeesManagementViewModel.FeeMode.Deductions -> {
                    model.loadBillPage(1)
                }

                else -> {}
            }
        }
    }
}
