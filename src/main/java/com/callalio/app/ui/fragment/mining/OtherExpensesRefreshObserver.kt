/*
 * Observes the fee type LiveData and restarts the expense list at page 1 on every non-null value,
 * ignoring null.
 */
package com.callalio.app.ui.fragment.mining

import com.callalio.app.ui.vm.mining.MiningOtherExpensesViewModel

class OtherExpensesRefreshObserver(
    private val model: MiningOtherExpensesViewModel
) : Function1<MiningOtherExpensesViewModel.ExpenseType?, Unit> {

    override fun invoke(selectedType: MiningOtherExpensesViewModel.ExpenseType?) {
        if (selectedType != null) {
            // Reload fee list from first page
            model.loadFeePage(1)
        }
    }
}
