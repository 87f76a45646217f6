/*
 * Shows the transfer-out status screen: it inflates its layout and binds SubmitViewModel under the
 * variable id from CommUtils, leaving all behaviour to the base fragment and the view model.
 */
package com.callalio.app.ui.fragment.finnanceadv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import app.databinding.PairItemBinding
import app.finance.adv.SubmitViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class CurrentFinanceTransferOutStatusFragment : BaseFragment<PairItemBinding, SubmitViewModel>() {


    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_current_finance_transfer_status
    }

    override fun initData() {
        super.initData()
        // The parent initData runs a second time, but only once the binding exists.
        binding?.let {
            super.initData()
        }
    }


    /**
     * Uses the same shared variable id from CommUtils as the transfer-out form.
     */
    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

}
