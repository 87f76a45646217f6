/*
 * Bottom-sheet form for transferring an amount out, driven by a CurrentFinanceTransferViewModel.
 * During construction it binds the model, lets the model set itself up from the bundle, and wires
 * a close icon and a two-tab switch. It then registers four property callbacks. Each amountInput
 * change re-checks the limits and moves the cursor to the end of the text. A limitExceeded change
 * opens a FinanceInfoCallback notice, and a submitSuccess change closes the sheet and opens the
 * transfer-out status screen. The sheet closes by dismissing its dialog object.
 */
package com.callalio.app.ui.dialog.balance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import app.databinding.ClearEditTextBinding
import app.finance.adv.CurrentFinanceTransferViewModel
import com.callalio.app.R
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferOutStatusFragment
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView

class BalanceWealthTransferOutPopup( context: Context,arguments: Bundle,viewModel: CurrentFinanceTransferViewModel) : BottomPopupView(context) {

    val binding: ClearEditTextBinding

    init {
        // the data-bound layout replaces the default popup content
        bottomPopupContainer.removeAllViews()
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this.context),
            R.layout.fragment_current_finance_transfer_out_new,
            bottomPopupContainer,
            true
        )

    binding.setModel(viewModel)
    // The model is bound first and then filled from the bundle, so the bound views receive the
    // values it sets.
    viewModel.initFromBundle(context,arguments)

    // The right icon closes the sheet; the tab handlers also show and hide this same icon.
    binding.mIconRight.setOnClickListener {
      onCloseClick(it)
    }
    binding.mLabelSecond.setOnClickListener {
        onShowTabOneClick(binding,it)
    }
    binding.mIconLeft.setOnClickListener {
        onShowTabTwoClick(binding,it)
    }
    // On each change of amountInput, RefreshOnChangeCallback runs checkAmountLimits.
    viewModel.amountInput.addOnPropertyChangedCallback(
        RefreshOnChangeCallback(viewModel)
    )
    viewModel.amountInput?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            try {
                // Moves the cursor after the last character, so "12.5" gives selection 4. A null
                // or non-String value throws inside the try, and the error is only printed.
                binding?.mEditText?.setSelection((viewModel.amountInput.get() as String).length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    })
        // Any limitExceeded change shows a notice whose confirm action still submits the transfer.
        viewModel.limitExceeded.addOnPropertyChangedCallback(
            FinanceInfoCallback(context, viewModel)
        )
        viewModel.submitSuccess.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The sheet is dismissed first, and then the status fragment is opened by its
                // canonical class name.
                dismissPopup()
                viewModel.openContainerBar(
                    CurrentFinanceTransferOutStatusFragment::class.java.canonicalName
                )
            }
        })
    }

    private fun dismissPopup() {
        dialog.dismiss()
    }


    private fun onCloseClick(view: View?)
    {
        FTAutoTrack.trackViewOnClick(view)
        dismissPopup()
    }

    /**
     * Shows the left icon and container and hides the right ones. onShowTabTwoClick is its exact
     * mirror, so after either tap exactly one container is visible.
     */
    private  fun onShowTabOneClick(binding:ClearEditTextBinding,view: View?)
    {
        FTAutoTrack.trackViewOnClick(view)
        binding.mIconLeft.setVisibility(View.VISIBLE)
        binding.mIconRight.setVisibility(View.GONE)
        binding.mContainerLeft.setVisibility(View.VISIBLE)
        binding.mContainerRight.setVisibility(View.GONE)
    }

    private fun onShowTabTwoClick(binding:ClearEditTextBinding,view: View?)
    {
        FTAutoTrack.trackViewOnClick(view)
        binding.mIconLeft.setVisibility(View.GONE)
        binding.mIconRight.setVisibility(View.VISIBLE)
        binding.mContainerLeft.setVisibility(View.GONE)
        binding.mContainerRight.setVisibility(View.VISIBLE)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.fragment_current_finance_transfer_out_new
    }
}
