/*
 * Bottom sheet that shows the view model's tradeMarkets in a two-column grid on the wealth crypto
 * detail layout. During construction it inflates and binds the layout, then sets up the adapter,
 * the grid with 12dp spacing and a single close control, the emptyText view. Closing logs the tap
 * and dismisses the underlying dialog. refreshAdapter lets callers redraw the grid after the list
 * changes.
 */
package com.callalio.app.ui.dialog.balance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.ListHeaderBinding3
import app.asset2.AssetBalanceViewModel
import com.callalio.app.R
import com.callalio.app.ui.adapter.balance.BalanceCoinDetailAdapter
import com.callalio.app.ui.widget.GridSpacingItemDecoration2
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView
import util.DensityUtils

class BalanceItemWealthCyrptoDetailPopup(context: Context, viewModel: AssetBalanceViewModel) : BottomPopupView(context) {

    val binding: ListHeaderBinding3

    var mAdapter: BalanceCoinDetailAdapter? = null


    init {
        // the data-bound layout replaces the default popup content
        bottomPopupContainer.removeAllViews()
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this.context),
            R.layout.popup_balance_wealth_cyrpto_item_detail,
            bottomPopupContainer,
            true
        )
        binding.setViewModel(viewModel)

        // Rows use item_balance_draw_detail, filled from viewModel.tradeMarkets.
        mAdapter= BalanceCoinDetailAdapter(context,R.layout.item_balance_draw_detail,viewModel.tradeMarkets)
        binding.recyclerView.layoutManager=
            GridLayoutManager(context, 2)
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration2(
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(12f)
            )
        )
        binding.recyclerView.adapter=mAdapter
        // emptyText is the only view wired to a click; tapping it closes the sheet.
        binding.emptyText.setOnClickListener {
            onCloseClick(it)
        }

    }

    private  fun onCloseClick(view: View?){
        FTAutoTrack.trackViewOnClick(view)
        dismissPopup()
    }

  /**
   * Dismisses the dialog object directly, not through the popup's dismiss().
   */
  private  fun dismissPopup() {
        dialog.dismiss()
    }

    /**
     * Asks the adapter to rebind all rows; it does nothing when mAdapter is null.
     */
    public fun refreshAdapter(){
         mAdapter?.notifyDataSetChanged()
    }

    /**
     * This is the same layout the initializer inflates by hand.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_balance_wealth_cyrpto_item_detail
    }
}
