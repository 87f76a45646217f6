/*
 * Bottom sheet with two text buttons whose layout is inflated with data binding in the
 * constructor. textFirst closes the sheet, and textSecond forwards to a listener that is set later
 * through setRegisterRetainCallback.
 */
package com.callalio.app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.DualTextBinding
import com.callalio.app.R
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView

/**
 * Only textSecond fires onConfirm; closing the sheet any other way (textFirst, back) leaves the page
 * open.
 */
class RegisterRetainPopup(context: Context) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_register_retian
    }

    /**
     * The callback is read at tap time, so it can be set any time before the tap; while it is
     * null, textSecond does nothing.
     */
    private var callback: RegisterRetainCallback? = null

    init {
        bottomPopupContainer.removeAllViews()
        val binding = DataBindingUtil.inflate<DualTextBinding>(
            LayoutInflater.from(context),
            R.layout.popup_register_retian,
            bottomPopupContainer,
            true
        )

        binding.textSecond.setOnClickListener {
            FTAutoTrack.trackViewOnClick(
                it
            )
            // The sheet stays open here, and the listener decides whether to close it.
            callback?.onConfirm()
        }
        binding.textFirst.setOnClickListener {
            FTAutoTrack.trackViewOnClick(
                it
            )
            dismissPopup()
        }

    }

    private fun dismissPopup() {
        dialog.dismiss()
    }
    fun setRegisterRetainCallback(callback: RegisterRetainCallback?) {
        this.callback = callback
    }

    interface RegisterRetainCallback {
        fun onConfirm()
    }
}
