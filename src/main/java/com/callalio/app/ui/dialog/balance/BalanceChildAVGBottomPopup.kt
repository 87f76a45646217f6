/*
 * Bottom sheet that clears the popup container and puts a data-bound layout in its place, offering
 * a close button and a confirm button. Both buttons report the tap to FTAutoTrack and then dismiss
 * the sheet, so neither changes any state. The binding is built once, during construction.
 */
package com.callalio.app.ui.dialog.balance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.CloseConfirmBaseBinding
import com.callalio.app.R
import com.callalio.app.ui.adapter.balance.BalanceCoinDetailAdapter
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView

class BalanceChildAVGBottomPopup(context: Context) : BottomPopupView(context) {

    val binding: CloseConfirmBaseBinding

    var mAdapter: BalanceCoinDetailAdapter? = null


    init {
        // the data-bound layout replaces the default popup content
        bottomPopupContainer.removeAllViews()
        // The attachToParent argument is true, so the inflated root is added straight into
        // bottomPopupContainer; binding is assigned only here.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this.context),
            R.layout.popup_balance_child_avg_bottom,
            bottomPopupContainer,
            true
        )
        binding.tvClose.setOnClickListener {
            onCancelClick(it)
        }
        binding.tvConfirm.setOnClickListener {
            onConfirmClick(it)
        }
    }

    /**
     * The tap is reported before dismiss() so that it is logged even though the sheet closes at
     * once.
     */
    private fun onCancelClick(view: View?)
    {
        FTAutoTrack.trackViewOnClick(view)
        dismiss()
    }

    /**
     * Has the same effect as cancelling: log the tap, then close.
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
