/*
 * Builds a centered, untitled dialog from a data-bound layout and acts as that layout's view
 * model, exposing four localized unlock strings and confirm and cancel commands. The constructor
 * fills the strings, inflates and binds the layout, then sets the window to a transparent
 * background and a width derived from the screen. After that, show() opens the dialog and
 * dismiss() closes it. Confirm calls the listener's onConfirm before closing, cancel only closes,
 * and a tap outside also closes it without calling the listener.
 */
package com.callalio.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.ImageDialogBinding2
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils

class FingerGuideDialog(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val callback: ConfirmListener
) {
    private var errorText = ""

    private var hintText = ""
    private val approxSymbol = "\u2248$"
    /**
     * The four unlock texts are plain vals, not observables, so the layout shows whatever they
     * hold when the binding first reads them.
     */
    val unlockText1: String?

    val unlockText2: String?

    val unlockText3: String?

    val unlockText4: String?
    val confirmCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // The listener passed to the constructor is captured here, and confirmClick runs it before
        // closing.
        confirmClick(callback)

    })
    val cancelCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { cancelClick() })
    private val dialog: Dialog

    init {
        // These are filled before setViewModel(this) below, so the first binding pass already sees
        // the localized texts.
        unlockText1 = LangManager.getString2(R.string.Basic_unlock_1)
        unlockText2 =  LangManager.getString2(R.string.Basic_unlock_2)
        unlockText3 = LangManager.getString2(R.string.Basic_unlock_3)
        unlockText4 = LangManager.getString2(R.string.Basic_unlock_4)
        val binding = DataBindingUtil.inflate<ImageDialogBinding2>(
            LayoutInflater.from(context),
            R.layout.dialog_fingerprint_set,
            null,
            false
        )
        binding.lifecycleOwner = lifecycleOwner
        // The layout reads unlockText1..4 and the two commands from this object.
        binding.setViewModel(this)
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A tap outside closes the dialog without going through confirmClick, so onConfirm is not
        // called on that path.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        // The width is applied only when the dialog has a window; otherwise the layout keeps its
        // own size.
        val window = dialog.window
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)
            val m: WindowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = DisplayMetrics()
            m.defaultDisplay.getMetrics(d)
            // The width is the screen width minus a 56dp margin: if dpToPx(56f) returns 168 on a
            // 1080-pixel-wide screen, the dialog is 912 px wide.
            val trueWidth = d.widthPixels - CommUtils.dpToPx(56f)
            window.attributes.width = trueWidth
        }
    }

    private fun cancelClick() {
        dismiss()
    }

    private fun confirmClick(callback: ConfirmListener) {
        // onConfirm runs while the dialog is still showing, and the dialog closes only after the
        // listener returns.
        callback.onConfirm()
        dismiss()
    }

    fun dismiss() {
        if (null == dialog) return
        // Calling this again once the dialog is closed does nothing.
        if (!dialog.isShowing) return
        dialog.dismiss()
    }

    fun show() {
        if (null == dialog) return
        dialog.show()
    }

    interface ConfirmListener {
        fun onConfirm()
    }
}
