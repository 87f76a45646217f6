/*
 * Property callback that re-runs checkAmountLimits on its view model whenever the observed value
 * changes, whatever the property id.
 */
package com.callalio.app.ui.dialog.balance

import androidx.databinding.Observable
import app.finance.adv.CurrentFinanceTransferViewModel

class RefreshOnChangeCallback(private val viewModel: CurrentFinanceTransferViewModel) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        viewModel.checkAmountLimits()
    }
}
