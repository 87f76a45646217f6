/*
 * Bottom sheet that shows the view model's tradeMarkets as a two-column grid of detail cards and
 * closes from either of two tab views. During construction it inflates the layout and binds the
 * view model, then sets up the adapter, grid layout manager and spacing before attaching click
 * listeners. Both tabs log the tap and close the underlying dialog. A caller whose tradeMarkets
 * contents change calls refreshAdapter to redraw the grid.
 */
package com.callalio.app.ui.dialog.balance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.asset2.AssetBalanceViewModel
import app.databinding.AbstractTabListBinding
import com.callalio.app.R
import com.callalio.app.ui.adapter.balance.BalanceCoinDetailAdapter
import com.callalio.app.ui.widget.GridSpacingItemDecoration2
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView
import util.DensityUtils

class BalanceItemDetailPopup(context: Context,viewModel: AssetBalanceViewModel ) : BottomPopupView(context) {

    val binding: AbstractTabListBinding

    var mAdapter: BalanceCoinDetailAdapter? = null


    init {
        // the data-bound layout replaces the default popup content
        bottomPopupContainer.removeAllViews()
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this.context),
            R.layout.popup_balance_item_detail,
            bottomPopupContainer,
            true
        )
        binding.setViewModel(viewModel)

        // Each row uses item_balance_draw_detail and is drawn from the view model's tradeMarkets.
        mAdapter= BalanceCoinDetailAdapter(context,R.layout.item_balance_draw_detail,viewModel.tradeMarkets)
        binding.rvTabs.layoutManager=
            GridLayoutManager(context, 2)
        // The same 12dp value, converted to pixels, is passed as both arguments of
        // GridSpacingItemDecoration2.
        binding.rvTabs.addItemDecoration(
            GridSpacingItemDecoration2(
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(12f)
            )
        )
        binding.rvTabs.adapter=mAdapter

        // The second tab cancels and the first tab confirms, but both end in the same dismissal.
        binding.tvSecondTab.setOnClickListener {
            onCancelClick(it)
        }
        binding.tvFirstTab.setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun onCancelClick(view: View?)
    {
        FTAutoTrack.trackViewOnClick(view)
        dismissPopup()
    }

    private fun onConfirmClick(view: View?)
    {
        FTAutoTrack.trackViewOnClick(view)
        dismissPopup()
    }

  /**
   * Calls dismiss on the underlying dialog object rather than the popup's own dismiss().
   */
  private  fun dismissPopup() {
        dialog.dismiss()
    }

    /**
     * Signals a full data change, so every visible row is rebound; it does nothing if mAdapter has
     * been set to null.
     */
    public fun refreshAdapter(){
         mAdapter?.notifyDataSetChanged()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_balance_item_detail
    }
}
