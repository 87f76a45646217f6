/*
 * Shows a bottom sheet that asks the user to turn PnL display on or off, and writes the answer
 * into the shared pnlEnabled flag. The coin name is filled into a string template at construction,
 * and again whenever setCoin runs. pnlFlag, which setPnlFlag can change, decides whether
 * confirming enables the flag or opens a warning dialog instead. Every command closes the sheet.
 */
package com.callalio.bz_futures.contract.view.dialog

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import app.databinding.BaseDialogBinding
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.ui.dialog.common.CommonInfoDialog

class PnlInfoDialog(context: Context, val pnlEnabled: ObservableBoolean, coin: String, pnlFlag: Boolean) {

    private val dialog: Dialog
    private var coin: String = coin
    private var pnlFlag: Boolean = pnlFlag
    private var textView: TextView? = null
    /**
     * Holds the raw template text so that setCoin can refill the placeholder without needing a
     * Context.
     */
    private var textTemplate: String;

    init {
        val binding: BaseDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_pnl_type, null, false)
        binding.setDialog(this)
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            val lp = window.attributes
            lp.width = outMetrics.widthPixels
        }
        textView = binding.textView
        textTemplate = context.getString(R.string.digi_app_exchange_tpsl_0826A)
        // The first text is formatted by the Context with the constructor's coin. Later refills go
        // through LangManager.format with textTemplate.
        binding.textView.setText(context.getString(R.string.digi_app_exchange_tpsl_0826A, this.coin))
    }

    fun setCoin(coin: String) {
        this.coin = coin;
        textView?.setText(LangManager.format(textTemplate, coin))
    }

    fun setPnlFlag(pnlFlag: Boolean) {
        this.pnlFlag = pnlFlag
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    val dismissCommand = BindingCommand<Any> (BindingAction {
        dismiss()
    })

    /**
     * When pnlFlag is false, pnlEnabled is left unchanged and a warning dialog is shown instead.
     * The local dialog hides the field only inside that branch, so the final dismiss still closes
     * this sheet.
     */
    val confirmCommand = BindingCommand<Any>(BindingAction {
        if (pnlFlag) {
            pnlEnabled.set(true)
        } else {
            val dialog = CommonInfoDialog(context)
            dialog.setTitleInfoButtonIcon(R.string.digi_app_exchange_tpsl_0906C, R.string.digi_app_exchange_tpsl_0826Y, R.string.App_Common_Confirm, R.drawable.icon_dialog_warn)
            dialog.show()
        }
        dismiss()
    })

    /**
     * Cancel always clears the shared flag, whatever pnlFlag holds.
     */
    val cancelCommand = BindingCommand<Any> (BindingAction {
        pnlEnabled.set(false)
        dismiss()
    })
}
