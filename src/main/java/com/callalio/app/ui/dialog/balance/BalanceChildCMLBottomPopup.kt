/*
 * Bottom sheet that clears the popup container and fills it with a data-bound layout whose left
 * and right text views act as cancel and confirm. Each tap is reported to FTAutoTrack and then
 * closes the sheet, so both buttons end the same way. The binding is built once, during
 * construction.
 */
package com.callalio.app.ui.dialog.balance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.BaseContractTabBinding
import com.callalio.app.R
import com.callalio.app.ui.adapter.balance.BalanceCoinDetailAdapter
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView

class BalanceChildCMLBottomPopup(context: Context) : BottomPopupView(context) {

    val binding: BaseContractTabBinding

    var mAdapter: BalanceCoinDetailAdapter? = null


    init {
        // the data-bound layout replaces the default popup content
        bottomPopupContainer.removeAllViews()
        // Passing true for attachToParent places the inflated root inside bottomPopupContainer;
        // binding is assigned only here.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this.context),
            R.layout.popup_balance_child_cml_bottom,
            bottomPopupContainer,
            true
        )
        binding.leftText.setOnClickListener {
            onCancelClick(it)
        }
        binding.rightText.setOnClickListener {
            onConfirmClick(it)
        }
    }

    /**
     * The tap is logged before the sheet is dismissed.
     */
    private fun onCancelClick(view: View?)
    {
        FTAutoTrack.trackViewOnClick(view)
        dismiss()
    }

    /**
     * Has the same effect as cancelling, logging first and then closing.
     */
    private fun onConfirmClick(view: View?)
    {
        FTAutoTrack.trackViewOnClick(view)
        dismiss()
    }

   override fun getImplLayoutId(): Int {
        return R.layout.popup_balance_item_detail
    }
}
