/*
 * Wraps a plain Dialog around a data-bound layout that receives this object as its dialog
 * variable, so the layout reads button texts and commands through the getters. Confirm calls the
 * listener and then closes; cancel only closes. The window is transparent, centered and 56dp
 * narrower than the screen. Build it, optionally call setTitleText, then call show.
 */
package com.callalio.app.ui.dialog

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.ImageTextDialogBinding
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import me.goldze.mvvmhabit.binding.command.BindingCommand

class FingerprintSetupDialog(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val callback: OnSettingsClickListener
) {
    private var title: String? = LangManager.getString2(R.string.Basic_unlock_6)
    private var negativeText: String? = LangManager.getString2(R.string.Basic_unlock_7)
    private var positiveText: String? = LangManager.getString2(R.string.Basic_unlock_8)
    private var hintText: String = ""
    private var valueText: String = ""
    private val currencyPrefix: String = "\u2248\$"

    /**
     * onConfirm runs while the dialog is still showing, before dismiss.
     */
    private var confirmCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        callback.onConfirm()
        dismiss()
    })

    private var cancelCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        dismiss()
    })

    private val binding: ImageTextDialogBinding
    private val dialog: Dialog

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_fingerprint_go_to_set,
            null,
            false
        )
        // The owner lets LiveData used in the layout update the views for this owner's lifecycle.
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setDialog(this)
        binding.messageText.text = title
        dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // An outside tap closes the dialog without calling onConfirm.
            setCanceledOnTouchOutside(true)
            setContentView(binding.root)
            this.window?.let { window ->
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.setGravity(Gravity.CENTER)
                val windowManager = this@FingerprintSetupDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Width is the screen width in pixels minus dpToPx(56f). For example, on a
                // 1080px-wide screen where that call returns 168, the dialog is 912px wide.
                window.attributes.width = displayMetrics.widthPixels - CommUtils.dpToPx(56f)
            }
        }
    }


    interface OnSettingsClickListener {
        fun onConfirm()
    }

    fun dismiss() {
        // Returns early when the dialog is not showing, so a second dismiss, such as after an
        // outside tap, does nothing.
        if (dialog == null || !dialog.isShowing) return
        dialog.dismiss()
    }

    fun getCancelCommand(): BindingCommand<*> {
        return cancelCommand
    }

    fun getPositiveText(): String? {
        return positiveText
    }

    fun getNegativeText(): String? {
        return negativeText
    }

    fun getConfirmCommand(): BindingCommand<*> {
        return confirmCommand
    }

    /**
     * Overrides the default title set in init, and can be called before or after show.
     */
    fun setTitleText(title: String) {
        binding.messageText?.text = title
    }

    fun show() {
        dialog.show()
    }
}
