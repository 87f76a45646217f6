/*
 * Shows a bottom sheet for editing a price, with an input field, six step buttons, and confirm and
 * close actions wired in init through data binding. populate sets the step base and decimal
 * precision and labels the buttons as 10, 50 and 200 times the base. Until populate runs,
 * basePrice is 0, so the steps add nothing. Each text change toggles the confirm button and the
 * clear icon. Confirm passes the raw input to the PriceConfirmListener, and both confirm and close
 * hide the keyboard before dismissing.
 */
package com.callalio.bz_futures.contract.view.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.AmountInputBinding
import app.databinding.PriceModifyKeypadBinding
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView
import java.text.DecimalFormat
import java.text.NumberFormat

class PriceModifyPopup(context: Context) : BottomPopupView(context), TextWatcher {

    val binding: AmountInputBinding
    /**
     * Set through setCallback; when it is null, confirm only closes the popup.
     */
    private var callback: PriceConfirmListener? = null
    /**
     * Step unit from populate; each button pair moves the price by 10, 50 or 200 of it.
     */
    private var basePrice = 0.0
    /**
     * Maximum decimal digits kept when a step result is formatted.
     */
    private var precision = 2

    override fun getImplLayoutId(): Int {
        return R.layout.popup_price_modify
    }

    init {
        // The container is cleared and the layout inflated into it through DataBindingUtil, so
        // this class holds a binding to its views.
        bottomPopupContainer.removeAllViews()

        val inputBinding = DataBindingUtil.inflate<AmountInputBinding>(LayoutInflater.from(getContext()), R.layout.popup_price_modify, bottomPopupContainer, true)
        inputBinding.amountInput.addTextChangedListener(this)

        inputBinding.iconImage.setOnClickListener { view ->
            FTAutoTrack.trackViewOnClick(view)
            inputBinding.amountInput.setText("")
        }

        // viewModel on the input binding holds the keypad's own binding, whose six buttons are
        // wired below.
        val keypadBinding: PriceModifyKeypadBinding = inputBinding.viewModel

        keypadBinding.tvAdd1.setOnClickListener { view ->
            FTAutoTrack.trackViewOnClick(view)
            // Each add/reduce pair steps by the same amount, e.g. with base 0.01 the pairs move by
            // 0.1, 0.5 and 2.
            adjustPrice(false, basePrice * 10)
        }
        keypadBinding.tvReduce1.setOnClickListener { view ->
            FTAutoTrack.trackViewOnClick(view)
            adjustPrice(true, basePrice * 10)
        }
        keypadBinding.tvAdd5.setOnClickListener { view ->
            FTAutoTrack.trackViewOnClick(view)
            adjustPrice(false, basePrice * 50)
        }
        keypadBinding.tvReduce5.setOnClickListener { view ->
            FTAutoTrack.trackViewOnClick(view)
            adjustPrice(true, basePrice * 50)
        }
        keypadBinding.tvAdd20.setOnClickListener { view ->
            FTAutoTrack.trackViewOnClick(view)
            adjustPrice(false, basePrice * 200)
        }
        keypadBinding.tvReduce20.setOnClickListener { view ->
            FTAutoTrack.trackViewOnClick(view)
            adjustPrice(true, basePrice * 200)
        }

        inputBinding.unitText.setOnClickListener { view ->
            FTAutoTrack.trackViewOnClick(view)
            // The listener gets the field text exactly as typed, with no formatting applied.
            callback?.onConfirm(inputBinding.amountInput.text.toString())
            closeKeyboardAndDismiss()
        }

        inputBinding.titleText.setOnClickListener { view ->
            FTAutoTrack.trackViewOnClick(view)
            // Closing from the title skips the callback.
            closeKeyboardAndDismiss()
        }

        binding = inputBinding
    }

    private fun closeKeyboardAndDismiss() {
        CommUtils.hideKeyboard(binding.amountInput)
        dismiss()
    }

    /**
     * Parses the field, applies the step and writes the result back, cut to precision digits by
     * formatDownMaxDigits. A subtraction larger than the current value writes 0 instead, e.g. 1.5
     * minus 2 gives 0, so the buttons never take the price below zero.
     */
    private fun adjustPrice(isSubtract: Boolean, deltaFactor: Double) {
        val currentPrice = DigitalAmountFormatter.parseDecimal(binding.amountInput.text.toString())
        if (isSubtract) {
            if (currentPrice < deltaFactor) {
                binding.amountInput.setText("0")
            } else {
                binding.amountInput.setText(DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.subtractDouble(currentPrice, deltaFactor), precision))
            }
        } else {
            binding.amountInput.setText(DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.addDouble(currentPrice, deltaFactor), precision))
        }
    }

    fun populate(initialPrice: String?, base: Double, priceDigits: Int) {
        basePrice = base
        precision = priceDigits
        // Setting the text fires onTextChanged, which updates the confirm and clear states for the
        // new value.
        binding.amountInput.setText(initialPrice)

        val keypadBinding: PriceModifyKeypadBinding = binding.viewModel
        // The literal sign in each pattern prefixes the button labels, e.g. base 0.01 gives
        // +0.1/-0.1, +0.5/-0.5 and +2/-2, with up to eight decimals shown.
        val positiveFormat: NumberFormat = DecimalFormat("+0.########")
        val negativeFormat: NumberFormat = DecimalFormat("-0.########")

        keypadBinding.tvAdd1.text = positiveFormat.format(10 * base)
        keypadBinding.tvReduce1.text = negativeFormat.format(10 * base)
        keypadBinding.tvAdd5.text = positiveFormat.format(50 * base)
        keypadBinding.tvReduce5.text = negativeFormat.format(50 * base)
        keypadBinding.tvAdd20.text = positiveFormat.format(200 * base)
        keypadBinding.tvReduce20.text = negativeFormat.format(200 * base)
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // Confirm is enabled and the clear icon shown only while the field is non-empty.
        binding.unitText.isEnabled = binding.amountInput.text.length > 0
        val hasText = binding.amountInput.text.length > 0
        binding.iconImage.visibility = if (hasText) View.VISIBLE else View.GONE
    }

    override fun afterTextChanged(editable: Editable) {
    }

    fun setCallback(priceConfirmListener: PriceConfirmListener?) {
        callback = priceConfirmListener
    }

    interface PriceConfirmListener {
        fun onConfirm(priceText: String?)
    }
}
