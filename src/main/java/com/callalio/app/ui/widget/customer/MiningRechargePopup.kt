package com.callalio.app.ui.widget.customer

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.DepositItemBindingImpl
import app.mining.MiningPaymentViewModel
import com.callalio.app.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * Bottom sheet of the ways to top up for a mining payment (popup_mining_recharge): its rows run the
 * view model's recharge commands.
 */
class MiningRechargePopup(context: Context, viewModel: MiningPaymentViewModel) : BottomPopupView(context) {

    val binding: DepositItemBindingImpl

    init {
        bottomPopupContainer.removeAllViews()
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this.context),
            R.layout.popup_mining_recharge,
            bottomPopupContainer,
            true
        )
        binding.setViewModel(viewModel)
    }
}
