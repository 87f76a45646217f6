package com.callalio.app.ui.fragment.finnanceadv

import androidx.databinding.Observable
import com.callalio.app.http.api.financeadv.StageList
import finance.dialog.StageChartDialog
import app.finance.adv.FinanceAdvViewModel

/**
 * Runs on every stageHoldChanged change, building a StageList from transferInData's stage_list and
 * showing it in a chart dialog.
 */
class StageListCallback(
    private val vm: FinanceAdvViewModel,
    private val fragment: CurrentFinanceMyFlexiFragment
) : Observable.OnPropertyChangedCallback(){
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        val list = StageList(vm.transferInData?.list?.stage_list ?: emptyList())
        val dialog = StageChartDialog(fragment.requireContext(), fragment,list)
        dialog.show()
    }
}
