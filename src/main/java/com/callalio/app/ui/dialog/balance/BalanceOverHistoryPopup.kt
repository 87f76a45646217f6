/*
 * Bottom sheet that clears the popup container, binds a BalanceViewModel2 to the over-history
 * layout, and closes from a single close view. The layout reads its content from the bound view
 * model. The close tap is logged with FTAutoTrack before the sheet is dismissed.
 */
package com.callalio.app.ui.dialog.balance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.asset2.BalanceViewModel2
import app.databinding.PopupBalanceOverHistoryBinding
import com.callalio.app.R
import com.callalio.app.ui.adapter.balance.BalanceCoinDetailAdapter
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView

class BalanceOverHistoryPopup(context: Context, viewModel: BalanceViewModel2) : BottomPopupView(context) {

    val binding: PopupBalanceOverHistoryBinding

    var mAdapter: BalanceCoinDetailAdapter? = null


    init {
        // the data-bound layout replaces the default popup content
        bottomPopupContainer.removeAllViews()
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this.context),
            R.layout.popup_balance_over_history,
            bottomPopupContainer,
            true
        )
        // The view model is bound right after inflation, so the layout shows its values from the
        // first draw.
        binding.setViewModel(viewModel)
        binding.tvClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * The only exit handler; it logs the tap, then dismisses.
     */
    private fun onCloseClick(view: View?)
    {
        FTAutoTrack.trackViewOnClick(view)
        dismiss()
    }


   override fun getImplLayoutId(): Int {
        return R.layout.popup_balance_item_detail
    }
}
