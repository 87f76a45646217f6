package com.callalio.app.ui.fragment.finnanceadv

import androidx.databinding.Observable
import app.finance.adv.FinanceAdvViewModel

/**
 * Shows one bill failure dialog per entry of failBillList every time failListChanged changes.
 */
class BillListCallback(
    private val vm: FinanceAdvViewModel,
    private val fragment: CurrentFinanceMyFlexiFragment
) : Observable.OnPropertyChangedCallback(){
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        vm.failBillList?.forEach {
            fragment.showBillFailure(it)
        }

    }
}
